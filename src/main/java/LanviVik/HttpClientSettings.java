/*
 * Wraps one HttpEngine, held in core, and exposes its settings as flat get and set pairs. The
 * settings cover request headers, form parts, cookies and parameters addressed by list index,
 * proxy and proxy-auth values, three certificate slots (client, signing and CA), and response
 * data. Setters forward to the engine and rethrow its SettingsException wrapped in
 * SettingsRuntimeException, while getters return the engine's values with no copy or check added
 * here. Integer codes have paired *Name methods that translate through fixed upper-case name
 * tables and match input without regard to case. The constructor creates the engine with this
 * instance and applies defaults, and the public fire* methods pass events on to an optional
 * listener that can be swapped at any time.
 */
package LanviVik;

import java.io.InputStream;

/**
 * Facade over HttpEngine. Each getter and setter delegates to core. A SettingsException from the engine
 * is rethrown as SettingsRuntimeException. These methods declare no throws clause, so that
 * exception is unchecked and callers need no try block.
 */
public class HttpClientSettings implements HttpEventSink {
  // Auth schemes
  public static final int AUTH_BASIC = 0; // Basic authentication
  /**
   * The AUTH_* values are the codes used by the name tables in getAuthTypeName and
   * setAuthTypeName, so AUTH_NTLM (4) reads back as "NTLM". Renumbering a constant without
   * changing both tables breaks that round trip.
   */
  public static final int AUTH_DIGEST = 1; // Digest authentication
  public static final int AUTH_PROPRIETARY = 2; // Proprietary authentication
  public static final int AUTH_NONE = 3; // No authentication
  public static final int AUTH_NTLM = 4; // NTLM authentication
  public static final int AUTH_NEGOTIATE = 5; // Negotiate authentication
  public static final int AUTH_OAUTH = 6; // OAuth authentication

  // Redirect policy options
  public static final int REDIRECT_NEVER = 0; // Do not redirect
  /**
   * The REDIRECT_* codes match getRedirectPolicyName: 0 is "NEVER", 1 is "ALWAYS" and 2 is
   * "SAME_SCHEME". The constructor starts the policy at REDIRECT_NEVER.
   */
  public static final int REDIRECT_ALWAYS = 1; // Always redirect
  public static final int REDIRECT_SAME_SCHEME = 2; // Redirect only to the same scheme

  /**
   * The engine that every accessor forwards to. It is assigned only in the constructor and never
   * replaced, so all settings, lists and response data live in it; besides it, this class keeps
   * only the listener.
   */
  private HttpEngine core = null;
  /**
   * Receiver of the fire* events. Null is allowed and turns every fire* method into a no-op. The
   * field is read on each call, so a setListener call applies to the next event.
   */
  private HttpSettingsListener listener = null;

  /**
   * Delegates with a null listener, so events are dropped until setListener supplies one.
   */
  public HttpClientSettings() {
    this(null);
  }

  /**
   * Builds the engine first, then applies the defaults through it, so the getters report defined
   * values from the start instead of whatever the engine starts with.
   */
  public HttpClientSettings(HttpSettingsListener aListener) {
    this.listener = aListener;
    try {
      // The same instance is passed as both engine arguments. Because the class implements
      // HttpEventSink, this one object also carries the fire* methods at the end, which relay to
      // the listener.
      this.core = new HttpEngine(this, this);
      // Default values are applied while the engine is flagged as initializing
      core.initializing = true;
      // The defaults are: not connected, empty username and password, Basic auth, no redirects,
      // and an empty URL, charset, local address and raw request. The buffer size starts at 60 and
      // the content length at 0.
      core.setConnected(false);
      core.setUsername("");
      core.setPassword("");
      core.setAuthType(AUTH_BASIC);
      core.setRedirectPolicy(REDIRECT_NEVER);
      core.setUrl("");
      core.setCharset("");
      core.setBufferSize(60);
      core.setContentLength(0L);
      core.setLocalAddress("");
      core.setRawRequest("");
    } catch (SettingsException e) {
    }
    // The flag is cleared outside the try, so it ends up false whether every default setter ran or
    // one threw SettingsException partway through. In the second case the remaining defaults after the
    // failing setter are not applied.
    core.initializing = false;
  }

  /**
   * Replaces the listener, or clears it with null. Nothing is queued, so events fired while the
   * listener is null are lost rather than delivered later.
   */
  public void setListener(HttpSettingsListener aListener) {
    this.listener = aListener;
  }

