package LanviVik;

/**
 * The source a request reads its input stream from.
 */
public interface InputStreamSource {
}
