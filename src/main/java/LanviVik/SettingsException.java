/*
 * An unchecked error with a numeric code. The Throwable form keeps the cause, copies its message
 * and leaves the code 0; a null cause gives a null message.
 */
package LanviVik;

/**
 * The components' error: a message with a numeric error code (0 when none is given).
 */
public class SettingsException extends RuntimeException {

  private int code;

  public SettingsException(int code, String message) {
    super(message);
    this.code = code;
  }

  public SettingsException(String message) {
    this(0, message);
  }

  public SettingsException(Throwable cause) {
    super(cause == null ? null : cause.getMessage(), cause);
  }

  public int getCode() {
    return code;
  }
}
