/*
 * Callback interface for a ContentResponse owner. It combines connection events (status, transfer,
 * progress, log, headers, cookies, redirects, raw data) with the streaming parser's element-start,
 * element-end and character events. onVerify receives accept as an array, so the handler can write
 * its answer back.
 */
package LanviVik;

/**
 * The owner of a ContentResponse hears its events through this interface: the connection's
 * events the response is handed, and the parser's element and character events.
 */
public interface EventSink {

  void onStatus(int code, String description);

  void onTransfer(String direction, int code, String description);

  void onProgress(int percent, String description);

  void onLog(int level, String message);

  void onHeader(String field, String value);

  void onVerify(String location, boolean[] accept);

  void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

  void onRedirect(String location, int code, String description);

  void onData(byte[] data);

  void onElementStart(String name);

  void onElementEnd(String name);

  void onCharacters(String text);
}
