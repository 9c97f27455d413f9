/*
 * Wraps one MailSession, created in the constructor, and exposes its settings, indexed lists,
 * certificates and operations as a flat set of methods, nearly all of which forward straight to
 * the session or to an object the session returns. Every call that can fail with the checked
 * SettingsException catches it and rethrows it wrapped in SettingsRuntimeException, so no public
 * method here declares a checked exception. The auth type, proxy type, key format and SSL mode
 * codes each have a string form, translated in both directions by a switch and an equalsIgnoreCase
 * chain. The notify methods pass events on to the ResultWriter listener when one is set.
 */
package LanviVik;

import java.io.OutputStream;

public class MailAccount implements MailAccountApi {

  /**
   * Authentication codes passed to setAuthType and named by getAuthTypeName. No constant has the
   * value 3, so getAuthTypeName rejects 3 like any other value that is not listed.
   */
  public static final int AUTH_USER_PASSWORD = 0;
  public static final int AUTH_CRAM_MD5 = 1;
  public static final int AUTH_NTLM = 2;
  public static final int AUTH_SASL_PLAIN = 4;
  public static final int AUTH_SASL_DIGEST_MD5 = 5;
  public static final int AUTH_KERBEROS = 6;
  public static final int AUTH_XOAUTH2 = 7;

  /**
   * Proxy codes stored on the session's proxy object. getProxyTypeName and setProxyTypeName map
   * them to NONE, TUNNEL, SOCKS4 and SOCKS5 and back.
   */
  public static final int PROXY_NONE = 0;
  public static final int PROXY_TUNNEL = 1;
  public static final int PROXY_SOCKS4 = 2;
  public static final int PROXY_SOCKS5 = 3;

  /**
   * The session every delegating method uses. It is assigned once in the constructor and never
   * reassigned in this class, so all settings, lists and keys live there rather than in this
   * object.
   */
  private MailSession session = null;
  /**
   * Receiver for the notify methods. It may be null, and then each notify call returns without
   * doing anything; setListener can replace it at any time, and only later notifications reach the
   * new one.
   */
  private ResultWriter listener = null;

  /**
   * Builds an account with no listener, so notifications are dropped until setListener is called.
   * The cast names the ResultWriter overload explicitly for the null argument.
   */
  public MailAccount() {
    this((ResultWriter) null);
  }

  /**
   * Stores the listener before the session is created, so the field is already set when the
   * session exists. The account passes itself as both MailSession constructor arguments.
   */
  public MailAccount(ResultWriter listener) {
    this.listener = listener;

    // Initialize new client session
    try {
      session = new MailSession(this, this);

      // Apply default settings
      session.applyingDefaults = true;

      // One try block wraps every default setter, so a SettingsException from any of them skips
      // all the setters after it, and the session keeps its own values for those settings.
      session.setSecurityFlag(false);
      session.setAuthType(AUTH_USER_PASSWORD);

      session.setAuthRequired(false);
      session.setPassword("");
      session.setInboxName("Inbox");
      session.setCharset("");
      session.setKeyPassphrase("");
      session.setSecureLogin(false);
      session.setDomain("");
      session.setLocale("");
      session.setSslMode(0);
      session.setRetryCount(60);
      session.setHeloName("");

    } catch (SettingsException e) {
      // Errors while applying the defaults are ignored
    }
    // Cleared after the catch rather than inside the try, so the flag drops even when a default
    // setter threw and the rest were skipped.
    session.applyingDefaults = false;
  }

  /**
   * Swaps the notification receiver. Passing null silences every notify method until another
   * listener is set.
   */
  public void setListener(ResultWriter listener) {
    this.listener = listener;
  }

  /**
   * Reads straight from the session. Like the other plain getters it has no try block, which means
   * the session getter does not declare the checked SettingsException; the code would not compile
   * otherwise.
   */
  public int getAuthType() {
    return session.getAuthType();
  }

