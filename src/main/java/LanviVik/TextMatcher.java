package LanviVik;

/**
 * Holds a text and tells whether another text is the same.
 */
class TextMatcher {
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public boolean matches(String other) {
		return text.equals(other);
	}
}
