/*
 * Keeps a Vector of EntryItem objects in step with the "entry" children of an XML node, so adding,
 * removing, replacing and clearing change both. Indexed operations offset list positions by the
 * index of the node's first "entry" child, so list index i maps to child first+i. This holds while
 * the entries stay contiguous in the node.
 */
package LanviVik;

import java.util.Vector;

class EntryList extends Vector implements Cloneable {
    XmlNode node;

    EntryList(XmlNode node) {
        this.node = node;
    }

    /**
     * Children [title, id, entry, entry] give 2. With no entry child the result is 0, so indexed
     * inserts start at the front of the node.
     */
    private int findEntryIndex() {
        int i = 0;
        int count = this.node.getChildCount();

        while ((i < count) && !this.node.getChild(i).getName().equals("entry")) {
            i++;
        }
        if (i == count) {
            i = 0;
        }
        return i;
    }

    public void add(int index, Object value) {
        int deltaIndex = findEntryIndex();
        this.node.insertChild(((EntryItem) value).getNode(), deltaIndex + index);
        super.add(index, value);
    }

    /**
     * Unlike add(int, Object), this appends after all of the node's children, not just after the
     * last entry.
     */
    public boolean add(Object value) {
        this.node.appendChild(((EntryItem) value).getNode());
        return super.add(value);
    }

    /**
     * Changes only the list and leaves the XML node untouched.
     */
    public void addRaw(Object list) {
        super.add(list);
    }

    public void clear() {
       while (this.node.findChild("entry") != null) {
          this.node.removeChildNamed("entry");
       }
       super.clear();
    }

    public boolean remove(Object value) {
        this.node.removeChild(((EntryItem) value).getNode());
        return super.remove(value);
    }

    public Object remove(int i) {
        int deltaIndex = findEntryIndex();
        this.node.removeChildAt(deltaIndex + i);
        return super.remove(i);
    }

    /**
     * Removes and then re-adds at the same index, so the XML child is replaced in place as well.
     */
    public Object set(int i, Object value) {
        Object ret = remove(i);
        add(i, value);
        return ret;
    }
}
