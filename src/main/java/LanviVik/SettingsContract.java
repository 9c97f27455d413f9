package LanviVik;

/**
 * The callbacks a SettingsStore2 raises on its owner, ConnectionSettings2, which hands each one on
 * to its ResultListener2 under the matching on name. Direction is 0 for an upload and 1 for a
 * download.
 */
public interface SettingsContract
{
  /**
   * The connection's status changed: "Connected", "Secured", "Logged in" or "Disconnected", with
   * the reply code and text that came with it; "Error" with 0 and a failure the TLS layer met and
   * did not throw.
   */
  void notifyMessage(String event, int code, String description);

  /**
   * A directory entry was listed: its name, its listing line, whether it is a folder, its size
   * and its full remote path.
   */
  void notifyTransfer(String name, String line, boolean folder, long size, String path);

  /**
   * A transfer starts.
   */
  void notifyCode(int direction);

  /**
   * The connection was made: the code and text of the server's greeting.
   */
  void notifyStatus(int code, String description);

  /**
   * The connection was closed: the reply code and text of QUIT (0 and empty when it was dropped).
   */
  void notifyWarning(int code, String description);

  /**
   * The server's certificate is checked: its PEM text, subject, issuer and the platform's
   * finding. accept[0] comes in as the platform's decision; the value the listener leaves there
   * decides.
   */
  void notifyData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

  /**
   * A line of the control connection (a command sent or a reply received), raised while verbose
   * is on.
   */
  void notifyLine(String line);

  /**
   * A transfer ended.
   */
  void notifyCount(int direction);

  /**
   * A transfer moved a block: the bytes moved so far, the percent done when the server told the
   * size (else 0) and the block.
   */
  void notifyBlock(int direction, long bytesTransferred, int percentDone, byte[] block);
}
