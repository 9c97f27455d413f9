/*
 * Keeps the WebDAV settings in fields and turns each action into one call on the inherited
 * exchange (dav, multistatus, copyOrMove, lock, unlock), which sends it and reports back through
 * the protected callbacks at the end, each forwarded to a SettingsApi method. Results of the last
 * request stay here: attributes from a PROPFIND, entries from a collection listing, lock entries
 * with their tokens, and the inherited body and status line the getters read. An UNLOCK needs the
 * token an earlier LOCK stored. reset restores the defaults and empties every list; close also
 * drops kept connections.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The work behind WebDavSettings: a WebDAV client (RFC 4918) over the project's HTTP exchange.
 * writeTo gets the resource at the URL into a stream and readFrom puts a stream there; the actions
 * that take a URL act on it, those that take a property name act on the resource at the URL (see
 * each action). Each request carries the settings (credentials, Accept, Accept-Encoding,
 * Accept-Language, User-Agent, Referer, the header list and the custom header lines) and the
 * cookies; cookies the server sets join the list. A status of 400 or more is thrown as the
 * component's error, its code the status. The events reach the owner's notify methods.
 */
class ClientSession2 extends DavExchange {
   /**
    * Receives every event this session raises, both from the callbacks below and from the listing
    * and property loops.
    */
   private SettingsApi events;
   /**
    * The target of writeTo, readFrom and the property actions; the other actions take their own
    * URL.
    */
   private String url = "";
   /**
    * Passed with a fallback to the inherited depth helper: "1" for a listing, "infinity" for COPY.
    * MOVE never uses it.
    */
   private int depth = 0;
   private String accept = "";
   private String contentType = "";
   private String encoding = "";
   private String language = "";
   private String userAgent = "";
   private String refererHeader = "";
   private String customHeader = "";
   private String charset = "";
   private String method = "";
   private String protocol = "HTTP/1.1";
   private String sourcePath = "";
   private String trustStorePath = "";
   private long contentLength = 0;
   private int maxRedirects = 0;
   private boolean active = false;
   /**
    * Changed only through lookupValue("Overwrite=..."); COPY and MOVE both pass it on.
    */
   private boolean overwrite = true;
   /**
    * Set only by writeTo: the last path segment of the URL and the number of bytes the GET moved.
    */
   private String remoteFileName = "";
   private long remoteFileSize = 0;
   /** The request headers, each a HeaderEntry. */
   private Vector headers = new Vector();
   /** The properties the last property request reported, each a Header. */
   private Vector attributes = new Vector();
   /** The members of the last listed collection, each a CertificateEntry2. */
   private Vector entries = new Vector();
   /**
    * LockEntry objects. An entry with an empty token is the template for the next LOCK, and one
    * with a token records a held lock until setTag removes it.
    */
   private Vector locks = new Vector();
   /** Namespace of each property prefix. */
   private Hashtable prefixes = new Hashtable();

   ClientSession2(WebDavSettings owner, SettingsApi events) {
      this.events = events;
   }

   // ---- settings

   String getUrl() {
      return url;
   }

   void setUrl(String value) {
      // Every string setter maps null to empty, so later length checks and header building never
      // meet null.
      url = value == null ? "" : value;
   }

   int getAuthType() {
      // The auth scheme, redirect policy, timeout and connection fields belong to the inherited
      // exchange; these accessors only expose them.
      return authScheme;
   }

   void setAuthType(int value) {
      authScheme = value;
   }

   int getDepth() {
      return depth;
   }

   void setDepth(int value) {
      depth = value;
   }

   int getRedirectPolicy() {
      return redirectPolicy;
   }

   void setRedirectPolicy(int value) {
      redirectPolicy = value;
   }

   /**
    * Whether redirects are followed; true follows all where none were, false none.
    */
   boolean isAutoRedirect() {
      return redirectPolicy != REDIRECT_NEVER;
   }

