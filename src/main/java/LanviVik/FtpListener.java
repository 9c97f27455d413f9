package LanviVik;

/**
 * The listener of an FtpClient: each method hears the FtpEvents callback of the same name
 * (notifyCode reaches onCode, and so on).
 */
public interface FtpListener
{
  /**
   * A transfer starts on the data connection: 0 when data comes from the server, 1 when it goes
   * to it.
   */
  void onCode(int direction);

  /**
   * A reply of the server: its code and its text (every line of a multi-line reply).
   */
  void onCodeText(int code, String text);

  /**
   * The connection's status changed: "Connected", "Logged in" or "Disconnected", with the reply
   * code and text that came with it; "Secured" with 0 and the TLS protocol and cipher suite;
   * "Error" with 0 and a failure the TLS layer met and did not throw.
   */
  void onTriple(String event, int code, String description);

  /**
   * Not raised.
   */
  void onBytes(byte[] bytes);

  /**
   * Not raised.
   */
  void onMessage(int code, String text);

  /**
   * A transfer on the data connection ended, in the direction notifyCode gave.
   */
  void onIndex(int direction);

  /**
   * How much of a transfer is done, in percent, when the server told the size in its reply; 100
   * when a transfer ends.
   */
  void onProgress(int percentDone);

  /**
   * Not raised.
   */
  void onProgressText(int percentDone, String text);

  /**
   * Not raised.
   */
  void onUpdate();

  /**
   * The server's certificate is checked: its PEM text, subject, issuer and the platform's
   * finding. accept[0] comes in as the platform's decision; the value the listener leaves there
   * decides.
   */
  void onVerify(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

  /**
   * A command line sent to the server.
   */
  void onText(String line);

  /**
   * Bytes received on the data connection (a listing or a file), as they arrive.
   */
  void onData(byte[] data);

  /**
   * Not raised.
   */
  void onState(int oldState);

  /**
   * Not raised.
   */
  void onStatus(int status);
}
