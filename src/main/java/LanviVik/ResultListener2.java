package LanviVik;

/**
 * Callbacks for connection status, listed entries, certificate checks, messages and transfer
 * progress. The accept array lets the listener answer.
 */
public interface ResultListener2 {

   public abstract void onMessage(
      String event,
      int code,
      String description
   );

   public abstract void onTransfer(
      String name,
      String type,
      boolean flag,
      long length,
      String description
   );

   public abstract void onCode(int direction);

   public abstract void onStatus(
      int code,
      String description
   );

   public abstract void onWarning(
      int code,
      String description
   );

   public abstract void onData(
      byte[] certificate,
      String subject,
      String issuer,
      String status,
      boolean[] accept
   );

   public abstract void onLine(String message);

   public abstract void onCount(int direction);

   public abstract void onBlock(
      int direction,
      long bytesTransferred,
      int percentDone,
      byte[] text
   );
    
}
