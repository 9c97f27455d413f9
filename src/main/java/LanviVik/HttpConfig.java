/*
 * Wraps a single HttpSession and exposes its settings as flat getters and setters. These cover
 * identity, authentication, encoding, proxy, timeouts, cookie and header lists, a certificate
 * store, certificate slots, and request and response data, plus reset, connect, send, disconnect
 * and close. Most setters forward to the session or to one of its sub-objects, and they turn a
 * checked SettingsException into an unchecked SettingsRuntimeException. Integer codes have paired
 * String forms that map names to codes case-insensitively and back, and they reject unknown
 * values. The object is also the session's HttpSessionSink: it passes each event on to an optional
 * HttpListener, set at construction or later.
 */
package LanviVik;

public class HttpConfig implements HttpSessionSink {

  /**
   * Authentication scheme constants
   */
  public static final int AUTH_BASIC = 0,
      AUTH_DIGEST = 1,
      AUTH_PROPRIETARY = 2,
      AUTH_NONE = 3,
      AUTH_NTLM = 4,
      AUTH_NEGOTIATE = 5,
      AUTH_OAUTH = 6;
  /**
   * Payload encoding constants
   */
  public static final int ENCODING_URLENCODING = 0,
      ENCODING_MULTIPART_FORM_DATA = 1,
      ENCODING_QUERY_STRING = 2;
  /**
   * Proxy type constants
   */
  public static final int PROXY_NONE = 0,
      PROXY_TUNNEL = 1,
      PROXY_SOCKS4 = 2;
  /**
   * The single session behind every accessor. It is assigned only in the constructor, so all
   * settings and list contents live in the session, not in fields of this class.
   */
  private HttpSession session = null;

  /**
   * Receives the forwarded session events. Null is allowed and turns every on* method into a
   * no-op. It is set by the constructor and can be replaced at any time through setListener.
   */
  private HttpListener listener = null;


  /**
   * Builds a configuration with no listener by delegating to the one-argument constructor, so
   * events are dropped until setListener supplies one.
   */
  public HttpConfig() {
    this(null);
  }


  /**
   * Stores the listener, then creates the session and applies its defaults. The defaults are
   * disabled, an empty user agent, username, referer, URL, response headers and last error, BASIC
   * authentication, URL encoding, timeout mode 0, a request timeout of 60 and a content length of
   * 0.
   */
  public HttpConfig(HttpListener listener) {
    this.listener = listener;
    try {
      // Passes this object as both constructor arguments. It is the HttpSessionSink whose on*
      // methods relay events to the listener.
      session = new HttpSession(this, this);
      // defaults are applied while the session is flagged as initializing
      session.initializing = true;
      session.setEnabled(false);
      session.setUserAgent("");
      session.setUsername("");
      // AUTH_BASIC and ENCODING_URLENCODING are both 0, matching the names BASIC and URLENCODING
      // that getAuthType and getEncoding give back. The timeout mode 0 set next reads back as
      // NEVER.
      session.setAuthentication(AUTH_BASIC);
      session.setEncoding(ENCODING_URLENCODING);
      session.setTimeoutMode(0);
      session.setReferer("");
      session.setUrl("");
      // The timeout is given as the int 60, although getRequestTimeout later returns the session's
      // value as a String.
      session.setRequestTimeout(60);
      session.setContentLength(0L);
      session.setResponseHeaders("");
      session.setLastError("");
    } catch (SettingsException ex) {
    }
    // The flag is cleared outside the try, so it is reset whether every default was applied or a
    // SettingsException stopped the sequence part way. In the second case that exception is
    // dropped and the remaining defaults are skipped.
    session.initializing = false;
  }


  /**
   * Takes effect from the next on* call onward. Passing null stops forwarding and leaves the
   * session untouched.
   */
  public void setListener(HttpListener listener) {
    this.listener = listener;
  }


  public String getUserAgent() {
    return session.getUserAgent();
  }


