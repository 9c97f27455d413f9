/*
 * Exposes the settings of a mail message, its connection, proxy and certificates as get and set
 * methods, each of which delegates to the one SettingsEngine built in the constructor. Most
 * methods call the engine and rewrap any checked SettingsException as an unchecked
 * SettingsRuntimeException, so callers never have to declare it. Options stored as integer codes
 * also get Name methods that translate between the code and a fixed uppercase word. These Name
 * methods match input case-insensitively and throw on an unknown code or word. Recipients and
 * headers are reached by position in lists the engine holds, and whole byte arrays passed in are
 * cloned before the engine sees them. The fire methods hand events to an optional MailListener3
 * and do nothing when no listener is set.
 */
package LanviVik;

import java.io.InputStream;

/**
 * Every setting this class reads or writes lives in its own engine instance, so two MailSettings
 * objects share no settings through this class.
 */
public class MailSettings implements SettingsApi2 {
  /**
   * Authentication codes skip 3 and 5. getAuthTypeName and setAuthTypeName spell these numbers as
   * literals rather than using these constants, so changing a value here also needs the same
   * change in both of those switches.
   */
  public static final int AUTH_USER_PASSWORD = 0; 
  public static final int AUTH_CRAM_MD5 = 1; 
  public static final int AUTH_NTLM = 2; 
  public static final int AUTH_SASL_PLAIN = 4; 
  public static final int AUTH_KERBEROS = 6; 
  public static final int AUTH_XOAUTH2 = 7; 
  /**
   * Proxy codes run 0 to 3 with no gaps. getProxyTypeName and setProxyTypeName map exactly these
   * four numbers, again as literals.
   */
  public static final int PROXY_NONE = 0; 
  public static final int PROXY_TUNNEL = 1; 
  public static final int PROXY_SOCKS4 = 2; 
  public static final int PROXY_SOCKS5 = 3; 
  /**
   * Priority codes 0 to 3. The default set in the constructor is 0, which getPriorityName reports
   * as "UNSPECIFIED".
   */
  public static final int PRIORITY_UNSPECIFIED = 0; 
  public static final int PRIORITY_HIGH = 1; 
  public static final int PRIORITY_NORMAL = 2; 
  public static final int PRIORITY_LOW = 3; 
  /**
   * Importance codes 0 to 3. Here 1 means normal and 3 means non-urgent, unlike the priority
   * codes, where 2 means normal.
   */
  public static final int IMPORTANCE_UNSPECIFIED = 0; 
  public static final int IMPORTANCE_NORMAL = 1; 
  public static final int IMPORTANCE_URGENT = 2; 
  public static final int IMPORTANCE_NON_URGENT = 3; 
  /**
   * Sensitivity codes 0 to 3, mirrored as literals by getSensitivityName and setSensitivityName.
   * The constructor's default of 0 reads back as "UNSPECIFIED".
   */
  public static final int SENSITIVITY_UNSPECIFIED = 0; 
  public static final int SENSITIVITY_PERSONAL = 1; 
  public static final int SENSITIVITY_PRIVATE = 2; 
  public static final int SENSITIVITY_COMPANY_CONFIDENTIAL = 3; 
  
  /**
   * Assigned once in the constructor and never reassigned anywhere in this class. Every property
   * below reads or writes through it, so it is the single owner of the settings state.
   */
  private SettingsEngine engine = null;
  /**
   * May be null, and setListener can swap it at any time. Each fire method checks it on every call
   * rather than once, so a listener set after construction still receives later events.
   */
  private MailListener3 listener = null;
  
  /**
   * Delegates with a null listener, so every fire call is a no-op until setListener supplies one.
   */
  public MailSettings() {
    this(null);
  }
  
  /**
   * Stores the listener before building the engine. Any fire call that happens while the engine is
   * being built therefore already sees the caller's listener.
   */
  public MailSettings(MailListener3 listener) {
    super();
    this.listener = listener;
    
    // Default property values are applied while the engine is flagged as initializing.
    try {
      // The engine receives this same object for both of its constructor arguments. The defaults
      // below are then written through the engine's own setters, not through this class's wrapping
      // setters.
      engine = new SettingsEngine(this, this);
      engine.initializing = true;
      engine.setConnected(false);
      // The zero codes chosen here read back through the Name methods as "USER_PASSWORD" for auth
      // type, "UNSPECIFIED" for priority, importance and sensitivity, and "AUTOMATIC" for SSL
      // mode.
      engine.setAuthType(0);
      engine.setUsername("");
      engine.setPassword("");
      engine.setHost("");
      engine.setSender("");
      engine.setPriority(0);
      engine.setEncodingName("");
      engine.setReplyTo("");
      engine.setImportance(0);
      engine.setMessageDate("");
      engine.setMailer("");
      engine.setMimeType("");
      engine.setContentEncoding("");
      engine.setSensitivity(0);
      engine.setSslMode(0);
      engine.setCertificate("");
      // The timeout is the only default given a nonzero number. Every other value is an empty
      // string, zero or false.
      engine.setTimeout(60);
      
    }
    catch (SettingsException e) {
    }
    
    // This sits after the try/catch, so the flag is cleared whether or not a default setter threw.
    // A SettingsException from any one default setter skips the setters after it in the block.
    engine.initializing = false;
  }  
  
  /**
   * Replaces the listener used by every fire method. Passing null turns event delivery off.
   */
  public void setListener(MailListener3 value) {
    this.listener = value;
  }
  
  public boolean isEnabled() {
  	return engine.isEnabled();
  }
  
