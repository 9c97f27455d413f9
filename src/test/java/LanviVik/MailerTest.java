/*
 * Tests Mailer's S/MIME signing and encryption by sending through a GreenMail SMTP server and
 * checking the received messages independently with Bouncy Castle. The same class provides keys
 * and certificate, which MailAccountTest and MailSettingsTest also use to make throwaway RSA keys
 * and self-signed certificates. The second test checks how DelimitedListParser splits and joins
 * address lists by recipient type, and how Mailer's setTo and setCc rely on it.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Vector;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.mail.smime.SMIMEEnveloped;
import org.bouncycastle.mail.smime.SMIMESigned;
import org.bouncycastle.mail.smime.SMIMEUtil;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Mailer's S/MIME against GreenMail's SMTP server on 127.0.0.1, and the address lists it rests on.
 */
class MailerTest
{
	static GreenMail mail;

	@BeforeAll
	static void start()
	{
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		mail.start();
	}

	@AfterAll
	static void stop()
	{
		mail.stop();
	}

	/**
	 * Each call makes a new 2048-bit RSA pair, so no key is shared between tests unless a test
	 * passes one on.
	 */
	static KeyPair keys() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	/**
	 * Subject and issuer are the same name, so the certificate is self-signed; it has serial 1, is
	 * valid from now for 86400000 ms (one day), and is signed with SHA256withRSA by the pair's own
	 * private key.
	 */
	static X509Certificate certificate(KeyPair k, String cn) throws Exception
	{
		X500Name name = new X500Name("CN=" + cn);
		Date now = new Date();
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
				now, new Date(now.getTime() + 86400000L), name, k.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(k.getPrivate())));
	}

	@Test
	void sendsSignedAndEncryptedMail() throws Exception
	{
		KeyPair signer = keys();
		X509Certificate signerCert = certificate(signer, "Signer");
		KeyStore pfx = KeyStore.getInstance("PKCS12");
		pfx.load(null, null);
		pfx.setKeyEntry("signer", signer.getPrivate(), "pw".toCharArray(), new X509Certificate[] { signerCert });
		ByteArrayOutputStream pfxBytes = new ByteArrayOutputStream();
		pfx.store(pfxBytes, "pw".toCharArray());
		KeyPair reader = keys();
		X509Certificate readerCert = certificate(reader, "Reader");
		String readerPem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(readerCert.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";

		Mailer m = new Mailer();
		m.setHost("127.0.0.1:" + mail.getSmtp().getPort());
		m.setFrom("signer@x.org");
		m.setTo("\"Reader, R\" <reader@y.org>");
		m.setSubject("Signed");
		m.setBodyText("Signed text");
		m.setSigningCert(CertStore.PFXBLOB, pfxBytes.toByteArray(), "pw", "Signer");
		// The signature part is already in the message text before sending.
		assertTrue(m.getMessageText().contains("application/pkcs7-signature"));
		m.send();
		m.clearSigningCert();
		m.setSubject("Sealed");
		m.setBodyText("Secret text");
		// The encryption certificate is passed as PEM text, unlike the signing one, which comes
		// from a PKCS12 store.
		m.setEncryptionCert(readerPem);
		m.send();
		m.clearEncryptionCert();
		m.addAttachment("a.bin", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		assertTrue(m.getMessageText().contains("a.bin"));
		m.send();

		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(3, got.length);
		// The third message is neither signed nor encrypted, so its content is an ordinary
		// multipart with the attachment as part 1.
		assertArrayEquals(new byte[] { 1, 2, 3 }, ((MimeMultipart) got[2].getContent()).getBodyPart(1).getInputStream().readAllBytes());
		SMIMESigned signed = new SMIMESigned((MimeMultipart) got[0].getContent());
		SignerInformation info = signed.getSignerInfos().getSigners().iterator().next();
		// The signature is checked with the signer's certificate outside Mailer, so a signature
		// Mailer could only verify against itself would fail here.
		assertTrue(info.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCert)));
		assertEquals("Signed text", signed.getContent().getContent());
		assertEquals("Sealed", got[1].getSubject());
		RecipientInformation ri = new SMIMEEnveloped(got[1]).getRecipientInfos().get(new JceKeyTransRecipientId(readerCert));
		// The recipient entry is found by the reader's certificate and opened with the reader's
		// private key.
		MimeBodyPart plain = SMIMEUtil.toMimeBodyPart(ri.getContent(new JceKeyTransEnvelopedRecipient(reader.getPrivate())));
		assertEquals("Secret text", plain.getContent());
		// The raw encrypted body must not contain the plaintext.
		assertFalse(new String(got[1].getInputStream().readAllBytes()).contains("Secret text"));
	}

	@Test
	void addressListsParseAndJoin()
	{
		Vector list = new Vector();
		// Commas and semicolons both separate entries, except inside quotes, so "Doe, John" stays
		// one name; an entry without a display name gets an empty name.
		DelimitedListParser.replaceEntries(list, "\"Doe, John\" <jd@x.org>, a@b.c; c@d.e", Recipient.TO);
		assertEquals(3, list.size());
		assertEquals("Doe, John", ((Recipient) list.get(0)).getName());
		assertEquals("jd@x.org", ((Recipient) list.get(0)).getAddress());
		assertEquals("", ((Recipient) list.get(1)).getName());
		assertEquals("c@d.e", ((Recipient) list.get(2)).getAddress());
		// Replacing with type CC leaves the TO entries in place, so replaceEntries only swaps
		// entries of the type it is given.
		DelimitedListParser.replaceEntries(list, "x@y.z", Recipient.CC);
		assertEquals("jd@x.org, a@b.c, c@d.e", DelimitedListParser.joinValues(list, Recipient.TO));

		Mailer m = new Mailer();
		m.setTo("a@b.c, c@d.e");
		m.setCc("x@y.z");
		// A second setTo replaces the earlier To list but leaves the Cc list untouched.
		m.setTo("\"Doe, John\" <jd@x.org>");
		assertEquals("jd@x.org", m.getTo());
		assertEquals("x@y.z", m.getCc());
	}
}
