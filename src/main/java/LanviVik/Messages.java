package LanviVik;

/**
 * Builds the engine's and the parser's errors from a code or category and a message pattern
 * (also called ErrorFactory and ExceptionFactory at its call sites).
 */
class Messages {

  private Messages() {
  }
}
