/*
 * Wraps one XmppConnection behind a flat API of getters, setters and actions, and relays events to
 * an optional AgentListener. The constructor builds the connection with this object as both
 * arguments, then writes default settings while the connection's initializing flag is raised. Most
 * public methods delegate to that connection or to the firewall, certificate, roster or cache
 * object it returns. The setters and actions turn any SettingsException into a
 * SettingsRuntimeException. Integer codes are mapped to and from fixed uppercase names, and
 * incoming byte arrays are cloned before they are handed on.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Public facade over a single XmppConnection held in agent. It is also the XmppEventHandler passed
 * to that connection, so the connection and this agent refer to each other for the agent's whole
 * life. The fire methods at the end of the class are the only place listener is used.
 */
public class XmppAgent implements XmppEventHandler {

  /**
   * Presence codes 0 to 4; getPresenceTypeName and setPresenceTypeName use the same numbers, so
   * PRESENCE_AWAY (2) pairs with the name "AWAY" and PRESENCE_DND (4) with "DND".
   */
  public static final int PRESENCE_OFFLINE = 0;

  public static final int PRESENCE_CHAT = 1;

  public static final int PRESENCE_AWAY = 2;

  public static final int PRESENCE_XA = 3;

  public static final int PRESENCE_DND = 4;

  /**
   * Message codes 0 to 4, matching the numbers used by getMessageTypeName and setMessageTypeName;
   * for example, MESSAGE_GROUP_CHAT is 2, which those methods spell "GROUP_CHAT".
   */
  public static final int MESSAGE_NORMAL = 0;

  public static final int MESSAGE_CHAT = 1;

  public static final int MESSAGE_GROUP_CHAT = 2;

  public static final int MESSAGE_HEADLINE = 3;

  public static final int MESSAGE_ERROR = 4;

  /**
   * Proxy codes that line up with the firewall type names: getFirewallTypeName turns 0 into
   * "NONE", 1 into "TUNNEL", 2 into "SOCKS4" and 3 into "SOCKS5", and setFirewallTypeName does the
   * reverse.
   */
  public static final int PROXY_NONE = 0;

  public static final int PROXY_TUNNEL = 1;

  public static final int PROXY_SOCKS4 = 2;

  public static final int PROXY_SOCKS5 = 3;

  //////////////////
  // Private Data //
  //////////////////

  private XmppConnection agent = null;

  /**
   * May be null from construction or from setListener(null); each fire method checks it first, so
   * events raised while it is null are dropped, not queued.
   */
  private AgentListener listener = null;


  ///////////////////////
  // Agent Constructor //
  ///////////////////////

  public XmppAgent() {
    // Builds an agent with no listener, so every event is dropped until setListener supplies one.
    this(null);
  }

  /**
   * Stores the listener first, then creates and configures the connection. Because the connection
   * receives this object, it can reach the listener through the fire methods as soon as it exists.
   */
  public XmppAgent(AgentListener listener) {
    this.listener = listener;

    try {
    // Both constructor arguments are this object, which acts here both as the owning agent and as
    // the XmppEventHandler.
    agent = new XmppConnection(this, this);
    // Raised before any default is written and lowered only after the try block, so every setter
    // call below runs with the flag set.
    agent.initializing = true;

    // Defaults follow: authentication off, resource "*", port 5222, timeout 60, status text "XMPP
    // Agent", firewall mode 0, and empty strings for host, namespace, language, password, stream
    // id, id, JID, server name and roster file.
    agent.setAuthEnabled(false);
    agent.setHost("");
    agent.setResource("*");
    agent.setPort(5222);
    agent.setStreamNamespace("");
    agent.setLanguage("");
    agent.setPassword("");
    agent.setStreamId("");
    agent.setId("");
    agent.setStatusText("XMPP Agent");
    agent.setJid("");
    // Firewall mode 0 is the code that getFirewallModeName reports as "AUTOMATIC".
    agent.setFirewallMode(0);
    agent.setTimeout(60);
    agent.setServerName("");
    agent.setRosterFile("");
    } catch (SettingsException ex) {}
    // Sits outside the try, so the flag is cleared even when a default setter threw. In that case
    // the setters after the failing one were skipped and the exception was discarded, leaving
    // those settings at whatever the connection started with.
    agent.initializing = false;
  }

  /**
   * Replaces the listener at any time; the next fire call reads the field again, so the change
   * takes effect from the next event on.
   */
  public void setListener(AgentListener listener) {
    this.listener = listener;
  }

  ////////////////
  // Properties //
  ////////////////

  public String getHost() {
    // Getters like this return the connection's value as is; they add no conversion and no
    // exception wrapping.
    return agent.getHost();
  }

