package LanviVik;

/**
 * The listener of DynamoSettings. Direction is 0 for an upload and 1 for a download.
 */
public interface LogListener {

    /**
     * The connection to the server was made.
     */
    void onConnected(int code, String description);

    /**
     * The connection's status changed ("Sending" with the request line).
     */
    void onConnectionStatus(String event, int code, String description);

    /**
     * The exchange ended.
     */
    void onDisconnected(int code, String description);

    /**
     * A transfer ended.
     */
    void onEndTransfer(int direction);

    /**
     * A request failed: the HTTP status (0 when none came) and the message.
     */
    void onError(int code, String description);

    /**
     * An item a calendar query found: its URL, its entity tag, its iCalendar text and the status
     * the server gave for it.
     */
    void onEventDetails(String url, String etag, String calendarData, String status);

    /**
     * A response header.
     */
    void onHeader(String field, String value);

    /**
     * A log line: "Request" with the request line, or "Response" with the status line.
     */
    void onLog(String type, String text);

    /**
     * The server redirects to the location; accept[0] comes in as the redirect policy decides, and
     * what the listener leaves there decides.
     */
    void onRedirect(String location, boolean[] accept);

    /**
     * The server sets a cookie: name, value, expiry, domain, path and whether it is secure.
     */
    void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

    /**
     * The server's certificate (its encoding, subject, issuer and the check's result); accept[0]
     * decides whether the connection goes on.
     */
    void onServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

    /**
     * The TLS protocol and cipher suite of the connection.
     */
    void onSslStatus(String message);

    /**
     * A transfer starts.
     */
    void onStartTransfer(int direction);

    /**
     * The status line arrived: the HTTP version, the status code and its text.
     */
    void onStatus(String version, int code, String description);

    /**
     * A piece of a transfer: the direction, the bytes moved so far, the percentage done and the
     * piece.
     */
    void onTransfer(int direction, long bytes, int percentDone, byte[] data);
}
