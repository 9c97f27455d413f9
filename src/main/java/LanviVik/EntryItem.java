/*
 * Holds one XmlNode named "entry", created with the object and returned by getNode.
 */
package LanviVik;

/**
 * An entry of a feed, held as its "entry" element.
 */
class EntryItem {
    private XmlNode node = new XmlNode("entry");

    public XmlNode getNode() {
        return node;
    }
}