  /**
   * Any SettingsException from the engine reaches the caller wrapped in SettingsRuntimeException.
   * The same pattern repeats in every setter of this class that has a try block.
   */
  public void setEnabled(boolean value) {
    try {
      engine.setEnabled(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getAuthType() {
  	return engine.getAuthType();
  }
  
  /**
   * Reads the code through getAuthType and maps it to a word. For example, code 2 returns "NTLM"
   * and code 7 returns "XOAUTH2", while codes 3 and 5, which have no case, fall through to the
   * throw below.
   */
  public String getAuthTypeName() {
    try {
      int code;
      code = getAuthType();
      switch (code) {
        
        case 0: return "USER_PASSWORD";
        
        case 1: return "CRAMMD5";
        
        case 2: return "NTLM";
        
        case 4: return "SASLPLAIN";
        
        case 6: return "KERBEROS";
        
        case 7: return "XOAUTH2";
      }
      
      // Reached only when no case returned. For example, a stored code of 5 produces "The Enum
      // value '5' is invalid." and is caught just below.
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  // Catches the exception thrown just above in this same method, so an unmapped code surfaces
  	  // to the caller as SettingsRuntimeException, not as a checked exception.
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setAuthType(int value) {
    try {
      engine.setAuthType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Inverse of getAuthTypeName. For example, "ntlm" or "NtLm" both set code 2, because each
   * comparison uses equalsIgnoreCase.
   */
  public void setAuthTypeName(String value) {
    try {
      // Checked first because calling equalsIgnoreCase on a null receiver would throw
      // NullPointerException instead of the descriptive SettingsException.
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      // The branches are tried in order and the first match wins. Any word outside the six listed
      // reaches the final throw, which is then wrapped by the catch at the end.
      if (value.equalsIgnoreCase("USER_PASSWORD"))
        setAuthType(0);
      else if (value.equalsIgnoreCase("CRAMMD5"))
        setAuthType(1);
      else if (value.equalsIgnoreCase("NTLM"))
        setAuthType(2);
      else if (value.equalsIgnoreCase("SASLPLAIN"))
        setAuthType(4);
      else if (value.equalsIgnoreCase("KERBEROS"))
        setAuthType(6);
      else if (value.equalsIgnoreCase("XOAUTH2"))
        setAuthType(7);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  // setAuthType already wraps its own engine failures before they reach this point. This catch
  	  // turns the null and unknown-word SettingsExceptions thrown in this method into
  	  // SettingsRuntimeException.
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Returns whatever the engine holds. After construction that is the empty string set as a
   * default, unless the default block stopped early.
   */
  public String getUsername() {
  	return engine.getUsername();
  }
  
  public void setUsername(String value) {
    try {
      engine.setUsername(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getPassword() {
  	return engine.getPassword();
  }
  
  /**
   * Passes the value to the engine unchanged. No check on null or empty is made at this level.
   */
  public void setPassword(String value) {
    try {
      engine.setPassword(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Write-only at this level, since no getDomain is defined in this class. The value can only be
   * inspected through the engine.
   */
  public void setDomain(String value) {
    try {
      engine.setDomain(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Read and write both go straight to the engine's UseTls property. Whether it interacts with the
   * SSL mode below is decided inside the engine.
   */
  public boolean isUseTls() {
  	return engine.isUseTls();
  }
  
  public void setUseTls(boolean value) {
    try {
      engine.setUseTls(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getHost() {
  	return engine.getHost();
  }
  
  /**
   * Empty by default from the constructor. Whatever format checks exist are left to the engine's
   * setHost.
   */
  public void setHost(String value) {
    try {
      engine.setHost(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * A new FirewallSettings is passed on every call; none is reused.
   */
  public void reset() {
    try {
      engine.reset(new FirewallSettings());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Every proxy accessor fetches engine.getProxy() anew on each call and keeps no reference here,
   * so it always acts on whichever proxy object the engine currently returns.
   */
  public int getProxyType() {
  	return engine.getProxy().getType();
  }
  
  /**
   * Translates the proxy code: 0 gives "NONE", 1 "TUNNEL", 2 "SOCKS4" and 3 "SOCKS5". Any other
   * code throws, and the throw is wrapped in SettingsRuntimeException.
   */
  public String getProxyTypeName() {
    try {
      int code;
      code = getProxyType();
      switch (code) {
        
        case 0: return "NONE";
        
        case 1: return "TUNNEL";
        
        case 2: return "SOCKS4";
        
        case 3: return "SOCKS5";
      }
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The proxy object's own setType decides whether a code outside 0 to 3 is accepted. Only the
   * Name methods here enforce that range.
   */
  public void setProxyType(int value) {
    try {
      engine.getProxy().setType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Matching ignores case, so "socks5" sets code 3. A null is rejected before any comparison, and
   * an unknown word raises the final SettingsException, which the catch wraps.
   */
  public void setProxyTypeName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("NONE"))
        setProxyType(0);
      else if (value.equalsIgnoreCase("TUNNEL"))
        setProxyType(1);
      else if (value.equalsIgnoreCase("SOCKS4"))
        setProxyType(2);
      else if (value.equalsIgnoreCase("SOCKS5"))
        setProxyType(3);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getProxyServer() {
  	return engine.getProxy().getServer();
  }
  
  /**
   * Server, username, port and password are each written on the proxy object returned at the time
   * of the call, one property per call.
   */
  public void setProxyServer(String value) {
    try {
      engine.getProxy().setServer(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getProxyUsername() {
  	return engine.getProxy().getUsername();
  }
  
  public void setProxyUsername(String value) {
    try {
      engine.getProxy().setUsername(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getProxyPort() {
  	return engine.getProxy().getPort();
  }
  
  /**
   * No range check happens here. Whatever validation exists belongs to the proxy's setPort, and
   * its SettingsException comes back wrapped.
   */
  public void setProxyPort(int value) {
    try {
      engine.getProxy().setPort(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getProxyPassword() {
  	return engine.getProxy().getPassword();
  }
  
  public void setProxyPassword(String value) {
    try {
      engine.getProxy().setPassword(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSender() {
  	return engine.getSender();
  }
  
  public void setSender(String value) {
    try {
      engine.setSender(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Read-only at this level, since this class defines no setter for it.
   */
  public boolean isAutoConnect() {
  	return engine.isAutoConnect();
  }
  
  public int getPriority() {
  	return engine.getPriority();
  }
  
  /**
   * Same code-to-word pattern as getAuthTypeName. For example, a stored 1 returns "HIGH", and 4 or
   * higher throws, which the catch wraps.
   */
  public String getPriorityName() {
    try {
      int code;
      code = getPriority();
      switch (code) {
        
        case 0: return "UNSPECIFIED";
        
        case 1: return "HIGH";
        
        case 2: return "NORMAL";
        
        case 3: return "LOW";
      }
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setPriority(int value) {
    try {
      engine.setPriority(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "low" sets 3. A null or unknown word throws inside the try and leaves the caller
   * with SettingsRuntimeException. The stored priority is left untouched in those cases because
   * setPriority is never reached.
   */
  public void setPriorityName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setPriority(0);
      else if (value.equalsIgnoreCase("HIGH"))
        setPriority(1);
      else if (value.equalsIgnoreCase("NORMAL"))
        setPriority(2);
      else if (value.equalsIgnoreCase("LOW"))
        setPriority(3);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Subject is read here and written by setSubject further down the class.
   */
  public String getSubject() {
  	return engine.getSubject();
  }
  
  public String getBody() {
  	return engine.getBody();
  }
  
  /**
   * The body is passed through as a String. The separate content methods below carry a byte array
   * instead.
   */
  public void setBody(String value) {
    try {
      engine.setBody(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The integer encoding and the encoding name go to separate engine accessors. The Name methods
   * elsewhere instead translate codes locally, so there is no local table linking these two
   * values.
   */
  public int getEncoding() {
  	return engine.getEncoding();
  }
  
  public void setEncoding(int value) {
    try {
      engine.setEncoding(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncodingName() {
  	return engine.getEncodingName();
  }
  
  public void setEncodingName(String value) {
    try {
      engine.setEncodingName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Returns the array exactly as the engine gives it, with no clone at this level.
   */
  public byte[] getContent() {
  	return engine.getContent();
  }
  
  /**
   * A null is passed through. Otherwise the clone means any later writes by the caller to its own
   * array do not alter the content handed to the engine.
   */
  public void setContent(byte[] value) {
    try {
      engine.setContent((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Hands the engine the result of ByteArrays.copyRange(value, offset, count) rather than the
   * caller's array. Any checks on offset and count happen in that helper.
   */
  public void setContentRange(byte[] value, int offset, int count) {
    try {
      engine.setContent(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * String.getBytes() uses the platform's default charset, so the same text can give different
   * bytes on different machines. A null value throws NullPointerException, which is not a
   * SettingsException and so passes the catch unwrapped.
   */
  public void setContentText(String value) {
    try {
      engine.setContent(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getContentType() {
  	return engine.getContentType();
  }
  
  public void setContentType(String value) {
    try {
      engine.setContentType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The count is the size of the engine's header list. Valid indexes for the header methods below
   * run from 0 to this count minus one.
   */
  public int getHeaderCount() {
  	return engine.getHeaders().size();
  }
  
  /**
   * Looks up the element by position and casts it to Header. An element of another type would
   * raise ClassCastException, and none of the index-based getters wrap exceptions.
   */
  public String getHeaderName(int index) {
    return ((Header) engine.getHeaders().elementAt(index)).getName();
  }
  
  /**
   * Edits the Header object in place at that position. Only a SettingsException from setName is
   * wrapped; an index or cast failure propagates as is.
   */
  public void setHeaderName(int index, String value) {
    try {
      ((Header) engine.getHeaders().elementAt(index)).setName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Same positional lookup as getHeaderName, reading the value half of the same Header entry.
   */
  public String getHeaderValue(int index) {
    return ((Header) engine.getHeaders().elementAt(index)).getValue();
  }
  
  /**
   * Changes only the value of the entry at that index. The name and the list order are left as
   * they are.
   */
  public void setHeaderValue(int index, String value) {
    try {
      ((Header) engine.getHeaders().elementAt(index)).setValue(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Read-only here. No setter for the message id or thread topic is defined in this class.
   */
  public String getMessageId() {
  	return engine.getMessageId();
  }
  
  public String getThreadTopic() {
  	return engine.getThreadTopic();
  }
  
  public void setSubject(String value) {
    try {
      engine.setSubject(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Not wrapped in try/catch, so whatever the recipient list raises for a bad index reaches the
   * caller directly.
   */
  public void removeRecipient(int recipientIndex) {
    engine.getRecipients().removeElementAt(recipientIndex);
  }
  
  /**
   * Empties the engine's recipient list in one call. Afterwards getRecipientCount returns 0.
   */
  public void clearRecipients() {
    engine.getRecipients().clear();
  }
  
  /**
   * Appends a recipient built with no arguments. It lands at index getRecipientCount() minus one,
   * so with two recipients already present the new one is at index 2 and can be filled in with
   * setRecipientAddress(2, ...).
   */
  public void addRecipient() {
    engine.getRecipients().add(new Recipient());
  }
  
  /**
   * Appends rather than replaces, and no duplicate check is made. Adding the same address twice
   * gives two entries.
   */
  public void addRecipientAddress(String address) {
    engine.getRecipients().add(new Recipient(address));
  }
  
  /**
   * The type number is handed to the Recipient constructor as is. It can be read back later with
   * getRecipientType.
   */
  public void addRecipientWithType(String address, int type) {
    engine.getRecipients().add(new Recipient(address, type));
  }
  
  public int getRecipientCount() {
  	return engine.getRecipients().size();
  }
  
  /**
   * Positional lookup cast to Recipient. This follows the same index rules as the header
   * accessors, and lookup failures are not wrapped.
   */
  public String getRecipientAddress(int index) {
    return ((Recipient) engine.getRecipients().elementAt(index)).getAddress();
  }
  
  public void setRecipientAddress(int index, String value) {
    try {
      ((Recipient) engine.getRecipients().elementAt(index)).setAddress(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Reads the recipient's name field.
   */
  public String getRecipientName(int index) {
    return ((Recipient) engine.getRecipients().elementAt(index)).getName();
  }
  
  public void setRecipientName(int index, String value) {
    try {
      ((Recipient) engine.getRecipients().elementAt(index)).setName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Reads the same getName field as getRecipientName, so the two getters return the same value for
   * a given index.
   */
  public String getRecipientDisplayName(int index) {
    return ((Recipient) engine.getRecipients().elementAt(index)).getName();
  }
  
  /**
   * Writes through setName just as setRecipientName does. Calling either setter overwrites what
   * the other stored.
   */
  public void setRecipientDisplayName(int index, String value) {
    try {
      ((Recipient) engine.getRecipients().elementAt(index)).setName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The type is stored on the Recipient as its kind and read back through getKind.
   */
  public int getRecipientType(int index) {
    return ((Recipient) engine.getRecipients().elementAt(index)).getKind();
  }
  
  /**
   * Changes the kind of an existing entry in place. Unlike the enum properties, this class offers
   * no name form for it.
   */
  public void setRecipientType(int index, int value) {
    try {
      ((Recipient) engine.getRecipients().elementAt(index)).setKind(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getReplyTo() {
  	return engine.getReplyTo();
  }
  
  /**
   * Starts as the empty string from the constructor's defaults.
   */
  public void setReplyTo(String value) {
    try {
      engine.setReplyTo(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getReferences() {
  	return engine.getReferences();
  }
  
  /**
   * Read and written as one string. Any list structure inside it is left to the engine.
   */
  public void setReferences(String value) {
    try {
      engine.setReferences(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getOrganization() {
  	return engine.getOrganization();
  }
  
  public void setOrganization(String value) {
    try {
      engine.setOrganization(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getImportance() {
  	return engine.getImportance();
  }
  
  /**
   * Maps 0 to "UNSPECIFIED", 1 to "NORMAL", 2 to "URGENT" and 3 to "NON_URGENT". Any other code
   * throws and is wrapped.
   */
  public String getImportanceName() {
    try {
      int code;
      code = getImportance();
      switch (code) {
        
        case 0: return "UNSPECIFIED";
        
        case 1: return "NORMAL";
        
        case 2: return "URGENT";
        
        case 3: return "NON_URGENT";
      }
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setImportance(int value) {
    try {
      engine.setImportance(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "non_urgent" sets 3. The underscore must be present, because the match is only
   * case-insensitive, not separator-insensitive.
   */
  public void setImportanceName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setImportance(0);
      else if (value.equalsIgnoreCase("NORMAL"))
        setImportance(1);
      else if (value.equalsIgnoreCase("URGENT"))
        setImportance(2);
      else if (value.equalsIgnoreCase("NON_URGENT"))
        setImportance(3);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Stored and returned as a string. This class does no date parsing or formatting.
   */
  public String getMessageDate() {
  	return engine.getMessageDate();
  }
  
  public void setMessageDate(String value) {
    try {
      engine.setMessageDate(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getMailer() {
  	return engine.getMailer();
  }
  
  /**
   * Starts empty from the defaults. The engine holds whatever string is set here.
   */
  public void setMailer(String value) {
    try {
      engine.setMailer(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getMimeType() {
  	return engine.getMimeType();
  }
  
  /**
   * MIME type and content type have separate accessor pairs, and each goes to its own engine
   * property.
   */
  public void setMimeType(String value) {
    try {
      engine.setMimeType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getContentEncoding() {
  	return engine.getContentEncoding();
  }
  
  /**
   * Also defaulted to the empty string in the constructor.
   */
  public void setContentEncoding(String value) {
    try {
      engine.setContentEncoding(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getSensitivity() {
  	return engine.getSensitivity();
  }
  
  /**
   * Maps 0 to 3 to "UNSPECIFIED", "PERSONAL", "PRIVATE" and "COMPANY_CONFIDENTIAL". A stored code
   * outside that range makes the getter throw rather than return a placeholder.
   */
  public String getSensitivityName() {
    try {
      int code;
      code = getSensitivity();
      switch (code) {
        
        case 0: return "UNSPECIFIED";
        
        case 1: return "PERSONAL";
        
        case 2: return "PRIVATE";
        
        case 3: return "COMPANY_CONFIDENTIAL";
      }
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setSensitivity(int value) {
    try {
      engine.setSensitivity(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "company_confidential" sets 3. A null is rejected before any equalsIgnoreCase
   * call is made.
   */
  public void setSensitivityName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("UNSPECIFIED"))
        setSensitivity(0);
      else if (value.equalsIgnoreCase("PERSONAL"))
        setSensitivity(1);
      else if (value.equalsIgnoreCase("PRIVATE"))
        setSensitivity(2);
      else if (value.equalsIgnoreCase("COMPANY_CONFIDENTIAL"))
        setSensitivity(3);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Installs a freshly built, argument-less Certificate2 rather than null, so the engine always
   * holds a certificate object after clearing.
   */
  public void clearCertificate() {
    try {
      engine.setPrimaryCertificate(new Certificate2());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Builds a new Certificate2 from the file name and installs it. Any failure the constructor
   * reports as SettingsException comes back wrapped.
   */
  public void loadCertificateFile(String fileName) {
    try {
      engine.setPrimaryCertificate(new Certificate2(fileName));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Clones a non-null buffer before the Certificate2 sees it, so the caller can reuse its array
   * afterwards. A null is passed through.
   */
  public void loadCertificateData(byte[] buffer) {
    try {
      engine.setPrimaryCertificate(new Certificate2((buffer == null) ? null : buffer.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The store type uses the numeric codes listed by getSigningStoreTypeName, where 0 is "USER" and
   * 1 is "MACHINE".
   */
  public void loadCertificateStore(int storeType, String storeName, String password, String subject) {
    try {
      engine.setPrimaryCertificate(new Certificate2(storeType, storeName, password, subject));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Only the byte array is cloned. The name and password strings are passed as given.
   */
  public void loadCertificateStoreBlob(int storeType, String storeName, String password, byte[] encodedStore) {
    try {
      engine.setPrimaryCertificate(new Certificate2(storeType, storeName, password, (encodedStore == null) ? null : encodedStore.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The data and string-subject variant. Each call replaces the primary certificate with a new
   * object.
   */
  public void loadCertificateStoreData(int storeType, byte[] buffer, String password, String subject) {
    try {
      engine.setPrimaryCertificate(new Certificate2(storeType, (buffer == null) ? null : buffer.clone(), password, subject));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Clones both arrays independently, and each stays null if given null.
   */
  public void loadCertificateStoreBlobData(int storeType, byte[] buffer, String password, byte[] encodedStore) {
    try {
      engine.setPrimaryCertificate(new Certificate2(storeType, (buffer == null) ? null : buffer.clone(), password, (encodedStore == null) ? null : encodedStore.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * All Signing accessors go through engine.getSigningCertificate(), which is a separate accessor
   * from the setPrimaryCertificate calls the load methods use. Each call fetches the object again.
   */
  public String getSigningLocation() {
  	return engine.getSigningCertificate().getLocation();
  }
  
  public byte[] getSigningData() {
  	return engine.getSigningCertificate().getData();
  }
  
  /**
   * Clones a non-null array before it is stored on the signing certificate.
   */
  public void setSigningData(byte[] value) {
    try {
      engine.getSigningCertificate().setData((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Uses the same ByteArrays.copyRange path as setContentRange, aimed at the signing certificate's
   * data.
   */
  public void setSigningDataRange(byte[] value, int offset, int count) {
    try {
      engine.getSigningCertificate().setData(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Converts with the platform default charset. A null string raises NullPointerException, which
   * escapes the catch unwrapped.
   */
  public void setSigningDataText(String value) {
    try {
      engine.getSigningCertificate().setData(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningPassword() {
  	return engine.getSigningCertificate().getPassword();
  }
  
  public String getSigningSubject() {
  	return engine.getSigningCertificate().getSubject();
  }
  
  /**
   * Sets the password on whichever signing certificate object the engine returns at call time.
   */
  public void setSigningPassword(String value) {
    try {
      engine.getSigningCertificate().setPassword(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningIssuer() {
  	return engine.getSigningCertificate().getIssuer();
  }
  
  public String getSigningThumbprint() {
  	return engine.getSigningCertificate().getThumbprint();
  }
  
  public String getSigningSerialNumber() {
  	return engine.getSigningCertificate().getSerialNumber();
  }
  
  /**
   * Alias and friendly name are the only naming fields of the signing certificate that this class
   * can write.
   */
  public void setSigningAlias(String value) {
    try {
      engine.getSigningCertificate().setAlias(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningAlias() {
  	return engine.getSigningCertificate().getAlias();
  }
  
  public boolean isSigningLocal() {
  	return engine.getSigningCertificate().isLocal();
  }
  
  public String getSigningKeyName() {
  	return engine.getSigningCertificate().getKeyName();
  }
  
  public String getSigningContainer() {
  	return engine.getSigningCertificate().getContainer();
  }
  
  public String getSigningFriendlyName() {
  	return engine.getSigningCertificate().getFriendlyName();
  }
  
  public void setSigningFriendlyName(String value) {
    try {
      engine.getSigningCertificate().setFriendlyName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Exposes the certificate's getKeyTypeCode as an int. No name mapping exists for it in this
   * class.
   */
  public int getSigningKeyType() {
  	return engine.getSigningCertificate().getKeyTypeCode();
  }
  
  public String getSigningAlgorithm() {
  	return engine.getSigningCertificate().getAlgorithm();
  }
  
  public String getSigningProvider() {
  	return engine.getSigningCertificate().getProvider();
  }
  
  public byte[] getSigningPublicKey() {
  	return engine.getSigningCertificate().getPublicKeyBytes();
  }
  
  /**
   * Clones the key bytes before storing them. The getter above returns getPublicKeyBytes without a
   * clone at this level.
   */
  public void setSigningPublicKey(byte[] value) {
    try {
      engine.getSigningCertificate().setPublicKey((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setSigningPublicKeyRange(byte[] value, int offset, int count) {
    try {
      engine.getSigningCertificate().setPublicKey(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Same default-charset conversion as the other Text setters.
   */
  public void setSigningPublicKeyText(String value) {
    try {
      engine.getSigningCertificate().setPublicKey(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningPrivateKey() {
  	return engine.getSigningCertificate().getPrivateKey();
  }
  
  /**
   * The private key is passed as a String, unlike the public key, which is passed as bytes.
   */
  public void setSigningPrivateKey(String value) {
    try {
      engine.getSigningCertificate().setPrivateKey(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getSigningStoreType() {
  	return engine.getSigningCertificate().getStoreType();
  }
  
  /**
   * Eighteen store-type words for codes 0 to 17. For example, 2 returns "PFXFILE" and 13 returns
   * "SSHPUBLIC_KEY_FILE"; 18 or a negative code throws. The Encryption and Decryption versions use
   * the same table.
   */
  public String getSigningStoreTypeName() {
    try {
      int code;
      code = getSigningStoreType();
      switch (code) {
        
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
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Numeric form with no range check here. The certificate's setStoreType alone decides what is
   * accepted.
   */
  public void setSigningStoreType(int value) {
    try {
      engine.getSigningCertificate().setStoreType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "jksblob" sets 5. The chain of equalsIgnoreCase tests is the exact inverse of
   * getSigningStoreTypeName's switch, word for word.
   */
  public void setSigningStoreTypeName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("USER"))
        setSigningStoreType(0);
      else if (value.equalsIgnoreCase("MACHINE"))
        setSigningStoreType(1);
      else if (value.equalsIgnoreCase("PFXFILE"))
        setSigningStoreType(2);
      else if (value.equalsIgnoreCase("PFXBLOB"))
        setSigningStoreType(3);
      else if (value.equalsIgnoreCase("JKSFILE"))
        setSigningStoreType(4);
      else if (value.equalsIgnoreCase("JKSBLOB"))
        setSigningStoreType(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        setSigningStoreType(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        setSigningStoreType(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setSigningStoreType(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setSigningStoreType(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setSigningStoreType(10);
      else if (value.equalsIgnoreCase("P7BFILE"))
        setSigningStoreType(11);
      else if (value.equalsIgnoreCase("P7BBLOB"))
        setSigningStoreType(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setSigningStoreType(13);
      else if (value.equalsIgnoreCase("PPKFILE"))
        setSigningStoreType(14);
      else if (value.equalsIgnoreCase("PPKBLOB"))
        setSigningStoreType(15);
      else if (value.equalsIgnoreCase("XMLFILE"))
        setSigningStoreType(16);
      else if (value.equalsIgnoreCase("XMLBLOB"))
        setSigningStoreType(17);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningKeyInfo() {
  	return engine.getSigningCertificate().getKeyInfo();
  }
  
  /**
   * Key info is readable and writable. Storage name, algorithms and chain are read-only at this
   * level.
   */
  public void setSigningKeyInfo(String value) {
    try {
      engine.getSigningCertificate().setKeyInfo(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getSigningStorageName() {
  	return engine.getSigningCertificate().getStorageName();
  }
  
  public String getSigningSignatureAlgorithm() {
  	return engine.getSigningCertificate().getSignatureAlgorithm();
  }
  
  public String getSigningHashAlgorithm() {
  	return engine.getSigningCertificate().getHashAlgorithm();
  }
  
  public String getSigningCipher() {
  	return engine.getSigningCertificate().getCipher();
  }
  
  /**
   * Cipher name and strength are separate properties, each with its own getter and setter pair.
   */
  public void setSigningCipher(String value) {
    try {
      engine.getSigningCertificate().setCipher(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getSigningCipherStrength() {
  	return engine.getSigningCertificate().getCipherStrength();
  }
  
  public void setSigningCipherStrength(int value) {
    try {
      engine.getSigningCertificate().setCipherStrength(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Returned as one string from the certificate.
   */
  public String getSigningCertificateChain() {
  	return engine.getSigningCertificate().getCertificateChain();
  }
  
  /**
   * The secondary twin of clearCertificate. It installs an empty Certificate2 through
   * setSecondaryCertificate.
   */
  public void clearSecondaryCertificate() {
    try {
      engine.setSecondaryCertificate(new Certificate2());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The secondary load methods mirror the primary ones argument for argument, including the
   * cloning of every non-null array.
   */
  public void loadSecondaryCertificateFile(String fileName) {
    try {
      engine.setSecondaryCertificate(new Certificate2(fileName));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void loadSecondaryCertificateData(byte[] buffer) {
    try {
      engine.setSecondaryCertificate(new Certificate2((buffer == null) ? null : buffer.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void loadSecondaryCertificateStore(int storeType, String storeName, String password, String subject) {
    try {
      engine.setSecondaryCertificate(new Certificate2(storeType, storeName, password, subject));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void loadSecondaryCertificateStoreBlob(int storeType, String storeName, String password, byte[] encodedStore) {
    try {
      engine.setSecondaryCertificate(new Certificate2(storeType, storeName, password, (encodedStore == null) ? null : encodedStore.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void loadSecondaryCertificateStoreData(int storeType, byte[] buffer, String password, String subject) {
    try {
      engine.setSecondaryCertificate(new Certificate2(storeType, (buffer == null) ? null : buffer.clone(), password, subject));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void loadSecondaryCertificateStoreBlobData(int storeType, byte[] buffer, String password, byte[] encodedStore) {
    try {
      engine.setSecondaryCertificate(new Certificate2(storeType, (buffer == null) ? null : buffer.clone(), password, (encodedStore == null) ? null : encodedStore.clone()));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * All Encryption accessors go through engine.getEncryptionCertificate(), a separate accessor
   * from setSecondaryCertificate, and fetch it again on each call.
   */
  public String getEncryptionLocation() {
  	return engine.getEncryptionCertificate().getLocation();
  }
  
  public byte[] getEncryptionData() {
  	return engine.getEncryptionCertificate().getData();
  }
  
  /**
   * Clones a non-null array, so the caller's array stays independent of the stored data.
   */
  public void setEncryptionData(byte[] value) {
    try {
      engine.getEncryptionCertificate().setData((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setEncryptionDataRange(byte[] value, int offset, int count) {
    try {
      engine.getEncryptionCertificate().setData(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The byte content depends on the platform default charset, and a null string is not wrapped.
   */
  public void setEncryptionDataText(String value) {
    try {
      engine.getEncryptionCertificate().setData(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionPassword() {
  	return engine.getEncryptionCertificate().getPassword();
  }
  
  public String getEncryptionSubject() {
  	return engine.getEncryptionCertificate().getSubject();
  }
  
  public void setEncryptionPassword(String value) {
    try {
      engine.getEncryptionCertificate().setPassword(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionIssuer() {
  	return engine.getEncryptionCertificate().getIssuer();
  }
  
  public String getEncryptionThumbprint() {
  	return engine.getEncryptionCertificate().getThumbprint();
  }
  
  public String getEncryptionSerialNumber() {
  	return engine.getEncryptionCertificate().getSerialNumber();
  }
  
  public void setEncryptionAlias(String value) {
    try {
      engine.getEncryptionCertificate().setAlias(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionAlias() {
  	return engine.getEncryptionCertificate().getAlias();
  }
  
  public boolean isEncryptionLocal() {
  	return engine.getEncryptionCertificate().isLocal();
  }
  
  public String getEncryptionKeyName() {
  	return engine.getEncryptionCertificate().getKeyName();
  }
  
  public String getEncryptionContainer() {
  	return engine.getEncryptionCertificate().getContainer();
  }
  
  public String getEncryptionFriendlyName() {
  	return engine.getEncryptionCertificate().getFriendlyName();
  }
  
  public void setEncryptionFriendlyName(String value) {
    try {
      engine.getEncryptionCertificate().setFriendlyName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Integer key type as reported by the encryption certificate, with no word mapping.
   */
  public int getEncryptionKeyType() {
  	return engine.getEncryptionCertificate().getKeyTypeCode();
  }
  
  public String getEncryptionAlgorithm() {
  	return engine.getEncryptionCertificate().getAlgorithm();
  }
  
  public String getEncryptionProvider() {
  	return engine.getEncryptionCertificate().getProvider();
  }
  
  public byte[] getEncryptionPublicKey() {
  	return engine.getEncryptionCertificate().getPublicKeyBytes();
  }
  
  /**
   * Clones before storing, matching the signing version.
   */
  public void setEncryptionPublicKey(byte[] value) {
    try {
      engine.getEncryptionCertificate().setPublicKey((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setEncryptionPublicKeyRange(byte[] value, int offset, int count) {
    try {
      engine.getEncryptionCertificate().setPublicKey(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setEncryptionPublicKeyText(String value) {
    try {
      engine.getEncryptionCertificate().setPublicKey(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionPrivateKey() {
  	return engine.getEncryptionCertificate().getPrivateKey();
  }
  
  public void setEncryptionPrivateKey(String value) {
    try {
      engine.getEncryptionCertificate().setPrivateKey(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getEncryptionStoreType() {
  	return engine.getEncryptionCertificate().getStoreType();
  }
  
  /**
   * Same 0 to 17 table as the signing version, applied to the encryption certificate's store type.
   */
  public String getEncryptionStoreTypeName() {
    try {
      int code;
      code = getEncryptionStoreType();
      switch (code) {
        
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
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setEncryptionStoreType(int value) {
    try {
      engine.getEncryptionCertificate().setStoreType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Inverse of getEncryptionStoreTypeName. An unmatched word throws before setEncryptionStoreType
   * runs, so the stored type is left unchanged.
   */
  public void setEncryptionStoreTypeName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("USER"))
        setEncryptionStoreType(0);
      else if (value.equalsIgnoreCase("MACHINE"))
        setEncryptionStoreType(1);
      else if (value.equalsIgnoreCase("PFXFILE"))
        setEncryptionStoreType(2);
      else if (value.equalsIgnoreCase("PFXBLOB"))
        setEncryptionStoreType(3);
      else if (value.equalsIgnoreCase("JKSFILE"))
        setEncryptionStoreType(4);
      else if (value.equalsIgnoreCase("JKSBLOB"))
        setEncryptionStoreType(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        setEncryptionStoreType(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        setEncryptionStoreType(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setEncryptionStoreType(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setEncryptionStoreType(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setEncryptionStoreType(10);
      else if (value.equalsIgnoreCase("P7BFILE"))
        setEncryptionStoreType(11);
      else if (value.equalsIgnoreCase("P7BBLOB"))
        setEncryptionStoreType(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setEncryptionStoreType(13);
      else if (value.equalsIgnoreCase("PPKFILE"))
        setEncryptionStoreType(14);
      else if (value.equalsIgnoreCase("PPKBLOB"))
        setEncryptionStoreType(15);
      else if (value.equalsIgnoreCase("XMLFILE"))
        setEncryptionStoreType(16);
      else if (value.equalsIgnoreCase("XMLBLOB"))
        setEncryptionStoreType(17);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionKeyInfo() {
  	return engine.getEncryptionCertificate().getKeyInfo();
  }
  
  public void setEncryptionKeyInfo(String value) {
    try {
      engine.getEncryptionCertificate().setKeyInfo(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionStorageName() {
  	return engine.getEncryptionCertificate().getStorageName();
  }
  
  public String getEncryptionSignatureAlgorithm() {
  	return engine.getEncryptionCertificate().getSignatureAlgorithm();
  }
  
  public String getEncryptionHashAlgorithm() {
  	return engine.getEncryptionCertificate().getHashAlgorithm();
  }
  
  public String getEncryptionCipher() {
  	return engine.getEncryptionCertificate().getCipher();
  }
  
  public void setEncryptionCipher(String value) {
    try {
      engine.getEncryptionCertificate().setCipher(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getEncryptionCipherStrength() {
  	return engine.getEncryptionCertificate().getCipherStrength();
  }
  
  /**
   * The strength is passed to the certificate unchecked.
   */
  public void setEncryptionCipherStrength(int value) {
    try {
      engine.getEncryptionCertificate().setCipherStrength(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getEncryptionCertificateChain() {
  	return engine.getEncryptionCertificate().getCertificateChain();
  }
  
  /**
   * All Decryption accessors read through engine.getDecryptionCertificate(), fetched again on each
   * call, with the same shape as the Signing and Encryption groups.
   */
  public String getDecryptionLocation() {
  	return engine.getDecryptionCertificate().getLocation();
  }
  
  public byte[] getDecryptionData() {
  	return engine.getDecryptionCertificate().getData();
  }
  
  /**
   * Clones a non-null array before it is stored on the decryption certificate.
   */
  public void setDecryptionData(byte[] value) {
    try {
      engine.getDecryptionCertificate().setData((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setDecryptionDataRange(byte[] value, int offset, int count) {
    try {
      engine.getDecryptionCertificate().setData(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Converts with the platform default charset, and a null throws NullPointerException past the
   * catch.
   */
  public void setDecryptionDataText(String value) {
    try {
      engine.getDecryptionCertificate().setData(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionPassword() {
  	return engine.getDecryptionCertificate().getPassword();
  }
  
  public String getDecryptionSubject() {
  	return engine.getDecryptionCertificate().getSubject();
  }
  
  public void setDecryptionPassword(String value) {
    try {
      engine.getDecryptionCertificate().setPassword(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionIssuer() {
  	return engine.getDecryptionCertificate().getIssuer();
  }
  
  public String getDecryptionThumbprint() {
  	return engine.getDecryptionCertificate().getThumbprint();
  }
  
  public String getDecryptionSerialNumber() {
  	return engine.getDecryptionCertificate().getSerialNumber();
  }
  
  public void setDecryptionAlias(String value) {
    try {
      engine.getDecryptionCertificate().setAlias(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionAlias() {
  	return engine.getDecryptionCertificate().getAlias();
  }
  
  public boolean isDecryptionLocal() {
  	return engine.getDecryptionCertificate().isLocal();
  }
  
  public String getDecryptionKeyName() {
  	return engine.getDecryptionCertificate().getKeyName();
  }
  
  public String getDecryptionContainer() {
  	return engine.getDecryptionCertificate().getContainer();
  }
  
  public String getDecryptionFriendlyName() {
  	return engine.getDecryptionCertificate().getFriendlyName();
  }
  
  public void setDecryptionFriendlyName(String value) {
    try {
      engine.getDecryptionCertificate().setFriendlyName(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getDecryptionKeyType() {
  	return engine.getDecryptionCertificate().getKeyTypeCode();
  }
  
  public String getDecryptionAlgorithm() {
  	return engine.getDecryptionCertificate().getAlgorithm();
  }
  
  public String getDecryptionProvider() {
  	return engine.getDecryptionCertificate().getProvider();
  }
  
  public byte[] getDecryptionPublicKey() {
  	return engine.getDecryptionCertificate().getPublicKeyBytes();
  }
  
  /**
   * Clones before storing, like the other two certificate groups.
   */
  public void setDecryptionPublicKey(byte[] value) {
    try {
      engine.getDecryptionCertificate().setPublicKey((value == null) ? null : value.clone());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setDecryptionPublicKeyRange(byte[] value, int offset, int count) {
    try {
      engine.getDecryptionCertificate().setPublicKey(ByteArrays.copyRange(value, offset, count));
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setDecryptionPublicKeyText(String value) {
    try {
      engine.getDecryptionCertificate().setPublicKey(value.getBytes());
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionPrivateKey() {
  	return engine.getDecryptionCertificate().getPrivateKey();
  }
  
  public void setDecryptionPrivateKey(String value) {
    try {
      engine.getDecryptionCertificate().setPrivateKey(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getDecryptionStoreType() {
  	return engine.getDecryptionCertificate().getStoreType();
  }
  
  /**
   * The same 0 to 17 table again, this time for the decryption certificate.
   */
  public String getDecryptionStoreTypeName() {
    try {
      int code;
      code = getDecryptionStoreType();
      switch (code) {
        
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
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setDecryptionStoreType(int value) {
    try {
      engine.getDecryptionCertificate().setStoreType(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "PPKBLOB" sets 15. A null or unknown word throws SettingsException, which becomes
   * SettingsRuntimeException.
   */
  public void setDecryptionStoreTypeName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("USER"))
        setDecryptionStoreType(0);
      else if (value.equalsIgnoreCase("MACHINE"))
        setDecryptionStoreType(1);
      else if (value.equalsIgnoreCase("PFXFILE"))
        setDecryptionStoreType(2);
      else if (value.equalsIgnoreCase("PFXBLOB"))
        setDecryptionStoreType(3);
      else if (value.equalsIgnoreCase("JKSFILE"))
        setDecryptionStoreType(4);
      else if (value.equalsIgnoreCase("JKSBLOB"))
        setDecryptionStoreType(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        setDecryptionStoreType(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        setDecryptionStoreType(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setDecryptionStoreType(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setDecryptionStoreType(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setDecryptionStoreType(10);
      else if (value.equalsIgnoreCase("P7BFILE"))
        setDecryptionStoreType(11);
      else if (value.equalsIgnoreCase("P7BBLOB"))
        setDecryptionStoreType(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setDecryptionStoreType(13);
      else if (value.equalsIgnoreCase("PPKFILE"))
        setDecryptionStoreType(14);
      else if (value.equalsIgnoreCase("PPKBLOB"))
        setDecryptionStoreType(15);
      else if (value.equalsIgnoreCase("XMLFILE"))
        setDecryptionStoreType(16);
      else if (value.equalsIgnoreCase("XMLBLOB"))
        setDecryptionStoreType(17);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionKeyInfo() {
  	return engine.getDecryptionCertificate().getKeyInfo();
  }
  
  public void setDecryptionKeyInfo(String value) {
    try {
      engine.getDecryptionCertificate().setKeyInfo(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionStorageName() {
  	return engine.getDecryptionCertificate().getStorageName();
  }
  
  public String getDecryptionSignatureAlgorithm() {
  	return engine.getDecryptionCertificate().getSignatureAlgorithm();
  }
  
  public String getDecryptionHashAlgorithm() {
  	return engine.getDecryptionCertificate().getHashAlgorithm();
  }
  
  public String getDecryptionCipher() {
  	return engine.getDecryptionCertificate().getCipher();
  }
  
  public void setDecryptionCipher(String value) {
    try {
      engine.getDecryptionCertificate().setCipher(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getDecryptionCipherStrength() {
  	return engine.getDecryptionCertificate().getCipherStrength();
  }
  
  public void setDecryptionCipherStrength(int value) {
    try {
      engine.getDecryptionCertificate().setCipherStrength(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getDecryptionCertificateChain() {
  	return engine.getDecryptionCertificate().getCertificateChain();
  }
  
  public int getSslMode() {
  	return engine.getSslMode();
  }
  
  /**
   * Maps 0 to "AUTOMATIC", 1 to "IMPLICIT", 2 to "EXPLICIT" and 3 to "NONE". The constructor's
   * default of 0 therefore reads as "AUTOMATIC".
   */
  public String getSslModeName() {
    try {
      int code;
      code = getSslMode();
      switch (code) {
        
        case 0: return "AUTOMATIC";
        
        case 1: return "IMPLICIT";
        
        case 2: return "EXPLICIT";
        
        case 3: return "NONE";
      }
      
      throw new SettingsException("The Enum value '" + code + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void setSslMode(int value) {
    try {
      engine.setSslMode(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * For example, "explicit" sets 2. This is the only Name setter besides setProxyTypeName that
   * accepts "NONE", and here it maps to 3 rather than 0.
   */
  public void setSslModeName(String value) {
    try {
      if (value == null) 
        throw new SettingsException("The Enum string value can't be null.");
      
      if (value.equalsIgnoreCase("AUTOMATIC"))
        setSslMode(0);
      else if (value.equalsIgnoreCase("IMPLICIT"))
        setSslMode(1);
      else if (value.equalsIgnoreCase("EXPLICIT"))
        setSslMode(2);
      else if (value.equalsIgnoreCase("NONE"))
        setSslMode(3);
      else 
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * A plain string property defaulted to empty. It is separate from the Certificate2 objects that
   * the load methods install.
   */
  public String getCertificate() {
  	return engine.getCertificate();
  }
  
  public void setCertificate(String value) {
    try {
      engine.setCertificate(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public int getTimeout() {
  	return engine.getTimeout();
  }
  
  /**
   * The default of 60 comes from the constructor. No range check is made here.
   */
  public void setTimeout(int value) {
    try {
      engine.setTimeout(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public String getLogPath() {
  	return engine.getLogPath();
  }
  
  /**
   * No default is set for the log path in the constructor, so its starting value is whatever the
   * engine holds.
   */
  public void setLogPath(String value) {
    try {
      engine.setLogPath(value);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Passes the entry string to engine.config and returns its reply. Engine failures are wrapped
   * like every other call.
   */
  public String getConfigValue(String configurationEntry) {
    try {
      return engine.config(configurationEntry);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Attachments, all headers and custom headers each have a separate clear call on the engine.
   */
  public void clearAttachments() {
    try {
      engine.clearAttachments();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void clearHeaders() {
    try {
      engine.clearHeaders();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void clearCustomHeaders() {
    try {
      engine.clearCustomHeaders();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Hands only the file name to the engine. Any file access and checks belong to attachFile.
   */
  public void attachFile(String fileName) {
    try {
      engine.attachFile(fileName);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Sends using whatever settings the engine holds at the time of the call.
   */
  public void send() {
    try {
      engine.send();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void saveMessage(String fileName) {
    try {
      engine.saveMessage(fileName);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Returns the engine's value for the named option. A SettingsException becomes
   * SettingsRuntimeException.
   */
  public String getOptionValue(String optionName) {
    try {
      return engine.getOptionValue(optionName);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * connect, disconnect, login, logout and receive are each one engine call. The order they need
   * is enforced, if at all, by the engine.
   */
  public void connect() {
    try {
      engine.connect();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void disconnect() {
    try {
      engine.disconnect();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void login() {
    try {
      engine.login();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void logout() {
    try {
      engine.logout();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  public void receive() {
    try {
      engine.receive();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The stream is passed through unchanged. Reading and closing it is left to the engine's
   * loadMessage.
   */
  public void loadMessage(InputStream mailStream) {
    try {
      engine.loadMessage(mailStream);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * The file-name variant of loadMessage, wrapped the same way.
   */
  public void loadMessageFile(String fileName) {
    try {
      engine.loadMessageFile(fileName);
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Checks engine for null before calling dispose, so calling dispose on an object whose engine
   * was never assigned does nothing.
   */
  public void dispose() {
    try {
      if (engine != null)
        engine.dispose();
    }
  	catch (SettingsException ex) {
  	  throw new SettingsRuntimeException(ex);
    }
  }
  
  /**
   * Forwards the log event unchanged to the current listener, or drops it when the listener is
   * null.
   */
  public void fireLog(String message, int level, String logType) {
    if (listener != null)
      listener.onLog(message, level, logType);
  }
  
  /**
   * Status code and status text are two separate events. The text form carries its code along with
   * it.
   */
  public void fireStatusCode(int status_code) {
    if (listener != null)
      listener.onStatusCode(status_code);
  }
  
  public void fireStatusText(int status_code, String status_text) {
    if (listener != null)
      listener.onStatusText(status_code, status_text);
  }
  
  public void fireMessage(String message) {
    if (listener != null)
      listener.onMessage(message);
  }
  
  /**
   * Passes the index and value through as received, with no lookup in the engine's header list.
   */
  public void fireHeaderValue(int index, String value) {
    if (listener != null)
      listener.onHeaderValue(index, value);
  }
  
  /**
   * The truncated flag comes as a boolean array, so a listener can write into its elements and
   * whoever passed the array sees the change after this returns.
   */
  public void fireDataReceived(byte[] message, String boundary, String partHeaders, String partInfo, boolean[] truncated) {
    if (listener != null)
      listener.onDataReceived(message, boundary, partHeaders, partInfo, truncated);
  }
  
  public void fireNotice(String notice) {
    if (listener != null)
      listener.onNotice(notice);
  }
  
  /**
   * The percent value is forwarded as given, with no clamping to any range.
   */
  public void fireProgress(int percent) {
    if (listener != null)
      listener.onProgress(percent);
  }
  
  /**
   * Total bytes is a long while part bytes is an int. Both are forwarded unchanged with the
   * direction code.
   */
  public void fireTransfer(int direction, long totalBytes, int partBytes) {
    if (listener != null)
      listener.onTransfer(direction, totalBytes, partBytes);
  }

}
