/*
 * Transforms an 8-byte block in place with three BlockMixer passes, each using its own key array.
 * Both methods read the first eight bytes as two 32-bit words, lowest byte first, and write them
 * back the same way.
 */
package LanviVik;

public class TwoRoundCipher extends BlockCipher {
    static void encryptBlock(byte[] buffer, int[] leftKey, int[] rightKey, int[] selectionKey) {
        int[] parts = new int[2];
        int pos = 0;

        for (int i = 0; i < 2; i++) {
            // Masking each shifted byte keeps a negative byte's sign bits from spreading into the
            // higher bytes of the word.
            parts[i] = buffer[pos++] & 255 | buffer[pos++] << 8 & '\uff00' | buffer[pos++] << 16 & 16711680 | buffer[pos++] << 24 & -16777216;
        }

        BlockMixer.mixForward(parts, leftKey);
        BlockMixer.mixInverse(parts, rightKey);
        BlockMixer.mixForward(parts, selectionKey);
        pos = 0;

        for (int i = 0; i < 2; i++) {
            buffer[pos++] = (byte) parts[i];
            buffer[pos++] = (byte) (parts[i] >>> 8);
            buffer[pos++] = (byte) (parts[i] >>> 16);
            buffer[pos++] = (byte) (parts[i] >>> 24);
        }

    }

    static void decryptBlock(byte[] buffer, int[] leftKey, int[] rightKey, int[] selectionKey) {
        int[] parts = new int[2];
        int pos = 0;

        for (int i = 0; i < 2; i++) {
            parts[i] = buffer[pos++] & 255 | buffer[pos++] << 8 & '\uff00' | buffer[pos++] << 16 & 16711680 | buffer[pos++] << 24 & -16777216;
        }

        // The passes of encryptBlock run here in reverse order, with forward and inverse swapped.
        BlockMixer.mixInverse(parts, selectionKey);
        BlockMixer.mixForward(parts, rightKey);
        BlockMixer.mixInverse(parts, leftKey);
        pos = 0;

        for (int i = 0; i < 2; i++) {
            buffer[pos++] = (byte) parts[i];
            buffer[pos++] = (byte) (parts[i] >>> 8);
            buffer[pos++] = (byte) (parts[i] >>> 16);
            buffer[pos++] = (byte) (parts[i] >>> 24);
        }

    }
}
