/*
 * Keeps an in-memory element tree: each node has its name and an ordered Vector of child nodes,
 * which the methods index, search by name and edit in place.
 */
package LanviVik;

import java.util.Vector;

/**
 * An XML element by its name, with its child elements in order.
 */
class XmlNode {
    private String name;
    /**
     * A raw Vector; getChild casts each element back to XmlNode.
     */
    private Vector children = new Vector();

    XmlNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * An index outside 0 to getChildCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    public XmlNode getChild(int index) {
        return (XmlNode) children.get(index);
    }

    public void insertChild(XmlNode child, int index) {
        children.add(index, child);
    }

    public void appendChild(XmlNode child) {
        children.add(child);
    }

    /** The first child of that name, or null. */
    public XmlNode findChild(String name) {
        for (int i = 0; i < children.size(); i++) {
            // Names compare case-sensitively: "Item" does not match "item".
            if (getChild(i).getName().equals(name)) {
                return getChild(i);
            }
        }
        return null;
    }

    /** Removes the first child of that name. */
    public void removeChildNamed(String name) {
        // With no such child, findChild gives null and Vector.remove(null) finds nothing, so
        // nothing changes.
        children.remove(findChild(name));
    }

    /**
     * Matches with equals, which XmlNode does not override, so only this same object is removed,
     * at its first occurrence.
     */
    public void removeChild(XmlNode child) {
        children.remove(child);
    }

    public void removeChildAt(int index) {
        children.remove(index);
    }
}
