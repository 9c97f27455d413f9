/*
 * Checks the package's DER element classes. Each test decodes bytes made by the JDK, BouncyCastle
 * or openssl, checks the fields against the reference library's values, and encodes the element
 * back to the same bytes. A class-level setup runs openssl in a temporary directory to make two
 * self-signed EC certificates and a DER PKCS#7 bundle of them. The later tests read that bundle
 * both as raw bytes and as JDK certificates. Small helpers encode an element through an
 * EncodingBuffer, produce BouncyCastle DER and check the code a DecodingException carries. Record
 * types are driven through a StreamBuffer instead, and some decodes are fed a truncated piece
 * first.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * The DER structures against the JDK's and BouncyCastle's encodings of the same values, and a
 * PKCS#7 bundle of two certificates that openssl makes at run time.
 */
class Asn1Test {

	@TempDir
	static Path dir;

	/**
	 * The bundle's DER bytes, read once and shared by the tests that parse it.
	 */
	static byte[] p7b;

	/**
	 * The bundle's certificates as the JDK parses them; get(0) is the one with the two-valued RDN
	 * subject, and the bundle test compares its own reads against this list index by index.
	 */
	static List<Certificate> certificates;

	/**
	 * Runs once for the class; any openssl call that exits with a code other than 0 fails the
	 * setup, and -nodes leaves the keys unencrypted so no password prompt blocks the process.
	 */
	@BeforeAll
	static void makeBundle() throws Exception {
		// -multivalue-rdn makes the '+' join CN and OU into one RDN, which the subject check in
		// the first test relies on.
		openssl("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:P-256", "-nodes", "-days", "1",
				"-multivalue-rdn", "-subj", "/CN=One+OU=Unit/O=LanviVik/C=DE", "-keyout", "one.key", "-out", "one.pem");
		openssl("req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:P-256", "-nodes", "-days", "1",
				"-subj", "/CN=Two/O=LanviVik", "-keyout", "two.key", "-out", "two.pem");
		// crl2pkcs7 with -nocrl wraps both PEM certificates into a SignedData that holds only
		// certificates, written as DER rather than PEM.
		openssl("crl2pkcs7", "-nocrl", "-certfile", "one.pem", "-certfile", "two.pem", "-outform", "DER", "-out", "b.p7b");
		p7b = Files.readAllBytes(dir.resolve("b.p7b"));
		// CertificateFactory returns every certificate in the PKCS#7 bytes; the collection is
		// copied into a list so the tests can index it.
		certificates = new ArrayList<>(CertificateFactory.getInstance("X.509")
				.generateCertificates(new ByteArrayInputStream(p7b)));
	}

