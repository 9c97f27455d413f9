package LanviVik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The JDK's HttpServer on 127.0.0.1 that the tests of the HTTP components talk to: made on a free
 * port, given its contexts by the test, then started; and the text answers its contexts send.
 */
final class LocalHttpServer {
	private LocalHttpServer() {
	}

	/** A server on a free port of 127.0.0.1, not yet started. */
	static HttpServer create() throws IOException {
		return HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	}

	/**
	 * A TLS server on a free port of 127.0.0.1, not yet started, whose key and self-signed
	 * certificate (CN=localhost, for the address 127.0.0.1) are made at run time; made[0] receives
	 * the certificate.
	 */
	static HttpsServer createHttps(X509Certificate[] made) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		KeyPair keys = g.generateKeyPair();
		X500Name name = new X500Name("CN=localhost");
		X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.TEN,
				new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
				.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")))
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		store.setKeyEntry("server", keys.getPrivate(), "pw".toCharArray(), new Certificate[] {cert});
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
		kmf.init(store, "pw".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		made[0] = cert;
		return https;
	}

	/** Starts the server and gives its base URL, http://127.0.0.1:port. */
	static String start(HttpServer server) {
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Sends the body as UTF-8 plain text with the status. */
	static void answer(HttpExchange x, int status, String body) throws IOException {
		answer(x, status, "text/plain; charset=utf-8", body);
	}

	/** Sends the body with its type and the status (no body where it is empty). */
	static void answer(HttpExchange x, int status, String type, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().add("Content-Type", type);
		x.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		x.getResponseBody().write(data);
		x.close();
	}
}
