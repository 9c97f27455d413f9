/*
 * Fills numbered placeholders in message patterns and wraps the result in FunctionException; a
 * private constructor leaves only static use.
 */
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
    // An error already of that type is returned as it is, not copied.
    return e instanceof FunctionException ? (FunctionException) e : new FunctionException(e.getCode(), e.getMessage());
  }

  /**
   * The message with each {n} replaced by args[n]; a quote in the pattern is kept as it is.
   */
  public static String create(String pattern, Object... args) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < pattern.length(); i++) {
      char c = pattern.charAt(i);
      // The next closing brace is looked up from i on, for every character, even when c is not an
      // opening brace.
      int end = pattern.indexOf('}', i);
      // end > i + 1 needs at least one character between the braces, so {} is copied as written.
      if (c == '{' && end > i + 1 && args != null) {
        try {
          int n = Integer.parseInt(pattern.substring(i + 1, end));
          // An index past the arguments leaves the text alone: create("a {0} {3}", "x") gives "a x
          // {3}".
          if (n < args.length) {
            sb.append(args[n]);
            // Jumping to end skips the digits, and the loop's i++ then steps past the closing
            // brace.
            i = end;
            continue;
          }
        } catch (NumberFormatException e) {
          // not a placeholder
        }
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The error of the given category with the message built from the pattern.
   */
  public static FunctionException create(String category, String pattern, Object... args) {
    return new FunctionException(category, create(pattern, args));
  }
}