  /**
   * Setter pattern used throughout: the value goes straight to the connection, and a
   * SettingsException from it is rethrown as SettingsRuntimeException, so callers are not forced
   * to catch it.
   */
  public void setHost(String value) {
    try {
      agent.setHost(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getResource() {
    return agent.getResource();
  }

  public void setResource(String value) {
    try {
      agent.setResource(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Counts the current roster items held by the connection; valid contact indexes for the methods
   * below run from 0 to this count minus one.
   */
  public int getRosterCount() {
    return agent.getRosterItems().size();
  }


  public String getContactJid(int contactIndex) {
      // Looks the item up by position with elementAt and casts it to RosterItem, so the index must
      // fall within the range counted by getRosterCount.
      return ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).getJid();
    }


  /**
   * Renames the JID of the roster entry at contactIndex in place; the entry keeps its position in
   * the roster list.
   */
  public void setContactJid(int contactIndex, String contactJid) {
    try {
      ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).setJid(contactJid);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Same positional lookup as getContactJid, returning the entry's display name.
   */
  public String getContactName(int contactIndex) {
      return ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).getName();
    }


  /**
   * Returns the group string stored on the roster entry at contactIndex.
   */
  public String getContactGroup(int contactIndex) {
      return ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).getGroup();
    }


  /**
   * Writes the new name onto the roster entry object itself; nothing is sent to the server by this
   * method.
   */
  public void setContactName(int contactIndex, String contactName) {
    try {
      ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).setName(contactName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }


  /**
   * Returns the subscription string held by the roster entry at contactIndex.
   */
  public String getContactSubscription(int contactIndex) {
      return ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).getSubscription();
    }


  /**
   * Returns the entry's status as an int; the PRESENCE_ constants use the same int type for
   * presence codes.
   */
  public int getContactStatus(int contactIndex) {
      return ((RosterItem)agent.getRosterItems().elementAt(contactIndex)).getStatus();
    }


  /**
   * Reports the connection's SSL flag, which setSsl changes.
   */
  public boolean isSsl() {
    return agent.isSsl();
  }

  /**
   * Changes the SSL flag on the connection; a rejected value comes back as
   * SettingsRuntimeException.
   */
  public void setSsl(boolean value) {
    try {
      agent.setSsl(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void sendPresence() {
    try {
      // Sends a newly built FirewallSettings object, not the one returned by getFirewall(), so
      // firewall values set through this class are not part of this request.
      agent.sendRequest(new FirewallSettings());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getFirewallTypeValue() {
    // Reads the type from the firewall object owned by the connection; all firewall getters and
    // setters below share that one object.
    return agent.getFirewall().getType();
  }

  /**
   * Translates the stored firewall type code into its name; for example, a stored 3 gives
   * "SOCKS5".
   */
  public String getFirewallTypeName() {
    try {
    int value = getFirewallTypeValue();
    switch (value) {
      case 0:
        return "NONE";
      case 1:
        return "TUNNEL";
      case 2:
        return "SOCKS4";
      case 3:
        return "SOCKS5";
      default:
         // Any code outside 0 to 3, for instance 7, reaches this branch and ends up as a
         // SettingsRuntimeException with the message "The Enum value '7' is invalid."
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setFirewallTypeValue(int value) {
    try {
      // Stores the code on the shared firewall object without checking it here; only
      // getFirewallTypeName rejects codes outside 0 to 3.
      agent.getFirewall().setType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Accepts the names in any letter case, so "socks4" and "SOCKS4" both store 2. Failures from the
   * delegated setter arrive already converted by setFirewallTypeValue.
   */
  public void setFirewallTypeName(String value) {
    try {
    // Tested before any equalsIgnoreCase call, because calling a method on a null string would
    // throw NullPointerException rather than a SettingsException with a readable message.
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("NONE")) {
      setFirewallTypeValue(0);
    }
    else if (value.equalsIgnoreCase("TUNNEL")) {
      setFirewallTypeValue(1);
    }
    else if (value.equalsIgnoreCase("SOCKS4")) {
      setFirewallTypeValue(2);
    }
    else if (value.equalsIgnoreCase("SOCKS5")) {
      setFirewallTypeValue(3);
    }
    else {
      // Reached by any name outside the four listed, such as "HTTP"; the text is quoted in the
      // message and then wrapped by the catch below.
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getFirewallHost() {
    // Firewall host, user, port and password are kept on the same firewall object as the type.
    return agent.getFirewall().getHost();
  }

  public void setFirewallHost(String value) {
    try {
      // Updates the host on the connection's firewall object in place.
      agent.getFirewall().setHost(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getFirewallUser() {
    // Returns the user name kept on the shared firewall object.
    return agent.getFirewall().getUser();
  }

  public void setFirewallUser(String value) {
    try {
      agent.getFirewall().setUser(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getFirewallPort() {
    // Port of the firewall or proxy, which is separate from the XMPP port returned by getPort.
    return agent.getFirewall().getPort();
  }

  public void setFirewallPort(int value) {
    try {
      agent.getFirewall().setPort(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getFirewallPassword() {
    return agent.getFirewall().getPassword();
  }

  public void setFirewallPassword(String value) {
    try {
      // Stores the firewall password on the shared firewall object; getFirewallPassword reads it
      // back from there.
      agent.getFirewall().setPassword(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getPort() {
    // Starts at 5222, which the constructor sets as the default.
    return agent.getPort();
  }

  /**
   * The port goes to the connection unchanged; any range check happens there and surfaces as
   * SettingsRuntimeException.
   */
  public void setPort(int value) {
    try {
      agent.setPort(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getStreamNamespace() {
    return agent.getStreamNamespace();
  }

  /**
   * Starts as the empty string written by the constructor.
   */
  public void setStreamNamespace(String value) {
    try {
      agent.setStreamNamespace(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLanguage() {
    return agent.getLanguage();
  }

  public void setLanguage(String value) {
    try {
      agent.setLanguage(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPassword() {
    return agent.getPassword();
  }

  /**
   * Starts as the empty string written by the constructor.
   */
  public void setPassword(String value) {
    try {
      agent.setPassword(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSaslMechanism() {
    return agent.getSaslMechanism();
  }

  /**
   * The SASL mechanism and the auth mechanism below are two separate settings on the connection.
   */
  public void setSaslMechanism(String value) {
    try {
      agent.setSaslMechanism(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getAuthMechanism() {
    return agent.getAuthMechanism();
  }

  public void setAuthMechanism(String value) {
    try {
      agent.setAuthMechanism(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getStreamId() {
    return agent.getStreamId();
  }

  /**
   * Starts as the empty string written by the constructor; the session id below has no default
   * written by this class.
   */
  public void setStreamId(String value) {
    try {
      agent.setStreamId(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSessionId() {
    return agent.getSessionId();
  }

  public void setSessionId(String value) {
    try {
      agent.setSessionId(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSubject() {
    return agent.getSubject();
  }

  /**
   * Subject is held on the connection, separate from any certificate subject.
   */
  public void setSubject(String value) {
    try {
      agent.setSubject(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getNickname() {
    return agent.getNickname();
  }

  public void setNickname(String value) {
    try {
      agent.setNickname(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Raw message type code; the MESSAGE_ constants give the meaning of 0 to 4.
   */
  public int getMessageTypeValue() {
    return agent.getMessageType();
  }

  /**
   * Translates the stored code into its name; for example, 2 gives "GROUP_CHAT" and 9 leads to a
   * SettingsRuntimeException.
   */
  public String getMessageTypeName() {
    try {
    int value = getMessageTypeValue();
    switch (value) {
      case 0:
        return "NORMAL";
      case 1:
        return "CHAT";
      case 2:
        return "GROUP_CHAT";
      case 3:
        return "HEADLINE";
      case 4:
        return "ERROR";
      default:
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setMessageTypeValue(int value) {
    try {
      // The code is stored on the connection without being checked here; only getMessageTypeName
      // rejects codes outside 0 to 4.
      agent.setMessageType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive lookup of the five message names; "headline" stores 3. Null and unknown names
   * both raise SettingsRuntimeException.
   */
  public void setMessageTypeName(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("NORMAL")) {
      setMessageTypeValue(0);
    }
    else if (value.equalsIgnoreCase("CHAT")) {
      setMessageTypeValue(1);
    }
    else if (value.equalsIgnoreCase("GROUP_CHAT")) {
      setMessageTypeValue(2);
    }
    else if (value.equalsIgnoreCase("HEADLINE")) {
      setMessageTypeValue(3);
    }
    else if (value.equalsIgnoreCase("ERROR")) {
      setMessageTypeValue(4);
    }
    else {
      // Reached by any name other than the five listed, including the empty string.
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getId() {
    return agent.getId();
  }

  /**
   * Starts as the empty string written by the constructor.
   */
  public void setId(String value) {
    try {
      agent.setId(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Raw presence type code; the PRESENCE_ constants give the meaning of 0 to 4.
   */
  public int getPresenceTypeValue() {
    return agent.getPresenceType();
  }

  /**
   * Translates the stored code into its name; for example, 3 gives "XA".
   */
  public String getPresenceTypeName() {
    try {
    int value = getPresenceTypeValue();
    switch (value) {
      case 0:
        return "OFFLINE";
      case 1:
        return "CHAT";
      case 2:
        return "AWAY";
      case 3:
        return "XA";
      case 4:
        return "DND";
      default:
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setPresenceTypeValue(int value) {
    try {
      // Stores the code on the connection; out-of-range codes are only caught by
      // getPresenceTypeName.
      agent.setPresenceType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive lookup; "dnd" stores 4. Note that "CHAT" means code 1 both here and in
   * setMessageTypeName, but the two methods store it in different settings.
   */
  public void setPresenceTypeName(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("OFFLINE")) {
      setPresenceTypeValue(0);
    }
    else if (value.equalsIgnoreCase("CHAT")) {
      setPresenceTypeValue(1);
    }
    else if (value.equalsIgnoreCase("AWAY")) {
      setPresenceTypeValue(2);
    }
    else if (value.equalsIgnoreCase("XA")) {
      setPresenceTypeValue(3);
    }
    else if (value.equalsIgnoreCase("DND")) {
      setPresenceTypeValue(4);
    }
    else {
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getStatusText() {
    // Starts as "XMPP Agent", the value written by the constructor.
    return agent.getStatusText();
  }

  public void setStatusText(String value) {
    try {
      agent.setStatusText(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getJid() {
    // Starts as the empty string written by the constructor.
    return agent.getJid();
  }

  public void setJid(String value) {
    try {
      agent.setJid(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void resetCertificate() {
    try {
      // Replaces the connection's local certificate with a newly built Certificate2 made by its
      // no-argument constructor, discarding the previous object and any values set on it.
      agent.setLocalCertificate(new Certificate2());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateFile(String file) {
    try {
      // Builds the certificate from a file name and installs it as the local certificate; failures
      // while building or installing come back as SettingsRuntimeException.
      agent.setLocalCertificate(new Certificate2(file));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateBytes(byte[] cert) {
    try {
      // A non-null array is cloned before use, so later changes by the caller to the original
      // array do not reach the stored certificate; null is passed through as null.
      agent.setLocalCertificate(new Certificate2((cert != null ? cert.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateWithPassword(int storeType, String store, String storePassword, String subject) {
    try {
      // Loads by store type, store, store password and subject; only the store type is an int, and
      // the strings are passed through unchanged.
      agent.setLocalCertificate(new Certificate2(storeType, store, storePassword, subject));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateWithBytesPassword(int storeType, String store, String storePassword, byte[] cert) {
    try {
      // Same as the previous loader, but with the certificate supplied as bytes, cloned first
      // unless null.
      agent.setLocalCertificate(new Certificate2(storeType, store, storePassword, (cert != null ? cert.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateBytesWithPassword(int certType, byte[] cert, String certPassword, String subject) {
    try {
      // Uses a certificate type with a certificate byte array (cloned), a password and a subject.
      agent.setLocalCertificate(new Certificate2(certType, (cert != null ? cert.clone() : null), certPassword, subject));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadCertificateBytesAndKey(int certType, byte[] derblobCert, String certPassword, byte[] derblobKey) {
    try {
      // Both the certificate blob and the key blob are cloned on their own, and either may be null
      // independently.
      agent.setLocalCertificate(new Certificate2(certType, (derblobCert != null ? derblobCert.clone() : null), certPassword, (derblobKey != null ? derblobKey.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLocalCertificateName() {
    // Local certificate getters read from the object last installed by a reset or load method, or
    // from whatever the connection started with.
    return agent.getLocalCertificate().getName();
  }

  public byte[] getLocalCertificateData() {
    // Returns the certificate's data exactly as getData provides it; no copy is made at this
    // level, unlike the setters.
    return agent.getLocalCertificate().getData();
  }

  public void setLocalCertificateData(byte[] value) {
    try {
      // Clones a non-null array before storing it, in the same way as the load methods.
      agent.getLocalCertificate().setData(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setLocalCertificateRange(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Hands the array, offset and length to ByteArrays.copyRange and stores the array it
      // returns.
      agent.getLocalCertificate().setData(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setLocalCertificateText(String value) {
    try {
      // getBytes uses the platform default charset, so the stored bytes for non-ASCII text depend
      // on the JVM; a null value throws NullPointerException before the try can help.
      agent.getLocalCertificate().setData(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLocalCertificateText() {
    // Text form of the local certificate, read from the Certificate2 object.
    return agent.getLocalCertificate().getText();
  }

  public String getLocalCertificateIssuer() {
    return agent.getLocalCertificate().getIssuer();
  }

  public void setLocalCertificateAlias(String value) {
    // Sets the alias on the current local certificate object; replacing that object with a reset
    // or load method discards it.
    try {
      agent.getLocalCertificate().setAlias(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLocalCertificateSubject() {
    return agent.getLocalCertificate().getSubject();
  }

  public String getLocalCertificateSerial() {
    return agent.getLocalCertificate().getSerial();
  }

  public String getLocalCertificateThumbprint() {
    return agent.getLocalCertificate().getThumbprint();
  }

  public void setLocalCertificatePath(String value) {
    // Sets the path on the current local certificate; the key path is exposed read-only through
    // getLocalCertificateKeyPath.
    try {
      agent.getLocalCertificate().setPath(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLocalCertificateKeyPath() {
    return agent.getLocalCertificate().getKeyPath();
  }

  public boolean isLocalCertificateValid() {
    // Validity as reported by the installed certificate object.
    return agent.getLocalCertificate().isValid();
  }

  public String getLocalCertificateStore() {
    return agent.getLocalCertificate().getStore();
  }

  public void setLocalCertificateStore(String value) {
    // Changes the store name on the existing certificate object without reloading it.
    try {
      agent.getLocalCertificate().setStore(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getLocalCertificateType() {
    // Returns getFormat as a String, unlike getPeerCertificateType, which returns the int store
    // type.
    return agent.getLocalCertificate().getFormat();
  }

  public String getLocalCertificatePassword() {
    return agent.getLocalCertificate().getPassword();
  }

  public int getLocalCertificateVersion() {
    return agent.getLocalCertificate().getVersion();
  }

  public String getLocalCertificateAlgorithm() {
    return agent.getLocalCertificate().getAlgorithm();
  }

  public String getLocalCertificateExpiry() {
    return agent.getLocalCertificate().getExpiry();
  }

  public byte[] getLocalCertificateBytes() {
    // Returns getBytes of the local certificate, which is a separate accessor from getData.
    return agent.getLocalCertificate().getBytes();
  }

  public void setPeerCertificateData(byte[] value) {
    try {
      // Like every PeerCertificate method in this class, this reaches the object returned by
      // getLocalCertificate, here writing its bytes through setBytes after cloning.
      agent.getLocalCertificate().setBytes(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setPeerCertificateRange(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Stores the result of ByteArrays.copyRange through setBytes on the local certificate
      // object.
      agent.getLocalCertificate().setBytes(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setPeerCertificateText(String value) {
    try {
      // Uses the default charset for the conversion; null text throws NullPointerException.
      agent.getLocalCertificate().setBytes(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPeerCertificateAlgorithm() {
    // Reads getAlgorithmName from the local certificate object, a different accessor from
    // getAlgorithm used by getLocalCertificateAlgorithm.
    return agent.getLocalCertificate().getAlgorithmName();
  }

  public void setPeerCertificateAlias(String value) {
    try {
      // Writes setAliasName on the local certificate object; setLocalCertificateAlias uses
      // setAlias instead.
      agent.getLocalCertificate().setAliasName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getPeerCertificateType() {
    // Integer store type of the local certificate object, decoded by getPeerCertificateTypeName.
    return agent.getLocalCertificate().getStoreType();
  }

  /**
   * Maps store type codes 0 to 17 to fixed names; for example, 4 gives "JKSFILE", 13 gives
   * "SSHPUBLIC_KEY_FILE", and 18 leads to a SettingsRuntimeException.
   */
  public String getPeerCertificateTypeName() {
    try {
    int value = getPeerCertificateType();
    switch (value) {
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
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setPeerCertificateType(int value) {
    try {
      // Stores the code on the certificate object without checking it here.
      agent.getLocalCertificate().setStoreType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive reverse of getPeerCertificateTypeName over the same 18 names; for example,
   * "pemkey_blob" stores 7.
   */
  public void setPeerCertificateTypeName(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("USER")) {
      setPeerCertificateType(0);
    }
    else if (value.equalsIgnoreCase("MACHINE")) {
      setPeerCertificateType(1);
    }
    else if (value.equalsIgnoreCase("PFXFILE")) {
      setPeerCertificateType(2);
    }
    else if (value.equalsIgnoreCase("PFXBLOB")) {
      setPeerCertificateType(3);
    }
    else if (value.equalsIgnoreCase("JKSFILE")) {
      setPeerCertificateType(4);
    }
    else if (value.equalsIgnoreCase("JKSBLOB")) {
      setPeerCertificateType(5);
    }
    else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
      setPeerCertificateType(6);
    }
    else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
      setPeerCertificateType(7);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
      setPeerCertificateType(8);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
      setPeerCertificateType(9);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
      setPeerCertificateType(10);
    }
    else if (value.equalsIgnoreCase("P7BFILE")) {
      setPeerCertificateType(11);
    }
    else if (value.equalsIgnoreCase("P7BBLOB")) {
      setPeerCertificateType(12);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
      setPeerCertificateType(13);
    }
    else if (value.equalsIgnoreCase("PPKFILE")) {
      setPeerCertificateType(14);
    }
    else if (value.equalsIgnoreCase("PPKBLOB")) {
      setPeerCertificateType(15);
    }
    else if (value.equalsIgnoreCase("XMLFILE")) {
      setPeerCertificateType(16);
    }
    else if (value.equalsIgnoreCase("XMLBLOB")) {
      setPeerCertificateType(17);
    }
    else {
      // Reached by any name outside the 18 listed; the text is quoted in the message.
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPeerCertificateStore() {
    // Store name, read through getStoreName, which is a separate accessor from getStore.
    return agent.getLocalCertificate().getStoreName();
  }

  public void setPeerCertificateStore(String value) {
    try {
      agent.getLocalCertificate().setStoreName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPeerCertificateIssuer() {
    // Issuer, subject, serial and thumbprint here use the Name, Number and Value accessors of the
    // local certificate object.
    return agent.getLocalCertificate().getIssuerName();
  }

  public String getPeerCertificateSubject() {
    return agent.getLocalCertificate().getSubjectName();
  }

  public String getPeerCertificateSerial() {
    return agent.getLocalCertificate().getSerialNumber();
  }

  public String getPeerCertificateThumbprint() {
    return agent.getLocalCertificate().getThumbprintValue();
  }

  public void setPeerCertificatePath(String value) {
    try {
      // Writes setPathValue, which is separate from the setPath used by setLocalCertificatePath.
      agent.getLocalCertificate().setPathValue(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getPeerCertificateVersion() {
    return agent.getLocalCertificate().getVersionValue();
  }

  public void setPeerCertificateVersion(int value) {
    try {
      // The version setter goes through setVersionNumber, while the getter above reads
      // getVersionValue.
      agent.getLocalCertificate().setVersionNumber(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPeerCertificatePassword() {
    // Returns the password held on the local certificate object through getPasswordValue.
    return agent.getLocalCertificate().getPasswordValue();
  }

  public void resetSigningCertificate() {
    try {
      // Signing certificate group: the same loaders and accessors as the local group, but
      // installed with setSigningCertificate and read with getSigningCertificate, so the two
      // objects stay independent.
      agent.setSigningCertificate(new Certificate2());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateFile(String file) {
    try {
      // Builds the signing certificate from a file name; failures come back as
      // SettingsRuntimeException.
      agent.setSigningCertificate(new Certificate2(file));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateBytes(byte[] cert) {
    try {
      // Clones a non-null array before building, so the caller can reuse its buffer safely
      // afterwards.
      agent.setSigningCertificate(new Certificate2((cert != null ? cert.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateWithPassword(int storeType, String store, String storePassword, String subject) {
    try {
      // Store-based load for the signing certificate; the strings are passed through unchanged.
      agent.setSigningCertificate(new Certificate2(storeType, store, storePassword, subject));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateWithBytesPassword(int storeType, String store, String storePassword, byte[] cert) {
    try {
      // Certificate bytes are cloned unless null; the store strings are passed as given.
      agent.setSigningCertificate(new Certificate2(storeType, store, storePassword, (cert != null ? cert.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateBytesWithPassword(int certType, byte[] cert, String certPassword, String subject) {
    try {
      // Certificate bytes cloned, then combined with the password and subject.
      agent.setSigningCertificate(new Certificate2(certType, (cert != null ? cert.clone() : null), certPassword, subject));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void loadSigningCertificateBytesAndKey(int certType, byte[] derblobCert, String certPassword, byte[] derblobKey) {
    try {
      // Certificate and key blobs are cloned separately; null is allowed for either.
      agent.setSigningCertificate(new Certificate2(certType, (derblobCert != null ? derblobCert.clone() : null), certPassword, (derblobKey != null ? derblobKey.clone() : null)));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateName() {
    // Reads the name from the current signing certificate object.
    return agent.getSigningCertificate().getName();
  }

  public byte[] getSigningCertificateData() {
    // Returned without a copy at this level.
    return agent.getSigningCertificate().getData();
  }

  public void setSigningCertificateData(byte[] value) {
    try {
      // Cloned before storage, as in the local group.
      agent.getSigningCertificate().setData(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSigningCertificateRange(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Stores whatever ByteArrays.copyRange returns for the given offset and length.
      agent.getSigningCertificate().setData(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSigningCertificateText(String value) {
    try {
      // Default-charset conversion; null text throws NullPointerException.
      agent.getSigningCertificate().setData(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateText() {
    return agent.getSigningCertificate().getText();
  }

  public String getSigningCertificateIssuer() {
    return agent.getSigningCertificate().getIssuer();
  }

  public void setSigningCertificateAlias(String value) {
    // The alias lives on the current signing certificate object and is lost when a load or reset
    // replaces it.
    try {
      agent.getSigningCertificate().setAlias(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateSubject() {
    return agent.getSigningCertificate().getSubject();
  }

  public String getSigningCertificateSerial() {
    return agent.getSigningCertificate().getSerial();
  }

  public String getSigningCertificateThumbprint() {
    return agent.getSigningCertificate().getThumbprint();
  }

  public void setSigningCertificatePath(String value) {
    // Path through setPath; the key path has only a getter.
    try {
      agent.getSigningCertificate().setPath(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateKeyPath() {
    return agent.getSigningCertificate().getKeyPath();
  }

  public boolean isSigningCertificateValid() {
    // Validity as reported by the signing certificate object.
    return agent.getSigningCertificate().isValid();
  }

  public String getSigningCertificateStore() {
    return agent.getSigningCertificate().getStore();
  }

  public void setSigningCertificateStore(String value) {
    try {
      agent.getSigningCertificate().setStore(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateType() {
    // Format string of the signing certificate; the int store type is available from
    // getSigningCertificateTypeValue.
    return agent.getSigningCertificate().getFormat();
  }

  public String getSigningCertificatePassword() {
    return agent.getSigningCertificate().getPassword();
  }

  public int getSigningCertificateVersion() {
    return agent.getSigningCertificate().getVersion();
  }

  public String getSigningCertificateAlgorithm() {
    return agent.getSigningCertificate().getAlgorithm();
  }

  public String getSigningCertificateExpiry() {
    return agent.getSigningCertificate().getExpiry();
  }

  public byte[] getSigningCertificateBytes() {
    return agent.getSigningCertificate().getBytes();
  }

  public void setSigningCertificateBytes(byte[] value) {
    try {
      // Writes setBytes rather than setData, after cloning a non-null array.
      agent.getSigningCertificate().setBytes(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSigningCertificateRangeBytes(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Range form of setSigningCertificateBytes, using ByteArrays.copyRange.
      agent.getSigningCertificate().setBytes(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSigningCertificateTextBytes(String value) {
    try {
      // Text form of setSigningCertificateBytes; the default charset applies.
      agent.getSigningCertificate().setBytes(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateAlgorithmName() {
    return agent.getSigningCertificate().getAlgorithmName();
  }

  public void setSigningCertificateAliasName(String value) {
    try {
      agent.getSigningCertificate().setAliasName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getSigningCertificateTypeValue() {
    // Integer store type of the signing certificate, decoded by getSigningCertificateTypeName.
    return agent.getSigningCertificate().getStoreType();
  }

  /**
   * Same 0 to 17 table as the peer type name; for example, 11 gives "P7BFILE".
   */
  public String getSigningCertificateTypeName() {
    try {
    int value = getSigningCertificateTypeValue();
    switch (value) {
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
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSigningCertificateTypeValue(int value) {
    try {
      // Stores the code without checking it here.
      agent.getSigningCertificate().setStoreType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive lookup over the same 18 names; "ppkblob" stores 15.
   */
  public void setSigningCertificateTypeName(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("USER")) {
      setSigningCertificateTypeValue(0);
    }
    else if (value.equalsIgnoreCase("MACHINE")) {
      setSigningCertificateTypeValue(1);
    }
    else if (value.equalsIgnoreCase("PFXFILE")) {
      setSigningCertificateTypeValue(2);
    }
    else if (value.equalsIgnoreCase("PFXBLOB")) {
      setSigningCertificateTypeValue(3);
    }
    else if (value.equalsIgnoreCase("JKSFILE")) {
      setSigningCertificateTypeValue(4);
    }
    else if (value.equalsIgnoreCase("JKSBLOB")) {
      setSigningCertificateTypeValue(5);
    }
    else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
      setSigningCertificateTypeValue(6);
    }
    else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
      setSigningCertificateTypeValue(7);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
      setSigningCertificateTypeValue(8);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
      setSigningCertificateTypeValue(9);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
      setSigningCertificateTypeValue(10);
    }
    else if (value.equalsIgnoreCase("P7BFILE")) {
      setSigningCertificateTypeValue(11);
    }
    else if (value.equalsIgnoreCase("P7BBLOB")) {
      setSigningCertificateTypeValue(12);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
      setSigningCertificateTypeValue(13);
    }
    else if (value.equalsIgnoreCase("PPKFILE")) {
      setSigningCertificateTypeValue(14);
    }
    else if (value.equalsIgnoreCase("PPKBLOB")) {
      setSigningCertificateTypeValue(15);
    }
    else if (value.equalsIgnoreCase("XMLFILE")) {
      setSigningCertificateTypeValue(16);
    }
    else if (value.equalsIgnoreCase("XMLBLOB")) {
      setSigningCertificateTypeValue(17);
    }
    else {
      // Reached by any name not in the table; the message is then wrapped by the catch below.
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateStoreName() {
    // Store name through getStoreName, as opposed to getStore used by getSigningCertificateStore.
    return agent.getSigningCertificate().getStoreName();
  }

  public void setSigningCertificateStoreName(String value) {
    try {
      agent.getSigningCertificate().setStoreName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificateSubjectName() {
    return agent.getSigningCertificate().getSubjectName();
  }

  public String getSigningCertificateIssuerName() {
    return agent.getSigningCertificate().getIssuerName();
  }

  public String getSigningCertificateSerialNumber() {
    return agent.getSigningCertificate().getSerialNumber();
  }

  public String getSigningCertificateThumbprintValue() {
    return agent.getSigningCertificate().getThumbprintValue();
  }

  public void setSigningCertificatePathValue(String value) {
    try {
      // Writes setPathValue on the signing certificate object.
      agent.getSigningCertificate().setPathValue(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getSigningCertificateVersionValue() {
    return agent.getSigningCertificate().getVersionValue();
  }

  public void setSigningCertificateVersionValue(int value) {
    try {
      // Writes the version with setVersionNumber; getSigningCertificateVersionValue reads it with
      // getVersionValue.
      agent.getSigningCertificate().setVersionNumber(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSigningCertificatePasswordValue() {
    return agent.getSigningCertificate().getPasswordValue();
  }

  public String getRemoteCertificateName() {
    // Remote certificate group: unlike the local and signing groups, this class has no method that
    // replaces the remote certificate object, so every method here works on whatever
    // getRemoteCertificate returns.
    return agent.getRemoteCertificate().getName();
  }

  public byte[] getRemoteCertificateData() {
    return agent.getRemoteCertificate().getData();
  }

  public void setRemoteCertificateData(byte[] value) {
    try {
      // A non-null array is cloned before it is stored on the remote certificate object.
      agent.getRemoteCertificate().setData(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setRemoteCertificateRange(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Stores the result of ByteArrays.copyRange through setData.
      agent.getRemoteCertificate().setData(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setRemoteCertificateText(String value) {
    try {
      // Default-charset conversion; null text throws NullPointerException.
      agent.getRemoteCertificate().setData(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateText() {
    return agent.getRemoteCertificate().getText();
  }

  public String getRemoteCertificateIssuer() {
    return agent.getRemoteCertificate().getIssuer();
  }

  public void setRemoteCertificateAlias(String value) {
    try {
      // Sets the alias through setAlias on the remote certificate object.
      agent.getRemoteCertificate().setAlias(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateSubject() {
    return agent.getRemoteCertificate().getSubject();
  }

  public String getRemoteCertificateSerial() {
    return agent.getRemoteCertificate().getSerial();
  }

  public String getRemoteCertificateThumbprint() {
    return agent.getRemoteCertificate().getThumbprint();
  }

  public void setRemoteCertificatePath(String value) {
    try {
      // Sets the path through setPath on the remote certificate object.
      agent.getRemoteCertificate().setPath(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateKeyPath() {
    return agent.getRemoteCertificate().getKeyPath();
  }

  public boolean isRemoteCertificateValid() {
    // Validity as reported by the remote certificate object.
    return agent.getRemoteCertificate().isValid();
  }

  public String getRemoteCertificateStore() {
    return agent.getRemoteCertificate().getStore();
  }

  public void setRemoteCertificateStore(String value) {
    try {
      // Changes the store name on the existing remote certificate object.
      agent.getRemoteCertificate().setStore(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateType() {
    return agent.getRemoteCertificate().getFormat();
  }

  public String getRemoteCertificatePassword() {
    return agent.getRemoteCertificate().getPassword();
  }

  public int getRemoteCertificateVersion() {
    return agent.getRemoteCertificate().getVersion();
  }

  public String getRemoteCertificateAlgorithm() {
    return agent.getRemoteCertificate().getAlgorithm();
  }

  public String getRemoteCertificateExpiry() {
    return agent.getRemoteCertificate().getExpiry();
  }

  public byte[] getRemoteCertificateBytes() {
    return agent.getRemoteCertificate().getBytes();
  }

  public void setRemoteCertificateBytes(byte[] value) {
    try {
      // Clones a non-null array, then writes it through setBytes.
      agent.getRemoteCertificate().setBytes(value != null ? value.clone() : null);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setRemoteCertificateRangeBytes(byte[] valueArray, int valueOffset, int valueLen) {
    try {
      // Range form that writes through setBytes.
      agent.getRemoteCertificate().setBytes(ByteArrays.copyRange(valueArray, valueOffset, valueLen));
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setRemoteCertificateTextBytes(String value) {
    try {
      // Text form that writes through setBytes, using the default charset.
      agent.getRemoteCertificate().setBytes(value.getBytes());
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateAlgorithmName() {
    return agent.getRemoteCertificate().getAlgorithmName();
  }

  public void setRemoteCertificateAliasName(String value) {
    try {
      agent.getRemoteCertificate().setAliasName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getRemoteCertificateTypeValue() {
    // Integer store type of the remote certificate.
    return agent.getRemoteCertificate().getStoreType();
  }

  /**
   * Same 0 to 17 table as the other certificate type names; for example, 16 gives "XMLFILE".
   */
  public String getRemoteCertificateTypeName() {
    try {
    int value = getRemoteCertificateTypeValue();
    switch (value) {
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
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setRemoteCertificateTypeValue(int value) {
    try {
      // Stores the code without checking it here.
      agent.getRemoteCertificate().setStoreType(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive lookup over the 18 store type names; "machine" stores 1.
   */
  public void setRemoteCertificateTypeNameValue(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("USER")) {
      setRemoteCertificateTypeValue(0);
    }
    else if (value.equalsIgnoreCase("MACHINE")) {
      setRemoteCertificateTypeValue(1);
    }
    else if (value.equalsIgnoreCase("PFXFILE")) {
      setRemoteCertificateTypeValue(2);
    }
    else if (value.equalsIgnoreCase("PFXBLOB")) {
      setRemoteCertificateTypeValue(3);
    }
    else if (value.equalsIgnoreCase("JKSFILE")) {
      setRemoteCertificateTypeValue(4);
    }
    else if (value.equalsIgnoreCase("JKSBLOB")) {
      setRemoteCertificateTypeValue(5);
    }
    else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
      setRemoteCertificateTypeValue(6);
    }
    else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
      setRemoteCertificateTypeValue(7);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
      setRemoteCertificateTypeValue(8);
    }
    else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
      setRemoteCertificateTypeValue(9);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
      setRemoteCertificateTypeValue(10);
    }
    else if (value.equalsIgnoreCase("P7BFILE")) {
      setRemoteCertificateTypeValue(11);
    }
    else if (value.equalsIgnoreCase("P7BBLOB")) {
      setRemoteCertificateTypeValue(12);
    }
    else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
      setRemoteCertificateTypeValue(13);
    }
    else if (value.equalsIgnoreCase("PPKFILE")) {
      setRemoteCertificateTypeValue(14);
    }
    else if (value.equalsIgnoreCase("PPKBLOB")) {
      setRemoteCertificateTypeValue(15);
    }
    else if (value.equalsIgnoreCase("XMLFILE")) {
      setRemoteCertificateTypeValue(16);
    }
    else if (value.equalsIgnoreCase("XMLBLOB")) {
      setRemoteCertificateTypeValue(17);
    }
    else {
      // Reached by any name not in the table.
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateStoreName() {
    return agent.getRemoteCertificate().getStoreName();
  }

  public void setRemoteCertificateStoreNameValue(String value) {
    try {
      // Writes setStoreName on the remote certificate object.
      agent.getRemoteCertificate().setStoreName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificateSubjectName() {
    return agent.getRemoteCertificate().getSubjectName();
  }

  public String getRemoteCertificateIssuerName() {
    return agent.getRemoteCertificate().getIssuerName();
  }

  public String getRemoteCertificateSerialNumber() {
    return agent.getRemoteCertificate().getSerialNumber();
  }

  public String getRemoteCertificateThumbprintValue() {
    return agent.getRemoteCertificate().getThumbprintValue();
  }

  public void setRemoteCertificatePathValue(String value) {
    try {
      // Writes setPathValue on the remote certificate object.
      agent.getRemoteCertificate().setPathValue(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getRemoteCertificateVersionValue() {
    return agent.getRemoteCertificate().getVersionValue();
  }

  public void setRemoteCertificateVersionNumber(int value) {
    try {
      // Writes the version with setVersionNumber.
      agent.getRemoteCertificate().setVersionNumber(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getRemoteCertificatePasswordValue() {
    return agent.getRemoteCertificate().getPasswordValue();
  }

  public int getFirewallMode() {
    // Firewall mode code, 0 by default from the constructor; unlike the other enums, it has no
    // public constants in this class.
    return agent.getFirewallMode();
  }

  /**
   * Maps 0 to "AUTOMATIC", 1 to "IMPLICIT", 2 to "EXPLICIT" and 3 to "NONE"; the "NONE" here is
   * mode 3, while "NONE" among the firewall types is 0.
   */
  public String getFirewallModeName() {
    try {
    int value = getFirewallMode();
    switch (value) {
      case 0:
        return "AUTOMATIC";
      case 1:
        return "IMPLICIT";
      case 2:
        return "EXPLICIT";
      case 3:
        return "NONE";
      default:
         throw new SettingsException("The Enum value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setFirewallMode(int value) {
    try {
      // Stores the mode on the connection; out-of-range codes are only rejected by
      // getFirewallModeName.
      agent.setFirewallMode(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive lookup; "explicit" stores 2. The same name checks apply as in the other enum
   * setters.
   */
  public void setFirewallModeName(String value) {
    try {
    if (value == null) {
      throw new SettingsException("The Enum string value can't be null.");
    }

    if (value.equalsIgnoreCase("AUTOMATIC")) {
      setFirewallMode(0);
    }
    else if (value.equalsIgnoreCase("IMPLICIT")) {
      setFirewallMode(1);
    }
    else if (value.equalsIgnoreCase("EXPLICIT")) {
      setFirewallMode(2);
    }
    else if (value.equalsIgnoreCase("NONE")) {
      setFirewallMode(3);
    }
    else {
      throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getDebugLog() {
    return agent.getDebugLog();
  }

  public void setDebugLog(String value) {
    try {
      // The value is passed to the connection unchanged; what it does with it is decided there.
      agent.setDebugLog(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getTimeout() {
    // Starts at 60, the value written by the constructor.
    return agent.getTimeout();
  }

  public void setTimeout(int value) {
    try {
      // The timeout goes to the connection unchanged, and a rejected value is rethrown as
      // SettingsRuntimeException.
      agent.setTimeout(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getServerName() {
    return agent.getServerName();
  }

  public void setServerName(String value) {
    try {
      agent.setServerName(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Starts as the empty string written by the constructor.
   */
  public String getRosterFile() {
    return agent.getRosterFile();
  }

  public void setRosterFile(String value) {
    try {
      agent.setRosterFile(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void removeCacheEntry(Object qid) {
        // Cache methods work directly on the collection returned by getCache; none of them wrap
        // errors except the two value setters.
        this.agent.getCache().remove(qid);
  }
  public void clearCache() {
    // Empties the whole cache in one call.
    agent.getCache().clear();
  }

  public void addCacheEntry(Object qid) {
        // Stores a new CacheEntry made by its no-argument constructor under qid; a later put with
        // the same key goes to the same cache, which decides whether to overwrite.
        this.agent.getCache().put(qid, new CacheEntry());
  }
  public void addCacheEntryWithValues(Object qid, String query, String requestId) {
        // Same as addCacheEntry, but the entry starts with the given query and request id.
        this.agent.getCache().put(qid, new CacheEntry(query, requestId));
  }

  public Object[] getCacheKeys() {
    // Copies the current key set into an array, so later cache changes do not alter an array
    // already returned.
    return agent.getCache().keySet().toArray();
  }
  public String getCacheValue(Object qid) {
    // The looked-up value is cast to CacheEntry and used at once; if get returns null for an
    // absent key, the call on it throws NullPointerException.
    return ((CacheEntry)this.agent.getCache().get(qid)).getValue();
  }

  /**
   * Changes the entry stored under qid in place; the same null risk for an absent key applies.
   */
  public void setCacheValue(Object qid, String query) {
    try {
      ((CacheEntry)this.agent.getCache().get(qid)).setValue(query);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public String getCacheValueSecondary(Object qid) {
    // Reads the secondary value of the entry stored under qid.
    return ((CacheEntry)this.agent.getCache().get(qid)).getSecondaryValue();
  }

  /**
   * Writes the secondary value in place; a SettingsException is rethrown as
   * SettingsRuntimeException.
   */
  public void setCacheValueSecondary(Object qid, String value) {
    try {
      ((CacheEntry)this.agent.getCache().get(qid)).setSecondaryValue(value);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  ////////////
  // Methods //
  ////////////

  public void sendRosterQuery(String packetType, String encryptionType, String rosterName)  {
    try {
      // Actions follow the same pattern as the setters: delegate to the connection and rethrow
      // SettingsException unchecked.
      agent.sendRosterQuery(packetType, encryptionType, rosterName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendPresenceTo(String subject)  {
    try {
      // The argument is passed as the target of the presence sent by the connection.
      agent.sendPresenceTo(subject);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendSubscribeTo(String subject)  {
    try {
      agent.sendSubscribeTo(subject);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendRosterItem(int rosterItem, String newName)  {
    try {
      // rosterItem is an int position, unlike addRosterItem, which takes a string.
      agent.sendRosterItem(rosterItem, newName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public String getRosterItemByName(String rosterName)  {
    try {
      // Returns the connection's result as a String; errors come back as SettingsRuntimeException.
      return agent.getRosterItemByName(rosterName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void addRosterItem(String rosterItem, String rosterName)  {
    try {
      agent.addRosterItem(rosterItem, rosterName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendMessageTo(String subject, String messageType, String message)  {
    try {
      // messageType is a String here, not one of the MESSAGE_ int codes.
      agent.sendMessageTo(subject, messageType, message);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendPair(String remotePair, String localPair)  {
    try {
      agent.sendPair(remotePair, localPair);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void connect()  {
    try {
      // Settings written before this call are the ones the connection has when connect runs, since
      // every setter writes straight through.
      agent.connect();
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void disconnectAll()  {
    try {
      // Delegates to disconnectAll on the connection, a separate call from disconnect below.
      agent.disconnectAll();
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void disconnect()  {
    try {
      // Any failure during disconnect comes back as SettingsRuntimeException.
      agent.disconnect();
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendAuthRequest(String authRequest)  {
    try {
      agent.sendAuthRequest(authRequest);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendRegister(String subject)  {
    try {
      agent.sendRegister(subject);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendUnregister(String subject)  {
    try {
      agent.sendUnregister(subject);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendChatMessage(String message)  {
    try {
      agent.sendChatMessage(message);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendGroupMessage(String message)  {
    try {
      agent.sendGroupMessage(message);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public String getResponseText(String type)  {
    try {
      // Returns the connection's text for the given type unchanged.
      return agent.getResponseText(type);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendStream(OutputStream target)  {
    try {
      // The stream is handed to the connection and is not closed here.
      agent.sendStream(target);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendStreamWithName(InputStream stream, String streamName)  {
    try {
      // The input stream is passed on with its name and is not closed here.
      agent.sendStreamWithName(stream, streamName);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendPresenceStatus(String status)  {
    try {
      agent.sendPresenceStatus(status);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void sendRaw(String data)  {
    try {
      // The data is passed through unchanged.
      agent.sendRaw(data);
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void startSession()  {
    try {
      agent.startSession();
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void reset()  {
    try {
      // Delegates reset to the connection; this class keeps no state of its own to restore, only
      // agent and listener.
      agent.reset();
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }
  public void close()  {
    try {
      // Guards against a null agent, which no other method here does.
      if (agent != null) {
        agent.close();
      }
    } catch(SettingsException ex) {
      throw new SettingsRuntimeException(ex);
    }
  }

  /////////////////
  // Fire Events //
  /////////////////

  public void fireStatusEvent(int statusCode) {
    // Each fire method reads the listener at call time and does nothing when it is null.
    if(listener != null)
      listener.statusEvent(statusCode);
  }

  public void fireDataEvent(int streamId, String strValue) {
    // Forwards the stream id and string value unchanged.
    if(listener != null)
      listener.dataEvent(streamId, strValue);
  }

  public void fireErrorEvent(String errorMessage, int errorCode, String streamId) {
    // Forwards the message, code and stream id in the same order.
    if(listener != null)
      listener.errorEvent(errorMessage, errorCode, streamId);
  }

  public void fireMessageEvent(int messageType, String message) {
    // messageType uses the same int codes as the MESSAGE_ constants.
    if(listener != null)
      listener.messageEvent(messageType, message);
  }

  public void fireRosterEvent(int nrosterCount, String removeItems, String addItems, boolean deleteItems) {
    // Forwards the count, both item strings and the delete flag unchanged.
    if(listener != null)
      listener.rosterEvent(nrosterCount, removeItems, addItems, deleteItems);
  }

  public void fireSubscriptionEvent(int requestType, String subject) {
    if(listener != null)
      listener.subscriptionEvent(requestType, subject);
  }

  public void firePresenceEvent(String subject, String from, String to, String shows, boolean[] availability) {
    // The availability array is passed by reference, not copied, so anything the listener writes
    // into it is visible to the caller holding that array.
    if(listener != null)
      listener.presenceEvent(subject, from, to, shows, availability);
  }

  public void fireIqEvent(String type, String fullname, String encrypt, String lang, int iqRequest, String ititle, String prstr, String query, String orn, String aor) {
    // All ten arguments are forwarded in the same order; iqRequest is the only int among them.
    if(listener != null)
      listener.iqEvent(type, fullname, encrypt, lang, iqRequest, ititle, prstr, query, orn, aor);
  }

  public void fireCustomEvent(int customId, String value) {
    // Forwards the id and value unchanged.
    if(listener != null)
      listener.customEvent(customId, value);
  }

  public void fireChatEvent(String from, String jid, String pair, int token, String value) {
    // Forwards all five arguments in the same order.
    if(listener != null)
      listener.chatEvent(from, jid, pair, token, value);
  }

  public void fireConnectedEvent() {
    // No arguments; nothing happens if no listener is set.
    if(listener != null)
      listener.connectedEvent();
  }

  public void fireBinaryEvent(byte[] dArray, String dataFormType, String to, String contentType, boolean[] status) {
    // dArray and status are passed by reference, so listener changes to either array are seen by
    // the caller.
    if(listener != null)
      listener.binaryEvent(dArray, dataFormType, to, contentType, status);
  }

  public void fireTextEvent(String text) {
    // Forwards the text unchanged.
    if(listener != null)
      listener.textEvent(text);
  }

  public void fireStreamEvent(int streamId, String url, String key, String path, String serverName, String[] newName, String newValue, long sSize, boolean[] status) {
    // The newName and status arrays are shared with the listener, not copied.
    if(listener != null)
      listener.streamEvent(streamId, url, key, path, serverName, newName, newValue, sSize, status);
  }

  public void fireAuthEvent(String subject, String type, boolean[] removed) {
    // The removed array is passed by reference, so a value the listener writes into it reaches the
    // caller.
    if(listener != null)
      listener.authEvent(subject, type, removed);
  }

  public void fireDisconnectedEvent() {
    // No arguments; an event raised with no listener set is lost.
    if(listener != null)
      listener.disconnectedEvent();
  }

  public void fireTransferEvent(int direction, String file, String fileData, long reason, int packetsIn, byte[] packetsOut, boolean[] status) {
    // packetsOut and status are handed over as the same arrays the caller passed.
    if(listener != null)
      listener.transferEvent(direction, file, fileData, reason, packetsIn, packetsOut, status);
  }
}
