package LanviVik;

/**
 * The listener of WebDavSettings (its file calls it EventListener, a name other components use for
 * other callbacks). Direction is 0 for an upload and 1 for a download.
 */
public interface WebDavEventListener {

   /**
    * The connection to the server was made.
    */
   void onEvent(int code, String description);

   /**
    * The connection's status changed ("Sending" with the request line).
    */
   void onNamedEvent(String event, int code, String description);

   /**
    * A member of a listed collection: display name, path, last modification date, resource type
    * ("collection" or empty), content type and size, as the entry list holds them.
    */
   void onTransfer(String displayName, String path, String lastModified, String resourceType, String contentType, String size);

   /**
    * The exchange ended.
    */
   void onStatus(int code, String description);

   /**
    * A transfer ended.
    */
   void onCode(int direction);

   /**
    * A request failed: the HTTP status (0 when none came) and the message.
    */
   void onError(int code, String description);

   /**
    * A response header.
    */
   void onPair(String field, String value);

   /**
    * The server redirects to the location; accept[0] comes in as the redirect policy decides, and
    * what the listener leaves there decides.
    */
   void onFlags(String location, boolean[] accept);

   /**
    * A property the server reported: its name ("prefix:name", or "{namespace}name" where no
    * prefix is set for the namespace) and its value.
    */
   void onTextPair(String name, String value);

   /**
    * The server sets a cookie: name, value, expiry, domain, path and whether it is secure.
    */
   void onDetail(String name, String value, String expires, String domain, String path, boolean secure);

   /**
    * The server's certificate (its encoding, subject, issuer and the check's result); accept[0]
    * decides whether the connection goes on.
    */
   void onData(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

   /**
    * The TLS protocol and cipher suite of the connection.
    */
   void onMessage(String message);

   /**
    * A transfer starts.
    */
   void onCount(int direction);

   /**
    * The status line arrived: the HTTP version, the status code and its text.
    */
   void onFile(String version, int code, String description);

   /**
    * A piece of a transfer: the direction, the bytes moved so far, the percentage done and the
    * piece.
    */
   void onBlock(int direction, long bytes, int percentDone, byte[] data);
}
