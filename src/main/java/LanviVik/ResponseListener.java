package LanviVik;

/**
 * Classes can implement this interface when they wish to use an event-
 * driven approach to accept responses.
 *
 */
public interface ResponseListener {

  void writeBytes(byte[] bytes);

  void onValue(String value);

  void onAttribute(String name, String value, String label, boolean formatted);

  void onEnd(String name);

  void onCode(int code, String text);

  void onList(String name, String[] values);

  void onStart(String data);

  void onVersion(String version);

  void onText(String text);

  /**
   * Error codes arrive here as strings, whereas onCode carries an integer code.
   */
  void onError(String code, String text);

  void onOption(String name, String value, String label, boolean formatted);

  void onDetail(String name, String detail);

}
