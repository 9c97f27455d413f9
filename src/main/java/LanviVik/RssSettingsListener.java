/*
 * A callback interface with one method per event. Every implementation must provide all fifteen
 * methods, including the ones it ignores.
 */
package LanviVik;

/**
 * The listener of ConnectionSettings6, the RSS client (its file called it SettingsListener, a name
 * the mail components use for other callbacks). Direction is 0 for an upload and 1 for a download.
 * onTransferDetails is not raised by its engine.
 */
public interface RssSettingsListener
{
  void onConnected(int code, String description);

  void onConnectionStatus(String event, int code, String description);

  void onDisconnected(int code, String description);

  void onEndTransfer(int direction);

  void onError(int code, String description);

  void onHeader(String field, String value);

  void onLog(String level, String message);

  void onTransferDetails(int direction, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6, String detail7, String detail8, String detail9);

  /**
   * Because accept is an array, the listener can hand its decision back to the caller by writing
   * into it.
   */
  void onRedirect(String location, boolean[] accept);

  void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

  /**
   * certificate carries the raw certificate bytes next to the subject and issuer text; accept
   * passes a decision back in the same way as for onRedirect.
   */
  void onSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

  void onSslStatus(String message);

  void onStartTransfer(int direction);

  void onStatus(String httpVersion, int code, String description);

  void onTransfer(int direction, long bytesTransferred, int percentDone, byte[] data);
}
