package LanviVik;

/**
 * Text kept in a growable character buffer that is written over in place.
 */
class TextBuffer {
	private GrowableCharBuffer chars = new GrowableCharBuffer();

	public void setText(String text) {
		chars.clear();
		for (int i = 0; i < text.length(); i++) {
			chars.append(text.charAt(i));
		}
	}

	public String getText() {
		return chars.toString();
	}

	public void clear() {
		chars.clear();
	}
}
