/*
 * Exposes two public mutable fields: a raw Vector of attributes that starts empty, and a position
 * that starts at 0.
 */
package LanviVik;

import java.util.Vector;

/**
 * An element of a script, as a keyword is built from it: its attributes (XmlAttribute) and its
 * position in the script.
 */
public class ScriptElement extends ScriptNode implements ScriptContext {
  public Vector attributes = new Vector();
  public int position = 0;
}
