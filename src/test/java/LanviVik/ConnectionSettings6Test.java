package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The three tests share one server; only buildsItemsAndSendsTheFeed writes to a path (/mine), and
 * no other test reads that path.
 */
class ConnectionSettings6Test {
  /**
   * RSS 2.0 fixture whose first item fills every optional element: a category domain, an
   * enclosure, a guid marked as not a permalink, a source url and one namespaced element outside
   * the item schema. The second item has only a title and a guid with no isPermaLink attribute.
   */
  static final String RSS20 = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>"
      + "<title>News &amp; more</title><link>http://example.org/</link><description>All the news</description><language>en</language>"
      + "<image><url>http://example.org/i.png</url><title>News</title><link>http://example.org/</link></image>"
      + "<item><title>First</title><link>http://example.org/1</link><description>One &lt;b&gt;bold&lt;/b&gt;</description>"
      + "<author>ann@example.org</author><category domain=\"http://example.org/cat\">Local</category><comments>http://example.org/1#c</comments>"
      + "<enclosure url=\"http://example.org/1.mp3\" length=\"1234\" type=\"audio/mpeg\"/><guid isPermaLink=\"false\">id-1</guid>"
      + "<pubDate>Mon, 02 Jan 2023 10:00:00 GMT</pubDate><source url=\"http://example.org/src.xml\">Src</source><dc:creator>Ann</dc:creator></item>"
      + "<item><title>Second</title><guid>http://example.org/2</guid></item></channel></rss>";

  /**
   * RSS 0.91 fixture with a DOCTYPE, used to check that the version is read from the document and
   * that a second fetch replaces the first feed.
   */
  static final String RSS091 = "<?xml version=\"1.0\"?><!DOCTYPE rss PUBLIC \"-//Netscape Communications//DTD RSS 0.91//EN\" "
      + "\"http://my.netscape.com/publish/formats/rss-0.91.dtd\"><rss version=\"0.91\"><channel><title>Old</title><link>http://example.org/old</link>"
      + "<description>Old news</description><language>en-us</language><item><title>A</title><link>http://example.org/a</link>"
      + "<description>About A</description></item></channel></rss>";

  static HttpServer server;
  static String base;
  /**
   * Maps a path to its response body; the handler thread writes to it on every non-GET request,
   * hence a concurrent map.
   */
  static final Map<String, String> documents = new ConcurrentHashMap<>();
  /**
   * Each entry is {method, path, body, Content-Type, Authorization, Cookie, User-Agent};
   * String.valueOf stores an absent header as the text "null". Access is guarded by synchronizing
   * on the list itself, both in the handler and in last().
   */
  static final List<String[]> requests = new ArrayList<>();

