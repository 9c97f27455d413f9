package LanviVik;

/**
 * The callbacks HttpUrlEngine raises on its HttpSettings: those HttpSettings hands on to its
 * listener.
 */
public interface HttpEngineHost extends HttpUrlListener {
}
