/*
 * Holds a text and compares other texts to it exactly.
 */
package LanviVik;

/**
 * Holds a text and tells whether another text is the same.
 */
public class TextMatcher {
  private String text;

  public TextMatcher() {
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  /**
   * Whether x is the text held; a null text matches only null.
   */
  public boolean matches(String x) {
    // equals is case-sensitive, and a null argument never matches a held text.
    return text == null ? x == null : text.equals(x);
  }
}
