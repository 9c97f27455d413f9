/*
 * Parses an XML text into a DOM once and keeps a cursor, current, on one element. moveTo and its
 * two aliases move the cursor by an absolute path resolved from the root; getPath rebuilds the
 * path of the cursor's element, and getAttribute and getText read from it. A path that leads
 * nowhere leaves the cursor where it was, so reads keep working on the last good element.
 */
package LanviVik;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an XML document by paths such as "/Schema/Association[2]/End": each step names a child
 * element, the n-th of that name (from 1) when an index is given. The reader stands on one
 * element, the root at first.
 */
class XmlReader {
    private Element current;

    XmlReader(String xml) throws DecodingException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            f.setFeature("http://xml.org/sax/features/external-general-entities", false);
            f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // External DTD and entity loading are turned off, and the root element becomes the
            // first cursor.
            current = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            // Any setup or parse failure becomes a DecodingException with code 0.
            throw new DecodingException(0, "Invalid XML: " + DbUtils.getMessage(e));
        }
    }

    /** The path of the element the reader stands on. */
    public String getPath() {
        String path = "";
        // Climbs from the cursor while the parent is an Element, stopping at the Document node,
        // and puts one step in front of the path at each level.
        for (Element e = current; e != null; e = e.getParentNode() instanceof Element ? (Element) e.getParentNode() : null) {
            int index = 1;
            // The index counts earlier siblings with the same name: the third End among its
            // siblings gives "End[3]", while the first gives plain "End", which find reads back as
            // index 1.
            for (Node n = e.getPreviousSibling(); n != null; n = n.getPreviousSibling()) {
                if (n instanceof Element && n.getNodeName().equals(e.getNodeName())) {
                    index++;
                }
            }
            path = "/" + e.getNodeName() + (index > 1 ? "[" + index + "]" : "") + path;
        }
        return path;
    }

    public String getCurrentPath() {
        return getPath();
    }

    /**
     * Stands on the element of the path; false, and the reader stays, when there is none.
     */
    public boolean moveTo(String path) {
        Element found = find(path);
        if (found != null) {
            current = found;
        }
        return found != null;
    }

    public boolean tryMoveTo(String path) {
        return moveTo(path);
    }

    public void setPath(String path) {
        moveTo(path);
    }

    /** The attribute's value, "" when it is not set. */
    public String getAttribute(String name) {
        return current.getAttribute(name);
    }

    public String getText() {
        return current.getTextContent();
    }

    private Element find(String path) {
        Element root = current.getOwnerDocument().getDocumentElement();
        // Example: "/Schema/Association[2]/End" splits into "", "Schema", "Association[2]", "End";
        // the leading empty step is skipped, so every path starts at the root whatever the cursor.
        String[] steps = path.split("/");
        Element e = null;
        for (int i = 1; i < steps.length; i++) {
            String name = steps[i];
            int index = 1;
            int open = name.indexOf('[');
            if (open > 0 && name.endsWith("]")) {
                // A non-numeric index such as "[x]" throws NumberFormatException from here.
                index = Integer.parseInt(name.substring(open + 1, name.length() - 1));
                name = name.substring(0, open);
            }
            // The first step is tested against the root alone, since the update clause sets n to
            // null after it; later steps scan the children of the previous match.
            Node n = i == 1 ? root : e.getFirstChild();
            Element match = null;
            for (; n != null && match == null; n = i == 1 ? null : n.getNextSibling()) {
                // index counts down over same-named elements, so "Association[2]" stops at the
                // second; an index of 0 or less never reaches zero and finds nothing.
                if (n instanceof Element && n.getNodeName().equals(name) && --index == 0) {
                    match = (Element) n;
                }
            }
            if (match == null) {
                return null;
            }
            e = match;
        }
        // A path with no steps, such as "/" or "", returns null here, so moveTo leaves the cursor
        // unchanged.
        return e;
    }
}
