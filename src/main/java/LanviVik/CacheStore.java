package LanviVik;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the XML or JSON content of a ContentResponse into a tree and moves through it by XPath.
 * A path is absolute ("/root/item[2]/name", "/json/list/[1]") or relative to the current element
 * ("name", "..", "."); a step is a name (with or without its prefix), "*", a name or "*" with a
 * 1-based position, or a bare position "[n]" (a JSON array entry). A last step "@name" selects an
 * attribute, whose value getText then returns. A JSON document's root element is "json", its object
 * members are elements named after their keys and its array entries are elements with no name. The
 * element and character events reach the owner while the content is read.
 */
class CacheStore {
  /** One element of the tree. */
  private static class Node {
    String name = "";
    String prefix = "";
    String namespace = "";
    /** Attribute names and values, in the order given. */
    Vector attributes = new Vector();
    /** Text (String) and child elements (Node), in document order. */
    Vector content = new Vector();
    Node parent;
    /** A JSON scalar's token as written (a string keeps its quotes), or [] for an empty array. */
    String token;
    boolean json;
    boolean array;

    String qualifiedName() {
      return prefix.length() > 0 ? prefix + ":" + name : name;
    }

    Vector elements() {
      Vector v = new Vector();
      for (int i = 0; i < content.size(); i++) {
        if (content.get(i) instanceof Node) v.add(content.get(i));
      }
      return v;
    }
  }

  private final ContentResponse owner;
  private final StringBuilder input = new StringBuilder();
  private Node root;
  private Node current;
  private String attribute;
  private boolean cacheContent = true;
  private boolean parseValues = true;
  private boolean ignoreExtraChars = false;
  private boolean fireEventsOnBrackets = false;
  private boolean fireCharactersByXText = false;
  private boolean strict = false;

  /**
   * @param owner hears the element and character events.
   * @param config the owner's options.
   */
  CacheStore(ContentResponse owner, Object config) {
    this.owner = owner;
  }

  void close() {
    reset();
  }

  /**
   * Drops the content and the tree.
   */
  void reset() {
    input.setLength(0);
    root = null;
    current = null;
    attribute = null;
  }

  /**
   * Adds text to the content and reads it all again. An unfinished document (one that ends inside
   * an element) is read as far as it goes unless strict is set; other errors are raised.
   */
  void input(String text) throws SettingsException {
    input.append(text == null ? "" : text);
    String s = input.toString();
    String start = s.stripLeading();
    int mode = owner.getMode();
    Node top = mode == 2 || mode == 0 && (start.startsWith("{") || start.startsWith("[")) ? readJson(s) : readXml(s);
    root = cacheContent ? top : null;
    current = root;
    attribute = null;
  }

