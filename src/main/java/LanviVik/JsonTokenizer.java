/*
 * Turns the element events of a JsonReader into flat rows for a JsonTokenListener, keeping a stack
 * of frames that mirrors the nesting of the elements being read.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Stack;

/**
 * Reads JSON with a JsonReader and reports it to a JsonTokenListener as rows of values. The root
 * object is one row, and so is each object of a root array; its values are tags named after
 * their members, at any depth, and the values of an array of values add to the array's name
 * ("name#"). The rows start with the tag "json" once and each ends with the tag "json".
 */
class JsonTokenizer {
	private JsonTokenListener listener;
	private Object owner;
	private boolean validating = true;
	private boolean strict = true;

	/** One element being read. */
	private static class Frame {
		String name;
		String data = null;
		boolean array = false;
		boolean children = false;
		Frame(String name) {
			this.name = name;
		}
	}

	JsonTokenizer(JsonTokenListener listener, Object owner) {
		this.listener = listener;
		this.owner = owner;
	}

	/** Validating, the whole text is checked before any event is reported. */
	void setValidating(boolean validating) {
		this.validating = validating;
	}

	/** Strict, text after the root value is an error. */
	void setStrict(boolean strict) {
		this.strict = strict;
	}

	/**
	 * Reports the text's rows; an error in the text goes to the listener's setError.
	 */
	void parse(String text) {
		final Stack frames = new Stack();
		JsonReader reader = new JsonReader(owner);
		reader.setStrict(strict);
		try {
			// With validation on, the text is first parsed with no listener, so a syntax error
			// reaches setError before any tag is sent; without it, tags already sent stay sent.
			if (validating) {
				reader.parse(text);
			}
			reader.setListener(new ParserListener() {
				public void pushPath(String name) {
					if (frames.isEmpty()) {
						listener.startTag("json");
					} else {
						Frame parent = (Frame) frames.peek();
						// Only the first child decides: an unnamed first child marks its parent as
						// an array.
						parent.array |= !parent.children && name.length() == 0;
						parent.children = true;
					}
					frames.push(new Frame(name));
				}

				public void onData(byte[] data) {
					((Frame) frames.peek()).data = new String(data, StandardCharsets.UTF_8);
				}

				public void popPath(String name) {
					Frame f = (Frame) frames.pop();
					Frame parent = frames.isEmpty() ? null : (Frame) frames.peek();
					if (f.data != null && parent != null) {
						// Example: in {"ids":[1,2]} the entries are reported as tags "ids#" with 1
						// and 2, and then "ids" itself is ignored.
						String tag = name.length() == 0 ? parent.name + "#" : name;
						listener.startTag(tag);
						listener.appendData(f.data);
						listener.endTag(tag);
					} else if ((parent == null && !f.array) || (frames.size() == 1 && parent.array)) {
						listener.endTag("json");
					} else {
						listener.ignoreTag(name);
					}
				}
			});
			reader.parse(text);
		} catch (FunctionException e) {
			listener.setError(0, e.getMessage());
		}
	}
}
