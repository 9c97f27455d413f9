/*
 * Setters hold the request and channel state, and each public request method passes through
 * request(). request() builds the header list, calls the inherited exchange and merges the cookies
 * the server set back into the cookie list. post and put serialise the current state through
 * body() and writeItem. fetch parses the response with read() and readItem, which replace the
 * title, link, pairs, items, namespaces and root attributes. The protected hooks at the end
 * receive the transport's callbacks and forward each one unchanged to SettingsEvents.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The engine of ConnectionSettings6, an RSS client. fetch reads an RSS 0.91, 0.92 or 2.0 feed (or
 * an RSS 1.0 one) into the channel's title and link, its other elements (the pairs) and its items;
 * post and put send the feed made of them, in the RSS version set, or the request body where one is
 * set; delete, head, options and send(method, url) send a request with no body. Each request
 * carries the headers, cookies, credentials, user agent and accept type set; the cookies the server
 * sets join the cookie list. Its events reach the component's fire methods.
 */
class SettingsCore extends HttpExchange
{
  /**
   * These constants index VERSIONS and must stay consecutive from 0 to 3, because setSslVersion
   * accepts exactly that range and body() looks up VERSIONS[version].
   */
  static final int VERSION_UNDEFINED = 0, VERSION_091 = 1, VERSION_092 = 2, VERSION_200 = 3;
  /**
   * Entry 0 is never written out, because body() leaves out the version attribute when the version
   * is VERSION_UNDEFINED.
   */
  private static final String[] VERSIONS = {"", "0.91", "0.92", "2.0"};

  /** Raised by the component while it applies its defaults. */
  public boolean loadingDefaults = false;

  /**
   * Receives every fire call: from the hooks, from request's logging and from fetch when parsing
   * fails.
   */
  private SettingsEvents events;
  /**
   * Read again on each request for the user name, password and user agent, so changes made to the
   * object getCredentials returns apply to the next request.
   */
  private RssCredentials credentials = new RssCredentials();
  private String hostName = "";
  private String realm = "";
  private String localHost = "";
  private boolean enabled = false;
  private String url = "";
  private String refererHeader = "";
  /**
   * Sent only with requests that carry a body (post and put); request passes an empty Content-Type
   * for all others.
   */
  private String contentType = "application/rss+xml";
  private String accept = "";
  private String requestBody = "";
  /**
   * Starts at 2.0; each successful fetch overwrites it with the version read from the feed.
   */
  private int version = VERSION_200;
  private String title = "";
  private String link = "";
  /** The request headers, each a HeaderEntry. */
  private Vector headers = new Vector();
  /** The cookies sent, each a CookieEntry; those the server sets join them. */
  private Vector cookies = new Vector();
  /** The channel's items, each an ItemEntry. */
  private Vector items = new Vector();
  /** The channel's other elements, each a KeyValueEntry. */
  private Vector pairs = new Vector();
  /** The namespaces declared on the feed's root, prefix to URI. */
  private Hashtable namespaces = new Hashtable();
  /** The attributes of the feed's root element. */
  private Hashtable rootAttributes = new Hashtable();
  /** The name=value settings, kept as the transport keeps its own. */
  private HttpRequest settings = new HttpRequest();

  /**
   * Keeps only the events sink; the owner argument is not stored.
   */
  SettingsCore(ConnectionSettings6 owner, SettingsEvents events)
  {
    this.events = events;
  }

  /**
   * Returns the field itself, not a copy.
   */
  public RssCredentials getCredentials()
  {
    return credentials;
  }

  /**
   * Keeps the connections open between requests.
   */
  public void setKeepAlive(boolean value)
  {
    keepConnections(value);
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String value)
  {
    // Null becomes "", so the string building and length checks elsewhere never meet a null; the
    // other string setters follow the same rule.
    hostName = value == null ? "" : value;
  }

  public String getRealm()
  {
    return realm;
  }

  public void setRealm(String value)
  {
    realm = value == null ? "" : value;
  }

  public int getAuthType()
  {
    return authScheme;
  }

  public void setAuthType(int value)
  {
    // Stored as given, with no range check here.
    authScheme = value;
  }

  public int getRedirectMode()
  {
    return redirectPolicy;
  }

  public void setRedirectMode(int value)
  {
    redirectPolicy = value;
  }

  /**
   * The URL fetch and the other requests use when they are given an empty one.
   */
  public String getUrl()
  {
    return url;
  }

