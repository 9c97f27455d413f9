package LanviVik;

/**
 * Callbacks for connection status, listed entries, certificate checks, messages and transfer
 * progress. The accept array lets the listener answer.
 */
public interface ResultListener2 {

   /**
    * The connection's status changed: "Connected", "Secured", "Logged in", "Disconnected" or
    * "Error".
    */
   public abstract void onMessage(
      String event,
      int code,
      String description
   );

   /**
    * A directory entry was listed: name, listing line, whether it is a folder, size, full path.
    */
   public abstract void onTransfer(
      String name,
      String type,
      boolean flag,
      long length,
      String description
   );

   /**
    * A transfer starts: 0 uploads, 1 downloads.
    */
   public abstract void onCode(int direction);

   /**
    * The connection was made: the code and text of the server's greeting.
    */
   public abstract void onStatus(
      int code,
      String description
   );

   /**
    * The connection was closed.
    */
   public abstract void onWarning(
      int code,
      String description
   );

   /**
    * The server's certificate is checked; the value left in accept[0] decides.
    */
   public abstract void onData(
      byte[] certificate,
      String subject,
      String issuer,
      String status,
      boolean[] accept
   );

   /**
    * A command sent or a reply received, while verbose is on.
    */
   public abstract void onLine(String message);

   /**
    * A transfer ended.
    */
   public abstract void onCount(int direction);

   /**
    * A transfer moved a block: bytes so far, percent done (0 when the size is unknown), the block.
    */
   public abstract void onBlock(
      int direction,
      long bytesTransferred,
      int percentDone,
      byte[] text
   );
    
}
