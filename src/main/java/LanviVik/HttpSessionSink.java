package LanviVik;

/**
 * The callbacks HttpSession raises on its HttpConfig: those HttpConfig hands on to its listener.
 */
public interface HttpSessionSink extends HttpListener {
}