  /**
   * Pattern shared by the plain setters below: call the session, then rethrow any checked
   * SettingsException wrapped in a SettingsRuntimeException, so callers need no throws clause or
   * catch.
   */
  public void setUserAgent(String value) {
    try {
      session.setUserAgent(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getUsername() {
    return session.getUsername();
  }


  public void setUsername(String value) {
    try {
      session.setUsername(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returns the raw authentication code as the session stores it. This is the same value
   * getAuthType turns into a name, and it uses the numbering of the AUTH_ constants.
   */
  public int getAuthTypeCode() {
    return session.getAuthentication();
  }


  /**
   * Maps the code to its name by the AUTH_ numbering, from 0 BASIC to 6 OAUTH. Any other stored
   * code throws a SettingsException inside the try, and the catch in this same method rewraps it,
   * so the caller sees a SettingsRuntimeException. For example, code 9 gives the message about
   * Enum value '9'.
   */
  public String getAuthType() {
    try {
      final int code = getAuthTypeCode();
      switch (code) {
        case 0:
          return "BASIC";
        case 1:
          return "DIGEST";
        case 2:
          return "PROPRIETARY";
        case 3:
          return "NONE";
        case 4:
          return "NTLM";
        case 5:
          return "NEGOTIATE";
        case 6:
          return "OAUTH";
        default:
          throw new SettingsException("The Enum value '" + code + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Hands the code to the session as is, with no range check in this method. A code outside 0 to 6
   * that the session keeps would later make getAuthType throw.
   */
  public void setAuthTypeCode(int code) {
    try {
      session.setAuthentication(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Matches the name case-insensitively against the seven names getAuthType returns, so 'ntlm' and
   * 'Ntlm' both reach setAuthTypeCode(4). A null or unknown name throws SettingsException inside
   * the try, and this method's own catch wraps it. Both failures therefore reach the caller as
   * SettingsRuntimeException, the same type setAuthTypeCode raises when the session refuses a
   * code.
   */
  public void setAuthType(String value) {
    try {
      // The null check has to come before equalsIgnoreCase is called on value. Otherwise the call
      // would fail with a NullPointerException instead of the wrapped SettingsException.
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("BASIC")) {
        setAuthTypeCode(0);
      } else if (value.equalsIgnoreCase("DIGEST")) {
        setAuthTypeCode(1);
      } else if (value.equalsIgnoreCase("PROPRIETARY")) {
        setAuthTypeCode(2);
      } else if (value.equalsIgnoreCase("NONE")) {
        setAuthTypeCode(3);
      } else if (value.equalsIgnoreCase("NTLM")) {
        setAuthTypeCode(4);
      } else if (value.equalsIgnoreCase("NEGOTIATE")) {
        setAuthTypeCode(5);
      } else if (value.equalsIgnoreCase("OAUTH")) {
        setAuthTypeCode(6);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Kept apart from isFollowRedirects; the two are distinct session values with separate getters.
   */
  public boolean isAllowRedirect() {
    return session.isAllowRedirect();
  }


  public void setAllowRedirect(boolean enabled) {
    try {
      session.setAllowRedirect(enabled);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPassword() {
    return session.getPassword();
  }


  public void setPassword(String value) {
    try {
      session.setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The index is a position in the list from session.getCookies(). A bad index fails inside
   * removeElementAt and is not wrapped, because no SettingsException is involved.
   */
  public void removeCookie(int index) {
    session.getCookies().removeElementAt(index);
  }


  /**
   * Empties the session's cookie list, so getCookieCount reads 0 until an entry is added again.
   */
  public void clearCookies() {
    session.getCookies().clear();
  }


  /**
   * Appends a HeaderEntry built by its no-argument constructor. Its index is then getCookieCount()
   * - 1, where setCookieValueAt and setCookieDomainAt can fill it in.
   */
  public void addCookie() {
    session.getCookies().add(new HeaderEntry());
  }


  /**
   * Duplicates are not checked here, so adding the same name twice leaves two entries at different
   * indexes.
   */
  public void addCookie(String name, String value) {
    session.getCookies().add(new HeaderEntry(name, value));
  }


  public int getCookieCount() {
    return session.getCookies().size();
  }


  /**
   * Each index accessor casts the list element to HeaderEntry, which is the type addCookie stores.
   * An index outside 0 to getCookieCount() - 1 fails in elementAt.
   */
  public String getCookieNameAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).getName();
  }


  public String getCookieValueAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).getValue();
  }


  public String getCookieDomainAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).getDomain();
  }


  /**
   * Unlike the cookie getters, this setter sits in a try, because HeaderEntry.setDomain can throw
   * SettingsException, which is wrapped. An index error from elementAt is not caught.
   */
  public void setCookieDomainAt(int index, String value) {
    try {
      ((HeaderEntry) session.getCookies().elementAt(index)).setDomain(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Path, secure flag and comment are read-only per entry here; only domain and value have index
   * setters.
   */
  public String getCookiePathAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).getPath();
  }


  public boolean isCookieSecureAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).isSecure();
  }


  public String getCookieCommentAt(int index) {
    return ((HeaderEntry) session.getCookies().elementAt(index)).getComment();
  }


  /**
   * Changes the value of an existing entry in place. No method here renames a cookie, so a new
   * name takes removeCookie followed by addCookie(name, value).
   */
  public void setCookieValueAt(int index, String value) {
    try {
      ((HeaderEntry) session.getCookies().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returns the raw encoding code, numbered like the ENCODING_ constants.
   */
  public int getEncodingCode() {
    return session.getEncoding();
  }


  /**
   * Reverse of setEncoding: 0 is URLENCODING, 1 is MULTIPART_FORM_DATA and 2 is QUERY_STRING, in
   * line with the ENCODING_ constants. Any other code ends as a wrapped SettingsException.
   */
  public String getEncoding() {
    try {
      final int code = getEncodingCode();
      switch (code) {
        case 0:
          return "URLENCODING";
        case 1:
          return "MULTIPART_FORM_DATA";
        case 2:
          return "QUERY_STRING";
        default:
          throw new SettingsException("The Enum value '" + code + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The raw setter that setEncoding ends in. A caller holding a constant can use it directly;
   * ENCODING_QUERY_STRING, for example, stores 2.
   */
  public void setEncodingCode(int code) {
    try {
      session.setEncoding(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Example: 'multipart_form_data' matches case-insensitively and stores code 1, so getEncoding
   * then returns 'MULTIPART_FORM_DATA' in upper case, whatever case was passed in.
   */
  public void setEncoding(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("URLENCODING")) {
        setEncodingCode(0);
      } else if (value.equalsIgnoreCase("MULTIPART_FORM_DATA")) {
        setEncodingCode(1);
      } else if (value.equalsIgnoreCase("QUERY_STRING")) {
        setEncodingCode(2);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * A fresh FirewallSettings is handed to the session on every call.
   */
  public void setConnectRequest() {
    try {
      session.setConnectRequest(new FirewallSettings());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Proxy values live on the object returned by session.getProxySettings(), not on the session
   * itself, and every proxy accessor below reads or writes through it.
   */
  public int getProxyTypeCode() {
    return session.getProxySettings().getType();
  }


  /**
   * Knows four codes: 0 NONE, 1 TUNNEL, 2 SOCKS4 and 3 SOCKS5. The PROXY_ constants cover 0 to 2,
   * so code 3 has a name here but no constant.
   */
  public String getProxyType() {
    try {
      final int code = getProxyTypeCode();
      switch (code) {
        case 0:
          return "NONE";
        case 1:
          return "TUNNEL";
        case 2:
          return "SOCKS4";
        case 3:
          return "SOCKS5";
        default:
          throw new SettingsException("The Enum value '" + code + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Writes the type onto the proxy settings object. setProxyType sends every accepted name through
   * here.
   */
  public void setProxyTypeCode(int code) {
    try {
      session.getProxySettings().setType(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Example: 'Socks5' stores type 3. Null or any other text ends as a wrapped SettingsException
   * before the proxy settings are touched.
   */
  public void setProxyType(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("NONE")) {
        setProxyTypeCode(0);
      } else if (value.equalsIgnoreCase("TUNNEL")) {
        setProxyTypeCode(1);
      } else if (value.equalsIgnoreCase("SOCKS4")) {
        setProxyTypeCode(2);
      } else if (value.equalsIgnoreCase("SOCKS5")) {
        setProxyTypeCode(3);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getProxyHost() {
    return session.getProxySettings().getHost();
  }


  public void setProxyHost(String value) {
    try {
      session.getProxySettings().setHost(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getProxyUserName() {
    return session.getProxySettings().getUserName();
  }


  public void setProxyUserName(String value) {
    try {
      session.getProxySettings().setUserName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getProxyPort() {
    return session.getProxySettings().getPort();
  }


  /**
   * The port goes to the proxy settings unchanged. Any range rule belongs to setPort, and its
   * SettingsException is wrapped here.
   */
  public void setProxyPort(int port) {
    try {
      session.getProxySettings().setPort(port);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Proxy credentials are held on the proxy settings, apart from the session username and password
   * behind getUsername and getPassword.
   */
  public String getProxyPassword() {
    return session.getProxySettings().getPassword();
  }


  public void setProxyPassword(String value) {
    try {
      session.getProxySettings().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getTimeoutCode() {
    return session.getTimeoutMode();
  }


  /**
   * Names the timeout codes 0 NEVER, 1 ALWAYS and 2 SAME_SCHEME. The constructor's default of 0
   * therefore reads back as NEVER.
   */
  public String getTimeoutMode() {
    try {
      final int code = getTimeoutCode();
      switch (code) {
        case 0:
          return "NEVER";
        case 1:
          return "ALWAYS";
        case 2:
          return "SAME_SCHEME";
        default:
          throw new SettingsException("The Enum value '" + code + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Stores the raw code. When reading it back, getTimeoutMode can name only 0 to 2.
   */
  public void setTimeoutCode(int code) {
    try {
      session.setTimeoutMode(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Case-insensitive like the other name setters: 'same_scheme' stores 2, while null or any other
   * text ends as a wrapped SettingsException.
   */
  public void setTimeoutMode(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("NEVER")) {
        setTimeoutCode(0);
      } else if (value.equalsIgnoreCase("ALWAYS")) {
        setTimeoutCode(1);
      } else if (value.equalsIgnoreCase("SAME_SCHEME")) {
        setTimeoutCode(2);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The request header list is separate from both the cookie list and the custom header list. It
   * is fetched from the session on each call, and a bad index fails in removeElementAt without
   * wrapping.
   */
  public void removeHeader(int index) {
    session.getHeaders().removeElementAt(index);
  }


  public void clearHeaders() {
    session.getHeaders().clear();
  }


  public void addHeader() {
    // Adds an empty CookieEntry, to be filled through setHeaderName and setHeaderValue.
    session.getHeaders().add(new CookieEntry());
  }


  /**
   * Appends a CookieEntry holding name and value; its index is then getHeaderCount() - 1.
   */
  public void addHeader(String name, String value) {
    session.getHeaders().add(new CookieEntry(name, value));
  }


  public int getHeaderCount() {
    return session.getHeaders().size();
  }


  public String getHeaderName(int index) {
    // Entries added through addHeader are always CookieEntry, so the cast holds for them. A bad
    // index fails in elementAt.
    return ((CookieEntry) session.getHeaders().elementAt(index)).getName();
  }


  /**
   * Renames an existing header entry in place. A SettingsException from setName is wrapped, while
   * a bad index, or an element that is not a CookieEntry, fails outside that catch.
   */
  public void setHeaderName(int index, String value) {
    try {
      ((CookieEntry) session.getHeaders().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getHeaderValue(int index) {
    return ((CookieEntry) session.getHeaders().elementAt(index)).getValue();
  }


  /**
   * Value counterpart of setHeaderName, with the same wrapping of SettingsException and the same
   * unwrapped index and cast failures.
   */
  public void setHeaderValue(int index, String value) {
    try {
      ((CookieEntry) session.getHeaders().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCharset() {
    return session.getCharset();
  }


  public void setCharset(String value) {
    try {
      session.setCharset(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * This class offers only a read for the follow-redirects value; the allow-redirect value set by
   * setAllowRedirect is a different session field.
   */
  public boolean isFollowRedirects() {
    return session.isFollowRedirects();
  }


  public String getReferer() {
    return session.getReferer();
  }


  public void setReferer(String value) {
    try {
      session.setReferer(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Session-level cookie domain and path, distinct from the per-entry domain read by
   * getCookieDomainAt.
   */
  public String getCookieDomain() {
    return session.getCookieDomain();
  }


  public void setCookieDomain(String value) {
    try {
      session.setCookieDomain(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCookiePath() {
    return session.getCookiePath();
  }


  public void setCookiePath(String value) {
    try {
      session.setCookiePath(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Counts the session's custom header list, whose elements the accessors below cast to Header.
   * Nothing in this class appends to that list, so its entries come from the session.
   */
  public int getCustomHeaderCount() {
    return session.getCustomHeaders().size();
  }


  /**
   * The cast to Header means this index reaches only the custom header list, so index 0 here and
   * index 0 in getHeaderName are different entries.
   */
  public String getCustomHeaderName(int index) {
    return ((Header) session.getCustomHeaders().elementAt(index)).getName();
  }


  /**
   * Edits custom header entries in place. The SettingsException from Header.setName is the only
   * failure wrapped; index and cast errors pass through.
   */
  public void setCustomHeaderName(int index, String value) {
    try {
      ((Header) session.getCustomHeaders().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCustomHeaderValue(int index) {
    return ((Header) session.getCustomHeaders().elementAt(index)).getValue();
  }


  public void setCustomHeaderValue(int index, String value) {
    try {
      ((Header) session.getCustomHeaders().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getUrl() {
    return session.getUrl();
  }


  public void setUrl(String value) {
    try {
      session.setUrl(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Each addListener overload builds a ListenerEntry and hands it to session.addListener. These
   * entries are separate from the HttpListener field that receives events.
   */
  public void addListener() {
    try {
      session.addListener(new ListenerEntry());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Passes a name and a port to ListenerEntry. The other two overloads differ only in which
   * ListenerEntry constructor they call.
   */
  public void addListener(String name, int port) {
    try {
      session.addListener(new ListenerEntry(name, port));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addListener(String name, int port, String value, String value2) {
    try {
      session.addListener(new ListenerEntry(name, port, value, value2));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Certificate store values sit on the object from session.getCertStore(); its type, name,
   * location, path, SSL version and password are all read and written there.
   */
  public int getCertStoreTypeCode() {
    return session.getCertStore().getType();
  }


  /**
   * Uses the authentication names for codes 0 to 5, BASIC through NEGOTIATE. There is no OAUTH
   * entry, so a store type of 6 is rejected here even though getAuthType accepts 6.
   */
  public String getCertStoreType() {
    try {
      final int type = getCertStoreTypeCode();
      switch (type) {
        case 0:
          return "BASIC";
        case 1:
          return "DIGEST";
        case 2:
          return "PROPRIETARY";
        case 3:
          return "NONE";
        case 4:
          return "NTLM";
        case 5:
          return "NEGOTIATE";
        default:
          throw new SettingsException("The Enum value '" + type + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The raw setter that setCertStoreType ends in; codes reach getCertStore().setType unchanged.
   */
  public void setCertStoreTypeCode(int code) {
    try {
      session.getCertStore().setType(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Accepts the same six names case-insensitively, so 'digest' stores type 1. 'OAUTH' is refused
   * here with a wrapped SettingsException.
   */
  public void setCertStoreType(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("BASIC")) {
        setCertStoreTypeCode(0);
      } else if (value.equalsIgnoreCase("DIGEST")) {
        setCertStoreTypeCode(1);
      } else if (value.equalsIgnoreCase("PROPRIETARY")) {
        setCertStoreTypeCode(2);
      } else if (value.equalsIgnoreCase("NONE")) {
        setCertStoreTypeCode(3);
      } else if (value.equalsIgnoreCase("NTLM")) {
        setCertStoreTypeCode(4);
      } else if (value.equalsIgnoreCase("NEGOTIATE")) {
        setCertStoreTypeCode(5);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCertStoreName() {
    return session.getCertStore().getName();
  }


  public void setCertStoreName(String value) {
    try {
      session.getCertStore().setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Location is an int code that this class never maps to a name; it passes to and from the
   * certificate store unchanged.
   */
  public int getCertStoreLocation() {
    return session.getCertStore().getLocation();
  }


  public void setCertStoreLocation(int location) {
    try {
      session.getCertStore().setLocation(location);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCertStorePath() {
    return session.getCertStore().getPath();
  }


  public void setCertStorePath(String value) {
    try {
      session.getCertStore().setPath(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The SSL version code is kept on the certificate store, not on the session.
   */
  public int getSslVersionCode() {
    return session.getCertStore().getSslVersion();
  }


  /**
   * Codes are 0 AUTOMATIC, 1 ALWAYS, 2 NEVER and 3 TUNNEL; anything else becomes a wrapped
   * SettingsException.
   */
  public String getSslVersion() {
    try {
      final int code = getSslVersionCode();
      switch (code) {
        case 0:
          return "AUTOMATIC";
        case 1:
          return "ALWAYS";
        case 2:
          return "NEVER";
        case 3:
          return "TUNNEL";
        default:
          throw new SettingsException("The Enum value '" + code + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setSslVersionCode(int code) {
    try {
      session.getCertStore().setSslVersion(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Example: 'tunnel' stores 3 on the certificate store, with names matched regardless of case.
   */
  public void setSslVersion(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("AUTOMATIC")) {
        setSslVersionCode(0);
      } else if (value.equalsIgnoreCase("ALWAYS")) {
        setSslVersionCode(1);
      } else if (value.equalsIgnoreCase("NEVER")) {
        setSslVersionCode(2);
      } else if (value.equalsIgnoreCase("TUNNEL")) {
        setSslVersionCode(3);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCertPassword() {
    return session.getCertStore().getPassword();
  }


  /**
   * The certificate store password is separate from the per-certificate passwords read by
   * getPrimaryPassword and the matching getters.
   */
  public void setCertPassword(String value) {
    try {
      session.getCertStore().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getRequestBody() {
    return session.getRequestBody();
  }


  public void setRequestBody(String value) {
    try {
      session.setRequestBody(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Each addCertificate overload constructs a Certificate2 from its arguments and passes it to
   * session.setCertificate. A SettingsException from either step is wrapped.
   */
  public void addCertificate() {
    try {
      session.setCertificate(new Certificate2());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addCertificate(String value) {
    try {
      session.setCertificate(new Certificate2(value));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The array is cloned first, so later changes the caller makes to data do not reach the stored
   * certificate. A null array is passed on as null instead of failing on clone().
   */
  public void addCertificate(byte[] data) {
    try {
      session.setCertificate(new Certificate2(data != null ? data.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The type and three Strings go to the matching Certificate2 constructor as given; no array is
   * involved, so nothing is copied.
   */
  public void addCertificate(int type, String value, String value2, String value3) {
    try {
      session.setCertificate(new Certificate2(type, value, value2, value3));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addCertificate(int type, String value, String value2, byte[] data) {
    try {
      session.setCertificate(new Certificate2(type, value, value2, data != null ? data.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Depending on the overload, the byte array is the second or the fourth argument; in each case
   * only that array is cloned, using the same null rule.
   */
  public void addCertificate(int type, byte[] data, String value, String value2) {
    try {
      session.setCertificate(new Certificate2(type, data != null ? data.clone() : null, value, value2));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Both arrays are cloned independently under the same null rule, so either may be null.
   */
  public void addCertificate(int type, byte[] data, String value, byte[] data2) {
    try {
      session.setCertificate(new Certificate2(type, data != null ? data.clone() : null, value, data2 != null ? data2.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Reads from the object returned by session.getPrimaryCertificate(). The Primary, Secondary and
   * Tertiary accessors follow one pattern and differ only in which session certificate they use.
   */
  public String getPrimaryText() {
    return session.getPrimaryCertificate().getText();
  }


  /**
   * The array comes back as the certificate returns it, without the clone that the setters apply
   * on the way in.
   */
  public byte[] getPrimaryBytes() {
    return session.getPrimaryCertificate().getBytes();
  }


  /**
   * Clones the caller's array before storing it; null is handed to setBytes as null.
   */
  public void setPrimaryBytes(byte[] data) {
    try {
      session.getPrimaryCertificate().setBytes(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The stored bytes are whatever ByteArrays.copyRange returns for data, offset and length, so
   * handling of ranges outside the array belongs to that helper.
   */
  public void setPrimaryBytesRange(byte[] data, int offset, int length) {
    try {
      session.getPrimaryCertificate().setBytes(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * String.getBytes() uses the platform default charset, so non-ASCII text can give different
   * bytes on different systems. A null value throws NullPointerException, which this catch does
   * not wrap.
   */
  public void setPrimaryBytesFromString(String value) {
    try {
      session.getPrimaryCertificate().setBytes(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimaryPassword() {
    return session.getPrimaryCertificate().getPassword();
  }


  public String getPrimaryFileName() {
    return session.getPrimaryCertificate().getFileName();
  }


  public void setPrimaryFileName(String value) {
    try {
      session.getPrimaryCertificate().setFileName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimarySubject() {
    return session.getPrimaryCertificate().getSubject();
  }


  public String getPrimaryIssuer() {
    return session.getPrimaryCertificate().getIssuer();
  }


  public String getPrimaryThumbprint() {
    return session.getPrimaryCertificate().getThumbprint();
  }


  public void setPrimaryThumbprint(String value) {
    try {
      session.getPrimaryCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimaryAlias() {
    return session.getPrimaryCertificate().getAlias();
  }


  public boolean isPrimaryFlag() {
    return session.getPrimaryCertificate().isFlag();
  }


  public String getPrimaryContainer() {
    return session.getPrimaryCertificate().getContainer();
  }


  public String getPrimaryStore() {
    return session.getPrimaryCertificate().getStore();
  }


  public String getPrimaryName() {
    return session.getPrimaryCertificate().getName();
  }


  public void setPrimaryName(String value) {
    try {
      session.getPrimaryCertificate().setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returns the format as a raw int from getFormatCode; no name mapping exists for it.
   */
  public int getPrimaryFormat() {
    return session.getPrimaryCertificate().getFormatCode();
  }


  public String getPrimaryDescription() {
    return session.getPrimaryCertificate().getDescription();
  }


  public String getPrimaryLocation() {
    return session.getPrimaryCertificate().getLocation();
  }


  public byte[] getPrimaryData() {
    return session.getPrimaryCertificate().getData();
  }


  public void setPrimaryData(byte[] data) {
    try {
      session.getPrimaryCertificate().setData(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Range form for data, matching setPrimaryBytesRange: the slice comes from ByteArrays.copyRange,
   * so no separate clone is taken.
   */
  public void setPrimaryDataRange(byte[] data, int offset, int length) {
    try {
      session.getPrimaryCertificate().setData(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setPrimaryDataFromString(String value) {
    try {
      session.getPrimaryCertificate().setData(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimarySerial() {
    return session.getPrimaryCertificate().getSerial();
  }


  public void setPrimarySerial(String value) {
    try {
      session.getPrimaryCertificate().setSerial(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getPrimaryType() {
    return session.getPrimaryCertificate().getType();
  }


  /**
   * Names the 18 certificate type codes, 0 to 17, from USER and MACHINE through the file and blob
   * variants to XMLBLOB. The secondary and tertiary slots repeat this table.
   */
  public String getPrimaryTypeName() {
    try {
      final int type = getPrimaryType();
      switch (type) {
        case 0:
          return "USER";
        case 1:
          return "MACHINE";
        case 2:
          return "PFXFILE";
        case 3:
          return "PFXBLOB";
        case 4:
          return "JKSFILE";
        case 5:
          return "JKSBLOB";
        case 6:
          return "PEMKEY_FILE";
        case 7:
          return "PEMKEY_BLOB";
        case 8:
          return "PUBLIC_KEY_FILE";
        case 9:
          return "PUBLIC_KEY_BLOB";
        case 10:
          return "SSHPUBLIC_KEY_BLOB";
        case 11:
          return "P7BFILE";
        case 12:
          return "P7BBLOB";
        case 13:
          return "SSHPUBLIC_KEY_FILE";
        case 14:
          return "PPKFILE";
        case 15:
          return "PPKBLOB";
        case 16:
          return "XMLFILE";
        case 17:
          return "XMLBLOB";
        default:
          throw new SettingsException("The Enum value '" + type + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The raw setter used by setPrimaryTypeName. It accepts any int, and a code outside 0 to 17 that
   * the certificate keeps would make getPrimaryTypeName throw.
   */
  public void setPrimaryType(int code) {
    try {
      session.getPrimaryCertificate().setType(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Case-insensitive reverse lookup: 'pfxblob' stores 3 and 'XMLFILE' stores 16. Each name matches
   * exactly one branch, so the order of the tests does not change the result.
   */
  public void setPrimaryTypeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setPrimaryType(0);
      } else if (value.equalsIgnoreCase("MACHINE")) {
        setPrimaryType(1);
      } else if (value.equalsIgnoreCase("PFXFILE")) {
        setPrimaryType(2);
      } else if (value.equalsIgnoreCase("PFXBLOB")) {
        setPrimaryType(3);
      } else if (value.equalsIgnoreCase("JKSFILE")) {
        setPrimaryType(4);
      } else if (value.equalsIgnoreCase("JKSBLOB")) {
        setPrimaryType(5);
      } else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setPrimaryType(6);
      } else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setPrimaryType(7);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setPrimaryType(8);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setPrimaryType(9);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setPrimaryType(10);
      } else if (value.equalsIgnoreCase("P7BFILE")) {
        setPrimaryType(11);
      } else if (value.equalsIgnoreCase("P7BBLOB")) {
        setPrimaryType(12);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setPrimaryType(13);
      } else if (value.equalsIgnoreCase("PPKFILE")) {
        setPrimaryType(14);
      } else if (value.equalsIgnoreCase("PPKBLOB")) {
        setPrimaryType(15);
      } else if (value.equalsIgnoreCase("XMLFILE")) {
        setPrimaryType(16);
      } else if (value.equalsIgnoreCase("XMLBLOB")) {
        setPrimaryType(17);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Reads through getPrivateKey, while setPrimaryKey writes through setKey; these are two
   * differently named members of the certificate.
   */
  public String getPrimaryKey() {
    return session.getPrimaryCertificate().getPrivateKey();
  }


  public void setPrimaryKey(String value) {
    try {
      session.getPrimaryCertificate().setKey(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimaryComment() {
    return session.getPrimaryCertificate().getComment();
  }


  public String getPrimaryEncoding() {
    return session.getPrimaryCertificate().getEncoding();
  }


  public String getPrimaryHash() {
    return session.getPrimaryCertificate().getHash();
  }


  public String getPrimaryAlgorithm() {
    return session.getPrimaryCertificate().getAlgorithm();
  }


  public void setPrimaryAlgorithm(String value) {
    try {
      session.getPrimaryCertificate().setAlgorithm(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getPrimarySize() {
    return session.getPrimaryCertificate().getSize();
  }


  public void setPrimarySize(int size) {
    try {
      session.getPrimaryCertificate().setSize(size);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getPrimaryUsage() {
    return session.getPrimaryCertificate().getUsage();
  }


  /**
   * The trusted-certificate overloads mirror addCertificate in their arguments and in cloning byte
   * arrays, but they pass the new Certificate2 to session.setTrustedCertificate.
   */
  public void addTrustedCertificate() {
    try {
      session.setTrustedCertificate(new Certificate2());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addTrustedCertificate(String value) {
    try {
      session.setTrustedCertificate(new Certificate2(value));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The copy is taken for the same reason as in addCertificate(byte[]), and null stays null.
   */
  public void addTrustedCertificate(byte[] data) {
    try {
      session.setTrustedCertificate(new Certificate2(data != null ? data.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addTrustedCertificate(int type, String value, String value2, String value3) {
    try {
      session.setTrustedCertificate(new Certificate2(type, value, value2, value3));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addTrustedCertificate(int type, String value, String value2, byte[] data) {
    try {
      session.setTrustedCertificate(new Certificate2(type, value, value2, data != null ? data.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addTrustedCertificate(int type, byte[] data, String value, String value2) {
    try {
      session.setTrustedCertificate(new Certificate2(type, data != null ? data.clone() : null, value, value2));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void addTrustedCertificate(int type, byte[] data, String value, byte[] data2) {
    try {
      session.setTrustedCertificate(new Certificate2(type, data != null ? data.clone() : null, value, data2 != null ? data2.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Secondary accessors repeat the primary ones against session.getSecondaryCertificate(). The
   * behaviour is the same, including cloning on set but not on get.
   */
  public String getSecondaryText() {
    return session.getSecondaryCertificate().getText();
  }


  public byte[] getSecondaryBytes() {
    return session.getSecondaryCertificate().getBytes();
  }


  public void setSecondaryBytes(byte[] data) {
    try {
      session.getSecondaryCertificate().setBytes(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setSecondaryBytesRange(byte[] data, int offset, int length) {
    try {
      session.getSecondaryCertificate().setBytes(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Same default-charset encoding, and the same unwrapped NullPointerException on null, as
   * setPrimaryBytesFromString.
   */
  public void setSecondaryBytesFromString(String value) {
    try {
      session.getSecondaryCertificate().setBytes(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondaryPassword() {
    return session.getSecondaryCertificate().getPassword();
  }


  public String getSecondaryFileName() {
    return session.getSecondaryCertificate().getFileName();
  }


  public void setSecondaryFileName(String value) {
    try {
      session.getSecondaryCertificate().setFileName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondarySubject() {
    return session.getSecondaryCertificate().getSubject();
  }


  public String getSecondaryIssuer() {
    return session.getSecondaryCertificate().getIssuer();
  }


  public String getSecondaryThumbprint() {
    return session.getSecondaryCertificate().getThumbprint();
  }


  public void setSecondaryThumbprint(String value) {
    try {
      session.getSecondaryCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondaryAlias() {
    return session.getSecondaryCertificate().getAlias();
  }


  public boolean isSecondaryFlag() {
    return session.getSecondaryCertificate().isFlag();
  }


  public String getSecondaryContainer() {
    return session.getSecondaryCertificate().getContainer();
  }


  public String getSecondaryStore() {
    return session.getSecondaryCertificate().getStore();
  }


  public String getSecondaryName() {
    return session.getSecondaryCertificate().getName();
  }


  public void setSecondaryName(String value) {
    try {
      session.getSecondaryCertificate().setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSecondaryFormat() {
    return session.getSecondaryCertificate().getFormatCode();
  }


  public String getSecondaryDescription() {
    return session.getSecondaryCertificate().getDescription();
  }


  public String getSecondaryLocation() {
    return session.getSecondaryCertificate().getLocation();
  }


  public byte[] getSecondaryData() {
    return session.getSecondaryCertificate().getData();
  }


  public void setSecondaryData(byte[] data) {
    try {
      session.getSecondaryCertificate().setData(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setSecondaryDataRange(byte[] data, int offset, int length) {
    try {
      session.getSecondaryCertificate().setData(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setSecondaryDataFromString(String value) {
    try {
      session.getSecondaryCertificate().setData(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondarySerial() {
    return session.getSecondaryCertificate().getSerial();
  }


  public void setSecondarySerial(String value) {
    try {
      session.getSecondaryCertificate().setSerial(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSecondaryType() {
    return session.getSecondaryCertificate().getType();
  }


  /**
   * Same 0 to 17 name table as getPrimaryTypeName, applied to the secondary certificate's type.
   */
  public String getSecondaryTypeName() {
    try {
      final int type = getSecondaryType();
      switch (type) {
        case 0:
          return "USER";
        case 1:
          return "MACHINE";
        case 2:
          return "PFXFILE";
        case 3:
          return "PFXBLOB";
        case 4:
          return "JKSFILE";
        case 5:
          return "JKSBLOB";
        case 6:
          return "PEMKEY_FILE";
        case 7:
          return "PEMKEY_BLOB";
        case 8:
          return "PUBLIC_KEY_FILE";
        case 9:
          return "PUBLIC_KEY_BLOB";
        case 10:
          return "SSHPUBLIC_KEY_BLOB";
        case 11:
          return "P7BFILE";
        case 12:
          return "P7BBLOB";
        case 13:
          return "SSHPUBLIC_KEY_FILE";
        case 14:
          return "PPKFILE";
        case 15:
          return "PPKBLOB";
        case 16:
          return "XMLFILE";
        case 17:
          return "XMLBLOB";
        default:
          throw new SettingsException("The Enum value '" + type + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setSecondaryType(int code) {
    try {
      session.getSecondaryCertificate().setType(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Example: 'JKSFILE', in any case, stores 4 on the secondary certificate; null and unknown names
   * end as a wrapped SettingsException.
   */
  public void setSecondaryTypeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setSecondaryType(0);
      } else if (value.equalsIgnoreCase("MACHINE")) {
        setSecondaryType(1);
      } else if (value.equalsIgnoreCase("PFXFILE")) {
        setSecondaryType(2);
      } else if (value.equalsIgnoreCase("PFXBLOB")) {
        setSecondaryType(3);
      } else if (value.equalsIgnoreCase("JKSFILE")) {
        setSecondaryType(4);
      } else if (value.equalsIgnoreCase("JKSBLOB")) {
        setSecondaryType(5);
      } else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setSecondaryType(6);
      } else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setSecondaryType(7);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setSecondaryType(8);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setSecondaryType(9);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setSecondaryType(10);
      } else if (value.equalsIgnoreCase("P7BFILE")) {
        setSecondaryType(11);
      } else if (value.equalsIgnoreCase("P7BBLOB")) {
        setSecondaryType(12);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setSecondaryType(13);
      } else if (value.equalsIgnoreCase("PPKFILE")) {
        setSecondaryType(14);
      } else if (value.equalsIgnoreCase("PPKBLOB")) {
        setSecondaryType(15);
      } else if (value.equalsIgnoreCase("XMLFILE")) {
        setSecondaryType(16);
      } else if (value.equalsIgnoreCase("XMLBLOB")) {
        setSecondaryType(17);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondaryKey() {
    return session.getSecondaryCertificate().getPrivateKey();
  }


  public void setSecondaryKey(String value) {
    try {
      session.getSecondaryCertificate().setKey(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondaryComment() {
    return session.getSecondaryCertificate().getComment();
  }


  public String getSecondaryEncoding() {
    return session.getSecondaryCertificate().getEncoding();
  }


  public String getSecondaryHash() {
    return session.getSecondaryCertificate().getHash();
  }


  public String getSecondaryAlgorithm() {
    return session.getSecondaryCertificate().getAlgorithm();
  }


  public void setSecondaryAlgorithm(String value) {
    try {
      session.getSecondaryCertificate().setAlgorithm(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSecondarySize() {
    return session.getSecondaryCertificate().getSize();
  }


  public void setSecondarySize(int size) {
    try {
      session.getSecondaryCertificate().setSize(size);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSecondaryUsage() {
    return session.getSecondaryCertificate().getUsage();
  }


  /**
   * Tertiary accessors read and write session.getTertiaryCertificate(). No method here constructs
   * a new Certificate2 for this slot, so every change goes to whatever object the session returns.
   */
  public String getTertiaryText() {
    return session.getTertiaryCertificate().getText();
  }


  public byte[] getTertiaryBytes() {
    return session.getTertiaryCertificate().getBytes();
  }


  public void setTertiaryBytes(byte[] data) {
    try {
      session.getTertiaryCertificate().setBytes(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setTertiaryBytesRange(byte[] data, int offset, int length) {
    try {
      session.getTertiaryCertificate().setBytes(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setTertiaryBytesFromString(String value) {
    try {
      session.getTertiaryCertificate().setBytes(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiaryPassword() {
    return session.getTertiaryCertificate().getPassword();
  }


  public String getTertiaryFileName() {
    return session.getTertiaryCertificate().getFileName();
  }


  public void setTertiaryFileName(String value) {
    try {
      session.getTertiaryCertificate().setFileName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiarySubject() {
    return session.getTertiaryCertificate().getSubject();
  }


  public String getTertiaryIssuer() {
    return session.getTertiaryCertificate().getIssuer();
  }


  public String getTertiaryThumbprint() {
    return session.getTertiaryCertificate().getThumbprint();
  }


  public void setTertiaryThumbprint(String value) {
    try {
      session.getTertiaryCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiaryAlias() {
    return session.getTertiaryCertificate().getAlias();
  }


  public boolean isTertiaryFlag() {
    return session.getTertiaryCertificate().isFlag();
  }


  public String getTertiaryContainer() {
    return session.getTertiaryCertificate().getContainer();
  }


  public String getTertiaryStore() {
    return session.getTertiaryCertificate().getStore();
  }


  public String getTertiaryName() {
    return session.getTertiaryCertificate().getName();
  }


  public void setTertiaryName(String value) {
    try {
      session.getTertiaryCertificate().setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getTertiaryFormat() {
    return session.getTertiaryCertificate().getFormatCode();
  }


  public String getTertiaryDescription() {
    return session.getTertiaryCertificate().getDescription();
  }


  public String getTertiaryLocation() {
    return session.getTertiaryCertificate().getLocation();
  }


  public byte[] getTertiaryData() {
    return session.getTertiaryCertificate().getData();
  }


  public void setTertiaryData(byte[] data) {
    try {
      session.getTertiaryCertificate().setData(data != null ? data.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setTertiaryDataRange(byte[] data, int offset, int length) {
    try {
      session.getTertiaryCertificate().setData(ByteArrays.copyRange(data, offset, length));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Encodes with the platform default charset before storing; null fails with an unwrapped
   * NullPointerException.
   */
  public void setTertiaryDataFromString(String value) {
    try {
      session.getTertiaryCertificate().setData(value.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiarySerial() {
    return session.getTertiaryCertificate().getSerial();
  }


  public void setTertiarySerial(String value) {
    try {
      session.getTertiaryCertificate().setSerial(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getTertiaryType() {
    return session.getTertiaryCertificate().getType();
  }


  /**
   * Third copy of the type-name table. Any change to the codes has to be made in all three getters
   * and all three setters to keep names and codes in step.
   */
  public String getTertiaryTypeName() {
    try {
      final int type = getTertiaryType();
      switch (type) {
        case 0:
          return "USER";
        case 1:
          return "MACHINE";
        case 2:
          return "PFXFILE";
        case 3:
          return "PFXBLOB";
        case 4:
          return "JKSFILE";
        case 5:
          return "JKSBLOB";
        case 6:
          return "PEMKEY_FILE";
        case 7:
          return "PEMKEY_BLOB";
        case 8:
          return "PUBLIC_KEY_FILE";
        case 9:
          return "PUBLIC_KEY_BLOB";
        case 10:
          return "SSHPUBLIC_KEY_BLOB";
        case 11:
          return "P7BFILE";
        case 12:
          return "P7BBLOB";
        case 13:
          return "SSHPUBLIC_KEY_FILE";
        case 14:
          return "PPKFILE";
        case 15:
          return "PPKBLOB";
        case 16:
          return "XMLFILE";
        case 17:
          return "XMLBLOB";
        default:
          throw new SettingsException("The Enum value '" + type + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setTertiaryType(int code) {
    try {
      session.getTertiaryCertificate().setType(code);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Case-insensitive lookup into the same 18 names; 'ppkfile' stores 14 on the tertiary
   * certificate.
   */
  public void setTertiaryTypeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setTertiaryType(0);
      } else if (value.equalsIgnoreCase("MACHINE")) {
        setTertiaryType(1);
      } else if (value.equalsIgnoreCase("PFXFILE")) {
        setTertiaryType(2);
      } else if (value.equalsIgnoreCase("PFXBLOB")) {
        setTertiaryType(3);
      } else if (value.equalsIgnoreCase("JKSFILE")) {
        setTertiaryType(4);
      } else if (value.equalsIgnoreCase("JKSBLOB")) {
        setTertiaryType(5);
      } else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setTertiaryType(6);
      } else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setTertiaryType(7);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setTertiaryType(8);
      } else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setTertiaryType(9);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setTertiaryType(10);
      } else if (value.equalsIgnoreCase("P7BFILE")) {
        setTertiaryType(11);
      } else if (value.equalsIgnoreCase("P7BBLOB")) {
        setTertiaryType(12);
      } else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setTertiaryType(13);
      } else if (value.equalsIgnoreCase("PPKFILE")) {
        setTertiaryType(14);
      } else if (value.equalsIgnoreCase("PPKBLOB")) {
        setTertiaryType(15);
      } else if (value.equalsIgnoreCase("XMLFILE")) {
        setTertiaryType(16);
      } else if (value.equalsIgnoreCase("XMLBLOB")) {
        setTertiaryType(17);
      } else {
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiaryKey() {
    return session.getTertiaryCertificate().getPrivateKey();
  }


  public void setTertiaryKey(String value) {
    try {
      session.getTertiaryCertificate().setKey(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiaryComment() {
    return session.getTertiaryCertificate().getComment();
  }


  public String getTertiaryEncoding() {
    return session.getTertiaryCertificate().getEncoding();
  }


  public String getTertiaryHash() {
    return session.getTertiaryCertificate().getHash();
  }


  public String getTertiaryAlgorithm() {
    return session.getTertiaryCertificate().getAlgorithm();
  }


  public void setTertiaryAlgorithm(String value) {
    try {
      session.getTertiaryCertificate().setAlgorithm(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getTertiarySize() {
    return session.getTertiaryCertificate().getSize();
  }


  public void setTertiarySize(int size) {
    try {
      session.getTertiaryCertificate().setSize(size);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getTertiaryUsage() {
    return session.getTertiaryCertificate().getUsage();
  }


  /**
   * Returns the session's value as a String, although setRequestTimeout takes an int, so callers
   * comparing values have to parse it. The constructor's default is 60.
   */
  public String getRequestTimeout() {
    return session.getRequestTimeout();
  }


  public int getBufferSize() {
    return session.getBufferSize();
  }


  public void setRequestTimeout(int timeout) {
    try {
      session.setRequestTimeout(timeout);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returns the session's array without a copy in this method; getResponseText gives the session's
   * String form.
   */
  public byte[] getResponseBody() {
    return session.getResponseBody();
  }


  public long getContentLength() {
    return session.getContentLength();
  }


  /**
   * Takes a long, so lengths beyond the int range can be stored; the constructor sets 0.
   */
  public void setContentLength(long length) {
    try {
      session.setContentLength(length);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getResponseText() {
    return session.getResponseText();
  }


  public String getResponseHeaders() {
    return session.getResponseHeaders();
  }


  public void setResponseHeaders(String value) {
    try {
      session.setResponseHeaders(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getLastError() {
    return session.getLastError();
  }


  /**
   * Last error and response headers can be set as well as read here, and the constructor clears
   * both to empty strings.
   */
  public void setLastError(String value) {
    try {
      session.setLastError(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * setHeader, putHeader and getHeader work by name through the session, unlike the index-based
   * header accessors above.
   */
  public void setHeader(String name, String value) {
    try {
      session.setHeader(name, value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void putHeader(String name, String value) {
    try {
      session.putHeader(name, value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Unlike the other plain getters, session.getHeader can throw SettingsException, so the read is
   * wrapped too.
   */
  public String getHeader(String name) {
    try {
      return session.getHeader(name);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Delegates to session.reset; the initializing flag that the constructor sets around its
   * defaults is not set around this call.
   */
  public void reset() {
    try {
      session.reset();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * connect, send and disconnect each call the session once and wrap its SettingsException.
   */
  public void connect() {
    try {
      session.connect();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void disconnect() {
    try {
      session.disconnect();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void send() {
    try {
      session.send();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void setPostData(String value) {
    try {
      session.setPostData(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Checks session for null before calling close, and wraps only a SettingsException thrown from
   * close.
   */
  public void close() {
    try {
      if (session != null) {
        session.close();
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The on* methods implement HttpSessionSink. Each one forwards its arguments unchanged to
   * listener, or does nothing when listener is null.
   */
  public void onStatus(int code, String text) {
    if (listener != null) {
      listener.onStatus(code, text);
    }
  }


  public void onConnect(String host, int port, String value) {
    if (listener != null) {
      listener.onConnect(host, port, value);
    }
  }


  /**
   * Error code and text reach the listener exactly as the session gives them; with no listener
   * set, errors reported this way are lost.
   */
  public void onError(int code, String text) {
    if (listener != null) {
      listener.onError(code, text);
    }
  }


  public void onProgress(int code) {
    if (listener != null) {
      listener.onProgress(code);
    }
  }


  public void onHeader(int code, String text) {
    if (listener != null) {
      listener.onHeader(code, text);
    }
  }


  public void onCookie(String name, String value) {
    if (listener != null) {
      listener.onCookie(name, value);
    }
  }


  /**
   * The flags array is passed by reference, so a listener that writes into it changes the same
   * array the session handed in.
   */
  public void onAuth(String name, boolean[] flags) {
    if (listener != null) {
      listener.onAuth(name, flags);
    }
  }


  /**
   * The six arguments are passed in the order they arrive; reordering them here would silently
   * swap the values the listener sees.
   */
  public void onRedirect(String value, String value2, String value3, String value4, String value5, boolean enabled) {
    if (listener != null) {
      listener.onRedirect(value, value2,
          value3, value4,
          value5, enabled);
    }
  }


  /**
   * data and flags are forwarded as the same array objects, with no copy, so the listener sees,
   * and can change, exactly what the session passed.
   */
  public void onData(byte[] data, String value, String value2, String value3, boolean[] flags) {
    if (listener != null) {
      listener.onData(data, value,
          value2, value3, flags);
    }
  }


  public void onMessage(String value) {
    if (listener != null) {
      listener.onMessage(value);
    }
  }


  public void onCode(int code) {
    if (listener != null) {
      listener.onCode(code);
    }
  }


  public void onSend(String value, int code, String value2) {
    if (listener != null) {
      listener.onSend(value, code, value2);
    }
  }


  /**
   * offset is a long and length an int; both go through unchanged, together with the data array.
   */
  public void onBlock(int type, long offset, int length, byte[] data) {
    if (listener != null) {
      listener.onBlock(type, offset, length, data);
    }
  }
}
