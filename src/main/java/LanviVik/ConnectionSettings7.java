/*
 * Wraps one SettingsStore that the constructor builds with this object as both of its arguments,
 * so the store's callbacks come back through the on* methods at the end and reach the listener
 * field. Scalar properties read and write the store directly. The connect request, the proxy entry
 * and the three certificates are sub-objects: reset, load, open and configure calls swap in a new
 * object, and the other setters edit whichever object is current, so the replacing call must come
 * first. Each int-coded property has a pair of name methods, a switch and an if-chain that hold
 * the same table. Call dispose last.
 */
package LanviVik;

/**
 * Facade over a SettingsStore. Each property reads or writes the store, and every checked
 * SettingsException is rethrown as the unchecked SettingsRuntimeException. The class also
 * implements RecordListener, so it can receive the store's callbacks and forward them to an
 * optional Listener.
 */
public class ConnectionSettings7 implements RecordListener
{
  /**
   *  Values of the authentication scheme.
   */
  public static final int AUTH_SCHEME_APPLICATION = 0;

  /**
   * Codes 0 to 5 are the whole range getAuthSchemeName accepts. setAuthSchemeName("web_server")
   * stores this 1, and the constructor stores AUTH_SCHEME_APPLICATION.
   */
  public static final int AUTH_SCHEME_WEB_SERVER = 1;

  public static final int AUTH_SCHEME_DEVICE = 2;

  public static final int AUTH_SCHEME_MOBILE = 3;

  public static final int AUTH_SCHEME_BROWSER = 4;

  /**
   * The highest auth code: a stored 6 or more, or any negative code, makes getAuthSchemeName
   * throw.
   */
  public static final int AUTH_SCHEME_JWT = 5;

  /**
   *  Values of the redirect mode.
   */
  public static final int REDIRECT_NEVER = 0;

  /**
   * setRedirectModeName("always") stores this 1; the constructor starts every instance at
   * REDIRECT_NEVER.
   */
  public static final int REDIRECT_ALWAYS = 1;

  /**
   * The highest redirect code, so getRedirectModeName throws for any stored value above 2 or below
   * 0.
   */
  public static final int REDIRECT_SAME_SCHEME = 2;

  /**
   * Set once in the constructor and dereferenced by nearly every accessor below.
   */
  private SettingsStore store = null;

  /**
   * A null listener is allowed; store events are then dropped instead of forwarded.
   */
  private RecordListener listener = null;
  
  /**
   * Starts with no listener, so events are discarded until setListener is called.
   */
  public ConnectionSettings7()
  {
    this(null);
  }

  /**
   * Builds the store and applies the defaults. The listener is assigned first, so events the store
   * raises while applying defaults can already be forwarded.
   */
  public ConnectionSettings7(RecordListener paramListener)
  {
    listener = paramListener;
    
    try {

      // This instance is passed for both constructor arguments. Because it implements
      // RecordListener, the store can call back into the on* methods at the end of this class.
      store = new SettingsStore(this, this);
      // defaults are applied while the store is marked as initializing
      store.initializing = true;

      // First default applied. If it fails, none of the defaults below are stored, and each
      // property keeps whatever the new SettingsStore started with.
      store.setDefaultFlag(false);

      // The access and secret keys start as empty strings rather than null, so their getters
      // return "" on a fresh instance when these defaults succeed.
      store.setAccessKey("");

      store.setSecretKey("");

      // The only boolean default: session tokens stay off until setUseSessionToken(true), however
      // RoleSessionToken is set.
      store.setUseSessionToken(false);

      // Role session name and token start empty, while RoleArn gets no default in this
      // constructor.
      store.setRoleSessionName("");

      store.setRoleSessionToken("");

      // Stored through the constant, so getAuthSchemeName returns "APPLICATION" on a fresh
      // instance.
      store.setAuthScheme(AUTH_SCHEME_APPLICATION);

      // ClientId starts empty; OfflineAccess and OAuthVerifier get no default here.
      store.setClientId("");

      // A fresh instance reports "NEVER" from getRedirectModeName.
      store.setRedirectMode(REDIRECT_NEVER);

      store.setRegion("");

      // The four JWT values start empty and do not depend on the auth scheme default; switching
      // the scheme later does not fill them in.
      store.setJwt("");

      store.setJwtTokenUri("");

      store.setJwtScope("");

      // Last string default. RequestTimeout, RefreshPolicy, FieldFilterMode, FieldList, IndexName,
      // Referer and Database get no default here and keep the store's own starting values.
      store.setJwtSubject("");

      // Timeout is the only numeric default here that is not zero: 60.
      store.setTimeout(60);

      // Long literal, matching the long type of setBatchSize and getBatchSize.
      store.setBatchSize(0L);

    }
    catch(SettingsException __ex)
    {
    }

    // A SettingsException while applying defaults is swallowed, so the constructor does not throw
    // it. Any defaults after the failing one are skipped. The flag is cleared here, outside the
    // try, so it is reset whether or not a default failed.
    store.initializing = false;    
  }
  
  /**
   * Replaces or, with null, clears the listener. Each on* method reads the field at call time, so
   * the change applies from the next event.
   */
  public void setListener(RecordListener paramListener)
  {
    // The store is not told of the change. Only the on* methods of this class read the field, each
    // time an event arrives.
    listener = paramListener;
  }

  /**
   * Returns the store's value as is, with no default put in its place here; after the constructor
   * it is the empty string.
   */
  public String getAccessKey()
  {
    return store.getAccessKey();
  }