  @BeforeAll
  static void start() throws Exception {
    documents.put("/rss2", RSS20);
    documents.put("/rss091", RSS091);
    // The title is never closed, so the document is not well formed; the third test expects code
    // 601 for it.
    documents.put("/broken", "<rss version=\"2.0\"><channel><title>x</channel></rss>");
    // Well formed, but its root is not rss, which the client also reports as 601.
    documents.put("/atom", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>x</title></feed>");
    // Port 0 lets the system choose a free port; base is built from the bound address once the
    // server has started.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath();
      // The body is read before branching, because non-GET requests store it and every request
      // logs it.
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      synchronized (requests) {
        requests.add(new String[] {ex.getRequestMethod(), path, body, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")),
            String.valueOf(ex.getRequestHeaders().getFirst("Authorization")), String.valueOf(ex.getRequestHeaders().getFirst("Cookie")),
            String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"))});
      }
      // Any method other than GET, including DELETE and PATCH, overwrites the document at the path
      // with the body, even an empty one. It answers 204, and the length -1 means no response
      // body.
      if (!ex.getRequestMethod().equals("GET")) {
        documents.put(path, body);
        ex.sendResponseHeaders(204, -1);
        ex.close();
        return;
      }
      // An unknown path and a path whose stored body is empty both give an empty array, which is
      // answered 404 with no body. After the DELETE of /mine stores an empty body, a GET of /mine
      // would therefore get 404.
      byte[] out = documents.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().add("Content-Type", "application/rss+xml");
      // Every GET sets a session cookie, which the client must send back on its next request.
      ex.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/");
      ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
      ex.getResponseBody().write(out);
      ex.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @AfterAll
  static void stop() {
    server.stop(0);
  }

  /**
   * Returns the newest request; with none recorded, get(-1) throws IndexOutOfBoundsException.
   */
  static String[] last() {
    synchronized (requests) {
      return requests.get(requests.size() - 1);
    }
  }

  @Test
  void readsRss20AndRss091Feeds() {
    ConnectionSettings6 rss = new ConnectionSettings6();
    rss.fetch(base + "/rss2");
    // The feed version comes back through getSslVersion, as VERSION_200 here and VERSION_091 for
    // the 0.91 feed.
    assertEquals("VERSION_200", rss.getSslVersion());
    assertEquals("2.0", rss.getAttribute("version"));
    assertEquals("News & more", rss.getTitle());
    assertEquals("http://example.org/", rss.getLink());
    assertEquals("All the news", rss.readField("description"));
    assertEquals(3, rss.getPairCount());
    assertEquals("language", rss.getPairKey(1));
    assertEquals("en", rss.getPairValue(1));
    assertTrue(rss.readField("image").contains("<url>http://example.org/i.png</url>"));
    assertEquals(2, rss.getItemCount());
    assertEquals("First", rss.getItemTitle(0));
    assertEquals("http://example.org/1", rss.getItemLink(0));
    // The description arrives entity-escaped in the XML, so after one parse the markup reads as
    // literal text.
    assertEquals("One <b>bold</b>", rss.getItemDescription(0));
    assertEquals("ann@example.org", rss.getItemAuthor(0));
    assertEquals("Local", rss.getItemCategory(0));
    assertEquals("http://example.org/cat", rss.getItemCategoryDomain(0));
    assertEquals("http://example.org/1#c", rss.getItemComments(0));
    assertEquals("http://example.org/1.mp3", rss.getItemEnclosureUrl(0));
    assertEquals("1234", rss.getItemEnclosureLength(0));
    assertEquals("audio/mpeg", rss.getItemEnclosureType(0));
    assertEquals("id-1", rss.getItemGuid(0));
    // An explicit isPermaLink="false" gives false, while the second item's guid with no attribute
    // gives true.
    assertFalse(rss.isItemGuidPermaLink(0));
    assertTrue(rss.isItemGuidPermaLink(1));
    assertEquals("Mon, 02 Jan 2023 10:00:00 GMT", rss.getItemPubDate(0));
    assertEquals("Src", rss.getItemSource(0));
    assertEquals("http://example.org/src.xml", rss.getItemSourceUrl(0));
    // dc:creator is not an RSS item element, so it is kept as raw XML in the item's other data;
    // the second item has no such element and gives an empty string.
    assertTrue(rss.getItemOtherData(0).contains("Ann</dc:creator>"));
    assertEquals("", rss.getItemOtherData(1));
    // The cookie name comes from the Set-Cookie header that the handler adds to every GET.
    assertEquals("session", rss.getCookieName(0));

    // Fetching again with the same object replaces the earlier channel and items, so the item
    // count drops from 2 to 1.
    rss.fetch(base + "/rss091");
    assertEquals("VERSION_091", rss.getSslVersion());
    assertEquals("Old", rss.getTitle());
    assertEquals("en-us", rss.readField("language"));
    assertEquals(1, rss.getItemCount());
    assertEquals("About A", rss.getItemDescription(0));
    // Index 5 is the Cookie header, which shows that the cookie from the first response went out
    // with the second fetch.
    assertEquals("session=s1", last()[5]);
  }

  @Test
  void buildsItemsAndSendsTheFeed() throws Exception {
    ConnectionSettings6 rss = new ConnectionSettings6();
    rss.setTitle("Mine");
    rss.setLink("http://example.org/mine");
    // The description and the namespaced dc:rights below hold markup and an ampersand, to show
    // they are escaped in the sent XML and unescaped when read back.
    rss.setRequestField("description", "My <feed>");
    rss.addRequestField("dc:rights", "Ann & Bob", "http://purl.org/dc/elements/1.1/");
    rss.addItem("Hello", "World");
    rss.setItemLink(0, "http://example.org/mine/1");
    rss.setItemGuid(0, "mine-1");
    rss.setItemGuidPermaLink(0, false);
    rss.setItemCategory(0, "Misc");
    rss.setItemCategoryDomain(0, "urn:cat");
    rss.setItemEnclosureUrl(0, "http://example.org/a.ogg");
    rss.setItemEnclosureLength(0, "10");
    rss.setItemEnclosureType(0, "audio/ogg");
    // The second item starts empty and only its title is set, which the fetch below checks.
    rss.addDefaultItem();
    rss.setItemTitle(1, "Two");
    rss.setUserName("ann");
    rss.setPassword("secret");
    rss.setUserAgent("FeedTest/1");
    // POST stores the serialized feed under /mine on the server, and the later fetch of that path
    // reads it.
    rss.post(base + "/mine");
    String[] req = last();
    assertEquals("POST", req[0]);
    assertEquals("application/rss+xml", req[3]);
    // Basic credentials are the user name and the password joined by a colon, then Base64-encoded.
    assertEquals("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes()), req[4]);
    assertEquals("FeedTest/1", req[6]);
    // Parsed namespace-aware, so the dc:rights element can be found by its namespace URI below.
    Element channel = (Element) parse(req[2]).getDocumentElement().getElementsByTagName("channel").item(0);
    // The version attribute sits on the rss root, which is the channel's parent.
    assertEquals("2.0", channel.getParentNode().getAttributes().getNamedItem("version").getNodeValue());
    assertEquals("Mine", FeedXml.childText(channel, "title"));
    assertEquals("My <feed>", FeedXml.childText(channel, "description"));
    assertEquals("Ann & Bob", channel.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", "rights").item(0).getTextContent());
    assertEquals(2, channel.getElementsByTagName("item").getLength());
    Element item = (Element) channel.getElementsByTagName("item").item(0);
    assertEquals("World", FeedXml.childText(item, "description"));
    assertEquals("false", FeedXml.childAttribute(item, "guid", "isPermaLink"));
    assertEquals("urn:cat", FeedXml.childAttribute(item, "category", "domain"));
    assertEquals("10", FeedXml.childAttribute(item, "enclosure", "length"));

    // What was sent reads back as the same feed.
    rss.fetch(base + "/mine");
    assertEquals("mine-1", rss.getItemGuid(0));
    assertEquals("Ann & Bob", rss.readField("dc:rights"));
    assertEquals("Two", rss.getItemTitle(1));

    // RSS 0.91 items hold a title, a link and a description only.
    rss.setSslVersionByName("VERSION_091");
    // PUT also overwrites /mine on the server, this time with the 0.91 document.
    rss.put(base + "/mine");
    assertEquals("PUT", last()[0]);
    assertTrue(last()[2].contains("<rss version=\"0.91\""));
    assertFalse(last()[2].contains("<guid"));
    assertFalse(last()[2].contains("<category"));

    // DELETE stores an empty body under /mine, so a later GET of it would answer 404.
    rss.delete(base + "/mine");
    assertEquals("DELETE", last()[0]);
    // The method is passed in lowercase, and the test expects the server to see PATCH.
    rss.send("patch", base + "/mine");
    assertEquals("PATCH", last()[0]);
  }

  @Test
  void feedThatIsNotWellFormedIsAnError() {
    List<String> errors = new ArrayList<>();
    // A dynamic proxy implements the listener. Only onError is recorded, as its first two
    // arguments joined by a space, and every call returns null.
    ConnectionSettings6 rss = new ConnectionSettings6((RssSettingsListener) java.lang.reflect.Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {RssSettingsListener.class}, (p, m, a) -> {
          if (m.getName().equals("onError")) errors.add(a[0] + " " + a[1]);
          return null;
        }));
    // A failed fetch throws an unchecked SettingsRuntimeException that wraps a SettingsException
    // carrying the code.
    SettingsRuntimeException x = assertThrows(SettingsRuntimeException.class, () -> rss.fetch(base + "/broken"));
    assertEquals(601, ((SettingsException) x.getCause()).getCode());
    // The listener is handed the same code that the exception carries.
    assertTrue(errors.get(0).startsWith("601 "));
    x = assertThrows(SettingsRuntimeException.class, () -> rss.fetch(base + "/atom"));
    assertEquals(601, ((SettingsException) x.getCause()).getCode());
    // The server does not know this path and answers 404, and that HTTP status becomes the error
    // code.
    x = assertThrows(SettingsRuntimeException.class, () -> rss.fetch(base + "/none"));
    assertEquals(404, ((SettingsException) x.getCause()).getCode());
  }

  /**
   * Namespace awareness is needed for the getElementsByTagNameNS lookup on the parsed request
   * body.
   */
  static Document parse(String xml) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }
}
