package LanviVik;

/**
 * A place in a script (an element of it) that an error tells of.
 */
public interface ScriptContext {
}
