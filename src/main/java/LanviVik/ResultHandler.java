package LanviVik;

/**
 * The listener a host may set on an RsbConnection.
 */
public interface ResultHandler {
}
