package LanviVik;

/**
 * Receives the events of the encoding engine.
 */
public interface EncoderListener
{
	/**
	 * Reports a condition met while encoding or decoding that did not stop the operation.
	 * @param code The status code.
	 * @param message The status text.
	 */
	void onStatus(int code, String message);

	/**
	 * Reports the progress of the current operation, in percent.
	 * @param progress The progress, 0 to 100.
	 */
	void onProgress(int progress);
}
