/*
 * Wraps an FtpEngine behind a flat set of getters, setters and send calls, and relays engine
 * events to one replaceable FtpListener. Every configuration call reads or writes state held by
 * the single engine created in the constructor. Some calls reach that engine directly, and others
 * go through its proxy object or its client, server and trusted certificate objects. The engine is
 * built with this client as both of its constructor arguments, and the notify methods pass what
 * they receive to the listener when one is set. Setters, senders and the name-based enum accessors
 * rethrow a SettingsException as the unchecked SettingsRuntimeException, plain getters call the
 * engine with no handling, and the constructor discards such an exception.
 */
package LanviVik;

/**
 * Declared to implement FtpEvents. The notify methods at the end are the members that hand events
 * to the listener, and this object is given to the engine at construction, so the engine holds a
 * reference through which they can be called.
 */
public class FtpClient
  implements FtpEvents
{
  /**
   * Proxy type codes. They match the literal numbers used in getProxyTypeName and
   * setProxyTypeName: PROXY_SOCKS4 is 2 and maps to the name SOCKS4. Those methods do not refer to
   * these constants, so a change here must be made there too.
   */
  public static final int PROXY_NONE = 0;
  public static final int PROXY_TUNNEL = 1;
  public static final int PROXY_SOCKS4 = 2;
  public static final int PROXY_SOCKS5 = 3;
  /**
   * The one engine behind this client. It is assigned only in the constructor, so all settings,
   * certificates and sends share its state for the client's whole life.
   */
  private FtpEngine engine = null;
  /**
   * Receives forwarded events. It may be null, either from the no-argument constructor or from
   * setListener(null), and each notify method then drops its event.
   */
  private FtpListener listener = null;
  
  /**
   * Delegates with a null listener, so events are dropped until setListener supplies one.
   */
  public FtpClient()
  {
    this(null);
  }
  
  /**
   * Creates the engine, then applies defaults in a fixed order: startup option off, compression
   * off, keep-alive on, local port 0, empty remote address, SSL mode 0, read buffer size 0 and
   * resume off.
   */
  public FtpClient(FtpListener listener)
  {
    this.listener = listener;
    try
    {
      // This client is passed for both engine constructor arguments.
      this.engine = new FtpEngine(this, this);
      // The flag is raised before the defaults and lowered after them, so engine code that reads
      // it sees true only while these calls run.
      this.engine.initializing = true;
      this.engine.setStartupOption(false);
      this.engine.setCompressed(false);
      this.engine.setKeepAlive(true);
      this.engine.setLocalPort(0);
      this.engine.setRemoteAddress("");
      // Mode 0 is the code that getSslModeName reports as AUTOMATIC.
      this.engine.setSslMode(0);
      this.engine.setReadBufferSize(0);
      this.engine.setResumeEnabled(false);
    }
    catch (SettingsException localSettingsException) {}
    // This line sits after the try block, so the flag is lowered whether or not a default failed.
    // A SettingsException from any default is discarded, and the defaults after the failing one
    // are not applied.
    this.engine.initializing = false;
  }
  
  /**
   * Replaces the listener for later events, and passing null silences them. Each notify method
   * reads the field when its event arrives, so the change applies from the next event on.
   */
  public void setListener(FtpListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Plain getters like this one call the engine with no try block, so nothing they raise is
   * wrapped here.
   */
  public boolean isPassiveMode()
  {
    return this.engine.isPassiveMode();
  }
  
  /**
   * Setters follow one pattern: pass the value to the engine and rethrow a SettingsException as
   * SettingsRuntimeException wrapping it. That type must be unchecked, since these methods declare
   * no throws clause.
   */
  public void setPassiveMode(boolean passiveMode)
  {
    try
    {
      this.engine.setPassiveMode(passiveMode);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getTimeout()
  {
    return this.engine.getTimeout();
  }
  
  public void setTimeout(int timeout)
  {
    try
    {
      this.engine.setTimeout(timeout);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public boolean isUseSsl()
  {
    return this.engine.isUseSsl();
  }
  
  public void setUseSsl(boolean useSsl)
  {
    try
    {
      this.engine.setUseSsl(useSsl);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Clones the array so later edits to the caller's array do not reach the value handed to the
   * engine. Null is passed on as null instead of being cloned, which would throw.
   */
  public void setUserData(byte[] userData)
  {
    try
    {
      this.engine.setUserData(userData != null ? userData.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setUserDataRange(byte[] userData, int start, int length)
  {
    try
    {
      // Only the given range is passed on. Bounds are left to ByteArrays.copyRange, and a bad start or
      // length fails there before the engine is called.
      this.engine.setUserData(ByteArrays.copyRange(userData, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Text form of setUserData. String.getBytes() uses the platform default charset, so non-ASCII
   * text can give different bytes on different systems: é is two bytes in UTF-8 but one in
   * ISO-8859-1. A null text throws NullPointerException before the engine is reached, and that
   * exception is not wrapped.
   */
  public void setUserText(String userText)
  {
    try
    {
      this.engine.setUserData(userText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The size goes to the engine unchanged. Any range check is left to the engine, and a rejection
   * there reaches the caller as SettingsRuntimeException.
   */
  public void setBufferSize(int bufferSize)
  {
    try
    {
      this.engine.setBufferSize(bufferSize);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Passed on unchanged; no lower or upper bound is applied in this class.
   */
  public void setRetryCount(int retryCount)
  {
    try
    {
      this.engine.setRetryCount(retryCount);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Same copy rule as setUserData: the array is cloned, and null passes through as null.
   */
  public void setHostData(byte[] hostData)
  {
    try
    {
      this.engine.setHostData(hostData != null ? hostData.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setHostDataRange(byte[] hostData, int start, int length)
  {
    try
    {
      // Range form. Bounds are left to ByteArrays.copyRange, as with setUserDataRange.
      this.engine.setHostData(ByteArrays.copyRange(hostData, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Same charset rule as setUserText. The bytes come from the platform default charset, and a null
   * text throws NullPointerException.
   */
  public void setHostText(String hostText)
  {
    try
    {
      this.engine.setHostData(hostText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Takes no arguments, so the FirewallSettings handed to the engine holds only what its
   * no-argument constructor sets.
   */
  public void sendDefaultRequest()
  {
    try
    {
      // A new FirewallSettings is built on every call, so no request object is shared between calls.
      this.engine.sendConnectRequest(new FirewallSettings());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Returns the raw code from the engine's proxy object. The PROXY_ constants give its meaning,
   * and getProxyTypeName gives its text.
   */
  public int getProxyType()
  {
    return this.engine.getProxy().getType();
  }
  
  /**
   * Maps the code to its name. The throw for an unknown code sits inside the try, so the same
   * catch wraps it: a code of 7 leaves this method as a SettingsRuntimeException carrying the
   * invalid-value message.
   */
  public String getProxyTypeName()
  {
    try
    {
      int i = getProxyType();
      switch (i) {
      case 0: 
        return "NONE";
      case 1: 
        return "TUNNEL";
      case 2: 
        return "SOCKS4";
      case 3: 
        return "SOCKS5";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Any int reaches the proxy object; nothing here checks it against the PROXY_ constants.
   */
  public void setProxyType(int proxyType)
  {
    try
    {
      this.engine.getProxy().setType(proxyType);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Reverse of getProxyTypeName. Matching ignores case, so both socks5 and SOCKS5 call
   * setProxyType(3). Engine errors arrive already wrapped by setProxyType, and this catch wraps
   * the null and unknown-name errors thrown in this method.
   */
  public void setProxyTypeName(String str)
  {
    try
    {
      // Checked first because equalsIgnoreCase would otherwise be called on null and throw
      // NullPointerException instead of the settings error.
      if (str == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      // Names are tested in code order and the first match wins. No name is a case variant of
      // another, so the order does not change the result.
      if (str.equalsIgnoreCase("NONE")) {
        setProxyType(0);
      } else if (str.equalsIgnoreCase("TUNNEL")) {
        setProxyType(1);
      } else if (str.equalsIgnoreCase("SOCKS4")) {
        setProxyType(2);
      } else if (str.equalsIgnoreCase("SOCKS5")) {
        setProxyType(3);
      } else {
        // Any other string ends here, including one with stray spaces such as " NONE", since the
        // input is not trimmed.
        throw new SettingsException("The Enum string value '" + str + "' is invalid.");
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Host, user, port and password all live on the engine's proxy object, the same object that
   * getProxyType reads.
   */
  public String getProxyHost()
  {
    return this.engine.getProxy().getHost();
  }
  
  public void setProxyHost(String proxyHost)
  {
    try
    {
      this.engine.getProxy().setHost(proxyHost);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getProxyUser()
  {
    return this.engine.getProxy().getUser();
  }
  
  public void setProxyUser(String proxyUser)
  {
    try
    {
      this.engine.getProxy().setUser(proxyUser);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getProxyPort()
  {
    return this.engine.getProxy().getPort();
  }
  
  public void setProxyPort(int proxyPort)
  {
    try
    {
      this.engine.getProxy().setPort(proxyPort);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Returns whatever the proxy object holds; no masking is applied in this class.
   */
  public String getProxyPassword()
  {
    return this.engine.getProxy().getPassword();
  }
  
  public void setProxyPassword(String proxyPassword)
  {
    try
    {
      this.engine.getProxy().setPassword(proxyPassword);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public boolean isCompressed()
  {
    return this.engine.isCompressed();
  }
  
  public void setCompressed(boolean compressed)
  {
    try
    {
      this.engine.setCompressed(compressed);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public boolean isKeepAlive()
  {
    return this.engine.isKeepAlive();
  }
  
  public void setKeepAlive(boolean keepAlive)
  {
    try
    {
      this.engine.setKeepAlive(keepAlive);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getLocalAddress()
  {
    return this.engine.getLocalAddress();
  }
  
  /**
   * The address string goes to the engine as given; any parsing or validation happens there.
   */
  public void setLocalAddress(String localAddress)
  {
    try
    {
      this.engine.setLocalAddress(localAddress);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getLocalPort()
  {
    return this.engine.getLocalPort();
  }
  
  /**
   * The constructor sets 0 here as the default local port.
   */
  public void setLocalPort(int localPort)
  {
    try
    {
      this.engine.setLocalPort(localPort);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getRemoteAddress()
  {
    return this.engine.getRemoteAddress();
  }
  
  /**
   * The constructor sets an empty string here as the default.
   */
  public void setRemoteAddress(String remoteAddress)
  {
    try
    {
      this.engine.setRemoteAddress(remoteAddress);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getRemotePort()
  {
    return this.engine.getRemotePort();
  }
  
  /**
   * The constructor sets no default for this value, so it starts with whatever the engine holds.
   */
  public void setRemotePort(int remotePort)
  {
    try
    {
      this.engine.setRemotePort(remotePort);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Message senders share one shape: build a new Certificate2 from the arguments and hand it to
   * sendMessage. This sender uses the no-argument constructor.
   */
  public void sendEmptyMessage()
  {
    try
    {
      this.engine.sendMessage(new Certificate2());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The string is passed without a copy; Java strings are immutable, so it needs no clone as the
   * byte forms do.
   */
  public void sendTextMessage(String messageTail)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageTail));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The tail is cloned so edits to the caller's array after the call cannot change the message,
   * and null stays null.
   */
  public void sendBytesMessage(byte[] messageTail)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * All-text four-argument form. The strings and the id go into Certificate2 unchanged.
   */
  public void sendFormattedMessage(int messageId, String format, String code, String data)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageId, format, code, data));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Only the byte tail is cloned; messageId, format and code go in unchanged.
   */
  public void sendMessageBytesTail(int messageId, String format, String code, byte[] messageTail)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageId, format, code, messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Byte format with a text tail; only messageFormat is cloned.
   */
  public void sendMessageBytesHead(int messageId, byte[] messageFormat, String code, String data)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageId, messageFormat != null ? messageFormat.clone() : null, code, data));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Both byte arguments are cloned separately, and each keeps null as null.
   */
  public void sendMessageBytesBoth(int messageId, byte[] messageFormat, String code, byte[] messageTail)
  {
    try
    {
      this.engine.sendMessage(new Certificate2(messageId, messageFormat != null ? messageFormat.clone() : null, code, messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Client certificate accessors all go through engine.getClientCertificate(), so each call reads
   * or writes whatever certificate object the engine returns at that moment.
   */
  public String getClientCertificateText()
  {
    return this.engine.getClientCertificate().getText();
  }
  
  /**
   * The array is returned as the certificate object gives it. No clone is made here, unlike in the
   * setters.
   */
  public byte[] getClientCertificateBytes()
  {
    return this.engine.getClientCertificate().getBytes();
  }
  
  /**
   * Cloned like the other byte setters, with null passed through.
   */
  public void setClientCertificateBytes(byte[] clientCertificateBytes)
  {
    try
    {
      this.engine.getClientCertificate().setBytes(clientCertificateBytes != null ? clientCertificateBytes.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setClientCertificateBytesRange(byte[] clientCertificateBytes, int start, int length)
  {
    try
    {
      // Range form. Bounds are left to ByteArrays.copyRange.
      this.engine.getClientCertificate().setBytes(ByteArrays.copyRange(clientCertificateBytes, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Text and byte forms both end in the same setBytes call. The charset and null rules are those
   * of setUserText.
   */
  public void setClientCertificateText(String clientCertificateText)
  {
    try
    {
      this.engine.getClientCertificate().setBytes(clientCertificateText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Read-only in this class: there is no setter for the certificate password.
   */
  public String getClientCertificatePassword()
  {
    return this.engine.getClientCertificate().getPassword();
  }
  
  public String getClientCertificateSubject()
  {
    return this.engine.getClientCertificate().getSubject();
  }
  
  public void setClientCertificateSubject(String clientCertificateSubject)
  {
    try
    {
      this.engine.getClientCertificate().setSubject(clientCertificateSubject);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateIssuer()
  {
    return this.engine.getClientCertificate().getIssuer();
  }
  
  public String getClientCertificateSerial()
  {
    return this.engine.getClientCertificate().getSerial();
  }
  
  public String getClientCertificateThumbprint()
  {
    return this.engine.getClientCertificate().getThumbprint();
  }
  
  public void setClientCertificateThumbprint(String clientCertificateThumbprint)
  {
    try
    {
      this.engine.getClientCertificate().setThumbprint(clientCertificateThumbprint);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateKeyName()
  {
    return this.engine.getClientCertificate().getKeyName();
  }
  
  public boolean isClientCertificateValid()
  {
    return this.engine.getClientCertificate().isValid();
  }
  
  public String getClientCertificateAlgorithm()
  {
    return this.engine.getClientCertificate().getAlgorithm();
  }
  
  public String getClientCertificateKeyUsage()
  {
    return this.engine.getClientCertificate().getKeyUsage();
  }
  
  public String getClientCertificateExpiry()
  {
    return this.engine.getClientCertificate().getExpiry();
  }
  
  public void setClientCertificateExpiry(String clientCertificateExpiry)
  {
    try
    {
      this.engine.getClientCertificate().setExpiry(clientCertificateExpiry);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getClientCertificateKeyType()
  {
    return this.engine.getClientCertificate().getKeyLength();
  }
  
  public String getClientCertificateStorePath()
  {
    return this.engine.getClientCertificate().getStorePath();
  }
  
  public String getClientCertificateStoreName()
  {
    return this.engine.getClientCertificate().getStoreName();
  }
  
  /**
   * Raw has its own setters, separate from setBytes, with the same clone, range and text forms.
   */
  public byte[] getClientCertificateRaw()
  {
    return this.engine.getClientCertificate().getRaw();
  }
  
  /**
   * Cloned before setRaw, and null passed as null.
   */
  public void setClientCertificateRaw(byte[] clientCertificateRaw)
  {
    try
    {
      this.engine.getClientCertificate().setRaw(clientCertificateRaw != null ? clientCertificateRaw.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setClientCertificateRawRange(byte[] clientCertificateRaw, int start, int length)
  {
    try
    {
      // Range form. Bounds are left to ByteArrays.copyRange.
      this.engine.getClientCertificate().setRaw(ByteArrays.copyRange(clientCertificateRaw, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Goes through setRaw using the platform default charset; a null text throws
   * NullPointerException.
   */
  public void setClientCertificateRawText(String clientCertificateRawText)
  {
    try
    {
      this.engine.getClientCertificate().setRaw(clientCertificateRawText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateEncoding()
  {
    return this.engine.getClientCertificate().getEncoding();
  }
  
  public void setClientCertificateEncoding(String clientCertificateEncoding)
  {
    try
    {
      this.engine.getClientCertificate().setEncoding(clientCertificateEncoding);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Raw store type code; getClientCertificateStoreTypeName turns it into text.
   */
  public int getClientCertificateStoreType()
  {
    return this.engine.getClientCertificate().getStoreType();
  }
  
  /**
   * Maps codes 0 to 17 to names. As in getProxyTypeName, an unknown code is thrown and wrapped by
   * the same catch.
   */
  public String getClientCertificateStoreTypeName()
  {
    try
    {
      int i = getClientCertificateStoreType();
      // The codes do not keep file and blob pairs together throughout: SSHPUBLIC_KEY_BLOB is 10
      // but SSHPUBLIC_KEY_FILE is 13. A code therefore cannot be worked out from a name's
      // neighbours, and this table, the setter below and the server and trusted copies must stay
      // in step.
      switch (i) {
      case 0: 
        return "USER";
      case 1: 
        return "MACHINE";
      case 2: 
        return "PFXFILE";
      case 3: 
        return "PFXBLOB";
      case 4: 
        return "JKSFILE";
      case 5: 
        return "JKSBLOB";
      case 6: 
        return "PEMKEY_FILE";
      case 7: 
        return "PEMKEY_BLOB";
      case 8: 
        return "PUBLIC_KEY_FILE";
      case 9: 
        return "PUBLIC_KEY_BLOB";
      case 10: 
        return "SSHPUBLIC_KEY_BLOB";
      case 11: 
        return "P7BFILE";
      case 12: 
        return "P7BBLOB";
      case 13: 
        return "SSHPUBLIC_KEY_FILE";
      case 14: 
        return "PPKFILE";
      case 15: 
        return "PPKBLOB";
      case 16: 
        return "XMLFILE";
      case 17: 
        return "XMLBLOB";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Any int reaches the certificate object; any range check is left to it.
   */
  public void setClientCertificateStoreType(int clientCertificateStoreType)
  {
    try
    {
      this.engine.getClientCertificate().setStoreType(clientCertificateStoreType);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Case-insensitive reverse of the table above, so pemkey_blob calls
   * setClientCertificateStoreType(7). Null and unknown names are thrown and wrapped here, and
   * setter errors arrive already wrapped.
   */
  public void setClientCertificateStoreTypeName(String str)
  {
    try
    {
      // Prevents equalsIgnoreCase from being called on null.
      if (str == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (str.equalsIgnoreCase("USER")) {
        setClientCertificateStoreType(0);
      } else if (str.equalsIgnoreCase("MACHINE")) {
        setClientCertificateStoreType(1);
      } else if (str.equalsIgnoreCase("PFXFILE")) {
        setClientCertificateStoreType(2);
      } else if (str.equalsIgnoreCase("PFXBLOB")) {
        setClientCertificateStoreType(3);
      } else if (str.equalsIgnoreCase("JKSFILE")) {
        setClientCertificateStoreType(4);
      } else if (str.equalsIgnoreCase("JKSBLOB")) {
        setClientCertificateStoreType(5);
      } else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
        setClientCertificateStoreType(6);
      } else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
        setClientCertificateStoreType(7);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setClientCertificateStoreType(8);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setClientCertificateStoreType(9);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        // Ten here and thirteen for SSHPUBLIC_KEY_FILE below, matching the getter's table.
        setClientCertificateStoreType(10);
      } else if (str.equalsIgnoreCase("P7BFILE")) {
        setClientCertificateStoreType(11);
      } else if (str.equalsIgnoreCase("P7BBLOB")) {
        setClientCertificateStoreType(12);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setClientCertificateStoreType(13);
      } else if (str.equalsIgnoreCase("PPKFILE")) {
        setClientCertificateStoreType(14);
      } else if (str.equalsIgnoreCase("PPKBLOB")) {
        setClientCertificateStoreType(15);
      } else if (str.equalsIgnoreCase("XMLFILE")) {
        setClientCertificateStoreType(16);
      } else if (str.equalsIgnoreCase("XMLBLOB")) {
        setClientCertificateStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + str + "' is invalid.");
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateFile()
  {
    return this.engine.getClientCertificate().getFile();
  }
  
  /**
   * The path goes to the certificate object as given; no existence check is made here.
   */
  public void setClientCertificateFile(String clientCertificateFile)
  {
    try
    {
      this.engine.getClientCertificate().setFile(clientCertificateFile);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateProvider()
  {
    return this.engine.getClientCertificate().getProvider();
  }
  
  public String getClientCertificateContainer()
  {
    return this.engine.getClientCertificate().getContainer();
  }
  
  public String getClientCertificateAlias()
  {
    return this.engine.getClientCertificate().getAlias();
  }
  
  public String getClientCertificateSerialNumber()
  {
    return this.engine.getClientCertificate().getSerialNumber();
  }
  
  /**
   * Container has a setter, while provider, alias and serial number are read-only in this class.
   */
  public void setClientCertificateContainer(String clientCertificateContainer)
  {
    try
    {
      this.engine.getClientCertificate().setContainer(clientCertificateContainer);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getClientCertificateKeyLength()
  {
    return this.engine.getClientCertificate().getKeyLength();
  }
  
  /**
   * Key length can be both read and written on the certificate object.
   */
  public void setClientCertificateKeyLength(int keyLength)
  {
    try
    {
      this.engine.getClientCertificate().setKeyLength(keyLength);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getClientCertificateHash()
  {
    return this.engine.getClientCertificate().getHash();
  }
  
  /**
   * Secondary senders mirror the primary ones but call sendSecondaryMessage, using the same
   * Certificate2 constructors and clone rules.
   */
  public void sendEmptyMessageSecondary()
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Text tail passed unchanged, as in sendTextMessage.
   */
  public void sendTextMessageSecondary(String messageTail)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageTail));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Tail cloned and null kept, as in sendBytesMessage.
   */
  public void sendBytesMessageSecondary(byte[] messageTail)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * All-text form, matching sendFormattedMessage.
   */
  public void sendFormattedMessageSecondary(int messageId, String format, String code, String data)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageId, format, code, data));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Only the byte tail is cloned, as in sendMessageBytesTail.
   */
  public void sendMessageBytesTailSecondary(int messageId, String format, String code, byte[] messageTail)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageId, format, code, messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Only the byte format is cloned, as in sendMessageBytesHead.
   */
  public void sendMessageBytesHeadSecondary(int messageId, byte[] messageFormat, String code, String data)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageId, messageFormat != null ? messageFormat.clone() : null, code, data));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Both byte arguments are cloned, as in sendMessageBytesBoth.
   */
  public void sendMessageBytesBothSecondary(int messageId, byte[] messageFormat, String code, byte[] messageTail)
  {
    try
    {
      this.engine.sendSecondaryMessage(new Certificate2(messageId, messageFormat != null ? messageFormat.clone() : null, code, messageTail != null ? messageTail.clone() : null));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Server certificate accessors repeat the client set against engine.getServerCertificate(), with
   * the same copy, charset and null rules.
   */
  public String getServerCertificateText()
  {
    return this.engine.getServerCertificate().getText();
  }
  
  public byte[] getServerCertificateBytes()
  {
    return this.engine.getServerCertificate().getBytes();
  }
  
  /**
   * Cloned before setBytes, and null passed as null.
   */
  public void setServerCertificateBytes(byte[] serverCertificateBytes)
  {
    try
    {
      this.engine.getServerCertificate().setBytes(serverCertificateBytes != null ? serverCertificateBytes.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Range form for the server certificate bytes. The slice comes from ByteArrays.copyRange, which
   * runs before the engine call, so a failure there means the engine is not reached.
   */
  public void setServerCertificateBytesRange(byte[] serverCertificateBytes, int start, int length)
  {
    try
    {
      this.engine.getServerCertificate().setBytes(ByteArrays.copyRange(serverCertificateBytes, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Platform default charset; a null text throws NullPointerException.
   */
  public void setServerCertificateText(String serverCertificateText)
  {
    try
    {
      this.engine.getServerCertificate().setBytes(serverCertificateText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificatePassword()
  {
    return this.engine.getServerCertificate().getPassword();
  }
  
  public String getServerCertificateSubject()
  {
    return this.engine.getServerCertificate().getSubject();
  }
  
  public void setServerCertificateSubject(String serverCertificateSubject)
  {
    try
    {
      this.engine.getServerCertificate().setSubject(serverCertificateSubject);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateIssuer()
  {
    return this.engine.getServerCertificate().getIssuer();
  }
  
  public String getServerCertificateSerial()
  {
    return this.engine.getServerCertificate().getSerial();
  }
  
  public String getServerCertificateThumbprint()
  {
    return this.engine.getServerCertificate().getThumbprint();
  }
  
  public void setServerCertificateThumbprint(String serverCertificateThumbprint)
  {
    try
    {
      this.engine.getServerCertificate().setThumbprint(serverCertificateThumbprint);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateKeyName()
  {
    return this.engine.getServerCertificate().getKeyName();
  }
  
  public boolean isServerCertificateValid()
  {
    return this.engine.getServerCertificate().isValid();
  }
  
  public String getServerCertificateAlgorithm()
  {
    return this.engine.getServerCertificate().getAlgorithm();
  }
  
  public String getServerCertificateKeyUsage()
  {
    return this.engine.getServerCertificate().getKeyUsage();
  }
  
  public String getServerCertificateExpiry()
  {
    return this.engine.getServerCertificate().getExpiry();
  }
  
  public void setServerCertificateExpiry(String serverCertificateExpiry)
  {
    try
    {
      this.engine.getServerCertificate().setExpiry(serverCertificateExpiry);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getServerCertificateKeyType()
  {
    return this.engine.getServerCertificate().getKeyLength();
  }
  
  public String getServerCertificateStorePath()
  {
    return this.engine.getServerCertificate().getStorePath();
  }
  
  public String getServerCertificateStoreName()
  {
    return this.engine.getServerCertificate().getStoreName();
  }
  
  /**
   * The returned array is not cloned here.
   */
  public byte[] getServerCertificateRaw()
  {
    return this.engine.getServerCertificate().getRaw();
  }
  
  public void setServerCertificateRaw(byte[] serverCertificateRaw)
  {
    try
    {
      this.engine.getServerCertificate().setRaw(serverCertificateRaw != null ? serverCertificateRaw.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Range form into setRaw, with the bounds left to ByteArrays.copyRange.
   */
  public void setServerCertificateRawRange(byte[] serverCertificateRaw, int start, int length)
  {
    try
    {
      this.engine.getServerCertificate().setRaw(ByteArrays.copyRange(serverCertificateRaw, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Uses the platform default charset, and a null text throws NullPointerException.
   */
  public void setServerCertificateRawText(String serverCertificateRawText)
  {
    try
    {
      this.engine.getServerCertificate().setRaw(serverCertificateRawText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateEncoding()
  {
    return this.engine.getServerCertificate().getEncoding();
  }
  
  public void setServerCertificateEncoding(String serverCertificateEncoding)
  {
    try
    {
      this.engine.getServerCertificate().setEncoding(serverCertificateEncoding);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getServerCertificateStoreType()
  {
    return this.engine.getServerCertificate().getStoreType();
  }
  
  /**
   * Same code table as the client store type names; both must change together.
   */
  public String getServerCertificateStoreTypeName()
  {
    try
    {
      int i = getServerCertificateStoreType();
      switch (i) {
      case 0: 
        return "USER";
      case 1: 
        return "MACHINE";
      case 2: 
        return "PFXFILE";
      case 3: 
        return "PFXBLOB";
      case 4: 
        return "JKSFILE";
      case 5: 
        return "JKSBLOB";
      case 6: 
        return "PEMKEY_FILE";
      case 7: 
        return "PEMKEY_BLOB";
      case 8: 
        return "PUBLIC_KEY_FILE";
      case 9: 
        return "PUBLIC_KEY_BLOB";
      case 10: 
        return "SSHPUBLIC_KEY_BLOB";
      case 11: 
        return "P7BFILE";
      case 12: 
        return "P7BBLOB";
      case 13: 
        return "SSHPUBLIC_KEY_FILE";
      case 14: 
        return "PPKFILE";
      case 15: 
        return "PPKBLOB";
      case 16: 
        return "XMLFILE";
      case 17: 
        return "XMLBLOB";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setServerCertificateStoreType(int serverCertificateStoreType)
  {
    try
    {
      this.engine.getServerCertificate().setStoreType(serverCertificateStoreType);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Same names and codes as setClientCertificateStoreTypeName, applied to the server certificate;
   * xmlblob calls setServerCertificateStoreType(17).
   */
  public void setServerCertificateStoreTypeName(String str)
  {
    try
    {
      if (str == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (str.equalsIgnoreCase("USER")) {
        setServerCertificateStoreType(0);
      } else if (str.equalsIgnoreCase("MACHINE")) {
        setServerCertificateStoreType(1);
      } else if (str.equalsIgnoreCase("PFXFILE")) {
        setServerCertificateStoreType(2);
      } else if (str.equalsIgnoreCase("PFXBLOB")) {
        setServerCertificateStoreType(3);
      } else if (str.equalsIgnoreCase("JKSFILE")) {
        setServerCertificateStoreType(4);
      } else if (str.equalsIgnoreCase("JKSBLOB")) {
        setServerCertificateStoreType(5);
      } else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
        setServerCertificateStoreType(6);
      } else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
        setServerCertificateStoreType(7);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setServerCertificateStoreType(8);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setServerCertificateStoreType(9);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        // Ten here and thirteen for SSHPUBLIC_KEY_FILE, matching the getter.
        setServerCertificateStoreType(10);
      } else if (str.equalsIgnoreCase("P7BFILE")) {
        setServerCertificateStoreType(11);
      } else if (str.equalsIgnoreCase("P7BBLOB")) {
        setServerCertificateStoreType(12);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setServerCertificateStoreType(13);
      } else if (str.equalsIgnoreCase("PPKFILE")) {
        setServerCertificateStoreType(14);
      } else if (str.equalsIgnoreCase("PPKBLOB")) {
        setServerCertificateStoreType(15);
      } else if (str.equalsIgnoreCase("XMLFILE")) {
        setServerCertificateStoreType(16);
      } else if (str.equalsIgnoreCase("XMLBLOB")) {
        setServerCertificateStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + str + "' is invalid.");
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateFile()
  {
    return this.engine.getServerCertificate().getFile();
  }
  
  public void setServerCertificateFile(String serverCertificateFile)
  {
    try
    {
      this.engine.getServerCertificate().setFile(serverCertificateFile);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateProvider()
  {
    return this.engine.getServerCertificate().getProvider();
  }
  
  public String getServerCertificateContainer()
  {
    return this.engine.getServerCertificate().getContainer();
  }
  
  public String getServerCertificateAlias()
  {
    return this.engine.getServerCertificate().getAlias();
  }
  
  public String getServerCertificateSerialNumber()
  {
    return this.engine.getServerCertificate().getSerialNumber();
  }
  
  public void setServerCertificateContainer(String serverCertificateContainer)
  {
    try
    {
      this.engine.getServerCertificate().setContainer(serverCertificateContainer);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getServerCertificateKeyLength()
  {
    return this.engine.getServerCertificate().getKeyLength();
  }
  
  public void setServerCertificateKeyLength(int keyLength)
  {
    try
    {
      this.engine.getServerCertificate().setKeyLength(keyLength);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getServerCertificateHash()
  {
    return this.engine.getServerCertificate().getHash();
  }
  
  /**
   * Trusted certificate accessors repeat the same pattern against engine.getTrustedCertificate().
   */
  public String getTrustedCertificateText()
  {
    return this.engine.getTrustedCertificate().getText();
  }
  
  public byte[] getTrustedCertificateBytes()
  {
    return this.engine.getTrustedCertificate().getBytes();
  }
  
  /**
   * Cloned before setBytes, and null passed as null.
   */
  public void setTrustedCertificateBytes(byte[] trustedCertificateBytes)
  {
    try
    {
      this.engine.getTrustedCertificate().setBytes(trustedCertificateBytes != null ? trustedCertificateBytes.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Range form. The bounds are left to ByteArrays.copyRange, which is evaluated before the engine
   * is reached.
   */
  public void setTrustedCertificateBytesRange(byte[] trustedCertificateBytes, int start, int length)
  {
    try
    {
      this.engine.getTrustedCertificate().setBytes(ByteArrays.copyRange(trustedCertificateBytes, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Uses the platform default charset, and a null text throws NullPointerException.
   */
  public void setTrustedCertificateText(String trustedCertificateText)
  {
    try
    {
      this.engine.getTrustedCertificate().setBytes(trustedCertificateText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificatePassword()
  {
    return this.engine.getTrustedCertificate().getPassword();
  }
  
  public String getTrustedCertificateSubject()
  {
    return this.engine.getTrustedCertificate().getSubject();
  }
  
  public void setTrustedCertificateSubject(String trustedCertificateSubject)
  {
    try
    {
      this.engine.getTrustedCertificate().setSubject(trustedCertificateSubject);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateIssuer()
  {
    return this.engine.getTrustedCertificate().getIssuer();
  }
  
  public String getTrustedCertificateSerial()
  {
    return this.engine.getTrustedCertificate().getSerial();
  }
  
  public String getTrustedCertificateThumbprint()
  {
    return this.engine.getTrustedCertificate().getThumbprint();
  }
  
  public void setTrustedCertificateThumbprint(String trustedCertificateThumbprint)
  {
    try
    {
      this.engine.getTrustedCertificate().setThumbprint(trustedCertificateThumbprint);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateKeyName()
  {
    return this.engine.getTrustedCertificate().getKeyName();
  }
  
  public boolean isTrustedCertificateValid()
  {
    return this.engine.getTrustedCertificate().isValid();
  }
  
  public String getTrustedCertificateAlgorithm()
  {
    return this.engine.getTrustedCertificate().getAlgorithm();
  }
  
  public String getTrustedCertificateKeyUsage()
  {
    return this.engine.getTrustedCertificate().getKeyUsage();
  }
  
  public String getTrustedCertificateExpiry()
  {
    return this.engine.getTrustedCertificate().getExpiry();
  }
  
  public void setTrustedCertificateExpiry(String trustedCertificateExpiry)
  {
    try
    {
      this.engine.getTrustedCertificate().setExpiry(trustedCertificateExpiry);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getTrustedCertificateKeyType()
  {
    return this.engine.getTrustedCertificate().getKeyLength();
  }
  
  public String getTrustedCertificateStorePath()
  {
    return this.engine.getTrustedCertificate().getStorePath();
  }
  
  public String getTrustedCertificateStoreName()
  {
    return this.engine.getTrustedCertificate().getStoreName();
  }
  
  public byte[] getTrustedCertificateRaw()
  {
    return this.engine.getTrustedCertificate().getRaw();
  }
  
  /**
   * Cloned before setRaw, and null kept.
   */
  public void setTrustedCertificateRaw(byte[] trustedCertificateRaw)
  {
    try
    {
      this.engine.getTrustedCertificate().setRaw(trustedCertificateRaw != null ? trustedCertificateRaw.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Range form into setRaw, with the bounds left to ByteArrays.copyRange.
   */
  public void setTrustedCertificateRawRange(byte[] trustedCertificateRaw, int start, int length)
  {
    try
    {
      this.engine.getTrustedCertificate().setRaw(ByteArrays.copyRange(trustedCertificateRaw, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Uses the platform default charset, and a null text throws NullPointerException.
   */
  public void setTrustedCertificateRawText(String trustedCertificateRawText)
  {
    try
    {
      this.engine.getTrustedCertificate().setRaw(trustedCertificateRawText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateEncoding()
  {
    return this.engine.getTrustedCertificate().getEncoding();
  }
  
  public void setTrustedCertificateEncoding(String trustedCertificateEncoding)
  {
    try
    {
      this.engine.getTrustedCertificate().setEncoding(trustedCertificateEncoding);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getTrustedCertificateStoreType()
  {
    return this.engine.getTrustedCertificate().getStoreType();
  }
  
  /**
   * Third copy of the store type table; it must match the client and server copies.
   */
  public String getTrustedCertificateStoreTypeName()
  {
    try
    {
      int i = getTrustedCertificateStoreType();
      switch (i) {
      case 0: 
        return "USER";
      case 1: 
        return "MACHINE";
      case 2: 
        return "PFXFILE";
      case 3: 
        return "PFXBLOB";
      case 4: 
        return "JKSFILE";
      case 5: 
        return "JKSBLOB";
      case 6: 
        return "PEMKEY_FILE";
      case 7: 
        return "PEMKEY_BLOB";
      case 8: 
        return "PUBLIC_KEY_FILE";
      case 9: 
        return "PUBLIC_KEY_BLOB";
      case 10: 
        return "SSHPUBLIC_KEY_BLOB";
      case 11: 
        return "P7BFILE";
      case 12: 
        return "P7BBLOB";
      case 13: 
        return "SSHPUBLIC_KEY_FILE";
      case 14: 
        return "PPKFILE";
      case 15: 
        return "PPKBLOB";
      case 16: 
        return "XMLFILE";
      case 17: 
        return "XMLBLOB";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setTrustedCertificateStoreType(int trustedCertificateStoreType)
  {
    try
    {
      this.engine.getTrustedCertificate().setStoreType(trustedCertificateStoreType);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Same case-insensitive mapping for the trusted certificate, so jksfile calls
   * setTrustedCertificateStoreType(4).
   */
  public void setTrustedCertificateStoreTypeName(String str)
  {
    try
    {
      if (str == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (str.equalsIgnoreCase("USER")) {
        setTrustedCertificateStoreType(0);
      } else if (str.equalsIgnoreCase("MACHINE")) {
        setTrustedCertificateStoreType(1);
      } else if (str.equalsIgnoreCase("PFXFILE")) {
        setTrustedCertificateStoreType(2);
      } else if (str.equalsIgnoreCase("PFXBLOB")) {
        setTrustedCertificateStoreType(3);
      } else if (str.equalsIgnoreCase("JKSFILE")) {
        setTrustedCertificateStoreType(4);
      } else if (str.equalsIgnoreCase("JKSBLOB")) {
        setTrustedCertificateStoreType(5);
      } else if (str.equalsIgnoreCase("PEMKEY_FILE")) {
        setTrustedCertificateStoreType(6);
      } else if (str.equalsIgnoreCase("PEMKEY_BLOB")) {
        setTrustedCertificateStoreType(7);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
        setTrustedCertificateStoreType(8);
      } else if (str.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
        setTrustedCertificateStoreType(9);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
        setTrustedCertificateStoreType(10);
      } else if (str.equalsIgnoreCase("P7BFILE")) {
        setTrustedCertificateStoreType(11);
      } else if (str.equalsIgnoreCase("P7BBLOB")) {
        setTrustedCertificateStoreType(12);
      } else if (str.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
        setTrustedCertificateStoreType(13);
      } else if (str.equalsIgnoreCase("PPKFILE")) {
        setTrustedCertificateStoreType(14);
      } else if (str.equalsIgnoreCase("PPKBLOB")) {
        setTrustedCertificateStoreType(15);
      } else if (str.equalsIgnoreCase("XMLFILE")) {
        setTrustedCertificateStoreType(16);
      } else if (str.equalsIgnoreCase("XMLBLOB")) {
        setTrustedCertificateStoreType(17);
      } else {
        throw new SettingsException("The Enum string value '" + str + "' is invalid.");
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateFile()
  {
    return this.engine.getTrustedCertificate().getFile();
  }
  
  public void setTrustedCertificateFile(String trustedCertificateFile)
  {
    try
    {
      this.engine.getTrustedCertificate().setFile(trustedCertificateFile);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateProvider()
  {
    return this.engine.getTrustedCertificate().getProvider();
  }
  
  public String getTrustedCertificateContainer()
  {
    return this.engine.getTrustedCertificate().getContainer();
  }
  
  public String getTrustedCertificateAlias()
  {
    return this.engine.getTrustedCertificate().getAlias();
  }
  
  public String getTrustedCertificateSerialNumber()
  {
    return this.engine.getTrustedCertificate().getSerialNumber();
  }
  
  public void setTrustedCertificateContainer(String trustedCertificateContainer)
  {
    try
    {
      this.engine.getTrustedCertificate().setContainer(trustedCertificateContainer);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getTrustedCertificateKeyLength()
  {
    return this.engine.getTrustedCertificate().getKeyLength();
  }
  
  public void setTrustedCertificateKeyLength(int keyLength)
  {
    try
    {
      this.engine.getTrustedCertificate().setKeyLength(keyLength);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public String getTrustedCertificateHash()
  {
    return this.engine.getTrustedCertificate().getHash();
  }
  
  /**
   * The mode code is kept apart from isUseSsl, and this class ties neither to the other.
   */
  public int getSslMode()
  {
    return this.engine.getSslMode();
  }
  
  /**
   * Code 0 is the constructor default and reads as AUTOMATIC. Unknown codes are thrown and
   * wrapped, as in the other name getters.
   */
  public String getSslModeName()
  {
    try
    {
      int i = getSslMode();
      switch (i) {
      case 0: 
        return "AUTOMATIC";
      case 1: 
        return "IMPLICIT";
      case 2: 
        return "EXPLICIT";
      case 3: 
        return "NONE";
      }
      throw new SettingsException("The Enum value '" + i + "' is invalid.");
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setSslMode(int sslMode)
  {
    try
    {
      this.engine.setSslMode(sslMode);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Case-insensitive, so explicit calls setSslMode(2). NONE is 3 here but 0 for the proxy type, so
   * the two name tables cannot be swapped.
   */
  public void setSslModeName(String str)
  {
    try
    {
      if (str == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (str.equalsIgnoreCase("AUTOMATIC")) {
        setSslMode(0);
      } else if (str.equalsIgnoreCase("IMPLICIT")) {
        setSslMode(1);
      } else if (str.equalsIgnoreCase("EXPLICIT")) {
        setSslMode(2);
      } else if (str.equalsIgnoreCase("NONE")) {
        setSslMode(3);
      } else {
        throw new SettingsException("The Enum string value '" + str + "' is invalid.");
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public int getReadBufferSize()
  {
    return this.engine.getReadBufferSize();
  }
  
  /**
   * Writes the value that getReadBufferSize reads; the constructor sets it to 0.
   */
  public void setReadBufferSizeValue(int readBufferSize)
  {
    try
    {
      this.engine.setReadBufferSize(readBufferSize);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public boolean isReady()
  {
    return this.engine.isReady();
  }
  
  /**
   * The constructor default is false.
   */
  public void setResumeEnabled(boolean resumeEnabled)
  {
    try
    {
      this.engine.setResumeEnabled(resumeEnabled);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Cloned like setUserData, with null passed through.
   */
  public void setAuthData(byte[] authData)
  {
    try
    {
      this.engine.setAuthData(authData != null ? authData.clone() : null);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setAuthDataRange(byte[] authData, int start, int length)
  {
    try
    {
      // Range form. Bounds are left to ByteArrays.copyRange.
      this.engine.setAuthData(ByteArrays.copyRange(authData, start, length));
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Uses the platform default charset, and a null text throws NullPointerException.
   */
  public void setAuthText(String authText)
  {
    try
    {
      this.engine.setAuthData(authText.getBytes());
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Passed to the engine unchanged; no bound is applied here.
   */
  public void setMaxLineLength(int maxLineLength)
  {
    try
    {
      this.engine.setMaxLineLength(maxLineLength);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void setMaxBytes(int maxBytes)
  {
    try
    {
      this.engine.setMaxBytes(maxBytes);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Returns the engine's result unchanged, and failures become SettingsRuntimeException.
   */
  public String resolveRemotePath(String path)
  {
    try
    {
      return this.engine.resolveRemotePath(path);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The command goes to the engine unchanged; no line ending is added in this class.
   */
  public void sendRawCommand(String command)
  {
    try
    {
      this.engine.sendRawCommand(command);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Delegates to the engine. This class keeps no connection state of its own to clear.
   */
  public void disconnect()
  {
    try
    {
      this.engine.disconnect();
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  public void reset()
  {
    try
    {
      this.engine.reset();
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The array is passed without a clone, unlike in the setters and message senders, so the engine
   * receives the caller's own array.
   */
  public void sendRawBytes(byte[] bytes)
  {
    try
    {
      this.engine.sendRawBytes(bytes);
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * The field is not cleared after disposal, so a second call reaches engine.dispose() again.
   */
  public void dispose()
  {
    try
    {
      if (this.engine != null) {
        this.engine.dispose();
      }
    }
    catch (SettingsException localSettingsException)
    {
      throw new SettingsRuntimeException(localSettingsException);
    }
  }
  
  /**
   * Notify methods are the way events leave this class. Each reads the listener field and, if it
   * is set, calls the matching listener method with the same arguments. With no listener, the
   * event is dropped and nothing is thrown.
   */
  public void notifyCode(int code)
  {
    if (this.listener != null) {
      this.listener.onCode(code);
    }
  }
  
  public void notifyCodeText(int code, String description)
  {
    if (this.listener != null) {
      this.listener.onCodeText(code, description);
    }
  }
  
  /**
   * The three values are forwarded in the same order they arrive.
   */
  public void notifyTriple(String code1, int code2, String code3)
  {
    if (this.listener != null) {
      this.listener.onTriple(code1, code2, code3);
    }
  }
  
  /**
   * The array is handed over as is, not cloned, so the listener and the caller share it.
   */
  public void notifyBytes(byte[] bytes)
  {
    if (this.listener != null) {
      this.listener.onBytes(bytes);
    }
  }
  
  public void notifyMessage(int code, String data)
  {
    if (this.listener != null) {
      this.listener.onMessage(code, data);
    }
  }
  
  public void notifyIndex(int messageId)
  {
    if (this.listener != null) {
      this.listener.onIndex(messageId);
    }
  }
  
  /**
   * The percentage is forwarded unchecked, with no clamping to 0 to 100 here.
   */
  public void notifyProgress(int percentDone)
  {
    if (this.listener != null) {
      this.listener.onProgress(percentDone);
    }
  }
  
  public void notifyProgressText(int percentDone, String text)
  {
    if (this.listener != null) {
      this.listener.onProgressText(percentDone, text);
    }
  }
  
  public void notifyUpdate()
  {
    if (this.listener != null) {
      this.listener.onUpdate();
    }
  }
  
  /**
   * result is an array passed by reference, so any element the listener sets is visible to the
   * caller once this method returns. With no listener, result is left untouched and the caller's
   * starting values stand.
   */
  public void notifyVerify(byte[] certDer, String expiry, String storePath, String hash, boolean[] result)
  {
    if (this.listener != null) {
      this.listener.onVerify(certDer, expiry, storePath, hash, result);
    }
  }
  
  public void notifyText(String data)
  {
    if (this.listener != null) {
      this.listener.onText(data);
    }
  }
  
  /**
   * Like notifyBytes, the array is passed without a clone.
   */
  public void notifyData(byte[] data)
  {
    if (this.listener != null) {
      this.listener.onData(data);
    }
  }
  
  /**
   * The value is forwarded as given; this class keeps no state to compare it with.
   */
  public void notifyState(int oldState)
  {
    if (this.listener != null) {
      this.listener.onState(oldState);
    }
  }
  
  public void notifyStatus(int status)
  {
    if (this.listener != null) {
      this.listener.onStatus(status);
    }
  }
}
