/*
 * Carries an error code and message from functions and formatters through code that declares
 * OAuthException.
 */
package LanviVik;

/**
 * The error of a function, formatter or operation; an OAuthException, so it may be thrown where
 * the engine's error is declared.
 */
public class FunctionException extends OAuthException {

  public FunctionException(String code, String message) {
    super(code, message);
  }
}
