/*
 * Tests ContentResponse, which parses XML or JSON given to addData, loadFile or onResponse and,
 * after setXPath, exposes the selected node's name, namespace, text, children and subtree. Sink
 * keeps only the element start, element end and character events. JSON is addressed under a /json
 * root, with /[n] selecting a one-based array element. Failures are raised as SettingsException
 * carrying a code: 302 for a path with no node, 303 for malformed input in strict mode, 305 for an
 * unreadable file and 10232 for a wrong content type.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContentResponseTest {
  @TempDir
  Path dir;

  /**
   * The default namespace is urn:a and the prefix x is bound to urn:x, so the two name elements
   * differ in namespace.
   */
  static final String XML = "<?xml version=\"1.0\"?><feed xmlns=\"urn:a\" xmlns:x=\"urn:x\">"
      + "<item id=\"1\"><name>One</name></item><item id=\"2\"><x:name>Two &amp; more</x:name></item></feed>";

  /**
   * The first title holds escaped quotes, which ReturnRawString shows as written.
   */
  static final String JSON = "{\"store\": {\"books\": [{\"title\": \"A \\\"quoted\\\" one\", \"price\": 8.5},"
      + " {\"title\": \"B\", \"price\": 12}], \"open\": true}}";

  /** Collects the parser's events. */
  static class Sink implements EventSink {
    List events = new ArrayList();
    public void onStatus(int code, String description) {}
    public void onTransfer(String direction, int code, String description) {}
    public void onProgress(int percent, String description) {}
    public void onLog(int level, String message) {}
    public void onHeader(String field, String value) {}
    public void onVerify(String location, boolean[] accept) {}
    public void onSetCookie(String n, String v, String e, String d, String p, boolean s) {}
    public void onRedirect(String location, int code, String description) {}
    public void onData(byte[] data) {}
    public void onElementStart(String name) { events.add("<" + name); }
    public void onElementEnd(String name) { events.add(name + ">"); }
    public void onCharacters(String text) { events.add(text); }
  }

  @Test
  void readsXmlTextByXPath() {
    Sink sink = new Sink();
    ContentResponse r = new ContentResponse(sink, null);
    // config takes "name=value" settings; with this one the text events arrive with the entity
    // decoded to "&".
    r.config("FireCharactersByXText=true");
    r.addData(XML);
    assertEquals(Arrays.asList("<feed", "<item", "<name", "One", "name>", "item>", "<item", "<x:name", "Two & more", "x:name>", "item>", "feed>"), sink.events);
    r.setXPath("/feed");
    assertEquals("feed", r.getElementName());
    assertEquals("urn:a", r.getNamespace());
    assertEquals(new Vector(Arrays.asList("item", "item")), r.getChildren());
    // The step "name" matches the prefixed x:name element, and its prefix and namespace are then
    // readable.
    r.setXPath("/feed/item[2]/name");
    assertEquals("Two & more", r.getText());
    assertEquals("x", r.getPrefix());
    assertEquals("urn:x", r.getNamespace());
    assertEquals("<x:name>Two &amp; more</x:name>", r.getSubTree());
    // A path without a leading slash is relative to the current node; "../@id" reads the parent
    // item's attribute.
    r.setXPath("../@id");
    assertEquals("2", r.getText());
    r.setXPath("/feed/*[1]");
    assertEquals("<item id=\"1\"><name>One</name></item>", r.getSubTree());
    // isKnown answers false for a path with no node instead of throwing like setXPath.
    assertTrue(r.isKnown("/feed/item[1]/@id"));
    assertFalse(r.isKnown("/feed/item[3]"));
    SettingsException x = assertThrows(SettingsException.class, () -> r.setXPath("/feed/none"));
    assertEquals(302, x.getCode());
  }

  @Test
  void readsJsonFileWithBom() throws Exception {
    Path file = dir.resolve("data.json");
    // Appending é makes the text two bytes longer in UTF-8, so the BOM decides how it is read.
    byte[] body = JSON.replace("B", "B\u00e9").getBytes(StandardCharsets.UTF_8);
    byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    byte[] all = new byte[bom.length + body.length];
    System.arraycopy(bom, 0, all, 0, 3);
    System.arraycopy(body, 0, all, 3, body.length);
    Files.write(file, all);
    ContentResponse r = new ContentResponse(null, null);
    // The BOM says UTF-8, whatever the charset set for text without one.
    r.config("Charset=ISO-8859-1");
    r.loadFile(file.toString());
    // [2] is one-based, so this is the second book.
    r.setXPath("/json/store/books/[2]/title");
    assertEquals("B\u00e9", r.getText());
    assertEquals("title", r.getElementName());
    r.setXPath("/json/store/books/[1]/title");
    assertEquals("A \"quoted\" one", r.getText());
    // This setting returns "", and afterwards getText gives the JSON literal with its quotes and
    // escapes.
    assertEquals("", r.config("ReturnRawString=true"));
    assertEquals("\"A \\\"quoted\\\" one\"", r.getText());
    r.setXPath("/json/store");
    assertEquals(new Vector(Arrays.asList("books", "open")), r.getChildren());
    r.setXPath("books/[2]");
    // The subtree is re-serialised compactly, without the spaces of the input.
    assertEquals("{\"title\":\"B\u00e9\",\"price\":12}", r.getSubTree());
    SettingsException x = assertThrows(SettingsException.class, () -> r.loadFile(dir.resolve("none.json").toString()));
    assertEquals(305, x.getCode());
  }

  @Test
  void errorPathRaisesItsText() {
    ContentResponse r = new ContentResponse(null, null);
    // The error path is checked on each later document: the first one has no node there and
    // passes, the next raises that node's text with code 0.
    r.setPendingError("/json/error/message");
    r.addData("{\"result\": 1}");
    SettingsException x = assertThrows(SettingsException.class, () -> r.addData("{\"error\": {\"message\": \"Denied\"}}"));
    assertEquals(0, x.getCode());
    assertEquals("Denied", x.getMessage());
    r.setPendingError("/fault/@reason");
    x = assertThrows(SettingsException.class, () -> r.addData("<fault reason=\"busy\"/>"));
    assertEquals("busy", x.getMessage());
  }

  @Test
  void streamingInputAndMalformedContent() {
    ContentResponse r = new ContentResponse(null, null);
    // In streaming mode the nodes parsed so far can already be selected before the document ends.
    r.config("SupportStreamingInput=true");
    r.addData("<a><b>one</b><b>tw");
    assertEquals("one", value(r, "/a/b[1]"));
    r.addData("o</b></a>");
    assertEquals("two", value(r, "/a/b[2]"));
    // initialize clears the partial document, so the strict parse meets only the unclosed JSON
    // array.
    r.initialize();
    r.setStrict(true);
    SettingsException x = assertThrows(SettingsException.class, () -> r.addData("{\"a\": [1, 2"));
    assertEquals(303, x.getCode());

    ContentResponse s = new ContentResponse(null, null);
    // By default both mismatched tags and trailing text fail; IgnoreExtraChars accepts the JSON
    // with trailing text and XML with an extra element after the root.
    assertThrows(SettingsException.class, () -> s.addData("<a><b></a></b>x"));
    assertThrows(SettingsException.class, () -> s.addData("{\"a\": 1} trailing"));
    s.config("IgnoreExtraChars=true");
    s.addData("{\"a\": 1} trailing");
    assertEquals("1", value(s, "/json/a"));
    s.addData("<a>1</a><b/>");
    assertEquals("1", value(s, "/a"));
  }

  @Test
  void responseChecksJsonContentType() {
    ContentResponse r = new ContentResponse(null, null);
    // With this requirement and no content type set the response is refused; the comparison below
    // ignores case and the charset parameter.
    r.setRequireJsonContentType(true);
    SettingsException x = assertThrows(SettingsException.class, () -> r.onResponse("{\"a\": 1}"));
    assertEquals(10232, x.getCode());
    r.setContentType("Application/JSON; charset=utf-8");
    r.onResponse("{\"a\": 1}");
    assertEquals(1, r.getStatus());
    assertEquals("1", value(r, "/json/a"));
    // Empty arrays and objects keep their brackets both as text and in the subtree.
    r.onResponse("{\"a\": [], \"b\": {}, \"c\": [[]]}");
    assertEquals("[]", value(r, "/json/a"));
    r.setXPath("/json");
    assertEquals("{\"a\":[],\"b\":{},\"c\":[[]]}", r.getSubTree());
  }

  private static String value(ContentResponse r, String path) {
    r.setXPath(path);
    return r.getText();
  }
}
