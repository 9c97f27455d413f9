/*
 * Wraps one MailEngine2 behind a flat property API for composing, signing, encrypting and sending
 * a message, and for the connection and proxy settings that go with it. Apart from the listener,
 * each accessor reads or writes state held by the engine or by one of the sub-objects it hands
 * out: the proxy, the signing, encryption and client certificates, and the attachment and header
 * lists. Where the engine throws the checked SettingsException, the wrapper rethrows it as the
 * unchecked SettingsRuntimeException, so callers never have to catch a checked exception.
 * Integer-coded options have paired Name accessors that translate between the public constants and
 * upper-case names, match case-insensitively, and reject null or unknown values. The constructor
 * creates the engine and applies defaults before anything else can run; the fire methods pass
 * engine events on to an optional MailListener.
 */
package LanviVik;

import java.io.InputStream;

/**
 * Hands itself to MailEngine2 as both constructor arguments. All message, connection and
 * certificate state lives in that engine rather than in fields of this class.
 */
public class Mailer implements MailApi {
  /**
   * Authentication scheme codes. The values are not contiguous, since 3 and 5 have no constant,
   * and the Name accessors translate only these six codes. If the engine ever holds a code such as
   * 3, getAuthSchemeName throws instead of returning a name.
   */
  public static final int AUTH_USER_PASSWORD = 0;

  public static final int AUTH_CRAMMD5 = 1;

  public static final int AUTH_NTLM = 2;

  public static final int AUTH_SASLPLAIN = 4;

  public static final int AUTH_KERBEROS = 6;

  public static final int AUTH_XOAUTH2 = 7;

  /**
   * Proxy type codes 0 to 3. getProxyTypeName and setProxyTypeName translate them as NONE, TUNNEL,
   * SOCKS4 and SOCKS5.
   */
  public static final int PROXY_NONE = 0;

  public static final int PROXY_TUNNEL = 1;

  public static final int PROXY_SOCKS4 = 2;

  public static final int PROXY_SOCKS5 = 3;

  /**
   * Priority codes 0 to 3. The constructor starts every mailer at 0, which getPriorityName reports
   * as "UNSPECIFIED".
   */
  public static final int PRIORITY_UNSPECIFIED = 0;

  public static final int PRIORITY_HIGH = 1;

  public static final int PRIORITY_NORMAL = 2;

  public static final int PRIORITY_LOW = 3;

  /**
   * Importance codes. NORMAL is 1 here, while PRIORITY_NORMAL is 2, so the importance and priority
   * families are not interchangeable even though both start with UNSPECIFIED at 0.
   */
  public static final int IMPORTANCE_UNSPECIFIED = 0;

  public static final int IMPORTANCE_NORMAL = 1;

  public static final int IMPORTANCE_URGENT = 2;

  public static final int IMPORTANCE_NON_URGENT = 3;

  /**
   * Sensitivity codes 0 to 3. The constructor sets 0, and getSensitivityName reports it as
   * "UNSPECIFIED".
   */
  public static final int SENSITIVITY_UNSPECIFIED = 0;

  public static final int SENSITIVITY_PERSONAL = 1;

  public static final int SENSITIVITY_PRIVATE = 2;

  public static final int SENSITIVITY_COMPANY_CONFIDENTIAL = 3;

  /**
   * Assigned only in the constructor. Every property, list and operation below goes through this
   * one engine, so two Mailer objects never share message state.
   */
  private MailEngine2 engine = null;

  /**
   * Optional receiver for the fire methods. While it is null, every event is dropped without
   * error. It can be replaced at any time through setListener.
   */
  private MailListener listener = null;

  /**
   * Builds a mailer with no listener, so events are discarded until setListener supplies one.
   */
  public Mailer() {
    this(null);
  }

  /**
   * The listener is stored before the engine is created, so it is already in place when the engine
   * receives a reference to this object.
   */
  public Mailer(MailListener listener) {
    this.listener = listener;
    try {
      engine = new MailEngine2(this, this);
      // defaults are applied while the engine is marked as initializing
      engine.initializing = true;
      engine.setFlag(false);
      // Defaults: USER_PASSWORD authentication; empty user, password, host and local host;
      // unspecified priority, importance and sensitivity; empty body text, sender, Bcc, subject
      // and Reply-To; TLS mode 0, which getTlsModeName reports as "AUTOMATIC"; an empty charset;
      // and a timeout of 60. To and Cc are not set here.
      engine.setAuthScheme(AUTH_USER_PASSWORD);
      engine.setUser("");
      engine.setPassword("");
      engine.setHost("");
      engine.setLocalHost("");
      engine.setPriority(PRIORITY_UNSPECIFIED);
      engine.setBodyText("");
      engine.setFrom("");
      engine.setImportance(IMPORTANCE_UNSPECIFIED);
      engine.setBcc("");
      engine.setSubject("");
      engine.setReplyTo("");
      engine.setSensitivity(SENSITIVITY_UNSPECIFIED);
      engine.setTlsMode(0);
      engine.setCharset("");
      engine.setTimeout(60);
    }
    catch (SettingsException exception1) {}
    // Cleared after the try/catch, not inside it, so the engine leaves initializing mode whether
    // or not one of the default setters threw.
    engine.initializing = false;
  }

  /**
   * Takes effect at the next fire call. Passing null turns event delivery off again.
   */
  public void setListener(MailListener listener) {
    this.listener = listener;
  }

  /**
   * Indices are positions in the engine's attachment list. An index obtained before a removal may
   * point at a different entry afterwards, and this method does no range check of its own.
   */
  public void removeAttachment(int AttachmentIndex) {
    engine.getAttachments().removeElementAt(AttachmentIndex);
  }

  /**
   * Empties the engine's attachment list, so getAttachmentCount returns 0 until something is added
   * again.
   */
  public void clearAttachments() {
    engine.getAttachments().clear();
  }

  /**
   * Appends an empty Attachment2 whose index equals the count before the call. For example, with
   * two attachments the new one is index 2, ready to be filled in through setAttachmentFile,
   * setAttachmentStream or setAttachmentContentType.
   */
  public void addAttachment() {
    engine.getAttachments().add(new Attachment2());
  }

  /**
   * Appends an attachment that has only a name. Its content can be supplied later through the
   * indexed setters.
   */
  public void addAttachment(String AttachmentName) {
    engine.getAttachments().add(new Attachment2(AttachmentName));
  }

  /**
   * The path string is wrapped in java.io.File, which does not touch the file system, so a missing
   * file is not detected here. A null path makes the File constructor throw NullPointerException.
   */
  public void addAttachment(String AttachmentName, String AttachmentFile) {
    engine.getAttachments().add(new Attachment2(AttachmentName, new java.io.File(AttachmentFile)));
  }

  /**
   * The stream is handed to the new Attachment2 as given. This class neither reads nor closes it.
   */
  public void addAttachment(String AttachmentName, InputStream AttachmentStream) {
    engine.getAttachments().add(new Attachment2(AttachmentName, AttachmentStream));
  }

  /**
   * Same as the stream overload, but it also fixes the content type when the entry is created
   * instead of in a later setAttachmentContentType call.
   */
  public void addAttachment(String AttachmentName, InputStream AttachmentStream,
      String ContentType) {
    engine.getAttachments().add(new Attachment2(AttachmentName, AttachmentStream, ContentType));
  }

  public int getAttachmentCount() {
    // Equals the largest valid index plus one. Every indexed attachment accessor expects an index
    // from 0 to this value minus one.
    return engine.getAttachments().size();
  }

