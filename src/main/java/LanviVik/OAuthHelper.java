/*
 * Runs OAuth 1.0 and 2.0 token flows around an OAuthSigner: it builds a signed authorization URL,
 * exchanges a verifier or grant for an access token, and signs a single request. executeFlow
 * chooses between a direct token request and a browser flow. The browser flow may start a local
 * OAuthHandler to catch the redirect, calls buildSignedUrl in stateless mode, and then finishes
 * through requestAccessToken. The OAuthConfig is the shared state: each step reads its settings
 * from it and writes token, token secret, url and additional params back for the next step. When
 * not stateless and a Connection is given, results also go out as outputs named "token",
 * "token_secret", "url" and "param:<name>".
 */
package LanviVik;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
  This class provides some OAuth helper methods.
*/

public class OAuthHelper {

  /**
   * percentEncode copies the bytes of these characters as they are and turns every other byte into
   * %XX.
   */
  private static final String UNRESERVED_CHARS =
    "abcdefghijklmnopqrstuvwxyz" +
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
    "0123456789" +
    "-_.~";

  public static final String EMPTY = "";
  /**
   * Values for the mode argument of executeFlow; any mode other than MODE_BROWSER runs the direct
   * token request.
   */
  public static final int MODE_PLAIN = 0;
  public static final int MODE_BROWSER = 1;

  /**
   * Builds the signed authorization URL. Stateful with a non-null con, it writes token, secret,
   * params and url to con and flushes. Stateless, params go back into config.
   */
  public static String buildSignedUrl(OAuthConfig config, Connection con, boolean stateless) throws OAuthException {
    OAuthSigner signer = new OAuthSigner(con);
    boolean error = false;
    String version = DbUtils.getOrDefault(config.getVersion(), "1.0");
    signer.setVersion(version);
    signer.setUrl(config.getUrl());
    signer.setConsumerKey(config.getConsumerKey());
    signer.setConsumerSecret(config.getConsumerSecret());
    signer.setSignatureMethod(config.getSignatureMethod());

    // Only version 1.0 fetches a request token first; 2.0 only sets the grant type and extra
    // params, and any other version goes straight to signing the authorize URL.
    if (version.equals("1.0")) {
      signer.setCallback(config.getCallback());
      addExtraParams(config, signer);

      try {
        // error stays true if requestToken throws, so the finally block can still copy params and
        // log only on failure.
        error = true;
        signer.requestToken(config.getRequestUrl());
        error = false;

        if (!stateless && con != null) {
          con.setOutput("token", signer.getToken());
          con.setOutput("token_secret", signer.getTokenSecret());
        }

        // The token pair is stored in config because requestAccessToken sets it on its own signer
        // for 1.0.
        config.setToken(signer.getToken());
        config.setTokenSecret(signer.getTokenSecret());
      } finally {
        if (con != null) {
          Hashtable ht = new Hashtable();

          // Copies every response param except the token pair, compared case-insensitively.
          // Stateless, the params go into a new table keyed "param:<name>" that replaces config's
          // additional params; otherwise they go to con. This runs even when requestToken threw.
          for (int i=0; i<signer.paramCount(); i++) {
            String paramName = signer.getParamName(i).toLowerCase();
            if (!paramName.equals("oauth_token") && !paramName.equals("oauth_token_secret")) {
              if (stateless) {
                ht.put("param:" + signer.getParamName(i), signer.getParamValue(i));
              } else {
                con.setOutput("param:" + signer.getParamName(i), signer.getParamValue(i));
              }
            }
          }

          if (stateless) {
            config.setAdditionalParams(ht);
          } else if (error) {
            //log error
            con.log("ERROR", EMPTY);
          }
        }
      }
    } else if (version.equals("2.0")) {
      signer.setGrantType(DbUtils.getOrDefault(config.getGrantType(), EMPTY));
      addExtraParams(config, signer);
    }

    // The authorize URL is signed for every version, including ones other than 1.0 and 2.0.
    String url = signer.signUrl(config.getAuthorizeUrl());

    if (!stateless && con != null) {
      con.setOutput("url", url);
      con.flush();
    }

    return url;
  }