  public void setUrl(String value)
  {
    url = value == null ? "" : value;
  }

  public String getReferer()
  {
    return refererHeader;
  }

  public void setReferer(String value)
  {
    refererHeader = value == null ? "" : value;
  }

  /**
   * The RSS version: 0 undefined, 1 0.91, 2 0.92, 3 2.0. fetch sets it from the feed read; post and
   * put write the feed in it.
   */
  public int getSslVersion()
  {
    return version;
  }

  public void setSslVersion(int value)
  {
    // Rejects anything outside 0 to 3; for example, 4 throws "The RSS version 4 is invalid." and
    // leaves the old version in place.
    if (value < VERSION_UNDEFINED || value > VERSION_200) {
      throw new SettingsException("The RSS version " + value + " is invalid.");
    }
    version = value;
  }

  public int getTimeout()
  {
    return timeout;
  }

  public void setTimeout(int value)
  {
    timeout = value;
  }

  /**
   * The most bytes of a response read; 0 reads all.
   */
  public long getByteLimit()
  {
    return maxLength;
  }

  public void setByteLimit(long value)
  {
    // Stored without a check.
    maxLength = value;
  }

  /**
   * What post and put send in place of the feed, when set.
   */
  public String getRequestBody()
  {
    return requestBody;
  }

  public void setRequestBody(String value)
  {
    requestBody = value == null ? "" : value;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean value)
  {
    enabled = value;
  }

  /**
   * True when no request is under way.
   */
  public boolean isReady()
  {
    // pending is inherited state owned by the transport.
    return !pending;
  }

  public String getLocalHost()
  {
    return localHost;
  }

  public void setLocalHost(String value)
  {
    localHost = value == null ? "" : value;
  }

  /**
   * The Content-Type of the feed sent.
   */
  public String getContentType()
  {
    return contentType;
  }

  public void setContentType(String value)
  {
    contentType = value == null ? "" : value;
  }

  public String getAccept()
  {
    return accept;
  }

  public void setAccept(String value)
  {
    accept = value == null ? "" : value;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String value)
  {
    title = value == null ? "" : value;
  }

  public String getLink()
  {
    return link;
  }

  public void setLink(String value)
  {
    link = value == null ? "" : value;
  }

  public Vector getHeaders()
  {
    return headers;
  }

  public Vector getCookies()
  {
    return cookies;
  }

  public Vector getItems()
  {
    return items;
  }

  public Vector getPairs()
  {
    return pairs;
  }

  public FirewallSettings getFirewall()
  {
    return firewall;
  }

  public void setConnectRequest(FirewallSettings value)
  {
    firewall = value;
  }

  public ListenerEntry getProxy()
  {
    return proxy;
  }

  public void setListenerEntry(ListenerEntry value)
  {
    proxy = value;
  }

  public Certificate2 getClientCertificate()
  {
    return clientCertificate;
  }

  public void setClientCertificate(Certificate2 value)
  {
    clientCertificate = value;
  }

  /**
   * A server certificate accepted even where the JDK's trust store does not hold its issuer.
   */
  public Certificate2 getAcceptCertificate()
  {
    return trustedCertificate;
  }

  public void setAcceptCertificate(Certificate2 value)
  {
    trustedCertificate = value;
  }

  public Certificate2 getServerCertificate()
  {
    return serverCertificate;
  }

  public byte[] getRawData()
  {
    return responseBody;
  }

  public String getStatusLine()
  {
    return statusLine;
  }

  /**
   * Sets a request header, in place of any of that name; an empty name sets nothing.
   */
  public void applyHeaderSetting(HeaderEntry header)
  {
    // Returns before any removal, so a header with an empty name never clears the existing ones.
    if (header.getName().length() == 0) {
      return;
    }
    // Repeats the lookup from the start after each removal until none is found, so every earlier
    // header of that name goes, and the new one is appended at the end of the list.
    for (int i; (i = indexOfName(headers, header.getName(), true)) >= 0;) {
      headers.remove(i);
    }
    headers.add(header);
  }

  /**
   * Adds a request header.
   */
  public void addHeaderField(String name, String value)
  {
    // Unlike applyHeaderSetting, this adds duplicates and empty names without checking.
    headers.add(new HeaderEntry(name, value));
  }

  public void resetHeaders()
  {
    headers.clear();
  }

