package LanviVik;

/**
 * Base of the entries that carry flags.
 */
class BaseEntry {
}