  /**
   * Sends the access-token request with the config's token, secret and callback (1.0) or grant
   * type (2.0), plus the verifier, and stores the returned token pair in config; outputs to con
   * are flushed only when not stateless.
   */
  public static void requestAccessToken(OAuthConfig config, Connection con, boolean stateless) throws OAuthException {
    OAuthSigner signer = new OAuthSigner(con);
    boolean error = false;
    String version = DbUtils.getOrDefault(config.getVersion(), "1.0");
    signer.setVersion(version);
    signer.setUrl(config.getUrl());
    signer.setConsumerKey(config.getConsumerKey());
    signer.setConsumerSecret(config.getConsumerSecret());
    signer.setSignatureMethod(config.getSignatureMethod());

    if (version.equals("1.0")) {
      signer.setToken(config.getToken());
      signer.setTokenSecret(config.getTokenSecret());
      signer.setCallback(config.getCallback());
    } else if (version.equals("2.0")) {
      signer.setGrantType(DbUtils.getOrDefault(config.getGrantType(), EMPTY));
    }

    // Unlike buildSignedUrl, extra params are added for every version.
    addExtraParams(config, signer);

    String body = config.getBody();

    // A non-empty body is sent as form-encoded content.
    if (!DbUtils.isEmpty(body)) {
      signer.setBody(body);
      signer.setContentType("application/x-www-form-urlencoded");
    }

    try {
      error = true;
      signer.sendRequest(config.getAccessTokenUrl(), config.getVerifier(), config.isPostRequest());
      error = false;
      config.setToken(signer.getToken());
      config.setTokenSecret(signer.getTokenSecret());

      if (!stateless && con != null) {
        con.setOutput("token", signer.getToken());
        con.setOutput("token_secret", signer.getTokenSecret());
      }
    } finally {
      if (con != null) {
        // Skips oauth_token, oauth_token_secret and access_token. When stateless, names are added
        // without a prefix to the table config already holds, so getAdditionalParams must return
        // one.
        for (int i=0; i<signer.paramCount(); i++) {
          String paramName = signer.getParamName(i).toLowerCase();
          if (!paramName.equals("oauth_token") && !paramName.equals("oauth_token_secret") && !paramName.equals("access_token")) {
            if (!stateless) {
              con.setOutput("param:" + signer.getParamName(i), signer.getParamValue(i));
            } else {
              config.getAdditionalParams().put(signer.getParamName(i), signer.getParamValue(i));
            }
          }
        }

        // A failed request is logged only in stateful mode; in either mode the exception still
        // propagates after this block.
        if (error && !stateless) {
          //log error
          con.log("ERROR", EMPTY);
        }
      }
    }

    if (!stateless && con != null) {
      con.flush();
    }
  }

  /**
   * Signs one request with whatever token the config holds, using the config's own connection.
   * Version is passed as it is, with no 1.0 default.
   */
  public static String buildAuthorizationHeader(OAuthConfig config, String url, String method)
    throws OAuthException
  {
    OAuthSigner signer = new OAuthSigner(config.getConnection());
    signer.setConsumerKey(config.getConsumerKey());
    signer.setConsumerSecret(config.getConsumerSecret());
    signer.setCallback(config.getCallback());
    signer.setUrl(config.getUrl());
    signer.setContentType(config.getContentType());
    signer.setVersion(config.getVersion());
    signer.setSignatureMethod(config.getSignatureMethod());
    // The realm goes into the header beside the consumer key.
    signer.setRealm(config.getRealm());
    // Any failure while setting the body is rethrown as an RsbRuntimeException.
    try { signer.setBody(config.getBody()); } catch (Exception ex) { throw new RsbRuntimeException(ex); }
    signer.setToken(config.getToken());
    signer.setTokenSecret(config.getTokenSecret());
    return signer.signRequest(url, method);
  }