  /**
   * The store reports a rejected value as a checked SettingsException, which comes back wrapped in
   * SettingsRuntimeException. Every setter and operation below uses the same wrapping.
   */
  public void setAccessKey(String paramString)
  {    
    try{
      store.setAccessKey(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Returned in full; nothing in this class hides or masks the secret key.
   */
  public String getSecretKey()
  {
    return store.getSecretKey();
  }

  /**
   * Replaces the constructor's empty default. Null is not checked here and goes straight to the
   * store.
   */
  public void setSecretKey(String paramString)
  {    
    try{
      store.setSecretKey(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * False on a fresh instance, from the constructor's default.
   */
  public boolean isUseSessionToken()
  {
    return store.isUseSessionToken();
  }

  /**
   * Independent of the role values: storing a session token does not set this flag, and setting
   * the flag does not check that a token exists.
   */
  public void setUseSessionToken(boolean paramBoolean)
  {    
    try{
      store.setUseSessionToken(paramBoolean);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Unlike the role session name and token, RoleArn gets no constructor default, so its first
   * value comes from SettingsStore.
   */
  public String getRoleArn()
  {
    return store.getRoleArn();
  }

  /**
   * No check or trimming here; the string reaches the store exactly as passed.
   */
  public void setRoleArn(String paramString)
  {    
    try{
      store.setRoleArn(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Empty on a fresh instance, from the constructor's default.
   */
  public String getRoleSessionName()
  {
    return store.getRoleSessionName();
  }

  public void setRoleSessionName(String paramString)
  {    
    try{
      store.setRoleSessionName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Returned in full, like the secret key; nothing here masks it.
   */
  public String getRoleSessionToken()
  {
    return store.getRoleSessionToken();
  }

  /**
   * Overwrites the empty default and leaves isUseSessionToken unchanged.
   */
  public void setRoleSessionToken(String paramString)
  {    
    try{
      store.setRoleSessionToken(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }


   /**
    * Authentication scheme. One of the following<span style="color: #757575;">:</span><br />
    * 0 (APPLICATION) - default<br />
    * 1 (WEB_SERVER)<br />
    * 2 (DEVICE)<br />
    * 3 (MOBILE)<br />
    * 4 (BROWSER)<br />
    * 5 (JWT)
    */
  public int getAuthScheme()
    {
      // The store value is cast to int so it can be compared with the int codes 0..5 listed above.
      return store.getAuthScheme();
    }

  /**
   * Maps the stored code to its name. A code outside 0..5 throws SettingsRuntimeException, so a
   * successful return is never null.
   */
  public String getAuthSchemeName()
  {
    // The try exists for the default branch below. Its SettingsException is caught a few lines
    // down and rethrown unchecked, so callers only ever see SettingsRuntimeException.
    try{
    // Reads through getAuthScheme rather than the store, so both methods report the same stored
    // code.
    int value = getAuthScheme();
    String result = null;
    // Example: a stored 4 matches case 4 and returns "BROWSER". A stored -1 reaches default, and
    // the caller gets a SettingsRuntimeException wrapping "The Enum value '-1' is invalid.".
    switch(value) {
      case 0 : result = "APPLICATION"; break;
      case 1 : result = "WEB_SERVER"; break;
      case 2 : result = "DEVICE"; break;
      case 3 : result = "MOBILE"; break;
      case 4 : result = "BROWSER"; break;
      case 5 : result = "JWT"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      // Every case assigns result before breaking, so the null initializer is never what comes
      // back.
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }    
  }

   /**
    * Authentication scheme. One of the following<span style="color: #757575;">:</span><br />
    * 0 (APPLICATION) - default<br />
    * 1 (WEB_SERVER)<br />
    * 2 (DEVICE)<br />
    * 3 (MOBILE)<br />
    * 4 (BROWSER)<br />
    * 5 (JWT)
    */
  public void setAuthScheme(int paramInt)
  {    
    // No range check here, so 9 reaches the store as is; if the store keeps it, getAuthSchemeName
    // throws for it afterwards.
    try{
      store.setAuthScheme(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Matching is case-insensitive, so "jwt" and "JWT" both select 5. Null or an unknown name throws
   * SettingsRuntimeException and leaves the scheme unchanged. A store rejection inside
   * setAuthScheme is already unchecked, so it passes the catch below without a second wrap.
   */
  public void setAuthSchemeName(String paramString)
  {
    try{
      // Null is tested first because the equalsIgnoreCase calls below would otherwise throw
      // NullPointerException, which the catch does not handle.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("APPLICATION"))
        setAuthScheme(0);
      else if(paramString.equalsIgnoreCase("WEB_SERVER"))
        setAuthScheme(1);
      else if(paramString.equalsIgnoreCase("DEVICE"))
        setAuthScheme(2);
      else if(paramString.equalsIgnoreCase("MOBILE"))
        setAuthScheme(3);
      else if(paramString.equalsIgnoreCase("BROWSER"))
        setAuthScheme(4);
      else if(paramString.equalsIgnoreCase("JWT"))
        setAuthScheme(5);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }    
  }

  /**
   * Empty on a fresh instance, from the constructor's default.
   */
  public String getClientId()
  {
    return store.getClientId();
  }

  public void setClientId(String paramString)
  {    
    try{
      store.setClientId(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * OfflineAccess has no default in the constructor, so a fresh instance returns the store's own
   * starting value.
   */
  public boolean isOfflineAccess()
  {
    return store.isOfflineAccess();
  }

  /**
   * Stored independently of the auth scheme; nothing here ties the two together.
   */
  public void setOfflineAccess(boolean paramBoolean)
  {    
    try{
      store.setOfflineAccess(paramBoolean);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * No constructor default; the value is whatever the store holds.
   */
  public String getOAuthVerifier()
  {
    return store.getOAuthVerifier();
  }

  /**
   * Passed to the store as is; no trimming or format check happens in this class.
   */
  public void setOAuthVerifier(String paramString)
  {    
    try{
      store.setOAuthVerifier(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }


  /**
   * Edits the store's header list directly. The index must be in 0..getHeaderCount()-1, and after
   * a removal the later entries move down one place. To remove several entries, remove from the
   * highest index first.
   */
  public void removeHeader(int paramInt)
  {
    (store.getHeaders()).removeElementAt(paramInt);
  }

  /**
   * Empties the list in place, so index values a caller held from earlier calls no longer refer to
   * any entry.
   */
  public void clearHeaders()
  {
    (store.getHeaders()).clear();
  }

  /**
   * The new entry lands at index getHeaderCount()-1; fill it in with setHeaderName and
   * setHeaderValue.
   */
  public void addEmptyHeader()
  {
    (store.getHeaders()).add(new HeaderEntry());
  }

  /**
   * Appends after the existing entries, so the new pair sits at getHeaderCount()-1. An existing
   * header with the same name is not looked for or replaced.
   */
  public void addHeader(String paramString1, String paramString2)
  {
    (store.getHeaders()).add(new HeaderEntry(paramString1, paramString2));
  }

  /**
   * The bound for every index-based header method: valid indexes run from 0 to this value minus
   * one, and there are none when it is 0.
   */
  public int getHeaderCount()
  {
    return (store.getHeaders()).size();
  }

  /**
   * An index outside the list throws the list's own index exception, not SettingsRuntimeException,
   * because nothing here catches it.
   */
  public String getHeaderName(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).getName();
  }

  /**
   * Same index rule as getHeaderName; returns the value as HeaderEntry holds it.
   */
  public String getHeaderValue(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).getValue();
  }

  /**
   * This class offers no setter for the key, so it changes only inside HeaderEntry.
   */
  public String getHeaderKey(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).getKey();
  }

  /**
   * Only the entry's own setter can raise SettingsException; a bad index still throws the list's
   * index exception unwrapped.
   */
  public void setHeaderName(int paramInt, String paramString)
  {
    try{
      ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).setName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The display value is read-only here; this class has no setter for it.
   */
  public String getHeaderDisplayValue(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).getDisplayValue();
  }

  /**
   * Only reports the entry's flag. setHeaderName and setHeaderValue do not check it, so any
   * refusal for a read-only entry comes from HeaderEntry itself.
   */
  public boolean isHeaderReadOnly(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).isReadOnly();
  }

  /**
   * Read-only here, like the display value.
   */
  public String getHeaderDisplayName(int paramInt)
  {
    return ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).getDisplayName();
  }

  /**
   * Edits the entry in place, so the order and count of the list stay the same.
   */
  public void setHeaderValue(int paramInt, String paramString)
  {
    try{
      ((HeaderEntry)(store.getHeaders()).elementAt(paramInt)).setValue(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Replaces the whole connect request, so any type, host, port, user and password set earlier are
   * dropped. Call it before the setConnect* methods, not after.
   */
  public void resetConnectRequest()
  {
    try{
      store.setConnectRequest(new FirewallSettings());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Connection type. One of the following<span style="color: #757575;">:</span><br />
    * 0 (NONE)<br />
    * 1 (TUNNEL)<br />
    * 2 (SOCKS4)<br />
    * 3 (SOCKS5)
    */
  public int getConnectType()
  {
    // Reads from whichever request object the store currently holds. After resetConnectRequest
    // this is the fresh object, not the values set before.
    return (store.getConnectRequest()).getType();
  }

  /**
   * Valid codes are 0..3; any other stored value throws SettingsRuntimeException.
   */
  public String getConnectTypeName()
  {
    // Same try-and-wrap pattern as getAuthSchemeName, so a bad stored code surfaces as
    // SettingsRuntimeException.
    try{
    int value = getConnectType();
    String result = null;
    // Example: a stored 2 returns "SOCKS4"; a stored 4 throws.
    switch(value) {
      case 0 : result = "NONE"; break;
      case 1 : result = "TUNNEL"; break;
      case 2 : result = "SOCKS4"; break;
      case 3 : result = "SOCKS5"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Changes the current FirewallSettings in place rather than replacing it, so the other connect
   * fields are kept.
   */
  public void setConnectType(int paramInt)
  {
    // No range check here: a code above 3 goes to FirewallSettings.setType, and if it is kept,
    // getConnectTypeName throws for it.
    try{
      (store.getConnectRequest()).setType(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive, with the same rules as setAuthSchemeName: null or an unknown name throws and
   * nothing is changed.
   */
  public void setConnectTypeName(String paramString)
  {
    try{
      // Example: "socks5" matches the last named branch and stores 3 through setConnectType.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("NONE"))
        setConnectType(0);
      else if(paramString.equalsIgnoreCase("TUNNEL"))
        setConnectType(1);
      else if(paramString.equalsIgnoreCase("SOCKS4"))
        setConnectType(2);
      else if(paramString.equalsIgnoreCase("SOCKS5"))
        setConnectType(3);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  /**
   * Read from the current FirewallSettings; after resetConnectRequest it is whatever a new
   * FirewallSettings holds.
   */
  public String getConnectHost()
  {
    return (store.getConnectRequest()).getHost();
  }

  /**
   * Edits the current request in place, so a later resetConnectRequest drops this host.
   */
  public void setConnectHost(String paramString)
  {
    try{
      (store.getConnectRequest()).setHost(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Returned as stored; nothing in this class masks the password.
   */
  public String getConnectPassword()
  {
    return (store.getConnectRequest()).getPassword();
  }

  /**
   * Stored on the current request only; replacing the request through resetConnectRequest discards
   * it.
   */
  public void setConnectPassword(String paramString)
  {
    try{
      (store.getConnectRequest()).setPassword(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Cast to int as with the other numeric getters; the port is read from the current connect
   * request.
   */
  public int getConnectPort()
  {
    return (store.getConnectRequest()).getPort();
  }

  /**
   * No range check here; the int goes straight to FirewallSettings.setPort.
   */
  public void setConnectPort(int paramInt)
  {
    try{
      (store.getConnectRequest()).setPort(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Read from the current request, like the host and password.
   */
  public String getConnectUser()
  {
    return (store.getConnectRequest()).getUser();
  }

  public void setConnectUser(String paramString)
  {
    try{
      (store.getConnectRequest()).setUser(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Redirect mode. One of the following<span style="color: #757575;">:</span><br />
    * 0 (NEVER) - default<br />
    * 1 (ALWAYS)<br />
    * 2 (SAME_SCHEME)
    */
  public int getRedirectMode()
    {
      // The codes are 0..2, matching the REDIRECT_* constants.
      return store.getRedirectMode();
    }

  /**
   * A stored code outside 0..2 throws SettingsRuntimeException instead of returning a name.
   */
  public String getRedirectModeName()
  {
    try{
    int value = getRedirectMode();
    String result = null;
    // Example: a stored 2 returns "SAME_SCHEME"; a stored 3 throws SettingsRuntimeException.
    switch(value) {
      case 0 : result = "NEVER"; break;
      case 1 : result = "ALWAYS"; break;
      case 2 : result = "SAME_SCHEME"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Redirect mode. One of the following<span style="color: #757575;">:</span><br />
    * 0 (NEVER) - default<br />
    * 1 (ALWAYS)<br />
    * 2 (SAME_SCHEME)
    */
  public void setRedirectMode(int paramInt)
  {    
    try{
      // Overwrites the constructor's REDIRECT_NEVER. There is no range check here, so a code above
      // 2 reaches the store.
      store.setRedirectMode(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Case-insensitive; "same_scheme" selects 2. Null or an unknown name throws and leaves the mode
   * unchanged.
   */
  public void setRedirectModeName(String paramString)
  {
    try{
      // Example: "Always" stores 1. The null test comes first for the same reason as in
      // setAuthSchemeName.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("NEVER"))
        setRedirectMode(0);
      else if(paramString.equalsIgnoreCase("ALWAYS"))
        setRedirectMode(1);
      else if(paramString.equalsIgnoreCase("SAME_SCHEME"))
        setRedirectMode(2);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  /**
   * A string, unlike the int from getTimeout; the two are separate store values and neither is
   * derived from the other here.
   */
  public String getRequestTimeout()
  {
    return store.getRequestTimeout();
  }

  /**
   * The text is passed on unparsed; whether it must hold a number is left to the store.
   */
  public void setRequestTimeout(String paramString)
  {    
    try{
      store.setRequestTimeout(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * No constructor default; returns the store's own value until set.
   */
  public String getRefreshPolicy()
  {
    return store.getRefreshPolicy();
  }

  public void setRefreshPolicy(String paramString)
  {    
    try{
      store.setRefreshPolicy(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Read-only in this class: there is no setter, so the value changes only inside the store.
   */
  public boolean isForceSignature()
  {
    return store.isForceSignature();
  }

  /**
   * No constructor default here.
   */
  public String getFieldFilterMode()
  {
    return store.getFieldFilterMode();
  }

  public void setFieldFilterMode(String paramString)
  {    
    try{
      store.setFieldFilterMode(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * One string; this class neither splits nor validates it.
   */
  public String getFieldList()
  {
    return store.getFieldList();
  }

  /**
   * Replaces the whole list string rather than adding to it.
   */
  public void setFieldList(String paramString)
  {    
    try{
      store.setFieldList(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * No constructor default; the store's value is returned as is.
   */
  public String getIndexName()
  {
    return store.getIndexName();
  }

  public void setIndexName(String paramString)
  {    
    try{
      store.setIndexName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }


  /**
   * Same index rules as the header list. Attributes are a separate list, so their indexes do not
   * line up with the header indexes.
   */
  public void removeAttribute(int paramInt)
  {
    (store.getAttributes()).removeElementAt(paramInt);
  }

  /**
   * Clears only the attributes; the header list and header fields are untouched.
   */
  public void clearAttributes()
  {
    (store.getAttributes()).clear();
  }

  /**
   * Appends at index getAttributeCount()-1.
   */
  public void addEmptyAttribute()
  {
    (store.getAttributes()).add(new CookieEntry());
  }

  /**
   * Appends a CookieEntry built from the name and value; an attribute with the same name is not
   * replaced.
   */
  public void addAttribute(String paramString1, String paramString2)
  {
    (store.getAttributes()).add(new CookieEntry(paramString1, paramString2));
  }

  /**
   * The bound for the attribute index methods: valid indexes run from 0 to this value minus one.
   */
  public int getAttributeCount()
  {
    return (store.getAttributes()).size();
  }

  /**
   * An index outside that range throws the list's own exception, unwrapped, as with headers.
   */
  public String getAttributeName(int paramInt)
  {
    return ((CookieEntry)(store.getAttributes()).elementAt(paramInt)).getName();
  }

  /**
   * Edits the CookieEntry in place; only its SettingsException is wrapped.
   */
  public void setAttributeName(int paramInt, String paramString)
  {
    try{
      ((CookieEntry)(store.getAttributes()).elementAt(paramInt)).setName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getAttributeValue(int paramInt)
  {
    return ((CookieEntry)(store.getAttributes()).elementAt(paramInt)).getValue();
  }

  /**
   * Changes the value in place; the order and count of the attributes stay the same.
   */
  public void setAttributeValue(int paramInt, String paramString)
  {
    try{
      ((CookieEntry)(store.getAttributes()).elementAt(paramInt)).setValue(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }


  /**
   * Header fields are a third list, distinct from the headers above, and hold Header rather than
   * HeaderEntry elements. An index from one list reads the wrong entry in the other.
   */
  public int getHeaderFieldCount()
  {
    // This class has no add, remove or clear for header fields, so this count changes only through
    // the store.
    return (store.getHeaderFields()).size();
  }

  /**
   * Same index rule as for headers: 0 to getHeaderFieldCount()-1, and other values throw the
   * list's exception unwrapped.
   */
  public String getHeaderFieldName(int paramInt)
  {
    return ((Header)(store.getHeaderFields()).elementAt(paramInt)).getName();
  }

  /**
   * Edits the Header in place; only its SettingsException is wrapped.
   */
  public void setHeaderFieldName(int paramInt, String paramString)
  {
    try{
      ((Header)(store.getHeaderFields()).elementAt(paramInt)).setName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getHeaderFieldValue(int paramInt)
  {
    return ((Header)(store.getHeaderFields()).elementAt(paramInt)).getValue();
  }

  public void setHeaderFieldValue(int paramInt, String paramString)
  {
    try{
      ((Header)(store.getHeaderFields()).elementAt(paramInt)).setValue(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * No clone here, unlike setPayload; whether the returned array is shared with the store depends
   * on SettingsStore.getPayload.
   */
  public byte[] getPayload()
  {
    return store.getPayload();
  }

  /**
   * The array is cloned, so later writes by the caller to its own array do not reach the stored
   * payload. Null is passed through as null.
   */
  public void setPayload(byte[] paramBytes)
  {
    try{
      store.setPayload(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Unlike setPayload, there is no null check here; what a null array or out-of-range ints do is
   * decided by ByteArrays.copyRange.
   */
  public void setPayloadRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      store.setPayload(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * String.getBytes() encodes with the platform default charset, so the same text can give
   * different bytes on different machines. A null string throws NullPointerException, which the
   * catch below does not wrap.
   */
  public void setPayloadText(String paramString)
  {
    try{
      store.setPayload(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * No constructor default; returned as the store holds it.
   */
  public String getReferer()
  {
    return store.getReferer();
  }

  public void setReferer(String paramString)
  {    
    try{
      store.setReferer(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }


  /**
   * Replaces the proxy entry with a new ListenerEntry. Server, port, user, password, auth scheme
   * and SSL mode set earlier through setProxy* are dropped with the old entry.
   */
  public void resetProxy()
  {
    try{
      store.setListenerEntry(new ListenerEntry());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * This also replaces the whole entry, so setProxyAuthScheme, setProxySsl or setProxyUser calls
   * made before it are lost. Make those calls after configuring.
   */
  public void configureProxy(String paramString, int paramInt)
  {
    try{
      store.setListenerEntry(new ListenerEntry(paramString, paramInt));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The replacement rule is the same as for configureProxy; credentials set earlier through
   * setProxyUser or setProxyPassword are overwritten by the new entry.
   */
  public void configureProxyWithCredentials(String paramString1, int paramInt, String paramString2, String paramString3)
  {
    try{
      store.setListenerEntry(new ListenerEntry(paramString1, paramInt, paramString2, paramString3));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Authentication mechanism to use when connecting through the proxy.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (BASIC)<br />
    * 1 (DIGEST)<br />
    * 2 (PROPRIETARY)<br />
    * 3 (NONE)<br />
    * 4 (NTLM)<br />
    * 5 (NEGOTIATE)
    */
  public int getProxyAuthScheme()
  {
    // Reads from the current proxy entry, so the result reflects the last resetProxy or
    // configureProxy plus any setters called after it.
    return (store.getListenerEntry()).getAuthScheme();
  }

    /**
    * Authentication mechanism to use when connecting through the proxy.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (BASIC)<br />
    * 1 (DIGEST)<br />
    * 2 (PROPRIETARY)<br />
    * 3 (NONE)<br />
    * 4 (NTLM)<br />
    * 5 (NEGOTIATE)
    */
  public String getProxyAuthSchemeName()
  {
    // Valid codes are 0..5. Note that 3 is NONE here, unlike the connect types, where NONE is 0.
    try{
    int value = getProxyAuthScheme();
    String result = null;
    // Example: a stored 4 returns "NTLM"; 6 or more throws SettingsRuntimeException.
    switch(value) {
      case 0 : result = "BASIC"; break;
      case 1 : result = "DIGEST"; break;
      case 2 : result = "PROPRIETARY"; break;
      case 3 : result = "NONE"; break;
      case 4 : result = "NTLM"; break;
      case 5 : result = "NEGOTIATE"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Authentication mechanism to use when connecting through the proxy.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (BASIC)<br />
    * 1 (DIGEST)<br />
    * 2 (PROPRIETARY)<br />
    * 3 (NONE)<br />
    * 4 (NTLM)<br />
    * 5 (NEGOTIATE)
    */
  public void setProxyAuthScheme(int paramInt)
  {
    // Changes the current proxy entry in place; replacing the entry afterwards discards this
    // value.
    try{
      (store.getListenerEntry()).setAuthScheme(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive, with null or an unknown name rejected before any change is made.
   */
  public void setProxyAuthSchemeName(String paramString)
  {
    try{
      // Example: "negotiate" stores 5 and "none" stores 3, both through setProxyAuthScheme.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("BASIC"))
        setProxyAuthScheme(0);
      else if(paramString.equalsIgnoreCase("DIGEST"))
        setProxyAuthScheme(1);
      else if(paramString.equalsIgnoreCase("PROPRIETARY"))
        setProxyAuthScheme(2);
      else if(paramString.equalsIgnoreCase("NONE"))
        setProxyAuthScheme(3);
      else if(paramString.equalsIgnoreCase("NTLM"))
        setProxyAuthScheme(4);
      else if(paramString.equalsIgnoreCase("NEGOTIATE"))
        setProxyAuthScheme(5);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  /**
   * Read from the current ListenerEntry; after resetProxy it is whatever a new ListenerEntry
   * holds.
   */
  public String getProxyPassword()
  {
    return (store.getListenerEntry()).getPassword();
  }

  /**
   * Edits the current entry in place; a later configureProxyWithCredentials or resetProxy replaces
   * this value.
   */
  public void setProxyPassword(String paramString)
  {
    try{
      (store.getListenerEntry()).setPassword(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Reflects the port from configureProxy or a later setProxyPort, whichever came last.
   */
  public int getProxyPort()
  {
    return (store.getListenerEntry()).getPort();
  }

  /**
   * No range check here; the int goes to ListenerEntry.setPort unchanged.
   */
  public void setProxyPort(int paramInt)
  {
    try{
      (store.getListenerEntry()).setPort(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Reflects the server from configureProxy or a later setProxyServer, whichever came last.
   */
  public String getProxyServer()
  {
    return (store.getListenerEntry()).getServer();
  }

  /**
   * Edits the current entry in place, keeping its port and credentials.
   */
  public void setProxyServer(String paramString)
  {
    try{
      (store.getListenerEntry()).setServer(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Defines when to use SSL to establish connection with the proxy server.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (AUTOMATIC)<br />
    * 1 (ALWAYS)<br />
    * 2 (NEVER)<br />
    * 3 (TUNNEL)
    */
  public int getProxySsl()
  {
    // Proxy SSL codes are 0..3; NEVER is 2 here, while in the redirect modes NEVER is 0.
    return (store.getListenerEntry()).getSsl();
  }

    /**
    * Defines when to use SSL to establish connection with the proxy server.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (AUTOMATIC)<br />
    * 1 (ALWAYS)<br />
    * 2 (NEVER)<br />
    * 3 (TUNNEL)
    */
  public String getProxySslName()
  {
    // A stored code outside 0..3 throws SettingsRuntimeException.
    try{
    int value = getProxySsl();
    String result = null;
    // Example: a stored 3 returns "TUNNEL"; 4 or more throws.
    switch(value) {
      case 0 : result = "AUTOMATIC"; break;
      case 1 : result = "ALWAYS"; break;
      case 2 : result = "NEVER"; break;
      case 3 : result = "TUNNEL"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Defines when to use SSL to establish connection with the proxy server.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (AUTOMATIC)<br />
    * 1 (ALWAYS)<br />
    * 2 (NEVER)<br />
    * 3 (TUNNEL)
    */
  public void setProxySsl(int paramInt)
  {
    // Changes the current proxy entry in place, like setProxyAuthScheme.
    try{
      (store.getListenerEntry()).setSsl(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive; null or an unknown name throws and leaves the SSL mode unchanged.
   */
  public void setProxySslName(String paramString)
  {
    try{
      // Example: "never" stores 2 through setProxySsl.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("AUTOMATIC"))
        setProxySsl(0);
      else if(paramString.equalsIgnoreCase("ALWAYS"))
        setProxySsl(1);
      else if(paramString.equalsIgnoreCase("NEVER"))
        setProxySsl(2);
      else if(paramString.equalsIgnoreCase("TUNNEL"))
        setProxySsl(3);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  /**
   * Read from the current ListenerEntry, so resetProxy or configureProxy clears what setProxyUser
   * stored.
   */
  public String getProxyUser()
  {
    return (store.getListenerEntry()).getUser();
  }

  public void setProxyUser(String paramString)
  {
    try{
      (store.getListenerEntry()).setUser(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Empty on a fresh instance, from the constructor's default.
   */
  public String getRegion()
  {
    return store.getRegion();
  }

  public void setRegion(String paramString)
  {    
    try{
      store.setRegion(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * No constructor default; the store's value is returned as is.
   */
  public String getDatabase()
  {
    return store.getDatabase();
  }

  public void setDatabase(String paramString)
  {    
    try{
      store.setDatabase(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Returned in full; nothing here masks the token text.
   */
  public String getJwt()
  {
    return store.getJwt();
  }

  /**
   * Overwrites the empty default; this call does not change the auth scheme.
   */
  public void setJwt(String paramString)
  {    
    try{
      store.setJwt(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Empty on a fresh instance, like the other JWT values.
   */
  public String getJwtTokenUri()
  {
    return store.getJwtTokenUri();
  }

  public void setJwtTokenUri(String paramString)
  {    
    try{
      store.setJwtTokenUri(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  public String getJwtScope()
  {
    return store.getJwtScope();
  }

  /**
   * The scope is stored as one string, with no splitting or validation here.
   */
  public void setJwtScope(String paramString)
  {    
    try{
      store.setJwtScope(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  public String getJwtSubject()
  {
    return store.getJwtSubject();
  }

  public void setJwtSubject(String paramString)
  {    
    try{
      store.setJwtSubject(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }


  /**
   * Replaces the primary certificate with an empty Certificate2, so every setCert* value set
   * before this is discarded with the old object.
   */
  public void resetCertificate()
  {
    try{
      store.setCertificate(new Certificate2());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Every load and open method replaces the whole certificate object. Call setCertStorePassword,
   * setCertStoreType and similar setters after it to apply them to the new object; values set
   * before are discarded with the old one.
   */
  public void loadCertificate(String paramString)
  {
    try{
      store.setCertificate(new Certificate2(paramString));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The bytes are cloned before they reach the certificate, so the caller may reuse its array;
   * null stays null.
   */
  public void loadCertificateBytes(byte[] paramBytes)
  {
    try{
      store.setCertificate(new Certificate2(paramBytes != null ? paramBytes.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The int and the three strings go to the Certificate2 constructor unchanged and in the same
   * order; the previous primary certificate is dropped.
   */
  public void openCertificateStore(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    try{
      store.setCertificate(new Certificate2(paramInt, paramString1, paramString2, paramString3));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Works as openCertificateStore does, but the last argument is bytes, cloned first so the caller
   * may change its array afterwards.
   */
  public void openCertificateStoreEncoded(int paramInt, String paramString1, String paramString2, byte[] paramBytes)
  {
    try{
      store.setCertificate(new Certificate2(paramInt, paramString1, paramString2, paramBytes != null ? paramBytes.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Here the bytes come second and are cloned; the two strings follow unchanged.
   */
  public void openCertificateBlob(int paramInt, byte[] paramBytes, String paramString1, String paramString2)
  {
    try{
      store.setCertificate(new Certificate2(paramInt, paramBytes != null ? paramBytes.clone() : null, paramString1, paramString2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Both arrays are cloned independently, and either may be null without affecting the other.
   */
  public void openCertificateBlobEncoded(int paramInt, byte[] paramBytes1, String paramString, byte[] paramBytes2)
  {
    try{
      store.setCertificate(new Certificate2(paramInt, paramBytes1 != null ? paramBytes1.clone() : null, paramString, paramBytes2 != null ? paramBytes2.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Read from the current primary certificate, so after resetCertificate it reports what an empty
   * Certificate2 holds.
   */
  public String getCertSubject()
  {
    return (store.getCertificate()).getSubject();
  }

  /**
   * No clone here, unlike setCertStoreData, which clones what it stores.
   */
  public byte[] getCertStoreData()
  {
    return (store.getCertificate()).getStoreData();
  }

  /**
   * Edits the current certificate in place with a cloned array; a later load or reset replaces the
   * object and drops this value.
   */
  public void setCertStoreData(byte[] paramBytes)
  {
    try{
      (store.getCertificate()).setStoreData(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * As with setPayloadRange, null and the range bounds are handled only by ByteArrays.copyRange.
   */
  public void setCertStoreDataRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getCertificate()).setStoreData(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Encodes with the platform default charset. A null string throws NullPointerException
   * unwrapped.
   */
  public void setCertStoreDataText(String paramString)
  {
    try{
      (store.getCertificate()).setStoreData(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Read-only in this class; like the subject and issuer, it comes from the current certificate.
   */
  public String getCertSubjectAltNames()
  {
    return (store.getCertificate()).getSubjectAltNames();
  }

  public String getCertAlgorithm()
  {
    return (store.getCertificate()).getAlgorithm();
  }

  /**
   * Edits the current certificate in place; a later load or reset drops it.
   */
  public void setCertAlgorithm(String paramString)
  {
    try{
      (store.getCertificate()).setAlgorithm(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getCertPublicKeyEncoded()
  {
    return (store.getCertificate()).getPublicKeyEncoded();
  }

  public String getCertIssuer()
  {
    return (store.getCertificate()).getIssuer();
  }

  /**
   * Returned as stored; nothing here masks the password.
   */
  public String getCertStorePassword()
  {
    return (store.getCertificate()).getStorePassword();
  }

  /**
   * Edits the current certificate object, so it applies to whatever was last loaded, opened or
   * reset.
   */
  public void setCertStorePassword(String paramString)
  {
    try{
      (store.getCertificate()).setStorePassword(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getCertKeyUsage()
  {
    return (store.getCertificate()).getKeyUsage();
  }

  /**
   * No setter in this class; the answer depends on which Certificate2 is current.
   */
  public boolean hasCertPrivateKey()
  {
    return (store.getCertificate()).hasPrivateKey();
  }

  public String getCertExtendedKeyUsage()
  {
    return (store.getCertificate()).getExtendedKeyUsage();
  }

  public String getCertPublicKey()
  {
    return (store.getCertificate()).getPublicKey();
  }

  public String getCertPrivateKeyContainer()
  {
    return (store.getCertificate()).getPrivateKeyContainer();
  }

  public void setCertPrivateKeyContainer(String paramString)
  {
    try{
      (store.getCertificate()).setPrivateKeyContainer(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The int form; getCertVersionText returns the text form from Certificate2, and neither is
   * computed from the other here.
   */
  public int getCertVersion()
  {
    return (store.getCertificate()).getVersion();
  }

  public String getCertPrivateKeyAlgorithm()
  {
    return (store.getCertificate()).getPrivateKeyAlgorithm();
  }

  public String getCertVersionText()
  {
    return (store.getCertificate()).getVersionText();
  }

  /**
   * No clone here, unlike setCertEncoded.
   */
  public byte[] getCertEncoded()
  {
    return (store.getCertificate()).getEncoded();
  }

  /**
   * The clone keeps the stored encoding independent of the caller's array.
   */
  public void setCertEncoded(byte[] paramBytes)
  {
    try{
      (store.getCertificate()).setEncoded(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Copies only the given range through ByteArrays.copyRange, which alone handles null and the
   * bounds.
   */
  public void setCertEncodedRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getCertificate()).setEncoded(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Platform default charset; the text is not Base64-decoded here. Use setCertEncodedBase64 for
   * that form.
   */
  public void setCertEncodedText(String paramString)
  {
    try{
      (store.getCertificate()).setEncoded(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Base64 text of the encoding as Certificate2 produces it; setCertEncodedBase64 takes the same
   * form back.
   */
  public String getCertEncodedBase64()
  {
    return (store.getCertificate()).getEncodedBase64();
  }

  /**
   * The text goes to Certificate2 as is; decoding and its failures happen there, and a
   * SettingsException is wrapped here.
   */
  public void setCertEncodedBase64(String paramString)
  {
    try{
      (store.getCertificate()).setEncodedBase64(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Certificate store format type.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (USER)<br />
    * 1 (MACHINE)<br />
    * 2 (PFXFILE)<br />
    * 3 (PFXBLOB)<br />
    * 4 (JKSFILE)<br />
    * 5 (JKSBLOB)<br />
    * 6 (PEMKEY_FILE)<br />
    * 7 (PEMKEY_BLOB)<br />
    * 8 (PUBLIC_KEY_FILE)<br />
    * 9 (PUBLIC_KEY_BLOB)<br />
    * 10 (SSHPUBLIC_KEY_BLOB)<br />
    * 11 (P7BFILE)<br />
    * 12 (P7BBLOB)<br />
    * 13 (SSHPUBLIC_KEY_FILE)<br />
    * 14 (PPKFILE)<br />
    * 15 (PPKBLOB)<br />
    * 16 (XMLFILE)<br />
    * 17 (XMLBLOB)
    */
  public int getCertStoreType()
  {
    // The codes are 0..17 as listed above; the same table is used for the secondary and server
    // certificates.
    return (store.getCertificate()).getStoreType();
  }

  /**
   * A stored code outside 0..17 throws SettingsRuntimeException.
   */
  public String getCertStoreTypeName()
  {
    try{
    int value = getCertStoreType();
    String result = null;
    // Example: a stored 12 returns "P7BBLOB"; 18 or any negative code throws.
    switch(value) {
      case 0 : result = "USER"; break;
      case 1 : result = "MACHINE"; break;
      case 2 : result = "PFXFILE"; break;
      case 3 : result = "PFXBLOB"; break;
      case 4 : result = "JKSFILE"; break;
      case 5 : result = "JKSBLOB"; break;
      case 6 : result = "PEMKEY_FILE"; break;
      case 7 : result = "PEMKEY_BLOB"; break;
      case 8 : result = "PUBLIC_KEY_FILE"; break;
      case 9 : result = "PUBLIC_KEY_BLOB"; break;
      case 10 : result = "SSHPUBLIC_KEY_BLOB"; break;
      case 11 : result = "P7BFILE"; break;
      case 12 : result = "P7BBLOB"; break;
      case 13 : result = "SSHPUBLIC_KEY_FILE"; break;
      case 14 : result = "PPKFILE"; break;
      case 15 : result = "PPKBLOB"; break;
      case 16 : result = "XMLFILE"; break;
      case 17 : result = "XMLBLOB"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Changes the current certificate in place; a later load, open or reset replaces it.
   */
  public void setCertStoreType(int paramInt)
  {
    try{
      (store.getCertificate()).setStoreType(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive. Each name maps to the code at the same position in the getter's switch, so a
   * new type must be added to both with the same number.
   */
  public void setCertStoreTypeName(String paramString)
  {
    try{
      // Example: "pfxfile" stores 2 and "xmlblob" stores 17.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("USER"))
        setCertStoreType(0);
      else if(paramString.equalsIgnoreCase("MACHINE"))
        setCertStoreType(1);
      else if(paramString.equalsIgnoreCase("PFXFILE"))
        setCertStoreType(2);
      else if(paramString.equalsIgnoreCase("PFXBLOB"))
        setCertStoreType(3);
      else if(paramString.equalsIgnoreCase("JKSFILE"))
        setCertStoreType(4);
      else if(paramString.equalsIgnoreCase("JKSBLOB"))
        setCertStoreType(5);
      else if(paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setCertStoreType(6);
      else if(paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setCertStoreType(7);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setCertStoreType(8);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setCertStoreType(9);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setCertStoreType(10);
      else if(paramString.equalsIgnoreCase("P7BFILE"))
        setCertStoreType(11);
      else if(paramString.equalsIgnoreCase("P7BBLOB"))
        setCertStoreType(12);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setCertStoreType(13);
      else if(paramString.equalsIgnoreCase("PPKFILE"))
        setCertStoreType(14);
      else if(paramString.equalsIgnoreCase("PPKBLOB"))
        setCertStoreType(15);
      else if(paramString.equalsIgnoreCase("XMLFILE"))
        setCertStoreType(16);
      else if(paramString.equalsIgnoreCase("XMLBLOB"))
        setCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  public String getCertStoreFile()
  {
    return (store.getCertificate()).getStoreFile();
  }

  /**
   * Edits the current certificate in place; the next load, open or reset drops this path.
   */
  public void setCertStoreFile(String paramString)
  {
    try{
      (store.getCertificate()).setStoreFile(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getCertPublicKeyBase64()
  {
    return (store.getCertificate()).getPublicKeyBase64();
  }

  /**
   * The fingerprint and the thumbprint come from separate Certificate2 getters; nothing here
   * derives one from the other.
   */
  public String getCertFingerprint()
  {
    return (store.getCertificate()).getFingerprint();
  }

  public String getCertSerialNumber()
  {
    return (store.getCertificate()).getSerialNumber();
  }

  public String getCertFriendlyName()
  {
    return (store.getCertificate()).getFriendlyName();
  }

  public void setCertFriendlyName(String paramString)
  {
    try{
      (store.getCertificate()).setFriendlyName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * An int returned as is; this class defines no names for its bits.
   */
  public int getCertUsageFlags()
  {
    return (store.getCertificate()).getUsageFlags();
  }

  /**
   * Stored unchanged; no bits are checked or masked here.
   */
  public void setCertUsageFlags(int paramInt)
  {
    try{
      (store.getCertificate()).setUsageFlags(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getCertThumbprint()
  {
    return (store.getCertificate()).getThumbprint();
  }


  /**
   * The secondary certificate is a separate object from the primary, with the same rules: this
   * reset and the load and open methods below replace it wholesale, and values set before are
   * lost.
   */
  public void resetSecondaryCertificate()
  {
    try{
      store.setSecondaryCertificate(new Certificate2());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Replaces the secondary certificate only; the primary certificate is untouched.
   */
  public void loadSecondaryCertificate(String paramString)
  {
    try{
      store.setSecondaryCertificate(new Certificate2(paramString));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Cloned before the secondary certificate is built, so the caller's array stays its own.
   */
  public void loadSecondaryCertificateBytes(byte[] paramBytes)
  {
    try{
      // Cloned like the primary-certificate variants; null stays null.
      store.setSecondaryCertificate(new Certificate2(paramBytes != null ? paramBytes.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Same argument order as openCertificateStore, but only the secondary certificate is replaced.
   */
  public void openSecondaryCertificateStore(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    try{
      store.setSecondaryCertificate(new Certificate2(paramInt, paramString1, paramString2, paramString3));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Secondary form of openCertificateStoreEncoded; the bytes are cloned first.
   */
  public void openSecondaryCertificateStoreEncoded(int paramInt, String paramString1, String paramString2, byte[] paramBytes)
  {
    try{
      store.setSecondaryCertificate(new Certificate2(paramInt, paramString1, paramString2, paramBytes != null ? paramBytes.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Secondary form of openCertificateBlob; the bytes come second and are cloned.
   */
  public void openSecondaryCertificateBlob(int paramInt, byte[] paramBytes, String paramString1, String paramString2)
  {
    try{
      store.setSecondaryCertificate(new Certificate2(paramInt, paramBytes != null ? paramBytes.clone() : null, paramString1, paramString2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Both arrays are cloned separately, and either may be null without affecting the other.
   */
  public void openSecondaryCertificateBlobEncoded(int paramInt, byte[] paramBytes1, String paramString, byte[] paramBytes2)
  {
    try{
      store.setSecondaryCertificate(new Certificate2(paramInt, paramBytes1 != null ? paramBytes1.clone() : null, paramString, paramBytes2 != null ? paramBytes2.clone() : null));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Read from the current secondary certificate, independent of the primary's subject.
   */
  public String getSecondaryCertSubject()
  {
    return (store.getSecondaryCertificate()).getSubject();
  }

  /**
   * No clone here, unlike setSecondaryCertStoreData.
   */
  public byte[] getSecondaryCertStoreData()
  {
    return (store.getSecondaryCertificate()).getStoreData();
  }

  /**
   * Edits the current secondary certificate in place with a cloned array.
   */
  public void setSecondaryCertStoreData(byte[] paramBytes)
  {
    try{
      (store.getSecondaryCertificate()).setStoreData(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Range copy through ByteArrays.copyRange, which alone handles null and the bounds.
   */
  public void setSecondaryCertStoreDataRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getSecondaryCertificate()).setStoreData(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Platform default charset; a null string throws NullPointerException unwrapped.
   */
  public void setSecondaryCertStoreDataText(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setStoreData(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertSubjectAltNames()
  {
    return (store.getSecondaryCertificate()).getSubjectAltNames();
  }

  public String getSecondaryCertAlgorithm()
  {
    return (store.getSecondaryCertificate()).getAlgorithm();
  }

  public void setSecondaryCertAlgorithm(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setAlgorithm(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertPublicKeyEncoded()
  {
    return (store.getSecondaryCertificate()).getPublicKeyEncoded();
  }

  public String getSecondaryCertIssuer()
  {
    return (store.getSecondaryCertificate()).getIssuer();
  }

  /**
   * Returned as stored, like the primary's store password.
   */
  public String getSecondaryCertStorePassword()
  {
    return (store.getSecondaryCertificate()).getStorePassword();
  }

  /**
   * Applies to the secondary certificate last loaded, opened or reset.
   */
  public void setSecondaryCertStorePassword(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setStorePassword(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertKeyUsage()
  {
    return (store.getSecondaryCertificate()).getKeyUsage();
  }

  public boolean hasSecondaryCertPrivateKey()
  {
    return (store.getSecondaryCertificate()).hasPrivateKey();
  }

  public String getSecondaryCertExtendedKeyUsage()
  {
    return (store.getSecondaryCertificate()).getExtendedKeyUsage();
  }

  public String getSecondaryCertPublicKey()
  {
    return (store.getSecondaryCertificate()).getPublicKey();
  }

  public String getSecondaryCertPrivateKeyContainer()
  {
    return (store.getSecondaryCertificate()).getPrivateKeyContainer();
  }

  public void setSecondaryCertPrivateKeyContainer(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setPrivateKeyContainer(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * The int form of the version, separate from getSecondaryCertVersionText.
   */
  public int getSecondaryCertVersion()
  {
    return (store.getSecondaryCertificate()).getVersion();
  }

  public String getSecondaryCertPrivateKeyAlgorithm()
  {
    return (store.getSecondaryCertificate()).getPrivateKeyAlgorithm();
  }

  public String getSecondaryCertVersionText()
  {
    return (store.getSecondaryCertificate()).getVersionText();
  }

  public byte[] getSecondaryCertEncoded()
  {
    return (store.getSecondaryCertificate()).getEncoded();
  }

  /**
   * Cloned before storing, so later writes to the caller's array do not reach the certificate.
   */
  public void setSecondaryCertEncoded(byte[] paramBytes)
  {
    try{
      (store.getSecondaryCertificate()).setEncoded(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public void setSecondaryCertEncodedRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getSecondaryCertificate()).setEncoded(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Uses the platform default charset with no Base64 decoding; a null string throws
   * NullPointerException unwrapped.
   */
  public void setSecondaryCertEncodedText(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setEncoded(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertEncodedBase64()
  {
    return (store.getSecondaryCertificate()).getEncodedBase64();
  }

  /**
   * Decoding happens in Certificate2; its SettingsException comes back wrapped.
   */
  public void setSecondaryCertEncodedBase64(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setEncodedBase64(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Certificate store format type.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (USER)<br />
    * 1 (MACHINE)<br />
    * 2 (PFXFILE)<br />
    * 3 (PFXBLOB)<br />
    * 4 (JKSFILE)<br />
    * 5 (JKSBLOB)<br />
    * 6 (PEMKEY_FILE)<br />
    * 7 (PEMKEY_BLOB)<br />
    * 8 (PUBLIC_KEY_FILE)<br />
    * 9 (PUBLIC_KEY_BLOB)<br />
    * 10 (SSHPUBLIC_KEY_BLOB)<br />
    * 11 (P7BFILE)<br />
    * 12 (P7BBLOB)<br />
    * 13 (SSHPUBLIC_KEY_FILE)<br />
    * 14 (PPKFILE)<br />
    * 15 (PPKBLOB)<br />
    * 16 (XMLFILE)<br />
    * 17 (XMLBLOB)
    */
  public int getSecondaryCertStoreType()
  {
    return (store.getSecondaryCertificate()).getStoreType();
  }

  /**
   * Uses the same 0..17 table as getCertStoreTypeName; any other code throws.
   */
  public String getSecondaryCertStoreTypeName()
  {
    try{
    int value = getSecondaryCertStoreType();
    String result = null;
    // Example: a stored 0 returns "USER"; 18 or more throws.
    switch(value) {
      case 0 : result = "USER"; break;
      case 1 : result = "MACHINE"; break;
      case 2 : result = "PFXFILE"; break;
      case 3 : result = "PFXBLOB"; break;
      case 4 : result = "JKSFILE"; break;
      case 5 : result = "JKSBLOB"; break;
      case 6 : result = "PEMKEY_FILE"; break;
      case 7 : result = "PEMKEY_BLOB"; break;
      case 8 : result = "PUBLIC_KEY_FILE"; break;
      case 9 : result = "PUBLIC_KEY_BLOB"; break;
      case 10 : result = "SSHPUBLIC_KEY_BLOB"; break;
      case 11 : result = "P7BFILE"; break;
      case 12 : result = "P7BBLOB"; break;
      case 13 : result = "SSHPUBLIC_KEY_FILE"; break;
      case 14 : result = "PPKFILE"; break;
      case 15 : result = "PPKBLOB"; break;
      case 16 : result = "XMLFILE"; break;
      case 17 : result = "XMLBLOB"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

  public void setSecondaryCertStoreType(int paramInt)
  {
    // No range check here; a code outside 0..17 that Certificate2 keeps makes the name getter
    // throw.
    try{
      (store.getSecondaryCertificate()).setStoreType(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive; keep the names and codes in step with getSecondaryCertStoreTypeName.
   */
  public void setSecondaryCertStoreTypeName(String paramString)
  {
    try{
      // Example: "jksfile" stores 4.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("USER"))
        setSecondaryCertStoreType(0);
      else if(paramString.equalsIgnoreCase("MACHINE"))
        setSecondaryCertStoreType(1);
      else if(paramString.equalsIgnoreCase("PFXFILE"))
        setSecondaryCertStoreType(2);
      else if(paramString.equalsIgnoreCase("PFXBLOB"))
        setSecondaryCertStoreType(3);
      else if(paramString.equalsIgnoreCase("JKSFILE"))
        setSecondaryCertStoreType(4);
      else if(paramString.equalsIgnoreCase("JKSBLOB"))
        setSecondaryCertStoreType(5);
      else if(paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setSecondaryCertStoreType(6);
      else if(paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setSecondaryCertStoreType(7);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setSecondaryCertStoreType(8);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setSecondaryCertStoreType(9);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setSecondaryCertStoreType(10);
      else if(paramString.equalsIgnoreCase("P7BFILE"))
        setSecondaryCertStoreType(11);
      else if(paramString.equalsIgnoreCase("P7BBLOB"))
        setSecondaryCertStoreType(12);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setSecondaryCertStoreType(13);
      else if(paramString.equalsIgnoreCase("PPKFILE"))
        setSecondaryCertStoreType(14);
      else if(paramString.equalsIgnoreCase("PPKBLOB"))
        setSecondaryCertStoreType(15);
      else if(paramString.equalsIgnoreCase("XMLFILE"))
        setSecondaryCertStoreType(16);
      else if(paramString.equalsIgnoreCase("XMLBLOB"))
        setSecondaryCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  public String getSecondaryCertStoreFile()
  {
    return (store.getSecondaryCertificate()).getStoreFile();
  }

  /**
   * Edits the current secondary certificate in place; a later load, open or reset drops the path.
   */
  public void setSecondaryCertStoreFile(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setStoreFile(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertPublicKeyBase64()
  {
    return (store.getSecondaryCertificate()).getPublicKeyBase64();
  }

  public String getSecondaryCertFingerprint()
  {
    return (store.getSecondaryCertificate()).getFingerprint();
  }

  public String getSecondaryCertSerialNumber()
  {
    return (store.getSecondaryCertificate()).getSerialNumber();
  }

  public String getSecondaryCertFriendlyName()
  {
    return (store.getSecondaryCertificate()).getFriendlyName();
  }

  public void setSecondaryCertFriendlyName(String paramString)
  {
    try{
      (store.getSecondaryCertificate()).setFriendlyName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * An int returned as is, with no names for its bits here.
   */
  public int getSecondaryCertUsageFlags()
  {
    return (store.getSecondaryCertificate()).getUsageFlags();
  }

  public void setSecondaryCertUsageFlags(int paramInt)
  {
    try{
      (store.getSecondaryCertificate()).setUsageFlags(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getSecondaryCertThumbprint()
  {
    return (store.getSecondaryCertificate()).getThumbprint();
  }


  /**
   * The server certificate accessors read and edit the store's current server certificate in
   * place; they are separate from the primary and secondary certificates.
   */
  public String getServerCertSubject()
  {
    return (store.getServerCertificate()).getSubject();
  }

  /**
   * This class has no reset, load or open for the server certificate, so every server setter below
   * edits the object the store already holds.
   */
  public byte[] getServerCertStoreData()
  {
    return (store.getServerCertificate()).getStoreData();
  }

  /**
   * Cloned before storing, as with the other certificate byte setters.
   */
  public void setServerCertStoreData(byte[] paramBytes)
  {
    try{
      (store.getServerCertificate()).setStoreData(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Range copy through ByteArrays.copyRange, as for the primary and secondary certificates.
   */
  public void setServerCertStoreDataRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getServerCertificate()).setStoreData(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Platform default charset; a null string throws NullPointerException unwrapped.
   */
  public void setServerCertStoreDataText(String paramString)
  {
    try{
      (store.getServerCertificate()).setStoreData(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertSubjectAltNames()
  {
    return (store.getServerCertificate()).getSubjectAltNames();
  }

  public String getServerCertAlgorithm()
  {
    return (store.getServerCertificate()).getAlgorithm();
  }

  public void setServerCertAlgorithm(String paramString)
  {
    try{
      (store.getServerCertificate()).setAlgorithm(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertPublicKeyEncoded()
  {
    return (store.getServerCertificate()).getPublicKeyEncoded();
  }

  public String getServerCertIssuer()
  {
    return (store.getServerCertificate()).getIssuer();
  }

  /**
   * Returned as stored; nothing here masks it.
   */
  public String getServerCertStorePassword()
  {
    return (store.getServerCertificate()).getStorePassword();
  }

  public void setServerCertStorePassword(String paramString)
  {
    try{
      (store.getServerCertificate()).setStorePassword(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertKeyUsage()
  {
    return (store.getServerCertificate()).getKeyUsage();
  }

  /**
   * No setter here; the answer depends on the server certificate the store holds.
   */
  public boolean hasServerCertPrivateKey()
  {
    return (store.getServerCertificate()).hasPrivateKey();
  }

  public String getServerCertExtendedKeyUsage()
  {
    return (store.getServerCertificate()).getExtendedKeyUsage();
  }

  public String getServerCertPublicKey()
  {
    return (store.getServerCertificate()).getPublicKey();
  }

  public String getServerCertPrivateKeyContainer()
  {
    return (store.getServerCertificate()).getPrivateKeyContainer();
  }

  public void setServerCertPrivateKeyContainer(String paramString)
  {
    try{
      (store.getServerCertificate()).setPrivateKeyContainer(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public int getServerCertVersion()
  {
    return (store.getServerCertificate()).getVersion();
  }

  public String getServerCertPrivateKeyAlgorithm()
  {
    return (store.getServerCertificate()).getPrivateKeyAlgorithm();
  }

  public String getServerCertVersionText()
  {
    return (store.getServerCertificate()).getVersionText();
  }

  /**
   * No clone here, unlike setServerCertEncoded.
   */
  public byte[] getServerCertEncoded()
  {
    return (store.getServerCertificate()).getEncoded();
  }

  public void setServerCertEncoded(byte[] paramBytes)
  {
    try{
      (store.getServerCertificate()).setEncoded(paramBytes != null ? paramBytes.clone() : null);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public void setServerCertEncodedRange(byte[] paramBytes, int paramInt1, int paramInt2)
  {
    try{
      (store.getServerCertificate()).setEncoded(ByteArrays.copyRange(paramBytes, paramInt1, paramInt2));
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Uses the platform default charset and does no Base64 decoding; a null string throws
   * NullPointerException unwrapped.
   */
  public void setServerCertEncodedText(String paramString)
  {
    try{
      (store.getServerCertificate()).setEncoded(paramString.getBytes());
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertEncodedBase64()
  {
    return (store.getServerCertificate()).getEncodedBase64();
  }

  /**
   * The Base64 text goes to Certificate2 as is; any decoding failure there comes back wrapped.
   */
  public void setServerCertEncodedBase64(String paramString)
  {
    try{
      (store.getServerCertificate()).setEncodedBase64(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

    /**
    * Certificate store format type.
    * One of the following<span style="color: #757575;">:</span><br />
    * 0 (USER)<br />
    * 1 (MACHINE)<br />
    * 2 (PFXFILE)<br />
    * 3 (PFXBLOB)<br />
    * 4 (JKSFILE)<br />
    * 5 (JKSBLOB)<br />
    * 6 (PEMKEY_FILE)<br />
    * 7 (PEMKEY_BLOB)<br />
    * 8 (PUBLIC_KEY_FILE)<br />
    * 9 (PUBLIC_KEY_BLOB)<br />
    * 10 (SSHPUBLIC_KEY_BLOB)<br />
    * 11 (P7BFILE)<br />
    * 12 (P7BBLOB)<br />
    * 13 (SSHPUBLIC_KEY_FILE)<br />
    * 14 (PPKFILE)<br />
    * 15 (PPKBLOB)<br />
    * 16 (XMLFILE)<br />
    * 17 (XMLBLOB)
    */
  public int getServerCertStoreType()
  {
    return (store.getServerCertificate()).getStoreType();
  }

  /**
   * Same 0..17 table; any other stored code throws SettingsRuntimeException.
   */
  public String getServerCertStoreTypeName()
  {
    try{
    int value = getServerCertStoreType();
    String result = null;
    // Example: a stored 9 returns "PUBLIC_KEY_BLOB"; any code outside 0..17 throws.
    switch(value) {
      case 0 : result = "USER"; break;
      case 1 : result = "MACHINE"; break;
      case 2 : result = "PFXFILE"; break;
      case 3 : result = "PFXBLOB"; break;
      case 4 : result = "JKSFILE"; break;
      case 5 : result = "JKSBLOB"; break;
      case 6 : result = "PEMKEY_FILE"; break;
      case 7 : result = "PEMKEY_BLOB"; break;
      case 8 : result = "PUBLIC_KEY_FILE"; break;
      case 9 : result = "PUBLIC_KEY_BLOB"; break;
      case 10 : result = "SSHPUBLIC_KEY_BLOB"; break;
      case 11 : result = "P7BFILE"; break;
      case 12 : result = "P7BBLOB"; break;
      case 13 : result = "SSHPUBLIC_KEY_FILE"; break;
      case 14 : result = "PPKFILE"; break;
      case 15 : result = "PPKBLOB"; break;
      case 16 : result = "XMLFILE"; break;
      case 17 : result = "XMLBLOB"; break;
      default : throw new SettingsException("The Enum value '" + value + "' is invalid.");
      }
      return result;
    }
    catch(SettingsException __ex){
      throw new SettingsRuntimeException(__ex);
    }
  }

  public void setServerCertStoreType(int paramInt)
  {
    // No range check here; the code goes to the server certificate's setStoreType unchanged.
    try{
      (store.getServerCertificate()).setStoreType(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  /**
   * Case-insensitive; keep the names and codes in step with getServerCertStoreTypeName.
   */
  public void setServerCertStoreTypeName(String paramString)
  {
    try{
      // Example: "ppkblob" stores 15.
      if(paramString == null)
        throw new SettingsException("The Enum string value can't be null.");
      else if(paramString.equalsIgnoreCase("USER"))
        setServerCertStoreType(0);
      else if(paramString.equalsIgnoreCase("MACHINE"))
        setServerCertStoreType(1);
      else if(paramString.equalsIgnoreCase("PFXFILE"))
        setServerCertStoreType(2);
      else if(paramString.equalsIgnoreCase("PFXBLOB"))
        setServerCertStoreType(3);
      else if(paramString.equalsIgnoreCase("JKSFILE"))
        setServerCertStoreType(4);
      else if(paramString.equalsIgnoreCase("JKSBLOB"))
        setServerCertStoreType(5);
      else if(paramString.equalsIgnoreCase("PEMKEY_FILE"))
        setServerCertStoreType(6);
      else if(paramString.equalsIgnoreCase("PEMKEY_BLOB"))
        setServerCertStoreType(7);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setServerCertStoreType(8);
      else if(paramString.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setServerCertStoreType(9);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setServerCertStoreType(10);
      else if(paramString.equalsIgnoreCase("P7BFILE"))
        setServerCertStoreType(11);
      else if(paramString.equalsIgnoreCase("P7BBLOB"))
        setServerCertStoreType(12);
      else if(paramString.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setServerCertStoreType(13);
      else if(paramString.equalsIgnoreCase("PPKFILE"))
        setServerCertStoreType(14);
      else if(paramString.equalsIgnoreCase("PPKBLOB"))
        setServerCertStoreType(15);
      else if(paramString.equalsIgnoreCase("XMLFILE"))
        setServerCertStoreType(16);
      else if(paramString.equalsIgnoreCase("XMLBLOB"))
        setServerCertStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + paramString+ "' is invalid.");
      }
      catch(SettingsException __ex){
        throw new SettingsRuntimeException(__ex);
      }
  }

  public String getServerCertStoreFile()
  {
    return (store.getServerCertificate()).getStoreFile();
  }

  public void setServerCertStoreFile(String paramString)
  {
    try{
      (store.getServerCertificate()).setStoreFile(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertPublicKeyBase64()
  {
    return (store.getServerCertificate()).getPublicKeyBase64();
  }

  /**
   * The fingerprint and the thumbprint come from separate Certificate2 getters.
   */
  public String getServerCertFingerprint()
  {
    return (store.getServerCertificate()).getFingerprint();
  }

  public String getServerCertSerialNumber()
  {
    return (store.getServerCertificate()).getSerialNumber();
  }

  public String getServerCertFriendlyName()
  {
    return (store.getServerCertificate()).getFriendlyName();
  }

  public void setServerCertFriendlyName(String paramString)
  {
    try{
      (store.getServerCertificate()).setFriendlyName(paramString);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public int getServerCertUsageFlags()
  {
    return (store.getServerCertificate()).getUsageFlags();
  }

  /**
   * Stored unchanged; no bits are checked here.
   */
  public void setServerCertUsageFlags(int paramInt)
  {
    try{
      (store.getServerCertificate()).setUsageFlags(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }
  }

  public String getServerCertThumbprint()
  {
    return (store.getServerCertificate()).getThumbprint();
  }


  /**
   * Read-only in this class; there is no setter, so it changes only through the store.
   */
  public String getLastResponse()
  {
    return store.getLastResponse();
  }

  /**
   * Holds 60 unless changed, because the constructor applies that default.
   */
  public int getTimeout()
  {
    return store.getTimeout();
  }

  /**
   * No range check here, so 0 or a negative value reaches the store unchanged. This int is
   * separate from the string RequestTimeout.
   */
  public void setTimeout(int paramInt)
  {    
    try{
      store.setTimeout(paramInt);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * Read-only, and separate from the payload set through setPayload; nothing here copies one into
   * the other.
   */
  public byte[] getRequestBody()
  {
    return store.getRequestBody();
  }

  /**
   * A long, so values above Integer.MAX_VALUE are returned without truncation.
   */
  public long getBatchSize()
  {
    return store.getBatchSize();
  }

  /**
   * Holds 0 unless changed, because the constructor applies that default.
   */
  public void setBatchSize(long paramLong)
  {    
    // No range check; a negative long reaches the store as is.
    try{
      store.setBatchSize(paramLong);
    }
    catch(SettingsException __ex)
    {
      throw new SettingsRuntimeException(__ex);
    }    
  }

  /**
   * One read-only string, separate from the indexed list of header fields.
   */
  public String getResponseHeaders()
  {
    return store.getResponseHeaders();
  }

    /**
     * Both strings are handed to the store unchanged; the store decides what they are accepted as.
     */
    public void setOption(String eventName, String txtVal)
    {
        try
        {
            store.setOption(eventName, txtVal);
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * Both strings are passed on unchanged, like setOption; whether a repeated name adds or
     * replaces is the store's decision.
     */
    public void addParameter(String eventName, String txtVal)
    {
        try
        {
            store.addParameter(eventName, txtVal);
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * Returns the store's string as is; failures come back as SettingsRuntimeException.
     */
    public String config(String paramString)
    {
        try
        {
            return store.config(paramString);
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * Delegates to store.reset only; the listener field and this instance's store reference are
     * kept.
     */
    public void reset()
    {
        try
        {
            store.reset();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    public String fetch()
    {
        try
        {
            return store.fetch();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    public String fetchAll()
    {
        try
        {
            return store.fetchAll();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * The operations from reset to flush each delegate to the store and only convert
     * SettingsException to SettingsRuntimeException; any ordering between them is enforced by the
     * store.
     */
    public void execute()
    {
        try
        {
            store.execute();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    public void submit()
    {
        try
        {
            store.submit();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    public void commit()
    {
        try
        {
            store.commit();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    public void flush()
    {
        try
        {
            store.flush();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * When store is null this does nothing. A failure the store reports during disposal still
     * surfaces as SettingsRuntimeException.
     */
    public void dispose()
    {  
        try
        {
            if(store != null)
                store.dispose();
        }
        catch(SettingsException __ex)
        {
            throw new SettingsRuntimeException(__ex);
        }
    }

    /**
     * Store callbacks: each is forwarded to the current listener, or dropped when none is set.
     */
    public void onValueGroup(int paramInt, String paramString)
    {
        // Exceptions from the listener are not caught here, so a RuntimeException it throws goes
        // back into the store's call.
        if(listener != null)
            listener.onValueGroup(paramInt, paramString);
    }

    public void onIndexed(String paramString1, int paramInt, String paramString2)
    {
        if(listener != null)
            listener.onIndexed(paramString1, paramInt, paramString2);
    }

    public void onTextValue(int paramInt, String paramString)
    {
        if(listener != null)
            listener.onTextValue(paramInt, paramString);
    }

    public void onCountA(int paramInt) 
    {
        if(listener != null)
            listener.onCountA(paramInt);
    }

    public void onTextValueAlt(int paramInt, String paramString)
    {
        if(listener != null)
            listener.onTextValueAlt(paramInt, paramString);
    }

    public void onPair(String paramString1, String paramString2)
    {
        if(listener != null)
            listener.onPair(paramString1, paramString2);
    }

    /**
     * The array is passed on as received, not copied here, so the listener sees the same array
     * object the store passed.
     */
    public void onKeysDefined(String paramString, String[] paramArrayOfString) 
    {
        if(listener != null)
            listener.onKeysDefined(paramString, paramArrayOfString);
    }

    /**
     * The array is not copied, so an element the listener sets is seen by the store after this
     * returns.
     */
    public void onFlags(String paramString, boolean[] paramArrayOfBoolean) 
    {
        if(listener != null)
            listener.onFlags(paramString, paramArrayOfBoolean);
    }

    public void onColumnsDefined(String paramString1, String paramString2, String[] paramArrayOfString1, String[] paramArrayOfString2)
    {
        if(listener != null)
            listener.onColumnsDefined(paramString1, paramString2, paramArrayOfString1, paramArrayOfString2);
    }

    public void onRecord(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean)
    {
        if(listener != null)
            listener.onRecord(paramString1, paramString2, paramString3, paramString4, paramString5, paramBoolean);
    }

    /**
     * Arrays are forwarded as received, not copied here.
     */
    public void onBinaryRecord(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3, boolean[] paramArrayOfBoolean)
    {
        // The boolean array is the one the store passed, so a value the listener writes into it is
        // visible to the store once this returns.
        if(listener != null)
            listener.onBinaryRecord(paramArrayOfByte, paramString1, paramString2, paramString3, paramArrayOfBoolean);
    }

    public void onMessage(String paramString)
    {
        if(listener != null)
            listener.onMessage(paramString);
    }

    public void onCountB(int paramInt)
    {
        if(listener != null)
            listener.onCountB(paramInt);
    }

    public void onIndexedAlt(String paramString1, int paramInt, String paramString2)
    {
        if(listener != null)
            listener.onIndexedAlt(paramString1, paramInt, paramString2);
    }

    /**
     * The byte array is forwarded as received, not copied here.
     */
    public void onBinary(int paramInt1, long paramLong, int paramInt2, byte[] paramArrayOfByte)
    {
        // The listener gets the store's array itself; if it keeps the array past the call, it
        // shares it with the store unless the store hands out a new one each time.
        if(listener != null)
            listener.onBinary(paramInt1, paramLong, paramInt2, paramArrayOfByte);
    }
}
