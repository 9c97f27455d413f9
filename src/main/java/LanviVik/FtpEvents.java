package LanviVik;

/**
 * The callbacks an FtpEngine raises on its owner, FtpClient, which hands each one on to its
 * FtpListener under the matching on name.
 */
public interface FtpEvents
{
  /**
   * A transfer starts on the data connection: 0 when data comes from the server, 1 when it goes
   * to it.
   */
  void notifyCode(int direction);

  /**
   * A reply of the server: its code and its text (every line of a multi-line reply).
   */
  void notifyCodeText(int code, String text);

  /**
   * The connection's status changed: "Connected", "Logged in" or "Disconnected", with the reply
   * code and text that came with it; "Secured" with 0 and the TLS protocol and cipher suite;
   * "Error" with 0 and a failure the TLS layer met and did not throw.
   */
  void notifyTriple(String event, int code, String description);

  /**
   * Not raised by FtpEngine.
   */
  void notifyBytes(byte[] bytes);

  /**
   * Not raised by FtpEngine.
   */
  void notifyMessage(int code, String text);

  /**
   * A transfer on the data connection ended, in the direction notifyCode gave.
   */
  void notifyIndex(int direction);

  /**
   * How much of a transfer is done, in percent, when the server told the size in its reply; 100
   * when a transfer ends.
   */
  void notifyProgress(int percentDone);

  /**
   * Not raised by FtpEngine.
   */
  void notifyProgressText(int percentDone, String text);

  /**
   * Not raised by FtpEngine.
   */
  void notifyUpdate();

  /**
   * The server's certificate is checked: its PEM text, subject, issuer and the platform's
   * finding. accept[0] comes in as the platform's decision; the value the listener leaves there
   * decides.
   */
  void notifyVerify(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

  /**
   * A command line sent to the server.
   */
  void notifyText(String line);

  /**
   * Bytes received on the data connection (a listing or a file), as they arrive.
   */
  void notifyData(byte[] data);

  /**
   * Not raised by FtpEngine.
   */
  void notifyState(int oldState);

  /**
   * Not raised by FtpEngine.
   */
  void notifyStatus(int status);
}