  /**
   * Turns the current auth code into its name, for example AUTH_SASL_PLAIN (4) into SASLPLAIN. Any
   * code outside the seven constants throws a SettingsException, which the enclosing catch turns
   * at once into SettingsRuntimeException, so callers see only the unchecked one. Every name
   * returned here is accepted by setAuthTypeName, so the name round-trips.
   */
  public String getAuthTypeName() {
    try {
      int AuthTypeValue = getAuthType();
      switch (AuthTypeValue) {
        case AUTH_USER_PASSWORD:
          return "USER_PASSWORD";
        case AUTH_CRAM_MD5:
          return "CRAMMD5";
        case AUTH_NTLM:
          return "NTLM";
        case AUTH_SASL_PLAIN:
          return "SASLPLAIN";
        case AUTH_SASL_DIGEST_MD5:
          return "SASLDIGEST_MD5";
        case AUTH_KERBEROS:
          return "KERBEROS";
        case AUTH_XOAUTH2:
          return "XOAUTH2";
        default:
          throw new SettingsException("The Enum value '" + AuthTypeValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The code goes to the session without a range check here. Any rejection happens in MailSession
   * and reaches the caller as SettingsRuntimeException.
   */
  public void setAuthType(
    int authType
  ) {
    try {
      session.setAuthType(authType);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Maps a name to its code ignoring case: cramMD5 selects AUTH_CRAM_MD5 and stores 1 through
   * setAuthType. Null and unknown names raise SettingsException before the session is touched, and
   * the catch below wraps it.
   */
  public void setAuthTypeName(
    String authType
  ) {
    try {
      if (authType == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      // The chain is tested top to bottom and stops at the first match. Names must match whole, so
      // USER or PASSWORD alone falls through to the error branch.
      if (authType.equalsIgnoreCase("USER_PASSWORD")) {
        setAuthType(AUTH_USER_PASSWORD);
      }
      else if (authType.equalsIgnoreCase("CRAMMD5")) {
        setAuthType(AUTH_CRAM_MD5);
      }
      else if (authType.equalsIgnoreCase("NTLM")) {
        setAuthType(AUTH_NTLM);
      }
      else if (authType.equalsIgnoreCase("SASLPLAIN")) {
        setAuthType(AUTH_SASL_PLAIN);
      }
      else if (authType.equalsIgnoreCase("SASLDIGEST_MD5")) {
        setAuthType(AUTH_SASL_DIGEST_MD5);
      }
      else if (authType.equalsIgnoreCase("KERBEROS")) {
        setAuthType(AUTH_KERBEROS);
      }
      else if (authType.equalsIgnoreCase("XOAUTH2")) {
        setAuthType(AUTH_XOAUTH2);
      }
      else {
        throw new SettingsException("The Enum string value '" + authType + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * False by default from the constructor until setAuthRequired changes it.
   */
  public boolean isAuthRequired() {
    return session.isAuthRequired();
  }

  public void setAuthRequired(
    boolean authRequired
  ) {
    try {
      session.setAuthRequired(authRequired);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setUserName(
    String userName
  ) {
    try {
      session.setUserName(userName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isTlsEnabled() {
    return session.isTlsEnabled();
  }

  public void setTlsEnabled(
    boolean tls
  ) {
    try {
      session.setTlsEnabled(tls);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public long getTimeoutMillis() {
    return session.getTimeoutMillis();
  }

  /**
   * The long value goes to the session unchanged; any limit on it is enforced there, not here.
   */
  public void setTimeoutMillis(
    long timeout
  ) {
    try {
      session.setTimeoutMillis(timeout);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Opens the connection with a firewall settings object built here. The proxy values written
   * through setProxyType and the related setters stay on session.getProxy(); this method does not
   * copy them into the new FirewallSettings.
   */
  public void connect(
  ) {
    try {
      // A new FirewallSettings is built on every call.
      session.connect(new FirewallSettings());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Every proxy accessor fetches session.getProxy() on each call and works on what it returns, so
   * this class keeps no proxy state of its own.
   */
  public int getProxyType() {
    return session.getProxy().getType();
  }

  /**
   * Uses the same code-to-name scheme as getAuthTypeName: 0 NONE, 1 TUNNEL, 2 SOCKS4, 3 SOCKS5.
   * Any other stored code surfaces as SettingsRuntimeException.
   */
  public String getProxyTypeName() {
    try {
      int ProxyTypeValue = getProxyType();
      switch (ProxyTypeValue) {
        case PROXY_NONE:
          return "NONE";
        case PROXY_TUNNEL:
          return "TUNNEL";
        case PROXY_SOCKS4:
          return "SOCKS4";
        case PROXY_SOCKS5:
          return "SOCKS5";
        default:
          throw new SettingsException("The Enum value '" + ProxyTypeValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setProxyType(
    int proxyType
  ) {
    try {
      session.getProxy().setType(proxyType);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Accepts, in any case, the four names getProxyTypeName returns; for example socks5 stores
   * PROXY_SOCKS5 (3). Null or any other name fails before the proxy object is touched.
   */
  public void setProxyTypeName(
    String proxyType
  ) {
    try {
      if (proxyType == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      if (proxyType.equalsIgnoreCase("NONE")) {
        setProxyType(PROXY_NONE);
      }
      else if (proxyType.equalsIgnoreCase("TUNNEL")) {
        setProxyType(PROXY_TUNNEL);
      }
      else if (proxyType.equalsIgnoreCase("SOCKS4")) {
        setProxyType(PROXY_SOCKS4);
      }
      else if (proxyType.equalsIgnoreCase("SOCKS5")) {
        setProxyType(PROXY_SOCKS5);
      }
      else {
        throw new SettingsException("The Enum string value '" + proxyType + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * This class checks none of the proxy host, user, port and password values. Any
   * SettingsException from these setters comes from the proxy object and is wrapped.
   */
  public String getProxyHost() {
    return session.getProxy().getHost();
  }

  public void setProxyHost(
    String proxyHost
  ) {
    try {
      session.getProxy().setHost(proxyHost);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getProxyUser() {
    return session.getProxy().getUser();
  }

  public void setProxyUser(
    String proxyUser
  ) {
    try {
      session.getProxy().setUser(proxyUser);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getProxyPort() {
    return session.getProxy().getPort();
  }

  public void setProxyPort(
    int proxyPort
  ) {
    try {
      session.getProxy().setPort(proxyPort);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getProxyPassword() {
    return session.getProxy().getPassword();
  }

  public void setProxyPassword(String proxyPassword) {
    try {
      session.getProxy().setPassword(proxyPassword);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Read from the session itself, not from the proxy object the other proxy accessors use.
   */
  public boolean isProxyAuthRequired() {
    return session.isProxyAuthRequired();
  }

  public String getServerName() {
    return session.getServerName();
  }

  /**
   * The IMAP server's host name or address; the port is PortNumber.
   */
  public void setServerName(
    String serverName
  ) {
    try {
      session.setServerName(serverName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The constructor stores the empty string here as a default.
   */
  public String getPassword() {
    return session.getPassword();
  }

  public void setPassword(
    String password
  ) {
    try {
      session.setPassword(password);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The mailbox and the inbox name are separate session values. The constructor sets a default
   * only for the inbox name, Inbox.
   */
  public String getMailbox() {
    return session.getMailbox();
  }

  public void setMailbox(
    String mailbox
  ) {
    try {
      session.setMailbox(mailbox);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEmailAddress() {
    return session.getEmailAddress();
  }

  public void setInboxName(
    String inboxName
  ) {
    try {
      session.setInboxName(inboxName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getReplyAddress() {
    return session.getReplyAddress();
  }

  // Getter function for indexed named_value items
  public int getEntryCount() {
    return session.getEntries().size();
  }

  /**
   * Entries are read by position, so entryIndex must lie between 0 and getEntryCount() - 1. Each
   * call casts the stored element to NamedEntry, and an element of any other type would throw
   * ClassCastException.
   */
  public
  String getEntryName(
    int entryIndex
  ) {
    return ((NamedEntry) session.getEntries().elementAt(entryIndex)).getName();
  }

  /**
   * Reads the same element getEntryName reads for this index. The name, value and type read for
   * one index come from one NamedEntry only while the list stays unchanged between the calls.
   */
  public
  String getEntryValue(
    int entryIndex
  ) {
    return ((NamedEntry) session.getEntries().elementAt(entryIndex)).getValue();
  }

  public
  String getEntryType(
    int entryIndex
  ) {
    return ((NamedEntry) session.getEntries().elementAt(entryIndex)).getType();
  }

  public int getPortNumber() {
    return session.getPortNumber();
  }

  /**
   * The port is set on its own here; this class does not derive it from the server name or the SSL
   * mode.
   */
  public void setPortNumber(
    int portNumber
  ) {
    try {
      session.setPortNumber(portNumber);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The constructor default is the empty string.
   */
  public String getCharset() {
    return session.getCharset();
  }

  public void setCharset(
    String charset
  ) {
    try {
      session.setCharset(charset);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public byte[] getCertificate() {
    return session.getCertificate();
  }

  /**
   * A non-null array is cloned before it is stored, so later writes to the caller's array leave
   * the stored certificate unchanged; null is passed on as null.
   */
  public void setCertificate(
    byte[] certificate
  ) {
    try {
      session.setCertificate(certificate != null ? certificate.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stores the slice that ByteArrays.copyRange builds from certificateB, off and len instead of
   * the whole array. The range rules are those of copyRange.
   */
  public void setCertificateRange(
    byte[] certificateB,
    int off,
    int len
  ) {
    try {
      session.setCertificate(ByteArrays.copyRange(certificateB, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * String.getBytes() encodes with the platform default charset, so text outside ASCII can give
   * different bytes on different machines. A null argument throws NullPointerException, which the
   * catch for SettingsException does not handle.
   */
  public void setCertificateText(
    String certificate
  ) {
    try {
      session.setCertificate(certificate.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The local-side values are read-only from this class except the domain, which setLocalDomain
   * writes.
   */
  public String getLocalName(
  ) {
    return session.getLocalName();
  }

  public String getLocalAddress(
  ) {
    return session.getLocalAddress();
  }

  public int getLocalPort(
  ) {
    return session.getLocalPort();
  }

  public String getLocalHostName(
  ) {
    return session.getLocalHostName();
  }

  public String getLocalDomain(
  ) {
    return session.getLocalDomain();
  }

  public String getLocalRealm(
  ) {
    return session.getLocalRealm();
  }

  /**
   * The only local-side value this class writes.
   */
  public void setLocalDomain(
    String localDomain
  ) {
    try {
      session.setLocalDomain(localDomain);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getLocalPrefix(
  ) {
    return session.getLocalPrefix();
  }

  /**
   * Removes by position from the session's header list. Each header method fetches the list
   * afresh, so an index refers to the list's contents at the moment of that call.
   */
  public void removeCustomHeader(
    int customHeaderIndex
  ) {
    session.getCustomHeaders().removeElementAt(customHeaderIndex);
  }

  public void clearCustomHeaders(
  ) {
    // Empties the header list, so getHeaderCount() returns 0 afterwards.
    session.getCustomHeaders().clear();
  }

  /**
   * Appends a Header built with no arguments. Its name and value are then set by index through
   * setHeaderName and setHeaderValue; when add appends at the end, the new header's index is
   * getHeaderCount() - 1.
   */
  public void addEmptyHeader(
  ) {
    session.getCustomHeaders().add(new Header());
  }

  /**
   * Adds a header with both parts in one call, without the index step that addEmptyHeader needs.
   */
  public void addHeader(
    String headerName,
    String headerValue
  ) {
    session.getCustomHeaders().add(new Header(headerName, headerValue));
  }

  public int getHeaderCount(
  ) {
    return session.getCustomHeaders().size();
  }

  /**
   * Each header accessor casts the element at customHeaderIndex to Header, so the index must lie
   * in 0..getHeaderCount() - 1.
   */
  public String getHeaderName(
    int customHeaderIndex
  ) {
    return ((Header) session.getCustomHeaders().elementAt(customHeaderIndex)).getName();
  }

  /**
   * Changes the header object in place inside the session's list. A SettingsException from
   * Header.setName is wrapped the same way the session setters' exceptions are.
   */
  public void setHeaderName(
    int customHeaderIndex,
    String headerName
  ) {
    try {
      ((Header) session.getCustomHeaders().elementAt(customHeaderIndex)).setName(headerName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getHeaderValue(int customHeaderIndex) {
    return ((Header) session.getCustomHeaders().elementAt(customHeaderIndex)).getValue();
  }

  public void setHeaderValue(
    int customHeaderIndex,
    String headerValue
  ) {
    try {
      ((Header) session.getCustomHeaders().elementAt(customHeaderIndex)).setValue(headerValue);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSenderName() {
    return session.getSenderName();
  }

  /**
   * The sender name can be set here, but the sender address is read-only from this class.
   */
  public void setSenderName(
    String senderName
  ) {
    try {
      session.setSenderName(senderName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSenderAddress() {
    return session.getSenderAddress();
  }

  // Getter function for indexed attachments items

  public int getAttachmentCount() {
    return session.getAttachments().size();
  }

  /**
   * Each attachment accessor casts the element at attachmentIndex to Attachment. Valid indexes run
   * from 0 to getAttachmentCount() - 1.
   */
  public
  String getAttachmentFileName(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getFileName();
  }

  public
  String getAttachmentMimeType(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getMimeType();
  }

  public
  String getAttachmentContentId(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getContentId();
  }

  public
  String getAttachmentPath(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getPath();
  }

  public
  long getAttachmentSize(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getSize();
  }

  public
  String getAttachmentData(
    int attachmentIndex
  ) {
    return ((Attachment) session.getAttachments().elementAt(attachmentIndex)).getData();
  }

  public String getTempDirectory(
  ) {
    return session.getTempDirectory();
  }

  public String getTempPrefix(
  ) {
    return session.getTempPrefix();
  }

  // Getter function for indexed messages items

  public int getMessageCount() {
    return session.getMessages().size();
  }

  /**
   * Each message accessor casts the element at messageIndex to MessageInfo, so valid indexes run
   * from 0 to getMessageCount() - 1. Several fields read for one message agree only while the list
   * stays unchanged between the reads.
   */
  public
  String getMessageSubject(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getSubject();
  }

  public
  String getMessageId(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getId();
  }

  public
  String getMessageDate(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getDate();
  }

  public
  String getMessageFrom(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getFrom();
  }

  public
  String getMessageTo(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getTo();
  }

  public
  String getMessageCc(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getCc();
  }

  public
  String getMessageBcc(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getBcc();
  }

  public
  String getMessageReplyTo(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getReplyTo();
  }

  public
  long getMessageSize(
    int messageIndex
  ) {
    return ((MessageInfo) session.getMessages().elementAt(messageIndex)).getSize();
  }

  // Getter function for indexed filters items

  public int getFilterCount() {
    // Filters can be edited in place here, but this class has no method that adds or removes one.
    return session.getFilters().size();
  }

  public
  String getFilterName(
    int filterIndex
  ) {
    // Filter elements are stored as MailFilter objects, and each filter accessor casts the element
    // at the given index.
    return ((MailFilter) session.getFilters().elementAt(filterIndex)).getName();
  }

  /**
   * Renames the filter object held in the session's list. The list itself is not touched, so the
   * count and order stay the same.
   */
  public
  void setFilterName(
    int filterIndex,
    String filterName_
  ) {
    try {
      ((MailFilter) session.getFilters().elementAt(filterIndex)).setName(filterName_);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public
  String getFilterPattern(
    int filterIndex
  ) {
    return ((MailFilter) session.getFilters().elementAt(filterIndex)).getPattern();
  }

  public
  void setFilterPattern(
    int filterIndex,
    String filterPattern
  ) {
    try {
      ((MailFilter) session.getFilters().elementAt(filterIndex)).setPattern(filterPattern);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public
  String getFilterAction(
    int filterIndex
  ) {
    return ((MailFilter) session.getFilters().elementAt(filterIndex)).getAction();
  }

  public
  void setFilterAction(
    int filterIndex,
    String filterAction_
  ) {
    try {
      ((MailFilter) session.getFilters().elementAt(filterIndex)).setAction(filterAction_);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public
  int getFilterPriority(
    int filterIndex
  ) {
    return ((MailFilter) session.getFilters().elementAt(filterIndex)).getPriority();
  }

  /**
   * The priority is an int stored on the filter. Any range check belongs to
   * MailFilter.setPriority, whose SettingsException is wrapped here.
   */
  public
  void setFilterPriority(
    int filterIndex,
    int filterPriority
  ) {
    try {
      ((MailFilter) session.getFilters().elementAt(filterIndex)).setPriority(filterPriority);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getPrivateKeyPath(
  ) {
    return session.getPrivateKeyPath();
  }

  public String getPublicKeyPath(
  ) {
    return session.getPublicKeyPath();
  }

  public String getKeyPassphrase(
  ) {
    return session.getKeyPassphrase();
  }

  /**
   * The constructor default is the empty string.
   */
  public void setKeyPassphrase(
    String keyPassphrase
  ) {
    try {
      session.setKeyPassphrase(keyPassphrase);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public long getCacheSize() {
    return session.getCacheSize();
  }

  /**
   * A string read from the session, separate from the numeric getSslMode and from the name
   * getSslModeName derives from that number.
   */
  public String getSslModeValue(
  ) {
    return session.getSslModeValue();
  }

  public String getSignature(
  ) {
    return session.getSignature();
  }

  /**
   * Only the public key path has a setter here; the private key path is read-only from this class.
   */
  public void setPublicKeyPath(
    String publicKeyPath
  ) {
    try {
      session.setPublicKeyPath(publicKeyPath);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * False by default from the constructor.
   */
  public boolean isSecureLogin() {
    return session.isSecureLogin();
  }

  public void setSecureLogin(
    boolean secureLogin
  ) {
    try {
      session.setSecureLogin(secureLogin);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The constructor default is the empty string.
   */
  public String getDomain() {
    return session.getDomain();
  }

  public void setDomain(
    String domain
  ) {
    try {
      session.setDomain(domain);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isConnected(
  ) {
    return session.isConnected();
  }

  public void setAutoReconnect(
    boolean autoReconnect
  ) {
    try {
      session.setAutoReconnect(autoReconnect);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getRetryDelay(
  ) {
    return session.getRetryDelay();
  }

  public String getLocale(
  ) {
    return session.getLocale();
  }

  /**
   * The constructor default is the empty string.
   */
  public void setLocale(String locale) {
    try {
      session.setLocale(locale);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Installs a new empty Certificate2 through setClientKey: the client key the accessors below
   * read through getClientKey.
   */
  public void clearServerKey(
  ) {
    try {
      // Fields set earlier through setClientKeyBytes, setClientKeyFile and similar setters belong
      // to the replaced object, so they are no longer seen once the empty one is installed.
      session.setClientKey(new Certificate2());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Each load and import method builds a fresh Certificate2 and hands it to setClientKey. They
   * differ only in which arguments arrive as strings and which as bytes.
   */
  public void loadServerKey(
    String path
  ) {
    try {
      session.setClientKey(new Certificate2(path));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * certData is cloned when non-null before it reaches the constructor, so the caller may reuse
   * its buffer. Null is passed on as null, and Certificate2 decides how to handle it.
   */
  public void loadServerKeyFromBytes(
    byte[] certData
  ) {
    try {
      session.setClientKey(new Certificate2(certData != null ? certData.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importServerKey(
    int storeType,
    String storePath,
    String storePassword,
    String subject
  ) {
    try {
      session.setClientKey(new Certificate2(storeType, storePath, storePassword, subject));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Only the subject arrives as bytes, and it is cloned when non-null. The store argument is a
   * String and is passed unchanged.
   */
  public void importServerKeyWithBytes(
    int storeType,
    String storeB,
    String storePassword,
    byte[] subject
  ) {
    try {
      session.setClientKey(new Certificate2(storeType, storeB, storePassword, subject != null ? subject.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The store contents arrive as bytes and are cloned when non-null; the subject stays a String.
   */
  public void importServerKeyData(
    int storeType,
    byte[] store,
    String storePassword,
    String subject
  ) {
    try {
      session.setClientKey(new Certificate2(storeType, store != null ? store.clone() : null, storePassword, subject));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The store bytes and the subject bytes are each cloned, and each only when it is non-null.
   */
  public void importServerKeyDataBytes(
    int storeType,
    byte[] certB,
    String storePassword,
    byte[] subject
  ) {
    try {
      session.setClientKey(new Certificate2(storeType, certB != null ? certB.clone() : null, storePassword, subject != null ? subject.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Every client key accessor fetches session.getClientKey() on each call, so after a load, import
   * or clear they all see the newly installed Certificate2.
   */
  public String getClientKeyAlias(
  ) {
    return session.getClientKey().getAlias();
  }

  public byte[] getClientKeyBytes() {
    return session.getClientKey().getBytes();
  }

  /**
   * Replaces the byte content of the current client key object in place, whereas the loaders swap
   * the whole object. The array is cloned when non-null.
   */
  public void setClientKeyBytes(
    byte[] clientKeyB
  ) {
    try {
      session.getClientKey().setBytes(clientKeyB != null ? clientKeyB.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stores the copyRange slice of b starting at off, len long, on the current client key.
   */
  public void setClientKeyBytesRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getClientKey().setBytes(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Same default charset and null behaviour as setCertificateText, applied to the client key's
   * bytes field.
   */
  public void setClientKeyText(
    String keyString
  ) {
    try {
      session.getClientKey().setBytes(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyPassword(
  ) {
    return session.getClientKey().getPassword();
  }

  public String getClientKeyFile() {
    return session.getClientKey().getFile();
  }

  public void setClientKeyFile(
    String file
  ) {
    try {
      session.getClientKey().setFile(file);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyPath(
  ) {
    return session.getClientKey().getPath();
  }

  public String getClientKeySubject() {
    return session.getClientKey().getSubject();
  }

  public String getClientKeyIssuer(
  ) {
    return session.getClientKey().getIssuer();
  }

  public void setClientKeyIssuer(
    String issuer
  ) {
    try {
      session.getClientKey().setIssuer(issuer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyFingerprint() {
    return session.getClientKey().getFingerprint();
  }

  /**
   * Asks the current Certificate2. After clearServerKey, that is the object built with no
   * arguments.
   */
  public boolean isClientKeyPresent(
  ) {
    return session.getClientKey().isPresent();
  }

  public String getClientKeyName() {
    return session.getClientKey().getName();
  }

  public String getClientKeyHash(
  ) {
    return session.getClientKey().getHash();
  }

  public String getClientKeyEncoding(
  ) {
    return session.getClientKey().getEncoding();
  }

  public void setClientKeyEncoding(
    String charset
  ) {
    try {
      session.getClientKey().setEncoding(charset);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getClientKeySize(
  ) {
    return session.getClientKey().getSize();
  }

  public String getClientKeyUsage(
  ) {
    return session.getClientKey().getUsage();
  }

  public String getClientKeyComment(
  ) {
    return session.getClientKey().getComment();
  }

  public byte[] getClientKeyData(
  ) {
    return session.getClientKey().getData();
  }

  /**
   * Data and bytes are written through separate Certificate2 setters; this one uses setData,
   * setClientKeyBytes uses setBytes. A non-null array is cloned first.
   */
  public void setClientKeyData(
    byte[] clientKeyData
  ) {
    try {
      session.getClientKey().setData(clientKeyData != null ? clientKeyData.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setClientKeyDataRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getClientKey().setData(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Fills the data field from text with String.getBytes(), the same default-charset encoding
   * setClientKeyText uses for the bytes field.
   */
  public void setClientKeyFromText(
    String keyString
  ) {
    try {
      session.getClientKey().setData(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads the Base64 form through getEncodedBase64, while setClientKeyEncoded passes its string to
   * setEncoded.
   */
  public String getClientKeyEncoded(
  ) {
    return session.getClientKey().getEncodedBase64();
  }

  public void setClientKeyEncoded(
    String clientKeyEncoded
  ) {
    try {
      session.getClientKey().setEncoded(clientKeyEncoded);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The format code is the key's store type as Certificate2 reports it; getClientKeyFormatName
   * turns it into a name.
   */
  public int getClientKeyFormatCode(
  ) {
    return session.getClientKey().getStoreType();
  }

  /**
   * Names the store type from a fixed table of eighteen codes, 0 USER through 17 XMLBLOB; for
   * example 6 gives PEMKEY_FILE. SSHPUBLIC_KEY_FILE is 13 while its BLOB partner is 10, the only
   * FILE and BLOB pair with codes that are not adjacent. The table is repeated for the server and
   * trusted keys, so a change here must be made in all six switches and name chains.
   */
  public String getClientKeyFormatName(
  ) {
    try {
      int ClientKeyFormatValue = getClientKeyFormatCode();
      switch (ClientKeyFormatValue) {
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
          throw new SettingsException("The Enum value '" + ClientKeyFormatValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Writes the code through Certificate2.setFormat, while the getter reads getStoreType. No range
   * check happens here, so any int reaches setFormat.
   */
  public void setClientKeyFormatCode(
    int clientKeyFormat
  ) {
    try {
      session.getClientKey().setFormat(clientKeyFormat);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Matches, ignoring case, the same eighteen names getClientKeyFormatName returns, so its output
   * round-trips; for example pfxblob stores 3. Null or an unknown name throws SettingsException,
   * which is wrapped below.
   */
  public void setClientKeyFormatName(
    String clientKeyFormat
  ) {
    try {
      if (clientKeyFormat == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      if (clientKeyFormat.equalsIgnoreCase("USER")) {
        setClientKeyFormatCode(0);
      }
      else if (clientKeyFormat.equalsIgnoreCase("MACHINE")) {
        setClientKeyFormatCode(1);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PFXFILE")) {
        setClientKeyFormatCode(2);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PFXBLOB")) {
        setClientKeyFormatCode(3);
      }
      else if (clientKeyFormat.equalsIgnoreCase("JKSFILE")) {
        setClientKeyFormatCode(4);
      }
      else if (clientKeyFormat.equalsIgnoreCase("JKSBLOB")) {
        setClientKeyFormatCode(5);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PEMKEY_FILE")) {
        setClientKeyFormatCode(6);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PEMKEY_BLOB")) {
        setClientKeyFormatCode(7);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setClientKeyFormatCode(8);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setClientKeyFormatCode(9);
      }
      else if (clientKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setClientKeyFormatCode(10);
      }
      else if (clientKeyFormat.equalsIgnoreCase("P7BFILE")) {
        setClientKeyFormatCode(11);
      }
      else if (clientKeyFormat.equalsIgnoreCase("P7BBLOB")) {
        setClientKeyFormatCode(12);
      }
      else if (clientKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setClientKeyFormatCode(13);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PPKFILE")) {
        setClientKeyFormatCode(14);
      }
      else if (clientKeyFormat.equalsIgnoreCase("PPKBLOB")) {
        setClientKeyFormatCode(15);
      }
      else if (clientKeyFormat.equalsIgnoreCase("XMLFILE")) {
        setClientKeyFormatCode(16);
      }
      else if (clientKeyFormat.equalsIgnoreCase("XMLBLOB")) {
        setClientKeyFormatCode(17);
      }
      else {
        throw new SettingsException("The Enum string value '" + clientKeyFormat + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyContent(
  ) {
    return session.getClientKey().getContent();
  }

  public void setClientKeyContent(
    String clientKeyContent
  ) {
    try {
      session.getClientKey().setContent(clientKeyContent);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyLabel(
  ) {
    return session.getClientKey().getLabel();
  }

  public String getClientKeyHost(
  ) {
    return session.getClientKey().getHost();
  }

  public String getClientKeyUser(
  ) {
    return session.getClientKey().getUser();
  }

  public String getClientKeyServer(
  ) {
    return session.getClientKey().getServer();
  }

  public void setClientKeyServer(
    String clientKeyServer
  ) {
    try {
      session.getClientKey().setServer(clientKeyServer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getClientKeyPort(
  ) {
    return session.getClientKey().getPort();
  }

  public void setClientKeyPort(
    int clientKeyPort
  ) {
    try {
      session.getClientKey().setPort(clientKeyPort);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getClientKeyDetail(
  ) {
    return session.getClientKey().getDetail();
  }

  /**
   * The secondary key is the server key, replaced whole through setServerKey, with the same set of
   * overloads as the client key loaders.
   */
  public void clearSecondaryKey(
  ) {
    try {
      // Replacing the server key with an empty Certificate2 leaves the client and trusted keys as
      // they were.
      session.setServerKey(new Certificate2());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void loadSecondaryKey(
    String path
  ) {
    try {
      session.setServerKey(new Certificate2(path));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * certData is cloned when non-null, as loadServerKeyFromBytes does for the client key.
   */
  public void loadSecondaryKeyFromBytes(
    byte[] certData
  ) {
    try {
      session.setServerKey(new Certificate2(certData != null ? certData.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importSecondaryKey(
    int storeType,
    String storePath,
    String storePassword,
    String subject
  ) {
    try {
      session.setServerKey(new Certificate2(storeType, storePath, storePassword, subject));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importSecondaryKeyWithBytes(
    int storeType,
    String storeB,
    String storePassword,
    byte[] subject
  ) {
    try {
      session.setServerKey(new Certificate2(storeType, storeB, storePassword, subject != null ? subject.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importSecondaryKeyData(
    int storeType,
    byte[] store,
    String storePassword,
    String subject
  ) {
    try {
      session.setServerKey(new Certificate2(storeType, store != null ? store.clone() : null, storePassword, subject));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importSecondaryKeyDataBytes(
    int storeType,
    byte[] certB,
    String storePassword,
    byte[] subject
  ) {
    try {
      session.setServerKey(new Certificate2(storeType, certB != null ? certB.clone() : null, storePassword, subject != null ? subject.clone() : null));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The server key accessors mirror the client key ones but fetch session.getServerKey() on each
   * call, so they follow whatever loadSecondaryKey, importSecondaryKey or clearSecondaryKey
   * installed last.
   */
  public String getServerKeyAlias(
  ) {
    return session.getServerKey().getAlias();
  }

  public byte[] getServerKeyBytes() {
    return session.getServerKey().getBytes();
  }

  /**
   * Edits the installed server key in place. The clone keeps later changes to the caller's array
   * out of it.
   */
  public void setServerKeyBytes(
    byte[] serverKeyB
  ) {
    try {
      session.getServerKey().setBytes(serverKeyB != null ? serverKeyB.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setServerKeyBytesRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getServerKey().setBytes(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Encodes with String.getBytes() in the platform default charset. A null argument throws
   * NullPointerException, outside the wrapped exception path.
   */
  public void setServerKeyText(
    String keyString
  ) {
    try {
      session.getServerKey().setBytes(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyPassword(
  ) {
    return session.getServerKey().getPassword();
  }

  public String getServerKeyFile() {
    return session.getServerKey().getFile();
  }

  public void setServerKeyFile(
    String file
  ) {
    try {
      session.getServerKey().setFile(file);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyPath(
  ) {
    return session.getServerKey().getPath();
  }

  public String getServerKeySubject() {
    return session.getServerKey().getSubject();
  }

  public String getServerKeyIssuer(
  ) {
    return session.getServerKey().getIssuer();
  }

  public void setServerKeyIssuer(
    String issuer
  ) {
    try {
      session.getServerKey().setIssuer(issuer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyFingerprint() {
    return session.getServerKey().getFingerprint();
  }

  public boolean isServerKeyPresent(
  ) {
    return session.getServerKey().isPresent();
  }

  public String getServerKeyName() {
    return session.getServerKey().getName();
  }

  public String getServerKeyHash(
  ) {
    return session.getServerKey().getHash();
  }

  public String getServerKeyEncoding(
  ) {
    return session.getServerKey().getEncoding();
  }

  public void setServerKeyEncoding(
    String charset
  ) {
    try {
      session.getServerKey().setEncoding(charset);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getServerKeySize(
  ) {
    return session.getServerKey().getSize();
  }

  public String getServerKeyUsage(
  ) {
    return session.getServerKey().getUsage();
  }

  public String getServerKeyComment(
  ) {
    return session.getServerKey().getComment();
  }

  public byte[] getServerKeyData(
  ) {
    return session.getServerKey().getData();
  }

  /**
   * Goes to setData, separate from setServerKeyBytes, which goes to setBytes. A non-null array is
   * cloned first.
   */
  public void setServerKeyData(
    byte[] serverKeyData
  ) {
    try {
      session.getServerKey().setData(serverKeyData != null ? serverKeyData.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setServerKeyDataRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getServerKey().setData(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setServerKeyFromText(
    String keyString
  ) {
    try {
      session.getServerKey().setData(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Reads through getEncodedBase64; the matching setter writes through setEncoded.
   */
  public String getServerKeyEncoded(
  ) {
    return session.getServerKey().getEncodedBase64();
  }

  public void setServerKeyEncoded(
    String serverKeyEncoded
  ) {
    try {
      session.getServerKey().setEncoded(serverKeyEncoded);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getServerKeyFormatCode(
  ) {
    return session.getServerKey().getStoreType();
  }

  /**
   * Same eighteen-entry table as getClientKeyFormatName, applied to the server key's store type;
   * for example 14 gives PPKFILE.
   */
  public String getServerKeyFormatName(
  ) {
    try {
      int ServerKeyFormatValue = getServerKeyFormatCode();
      switch (ServerKeyFormatValue) {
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
          throw new SettingsException("The Enum value '" + ServerKeyFormatValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * No range check here; the int goes straight to setFormat on the current server key.
   */
  public void setServerKeyFormatCode(
    int serverKeyFormat
  ) {
    try {
      session.getServerKey().setFormat(serverKeyFormat);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The case-insensitive reverse of getServerKeyFormatName; for example jksfile stores 4. Null or
   * an unknown name fails before the key is touched.
   */
  public void setServerKeyFormatName(
    String serverKeyFormat
  ) {
    try {
      if (serverKeyFormat == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      if (serverKeyFormat.equalsIgnoreCase("USER")) {
        setServerKeyFormatCode(0);
      }
      else if (serverKeyFormat.equalsIgnoreCase("MACHINE")) {
        setServerKeyFormatCode(1);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PFXFILE")) {
        setServerKeyFormatCode(2);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PFXBLOB")) {
        setServerKeyFormatCode(3);
      }
      else if (serverKeyFormat.equalsIgnoreCase("JKSFILE")) {
        setServerKeyFormatCode(4);
      }
      else if (serverKeyFormat.equalsIgnoreCase("JKSBLOB")) {
        setServerKeyFormatCode(5);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PEMKEY_FILE")) {
        setServerKeyFormatCode(6);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PEMKEY_BLOB")) {
        setServerKeyFormatCode(7);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setServerKeyFormatCode(8);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setServerKeyFormatCode(9);
      }
      else if (serverKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setServerKeyFormatCode(10);
      }
      else if (serverKeyFormat.equalsIgnoreCase("P7BFILE")) {
        setServerKeyFormatCode(11);
      }
      else if (serverKeyFormat.equalsIgnoreCase("P7BBLOB")) {
        setServerKeyFormatCode(12);
      }
      else if (serverKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setServerKeyFormatCode(13);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PPKFILE")) {
        setServerKeyFormatCode(14);
      }
      else if (serverKeyFormat.equalsIgnoreCase("PPKBLOB")) {
        setServerKeyFormatCode(15);
      }
      else if (serverKeyFormat.equalsIgnoreCase("XMLFILE")) {
        setServerKeyFormatCode(16);
      }
      else if (serverKeyFormat.equalsIgnoreCase("XMLBLOB")) {
        setServerKeyFormatCode(17);
      }
      else {
        throw new SettingsException("The Enum string value '" + serverKeyFormat + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyContent(
  ) {
    return session.getServerKey().getContent();
  }

  public void setServerKeyContent(
    String serverKeyContent
  ) {
    try {
      session.getServerKey().setContent(serverKeyContent);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyLabel(
  ) {
    return session.getServerKey().getLabel();
  }

  public String getServerKeyHost(
  ) {
    return session.getServerKey().getHost();
  }

  public String getServerKeyUser(
  ) {
    return session.getServerKey().getUser();
  }

  public String getServerKeyServer(
  ) {
    return session.getServerKey().getServer();
  }

  public void setServerKeyServer(
    String serverKeyServer
  ) {
    try {
      session.getServerKey().setServer(serverKeyServer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getServerKeyPort(
  ) {
    return session.getServerKey().getPort();
  }

  public void setServerKeyPort(
    int serverKeyPort
  ) {
    try {
      session.getServerKey().setPort(serverKeyPort);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getServerKeyDetail(
  ) {
    return session.getServerKey().getDetail();
  }

  /**
   * The trusted key accessors work on session.getTrustedKey(). Unlike the client and server keys,
   * this class has no method that replaces the trusted key object, so every setter here edits the
   * object the session already holds.
   */
  public String getTrustedKeyAlias(
  ) {
    return session.getTrustedKey().getAlias();
  }

  public byte[] getTrustedKeyBytes() {
    return session.getTrustedKey().getBytes();
  }

  /**
   * A non-null array is cloned so the caller's later writes do not reach the trusted key.
   */
  public void setTrustedKeyBytes(
    byte[] trustedKeyB
  ) {
    try {
      session.getTrustedKey().setBytes(trustedKeyB != null ? trustedKeyB.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setTrustedKeyBytesRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getTrustedKey().setBytes(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Same default charset and null behaviour as the client and server key text setters.
   */
  public void setTrustedKeyText(
    String keyString
  ) {
    try {
      session.getTrustedKey().setBytes(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyPassword(
  ) {
    return session.getTrustedKey().getPassword();
  }

  public String getTrustedKeyFile() {
    return session.getTrustedKey().getFile();
  }

  public void setTrustedKeyFile(
    String file
  ) {
    try {
      session.getTrustedKey().setFile(file);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyPath(
  ) {
    return session.getTrustedKey().getPath();
  }

  public String getTrustedKeySubject() {
    return session.getTrustedKey().getSubject();
  }

  public String getTrustedKeyIssuer(
  ) {
    return session.getTrustedKey().getIssuer();
  }

  public void setTrustedKeyIssuer(
    String issuer
  ) {
    try {
      session.getTrustedKey().setIssuer(issuer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyFingerprint() {
    return session.getTrustedKey().getFingerprint();
  }

  public boolean isTrustedKeyPresent(
  ) {
    return session.getTrustedKey().isPresent();
  }

  public String getTrustedKeyName() {
    return session.getTrustedKey().getName();
  }

  public String getTrustedKeyHash(
  ) {
    return session.getTrustedKey().getHash();
  }

  public String getTrustedKeyEncoding(
  ) {
    return session.getTrustedKey().getEncoding();
  }

  public void setTrustedKeyEncoding(
    String charset
  ) {
    try {
      session.getTrustedKey().setEncoding(charset);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getTrustedKeySize(
  ) {
    return session.getTrustedKey().getSize();
  }

  public String getTrustedKeyUsage(
  ) {
    return session.getTrustedKey().getUsage();
  }

  public String getTrustedKeyComment(
  ) {
    return session.getTrustedKey().getComment();
  }

  public byte[] getTrustedKeyData(
  ) {
    return session.getTrustedKey().getData();
  }

  /**
   * Writes through setData, not setBytes, after cloning a non-null array.
   */
  public void setTrustedKeyData(
    byte[] trustedKeyData
  ) {
    try {
      session.getTrustedKey().setData(trustedKeyData != null ? trustedKeyData.clone() : null);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setTrustedKeyDataRange(
    byte[] b,
    int off,
    int len
  ) {
    try {
      session.getTrustedKey().setData(ByteArrays.copyRange(b, off, len));
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setTrustedKeyFromText(
    String keyString
  ) {
    try {
      session.getTrustedKey().setData(keyString.getBytes());
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyEncoded(
  ) {
    return session.getTrustedKey().getEncodedBase64();
  }

  public void setTrustedKeyEncoded(
    String trustedKeyEncoded
  ) {
    try {
      session.getTrustedKey().setEncoded(trustedKeyEncoded);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getTrustedKeyFormatCode(
  ) {
    return session.getTrustedKey().getStoreType();
  }

  /**
   * Same table again, for the trusted key; for example 11 gives P7BFILE and 17 gives XMLBLOB. Any
   * other code becomes SettingsRuntimeException.
   */
  public String getTrustedKeyFormatName(
  ) {
    try {
      int TrustedKeyFormatValue = getTrustedKeyFormatCode();
      switch (TrustedKeyFormatValue) {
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
          throw new SettingsException("The Enum value '" + TrustedKeyFormatValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * No range check here; the int goes straight to setFormat on the trusted key.
   */
  public void setTrustedKeyFormatCode(
    int trustedKeyFormat
  ) {
    try {
      session.getTrustedKey().setFormat(trustedKeyFormat);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The case-insensitive reverse of getTrustedKeyFormatName; for example ppkblob stores 15.
   */
  public void setTrustedKeyFormatName(
    String trustedKeyFormat
  ) {
    try {
      if (trustedKeyFormat == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      if (trustedKeyFormat.equalsIgnoreCase("USER")) {
        setTrustedKeyFormatCode(0);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("MACHINE")) {
        setTrustedKeyFormatCode(1);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PFXFILE")) {
        setTrustedKeyFormatCode(2);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PFXBLOB")) {
        setTrustedKeyFormatCode(3);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("JKSFILE")) {
        setTrustedKeyFormatCode(4);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("JKSBLOB")) {
        setTrustedKeyFormatCode(5);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PEMKEY_FILE")) {
        setTrustedKeyFormatCode(6);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PEMKEY_BLOB")) {
        setTrustedKeyFormatCode(7);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setTrustedKeyFormatCode(8);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setTrustedKeyFormatCode(9);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setTrustedKeyFormatCode(10);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("P7BFILE")) {
        setTrustedKeyFormatCode(11);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("P7BBLOB")) {
        setTrustedKeyFormatCode(12);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setTrustedKeyFormatCode(13);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PPKFILE")) {
        setTrustedKeyFormatCode(14);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("PPKBLOB")) {
        setTrustedKeyFormatCode(15);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("XMLFILE")) {
        setTrustedKeyFormatCode(16);
      }
      else if (trustedKeyFormat.equalsIgnoreCase("XMLBLOB")) {
        setTrustedKeyFormatCode(17);
      }
      else {
        throw new SettingsException("The Enum string value '" + trustedKeyFormat + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyContent(
  ) {
    return session.getTrustedKey().getContent();
  }

  public void setTrustedKeyContent(
    String trustedKeyContent
  ) {
    try {
      session.getTrustedKey().setContent(trustedKeyContent);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyLabel(
  ) {
    return session.getTrustedKey().getLabel();
  }

  public String getTrustedKeyHost(
  ) {
    return session.getTrustedKey().getHost();
  }

  public String getTrustedKeyUser(
  ) {
    return session.getTrustedKey().getUser();
  }

  public String getTrustedKeyServer(
  ) {
    return session.getTrustedKey().getServer();
  }

  public void setTrustedKeyServer(
    String trustedKeyServer
  ) {
    try {
      session.getTrustedKey().setServer(trustedKeyServer);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getTrustedKeyPort(
  ) {
    return session.getTrustedKey().getPort();
  }

  public void setTrustedKeyPort(
    int trustedKeyPort
  ) {
    try {
      session.getTrustedKey().setPort(trustedKeyPort);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getTrustedKeyDetail(
  ) {
    return session.getTrustedKey().getDetail();
  }

  /**
   * The constructor sets 0, which getSslModeName reports as AUTOMATIC.
   */
  public int getSslMode() {
    return session.getSslMode();
  }

  /**
   * Maps 0 to 3 onto AUTOMATIC, IMPLICIT, EXPLICIT and NONE; any other value becomes
   * SettingsRuntimeException.
   */
  public String getSslModeName(
  ) {
    try {
      int SslModeValue = getSslMode();
      switch (SslModeValue) {
        case 0:
          return "AUTOMATIC";
        case 1:
          return "IMPLICIT";
        case 2:
          return "EXPLICIT";
        case 3:
          return "NONE";
        default:
          throw new SettingsException("The Enum value '" + SslModeValue + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setSslMode(
    int sslMode
  ) {
    try {
      session.setSslMode(sslMode);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The case-insensitive reverse of getSslModeName; for example explicit stores 2. Null or an
   * unknown name fails before setSslMode is reached.
   */
  public void setSslModeName(
    String sslMode
  ) {
    try {
      if (sslMode == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }

      if (sslMode.equalsIgnoreCase("AUTOMATIC")) {
        setSslMode(0);
      }
      else if (sslMode.equalsIgnoreCase("IMPLICIT")) {
        setSslMode(1);
      }
      else if (sslMode.equalsIgnoreCase("EXPLICIT")) {
        setSslMode(2);
      }
      else if (sslMode.equalsIgnoreCase("NONE")) {
        setSslMode(3);
      }
      else {
        throw new SettingsException("The Enum string value '" + sslMode + "' is invalid.");
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Stored as a long by the session; this class applies no check.
   */
  public long getMaxMessageSize() {
    return session.getMaxMessageSize();
  }

  public void setMaxMessageSize(
    long maxMessageSize
  ) {
    try {
      session.setMaxMessageSize(maxMessageSize);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The constructor sets 60 as the default.
   */
  public int getRetryCount() {
    return session.getRetryCount();
  }

  public void setRetryCount(
    int retryCount
  ) {
    try {
      session.setRetryCount(retryCount);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isCompressionEnabled() {
    return session.isCompressionEnabled();
  }

  public void setCompressionEnabled(
    boolean compressionEnabled
  ) {
    try {
      session.setCompressionEnabled(compressionEnabled);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getHeloName(
  ) {
    return session.getHeloName();
  }

  public String getBannerText(
  ) {
    return session.getBannerText();
  }

  /**
   * The constructor default is the empty string.
   */
  public void setHeloName(
    String heloName
  ) {
    try {
      session.setHeloName(heloName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Written through its own session setter, independent of setHeloName and of the default the
   * constructor gives the helo name.
   */
  public void setEhloName(
    String ehloName
  ) {
    try {
      session.setEhloName(ehloName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Connects through the session without building the FirewallSettings that connect passes.
   */
  public void connectNow(
  ) {
    try {
      session.connectNow();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void disconnect(
  ) {
    try {
      session.disconnect();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void reconnect(
  ) {
    try {
      session.reconnect();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Returns the session's result directly; only a SettingsException is translated.
   */
  public String resolvePath(
    String path
  ) {
    try {
      return session.resolvePath(path);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void login(
  ) {
    try {
      session.login();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void logout(
  ) {
    try {
      session.logout();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void noop(
  ) {
    try {
      session.noop();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * startIdle and stopIdle are separate session calls. This class tracks no idle state, so pairing
   * them is left to the caller.
   */
  public void startIdle(
  ) {
    try {
      session.startIdle();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void stopIdle(
  ) {
    try {
      session.stopIdle();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void selectFolder(
    String folderName
  ) {
    try {
      session.selectFolder(folderName);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * These folder operations take no arguments, so any folder they act on must come from state the
   * session already holds.
   */
  public void createFolder(
  ) {
    try {
      session.createFolder();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void deleteFolder(
  ) {
    try {
      session.deleteFolder();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void renameFolder(
  ) {
    try {
      session.renameFolder();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void copyFolder(
  ) {
    try {
      session.copyFolder();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void moveFolder(
  ) {
    try {
      session.moveFolder();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void listFolders(
  ) {
    try {
      session.listFolders();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void deleteMessage(
    String messageIdentifier
  ) {
    try {
      session.deleteMessage(messageIdentifier);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void markMessage(
    String messageIdentifier
  ) {
    try {
      session.markMessage(messageIdentifier);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void fetchHeaders(
  ) {
    try {
      session.fetchHeaders();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void expunge(
  ) {
    try {
      session.expunge();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Takes no arguments, so any message content it sends must come from state already set on the
   * session.
   */
  public void sendMail(
  ) {
    try {
      session.sendMail();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void fetchMessages(
  ) {
    try {
      session.fetchMessages();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void fetchBody(
  ) {
    try {
      session.fetchBody();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Returns the session's decoded text directly; a SettingsException becomes
   * SettingsRuntimeException.
   */
  public String decodeText(
    String messageText
  ) {
    try {
      return session.decodeText(messageText);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The IMAP search keys searchMessages uses, for example SUBJECT "report" (empty: ALL).
   */
  public void setSearchCriteria(
    String searchCriteria
  ) {
    try {
      session.setSearchCriteria(searchCriteria);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void searchMessages(
  ) {
    try {
      session.searchMessages();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void unsubscribe(
  ) {
    try {
      session.unsubscribe();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void subscribe(
    String value
  ) {
    try {
      session.subscribe(value);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void getFolderList(
  ) {
    try {
      session.getFolderList();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void sendRawCommand(
    String command
  ) {
    try {
      session.sendRawCommand(command);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void quit(
  ) {
    try {
      session.quit();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Passes the command and its data as two strings, whereas sendRawCommand takes the command
   * alone.
   */
  public void sendCommand(
    String command,
    String commandData
  ) {
    try {
      session.sendCommand(command, commandData);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The stream is handed to the session as is, and this class never closes it.
   */
  public void setLogStream(OutputStream stream) {
    try {
      session.setLogStream(stream);
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void startTls(
  ) {
    try {
      session.startTls();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void enableFeature(
  ) {
    try {
      session.enableFeature();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void disableFeature(
  ) {
    try {
      session.disableFeature();
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The only method here that checks session for null before using it. A SettingsException from
   * close is wrapped like all the others.
   */
  public void close(
  ) {
    try {
      if (session != null) {
        session.close();
      }
    } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Each notify method passes its arguments unchanged to the matching ResultWriter method and does
   * nothing when no listener is set. None of them catches exceptions, so anything the listener
   * throws reaches whoever called the notify method.
   */
  public void notifyStatus(
    String connectionEvent,
    int connectionStatusCode,
    String connectionStatusDescription
  ) {
    if (listener != null) {
      listener.onStatus(connectionEvent, connectionStatusCode, connectionStatusDescription);
    }
  }

  public void notifyCode(
    int messageCode
  ) {
    if (listener != null) {
      listener.onCode(messageCode);
    }
  }

  public void notifyReply(
    int id,
    String message
  ) {
    if (listener != null) {
      listener.onReply(id, message);
    }
  }

  public void notifyEvent(
    String response,
    String description
  ) {
    if (listener != null) {
      listener.onEvent(response, description);
    }
  }

  public void notifyMessage(
    String id,
    String flags,
    String description
  ) {
    if (listener != null) {
      listener.onMessage(id, flags, description);
    }
  }

  /**
   * Takes the same three arguments as notifyMessage but passes them to onMessageAlt.
   */
  public void notifyMessageAlt(
    String id,
    String flags,
    String description
  ) {
    if (listener != null) {
      listener.onMessageAlt(id, flags, description);
    }
  }

  /**
   * The six values go out in parameter order. The sender and the receiver are both Strings, so
   * their order must match onMessageDetails exactly or they would swap without any compile error.
   */
  public void notifyMessageDetails(
    String id,
    String flags,
    String sender,
    String receiver,
    String subject,
    long size
  ) {
    if (listener != null) {
      listener.onMessageDetails(id, flags, sender, receiver, subject, size);
    }
  }

  /**
   * The nine values go out in the order they arrive, id first and messageText last. Several of
   * them are Strings, so reordering parameters here would swap them without any compile error.
   */
  public void notifyFullMessage(
    String id,
    long uid,
    String flags,
    String sender,
    String receiver,
    String carbonCopy,
    String blindCarbonCopy,
    String subject,
    String messageText
  ) {
    if (listener != null) {
      listener.onFullMessage(id, uid, flags, sender, receiver, carbonCopy, blindCarbonCopy, subject, messageText);
    }
  }

  public void notifyInfo(
    int index,
    String folder
  ) {
    if (listener != null) {
      listener.onInfo(index, folder);
    }
  }

  /**
   * last is passed on as the same array object, so an element the listener sets is visible to the
   * caller once onAttachment returns.
   */
  public void notifyAttachment(
    byte[] attachmentContent,
    String attachmentName,
    String attachmentType,
    String description,
    boolean[] last
  ) {
    if (listener != null) {
      listener.onAttachment(attachmentContent, attachmentName, attachmentType, description, last);
    }
  }

  public void notifyWarning(
    String value
  ) {
    if (listener != null) {
      listener.onWarning(value);
    }
  }

  public void notifyCount(
    int count
  ) {
    if (listener != null) {
      listener.onCount(count);
    }
  }

  /**
   * The used value is a long and the limit an int, and both reach onProgressDetail unchanged, with
   * no conversion in this class.
   */
  public void notifyProgressDetail(
    int quotaIndex,
    long quotaUsed,
    int quotaLimit,
    String quotaRoot
  ) {
    if (listener != null) {
      listener.onProgressDetail(quotaIndex, quotaUsed, quotaLimit, quotaRoot);
    }
  }


}
