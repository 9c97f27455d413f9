/*
 * Reads an RSA private key from DER bytes into the modulus, exponent, prime and coefficient fields
 * inherited from RsaKey, then stores the password. It accepts a bare key sequence or one wrapped
 * in an algorithm identifier and octet string, which it unwraps before reading the integers in
 * fixed order. Decoding failures become SettingsException code 280.
 */
package LanviVik;

import java.math.BigInteger;

class RsaPrivateKey extends RsaKey {
   public RsaPrivateKey(byte[] buf, String password) {
      EncodingBuffer inner_der = null;
      EncodingBuffer mainder = new EncodingBuffer(buf);

      try {
         mainder.readSequence();
         mainder.readVersion();
      } catch (Exception ex) {
         throw new SettingsException(280, "Error decoding key: password was incorrect.");
      }

      byte[] innerbytes = mainder.readValue();
      // a wrapped key: skip the algorithm identifier and unwrap the inner key
      if((mainder.getTag() & 16) == 16) {
         inner_der = new EncodingBuffer(innerbytes);
         inner_der.readObjectId();
         inner_der.readNull();
         innerbytes = mainder.readValue();
         // An octet string (tag bit 4) holds the inner key, which is parsed again as its own
         // sequence with a version.
         if((mainder.getTag() & 4) == 4) {
            mainder = new EncodingBuffer(innerbytes);
            mainder.readSequence();
            mainder.readVersion();
            innerbytes = mainder.readValue();
         }
      }

      // The modulus needs an integer tag (bit 2); anything else is rejected.
      if((mainder.getTag() & 2) != 2) {
         throw new SettingsException(280, "Unknown ASN.1 format for RSA key.");
      } else {
         try {
            // Sign 1 reads each value as unsigned big-endian, so a high first bit never makes a
            // negative number.
            this.modulus = new BigInteger(1, innerbytes);
            this.publicExponent = new BigInteger(1, mainder.readValue());
            this.privateExponent = new BigInteger(1, mainder.readValue());
            this.prime1 = new BigInteger(1, mainder.readValue());
            this.prime2 = new BigInteger(1, mainder.readValue());
            this.exponent1 = new BigInteger(1, mainder.readValue());
            this.exponent2 = new BigInteger(1, mainder.readValue());
            this.coefficient = new BigInteger(1, mainder.readValue());
         } catch (Exception ex) {
            throw new SettingsException(280, "Error decoding key: password was incorrect.");
         }

         this.setPassword(password);
      }
   }
}
