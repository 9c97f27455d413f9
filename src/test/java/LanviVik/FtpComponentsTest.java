package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The FTP components against Apache FtpServer on 127.0.0.1: a plain listener, one with explicit
 * TLS and one with implicit TLS, on free ports, with one user whose home is a temporary folder.
 */
class FtpComponentsTest
{
  @TempDir
  static File temp;

  static File home;
  static FtpServer server;
  static int plainPort;
  static int explicitPort;
  static int implicitPort;
  static X509Certificate serverCert;
  static java.security.PrivateKey serverKey;

  @BeforeAll
  static void startServer() throws Exception
  {
    home = new File(temp, "home");
    home.mkdirs();
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(2048);
    KeyPair pair = g.generateKeyPair();
    serverKey = pair.getPrivate();
    X500Name name = new X500Name("CN=ftp.test");
    serverCert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
        BigInteger.ONE, new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L),
        name, pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    KeyStore ks = KeyStore.getInstance("PKCS12");
    ks.load(null, null);
    ks.setKeyEntry("ftp", pair.getPrivate(), "storepass".toCharArray(), new Certificate[] { serverCert });
    File store = new File(temp, "server.p12");
    try (FileOutputStream out = new FileOutputStream(store))
    {
      ks.store(out, "storepass".toCharArray());
    }
    SslConfigurationFactory ssl = new SslConfigurationFactory();
    ssl.setKeystoreFile(store);
    ssl.setKeystorePassword("storepass");
    ssl.setKeystoreType("PKCS12");
    FtpServerFactory f = new FtpServerFactory();
    f.addListener("default", listener(null, false));
    f.addListener("explicit", listener(ssl, false));
    f.addListener("implicit", listener(ssl, true));
    BaseUser user = new BaseUser();
    user.setName("alice");
    user.setPassword("secret");
    user.setHomeDirectory(home.getAbsolutePath());
    user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
    f.getUserManager().save(user);
    server = f.createServer();
    server.start();
    plainPort = f.getListener("default").getPort();
    explicitPort = f.getListener("explicit").getPort();
    implicitPort = f.getListener("implicit").getPort();
  }

  static org.apache.ftpserver.listener.Listener listener(SslConfigurationFactory ssl, boolean implicit)
  {
    ListenerFactory l = new ListenerFactory();
    l.setServerAddress("127.0.0.1");
    l.setPort(0);
    if (ssl != null)
    {
      l.setSslConfiguration(ssl.createSslConfiguration());
      l.setImplicitSsl(implicit);
    }
    return l.createListener();
  }

  @AfterAll
  static void stopServer()
  {
    server.stop();
  }

  /**
   * A listener of any of the components' listener types that records "method arg, arg, ..." and
   * runs an action on the events named.
   */
  static class Recorder
  {
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /**
     * The answer to a certificate check; null leaves the decision that came in.
     */
    Boolean accept = null;
    Runnable onProgress = null;

    <T> T as(Class<T> type)
    {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, args) -> {
        StringBuilder b = new StringBuilder(m.getName());
        for (Object a : args == null ? new Object[0] : args)
        {
          if (a instanceof boolean[])
          {
            if (accept != null)
            {
              ((boolean[])a)[0] = accept;
            }
          }
          else if (a instanceof byte[])
          {
            if (m.getName().equals("onData") && type == FtpListener.class)
            {
              data.write((byte[])a);
            }
          }
          else
          {
            b.append(' ').append(a);
          }
        }
        events.add(b.toString());
        if (m.getName().equals("onProgress") && onProgress != null)
        {
          onProgress.run();
        }
        return null;
      }));
    }

    boolean saw(String prefix)
    {
      synchronized (events)
      {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
      }
    }
  }

  static FtpClient ftpClient(Recorder r, int port)
  {
    FtpClient c = new FtpClient(r.as(FtpListener.class));
    c.setRemoteAddress("127.0.0.1");
    c.setRemotePort(port);
    c.setUserText("alice");
    c.setAuthText("secret");
    return c;
  }

  static byte[] random(int size)
  {
    byte[] b = new byte[size];
    new Random(size).nextBytes(b);
    return b;
  }

  @Test
  void ftpClientSendsRawCommandsResolvesPathsAndReadsData() throws Exception
  {
    File dir = new File(home, "raw");
    dir.mkdirs();
    byte[] content = random(100000);
    Files.write(new File(dir, "data.bin").toPath(), content);
    Recorder r = new Recorder();
    FtpClient c = ftpClient(r, plainPort);
    assertFalse(c.isReady());
    c.sendRawCommand("PWD");
    assertTrue(r.saw("onTriple Connected 220"));
    assertTrue(r.saw("onTriple Logged in 230"));
    assertTrue(r.saw("onCodeText 257 257 \"/\""));
    c.sendRawCommand("MKD made");
    assertTrue(new File(home, "made").isDirectory());
    c.sendRawCommand("CWD raw");
    assertTrue(r.saw("onText CWD raw"));
    assertTrue(r.saw("onCodeText 250"));
    assertEquals("/raw/f.txt", c.resolveRemotePath("f.txt"));
    assertEquals("/x/y", c.resolveRemotePath("../x/./y"));
    c.sendRawCommand("CWD missing");
    assertTrue(r.saw("onCodeText 550"));

    c.setPassiveMode(true);
    c.sendRawCommand("TYPE I");
    c.sendRawCommand("RETR data.bin");
    assertArrayEquals(content, r.data.toByteArray());
    assertTrue(r.saw("onCode 1") && r.saw("onIndex 1") && r.saw("onProgress 100"));
    assertTrue(r.saw("onText PASV") || r.saw("onText EPSV"));
    r.data.reset();
    c.setPassiveMode(false);
    c.setCompressed(true);
    c.sendRawCommand("RETR data.bin");
    assertArrayEquals(content, r.data.toByteArray());
    assertTrue(r.saw("onText PORT") || r.saw("onText EPRT"));
    assertTrue(r.saw("onText MODE Z"));
    r.data.reset();
    c.sendRawCommand("LIST");
    assertTrue(new String(r.data.toByteArray(), StandardCharsets.UTF_8).contains("data.bin"));
    c.sendRawBytes("NOOP".getBytes(StandardCharsets.US_ASCII));
    assertTrue(r.saw("onText NOOP") && r.saw("onCodeText 200"));

    assertTrue(c.isReady());
    c.disconnect();
    assertTrue(r.saw("onTriple Disconnected 221"));
    assertFalse(c.isReady());
  }

  @Test
  void ftpClientOverExplicitTlsWithTheListenersTrust() throws Exception
  {
    byte[] content = random(30000);
    Files.write(new File(home, "tls.bin").toPath(), content);
    Recorder r = new Recorder();
    r.accept = true;
    FtpClient c = ftpClient(r, explicitPort);
    c.setSslModeName("EXPLICIT");
    c.setPassiveMode(true);
    c.sendRawCommand("TYPE I");
    assertTrue(r.saw("onText AUTH TLS") && r.saw("onTriple Secured 0 TLS") && r.saw("onText PROT P"));
    assertTrue(r.saw("onVerify CN=ftp.test CN=ftp.test Certificate is not trusted by the system"));
    assertTrue(c.getServerCertificateSubject().contains("ftp.test"));
    c.sendRawCommand("RETR tls.bin");
    assertArrayEquals(content, r.data.toByteArray());
    c.disconnect();

    // Trusting the server's certificate lets it pass with no word from the listener.
    Recorder quiet = new Recorder();
    FtpClient trusting = ftpClient(quiet, explicitPort);
    trusting.setSslMode(2);
    trusting.setTrustedCertificateBytes(serverCert.getEncoded());
    trusting.sendRawCommand("PWD");
    assertTrue(quiet.saw("onVerify CN=ftp.test CN=ftp.test Certificate is trusted by the user"));
    trusting.disconnect();

    // A listener that leaves the certificate refused ends the connect.
    FtpClient refused = ftpClient(new Recorder(), explicitPort);
    refused.setUseSsl(true);
    assertThrows(SettingsRuntimeException.class, () -> refused.sendRawCommand("PWD"));
    assertFalse(refused.isReady());
  }

  static ConnectionSettings2 settings(Recorder r, int port, String mode)
  {
    ConnectionSettings2 s = new ConnectionSettings2(r.as(ResultListener2.class));
    s.setServerAddress("127.0.0.1:" + port);
    s.setUserName("alice");
    s.setSecret("secret");
    s.setEncryptionModeName(mode);
    return s;
  }

  @Test
  void connectionSettings2UploadsListsAndDownloadsStreams() throws Exception
  {
    Recorder r = new Recorder();
    r.accept = true;
    ConnectionSettings2 s = settings(r, implicitPort, "IMPLICIT");
    s.connect();
    assertTrue(s.isEnabled() && s.isSecured());
    assertTrue(r.saw("onStatus 220") && r.saw("onMessage Secured 0 TLS"));
    assertTrue(r.saw("onData CN=ftp.test CN=ftp.test"));
    s.setFilterPattern("cs2.bin");
    s.setTextModeName("BINARY");
    byte[] content = random(70000);
    s.loadFromStream(new ByteArrayInputStream(content));
    assertArrayEquals(content, Files.readAllBytes(new File(home, "cs2.bin").toPath()));
    assertTrue(r.saw("onCode 0") && r.saw("onBlock 0 70000") && r.saw("onCount 0"));
    s.applyFilter("cs2.*");
    assertEquals(1, s.getEntryCount());
    assertEquals("cs2.bin", s.getEntryName(0));
    assertEquals(70000, s.getEntrySize(0));
    assertEquals("/cs2.bin", s.getEntryPath(0));
    assertFalse(s.isEntryFlagged(0));
    assertTrue(s.getEntryValue(0).endsWith("cs2.bin"));
    assertTrue(r.saw("onTransfer cs2.bin"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    s.saveToStream(out);
    assertArrayEquals(content, out.toByteArray());

    s.setFilterPattern("cs2.txt");
    s.setTextModeName("ASCII");
    s.loadFromStream(new ByteArrayInputStream("one\ntwo\n".getBytes(StandardCharsets.US_ASCII)));
    assertEquals("one\ntwo\n", new String(Files.readAllBytes(new File(home, "cs2.txt").toPath()), StandardCharsets.US_ASCII));
    out.reset();
    s.saveToStream(out);
    // The server sends CRLF in TYPE A; the stream gets the local line ends.
    assertEquals("one" + System.lineSeparator() + "two" + System.lineSeparator(), out.toString("US-ASCII"));
    s.disconnect();
    assertTrue(r.saw("onWarning 221"));
    assertFalse(s.isEnabled());
  }

  static SecureFileTransferClient transfer(Recorder r, int port, String mode)
  {
    SecureFileTransferClient t = new SecureFileTransferClient(r.as(TransferListener.class));
    t.setHostName("127.0.0.1:" + port);
    t.setUserName("alice");
    t.setPassword("secret");
    t.setSslModeName(mode);
    return t;
  }

  static File folder(String name, String... files) throws Exception
  {
    File f = new File(temp, name);
    f.mkdirs();
    for (String file : files)
    {
      Files.write(new File(f, file).toPath(), random(150000 + file.hashCode() % 1000));
    }
    return f;
  }

  @Test
  void secureFileTransferMovesTheMatchingFilesBothWays() throws Exception
  {
    File out = folder("out", "a.txt", "b.txt", "c.log");
    new File(home, "batch").mkdirs();
    Recorder r = new Recorder();
    r.accept = true;
    SecureFileTransferClient t = transfer(r, explicitPort, "AUTOMATIC");
    t.setLocalPath(out.getPath());
    t.setRemotePath("batch");
    t.setFilePattern("*.txt");
    t.start();
    assertEquals(Arrays.asList("a.txt", "b.txt"), Arrays.asList(new File(home, "batch").list()).stream().sorted().toList());
    assertArrayEquals(Files.readAllBytes(new File(out, "b.txt").toPath()), Files.readAllBytes(new File(home, "batch/b.txt").toPath()));
    assertTrue(r.saw("onProgress 8192 a.txt") && r.saw("onProgress 8192 b.txt"));
    assertTrue(r.saw("onStatus Logged in 230") && r.saw("onStatus Secured 0 TLS") && r.saw("onMessage PROT P"));
    assertTrue(t.getServerSubject().contains("ftp.test"));

    File back = folder("back");
    t.setLocalPath(back.getPath());
    t.start();
    assertEquals(Arrays.asList("a.txt", "b.txt"), Arrays.asList(back.list()).stream().sorted().toList());
    assertArrayEquals(Files.readAllBytes(new File(out, "a.txt").toPath()), Files.readAllBytes(new File(back, "a.txt").toPath()));
    assertTrue(t.getServerBanner().startsWith("220"));
    assertTrue(t.lookupServerResponse("PWD").startsWith("257 \"/\""));
    assertFalse(r.saw("onError"));
    t.close();
    assertFalse(t.isConnected());
  }

  @Test
  void secureFileTransferAbortStopsTheRunningTransfer() throws Exception
  {
    File out = folder("big", "1.dat", "2.dat", "3.dat");
    new File(home, "aborted").mkdirs();
    Recorder r = new Recorder();
    r.accept = true;
    SecureFileTransferClient t = transfer(r, explicitPort, "EXPLICIT");
    t.setLocalPath(out.getPath());
    t.setRemotePath("aborted");
    t.setBufferSize(1024);
    r.onProgress = () -> t.abort();
    t.start();
    assertTrue(r.saw("onError 426"));
    assertFalse(r.saw("onProgress 1024 2.dat"));
    assertEquals(1, new File(home, "aborted").list().length);
    assertTrue(new File(home, "aborted/1.dat").length() < new File(out, "1.dat").length());
    t.close();
  }

  @Test
  void aWrongPasswordOrARefusedConnectionIsTheComponentsError() throws Exception
  {
    int closed;
    try (ServerSocket socket = new ServerSocket(0))
    {
      closed = socket.getLocalPort();
    }
    for (int port : new int[] { plainPort, closed })
    {
      FtpClient c = ftpClient(new Recorder(), port);
      c.setAuthText("wrong");
      ConnectionSettings2 s = settings(new Recorder(), port, "NONE");
      s.setSecret("wrong");
      SecureFileTransferClient t = transfer(new Recorder(), port, "NONE");
      t.setPassword("wrong");
      for (org.junit.jupiter.api.function.Executable action : Arrays.<org.junit.jupiter.api.function.Executable>asList(
          () -> c.sendRawCommand("PWD"), s::connect, () -> t.lookupServerResponse("PWD")))
      {
        SettingsException e = (SettingsException)assertThrows(SettingsRuntimeException.class, action).getCause();
        if (port == closed)
        {
          assertTrue(e.getMessage().contains("refused"), e.getMessage());
        }
        else
        {
          assertEquals(530, e.getCode());
        }
      }
      assertFalse(c.isReady() || s.isEnabled() || t.isConnected());
    }
  }

  @Test
  void aRangeSetterTakesTheEndIndexItNames() throws Exception
  {
    java.util.Base64.Encoder b64 = java.util.Base64.getMimeEncoder();
    String cert = "-----BEGIN CERTIFICATE-----\n" + b64.encodeToString(serverCert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
    String key = "-----BEGIN PRIVATE KEY-----\n" + b64.encodeToString(serverKey.getEncoded()) + "\n-----END PRIVATE KEY-----\n";
    String pad = " ".repeat(key.length() + 10);
    byte[] bundle = (pad + cert + key).getBytes(StandardCharsets.US_ASCII);
    SecureFileTransferClient t = new SecureFileTransferClient();
    // Only the certificate is in the range; the key after it must stay out.
    t.setClientBytesRange(bundle, pad.length(), pad.length() + cert.length());
    assertArrayEquals(serverCert.getEncoded(), t.getClientBytes());
    byte[] k = t.getClientKey();
    assertTrue(k == null || k.length == 0);
  }
}
