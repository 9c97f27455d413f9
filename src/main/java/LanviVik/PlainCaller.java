package LanviVik;

/**
 * Runs an operation that carries no "@soap" in process, as DefaultCaller does.
 */
public class PlainCaller extends DefaultCaller {
}
