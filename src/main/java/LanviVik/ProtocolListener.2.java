package LanviVik;

/**
 * Callbacks for state changes and for messages made of a task, a name and raw bytes.
 */
public interface ProtocolListener {
  public void onState(int state);

  public void onMessage(int task, String name, byte[] data);
}
