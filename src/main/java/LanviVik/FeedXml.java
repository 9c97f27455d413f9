/*
 * Static XML helpers shared by the feed readers and writers. They parse bytes into a
 * namespace-aware DOM, find child elements by local name, serialize nodes or their content back to
 * text, and build small escaped elements when writing. Lookups ignore namespaces and take the
 * first match, so if two prefixes share a local name, whichever element comes first wins. Parse
 * and serialize failures are both reported as SettingsException with INVALID_FEED.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * What the feed engines (RSS and Atom) share to read and write feed documents with the JDK's XML.
 */
final class FeedXml {
	/** The error code of a feed document that is not well-formed or not of the kind expected. */
	static final int INVALID_FEED = 601;

	private FeedXml() {
	}

	/**
	 * Reads a document, namespace-aware; a document that is not well-formed is a SettingsException.
	 */
	static Document parse(byte[] data) throws SettingsException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// These features stop the parser from loading the external DTD and resolving external
			// entities. A parser that does not recognize one of them throws here, and the catch
			// below reports that as a malformed feed.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// DefaultHandler ignores warnings and recoverable errors instead of letting the parser
			// print them, while fatal errors still throw into the catch.
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new ByteArrayInputStream(data));
		} catch (Exception x) {
			// Every failure, including configuration and I/O problems, ends up here with the
			// underlying message appended.
			throw new SettingsException(INVALID_FEED, "The feed is not well-formed: " + x.getMessage());
		}
	}

	/** The child elements of an element, in order. */
	static Vector children(Element parent) {
		// Text, comment and processing-instruction nodes are skipped; only elements are collected,
		// in document order.
		Vector list = new Vector();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				list.add(n);
			}
		}
		return list;
	}

	/** The first child element of that local name (any namespace), or null. */
	static Element child(Element parent, String name) {
		Vector list = children(parent);
		for (int i = 0; i < list.size(); i++) {
			// Matching ignores the namespace, so atom:link and x:link both match "link", and the
			// first one wins.
			if (localName((Element) list.get(i)).equals(name)) {
				return (Element) list.get(i);
			}
		}
		return null;
	}

	/** The text of the first child element of that local name, empty when there is none. */
	static String childText(Element parent, String name) {
		Element e = child(parent, name);
		// Surrounding whitespace is trimmed, so "\n  Title\n" reads as "Title".
		return e == null ? "" : e.getTextContent().trim();
	}

	/** The value of a child element's attribute, empty when there is none. */
	static String childAttribute(Element parent, String name, String attribute) {
		Element e = child(parent, name);
		// DOM getAttribute returns "" for a missing attribute, so a missing element and a missing
		// attribute look the same to callers.
		return e == null ? "" : e.getAttribute(attribute);
	}

	static String localName(Element e) {
		// getLocalName is null for nodes built without namespace awareness, so those fall back to
		// the full tag name.
		return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
	}

	/** True when the element holds no child elements and no attributes other than namespaces. */
	static boolean isSimple(Element e) {
		NamedNodeMap atts = e.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			if (!atts.item(i).getNodeName().startsWith("xmlns")) {
				return false;
			}
		}
		// For example, <title type="html">x</title> is not simple, while <title
		// xmlns="u">x</title> is.
		return children(e).isEmpty();
	}

	/** A node written out as XML, without an XML declaration. */
	static String write(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without the declaration, fragments can be joined end to end, as writeContent does.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception x) {
			throw new SettingsException(INVALID_FEED, x.getMessage());
		}
	}

	/** What a node holds (its children) written out as XML. */
	static String writeContent(Node node) {
		StringBuilder sb = new StringBuilder();
		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			// Each child, text nodes included, is serialized on its own with a fresh Transformer,
			// so mixed content keeps its order.
			sb.append(write(list.item(i)));
		}
		return sb.toString();
	}

	/** The namespace declarations of an element, each a String[] {prefix, URI} ("" the default). */
	static Vector namespaces(Element e) {
		Vector list = new Vector();
		NamedNodeMap atts = e.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			String name = atts.item(i).getNodeName();
			if (name.equals("xmlns") || name.startsWith("xmlns:")) {
				// substring(6) drops the "xmlns:" prefix, so xmlns:dc yields "dc"; a bare xmlns
				// yields "".
				list.add(new String[] {name.equals("xmlns") ? "" : name.substring(6), atts.item(i).getNodeValue()});
			}
		}
		return list;
	}

	/** Text escaped for an XML element or attribute. */
	static String escape(String s) {
		if (s == null) {
			return "";
		}
		// & is replaced first so the entities added afterwards are not escaped again. Apostrophes
		// are left alone, so the output suits text and double-quoted attributes.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** An element holding text, or nothing when the text is empty. */
	static void element(StringBuilder sb, String name, String text) {
		// Null or empty text writes nothing at all, not an empty element.
		if (text != null && text.length() > 0) {
			sb.append('<').append(name).append('>').append(escape(text)).append("</").append(name).append('>');
		}
	}
}
