/*
 * Splits one "prefix=uri" text into two public fields at construction.
 */
package LanviVik;

/**
 * A namespace declared as "prefix=uri" (the uri may be quoted).
 */
public class NamespaceDeclaration {
  public String prefix;
  public String uri;

  public NamespaceDeclaration(String declaration) throws OAuthException {
    int eq = declaration == null ? -1 : declaration.indexOf('=');
    // A null text, one with no '=' and one starting with '=' (an empty prefix) all throw with code
    // "rsb:ns".
    if (eq <= 0) {
      throw new OAuthException("rsb:ns", "Invalid namespace declaration: " + declaration);
    }
    prefix = declaration.substring(0, eq).trim();
    uri = declaration.substring(eq + 1).trim();
    // Quotes are dropped only when the first and last characters are the same quote, so "p =
    // 'urn:x'" gives urn:x.
    if (uri.length() > 1 && (uri.charAt(0) == '"' || uri.charAt(0) == '\'') && uri.charAt(uri.length() - 1) == uri.charAt(0)) {
      uri = uri.substring(1, uri.length() - 1);
    }
  }
}
