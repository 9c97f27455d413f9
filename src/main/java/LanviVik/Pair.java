/*
 * Holds two objects in final protected fields, which only subclasses and package code can read.
 */
package LanviVik;

/**
 * Two objects held together.
 */
public class Pair {
  protected final Object first;
  protected final Object second;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
