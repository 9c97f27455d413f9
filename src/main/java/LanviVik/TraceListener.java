/*
 * Callbacks for a connection: opening, status and closing, received headers, redirects and server
 * authentication answered through the accept array, transfer start, progress and end by direction,
 * idle state and failures.
 */
package LanviVik;

public interface TraceListener {

    public abstract void onConnected(int code, String description);

    public abstract void onConnectionStatus(String event, int code, String description);

    public abstract void onDisconnected(int code, String description);

    public abstract void onHeader(String field, String value);

    public abstract void onRedirect(String location, boolean[] accept);

    public abstract void onServerAuthentication(
         String encoded,
         String subject,
         String issuer,
         String status,
         String details,
         boolean[] accept
    );

    public abstract void onStart(int direction);

    public abstract void onEnd(int direction);

    /**
     * Gives the running byte count, the percent done and the block just moved.
     */
    public abstract void onTransfer(
         int direction,
         long bytesTransferred,
         int percentDone,
         byte[] text
    );

    public abstract void onIdle(int state);

    public abstract void onFailure(int code, String description);
 }
