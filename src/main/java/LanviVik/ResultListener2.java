package LanviVik;

/**
 * Callbacks for connection status, listed entries, certificate checks, messages and transfer
 * progress. The accept array lets the listener answer.
 */
public interface ResultListener2 {

   public abstract void onConnectionStatus(
      String event,
      int code,
      String description
   );

   public abstract void onEntry(
      String name,
      String type,
      boolean flag,
      long length,
      String description
   );

   public abstract void onStart(int direction);

   public abstract void onConnected(
      int code,
      String description
   );

   public abstract void onDisconnected(
      int code,
      String description
   );

   public abstract void onCertificateCheck(
      byte[] certificate,
      String subject,
      String issuer,
      String status,
      boolean[] accept
   );

   public abstract void onMessage(String message);

   public abstract void onEnd(int direction);

   public abstract void onTransfer(
      int direction,
      long bytesTransferred,
      int percentDone,
      byte[] text
   );
    
}
