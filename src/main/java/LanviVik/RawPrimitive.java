/*
 * Adds no members; behaves as DerPrimitive under another type.
 */
package LanviVik;

class RawPrimitive extends DerPrimitive {
}
