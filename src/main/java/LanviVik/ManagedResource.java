/*
 * Declares the void callbacks of a connection and its transfers; onRedirect and
 * onServerAuthentication also take a boolean array, the only way an implementer here can hand an
 * answer back.
 */
package LanviVik;

/**
 * The callbacks SettingsStore3 raises on its owner, DynamoSettings, which hands each one on to its
 * LogListener under the same name (see there for what each one tells).
 */
public interface ManagedResource {
    void onConnected(int code, String description);

    void onConnectionStatus(String event, int code, String description);

    void onDisconnected(int code, String description);

    void onEndTransfer(int direction);

    void onError(int code, String description);

    void onEventDetails(String url, String etag, String calendarData, String status);

    void onHeader(String field, String value);

    void onLog(String type, String text);

    /**
     * The listener can write its decision into accept[0], which the caller reads after the call
     * returns.
     */
    void onRedirect(String location, boolean[] accept);

    void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

    /**
     * certificate arrives as raw bytes beside its subject, issuer and status as text.
     */
    void onServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

    void onSslStatus(String message);

    void onStartTransfer(int direction);

    void onStatus(String version, int code, String description);

    void onTransfer(int direction, long bytes, int percentDone, byte[] data);
}
