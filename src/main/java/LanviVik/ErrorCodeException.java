/*
 * Checked exception that keeps an integer error code next to its message.
 */
package LanviVik;

/**
 * An exception that carries an error code.
 */
class ErrorCodeException extends Exception {
  public static final int TYPE_FIRST = 1;

  public static final int TYPE_SECOND = 2;

  private int errorCode;

  public ErrorCodeException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
