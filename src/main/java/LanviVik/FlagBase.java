/*
 * Package-private subclass of BaseEntry that declares no members of its own.
 */
package LanviVik;

class FlagBase extends BaseEntry{}
