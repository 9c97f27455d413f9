/*
 * pushPath and popPath each receive the element name at one end of an element, which lets a
 * listener keep the current path as a stack; onData hands over raw bytes.
 */
package LanviVik;

/**
 * Events of a JsonReader. The root value is the element "json", each object member is an element
 * named after its key, and each array entry is an element with the empty name.
 */
public interface ParserListener {

    public abstract void pushPath(String name);

    public abstract void popPath(String name);

    public abstract void onData(byte[] text);
}
