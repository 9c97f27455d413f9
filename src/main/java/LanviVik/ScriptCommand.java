package LanviVik;

/**
 * Marks a keyword that is a command of the script.
 */
public interface ScriptCommand {
}
