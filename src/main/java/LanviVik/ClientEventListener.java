/*
 * Declares the callbacks a client component raises: status and error reports, headers, transfer
 * data with its start and end, log lines, log entries, request and response details,
 * notifications, messages and certificate checks.
 */
package LanviVik;

/**
 * Receives client events.
 */
public interface ClientEventListener {
  public void onStatus(int phase, String serverTime);

  public void onError(int phase, String serverTime);

  public void onHeader(String headers, String x);

  public void onTransfer(int rsbTime, long y, int returnCode, byte[] x);

  public void onStartTransfer(int y);

  public void onEndTransfer(int y);

  public void onLog(String x, int y, String z);

  public void onEntry(String successBody,
                String errorHeaders, long y, String z,
                String month, String errorBody, String xmlBody, String jsonBody);

  public void onRequest(String y, String error,
                String errorBody, String workingDir, String transport);

  public void onNotify(String x, String z);

  public void onResponse(int s, String x, String z, int y, String a,
                String b, String cookies);

  public void onMessage(String x);

  public void onCertificate(byte[] b, String l, String password,
                String encryptionType, boolean[] disconnect);
}
