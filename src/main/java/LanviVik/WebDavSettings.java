/*
 * Wraps a ClientSession2 engine behind a flat set of properties for a WebDAV-style client. The
 * constructor builds the engine with this object passed in twice, then loads default values. Every
 * later getter or setter reads or writes engine state, either directly, through sub-objects
 * (proxy, proxy auth, identity, signer, trust) or through indexed lists (headers, cookies,
 * attributes, locks, certificates). Setters rethrow the engine's SettingsException as
 * SettingsRuntimeException, and integer codes pair with Name methods that map them to and from
 * upper-case strings. Notify methods pass callbacks to an optional listener and do nothing while
 * it is null.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;

public class WebDavSettings implements SettingsApi {
   /**
    * Codes for the main authentication type, stored through setAuthType and read back by
    * getAuthType. getAuthTypeName and setAuthTypeName map exactly these seven values, 0 through 6,
    * to and from their names. Any other stored value makes getAuthTypeName throw.
    */
   public static final int AUTH_BASIC       = 0x00000000;
   public static final int AUTH_DIGEST      = 0x00000001;
   public static final int AUTH_PROPRIETARY = 0x00000002;
   public static final int AUTH_NONE        = 0x00000003;
   public static final int AUTH_NTLM        = 0x00000004;
   public static final int AUTH_NEGOTIATE   = 0x00000005;
   public static final int AUTH_OAUTH       = 0x00000006;

   /**
    * Request depth codes 0 through 3, handled by getDepthName and setDepthName. The constructor
    * starts the engine at DEPTH_UNSPECIFIED.
    */
   public static final int DEPTH_UNSPECIFIED        = 0x00000000;
   public static final int DEPTH_RESOURCE_ONLY      = 0x00000001;
   public static final int DEPTH_IMMEDIATE_CHILDREN = 0x00000002;
   public static final int DEPTH_INFINITY           = 0x00000003;

   /**
    * Redirect policy codes 0 through 2. The constructor sets REDIRECT_NEVER, and
    * getRedirectPolicyName throws for any value outside these three.
    */
   public static final int REDIRECT_NEVER     = 0x00000000;
   public static final int REDIRECT_ALWAYS    = 0x00000001;
   public static final int REDIRECT_SAME_SCHEME = 0x00000002;

   /**
    * Holds all configuration and results. Only the constructor assigns it, and nearly every public
    * method reads through it, so each property lives in the engine and not in this class.
    */
   private ClientSession2 engine = null;
   /**
    * Receiver for the notify methods at the end of the class. It may be null at any time, and each
    * notify method checks for null before forwarding.
    */
   private WebDavEventListener listener = null;

   /**
    * Starts with no listener, so every notify call is dropped until setListener supplies one.
    */
   public WebDavSettings() {
      this(null);
   }

   /**
    * The listener is stored before the engine is built, so any notify call made on this object
    * from that point on can reach it.
    */
   public WebDavSettings(WebDavEventListener listener) {
      super();
      this.listener = listener;
      try {
         // The engine gets this object for both constructor arguments. From this point it holds a
         // reference back to the settings object and its public notify methods.
         this.engine = new ClientSession2(this, this);
         // The initializing flag stays true while the default values below are written, and it is
         // cleared at the end of the constructor.
         this.engine.initializing = true;
         // The engine starts inactive. Nothing in this class sets it active again.
         this.engine.setActive(false);
         // initialize input properties
         this.engine.setUsername(""); // Username
         // The remaining calls write each input property's starting value. Strings start as "",
         // the auth type as BASIC, the depth as UNSPECIFIED and the redirect policy as NEVER.
         this.engine.setPassword(""); // Password
         this.engine.setAuthType(AUTH_BASIC); // AuthType
         this.engine.setDepth(DEPTH_UNSPECIFIED); // Depth
         this.engine.setRedirectPolicy(REDIRECT_NEVER); // RedirectPolicy
         this.engine.setContentType(""); // ContentType
         this.engine.setUserAgent(""); // UserAgent
         this.engine.setReferer(""); // Referer
         // The timeout starts at 0. Its unit and meaning are up to ClientSession2.
         this.engine.setTimeout(0); // Timeout
         this.engine.setAccept(""); // Accept
         this.engine.setLanguage(""); // Language
         this.engine.setSourcePath(""); // SourcePath
         // The redirect limit starts at 60. This class has no getter for it, only setMaxRedirects
         // further down.
         this.engine.setMaxRedirects(60); // MaxRedirects
         // The content length starts at 0L, the same value getContentLength returns before any
         // other set.
         this.engine.setContentLength(0L); // ContentLength
         this.engine.setCustomHeader(""); // CustomHeader
      } catch (SettingsException ex) {}
      // This runs after the catch, so initializing is cleared even when one of the default setters
      // throws. In that case the defaults after the failing call are skipped, because the empty
      // catch swallows the exception and construction still completes.
      this.engine.initializing = false;
   }

   /**
    * Replaces the listener at any time; passing null silences all notify forwarding from then on.
    * The engine is unaffected because it holds this object, not the listener.
    */
   public void setListener(WebDavEventListener listener) {
      this.listener = listener;
   }

   // Input properties
   public String getUsername() {
               return this.engine.getUsername();
         }
   /**
    * Every setter follows this shape: call the engine, and on SettingsException throw a
    * SettingsRuntimeException built from it. Callers therefore see engine rejections only as
    * SettingsRuntimeException.
    */
   public void setUsername(String pVal){
      try {
               this.engine.setUsername(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   public String getPassword() {
               return this.engine.getPassword();
         }
   public void setPassword(String pVal){
      try {
               this.engine.setPassword(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   public int getAuthType() {
               return this.engine.getAuthType();
         }
   /**
    * Reads the stored code and maps it to a name. For example, a stored 4 matches AUTH_NTLM and
    * returns "NTLM", and a stored 9 reaches the default branch.
    */
   public String getAuthTypeName() {
      try {
         int v = getAuthType();
         switch(v) {
            case AUTH_BASIC: return "BASIC";
            case AUTH_DIGEST: return "DIGEST";
            case AUTH_PROPRIETARY: return "PROPRIETARY";
            case AUTH_NONE: return "NONE";
            case AUTH_NTLM: return "NTLM";
            case AUTH_NEGOTIATE: return "NEGOTIATE";
            case AUTH_OAUTH: return "OAUTH";
            // The exception is thrown inside the try, so the catch below rewraps it. A caller
            // never sees this SettingsException directly, only the SettingsRuntimeException around
            // it.
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setAuthType(int pVal){
      try {
               this.engine.setAuthType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Matching ignores case, so "ntlm", "Ntlm" and "NTLM" all call setAuthType(AUTH_NTLM), which is
    * 4. An unmatched string throws before anything is stored, so the previous auth type stays.
    */
   public void setAuthTypeName(String eNumstr) {
      try {
         // A null argument is rejected here, before equalsIgnoreCase is reached, and leaves with
         // the same wrapping as an unknown name.
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("BASIC")) setAuthType(AUTH_BASIC);
         else if (eNumstr.equalsIgnoreCase("DIGEST")) setAuthType(AUTH_DIGEST);
         else if (eNumstr.equalsIgnoreCase("PROPRIETARY")) setAuthType(AUTH_PROPRIETARY);
         else if (eNumstr.equalsIgnoreCase("NONE")) setAuthType(AUTH_NONE);
         else if (eNumstr.equalsIgnoreCase("NTLM")) setAuthType(AUTH_NTLM);
         else if (eNumstr.equalsIgnoreCase("NEGOTIATE")) setAuthType(AUTH_NEGOTIATE);
         else if (eNumstr.equalsIgnoreCase("OAUTH")) setAuthType(AUTH_OAUTH);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   /**
    * The constructor sets no auto-redirect default, so this returns whatever value ClientSession2
    * starts with.
    */
   public boolean isAutoRedirect() {
               return this.engine.isAutoRedirect();
         }
   public void setAutoRedirect(boolean pVal){
      try {
               this.engine.setAutoRedirect(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * The index goes straight to the engine's header list, with no range check in this class.
    * Indexes refer to list positions at call time, so one kept from before a removal may no longer
    * point at the same entry.
    */
   public void removeHeader(int idx) {
               this.engine.getHeaders().removeElementAt(idx);
         }
   /**
    * Empties the whole header list. After this, getHeaderCount returns 0 and every indexed header
    * getter has no valid index.
    */
   public void clearHeaders() {
               this.engine.getHeaders().clear();
         }
   /**
    * Appends an empty HeaderEntry at the end. Its index is getHeaderCount() - 1 right after the
    * call, so three existing headers give the new one index 3.
    */
   public void addHeader() {
               this.engine.getHeaders().add(new HeaderEntry());
   }
   /**
    * Appends directly to the list without going through an engine method, so no SettingsException
    * can arise and the method has no try block.
    */
   public void addHeader(String name, String value) {
               this.engine.getHeaders().add(new HeaderEntry(name, value));
   }
   public int getHeaderCount() {
               return this.engine.getHeaders().size();
         }
   /**
    * Each indexed getter fetches the element and casts it to HeaderEntry. The list is shared with
    * addHeader, which only ever inserts HeaderEntry objects.
    */
   public String getHeaderName(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).getName();
         }
   public String getHeaderValue(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).getValue();
         }
   public String getHeaderKind(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).getKind();
         }
   /**
    * Only the type and value of a header can be changed through this class. Name, kind, label and
    * enabled state are read-only here, and HeaderEntry may reject a type with SettingsException.
    */
   public void setHeaderType(int idx, String str) {
      try {
                      ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).setType(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getHeaderLabel(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).getLabel();
         }
   public boolean isHeaderEnabled(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).isEnabled();
         }
   public String getHeaderType(int idx) {
               return ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).getType();
         }
   /**
    * The value is set on the stored entry in place, so the change shows in the engine's list
    * without re-adding the header.
    */
   public void setHeaderValue(int idx, String str) {
      try {
                      ((HeaderEntry) this.engine.getHeaders().elementAt(idx)).setValue(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getDepth() {
               return this.engine.getDepth();
         }
   /**
    * Same mapping pattern as getAuthTypeName over the four DEPTH codes. For example, 2 returns
    * "IMMEDIATE_CHILDREN" and 7 throws.
    */
   public String getDepthName() {
      try {
         int v = getDepth();
         switch(v) {
            case DEPTH_UNSPECIFIED: return "UNSPECIFIED";
            case DEPTH_RESOURCE_ONLY: return "RESOURCE_ONLY";
            case DEPTH_IMMEDIATE_CHILDREN: return "IMMEDIATE_CHILDREN";
            case DEPTH_INFINITY: return "INFINITY";
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setDepth(int pVal){
      try {
               this.engine.setDepth(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Case-insensitive match onto the four DEPTH constants. For example, "infinity" stores 3.
    */
   public void setDepthName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("UNSPECIFIED")) setDepth(DEPTH_UNSPECIFIED);
         else if (eNumstr.equalsIgnoreCase("RESOURCE_ONLY")) setDepth(DEPTH_RESOURCE_ONLY);
         else if (eNumstr.equalsIgnoreCase("IMMEDIATE_CHILDREN")) setDepth(DEPTH_IMMEDIATE_CHILDREN);
         else if (eNumstr.equalsIgnoreCase("INFINITY")) setDepth(DEPTH_INFINITY);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   /**
    * Each call passes a new FirewallSettings, so repeated calls hand the engine a new object each
    * time.
    */
   public void addDefaultRule() {
      try {
                      this.engine.addRule(new FirewallSettings());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The proxy settings live in the object that engine.getProxy() returns, and it is looked up
    * again on each call rather than cached here.
    */
   public int getProxyType() {
               return this.engine.getProxy().getType();
         }
   /**
    * The proxy type uses bare codes 0 through 3 with no named constants in this class. For
    * example, 2 returns "SOCKS4" and 4 throws.
    */
   public String getProxyTypeName() {
      try {
         int v = getProxyType();
         switch(v) {
            case 0: return "NONE";
            case 1: return "TUNNEL";
            case 2: return "SOCKS4";
            case 3: return "SOCKS5";
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setProxyType(int pVal){
      try {
               this.engine.getProxy().setType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Maps the four names back to 0 through 3 ignoring case. For example, "socks5" stores 3 and
    * "http" throws.
    */
   public void setProxyTypeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("NONE")) setProxyType(0);
         else if (eNumstr.equalsIgnoreCase("TUNNEL")) setProxyType(1);
         else if (eNumstr.equalsIgnoreCase("SOCKS4")) setProxyType(2);
         else if (eNumstr.equalsIgnoreCase("SOCKS5")) setProxyType(3);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getProxyHost() {
               return this.engine.getProxy().getHost();
         }
   /**
    * The host, user, port and password below go to the same proxy object as the type. None of them
    * gets a default in the constructor.
    */
   public void setProxyHost(String pVal){
      try {
               this.engine.getProxy().setHost(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getProxyUser() {
               return this.engine.getProxy().getUser();
         }
   public void setProxyUser(String pVal){
      try {
               this.engine.getProxy().setUser(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getProxyPort() {
               return this.engine.getProxy().getPort();
         }
   public void setProxyPort(int pVal){
      try {
               this.engine.getProxy().setPort(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getProxyPassword() {
               return this.engine.getProxy().getPassword();
         }
   public void setProxyPassword(String pVal){
      try {
               this.engine.getProxy().setPassword(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getRedirectPolicy() {
               return this.engine.getRedirectPolicy();
         }
   /**
    * Maps the three REDIRECT codes to names. For example, 2 gives "SAME_SCHEME".
    */
   public String getRedirectPolicyName() {
      try {
         int v = getRedirectPolicy();
         switch(v) {
            case REDIRECT_NEVER: return "NEVER";
            case REDIRECT_ALWAYS: return "ALWAYS";
            case REDIRECT_SAME_SCHEME: return "SAME_SCHEME";
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setRedirectPolicy(int pVal){
      try {
               this.engine.setRedirectPolicy(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Case-insensitive inverse of getRedirectPolicyName. For example, "always" stores
    * REDIRECT_ALWAYS, which is 1.
    */
   public void setRedirectPolicyName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("NEVER")) setRedirectPolicy(REDIRECT_NEVER);
         else if (eNumstr.equalsIgnoreCase("ALWAYS")) setRedirectPolicy(REDIRECT_ALWAYS);
         else if (eNumstr.equalsIgnoreCase("SAME_SCHEME")) setRedirectPolicy(REDIRECT_SAME_SCHEME);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Read-only here: this class offers no setter for keep-alive.
    */
   public boolean isKeepAlive() {
               return this.engine.isKeepAlive();
         }
   public String getContentType() {
               return this.engine.getContentType();
         }
   /**
    * The constructor starts the content type at "". The accept and language values further down
    * start the same way.
    */
   public void setContentType(String pVal){
      try {
               this.engine.setContentType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getEncoding() {
               return this.engine.getEncoding();
         }
   /**
    * The encoding is not set by the constructor, so its first value comes from ClientSession2.
    */
   public void setEncoding(String pVal){
      try {
               this.engine.setEncoding(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getUserAgent() {
               return this.engine.getUserAgent();
         }
   public void setUserAgent(String pVal){
      try {
               this.engine.setUserAgent(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getReferer() {
               return this.engine.getReferer();
         }
   public void setReferer(String pVal){
      try {
               this.engine.setReferer(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getTimeout() {
               return this.engine.getTimeout();
         }
   /**
    * Accepts any int and leaves range checks to the engine. A rejected value comes back as
    * SettingsRuntimeException and does not change the timeout.
    */
   public void setTimeout(int pVal){
      try {
               this.engine.setTimeout(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getAccept() {
               return this.engine.getAccept();
         }
   public void setAccept(String pVal){
      try {
               this.engine.setAccept(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getLanguage() {
               return this.engine.getLanguage();
         }
   public void setLanguage(String pVal){
      try {
               this.engine.setLanguage(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * Cookies use the same index-based list pattern as headers, against engine.getCookies(), with
    * no range check in this class.
    */
   public void removeCookie(int idx) {
               this.engine.getCookies().removeElementAt(idx);
         }
   public void clearCookies() {
               this.engine.getCookies().clear();
         }
   /**
    * Appends an empty CookieEntry. Its index is getCookieCount() - 1 right after the call.
    */
   public void addCookie() {
               this.engine.getCookies().add(new CookieEntry());
   }
   public void addCookie(String name, String value) {
               this.engine.getCookies().add(new CookieEntry(name, value));
   }
   public int getCookieCount() {
               return this.engine.getCookies().size();
         }
   public String getCookieValue(int idx) {
               return ((CookieEntry) this.engine.getCookies().elementAt(idx)).getValue();
         }
   /**
    * Edits the stored CookieEntry in place. Unlike headers, both the name and the value of a
    * cookie can be changed here.
    */
   public void setCookieValue(int idx, String str) {
      try {
                      ((CookieEntry) this.engine.getCookies().elementAt(idx)).setValue(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getCookieName(int idx) {
               return ((CookieEntry) this.engine.getCookies().elementAt(idx)).getName();
         }
   public void setCookieName(int idx, String str) {
      try {
                      ((CookieEntry) this.engine.getCookies().elementAt(idx)).setName(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   // Input properties
   public String getUrl() {
               return this.engine.getUrl();
         }
   /**
    * The constructor sets no URL, so its first value is whatever ClientSession2 holds.
    */
   public void setUrl(String pVal){
      try {
               this.engine.setUrl(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * This class has no add or remove method for attributes, so only entries already in the
    * engine's list can be read or edited. Elements are cast to Header, a different class from
    * HeaderEntry.
    */
   public int getAttributeCount() {
               return this.engine.getAttributes().size();
         }
   public String getAttributeName(int idx) {
               return ((Header) this.engine.getAttributes().elementAt(idx)).getName();
         }
   /**
    * Renames the attribute at idx in place, and the engine list keeps its length.
    */
   public void setAttributeName(int idx, String str) {
      try {
                      ((Header) this.engine.getAttributes().elementAt(idx)).setName(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getAttributeValue(int idx) {
               return ((Header) this.engine.getAttributes().elementAt(idx)).getValue();
         }
   public void setAttributeValue(int idx, String str) {
      try {
                      ((Header) this.engine.getAttributes().elementAt(idx)).setValue(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getSourcePath() {
               return this.engine.getSourcePath();
         }
   public void setSourcePath(String pVal){
      try {
               this.engine.setSourcePath(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * Locks follow the same indexed list pattern, against engine.getLocks(), and each element is
    * read as a LockEntry.
    */
   public void removeLock(int idx) {
               this.engine.getLocks().removeElementAt(idx);
         }
   public void clearLocks() {
               this.engine.getLocks().clear();
         }
   public void addLock() {
               this.engine.getLocks().add(new LockEntry());
   }
   /**
    * Creates a LockEntry with only its owner given, and appends it without any engine check.
    * Scope, type, timeout and principal can be set afterwards by index.
    */
   public void addLock(String owner) {
               this.engine.getLocks().add(new LockEntry(owner));
   }
   public int getLockCount() {
               return this.engine.getLocks().size();
         }
   public String getLockOwner(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getOwner();
         }
   public void setLockOwner(int idx, String str) {
      try {
                      ((LockEntry) this.engine.getLocks().elementAt(idx)).setOwner(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getLockScope(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getScope();
         }
   public void setLockScope(int idx, String str) {
      try {
                      ((LockEntry) this.engine.getLocks().elementAt(idx)).setScope(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getLockType(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getType();
         }
   public void setLockType(int idx, String str) {
      try {
                      ((LockEntry) this.engine.getLocks().elementAt(idx)).setType(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The timeout is an int per lock, separate from the session timeout set through setTimeout.
    */
   public int getLockTimeout(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getTimeout();
         }
   public void setLockTimeout(int idx, int i) {
      try {
                      ((LockEntry) this.engine.getLocks().elementAt(idx)).setTimeout(i);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The token is read-only through this class; there is no setter for it.
    */
   public String getLockToken(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getToken();
         }
   public String getLockPrincipal(int idx) {
               return ((LockEntry) this.engine.getLocks().elementAt(idx)).getPrincipal();
         }
   public void setLockPrincipal(int idx, String str) {
      try {
                      ((LockEntry) this.engine.getLocks().elementAt(idx)).setPrincipal(str);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * Unlike headers and locks, proxy configs go through engine.addProxyConfig, which may reject
    * the entry with SettingsException. This class offers no way to read or remove them afterwards.
    */
   public void addProxyConfig() {
      try {
                      this.engine.addProxyConfig(new ListenerEntry());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addProxyConfig(String pi, int sI) {
      try {
                      this.engine.addProxyConfig(new ListenerEntry(pi, sI));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The four-argument form passes the strings and the int into ListenerEntry unchanged, with no
    * checks here.
    */
   public void addProxyConfig(String pi, int sI, String u, String pass) {
      try {
                      this.engine.addProxyConfig(new ListenerEntry(pi, sI, u, pass));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Proxy authentication is read from engine.getProxyAuth(), an object separate from the one
    * behind getProxyType and getProxyHost.
    */
   public int getProxyAuthType() {
               return this.engine.getProxyAuth().getAuthType();
         }
   /**
    * Maps 0 through 5 with the same names as AUTH_BASIC through AUTH_NEGOTIATE. There is no case
    * for 6, so a stored 6 throws here, whereas AUTH_OAUTH has the value 6 for the main auth type.
    */
   public String getProxyAuthTypeName() {
      try {
         int v = getProxyAuthType();
         switch(v) {
            case 0: return "BASIC";
            case 1: return "DIGEST";
            case 2: return "PROPRIETARY";
            case 3: return "NONE";
            case 4: return "NTLM";
            case 5: return "NEGOTIATE";
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setProxyAuthType(int pVal){
      try {
               this.engine.getProxyAuth().setAuthType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Case-insensitive inverse over the six proxy auth names. "OAUTH" is not among them and throws.
    */
   public void setProxyAuthTypeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("BASIC")) setProxyAuthType(0);
         else if (eNumstr.equalsIgnoreCase("DIGEST")) setProxyAuthType(1);
         else if (eNumstr.equalsIgnoreCase("PROPRIETARY")) setProxyAuthType(2);
         else if (eNumstr.equalsIgnoreCase("NONE")) setProxyAuthType(3);
         else if (eNumstr.equalsIgnoreCase("NTLM")) setProxyAuthType(4);
         else if (eNumstr.equalsIgnoreCase("NEGOTIATE")) setProxyAuthType(5);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getProxyAuthUser() {
               return this.engine.getProxyAuth().getUser();
         }
   public void setProxyAuthUser(String pVal){
      try {
               this.engine.getProxyAuth().setUser(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getProxyAuthRetries() {
               return this.engine.getProxyAuth().getRetries();
         }
   /**
    * The retry count is passed to the engine as is, including zero or negative values.
    */
   public void setProxyAuthRetries(int pVal){
      try {
               this.engine.getProxyAuth().setRetries(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getProxyAuthDomain() {
               return this.engine.getProxyAuth().getDomain();
         }
   public void setProxyAuthDomain(String pVal){
      try {
               this.engine.getProxyAuth().setDomain(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The use mode is kept on the proxy auth object, not the proxy object, even though the method
    * name says Proxy.
    */
   public int getProxyUseMode() {
               return this.engine.getProxyAuth().getUseMode();
         }
   /**
    * Maps 0 through 3 to AUTOMATIC, ALWAYS, NEVER and TUNNEL. For example, 1 gives "ALWAYS".
    */
   public String getProxyUseModeName() {
      try {
         int v = getProxyUseMode();
         switch(v) {
            case 0: return "AUTOMATIC";
            case 1: return "ALWAYS";
            case 2: return "NEVER";
            case 3: return "TUNNEL";
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setProxyUseMode(int pVal){
      try {
               this.engine.getProxyAuth().setUseMode(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Case-insensitive inverse. For example, "tunnel" stores 3.
    */
   public void setProxyUseModeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("AUTOMATIC")) setProxyUseMode(0);
         else if (eNumstr.equalsIgnoreCase("ALWAYS")) setProxyUseMode(1);
         else if (eNumstr.equalsIgnoreCase("NEVER")) setProxyUseMode(2);
         else if (eNumstr.equalsIgnoreCase("TUNNEL")) setProxyUseMode(3);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getProxyRealm() {
               return this.engine.getProxyAuth().getRealm();
         }
   public void setProxyRealm(String pVal){
      try {
               this.engine.getProxyAuth().setRealm(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The trust store path is a plain engine property, separate from the trust record behind the
    * getTrust methods.
    */
   public String getTrustStorePath() {
               return this.engine.getTrustStorePath();
         }
   public void setTrustStorePath(String pVal){
      try {
               this.engine.setTrustStorePath(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * Certificates can be counted and read here, but not removed or edited by index. Each element
    * is cast to CertificateEntry2 when read.
    */
   public int getCertificateCount() {
               return this.engine.getCertificates().size();
         }
   public String getCertificateAlias(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getAlias();
         }
   public String getCertificatePath(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getPath();
         }
   public String getCertificatePassword(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getPassword();
         }
   public String getCertificateType(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getType();
         }
   public String getCertificateFormat(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getFormat();
         }
   public String getCertificateSource(int idx) {
               return ((CertificateEntry2) this.engine.getCertificates().elementAt(idx)).getSource();
         }
   /**
    * Adding goes through engine.addCertificate, so the engine can reject the new Certificate2.
    * Each addCertificate overload maps to one Certificate2 constructor.
    */
   public void addCertificate() {
      try {
                      this.engine.addCertificate(new Certificate2());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addCertificate(String alias) {
      try {
                      this.engine.addCertificate(new Certificate2(alias));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * A non-null array is cloned before it is handed on, so later changes the caller makes to its
    * own array do not affect the new certificate. A null array is passed through as null.
    */
   public void addCertificate(byte[] encoded) {
      try {
                      this.engine.addCertificate(new Certificate2(encoded != null ? encoded.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The String and byte[] password overloads differ only in the password type. Only the byte[]
    * form clones its argument.
    */
   public void addCertificate(int storeType, String storePath, String subjectRdn, String storePassword) {
      try {
                      this.engine.addCertificate(new Certificate2(storeType, storePath, subjectRdn, storePassword));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addCertificate(int storeType, String storePath, String subjectRdn, byte[] storePassword) {
      try {
                      this.engine.addCertificate(new Certificate2(storeType, storePath, subjectRdn, storePassword != null ? storePassword.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Store contents given as bytes are cloned when non-null, and the String password is passed
    * through unchanged.
    */
   public void addCertificate(int storeType, byte[] storeBlob, String subjectRdn, String storePassword) {
      try {
                      this.engine.addCertificate(new Certificate2(storeType, storeBlob != null ? storeBlob.clone() : null, subjectRdn, storePassword));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addCertificate(int storeType, byte[] storeBlob, String subjectRdn, byte[] storePassword) {
      try {
                      this.engine.addCertificate(new Certificate2(storeType, storeBlob != null ? storeBlob.clone() : null, subjectRdn, storePassword != null ? storePassword.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The identity record is reached through engine.getIdentity() on each call. The signer and
    * trust groups below have the same set of accessors on their own records.
    */
   public String getIdentityAlias() {
               return this.engine.getIdentity().getAlias();
         }
   /**
    * Returns whatever array the identity record gives back; this class adds no copy on the way
    * out, unlike the setter.
    */
   public byte[] getIdentityData() {
               return this.engine.getIdentity().getData();
         }
   /**
    * Clones a non-null array before storing it, so the caller can reuse its buffer. Null is passed
    * through as null.
    */
   public void setIdentityData(byte[] pVal){
      try {
               this.engine.getIdentity().setData(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Unlike setIdentityData(byte[]), this overload neither checks for null nor clones. The engine
    * receives whatever ByteArrays.copyRange returns for this offset and length, and any exception
    * slice raises outside SettingsException reaches the caller unwrapped.
    */
   public void setIdentityData(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getIdentity().setData(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Converts the text with String.getBytes(), which uses the platform default charset, so the
    * stored bytes can differ between platforms. A null text throws NullPointerException, which the
    * SettingsException catch does not rewrap.
    */
   public void setIdentityText(String text) {
      try {
                      this.engine.getIdentity().setData(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * The password is read-only through this class; there is no identity password setter, only
    * setIdentityKeyPassword for the key.
    */
   public String getIdentityPassword() {
               return this.engine.getIdentity().getPassword();
         }
   public String getIdentityPath() {
               return this.engine.getIdentity().getPath();
         }
   public void setIdentityPath(String pVal){
      try {
               this.engine.getIdentity().setPath(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getIdentitySubject() {
               return this.engine.getIdentity().getSubject();
         }
   public String getIdentityIssuer() {
               return this.engine.getIdentity().getIssuer();
         }
   public String getIdentityThumbprint() {
               return this.engine.getIdentity().getThumbprint();
         }
   public void setIdentityThumbprint(String pVal){
      try {
               this.engine.getIdentity().setThumbprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getIdentityUsage() {
               return this.engine.getIdentity().getUsage();
         }
   public boolean isIdentityEnabled() {
               return this.engine.getIdentity().isEnabled();
         }
   public String getIdentityName() {
               return this.engine.getIdentity().getName();
         }
   public String getIdentityComment() {
               return this.engine.getIdentity().getComment();
         }
   public String getIdentityFingerprint() {
               return this.engine.getIdentity().getFingerprint();
         }
   public void setIdentityFingerprint(String pVal){
      try {
               this.engine.getIdentity().setFingerprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getIdentityVersion() {
               return this.engine.getIdentity().getVersion();
         }
   public String getIdentityFormat() {
               return this.engine.getIdentity().getFormat();
         }
   public String getIdentityAlgorithm() {
               return this.engine.getIdentity().getAlgorithm();
         }
   public byte[] getIdentityKey() {
               return this.engine.getIdentity().getKey();
         }
   /**
    * Same clone-on-set rule as setIdentityData, applied to the key bytes.
    */
   public void setIdentityKey(byte[] pVal){
      try {
               this.engine.getIdentity().setKey(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same as the offset form of setIdentityData: no null check or clone here, and the result rests
    * on ByteArrays.copyRange.
    */
   public void setIdentityKey(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getIdentity().setKey(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Same default-charset conversion and null behavior as setIdentityText, stored as the key
    * instead of the data.
    */
   public void setIdentityKeyText(String text) {
      try {
                      this.engine.getIdentity().setKey(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getIdentityKeyPassword() {
               return this.engine.getIdentity().getKeyPassword();
         }
   public void setIdentityKeyPassword(String pVal){
      try {
               this.engine.getIdentity().setKeyPassword(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getIdentityType() {
               return this.engine.getIdentity().getType();
         }
   /**
    * Maps the 18 type codes 0 through 17 to names. For example, 4 gives "JKSFILE" and 18 throws.
    * The signer and trust records use the same table.
    */
   public String getIdentityTypeName() {
      try {
         int v = getIdentityType();
         switch(v) {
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
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setIdentityType(int pVal){
      try {
               this.engine.getIdentity().setType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Case-insensitive inverse of the 18-name table. For example, "pemkey_file" stores 6. Anything
    * else, including null, leaves the type unchanged and throws.
    */
   public void setIdentityTypeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("USER")) setIdentityType(0);
         else if (eNumstr.equalsIgnoreCase("MACHINE")) setIdentityType(1);
         else if (eNumstr.equalsIgnoreCase("PFXFILE")) setIdentityType(2);
         else if (eNumstr.equalsIgnoreCase("PFXBLOB")) setIdentityType(3);
         else if (eNumstr.equalsIgnoreCase("JKSFILE")) setIdentityType(4);
         else if (eNumstr.equalsIgnoreCase("JKSBLOB")) setIdentityType(5);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_FILE")) setIdentityType(6);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_BLOB")) setIdentityType(7);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_FILE")) setIdentityType(8);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setIdentityType(9);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setIdentityType(10);
         else if (eNumstr.equalsIgnoreCase("P7BFILE")) setIdentityType(11);
         else if (eNumstr.equalsIgnoreCase("P7BBLOB")) setIdentityType(12);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setIdentityType(13);
         else if (eNumstr.equalsIgnoreCase("PPKFILE")) setIdentityType(14);
         else if (eNumstr.equalsIgnoreCase("PPKBLOB")) setIdentityType(15);
         else if (eNumstr.equalsIgnoreCase("XMLFILE")) setIdentityType(16);
         else if (eNumstr.equalsIgnoreCase("XMLBLOB")) setIdentityType(17);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getIdentityStore() {
               return this.engine.getIdentity().getStore();
         }
   public void setIdentityStore(String pVal){
      try {
               this.engine.getIdentity().setStore(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getIdentityAuthority() {
               return this.engine.getIdentity().getAuthority();
         }
   public String getIdentityHost() {
               return this.engine.getIdentity().getHost();
         }
   /**
    * Returns text, not a number: String.valueOf turns whatever getPort yields into a String, so an
    * int 443 comes back as "443".
    */
   public String getIdentityPort() {
               return String.valueOf(this.engine.getIdentity().getPort());
         }
   public String getIdentityRealm() {
               return this.engine.getIdentity().getRealm();
         }
   public void setIdentityRealm(String pVal){
      try {
               this.engine.getIdentity().setRealm(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getIdentityLimit() {
               return this.engine.getIdentity().getLimit();
         }
   /**
    * The limit is passed to the engine unchecked, and rejection comes back wrapped like every
    * other setter.
    */
   public void setIdentityLimit(int pVal){
      try {
               this.engine.getIdentity().setLimit(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getIdentityOwner() {
               return this.engine.getIdentity().getOwner();
         }

   /**
    * Private keys use the same Certificate2 constructors as addCertificate but go through
    * engine.addPrivateKey. This class has no getters for the private key list.
    */
   public void addPrivateKey() {
      try {
                      this.engine.addPrivateKey(new Certificate2());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addPrivateKey(String alias) {
      try {
                      this.engine.addPrivateKey(new Certificate2(alias));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * A non-null encoded array is cloned, matching addCertificate(byte[]), so the caller's later
    * writes do not reach the stored key.
    */
   public void addPrivateKey(byte[] encoded) {
      try {
                      this.engine.addPrivateKey(new Certificate2(encoded != null ? encoded.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addPrivateKey(int storeType, String storePath, String subjectRdn, String storePassword) {
      try {
                      this.engine.addPrivateKey(new Certificate2(storeType, storePath, subjectRdn, storePassword));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addPrivateKey(int storeType, String storePath, String subjectRdn, byte[] storePassword) {
      try {
                      this.engine.addPrivateKey(new Certificate2(storeType, storePath, subjectRdn, storePassword != null ? storePassword.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void addPrivateKey(int storeType, byte[] storeBlob, String subjectRdn, String storePassword) {
      try {
                      this.engine.addPrivateKey(new Certificate2(storeType, storeBlob != null ? storeBlob.clone() : null, subjectRdn, storePassword));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Both the store blob and the byte password are cloned when non-null. The subject string is
    * passed through as is.
    */
   public void addPrivateKey(int storeType, byte[] storeBlob, String subjectRdn, byte[] storePassword) {
      try {
                      this.engine.addPrivateKey(new Certificate2(storeType, storeBlob != null ? storeBlob.clone() : null, subjectRdn, storePassword != null ? storePassword.clone() : null));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The signer record, from engine.getSigner(), has the same accessor set and copy rules as the
    * identity record above.
    */
   public String getSignerAlias() {
               return this.engine.getSigner().getAlias();
         }
   public byte[] getSignerData() {
               return this.engine.getSigner().getData();
         }
   /**
    * Clones a non-null array before storing it. Null is passed through.
    */
   public void setSignerData(byte[] pVal){
      try {
               this.engine.getSigner().setData(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same as the offset form of setIdentityData: no null check or clone here, and the result rests
    * on ByteArrays.copyRange.
    */
   public void setSignerData(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getSigner().setData(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Default-charset conversion through String.getBytes(). A null text throws NullPointerException
    * outside the catch.
    */
   public void setSignerText(String text) {
      try {
                      this.engine.getSigner().setData(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getSignerPassword() {
               return this.engine.getSigner().getPassword();
         }
   public String getSignerPath() {
               return this.engine.getSigner().getPath();
         }
   public void setSignerPath(String pVal){
      try {
               this.engine.getSigner().setPath(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getSignerSubject() {
               return this.engine.getSigner().getSubject();
         }
   public String getSignerIssuer() {
               return this.engine.getSigner().getIssuer();
         }
   public String getSignerThumbprint() {
               return this.engine.getSigner().getThumbprint();
         }
   public void setSignerThumbprint(String pVal){
      try {
               this.engine.getSigner().setThumbprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getSignerUsage() {
               return this.engine.getSigner().getUsage();
         }
   public boolean isSignerEnabled() {
               return this.engine.getSigner().isEnabled();
         }
   public String getSignerName() {
               return this.engine.getSigner().getName();
         }
   public String getSignerComment() {
               return this.engine.getSigner().getComment();
         }
   public String getSignerFingerprint() {
               return this.engine.getSigner().getFingerprint();
         }
   public void setSignerFingerprint(String pVal){
      try {
               this.engine.getSigner().setFingerprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getSignerVersion() {
               return this.engine.getSigner().getVersion();
         }
   public String getSignerFormat() {
               return this.engine.getSigner().getFormat();
         }
   public String getSignerAlgorithm() {
               return this.engine.getSigner().getAlgorithm();
         }
   public byte[] getSignerKey() {
               return this.engine.getSigner().getKey();
         }
   /**
    * Clone-on-set for the signer key, matching setSignerData.
    */
   public void setSignerKey(byte[] pVal){
      try {
               this.engine.getSigner().setKey(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same as the offset form of setIdentityData: no null check or clone here, and the result rests
    * on ByteArrays.copyRange.
    */
   public void setSignerKey(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getSigner().setKey(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Stores the default-charset bytes of the text as the signer key.
    */
   public void setSignerKeyText(String text) {
      try {
                      this.engine.getSigner().setKey(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getSignerKeyPassword() {
               return this.engine.getSigner().getKeyPassword();
         }
   public void setSignerKeyPassword(String pVal){
      try {
               this.engine.getSigner().setKeyPassword(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getSignerType() {
               return this.engine.getSigner().getType();
         }
   /**
    * Same 18-entry table as getIdentityTypeName, read from the signer record.
    */
   public String getSignerTypeName() {
      try {
         int v = getSignerType();
         switch(v) {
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
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setSignerType(int pVal){
      try {
               this.engine.getSigner().setType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same case-insensitive table as setIdentityTypeName, written to the signer record.
    */
   public void setSignerTypeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("USER")) setSignerType(0);
         else if (eNumstr.equalsIgnoreCase("MACHINE")) setSignerType(1);
         else if (eNumstr.equalsIgnoreCase("PFXFILE")) setSignerType(2);
         else if (eNumstr.equalsIgnoreCase("PFXBLOB")) setSignerType(3);
         else if (eNumstr.equalsIgnoreCase("JKSFILE")) setSignerType(4);
         else if (eNumstr.equalsIgnoreCase("JKSBLOB")) setSignerType(5);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_FILE")) setSignerType(6);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_BLOB")) setSignerType(7);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_FILE")) setSignerType(8);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setSignerType(9);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setSignerType(10);
         else if (eNumstr.equalsIgnoreCase("P7BFILE")) setSignerType(11);
         else if (eNumstr.equalsIgnoreCase("P7BBLOB")) setSignerType(12);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setSignerType(13);
         else if (eNumstr.equalsIgnoreCase("PPKFILE")) setSignerType(14);
         else if (eNumstr.equalsIgnoreCase("PPKBLOB")) setSignerType(15);
         else if (eNumstr.equalsIgnoreCase("XMLFILE")) setSignerType(16);
         else if (eNumstr.equalsIgnoreCase("XMLBLOB")) setSignerType(17);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getSignerStore() {
               return this.engine.getSigner().getStore();
         }
   public void setSignerStore(String pVal){
      try {
               this.engine.getSigner().setStore(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getSignerAuthority() {
               return this.engine.getSigner().getAuthority();
         }
   public String getSignerHost() {
               return this.engine.getSigner().getHost();
         }
   /**
    * The port comes back as text through String.valueOf, as with getIdentityPort.
    */
   public String getSignerPort() {
               return String.valueOf(this.engine.getSigner().getPort());
         }
   public String getSignerRealm() {
               return this.engine.getSigner().getRealm();
         }
   public void setSignerRealm(String pVal){
      try {
               this.engine.getSigner().setRealm(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getSignerLimit() {
               return this.engine.getSigner().getLimit();
         }
   public void setSignerLimit(int pVal){
      try {
               this.engine.getSigner().setLimit(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getSignerOwner() {
               return this.engine.getSigner().getOwner();
         }
   /**
    * The trust record, from engine.getTrust(), repeats the identity accessor set. It is separate
    * from the trust store path property.
    */
   public String getTrustAlias() {
               return this.engine.getTrust().getAlias();
         }
   public byte[] getTrustData() {
               return this.engine.getTrust().getData();
         }
   /**
    * Clones a non-null array before storing it. Null passes through.
    */
   public void setTrustData(byte[] pVal){
      try {
               this.engine.getTrust().setData(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same as the offset form of setIdentityData: no null check or clone here, and the result rests
    * on ByteArrays.copyRange.
    */
   public void setTrustData(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getTrust().setData(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Stores the default-charset bytes of the text, and a null text throws NullPointerException
    * without wrapping.
    */
   public void setTrustText(String text) {
      try {
                      this.engine.getTrust().setData(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getTrustPassword() {
               return this.engine.getTrust().getPassword();
         }
   public String getTrustPath() {
               return this.engine.getTrust().getPath();
         }
   public void setTrustPath(String pVal){
      try {
               this.engine.getTrust().setPath(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getTrustSubject() {
               return this.engine.getTrust().getSubject();
         }
   public String getTrustIssuer() {
               return this.engine.getTrust().getIssuer();
         }
   public String getTrustThumbprint() {
               return this.engine.getTrust().getThumbprint();
         }
   public void setTrustThumbprint(String pVal){
      try {
               this.engine.getTrust().setThumbprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getTrustUsage() {
               return this.engine.getTrust().getUsage();
         }
   public boolean isTrustEnabled() {
               return this.engine.getTrust().isEnabled();
         }
   public String getTrustName() {
               return this.engine.getTrust().getName();
         }
   public String getTrustComment() {
               return this.engine.getTrust().getComment();
         }
   public String getTrustFingerprint() {
               return this.engine.getTrust().getFingerprint();
         }
   public void setTrustFingerprint(String pVal){
      try {
               this.engine.getTrust().setFingerprint(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getTrustVersion() {
               return this.engine.getTrust().getVersion();
         }
   public String getTrustFormat() {
               return this.engine.getTrust().getFormat();
         }
   public String getTrustAlgorithm() {
               return this.engine.getTrust().getAlgorithm();
         }
   public byte[] getTrustKey() {
               return this.engine.getTrust().getKey();
         }
   /**
    * Clone-on-set for the trust key.
    */
   public void setTrustKey(byte[] pVal){
      try {
               this.engine.getTrust().setKey(pVal != null ? pVal.clone() : null);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same as the offset form of setIdentityData: no null check or clone here, and the result rests
    * on ByteArrays.copyRange.
    */
   public void setTrustKey(byte[] pVal, int offset, int length) {
      try {
                      this.engine.getTrust().setKey(ByteArrays.copyRange(pVal, offset, length));
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setTrustKeyText(String text) {
      try {
                      this.engine.getTrust().setKey(text.getBytes());
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getTrustKeyPassword() {
               return this.engine.getTrust().getKeyPassword();
         }
   public void setTrustKeyPassword(String pVal){
      try {
               this.engine.getTrust().setKeyPassword(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getTrustType() {
               return this.engine.getTrust().getType();
         }
   /**
    * Same 18-entry type table, read from the trust record.
    */
   public String getTrustTypeName() {
      try {
         int v = getTrustType();
         switch(v) {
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
            default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
         }
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setTrustType(int pVal){
      try {
               this.engine.getTrust().setType(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * Same case-insensitive 18-name inverse, written to the trust record.
    */
   public void setTrustTypeName(String eNumstr) {
      try {
         if (eNumstr == null) throw new SettingsException("The Enum string value can't be null.");
         if (eNumstr.equalsIgnoreCase("USER")) setTrustType(0);
         else if (eNumstr.equalsIgnoreCase("MACHINE")) setTrustType(1);
         else if (eNumstr.equalsIgnoreCase("PFXFILE")) setTrustType(2);
         else if (eNumstr.equalsIgnoreCase("PFXBLOB")) setTrustType(3);
         else if (eNumstr.equalsIgnoreCase("JKSFILE")) setTrustType(4);
         else if (eNumstr.equalsIgnoreCase("JKSBLOB")) setTrustType(5);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_FILE")) setTrustType(6);
         else if (eNumstr.equalsIgnoreCase("PEMKEY_BLOB")) setTrustType(7);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_FILE")) setTrustType(8);
         else if (eNumstr.equalsIgnoreCase("PUBLIC_KEY_BLOB")) setTrustType(9);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) setTrustType(10);
         else if (eNumstr.equalsIgnoreCase("P7BFILE")) setTrustType(11);
         else if (eNumstr.equalsIgnoreCase("P7BBLOB")) setTrustType(12);
         else if (eNumstr.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) setTrustType(13);
         else if (eNumstr.equalsIgnoreCase("PPKFILE")) setTrustType(14);
         else if (eNumstr.equalsIgnoreCase("PPKBLOB")) setTrustType(15);
         else if (eNumstr.equalsIgnoreCase("XMLFILE")) setTrustType(16);
         else if (eNumstr.equalsIgnoreCase("XMLBLOB")) setTrustType(17);
         else throw new SettingsException("The Enum string value '" + eNumstr + "' is invalid.");
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getTrustStore() {
               return this.engine.getTrust().getStore();
         }
   public void setTrustStore(String pVal){
      try {
               this.engine.getTrust().setStore(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getTrustAuthority() {
               return this.engine.getTrust().getAuthority();
         }
   public String getTrustHost() {
               return this.engine.getTrust().getHost();
         }
   /**
    * Port converted to text through String.valueOf.
    */
   public String getTrustPort() {
               return String.valueOf(this.engine.getTrust().getPort());
         }
   public String getTrustRealm() {
               return this.engine.getTrust().getRealm();
         }
   public void setTrustRealm(String pVal){
      try {
               this.engine.getTrust().setRealm(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public int getTrustLimit() {
               return this.engine.getTrust().getLimit();
         }
   public void setTrustLimit(int pVal){
      try {
               this.engine.getTrust().setLimit(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public String getTrustOwner() {
               return this.engine.getTrust().getOwner();
         }

    // Output properties
    public String getRemoteFileName() {
               // Result values are read straight from the engine, and this class has no setters
               // for them.
               return this.engine.getRemoteFileName();
         }

    // Output properties
    public int getRemoteFileSize() {
               // The remote size is an int here, while getContentLength returns a long.
               return this.engine.getRemoteFileSize();
         }

   /**
    * Overrides the default of 60 set in the constructor. No getter exists in this class, so the
    * current limit cannot be read back through it.
    */
   public void setMaxRedirects(int pVal){
      try {
               this.engine.setMaxRedirects(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

    // Output properties
    public byte[] getRawData() {
               // Returns the engine's array as given; unlike the byte[] setters, no copy is made
               // here.
               return this.engine.getRawData();
         }

    /**
     * Starts at 0L from the constructor until setContentLength or the engine changes it.
     */
    public long getContentLength() {
               return this.engine.getContentLength();
         }
   public void setContentLength(long pVal){
      try {
               this.engine.setContentLength(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

    // Output properties
    public String getResponseText() {
               return this.engine.getResponseText();
         }

    // Output properties
    public String getRawResponse() {
               return this.engine.getRawResponse();
         }
   /**
    * Starts as "" from the constructor. This single string is separate from the indexed header
    * list.
    */
   public void setCustomHeader(String pVal){
      try {
               this.engine.setCustomHeader(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }

   /**
    * The named-value methods below each hand a name, and sometimes a value, to the matching engine
    * method. How names are interpreted is up to ClientSession2.
    */
   public void setNamedValue(String name, String value) {
      try {
                      this.engine.setNamedValue(name, value);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setNamedFlag(String name, String value) {
      try {
                      this.engine.setNamedFlag(name, value);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Returns the engine's answer for the name, and a failure comes back wrapped as with the
    * setters.
    */
   public String lookupValue(String name) {
      try {
              return this.engine.lookupValue(name);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setNamedOption(String name, String value) {
      try {
                      this.engine.setNamedOption(name, value);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void removeValue(String name) {
      try {
                      this.engine.removeValue(name);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Clears the engine's named values in a single call. Headers, cookies and locks are separate
    * lists and are not touched here.
    */
   public void clearNamedValues() {
      try {
                      this.engine.clearNamedValues();
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Unlike removeHeader(int), which removes from the list directly, this removes by name through
    * the engine, which may reject the name with SettingsException.
    */
   public void removeHeaderByName(String name) {
      try {
                      this.engine.removeHeaderByName(name);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void removeNamedValue(String name) {
      try {
                      this.engine.removeNamedValue(name);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public String getNamedOption(String name) {
      try {
              return this.engine.getNamedOption(name);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setDefaultPath(String filePath) {
      try {
                      this.engine.setDefaultPath(filePath);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Reset is entirely up to the engine, and this class clears nothing of its own. In particular,
    * the listener stays attached.
    */
   public void reset() {
      try {
                      this.engine.reset();
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   public void setCharset(String pVal){
      try {
               this.engine.setCharset(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   /**
    * The method and protocol are sent as plain strings. Any check of them is up to the engine.
    */
   public void setMethod(String pVal){
      try {
               this.engine.setMethod(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }
   public void setProtocol(String pVal){
      try {
               this.engine.setProtocol(pVal);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
         }


   public void setNamedEntry(String field, String entryName) {
      try {
                      this.engine.setNamedEntry(field, entryName);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   public void setHostName(String hostname) {
      try {
                      this.engine.setHostName(hostname);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * Passes the caller's array itself, with no clone, unlike the addCertificate byte[] overloads.
    */
   public void setCertificateBytes(String field, byte[] data) {
      try {
                      this.engine.setCertificateBytes(field, data);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   public void setDomain(String domain) {
      try {
                      this.engine.setDomain(domain);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   /**
    * Pass-through to engine.flush, with SettingsException wrapped.
    */
   public void flush() {
      try {
                      this.engine.flush();
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * The stream is only handed to the engine. This method neither opens nor closes it, so the
    * caller keeps ownership.
    */
   public void writeTo(OutputStream outputStream) {
      try {
                      this.engine.writeTo(outputStream);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   public void setNamedItem(String field, String fileName) {
      try {
                      this.engine.setNamedItem(field, fileName);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }
   /**
    * The stream is passed to the engine without being closed here, and closing stays with the
    * caller.
    */
   public void readFrom(InputStream inputStream) {
      try {
                      this.engine.readFrom(inputStream);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   public void setTag(String tag) {
      try {
                      this.engine.setTag(tag);
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }   

   /**
    * The null check lets close run even if the engine field was never assigned. After a successful
    * close, the field still points at the engine.
    */
   public void close() {
      try {
                      if (this.engine != null) this.engine.close();
      } catch (SettingsException ex) {
         throw new SettingsRuntimeException(ex);
      }
   }

   /**
    * Each notify method forwards its arguments unchanged to the matching listener callback, or
    * does nothing when no listener is set. These public methods are on the object handed to
    * ClientSession2 at construction.
    */
   public void notifyEvent(int eventId, String msg) {
      if (listener != null) listener.onEvent(eventId, msg);
   }
   /**
    * Overload with a String event id and a code, which goes to onNamedEvent rather than onEvent.
    */
   public void notifyEvent(String eventId, int code, String msg) {
      if (listener != null) listener.onNamedEvent(eventId, code, msg);
   }
   public void notifyTransfer(String text1, String text2, String text3, String text4, String text5, String text6) {
      if (listener != null) listener.onTransfer(text1, text2, text3, text4, text5, text6);
   }
   public void notifyStatus(int resultCode, String resultMessage) {
      if (listener != null) listener.onStatus(resultCode, resultMessage);
   }
   public void notifyCode(int resultCode) {
      if (listener != null) listener.onCode(resultCode);
   }
   public void notifyError(int code, String message) {
      if (listener != null) listener.onError(code, message);
   }
   public void notifyPair(String str, String str1) {
      if (listener != null) listener.onPair(str, str1);
   }
   /**
    * The flag array goes to the listener as the same array object, so changes the listener makes
    * to it are seen by whoever passed it in.
    */
   public void notifyFlags(String str, boolean[] aFlags) {
      if (listener != null) listener.onFlags(str, aFlags);
   }
   public void notifyTextPair(String str, String oID) {
      if (listener != null) listener.onTextPair(str, oID);
   }
   public void notifyDetail(String str, String line, String serialNumber, String serverAuthentic, String trusted, boolean first) {
      if (listener != null) listener.onDetail(str, line, serialNumber, serverAuthentic, trusted, first);
   }
   /**
    * The byte array and the flag array are passed to onData without copying.
    */
   public void notifyData(byte[] data, String contentType, String contentFormat, String dataContainer, boolean[] oFlags) {
      if (listener != null) listener.onData(data, contentType, contentFormat, dataContainer, oFlags);
   }
   public void notifyMessage(String message) {
      if (listener != null) listener.onMessage(message);
   }

    public void notifyCount(int i) {
      if (listener != null) listener.onCount(i);
    }
    public void notifyFile(String path, int size, String comment) {
      if (listener != null) listener.onFile(path, size, comment);
    }
    /**
     * The block index, total size, length and bytes go to onBlock unchanged, and the byte array is
     * the caller's own.
     */
    public void notifyBlock(int index, long size, int length, byte[] cData) {
      if (listener != null) listener.onBlock(index, size, length, cData);
    }
}