   void setAutoRedirect(boolean value) {
      // Setting true on a policy that is already something other than REDIRECT_NEVER leaves it as
      // it is, so a narrower follow rule is not widened.
      redirectPolicy = !value ? REDIRECT_NEVER : redirectPolicy == REDIRECT_NEVER ? REDIRECT_ALWAYS : redirectPolicy;
   }

   /** Seconds; 0 waits as long as the server takes. */
   int getTimeout() {
      return timeout;
   }

   void setTimeout(int value) {
      timeout = value;
   }

   String getAccept() {
      return accept;
   }

   void setAccept(String value) {
      accept = value == null ? "" : value;
   }

   /** The Content-Type of what readFrom and setCertificateBytes put. */
   String getContentType() {
      return contentType;
   }

   void setContentType(String value) {
      contentType = value == null ? "" : value;
   }

   /** Sent as Accept-Encoding; gzip and deflate answers are unpacked. */
   String getEncoding() {
      return encoding;
   }

   void setEncoding(String value) {
      encoding = value == null ? "" : value;
   }

   /** Sent as Accept-Language. */
   String getLanguage() {
      return language;
   }

   void setLanguage(String value) {
      language = value == null ? "" : value;
   }

   String getUserAgent() {
      return userAgent;
   }

   void setUserAgent(String value) {
      userAgent = value == null ? "" : value;
   }

   String getReferer() {
      return refererHeader;
   }

   void setReferer(String value) {
      refererHeader = value == null ? "" : value;
   }

   /** Header lines ("Name: value", separated by line breaks) sent with each request. */
   void setCustomHeader(String value) {
      customHeader = value == null ? "" : value;
   }

   /** The charset of the response text; empty takes the response's own, else UTF-8. */
   void setCharset(String value) {
      charset = value == null ? "" : value;
   }

   /** The method readFrom and setCertificateBytes send; empty is PUT. */
   void setMethod(String value) {
      method = value == null ? "" : value;
   }

   /** Kept: java.net.http speaks HTTP/1.1 here. */
   void setProtocol(String value) {
      protocol = value == null ? "" : value;
   }

   /** Kept: readFrom sends the stream chunked. */
   long getContentLength() {
      return contentLength;
   }

   void setContentLength(long value) {
      contentLength = value;
   }

   /** Kept: the transport follows at most 20 redirects. */
   void setMaxRedirects(int value) {
      maxRedirects = value;
   }

   void setActive(boolean value) {
      active = value;
   }

   /** Kept, as are the trust store path and the signer's and identity's use beyond TLS. */
   String getSourcePath() {
      return sourcePath;
   }

   void setSourcePath(String value) {
      sourcePath = value == null ? "" : value;
   }

   String getTrustStorePath() {
      return trustStorePath;
   }

   void setTrustStorePath(String value) {
      trustStorePath = value == null ? "" : value;
   }

   /** Whether the connections are kept alive between requests (the KeepAlive setting). */
   boolean isKeepAlive() {
      // Reads the inherited connection id, which lookupValue changes only through keepConnections;
      // there is no separate flag.
      return connectionId.length() > 0;
   }

   Vector getHeaders() {
      // These lists are returned live, so a caller that changes them changes what later requests
      // send (headers) or what setHostName and setTag use (locks).
      return headers;
   }

   Vector getCookies() {
      return cookies;
   }

   Vector getAttributes() {
      return attributes;
   }

   Vector getCertificates() {
      return entries;
   }

   Vector getLocks() {
      return locks;
   }

   FirewallSettings getProxy() {
      return firewall;
   }

   void addRule(FirewallSettings value) {
      // Each add method here replaces the single inherited value and appends nothing.
      firewall = value;
   }

   ListenerEntry getProxyAuth() {
      return proxy;
   }

   void addProxyConfig(ListenerEntry value) {
      proxy = value;
   }

   /** The certificate presented to the server. */
   Certificate2 getIdentity() {
      return clientCertificate;
   }

   void addCertificate(Certificate2 value) {
      clientCertificate = value;
   }

   /** A certificate the server's may be, or be signed by, trusted where the JDK does not. */
   Certificate2 getSigner() {
      return trustedCertificate;
   }

