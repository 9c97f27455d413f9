/*
 * Wraps one SettingsCore behind flat getters and setters, each forwarding to the core or to one of
 * its parts: credentials, firewall, proxy, the client, accept and server certificates, and the
 * header, item, cookie and pair lists. Every checked SettingsException that comes back is rethrown
 * as the unchecked SettingsRuntimeException. Integer codes for auth, redirect, firewall, proxy
 * SSL, SSL version and certificate store type each have name accessors that map a code to an
 * upper-case word and back, ignoring case. The constructor must run first: it builds the core
 * around this object and writes the defaults while the core's loadingDefaults flag is raised.
 * Events go the other way: the fire methods implement SettingsEvents and relay each one to the
 * optional listener, dropping it when none is set.
 */
package LanviVik;

/**
 * Implements SettingsEvents through the fire methods at the end of the class, and the same
 * instance is passed to SettingsCore in both constructor positions, so the core holds a reference
 * back to this wrapper and, through it, to the listener.
 */
public class ConnectionSettings6 implements SettingsEvents
{
  /**
   * Auth codes 0 to 6. getAuthTypeName turns each into the matching upper-case word, for example
   * AUTH_NTLM (4) gives "NTLM", and setAuthTypeName accepts those words in any case. The proxy
   * auth scheme uses the same numbers but names only 0 to 5.
   */
  public static final int AUTH_BASIC = 0;

  public static final int AUTH_DIGEST = 1;

  public static final int AUTH_PROPRIETARY = 2;

  public static final int AUTH_NONE = 3;

  public static final int AUTH_NTLM = 4;

  public static final int AUTH_NEGOTIATE = 5;

  public static final int AUTH_OAUTH = 6;

  /**
   * Redirect codes 0 to 2, named "NEVER", "ALWAYS" and "SAME_SCHEME" by getRedirectPolicyName. The
   * order differs from the proxy SSL names, where NEVER is 2 and ALWAYS is 1.
   */
  public static final int REDIRECT_NEVER = 0;

  public static final int REDIRECT_ALWAYS = 1;

  public static final int REDIRECT_SAME_SCHEME = 2;

  /**
   * These numbers match the codes that getFirewallTypeName and setFirewallTypeName use: 0 NONE, 1
   * TUNNEL, 2 SOCKS4, 3 SOCKS5. For example, setFirewallType(PROXY_SOCKS5) later reads back as
   * "SOCKS5".
   */
  public static final int PROXY_NONE = 0;

  public static final int PROXY_TUNNEL = 1;

  public static final int PROXY_SOCKS4 = 2;

  public static final int PROXY_SOCKS5 = 3;
  
  /**
   * The single core that almost every method forwards to. It is assigned only in the constructor
   * and never reassigned, so all accessors on one wrapper always share the same core state.
   */
  private SettingsCore client = null;

  /**
   * Optional receiver for the fire methods. While it is null, every event is dropped without
   * error. setListener can swap it at any time.
   */
  private RssSettingsListener listener = null;

  /**
   * Delegates with a null listener, so every fire method stays silent until setListener supplies
   * one.
   */
  public ConnectionSettings6()
  {
    this((RssSettingsListener)null);
  }

  /**
   * Builds the core and loads the defaults in a fixed order: listener first, then core creation,
   * then the flagged default writes, then the flag is lowered.
   */
  public ConnectionSettings6(RssSettingsListener paramESettingsListener)
  {
    // The listener is stored before the core is created, so it is already in place when the core
    // first receives this object.
    this.listener = paramESettingsListener;
    try
    {
      // This object fills both parameters of SettingsCore; it is the wrapper that implements
      // SettingsEvents and the holder of the listener.
      this.client = new SettingsCore(this, this);

      // the defaults below are applied while this flag is raised
      this.client.loadingDefaults = true;
      this.client.setKeepAlive(false);
      // Host, realm, URL, referer and request body all start as empty strings rather than null, so
      // their getters return "" on a fresh object.
      this.client.setHostName("");
      this.client.setRealm("");
      // AUTH_BASIC is 0, so getAuthTypeName reads "BASIC" on a fresh object.
      this.client.setAuthType(AUTH_BASIC);
      // REDIRECT_NEVER is 0, which getRedirectPolicyName reports as "NEVER" until it is changed.
      this.client.setRedirectMode(REDIRECT_NEVER);
      this.client.setUrl("");
      this.client.setReferer("");
      // Code 3 is the one getSslVersion names "VERSION_200", so a fresh object reports that name
      // and not VERSION_UNDEFINED (0).
      this.client.setSslVersion(3);
      // Timeout starts at 60 and the byte limit, set next, at 0L. getTimeout and getByteLimit
      // return these on a fresh object.
      this.client.setTimeout(60);
      this.client.setByteLimit(0L);
      this.client.setRequestBody("");
    } catch (SettingsException localSettingsException) {
    }
    // Lowered after the catch, so the flag also comes down when a default setter throws. In that
    // case the remaining defaults after the failing one are skipped and the exception is
    // swallowed.
    this.client.loadingDefaults = false;
  }

  /**
   * Takes effect at once for the next fire call. Passing null silences all later events; nothing
   * already delivered is affected.
   */
  public void setListener(RssSettingsListener paramESettingsListener)
  {
    this.listener = paramESettingsListener;
  }

  /**
   * Reads straight from the core on each call. Nothing is cached in this wrapper, so a value
   * changed on the core through any path shows up here.
   */
  public String getHostName()
  {
    return this.client.getHostName();
  }