  /**
   * Sets an element of the channel (a pair), in place of any of that name.
   */
  public void setRequestField(String name, String value)
  {
    // Walks backward so that a removal does not shift indices still to be visited; keys are
    // matched exactly and case-sensitively, and the replacement is appended, so the element moves
    // to the end of the written channel.
    for (int i = pairs.size() - 1; i >= 0; i--) {
      if (((KeyValueEntry) pairs.get(i)).getKey().equals(name)) {
        pairs.remove(i);
      }
    }
    pairs.add(new KeyValueEntry(name, value));
  }

  /**
   * Adds an element to the channel; a name with a prefix ("dc:rights") is declared with the
   * namespace given.
   */
  public void addRequestField(String name, String value, String namespace)
  {
    // colon > 0 requires a non-empty prefix, so "rights" or ":x" declares nothing. A later URI for
    // the same prefix replaces the earlier one. Existing pairs of that name are kept, so
    // duplicates can arise.
    int colon = name.indexOf(':');
    if (colon > 0 && namespace != null && namespace.length() > 0) {
      namespaces.put(name.substring(0, colon), namespace);
    }
    pairs.add(new KeyValueEntry(name, value));
  }

  /**
   * The text of a channel element by name ("title", "link", "description", "dc:creator"), empty
   * when the channel has none; an element holding more than text comes back as XML.
   */
  public String readField(String name)
  {
    // title and link live in their own fields rather than in pairs; among duplicate pairs, the
    // first one added wins.
    if (name.equals("title")) {
      return title;
    }
    if (name.equals("link")) {
      return link;
    }
    for (int i = 0; i < pairs.size(); i++) {
      if (((KeyValueEntry) pairs.get(i)).getKey().equals(name)) {
        return ((KeyValueEntry) pairs.get(i)).getValue();
      }
    }
    return "";
  }

  /**
   * An attribute of the feed's root element ("version", "xmlns:dc"), empty when it has none.
   */
  public String getAttribute(String name)
  {
    // Hashtable.get gives null for a missing key, which is turned into "".
    String value = (String) rootAttributes.get(name);
    return value == null ? "" : value;
  }

  /**
   * "name=value" keeps a setting and returns ""; "name" returns it.
   */
  public String config(String setting)
  {
    return settings.config(setting);
  }

  /**
   * Gets the feed at the URL (or at the URL set, when empty) and reads it.
   */
  public void fetch(String target)
  {
    // read runs only when request returns normally; a failure inside request propagates without
    // the fireError here.
    request("GET", target, null);
    try {
      // read throws before touching any state when the root or the channel is wrong, so a rejected
      // document leaves the previous feed in place.
      read(responseBody);
    } catch (SettingsException x) {
      // Only parse and format failures are reported to the listener before being rethrown to the
      // caller.
      events.fireError(x.getCode(), x.getMessage());
      throw x;
    }
  }

  /**
   * Sends the feed (or the request body set) by POST.
   */
  public void post(String target)
  {
    // The body is built before the request starts, so it reflects the channel as it stands at the
    // time of the call.
    request("POST", target, body());
  }

  /**
   * Sends the feed (or the request body set) by PUT.
   */
  public void put(String target)
  {
    request("PUT", target, body());
  }

  public void delete(String target)
  {
    request("DELETE", target, null);
  }

  public void head(String target)
  {
    request("HEAD", target, null);
  }

  public void options(String target)
  {
    request("OPTIONS", target, null);
  }

  /**
   * Sends a request of the method given, with no body.
   */
  public void send(String method, String target)
  {
    // Upper-cased so that "get" and "GET" send the same method.
    request(method.toUpperCase(), target, null);
  }

  public void interrupt()
  {
    abortExchange();
  }

  /**
   * Requests run to their end in the caller's thread, so there are no events waiting.
   */
  public void doEvents()
  {
  }

  /**
   * Clears the channel, its items, the headers, cookies and request body, and the last response.
   */
  public void reset()
  {
    // Stops any exchange under way before clearing. The RSS version, URL, credentials, content
    // type, accept type and connection settings are not touched, so they carry over to the next
    // request.
    abortExchange();
    title = "";
    link = "";
    items.clear();
    pairs.clear();
    namespaces.clear();
    rootAttributes.clear();
    headers.clear();
    cookies.clear();
    requestBody = "";
    responseBody = ByteArrays.EMPTY;
    statusLine = "";
  }

