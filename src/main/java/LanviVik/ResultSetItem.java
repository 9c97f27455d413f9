package LanviVik;

/**
 * An element of a result that ResultListener3 reports; it holds nothing of its own.
 */
class ResultSetItem {
}
