package LanviVik;

/**
 * Builds the engine's and the parser's errors from a code or category and a message pattern
 * (also called ErrorFactory and ExceptionFactory at its call sites).
 */
class Messages {

  private Messages() {
  }

  /**
   * Returns the error as a FunctionException with the same code and message, for a member that
   * may throw only that.
   */
  static FunctionException toFunctionException(OAuthException e) {
    return e instanceof FunctionException ? (FunctionException) e : new FunctionException(e.getCode(), e.getMessage());
  }

  /**
   * Builds an operation error; the message's {0}, {1}... take the arguments.
   */
  static FunctionException create(String code, String pattern, Object... args) {
    return new FunctionException(code, args.length == 0 ? pattern : java.text.MessageFormat.format(pattern, args));
  }
}
