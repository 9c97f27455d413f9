package LanviVik;

/**
 * Every setter except setExtraInfo and setConnected throws error 211 while connected. A null
 * string is stored as an empty string.
 */
public class FirewallSettings {
  private boolean connected = false;
  private String authorization = "";
  private String host = "";
  private String password = "";
  private int port = 0;
  private int type = 0;
  private String user = "";
  private boolean autoDetect = false;
  private String extraInfo = "";

  /**
   * Returns the authorization value sent when connecting to the firewall.
   */
  public String getAuthorization() {
    return authorization;
  }

  /**
   * Returns the IP Address/hostname of the firewall.
   */
  public String getHost() {
    return host;
  }

  /**
   * The Password value is used to authenticate to the firewall.
   */
  public String getPassword() {
    return password;
  }

  /**
   * Returns the TCP Port for the firewall Host.
   */
  public int getPort() {
    return port;
  }

  /**
   * Returns the Firewall type.
   */
  public int getType() {
    return type;
  }

  /**
   * Returns the user value used to authenticate to the firewall.
   */
  public String getUser() {
    return user;
  }

  public boolean isConnected() {
    return connected;
  }

  /**
   * Returns whether the firewall settings should be auto-detected.
   */
  public boolean isAutoDetect() {
    return autoDetect;
  }

  /**
   * Returns any extra information required when connecting to a firewall.
   */
  public String getExtraInfo() {
    return extraInfo;
  }

  /**
   * Sets the Firewall Authorization property value.
   */
  public void setAuthorization(String value) throws SettingsException {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall Authorization " +
          "while connected.");
    authorization = value != null ? value : "";
  }

  /**
   * Sets the Firewall Host property value.
   */
  public void setHost(String value) {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall Host while " +
          "connected.");
    host = value != null ? value : "";
  }

  /**
   * Sets the Firewall Password property value.
   */
  public void setPassword(String value) {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall Password while " +
          "connected.");
    password = value != null ? value : "";
    // Changing the user or password recomputes authorization. This overwrites any value given
    // earlier to setAuthorization.
    updateAuthorization();
  }

  /**
   * Sets the Firewall Port property value.
   */
  public void setPort(int value) {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall Port while " +
          "connected.");
    port = value;
  }

  /**
   * Sets the Firewall Type.
   */
  public void setType(int value) {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall Type while " +
          "connected.");
    type = value;
    // A default port is chosen only while the port is still 0: 80 for type 1, otherwise 1080. A
    // port set before the type is kept.
    if (port == 0) port = (value == 1) ? 80 : 1080;
  }

  /**
   * Sets the Firewall User property value.
   */
  public void setUser(String value) {
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall User while " +
          "connected.");
    user = value != null ? value : "";
    updateAuthorization();
  }

  /**
   * Set whether the firewall settings should be auto-detected.
   * Not implemented on Java.
   */
  public void setAutoDetect(boolean value) {
    // Passing true always throws 702, even before the connected check. Only false is accepted.
    if (value)
      throw new SettingsException(702, "Automatic firewall detection functionality" +
          " is not available in Java.");
    if (connected)
      throw new SettingsException(211, "Cannot change Firewall AutoDetect while " +
          "connected.");
    autoDetect = value;
  }

  /**
   * Sets any extra information required when connecting to a firewall.
   */
  public void setExtraInfo(String value) {
    extraInfo = value;
  }

  private void updateAuthorization() {
    // Authorization is cleared only when both values are empty. A user "bob" with no password
    // still encodes "bob:".
    if (user.length() == 0 && password.length() == 0) {
      authorization = "";
    } else {
      DeflateStream ds = new DeflateStream(null, new Object());
      ds.mode = 1;
      ds.setInput(ByteArrays.toBytes(user + ":" + password));
      try {
        // The exception is ignored, and whatever output the stream holds becomes the
        // authorization.
        ds.encode(2);
      } catch (SettingsException ex) {
        // Should never happen.
      }
      authorization = ByteUtil.toText(ds.getOutput());
    }
  }

  /**
   * This method for internal-use only.
   */
  public void setConnected(boolean x) {
    connected = x;
  }
  /**
   * The components also call the host Server, Address or Domain, the type Mode or ProxyType and
   * the user UserName or Username.
   */
  public String getServer() {
    return getHost();
  }

  public void setServer(String value) {
    setHost(value);
  }

  public String getAddress() {
    return getHost();
  }

  public void setAddress(String value) {
    setHost(value);
  }

  public String getDomain() {
    return getHost();
  }

  public void setDomain(String value) {
    setHost(value);
  }

  public int getMode() {
    return getType();
  }

  public void setMode(int value) {
    setType(value);
  }

  public int getProxyType() {
    return getType();
  }

  public void setProxyType(int value) {
    setType(value);
  }

  public String getUserName() {
    return getUser();
  }

  public void setUserName(String value) {
    setUser(value);
  }

  public String getUsername() {
    return getUser();
  }

  public void setUsername(String value) {
    setUser(value);
  }
}
