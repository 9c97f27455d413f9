package LanviVik;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Receives XML or JSON content and exposes it through a parser.
 */
public class ContentResponse extends BaseResponse implements
    ResponseListener {
  /**
   * The UTF-8 byte order mark. loadFile skips it when a file starts with these three bytes, so it
   * never reaches the parser.
   */
  private static final byte[] utf8Bom = {(byte) 0xEF, (byte) 0xBB,
    (byte) 0xBF};

  /**
   * Receives forwarded events if the owner passed to the constructor is an
   * EventSink.
   */
  private EventSink eventSink;

  /**
   * Parses the content and holds the parsed document.
   */
  private CacheStore cacheStore;

  /**
   * If this path is found in the content, an error carrying its value is
   * thrown.
   */
  private String pendingError;

  /**
   * Set to true to require JSON content type.
   */
  private boolean requireJson = false;

  /**
   * Set to true to append data that is added in chunks instead of replacing
   * the content.
   */
  private boolean supportStreaming = false;

  /**
   * Create a new ContentResponse object.
   */
  public ContentResponse(Object connection, Object x) {
    super(connection, x);
    // When the owner is not an EventSink, eventSink stays null and every fire method below does
    // nothing.
    if (connection instanceof EventSink) eventSink = (EventSink) connection;
    // cacheStore must exist before initialize runs, because initialize calls cacheStore.reset().
    cacheStore = new CacheStore(this, config);
    // A SettingsException from initialize is swallowed, so construction never fails on it.
    try {
      initialize();
    } catch (SettingsException ex) {
    }
  }

  /**
   * Remove any outstanding streams.
   */
  @Override
  public void dispose(boolean x) {
    // Guards against dispose running when cacheStore was never assigned.
    if (cacheStore != null) cacheStore.close();
    super.dispose(x);
  }

  /**
   * Returns true if the Content-Type header value should be checked on read.
   * If it fails to detect "json" somewhere in the Content-Type, a SettingsException
   * is thrown.
   */
  public boolean isRequireJsonContentType() {
    return requireJson;
  }

  /**
   * Set to true to require a JSON-typed response.
   */
  public void setRequireJsonContentType(boolean x) {
    requireJson = x;
  }

  @Override
  protected String handleOption(OptionRequest x) throws SettingsException {
    // Each option returns its current value as text on a get. On a set it applies the value and
    // returns an empty string. Unknown names go to the base class.
    if (x.is("CacheContent")) {
      if (x.isGet()) return cacheStore.isCacheContent() + "";
      cacheStore.setCacheContent(x.boolValue());
    } else if (x.is("RequireJSONContentType")) {
      if (x.isGet()) return isRequireJsonContentType() + "";
      setRequireJsonContentType(x.boolValue());
    } else if (x.is("ReturnRawString")) {
      // ReturnRawString is the inverse of parseValues: true here means values are not parsed.
      if (x.isGet()) return (!cacheStore.isParseValues()) + "";
      cacheStore.setParseValues(!x.boolValue());
    } else if (x.is("AttachedFile")) {
      if (x.isGet()) return getAttachedFile();
      setAttachedFile(x.stringValue());
    } else if (x.is("IgnoreExtraChars")) {
      if (x.isGet()) return cacheStore.isIgnoreExtraChars() + "";
      cacheStore.setIgnoreExtraChars(x.boolValue());
    } else if (x.is("SupportStreamingInput")) {
      if (x.isGet()) return supportStreaming + "";
      supportStreaming = x.boolValue();
    } else if (x.is("FireEventsOnBrackets")) {
      if (x.isGet()) return cacheStore.isFireEventsOnBrackets() + "";
      cacheStore.setFireEventsOnBrackets(x.boolValue());
    } else if (x.is("FireCharactersByXText")) {
      if (x.isGet()) return cacheStore.isFireCharactersByXText() + "";
      cacheStore.setFireCharactersByXText(x.boolValue());
    } else {
      return super.handleOption(x);
    }
    return "";
  }

  /**
   * Empties the contents of this object.
   */
  public void initialize() throws SettingsException {
    // Content length -1, status 4 and a text/xml type are the empty state. An empty pendingError
    // turns off the error-path check in store.
    setContentLength(-1);
    pendingError = "";
    setMode(defaultMode);
    super.setStatus(4);
    setContentType("text/xml");
    cacheStore.reset();
  }

  /**
   * Set the contents of this object to the specified value, or append to
   * them when streaming input is supported.
   *
   * @param x The contents.
   */
  public void addData(String x) throws SettingsException {
    // With streaming off, each call replaces the content. With streaming on, clear is false and
    // the chunk is added to what the parser already holds.
    store(x, !supportStreaming);
  }

  /**
   * Load the specified file into the XML or JSON content reader.
   *
   * @param x The file to read.
   */
  public void loadFile(String x) throws SettingsException {
    // Reads the whole file in 16384-byte chunks before parsing. Any IOException becomes
    // SettingsException 305 naming the file, and the stream is closed in every case.
    ByteCollector bb = new ByteCollector();
    FileInputStream is = null;
    try {
      is = new FileInputStream(x);
      byte[] b = new byte[16384];
      int r;
      while ((r = is.read(b, 0, b.length)) > 0) {
        bb.append(b, 0, r);
      }
    } catch (IOException ex) {
      throw new SettingsException(305, "Can't read file \"" + x + "\".");
    } finally {
      if (is != null) try {
        is.close();
      } catch (IOException e) {
      }
    }
    byte[] b;
    // When the data starts with the BOM, only the bytes after it are passed on, read as UTF-8.
    if (ByteCollector.startsWith(b = bb.toByteArray(), utf8Bom)) {
      store(CharsetText.decode(b, utf8Bom.length,
          b.length - utf8Bom.length, "UTF-8"), true);
    } else {
      store(CharsetText.decodeAll(b, getCharset()), true);
    }
  }

  @Override
  public void onResponse(String x) throws SettingsException {
    // The three response kinds differ only in the status they record: 1, 2 and 5.
    handleResponse(1, x);
  }

  @Override
  public void onErrorResponse(String x) throws SettingsException {
    handleResponse(2, x);
  }

  @Override
  public void onFinalResponse(String x) throws SettingsException {
    handleResponse(5, x);
  }

  /**
   * Returns true if the "path" is pointing to a known path in the document.
   */
  public boolean isKnown(String path) {
    return cacheStore.hasXPath(path);
  }

  private void handleResponse(int status, String x) {
    setRawResponse(x);
    // The raw response and status are recorded before the content-type check, so they are still
    // set when that check throws.
    setStatus(status);
    if (isRequireJsonContentType()) {
      String t = getContentType();
      // A substring test that ignores case, so "application/JSON" passes and "text/xml"
      // throws 10232.
      if (!(t.toLowerCase().indexOf("json") >= 0)) {
        t = "Server returned unexpected content type \"" + t + "\".";
        throw new SettingsException(10232, t);
      }
    }
    // A response always replaces the content, whatever the streaming setting.
    store(bodyDecoder.decode(getResponseBody()), true);
  }

  /**
   * Parses the "y" string as the content.
   */
  private void store(String y, boolean clear) {
    if (clear) cacheStore.reset();
    cacheStore.input(y);
    // The check runs after each input, so a document containing the pending error path fails at
    // once. It leaves the cursor on that path and throws its text with code 0.
    if (pendingError.length() > 0 && cacheStore.hasXPath(pendingError)) {
      // The error path is present; throw its value.
      cacheStore.setXPath(pendingError);
      throw new SettingsException(0, cacheStore.getText());
    }
  }

  public boolean isStrict() {
    return cacheStore.isStrict();
  }

  public void setStrict(boolean x) {
    cacheStore.setStrict(x);
  }

  public Vector getChildren() {
    return cacheStore.getChildren();
  }

  public String getElementName() {
    return cacheStore.getElementName();
  }

  public String getNamespace() {
    return cacheStore.getNamespace();
  }

  public String getPrefix() {
    return cacheStore.getPrefix();
  }

  public void setXPath(String x) throws SettingsException {
    cacheStore.setXPath(x);
  }

  public String getSubTree() {
    return cacheStore.getSubTree();
  }

  public String getText() {
    return cacheStore.getText();
  }

  public String getPendingError() {
    return pendingError;
  }

  public void setPendingError(String x) {
    pendingError = x;
  }

  // Forward events to the sink.

  @Override
  public void fireStatus(int y, String x) {
    if (eventSink != null) eventSink.onStatus(y, x);
  }

  @Override
  public void fireTransfer(String a, int b, String c, String d) {
    // The fourth argument is not forwarded.
    if (eventSink != null) eventSink.onTransfer(a, b, c);
  }

  @Override
  public void fireProgress(int y, String x) {
    if (eventSink != null) eventSink.onProgress(y, x);
  }

  @Override
  public void fireLog(int y, String x) {
    if (eventSink != null) eventSink.onLog(y, x);
  }

  @Override
  public void fireHeader(String x, String y) {
    if (eventSink != null) {
      // Header and cookie events reach the sink only when no delegate is set.
      if (delegate == null) eventSink.onHeader(x, y);
    }
  }

  @Override
  public void fireVerify(String x, boolean[] y) {
    if (eventSink != null) eventSink.onVerify(x, y);
  }

  @Override
  public void fireSetCookie(String r, String y, String z, String a, String b, boolean c) {
    if (eventSink != null) {
      if (delegate == null) eventSink.onSetCookie(r, y, z, a, b, c);
    }
  }

  @Override
  public void fireRedirect(String x, int y, String z) {
    if (eventSink != null) eventSink.onRedirect(x, y, z);
  }

  public void fireData(byte[] x) {
    if (eventSink != null) eventSink.onData(x);
  }

  public void fireElementStart(String x) {
    if (eventSink != null) eventSink.onElementStart(x);
  }

  public void fireElementEnd(String x) {
    if (eventSink != null) eventSink.onElementEnd(x);
  }

  public void fireCharacters(String x) {
    if (eventSink != null) eventSink.onCharacters(x);
  }
}
