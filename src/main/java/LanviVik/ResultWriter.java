package LanviVik;

/**
 * Results arrive through one callback per shape. Values are passed as strings, along with the
 * sizes, types and flags given.
 */
public interface ResultWriter {
    void onNamedValue(String name, int type, String value);

    void onCount(int count);

    void onIndexedValue(int index, String value);

    void onPair(String first, String second);

    void onTriple(String first, String second, String third);

    void onRecord(String first, String second, String third);

    void onLongRecord(String first, String second, String third, String fourth, String fifth, long size);

    void onWideRecord(String first, long size, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth);

    void onIndexedText(int index, String text);

    void onBytes(byte[] bytes, String first, String second, String third, boolean[] flags);

    void onText(String text);

    void onSize(int size);

    void onMixed(int type, long size, int capacity, String text);
}
