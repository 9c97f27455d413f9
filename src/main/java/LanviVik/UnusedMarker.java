/*
 * Declares an empty package-private class with no fields or methods.
 */
package LanviVik;

class UnusedMarker {

}
