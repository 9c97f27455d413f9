/*
 * Offers two constructors: one takes a message, the other wraps a cause.
 */
package LanviVik;

/**
 * The operation engine's unchecked error: a message, or a cause carried out of a member that
 * declares no error.
 */
public class RsbRuntimeException extends RuntimeException {

  public RsbRuntimeException(String message) {
    super(message);
  }

  public RsbRuntimeException(Throwable cause) {
    // The message is copied from the cause, so a cause without a message gives a null message; a
    // null cause throws NullPointerException here.
    super(cause.getMessage(), cause);
  }
}
