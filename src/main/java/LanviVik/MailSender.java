/*
 * Wraps one MailEngine behind a flat set of accessors and actions for composing and sending mail.
 * Each getter and setter forwards to the engine, or to the attachment, recipient, custom-header,
 * certificate or firewall object the engine returns at call time. Any SettingsException caught
 * from those calls is rethrown as a SettingsRuntimeException that wraps it. Each integer option
 * has a paired name getter and setter: the getter maps the number to a fixed uppercase string, and
 * the setter matches that string case-insensitively. The constructor loads defaults while the
 * engine's initializing field is true. Events reach an optional MailListener2 through the fire
 * methods.
 */
package LanviVik;

import java.io.InputStream;

/**
 * Holds exactly two pieces of state, the engine and the listener. Every property, list and
 * certificate value lives inside the engine, so two MailSender objects never share settings.
 */
public class MailSender implements MailSenderInterface {
  // constructor
  public MailSender () {
    // Builds a sender with no listener. Every fire method then returns without doing anything
    // until setListener supplies one.
    this(null);
  }

  /**
   * A null listener is accepted here. The same defaults are applied as in the no-argument
   * constructor, because that constructor delegates to this one.
   */
  public MailSender(MailListener2 listener) {
    // The listener is stored before the engine exists, so any fire call made while the defaults
    // below are applied already sees it.
    this.listener = listener;
    try {
      // The engine receives this object in both argument positions. That reference is its way back
      // to the fire methods at the end of this class.
      engine = new MailEngine(this, this);
      // The field is raised before any default is written and lowered on the last line, outside
      // the try. It therefore ends up false even if one of the setters throws part way through.
      engine.initializing = true;
      // The defaults below run in a fixed order inside one try. If one setter throws, the setters
      // after it are skipped and the exception is dropped by the empty catch.
      engine.setInitialFlag(false);
      // The default auth scheme is 0, which getAuthSchemeName reports as "USER_PASSWORD".
      engine.setAuthScheme(AUTH_USER_PASSWORD);
      // Several text settings start as the empty string rather than null, so their getters return
      // "" on a fresh object unless the engine changes them.
      engine.setUser("");
      engine.setPassword("");
      engine.setHostName("");
      engine.setReplyAddress("");
      // Priority, importance and sensitivity all start at their UNSPECIFIED constant, which is 0
      // in each group.
      engine.setPriority(PRIORITY_UNSPECIFIED);
      engine.setEncodingName("");
      engine.setHtmlBody("");
      engine.setSmtpServer("");
      // Secure starts true while the SSL mode below starts at 0. getSslModeName reports 0 as
      // "AUTOMATIC".
      engine.setSecure(true);
      engine.setImportance(IMPORTANCE_UNSPECIFIED);
      engine.setMessageId("");
      engine.setReplyTo("");
      engine.setFrom("");
      engine.setSensitivity(SENSITIVITY_UNSPECIFIED);
      engine.setSslMode(0);
      engine.setSslCertPath("");
      // The timeout starts at 60. The unit is whatever MailEngine.setTimeout uses; getTimeout
      // returns the number unchanged.
      engine.setTimeout(60);
    } catch (SettingsException ue) { }
    // Runs after the catch, so the engine leaves setup mode whether or not every default was
    // applied.
    engine.initializing = false;
  }
  // constructor ends

  // public constants
  public static final int AUTH_USER_PASSWORD = 0;
  /**
   * The auth scheme codes are not contiguous: there is no 3 or 5. getAuthSchemeName throws for
   * those values, and setAuthSchemeName can never produce them.
   */
  public static final int AUTH_CRAMMD5 = 1;
  public static final int AUTH_NTLM = 2;
  public static final int AUTH_SASLPLAIN = 4;
  public static final int AUTH_KERBEROS = 6;
  public static final int AUTH_XOAUTH2 = 7;

  /**
   * Firewall type codes 0 to 3, stored in the engine's firewall object and translated by the
   * firewall name methods.
   */
  public static final int FIREWALL_NONE = 0;
  public static final int FIREWALL_TUNNEL = 1;
  public static final int FIREWALL_SOCKS4 = 2;
  public static final int FIREWALL_SOCKS5 = 3;

  /**
   * Priority codes 0 to 3. getPriorityName and setPriorityName translate them to and from
   * UNSPECIFIED, HIGH, NORMAL and LOW.
   */
  public static final int PRIORITY_UNSPECIFIED = 0;
  public static final int PRIORITY_HIGH = 1;
  public static final int PRIORITY_NORMAL = 2;
  public static final int PRIORITY_LOW = 3;

  /**
   * Importance codes 0 to 3. Only the importance name methods translate them.
   */
  public static final int IMPORTANCE_UNSPECIFIED = 0;
  public static final int IMPORTANCE_NORMAL = 1;
  public static final int IMPORTANCE_URGENT = 2;
  public static final int IMPORTANCE_NON_URGENT = 3;

  /**
   * Sensitivity codes 0 to 3. The name for 3 is the two-underscore string "COMPANY_CONFIDENTIAL".
   */
  public static final int SENSITIVITY_UNSPECIFIED = 0;
  public static final int SENSITIVITY_PERSONAL = 1;
  public static final int SENSITIVITY_PRIVATE = 2;
  public static final int SENSITIVITY_COMPANY_CONFIDENTIAL = 3;
  // public constants ends

  private MailEngine engine = null;
  /**
   * Read at the moment each fire method runs, so replacing it takes effect for the next event.
   */
  private MailListener2 listener = null;

  /**
   * Accepts null. Passing null silences all events, because every fire method checks for null
   * first.
   */
  public void setListener (MailListener2 l) {
    listener = l;
  }

  /**
   * idx is a position in the engine's attachment list. Every idx-taking attachment method in this
   * class addresses that same list.
   */
  public void removeAttachment (int idx) {
    // After a removal, the positions of the remaining entries are whatever the list's
    // removeElementAt leaves. Any index a caller stored before removing should be looked up again.
    engine.getAttachments().removeElementAt(idx);
  }

  /**
   * Empties the engine's attachment list in place rather than replacing it. getAttachmentCount
   * then returns 0.
   */
  public void clearAttachments () {
    engine.getAttachments().clear();
  }

  /**
   * Appends a blank Attachment2. The idx setters, such as setAttachmentData and
   * setAttachmentStream, then fill it in by position.
   */
  public void addEmptyAttachment () {
    engine.getAttachments().add(new Attachment2());
  }

  /**
   * Every add method in this class appends an Attachment2. The casts in the idx getters and
   * setters below rely on that.
   */
  public void addAttachmentFromFile (String filename) {
    engine.getAttachments().add(new Attachment2(filename));
  }

  /**
   * Two String arguments select the name-and-text constructor. The data string is handed over as
   * given.
   */
  public void addAttachmentFromText (String name, String data) {
    engine.getAttachments().add(new Attachment2(name, data));
  }

