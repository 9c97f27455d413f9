package LanviVik;

/**
 * A node of a parsed script: the parent a keyword is built under.
 */
public class ScriptNode {
}