  public void setHostName(String paramString)
  {
    try {
      this.client.setHostName(paramString);
    } catch (SettingsException localSettingsException) {
      // The same wrapping appears in every setter. The checked SettingsException is rethrown
      // inside SettingsRuntimeException, so callers need no throws clause but must still be ready
      // for a runtime failure.
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getRealm()
  {
    return this.client.getRealm();
  }

  public void setRealm(String paramString)
  {
    try {
      this.client.setRealm(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw code as the core holds it. This getter never throws for an odd value; only getAuthTypeName
   * rejects codes outside 0 to 6.
   */
  public int getAuthType()
  {
    return this.client.getAuthType();
  }

  /**
   * Maps the core's code through the switch. A code outside 0 to 6 falls past every case to the
   * throw, and the catch below turns that into a SettingsRuntimeException. For example, code 9
   * gives the message "The Enum value '9' is invalid.".
   */
  public String getAuthTypeName()
  {
    try {
      int i = getAuthType();

      switch (i)
      {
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
      }
      // Reached only when no case returned. The offending number is written into the message so
      // the bad code can be seen in the error.
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      // This catch also covers the SettingsException thrown just above, so an unknown code reaches
      // the caller as SettingsRuntimeException like every other failure here.
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * No range check here. Whether a code such as 9 is accepted is left to the core's setAuthType;
   * if it is accepted, getAuthTypeName will throw on it afterwards.
   */
  public void setAuthType(int paramInt)
  {
    try {
      this.client.setAuthType(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Compares ignoring case and forwards the matching code through setAuthType, for example "ntlm"
   * sets 4 and "OAuth" sets 6. Spaces are not trimmed, so " NTLM" falls to the final else and is
   * rejected.
   */
  public void setAuthTypeName(String paramString)
  {
    try {
      // Null is rejected first because calling equalsIgnoreCase on it would throw
      // NullPointerException instead of the SettingsException that the catch wraps.
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      // setAuthType already wraps core failures, so a refusal from the core reaches the caller as
      // SettingsRuntimeException without passing through this method's catch.
      if (paramString.equalsIgnoreCase("BASIC"))
        setAuthType(0);
      else if (paramString.equalsIgnoreCase("DIGEST"))
        setAuthType(1);
      else if (paramString.equalsIgnoreCase("PROPRIETARY"))
        setAuthType(2);
      else if (paramString.equalsIgnoreCase("NONE"))
        setAuthType(3);
      else if (paramString.equalsIgnoreCase("NTLM"))
        setAuthType(4);
      else if (paramString.equalsIgnoreCase("NEGOTIATE"))
        setAuthType(5);
      else if (paramString.equalsIgnoreCase("OAUTH"))
        setAuthType(6);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Applies a default-constructed HeaderEntry through the core. addDefaultHeaderEntry instead
   * appends a HeaderEntry straight to the header list.
   */
  public void addHeaderDefaults()
  {
    try {
      this.client.applyHeaderSetting(new HeaderEntry());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void addHeader(String paramString1, String paramString2)
  {
    try {
      // The name and value go through the same core path as addHeaderDefaults, so the core can
      // refuse them with a SettingsRuntimeException. addHeaderEntry, given the same two strings,
      // appends to the list without that check.
      this.client.applyHeaderSetting(new HeaderEntry(paramString1, paramString2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Every credential accessor calls getCredentials() afresh on each call. Nothing is held here, so
   * whatever credentials object the core currently has is the one read or written.
   */
  public String getUserName()
  {
    return this.client.getCredentials().getUserName();
  }

  /**
   * Credential setters change the credentials object in place. No method in this class replaces
   * that object, so earlier credential values stay until individually overwritten.
   */
  public void setUserName(String paramString)
  {
    try {
      this.client.getCredentials().setUserName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getPassword()
  {
    return this.client.getCredentials().getPassword();
  }

  public void setPassword(String paramString)
  {
    try {
      this.client.getCredentials().setPassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getDomain()
  {
    return this.client.getCredentials().getDomain();
  }

  public void setDomain(String paramString)
  {
    try {
      this.client.getCredentials().setDomain(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getWorkstation()
  {
    return this.client.getCredentials().getWorkstation();
  }

  public void setWorkstation(String paramString)
  {
    try {
      this.client.getCredentials().setWorkstation(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getNonce()
  {
    return this.client.getCredentials().getNonce();
  }

  public void setNonce(String paramString)
  {
    try {
      this.client.getCredentials().setNonce(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getOpaque()
  {
    return this.client.getCredentials().getOpaque();
  }

  public void setOpaque(String paramString)
  {
    try {
      this.client.getCredentials().setOpaque(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * A String kept on the credentials object. It is separate from getFirewallTypeName and
   * getProxySslName, which read the firewall and proxy objects, and setting one does nothing to
   * the others here.
   */
  public String getProxyTypeName()
  {
    return this.client.getCredentials().getProxyTypeName();
  }

  public void setProxyTypeName(String paramString)
  {
    try {
      this.client.getCredentials().setProxyTypeName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getSslVersionName()
  {
    return this.client.getCredentials().getSslVersionName();
  }

  public void setSslVersionName(String paramString)
  {
    try {
      this.client.getCredentials().setSslVersionName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getUserAgent()
  {
    return this.client.getCredentials().getUserAgent();
  }

  public void setUserAgent(String paramString)
  {
    try {
      this.client.getCredentials().setUserAgent(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getRedirectModeName()
  {
    return this.client.getCredentials().getRedirectModeName();
  }

  public void setRedirectModeName(String paramString)
  {
    try {
      this.client.getCredentials().setRedirectModeName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Returns a String from credentials, unlike getFirewallType, which returns the firewall's int
   * code. The two are not linked in this class.
   */
  public String getProxyType()
  {
    return this.client.getCredentials().getProxyType();
  }

  public void setProxyType(String paramString)
  {
    try {
      this.client.getCredentials().setProxyType(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getNegotiateTypeName()
  {
    return this.client.getCredentials().getNegotiateTypeName();
  }

  public void setNegotiateTypeName(String paramString)
  {
    try {
      this.client.getCredentials().setNegotiateTypeName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getSslVersionNameUnused()
  {
    return this.client.getCredentials().getSslVersionNameUnused();
  }

  public void setSslVersionNameUnused(String paramString)
  {
    try {
      this.client.getCredentials().setSslVersionNameUnused(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getMaxRetriesName()
  {
    return this.client.getCredentials().getMaxRetriesName();
  }

  public void setMaxRetriesName(String paramString)
  {
    try {
      this.client.getCredentials().setMaxRetriesName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getTimeoutName()
  {
    return this.client.getCredentials().getTimeoutName();
  }

  public void setTimeoutName(String paramString)
  {
    try {
      this.client.getCredentials().setTimeoutName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getRedirectName()
  {
    return this.client.getCredentials().getRedirectName();
  }

  public void setRedirectName(String paramString)
  {
    try {
      this.client.getCredentials().setRedirectName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The Proxy-named fields in this group live on the credentials object. They are distinct from
   * getProxyServer, getProxyServerUser and getProxyServerPassword, which read getProxy(), and from
   * the firewall host, user and password.
   */
  public String getProxyHostName()
  {
    return this.client.getCredentials().getProxyHostName();
  }

  public void setProxyHostName(String paramString)
  {
    try {
      this.client.getCredentials().setProxyHostName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyUserName()
  {
    return this.client.getCredentials().getProxyUserName();
  }

  public void setProxyUserName(String paramString)
  {
    try {
      this.client.getCredentials().setProxyUserName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyPassword()
  {
    return this.client.getCredentials().getProxyPassword();
  }

  public void setProxyPassword(String paramString)
  {
    try {
      this.client.getCredentials().setProxyPassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyDomain()
  {
    return this.client.getCredentials().getProxyDomain();
  }

  public void setProxyDomain(String paramString)
  {
    try {
      this.client.getCredentials().setProxyDomain(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyWorkstation()
  {
    return this.client.getCredentials().getProxyWorkstation();
  }

  public void setProxyWorkstation(String paramString)
  {
    try {
      this.client.getCredentials().setProxyWorkstation(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyNonce()
  {
    return this.client.getCredentials().getProxyNonce();
  }

  public void setProxyNonce(String paramString)
  {
    try {
      this.client.getCredentials().setProxyNonce(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public boolean isEnabled()
  {
    return this.client.isEnabled();
  }

  public void setEnabled(boolean paramBoolean)
  {
    try {
      this.client.setEnabled(paramBoolean);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The index goes straight to the list with no range check and no SettingsException path here. An
   * out-of-range index therefore surfaces as whatever exception the list throws, not wrapped.
   */
  public void removeHeaderEntry(int paramInt)
  {
    this.client.getHeaders().removeElementAt(paramInt);
  }

  /**
   * Empties the list in place. Afterwards getHeaderEntryCount is 0 and every index held from
   * before is invalid.
   */
  public void clearHeaderEntries()
  {
    this.client.getHeaders().clear();
  }

  public void addDefaultHeaderEntry()
  {
    this.client.getHeaders().add(new HeaderEntry());
  }

  /**
   * Appends with no core check and no exception path, so it cannot be refused the way addHeader
   * can. The new entry's index is getHeaderEntryCount() minus one afterwards.
   */
  public void addHeaderEntry(String paramString1, String paramString2)
  {
    this.client.getHeaders().add(new HeaderEntry(paramString1, paramString2));
  }

  /**
   * Valid indexes for the header getters and setters below run from 0 to this count minus one.
   * With an empty list, no index is valid.
   */
  public int getHeaderEntryCount()
  {
    return this.client.getHeaders().size();
  }

  public String getHeaderEntryDomain(int paramInt)
  {
    // The cast relies on the list holding HeaderEntry objects. Both adders in this class append
    // HeaderEntry, and a different element type would fail here with ClassCastException.
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).getDomain();
  }

  public String getHeaderEntryLabel(int paramInt)
  {
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).getLabel();
  }

  public String getHeaderEntryName(int paramInt)
  {
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).getName();
  }

  /**
   * Changes the entry in place. The entry's own setter can refuse with SettingsException, which is
   * wrapped, while a bad index fails before that and is not wrapped.
   */
  public void setHeaderEntryName(int paramInt, String paramString)
  {
    try {
      ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).setName(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getHeaderEntryScheme(int paramInt) {
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).getScheme();
  }

  public boolean isHeaderEntryDefault(int paramInt) {
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).isDefault();
  }

  public String getHeaderEntryValue(int paramInt) {
    return ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).getValue();
  }

  public void setHeaderEntryValue(int paramInt, String paramString)
  {
    try {
      ((HeaderEntry)this.client.getHeaders().elementAt(paramInt)).setValue(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Hands the core a new default FirewallSettings as its connect request instead of editing the
   * current one field by field.
   */
  public void resetConnectRequest()
  {
    try {
      this.client.setConnectRequest(new FirewallSettings());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw code of the core's firewall object. Codes 0 to 3 are the ones getFirewallTypeName can
   * name.
   */
  public int getFirewallType()
  {
    return this.client.getFirewall().getType();
  }

  /**
   * Same scheme as getAuthTypeName over four codes, which line up with PROXY_NONE through
   * PROXY_SOCKS5. For example, 2 reads "SOCKS4", while 4 throws "The Enum value '4' is invalid.".
   */
  public String getFirewallTypeName()
  {
    try {
      int i = getFirewallType();

      switch (i)
      {
      case 0:
        return "NONE";
      case 1:
        return "TUNNEL";
      case 2:
        return "SOCKS4";
      case 3:
        return "SOCKS5";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setFirewallType(int paramInt)
  {
    try {
      this.client.getFirewall().setType(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Case-insensitive reverse of getFirewallTypeName, for example "socks5" sets 3 through
   * setFirewallType. Null and unknown words are rejected as SettingsRuntimeException.
   */
  public void setFirewallTypeName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("NONE"))
        setFirewallType(0);
      else if (paramString.equalsIgnoreCase("TUNNEL"))
        setFirewallType(1);
      else if (paramString.equalsIgnoreCase("SOCKS4"))
        setFirewallType(2);
      else if (paramString.equalsIgnoreCase("SOCKS5"))
        setFirewallType(3);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Host, user, port and password are read from and written to whatever getFirewall() returns at
   * the time of each call, in place.
   */
  public String getFirewallHost()
  {
    return this.client.getFirewall().getHost();
  }

  public void setFirewallHost(String paramString)
  {
    try {
      this.client.getFirewall().setHost(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getFirewallUser()
  {
    return this.client.getFirewall().getUser();
  }

  public void setFirewallUser(String paramString)
  {
    try {
      this.client.getFirewall().setUser(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getFirewallPort()
  {
    return this.client.getFirewall().getPort();
  }

  /**
   * No range check on the port here. A value outside 0 to 65535 is passed on, and only the
   * firewall object's setPort can refuse it.
   */
  public void setFirewallPort(int paramInt)
  {
    try {
      this.client.getFirewall().setPort(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getFirewallPassword()
  {
    return this.client.getFirewall().getPassword();
  }

  public void setFirewallPassword(String paramString)
  {
    try {
      this.client.getFirewall().setPassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw redirect code. Only codes 0 to 2 have names in getRedirectPolicyName.
   */
  public int getRedirectMode()
  {
    return this.client.getRedirectMode();
  }

  /**
   * Names the REDIRECT_ codes, for example REDIRECT_SAME_SCHEME (2) gives "SAME_SCHEME". Any code
   * of 3 or above falls to the throw.
   */
  public String getRedirectPolicyName()
  {
    try {
      int i = getRedirectMode();

      switch (i)
      {
      case 0:
        return "NEVER";
      case 1:
        return "ALWAYS";
      case 2:
        return "SAME_SCHEME";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The constructor wrote REDIRECT_NEVER through the same core setter, so this is the call that
   * moves off that default.
   */
  public void setRedirectMode(int paramInt)
  {
    try {
      this.client.setRedirectMode(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The underscore in SAME_SCHEME is part of the match, so "same_scheme" sets 2 but "same scheme"
   * with a space is rejected.
   */
  public void setRedirectPolicyName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("NEVER"))
        setRedirectMode(0);
      else if (paramString.equalsIgnoreCase("ALWAYS"))
        setRedirectMode(1);
      else if (paramString.equalsIgnoreCase("SAME_SCHEME"))
        setRedirectMode(2);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public boolean isReady()
  {
    return this.client.isReady();
  }

  public String getLocalHost()
  {
    return this.client.getLocalHost();
  }

  public void setLocalHost(String paramString)
  {
    try {
      this.client.setLocalHost(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Item indexes work like header indexes: positional, unchecked here, and a bad index is not
   * wrapped in SettingsRuntimeException.
   */
  public void removeItem(int paramInt)
  {
    this.client.getItems().removeElementAt(paramInt);
  }

  public void clearItems()
  {
    this.client.getItems().clear();
  }

  /**
   * Appended at the end, so the new default item's index is getItemCount() minus one afterwards.
   */
  public void addDefaultItem()
  {
    this.client.getItems().add(new ItemEntry());
  }

  /**
   * The two strings go to ItemEntry's two-argument constructor in the order given. Like
   * addHeaderEntry, the add has no core check and cannot throw SettingsException.
   */
  public void addItem(String paramString1, String paramString2)
  {
    this.client.getItems().add(new ItemEntry(paramString1, paramString2));
  }

  /**
   * Upper bound for the item index accessors. getItemAuthor and the others below accept 0 to this
   * count minus one.
   */
  public int getItemCount()
  {
    return this.client.getItems().size();
  }

  public String getItemAuthor(int paramInt)
  {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getAuthor();
  }

  /**
   * Every item setter follows this shape: fetch by index, cast to ItemEntry, set in place, and
   * wrap only the SettingsException from the entry's own setter.
   */
  public void setItemAuthor(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setAuthor(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemCategory(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getCategory();
  }

  public void setItemCategory(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setCategory(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemCategoryDomain(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getCategoryDomain();
  }

  public void setItemCategoryDomain(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setCategoryDomain(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemComments(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getComments();
  }

  public void setItemComments(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setComments(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemDescription(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getDescription();
  }

  public void setItemDescription(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setDescription(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The enclosure length is kept as a String, so this class does no parsing or numeric check on
   * it. Any digits or other text the entry accepts come back unchanged.
   */
  public String getItemEnclosureLength(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getEnclosureLength();
  }

  public void setItemEnclosureLength(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setEnclosureLength(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemEnclosureType(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getEnclosureType();
  }

  public void setItemEnclosureType(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setEnclosureType(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemEnclosureUrl(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getEnclosureUrl();
  }

  public void setItemEnclosureUrl(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setEnclosureUrl(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemGuid(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getGuid();
  }

  public void setItemGuid(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setGuid(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The only boolean item field. Its setter below follows the same fetch, cast and set-in-place
   * shape as the string fields.
   */
  public boolean isItemGuidPermaLink(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).isGuidPermaLink();
  }

  public void setItemGuidPermaLink(int paramInt, boolean paramBoolean)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setGuidPermaLink(paramBoolean);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemLink(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getLink();
  }

  public void setItemLink(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setLink(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemPubDate(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getPubDate();
  }

  public void setItemPubDate(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setPubDate(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemSource(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getSource();
  }

  public void setItemSource(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setSource(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemSourceUrl(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getSourceUrl();
  }

  public void setItemSourceUrl(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setSourceUrl(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemTitle(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getTitle();
  }

  public void setItemTitle(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setTitle(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getItemOtherData(int paramInt) {
    return ((ItemEntry)this.client.getItems().elementAt(paramInt)).getOtherData();
  }

  public void setItemOtherData(int paramInt, String paramString)
  {
    try {
      ((ItemEntry)this.client.getItems().elementAt(paramInt)).setOtherData(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getUrl()
  {
    return this.client.getUrl();
  }

  public void setUrl(String paramString)
  {
    try {
      this.client.setUrl(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getContentType()
  {
    return this.client.getContentType();
  }

  public void setContentType(String paramString)
  {
    try {
      this.client.setContentType(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Cookie indexes follow the same rules as headers and items: positional, no range check here,
   * and list errors are not wrapped.
   */
  public void removeCookie(int paramInt)
  {
    this.client.getCookies().removeElementAt(paramInt);
  }

  public void clearCookies()
  {
    this.client.getCookies().clear();
  }

  /**
   * Appends a default CookieEntry. getCookieName and getCookieValue on its index then return
   * whatever that default holds.
   */
  public void addDefaultCookie()
  {
    this.client.getCookies().add(new CookieEntry());
  }

  /**
   * Name and value go to the CookieEntry constructor in this order, and the entry is appended
   * straight to the list with no core check.
   */
  public void addCookie(String paramString1, String paramString2)
  {
    this.client.getCookies().add(new CookieEntry(paramString1, paramString2));
  }

  public int getCookieCount()
  {
    return this.client.getCookies().size();
  }

  public String getCookieName(int paramInt)
  {
    return ((CookieEntry)this.client.getCookies().elementAt(paramInt)).getName();
  }

  /**
   * Renames the cookie in place at the given index. Setting a name that another cookie already has
   * is not checked here, so duplicates can exist side by side.
   */
  public void setCookieName(int paramInt, String paramString)
  {
    try {
      ((CookieEntry)this.client.getCookies().elementAt(paramInt)).setName(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCookieValue(int paramInt) {
    return ((CookieEntry)this.client.getCookies().elementAt(paramInt)).getValue();
  }

  public void setCookieValue(int paramInt, String paramString)
  {
    try {
      ((CookieEntry)this.client.getCookies().elementAt(paramInt)).setValue(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getTitle()
  {
    return this.client.getTitle();
  }

  public void setTitle(String paramString)
  {
    try {
      this.client.setTitle(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The pair list can be counted, read and edited here, but this class has no add, remove or clear
   * for it, so the count only changes through the core.
   */
  public int getPairCount()
  {
    return this.client.getPairs().size();
  }

  public String getPairKey(int paramInt) {
    return ((KeyValueEntry)this.client.getPairs().elementAt(paramInt)).getKey();
  }

  /**
   * Edits the key in place, with the same cast and wrap pattern as the other lists. Duplicate keys
   * are not checked here.
   */
  public void setPairKey(int paramInt, String paramString)
  {
    try {
      ((KeyValueEntry)this.client.getPairs().elementAt(paramInt)).setKey(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getPairValue(int paramInt) {
    return ((KeyValueEntry)this.client.getPairs().elementAt(paramInt)).getValue();
  }

  public void setPairValue(int paramInt, String paramString)
  {
    try {
      ((KeyValueEntry)this.client.getPairs().elementAt(paramInt)).setValue(paramString);
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Starts as an empty string from the constructor and is read from the core on each call.
   */
  public String getReferer()
  {
    return this.client.getReferer();
  }

  public void setReferer(String paramString)
  {
    try {
      this.client.setReferer(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * All three listener-entry methods replace the core's entry with a new ListenerEntry instead of
   * editing the current one, so any field not passed takes ListenerEntry's default values.
   */
  public void resetListenerEntry()
  {
    try {
      this.client.setListenerEntry(new ListenerEntry());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setListenerAddress(String paramString, int paramInt)
  {
    try {
      this.client.setListenerEntry(new ListenerEntry(paramString, paramInt));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Address and login travel in one replacement. Changing the login therefore means restating host
   * and port, and setListenerAddress alone gives an entry built without login strings.
   */
  public void setListenerAddressWithLogin(String paramString1, int paramInt, String paramString2, String paramString3)
  {
    try {
      this.client.setListenerEntry(new ListenerEntry(paramString1, paramInt, paramString2, paramString3));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw proxy auth code. The same numbers as the AUTH_ constants are used, but only 0 to 5 have
   * names here.
   */
  public int getProxyAuthScheme()
  {
    return this.client.getProxy().getAuthScheme();
  }

  /**
   * Uses the server auth names for 0 to 5 but has no case for 6. A proxy scheme of 6 therefore
   * throws "The Enum value '6' is invalid.", while getAuthTypeName names 6 "OAUTH".
   */
  public String getProxyAuthSchemeName()
  {
    try {
      int i = getProxyAuthScheme();

      switch (i)
      {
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
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Writes the proxy's auth scheme. setProxyAuthSchemeName goes through it, so its codes match
   * those that getProxyAuthSchemeName reads.
   */
  public void setNegotiateType(int paramInt)
  {
    try {
      this.client.getProxy().setAuthScheme(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Six names only. "OAUTH" lands in the final else and is rejected here, although setAuthTypeName
   * accepts it.
   */
  public void setProxyAuthSchemeName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("BASIC"))
        setNegotiateType(0);
      else if (paramString.equalsIgnoreCase("DIGEST"))
        setNegotiateType(1);
      else if (paramString.equalsIgnoreCase("PROPRIETARY"))
        setNegotiateType(2);
      else if (paramString.equalsIgnoreCase("NONE"))
        setNegotiateType(3);
      else if (paramString.equalsIgnoreCase("NTLM"))
        setNegotiateType(4);
      else if (paramString.equalsIgnoreCase("NEGOTIATE"))
        setNegotiateType(5);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyServer()
  {
    return this.client.getProxy().getServer();
  }

  public void setProxyServer(String paramString)
  {
    try {
      this.client.getProxy().setServer(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getProxyServerPort()
  {
    return this.client.getProxy().getPort();
  }

  /**
   * Port goes to the proxy object unchecked here, as with setFirewallPort. Any refusal comes from
   * the proxy's setPort.
   */
  public void setProxyServerPort(int paramInt)
  {
    try {
      this.client.getProxy().setPort(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyServerUser()
  {
    return this.client.getProxy().getUser();
  }

  public void setProxyServerUser(String paramString)
  {
    try {
      this.client.getProxy().setUser(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw proxy SSL code, 0 to 3 being the values that have names.
   */
  public int getProxySsl()
  {
    return this.client.getProxy().getSsl();
  }

  /**
   * Maps 0 AUTOMATIC, 1 ALWAYS, 2 NEVER, 3 TUNNEL. ALWAYS and NEVER are numbered the other way
   * round from the redirect names, so a code must not be moved between the two settings.
   */
  public String getProxySslName()
  {
    try {
      int i = getProxySsl();

      switch (i)
      {
      case 0:
        return "AUTOMATIC";
      case 1:
        return "ALWAYS";
      case 2:
        return "NEVER";
      case 3:
        return "TUNNEL";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Stores the code on the proxy object with no range check here; codes above 3 then make
   * getProxySslName throw.
   */
  public void setProxySsl(int paramInt)
  {
    try {
      this.client.getProxy().setSsl(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * "never" sets 2 here but 0 through setRedirectPolicyName, so each word must go to its own
   * setter. Matching ignores case but not spaces.
   */
  public void setProxySslName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("AUTOMATIC"))
        setProxySsl(0);
      else if (paramString.equalsIgnoreCase("ALWAYS"))
        setProxySsl(1);
      else if (paramString.equalsIgnoreCase("NEVER"))
        setProxySsl(2);
      else if (paramString.equalsIgnoreCase("TUNNEL"))
        setProxySsl(3);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getProxyServerPassword()
  {
    return this.client.getProxy().getPassword();
  }

  public void setProxyServerPassword(String paramString)
  {
    try {
      this.client.getProxy().setPassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAccept()
  {
    return this.client.getAccept();
  }

  public void setAccept(String paramString)
  {
    try {
      this.client.setAccept(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getLink()
  {
    return this.client.getLink();
  }

  public void setLink(String paramString)
  {
    try {
      this.client.setLink(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Int form of the SSL version. getSslVersion is the named form, which is why this int getter
   * carries the Code suffix while setSslVersion takes the int.
   */
  public int getSslVersionCode()
  {
    return this.client.getSslVersion();
  }

  /**
   * Codes 0 to 3 map to VERSION_UNDEFINED, VERSION_091, VERSION_092 and VERSION_200. The
   * constructor default of 3 therefore reads as VERSION_200, and 4 throws.
   */
  public String getSslVersion()
  {
    try {
      int i = getSslVersionCode();

      switch (i)
      {
      case 0:
        return "VERSION_UNDEFINED";
      case 1:
        return "VERSION_091";
      case 2:
        return "VERSION_092";
      case 3:
        return "VERSION_200";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Same core setter the constructor used for its default of 3. No range check happens here.
   */
  public void setSslVersion(int paramInt)
  {
    try {
      this.client.setSslVersion(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * A name must include the VERSION_ prefix, for example "version_092" sets 2 but "092" is
   * rejected.
   */
  public void setSslVersionByName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("VERSION_UNDEFINED"))
        setSslVersion(0);
      else if (paramString.equalsIgnoreCase("VERSION_091"))
        setSslVersion(1);
      else if (paramString.equalsIgnoreCase("VERSION_092"))
        setSslVersion(2);
      else if (paramString.equalsIgnoreCase("VERSION_200"))
        setSslVersion(3);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Client certificate load methods replace the whole Certificate2 on the core. This one installs
   * a default-constructed certificate, dropping every earlier field.
   */
  public void resetCertificate()
  {
    try {
      this.client.setClientCertificate(new Certificate2());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificateEncoded(String paramString)
  {
    try {
      // The string goes to Certificate2 unchanged. The byte forms below clone their arrays first.
      this.client.setClientCertificate(new Certificate2(paramString));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificateEncodedBytes(byte[] paramArrayOfByte)
  {
    try {
      // The clone means later writes to the caller's array do not reach the certificate. A null
      // array is passed as null rather than cloned.
      this.client.setClientCertificate(new Certificate2(paramArrayOfByte != null ? paramArrayOfByte.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificate(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    try {
      // The int and three strings go to Certificate2 in the order given, with nothing checked
      // here.
      this.client.setClientCertificate(new Certificate2(paramInt, paramString1, paramString2, paramString3));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificateWithBytes(int paramInt, String paramString1, String paramString2, byte[] paramArrayOfByte)
  {
    try {
      // Only the byte array is cloned; the int and strings are passed as they are.
      this.client.setClientCertificate(new Certificate2(paramInt, paramString1, paramString2, paramArrayOfByte != null ? paramArrayOfByte.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificateFromBlob(int paramInt, byte[] paramArrayOfByte, String paramString1, String paramString2)
  {
    try {
      // The array comes second here instead of last. It still gets the same clone-or-null
      // treatment.
      this.client.setClientCertificate(new Certificate2(paramInt, paramArrayOfByte != null ? paramArrayOfByte.clone() : null, paramString1, paramString2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadCertificateFromBlobWithBytes(int paramInt, byte[] paramArrayOfByte1, String paramString, byte[] paramArrayOfByte2)
  {
    try {
      // Each array is checked for null and cloned on its own, so one null array and one non-null
      // array are both allowed.
      this.client.setClientCertificate(new Certificate2(paramInt, paramArrayOfByte1 != null ? paramArrayOfByte1.clone() : null, paramString, paramArrayOfByte2 != null ? paramArrayOfByte2.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Read from whatever certificate the core holds now. After resetCertificate or any load call,
   * that is the newly installed object.
   */
  public String getCertEffectiveDate()
  {
    return this.client.getClientCertificate().getEffectiveDate();
  }

  public byte[] getCertEncoded()
  {
    // Returned as the certificate gives it, with no clone here, unlike the setters that clone what
    // they store.
    return this.client.getClientCertificate().getEncoded();
  }

  /**
   * Edits the current certificate's encoded bytes in place instead of replacing the Certificate2,
   * using the same clone-or-null rule as the load methods.
   */
  public void setCertEncoded(byte[] paramArrayOfByte)
  {
    try {
      this.client.getClientCertificate().setEncoded(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setCertEncodedRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      // The two ints select the part of the array that ByteArrays.copyRange passes on. No null or
      // bounds check is made in this method.
      this.client.getClientCertificate().setEncoded(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setCertEncodedText(String paramString)
  {
    try {
      // String.getBytes() encodes with the platform default charset. A null string throws
      // NullPointerException at this call, which the SettingsException catch does not wrap.
      this.client.getClientCertificate().setEncoded(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertExpirationDate()
  {
    return this.client.getClientCertificate().getExpirationDate();
  }

  public String getCertExtendedKeyUsage()
  {
    return this.client.getClientCertificate().getExtendedKeyUsage();
  }

  public void setCertExtendedKeyUsage(String paramString)
  {
    try {
      this.client.getClientCertificate().setExtendedKeyUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertFingerprint()
  {
    return this.client.getClientCertificate().getFingerprint();
  }

  public String getCertFingerprintSha1()
  {
    return this.client.getClientCertificate().getFingerprintSha1();
  }

  public String getCertFriendlyName()
  {
    return this.client.getClientCertificate().getFriendlyName();
  }

  public void setCertFriendlyName(String paramString)
  {
    try {
      this.client.getClientCertificate().setFriendlyName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertIssuer()
  {
    return this.client.getClientCertificate().getIssuer();
  }

  public boolean isCertPrivateKeyAvailable()
  {
    return this.client.getClientCertificate().isPrivateKeyAvailable();
  }

  public String getCertPrivateKey()
  {
    return this.client.getClientCertificate().getPrivateKey();
  }

  public String getCertPrivateKeyContainer()
  {
    return this.client.getClientCertificate().getPrivateKeyContainer();
  }

  public String getCertPublicKey()
  {
    return this.client.getClientCertificate().getPublicKey();
  }

  public void setCertPublicKey(String paramString)
  {
    try {
      this.client.getClientCertificate().setPublicKey(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getCertPublicKeyLength()
  {
    return this.client.getClientCertificate().getPublicKeyLength();
  }

  public String getCertSerialNumber()
  {
    return this.client.getClientCertificate().getSerialNumber();
  }

  public String getCertSignatureAlgorithm()
  {
    return this.client.getClientCertificate().getSignatureAlgorithm();
  }

  /**
   * Store bytes come from getStoreBytes. The setters below write them with setStore in the same
   * three forms as the encoded bytes: cloned array, copied range, or text bytes.
   */
  public byte[] getCertStore()
  {
    return this.client.getClientCertificate().getStoreBytes();
  }

  public void setCertStore(byte[] paramArrayOfByte)
  {
    try {
      // Clone-or-null again, so the store the certificate keeps is not the array the caller goes
      // on using.
      this.client.getClientCertificate().setStore(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setCertStoreRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      this.client.getClientCertificate().setStore(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setCertStoreText(String paramString)
  {
    try {
      this.client.getClientCertificate().setStore(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertStorePassword()
  {
    return this.client.getClientCertificate().getStorePassword();
  }

  public void setCertStorePassword(String paramString)
  {
    try {
      this.client.getClientCertificate().setStorePassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw store-type code. Only 0 to 17 have names in getCertStoreTypeName.
   */
  public int getCertStoreType()
  {
    return this.client.getClientCertificate().getStoreType();
  }

  /**
   * Eighteen codes, 0 USER through 17 XMLBLOB; for example, 2 is "PFXFILE" and 3 is "PFXBLOB". The
   * same table is repeated for the accept and server certificates, so a change must be made in all
   * three getters and all three name setters to keep them matching.
   */
  public String getCertStoreTypeName()
  {
    try {
      int i = getCertStoreType();

      switch (i)
      {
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
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Stores the code with no range check here. A code above 17 is only caught later by
   * getCertStoreTypeName.
   */
  public void setCertStoreType(int paramInt)
  {
    try {
      this.client.getClientCertificate().setStoreType(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Walks the names in code order and needs a full match, ignoring case: "pemkey_file" sets 6,
   * while "PEMKEY FILE" falls to the final else and is rejected.
   */
  public void setCertStoreTypeName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("USER"))
        setCertStoreType(0);
      else if (paramString.equalsIgnoreCase("MACHINE"))
        setCertStoreType(1);
      else if (paramString.equalsIgnoreCase("PFXFILE"))
        setCertStoreType(2);
      else if (paramString.equalsIgnoreCase("PFXBLOB"))
        setCertStoreType(3);
      else if (paramString.equalsIgnoreCase("JKSFILE"))
        setCertStoreType(4);
      else if (paramString.equalsIgnoreCase("JKSBLOB"))
        setCertStoreType(5);
      else if (paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setCertStoreType(6);
      else if (paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setCertStoreType(7);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setCertStoreType(8);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setCertStoreType(9);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setCertStoreType(10);
      else if (paramString.equalsIgnoreCase("P7BFILE"))
        setCertStoreType(11);
      else if (paramString.equalsIgnoreCase("P7BBLOB"))
        setCertStoreType(12);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setCertStoreType(13);
      else if (paramString.equalsIgnoreCase("PPKFILE"))
        setCertStoreType(14);
      else if (paramString.equalsIgnoreCase("PPKBLOB"))
        setCertStoreType(15);
      else if (paramString.equalsIgnoreCase("XMLFILE"))
        setCertStoreType(16);
      else if (paramString.equalsIgnoreCase("XMLBLOB"))
        setCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertSubjectAltNames()
  {
    return this.client.getClientCertificate().getSubjectAltNames();
  }

  public void setCertSubjectAltNames(String paramString)
  {
    try {
      this.client.getClientCertificate().setSubjectAltNames(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getCertThumbprintMd5()
  {
    return this.client.getClientCertificate().getThumbprintMd5();
  }

  public String getCertThumbprintSha1()
  {
    return this.client.getClientCertificate().getThumbprintSha1();
  }

  public String getCertThumbprintSha256()
  {
    return this.client.getClientCertificate().getThumbprintSha256();
  }

  public String getCertUsage()
  {
    return this.client.getClientCertificate().getUsage();
  }

  public void setCertUsage(String paramString)
  {
    try {
      this.client.getClientCertificate().setUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getCertUsageFlags()
  {
    return this.client.getClientCertificate().getUsageFlags();
  }

  /**
   * Int form of the usage, separate from the string getCertUsage and setCertUsage. Nothing in this
   * class keeps the two in step.
   */
  public void setCertUsageFlags(int paramInt)
  {
    try {
      this.client.getClientCertificate().setUsageFlags(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Text form from getVersionText. There is no matching setter.
   */
  public String getCertVersion()
  {
    return this.client.getClientCertificate().getVersionText();
  }

  /**
   * The accept-certificate block mirrors the client block method for method, but acts on
   * getAcceptCertificate and setAcceptCertificate, so loading one certificate never touches the
   * other.
   */
  public void resetAcceptCertificate()
  {
    try {
      this.client.setAcceptCertificate(new Certificate2());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificateEncoded(String paramString)
  {
    try {
      this.client.setAcceptCertificate(new Certificate2(paramString));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificateEncodedBytes(byte[] paramArrayOfByte)
  {
    try {
      // Clone-or-null, as in the client loader, so the accept certificate keeps its own copy of
      // the bytes.
      this.client.setAcceptCertificate(new Certificate2(paramArrayOfByte != null ? paramArrayOfByte.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificate(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    try {
      this.client.setAcceptCertificate(new Certificate2(paramInt, paramString1, paramString2, paramString3));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificateWithBytes(int paramInt, String paramString1, String paramString2, byte[] paramArrayOfByte)
  {
    try {
      this.client.setAcceptCertificate(new Certificate2(paramInt, paramString1, paramString2, paramArrayOfByte != null ? paramArrayOfByte.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificateFromBlob(int paramInt, byte[] paramArrayOfByte, String paramString1, String paramString2)
  {
    try {
      this.client.setAcceptCertificate(new Certificate2(paramInt, paramArrayOfByte != null ? paramArrayOfByte.clone() : null, paramString1, paramString2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void loadAcceptCertificateFromBlobWithBytes(int paramInt, byte[] paramArrayOfByte1, String paramString, byte[] paramArrayOfByte2)
  {
    try {
      this.client.setAcceptCertificate(new Certificate2(paramInt, paramArrayOfByte1 != null ? paramArrayOfByte1.clone() : null, paramString, paramArrayOfByte2 != null ? paramArrayOfByte2.clone() : null));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Read from the accept certificate currently installed. After resetAcceptCertificate, this is
   * the default object's value.
   */
  public String getAcceptCertEffectiveDate()
  {
    return this.client.getAcceptCertificate().getEffectiveDate();
  }

  public byte[] getAcceptCertEncoded()
  {
    return this.client.getAcceptCertificate().getEncoded();
  }

  /**
   * Edits the accept certificate in place. Use a loadAcceptCertificate method instead to replace
   * it entirely.
   */
  public void setAcceptCertEncoded(byte[] paramArrayOfByte)
  {
    try {
      this.client.getAcceptCertificate().setEncoded(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setAcceptCertEncodedRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      this.client.getAcceptCertificate().setEncoded(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setAcceptCertEncodedText(String paramString)
  {
    try {
      // Same platform-default encoding and unwrapped NullPointerException on null as the client
      // text setter.
      this.client.getAcceptCertificate().setEncoded(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertExpirationDate()
  {
    return this.client.getAcceptCertificate().getExpirationDate();
  }

  public String getAcceptCertExtendedKeyUsage()
  {
    return this.client.getAcceptCertificate().getExtendedKeyUsage();
  }

  public void setAcceptCertExtendedKeyUsage(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setExtendedKeyUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertFingerprint()
  {
    return this.client.getAcceptCertificate().getFingerprint();
  }

  public String getAcceptCertFingerprintSha1()
  {
    return this.client.getAcceptCertificate().getFingerprintSha1();
  }

  public String getAcceptCertFriendlyName()
  {
    return this.client.getAcceptCertificate().getFriendlyName();
  }

  public void setAcceptCertFriendlyName(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setFriendlyName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertIssuer()
  {
    return this.client.getAcceptCertificate().getIssuer();
  }

  public boolean isAcceptCertPrivateKeyAvailable()
  {
    return this.client.getAcceptCertificate().isPrivateKeyAvailable();
  }

  public String getAcceptCertPrivateKey()
  {
    return this.client.getAcceptCertificate().getPrivateKey();
  }

  public String getAcceptCertPrivateKeyContainer()
  {
    return this.client.getAcceptCertificate().getPrivateKeyContainer();
  }

  public String getAcceptCertPublicKey()
  {
    return this.client.getAcceptCertificate().getPublicKey();
  }

  public void setAcceptCertPublicKey(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setPublicKey(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getAcceptCertPublicKeyLength()
  {
    return this.client.getAcceptCertificate().getPublicKeyLength();
  }

  public String getAcceptCertSerialNumber()
  {
    return this.client.getAcceptCertificate().getSerialNumber();
  }

  public String getAcceptCertSignatureAlgorithm()
  {
    return this.client.getAcceptCertificate().getSignatureAlgorithm();
  }

  /**
   * Accept store bytes are returned uncloned, while each of the three setters below passes on a
   * cloned or copied array.
   */
  public byte[] getAcceptCertStore()
  {
    return this.client.getAcceptCertificate().getStoreBytes();
  }

  public void setAcceptCertStore(byte[] paramArrayOfByte)
  {
    try {
      this.client.getAcceptCertificate().setStore(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setAcceptCertStoreRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      this.client.getAcceptCertificate().setStore(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setAcceptCertStoreText(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setStore(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertStorePassword()
  {
    return this.client.getAcceptCertificate().getStorePassword();
  }

  public void setAcceptCertStorePassword(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setStorePassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw accept store-type code, 0 to 17 being the named range.
   */
  public int getAcceptCertStoreType()
  {
    return this.client.getAcceptCertificate().getStoreType();
  }

  /**
   * Same eighteen-name table as getCertStoreTypeName, applied to the accept certificate. For
   * example, 4 reads "JKSFILE".
   */
  public String getAcceptCertStoreTypeName()
  {
    try {
      int i = getAcceptCertStoreType();

      switch (i)
      {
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
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setAcceptCertStoreType(int paramInt)
  {
    try {
      this.client.getAcceptCertificate().setStoreType(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Same name list and matching rules as setCertStoreTypeName, writing through
   * setAcceptCertStoreType.
   */
  public void setAcceptCertStoreTypeName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("USER"))
        setAcceptCertStoreType(0);
      else if (paramString.equalsIgnoreCase("MACHINE"))
        setAcceptCertStoreType(1);
      else if (paramString.equalsIgnoreCase("PFXFILE"))
        setAcceptCertStoreType(2);
      else if (paramString.equalsIgnoreCase("PFXBLOB"))
        setAcceptCertStoreType(3);
      else if (paramString.equalsIgnoreCase("JKSFILE"))
        setAcceptCertStoreType(4);
      else if (paramString.equalsIgnoreCase("JKSBLOB"))
        setAcceptCertStoreType(5);
      else if (paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setAcceptCertStoreType(6);
      else if (paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setAcceptCertStoreType(7);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setAcceptCertStoreType(8);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setAcceptCertStoreType(9);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setAcceptCertStoreType(10);
      else if (paramString.equalsIgnoreCase("P7BFILE"))
        setAcceptCertStoreType(11);
      else if (paramString.equalsIgnoreCase("P7BBLOB"))
        setAcceptCertStoreType(12);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setAcceptCertStoreType(13);
      else if (paramString.equalsIgnoreCase("PPKFILE"))
        setAcceptCertStoreType(14);
      else if (paramString.equalsIgnoreCase("PPKBLOB"))
        setAcceptCertStoreType(15);
      else if (paramString.equalsIgnoreCase("XMLFILE"))
        setAcceptCertStoreType(16);
      else if (paramString.equalsIgnoreCase("XMLBLOB"))
        setAcceptCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertSubjectAltNames()
  {
    return this.client.getAcceptCertificate().getSubjectAltNames();
  }

  public void setAcceptCertSubjectAltNames(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setSubjectAltNames(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertThumbprintMd5()
  {
    return this.client.getAcceptCertificate().getThumbprintMd5();
  }

  public String getAcceptCertThumbprintSha1()
  {
    return this.client.getAcceptCertificate().getThumbprintSha1();
  }

  public String getAcceptCertThumbprintSha256()
  {
    return this.client.getAcceptCertificate().getThumbprintSha256();
  }

  public String getAcceptCertUsage()
  {
    return this.client.getAcceptCertificate().getUsage();
  }

  public void setAcceptCertUsage(String paramString)
  {
    try {
      this.client.getAcceptCertificate().setUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getAcceptCertUsageFlags()
  {
    return this.client.getAcceptCertificate().getUsageFlags();
  }

  public void setAcceptCertUsageFlags(int paramInt)
  {
    try {
      this.client.getAcceptCertificate().setUsageFlags(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getAcceptCertVersion()
  {
    return this.client.getAcceptCertificate().getVersionText();
  }

  /**
   * The server certificate has property access only. There is no reset or load method here, so it
   * can be edited through these setters but never replaced from this class.
   */
  public String getServerCertEffectiveDate()
  {
    return this.client.getServerCertificate().getEffectiveDate();
  }

  public byte[] getServerCertEncoded()
  {
    return this.client.getServerCertificate().getEncoded();
  }

  public void setServerCertEncoded(byte[] paramArrayOfByte)
  {
    try {
      // Clone-or-null, as for the other two certificates.
      this.client.getServerCertificate().setEncoded(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setServerCertEncodedRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      this.client.getServerCertificate().setEncoded(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setServerCertEncodedText(String paramString)
  {
    try {
      // Platform-default encoding of the text, as for the client and accept certificates.
      this.client.getServerCertificate().setEncoded(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertExpirationDate()
  {
    return this.client.getServerCertificate().getExpirationDate();
  }

  public String getServerCertExtendedKeyUsage()
  {
    return this.client.getServerCertificate().getExtendedKeyUsage();
  }

  public void setServerCertExtendedKeyUsage(String paramString)
  {
    try {
      this.client.getServerCertificate().setExtendedKeyUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertFingerprint()
  {
    return this.client.getServerCertificate().getFingerprint();
  }

  public String getServerCertFingerprintSha1()
  {
    return this.client.getServerCertificate().getFingerprintSha1();
  }

  public String getServerCertFriendlyName()
  {
    return this.client.getServerCertificate().getFriendlyName();
  }

  public void setServerCertFriendlyName(String paramString)
  {
    try {
      this.client.getServerCertificate().setFriendlyName(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertIssuer()
  {
    return this.client.getServerCertificate().getIssuer();
  }

  public boolean isServerCertPrivateKeyAvailable()
  {
    return this.client.getServerCertificate().isPrivateKeyAvailable();
  }

  public String getServerCertPrivateKey()
  {
    return this.client.getServerCertificate().getPrivateKey();
  }

  public String getServerCertPrivateKeyContainer()
  {
    return this.client.getServerCertificate().getPrivateKeyContainer();
  }

  public String getServerCertPublicKey()
  {
    return this.client.getServerCertificate().getPublicKey();
  }

  public void setServerCertPublicKey(String paramString)
  {
    try {
      this.client.getServerCertificate().setPublicKey(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getServerCertPublicKeyLength()
  {
    return this.client.getServerCertificate().getPublicKeyLength();
  }

  public String getServerCertSerialNumber()
  {
    return this.client.getServerCertificate().getSerialNumber();
  }

  public String getServerCertSignatureAlgorithm()
  {
    return this.client.getServerCertificate().getSignatureAlgorithm();
  }

  /**
   * Uncloned store bytes of the server certificate, matching the other two getters.
   */
  public byte[] getServerCertStore()
  {
    return this.client.getServerCertificate().getStoreBytes();
  }

  public void setServerCertStore(byte[] paramArrayOfByte)
  {
    try {
      this.client.getServerCertificate().setStore(paramArrayOfByte != null ? paramArrayOfByte.clone() : null);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setServerCertStoreRange(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    try {
      this.client.getServerCertificate().setStore(ByteArrays.copyRange(paramArrayOfByte, paramInt1, paramInt2));
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setServerCertStoreText(String paramString)
  {
    try {
      this.client.getServerCertificate().setStore(paramString.getBytes());
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertStorePassword()
  {
    return this.client.getServerCertificate().getStorePassword();
  }

  public void setServerCertStorePassword(String paramString)
  {
    try {
      this.client.getServerCertificate().setStorePassword(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Raw server store-type code, 0 to 17 being the named range.
   */
  public int getServerCertStoreType()
  {
    return this.client.getServerCertificate().getStoreType();
  }

  /**
   * The third copy of the eighteen-name table. For example, 17 reads "XMLBLOB" and 18 throws.
   */
  public String getServerCertStoreTypeName()
  {
    try {
      int i = getServerCertStoreType();

      switch (i)
      {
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
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void setServerCertStoreType(int paramInt)
  {
    try {
      this.client.getServerCertificate().setStoreType(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Same names, same order and same rejection of null and unknown words as the other two
   * store-type name setters.
   */
  public void setServerCertStoreTypeName(String paramString)
  {
    try {
      if (paramString == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (paramString.equalsIgnoreCase("USER"))
        setServerCertStoreType(0);
      else if (paramString.equalsIgnoreCase("MACHINE"))
        setServerCertStoreType(1);
      else if (paramString.equalsIgnoreCase("PFXFILE"))
        setServerCertStoreType(2);
      else if (paramString.equalsIgnoreCase("PFXBLOB"))
        setServerCertStoreType(3);
      else if (paramString.equalsIgnoreCase("JKSFILE"))
        setServerCertStoreType(4);
      else if (paramString.equalsIgnoreCase("JKSBLOB"))
        setServerCertStoreType(5);
      else if (paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setServerCertStoreType(6);
      else if (paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setServerCertStoreType(7);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setServerCertStoreType(8);
      else if (paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setServerCertStoreType(9);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setServerCertStoreType(10);
      else if (paramString.equalsIgnoreCase("P7BFILE"))
        setServerCertStoreType(11);
      else if (paramString.equalsIgnoreCase("P7BBLOB"))
        setServerCertStoreType(12);
      else if (paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setServerCertStoreType(13);
      else if (paramString.equalsIgnoreCase("PPKFILE"))
        setServerCertStoreType(14);
      else if (paramString.equalsIgnoreCase("PPKBLOB"))
        setServerCertStoreType(15);
      else if (paramString.equalsIgnoreCase("XMLFILE"))
        setServerCertStoreType(16);
      else if (paramString.equalsIgnoreCase("XMLBLOB"))
        setServerCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString + "' is invalid.");
    }
    catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertSubjectAltNames()
  {
    return this.client.getServerCertificate().getSubjectAltNames();
  }

  public void setServerCertSubjectAltNames(String paramString)
  {
    try {
      this.client.getServerCertificate().setSubjectAltNames(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertThumbprintMd5()
  {
    return this.client.getServerCertificate().getThumbprintMd5();
  }

  public String getServerCertThumbprintSha1()
  {
    return this.client.getServerCertificate().getThumbprintSha1();
  }

  public String getServerCertThumbprintSha256()
  {
    return this.client.getServerCertificate().getThumbprintSha256();
  }

  public String getServerCertUsage()
  {
    return this.client.getServerCertificate().getUsage();
  }

  public void setServerCertUsage(String paramString)
  {
    try {
      this.client.getServerCertificate().setUsage(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public int getServerCertUsageFlags()
  {
    return this.client.getServerCertificate().getUsageFlags();
  }

  public void setServerCertUsageFlags(int paramInt)
  {
    try {
      this.client.getServerCertificate().setUsageFlags(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public String getServerCertVersion()
  {
    return this.client.getServerCertificate().getVersionText();
  }

  /**
   * Starts at 60 from the constructor. The int is passed to and from the core unchanged.
   */
  public int getTimeout()
  {
    return this.client.getTimeout();
  }

  public void setTimeout(int paramInt)
  {
    try {
      this.client.setTimeout(paramInt);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Returned as the core gives it, with no clone in this method.
   */
  public byte[] getRawData()
  {
    return this.client.getRawData();
  }

  /**
   * Held as a long and starts at 0 from the constructor.
   */
  public long getByteLimit()
  {
    return this.client.getByteLimit();
  }

  /**
   * No range check here. A negative or very large limit is left to the core's setByteLimit.
   */
  public void setByteLimit(long paramLong)
  {
    try {
      this.client.setByteLimit(paramLong);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Read-only: there is no setter, so only the core changes it.
   */
  public String getStatusLine()
  {
    return this.client.getStatusLine();
  }

  /**
   * Starts as an empty string from the constructor.
   */
  public String getRequestBody()
  {
    return this.client.getRequestBody();
  }

  public void setRequestBody(String paramString)
  {
    try {
      this.client.setRequestBody(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Goes through the core and is separate from addHeaderEntry, which appends to getHeaders()
   * directly.
   */
  public void addHeaderField(String paramString1, String paramString2)
  {
    try {
      this.client.addHeaderField(paramString1, paramString2);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Three strings go to the core in the order given. Any refusal comes back as
   * SettingsRuntimeException.
   */
  public void addRequestField(String paramString1, String paramString2, String paramString3)
  {
    try {
      this.client.addRequestField(paramString1, paramString2, paramString3);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Two-argument form that also goes to the core. Unlike addRequestField, it takes no third
   * string.
   */
  public void setRequestField(String paramString1, String paramString2)
  {
    try {
      this.client.setRequestField(paramString1, paramString2);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Passes one string to the core and returns its reply, with the usual wrapping of
   * SettingsException.
   */
  public String config(String paramString)
  {
    try {
      return this.client.config(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Forwarded to the core like the request methods, with the same exception wrapping.
   */
  public void interrupt()
  {
    try {
      this.client.interrupt();
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The request methods fetch, post, put, delete, head and options each take one string, while
   * send takes two. All of them forward to the core and wrap SettingsException the same way.
   */
  public void fetch(String paramString)
  {
    try {
      this.client.fetch(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Returns the core's answer for the given string. Nothing is cached or checked here.
   */
  public String getAttribute(String paramString)
  {
    try {
      return this.client.getAttribute(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void post(String paramString)
  {
    try {
      this.client.post(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Forwarded with the same wrapping. It takes no argument and returns nothing.
   */
  public void doEvents()
  {
    try {
      this.client.doEvents();
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Returns the core's answer for the named field, with failures wrapped like every other call.
   */
  public String readField(String paramString)
  {
    try {
      return this.client.readField(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void put(String paramString)
  {
    try {
      this.client.put(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void delete(String paramString)
  {
    try {
      this.client.delete(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void head(String paramString)
  {
    try {
      this.client.head(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Core-side reset, distinct from clearHeaderEntries, which empties getHeaders() directly.
   */
  public void resetHeaders()
  {
    try {
      this.client.resetHeaders();
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The only request method with two strings, which go to the core in the order given.
   */
  public void send(String paramString1, String paramString2)
  {
    try
    {
      this.client.send(paramString1, paramString2);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  public void options(String paramString)
  {
    try {
      this.client.options(paramString);
    } catch (SettingsException localSettingsException) {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * The only method that checks client for null before using it. With a null client, reset does
   * nothing and throws nothing.
   */
  public void reset()
  {
    try {
      if (this.client != null)
        this.client.reset();
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }

  /**
   * Each fire method reads the listener when it is called, so a listener set or cleared between
   * events takes effect from the next event.
   */
  public void fireConnected(int paramInt, String paramString)
  {
    if (this.listener != null)
      this.listener.onConnected(paramInt, paramString);
  }

  public void fireConnectionStatus(String paramString1, int paramInt, String paramString2)
  {
    if (this.listener != null)
      this.listener.onConnectionStatus(paramString1, paramInt, paramString2);
  }

  public void fireDisconnected(int paramInt, String paramString)
  {
    if (this.listener != null)
      this.listener.onDisconnected(paramInt, paramString);
  }

  public void fireEndTransfer(int paramInt)
  {
    if (this.listener != null)
      this.listener.onEndTransfer(paramInt);
  }

  /**
   * The error code and text pass through unchanged. With no listener, the error is dropped
   * silently and nothing is thrown.
   */
  public void fireError(int paramInt, String paramString)
  {
    if (this.listener != null)
      this.listener.onError(paramInt, paramString);
  }

  public void fireHeader(String paramString1, String paramString2)
  {
    if (this.listener != null)
      this.listener.onHeader(paramString1, paramString2);
  }

  public void fireLog(String paramString1, String paramString2)
  {
    if (this.listener != null)
      this.listener.onLog(paramString1, paramString2);
  }

  /**
   * All ten arguments pass through in the same order. Adding or reordering one means changing this
   * method and the listener's onTransferDetails together.
   */
  public void fireTransferDetails(int paramInt1, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9)
  {
    if (this.listener != null)
      this.listener.onTransferDetails(paramInt1, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9);
  }

  /**
   * The boolean array is the same object the caller holds, so a value the listener stores in it is
   * visible to the caller after return. With no listener, the array is left as it was.
   */
  public void fireRedirect(String paramString, boolean[] paramArrayOfBoolean)
  {
    if (this.listener != null)
      this.listener.onRedirect(paramString, paramArrayOfBoolean);
  }

  /**
   * Passes the five strings and the flag through. Nothing is added to the cookie list here, so
   * getCookieCount does not change because of this call.
   */
  public void fireSetCookie(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean)
  {
    if (this.listener != null)
      this.listener.onSetCookie(paramString1, paramString2, paramString3, paramString4, paramString5, paramBoolean);
  }

  /**
   * The byte array and the boolean array both reach the listener uncloned. A listener that writes
   * into the boolean array changes what the caller sees afterwards.
   */
  public void fireSslServerAuthentication(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3, boolean[] paramArrayOfBoolean)
  {
    if (this.listener != null)
      this.listener.onSslServerAuthentication(paramArrayOfByte, paramString1, paramString2, paramString3, paramArrayOfBoolean);
  }

  public void fireSslStatus(String paramString)
  {
    if (this.listener != null)
      this.listener.onSslStatus(paramString);
  }

  public void fireStartTransfer(int paramInt)
  {
    if (this.listener != null)
      this.listener.onStartTransfer(paramInt);
  }

  public void fireStatus(String paramString1, int paramInt, String paramString2)
  {
    if (this.listener != null)
      this.listener.onStatus(paramString1, paramInt, paramString2);
  }

  /**
   * The byte array passes through without a clone, unlike the certificate setters, so the listener
   * sees the caller's own array.
   */
  public void fireTransfer(int paramInt1, long paramLong, int paramInt2, byte[] paramArrayOfByte)
  {
    if (this.listener != null)
      this.listener.onTransfer(paramInt1, paramLong, paramInt2, paramArrayOfByte);
  }
}
