/*
 * Sends HTTP requests through java.net.http clients, keeping the settings, headers, timeout,
 * proxy, TLS and credential state that each call reads. post() copies the stored headers, signs
 * the copy with sign() when an access key is set, and sends the UTF-8 body; get() and send() send
 * the stored headers unsigned. client() builds a client from the current timeout, TLS and proxy
 * settings, or reuses the one kept under the connection id, so settings changed after an id's
 * first request don't reach that id's client until its registered Closeable removes it. post() and
 * get() keep the response body in transferredData even when the status makes them throw.
 */
package LanviVik;

import java.io.Closeable;
import java.io.IOException;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.ProxySelector;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The HTTP transport of the operations, on java.net.http. Each post() is signed with AWS Signature
 * Version 4 when an access key is set. A status of 400 or more makes post() throw, and the
 * response body stays readable through getTransferredData().
 */
public class HttpRequest {
  private OutputListener listener = null;
  /**
   * Keys are trimmed and lower-cased, values trimmed; only config() reads or writes this table.
   */
  private Hashtable settings = new Hashtable();
  /** Headers to send, by lower-case name; each keeps the name as it was given. */
  private TreeMap headers = new TreeMap();
  private String postData = "";
  private byte[] transferredData = new byte[0];
  /**
   * In seconds, used both as the connect timeout of a newly built client and as the per-request
   * timeout.
   */
  private int timeout = 60;
  /**
   * While empty, post() sends no signing headers at all.
   */
  private String accessKey = "";
  private String secretKey = "";
  private String region = "";
  private String service = "";
  private InetSocketAddress proxy = null;
  private String proxyUser = "";
  private String proxyPassword = "";
  /**
   * Empty means no client is kept: every request builds a new one.
   */
  private String connectionId = "";
  /** The clients kept alive, by connection id. */
  private static ConcurrentHashMap aliveClients = new ConcurrentHashMap();

  public void addListener(OutputListener listener) {
    this.listener = listener;
  }

  /**
   * "name=value" stores a setting; a plain name returns its value ("" when unset).
   */
  public String config(String setting) {
    // Only the first '=' splits, so "Accept=a=b" stores "a=b" under "accept", and config("Accept")
    // later returns "a=b".
    int eq = setting.indexOf('=');
    if (eq < 0) {
      String value = (String) settings.get(setting.trim().toLowerCase());
      return value == null ? "" : value;
    }
    settings.put(setting.substring(0, eq).trim().toLowerCase(), setting.substring(eq + 1).trim());
    return "";
  }

  /**
   * Adds "Name: value" lines (separated by CRLF) to the headers sent; a name given again replaces
   * its earlier value, the other headers stay.
   */
  public void setOtherHeaders(String lines) {
    // A bare LF also separates lines; a line with no colon, or one starting with a colon, is
    // skipped.
    String[] list = lines.split("\r?\n");
    for (int i = 0; i < list.length; i++) {
      int colon = list[i].indexOf(':');
      if (colon > 0) {
        String name = list[i].substring(0, colon).trim();
        // Keying by lower-case name makes "content-type" replace an earlier "Content-Type", and
        // the spelling kept is the latest one.
        headers.put(name.toLowerCase(), new String[] {name, list[i].substring(colon + 1).trim()});
      }
    }
  }

  public void setPostData(String data) {
    this.postData = data;
  }

  /**
   * @param seconds the time allowed for connecting and for the whole exchange; 0 means no limit.
   */
  public void setTimeout(int seconds) {
    this.timeout = seconds;
  }

  /**
   * Sets the keys and scope every post() is signed with.
   */
  public void setAwsCredentials(String accessKey, String secretKey, String region, String service) {
    this.accessKey = accessKey;
    this.secretKey = secretKey;
    this.region = region;
    this.service = service;
  }

  /**
   * Sends the requests through an HTTP proxy; an empty user sends no proxy credentials.
   */
  public void setProxy(String host, int port, String user, String password) {
    // The host name is not looked up here; the unresolved address is handed to the client's proxy
    // selector.
    this.proxy = InetSocketAddress.createUnresolved(host, port);
    this.proxyUser = user == null ? "" : user;
    this.proxyPassword = password == null ? "" : password;
  }

  /**
   * With an id set, the connections are kept alive between requests of that id and are registered
   * with ConnectionRegistry, which closes them.
   */
  public void setConnectionId(String id) {
    this.connectionId = id == null ? "" : id;
  }

  public byte[] getTransferredData() {
    return transferredData;
  }