  /**
   * The flush argument becomes the stateless flag of both flows, so flush=true means nothing is
   * written to con and nothing is flushed.
   */
  public static void executeFlow(OAuthConfig config, Connection con,
    boolean flush, int mode)
    throws OAuthException
  {
    //Dispatch the access token operations to the corresponding method based on type
    if (mode == MODE_BROWSER) { //Authorization Grant
      runBrowserFlow(config, con, flush);
    } else { //Direct access token request
      runDirectFlow(config, con, flush);
    }
  }

  /**
   * Encodes the UTF-8 bytes of value. For example, "a b" gives "a%20b", and "é" (bytes 0xC3 0xA9)
   * gives "%C3%A9". A byte such as 0xC3 casts to a char outside the unreserved set, so it is
   * always escaped.
   */
  public static String percentEncode(String value) throws OAuthException {
    byte[] bytes = null;

    try {
      bytes = value.getBytes("UTF-8");
    } catch (UnsupportedEncodingException ex) {

    }

    StringBuffer sb = new StringBuffer();

    for (int i=0; i<bytes.length; i++) {
      byte b = bytes[i];
      char c = (char)b;

      if (UNRESERVED_CHARS.indexOf(String.valueOf(c)) >= 0) {
        sb.append(String.valueOf(c));
      } else {
        //Always two hex digits per byte
        String hex = Integer.toHexString(b & 0xFF).toUpperCase();
        // Pads single-digit hex, e.g. a newline 0x0A gives "A", which becomes "%0A".
        sb.append("%" + (hex.length() == 1 ? "0" + hex : hex));
      }
    }

    return sb.toString();
  }

  private static void runDirectFlow(OAuthConfig config, Connection con, boolean stateless) throws OAuthException {
    requestAccessToken(config, con, stateless);
  }

  /**
   * A local handler is started, the browser opened and the redirect awaited only when no verifier
   * is set. Otherwise it goes straight to reading params and requesting the token.
   */
  private static void runBrowserFlow(OAuthConfig config, Connection con, boolean stateless) throws OAuthException {
    //Authorization Grant
    if (DbUtils.isEmpty(config.getVerifier())) {
      // The handler and browser steps run only when no verifier is set yet.
      OAuthHandler handler = new OAuthHandler(config);
      handler.setSuccessPage("<html><body><h3 style='color:green;margin:30px'>" + config.getSuccessMessage() + "</h3></body></html>");
      handler.setFailurePage("<html><body><h3 style='color:red;margin:30px'>" + config.getFailureMessage() + "</h3></body></html>");

      String redirectUrl = config.getUrl();

      if (DbUtils.isEmpty(redirectUrl)) {
        if (!handler.isRunning()) {
          handler.start();
        }

        redirectUrl = "http://127.0.0.1:" + handler.getPort() + "/";
      } else {
        // For an https redirect, the handler gets buffer size 1 and its test certificate before it
        // is started.
        if (redirectUrl.startsWith("https://")) {
          handler.setBufferSize(1);
          handler.loadTestCertificate();
        }

        int startIndex = redirectUrl.indexOf("://");
        int endIndex = redirectUrl.indexOf(":", startIndex == -1 ? 0:startIndex+3);
        int pathIndex = redirectUrl.indexOf("/", startIndex == -1 ? 0:startIndex+3);

        //Specify the port
        if (endIndex != -1) {
          String port = redirectUrl.substring(endIndex+1, pathIndex == -1 ? redirectUrl.length():pathIndex);
          int p = DbUtils.parseInt(port, 0);
          // When the parsed port is 0, the handler keeps its own port.
          if (p != 0) handler.setPort(p);
          if (!handler.isRunning()) handler.start();
        } else {
          //If no port is specified, append the handler's port
          if (!handler.isRunning()) handler.start();

          if (pathIndex == -1) {
            redirectUrl += ":" + handler.getPort() + "/";
          } else {
            String head = redirectUrl.substring(0, pathIndex);
            String tail = redirectUrl.substring(pathIndex);
            redirectUrl = head + ":" + handler.getPort() + tail;
          }
        }
      }

      // buildSignedUrl passes this url to the signer, so the redirect address is what gets signed.
      config.setUrl(redirectUrl);

      // Stateless, so request-token params land in config instead of con, and nothing is flushed
      // here.
      String url = buildSignedUrl(config, con, true);
      String btn = getBrowserCommand();

      if (!DbUtils.isEmpty(btn)) {
        openInBrowser(btn, url);
      }

      // Polls until the handler stops waiting or two minutes pass. The handler is stopped in both
      // cases before the timeout is reported.
      if (handler.isRunning()) {
        Date start = DbUtils.now();
        Date expires = DbUtils.addMinutes(start, 2);
        boolean expired = false;

        while (handler.isWaiting() && !expired) {
          handler.pause();
          expired = DbUtils.compareDates(DbUtils.now(), expires) == 1;
        }

        handler.stop();

        if (expired) {
          throw Messages.create("OAuthException", "Timeout, please try this again.", new Object[0]);
        }
      } else {
        throw Messages.create("OAuthException", "The verifier property must be set before calling this method.", new Object[0]);
      }
    }

    // Additional params are reloaded from the connection's "param:" outputs, so con must not be
    // null here.
    config.setAdditionalParams(DbUtils.filterByPrefix(con.getOutput(), "param:*"));

    // A null version counts as "1.0" and a null grant type as empty, as in requestAccessToken.
    if (!DbUtils.getOrDefault(config.getVersion(), "1.0").equals("2.0")
      || !DbUtils.getOrDefault(config.getGrantType(), EMPTY).equals("implicit")) {
      //Request the access token only if we are not using the implicit grant
      requestAccessToken(config, con, stateless);
    }
  }

