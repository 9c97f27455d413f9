package LanviVik;

/**
 * Objects that implement this interface are sources of data.
 */
public interface ReadableSource {
}