  private void request(String method, String target, byte[] body)
  {
    // A null or empty target falls back to the URL set, so fetch("") gets the configured URL.
    String to = target == null || target.length() == 0 ? url : target;
    // The inherited user and password are refreshed from credentials on every request.
    user = credentials.getUserName();
    password = credentials.getPassword();
    // Content-Type carries contentType only when there is a body, so GET, DELETE, HEAD, OPTIONS
    // and send(method, url) pass an empty value. The Cookie line is built from the current cookie
    // list.
    Vector sent = headerPairs(headers, new String[][] {{"User-Agent", credentials.getUserAgent()}, {"Accept", accept},
        {"Referer", refererHeader}, {"Cookie", cookieLine(cookies)}, {"Content-Type", body != null ? contentType : ""}});
    events.fireLog("Info", method + " " + to);
    try {
      // In a finally block, so cookies received and the status line are handled even when exchange
      // throws.
      exchange(method, to, sent, body, null, null);
    } finally {
      for (int i = 0; i < receivedCookies.size(); i++) {
        HeaderEntry c = (HeaderEntry) receivedCookies.get(i);
        // Every stored cookie of the same name is removed before the new one is appended, so a
        // server cookie replaces the old value and moves to the end. Only the name and value are
        // kept; expiry, domain and path are dropped.
        for (int k; (k = indexOfName(cookies, c.getName(), false)) >= 0;) {
          cookies.remove(k);
        }
        cookies.add(new CookieEntry(c.getName(), c.getValue()));
      }
      // Logs whatever status line the transport left, including after a failed exchange.
      events.fireLog("Info", statusLine);
    }
  }

