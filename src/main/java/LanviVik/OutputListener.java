package LanviVik;

/**
 * The listener type an HttpRequest accepts; the operations register themselves through it.
 */
public interface OutputListener {
}
