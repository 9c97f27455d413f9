/*
 * Checked exception that carries a string code next to its message, so callers can tell error
 * sources apart.
 */
package LanviVik;

/**
 * The operation engine's checked error: a code such as "rsb:read" and a message.
 */
public class OAuthException extends Exception {

  private String code;

  public OAuthException(String code, String message) {
    super(message);
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
