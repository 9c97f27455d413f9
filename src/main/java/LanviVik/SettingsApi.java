/*
 * Declares the callbacks an owner implements so that ClientSession2 can raise its events on it:
 * status, error, transfer, header, cookie, redirect, certificate and progress notices, with
 * notifyEvent overloaded with and without an event name. The boolean[] parameters are arrays that
 * a receiver can change in place, so the caller sees a value written into them.
 */
package LanviVik;

/**
 * The callbacks ClientSession2 raises on its owner, WebDavSettings, which hands each one on to its
 * WebDavEventListener (see there for what each one tells).
 */
public interface SettingsApi {
   void notifyEvent(int code, String description);

   void notifyEvent(String event, int code, String description);

   void notifyTransfer(String displayName, String path, String lastModified, String resourceType, String contentType, String size);

   void notifyStatus(int code, String description);

   void notifyCode(int direction);

   void notifyError(int code, String description);

   void notifyPair(String field, String value);

   void notifyFlags(String location, boolean[] accept);

   void notifyTextPair(String name, String value);

   void notifyDetail(String name, String value, String expires, String domain, String path, boolean secure);

   void notifyData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

   void notifyMessage(String message);

   void notifyCount(int direction);

   void notifyFile(String version, int code, String description);

   void notifyBlock(int direction, long bytes, int percentDone, byte[] data);
}
