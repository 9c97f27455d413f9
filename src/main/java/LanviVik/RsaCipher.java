/*
 * Performs RSA with PKCS #1 v1.5 style block formatting on plain BigInteger arithmetic. Encrypt
 * builds a block the size of the modulus (zero, block type, padding, zero, data) and raises it to
 * the exponent. Decrypt raises the input to the exponent and strips that padding. Modulus and
 * exponent are read as unsigned big-endian bytes.
 */
package LanviVik;

import java.math.BigInteger;

public class RsaCipher {
  /**
   * Decrypts the data with the given modulus and exponent.
   */
  public static byte[] decrypt(byte[] enc, byte[] lvc_mod, byte[] lvc_exp) throws DecodingException {
    return decryptBlock(enc, new BigInteger(1, lvc_mod), new BigInteger(1, lvc_exp));
  }

  private static byte[] decryptBlock(byte[] enc, BigInteger n,
                             BigInteger e) throws DecodingException {
    // Modulus length in whole bytes, rounded up, so a 2048-bit modulus gives 256.
    int numBytes = (n.bitLength() + 7) / 8;
    BigInteger encBigInt = new BigInteger(1, enc);
    // The input is read as unsigned, and a value equal to or above the modulus is rejected.
    if (!(encBigInt.compareTo(n) == -1))
      throw new DecodingException(220, "RSA Error: Encrypted data is greater than modulus.");

    // toByteArray drops leading zero bytes, so a padded block that began with 0x00 comes back
    // numBytes - 1 long, starting at the block type.
    byte[] decrypted = encBigInt.modPow(e, n).toByteArray();
    if (decrypted.length != numBytes - 1) {
      /*
       * Without a padding block, the result is accepted only if it is at
       * most numBytes - 11 bytes long.
       */
      if (decrypted.length > numBytes - 11) {
        String message =
          "RSA Error: Inadequate amount of padding in encrypted message.";
        // A first byte above 2 is no known block type, which points to a mismatched key.
        if (decrypted[0] > 2) {
          message =
            "RSA Error: cipher text may not have been created using the public key corresponding to the specified private key data.";
        }
        throw new DecodingException(220, message);
      }
      return decrypted;
    }

    // Check block formatting.
    if (decrypted[0] > 2)
      throw new DecodingException(220, "RSA Error: Incorrect encryption-block formatting.");
    int index;
    // Scans from the byte after the block type for the first zero, which ends the padding.
    for (index = 1; index < decrypted.length; index++) {
      if (decrypted[index] == 0)
        break;
    }
    // Index below 9 means fewer than 8 padding bytes; for example, a zero at position 5 leaves
    // only 4.
    if (index < 9) {
      throw new DecodingException(220, "RSA Error: Inadequate amount of padding in encrypted message.");
    }

    if (index == decrypted.length)
      throw new DecodingException(220, "RSA Error: No delimiter between padding and encrypted data found.");

    // The plain data is everything after the zero separator.
    byte[] plain = new byte[decrypted.length - index - 1];
    System.arraycopy(decrypted, index + 1, plain, 0, plain.length);
    return plain;
  }

  /**
   * Encrypts the data. If "decrement" is true, the block is padded with 0xFF
   * bytes (block type 1); otherwise with random non-zero bytes (block type 2).
   */
  public static byte[] encrypt(byte[] plain, byte[] lvc_mod, byte[] lvc_exp, boolean decrement) throws DecodingException {
    return encryptBlock(plain, new BigInteger(1, lvc_mod), new BigInteger(1, lvc_exp), decrement);
  }

  private static byte[] encryptBlock(byte[] plain, BigInteger n,
                            BigInteger e, boolean decrement) throws DecodingException {
    int numBytes = (n.bitLength() + 7) / 8;
    // Three bytes go to the leading zero, the block type and the separator, and at least 8 padding
    // bytes are needed, so a 256-byte modulus takes at most 245 data bytes.
    int padLength = numBytes - plain.length - 3;
    if (padLength < 8)
      throw new DecodingException(220, "Cannot apply RSA encryption: data is too long.");

    byte[] x = new byte[numBytes];
    int index = 0;
    x[index++] = 0; // To make sure BigInteger returns numBytes.
    if (decrement) {
      x[index++] = 1;
      for (int j = 0; j < padLength; j++) {
        x[index++] = (byte) 255;
      }
    } else {
      x[index++] = 2;
      SecureRandomSource random = new SecureRandomSource();
      for (int j = 0; j < padLength; j++) {
        // Padding must hold no zero byte, since decrypt takes the first zero after the block type
        // as the separator.
        x[index++] = (byte) (random.nextInt(255) + 1);
      }
    }
    x[index++] = 0;
    System.arraycopy(plain, 0, x, index, plain.length);
    BigInteger ret = new BigInteger(1, x).modPow(e, n);

    byte[] encrypted = ret.toByteArray();
    // toByteArray adds a zero sign byte when the top bit is set, giving numBytes + 1 bytes; that
    // byte is removed.
    if (encrypted.length == numBytes + 1) {
      if (encrypted[0] == 0) {
        plain = new byte[encrypted.length - 1];

        System.arraycopy(encrypted, 1, plain, 0, plain.length);

        encrypted = plain;
      }
    } else if (encrypted.length < numBytes) {
      // Left-pad with zeros to the modulus length.
      plain = new byte[numBytes];
      for (int j = 0; j < numBytes - encrypted.length; j++) plain[j] = 0;
      // A 255-byte result under a 256-byte modulus, for example, is copied to offset 1.
      System.arraycopy(encrypted, 0, plain,
        numBytes - encrypted.length, encrypted.length);
      encrypted = plain;
    } else if (encrypted.length > numBytes) {
      throw new DecodingException(220, "Length mismatch!");
    }

    return encrypted;
  }
}