	/**
	 * Prepends the binary name to the arguments and runs it in the temporary directory, so
	 * relative file names resolve there.
	 */
	static void openssl(String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(args));
		command.add(0, "openssl");
		// Standard error is merged into standard output, and the output is read fully before
		// waitFor, so the process cannot stall on a full pipe; the text becomes the failure
		// message when the exit code is not 0.
		Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
	}

	/**
	 * Encodes the element into a fresh buffer and returns the bytes the tests compare with
	 * reference DER.
	 */
	static byte[] encode(Asn1Object element) throws DecodingException {
		EncodingBuffer buffer = new EncodingBuffer();
		element.encode(buffer);
		return buffer.toByteArray();
	}

	/**
	 * DER rather than BER is requested, so lengths are definite and sets are sorted, as the
	 * element classes write them.
	 */
	static byte[] der(ASN1Encodable value) throws Exception {
		return value.toASN1Primitive().getEncoded(ASN1Encoding.DER);
	}

	/** The value as an element of any type, decoded from BouncyCastle's encoding. */
	static DerAny any(ASN1Encodable value) throws Exception {
		DerAny element = new DerAny();
		// Decoding starts at offset 0, and the returned end offset is not checked here.
		element.decode(der(value), 0);
		return element;
	}

	static void assertCode(int code, Executable decode) {
		// Passes only if the call throws DecodingException with the expected getCode; returning
		// normally or any other exception fails.
		assertEquals(code, assertThrows(DecodingException.class, decode).getCode());
	}

	@Test
	void decodesJdkPublicKeysAndACertificateSubjectAndEncodesThemBack() throws Exception {
		// Each algorithm takes a different key-parser path: RSA and DSA yield parsed numbers,
		// while EC keeps the raw bit string.
		for (String algorithm : new String[] { "RSA", "DSA", "EC" }) {
			PublicKey key = KeyPairGenerator.getInstance(algorithm).generateKeyPair().getPublic();
			byte[] der = key.getEncoded();
			SubjectPublicKeyInfo bc = SubjectPublicKeyInfo.getInstance(der);
			PublicKeyInfo info = new PublicKeyInfo();
			// decode returns the offset just after the element, so a full read from 0 equals the
			// encoding length.
			assertEquals(der.length, info.decode(der, 0), algorithm);
			assertEquals(bc.getAlgorithm().getAlgorithm().getId(), info.algorithmId.algorithm.oid);
			if (key instanceof RSAPublicKey) {
				RsaPublicKeyParser rsa = (RsaPublicKeyParser) info.keyParser;
				assertEquals(((RSAPublicKey) key).getModulus(), rsa.modulus);
				assertEquals(((RSAPublicKey) key).getPublicExponent(), rsa.publicExponent);
			} else if (key instanceof DSAPublicKey) {
				assertEquals(((DSAPublicKey) key).getY(), ((DsaPublicKeyParser) info.keyParser).publicValue);
			} else {
				// For EC no separate parser object is made; keyParser is the keyBits element
				// itself.
				assertSame(info.keyBits, info.keyParser);
				// bits[0] holds the BIT STRING's unused-bits count, so the key data starts at
				// index 1; for the 03 42 00 04 layout traced below, the bits have 66 bytes and the
				// compared point has 65.
				assertArrayEquals(bc.getPublicKeyData().getBytes(), Arrays.copyOfRange(info.keyBits.bits, 1, info.keyBits.bits.length));
			}
			// Round trip: re-encoding must reproduce the JDK's exact bytes for each algorithm.
			assertArrayEquals(der, encode(info), algorithm);
		}

		// The subject has a two-valued RDN (CN and OU), then O and C.
		byte[] subject = ((X509Certificate) certificates.get(0)).getSubjectX500Principal().getEncoded();
		RDN[] expected = X500Name.getInstance(subject).getRDNs();
		// Both sequence classes must read the same Name the same way, so each one goes through the
		// same checks.
		for (AsnSequenceBase sequence : new AsnSequenceBase[] { new RdnSequenceType(), new RdnSequenceEncoder() }) {
			assertEquals(subject.length, sequence.decode(subject, 0));
			assertEquals(expected.length, sequence.elements.size());
			for (int i = 0; i < expected.length; i++) {
				// Each name element is an RDN set whose elements are AsnPairSequence values, with
				// the type OID as first and the value as second.
				RelativeDistinguishedName rdn = (RelativeDistinguishedName) sequence.elements.get(i);
				AttributeTypeAndValue[] pairs = expected[i].getTypesAndValues();
				assertEquals(pairs.length, rdn.elements.size());
				for (int j = 0; j < pairs.length; j++) {
					AsnPairSequence pair = (AsnPairSequence) rdn.elements.get(j);
					assertArrayEquals(der(pairs[j].getType()), encode(pair.first));
					assertArrayEquals(der(pairs[j].getValue()), encode(pair.second));
				}
			}
			// Re-encoding the whole name must give back the principal's bytes, including the
			// two-valued RDN.
			assertArrayEquals(subject, encode(sequence));
		}
	}

	@Test
	void encodesSetsAndSequencesAsBouncyCastleAndDecodesItsEncoding() throws Exception {
		// Each structure is built from the values of BouncyCastle's, in its order (a DER set is sorted).
		DERSet bcAlgorithms = new DERSet(new ASN1Encodable[] {
				new org.bouncycastle.asn1.x509.AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE),
				new org.bouncycastle.asn1.x509.AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1) });
		DigestAlgorithmSequence algorithms = new DigestAlgorithmSequence();
		for (ASN1Encodable e : bcAlgorithms) {
			org.bouncycastle.asn1.x509.AlgorithmIdentifier bc = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(e);
			AlgorithmIdentifier a = new AlgorithmIdentifier();
			a.algorithm.oid = bc.getAlgorithm().getId();
			// A parameters field that BouncyCastle holds as NULL becomes a DerAny with the ASN.1
			// NULL tag 0x05; an absent one stays null, so no field is written.
			a.parameters = bc.getParameters() == null ? null : new DerAny(0x05);
			algorithms.elements.add(a);
		}
		assertArrayEquals(bcAlgorithms.getEncoded(), encode(algorithms));

		DERSequence bcInfos = new DERSequence(new ASN1Encodable[] {
				new org.bouncycastle.asn1.pkcs.ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(new byte[] { 1, 2, 3 })),
				new org.bouncycastle.asn1.pkcs.ContentInfo(PKCSObjectIdentifiers.encryptedData, null) });
		ContentInfosSequence infos = new ContentInfosSequence();
		// The same infos also go into the record form, which writes to a StreamBuffer rather than
		// an EncodingBuffer.
		ContentInfos records = new ContentInfos();
		for (ASN1Encodable e : bcInfos) {
			org.bouncycastle.asn1.pkcs.ContentInfo bc = org.bouncycastle.asn1.pkcs.ContentInfo.getInstance(e);
			ContentInfo info = new ContentInfo();
			info.contentType.oid = bc.getContentType().getId();
			// The content is kept as a DerAny decoded from BouncyCastle's DER; the second info has
			// no content and stays null.
			info.content = bc.getContent() == null ? null : any(bc.getContent());
			infos.elements.add(info);
			records.add(info);
		}
		assertArrayEquals(bcInfos.getEncoded(), encode(infos));
		StreamBuffer out = new StreamBuffer();
		records.encode(out);
		// The record writer must produce BouncyCastle's bytes for the same list, just as the
		// sequence writer did.
		assertArrayEquals(bcInfos.getEncoded(), out.toByteArray());

		DERSet bcAttributes = new DERSet(new ASN1Encodable[] {
				new Attribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, new DERSet(new DERBMPString("key one"))),
				new Attribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, new DERSet(new DEROctetString(new byte[] { 7 }))) });
		DerAttributeSet attributes = new DerAttributeSet();
		for (ASN1Encodable e : bcAttributes) {
			Attribute bc = Attribute.getInstance(e);
			Pkcs12Attribute a = new Pkcs12Attribute();
			a.attrId.oid = bc.getAttrType().getId();
			// Only the first value of each attribute's set is copied; each attribute built here
			// holds exactly one.
			a.attrValues.elements.add(any(bc.getAttrValues().getObjectAt(0)));
			attributes.elements.add(a);
		}
		assertArrayEquals(bcAttributes.getEncoded(), encode(attributes));

		// Decoded from BouncyCastle's encoding, each holds BouncyCastle's values.
		DigestAlgorithmSequence readAlgorithms = new DigestAlgorithmSequence();
		readAlgorithms.decode(bcAlgorithms.getEncoded(), 0);
		ContentInfosSequence readInfos = new ContentInfosSequence();
		readInfos.decode(bcInfos.getEncoded(), 0);
		StreamBuffer in = new StreamBuffer();
		in.append(bcInfos.getEncoded());
		ContentInfos readRecords = new ContentInfos();
		readRecords.decode(in);
		// The record reader consumes from the stream; an empty buffer shows it took exactly the
		// encoding and left nothing.
		assertTrue(in.isEmpty());
		DerAttributeSet readAttributes = new DerAttributeSet();
		readAttributes.decode(bcAttributes.getEncoded(), 0);
		// All three decoded lists hold two entries in BouncyCastle's order, so index i compares
		// like with like.
		for (int i = 0; i < 2; i++) {
			org.bouncycastle.asn1.x509.AlgorithmIdentifier algorithm = org.bouncycastle.asn1.x509.AlgorithmIdentifier
					.getInstance(bcAlgorithms.getObjectAt(i));
			AlgorithmIdentifier a = (AlgorithmIdentifier) readAlgorithms.elements.get(i);
			assertEquals(algorithm.getAlgorithm().getId(), a.algorithm.oid);
			// Only presence is compared: one algorithm carries NULL parameters and the other
			// carries none.
			assertEquals(algorithm.getParameters() == null, a.parameters == null);

			org.bouncycastle.asn1.pkcs.ContentInfo info = org.bouncycastle.asn1.pkcs.ContentInfo.getInstance(bcInfos.getObjectAt(i));
			for (ContentInfo c : new ContentInfo[] { (ContentInfo) readInfos.elements.get(i), (ContentInfo) readRecords.infos.get(i) }) {
				assertEquals(info.getContentType().getId(), c.contentType.oid);
				// Content is compared as DER bytes, with null on both sides for the info that has
				// none.
				assertArrayEquals(info.getContent() == null ? null : der(info.getContent()), c.content == null ? null : encode(c.content));
			}

			Attribute attribute = Attribute.getInstance(bcAttributes.getObjectAt(i));
			Pkcs12Attribute a12 = (Pkcs12Attribute) readAttributes.elements.get(i);
			assertEquals(attribute.getAttrType().getId(), a12.attrId.oid);
			assertArrayEquals(der(attribute.getAttrValues().getObjectAt(0)), encode((Asn1Object) a12.attrValues.elements.get(0)));
		}
	}

	@Test
	void readsTheCertificatesOfAnOpensslPkcs7BundleAlsoFedInTwoPieces() throws Exception {
		ContentInfo bundle = new ContentInfo();
		// Half the bundle is not enough, so decode returns 0 and leaves decoded false rather than
		// throwing.
		assertEquals(0, bundle.decode(Arrays.copyOf(p7b, p7b.length / 2), 0));
		assertFalse(bundle.decoded);
		// The same object then decodes the full bytes from offset 0 and ends at the bundle length.
		assertEquals(p7b.length, bundle.decode(p7b, 0));
		assertEquals(PKCSObjectIdentifiers.signedData.getId(), bundle.contentType.oid);

		// SignedData: version, digestAlgorithms, contentInfo, then [0] IMPLICIT the certificates.
		byte[] signedData = bundle.content.contents;
		DigestAlgorithmSequence algorithms = new DigestAlgorithmSequence();
		// Each decode's returned end offset is the next one's start: version INTEGER (0x02), then
		// the digest algorithms set, which is empty in this certificates-only bundle.
		int at = algorithms.decode(signedData, new DerAny(0x02).decode(signedData, 0));
		assertEquals(0, algorithms.elements.size());
		// The inner ContentInfo is read only to step past it.
		at = new ContentInfo().decode(signedData, at);
		// 0xA0 is the constructed context [0] tag under which the certificates sit back to back in
		// contents.
		DerAny set = new DerAny(0xA0);
		set.decode(signedData, at);

		List<byte[]> read = new ArrayList<>();
		// i advances to the end offset each choice decode returns, so the loop stops after the
		// last certificate.
		for (int i = 0; i < set.contents.length;) {
			ExtendedCertificateOrCertificateChoice choice = new ExtendedCertificateOrCertificateChoice();
			if (i == 0) {
				// The first certificate comes in two pieces: a piece that ends inside it, then all.
				assertEquals(0, choice.decode(Arrays.copyOf(set.contents, set.contents.length / 4), 0));
				assertFalse(choice.decoded);
			}
			// After the failed partial try, the same choice object decodes from i and returns
			// where the next certificate starts.
			i = choice.decode(set.contents, i);
			assertTrue(choice.decoded);
			// A certificate is a SEQUENCE, so the sequence option is filled and the tagged option
			// stays null.
			assertNull(choice.taggedOption);
			// Re-encoding each choice must give the certificate DER that the JDK read, in the same
			// order.
			read.add(encode(choice));
		}
		assertEquals(certificates.size(), read.size());
		for (int i = 0; i < read.size(); i++) {
			assertArrayEquals(certificates.get(i).getEncoded(), read.get(i));
		}

		// The other choice: an extended certificate, [0].
		byte[] extended = { (byte) 0xA0, 3, 2, 1, 5 };
		// The five bytes are the [0] tag, a length of 3 and a three-byte INTEGER, so decode reads
		// all five, fills only the tagged option and writes it back unchanged.
		ExtendedCertificateOrCertificateChoice choice = new ExtendedCertificateOrCertificateChoice();
		assertEquals(extended.length, choice.decode(extended, 0));
		assertNull(choice.sequenceOption);
		assertArrayEquals(extended, encode(choice));
	}

	@Test
	void malformedDerEndsInTheParseErrorWithItsCode() throws Exception {
		// 30 59 | 30 13 06 07 (id-ecPublicKey) 06 08 (the curve) | 03 42 00 04 ...
		byte[] der = KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic().getEncoded();
		// Each copy changes one header byte of the key's DER, traced against the layout above.
		byte[] set = der.clone();
		// 0x31 is the SET tag, so the outer SEQUENCE check fails with INVALID_TAG.
		set[0] = 0x31;
		byte[] integer = der.clone();
		// Index 4 is the algorithm OID's tag; INTEGER (0x02) there also gives INVALID_TAG.
		integer[4] = 0x02;
		byte[] shortOuter = der.clone();
		// Index 1 is the outer length; one less makes the key bits run past the outer element's
		// end.
		shortOuter[1]--;
		byte[] shortInner = der.clone();
		// Index 3 is the AlgorithmIdentifier's length; shortened, the curve OID overruns it.
		shortInner[3]--;
		assertCode(DecodingException.INVALID_TAG, () -> new PublicKeyInfo().decode(set, 0));
		assertCode(DecodingException.INVALID_TAG, () -> new PublicKeyInfo().decode(integer, 0));
		assertCode(DecodingException.INVALID_LENGTH, () -> new PublicKeyInfo().decode(shortOuter, 0));
		assertCode(DecodingException.INVALID_LENGTH, () -> new PublicKeyInfo().decode(shortInner, 0));
		// 0x80 is the indefinite-length form, which DER does not allow, so this is a length error
		// even though end-of-contents bytes follow.
		assertCode(DecodingException.INVALID_LENGTH, () -> new DerAny().decode(new byte[] { 0x30, (byte) 0x80, 0, 0 }, 0));

		// An unknown key algorithm (225), a choice of neither kind (222).
		byte[] unknown = der.clone();
		// The id-ecPublicKey OID's content runs from index 6 to 12, so raising its last byte
		// leaves an OID that names no known algorithm.
		unknown[12]++;
		assertCode(225, () -> new PublicKeyInfo().decode(unknown, 0));
		// 31 00 is an empty SET, which is neither a certificate SEQUENCE nor a [0] extended
		// certificate.
		assertCode(222, () -> new ExtendedCertificateOrCertificateChoice().decode(new byte[] { 0x31, 0 }, 0));

		// The records: a part that runs past the end of its record.
		byte[] three = new DERSequence(new ASN1Encodable[] { new ASN1Integer(1), new ASN1Integer(2), new ASN1Integer(3) }).getEncoded();
		// Shrinking the outer length by one leaves the last INTEGER (02 01 03) ending one byte
		// past its record.
		three[1]--;
		StreamBuffer in = new StreamBuffer();
		in.append(three);
		assertCode(DecodingException.INVALID_LENGTH, () -> new DualStageDecoder().decode(in));
	}

	@Test
	void recordsAndFixedSequencesReadBouncyCastlesEncodingAndWriteItBack() throws Exception {
		ASN1Encodable a = new ASN1Integer(BigInteger.TEN);
		ASN1Encodable b = new DEROctetString(new byte[] { 1, 2 });
		DERUTCTime time = new DERUTCTime("260101000000Z");
		byte[] pkcs8 = KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate().getEncoded();
		PrivateKeyInfo key = PrivateKeyInfo.getInstance(pkcs8);
		// Re-encodes the same key with an attributes set, giving a second PKCS#8 form whose
		// optional field is present.
		byte[] withAttributes = new PrivateKeyInfo(key.getPrivateKeyAlgorithm(), key.parsePrivateKey(),
				new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, new DERSet(b)))).getEncoded();

		// One container class reads both PKCS#8 forms; after the loop, the test checks whether
		// each instance's optional field is present.
		AsnContainer plain = new AsnContainer();
		AsnContainer attributed = new AsnContainer();
		// Each pair is an element and BouncyCastle's DER for it; every element must read all of it
		// and write it back byte for byte.
		Object[][] cases = {
				{ plain, pkcs8 },
				{ attributed, withAttributes },
				{ new SequenceEncoder(), new DERSequence(new ASN1Encodable[] { a, PKCSObjectIdentifiers.data, DERNull.INSTANCE }).getEncoded() },
				{ new DualStageEncoder(), new DERSequence(new ASN1Encodable[] { time, time }).getEncoded() },
				{ new AsnPairSequence(), new DERSequence(new ASN1Encodable[] { PKCSObjectIdentifiers.data, b }).getEncoded() },
		};
		for (Object[] c : cases) {
			Asn1Object element = (Asn1Object) c[0];
			byte[] der = (byte[]) c[1];
			assertEquals(der.length, element.decode(der, 0), element.getClass().getName());
			assertArrayEquals(der, encode(element), element.getClass().getName());
		}
		assertFalse(plain.optional.isPresent());
		assertTrue(attributed.optional.isPresent());

		// The records over a StreamBuffer: a certificate as three parts; a trailer with context tag
		// [0] (0x80); an optional body with context tag [1] (0xA1), there and left out.
		ContainerRecord[] records = { new DualStageDecoder(), new ChannelPacket(), new CompositeMessage(), new CompositeMessage() };
		// DERTaggedObject(false, 0, b) is IMPLICIT, so the octet string's own tag is replaced;
		// (true, 1, b) is EXPLICIT and wraps the whole octet string.
		byte[][] encodings = { certificates.get(1).getEncoded(),
				new DERSequence(new ASN1Encodable[] { a, b, new DERTaggedObject(false, 0, b) }).getEncoded(),
				new DERSequence(new ASN1Encodable[] { a, new DERTaggedObject(true, 1, b), a }).getEncoded(),
				new DERSequence(new ASN1Encodable[] { a, b }).getEncoded() };
		for (int i = 0; i < records.length; i++) {
			StreamBuffer in = new StreamBuffer();
			in.append(encodings[i]);
			records[i].decode(in);
			assertTrue(in.isEmpty());
			StreamBuffer out = new StreamBuffer();
			records[i].encode(out);
			assertArrayEquals(encodings[i], out.toByteArray(), records[i].getClass().getName());
		}
		// The certificate record's stageOne holds the to-be-signed part, which must equal
		// BouncyCastle's TBSCertificate DER.
		StreamBuffer tbs = new StreamBuffer();
		((DualStageDecoder) records[0]).stageOne.encode(tbs);
		assertArrayEquals(der(org.bouncycastle.asn1.x509.Certificate.getInstance(encodings[0]).getTBSCertificate()), tbs.toByteArray());
		// Only the encoding that carried the [1] element leaves the body present.
		assertTrue(((CompositeMessage) records[2]).body.isPresent());
		assertFalse(((CompositeMessage) records[3]).body.isPresent());
	}
}
