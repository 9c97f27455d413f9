/*
 * Holds one OAuth client's settings and current token, builds signed URLs and Authorization
 * headers, and performs token requests. For OAuth 1.0 every request gets fresh protocol params
 * (nonce and timestamp) and a base string built from the method, the normalized URL and all
 * params. That base string is signed with HMAC-SHA1 or RSA-SHA1, while PLAINTEXT sends the key
 * itself. OAuth 2.0 sends the grant as a form and uses a bearer token. Each send clears and
 * refills the response params and takes any token and token secret out of them, so requestToken
 * followed by sendRequest moves from temporary to final credentials. Any version other than "2.0"
 * is handled as 1.0.
 */
package LanviVik;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs and sends the requests of OAuth 1.0a (RFC 5849: HMAC-SHA1, RSA-SHA1, PLAINTEXT) and
 * OAuth 2.0 (RFC 6749), through HttpRequest. The params of the last response are kept, to read
 * by index.
 */
class OAuthSigner {
  /**
   * One shared generator supplies every nonce; SecureRandom may be shared across threads.
   */
  private static final SecureRandom RANDOM = new SecureRandom();
  private Connection con;
  /**
   * The setters map null to "", so these strings are never null and length checks need no null
   * test.
   */
  private String version = "1.0", url = "", consumerKey = "", consumerSecret = "", realm = "";
  private String signatureMethod = "HMAC-SHA1", callback = "", token = "", tokenSecret = "";
  private String grantType = "", body = "", contentType = "";
  /** The params added to each request, by name. */
  private LinkedHashMap params = new LinkedHashMap();
  /**
   * Parallel lists: index i of each holds one name and its value, and a name may appear more than
   * once.
   */
  private Vector responseNames = new Vector(), responseValues = new Vector();

  /**
   * @param con the operation's connection, whose proxy settings the requests use; may be null.
   */
  OAuthSigner(Connection con) {
    this.con = con;
  }

  private static String text(String s) {
    return s == null ? "" : s;
  }

  /**
   * Anything other than exactly "2.0" counts as 1.0, so "2" selects OAuth 1.0.
   */
  void setVersion(String version) { this.version = DbUtils.isEmpty(version) ? "1.0" : version; }
  void setUrl(String url) { this.url = text(url); }
  void setConsumerKey(String key) { this.consumerKey = text(key); }
  void setRealm(String realm) { this.realm = text(realm); }
  void setConsumerSecret(String secret) { this.consumerSecret = text(secret); }
  /**
   * Upper-cased so that "hmac-sha1" matches the checks in sign; an unknown name fails only when a
   * request is signed.
   */
  void setSignatureMethod(String method) { this.signatureMethod = DbUtils.isEmpty(method) ? "HMAC-SHA1" : method.toUpperCase(); }
  void setCallback(String callback) { this.callback = text(callback); }
  void setGrantType(String grantType) { this.grantType = text(grantType); }
  void setToken(String token) { this.token = text(token); }
  void setTokenSecret(String secret) { this.tokenSecret = text(secret); }
  String getToken() { return token; }
  String getTokenSecret() { return tokenSecret; }
  void setBody(String body) { this.body = text(body); }
  void setContentType(String contentType) { this.contentType = text(contentType); }

  /**
   * Adds a param to the requests. An OAuth 1.0 protocol param (oauth_nonce, oauth_timestamp, ...)
   * replaces the one the signer would make.
   */
  void addParam(String name, String value) {
    params.put(name, text(value));
  }

  /**
   * These come from the last send, and they are empty after a failed send because send clears them
   * before the request.
   */
  int paramCount() { return responseNames.size(); }
  String getParamName(int i) { return (String) responseNames.get(i); }
  String getParamValue(int i) { return (String) responseValues.get(i); }

  /**
   * OAuth 1.0: gets the temporary credentials (the request token and its secret) from the url.
   */
  void requestToken(String url) throws OAuthException {
    // Clearing the token drops oauth_token from the protocol params and lets oauth_callback be
    // sent.
    token = "";
    send(url, "", true);
  }

  /**
   * Requests the token at the url: OAuth 1.0 with the verifier and the request token, OAuth 2.0
   * with the grant (the verifier is the authorization code). The answer's token and secret
   * replace the held ones.
   */
  void sendRequest(String url, String verifier, boolean post) throws OAuthException {
    // A null verifier becomes "", so no code or oauth_verifier is sent.
    send(url, text(verifier), post);
  }

