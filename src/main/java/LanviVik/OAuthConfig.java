/*
 * Plain getter and setter pairs with no checks: each value is stored and returned exactly as
 * given. Consistency between version, grant type and the URLs is left to the code that reads them.
 * Only the two messages, postRequest and additionalParams start with non-null defaults.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * The settings of an OAuth exchange that OAuthHelper reads and writes back: the client, the
 * server's endpoints, the token it got and the params it returned. A value never set is null.
 */
public class OAuthConfig {
  /**
   * None of these strings has a default, so any reader must cope with null.
   */
  private String version, url, consumerKey, consumerSecret, signatureMethod, callback, verifier;
  private String grantType, token, tokenSecret, body, contentType, realm;
  private String requestUrl, authorizeUrl, accessTokenUrl;
  /**
   * These defaults hold until a setter replaces them, and a setter may also store null.
   */
  private String successMessage = "Authorization complete. You may close this window.";
  private String failureMessage = "Authorization failed.";
  private boolean postRequest = true;
  /**
   * Starts empty rather than null; as a Hashtable it rejects null keys and values, so putting a
   * param with a null value throws NullPointerException.
   */
  private Hashtable additionalParams = new Hashtable();
  /**
   * Null until set; the listener writes no param:NAME outputs while the connection is null.
   */
  private Connection connection;

  /** "1.0" or "2.0"; null counts as "1.0". */
  public String getVersion() { return version; }
  /**
   * Any value is stored; nothing here checks that it is "1.0" or "2.0".
   */
  public void setVersion(String version) { this.version = version; }

  /**
   * The URL the server sends the user back to (OAuth 2.0 redirect_uri, OAuth 1.0 oauth_callback
   * when no callback is set). Empty in the browser flow, it is the local listener's address.
   */
  public String getUrl() { return url; }
  public void setUrl(String url) { this.url = url; }

  /** The client id (OAuth 2.0) or consumer key (OAuth 1.0). */
  public String getConsumerKey() { return consumerKey; }
  public void setConsumerKey(String consumerKey) { this.consumerKey = consumerKey; }

  /** The client or consumer secret; for RSA-SHA1 the PEM private key. */
  public String getConsumerSecret() { return consumerSecret; }
  public void setConsumerSecret(String consumerSecret) { this.consumerSecret = consumerSecret; }

  /** HMAC-SHA1 (the default), RSA-SHA1 or PLAINTEXT. */
  public String getSignatureMethod() { return signatureMethod; }
  public void setSignatureMethod(String signatureMethod) { this.signatureMethod = signatureMethod; }

  /** The OAuth 1.0 oauth_callback. */
  public String getCallback() { return callback; }
  public void setCallback(String callback) { this.callback = callback; }

  /**
   * The verifier (OAuth 1.0) or authorization code (OAuth 2.0) the user brought back; the
   * browser flow sets it from the redirect.
   */
  public String getVerifier() { return verifier; }
  public void setVerifier(String verifier) { this.verifier = verifier; }

  /** The OAuth 2.0 grant type: authorization_code, implicit, client_credentials, password, refresh_token. */
  public String getGrantType() { return grantType; }
  public void setGrantType(String grantType) { this.grantType = grantType; }

  /**
   * Stored as given; nothing here clears the token when other settings change.
   */
  public String getToken() { return token; }
  public void setToken(String token) { this.token = token; }

  /**
   * The secret that goes with an OAuth 1.0 token; OAuth 2.0 has no use for it.
   */
  public String getTokenSecret() { return tokenSecret; }
  public void setTokenSecret(String tokenSecret) { this.tokenSecret = tokenSecret; }

  /** Further params sent with the request (scope, state, ...), or those a request returned. */
  public Hashtable getAdditionalParams() { return additionalParams; }
  /**
   * Keeps the given table itself, not a copy, so later changes by the caller show through the
   * getter; storing null makes the getter return null.
   */
  public void setAdditionalParams(Hashtable additionalParams) { this.additionalParams = additionalParams; }

  /** A body sent with the token request, form-encoded. */
  public String getBody() { return body; }
  public void setBody(String body) { this.body = body; }

  /** The OAuth 1.0 temporary credentials (request token) URL. */
  public String getRequestUrl() { return requestUrl; }
  public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }

  /** The URL the user authorizes the client at. */
  public String getAuthorizeUrl() { return authorizeUrl; }
  public void setAuthorizeUrl(String authorizeUrl) { this.authorizeUrl = authorizeUrl; }

  /** The token endpoint. */
  public String getAccessTokenUrl() { return accessTokenUrl; }
  public void setAccessTokenUrl(String accessTokenUrl) { this.accessTokenUrl = accessTokenUrl; }

  /** Whether the token request is a POST (the default) or a GET. */
  public boolean isPostRequest() { return postRequest; }
  /**
   * Defaults to true, so a config that never sets this value posts its token request.
   */
  public void setPostRequest(boolean postRequest) { this.postRequest = postRequest; }

  /** The operation's connection: the browser flow writes the redirect's params to it as param:NAME. */
  public Connection getConnection() { return connection; }
  public void setConnection(Connection connection) { this.connection = connection; }

  /**
   * The content type of the body; null is allowed and means unset.
   */
  public String getContentType() { return contentType; }
  public void setContentType(String contentType) { this.contentType = contentType; }

  /** The realm of the OAuth 1.0 Authorization header. */
  public String getRealm() { return realm; }
  public void setRealm(String realm) { this.realm = realm; }

  /** The text of the page the local listener shows when the user comes back authorized. */
  public String getSuccessMessage() { return successMessage; }
  public void setSuccessMessage(String successMessage) { this.successMessage = successMessage; }

  /**
   * The counterpart of successMessage, shown when the user comes back without authorization.
   */
  public String getFailureMessage() { return failureMessage; }
  public void setFailureMessage(String failureMessage) { this.failureMessage = failureMessage; }
}
