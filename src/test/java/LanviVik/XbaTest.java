package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * xba, the Atom client, against an AtomPub collection the test serves: GET /feed lists the entries
 * stored, POST /feed stores an entry as /entry/n and answers with it, PUT and DELETE /entry/n
 * replace and remove it.
 */
class XbaTest {
  static final String ATOM = "http://www.w3.org/2005/Atom";
  /**
   * The feed's opening, up to where entries go. The title's doubly escaped entity parses to the
   * text "News &lt;b&gt;", which the read test expects unchanged. The dc prefix is declared after
   * the default Atom namespace, and the assertions at index 1 rely on that order.
   */
  static final String HEAD = "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
      + "<id>urn:feed</id><title type=\"html\">News &amp;lt;b&amp;gt;</title><subtitle>All of it</subtitle><updated>2024-01-02T03:04:05Z</updated>"
      + "<author><name>Ann</name><email>ann@example.org</email></author><generator uri=\"http://example.org/gen\" version=\"1.0\">Gen</generator>"
      + "<link rel=\"self\" href=\"http://example.org/feed\"/><link href=\"http://example.org/\"/><category term=\"news\" scheme=\"urn:s\"/>"
      + "<rights type=\"text\">CC</rights><dc:subject>Everything</dc:subject>";

  static HttpServer server;
  static String base;
  /**
   * A TreeMap keyed by entry number, so GET /feed lists entries in ascending number order.
   */
  static final Map<Integer, String> stored = new TreeMap<>();
  /**
   * Each element holds method, path, body, Content-Type, Slug and Authorization, in that order.
   * String.valueOf turns an absent header into the text "null".
   */
  static final List<String[]> requests = new ArrayList<>();
  /**
   * When non-empty, GET /feed answers this text verbatim instead of building a feed from stored.
   */
  static String feed = "";