  /**
   * OAuth 1.0: the url signed for a GET with the params in its query (RFC 5849 3.5.3). OAuth 2.0:
   * the authorization request (response_type code, or token for the implicit grant).
   */
  String signUrl(String url) throws OAuthException {
    LinkedHashMap query = new LinkedHashMap();
    if (version.equals("2.0")) {
      // For example, the implicit grant with key k and url u gives
      // response_type=token&client_id=k&redirect_uri=u; params added afterwards can override any
      // of these.
      query.put("response_type", grantType.equals("implicit") ? "token" : "code");
      query.put("client_id", consumerKey);
      if (this.url.length() > 0) {
        query.put("redirect_uri", this.url);
      }
      query.putAll(params);
    } else {
      // Params with oauth_ names are left out here because protocolParams adds them; sign also
      // covers any query already on the url, since it parses that query itself.
      query.putAll(otherParams());
      query.putAll(protocolParams(""));
      query.put("oauth_signature", sign("GET", url, query.entrySet()));
    }
    // A '&' joins the params when the url already has a query.
    return url + (url.indexOf('?') < 0 ? "?" : "&") + form(query);
  }

  /**
   * The Authorization header value for the request: "OAuth ..." (OAuth 1.0) or "Bearer token".
   */
  String signRequest(String url, String method) throws OAuthException {
    if (version.equals("2.0")) {
      return "Bearer " + token;
    }
    LinkedHashMap oauth = protocolParams("");
    ArrayList all = new ArrayList(oauth.entrySet());
    // Only a form-encoded body adds params to the signature; here, unlike in send, an empty
    // content type adds none.
    if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
      all.addAll(parseForm(body));
    }
    // The signature is put in after signing so it is not part of its own base string.
    oauth.put("oauth_signature", sign(method, url, all));
    return header(oauth);
  }

  private void send(String url, String verifier, boolean post) throws OAuthException {
    LinkedHashMap form = new LinkedHashMap();
    HttpRequest http = new HttpRequest();
    String headers = "Accept: application/json, application/x-www-form-urlencoded";
    if (version.equals("2.0")) {
      // For example, no grant type with verifier "abc" sends grant_type=authorization_code and
      // code=abc, while no grant type and no verifier sends client_credentials.
      form.put("grant_type", grantType.length() > 0 ? grantType : verifier.length() > 0 ? "authorization_code" : "client_credentials");
      if (verifier.length() > 0) {
        form.put("code", verifier);
      }
      if (this.url.length() > 0) {
        form.put("redirect_uri", this.url);
      }
      form.put("client_id", consumerKey);
      if (consumerSecret.length() > 0) {
        form.put("client_secret", consumerSecret);
      }
      // The params go in last and can override any form value above.
      form.putAll(params);
    } else {
      form.putAll(otherParams());
    }
    // A body that is set replaces the whole built form, including the OAuth 2.0 grant fields.
    String data = body.length() > 0 ? body : form(form);
    if (!post && data.length() > 0) {
      // For a GET the data moves into the query and is then emptied, so sign counts it once, from
      // the url, and not a second time from the form.
      url += (url.indexOf('?') < 0 ? "?" : "&") + data;
      data = "";
    }
    if (!version.equals("2.0")) {
      LinkedHashMap oauth = protocolParams(verifier);
      ArrayList all = new ArrayList(oauth.entrySet());
      // An empty content type counts as form-encoded, because the POST then goes out as
      // application/x-www-form-urlencoded.
      if (contentType.length() == 0 || contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
        all.addAll(parseForm(data));
      }
      oauth.put("oauth_signature", sign(post ? "POST" : "GET", url, all));
      // Header lines are joined with CRLF into the one string that setOtherHeaders takes.
      headers += "\r\nAuthorization: " + header(oauth);
    }
    if (post) {
      headers += "\r\nContent-Type: " + (contentType.length() > 0 ? contentType : "application/x-www-form-urlencoded");
    }
    http.setOtherHeaders(headers);
    // With no connection, no settings or no proxy server, no proxy is set; 80 is the fallback port
    // passed for the proxy.
    RequestOptions options = con == null ? null : con.getSettings();
    if (options != null && !DbUtils.isEmpty(options.proxyServer)) {
      http.setProxy(options.proxyServer, DbUtils.parseInt(options.proxyPort, 80), options.proxyUser, options.proxyPassword);
    }
    // Cleared before the request so that a failing send leaves no params from an earlier one.
    responseNames.clear();
    responseValues.clear();
    try {
      if (post) {
        http.setPostData(data);
        http.post(url);
      } else {
        http.get(url);
      }
    } catch (Exception e) {
      // Any response text already transferred is added to the message, which keeps the server's
      // error answer.
      String answer = DbUtils.bytesToString(http.getTransferredData());
      throw new OAuthException("OAuthException", DbUtils.getMessage(e) + (answer.length() > 0 ? ": " + answer : ""));
    }
    // Trimmed so that leading whitespace cannot hide the '{' of a JSON answer.
    readResponse(DbUtils.bytesToString(http.getTransferredData()).trim());
    // For example, "oauth_token=t&oauth_token_secret=s" sets token t and secret s; when both
    // oauth_token and access_token are present the later one wins, and a secret missing from the
    // answer leaves the old one.
    for (int i = 0; i < responseNames.size(); i++) {
      String name = (String) responseNames.get(i);
      if (name.equals("oauth_token") || name.equals("access_token")) {
        token = (String) responseValues.get(i);
      } else if (name.equals("oauth_token_secret")) {
        tokenSecret = (String) responseValues.get(i);
      }
    }
  }

  /** Reads the members of a JSON object, or a form-encoded answer, into the response params. */
  private void readResponse(String answer) throws OAuthException {
    // Anything that does not start with '{' is read as form-encoded; an empty answer gives no
    // params.
    if (answer.startsWith("{")) {
      JsonReader reader = new JsonReader();
      reader.setListener(new ParserListener() {
        int depth = 0;
        String name;
        public void pushPath(String n) {
          depth++;
          name = n;
        }
        public void popPath(String n) {
          depth--;
        }
        public void onData(byte[] data) {
          // Only data at depth 2 of the pushPath/popPath count is kept, so values nested deeper
          // are skipped.
          if (depth == 2) {
            String raw = new String(data, StandardCharsets.UTF_8);
            responseNames.add(name);
            // A quoted string loses its quotes and is unescaped; numbers and literals such as 3600
            // or true stay as raw text.
            responseValues.add(raw.startsWith("\"") ? JsonReader.unescape(raw.substring(1, raw.length() - 1)) : raw);
          }
        }
      });
      reader.parse(answer);
    } else {
      for (Iterator it = parseForm(answer).iterator(); it.hasNext();) {
        Map.Entry e = (Map.Entry) it.next();
        responseNames.add(e.getKey());
        responseValues.add(e.getValue());
      }
    }
  }

  /** The params that are no OAuth 1.0 protocol params. */
  private LinkedHashMap otherParams() {
    LinkedHashMap other = new LinkedHashMap();
    for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (!((String) e.getKey()).startsWith("oauth_")) {
        other.put(e.getKey(), e.getValue());
      }
    }
    return other;
  }

  /**
   * This order sets the field order of the Authorization header but not of the signature, whose
   * pairs are sorted.
   */
  private LinkedHashMap protocolParams(String verifier) {
    LinkedHashMap p = new LinkedHashMap();
    p.put("oauth_consumer_key", consumerKey);
    if (token.length() > 0) {
      p.put("oauth_token", token);
    }
    p.put("oauth_signature_method", signatureMethod);
    // Seconds since the epoch.
    p.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    byte[] nonce = new byte[12];
    RANDOM.nextBytes(nonce);
    // 12 random bytes encode to exactly 16 URL-safe Base64 characters.
    p.put("oauth_nonce", Base64.getUrlEncoder().withoutPadding().encodeToString(nonce));
    // The callback goes with the temporary credentials request, the one made without a token.
    String cb = callback.length() > 0 ? callback : url;
    if (token.length() == 0 && cb.length() > 0) {
      p.put("oauth_callback", cb);
    }
    if (verifier.length() > 0) {
      p.put("oauth_verifier", verifier);
    }
    // Params with oauth_ names come last and overwrite the generated values; an overwritten key
    // keeps its place in the map, so a fixed oauth_nonce replaces the random one.
    for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (((String) e.getKey()).startsWith("oauth_")) {
        p.put(e.getKey(), e.getValue());
      }
    }
    return p;
  }

  /**
   * The signature of the request (RFC 5849 3.4) over the params given and those of the url's query.
   */
  private String sign(String method, String url, Collection requestParams) throws OAuthException {
    try {
      if (signatureMethod.equals("PLAINTEXT")) {
        // PLAINTEXT needs no base string: the signature is the encoded key itself, so consumer
        // secret cs with no token secret gives "cs&".
        return OAuthHelper.percentEncode(consumerSecret) + "&" + OAuthHelper.percentEncode(tokenSecret);
      }
      URI uri = new URI(url);
      String scheme = uri.getScheme().toLowerCase();
      int port = uri.getPort();
      boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443);
      String baseUri = scheme + "://" + uri.getHost().toLowerCase() + (defaultPort ? "" : ":" + port)
          + (DbUtils.isEmpty(uri.getRawPath()) ? "/" : uri.getRawPath());
      // Both names and values are percent-encoded before sorting, and duplicates are kept as
      // separate pairs.
      ArrayList pairs = new ArrayList();
      addPairs(pairs, parseForm(uri.getRawQuery()));
      addPairs(pairs, requestParams);
      // sorted by encoded name, then by encoded value
      Collections.sort(pairs, new Comparator() {
        public int compare(Object a, Object b) {
          String[] x = (String[]) a, y = (String[]) b;
          int c = x[0].compareTo(y[0]);
          return c != 0 ? c : x[1].compareTo(y[1]);
        }
      });
      StringBuilder normalized = new StringBuilder();
      for (int i = 0; i < pairs.size(); i++) {
        String[] pair = (String[]) pairs.get(i);
        normalized.append(i > 0 ? "&" : "").append(pair[0]).append('=').append(pair[1]);
      }
      // The normalized string is encoded a second time as a whole, so "a=1&b=2" enters the base as
      // a%3D1%26b%3D2.
      String base = method.toUpperCase() + "&" + OAuthHelper.percentEncode(baseUri) + "&"
          + OAuthHelper.percentEncode(normalized.toString());
      byte[] data = base.getBytes(StandardCharsets.UTF_8);
      if (signatureMethod.equals("RSA-SHA1")) {
        // Removing the PEM armour lines and all whitespace leaves the Base64 of a PKCS#8 key; a
        // key in any other form fails in generatePrivate and is wrapped below.
        String pem = consumerSecret.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        Signature rsa = Signature.getInstance("SHA1withRSA");
        rsa.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
        rsa.update(data);
        return Base64.getEncoder().encodeToString(rsa.sign());
      }
      // Reached only by method names other than the three, after the base string has already been
      // built.
      if (!signatureMethod.equals("HMAC-SHA1")) {
        throw new OAuthException("OAuthException", "Unsupported signature method: " + signatureMethod);
      }
      // Both secrets are encoded and then joined by '&', so an empty token secret leaves a
      // trailing "&".
      String key = OAuthHelper.percentEncode(consumerSecret) + "&" + OAuthHelper.percentEncode(tokenSecret);
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
      return Base64.getEncoder().encodeToString(mac.doFinal(data));
    } catch (OAuthException e) {
      // Rethrown unchanged so the unsupported-method message is not wrapped a second time.
      throw e;
    } catch (Exception e) {
      throw new OAuthException("OAuthException", "Unable to sign the request: " + DbUtils.getMessage(e));
    }
  }

  private static void addPairs(ArrayList pairs, Collection entries) throws OAuthException {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      pairs.add(new String[] {OAuthHelper.percentEncode((String) e.getKey()), OAuthHelper.percentEncode((String) e.getValue())});
    }
  }

  private String header(Map oauth) throws OAuthException {
    StringBuilder sb = new StringBuilder("OAuth ");
    if (realm.length() > 0) {
      // The realm comes first and, unlike the other fields, is not percent-encoded.
      sb.append("realm=\"").append(realm).append("\", ");
    }
    for (Iterator it = oauth.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      // Each value is encoded and quoted, and fields are separated by a comma and a space, with
      // none after the last.
      sb.append(OAuthHelper.percentEncode((String) e.getKey())).append("=\"")
          .append(OAuthHelper.percentEncode((String) e.getValue())).append(it.hasNext() ? "\", " : "\"");
    }
    return sb.toString();
  }

  private static String form(Map map) throws OAuthException {
    StringBuilder sb = new StringBuilder();
    for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      sb.append(sb.length() > 0 ? "&" : "").append(OAuthHelper.percentEncode((String) e.getKey())).append('=')
          .append(OAuthHelper.percentEncode((String) e.getValue()));
    }
    return sb.toString();
  }

  /** Decodes "a=b&c=d" (a '+' is a space) into its pairs, a repeated name once for each; null gives none. */
  private static ArrayList parseForm(String text) {
    ArrayList pairs = new ArrayList();
    // Null or empty text gives an empty list.
    String[] parts = DbUtils.isEmpty(text) ? new String[0] : text.split("&");
    for (int i = 0; i < parts.length; i++) {
      int eq = parts[i].indexOf('=');
      String name = eq < 0 ? parts[i] : parts[i].substring(0, eq);
      pairs.add(new AbstractMap.SimpleEntry(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8)));
    }
    return pairs;
  }
}
