/*
 * Holds a sequence of AlgorithmIdentifier elements; createElement supplies new elements, and
 * encode writes them all into a scratch buffer, wraps that with the tag, then appends it to the
 * caller's buffer.
 */
package LanviVik;

/**
* <p>Set of digest algorithm identifiers<p>
*/
class DigestAlgorithmSequence extends AsnSequenceBase
{
  public DigestAlgorithmSequence()
  {
    tag = (16 + 32 + 1);
  }

  @Override
  protected Asn1Object createElement() {
    return new AlgorithmIdentifier();
  }

  @Override
  public void encode(EncodingBuffer e) throws DecodingException {
    EncodingBuffer ce = new EncodingBuffer();
    for(int i = 0; i < elements.size(); i++) {
      // Any element of another type aborts with code 222 before e receives anything.
      if (!(elements.get(i) instanceof AlgorithmIdentifier)) {
        throw new DecodingException(222, "Type validation error in DigestAlgorithmIdentifiers.");
      }
      ((AlgorithmIdentifier)elements.get(i)).encode(ce);
    }
    ce.wrap(tag);        
    e.append(ce.toByteArray());
  }
}