  /**
   * Posts the data set with setPostData to the url, signed.
   */
  public void post(String url) throws Exception {
    // Cleared first, so if URI parsing or sending throws, getTransferredData() returns an empty
    // array, not the previous response.
    transferredData = new byte[0];
    URI uri = new URI(url);
    // Encoded once, so the bytes hashed by sign() are exactly the bytes sent.
    byte[] body = postData.getBytes(StandardCharsets.UTF_8);
    java.net.http.HttpRequest.Builder builder = java.net.http.HttpRequest.newBuilder(uri)
        .POST(java.net.http.HttpRequest.BodyPublishers.ofByteArray(body));
    if (timeout > 0) {
      builder.timeout(Duration.ofSeconds(timeout));
    }
    // Signing works on a copy, so Host, X-Amz-Date and Authorization are not added to the stored
    // headers and each post() is signed afresh.
    TreeMap sent = new TreeMap(headers);
    if (accessKey != null && accessKey.length() > 0) {
      sign(uri, body, sent);
    }
    for (Iterator it = sent.values().iterator(); it.hasNext();) {
      String[] h = (String[]) it.next();
      // Host is part of the signature but the client writes the Host header itself from the same
      // URI, so it is not passed to the builder.
      if (!h[0].equalsIgnoreCase("host")) {
        builder.header(h[0], h[1]);
      }
    }
    HttpResponse response = client().send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
    transferredData = (byte[]) response.body();
    // The body is stored before the status check so a caller catching the exception can still read
    // the error response.
    if (response.statusCode() >= 400) {
      throw new IOException("HTTP error " + response.statusCode() + " from " + url);
    }
  }

