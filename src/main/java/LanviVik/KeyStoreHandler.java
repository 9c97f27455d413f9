/*
 * Declares what a key store back end provides: storing, listing and deleting aliased entries along
 * with certificates, private keys and chains. It also looks up keys and entry types by alias,
 * converts entry data to and from bytes, and takes settings from a StoreEngine.
 */
package LanviVik;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Vector;

abstract interface KeyStoreHandler
{
  public abstract void storeKeyEntry(String alias, Certificate certificate, PrivateKey privateKey, String password, Certificate[] chain);

  public abstract Certificate[] getCertificateChain(String alias);

  public abstract void addEntry(String alias, int type, int flags, Certificate2 certificate, EntryData entryData, Vector entries, String password, int index, String name);

  /**
   * This is the only method here declared to throw a checked exception.
   */
  public abstract void applySettings(StoreEngine engine)
    throws Exception;

  public abstract void deleteEntry(String alias);

  public abstract EntryData readEntryData(String alias, byte[] data);

  public abstract Certificate2[] listEntries(String alias);

  public abstract X509Certificate getCertificate();

  public abstract int getSize();

  public abstract String resolveAlias(String alias, String password);

  public abstract boolean containsAlias(String alias);

  public abstract String getEntryType(String alias);

  public abstract PrivateKey getPrivateKey(String alias, String password);

  public abstract String encodeData(String alias, byte[] data);

  public abstract PublicKey decodePublicKey(String alias, byte[] data);

  public abstract void setEntryData(int type, byte[] data, String alias);

  public abstract void reset();

  public abstract void addCertificate(X509Certificate certificate);
}
