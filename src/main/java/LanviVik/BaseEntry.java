package LanviVik;

/**
 * The base of the entry types; it has no members of its own.
 */
class BaseEntry {}