  public String getAttachmentName(int AttachmentIndex) {
    // The cast relies on every entry being an Attachment2, and the add methods in this class
    // insert nothing else.
    return ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).getName();
  }

  /**
   * Unlike the two-string addAttachment overload, the path goes to the attachment as a plain
   * string. If the attachment rejects it, the SettingsException is rethrown unchecked.
   */
  public void setAttachmentFile(int AttachmentIndex, String Value) {
    try {
      ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).setFile(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public InputStream getAttachmentStream(int AttachmentIndex) {
    // Returns whatever stream the attachment at this index currently holds.
    return ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).getStream();
  }

  /**
   * Replaces the stream of an existing entry. An out-of-range index fails in the list lookup
   * before the attachment is reached.
   */
  public void setAttachmentStream(int AttachmentIndex, InputStream Value) {
    try {
      ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).setStream(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads the content type stored on the attachment at this index.
   */
  public String getAttachmentContentType(int AttachmentIndex) {
    return ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).getContentType();
  }

  /**
   * A SettingsException from the attachment surfaces as SettingsRuntimeException, just as in the
   * other indexed setters.
   */
  public void setAttachmentContentType(int AttachmentIndex, String Value) {
    try {
      ((Attachment2) (engine.getAttachments().elementAt(AttachmentIndex))).setContentType(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getAuthScheme() {
    // Returns the raw code. Use getAuthSchemeName for the text form.
    return engine.getAuthScheme();
  }

  /**
   * Translates the stored code into its constant's name; for example, 6 gives "KERBEROS". A code
   * with no case falls out of the switch into the local throw, and the catch turns that into
   * SettingsRuntimeException, so the caller sees one unchecked type either way.
   */
  public String getAuthSchemeName() {
    try {
      int scheme = getAuthScheme();
      switch (scheme) {
      case 0:
        return "USER_PASSWORD";
      case 1:
        return "CRAMMD5";
      case 2:
        return "NTLM";
      case 4:
        return "SASLPLAIN";
      case 6:
        return "KERBEROS";
      case 7:
        return "XOAUTH2";
      }
      throw new SettingsException("The Enum value '" + scheme + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * No range check happens here. The code goes to the engine unchanged, and any rejection comes
   * back as SettingsException, which is then wrapped.
   */
  public void setAuthScheme(int Value) {
    try {
      engine.setAuthScheme(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Null is rejected first, so equalsIgnoreCase is never called on a null reference. Matching
   * ignores case, so "ntlm" becomes code 2 through setAuthScheme. Whitespace is not trimmed, so "
   * NTLM" falls through to the invalid-value branch.
   */
  public void setAuthSchemeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("USER_PASSWORD")) {
        setAuthScheme(0);
      } else if (Value.equalsIgnoreCase("CRAMMD5")) {
        setAuthScheme(1);
      } else if (Value.equalsIgnoreCase("NTLM")) {
        setAuthScheme(2);
      } else if (Value.equalsIgnoreCase("SASLPLAIN")) {
        setAuthScheme(4);
      } else if (Value.equalsIgnoreCase("KERBEROS")) {
        setAuthScheme(6);
      } else if (Value.equalsIgnoreCase("XOAUTH2")) {
        setAuthScheme(7);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getUser() {
    // Starts as the empty string set by the constructor.
    return engine.getUser();
  }

  /**
   * Any SettingsException from the engine is rethrown as SettingsRuntimeException.
   */
  public void setUser(String Value) {
    try {
      engine.setUser(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getPassword() {
    // Returns the stored password as held by the engine. It also starts as an empty string.
    return engine.getPassword();
  }

  public void setPassword(String Value) {
    try {
      engine.setPassword(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * This class offers no matching getter; the value is only passed on to the engine.
   */
  public void setDomain(String Value) {
    try {
      engine.setDomain(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isSecure() {
    // Read-only here. The engine computes the value, and this class has no setter for it.
    return engine.isSecure();
  }

  /**
   * Write-only in this class; the flag is passed straight to the engine.
   */
  public void setKeepAlive(boolean Value) {
    try {
      engine.setKeepAlive(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getHost() {
    // Starts empty from the constructor, so a host must be set before any connect or send that
    // needs one.
    return engine.getHost();
  }

  public void setHost(String Value) {
    try {
      engine.setHost(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Gives the engine a fresh FirewallSettings through setCookieStore, which replaces whatever
   * object the engine held before.
   */
  public void resetSettings() {
    try {
      engine.setCookieStore(new FirewallSettings());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getProxyType() {
    // Every proxy accessor fetches engine.getProxy() again on each call; nothing about the proxy
    // is cached in this class.
    return engine.getProxy().getType();
  }

  /**
   * Translates the proxy type code into its name; for example, 2 gives "SOCKS4". Any other code
   * throws through the same wrap-and-rethrow path as the other Name getters.
   */
  public String getProxyTypeName() {
    try {
      int type = getProxyType();
      switch (type) {
      case 0:
        return "NONE";
      case 1:
        return "TUNNEL";
      case 2:
        return "SOCKS4";
      case 3:
        return "SOCKS5";
      }
      throw new SettingsException("The Enum value '" + type + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the proxy object unchecked, so validation is left to that object.
   */
  public void setProxyType(int Value) {
    try {
      engine.getProxy().setType(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Null is rejected first, and other names are matched without regard to case; for example,
   * "socks5" ends up as code 3 through setProxyType.
   */
  public void setProxyTypeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("NONE")) {
        setProxyType(0);
      } else if (Value.equalsIgnoreCase("TUNNEL")) {
        setProxyType(1);
      } else if (Value.equalsIgnoreCase("SOCKS4")) {
        setProxyType(2);
      } else if (Value.equalsIgnoreCase("SOCKS5")) {
        setProxyType(3);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads the address held by the engine's proxy object.
   */
  public String getProxyAddress() {
    return engine.getProxy().getAddress();
  }

  /**
   * Sets the address on the proxy object returned by the engine at the time of this call.
   */
  public void setProxyAddress(String Value) {
    try {
      engine.getProxy().setAddress(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads the user name held by the engine's proxy object.
   */
  public String getProxyUser() {
    return engine.getProxy().getUser();
  }

  /**
   * A rejection by the proxy object is rethrown unchecked.
   */
  public void setProxyUser(String Value) {
    try {
      engine.getProxy().setUser(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getProxyPort() {
    // Returns the port stored on the proxy object.
    return engine.getProxy().getPort();
  }

  /**
   * No range check happens here; any limit on the port is enforced, if at all, by the proxy
   * object.
   */
  public void setProxyPort(int Value) {
    try {
      engine.getProxy().setPort(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads the proxy password back from the proxy object.
   */
  public String getProxyPassword() {
    return engine.getProxy().getPassword();
  }

  /**
   * Stores the proxy password on the engine's current proxy object.
   */
  public void setProxyPassword(String Value) {
    try {
      engine.getProxy().setPassword(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getLocalHost() {
    // Starts as the empty string set by the constructor.
    return engine.getLocalHost();
  }

  /**
   * A SettingsException from the engine is rethrown unchecked.
   */
  public void setLocalHost(String Value) {
    try {
      engine.setLocalHost(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isConnected() {
    // Read-only state kept by the engine. It is changed through connect, disconnect and the other
    // operations rather than set directly.
    return engine.isConnected();
  }

  public int getPriority() {
    // Returns the raw code. Use getPriorityName for the text form.
    return engine.getPriority();
  }

  /**
   * For example, right after construction the code is 0, so this returns "UNSPECIFIED". An
   * unmapped code ends in SettingsRuntimeException.
   */
  public String getPriorityName() {
    try {
      int priority = getPriority();
      switch (priority) {
      case 0:
        return "UNSPECIFIED";
      case 1:
        return "HIGH";
      case 2:
        return "NORMAL";
      case 3:
        return "LOW";
      }
      throw new SettingsException("The Enum value '" + priority + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the engine unchanged, and the engine decides whether it is acceptable.
   */
  public void setPriority(int Value) {
    try {
      engine.setPriority(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Accepts the four names in any letter case; for example, "low" becomes code 3. Null and unknown
   * names throw.
   */
  public void setPriorityName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("UNSPECIFIED")) {
        setPriority(0);
      } else if (Value.equalsIgnoreCase("HIGH")) {
        setPriority(1);
      } else if (Value.equalsIgnoreCase("NORMAL")) {
        setPriority(2);
      } else if (Value.equalsIgnoreCase("LOW")) {
        setPriority(3);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getMessageText() {
    // Read-only in this class; no setter for the message text is offered.
    return engine.getMessageText();
  }

  public String getMessageSource() {
    // Reads the message source held by the engine.
    return engine.getMessageSource();
  }

  /**
   * Passes the source string to the engine; a rejection surfaces as SettingsRuntimeException.
   */
  public void setMessageSource(String Value) {
    try {
      engine.setMessageSource(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getLineLength() {
    // Returns the line length stored in the engine.
    return engine.getLineLength();
  }

  /**
   * No range check happens here; the engine decides whether the value is acceptable.
   */
  public void setLineLength(int Value) {
    try {
      engine.setLineLength(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getBodyText() {
    // Starts as the empty string set by the constructor.
    return engine.getBodyText();
  }

  /**
   * Any SettingsException from the engine is rethrown as SettingsRuntimeException.
   */
  public void setBodyText(String Value) {
    try {
      engine.setBodyText(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getBodyHtml() {
    // Unlike the text body, the HTML body is not set in the constructor, so it starts with
    // whatever value the engine has.
    return engine.getBodyHtml();
  }

  /**
   * Hands the HTML body string to the engine.
   */
  public void setBodyHtml(String Value) {
    try {
      engine.setBodyHtml(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getBodyEncoding() {
    // Reads the body encoding name held by the engine.
    return engine.getBodyEncoding();
  }

  /**
   * The encoding name goes to the engine as a plain string, unchecked here.
   */
  public void setBodyEncoding(String Value) {
    try {
      engine.setBodyEncoding(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Header indices are positions in the engine's header list. An index taken before a removal may
   * refer to another header afterwards, and no range check is done here.
   */
  public void removeHeader(int HeaderIndex) {
    engine.getHeaders().removeElementAt(HeaderIndex);
  }

  /**
   * Empties the header list, so getHeaderCount returns 0 afterwards.
   */
  public void clearHeaders() {
    engine.getHeaders().clear();
  }

  public void addHeader() {
    // Headers are held as CustomHeader objects. The indexed header accessors cast entries back to
    // CustomHeader, so this list must only receive CustomHeader instances.
    engine.getHeaders().add(new CustomHeader());
  }

  /**
   * Appends a header that has only a name. Its value, encoding and flags are set later through the
   * indexed setters.
   */
  public void addHeader(String HeaderName) {
    engine.getHeaders().add(new CustomHeader(HeaderName));
  }

  /**
   * The flags integer is stored as given, with no check in this class.
   */
  public void addHeader(String HeaderName, int HeaderFlags) {
    engine.getHeaders().add(new CustomHeader(HeaderName, HeaderFlags));
  }

  public int getHeaderCount() {
    // Equals the largest valid header index plus one.
    return engine.getHeaders().size();
  }

  public String getHeaderName(int HeaderIndex) {
    // The cast depends on the rule that only CustomHeader objects enter the header list.
    return ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).getName();
  }

  /**
   * Renames the header in place. Its position in the list stays the same.
   */
  public void setHeaderName(int HeaderIndex, String Value) {
    try {
      ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).setName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getHeaderValue(int HeaderIndex) {
    // Reads the value of the header at this position.
    return ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).getValue();
  }

  /**
   * A rejection by the header object is rethrown unchecked.
   */
  public void setHeaderValue(int HeaderIndex, String Value) {
    try {
      ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).setValue(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getHeaderEncoding(int HeaderIndex) {
    // Reads the encoding stored on the header at this position.
    return ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).getEncoding();
  }

  /**
   * Sets the encoding on the header at this position; a rejection surfaces as
   * SettingsRuntimeException.
   */
  public void setHeaderEncoding(int HeaderIndex, String Value) {
    try {
      ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).setEncoding(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getHeaderFlags(int HeaderIndex) {
    // Returns the flags integer stored on the header.
    return ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).getFlags();
  }

  /**
   * The new flags replace the old ones as a whole integer; no bits are merged here.
   */
  public void setHeaderFlags(int HeaderIndex, int Value) {
    try {
      ((CustomHeader) (engine.getHeaders().elementAt(HeaderIndex))).setFlags(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getFrom() {
    // Starts as the empty string set by the constructor.
    return engine.getFrom();
  }

  /**
   * A SettingsException from the engine is rethrown as SettingsRuntimeException.
   */
  public void setFrom(String Value) {
    try {
      engine.setFrom(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTo() {
    // Unlike From, Bcc and Reply-To, To is not set in the constructor, so its initial value is
    // whatever the engine starts with.
    return engine.getTo();
  }

  /**
   * The string goes to the engine unparsed; any address checks happen there.
   */
  public void setTo(String Value) {
    try {
      engine.setTo(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getCc() {
    // Like To, Cc gets no default in the constructor.
    return engine.getCc();
  }

  /**
   * Passes the Cc string to the engine unchanged.
   */
  public void setCc(String Value) {
    try {
      engine.setCc(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getImportance() {
    // Returns the raw code. Use getImportanceName for the text form.
    return engine.getImportance();
  }

  /**
   * For example, 3 gives "NON_URGENT", spelled with an underscore. A code with no case throws.
   */
  public String getImportanceName() {
    try {
      int importance = getImportance();
      switch (importance) {
      case 0:
        return "UNSPECIFIED";
      case 1:
        return "NORMAL";
      case 2:
        return "URGENT";
      case 3:
        return "NON_URGENT";
      }
      throw new SettingsException("The Enum value '" + importance + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the engine without a range check.
   */
  public void setImportance(int Value) {
    try {
      engine.setImportance(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Matches the four names in any letter case; for example, "urgent" becomes code 2. The
   * underscore in "NON_URGENT" is required.
   */
  public void setImportanceName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("UNSPECIFIED")) {
        setImportance(0);
      } else if (Value.equalsIgnoreCase("NORMAL")) {
        setImportance(1);
      } else if (Value.equalsIgnoreCase("URGENT")) {
        setImportance(2);
      } else if (Value.equalsIgnoreCase("NON_URGENT")) {
        setImportance(3);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getBcc() {
    // Starts as the empty string set by the constructor.
    return engine.getBcc();
  }

  /**
   * Hands the Bcc string to the engine; a rejection is rethrown unchecked.
   */
  public void setBcc(String Value) {
    try {
      engine.setBcc(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSubject() {
    // Starts as the empty string set by the constructor.
    return engine.getSubject();
  }

  /**
   * Passes the subject to the engine; a rejection surfaces as SettingsRuntimeException.
   */
  public void setSubject(String Value) {
    try {
      engine.setSubject(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getReplyTo() {
    // Starts as the empty string set by the constructor.
    return engine.getReplyTo();
  }

  /**
   * Passes the Reply-To string to the engine unchanged.
   */
  public void setReplyTo(String Value) {
    try {
      engine.setReplyTo(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getSensitivity() {
    // Returns the raw code. Use getSensitivityName for the text form.
    return engine.getSensitivity();
  }

  /**
   * For example, 3 gives "COMPANY_CONFIDENTIAL". Codes outside 0 to 3 end in
   * SettingsRuntimeException.
   */
  public String getSensitivityName() {
    try {
      int sensitivity = getSensitivity();
      switch (sensitivity) {
      case 0:
        return "UNSPECIFIED";
      case 1:
        return "PERSONAL";
      case 2:
        return "PRIVATE";
      case 3:
        return "COMPANY_CONFIDENTIAL";
      }
      throw new SettingsException("The Enum value '" + sensitivity + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the engine without a range check.
   */
  public void setSensitivity(int Value) {
    try {
      engine.setSensitivity(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Names are matched without regard to case; for example, "private" becomes code 2. Null and
   * unknown names throw.
   */
  public void setSensitivityName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("UNSPECIFIED")) {
        setSensitivity(0);
      } else if (Value.equalsIgnoreCase("PERSONAL")) {
        setSensitivity(1);
      } else if (Value.equalsIgnoreCase("PRIVATE")) {
        setSensitivity(2);
      } else if (Value.equalsIgnoreCase("COMPANY_CONFIDENTIAL")) {
        setSensitivity(3);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stores a fresh Certificate2 built with no arguments rather than null. The signing accessors
   * below dereference engine.getSigningCert() without any null check.
   */
  public void clearSigningCert() {
    try {
      engine.setSigningCert(new Certificate2());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Builds the certificate from the single string argument alone and replaces the previous signing
   * certificate as a whole.
   */
  public void setSigningCert(String CertStoreType) {
    try {
      engine.setSigningCert(new Certificate2(CertStoreType));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The array is cloned before it is handed over, so later changes the caller makes to PFXData do
   * not reach the new certificate. A null array is passed on as null.
   */
  public void setSigningCert(byte[] PFXData) {
    try {
      engine.setSigningCert(new Certificate2(PFXData != null ? PFXData.clone() : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The first argument is the numeric store type, the same code space that the signing Name
   * accessors translate, from 0 ("USER") to 17 ("XMLBLOB").
   */
  public void setSigningCert(int CertStoreType, String CertStore, String CertPassword,
      String CertSubject) {
    try {
      engine.setSigningCert(new Certificate2(CertStoreType, CertStore, CertPassword, CertSubject));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Store and password are passed as strings, and the trailing byte array is cloned before use.
   */
  public void setSigningCert(int CertStoreType, String CertStore, String CertPassword,
      byte[] PFXData) {
    try {
      engine.setSigningCert(new Certificate2(CertStoreType, CertStore, CertPassword, PFXData != null
          ? PFXData.clone()
          : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * This overload and the one with a String store differ only in the type of the second parameter.
   * A call such as setSigningCert(0, null, "pw", "cn") is therefore ambiguous and does not compile
   * without a cast on null.
   */
  public void setSigningCert(int CertStoreType, byte[] PFXData, String CertPassword,
      String CertSubject) {
    try {
      engine.setSigningCert(new Certificate2(CertStoreType, PFXData != null
          ? PFXData.clone()
          : null, CertPassword, CertSubject));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Each byte array is cloned on its own, and either one may be null without affecting the other.
   */
  public void setSigningCert(int CertStoreType, byte[] PFXData, String CertPassword, byte[] KeyData) {
    try {
      engine.setSigningCert(new Certificate2(CertStoreType, PFXData != null
          ? PFXData.clone()
          : null, CertPassword, KeyData != null ? KeyData.clone() : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertSubject() {
    // Every signing getter fetches engine.getSigningCert() again, so after any setSigningCert or
    // clearSigningCert call it describes the new object.
    return engine.getSigningCert().getSubject();
  }

  public byte[] getSigningCertData() {
    // Returns the data array held by the current signing certificate.
    return engine.getSigningCert().getData();
  }

  /**
   * Cloned for the same reason as the PFX overloads: the caller may reuse Value after the call.
   */
  public void setSigningCertData(byte[] Value) {
    try {
      engine.getSigningCert().setData(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The array, offset and length go to ByteArrays.copyRange, and the certificate receives what
   * that call returns instead of the caller's array.
   */
  public void setSigningCertData(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getSigningCert().setData(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * String.getBytes() uses the platform default charset, so the stored bytes can differ between
   * machines for non-ASCII text. A null Value throws NullPointerException, which the catch here
   * does not handle.
   */
  public void setSigningCertData(String Value) {
    try {
      engine.getSigningCert().setData(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertPassword() {
    // Reads the password stored on the signing certificate.
    return engine.getSigningCert().getPassword();
  }

  public String getSigningCertStoreName() {
    // Reads the store name held by the signing certificate.
    return engine.getSigningCert().getStoreName();
  }

  /**
   * Changes the password on the existing certificate object rather than building a new one.
   */
  public void setSigningCertPassword(String Value) {
    try {
      engine.getSigningCert().setPassword(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertAlias() {
    // Reads the alias stored on the signing certificate.
    return engine.getSigningCert().getAlias();
  }

  public String getSigningCertIssuer() {
    // Reads the issuer reported by the signing certificate.
    return engine.getSigningCert().getIssuer();
  }

  public String getSigningCertSerial() {
    // Reads the serial reported by the signing certificate.
    return engine.getSigningCert().getSerial();
  }

  /**
   * Sets the alias on the current signing certificate; a rejection is rethrown unchecked.
   */
  public void setSigningCertAlias(String Value) {
    try {
      engine.getSigningCert().setAlias(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertThumbprint() {
    // Reads the thumbprint reported by the signing certificate.
    return engine.getSigningCert().getThumbprint();
  }

  public boolean isSigningCertPrivateKeyAvailable() {
    // The answer comes from the current signing certificate object.
    return engine.getSigningCert().isPrivateKeyAvailable();
  }

  /**
   * Edits the subject name of the existing certificate in place.
   */
  public void setSigningCertSubjectName(String Value) {
    try {
      engine.getSigningCert().setSubjectName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertSubjectName() {
    // Reads the subject name back from the signing certificate.
    return engine.getSigningCert().getSubjectName();
  }

  public String getSigningCertFingerprint() {
    // Reads the fingerprint reported by the signing certificate.
    return engine.getSigningCert().getFingerprint();
  }

  public String getSigningCertExpiry() {
    // Reads the expiry string reported by the signing certificate.
    return engine.getSigningCert().getExpiry();
  }

  /**
   * Names map to codes 0 to 17 in the same order that getSigningCertStoreTypeName uses; for
   * example, "pfxblob" becomes 3. The blob and file pairs are not always adjacent:
   * SSHPUBLIC_KEY_BLOB is 10 but SSHPUBLIC_KEY_FILE is 13.
   */
  public void setSigningCertStoreTypeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("USER")) {
        setSigningCertStoreType(0);
      } else if (Value.equalsIgnoreCase("MACHINE")) {
        setSigningCertStoreType(1);
      } else if (Value.equalsIgnoreCase("PFXFILE")) {
        setSigningCertStoreType(2);
      } else if (Value.equalsIgnoreCase("PFXBLOB")) {
        setSigningCertStoreType(3);
      } else if (Value.equalsIgnoreCase("JKSFILE")) {
        setSigningCertStoreType(4);
      } else if (Value.equalsIgnoreCase("JKSBLOB")) {
        setSigningCertStoreType(5);
      } else if (Value.equalsIgnoreCase("PEMKEY_FILE")) {
        setSigningCertStoreType(6);
      } else if (Value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setSigningCertStoreType(7);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setSigningCertStoreType(8);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setSigningCertStoreType(9);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setSigningCertStoreType(10);
      } else if (Value.equalsIgnoreCase("P7BFILE")) {
        setSigningCertStoreType(11);
      } else if (Value.equalsIgnoreCase("P7BBLOB")) {
        setSigningCertStoreType(12);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setSigningCertStoreType(13);
      } else if (Value.equalsIgnoreCase("PPKFILE")) {
        setSigningCertStoreType(14);
      } else if (Value.equalsIgnoreCase("PPKBLOB")) {
        setSigningCertStoreType(15);
      } else if (Value.equalsIgnoreCase("XMLFILE")) {
        setSigningCertStoreType(16);
      } else if (Value.equalsIgnoreCase("XMLBLOB")) {
        setSigningCertStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getSigningCertKeyLength() {
    // Reads the key length reported by the signing certificate.
    return engine.getSigningCert().getKeyLength();
  }

  public String getSigningCertKeyAlgorithm() {
    // Reads the key algorithm name reported by the signing certificate.
    return engine.getSigningCert().getKeyAlgorithm();
  }

  public String getSigningCertHash() {
    // Reads the hash string reported by the signing certificate.
    return engine.getSigningCert().getHash();
  }

  public byte[] getSigningCertRaw() {
    // Returns the raw byte array held by the current signing certificate.
    return engine.getSigningCert().getRaw();
  }

  /**
   * Cloned before storage, so the caller keeps control of its own array.
   */
  public void setSigningCertRaw(byte[] Value) {
    try {
      engine.getSigningCert().setRaw(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Only the result of ByteArrays.copyRange for the given offset and length reaches the
   * certificate.
   */
  public void setSigningCertRaw(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getSigningCert().setRaw(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Uses the platform default charset, like the other String-to-bytes setters. A null Value throws
   * NullPointerException outside the wrapped exception type.
   */
  public void setSigningCertRaw(String Value) {
    try {
      engine.getSigningCert().setRaw(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertContent() {
    // Reads the content string held by the signing certificate.
    return engine.getSigningCert().getContent();
  }

  /**
   * Sets the content string on the current signing certificate object.
   */
  public void setSigningCertContent(String Value) {
    try {
      engine.getSigningCert().setContent(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getSigningCertStoreType() {
    // Returns the numeric store type, the code that getSigningCertStoreTypeName translates.
    return engine.getSigningCert().getStoreType();
  }

  /**
   * Translates the store type code; for example, 13 gives "SSHPUBLIC_KEY_FILE". Any code above 17
   * or below 0 ends in SettingsRuntimeException.
   */
  public String getSigningCertStoreTypeName() {
    try {
      int storeType = getSigningCertStoreType();
      switch (storeType) {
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
      }
      throw new SettingsException("The Enum value '" + storeType + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Changes the store type on the existing certificate object. The code is passed without a range
   * check.
   */
  public void setSigningCertStoreType(int Value) {
    try {
      engine.getSigningCert().setStoreType(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertCommonName() {
    // Reads the common name held by the signing certificate.
    return engine.getSigningCert().getCommonName();
  }

  /**
   * Sets the common name on the existing signing certificate; a rejection is rethrown unchecked.
   */
  public void setSigningCertCommonName(String Value) {
    try {
      engine.getSigningCert().setCommonName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertOrganization() {
    // Reads the organization held by the signing certificate.
    return engine.getSigningCert().getOrganization();
  }

  public String getSigningCertCountry() {
    // Reads the country held by the signing certificate.
    return engine.getSigningCert().getCountry();
  }

  public String getSigningCertState() {
    // Reads the state held by the signing certificate.
    return engine.getSigningCert().getState();
  }

  public String getSigningCertLocality() {
    // Reads the locality held by the signing certificate.
    return engine.getSigningCert().getLocality();
  }

  /**
   * Edits the organization on the existing signing certificate object.
   */
  public void setSigningCertOrganization(String Value) {
    try {
      engine.getSigningCert().setOrganization(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getSigningCertFlags() {
    // Returns the flags integer stored on the signing certificate.
    return engine.getSigningCert().getFlags();
  }

  /**
   * Replaces the whole flags integer; no bits are merged here.
   */
  public void setSigningCertFlags(int Value) {
    try {
      engine.getSigningCert().setFlags(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSigningCertExtra() {
    // Reads the extra string reported by the signing certificate.
    return engine.getSigningCert().getExtra();
  }

  /**
   * Mirrors clearSigningCert for the encryption certificate: a fresh argument-less Certificate2
   * takes the place of the old one, not null.
   */
  public void clearEncryptionCert() {
    try {
      engine.setEncryptionCert(new Certificate2());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Replaces the encryption certificate with one built from this single string argument.
   */
  public void setEncryptionCert(String CertStoreType) {
    try {
      engine.setEncryptionCert(new Certificate2(CertStoreType));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Clones the PFX array before handing it over; null is passed on as null.
   */
  public void setEncryptionCert(byte[] PFXData) {
    try {
      engine.setEncryptionCert(new Certificate2(PFXData != null ? PFXData.clone() : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The store type code uses the same 0 to 17 table as the encryption Name accessors.
   */
  public void setEncryptionCert(int CertStoreType, String CertStore, String CertPassword,
      String CertSubject) {
    try {
      engine.setEncryptionCert(new Certificate2(CertStoreType, CertStore, CertPassword, CertSubject));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The trailing PFX array is cloned before use.
   */
  public void setEncryptionCert(int CertStoreType, String CertStore, String CertPassword,
      byte[] PFXData) {
    try {
      engine.setEncryptionCert(new Certificate2(CertStoreType, CertStore, CertPassword, PFXData != null
          ? PFXData.clone()
          : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * As with the signing overloads, passing a bare null as the second argument is ambiguous between
   * this method and the String-store variant.
   */
  public void setEncryptionCert(int CertStoreType, byte[] PFXData, String CertPassword,
      String CertSubject) {
    try {
      engine.setEncryptionCert(new Certificate2(CertStoreType, PFXData != null
          ? PFXData.clone()
          : null, CertPassword, CertSubject));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Both arrays are cloned independently, and either may be null.
   */
  public void setEncryptionCert(int CertStoreType, byte[] PFXData, String CertPassword,
      byte[] KeyData) {
    try {
      engine.setEncryptionCert(new Certificate2(CertStoreType, PFXData != null
          ? PFXData.clone()
          : null, CertPassword, KeyData != null ? KeyData.clone() : null));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertSubject() {
    // Each encryption getter fetches engine.getEncryptionCert() again, so it always describes the
    // certificate currently installed.
    return engine.getEncryptionCert().getSubject();
  }

  public byte[] getEncryptionCertData() {
    // Returns the data array held by the current encryption certificate.
    return engine.getEncryptionCert().getData();
  }

  /**
   * Cloned so that later changes to the caller's array do not affect the certificate.
   */
  public void setEncryptionCertData(byte[] Value) {
    try {
      engine.getEncryptionCert().setData(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The certificate receives the result of ByteArrays.copyRange, not the caller's array.
   */
  public void setEncryptionCertData(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getEncryptionCert().setData(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Converts the string with the platform default charset. A null Value throws
   * NullPointerException, which is not wrapped here.
   */
  public void setEncryptionCertData(String Value) {
    try {
      engine.getEncryptionCert().setData(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertPassword() {
    // Reads the password stored on the encryption certificate.
    return engine.getEncryptionCert().getPassword();
  }

  public String getEncryptionCertStoreName() {
    // Reads the store name held by the encryption certificate.
    return engine.getEncryptionCert().getStoreName();
  }

  /**
   * Sets the password on the existing encryption certificate object.
   */
  public void setEncryptionCertPassword(String Value) {
    try {
      engine.getEncryptionCert().setPassword(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertAlias() {
    // Reads the alias stored on the encryption certificate.
    return engine.getEncryptionCert().getAlias();
  }

  public String getEncryptionCertIssuer() {
    // Reads the issuer reported by the encryption certificate.
    return engine.getEncryptionCert().getIssuer();
  }

  public String getEncryptionCertSerial() {
    // Reads the serial reported by the encryption certificate.
    return engine.getEncryptionCert().getSerial();
  }

  /**
   * Sets the alias on the current encryption certificate; a rejection is rethrown unchecked.
   */
  public void setEncryptionCertAlias(String Value) {
    try {
      engine.getEncryptionCert().setAlias(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertThumbprint() {
    // Reads the thumbprint reported by the encryption certificate.
    return engine.getEncryptionCert().getThumbprint();
  }

  public boolean isEncryptionCertPrivateKeyAvailable() {
    // The answer comes from the current encryption certificate object.
    return engine.getEncryptionCert().isPrivateKeyAvailable();
  }

  /**
   * Edits the subject name of the existing encryption certificate in place.
   */
  public void setEncryptionCertSubjectName(String Value) {
    try {
      engine.getEncryptionCert().setSubjectName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertSubjectName() {
    // Reads the subject name back from the encryption certificate.
    return engine.getEncryptionCert().getSubjectName();
  }

  /**
   * Converts the string with the platform default charset before storing it as raw bytes. A null
   * Value throws NullPointerException.
   */
  public void setEncryptionCertRaw(String Value) {
    try {
      engine.getEncryptionCert().setRaw(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertFingerprint() {
    // Reads the fingerprint reported by the encryption certificate.
    return engine.getEncryptionCert().getFingerprint();
  }

  /**
   * Sets the content string on the current encryption certificate.
   */
  public void setEncryptionCertContent(String Value) {
    try {
      engine.getEncryptionCert().setContent(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertExpiry() {
    // Reads the expiry string reported by the encryption certificate.
    return engine.getEncryptionCert().getExpiry();
  }

  /**
   * Edits the common name of the existing encryption certificate.
   */
  public void setEncryptionCertCommonName(String Value) {
    try {
      engine.getEncryptionCert().setCommonName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getEncryptionCertKeyLength() {
    // Reads the key length reported by the encryption certificate.
    return engine.getEncryptionCert().getKeyLength();
  }

  public String getEncryptionCertKeyAlgorithm() {
    // Reads the key algorithm name reported by the encryption certificate.
    return engine.getEncryptionCert().getKeyAlgorithm();
  }

  public String getEncryptionCertHash() {
    // Reads the hash string reported by the encryption certificate.
    return engine.getEncryptionCert().getHash();
  }

  public byte[] getEncryptionCertRaw() {
    // Returns the raw byte array held by the current encryption certificate.
    return engine.getEncryptionCert().getRaw();
  }

  /**
   * Cloned before storage; null passes through as null.
   */
  public void setEncryptionCertRaw(byte[] Value) {
    try {
      engine.getEncryptionCert().setRaw(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stores only what ByteArrays.copyRange returns for the given offset and length.
   */
  public void setEncryptionCertRaw(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getEncryptionCert().setRaw(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertContent() {
    // Reads the content string held by the encryption certificate.
    return engine.getEncryptionCert().getContent();
  }

  public int getEncryptionCertStoreType() {
    // Returns the numeric store type, the code that getEncryptionCertStoreTypeName translates.
    return engine.getEncryptionCert().getStoreType();
  }

  /**
   * Uses the same table as the signing version; for example, 4 gives "JKSFILE". Unmapped codes
   * throw SettingsRuntimeException.
   */
  public String getEncryptionCertStoreTypeName() {
    try {
      int storeType = getEncryptionCertStoreType();
      switch (storeType) {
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
      }
      throw new SettingsException("The Enum value '" + storeType
          + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code is passed to the certificate without a range check.
   */
  public void setEncryptionCertStoreType(int Value) {
    try {
      engine.getEncryptionCert().setStoreType(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Case-insensitive lookup into the 0 to 17 table; for example, "xmlfile" becomes 16. Null and
   * unknown names throw.
   */
  public void setEncryptionCertStoreTypeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("USER")) {
        setEncryptionCertStoreType(0);
      } else if (Value.equalsIgnoreCase("MACHINE")) {
        setEncryptionCertStoreType(1);
      } else if (Value.equalsIgnoreCase("PFXFILE")) {
        setEncryptionCertStoreType(2);
      } else if (Value.equalsIgnoreCase("PFXBLOB")) {
        setEncryptionCertStoreType(3);
      } else if (Value.equalsIgnoreCase("JKSFILE")) {
        setEncryptionCertStoreType(4);
      } else if (Value.equalsIgnoreCase("JKSBLOB")) {
        setEncryptionCertStoreType(5);
      } else if (Value.equalsIgnoreCase("PEMKEY_FILE")) {
        setEncryptionCertStoreType(6);
      } else if (Value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setEncryptionCertStoreType(7);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setEncryptionCertStoreType(8);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setEncryptionCertStoreType(9);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setEncryptionCertStoreType(10);
      } else if (Value.equalsIgnoreCase("P7BFILE")) {
        setEncryptionCertStoreType(11);
      } else if (Value.equalsIgnoreCase("P7BBLOB")) {
        setEncryptionCertStoreType(12);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setEncryptionCertStoreType(13);
      } else if (Value.equalsIgnoreCase("PPKFILE")) {
        setEncryptionCertStoreType(14);
      } else if (Value.equalsIgnoreCase("PPKBLOB")) {
        setEncryptionCertStoreType(15);
      } else if (Value.equalsIgnoreCase("XMLFILE")) {
        setEncryptionCertStoreType(16);
      } else if (Value.equalsIgnoreCase("XMLBLOB")) {
        setEncryptionCertStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertCommonName() {
    // Reads the common name held by the encryption certificate.
    return engine.getEncryptionCert().getCommonName();
  }

  public String getEncryptionCertOrganization() {
    // Reads the organization held by the encryption certificate.
    return engine.getEncryptionCert().getOrganization();
  }

  public String getEncryptionCertCountry() {
    // Reads the country held by the encryption certificate.
    return engine.getEncryptionCert().getCountry();
  }

  public String getEncryptionCertState() {
    // Reads the state held by the encryption certificate.
    return engine.getEncryptionCert().getState();
  }

  public String getEncryptionCertLocality() {
    // Reads the locality held by the encryption certificate.
    return engine.getEncryptionCert().getLocality();
  }

  /**
   * Edits the organization on the existing encryption certificate object.
   */
  public void setEncryptionCertOrganization(String Value) {
    try {
      engine.getEncryptionCert().setOrganization(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getEncryptionCertFlags() {
    // Returns the flags integer stored on the encryption certificate.
    return engine.getEncryptionCert().getFlags();
  }

  /**
   * Replaces the whole flags integer of the encryption certificate.
   */
  public void setEncryptionCertFlags(int Value) {
    try {
      engine.getEncryptionCert().setFlags(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncryptionCertExtra() {
    // Reads the extra string reported by the encryption certificate.
    return engine.getEncryptionCert().getExtra();
  }

  public String getClientCertSubject() {
    // This class never replaces the client certificate object; it only edits the one returned by
    // engine.getClientCert(), field by field.
    return engine.getClientCert().getSubject();
  }

  public byte[] getClientCertData() {
    // Returns the data array held by the client certificate.
    return engine.getClientCert().getData();
  }

  /**
   * Cloned so the caller may reuse its array after the call.
   */
  public void setClientCertData(byte[] Value) {
    try {
      engine.getClientCert().setData(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The certificate receives the result of ByteArrays.copyRange, not the caller's array.
   */
  public void setClientCertData(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getClientCert().setData(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Converts the string with the platform default charset. A null Value throws
   * NullPointerException, which is not wrapped.
   */
  public void setClientCertData(String Value) {
    try {
      engine.getClientCert().setData(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertPassword() {
    // Reads the password stored on the client certificate.
    return engine.getClientCert().getPassword();
  }

  public String getClientCertStoreName() {
    // Reads the store name held by the client certificate.
    return engine.getClientCert().getStoreName();
  }

  /**
   * Sets the password on the engine's client certificate object.
   */
  public void setClientCertPassword(String Value) {
    try {
      engine.getClientCert().setPassword(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertAlias() {
    // Reads the alias stored on the client certificate.
    return engine.getClientCert().getAlias();
  }

  public String getClientCertIssuer() {
    // Reads the issuer reported by the client certificate.
    return engine.getClientCert().getIssuer();
  }

  public String getClientCertSerial() {
    // Reads the serial reported by the client certificate.
    return engine.getClientCert().getSerial();
  }

  /**
   * Sets the alias on the client certificate; a rejection is rethrown unchecked.
   */
  public void setClientCertAlias(String Value) {
    try {
      engine.getClientCert().setAlias(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertThumbprint() {
    // Reads the thumbprint reported by the client certificate.
    return engine.getClientCert().getThumbprint();
  }

  public boolean isClientCertPrivateKeyAvailable() {
    // The answer comes from the engine's client certificate object.
    return engine.getClientCert().isPrivateKeyAvailable();
  }

  /**
   * Edits the subject name of the client certificate in place.
   */
  public void setClientCertSubjectName(String Value) {
    try {
      engine.getClientCert().setSubjectName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertSubjectName() {
    // Reads the subject name back from the client certificate.
    return engine.getClientCert().getSubjectName();
  }

  /**
   * Converts the string with the platform default charset before storing it as raw bytes.
   */
  public void setClientCertRaw(String Value) {
    try {
      engine.getClientCert().setRaw(Value.getBytes());
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertFingerprint() {
    // Reads the fingerprint reported by the client certificate.
    return engine.getClientCert().getFingerprint();
  }

  /**
   * Sets the content string on the client certificate.
   */
  public void setClientCertContent(String Value) {
    try {
      engine.getClientCert().setContent(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertExpiry() {
    // Reads the expiry string reported by the client certificate.
    return engine.getClientCert().getExpiry();
  }

  /**
   * Same 0 to 17 table as the other certificates; for example, "ppkfile" becomes 14. Null and
   * unknown names throw.
   */
  public void setClientCertStoreTypeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("USER")) {
        setClientCertStoreType(0);
      } else if (Value.equalsIgnoreCase("MACHINE")) {
        setClientCertStoreType(1);
      } else if (Value.equalsIgnoreCase("PFXFILE")) {
        setClientCertStoreType(2);
      } else if (Value.equalsIgnoreCase("PFXBLOB")) {
        setClientCertStoreType(3);
      } else if (Value.equalsIgnoreCase("JKSFILE")) {
        setClientCertStoreType(4);
      } else if (Value.equalsIgnoreCase("JKSBLOB")) {
        setClientCertStoreType(5);
      } else if (Value.equalsIgnoreCase("PEMKEY_FILE")) {
        setClientCertStoreType(6);
      } else if (Value.equalsIgnoreCase("PEMKEY_BLOB")) {
        setClientCertStoreType(7);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setClientCertStoreType(8);
      } else if (Value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setClientCertStoreType(9);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setClientCertStoreType(10);
      } else if (Value.equalsIgnoreCase("P7BFILE")) {
        setClientCertStoreType(11);
      } else if (Value.equalsIgnoreCase("P7BBLOB")) {
        setClientCertStoreType(12);
      } else if (Value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setClientCertStoreType(13);
      } else if (Value.equalsIgnoreCase("PPKFILE")) {
        setClientCertStoreType(14);
      } else if (Value.equalsIgnoreCase("PPKBLOB")) {
        setClientCertStoreType(15);
      } else if (Value.equalsIgnoreCase("XMLFILE")) {
        setClientCertStoreType(16);
      } else if (Value.equalsIgnoreCase("XMLBLOB")) {
        setClientCertStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertCommonName() {
    // Reads the common name held by the client certificate.
    return engine.getClientCert().getCommonName();
  }

  /**
   * Edits the common name of the client certificate.
   */
  public void setClientCertCommonName(String Value) {
    try {
      engine.getClientCert().setCommonName(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertOrganization() {
    // Reads the organization held by the client certificate.
    return engine.getClientCert().getOrganization();
  }

  /**
   * Edits the organization of the client certificate; a rejection is rethrown unchecked.
   */
  public void setClientCertOrganization(String Value) {
    try {
      engine.getClientCert().setOrganization(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertCountry() {
    // Reads the country held by the client certificate.
    return engine.getClientCert().getCountry();
  }

  public String getClientCertState() {
    // Reads the state held by the client certificate.
    return engine.getClientCert().getState();
  }

  public String getClientCertLocality() {
    // Reads the locality held by the client certificate.
    return engine.getClientCert().getLocality();
  }

  public int getClientCertKeyLength() {
    // Reads the key length reported by the client certificate.
    return engine.getClientCert().getKeyLength();
  }

  public String getClientCertKeyAlgorithm() {
    // Reads the key algorithm name reported by the client certificate.
    return engine.getClientCert().getKeyAlgorithm();
  }

  public String getClientCertHash() {
    // Reads the hash string reported by the client certificate.
    return engine.getClientCert().getHash();
  }

  public byte[] getClientCertRaw() {
    // Returns the raw byte array held by the client certificate.
    return engine.getClientCert().getRaw();
  }

  /**
   * Cloned before storage; null passes through as null.
   */
  public void setClientCertRaw(byte[] Value) {
    try {
      engine.getClientCert().setRaw(Value != null ? Value.clone() : null);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stores only what ByteArrays.copyRange returns for the given offset and length.
   */
  public void setClientCertRaw(byte[] Value, int Value_Offset, int Value_Len) {
    try {
      engine.getClientCert().setRaw(ByteArrays.copyRange(Value, Value_Offset, Value_Len));
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientCertContent() {
    // Reads the content string held by the client certificate.
    return engine.getClientCert().getContent();
  }

  public int getClientCertStoreType() {
    // Returns the numeric store type, the code that getClientCertStoreTypeName translates.
    return engine.getClientCert().getStoreType();
  }

  /**
   * For example, 0 gives "USER". Codes outside 0 to 17 end in SettingsRuntimeException.
   */
  public String getClientCertStoreTypeName() {
    try {
      int storeType = getClientCertStoreType();
      switch (storeType) {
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
      }
      throw new SettingsException("The Enum value '" + storeType + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code is passed to the client certificate without a range check.
   */
  public void setClientCertStoreType(int Value) {
    try {
      engine.getClientCert().setStoreType(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Replaces the whole flags integer of the client certificate.
   */
  public void setClientCertFlags(int Value) {
    try {
      engine.getClientCert().setFlags(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getClientCertFlags() {
    // Returns the flags integer stored on the client certificate.
    return engine.getClientCert().getFlags();
  }

  public String getClientCertExtra() {
    // Reads the extra string reported by the client certificate.
    return engine.getClientCert().getExtra();
  }

  public int getTlsMode() {
    // Starts at 0 from the constructor, which getTlsModeName reports as "AUTOMATIC".
    return engine.getTlsMode();
  }

  /**
   * Maps 0 to 3 as AUTOMATIC, IMPLICIT, EXPLICIT and NONE. Any other code throws through the
   * wrap-and-rethrow path.
   */
  public String getTlsModeName() {
    try {
      int mode = getTlsMode();
      switch (mode) {
      case 0:
        return "AUTOMATIC";
      case 1:
        return "IMPLICIT";
      case 2:
        return "EXPLICIT";
      case 3:
        return "NONE";
      }
      throw new SettingsException("The Enum value '" + mode + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the engine unchanged.
   */
  public void setTlsMode(int Value) {
    try {
      engine.setTlsMode(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Case-insensitive match; for example, "explicit" becomes code 2. Null and unknown names throw.
   */
  public void setTlsModeName(String Value) {
    try {
      if (Value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      } else if (Value.equalsIgnoreCase("AUTOMATIC")) {
        setTlsMode(0);
      } else if (Value.equalsIgnoreCase("IMPLICIT")) {
        setTlsMode(1);
      } else if (Value.equalsIgnoreCase("EXPLICIT")) {
        setTlsMode(2);
      } else if (Value.equalsIgnoreCase("NONE")) {
        setTlsMode(3);
      } else {
        throw new SettingsException("The Enum string value '" + Value + "' is invalid.");
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getCharset() {
    // Starts as the empty string set by the constructor.
    return engine.getCharset();
  }

  /**
   * The charset name is passed to the engine as given.
   */
  public void setCharset(String Value) {
    try {
      engine.setCharset(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getTimeout() {
    // Starts at 60, the value applied in the constructor.
    return engine.getTimeout();
  }

  /**
   * No range check happens here; the engine decides which values are allowed.
   */
  public void setTimeout(int Value) {
    try {
      engine.setTimeout(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getMessageId() {
    // Reads the message ID held by the engine.
    return engine.getMessageId();
  }

  /**
   * Hands the message ID string to the engine; a rejection is rethrown unchecked.
   */
  public void setMessageId(String Value) {
    try {
      engine.setMessageId(Value);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Unlike addAttachment, this builds nothing here; the engine decides how the file joins the
   * message.
   */
  public void attachFile(String AttachmentFile) {
    try {
      engine.attachFile(AttachmentFile);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * A lookup on the engine. Unknown or failing settings come back as SettingsRuntimeException.
   */
  public String getSetting(String Setting) {
    try {
      return engine.getSetting(Setting);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Runs the engine's send with whatever properties, headers, attachments and certificates are set
   * at that moment. Any SettingsException is rethrown unchecked.
   */
  public void send() {
    try {
      engine.send();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Forwards straight to the engine; the outcome is visible through isConnected.
   */
  public void connect() {
    try {
      engine.connect();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Forwards straight to the engine; a failure is rethrown unchecked.
   */
  public void disconnect() {
    try {
      engine.disconnect();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The engine defines what reset clears; nothing in this class, including the listener, is
   * touched.
   */
  public void reset() {
    try {
      engine.reset();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The string is passed unparsed to the engine's applySetting.
   */
  public void applySetting(String ConfigurationString) {
    try {
      engine.applySetting(ConfigurationString);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Returns the engine's answer for the given string; a failure surfaces as
   * SettingsRuntimeException.
   */
  public String getConfigValue(String ConfigurationString) {
    try {
      return engine.getConfigValue(ConfigurationString);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Forwards to the engine; any SettingsException is rethrown unchecked.
   */
  public void abort() {
    try {
      engine.abort();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Forwards to the engine; any SettingsException is rethrown unchecked.
   */
  public void flush() {
    try {
      engine.flush();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The stream is handed to the engine as given; this class does not read or close it.
   */
  public void setBodyStream(InputStream MessageStream) {
    try {
      engine.setBodyStream(MessageStream);
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void close() {
    try {
      // Guards against a null engine so close can be called without a failure from this class.
      if (engine != null) {
        engine.close();
      }
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Does nothing when no listener is set; otherwise it passes the arguments unchanged and returns
   * once the listener returns.
   */
  public void fireLog(java.lang.String ConnectionId, int Direction, java.lang.String Message) {
    if (listener != null) {
      listener.onLog(ConnectionId, Direction, Message);
    }
  }

  /**
   * Relays a response code to the listener, if one is set.
   */
  public void fireResponse(int Response) {
    if (listener != null) {
      listener.onResponse(Response);
    }
  }

  /**
   * Relays an error code and text to the listener, if one is set.
   */
  public void fireError(int ErrorCode, java.lang.String ErrorText) {
    if (listener != null) {
      listener.onError(ErrorCode, ErrorText);
    }
  }

  /**
   * Relays an informational response number and text to the listener, if one is set.
   */
  public void fireInfo(int ResponseNo, java.lang.String ResponseText) {
    if (listener != null) {
      listener.onInfo(ResponseNo, ResponseText);
    }
  }

  /**
   * The Accept array is passed by reference, so any element the listener writes is visible to the
   * caller after this method returns. With no listener, the array is left as the caller filled it.
   */
  public void fireAccept(byte[] Certificate, java.lang.String CertId, java.lang.String Description,
      java.lang.String Issuer, boolean[] Accept) {
    if (listener != null) {
      listener.onAccept(Certificate, CertId, Description, Issuer, Accept);
    }
  }

  /**
   * Relays a message ID to the listener, if one is set.
   */
  public void fireMessage(java.lang.String Id) {
    if (listener != null) {
      listener.onMessage(Id);
    }
  }

  /**
   * Passes the percentage through without range checking.
   */
  public void fireProgress(int Percent) {
    if (listener != null) {
      listener.onProgress(Percent);
    }
  }

  /**
   * Forwards direction, byte count and action ID unchanged. The byte count is a long, so large
   * transfers do not wrap at the int limit.
   */
  public void fireTransfer(int Direction, long BytesTransferred, int ActionID) {
    if (listener != null) {
      listener.onTransfer(Direction, BytesTransferred, ActionID);
    }
  }
}