   void addPrivateKey(Certificate2 value) {
      trustedCertificate = value;
   }

   /** The certificate the server presented. */
   Certificate2 getTrust() {
      return serverCertificate;
   }

   // ---- the last answer

   String getRemoteFileName() {
      return remoteFileName;
   }

   int getRemoteFileSize() {
      return (int) remoteFileSize;
   }

   byte[] getRawData() {
      return responseBody;
   }

   String getResponseText() {
      // Decoded on every call by the inherited responseText helper, using the charset setting.
      return responseText(responseBody, charset);
   }

   /** The status line, the header lines, an empty line and the body's text. */
   String getRawResponse() {
      // Empty until a status line has arrived, so no partly built text appears before the first
      // answer.
      return statusLine.length() == 0 ? "" : statusLine + "\r\n" + responseHeaderText() + "\r\n" + getResponseText();
   }

   // ---- actions

   /** GET the resource at the URL into the stream. */
   void writeTo(OutputStream out) throws SettingsException {
      // No extra headers and no request body; the answer streams into out.
      dav("GET", url, new String[0][], null, null, out);
      remoteFileName = url.replaceAll("/+$", "").replaceAll(".*/", "");
      // Read from the inherited byte counter after the transfer has finished.
      remoteFileSize = bytesTransferred;
   }

   /** PUT (or the method set) what the stream holds to the URL, chunked. */
   void readFrom(InputStream in) throws SettingsException {
      // Unlike setCertificateBytes, the body is the stream and the target is the url setting.
      dav(method.length() > 0 ? method : "PUT", url, new String[][] {{"Content-Type", contentType}}, null, in, null);
   }

   /** PUT (or the method set) the data to the URL given. */
   void setCertificateBytes(String target, byte[] data) throws SettingsException {
      dav(method.length() > 0 ? method : "PUT", target, new String[][] {{"Content-Type", contentType}}, data, null, null);
   }

   /** MKCOL: makes the collection at the URL given. */
   void setDefaultPath(String target) throws SettingsException {
      dav("MKCOL", target, new String[0][], null, null, null);
   }

   /** COPY the resource (source URL) to the destination, with the depth and the Overwrite setting. */
   void setNamedOption(String source, String destination) throws SettingsException {
      // Depth falls back to "infinity", so the whole subtree is copied when the depth setting
      // gives none.
      copyOrMove("COPY", source, destination, depth(depth, "infinity"), overwrite);
   }

   /** MOVE the resource (source URL) to the destination, with the Overwrite setting. */
   void setNamedEntry(String source, String destination) throws SettingsException {
      // MOVE always sends Depth infinity, whatever the depth setting holds.
      copyOrMove("MOVE", source, destination, "infinity", overwrite);
   }

   /** DELETE the resource at the URL given. */
   void removeValue(String target) throws SettingsException {
      dav("DELETE", target, new String[0][], null, null, null);
   }

   /**
    * PROPFIND: lists the collection at the URL given, to the depth (unspecified lists its members),
    * with all their properties. Each member becomes an entry and an event; the properties of the
    * collection itself go to the attributes.
    */
   void setDomain(String target) throws SettingsException {
      Vector responses = propfind(target, depth(depth, "1"), new Vector());
      // Cleared only after the request returns, so a PROPFIND that throws leaves the previous
      // listing in place.
      entries.clear();
      // The request path without trailing slashes identifies the collection's own response, which
      // is skipped, so "/docs/" and "/docs" both match.
      String self = URI.create(target).getPath().replaceAll("/+$", "");
      for (int i = 0; i < responses.size(); i++) {
         DavXml.Response r = (DavXml.Response) responses.get(i);
         // Spaces in the href are escaped so URI.create accepts it; a href with no path is skipped
         // as well.
         String path = URI.create(r.href.replace(" ", "%20")).getPath();
         if (path == null || path.replaceAll("/+$", "").equals(self)) {
            continue;
         }
         String name = r.prop(DavXml.DAV, "displayname");
         // Without a displayname, the alias is the last path segment: "/docs/report.pdf" gives
         // "report.pdf" and "/docs/sub/" gives "sub".
         CertificateEntry2 entry = new CertificateEntry2(name.length() > 0 ? name : path.replaceAll("/+$", "").replaceAll(".*/", ""), r.href,
               r.prop(DavXml.DAV, "getlastmodified"), r.prop(DavXml.DAV, "resourcetype"), r.prop(DavXml.DAV, "getcontenttype"),
               r.prop(DavXml.DAV, "getcontentlength"));
         entries.add(entry);
         // The event fires after the entry is stored, so a listener can already find it in
         // getCertificates.
         events.notifyTransfer(entry.getAlias(), entry.getPath(), entry.getPassword(), entry.getType(), entry.getFormat(), entry.getSource());
      }
   }

