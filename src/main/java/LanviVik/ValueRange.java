/*
 * Holds two TextMatcher values and a start and end position, all set together by set. matches
 * tests input only against the first (min) text, and getValue returns the second's text.
 */
package LanviVik;

public class ValueRange {
  private TextMatcher first = new TextMatcher();

  private TextMatcher second = new TextMatcher();

  private int startPos;
  private int endPos;

  public void set(String min, String max, int start, int end) {
    this.first.setText(min);
    this.second.setText(max);
    this.startPos = start;
    this.endPos = end;
  }

  public boolean matches(String x) {
    return this.first.matches(x);
  }

  public String getValue() {
    return this.second.getText();
  }

  public int getStart() {
    return startPos;
  }

  public int getEnd() {
    return endPos;
  }
}
