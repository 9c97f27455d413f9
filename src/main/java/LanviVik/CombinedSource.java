package LanviVik;

/**
 * Objects that implement this interface can be both sources and sinks
 * for data.
 *
 */
public interface CombinedSource extends ReadableSource, ByteSink {
}