  @BeforeAll
  static void start() throws Exception {
    // Port 0 lets the system pick a free port. The real port is read back once the server has
    // started.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", XbaTest::handle);
    server.start();
    // Must be set before any POST, because handle puts base into the edit link and the Location
    // header.
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @AfterAll
  static void stop() {
    server.stop(0);
  }

  /**
   * Synchronized because handler threads and the test thread (through last) touch the same lists
   * and map. The HTTPS test's server also calls this handler.
   */
  static synchronized void handle(HttpExchange ex) throws IOException {
    String method = ex.getRequestMethod();
    String path = ex.getRequestURI().getPath();
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    requests.add(new String[] {method, path, body, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")),
        String.valueOf(ex.getRequestHeaders().getFirst("Slug")), String.valueOf(ex.getRequestHeaders().getFirst("Authorization"))});
    String answer = null;
    int status = 200;
    // For any method, answers with an entry whose title is never closed, so the document is not
    // well-formed XML.
    if (path.equals("/broken")) {
      answer = HEAD + "<entry><title>x</entry></feed>";
    } else if (path.equals("/feed") && method.equals("GET")) {
      answer = feed.length() > 0 ? feed : HEAD + String.join("", stored.values()) + "</feed>";
    } else if (path.equals("/feed") && method.equals("POST")) {
      // Numbers a new entry from the map's size: with stored empty, the first POST becomes entry
      // 1.
      int n = stored.size() + 1;
      // Strips a leading XML declaration so the entry can be spliced into the feed. It also
      // inserts an id and an edit link before the closing entry tag.
      String entry = body.replaceFirst("^<\\?xml[^>]*\\?>", "").replace("</entry>",
          "<id>urn:entry:" + n + "</id><link rel=\"edit\" href=\"" + base + "/entry/" + n + "\"/></entry>");
      stored.put(n, entry);
      answer = entry;
      status = 201;
      ex.getResponseHeaders().add("Location", base + "/entry/" + n);
    } else if (path.startsWith("/entry/")) {
      // Strips the seven characters of "/entry/", so "/entry/1" gives 1. A non-numeric tail throws
      // NumberFormatException.
      int n = Integer.parseInt(path.substring(7));
      if (method.equals("PUT")) {
        // Stores the client's body as sent, so a replaced entry has no id or edit link added by
        // the server. Other methods on /entry/n get 200 with no body.
        stored.put(n, body.replaceFirst("^<\\?xml[^>]*\\?>", ""));
      } else if (method.equals("DELETE")) {
        stored.remove(n);
      }
    }
    ex.getResponseHeaders().add("Content-Type", "application/atom+xml");
    byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
    // A length of -1 tells HttpExchange there is no body. A null answer and an empty answer both
    // end here.
    ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
    ex.getResponseBody().write(out);
    ex.close();
  }

  /**
   * Throws IndexOutOfBoundsException if no request has been recorded yet.
   */
  static synchronized String[] last() {
    return requests.get(requests.size() - 1);
  }

  @Test
  void readsFeedFieldsAndEntries() {
    // Overrides GET /feed with two entries. The first has escaped HTML content; the second has an
    // XHTML title and content plus a dc:subject extension.
    feed = HEAD + "<entry><id>urn:1</id><title>One</title><updated>2024-01-01T00:00:00Z</updated><summary>First one</summary>"
        + "<author><name>Bob</name></author><link rel=\"edit\" href=\"http://example.org/e/1\"/><content type=\"html\">&lt;p&gt;Hi&lt;/p&gt;</content></entry>"
        + "<entry><id>urn:2</id><title type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\">Two <i>it</i></div></title>"
        + "<content type=\"xhtml\"><div xmlns=\"http://www.w3.org/1999/xhtml\"><p>Hello <b>world</b></p></div></content>"
        + "<dc:subject>Misc</dc:subject></entry></feed>";
    try {
      xba atom = new xba();
      atom.bm(base + "/feed");
      // The feed's fields.
      assertEquals("urn:feed", atom.t());
      assertEquals("News &lt;b&gt;", atom.F());
      assertEquals("HTML", atom.H());
      assertEquals("All of it", atom.C());
      assertEquals("TEXT", atom.E());
      assertEquals("2024-01-02T03:04:05Z", atom.I());
      assertEquals("Ann", atom.h());
      assertEquals("ann@example.org", atom.g());
      assertEquals("Gen", atom.p());
      assertEquals("1.0", atom.r());
      assertEquals("http://example.org/feed", atom.w());
      assertEquals("http://example.org/", atom.u());
      assertEquals("news", atom.l());
      assertEquals("CC", atom.z());
      assertTrue(atom.y().contains("Everything</dc:subject>"));
      assertEquals("dc", atom.W(1));
      assertEquals("http://purl.org/dc/elements/1.1/", atom.X(1));
      // Each entry's fields.
      assertEquals(2, atom.Q());
      assertEquals("urn:1", atom.A(0));
      assertEquals("One", atom.P(0));
      assertEquals("First one", atom.N(0));
      assertEquals("Bob", atom.n(0));
      assertEquals("http://example.org/e/1", atom.C(0));
      assertEquals("<p>Hi</p>", atom.s(0));
      assertEquals(1, atom.t(0));
      assertEquals("2024-01-01T00:00:00Z", atom.R(0));
      assertEquals("Two <i>it</i>", atom.P(1));
      assertEquals(2, atom.Q(1));
      assertEquals("<p>Hello <b>world</b></p>", atom.s(1));
      assertEquals(2, atom.t(1));
      assertTrue(atom.I(1).contains("Misc</dc:subject>"));
      assertEquals("Everything", atom.bn("dc:subject"));
      assertEquals("application/atom+xml", headerValue(atom, "Content-Type"));
    } finally {
      // Clears the override so later GETs build the feed from stored again.
      feed = "";
    }
  }

  @Test
  void publishesUpdatesAndDeletesAnEntry() throws Exception {
    xba atom = new xba();
    atom.bj("ann");
    atom.Q("secret");
    atom.X("first-post");
    atom.cb();
    atom.bf("Hello");
    atom.aI("<p>Hi <em>there</em></p>");
    atom.aJ("XHTML");
    atom.aD("Ann");
    atom.bd("A greeting");
    atom.bp(base + "/feed");
    String[] req = last();
    assertEquals("POST", req[0]);
    assertEquals("application/atom+xml;type=entry", req[3]);
    assertEquals("first-post", req[4]);
    // The expected header is Basic auth of "ann:secret", the user and password set at the start of
    // this test.
    assertEquals("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes()), req[5]);
    Element sent = ConnectionSettings6Test.parse(req[2]).getDocumentElement();
    assertEquals(ATOM, sent.getNamespaceURI());
    assertEquals("entry", sent.getLocalName());
    Element content = (Element) sent.getElementsByTagNameNS(ATOM, "content").item(0);
    assertEquals("xhtml", content.getAttribute("type"));
    assertEquals("there", content.getElementsByTagNameNS("http://www.w3.org/1999/xhtml", "em").item(0).getTextContent());
    assertEquals("Ann", sent.getElementsByTagNameNS(ATOM, "name").item(0).getTextContent());
    // The entry the server answered with is the current one.
    assertEquals("urn:entry:1", atom.cr());
    assertEquals(base + "/entry/1", atom.ct());
    assertEquals("<p>Hi <em>there</em></p>", atom.ci());
    assertEquals("XHTML", atom.ck());

    atom.bf("Hello again");
    // After the PUT the stored entry is the client's own body. The later GET therefore shows the
    // new title while keeping the earlier summary.
    atom.br(atom.ct());
    assertEquals("PUT", last()[0]);
    assertEquals("/entry/1", last()[1]);
    assertTrue(last()[2].contains("<title>Hello again</title>"));
    atom.bm(base + "/feed");
    // Exactly one entry, which holds only if no earlier test posted to stored.
    assertEquals(1, atom.Q());
    assertEquals("Hello again", atom.P(0));
    assertEquals("A greeting", atom.N(0));

    atom.bl(atom.C(0));
    assertEquals("DELETE", last()[0]);
    assertEquals("/entry/1", last()[1]);
    atom.bm(base + "/feed");
    // The DELETE removed entry 1 from stored, so the rebuilt feed has no entries.
    assertEquals(0, atom.Q());
  }

  @Test
  void feedThatIsNotWellFormedIsAnError() {
    List<Integer> errors = new ArrayList<>();
    // A dynamic proxy listener that records the first argument of any call to a method named c
    // with two arguments.
    xba atom = new xba((AtomEventListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AtomEventListener.class}, (p, m, a) -> {
          if (m.getName().equals("c") && a.length == 2) errors.add((Integer) a[0]);
          return null;
        }));
    // The client must throw, with a cause code of 601, and the listener must have seen that same
    // code exactly once.
    SettingsRuntimeException x = assertThrows(SettingsRuntimeException.class, () -> atom.bm(base + "/broken"));
    assertEquals(601, ((SettingsException) x.getCause()).getCode());
    assertEquals(List.of(601), errors);
  }

  @Test
  void readsAFeedOverTlsWhoseCertificateTheListenerAccepts() throws Exception {
    // The generated certificate is written into a throwaway array and not used by the test.
    HttpsServer https = LocalHttpServer.createHttps(new X509Certificate[1]);
    // Shares handle and its static state with the plain server, so GET /feed is built from stored
    // here too.
    https.createContext("/", XbaTest::handle);
    https.start();
    try {
      List<String> subjects = new ArrayList<>();
      xba atom = new xba((AtomEventListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class[] {AtomEventListener.class}, (p, m, a) -> {
            // Picks out the callback by its shape: five arguments, the last a boolean array. It
            // records argument 1 and sets element 0 to true. The read then succeeds against the
            // self-signed certificate.
            if (a != null && a.length == 5 && a[4] instanceof boolean[]) {
              subjects.add((String) a[1]);
              ((boolean[]) a[4])[0] = true;
            }
            return null;
          }));
      atom.bm("https://127.0.0.1:" + https.getAddress().getPort() + "/feed");
      assertEquals(1, subjects.size());
      // CN=localhost is the subject name LocalHttpServer.createHttps puts in its certificate.
      assertTrue(subjects.get(0).contains("CN=localhost"), subjects.toString());
      assertEquals("urn:feed", atom.t());
    } finally {
      https.stop(0);
    }
  }

  /**
   * Compares atom.Y(i) with the name ignoring case and returns atom.Z(i) for the first match. It
   * returns an empty string when nothing matches.
   */
  static String headerValue(xba atom, String name) {
    for (int i = 0; i < atom.ai(); i++) {
      if (atom.Y(i).equalsIgnoreCase(name)) return atom.Z(i);
    }
    return "";
  }
}
