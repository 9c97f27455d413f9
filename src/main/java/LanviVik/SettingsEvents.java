/*
 * Declares the callbacks raised around a connection and its transfers, one void method each.
 * Connection, status and error reports carry a code and a description, and transfer reports carry
 * a direction. The transfer call itself also gets the byte count, the percentage done and the
 * data.
 */
package LanviVik;

/**
 * The callbacks of ConnectionSettings6 that its engine, SettingsCore, raises.
 */
public interface SettingsEvents
{
  void fireConnected(int code, String description);

  void fireConnectionStatus(String event, int code, String description);

  void fireDisconnected(int code, String description);

  void fireEndTransfer(int direction);

  void fireError(int code, String description);

  void fireHeader(String field, String value);

  void fireLog(String level, String message);

  void fireTransferDetails(int direction, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6, String detail7, String detail8, String detail9);

  /**
   * accept is an array, so a value the handler writes into it stays visible to the caller that
   * passed it.
   */
  void fireRedirect(String location, boolean[] accept);

  void fireSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

  void fireSslServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

  void fireSslStatus(String message);

  void fireStartTransfer(int direction);

  void fireStatus(String httpVersion, int code, String description);

  void fireTransfer(int direction, long bytesTransferred, int percentDone, byte[] data);
}
