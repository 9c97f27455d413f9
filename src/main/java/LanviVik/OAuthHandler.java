/*
 * Runs a small HTTP or HTTPS server bound to the loopback address and turns the first redirect
 * that carries a code or an error into settings on the shared OAuthConfig. The caller sets the
 * pages, the port and, if wanted, a certificate, and then calls start. It then polls isWaiting
 * with pause until the server's handler thread clears the flag, and finally calls stop. The
 * waiting flag and the config are the state the two threads share.
 */
package LanviVik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The local listener on 127.0.0.1 that the authorization server sends the user back to. The
 * redirect's query params go to the config's connection as param:NAME, its code or oauth_verifier
 * to the config's verifier; then the listener stops waiting.
 */
class OAuthHandler {
  private OAuthConfig config;
  /**
   * Empty pages make answer send a response with no body.
   */
  private String successPage = "", failurePage = "";
  private int port = 0;
  private int backlog = 0;
  private SSLContext ssl = null;
  private HttpServer server = null;
  /**
   * Volatile because answer clears it on the server's thread while the caller polls it from
   * another.
   */
  private volatile boolean waiting = false;

  OAuthHandler(OAuthConfig config) {
    this.config = config;
  }

  void setSuccessPage(String html) { successPage = html; }
  void setFailurePage(String html) { failurePage = html; }
  boolean isRunning() { return server != null; }
  boolean isWaiting() { return waiting; }

  /** The port listened on; before start, the port asked for (0: a free one). */
  int getPort() {
    // Once the server is bound this reports the real port, so with port 0 the caller learns which
    // free port the system chose.
    return server != null ? server.getAddress().getPort() : port;
  }

  void setPort(int port) { this.port = port; }

  /** The number of connections that may wait to be accepted (0: the system's default). */
  void setBufferSize(int size) { backlog = size; }

  /**
   * Listens with HTTPS, on a self-signed certificate for 127.0.0.1 made here.
   */
  void loadTestCertificate() throws OAuthException {
    try {
      // A fresh key and certificate are made on each call; this must come before start, which
      // reads ssl only when it creates the server.
      KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
      gen.initialize(2048);
      KeyPair pair = gen.generateKeyPair();
      X500Name name = new X500Name("CN=127.0.0.1");
      long now = System.currentTimeMillis();
      // Self-issued (subject equals issuer) and valid from a minute ago to a day ahead, which
      // tolerates small clock skew; the current time in milliseconds serves as the serial number.
      X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
          BigInteger.valueOf(now), new Date(now - 60000L), new Date(now + 86400000L), name, pair.getPublic())
          .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
      KeyStore store = KeyStore.getInstance("PKCS12");
      // Loading with nulls makes an empty store; the key entry and kmf.init both use the same
      // empty password, and the two must match.
      store.load(null, null);
      store.setKeyEntry("listener", pair.getPrivate(), new char[0], new X509Certificate[] {cert});
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(store, new char[0]);
      ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), null, null);
    } catch (Exception e) {
      throw new OAuthException("OAuthException", "Unable to make the listener's certificate: " + DbUtils.getMessage(e));
    }
  }

  void start() throws OAuthException {
    try {
      InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
      if (ssl != null) {
        HttpsServer https = HttpsServer.create(address, backlog);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server = https;
      } else {
        server = HttpServer.create(address, backlog);
      }
    } catch (IOException e) {
      throw new OAuthException("OAuthException", "Unable to listen on port " + port + ": " + DbUtils.getMessage(e));
    }
    // The root context catches every path, so the redirect is handled whatever path its URI
    // carries.
    server.createContext("/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        answer(exchange);
      }
    });
    // Set before server.start so that a redirect answered at once cannot have its cleared flag
    // overwritten by this line.
    waiting = true;
    server.start();
  }

  void stop() {
    waiting = false;
    if (server != null) {
      // Zero gives open exchanges no time to finish; clearing server makes isRunning false and
      // makes getPort report the requested port again.
      server.stop(0);
      server = null;
    }
  }

  /** Waits a moment for the redirect. */
  void pause() {
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      // Restores the interrupt flag and ends waiting, so a polling loop stops instead of spinning.
      Thread.currentThread().interrupt();
      waiting = false;
    }
  }

  private void answer(HttpExchange exchange) throws IOException {
    // The raw query is used so that an encoded '&' or '=' inside a value cannot split the pairs
    // before decoding.
    String query = exchange.getRequestURI().getRawQuery();
    String[] parts = query == null ? new String[0] : query.split("&");
    String code = null;
    boolean failed = false;
    Connection con = config.getConnection();
    for (int i = 0; i < parts.length; i++) {
      int eq = parts[i].indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? parts[i] : parts[i].substring(0, eq), StandardCharsets.UTF_8);
      String value = eq < 0 ? "" : URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8);
      if (name.equals("code") || name.equals("oauth_verifier")) {
        // If the code param is repeated, the last one wins.
        code = value;
      }
      // Any param named error marks a failure, even when a code comes with it.
      failed |= name.equals("error");
      if (con != null) {
        // Every param is written, not only code and error, so state or error_description also
        // reach the operation.
        con.setOutput("param:" + name, value);
      }
    }
    // A request that is no redirect (a browser's favicon, say) leaves the listener waiting.
    byte[] page = (failed ? failurePage : code != null ? successPage : "").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    // For example, "?code=abc&state=x" is answered with 200 and the success page, while a request
    // with no query gets 404; its empty page gives length -1, which means no body.
    exchange.sendResponseHeaders(failed || code != null ? 200 : 404, page.length == 0 ? -1 : page.length);
    OutputStream out = exchange.getResponseBody();
    out.write(page);
    out.close();
    // The verifier is set before waiting is cleared, so a caller that sees the flag drop already
    // finds the code in the config.
    if (code != null) {
      config.setVerifier(code);
    }
    if (failed || code != null) {
      waiting = false;
    }
  }
}
