/*
 * Declares a distinct DER value type that adds nothing to DerAny and inherits all of its encoding
 * and decoding.
 */
package LanviVik;

class DerAnyValue extends DerAny {}