   /**
    * PROPFIND of the property named at the URL: its value, empty where the server has none.
    */
   String getNamedOption(String name) throws SettingsException {
      Vector names = new Vector();
      // The name is resolved against the prefixes registered with setNamedFlag.
      String[] qname = DavXml.qname(name, prefixes);
      names.add(qname);
      // Depth 0 limits the answer to the resource itself, whose properties propfind puts into
      // attributes.
      propfind(url, "0", names);
      for (int i = 0; i < attributes.size(); i++) {
         Header a = (Header) attributes.get(i);
         // Compared in the same nameOf form that propfind used when it filled attributes, so the
         // prefix table must not change in between.
         if (a.getName().equals(DavXml.nameOf(qname[0], qname[1], prefixes))) {
            return a.getValue();
         }
      }
      // Also the result when the property came back with a status other than 2xx, since such
      // properties never reach attributes.
      return "";
   }

   /** PROPPATCH: sets the property named at the URL to the value. */
   void setNamedValue(String name, String value) throws SettingsException {
      proppatch(name, value == null ? "" : value);
   }

   /** PROPPATCH: removes the property named from the resource at the URL. */
   void removeNamedValue(String name) throws SettingsException {
      proppatch(name, null);
   }

   private void proppatch(String name, String value) throws SettingsException {
      // A null value is passed through, which is how removeNamedValue asks for removal instead of
      // a set; no Depth value is sent.
      Vector responses = multistatus("PROPPATCH", url, "", DavXml.proppatch(DavXml.qname(name, prefixes), value));
      for (int i = 0; i < responses.size(); i++) {
         DavXml.Response r = (DavXml.Response) responses.get(i);
         // Every response must report a 2xx status. The first that does not is thrown with its
         // numeric code, so "HTTP/1.1 403 Forbidden" gives 403, and a status with no readable code
         // gives 0.
         if (!r.status.matches("HTTP/\\S+ 2\\d\\d.*")) {
            throw new SettingsException(DbUtils.parseInt(r.status.replaceAll("^\\S+ (\\d+).*", "$1"), 0), "The property " + name + " was not changed: " + r.status);
         }
      }
   }

   /** The responses of a PROPFIND; those of the resource asked for fill the attributes. */
   private Vector propfind(String target, String depthValue, Vector names) throws SettingsException {
      Vector responses = multistatus("PROPFIND", target, depthValue, DavXml.propfind(names));
      // Cleared only after the request succeeds, so a failure keeps the earlier properties.
      attributes.clear();
      for (int i = 0; i < responses.size(); i++) {
         DavXml.Response r = (DavXml.Response) responses.get(i);
         for (int k = 0; k < r.props.size(); k++) {
            String[] p = (String[]) r.props.get(k);
            // Only properties reported with a 2xx status count; p holds namespace, local name,
            // value and status.
            if (p[3].matches("HTTP/\\S+ 2\\d\\d.*")) {
               String name = DavXml.nameOf(p[0], p[1], prefixes);
               // Only the first response feeds attributes, but the properties of every response
               // still raise events.
               if (i == 0) {
                  attributes.add(new Header(name, p[2]));
               }
               events.notifyTextPair(name, p[2]);
            }
         }
      }
      return responses;
   }

