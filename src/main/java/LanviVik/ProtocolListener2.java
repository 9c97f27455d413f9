/*
 * Two callbacks: one reports an int state, the other a message made of a task number, a name and
 * bytes.
 */
package LanviVik;

/**
 * Callbacks for state changes and for messages made of a task, a name and raw bytes.
 */
public interface ProtocolListener2 {
  public void onState(int state);

  public void onMessage(int task, String name, byte[] data);
}
