/*
 * Exception that carries an integer code beside its message, with the code constants it uses, a
 * helper that folds a detailed code into a coarser one, and a helper that picks a printable
 * message for any Throwable.
 */
package LanviVik;

/** Exception carrying a numeric error code.
 */
class DecodingException extends java.lang.Exception {

	public static final int GENERAL_ERROR = 0;

	public static final int INVALID_TAG = 1;

	public static final int INVALID_LENGTH = 2;

	public static final int UNEXPECTED_END = 3;

	public static final int UNSUPPORTED_ENCODING = 4;

	public static final int INTERNAL_ERROR = 10;

	public static final int INVALID_STATE = 11;

	public static final int INVALID_ARGUMENT = 13;

	public static final int INCOMPLETE_DATA = 14;

	public static final int UNSUPPORTED_ALGORITHM = 15;

	public static final int MALFORMED_DATA = 16;

	public static final int INVALID_SIGNATURE = 17;

	public static final int INVALID_CERTIFICATE = 19;

	public static final int DECODE_FAILURE = 20;

	private int code;

	/** Constructor */
	public DecodingException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Maps a code to a coarser code returned as a byte, which works because every returned
	 * constant fits in a byte. For example, INVALID_TAG (1) and INVALID_LENGTH (2) give
	 * MALFORMED_DATA (16), UNEXPECTED_END (3) gives INCOMPLETE_DATA (14), and GENERAL_ERROR (0) or
	 * any unlisted code gives DECODE_FAILURE (20).
	 */
	public static byte codeToTag(int code) {
		switch (code) {
		case GENERAL_ERROR:
			return DECODE_FAILURE;
		case INVALID_TAG:
		case INVALID_LENGTH:
			return MALFORMED_DATA;
		case UNEXPECTED_END:
			return INCOMPLETE_DATA;
		default:
			return DECODE_FAILURE;
		}
	}

	/**
	 * The message of an error for a report: its own message, or its class name where it has none.
	 */
	public static String messageOf(Throwable t) {
		return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
	}
}