   /**
    * LOCK the resource at the URL given. The first lock entry without a token gives the owner
    * (else the user name), scope (exclusive), type (write) and timeout (0 infinite), and receives
    * the lock; else a new entry does.
    */
   void setHostName(String target) throws SettingsException {
      LockEntry entry = null;
      // Looks for the first entry whose token is empty; the ternary keeps entry null for held
      // locks, so the loop goes on.
      for (int i = 0; i < locks.size() && entry == null; i++) {
         entry = ((LockEntry) locks.get(i)).getToken().length() == 0 ? (LockEntry) locks.get(i) : null;
      }
      if (entry == null) {
         // With no template, a fresh entry owned by the user name is added, and it stays in the
         // list even if the LOCK then throws.
         entry = new LockEntry(user);
         locks.add(entry);
      }
      // A blank scope falls back to exclusive and a blank type to write; owner and timeout are
      // sent as they stand.
      String[] lock = lock(target, or(entry.getScope(), "exclusive"), or(entry.getType(), "write"), entry.getOwner(), entry.getTimeout());
      // The server's answer overwrites the entry; lock holds owner, scope, type, timeout, token
      // and lock root, in that order.
      entry.setOwner(lock[0]);
      entry.setScope(lock[1]);
      entry.setType(lock[2]);
      // A timeout that does not parse as a number becomes 0.
      entry.setTimeout(DbUtils.parseInt(lock[3], 0));
      entry.setToken(lock[4]);
      // When the server names no lock root, the target URL is recorded instead, and setTag later
      // matches against it.
      entry.setPrincipal(lock[5].length() > 0 ? lock[5] : target);
   }

   /** UNLOCK the resource at the URL given with the token of its lock entry, which then goes. */
   void setTag(String target) throws SettingsException {
      String path = URI.create(target).getPath();
      for (int i = 0; i < locks.size(); i++) {
         LockEntry entry = (LockEntry) locks.get(i);
         String root = entry.getPrincipal();
         // A lock matches when its recorded root equals either the full target URL or just its
         // path, which covers roots the server gave as paths.
         if (entry.getToken().length() > 0 && (root.equals(target) || root.equals(path))) {
            unlock(target, entry.getToken());
            // Only the first matching lock is released. It is removed after unlock returns, so a
            // failed UNLOCK keeps the entry.
            locks.remove(i);
            return;
         }
      }
      // Also reached when the only entry for the target is a template without a token.
      throw new SettingsException("No lock of " + target + " is held.");
   }

   /** Sets the namespace of a property name prefix ("prefix:name"). */
   void setNamedFlag(String prefix, String namespace) throws SettingsException {
      // Replaces any earlier namespace for the prefix; later qname and nameOf calls use the new
      // one.
      prefixes.put(prefix, namespace);
   }

   /** Sets the request header of the name, in place of those of its name. */
   void setNamedItem(String field, String value) throws SettingsException {
      // Every existing header that indexOfName matches for the field is dropped, so the new one is
      // the only one of that name and sits at the end of the list.
      removeHeaderByName(field);
      headers.add(new HeaderEntry(field, value));
   }

   void removeHeaderByName(String field) throws SettingsException {
      // Searches again after each removal, because removing an element shifts the later indexes.
      for (int i; (i = indexOfName(headers, field, true)) >= 0;) {
         headers.remove(i);
      }
   }

   /** Clears the properties reported. */
   void clearNamedValues() throws SettingsException {
      attributes.clear();
   }

