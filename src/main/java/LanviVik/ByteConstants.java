/*
 * Holds one shared empty byte array for callers that need no bytes.
 */
package LanviVik;

/**
 * Shared byte array constants.
 */
public class ByteConstants {
  public static final byte[] EMPTY = new byte[0];
}