  /**
   * The stream is stored inside the attachment without being read or closed here, so it must stay
   * open until the engine uses it.
   */
  public void addAttachmentFromStream (String name, InputStream data) {
    engine.getAttachments().add(new Attachment2(name, data));
  }

  /**
   * Same as addAttachmentFromStream but also passes a content type. The type can be read back with
   * getAttachmentContentType at the same index.
   */
  public void addTypedAttachmentFromStream (String name,InputStream data,String contentType) {
    engine.getAttachments().add(new Attachment2(name, data, contentType));
  }

  /**
   * Valid idx values for the attachment methods run from 0 to this count minus one.
   */
  public int getAttachmentCount () {
    return engine.getAttachments().size();
  }

  public String getAttachmentName (int idx) {
    // Fetches the element and casts it to Attachment2 before reading its name. Positions follow
    // the list's own order.
    return ((Attachment2)(engine.getAttachments().elementAt(idx))).getName();
  }

  public void setAttachmentData (int idx, String data) {
    // Replaces the data of an attachment that already exists. A rejection from Attachment2.setData
    // surfaces as SettingsRuntimeException.
    try { ((Attachment2)(engine.getAttachments().elementAt(idx))).setData(data); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns whatever stream the attachment holds. Nothing is opened or copied here.
   */
  public InputStream getAttachmentStream (int idx) {
    return ((Attachment2)(engine.getAttachments().elementAt(idx))).getStream();
  }

  public void setAttachmentStream (int idx, InputStream data) {
    // Swaps the stream on the attachment at idx. As with the add methods, the stream is neither
    // read nor closed by this class.
    try { ((Attachment2)(engine.getAttachments().elementAt(idx))).setStream(data); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reads the content type set by addTypedAttachmentFromStream or setAttachmentContentType.
   */
  public String getAttachmentContentType (int idx) {
    return ((Attachment2)(engine.getAttachments().elementAt(idx))).getContentType();
  }

  public void setAttachmentContentType (int idx, String ct) {
    try { ((Attachment2)(engine.getAttachments().elementAt(idx))).setContentType(ct); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns the raw code. Use getAuthSchemeName for the string form.
   */
  public int getAuthScheme () {
    return engine.getAuthScheme();
  }

  /**
   * Maps the engine's code to one of six fixed names. For example, if the engine holds 1, this
   * returns "CRAMMD5".
   */
  public String getAuthSchemeName() {
    try {
      int value = getAuthScheme();
      switch (value) {
        case AUTH_USER_PASSWORD : return "USER_PASSWORD";
        case AUTH_CRAMMD5 : return "CRAMMD5";
        case AUTH_NTLM : return "NTLM";
        case AUTH_SASLPLAIN : return "SASLPLAIN";
        case AUTH_KERBEROS : return "KERBEROS";
        case AUTH_XOAUTH2 : return "XOAUTH2";
        // Any code without a case, such as 3, throws a SettingsException. The catch below rewraps
        // it as a SettingsRuntimeException with the message "The Enum value '3' is invalid."
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The code is passed to the engine unchecked. Whatever MailEngine.setAuthScheme does with
   * out-of-range values decides the outcome.
   */
  public void setAuthScheme (int value) {
    try { engine.setAuthScheme(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The inverse of getAuthSchemeName. Matching ignores case, so "ntlm", "Ntlm" and "NTLM" all call
   * setAuthScheme(2).
   */
  public void setAuthSchemeName(String value) {
    try {
      // Null is rejected before the equalsIgnoreCase chain, because calling equalsIgnoreCase on a
      // null value would throw NullPointerException instead of the settings exception.
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      // setAuthScheme already wraps engine errors, so a rejection from the engine arrives here as
      // a SettingsRuntimeException either way.
      if (value.equalsIgnoreCase("USER_PASSWORD")) setAuthScheme(AUTH_USER_PASSWORD);
      else if (value.equalsIgnoreCase("CRAMMD5")) setAuthScheme(AUTH_CRAMMD5);
      else if (value.equalsIgnoreCase("NTLM")) setAuthScheme(AUTH_NTLM);
      else if (value.equalsIgnoreCase("SASLPLAIN")) setAuthScheme(AUTH_SASLPLAIN);
      else if (value.equalsIgnoreCase("KERBEROS")) setAuthScheme(AUTH_KERBEROS);
      else if (value.equalsIgnoreCase("XOAUTH2")) setAuthScheme(AUTH_XOAUTH2);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The user name defaults to the empty string set in the constructor.
   */
  public String getUser () {
    return engine.getUser();
  }

  public void setUser (String value) {
    try { engine.setUser(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getPassword () {
    return engine.getPassword();
  }

  /**
   * Stored through the engine. This class keeps no copy of the password.
   */
  public void setPassword (String value) {
    try { engine.setPassword(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * This class offers a setter for the domain but no getter.
   */
  public void setDomain (String value) {
    try { engine.setDomain(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Keep-alive is not set by the constructor, so its initial value comes from MailEngine itself.
   */
  public boolean isKeepAlive () {
    return engine.isKeepAlive();
  }

  public void setKeepAlive (boolean value) {
    try { engine.setKeepAlive(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The host name starts as "" from the constructor.
   */
  public String getHostName () {
    return engine.getHostName();
  }

  public void setHostName (String value) {
    try { engine.setHostName(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * A new FirewallSettings is built on every call; nothing from an earlier call is reused here.
   */
  public void initializeSession () {
    try {
      // The firewall object passed here is new each time. The firewall accessors below all go
      // through engine.getFirewall() rather than a field of this class.
      engine.initializeSession(new FirewallSettings());
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reads the type from whatever object engine.getFirewall() returns at this moment.
   */
  public int getFirewallType () {
    return engine.getFirewall().getType();
  }

  /**
   * Maps firewall codes 0 to 3 to NONE, TUNNEL, SOCKS4 and SOCKS5. Any other code throws
   * SettingsRuntimeException.
   */
  public String getFirewallTypeName() {
    try {
      int value = getFirewallType();
      switch (value) {
        case FIREWALL_NONE : return "NONE";
        case FIREWALL_TUNNEL : return "TUNNEL";
        case FIREWALL_SOCKS4 : return "SOCKS4";
        case FIREWALL_SOCKS5 : return "SOCKS5";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Writes the code straight to the firewall object. Unlike setFirewallTypeName, no name check
   * happens on this path.
   */
  public void setFirewallType (int value) {
    try { engine.getFirewall().setType(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. For example, "socks5" calls setFirewallType(3). Null and unknown strings
   * fail with SettingsRuntimeException.
   */
  public void setFirewallTypeName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("NONE")) setFirewallType(FIREWALL_NONE);
      else if (value.equalsIgnoreCase("TUNNEL")) setFirewallType(FIREWALL_TUNNEL);
      else if (value.equalsIgnoreCase("SOCKS4")) setFirewallType(FIREWALL_SOCKS4);
      else if (value.equalsIgnoreCase("SOCKS5")) setFirewallType(FIREWALL_SOCKS5);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Each firewall property is read from, and written to, the firewall object held by the engine.
   */
  public String getFirewallHost () {
    return engine.getFirewall().getHost();
  }

  public void setFirewallHost (String value) {
    try { engine.getFirewall().setHost(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getFirewallUser () {
    return engine.getFirewall().getUser();
  }

  public void setFirewallUser (String value) {
    try { engine.getFirewall().setUser(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getFirewallPort () {
    return engine.getFirewall().getPort();
  }

  /**
   * The port is an int passed through unchanged. Range checking, if any, belongs to the firewall
   * object.
   */
  public void setFirewallPort (int value) {
    try { engine.getFirewall().setPort(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getFirewallPassword () {
    return engine.getFirewall().getPassword();
  }

  /**
   * The firewall password is set on the firewall object, apart from the mail login password.
   */
  public void setFirewallPassword (String value) {
    try { engine.getFirewall().setPassword(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The reply address starts as "" from the constructor.
   */
  public String getReplyAddress () {
    return engine.getReplyAddress();
  }

  public void setReplyAddress (String value) {
    try { engine.setReplyAddress(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The sender address has no constructor default, so its first value is MailEngine's own.
   */
  public String getSenderAddress () {
    return engine.getSenderAddress();
  }

  public void setSenderAddress (String value) {
    try { engine.setSenderAddress(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reports the engine's connection state. connect and disconnect near the end of this class
   * change it.
   */
  public boolean isConnected () {
    return engine.isConnected();
  }

  /**
   * idx addresses the engine's custom header list, which the other custom header methods share.
   */
  public void removeCustomHeader (int idx) {
    engine.getCustomHeaders().removeElementAt(idx);
  }

  public void clearCustomHeaders () {
    engine.getCustomHeaders().clear();
  }

  /**
   * Appends a blank CustomHeader. Its name, value and encoding are then set by index.
   */
  public void addEmptyCustomHeader () {
    engine.getCustomHeaders().add(new CustomHeader());
  }

  /**
   * Creates the header with only a name. Use setCustomHeaderValue at the new last index, which is
   * getCustomHeaderCount() - 1, to give it a value.
   */
  public void addCustomHeader (String name) {
    engine.getCustomHeaders().add(new CustomHeader(name));
  }

  /**
   * Valid custom header indexes run from 0 to this count minus one.
   */
  public int getCustomHeaderCount () {
    return engine.getCustomHeaders().size();
  }

  public String getCustomHeaderName (int idx) {
    // Casts to CustomHeader. Every add method here appends that type.
    return ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).getName();
  }

  public void setCustomHeaderName (int idx, String name) {
    // Renames the header at idx in place. Failures from CustomHeader.setName surface as
    // SettingsRuntimeException.
    try { ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).setName(name); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getCustomHeaderValue (int idx) {
    return ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).getValue();
  }

  public void setCustomHeaderValue (int idx, String value) {
    try { ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).setValue(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Each header carries its own encoding string, separate from the message-wide encoding
   * accessors.
   */
  public String getCustomHeaderEncoding (int idx) {
    return ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).getEncoding();
  }

  public void setCustomHeaderEncoding (int idx, String value) {
    try { ((CustomHeader)(engine.getCustomHeaders().elementAt(idx))).setEncoding(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Raw priority code. The constructor sets 0 (UNSPECIFIED).
   */
  public int getPriority () {
    return engine.getPriority();
  }

  /**
   * For example, if the engine holds 2, this returns "NORMAL". Codes outside 0 to 3 throw
   * SettingsRuntimeException.
   */
  public String getPriorityName() {
    try {
      int value = getPriority();
      switch (value) {
        case PRIORITY_UNSPECIFIED : return "UNSPECIFIED";
        case PRIORITY_HIGH : return "HIGH";
        case PRIORITY_NORMAL : return "NORMAL";
        case PRIORITY_LOW : return "LOW";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setPriority (int value) {
    try { engine.setPriority(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "low" calls setPriority(3). Null is rejected before any comparison is made.
   */
  public void setPriorityName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("UNSPECIFIED")) setPriority(PRIORITY_UNSPECIFIED);
      else if (value.equalsIgnoreCase("HIGH")) setPriority(PRIORITY_HIGH);
      else if (value.equalsIgnoreCase("NORMAL")) setPriority(PRIORITY_NORMAL);
      else if (value.equalsIgnoreCase("LOW")) setPriority(PRIORITY_LOW);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns the engine's single recipients string. The per-recipient list is handled by the index
   * methods further down, and this class has no setter for this string.
   */
  public String getRecipients () {
    return engine.getRecipients();
  }

  public String getSubject () {
    return engine.getSubject();
  }

  /**
   * The subject has no constructor default and is set only through this method or by MailEngine.
   */
  public void setSubject (String value) {
    try { engine.setSubject(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * A numeric encoding setting, stored separately from the encoding name below.
   */
  public int getEncodingType () {
    return engine.getEncodingType();
  }

  public void setEncodingType (int value) {
    try { engine.setEncodingType(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The encoding name starts as "" from the constructor.
   */
  public String getEncodingName () {
    return engine.getEncodingName();
  }

  public void setEncodingName (String value) {
    try { engine.setEncodingName(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The body, HTML body and text body are three separate engine properties. Only the HTML body
   * gets a constructor default ("").
   */
  public String getBody () {
    return engine.getBody();
  }

  public void setBody (String value) {
    try { engine.setBody(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getHtmlBody () {
    return engine.getHtmlBody();
  }

  public void setHtmlBody (String value) {
    try { engine.setHtmlBody(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getTextBody () {
    return engine.getTextBody();
  }

  /**
   * Sets the plain-text body independently of setBody and setHtmlBody.
   */
  public void setTextBody (String value) {
    try { engine.setTextBody(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * idx addresses the engine's recipient list, which the other recipient index methods share.
   */
  public void removeRecipient (int idx) {
    engine.getRecipientList().removeElementAt(idx);
  }

  /**
   * Empties the recipient list in place. getRecipientCount then returns 0.
   */
  public void clearRecipients () {
    engine.getRecipientList().clear();
  }

  /**
   * Appends a blank Recipient to be filled in later through the index setters.
   */
  public void addEmptyRecipient () {
    engine.getRecipientList().add(new Recipient());
  }

  /**
   * Creates a recipient from the address alone. Its type is whatever Recipient chooses by default.
   */
  public void addRecipient (String address) {
    engine.getRecipientList().add(new Recipient(address));
  }

  /**
   * The type is given here as an int. getRecipientType and setRecipientType, however, read and
   * write it as a String on the Recipient.
   */
  public void addRecipientWithType (String address, int type) {
    engine.getRecipientList().add(new Recipient(address, type));
  }

  /**
   * Valid recipient indexes run from 0 to this count minus one.
   */
  public int getRecipientCount () {
    return engine.getRecipientList().size();
  }

  public String getRecipientAddress (int idx) {
    // Casts to Recipient. Every add method in this class appends that type.
    return ((Recipient)(engine.getRecipientList().elementAt(idx))).getAddress();
  }

  public void setRecipientAddress (int idx, String value) {
    try { ((Recipient)(engine.getRecipientList().elementAt(idx))).setAddress(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getRecipientName (int idx) {
    return ((Recipient)(engine.getRecipientList().elementAt(idx))).getName();
  }

  public void setRecipientName (int idx, String value) {
    try { ((Recipient)(engine.getRecipientList().elementAt(idx))).setName(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns the type as a String, whereas addRecipientWithType takes it as an int.
   */
  public String getRecipientType (int idx) {
    return ((Recipient)(engine.getRecipientList().elementAt(idx))).getType();
  }

  public void setRecipientType (int idx, String value) {
    try { ((Recipient)(engine.getRecipientList().elementAt(idx))).setType(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The flags are a raw int on the Recipient. This class gives its bits no meaning.
   */
  public int getRecipientFlags (int idx) {
    return ((Recipient)(engine.getRecipientList().elementAt(idx))).getFlags();
  }

  public void setRecipientFlags (int idx, int value) {
    try { ((Recipient)(engine.getRecipientList().elementAt(idx))).setFlags(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The SMTP server starts as "" from the constructor.
   */
  public String getSmtpServer () {
    return engine.getSmtpServer();
  }

  public void setSmtpServer (String value) {
    try { engine.setSmtpServer(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Login has no constructor default, and this class keeps it separate from getUser.
   */
  public String getLogin () {
    return engine.getLogin();
  }

  public void setLogin (String value) {
    try { engine.setLogin(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * True by default, as set in the constructor.
   */
  public boolean isSecure () {
    return engine.isSecure();
  }

  public void setSecure (boolean value) {
    try { engine.setSecure(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The local host has no constructor default.
   */
  public String getLocalHost () {
    return engine.getLocalHost();
  }

  public void setLocalHost (String value) {
    try { engine.setLocalHost(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Raw importance code. The constructor sets 0 (UNSPECIFIED).
   */
  public int getImportance () {
    return engine.getImportance();
  }

  /**
   * For example, if the engine holds 3, this returns "NON_URGENT". Codes outside 0 to 3 throw
   * SettingsRuntimeException.
   */
  public String getImportanceName() {
    try {
      int value = getImportance();
      switch (value) {
        case IMPORTANCE_UNSPECIFIED : return "UNSPECIFIED";
        case IMPORTANCE_NORMAL : return "NORMAL";
        case IMPORTANCE_URGENT : return "URGENT";
        case IMPORTANCE_NON_URGENT : return "NON_URGENT";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setImportance (int value) {
    try { engine.setImportance(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "urgent" calls setImportance(2). Null and unknown strings fail with
   * SettingsRuntimeException.
   */
  public void setImportanceName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("UNSPECIFIED")) setImportance(IMPORTANCE_UNSPECIFIED);
      else if (value.equalsIgnoreCase("NORMAL")) setImportance(IMPORTANCE_NORMAL);
      else if (value.equalsIgnoreCase("URGENT")) setImportance(IMPORTANCE_URGENT);
      else if (value.equalsIgnoreCase("NON_URGENT")) setImportance(IMPORTANCE_NON_URGENT);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The message id starts as "" from the constructor.
   */
  public String getMessageId () {
    return engine.getMessageId();
  }

  public void setMessageId (String value) {
    try { engine.setMessageId(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reply-to is a separate engine property from the reply address, and both start as "".
   */
  public String getReplyTo () {
    return engine.getReplyTo();
  }

  public void setReplyTo (String value) {
    try { engine.setReplyTo(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * From starts as "" and is held apart from the sender address.
   */
  public String getFrom () {
    return engine.getFrom();
  }

  public void setFrom (String value) {
    try { engine.setFrom(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Raw sensitivity code. The constructor sets 0 (UNSPECIFIED).
   */
  public int getSensitivity () {
    return engine.getSensitivity();
  }

  /**
   * For example, if the engine holds 2, this returns "PRIVATE". Codes outside 0 to 3 throw
   * SettingsRuntimeException.
   */
  public String getSensitivityName() {
    try {
      int value = getSensitivity();
      switch (value) {
        case SENSITIVITY_UNSPECIFIED : return "UNSPECIFIED";
        case SENSITIVITY_PERSONAL : return "PERSONAL";
        case SENSITIVITY_PRIVATE : return "PRIVATE";
        case SENSITIVITY_COMPANY_CONFIDENTIAL : return "COMPANY_CONFIDENTIAL";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSensitivity (int value) {
    try { engine.setSensitivity(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "personal" calls setSensitivity(1).
   */
  public void setSensitivityName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("UNSPECIFIED")) setSensitivity(SENSITIVITY_UNSPECIFIED);
      else if (value.equalsIgnoreCase("PERSONAL")) setSensitivity(SENSITIVITY_PERSONAL);
      else if (value.equalsIgnoreCase("PRIVATE")) setSensitivity(SENSITIVITY_PRIVATE);
      else if (value.equalsIgnoreCase("COMPANY_CONFIDENTIAL")) setSensitivity(SENSITIVITY_COMPANY_CONFIDENTIAL);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Replaces the engine's client certificate with a new empty Certificate2. The load methods swap
   * in a whole new object, while the setClientCert* methods below change the current one.
   */
  public void loadClientCertEmpty () {
    try {
      engine.setClientCert(new Certificate2());
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Builds the certificate from a file name. Any SettingsException from Certificate2 or the engine
   * surfaces as SettingsRuntimeException.
   */
  public void loadClientCertFromFile (String filename) {
    try { engine.setClientCert(new Certificate2(filename)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The array is cloned before use, so later changes to the caller's array do not reach the
   * certificate. Null is passed on as null.
   */
  public void loadClientCertFromBytes (byte [] certData) {
    try { engine.setClientCert(new Certificate2(certData != null ? certData.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * In this overload the password comes before the subject, and both are Strings.
   */
  public void loadClientCertFromStore (int storeType, String storePath, String storePassword, String subject) {
    try { engine.setClientCert(new Certificate2(storeType, storePath, storePassword, subject)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * In this overload the subject comes before the byte-array password, the reverse of
   * loadClientCertFromStore. The password array is cloned.
   */
  public void loadClientCertFromStoreBytes (int storeType, String storePath, String subject, byte [] storePassword) {
    try { engine.setClientCert(new Certificate2(storeType, storePath, subject, storePassword != null ? storePassword.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The store bytes are cloned and the String password is passed as given. Argument order: type,
   * bytes, subject, password.
   */
  public void loadClientCertFromBytesStore (int storeType, byte [] storeBytes, String subject, String storePassword) {
    try { engine.setClientCert(new Certificate2(storeType, storeBytes != null ? storeBytes.clone() : null, subject, storePassword)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Both arrays are cloned independently, and either may be null.
   */
  public void loadClientCertFromBytesStoreBytes (int storeBytesType, byte [] storeBytes, String subject, byte [] storePassword) {
    try { engine.setClientCert(new Certificate2(storeBytesType, storeBytes != null ? storeBytes.clone() : null, subject, storePassword != null ? storePassword.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reads from whichever certificate was installed last by a load method.
   */
  public String getClientCertSubject () {
    return engine.getClientCert().getSubject();
  }

  /**
   * The array is returned as Certificate2.getData gives it. No clone happens on this side, unlike
   * the setters.
   */
  public byte [] getClientCertData () {
    return engine.getClientCert().getData();
  }

  public void setClientCertData (byte [] value) {
    // Clones the caller's array before storing it, the same as the load methods do.
    try { engine.getClientCert().setData(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setClientCertDataRange (byte [] value, int offset, int range) {
    // Hands over the result of ByteArrays.copyRange(value, offset, range). The offset and range
    // must fit that helper's rules.
    try { engine.getClientCert().setData(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setClientCertDataString (String value) {
    // String.getBytes() with no argument uses the platform default charset. A null value throws
    // NullPointerException from getBytes, not SettingsRuntimeException.
    try { engine.getClientCert().setData(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertPassword () {
    return engine.getClientCert().getPassword();
  }

  public String getClientCertAlias () {
    return engine.getClientCert().getAlias();
  }

  /**
   * Changes the password on the current certificate object. A later load call replaces the whole
   * object, password included.
   */
  public void setClientCertPassword (String value) {
    try { engine.getClientCert().setPassword(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertStorePath () {
    return engine.getClientCert().getStorePath();
  }

  public String getClientCertSerial () {
    return engine.getClientCert().getSerial();
  }

  public String getClientCertIssuer () {
    return engine.getClientCert().getIssuer();
  }

  public void setClientCertAlias (String value) {
    try { engine.getClientCert().setAlias(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertThumbprint () {
    return engine.getClientCert().getThumbprint();
  }

  /**
   * Asks the current certificate whether it holds anything. After loadClientCertEmpty the answer
   * comes from an empty Certificate2.
   */
  public boolean isClientCertPresent () {
    return engine.getClientCert().isPresent();
  }

  public String getClientCertKeyAlgorithm () {
    return engine.getClientCert().getKeyAlgorithm();
  }

  public String getClientCertValidFrom () {
    return engine.getClientCert().getValidFrom();
  }

  public String getClientCertValidTo () {
    return engine.getClientCert().getValidTo();
  }

  public void setClientCertValidTo (String value) {
    try { engine.getClientCert().setValidTo(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getClientCertKeyLength () {
    return engine.getClientCert().getKeyLength();
  }

  public String getClientCertKeyUsage () {
    return engine.getClientCert().getKeyUsage();
  }

  public String getClientCertPublicKey () {
    return engine.getClientCert().getPublicKey();
  }

  public byte [] getClientCertRawBytes () {
    // Returned uncloned, the same as getClientCertData.
    return engine.getClientCert().getRawBytes();
  }

  public void setClientCertRawBytes (byte [] value) {
    // Clones before storing. The raw-bytes setters mirror the data setters but go through
    // setRawBytes.
    try { engine.getClientCert().setRawBytes(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setClientCertRawBytesRange (byte [] value, int offset, int range) {
    try { engine.getClientCert().setRawBytes(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setClientCertRawText (String value) {
    // Uses the platform default charset, the same as setClientCertDataString.
    try { engine.getClientCert().setRawBytes(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertEncoding () {
    return engine.getClientCert().getEncoding();
  }

  public void setClientCertEncoding (String value) {
    try { engine.getClientCert().setEncoding(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The format number is read from the certificate's store type. The setter below writes through
   * setFormat.
   */
  public int getClientCertFormat () {
    return engine.getClientCert().getStoreType();
  }

  /**
   * Maps store-type codes 0 to 17 to fixed names. For example, 4 gives "JKSFILE" and 13 gives
   * "SSHPUBLIC_KEY_FILE". The server and signing certificate name methods use the same table.
   */
  public String getClientCertFormatName() {
    try {
      int value = getClientCertFormat();
      switch (value) {
        case 0 : return "USER";
        case 1 : return "MACHINE";
        case 2 : return "PFXFILE";
        case 3 : return "PFXBLOB";
        case 4 : return "JKSFILE";
        case 5 : return "JKSBLOB";
        case 6 : return "PEMKEY_FILE";
        case 7 : return "PEMKEY_BLOB";
        case 8 : return "PUBLIC_KEY_FILE";
        case 9 : return "PUBLIC_KEY_BLOB";
        case 10 : return "SSHPUBLIC_KEY_BLOB";
        case 11 : return "P7BFILE";
        case 12 : return "P7BBLOB";
        case 13 : return "SSHPUBLIC_KEY_FILE";
        case 14 : return "PPKFILE";
        case 15 : return "PPKBLOB";
        case 16 : return "XMLFILE";
        case 17 : return "XMLBLOB";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Passes the number through unchecked. setClientCertFormatName only ever produces values 0 to
   * 17.
   */
  public void setClientCertFormat (int value) {
    try { engine.getClientCert().setFormat(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. For example, "pfxblob" calls setClientCertFormat(3) and "xmlfile" calls
   * setClientCertFormat(16). Null and unknown strings fail with SettingsRuntimeException.
   */
  public void setClientCertFormatName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("USER")) setClientCertFormat(0);
      else if (value.equalsIgnoreCase("MACHINE")) setClientCertFormat(1);
      else if (value.equalsIgnoreCase("PFXFILE")) setClientCertFormat(2);
      else if (value.equalsIgnoreCase("PFXBLOB")) setClientCertFormat(3);
      else if (value.equalsIgnoreCase("JKSFILE")) setClientCertFormat(4);
      else if (value.equalsIgnoreCase("JKSBLOB")) setClientCertFormat(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) setClientCertFormat(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setClientCertFormat(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setClientCertFormat(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setClientCertFormat(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setClientCertFormat(10);
      else if (value.equalsIgnoreCase("P7BFILE")) setClientCertFormat(11);
      else if (value.equalsIgnoreCase("P7BBLOB")) setClientCertFormat(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setClientCertFormat(13);
      else if (value.equalsIgnoreCase("PPKFILE")) setClientCertFormat(14);
      else if (value.equalsIgnoreCase("PPKBLOB")) setClientCertFormat(15);
      else if (value.equalsIgnoreCase("XMLFILE")) setClientCertFormat(16);
      else if (value.equalsIgnoreCase("XMLBLOB")) setClientCertFormat(17);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertUsage () {
    return engine.getClientCert().getUsage();
  }

  public void setClientCertUsage (String value) {
    try { engine.getClientCert().setUsage(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getClientCertCommonName () {
    return engine.getClientCert().getCommonName();
  }

  public String getClientCertOrganization () {
    return engine.getClientCert().getOrganization();
  }

  public String getClientCertCountry () {
    return engine.getClientCert().getCountry();
  }

  public String getClientCertRegion () {
    return engine.getClientCert().getRegion();
  }

  public void setClientCertRegion (String value) {
    try { engine.getClientCert().setRegion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The version is an int read from the current certificate.
   */
  public int getClientCertVersion () {
    return engine.getClientCert().getVersion();
  }

  public void setClientCertVersion (int value) {
    try { engine.getClientCert().setVersion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns the details string reported by Certificate2.
   */
  public String getClientCertDetails () {
    return engine.getClientCert().getDetails();
  }

  /**
   * The server certificate methods mirror the client certificate ones but use
   * engine.getServerCert() and setServerCert. Loading one never touches the other.
   */
  public void loadServerCertEmpty () {
    try {
      engine.setServerCert(new Certificate2());
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void loadServerCertFromFile (String filename) {
    try { engine.setServerCert(new Certificate2(filename)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Clones the array before building the certificate, so later changes by the caller are not seen.
   */
  public void loadServerCertFromBytes (byte [] certData) {
    try { engine.setServerCert(new Certificate2(certData != null ? certData.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void loadServerCertFromStore (int storeType, String storePath, String storePassword, String subject) {
    try { engine.setServerCert(new Certificate2(storeType, storePath, storePassword, subject)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Subject comes before the byte-array password, the reverse of loadServerCertFromStore.
   */
  public void loadServerCertFromStoreBytes (int storeType, String storePath, String subject, byte [] storePassword) {
    try { engine.setServerCert(new Certificate2(storeType, storePath, subject, storePassword != null ? storePassword.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void loadServerCertFromBytesStore (int storeType, byte [] storeBytes, String subject, String storePassword) {
    try { engine.setServerCert(new Certificate2(storeType, storeBytes != null ? storeBytes.clone() : null, subject, storePassword)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Both arrays are cloned independently, and either may be null.
   */
  public void loadServerCertFromBytesStoreBytes (int storeBytesType, byte [] storeBytes, String subject, byte [] storePassword) {
    try { engine.setServerCert(new Certificate2(storeBytesType, storeBytes != null ? storeBytes.clone() : null, subject, storePassword != null ? storePassword.clone() : null)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertSubject () {
    return engine.getServerCert().getSubject();
  }

  /**
   * Returned uncloned, as Certificate2.getData gives it.
   */
  public byte [] getServerCertData () {
    return engine.getServerCert().getData();
  }

  public void setServerCertData (byte [] value) {
    try { engine.getServerCert().setData(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setServerCertDataRange (byte [] value, int offset, int range) {
    // Hands over ByteArrays.copyRange(value, offset, range) as the new data.
    try { engine.getServerCert().setData(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setServerCertDataString (String value) {
    // Uses the platform default charset. A null value throws NullPointerException.
    try { engine.getServerCert().setData(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertPassword () {
    return engine.getServerCert().getPassword();
  }

  public String getServerCertAlias () {
    return engine.getServerCert().getAlias();
  }

  public void setServerCertPassword (String value) {
    try { engine.getServerCert().setPassword(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertStorePath () {
    return engine.getServerCert().getStorePath();
  }

  public String getServerCertSerial () {
    return engine.getServerCert().getSerial();
  }

  public String getServerCertIssuer () {
    return engine.getServerCert().getIssuer();
  }

  public void setServerCertAlias (String value) {
    try { engine.getServerCert().setAlias(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertThumbprint () {
    return engine.getServerCert().getThumbprint();
  }

  public boolean isServerCertPresent () {
    return engine.getServerCert().isPresent();
  }

  public String getServerCertKeyAlgorithm () {
    return engine.getServerCert().getKeyAlgorithm();
  }

  public String getServerCertValidFrom () {
    return engine.getServerCert().getValidFrom();
  }

  public String getServerCertValidTo () {
    return engine.getServerCert().getValidTo();
  }

  public void setServerCertValidTo (String value) {
    try { engine.getServerCert().setValidTo(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getServerCertKeyLength () {
    return engine.getServerCert().getKeyLength();
  }

  public String getServerCertKeyUsage () {
    return engine.getServerCert().getKeyUsage();
  }

  public String getServerCertPublicKey () {
    return engine.getServerCert().getPublicKey();
  }

  public byte [] getServerCertRawBytes () {
    return engine.getServerCert().getRawBytes();
  }

  public void setServerCertRawBytes (byte [] value) {
    // Clones before storing the raw bytes on the server certificate.
    try { engine.getServerCert().setRawBytes(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setServerCertRawBytesRange (byte [] value, int offset, int range) {
    try { engine.getServerCert().setRawBytes(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setServerCertRawText (String value) {
    // Uses the platform default charset, the same as the other text setters.
    try { engine.getServerCert().setRawBytes(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertEncoding () {
    return engine.getServerCert().getEncoding();
  }

  public void setServerCertEncoding (String value) {
    try { engine.getServerCert().setEncoding(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reads getStoreType, while setServerCertFormat writes through setFormat.
   */
  public int getServerCertFormat () {
    return engine.getServerCert().getStoreType();
  }

  /**
   * Uses the same 0 to 17 table as the client certificate. For example, 14 gives "PPKFILE".
   */
  public String getServerCertFormatName() {
    try {
      int value = getServerCertFormat();
      switch (value) {
        case 0 : return "USER";
        case 1 : return "MACHINE";
        case 2 : return "PFXFILE";
        case 3 : return "PFXBLOB";
        case 4 : return "JKSFILE";
        case 5 : return "JKSBLOB";
        case 6 : return "PEMKEY_FILE";
        case 7 : return "PEMKEY_BLOB";
        case 8 : return "PUBLIC_KEY_FILE";
        case 9 : return "PUBLIC_KEY_BLOB";
        case 10 : return "SSHPUBLIC_KEY_BLOB";
        case 11 : return "P7BFILE";
        case 12 : return "P7BBLOB";
        case 13 : return "SSHPUBLIC_KEY_FILE";
        case 14 : return "PPKFILE";
        case 15 : return "PPKBLOB";
        case 16 : return "XMLFILE";
        case 17 : return "XMLBLOB";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setServerCertFormat (int value) {
    try { engine.getServerCert().setFormat(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "p7bfile" calls setServerCertFormat(11).
   */
  public void setServerCertFormatName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("USER")) setServerCertFormat(0);
      else if (value.equalsIgnoreCase("MACHINE")) setServerCertFormat(1);
      else if (value.equalsIgnoreCase("PFXFILE")) setServerCertFormat(2);
      else if (value.equalsIgnoreCase("PFXBLOB")) setServerCertFormat(3);
      else if (value.equalsIgnoreCase("JKSFILE")) setServerCertFormat(4);
      else if (value.equalsIgnoreCase("JKSBLOB")) setServerCertFormat(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) setServerCertFormat(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setServerCertFormat(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setServerCertFormat(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setServerCertFormat(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setServerCertFormat(10);
      else if (value.equalsIgnoreCase("P7BFILE")) setServerCertFormat(11);
      else if (value.equalsIgnoreCase("P7BBLOB")) setServerCertFormat(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setServerCertFormat(13);
      else if (value.equalsIgnoreCase("PPKFILE")) setServerCertFormat(14);
      else if (value.equalsIgnoreCase("PPKBLOB")) setServerCertFormat(15);
      else if (value.equalsIgnoreCase("XMLFILE")) setServerCertFormat(16);
      else if (value.equalsIgnoreCase("XMLBLOB")) setServerCertFormat(17);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertUsage () {
    return engine.getServerCert().getUsage();
  }

  public void setServerCertUsage (String value) {
    try { engine.getServerCert().setUsage(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertCommonName () {
    return engine.getServerCert().getCommonName();
  }

  public String getServerCertOrganization () {
    return engine.getServerCert().getOrganization();
  }

  public String getServerCertCountry () {
    return engine.getServerCert().getCountry();
  }

  public String getServerCertRegion () {
    return engine.getServerCert().getRegion();
  }

  public void setServerCertRegion (String value) {
    try { engine.getServerCert().setRegion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getServerCertVersion () {
    return engine.getServerCert().getVersion();
  }

  public void setServerCertVersion (int value) {
    try { engine.getServerCert().setVersion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getServerCertDetails () {
    return engine.getServerCert().getDetails();
  }

  /**
   * The signing certificate accessors work on engine.getSignCert(). This class has no load method
   * that replaces that object, so every setter here changes it in place.
   */
  public String getSignCertSubject () {
    return engine.getSignCert().getSubject();
  }

  public byte [] getSignCertData () {
    return engine.getSignCert().getData();
  }

  public void setSignCertData (byte [] value) {
    // Clones the caller's array before storing it on the signing certificate.
    try { engine.getSignCert().setData(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSignCertDataRange (byte [] value, int offset, int range) {
    // Hands over ByteArrays.copyRange(value, offset, range) as the signing certificate's data.
    try { engine.getSignCert().setData(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSignCertDataString (String value) {
    // Uses the platform default charset. A null value throws NullPointerException.
    try { engine.getSignCert().setData(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertPassword () {
    return engine.getSignCert().getPassword();
  }

  public String getSignCertAlias () {
    return engine.getSignCert().getAlias();
  }

  public void setSignCertPassword (String value) {
    try { engine.getSignCert().setPassword(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertStorePath () {
    return engine.getSignCert().getStorePath();
  }

  public String getSignCertSerial () {
    return engine.getSignCert().getSerial();
  }

  public String getSignCertIssuer () {
    return engine.getSignCert().getIssuer();
  }

  public void setSignCertAlias (String value) {
    try { engine.getSignCert().setAlias(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertThumbprint () {
    return engine.getSignCert().getThumbprint();
  }

  public boolean isSignCertPresent () {
    return engine.getSignCert().isPresent();
  }

  public String getSignCertKeyAlgorithm () {
    return engine.getSignCert().getKeyAlgorithm();
  }

  public String getSignCertValidFrom () {
    return engine.getSignCert().getValidFrom();
  }

  public String getSignCertValidTo () {
    return engine.getSignCert().getValidTo();
  }

  public void setSignCertValidTo (String value) {
    try { engine.getSignCert().setValidTo(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getSignCertKeyLength () {
    return engine.getSignCert().getKeyLength();
  }

  public String getSignCertKeyUsage () {
    return engine.getSignCert().getKeyUsage();
  }

  public String getSignCertPublicKey () {
    return engine.getSignCert().getPublicKey();
  }

  public byte [] getSignCertRawBytes () {
    return engine.getSignCert().getRawBytes();
  }

  public void setSignCertRawBytes (byte [] value) {
    // Clones before storing the signing certificate's raw bytes.
    try { engine.getSignCert().setRawBytes(value != null ? value.clone() : null); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSignCertRawBytesRange (byte [] value, int offset, int range) {
    try { engine.getSignCert().setRawBytes(ByteArrays.copyRange(value, offset, range)); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSignCertRawText (String value) {
    // Uses the platform default charset, the same as the other text setters.
    try { engine.getSignCert().setRawBytes(value.getBytes()); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertEncoding () {
    return engine.getSignCert().getEncoding();
  }

  public void setSignCertEncoding (String value) {
    try { engine.getSignCert().setEncoding(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Reads getStoreType, while setSignCertFormat writes through setFormat.
   */
  public int getSignCertFormat () {
    return engine.getSignCert().getStoreType();
  }

  /**
   * Uses the same 0 to 17 table as the other certificates. For example, 7 gives "PEMKEY_BLOB".
   */
  public String getSignCertFormatName() {
    try {
      int value = getSignCertFormat();
      switch (value) {
        case 0 : return "USER";
        case 1 : return "MACHINE";
        case 2 : return "PFXFILE";
        case 3 : return "PFXBLOB";
        case 4 : return "JKSFILE";
        case 5 : return "JKSBLOB";
        case 6 : return "PEMKEY_FILE";
        case 7 : return "PEMKEY_BLOB";
        case 8 : return "PUBLIC_KEY_FILE";
        case 9 : return "PUBLIC_KEY_BLOB";
        case 10 : return "SSHPUBLIC_KEY_BLOB";
        case 11 : return "P7BFILE";
        case 12 : return "P7BBLOB";
        case 13 : return "SSHPUBLIC_KEY_FILE";
        case 14 : return "PPKFILE";
        case 15 : return "PPKBLOB";
        case 16 : return "XMLFILE";
        case 17 : return "XMLBLOB";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSignCertFormat (int value) {
    try { engine.getSignCert().setFormat(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "jksblob" calls setSignCertFormat(5).
   */
  public void setSignCertFormatName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("USER")) setSignCertFormat(0);
      else if (value.equalsIgnoreCase("MACHINE")) setSignCertFormat(1);
      else if (value.equalsIgnoreCase("PFXFILE")) setSignCertFormat(2);
      else if (value.equalsIgnoreCase("PFXBLOB")) setSignCertFormat(3);
      else if (value.equalsIgnoreCase("JKSFILE")) setSignCertFormat(4);
      else if (value.equalsIgnoreCase("JKSBLOB")) setSignCertFormat(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE")) setSignCertFormat(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB")) setSignCertFormat(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) setSignCertFormat(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setSignCertFormat(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setSignCertFormat(10);
      else if (value.equalsIgnoreCase("P7BFILE")) setSignCertFormat(11);
      else if (value.equalsIgnoreCase("P7BBLOB")) setSignCertFormat(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setSignCertFormat(13);
      else if (value.equalsIgnoreCase("PPKFILE")) setSignCertFormat(14);
      else if (value.equalsIgnoreCase("PPKBLOB")) setSignCertFormat(15);
      else if (value.equalsIgnoreCase("XMLFILE")) setSignCertFormat(16);
      else if (value.equalsIgnoreCase("XMLBLOB")) setSignCertFormat(17);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertUsage () {
    return engine.getSignCert().getUsage();
  }

  public void setSignCertUsage (String value) {
    try { engine.getSignCert().setUsage(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertCommonName () {
    return engine.getSignCert().getCommonName();
  }

  public String getSignCertOrganization () {
    return engine.getSignCert().getOrganization();
  }

  public String getSignCertCountry () {
    return engine.getSignCert().getCountry();
  }

  public String getSignCertRegion () {
    return engine.getSignCert().getRegion();
  }

  public void setSignCertRegion (String value) {
    try { engine.getSignCert().setRegion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getSignCertVersion () {
    return engine.getSignCert().getVersion();
  }

  public void setSignCertVersion (int value) {
    try { engine.getSignCert().setVersion(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public String getSignCertDetails () {
    return engine.getSignCert().getDetails();
  }

  /**
   * The constructor sets SSL mode 0.
   */
  public int getSslMode () {
    return engine.getSslMode();
  }

  /**
   * Codes 0 to 3 map to AUTOMATIC, IMPLICIT, EXPLICIT and NONE. Any other value throws
   * SettingsRuntimeException.
   */
  public String getSslModeName() {
    try {
      int value = getSslMode();
      switch (value) {
        case 0 : return "AUTOMATIC";
        case 1 : return "IMPLICIT";
        case 2 : return "EXPLICIT";
        case 3 : return "NONE";
        default : throw new SettingsException("The Enum value '" + Integer.toString(value) + "' is invalid.");
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void setSslMode (int value) {
    try { engine.setSslMode(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Case-insensitive. "explicit" calls setSslMode(2). Null is rejected before any comparison.
   */
  public void setSslModeName(String value) {
    try {
      if (value == null) throw new SettingsException("The Enum string value can't be null.");;
      if (value.equalsIgnoreCase("AUTOMATIC")) setSslMode(0);
      else if (value.equalsIgnoreCase("IMPLICIT")) setSslMode(1);
      else if (value.equalsIgnoreCase("EXPLICIT")) setSslMode(2);
      else if (value.equalsIgnoreCase("NONE")) setSslMode(3);
      else throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The SSL certificate path starts as "" from the constructor.
   */
  public String getSslCertPath () {
    return engine.getSslCertPath();
  }

  public void setSslCertPath (String value) {
    try { engine.setSslCertPath(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public int getTimeout () {
    return engine.getTimeout();
  }

  /**
   * Overrides the default of 60 set in the constructor.
   */
  public void setTimeout (int value) {
    try { engine.setTimeout(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * The default charset has no constructor default here.
   */
  public String getDefaultCharset () {
    return engine.getDefaultCharset();
  }

  public void setDefaultCharset (String value) {
    try { engine.setDefaultCharset(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Only the engine keeps the log file setting. This class has no getter for it.
   */
  public void setLogFile (String value) {
    try { engine.setLogFile(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns the engine's text for the named file. Failures arrive as SettingsRuntimeException.
   */
  public String readLogFile (String fileName) {
    try { return engine.readLogFile(fileName); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * This class has a setter for the listen address but no getter.
   */
  public void setListenAddress (String value) {
    try { engine.setListenAddress(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Returns whatever the engine resolves the given string to, and wraps any failure.
   */
  public String resolveAddress (String value) {
    try { return engine.resolveAddress(value); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Delegates to the engine. This class holds no state of its own that needs resetting.
   */
  public void resetState () {
    try { engine.resetState(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Any change to isConnected is made by the engine.
   */
  public void disconnect () {
    try { engine.disconnect(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void flushOutput () {
    try { engine.flushOutput(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  public void closeSession () {
    try { engine.closeSession(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Delegates to the engine's connect. Failures arrive as SettingsRuntimeException.
   */
  public void connect () {
    try { engine.connect(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Sends using the settings, lists and certificates already held by the engine.
   */
  public void send () {
    try { engine.send(); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Hands the stream to the engine as given. It is not closed here.
   */
  public void sendStream (InputStream message) {
    try { engine.sendStream(message); }
    catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Skips the call when engine is null and wraps any failure from the engine's dispose.
   */
  public void dispose () {
    try {
      if (engine != null) {
        engine.dispose();
      }
    } catch (SettingsException ue) { throw new SettingsRuntimeException(ue); }
  }

  /**
   * Forwards the three values unchanged, and does nothing when no listener is set.
   */
  public void fireGenericEvent (String eventID, int eventParamCount, String eventParams) {
    if (listener != null) {
      listener.onGenericEvent(eventID, eventParamCount, eventParams);
    }
  }

  /**
   * Passes the sequence number straight to onStatus.
   */
  public void fireStatus (int seq) {
    if (listener != null) {
      listener.onStatus(seq);
    }
  }

  public void fireProgress (int taskNumber) {
    if (listener != null) {
      listener.onProgress(taskNumber);
    }
  }

  /**
   * Forwards the code and text. Without a listener the error is not reported anywhere by this
   * method.
   */
  public void fireError (int errorCode, String errorDescription) {
    if (listener != null) {
      listener.onError(errorCode, errorDescription);
    }
  }

  /**
   * The byte and boolean arrays go to the listener uncloned, so it sees the same array objects the
   * engine passed.
   */
  public void fireDataEvent (byte [] message, String msgPlainData, String msgEncoding, String msgCharSet, boolean [] msgAttachments) {
    if (listener != null) {
      listener.onData(message, msgPlainData, msgEncoding, msgCharSet, msgAttachments);
    }
  }

  /**
   * Forwards the log line to onLog only when a listener is set.
   */
  public void fireLogEvent (String lbMessage) {
    if (listener != null) {
      listener.onLog(lbMessage);
    }
  }

  /**
   * Passes the index and text straight to onMessage.
   */
  public void fireMessage (int messageIdx, String messageText) {
    if (listener != null) {
      listener.onMessage(messageIdx, messageText);
    }
  }

  /**
   * The recipient count is a long, while the total is an int. Both pass through unchanged.
   */
  public void fireCountEvent (int recipientCategory, long recipientCount, int totalCount) {
    if (listener != null) {
      listener.onCount(recipientCategory, recipientCount, totalCount);
    }
  }

}
