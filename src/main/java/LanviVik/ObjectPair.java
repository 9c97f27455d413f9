/*
 * Pair of two objects that only passes both to the Pair constructor.
 */
package LanviVik;

public class ObjectPair extends Pair{
  
  public ObjectPair(Object first, Object second) {
    super(first, second);
  }
  
}
