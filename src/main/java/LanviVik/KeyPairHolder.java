/*
 * Base for key holders. Subclasses fill the private key, public key and key size, which start as
 * null, null and 0, and supply their algorithm id.
 */
package LanviVik;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

abstract class KeyPairHolder {
   protected PrivateKey privateKey = null;
   protected PublicKey  publicKey  = null;
   protected int keySize = 0;
   
   public PrivateKey getPrivateKey() {
      return privateKey;
   }
   
   public PublicKey getPublicKey() {
      return publicKey;
   }
   
   public int getKeySize() {
      return keySize;  
   }
   
   public abstract int getAlgorithmId();
   
   /**
    * Uses the standard Java provider lookup when provider is null or empty, and asks for the named
    * provider otherwise.
    */
   protected static KeyFactory getKeyFactory(String keyClass, String provider) throws Exception {
      KeyFactory factory;
      if (provider == null || provider.length() <= 0) {
         factory = KeyFactory.getInstance(keyClass);
      } 
      else {
         factory = KeyFactory.getInstance(keyClass, provider);
      }
      return factory;
   }
}
