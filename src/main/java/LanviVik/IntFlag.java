/*
 * Mutable int value paired with a found flag that starts false.
 */
package LanviVik;

class IntFlag {
  IntFlag(int v) {
    value = v;
  }
  int value;
  boolean found = false;
}
