/*
 * Holds what a connection fills in while a response arrives: the raw text, a status code, the
 * content type, the length, an attached file name and a charset. The connection calls onResponse,
 * onErrorResponse or onFinalResponse with the text. Each stores the text and sets the matching
 * status. getResponseBody and BodyDecoder both convert through the charset that the Charset option
 * last set, so changing that option changes how stored text turns into bytes and back. Options go
 * through config into handleOption, which a subclass can override and fall back on. Header and
 * cookie events go on to the delegate when the constructor was given one.
 */
package LanviVik;

import java.nio.charset.Charset;
import java.util.Hashtable;

/**
 * A response that a connection fills: its status, content type, length and raw text, and the
 * connection's events, which a subclass hands on. The ResponseListener callbacks are accepted and
 * ignored here; a subclass that listens to them overrides them.
 */
public abstract class BaseResponse implements ResponseListener {
  /**
   * The mode initialize sets: 0 reads the content as XML or JSON by its first character.
   */
  protected int defaultMode = 0;

  /**
   * Options set through config that no subclass took, by lower-case name.
   */
  protected Hashtable config = new Hashtable();

  /**
   * The response that takes this one's header and cookie events instead of it, or null.
   */
  protected Object delegate;

  /**
   * Turns the response body into text in the response's charset.
   */
  protected BodyDecoder bodyDecoder = new BodyDecoder();

  /**
   * The connection this response belongs to.
   */
  protected Object connection;

  /**
   * Starts at 0, not at defaultMode; in this class only setMode changes it.
   */
  private int mode = 0;
  private int status = 0;
  /**
   * Stays -1 until setContentLength gives a length, so an unknown length can't be mistaken for an
   * empty body of 0.
   */
  private long contentLength = -1;
  private String contentType = "";
  /**
   * handleOption replaces this only with a name that Charset.isSupported accepts, so
   * Charset.forName in getResponseBody and BodyDecoder doesn't fail on it.
   */
  private String charset = "UTF-8";
  private String attachedFile = "";
  private String rawResponse = "";

  /**
   * @param connection the connection the response belongs to.
   * @param x another response that takes this one's header and cookie events, or null.
   */
  public BaseResponse(Object connection, Object x) {
    this.connection = connection;
    // Any other object, null included, leaves delegate null, so the casts to BaseResponse in the
    // fire methods can't fail.
    if (x instanceof BaseResponse) delegate = x;
  }

  /**
   * Decodes the bytes of a body in the charset of this response.
   */
  protected class BodyDecoder {
    public String decode(byte[] body) {
      // Reads getCharset on every call, so a body decoded after a Charset change uses the new
      // charset.
      return new String(body, Charset.forName(getCharset()));
    }
  }

  /**
   * Releases what the response holds.
   */
  public void dispose(boolean x) {
    // Only the raw text is dropped; the status, content type and other fields keep their values.
    rawResponse = "";
  }

  /**
   * "name=value" sets an option and returns ""; "name" returns its value.
   */
  public String config(String setting) throws SettingsException {
    // With "Charset=ISO-8859-1" the charset changes and "" comes back; with "Charset" alone the
    // current name comes back.
    return handleOption(new OptionRequest(setting));
  }

  /**
   * The base options: Charset, the charset of the content. Other names are kept as given.
   */
  protected String handleOption(OptionRequest x) throws SettingsException {
    // Charset is handled before the generic store, so it never ends up in config.
    if (x.is("Charset")) {
      if (x.isGet()) return getCharset();
      // An unsupported name throws and leaves the old charset in place.
      if (!Charset.isSupported(x.stringValue())) {
        throw new SettingsException(304, "Unknown charset \"" + x.stringValue() + "\".");
      }
      charset = x.stringValue();
      return "";
    }
    // Names are lower-cased both when set and when read, so "Timeout=5" reads back under "timeout"
    // or "TIMEOUT".
    String key = x.getName().toLowerCase();
    // An unknown name reads as "", not null.
    if (x.isGet()) return config.containsKey(key) ? (String) config.get(key) : "";
    config.put(key, x.stringValue());
    return "";
  }

  public long getContentLength() {
    return contentLength;
  }

  public void setContentLength(long x) {
    contentLength = x;
  }

  /**
   * 0 reads the content as XML or JSON by its first character, 1 as XML, 2 as JSON.
   */
  public int getMode() {
    return mode;
  }

  public void setMode(int x) {
    mode = x;
  }

  /**
   * 1 response, 2 error response, 4 empty, 5 final response.
   */
  public int getStatus() {
    return status;
  }

  public void setStatus(int x) {
    status = x;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String x) {
    // Null becomes "", so this getter never returns null; setAttachedFile and setRawResponse do
    // the same.
    contentType = x == null ? "" : x;
  }

  public String getCharset() {
    return charset;
  }

  public String getAttachedFile() {
    return attachedFile;
  }

  public void setAttachedFile(String x) {
    attachedFile = x == null ? "" : x;
  }

  public String getRawResponse() {
    return rawResponse;
  }

  public void setRawResponse(String x) {
    rawResponse = x == null ? "" : x;
  }

  /**
   * The body of the response: the raw response in the response's charset.
   */
  public byte[] getResponseBody() {
    // With UTF-8 the text "é" gives two bytes; with ISO-8859-1 it gives one.
    return rawResponse.getBytes(Charset.forName(getCharset()));
  }

  /**
   * The connection hands the response text here as it arrives.
   */
  public void onResponse(String x) throws SettingsException {
    // The whole text replaces any earlier text; nothing is appended.
    setRawResponse(x);
    setStatus(1);
  }

  public void onErrorResponse(String x) throws SettingsException {
    setRawResponse(x);
    setStatus(2);
  }

  public void onFinalResponse(String x) throws SettingsException {
    setRawResponse(x);
    setStatus(5);
  }

  // The connection's events; header and cookie events go to the delegate where one is set.

  public void fireStatus(int code, String description) {
  }

  public void fireTransfer(String direction, int code, String description, String data) {
  }

  public void fireProgress(int percent, String description) {
  }

  public void fireLog(int level, String message) {
  }

  public void fireHeader(String field, String value) {
    // Only header and cookie events are passed on; the other fire methods do nothing here.
    if (delegate != null) ((BaseResponse) delegate).fireHeader(field, value);
  }

  public void fireVerify(String location, boolean[] accept) {
  }

  public void fireSetCookie(String name, String value, String expires, String domain, String path, boolean secure) {
    if (delegate != null) ((BaseResponse) delegate).fireSetCookie(name, value, expires, domain, path, secure);
  }

  public void fireRedirect(String location, int code, String description) {
  }

  // ResponseListener

  public void writeBytes(byte[] bytes) {
  }

  public void onValue(String value) {
  }

  public void onAttribute(String name, String value, String label, boolean formatted) {
  }

  public void onEnd(String name) {
  }

  public void onCode(int code, String text) {
  }

  public void onList(String name, String[] values) {
  }

  public void onStart(String data) {
  }

  public void onVersion(String version) {
  }

  public void onText(String text) {
  }

  public void onError(String code, String text) {
  }

  public void onOption(String name, String value, String label, boolean formatted) {
  }

  public void onDetail(String name, String detail) {
  }
}
