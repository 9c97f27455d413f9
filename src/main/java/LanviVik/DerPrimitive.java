package LanviVik;

/**
 * A primitive element of a structure: the tag read and the contents kept as they are (an ANY).
 */
class DerPrimitive extends DerAny {
}