  private Node readXml(String s) throws SettingsException {
    final Node[] top = new Node[1];
    final Node[] open = new Node[1];
    final StringBuilder chars = new StringBuilder();
    DefaultHandler handler = new DefaultHandler() {
      public void startElement(String uri, String local, String qName, Attributes atts) {
        flush();
        Node n = new Node();
        int colon = qName.indexOf(':');
        n.prefix = colon < 0 ? "" : qName.substring(0, colon);
        n.name = local.length() > 0 ? local : qName.substring(colon + 1);
        n.namespace = uri == null ? "" : uri;
        for (int i = 0; i < atts.getLength(); i++) {
          n.attributes.add(new String[] {atts.getQName(i), atts.getValue(i)});
        }
        n.parent = open[0];
        if (open[0] != null) open[0].content.add(n);
        else top[0] = n;
        open[0] = n;
        owner.fireElementStart(qName);
      }

      public void endElement(String uri, String local, String qName) {
        flush();
        open[0] = open[0].parent;
        owner.fireElementEnd(qName);
      }

      public void characters(char[] ch, int offset, int length) {
        if (open[0] == null) return;
        chars.append(ch, offset, length);
        if (!fireCharactersByXText) owner.fireCharacters(new String(ch, offset, length));
      }

      private void flush() {
        if (chars.length() > 0) {
          open[0].content.add(chars.toString());
          if (fireCharactersByXText) owner.fireCharacters(chars.toString());
          chars.setLength(0);
        }
      }
    };
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      String text = s;
      if (ignoreExtraChars) {
        // Only what follows the root element's end tag is dropped.
        text = s.substring(0, rootEnd(s));
      }
      parser.parse(new InputSource(new StringReader(text)), handler);
    } catch (SAXParseException x) {
      boolean unfinished = open[0] != null && atEnd(s, x.getLineNumber(), x.getColumnNumber());
      if (strict || !unfinished) throw new SettingsException(303, "Invalid XML: " + x.getMessage());
    } catch (Exception x) {
      throw new SettingsException(303, "Invalid XML: " + x.getMessage());
    }
    return top[0];
  }

  /** Where the root element of an XML text ends, or the text's length when that is not found. */
  private static int rootEnd(String s) {
    int depth = 0;
    for (int i = s.indexOf('<'); i >= 0 && i < s.length(); i = s.indexOf('<', i + 1)) {
      if (s.startsWith("<?", i) || s.startsWith("<!", i)) {
        continue;
      }
      int end = s.indexOf('>', i);
      if (end < 0) break;
      if (s.charAt(i + 1) == '/') depth--;
      else if (s.charAt(end - 1) != '/') depth++;
      if (depth == 0) return end + 1;
      i = end;
    }
    return s.length();
  }

  /** True when line and column (1-based) are at the end of the text. */
  private static boolean atEnd(String s, int line, int column) {
    String[] lines = s.split("\r\n|\r|\n", -1);
    return line >= lines.length && column >= lines[lines.length - 1].length();
  }

  private Node readJson(String s) throws SettingsException {
    final Node[] top = new Node[1];
    final Node[] open = new Node[1];
    JsonReader reader = new JsonReader(this);
    reader.setStrict(!ignoreExtraChars);
    reader.setListener(new ParserListener() {
      public void pushPath(String name) {
        Node n = new Node();
        n.json = true;
        n.name = name;
        n.array = name.length() == 0;
        n.parent = open[0];
        if (open[0] != null) open[0].content.add(n);
        else top[0] = n;
        open[0] = n;
        if (!n.array || fireEventsOnBrackets) owner.fireElementStart(name);
      }

      public void popPath(String name) {
        Node n = open[0];
        if (n.token == null && n.content.isEmpty() && reader.lastRead() == ']') n.token = "[]";
        open[0] = n.parent;
        if (!n.array || fireEventsOnBrackets) owner.fireElementEnd(name);
      }

      public void onData(byte[] text) {
        String token = new String(text, StandardCharsets.UTF_8);
        open[0].token = token;
        owner.fireCharacters(value(token));
      }
    });
    try {
      reader.parse(s);
    } catch (FunctionException x) {
      if (strict || !unfinishedJson(s)) throw new SettingsException(303, "Invalid JSON: " + x.getMessage());
    }
    return top[0];
  }

  /** True when the JSON text ends inside a string, an object or an array. */
  private static boolean unfinishedJson(String s) {
    int depth = 0;
    boolean inString = false;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (inString) {
        if (c == '\\') i++;
        else if (c == '"') inString = false;
      } else if (c == '"') {
        inString = true;
      } else if (c == '{' || c == '[') {
        depth++;
      } else if (c == '}' || c == ']') {
        depth--;
      }
    }
    return inString || depth > 0;
  }

  /** The value of a JSON token: a string unquoted and unescaped unless raw strings are asked for. */
  private String value(String token) {
    if (parseValues && token.length() >= 2 && token.startsWith("\"")) {
      return JsonReader.unescape(token.substring(1, token.length() - 1));
    }
    return token;
  }

  boolean hasXPath(String path) {
    try {
      return find(path) != null;
    } catch (SettingsException x) {
      return false;
    }
  }

  /**
   * Makes the element (or attribute) at the path the current one.
   */
  void setXPath(String path) throws SettingsException {
    Object[] found = find(path);
    if (found == null) throw new SettingsException(302, "XPath \"" + path + "\" not found.");
    current = (Node) found[0];
    attribute = (String) found[1];
  }

  /** The element and attribute name (or null) at the path, or null when there is none. */
  private Object[] find(String path) throws SettingsException {
    if (root == null || path == null || path.length() == 0) return null;
    Node n = current;
    String p = path;
    if (p.startsWith("/")) {
      n = null;
      p = p.substring(1);
    }
    String[] steps = p.length() == 0 ? new String[0] : p.split("/");
    for (int i = 0; i < steps.length; i++) {
      String step = steps[i].trim();
      if (step.startsWith("@")) {
        if (n == null || i != steps.length - 1 || attributeValue(n, step.substring(1)) == null) return null;
        return new Object[] {n, step.substring(1)};
      }
      if (step.equals(".")) continue;
      if (step.equals("..")) {
        if (n == null || n.parent == null) return null;
        n = n.parent;
        continue;
      }
      String name = step;
      int position = 0;
      int bracket = step.indexOf('[');
      if (bracket >= 0) {
        if (!step.endsWith("]")) throw new SettingsException(302, "Invalid XPath \"" + path + "\".");
        name = step.substring(0, bracket);
        try {
          position = Integer.parseInt(step.substring(bracket + 1, step.length() - 1).trim());
        } catch (NumberFormatException x) {
          throw new SettingsException(302, "Invalid XPath \"" + path + "\".");
        }
      }
      Vector candidates = new Vector();
      if (n == null) candidates.add(root);
      else candidates = n.elements();
      Node next = null;
      int seen = 0;
      for (int k = 0; k < candidates.size() && next == null; k++) {
        Node c = (Node) candidates.get(k);
        if (name.length() == 0 || name.equals("*") || name.equals(c.qualifiedName()) || name.indexOf(':') < 0 && name.equals(c.name)) {
          seen++;
          if (position == 0 || seen == position) next = c;
        }
      }
      if (next == null) return null;
      n = next;
    }
    return n == null ? null : new Object[] {n, null};
  }

  private static String attributeValue(Node n, String name) {
    for (int i = 0; i < n.attributes.size(); i++) {
      String[] a = (String[]) n.attributes.get(i);
      if (a[0].equals(name) || name.indexOf(':') < 0 && a[0].endsWith(":" + name)) return a[1];
    }
    return null;
  }

  /**
   * The text of the current attribute, or of the current element: its text and that of the
   * elements inside it, or a JSON value (the JSON text of an object or array).
   */
  String getText() {
    if (current == null) return "";
    if (attribute != null) return attributeValue(current, attribute);
    if (current.json) return current.token != null ? value(current.token) : writeJson(current);
    StringBuilder sb = new StringBuilder();
    appendText(current, sb);
    return sb.toString();
  }

  private static void appendText(Node n, StringBuilder sb) {
    for (int i = 0; i < n.content.size(); i++) {
      Object o = n.content.get(i);
      if (o instanceof Node) appendText((Node) o, sb);
      else sb.append((String) o);
    }
  }

  /**
   * The current element written out with what it holds, as XML or JSON.
   */
  String getSubTree() {
    if (current == null) return "";
    if (attribute != null) return attributeValue(current, attribute);
    if (current.json) return current.token != null ? current.token : writeJson(current);
    StringBuilder sb = new StringBuilder();
    writeXml(current, sb);
    return sb.toString();
  }

  private static void writeXml(Node n, StringBuilder sb) {
    sb.append('<').append(n.qualifiedName());
    for (int i = 0; i < n.attributes.size(); i++) {
      String[] a = (String[]) n.attributes.get(i);
      sb.append(' ').append(a[0]).append("=\"").append(escape(a[1]).replace("\"", "&quot;")).append('"');
    }
    if (n.content.isEmpty()) {
      sb.append("/>");
      return;
    }
    sb.append('>');
    for (int i = 0; i < n.content.size(); i++) {
      Object o = n.content.get(i);
      if (o instanceof Node) writeXml((Node) o, sb);
      else sb.append(escape((String) o));
    }
    sb.append("</").append(n.qualifiedName()).append('>');
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String writeJson(Node n) {
    if (n.token != null) return n.token;
    Vector children = n.elements();
    boolean array = !children.isEmpty() && ((Node) children.get(0)).array;
    StringBuilder sb = new StringBuilder(array ? "[" : "{");
    for (int i = 0; i < children.size(); i++) {
      Node c = (Node) children.get(i);
      if (i > 0) sb.append(',');
      if (!array) sb.append('"').append(c.name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\":");
      sb.append(writeJson(c));
    }
    return sb.append(array ? "]" : "}").toString();
  }

  /**
   * The names of the current element's child elements, in order (a JSON array entry's name is
   * empty).
   */
  Vector getChildren() {
    Vector names = new Vector();
    if (current == null) return names;
    Vector children = current.elements();
    for (int i = 0; i < children.size(); i++) {
      names.add(((Node) children.get(i)).qualifiedName());
    }
    return names;
  }

  /** The current element's name without its prefix. */
  String getElementName() {
    return current == null ? "" : current.name;
  }

  String getNamespace() {
    return current == null ? "" : current.namespace;
  }

  String getPrefix() {
    return current == null ? "" : current.prefix;
  }

  boolean isCacheContent() {
    return cacheContent;
  }

  /**
   * False reads the content for its events only and keeps no tree to move through.
   */
  void setCacheContent(boolean x) {
    cacheContent = x;
  }

  boolean isParseValues() {
    return parseValues;
  }

  /**
   * False returns JSON strings as written, with their quotes and escapes.
   */
  void setParseValues(boolean x) {
    parseValues = x;
  }

  boolean isIgnoreExtraChars() {
    return ignoreExtraChars;
  }

  /**
   * True ignores text after the root element or value.
   */
  void setIgnoreExtraChars(boolean x) {
    ignoreExtraChars = x;
  }

  boolean isFireEventsOnBrackets() {
    return fireEventsOnBrackets;
  }

  /**
   * True raises element events for JSON array entries too.
   */
  void setFireEventsOnBrackets(boolean x) {
    fireEventsOnBrackets = x;
  }

  boolean isFireCharactersByXText() {
    return fireCharactersByXText;
  }

  /**
   * True raises an element's text once, whole, rather than in the pieces the parser reads.
   */
  void setFireCharactersByXText(boolean x) {
    fireCharactersByXText = x;
  }

  boolean isStrict() {
    return strict;
  }

  /**
   * True refuses an unfinished document too.
   */
  void setStrict(boolean x) {
    strict = x;
  }
}
