/*
 * Declares the callbacks a server component raises: status and errors, header key/value pairs,
 * transfer data with start and end markers, log entries, redirects, incoming requests with payload
 * and MIME type, notifications, messages and certificate checks.
 */
package LanviVik;

/**
 * Receives server events.
 */
public interface ServerEventListener {
  public void onStatus(int task, String connectionId);

  public void onError(int task, String taskName);

  public void onHeader(String key, String value);

  public void onTransfer(int operationType, long offset, int rowsSent, byte[] x);

  public void onLog(int x, String y);

  public void onStartTransfer(int y);

  public void onEndTransfer(int y);

  public void onRedirect(String x, int y, String z);

  public void onRequest(String contextId, String action,
                String inputPayload, String inputMime);

  public void onNotify(String HttpMethod, String requestFile);

  public void onMessage(String x);

  public void onCertificate(byte[] b, String l, String password,
                String encryptionType, boolean[] disconnect);
}
