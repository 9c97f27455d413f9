/*
 * Holds twenty-two string settings, each defaulting to the empty string, with one getter and one
 * setter per field. Every setter replaces null with the empty string, so the getters never return
 * null. The class only stores values; it does not validate, combine or transmit them.
 */
package LanviVik;

/**
 * The credentials of ConnectionSettings6's requests: the user name and password its
 * authentication scheme sends, the user agent, and the other names kept for the caller (domain,
 * workstation, nonce, opaque and the proxy's, which the JDK's transport does not send).
 */
public class RssCredentials
{
  /**
   * The user name and password are kept as plain strings for as long as the object lives.
   */
  private String userName = "";
  private String password = "";
  /**
   * Domain and workstation are independent of the user name; setting one leaves the others
   * unchanged.
   */
  private String domain = "";
  private String workstation = "";
  /**
   * Nonce and opaque are stored as given; nothing here computes or refreshes them.
   */
  private String nonce = "";
  private String opaque = "";
  /**
   * The fields ending in Name hold free text; nothing in this class maps them to constants or
   * checks their spelling.
   */
  private String proxyTypeName = "";
  private String sslVersionName = "";
  private String userAgent = "";
  private String redirectModeName = "";
  /**
   * proxyType is a separate field from proxyTypeName, so setting one does not change the other.
   */
  private String proxyType = "";
  private String negotiateTypeName = "";
  /**
   * sslVersionNameUnused is a separate field from sslVersionName, with its own getter and setter.
   */
  private String sslVersionNameUnused = "";
  private String maxRetriesName = "";
  private String timeoutName = "";
  private String redirectName = "";
  /**
   * The proxy fields mirror the user ones (user name, password, domain, workstation, nonce) but
   * are stored independently of them.
   */
  private String proxyHostName = "";
  private String proxyUserName = "";
  private String proxyPassword = "";
  private String proxyDomain = "";
  private String proxyWorkstation = "";
  private String proxyNonce = "";

  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String value)
  {
    // Null maps to empty, here and in every setter below.
    this.userName = value == null ? "" : value;
  }

  public String getPassword()
  {
    // The password is returned exactly as set, with no masking.
    return this.password;
  }

  public void setPassword(String value)
  {
    this.password = value == null ? "" : value;
  }

  public String getDomain()
  {
    return this.domain;
  }

  public void setDomain(String value)
  {
    this.domain = value == null ? "" : value;
  }

  public String getWorkstation()
  {
    return this.workstation;
  }

  public void setWorkstation(String value)
  {
    this.workstation = value == null ? "" : value;
  }

  public String getNonce()
  {
    return this.nonce;
  }

  public void setNonce(String value)
  {
    this.nonce = value == null ? "" : value;
  }

  public String getOpaque()
  {
    return this.opaque;
  }

  public void setOpaque(String value)
  {
    this.opaque = value == null ? "" : value;
  }

  public String getProxyTypeName()
  {
    return this.proxyTypeName;
  }

  public void setProxyTypeName(String value)
  {
    this.proxyTypeName = value == null ? "" : value;
  }

  public String getSslVersionName()
  {
    return this.sslVersionName;
  }

  public void setSslVersionName(String value)
  {
    this.sslVersionName = value == null ? "" : value;
  }

  public String getUserAgent()
  {
    return this.userAgent;
  }

  public void setUserAgent(String value)
  {
    // The user agent is kept as given; an empty value stays empty and is not replaced by any
    // default.
    this.userAgent = value == null ? "" : value;
  }

  public String getRedirectModeName()
  {
    return this.redirectModeName;
  }

  public void setRedirectModeName(String value)
  {
    this.redirectModeName = value == null ? "" : value;
  }

  public String getProxyType()
  {
    return this.proxyType;
  }

  public void setProxyType(String value)
  {
    this.proxyType = value == null ? "" : value;
  }

  public String getNegotiateTypeName()
  {
    return this.negotiateTypeName;
  }

  public void setNegotiateTypeName(String value)
  {
    this.negotiateTypeName = value == null ? "" : value;
  }

  public String getSslVersionNameUnused()
  {
    return this.sslVersionNameUnused;
  }

  public void setSslVersionNameUnused(String value)
  {
    this.sslVersionNameUnused = value == null ? "" : value;
  }

  public String getMaxRetriesName()
  {
    return this.maxRetriesName;
  }

  public void setMaxRetriesName(String value)
  {
    this.maxRetriesName = value == null ? "" : value;
  }

  public String getTimeoutName()
  {
    return this.timeoutName;
  }

  public void setTimeoutName(String value)
  {
    this.timeoutName = value == null ? "" : value;
  }

  public String getRedirectName()
  {
    return this.redirectName;
  }

  public void setRedirectName(String value)
  {
    this.redirectName = value == null ? "" : value;
  }

  public String getProxyHostName()
  {
    return this.proxyHostName;
  }

  public void setProxyHostName(String value)
  {
    this.proxyHostName = value == null ? "" : value;
  }

  public String getProxyUserName()
  {
    return this.proxyUserName;
  }

  public void setProxyUserName(String value)
  {
    this.proxyUserName = value == null ? "" : value;
  }

  public String getProxyPassword()
  {
    return this.proxyPassword;
  }

  public void setProxyPassword(String value)
  {
    this.proxyPassword = value == null ? "" : value;
  }

  public String getProxyDomain()
  {
    return this.proxyDomain;
  }

  public void setProxyDomain(String value)
  {
    this.proxyDomain = value == null ? "" : value;
  }

  public String getProxyWorkstation()
  {
    return this.proxyWorkstation;
  }

  public void setProxyWorkstation(String value)
  {
    this.proxyWorkstation = value == null ? "" : value;
  }

  public String getProxyNonce()
  {
    return this.proxyNonce;
  }

  public void setProxyNonce(String value)
  {
    this.proxyNonce = value == null ? "" : value;
  }
}
