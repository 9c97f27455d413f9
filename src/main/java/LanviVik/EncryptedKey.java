/*
 * Builds a key from DER data by skipping two leading items and reading five unsigned integers in
 * order. Any failure while reading becomes SettingsException 280, and the password is stored only
 * after parsing succeeds.
 */
package LanviVik;

import java.math.BigInteger;

class EncryptedKey extends AbstractKey {

  /**
   * Creates a new object from the DER encoded data, using the
   * specified password.
   */
  public EncryptedKey(byte[] key, String password) {
    DerReader list = new DerReader(key);

    try {
      list.skipItem();
      list.skipItem();
      prime = new BigInteger(1, list.readBytes());
      subprime = new BigInteger(1, list.readBytes());
      base = new BigInteger(1, list.readBytes());
      publicValue = new BigInteger(1, list.readBytes());
      privateValue = new BigInteger(1, list.readBytes());
    }
    catch (Exception e) {
      throw new SettingsException(280, "Error decoding key: password was incorrect.");
    }

    setPassword(password);
  }

}