  /**
   * The request body set, else the channel and its items written as an RSS feed.
   */
  private byte[] body()
  {
    // Any non-empty request body replaces the whole feed: title, link, pairs, items and namespaces
    // are ignored. It is encoded as UTF-8.
    if (requestBody.length() > 0) {
      return requestBody.getBytes(StandardCharsets.UTF_8);
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss");
    // An undefined version writes a bare <rss> with no version attribute.
    if (version != VERSION_UNDEFINED) {
      sb.append(" version=\"").append(VERSIONS[version]).append('"');
    }
    // Hashtable enumeration order is unspecified, so the order of the xmlns attributes can vary.
    // An entry with an empty prefix is skipped.
    for (java.util.Enumeration e = namespaces.keys(); e.hasMoreElements();) {
      String prefix = (String) e.nextElement();
      if (prefix.length() > 0) {
        sb.append(" xmlns:").append(prefix).append("=\"").append(FeedXml.escape((String) namespaces.get(prefix))).append('"');
      }
    }
    sb.append("><channel>");
    FeedXml.element(sb, "title", title);
    FeedXml.element(sb, "link", link);
    for (int i = 0; i < pairs.size(); i++) {
      KeyValueEntry pair = (KeyValueEntry) pairs.get(i);
      // Pairs flagged xml hold serialised XML taken by read, so they are appended as they are
      // instead of going through FeedXml.element.
      if (pair.xml) {
        sb.append(pair.getValue());
      } else {
        FeedXml.element(sb, pair.getKey(), pair.getValue());
      }
    }
    // Items always follow all channel elements.
    for (int i = 0; i < items.size(); i++) {
      writeItem(sb, (ItemEntry) items.get(i));
    }
    sb.append("</channel></rss>");
    return sb.toString().getBytes(StandardCharsets.UTF_8);
  }

  /**
   * An item with the fields its RSS version has: 0.91 title, link and description; 0.92 also
   * category, enclosure and source; 2.0 (and an undefined version) all.
   */
  private void writeItem(StringBuilder sb, ItemEntry item)
  {
    // v092 holds for every version except 0.91, and v200 for 2.0 and undefined. For 0.92 (version
    // 2), author, comments, guid and pubDate are therefore dropped, while category, enclosure and
    // source are kept.
    boolean v092 = version != VERSION_091;
    boolean v200 = version == VERSION_200 || version == VERSION_UNDEFINED;
    sb.append("<item>");
    FeedXml.element(sb, "title", item.getTitle());
    FeedXml.element(sb, "link", item.getLink());
    FeedXml.element(sb, "description", item.getDescription());
    if (v200) {
      FeedXml.element(sb, "author", item.getAuthor());
    }
    // Written only when the category text is non-empty; the domain attribute is added only when it
    // is non-empty too.
    if (v092 && item.getCategory().length() > 0) {
      sb.append("<category");
      if (item.getCategoryDomain().length() > 0) {
        sb.append(" domain=\"").append(FeedXml.escape(item.getCategoryDomain())).append('"');
      }
      sb.append('>').append(FeedXml.escape(item.getCategory())).append("</category>");
    }
    if (v200) {
      FeedXml.element(sb, "comments", item.getComments());
    }
    // Gated on the URL alone: length and type are written even when they are empty.
    if (v092 && item.getEnclosureUrl().length() > 0) {
      sb.append("<enclosure url=\"").append(FeedXml.escape(item.getEnclosureUrl())).append("\" length=\"")
          .append(FeedXml.escape(item.getEnclosureLength())).append("\" type=\"").append(FeedXml.escape(item.getEnclosureType())).append("\"/>");
    }
    if (v200 && item.getGuid().length() > 0) {
      sb.append("<guid");
      // isPermaLink is written only for false; true is left implicit, which matches how readItem
      // reads it back.
      if (!item.isGuidPermaLink()) {
        sb.append(" isPermaLink=\"false\"");
      }
      sb.append('>').append(FeedXml.escape(item.getGuid())).append("</guid>");
    }
    if (v200) {
      FeedXml.element(sb, "pubDate", item.getPubDate());
    }
    if (v092 && item.getSource().length() > 0) {
      sb.append("<source url=\"").append(FeedXml.escape(item.getSourceUrl())).append("\">").append(FeedXml.escape(item.getSource())).append("</source>");
    }
    // Unknown child elements captured by readItem are appended raw after the known fields; null is
    // skipped.
    if (item.getOtherData() != null) {
      sb.append(item.getOtherData());
    }
    sb.append("</item>");
  }

  /**
   * Reads an RSS feed: the root's attributes and namespaces, the version, the channel's title, link
   * and other elements, and the items (which an RSS 1.0 feed holds beside its channel).
   */
  private void read(byte[] data)
  {
    Document doc = FeedXml.parse(data);
    Element root = doc.getDocumentElement();
    String rootName = FeedXml.localName(root);
    // The channel is looked up directly under the root in both the rss and RDF forms.
    Element channel = FeedXml.child(root, "channel");
    // localName lets a prefixed root such as "rdf:RDF" match "RDF". A root without a channel is
    // rejected too, and the message quotes the full tag name.
    if (!(rootName.equals("rss") || rootName.equals("RDF")) || channel == null) {
      throw new SettingsException(FeedXml.INVALID_FEED, "The document is not an RSS feed: its root is <" + root.getTagName() + ">.");
    }
    rootAttributes.clear();
    namespaces.clear();
    // Keeps every root attribute by its qualified name, xmlns declarations included, so
    // getAttribute("xmlns:dc") works.
    for (int i = 0; i < root.getAttributes().getLength(); i++) {
      rootAttributes.put(root.getAttributes().item(i).getNodeName(), root.getAttributes().item(i).getNodeValue());
    }
    Vector declared = FeedXml.namespaces(root);
    for (int i = 0; i < declared.size(); i++) {
      String[] ns = (String[]) declared.get(i);
      namespaces.put(ns[0], ns[1]);
    }
    // getAttribute returns "" when the attribute is absent, so an RSS 1.0 feed comes out
    // undefined. "2.0" and "2.01" give VERSION_200; "0.90" and "1.0" give VERSION_UNDEFINED.
    String v = root.getAttribute("version");
    version = v.equals("0.91") ? VERSION_091 : v.equals("0.92") ? VERSION_092 : v.startsWith("2.") ? VERSION_200 : VERSION_UNDEFINED;
    title = FeedXml.childText(channel, "title");
    link = FeedXml.childText(channel, "link");
    pairs.clear();
    items.clear();
    Vector children = FeedXml.children(channel);
    Vector itemElements = new Vector();
    for (int i = 0; i < children.size(); i++) {
      Element e = (Element) children.get(i);
      String name = FeedXml.localName(e);
      if (name.equals("item")) {
        itemElements.add(e);
      } else if (!(same(e.getNamespaceURI(), channel.getNamespaceURI()) && (name.equals("title") || name.equals("link")))) {
        // A simple element keeps its trimmed text. Any other is serialised, and the xml flag makes
        // body() write it back without escaping.
        KeyValueEntry pair = new KeyValueEntry(e.getTagName(), FeedXml.isSimple(e) ? e.getTextContent().trim() : FeedXml.write(e));
        pair.xml = !FeedXml.isSimple(e);
        pairs.add(pair);
      }
    }
    // RSS 1.0 places items beside the channel under the root; they are looked for there only when
    // the channel itself held none.
    if (itemElements.isEmpty()) {
      Vector rootChildren = FeedXml.children(root);
      for (int i = 0; i < rootChildren.size(); i++) {
        if (FeedXml.localName((Element) rootChildren.get(i)).equals("item")) {
          itemElements.add(rootChildren.get(i));
        }
      }
    }
    for (int i = 0; i < itemElements.size(); i++) {
      items.add(readItem((Element) itemElements.get(i)));
    }
  }

  /**
   * guidPermaLink is true unless the attribute equals "false", ignoring case.
   */
  private static ItemEntry readItem(Element e)
  {
    ItemEntry item = new ItemEntry(FeedXml.childText(e, "title"), FeedXml.childText(e, "description"));
    item.setLink(FeedXml.childText(e, "link"));
    item.setAuthor(FeedXml.childText(e, "author"));
    item.setCategory(FeedXml.childText(e, "category"));
    item.setCategoryDomain(FeedXml.childAttribute(e, "category", "domain"));
    item.setComments(FeedXml.childText(e, "comments"));
    item.setEnclosureUrl(FeedXml.childAttribute(e, "enclosure", "url"));
    item.setEnclosureLength(FeedXml.childAttribute(e, "enclosure", "length"));
    item.setEnclosureType(FeedXml.childAttribute(e, "enclosure", "type"));
    item.setGuid(FeedXml.childText(e, "guid"));
    item.setGuidPermaLink(!FeedXml.childAttribute(e, "guid", "isPermaLink").equalsIgnoreCase("false"));
    item.setPubDate(FeedXml.childText(e, "pubDate"));
    item.setSource(FeedXml.childText(e, "source"));
    item.setSourceUrl(FeedXml.childAttribute(e, "source", "url"));
    StringBuilder other = new StringBuilder();
    Vector children = FeedXml.children(e);
    for (int i = 0; i < children.size(); i++) {
      Element c = (Element) children.get(i);
      // A child is kept as other data when it is outside the item's namespace or not one of the
      // listed fields; dc:date, for example, is serialised into otherData so that writeItem
      // re-emits it.
      if (!same(c.getNamespaceURI(), e.getNamespaceURI()) || !java.util.Arrays.asList("title", "description", "link", "author", "category", "comments",
          "enclosure", "guid", "pubDate", "source").contains(FeedXml.localName(c))) {
        other.append(FeedXml.write(c));
      }
    }
    item.setOtherData(other.toString());
    return item;
  }

  private static boolean same(String a, String b)
  {
    // Null-safe equality: two null namespace URIs count as equal.
    return a == null ? b == null : a.equals(b);
  }

  /**
   * Each hook below forwards its arguments unchanged to the matching fire method.
   */
  protected void connected(int code, String description)
  {
    events.fireConnected(code, description);
  }

  protected void connectionStatus(String event, int code, String description)
  {
    events.fireConnectionStatus(event, code, description);
  }

  protected void disconnected(int code, String description)
  {
    events.fireDisconnected(code, description);
  }

  protected void endTransfer(int direction)
  {
    events.fireEndTransfer(direction);
  }

  protected void error(int code, String description)
  {
    events.fireError(code, description);
  }

  protected void header(String field, String value)
  {
    events.fireHeader(field, value);
  }

  protected void redirect(String location, boolean[] accept)
  {
    // The same accept array is passed on, so a value the listener writes into it is what the
    // caller reads back.
    events.fireRedirect(location, accept);
  }

  protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure)
  {
    events.fireSetCookie(name, value, expires, domain, path, secure);
  }

  protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
  {
    // As with redirect, the accept array is shared with the listener.
    events.fireSslServerAuthentication(certificate, subject, issuer, status, accept);
  }

  protected void sslStatus(String message)
  {
    events.fireSslStatus(message);
  }

  protected void startTransfer(int direction)
  {
    events.fireStartTransfer(direction);
  }

  protected void status(String version, int code, String description)
  {
    events.fireStatus(version, code, description);
  }

  protected void transfer(int direction, long bytes, int percentDone, byte[] data)
  {
    events.fireTransfer(direction, bytes, percentDone, data);
  }
}