  /**
   * Getters like this one have no try block; they pass on whatever the engine returns, and any
   * exception other than a checked one propagates unchanged.
   */
  public String getUsername() {
    return core.getUsername();
  }
  /**
   * Every plain setter has this shape: it forwards the value, and if the engine rejects it with
   * SettingsException, it rethrows a SettingsRuntimeException built from the original. Validation,
   * if any, happens only in the engine.
   */
  public void setUsername(String value) {
    try {
      core.setUsername(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns the stored password as the engine holds it; this class neither masks nor copies it.
   */
  public String getPassword() {
    return core.getPassword();
  }
  public void setPassword(String value) {
    try {
      core.setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns the raw code. getAuthTypeName is the way to check it against the known AUTH_* range,
   * because this getter does no check.
   */
  public int getAuthType() {
    return core.getAuthType();
  }
  /**
   * Maps a code to the name at the same position as the AUTH_* constants, for example 4 to "NTLM".
   * Any other code, such as 7 or -1, raises SettingsException, which is rethrown wrapped in
   * SettingsRuntimeException.
   */
  public String getAuthTypeName() {
    try {
      int value = getAuthType();
      switch(value) {
        case 0: return "BASIC";
        case 1: return "DIGEST";
        case 2: return "PROPRIETARY";
        case 3: return "NONE";
        case 4: return "NTLM";
        case 5: return "NEGOTIATE";
        case 6: return "OAUTH";
      }
      // Reached only when no case matched, for example a code of 9. It is thrown inside the try,
      // so the catch below wraps it exactly like an engine error.
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Takes an AUTH_* code. This method adds no range check, so an out-of-range value is caught, if
   * at all, by the engine; it is then reported wrapped.
   */
  public void setAuthType(int value) {
    try {
      core.setAuthType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Matching ignores case, so "ntlm" and "NTLM" both select code 4. A null or unknown name raises
   * SettingsException, rethrown wrapped. Keep this table in step with getAuthTypeName so that any name
   * read back can be set again.
   */
  public void setAuthTypeName(String value) {
    try {
      // Checking for null first turns a missing name into the same wrapped SettingsException as an
      // unknown one, instead of a NullPointerException from equalsIgnoreCase.
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      // For example, "Digest" fails this test, matches the next one and calls setAuthType(1),
      // which takes the same path to the engine as a direct call with that code.
      if (value.equalsIgnoreCase("BASIC")) {
        setAuthType(0);
      }
      else if (value.equalsIgnoreCase("DIGEST")) {
        setAuthType(1);
      }
      else if (value.equalsIgnoreCase("PROPRIETARY")) {
        setAuthType(2);
      }
      else if (value.equalsIgnoreCase("NONE")) {
        setAuthType(3);
      }
      else if (value.equalsIgnoreCase("NTLM")) {
        setAuthType(4);
      }
      else if (value.equalsIgnoreCase("NEGOTIATE")) {
        setAuthType(5);
      }
      else if (value.equalsIgnoreCase("OAUTH")) {
        setAuthType(6);
      }
      else {
          // The message quotes the rejected name exactly as given, before any case folding, which
          // helps tell a typo from a missing table entry.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Boolean settings have no name table; the value goes to and comes from the engine unchanged.
   */
  public boolean isPreemptive() {
    return core.isPreemptive();
  }
  /**
   * Like the other setters, it leaves any rule about which auth types allow the preemptive flag to
   * the engine; this method checks nothing.
   */
  public void setPreemptive(boolean value) {
    try {
      core.setPreemptive(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Domain is stored as a separate string; this class does not join it with the username.
   */
  public String getDomain() {
    return core.getDomain();
  }
  public void setDomain(String value) {
    try {
      core.setDomain(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Header methods address the engine's list by position. Removing index i moves every later
   * header down one place, so indexes saved earlier go stale. For example, with three headers,
   * removeRequestHeader(0) makes the old index 2 become index 1 and the count becomes 2.
   */
  public void removeRequestHeader(int index) {
    core.getRequestHeaders().removeElementAt(index);
  }
  /**
   * Empties the whole header list in one step, which leaves getRequestHeaderCount at 0 and every
   * saved index out of range.
   */
  public void clearRequestHeaders() {
    core.getRequestHeaders().clear();
  }
  /**
   * Appends an entry made by HeaderEntry's no-argument constructor. Its name and value are then
   * set through setRequestHeaderName and setRequestHeaderValue, using index
   * getRequestHeaderCount() - 1.
   */
  public void addRequestHeader() {
    core.getRequestHeaders().add(new HeaderEntry());
  }
  /**
   * Appends at the end, so the new header's index equals the count before the call. Names are not
   * compared with existing entries here, so adding the same name twice gives two separate entries.
   */
  public void addRequestHeaderPair(String name, String value) {
    core.getRequestHeaders().add(new HeaderEntry(name, value));
  }
  /**
   * Valid indexes for the indexed header methods run from 0 to this value minus one; an empty list
   * has none.
   */
  public int getRequestHeaderCount() {
    return core.getRequestHeaders().size();
  }


  public String getRequestHeaderName(int index) {
    // The cast relies on the list holding only HeaderEntry entries, which are the only kind the
    // add methods here insert.
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).getName();
  }
  public String getRequestHeaderValue(int index) {
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).getValue();
  }

  /**
   * Source, comment, enabled flag and charset have getters only in this class; name and value are
   * the only header fields it can change.
   */
  public String getRequestHeaderSource(int index) {
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).getSource();
  }
  /**
   * Only SettingsException is caught, so an index out of range is not turned into
   * SettingsRuntimeException.
   */
  public void setRequestHeaderName(int index, String value) {
    try {
      ((HeaderEntry) core.getRequestHeaders().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRequestHeaderComment(int index) {
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).getComment();
  }

  /**
   * Reports the flag stored on the entry; this class has no way to turn it on or off.
   */
  public boolean isRequestHeaderEnabled(int index) {
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).isEnabled();
  }

  public String getRequestHeaderCharset(int index) {
    return ((HeaderEntry) core.getRequestHeaders().elementAt(index)).getCharset();
  }
  /**
   * Same index rule as setRequestHeaderName. Only a SettingsException from the entry is wrapped; a
   * failure from the list lookup reaches the caller as thrown.
   */
  public void setRequestHeaderValue(int index, String value) {
    try {
      ((HeaderEntry) core.getRequestHeaders().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Form parts follow the same positional rules as headers. Removing an entry shifts later ones
   * down, and clearFormParts leaves the count at 0.
   */
  public void removeFormPart(int index) {
    core.getFormParts().removeElementAt(index);
  }
  public void clearFormParts() {
    core.getFormParts().clear();
  }
  /**
   * Appends an empty FormPart. Its fields are then set by index, using getFormPartCount() - 1 for
   * the part just added.
   */
  public void addFormPart() {
    core.getFormParts().add(new FormPart());
  }
  /**
   * Appends a name and value part with no engine involvement and no wrapping. Compare
   * addFormField2, which goes through the engine.
   */
  public void addFormField(String name, String value) {
    core.getFormParts().add(new FormPart(name, value));
  }
  /**
   * Hands the stream object itself to FormPart. This method reads nothing from it and does not
   * close it, so the stream has to stay usable for as long as the part may need it.
   */
  public void addFormStreamPart(String fileName, InputStream stream) {
    core.getFormParts().add(new FormPart(fileName, stream));
  }
  /**
   * The array is cloned before it is stored, so later writes by the caller to buffer do not reach
   * the queued part. A null buffer is stored as null.
   */
  public void addFormBytesPart(String fileName, byte[] buffer) {
    core.getFormParts().add(new FormPart(fileName, buffer != null ? buffer.clone() : null));
  }
  public int getFormPartCount() {
    return core.getFormParts().size();
  }


  /**
   * Reads the name from the entry at index; the cast assumes FormPart, the only type the add
   * methods here insert.
   */
  public String getFormPartName(int index) {
    return ((FormPart) core.getFormParts().elementAt(index)).getName();
  }
  public void setFormPartName(int index, String value) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getFormPartValue(int index) {
    return ((FormPart) core.getFormParts().elementAt(index)).getValue();
  }
  public void setFormPartValue(int index, String value) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Clones the caller's array for the same reason as addFormBytesPart, and replaces whatever bytes
   * the part held before.
   */
  public void setFormPartBytes(int index, byte[] buffer) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setBytes(buffer != null ? buffer.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * offset and count go to ByteArrays.copyRange unchecked. No bounds check is made in this
   * method.
   */
  public void setFormPartBytesRange(int index, byte[] buffer, int offset, int count) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setBytes(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * text.getBytes() encodes with the platform default charset, not the charset setting of this
   * class. A null text throws NullPointerException here, outside the wrapping.
   */
  public void setFormPartText(int index, String text) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setBytes(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns the stored stream object itself, which may be the one passed to addFormStreamPart.
   */
  public InputStream getFormPartStream(int index) {
    return ((FormPart) core.getFormParts().elementAt(index)).getStream();
  }
  /**
   * A stream cannot be cloned, so unlike the byte setters, this stores the caller's object as
   * given.
   */
  public void setFormPartStream(int index, InputStream val) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setStream(val);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getFormPartFileName(int index) {
    return ((FormPart) core.getFormParts().elementAt(index)).getFileName();
  }
  /**
   * Sets only the file name; the part's bytes or stream are left as they were.
   */
  public void setFormPartFileName(int index, String value) {
    try {
      ((FormPart) core.getFormParts().elementAt(index)).setFileName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Sends the request: the form parts as multipart/form-data, else the request body.
   */
  public void sendRequest() {
    try {
      core.sendRequest();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Proxy type codes have no constants in this class. The name table below fixes them as 0 NONE, 1
   * TUNNEL, 2 SOCKS4 and 3 SOCKS5.
   */
  public int getProxyType() {
    return core.getProxySettings().getType();
  }
  public String getProxyTypeName() {
    try {
      int value = getProxyType();
      switch(value) {
        case 0: return "NONE";
        case 1: return "TUNNEL";
        case 2: return "SOCKS4";
        case 3: return "SOCKS5";
      }
      // Any code outside 0..3, for example 4, ends here and is reported wrapped.
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * This class does not check the code against the 0..3 name table; only the engine's proxy
   * settings object can reject it.
   */
  public void setProxyType(int value) {
    try {
      core.getProxySettings().setType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setProxyTypeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      // For example, "socks5" fails three tests, matches this chain's fourth and stores code 3.
      // getProxyTypeName then returns "SOCKS5" in upper case, not the spelling that was set.
      if (value.equalsIgnoreCase("NONE")) {
        setProxyType(0);
      }
      else if (value.equalsIgnoreCase("TUNNEL")) {
        setProxyType(1);
      }
      else if (value.equalsIgnoreCase("SOCKS4")) {
        setProxyType(2);
      }
      else if (value.equalsIgnoreCase("SOCKS5")) {
        setProxyType(3);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Host, user, port and password go to the proxy settings object that the engine returns on each
   * call, not to fields of this class.
   */
  public String getProxyHost() {
    return core.getProxySettings().getHost();
  }
  public void setProxyHost(String value) {
    try {
      core.getProxySettings().setHost(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getProxyUser() {
    return core.getProxySettings().getUser();
  }
  public void setProxyUser(String value) {
    try {
      core.getProxySettings().setUser(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getProxyPort() {
    return core.getProxySettings().getPort();
  }
  /**
   * The port is forwarded as given; this class makes no range check.
   */
  public void setProxyPort(int value) {
    try {
      core.getProxySettings().setPort(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getProxyPassword() {
    return core.getProxySettings().getPassword();
  }
  public void setProxyPassword(String value) {
    try {
      core.getProxySettings().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Starts as REDIRECT_NEVER from the constructor unless the engine rejected an earlier default.
   */
  public int getRedirectPolicy() {
    return core.getRedirectPolicy();
  }
  public String getRedirectPolicyName() {
    try {
      int value = getRedirectPolicy();
      switch(value) {
        case 0: return "NEVER";
        case 1: return "ALWAYS";
        case 2: return "SAME_SCHEME";
      }
      // A stored code outside 0..2, for example 3, has no name and raises the wrapped exception.
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setRedirectPolicy(int value) {
    try {
      core.setRedirectPolicy(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setRedirectPolicyName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      // Matching is exact apart from case: "same_scheme" selects 2, but "SAME-SCHEME" or
      // "sameScheme" falls to the else branch and throws.
      if (value.equalsIgnoreCase("NEVER")) {
        setRedirectPolicy(0);
      }
      else if (value.equalsIgnoreCase("ALWAYS")) {
        setRedirectPolicy(1);
      }
      else if (value.equalsIgnoreCase("SAME_SCHEME")) {
        setRedirectPolicy(2);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Cookies are a positional list like headers: removal shifts later entries down, and
   * addCookiePair neither merges nor replaces an entry with the same name.
   */
  public void removeCookie(int index) {
    core.getCookies().removeElementAt(index);
  }
  public void clearCookies() {
    core.getCookies().clear();
  }
  /**
   * Appends a CookieEntry from its no-argument constructor. Its name and value are then set by
   * index, using getCookieCount() - 1.
   */
  public void addCookie() {
    core.getCookies().add(new CookieEntry());
  }
  public void addCookiePair(String name, String value) {
    core.getCookies().add(new CookieEntry(name, value));
  }
  public int getCookieCount() {
    return core.getCookies().size();
  }


  /**
   * The cast relies on the cookie list holding only CookieEntry entries.
   */
  public String getCookieName(int index) {
    return ((CookieEntry) core.getCookies().elementAt(index)).getName();
  }
  /**
   * Changes the name in place, so the entry keeps its position and index.
   */
  public void setCookieName(int index, String value) {
    try {
      ((CookieEntry) core.getCookies().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getCookieValue(int index) {
    return ((CookieEntry) core.getCookies().elementAt(index)).getValue();
  }
  /**
   * Only a SettingsException from the entry is wrapped; a failure from the lookup at index reaches
   * the caller as thrown.
   */
  public void setCookieValue(int index, String value) {
    try {
      ((CookieEntry) core.getCookies().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getUserAgent() {
    return core.getUserAgent();
  }
  /**
   * The string is forwarded as is; this class adds no default user agent of its own.
   */
  public void setUserAgent(String value) {
    try {
      core.setUserAgent(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * No setter for keep-alive exists in this class; the value can only be read.
   */
  public boolean isKeepAlive() {
    return core.isKeepAlive();
  }


  public String getUrl() {
    return core.getUrl();
  }
  /**
   * The URL is forwarded as one string. Parsing, and any effect on the query parameters added by
   * setQueryParam, is up to the engine.
   */
  public void setUrl(String value) {
    try {
      core.setUrl(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getHttpMethod() {
    return core.getHttpMethod();
  }
  /**
   * The method name is passed through untouched: no case folding and no check against a fixed list
   * happen here.
   */
  public void setHttpMethod(String value) {
    try {
      core.setHttpMethod(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getRequestBody() {
    return core.getRequestBody();
  }
  /**
   * Stores the body as a string; setFormPartText and the byte setters are the paths for binary
   * content.
   */
  public void setRequestBody(String value) {
    try {
      core.setRequestBody(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * No method here adds or removes parameters, so the valid indexes depend on what the engine's
   * list already holds.
   */
  public int getParameterCount() {
    return core.getParameters().size();
  }

  public String getParameterName(int index) {
    // The cast assumes every element of the parameter list is a RequestParameter.
    return ((RequestParameter) core.getParameters().elementAt(index)).getName();
  }
  public void setParameterName(int index, String value) {
    try {
      ((RequestParameter) core.getParameters().elementAt(index)).setName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getParameterValue(int index) {
    return ((RequestParameter) core.getParameters().elementAt(index)).getValue();
  }
  /**
   * Changes the value in place at index; the entry keeps its position.
   */
  public void setParameterValue(int index, String value) {
    try {
      ((RequestParameter) core.getParameters().elementAt(index)).setValue(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCharset() {
    return core.getCharset();
  }
  /**
   * Forwarded to the engine. The *Text methods in this class encode with String.getBytes() and do
   * not read this value.
   */
  public void setCharset(String value) {
    try {
      core.setCharset(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Each call replaces the engine's ListenerEntry with a new one instead of appending, so only the
   * most recent add* call of this group is kept.
   */
  public void addParam() {
    try {
      core.setProxyEndpoint(new ListenerEntry());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Replaces the engine's ListenerEntry. Earlier values set this way are not kept.
   */
  public void addIntParam(String name, int value) {
    try {
      core.setProxyEndpoint(new ListenerEntry(name, value));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Replaces the engine's ListenerEntry. Earlier values set this way are not kept.
   */
  public void addTypedParam(String name, int type, String subtype, String value) {
    try {
      core.setProxyEndpoint(new ListenerEntry(name, type, subtype, value));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * For codes 0..5, proxy auth uses the same numbering as AUTH_*, so those constants can be passed
   * to setProxyAuthType. AUTH_OAUTH (6) is not in the proxy name table.
   */
  public int getProxyAuthType() {
    return core.getProxyAuthSettings().getAuthType();
  }
  public String getProxyAuthTypeName() {
    try {
      int value = getProxyAuthType();
      switch(value) {
        case 0: return "BASIC";
        case 1: return "DIGEST";
        case 2: return "PROPRIETARY";
        case 3: return "NONE";
        case 4: return "NTLM";
        case 5: return "NEGOTIATE";
      }
      // Any code outside 0..5 ends here, including 6, which getAuthTypeName would name "OAUTH".
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setProxyAuthType(int value) {
    try {
      core.getProxyAuthSettings().setAuthType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * "OAUTH" reaches the else branch in this chain and throws, although setAuthTypeName accepts it.
   */
  public void setProxyAuthTypeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("BASIC")) {
        setProxyAuthType(0);
      }
      else if (value.equalsIgnoreCase("DIGEST")) {
        setProxyAuthType(1);
      }
      else if (value.equalsIgnoreCase("PROPRIETARY")) {
        setProxyAuthType(2);
      }
      else if (value.equalsIgnoreCase("NONE")) {
        setProxyAuthType(3);
      }
      else if (value.equalsIgnoreCase("NTLM")) {
        setProxyAuthType(4);
      }
      else if (value.equalsIgnoreCase("NEGOTIATE")) {
        setProxyAuthType(5);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getProxyAuthUserName() {
    return core.getProxyAuthSettings().getUserName();
  }
  public void setProxyAuthUserName(String value) {
    try {
      core.getProxyAuthSettings().setUserName(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The level is an integer with no name table or constants here; it is forwarded as given.
   */
  public int getProxyAuthLevel() {
    return core.getProxyAuthSettings().getAuthLevel();
  }
  public void setProxyAuthLevel(int value) {
    try {
      core.getProxyAuthSettings().setAuthLevel(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getProxyAuthRealm() {
    return core.getProxyAuthSettings().getRealm();
  }
  /**
   * The realm is forwarded as given; matching it against a server challenge, if done at all, is
   * left to the engine.
   */
  public void setProxyAuthRealm(String value) {
    try {
      core.getProxyAuthSettings().setRealm(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Access mode codes are 0 AUTOMATIC, 1 ALWAYS, 2 NEVER and 3 TUNNEL. ALWAYS and NEVER have
   * different numbers here than in the redirect table (1 and 0 there, 1 and 2 here), so a code
   * cannot be carried from one table to the other.
   */
  public int getProxyAccessMode() {
    return core.getProxyAuthSettings().getAccessMode();
  }
  public String getProxyAccessModeName() {
    try {
      int value = getProxyAccessMode();
      switch(value) {
        case 0: return "AUTOMATIC";
        case 1: return "ALWAYS";
        case 2: return "NEVER";
        case 3: return "TUNNEL";
      }
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setProxyAccessMode(int value) {
    try {
      core.getProxyAuthSettings().setAccessMode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * For example, "tunnel" matches the last test and stores 3; any other name, null included, ends
   * as a wrapped SettingsException.
   */
  public void setProxyAccessModeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("AUTOMATIC")) {
        setProxyAccessMode(0);
      }
      else if (value.equalsIgnoreCase("ALWAYS")) {
        setProxyAccessMode(1);
      }
      else if (value.equalsIgnoreCase("NEVER")) {
        setProxyAccessMode(2);
      }
      else if (value.equalsIgnoreCase("TUNNEL")) {
        setProxyAccessMode(3);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getProxyAuthPassword() {
    return core.getProxyAuthSettings().getPassword();
  }
  public void setProxyAuthPassword(String value) {
    try {
      core.getProxyAuthSettings().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * The exception list is kept as one string; this class does not split it or parse separators.
   */
  public String getProxyExceptions() {
    return core.getProxyExceptions();
  }
  public void setProxyExceptions(String value) {
    try {
      core.setProxyExceptions(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Each setClientCertificate* method hands a new Certificate2 to the engine's
   * setClientCertificate. The setClientCert* methods further down instead change the object that
   * getClientCertificate returns.
   */
  public void setClientCertificateEmpty() {
    try {
      core.setClientCertificate(new Certificate2());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Only the file name is passed on; this method opens and reads nothing.
   */
  public void setClientCertificateFromFile(String certFileName) {
    try {
      core.setClientCertificate(new Certificate2(certFileName));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * The encoded bytes are cloned, so the caller may reuse the array once the call returns. Null is
   * passed on as null.
   */
  public void setClientCertificateFromBytes(byte[] certificateEncoded) {
    try {
      core.setClientCertificate(new Certificate2(certificateEncoded != null ? certificateEncoded.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * All four arguments go straight to Certificate2 with no copying, because strings cannot be
   * changed after creation.
   */
  public void setClientCertificateFromStore(int certStoreType, String certStore, String certStorePassword, String certSubject) {
    try {
      core.setClientCertificate(new Certificate2(certStoreType, certStore, certStorePassword, certSubject));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Only the byte array is cloned; the store type, store name and password strings are passed as
   * given.
   */
  public void setClientCertificateFromStoreBytes(int certStoreType, String certStore, String certStorePassword, byte[] buffer) {
    try {
      core.setClientCertificate(new Certificate2(certStoreType, certStore, certStorePassword, buffer != null ? buffer.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Here the store itself comes as bytes, and it is cloned before Certificate2 is built, while the
   * subject stays a string.
   */
  public void setClientCertificateFromStoreKey(int certStoreType, byte[] certStoreEncoded, String certStorePassword, String certSubject) {
    try {
      core.setClientCertificate(new Certificate2(certStoreType, certStoreEncoded != null ? certStoreEncoded.clone() : null, certStorePassword, certSubject));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Both arrays are cloned independently; either one may be null and is passed on as null.
   */
  public void setClientCertificateFromKeyBytes(int certStoreType, byte[] certStoreEncoded, String certStorePassword, byte[] keyStore) {
    try {
      core.setClientCertificate(new Certificate2(certStoreType, certStoreEncoded != null ? certStoreEncoded.clone() : null, certStorePassword, keyStore != null ? keyStore.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Reads from whichever certificate the engine currently holds, so the value changes after any
   * setClientCertificate* or loadClientCertificate* call.
   */
  public String getClientCertPath() {
    return core.getClientCertificate().getPath();
  }

  /**
   * Returns what the certificate gives back; this getter, unlike the setter below, adds no copy of
   * its own.
   */
  public byte[] getClientCertBytes() {
    return core.getClientCertificate().getBytes();
  }
  /**
   * Changes the bytes of the engine's current certificate in place, with a cloned array, and
   * leaves its other fields as they were.
   */
  public void setClientCertBytes(byte[] value) {
    try {
      core.getClientCertificate().setBytes(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * offset and count go to ByteArrays.copyRange unchecked.
   */
  public void setClientCertBytesRange(byte[] buffer, int offset, int count) {
    try {
      core.getClientCertificate().setBytes(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Encodes with the platform default charset. A null text throws NullPointerException before the
   * certificate is reached.
   */
  public void setClientCertText(String text) {
    try {
      core.getClientCertificate().setBytes(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertPassword() {
    return core.getClientCertificate().getPassword();
  }


  public String getClientCertAlias() {
    return core.getClientCertificate().getAlias();
  }
  /**
   * Sets the password on the current certificate object. If a later setClientCertificate* call
   * replaces that object, the password has to be set again.
   */
  public void setClientCertPassword(String value) {
    try {
      core.getClientCertificate().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertKeyAlias() {
    return core.getClientCertificate().getKeyAlias();
  }


  public String getClientCertStoreName() {
    return core.getClientCertificate().getStoreName();
  }


  public String getClientCertStoreType() {
    return core.getClientCertificate().getFormat();
  }
  public void setClientCertStoreType(String value) {
    try {
      core.getClientCertificate().setStoreType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertIssuer() {
    return core.getClientCertificate().getIssuer();
  }


  /**
   * The validity flag is whatever the certificate object reports; this class does no date or chain
   * checks.
   */
  public boolean isClientCertValid() {
    return core.getClientCertificate().isValid();
  }


  public String getClientCertSubject() {
    return core.getClientCertificate().getSubject();
  }


  public String getClientCertSerial() {
    return core.getClientCertificate().getSerial();
  }


  public String getClientCertThumbprint() {
    return core.getClientCertificate().getThumbprint();
  }
  /**
   * Sets the thumbprint on the engine's current certificate; how it is used to select a
   * certificate is up to Certificate2.
   */
  public void setClientCertThumbprint(String value) {
    try {
      core.getClientCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getClientCertKeyLength() {
    return core.getClientCertificate().getKeyLength();
  }


  public String getClientCertKeyAlgorithm() {
    return core.getClientCertificate().getKeyAlgorithm();
  }


  public String getClientCertKeyUsage() {
    return core.getClientCertificate().getKeyUsage();
  }


  public byte[] getClientCertKeyData() {
    return core.getClientCertificate().getKeyData();
  }
  /**
   * The key bytes are cloned on the way in, like the certificate bytes, so the caller's later
   * changes to value do not reach the stored key.
   */
  public void setClientCertKeyData(byte[] value) {
    try {
      core.getClientCertificate().setKeyData(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setClientCertKeyDataRange(byte[] buffer, int offset, int count) {
    try {
      core.getClientCertificate().setKeyData(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Encodes with the default charset as the other *Text methods do; a null text throws outside the
   * wrapping.
   */
  public void setClientCertKeyText(String text) {
    try {
      core.getClientCertificate().setKeyData(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertKeyFormat() {
    return core.getClientCertificate().getKeyFormat();
  }
  public void setClientCertKeyFormat(String value) {
    try {
      core.getClientCertificate().setKeyFormat(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Codes 0..17 have names in getClientCertKeyFormatName; the string form from
   * getClientCertKeyFormat is a separate value read from the certificate.
   */
  public int getClientCertKeyFormatCode() {
    return core.getClientCertificate().getKeyFormatCode();
  }
  /**
   * The signing and CA slots use this same 18-entry table, so adding or renumbering a format means
   * editing all six name methods.
   */
  public String getClientCertKeyFormatName() {
    try {
      int value = getClientCertKeyFormatCode();
      switch(value) {
        case 0: return "USER";
        case 1: return "MACHINE";
        case 2: return "PFXFILE";
        case 3: return "PFXBLOB";
        case 4: return "JKSFILE";
        case 5: return "JKSBLOB";
        case 6: return "PEMKEY_FILE";
        case 7: return "PEMKEY_BLOB";
        case 8: return "PUBLIC_KEY_FILE";
        case 9: return "PUBLIC_KEY_BLOB";
        case 10: return "SSHPUBLIC_KEY_BLOB";
        case 11: return "P7BFILE";
        case 12: return "P7BBLOB";
        case 13: return "SSHPUBLIC_KEY_FILE";
        case 14: return "PPKFILE";
        case 15: return "PPKBLOB";
        case 16: return "XMLFILE";
        case 17: return "XMLBLOB";
      }
      // Reached for any code outside 0..17, for example 18 or -1.
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setClientCertKeyFormatCode(int value) {
    try {
      core.getClientCertificate().setKeyFormatCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * For example, "pfxfile" matches the third test and stores 2, which getClientCertKeyFormatName
   * then reports as "PFXFILE".
   */
  public void setClientCertKeyFormatName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setClientCertKeyFormatCode(0);
      }
      else if (value.equalsIgnoreCase("MACHINE")) {
        setClientCertKeyFormatCode(1);
      }
      else if (value.equalsIgnoreCase("PFXFILE")) {
        setClientCertKeyFormatCode(2);
      }
      else if (value.equalsIgnoreCase("PFXBLOB")) {
        setClientCertKeyFormatCode(3);
      }
      else if (value.equalsIgnoreCase("JKSFILE")) {
        setClientCertKeyFormatCode(4);
      }
      else if (value.equalsIgnoreCase("JKSBLOB")) {
        setClientCertKeyFormatCode(5);
      }
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setClientCertKeyFormatCode(6);
      }
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setClientCertKeyFormatCode(7);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setClientCertKeyFormatCode(8);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setClientCertKeyFormatCode(9);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setClientCertKeyFormatCode(10);
      }
      else if (value.equalsIgnoreCase("P7BFILE")) {
        setClientCertKeyFormatCode(11);
      }
      else if (value.equalsIgnoreCase("P7BBLOB")) {
        setClientCertKeyFormatCode(12);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setClientCertKeyFormatCode(13);
      }
      else if (value.equalsIgnoreCase("PPKFILE")) {
        setClientCertKeyFormatCode(14);
      }
      else if (value.equalsIgnoreCase("PPKBLOB")) {
        setClientCertKeyFormatCode(15);
      }
      else if (value.equalsIgnoreCase("XMLFILE")) {
        setClientCertKeyFormatCode(16);
      }
      else if (value.equalsIgnoreCase("XMLBLOB")) {
        setClientCertKeyFormatCode(17);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertKeyPassword() {
    return core.getClientCertificate().getKeyPassword();
  }
  /**
   * The key password is held apart from the certificate password set by setClientCertPassword.
   */
  public void setClientCertKeyPassword(String value) {
    try {
      core.getClientCertificate().setKeyPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertContainer() {
    return core.getClientCertificate().getContainer();
  }


  public String getClientCertKeyProvider() {
    return core.getClientCertificate().getKeyProvider();
  }


  public String getClientCertKeyStoreProvider() {
    return core.getClientCertificate().getKeyStoreProvider();
  }


  public String getClientCertKeyUsageName() {
    return core.getClientCertificate().getKeyUsageName();
  }
  /**
   * The usage string and the usage code are forwarded separately; this class does not convert one
   * into the other.
   */
  public void setClientCertKeyUsage(String value) {
    try {
      core.getClientCertificate().setKeyUsage(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * No name table is applied to this code here; getClientCertKeyUsageDescription and
   * getClientCertKeyUsageName read their text from the certificate object.
   */
  public int getClientCertKeyUsageCode() {
    return core.getClientCertificate().getKeyUsageCode();
  }
  public void setClientCertKeyUsageCode(int value) {
    try {
      core.getClientCertificate().setKeyUsageCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getClientCertKeyUsageDescription() {
    return core.getClientCertificate().getKeyUsageDescription();
  }


  /**
   * The load* methods match the setClientCertificate* methods argument for argument, but call the
   * engine's loadClientCertificate; what differs between the two is decided in the engine.
   */
  public void loadClientCertificateEmpty() {
    try {
      core.loadClientCertificate(new Certificate2());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void loadClientCertificateFromFile(String certFileName) {
    try {
      core.loadClientCertificate(new Certificate2(certFileName));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Clones the encoded bytes before building the certificate, as the matching set method does.
   */
  public void loadClientCertificateFromBytes(byte[] certificateEncoded) {
    try {
      core.loadClientCertificate(new Certificate2(certificateEncoded != null ? certificateEncoded.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void loadClientCertificateFromStore(int certStoreType, String certStore, String certStorePassword, String certSubject) {
    try {
      core.loadClientCertificate(new Certificate2(certStoreType, certStore, certStorePassword, certSubject));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void loadClientCertificateFromStoreBytes(int certStoreType, String certStore, String certStorePassword, byte[] buffer) {
    try {
      core.loadClientCertificate(new Certificate2(certStoreType, certStore, certStorePassword, buffer != null ? buffer.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void loadClientCertificateFromStoreKey(int certStoreType, byte[] certStoreEncoded, String certStorePassword, String certSubject) {
    try {
      core.loadClientCertificate(new Certificate2(certStoreType, certStoreEncoded != null ? certStoreEncoded.clone() : null, certStorePassword, certSubject));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Both byte arrays are cloned separately; the store type and password are passed through.
   */
  public void loadClientCertificateFromKeyBytes(int certStoreType, byte[] certStoreEncoded, String certStorePassword, byte[] keyStore) {
    try {
      core.loadClientCertificate(new Certificate2(certStoreType, certStoreEncoded != null ? certStoreEncoded.clone() : null, certStorePassword, keyStore != null ? keyStore.clone() : null));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Signing certificate accessors repeat the client ones through getSigningCertificate. There are
   * no whole-certificate set or load methods for this slot, so only fields of the signing
   * certificate the engine already holds can be changed.
   */
  public String getSigningCertPath() {
    return core.getSigningCertificate().getPath();
  }

  public byte[] getSigningCertBytes() {
    return core.getSigningCertificate().getBytes();
  }
  /**
   * The cloned array replaces the signing certificate's bytes; the client and CA slots are not
   * touched.
   */
  public void setSigningCertBytes(byte[] value) {
    try {
      core.getSigningCertificate().setBytes(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setSigningCertBytesRange(byte[] buffer, int offset, int count) {
    try {
      core.getSigningCertificate().setBytes(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Encodes text with the default charset; a null text is not caught.
   */
  public void setSigningCertText(String text) {
    try {
      core.getSigningCertificate().setBytes(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertPassword() {
    return core.getSigningCertificate().getPassword();
  }


  public String getSigningCertAlias() {
    return core.getSigningCertificate().getAlias();
  }
  public void setSigningCertPassword(String value) {
    try {
      core.getSigningCertificate().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertKeyAlias() {
    return core.getSigningCertificate().getKeyAlias();
  }


  public String getSigningCertStoreName() {
    return core.getSigningCertificate().getStoreName();
  }


  public String getSigningCertStoreType() {
    return core.getSigningCertificate().getFormat();
  }
  public void setSigningCertStoreType(String value) {
    try {
      core.getSigningCertificate().setStoreType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertIssuer() {
    return core.getSigningCertificate().getIssuer();
  }


  public boolean isSigningCertValid() {
    return core.getSigningCertificate().isValid();
  }


  public String getSigningCertSubject() {
    return core.getSigningCertificate().getSubject();
  }


  public String getSigningCertSerial() {
    return core.getSigningCertificate().getSerial();
  }


  public String getSigningCertThumbprint() {
    return core.getSigningCertificate().getThumbprint();
  }
  public void setSigningCertThumbprint(String value) {
    try {
      core.getSigningCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSigningCertKeyLength() {
    return core.getSigningCertificate().getKeyLength();
  }


  public String getSigningCertKeyAlgorithm() {
    return core.getSigningCertificate().getKeyAlgorithm();
  }


  public String getSigningCertKeyUsage() {
    return core.getSigningCertificate().getKeyUsage();
  }


  public byte[] getSigningCertKeyData() {
    return core.getSigningCertificate().getKeyData();
  }
  /**
   * The key bytes are cloned, so the stored signing key does not change when the caller later
   * reuses value.
   */
  public void setSigningCertKeyData(byte[] value) {
    try {
      core.getSigningCertificate().setKeyData(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setSigningCertKeyDataRange(byte[] buffer, int offset, int count) {
    try {
      core.getSigningCertificate().setKeyData(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setSigningCertKeyText(String text) {
    try {
      core.getSigningCertificate().setKeyData(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertKeyFormat() {
    return core.getSigningCertificate().getKeyFormat();
  }
  public void setSigningCertKeyFormat(String value) {
    try {
      core.getSigningCertificate().setKeyFormat(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSigningCertKeyFormatCode() {
    return core.getSigningCertificate().getKeyFormatCode();
  }
  /**
   * Uses the same 18-entry table as the client slot, so a given code has the same name in every
   * slot.
   */
  public String getSigningCertKeyFormatName() {
    try {
      int value = getSigningCertKeyFormatCode();
      switch(value) {
        case 0: return "USER";
        case 1: return "MACHINE";
        case 2: return "PFXFILE";
        case 3: return "PFXBLOB";
        case 4: return "JKSFILE";
        case 5: return "JKSBLOB";
        case 6: return "PEMKEY_FILE";
        case 7: return "PEMKEY_BLOB";
        case 8: return "PUBLIC_KEY_FILE";
        case 9: return "PUBLIC_KEY_BLOB";
        case 10: return "SSHPUBLIC_KEY_BLOB";
        case 11: return "P7BFILE";
        case 12: return "P7BBLOB";
        case 13: return "SSHPUBLIC_KEY_FILE";
        case 14: return "PPKFILE";
        case 15: return "PPKBLOB";
        case 16: return "XMLFILE";
        case 17: return "XMLBLOB";
      }
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setSigningCertKeyFormatCode(int value) {
    try {
      core.getSigningCertificate().setKeyFormatCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * For example, "XMLBLOB" reaches the last test and stores 17; a name with a space or hyphen in
   * place of the underscore throws.
   */
  public void setSigningCertKeyFormatName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setSigningCertKeyFormatCode(0);
      }
      else if (value.equalsIgnoreCase("MACHINE")) {
        setSigningCertKeyFormatCode(1);
      }
      else if (value.equalsIgnoreCase("PFXFILE")) {
        setSigningCertKeyFormatCode(2);
      }
      else if (value.equalsIgnoreCase("PFXBLOB")) {
        setSigningCertKeyFormatCode(3);
      }
      else if (value.equalsIgnoreCase("JKSFILE")) {
        setSigningCertKeyFormatCode(4);
      }
      else if (value.equalsIgnoreCase("JKSBLOB")) {
        setSigningCertKeyFormatCode(5);
      }
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setSigningCertKeyFormatCode(6);
      }
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setSigningCertKeyFormatCode(7);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setSigningCertKeyFormatCode(8);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setSigningCertKeyFormatCode(9);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setSigningCertKeyFormatCode(10);
      }
      else if (value.equalsIgnoreCase("P7BFILE")) {
        setSigningCertKeyFormatCode(11);
      }
      else if (value.equalsIgnoreCase("P7BBLOB")) {
        setSigningCertKeyFormatCode(12);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setSigningCertKeyFormatCode(13);
      }
      else if (value.equalsIgnoreCase("PPKFILE")) {
        setSigningCertKeyFormatCode(14);
      }
      else if (value.equalsIgnoreCase("PPKBLOB")) {
        setSigningCertKeyFormatCode(15);
      }
      else if (value.equalsIgnoreCase("XMLFILE")) {
        setSigningCertKeyFormatCode(16);
      }
      else if (value.equalsIgnoreCase("XMLBLOB")) {
        setSigningCertKeyFormatCode(17);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertKeyPassword() {
    return core.getSigningCertificate().getKeyPassword();
  }
  public void setSigningCertKeyPassword(String value) {
    try {
      core.getSigningCertificate().setKeyPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertContainer() {
    return core.getSigningCertificate().getContainer();
  }


  public String getSigningCertKeyProvider() {
    return core.getSigningCertificate().getKeyProvider();
  }


  public String getSigningCertKeyStoreProvider() {
    return core.getSigningCertificate().getKeyStoreProvider();
  }


  public String getSigningCertKeyUsageName() {
    return core.getSigningCertificate().getKeyUsageName();
  }
  public void setSigningCertKeyUsage(String value) {
    try {
      core.getSigningCertificate().setKeyUsage(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getSigningCertKeyUsageCode() {
    return core.getSigningCertificate().getKeyUsageCode();
  }
  public void setSigningCertKeyUsageCode(int value) {
    try {
      core.getSigningCertificate().setKeyUsageCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getSigningCertKeyUsageDescription() {
    return core.getSigningCertificate().getKeyUsageDescription();
  }


  /**
   * CA certificate accessors follow the signing ones through getCaCertificate. As for the signing
   * slot, there is no method here to replace the whole certificate object.
   */
  public String getCaCertPath() {
    return core.getCaCertificate().getPath();
  }

  public byte[] getCaCertBytes() {
    return core.getCaCertificate().getBytes();
  }
  /**
   * Cloned before it is stored, so the caller may change or reuse value right after the call.
   */
  public void setCaCertBytes(byte[] value) {
    try {
      core.getCaCertificate().setBytes(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setCaCertBytesRange(byte[] buffer, int offset, int count) {
    try {
      core.getCaCertificate().setBytes(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * Same default-charset encoding and null behaviour as the other *Text setters.
   */
  public void setCaCertText(String text) {
    try {
      core.getCaCertificate().setBytes(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertPassword() {
    return core.getCaCertificate().getPassword();
  }


  public String getCaCertAlias() {
    return core.getCaCertificate().getAlias();
  }
  public void setCaCertPassword(String value) {
    try {
      core.getCaCertificate().setPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertKeyAlias() {
    return core.getCaCertificate().getKeyAlias();
  }


  public String getCaCertStoreName() {
    return core.getCaCertificate().getStoreName();
  }


  public String getCaCertStoreType() {
    return core.getCaCertificate().getFormat();
  }
  public void setCaCertStoreType(String value) {
    try {
      core.getCaCertificate().setStoreType(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertIssuer() {
    return core.getCaCertificate().getIssuer();
  }


  public boolean isCaCertValid() {
    return core.getCaCertificate().isValid();
  }


  public String getCaCertSubject() {
    return core.getCaCertificate().getSubject();
  }


  public String getCaCertSerial() {
    return core.getCaCertificate().getSerial();
  }


  public String getCaCertThumbprint() {
    return core.getCaCertificate().getThumbprint();
  }
  public void setCaCertThumbprint(String value) {
    try {
      core.getCaCertificate().setThumbprint(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getCaCertKeyLength() {
    return core.getCaCertificate().getKeyLength();
  }


  public String getCaCertKeyAlgorithm() {
    return core.getCaCertificate().getKeyAlgorithm();
  }


  public String getCaCertKeyUsage() {
    return core.getCaCertificate().getKeyUsage();
  }


  public byte[] getCaCertKeyData() {
    return core.getCaCertificate().getKeyData();
  }
  /**
   * The key data is cloned on the way in; reading it back through getCaCertKeyData adds no copy in
   * this class.
   */
  public void setCaCertKeyData(byte[] value) {
    try {
      core.getCaCertificate().setKeyData(value != null ? value.clone() : null);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setCaCertKeyDataRange(byte[] buffer, int offset, int count) {
    try {
      core.getCaCertificate().setKeyData(ByteArrays.copyRange(buffer, offset, count));
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setCaCertKeyText(String text) {
    try {
      core.getCaCertificate().setKeyData(text.getBytes());
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertKeyFormat() {
    return core.getCaCertificate().getKeyFormat();
  }
  public void setCaCertKeyFormat(String value) {
    try {
      core.getCaCertificate().setKeyFormat(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getCaCertKeyFormatCode() {
    return core.getCaCertificate().getKeyFormatCode();
  }
  /**
   * Same code-to-name table as the client and signing slots: 0 "USER" through 17 "XMLBLOB".
   */
  public String getCaCertKeyFormatName() {
    try {
      int value = getCaCertKeyFormatCode();
      switch(value) {
        case 0: return "USER";
        case 1: return "MACHINE";
        case 2: return "PFXFILE";
        case 3: return "PFXBLOB";
        case 4: return "JKSFILE";
        case 5: return "JKSBLOB";
        case 6: return "PEMKEY_FILE";
        case 7: return "PEMKEY_BLOB";
        case 8: return "PUBLIC_KEY_FILE";
        case 9: return "PUBLIC_KEY_BLOB";
        case 10: return "SSHPUBLIC_KEY_BLOB";
        case 11: return "P7BFILE";
        case 12: return "P7BBLOB";
        case 13: return "SSHPUBLIC_KEY_FILE";
        case 14: return "PPKFILE";
        case 15: return "PPKBLOB";
        case 16: return "XMLFILE";
        case 17: return "XMLBLOB";
      }
      throw new SettingsException("The Enum value '" + value + "' is invalid.");
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void setCaCertKeyFormatCode(int value) {
    try {
      core.getCaCertificate().setKeyFormatCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  /**
   * For example, "jksblob" stores 5; null and unknown names end as wrapped SettingsException.
   */
  public void setCaCertKeyFormatName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER")) {
        setCaCertKeyFormatCode(0);
      }
      else if (value.equalsIgnoreCase("MACHINE")) {
        setCaCertKeyFormatCode(1);
      }
      else if (value.equalsIgnoreCase("PFXFILE")) {
        setCaCertKeyFormatCode(2);
      }
      else if (value.equalsIgnoreCase("PFXBLOB")) {
        setCaCertKeyFormatCode(3);
      }
      else if (value.equalsIgnoreCase("JKSFILE")) {
        setCaCertKeyFormatCode(4);
      }
      else if (value.equalsIgnoreCase("JKSBLOB")) {
        setCaCertKeyFormatCode(5);
      }
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
        setCaCertKeyFormatCode(6);
      }
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setCaCertKeyFormatCode(7);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setCaCertKeyFormatCode(8);
      }
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setCaCertKeyFormatCode(9);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setCaCertKeyFormatCode(10);
      }
      else if (value.equalsIgnoreCase("P7BFILE")) {
        setCaCertKeyFormatCode(11);
      }
      else if (value.equalsIgnoreCase("P7BBLOB")) {
        setCaCertKeyFormatCode(12);
      }
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setCaCertKeyFormatCode(13);
      }
      else if (value.equalsIgnoreCase("PPKFILE")) {
        setCaCertKeyFormatCode(14);
      }
      else if (value.equalsIgnoreCase("PPKBLOB")) {
        setCaCertKeyFormatCode(15);
      }
      else if (value.equalsIgnoreCase("XMLFILE")) {
        setCaCertKeyFormatCode(16);
      }
      else if (value.equalsIgnoreCase("XMLBLOB")) {
        setCaCertKeyFormatCode(17);
      }
      else {
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
      }
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertKeyPassword() {
    return core.getCaCertificate().getKeyPassword();
  }
  public void setCaCertKeyPassword(String value) {
    try {
      core.getCaCertificate().setKeyPassword(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertContainer() {
    return core.getCaCertificate().getContainer();
  }


  public String getCaCertKeyProvider() {
    return core.getCaCertificate().getKeyProvider();
  }


  public String getCaCertKeyStoreProvider() {
    return core.getCaCertificate().getKeyStoreProvider();
  }


  public String getCaCertKeyUsageName() {
    return core.getCaCertificate().getKeyUsageName();
  }
  public void setCaCertKeyUsage(String value) {
    try {
      core.getCaCertificate().setKeyUsage(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public int getCaCertKeyUsageCode() {
    return core.getCaCertificate().getKeyUsageCode();
  }
  public void setCaCertKeyUsageCode(int value) {
    try {
      core.getCaCertificate().setKeyUsageCode(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getCaCertKeyUsageDescription() {
    return core.getCaCertificate().getKeyUsageDescription();
  }


  /**
   * Read-only here: no method in this class sets the work directory.
   */
  public String getWorkDir() {
    return core.getWorkDir();
  }


  /**
   * The constructor starts this at 60; the value is passed through with no unit conversion or
   * bounds check.
   */
  public int getBufferSize() {
    return core.getBufferSize();
  }
  public void setBufferSize(int value) {
    try {
      core.setBufferSize(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returned as the engine holds it; unlike the byte setters, nothing here clones it.
   */
  public byte[] getResponseBytes() {
    return core.getResponseBytes();
  }


  /**
   * Held as a long, so values beyond int range can be stored; the constructor starts it at 0.
   */
  public long getContentLength() {
    return core.getContentLength();
  }
  public void setContentLength(long value) {
    try {
      core.setContentLength(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Comes straight from the engine; this class does no decoding of its own.
   */
  public String getResponseString() {
    return core.getResponseString();
  }


  public String getLocalAddress() {
    return core.getLocalAddress();
  }
  public void setLocalAddress(String value) {
    try {
      core.setLocalAddress(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public String getRawRequest() {
    return core.getRawRequest();
  }
  /**
   * Forwarded as one string; this class does not parse it into method, headers or body.
   */
  public void setRawRequest(String value) {
    try {
      core.setRawRequest(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Passes one name and value pair; whether an existing parameter with that name is replaced or
   * kept is up to the engine.
   */
  public void setQueryParam(String name, String value) {
    try {
      core.setQueryParam(name, value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Unlike addFormField, which appends a FormPart to the list with no exception wrapping, this
   * variant has the engine add the field and can fail with SettingsRuntimeException.
   */
  public void addFormField2(String name, String value) {
    try {
      core.addFormField(name, value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Goes through the engine, unlike addRequestHeaderPair, which appends a HeaderEntry directly;
   * only this path can report a rejected header as SettingsRuntimeException.
   */
  public void addCustomHeader(String name, String value) {
    try {
      core.addCustomHeader(name, value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Unlike the plain getters, this one can throw SettingsRuntimeException, because the engine
   * lookup may raise SettingsException.
   */
  public String getHeaderValue(String name) {
    try {
      return core.getHeaderValue(name);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * This and the three engine actions that follow take no arguments and differ only in which
   * engine method runs; each wraps a failure the same way as the setters.
   */
  public void resetState() {
    try {
      core.resetState();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void closeConnection() {
    try {
      core.closeConnection();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void resetConnection() {
    try {
      core.resetConnection();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  public void flushBuffers() {
    try {
      core.flushBuffers();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Write-only in this class: the tag goes to the engine and no matching getter is offered.
   */
  public void setRequestTag(String value) {
    try {
      core.setRequestTag(value);
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Does nothing when core is null. A SettingsException from dispose is rethrown wrapped.
   */
  public void close() {
    try {
      if(core != null)
        core.dispose();
    } catch (SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  // Event callbacks, forwarded to the listener when one is set
  public void fireStatus(int statusCode, String description) {
    // Every fire* method checks listener before calling it; with no listener set, the event is
    // dropped and the caller gets no sign of it.
    if (listener != null) {
      listener.onStatus(statusCode, description);
    }
  }

  /**
   * The header field, index and value reach the listener unchanged; this class does no parsing.
   */
  public void fireHeader(String field, int dataIndex, String value) {
    if (listener != null) {
      listener.onHeader(field, dataIndex, value);
    }
  }

  public void fireWarning(int code, String message) {
    if (listener != null) {
      listener.onWarning(code, message);
    }
  }

  /**
   * The percentage is passed on as an int with no range check.
   */
  public void fireProgress(int percentDone) {
    if (listener != null) {
      listener.onProgress(percentDone);
    }
  }

  public void fireData(int dataIndex, String value) {
    if (listener != null) {
      listener.onData(dataIndex, value);
    }
  }

  public void fireAuthChallenge(String message, String scheme) {
    if (listener != null) {
      listener.onAuthChallenge(message, scheme);
    }
  }

  /**
   * abort is passed as the same array object, so any element the listener writes is visible to the
   * caller after return. With no listener, the array stays as the caller filled it.
   */
  public void fireCertCheck(String message, boolean[] abort) {
    if (listener != null) {
      listener.onCertCheck(message, abort);
    }
  }

  /**
   * All six values are passed through in order; the boolean says whether a saved session was used,
   * as the engine reports it.
   */
  public void fireSslInfo(String cipher, String keyExchange, String mac, String subject, String issuer, boolean usedSavedSession) {
    if (listener != null) {
      listener.onSslInfo(cipher, keyExchange, mac, subject, issuer, usedSavedSession);
    }
  }

  /**
   * data and isLast are passed as the caller's own arrays without cloning, so the listener sees
   * the live buffer and any write to isLast reaches the caller.
   */
  public void fireBodyData(byte[] data, String responseLine, String headers, String offset, boolean[] isLast) {
    if (listener != null) {
      listener.onBodyData(data, responseLine, headers, offset, isLast);
    }
  }

  public void fireMessage(String description) {
    if (listener != null) {
      listener.onMessage(description);
    }
  }

  public void fireCode(int value) {
    if (listener != null) {
      listener.onCode(value);
    }
  }

  public void fireResponse(String Field, int Index, String Value) {
    if (listener != null) {
      listener.onResponse(Field, Index, Value);
    }
  }

  /**
   * The byte array is handed on without a copy, and num_bytes is not compared with bytes.length
   * here; the listener gets exactly the values the caller supplied.
   */
  public void fireBytes(int direction, long total, int num_bytes, byte[] bytes) {
    if (this.listener != null) {
      this.listener.onBytes(direction, total, num_bytes, bytes);
    }
  }

  /**
   * Forwards a bare action code; no name table exists for these codes in this class.
   */
  public void fireEvent(int action) {
    if (listener != null) {
      listener.onEvent(action);
    }
  }


};