   /**
    * A setting by name, "Name=value" setting it first: Overwrite (true: COPY and MOVE replace a
    * destination) and KeepAlive (true keeps the connections between requests).
    */
   String lookupValue(String setting) throws SettingsException {
      int eq = setting.indexOf('=');
      // Without "=", the whole text is the name and the value stays null, which only reads the
      // setting: "Overwrite" returns it, and "Overwrite=false" sets it and then returns it.
      String name = eq < 0 ? setting.trim() : setting.substring(0, eq).trim();
      String value = eq < 0 ? null : setting.substring(eq + 1).trim();
      if (name.equalsIgnoreCase("Overwrite")) {
         // A value that parseBoolean cannot read becomes false.
         overwrite = value == null ? overwrite : DbUtils.parseBoolean(value, false);
         return String.valueOf(overwrite);
      }
      if (name.equalsIgnoreCase("KeepAlive")) {
         // keepConnections runs only when the requested state differs from the current one.
         if (value != null && DbUtils.parseBoolean(value, false) != isKeepAlive()) {
            keepConnections(DbUtils.parseBoolean(value, false));
         }
         return String.valueOf(isKeepAlive());
      }
      throw new SettingsException("Unknown setting: " + name);
   }

   /** Stops the request under way. */
   void flush() throws SettingsException {
      abortExchange();
   }

   /** Brings back the defaults WebDavSettings starts with, and drops the lists and the last answer. */
   void reset() throws SettingsException {
      // The inherited exchange state is reset first, then this class's settings and lists.
      resetExchange(0);
      url = "";
      depth = 0;
      accept = contentType = encoding = userAgent = refererHeader = customHeader = charset = method = "";
      sourcePath = trustStorePath = remoteFileName = "";
      language = "";
      protocol = "HTTP/1.1";
      contentLength = remoteFileSize = 0;
      // maxRedirects returns to 60, not to the field's initial 0.
      maxRedirects = 60;
      active = false;
      overwrite = true;
      headers.clear();
      attributes.clear();
      entries.clear();
      locks.clear();
      prefixes.clear();
   }

   void close() throws SettingsException {
      // The running request is aborted before the kept connections are dropped.
      abortExchange();
      keepConnections(false);
   }

   private static String or(String value, String otherwise) {
      // Only an empty string counts as missing.
      return value.length() > 0 ? value : otherwise;
   }

   protected Header cookie(String name, String value) {
      // Hook for making cookie objects; here each one is a CookieEntry.
      return new CookieEntry(name, value);
   }

   protected Vector settingHeaders() {
      // Builds each request's headers in this order: the five fixed settings, then the header
      // list, then the lines of customHeader.
      return headers(new String[][] {{"Accept", accept}, {"Accept-Encoding", encoding}, {"Accept-Language", language}, {"User-Agent", userAgent},
            {"Referer", refererHeader}}, headers, customHeader);
   }

   // ---- the exchange's events, under the owner's names

   protected void connected(int code, String description) {
      // Each exchange callback below only forwards its arguments, unchanged, to the matching
      // SettingsApi method.
      events.notifyEvent(code, description);
   }

   protected void connectionStatus(String event, int code, String description) {
      events.notifyEvent(event, code, description);
   }

   protected void disconnected(int code, String description) {
      events.notifyStatus(code, description);
   }

   protected void endTransfer(int direction) {
      events.notifyCode(direction);
   }

   protected void error(int code, String description) {
      events.notifyError(code, description);
   }

   protected void header(String field, String value) {
      events.notifyPair(field, value);
   }

   protected void redirect(String location, boolean[] accept) {
      // The accept array is passed by reference, so whatever the listener writes into it is
      // visible to the exchange after the call.
      events.notifyFlags(location, accept);
   }

   protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
      events.notifyDetail(name, value, expires, domain, path, secure);
   }

   protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
      // The certificate bytes and the accept array reach the listener as they are, and the
      // listener's answer goes back through the array.
      events.notifyData(certificate, subject, issuer, status, accept);
   }

   protected void sslStatus(String message) {
      events.notifyMessage(message);
   }

   protected void startTransfer(int direction) {
      events.notifyCount(direction);
   }

   protected void status(String version, int code, String description) {
      events.notifyFile(version, code, description);
   }

   protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
      // Progress arrives as direction, byte count, percentage and data, in that order, and reaches
      // notifyBlock unchanged.
      events.notifyBlock(direction, bytes, percentDone, data);
   }
}