  private HttpClient client() {
    // The lookup happens only when an id is set; on a miss a client is built and, with an id,
    // kept.
    HttpClient client = connectionId.length() > 0 ? (HttpClient) aliveClients.get(connectionId) : null;
    if (client == null) {
      HttpClient.Builder builder = HttpClient.newBuilder();
      if (timeout > 0) {
        builder.connectTimeout(Duration.ofSeconds(timeout));
      }
      // TLS and proxy settings are read only here, when a client is built, never for a kept
      // client.
      if (sslContext != null) {
        builder.sslContext(sslContext);
      }
      if (sslParameters != null) {
        builder.sslParameters(sslParameters);
      }
      if (proxy != null) {
        builder.proxy(ProxySelector.of(proxy));
        if (proxyUser.length() > 0) {
          builder.authenticator(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
              // Credentials go only to proxy challenges; a server's challenge gets null, so proxy
              // credentials are never offered to the server.
              return getRequestorType() == RequestorType.PROXY ? new PasswordAuthentication(proxyUser, proxyPassword.toCharArray()) : null;
            }
          });
        }
      }
      client = builder.build();
      if (connectionId.length() > 0) {
        final String id = connectionId;
        final HttpClient kept = client;
        // A later client built under the same id replaces this one in the map, though each is
        // registered.
        aliveClients.put(id, kept);
        ConnectionRegistry.register(id, new Closeable() {
          public void close() throws IOException {
            // The two-argument remove drops the entry only if it still maps to this client, so
            // closing an older client leaves a newer one kept under the same id.
            aliveClients.remove(id, kept);
            // Clients of Java 21 and later close their connections; earlier ones let them go when
            // the client, no longer kept, is collected.
            if (kept instanceof AutoCloseable) {
              try {
                ((AutoCloseable) kept).close();
              } catch (Exception e) {
                // Wrapped because Closeable.close may throw only IOException.
                throw new IOException(e);
              }
            }
          }
        });
      }
    }
    return client;
  }

  /**
   * Adds the x-amz-date, host and Authorization headers of AWS Signature Version 4.
   */
  private void sign(URI uri, byte[] body, TreeMap sent) throws Exception {
    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
    String amzDate = now.format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'"));
    // The pattern yields 16 characters whose first 8 are the yyyyMMdd day used in the credential
    // scope.
    String day = amzDate.substring(0, 8);
    String host = uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    sent.put("host", new String[] {"Host", host});
    sent.put("x-amz-date", new String[] {"X-Amz-Date", amzDate});
    // A stored Authorization header is removed so it is neither signed nor sent beside the new
    // one.
    sent.remove("authorization");

    StringBuilder canonical = new StringBuilder("POST\n");
    canonical.append(uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath()).append('\n');
    canonical.append(canonicalQuery(uri.getRawQuery())).append('\n');
    StringBuilder signed = new StringBuilder();
    // TreeMap keys are the lower-case names in sorted order, the order the canonical headers need,
    // and every header in the map is signed, including ones set with setOtherHeaders; for
    // content-type, host and x-amz-date the signed list is "content-type;host;x-amz-date".
    for (Iterator it = sent.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      // Values are trimmed and inner runs of whitespace collapse to one space, so "a   b" is
      // signed as "a b".
      canonical.append(e.getKey()).append(':').append(((String[]) e.getValue())[1].trim().replaceAll("\\s+", " ")).append('\n');
      signed.append(signed.length() > 0 ? ";" : "").append(e.getKey());
    }
    // The extra newline ends the header block; the signed list and the hex SHA-256 of the body
    // close the canonical request.
    canonical.append('\n').append(signed).append('\n').append(hex(sha256(body)));

    String scope = day + "/" + region + "/" + service + "/aws4_request";
    String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n"
        + hex(sha256(canonical.toString().getBytes(StandardCharsets.UTF_8)));
    // The signing key is four chained HMACs, each keyed by the previous result: day, region,
    // service, then "aws4_request".
    byte[] key = hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), day);
    key = hmac(key, region);
    key = hmac(key, service);
    key = hmac(key, "aws4_request");
    sent.put("authorization", new String[] {"Authorization", "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope
        + ", SignedHeaders=" + signed + ", Signature=" + hex(hmac(key, toSign))});
  }

  private static String canonicalQuery(String query) {
    if (query == null || query.length() == 0) {
      return "";
    }
    // Pairs are sorted by key; a part without '=' gets an empty value, so "b=2&a" becomes
    // "a=&b=2".
    TreeMap pairs = new TreeMap();
    String[] parts = query.split("&");
    for (int i = 0; i < parts.length; i++) {
      int eq = parts[i].indexOf('=');
      pairs.put(eq < 0 ? parts[i] : parts[i].substring(0, eq), eq < 0 ? "" : parts[i].substring(eq + 1));
    }
    StringBuilder sb = new StringBuilder();
    for (Iterator it = pairs.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
    }
    return sb.toString();
  }

  private static byte[] sha256(byte[] data) throws Exception {
    return MessageDigest.getInstance("SHA-256").digest(data);
  }

  private static byte[] hmac(byte[] key, String data) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
  }

  private static String hex(byte[] data) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < data.length; i++) {
      // Masking with 0xff keeps negative bytes from printing as ffffff..; each byte gives two
      // lower-case digits, so a 32-byte digest gives 64 characters.
      sb.append(String.format("%02x", data[i] & 0xff));
    }
    return sb.toString();
  }

  /**
   * Sends a GET to the url with the headers set; a status of 400 or more throws, as in post().
   */
  public void get(String url) throws Exception {
    // Cleared first for the same reason as in post().
    transferredData = new byte[0];
    java.net.http.HttpRequest.Builder builder = java.net.http.HttpRequest.newBuilder(new URI(url)).GET();
    if (timeout > 0) {
      builder.timeout(Duration.ofSeconds(timeout));
    }
    // Unlike post(), no header is signed or filtered; the stored headers go out as they are.
    for (Iterator it = headers.values().iterator(); it.hasNext();) {
      String[] h = (String[]) it.next();
      builder.header(h[0], h[1]);
    }
    HttpResponse response = client().send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
    transferredData = (byte[]) response.body();
    if (response.statusCode() >= 400) {
      throw new IOException("HTTP error " + response.statusCode() + " from " + url);
    }
  }

  /** The TLS context and parameters of https requests; null keeps the JDK's defaults. */
  private javax.net.ssl.SSLContext sslContext = null;
  private javax.net.ssl.SSLParameters sslParameters = null;

  public void setSslContext(javax.net.ssl.SSLContext context, javax.net.ssl.SSLParameters parameters) {
    this.sslContext = context;
    this.sslParameters = parameters;
  }

  /**
   * Sends a request of any method over HTTP/1.1 without following redirects, as the HTTP
   * components do, and returns the response, whose body is read from its stream. The body is read
   * from the stream given (null, or a length of 0, sends none), with the length given, or chunked
   * when the length is -1. The headers that java.net.http sets itself (Connection, Content-Length,
   * Expect, Host, Upgrade) are left out of the headers set, as it refuses them.
   */
  public HttpResponse send(String method, String url, final java.io.InputStream body, long length) throws Exception {
    java.net.http.HttpRequest.BodyPublisher publisher = java.net.http.HttpRequest.BodyPublishers.noBody();
    // With no stream, or a length of 0, the request carries no body.
    if (body != null && length != 0) {
      // The supplier hands back the same stream on every call.
      publisher = java.net.http.HttpRequest.BodyPublishers.ofInputStream(new java.util.function.Supplier() {
        public Object get() {
          return body;
        }
      });
      if (length > 0) {
        // A positive length fixes the Content-Length; a length of -1 leaves it unknown, so the
        // body goes chunked.
        publisher = java.net.http.HttpRequest.BodyPublishers.fromPublisher(publisher, length);
      }
    }
    java.net.http.HttpRequest.Builder builder = java.net.http.HttpRequest.newBuilder(new URI(url))
        .version(HttpClient.Version.HTTP_1_1).method(method, publisher);
    if (timeout > 0) {
      builder.timeout(Duration.ofSeconds(timeout));
    }
    for (Iterator it = headers.values().iterator(); it.hasNext();) {
      String[] h = (String[]) it.next();
      // The check lower-cases the kept name, so "Content-Length" and "content-length" are both
      // left out.
      if (!java.util.Arrays.asList("connection", "content-length", "expect", "host", "upgrade").contains(h[0].toLowerCase())) {
        builder.header(h[0], h[1]);
      }
    }
    // Neither transferredData nor the status is checked here: the caller reads the returned stream
    // and judges the status.
    return client().send(builder.build(), HttpResponse.BodyHandlers.ofInputStream());
  }

  /**
   * Signs a POST of the body to the url as post() does, for a request sent another way: adds the
   * x-amz-date, host and Authorization headers to the headers (by lower-case name, each
   * String[] {name, value}), which are all signed.
   */
  public void signPost(String url, byte[] body, TreeMap headers) throws Exception {
    // The caller's map is changed in place, gaining the three headers, while this object's stored
    // headers are left alone.
    sign(new URI(url), body, headers);
  }
}
