/*
 * Callback interface that receives named entries by index and, separately, a count.
 */
package LanviVik;

public interface OperationListener {
    void onEntry(int index, String name);

    void onCount(int count);
}
