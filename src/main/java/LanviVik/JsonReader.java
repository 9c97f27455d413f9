package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reads JSON text. In event mode parse() reports elements and values to a ParserListener: the root
 * value is the element "json", object members are elements named after their keys, array entries
 * are elements with the empty name, and each scalar is reported as its raw token text (strings
 * keep their quotes and escapes). In document mode setInput() keeps the text as a tree that
 * select() walks with paths such as "/json/Name" or "/json/[2]" (1-based).
 */
public class JsonReader {
  private ParserListener listener = null;
  private boolean strict = true;
  private String text;
  private int pos;
  private Node root = null;
  private Node current = null;
  /** The text setInput read the tree from. */
  private String input = "";

  /** One element of the tree setInput builds. */
  private static class Node {
    String name;
    int start;
    int end;
    Vector children = new Vector();
    Node parent;
    Node(String name, Node parent) {
      this.name = name;
      this.parent = parent;
    }
  }

  public JsonReader() {
  }

  /**
   * @param owner the object the events are read for; the events go to the listener set with
   * setListener.
   */
  public JsonReader(Object owner) {
  }

  public void setListener(ParserListener listener) {
    this.listener = listener;
  }

  /**
   * With strict off, any text after the root value is ignored; with it on, such text is an error.
   */
  public void setStrict(boolean strict) {
    this.strict = strict;
  }

  /**
   * Reads the text and reports its elements and values to the listener.
   */
  public void parse(String json) throws FunctionException {
    text = json == null ? "" : json;
    pos = 0;
    readElement("json");
    skipSpace();
    if (strict && pos < text.length()) {
      throw error();
    }
  }

  /**
   * Reads the text into a tree and selects its root element "/json".
   */
  public void setInput(String json) throws FunctionException {
    final Node[] top = new Node[1];
    ParserListener saved = listener;
    listener = new ParserListener() {
      Node open = null;
      public void pushPath(String name) {
        Node n = new Node(name, open);
        n.start = pos;
        if (open != null) {
          open.children.add(n);
        } else {
          top[0] = n;
        }
        open = n;
      }
      public void popPath(String name) {
        open.end = pos;
        open = open.parent;
      }
      public void onData(byte[] data) {
      }
    };
    try {
      parse(json);
    } finally {
      listener = saved;
    }
    input = text;
    root = top[0];
    current = root;
  }

  /**
   * Selects an element of the tree by path, for example "/json/TableDescription/KeySchema/[1]".
   */
  public void select(String path) throws FunctionException {
    String[] parts = path.split("/");
    if (root == null || parts.length < 2 || !parts[1].equals(root.name)) {
      throw Messages.create("JsonReaderException", "The path {0} was not found.", new Object[] {path});
    }
    Node n = root;
    for (int i = 2; i < parts.length; i++) {
      Node next = null;
      if (parts[i].startsWith("[") && parts[i].endsWith("]")) {
        int index = Integer.parseInt(parts[i].substring(1, parts[i].length() - 1));
        if (index >= 1 && index <= n.children.size()) {
          next = (Node) n.children.get(index - 1);
        }
      } else {
        for (int k = 0; k < n.children.size() && next == null; k++) {
          if (((Node) n.children.get(k)).name.equals(parts[i])) {
            next = (Node) n.children.get(k);
          }
        }
      }
      if (next == null) {
        throw Messages.create("JsonReaderException", "The path {0} was not found.", new Object[] {path});
      }
      n = next;
    }
    current = n;
  }

  public int getChildCount() {
    return current == null ? 0 : current.children.size();
  }

  /**
   * Returns the JSON text of the selected element as it stands in the input: the raw token of a
   * scalar (a string keeps its quotes), or the whole object or array.
   */
  public String getText() {
    return current == null ? "" : input.substring(current.start, current.end).trim();
  }

  /** The character parse() read last: ']' or '}' where popPath ends an array or an object. */
  char lastRead() {
    return text.charAt(pos - 1);
  }

  private void readElement(String name) throws FunctionException {
    if (listener != null) {
      listener.pushPath(name);
    }
    skipSpace();
    char c = peek();
    if (c == '{') {
      pos++;
      skipSpace();
      if (peek() == '}') {
        pos++;
      } else {
        do {
          skipSpace();
          int start = pos;
          skipString();
          String key = unescape(text.substring(start + 1, pos - 1));
          skipSpace();
          expect(':');
          readElement(key);
          skipSpace();
        } while (next(','));
        expect('}');
      }
    } else if (c == '[') {
      pos++;
      skipSpace();
      if (peek() == ']') {
        pos++;
      } else {
        do {
          readElement("");
          skipSpace();
        } while (next(','));
        expect(']');
      }
    } else {
      int start = pos;
      if (c == '"') {
        skipString();
      } else {
        while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
          pos++;
        }
        if (pos == start) {
          throw error();
        }
      }
      if (listener != null) {
        listener.onData(text.substring(start, pos).getBytes(StandardCharsets.UTF_8));
      }
    }
    if (listener != null) {
      listener.popPath(name);
    }
  }

  private void skipString() throws FunctionException {
    expect('"');
    while (pos < text.length() && text.charAt(pos) != '"') {
      pos += text.charAt(pos) == '\\' ? 2 : 1;
    }
    expect('"');
  }

  /**
   * Decodes the escapes of a JSON string body (the text between its quotes).
   */
  static String unescape(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) {
        c = s.charAt(++i);
        switch (c) {
          case 'n': sb.append('\n'); break;
          case 'r': sb.append('\r'); break;
          case 't': sb.append('\t'); break;
          case 'b': sb.append('\b'); break;
          case 'f': sb.append('\f'); break;
          case 'u': sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
          default: sb.append(c);
        }
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  private void skipSpace() {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
      pos++;
    }
  }

  private char peek() throws FunctionException {
    if (pos >= text.length()) {
      throw error();
    }
    return text.charAt(pos);
  }

  private boolean next(char c) {
    if (pos < text.length() && text.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  private void expect(char c) throws FunctionException {
    if (!next(c)) {
      throw error();
    }
  }

  private FunctionException error() {
    return Messages.create("JsonReaderException", "Invalid JSON at position {0}.", new Object[] {String.valueOf(pos)});
  }

  /**
   * The name of the selected element: its key in an object, empty for an array entry.
   */
  public String getName() {
    return current == null ? "" : current.name;
  }
}