  /**
   * Chooses the launcher from os.name: "win" gives cmd start, "mac" gives open, and anything else
   * gives xdg-open. The result is never empty.
   */
  private static String getBrowserCommand() {
    String browser = "";
    String os = "win";
    String name = System.getProperty("os.name").toLowerCase();

    if (name.indexOf("win") >= 0) {
      browser = "cmd.exe /C start";
    } else if (name.indexOf("mac") >= 0) {
      browser = "open";
    } else {
      browser = "xdg-open";
    }

    return browser;
  }

  private static void openInBrowser(String browser, String url) throws OAuthException {
    String os = "win";
    String name = System.getProperty("os.name").toLowerCase();

    try {
      if (name.indexOf("win") >= 0) {
        //cmd.exe needs its special characters to be escaped
        url = url.replaceAll("([\\^&|<>()\"])", "^$1");
      }

      // The launcher is split on spaces into separate arguments, and the URL is appended as the
      // last one. For example, on Windows this gives cmd.exe, /C, start and the escaped URL, where
      // "a&b" has become "a^&b".
      String[] parts = browser.split(" ");
      String[] cmd = new String[parts.length + 1];
      System.arraycopy(parts, 0, cmd, 0, parts.length);
      cmd[parts.length] = url;
      Runtime.getRuntime().exec(cmd);
    } catch (Exception ex) {
      throw new RsbRuntimeException(ex);
    }
  }

  /**
   * Adds each key/value pair of the config's table to the signer in Hashtable enumeration order.
   * Keys and values must be Strings, or the casts fail.
   */
  private static void addExtraParams(OAuthConfig config, OAuthSigner signer) throws OAuthException {
    Hashtable ht = config.getAdditionalParams();

    if (ht != null && ht.size() > 0) {
      Enumeration en = ht.keys();

      while (en.hasMoreElements()) {
        String key = (String)en.nextElement();
        signer.addParam(key, (String)ht.get(key));
      }
    }
  }

}
