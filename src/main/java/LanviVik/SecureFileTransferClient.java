/*
 * Wraps one TransferEngine behind a flat set of accessors and actions, and turns the engine's
 * checked SettingsException into the unchecked SettingsRuntimeException at each call that can
 * throw it. The constructor builds the engine with this object passed for both arguments and
 * applies defaults while the engine's initializing flag is set. After that, calls read or write
 * engine state directly, including a proxy object and three certificate objects (client, server,
 * trusted), each fetched through an engine getter on every use. Integer codes for proxy type,
 * certificate store type and SSL mode each get a name getter and setter that convert through fixed
 * tables. Outgoing data is wrapped in Certificate2 objects for send or queue, and notifications on
 * the TransferEventSink side are forwarded to an optional TransferListener.
 */
package LanviVik;

/**
 * Implementing TransferEventSink lets this object be handed to the engine in the constructor; the
 * notify overrides at the end of the class forward each event to the listener.
 */
public class SecureFileTransferClient implements TransferEventSink {
	
	/**
	 * These are the integers getProxyType returns and setProxyType accepts, and they are the
	 * values the proxy name methods map to NONE, TUNNEL, SOCKS4 and SOCKS5. A proxy type outside 0
	 * to 3 read back from the engine makes getProxyTypeName throw.
	 */
	public static final int PROXY_TYPE_NONE = 0;
	public static final int PROXY_TYPE_TUNNEL = 1;
	public static final int PROXY_TYPE_SOCKS4 = 2;
	public static final int PROXY_TYPE_SOCKS5 = 3;
	
	/**
	 * The one engine that the accessors and actions delegate to, assigned once in the constructor.
	 * Of the methods that use it, only close checks it for null.
	 */
	private TransferEngine client = null;	
	/**
	 * May stay null for the life of the object; each notify method tests it first, so events
	 * arriving while it is null are dropped rather than failing.
	 */
	private TransferListener listener = null;


	
	/**
	 * Same as passing a null listener, so no events are forwarded until setListener supplies one.
	 */
	public SecureFileTransferClient() {
		this(null);
	}
	
		
	/**
	 * The listener is stored before the engine is built, so it is already in place for any notify
	 * call made while the engine is set up or the defaults are applied.
	 */
	public SecureFileTransferClient(TransferListener listener) {
		this.listener = listener;
				
		try {
			// This object is passed for both engine arguments; as a TransferEventSink it is the
			// target of the notify overrides below.
			client = new TransferEngine(this, this);

			// Defaults are applied while the engine's initialization flag is set.
			client.initializing = true;

			
			// Resulting defaults: auto mode off, empty host name, local path, remote path and file
			// pattern, SSL mode 0 (reported as AUTOMATIC by getSslModeName) and a timeout of 60.
			// The setters run in this order, so if one throws, the ones after it are not applied.
			client.setAutoMode(false);
			client.setHostName("");
			client.setLocalPath("");
			client.setRemotePath("");
			client.setFilePattern("");
			client.setSslMode(0);
			client.setTimeout(60);

		} catch (SettingsException ex) {
		}
		
		// The flag is cleared after the try block, so it is reset whether the defaults all applied
		// or one of them threw and was caught.
		client.initializing = false;
	}

		
	/**
	 * Replaces the listener for all later events; passing null silences forwarding again.
	 */
	public void setListener(TransferListener listener) {
		this.listener = listener;
	}
		
	
	public String getHostName() {
		return client.getHostName();
	}
	
	/**
	 * Setters that reach the engine share this pattern: the checked SettingsException is caught
	 * and rethrown as SettingsRuntimeException wrapping it, so callers need no throws clause but
	 * must expect the unchecked exception on a rejected value.
	 */
	public void setHostName(String value) {
		try {
			client.setHostName(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
		
	public void setUserName(String value) {
		try {
			client.setUserName(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The password the user name logs in with.
	 */
	public void setPassword(String value) {
		try {
			client.setPassword(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public boolean isEnabled() {
		return client.isEnabled();
	}
	
	public void setEnabled(boolean value) {
		try {
			client.setEnabled(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Failures from the engine while connecting surface as SettingsRuntimeException with the
	 * original exception as its cause.
	 */
	public void connect() {
		try {
						
			// A new FirewallSettings is built on every call, so no request state carries over
			// between connects.
			client.connect(new FirewallSettings());

		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Proxy accessors call client.getProxy() on every use instead of caching the proxy, so they
	 * always act on whatever proxy object the engine currently holds.
	 */
	public int getProxyType() {
		return client.getProxy().getType();
	}
	
	/**
	 * Converts the numeric proxy type to its upper-case name, e.g. a stored 3 returns "SOCKS5".
	 * The SettingsException thrown for an unknown number is caught by this method's own catch and
	 * leaves as a SettingsRuntimeException carrying the message.
	 */
	public String getProxyTypeName() {
		try {
			int value = getProxyType();
			switch (value) {
				case PROXY_TYPE_NONE:
					return "NONE";
				case PROXY_TYPE_TUNNEL:
					return "TUNNEL";
				case PROXY_TYPE_SOCKS4:
					return "SOCKS4";
				case PROXY_TYPE_SOCKS5:
					return "SOCKS5";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * No range check happens here, so any int reaches the proxy's setType; only that method can
	 * reject it.
	 */
	public void setProxyType(int value) {
		try {
			client.getProxy().setType(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Matching ignores case but compares the whole string, so "socks4" selects 2 while " SOCKS4"
	 * with a leading space is rejected. Null and unknown names both end as
	 * SettingsRuntimeException, and a valid name goes through setProxyType, so the proxy sees the
	 * same call as for the number.
	 */
	public void setProxyTypeName(String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("NONE")) {
				setProxyType(PROXY_TYPE_NONE);
			} else if (value.equalsIgnoreCase("TUNNEL")) {
				setProxyType(PROXY_TYPE_TUNNEL);
			} else if (value.equalsIgnoreCase("SOCKS4")) {
				setProxyType(PROXY_TYPE_SOCKS4);
			} else if (value.equalsIgnoreCase("SOCKS5")) {
				setProxyType(PROXY_TYPE_SOCKS5);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getProxyUser() {
		return client.getProxy().getUser();
	}
		
	public void setProxyUser(String value) {
		try {
			client.getProxy().setUser(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getProxyPassword() {
		return client.getProxy().getPassword();
	}
	
	public void setProxyPassword(String value) {
		try {
			client.getProxy().setPassword(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getProxyPort() {
		return client.getProxy().getPort();
	}
	
	/**
	 * The port is passed through unchecked here, so any range rule belongs to the proxy's setPort.
	 */
	public void setProxyPort(int value) {
		try {
			client.getProxy().setPort(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getProxyHost() {
		return client.getProxy().getHost();
	}
		
	public void setProxyHost(String value) {
		try {
			client.getProxy().setHost(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public boolean isConnected() {
		return client.isConnected();
	}

	public String getServerBanner() {
		return client.getServerBanner();
	}
	
	public String getLastResponse() {
		return client.getLastResponse();
	}
	
	public void setDirectory(String value) {
		try {
			client.setDirectory(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getDirectory() {
		return client.getDirectory();
	}
	
	public void setLocalPath(String value) {
		try {
			client.setLocalPath(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getLocalPath() {
		return client.getLocalPath();
	}
		
	public void setRemotePath(String value) {
		try {
			client.setRemotePath(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getRemotePath() {
		return client.getRemotePath();
	}
	
	public void setFilePattern(String value) {
		try {
			client.setFilePattern(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Buffer size is read straight from the engine each time; setBufferSize below is the matching
	 * write and can be rejected there.
	 */
	public int getBufferSize() {
		return client.getBufferSize();
	}
	
	public void setBufferSize(int value) {
		try {
			client.setBufferSize(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Builds a Certificate2 with no arguments and hands it to the engine's send.
	 */
	public void sendEmptyPacket() {
		try {
			client.send(new Certificate2());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void sendText(String text) {
		try {
			client.send(new Certificate2(text));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The array is cloned before the Certificate2 is built, so changing the caller's array after
	 * this call cannot alter the outgoing data; a null array is passed on as null rather than
	 * causing a NullPointerException here.
	 */
	public void sendBytes(byte[] bytes) {
		try {
			client.send(new Certificate2(bytes == null ? null : bytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The four sendPacket overloads differ only in parameter types and order, and Java picks one
	 * from the static argument types, so a null literal as the last argument cannot be resolved
	 * between the String and byte[] versions without a cast.
	 */
	public void sendPacket(int packetID, String user, String timeStamp, String data) {
		try {
			client.send(new Certificate2(packetID, user, timeStamp, data));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Same as the string form but with the payload as bytes, cloned for the same reason as in
	 * sendBytes.
	 */
	public void sendPacket(int packetID, String user, String timeStamp, byte[] bytes) {
		try {
			client.send(new Certificate2(packetID, user, timeStamp, bytes == null ? null : bytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * This overload puts the byte array second and the two strings last, matching a different
	 * Certificate2 constructor.
	 */
	public void sendPacket(int packetID, byte[] bytes, String user, String timeStamp) {
		try {
			client.send(new Certificate2(packetID, bytes == null ? null : bytes.clone(), user, timeStamp));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Each array is cloned on its own and each may be null independently.
	 */
	public void sendPacket(int packetID, byte[] firstBytes, String user, byte[] lastBytes) {
		try {
			client.send(new Certificate2(packetID, firstBytes == null ? null : firstBytes.clone(), user, lastBytes == null ? null : lastBytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Client certificate accessors fetch the certificate through client.getClientCertificate() on
	 * every call; the server and trusted groups below follow the same layout against their own
	 * certificate objects.
	 */
	public String getClientText() {
		return client.getClientCertificate().getText();
	}
		
	/**
	 * The array returned is whatever the certificate returns; this method makes no copy of its
	 * own, unlike the setters, which clone.
	 */
	public byte[] getClientBytes() {
		return client.getClientCertificate().getBytes();
	}
	
	/**
	 * The clone keeps later changes to the caller's array from reaching the stored certificate
	 * bytes.
	 */
	public void setClientBytes(byte[] value) {
		try {
			client.getClientCertificate().setBytes(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The third argument to copyRange is a count computed from the two indices: beginIndex 2 and
	 * finishIndex 6 pass 4, so the finish index is exclusive.
	 */
	public void setClientBytesRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getClientCertificate().setBytes(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * String.getBytes() uses the platform default charset, so the stored bytes can differ between
	 * machines for non-ASCII text. A null text throws NullPointerException before the try can wrap
	 * anything.
	 */
	public void setClientText(String text) {
		try {
			client.getClientCertificate().setBytes(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	public String getClientAlias() {
		return client.getClientCertificate().getAlias();
	}
	
	public String getClientPath() {
		return client.getClientCertificate().getPath();
	}
		
	/**
	 * Only the setter can raise SettingsRuntimeException; the path getter above calls the
	 * certificate directly.
	 */
	public void setClientPath(String value) {
		try {
			client.getClientCertificate().setPath(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientSubject() {
		return client.getClientCertificate().getSubject();
	}
	
	public String getClientIssuer() {
		return client.getClientCertificate().getIssuer();
	}
	
	public String getClientSerial() {
		return client.getClientCertificate().getSerial();
	}
			
	/**
	 * No getter exists for this password; it can only be written through this class.
	 */
	public void setClientPassword(String value) {
		try {
			client.getClientCertificate().setPassword(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientThumbprint() {
		return client.getClientCertificate().getThumbprint();
	}
		
	public boolean isClientPresent() {
		return client.getClientCertificate().isPresent();
	}
	
	public String getClientExpiration() {
		return client.getClientCertificate().getExpiration();
	}
	
	public String getClientAlgorithm() {
		return client.getClientCertificate().getAlgorithm();
	}
	
	public String getClientFingerprint() {
		return client.getClientCertificate().getFingerprint();
	}
	
	public void setClientContainer(String value) {
		try {
			client.getClientCertificate().setContainer(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getClientKeyLength() {
		return client.getClientCertificate().getKeyLength();
	}
	
	public String getClientProvider() {
		return client.getClientCertificate().getProvider();
	}
	
	public String getClientSignature() {
		return client.getClientCertificate().getSignature();
	}
	
	public byte[] getClientKey() {
		return client.getClientCertificate().getKey();
	}

	/**
	 * Cloned for the same reason as setClientBytes; null passes through as null.
	 */
	public void setClientKey(byte[] value) {
		try {
			client.getClientCertificate().setKey(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Same index arithmetic as setClientBytesRange: finishIndex minus beginIndex is the number of
	 * key bytes copied.
	 */
	public void setClientKeyRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getClientCertificate().setKey(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Like setClientText, this uses the default charset and throws an unwrapped
	 * NullPointerException on null text.
	 */
	public void setClientKeyText(String text) {
		try {
			client.getClientCertificate().setKey(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientFormat() {
		return client.getClientCertificate().getFormat();
	}
	
	public void setClientFormat(String value) {
		try {
			client.getClientCertificate().setFormat(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The raw code, 0 to 17 when it matches the name tables below.
	 */
	public int getClientStoreType() {
		return client.getClientCertificate().getStoreType();
	}
	
	/**
	 * Fixed table from store type code to name, shared by the server and trusted versions of this
	 * method. For example a stored 4 returns "JKSFILE", and any code above 17 or below 0 throws
	 * SettingsRuntimeException.
	 */
	public String getClientStoreTypeName() {
		try {
			int value = getClientStoreType();
			switch (value) {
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Takes the raw code with no range check here; the name setter below is the checked route.
	 */
	public void setClientStoreType(int value) {
		try {
			client.getClientCertificate().setStoreType(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Reverse of the table in getClientStoreTypeName, ignoring case: "pemkey_blob" becomes 7, and
	 * getClientStoreTypeName then reports "PEMKEY_BLOB". Names must match in full, so a partial or
	 * padded name throws.
	 */
	public void setClientStoreTypeName(String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("USER")) {
				setClientStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setClientStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setClientStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setClientStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setClientStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setClientStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setClientStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setClientStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setClientStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setClientStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setClientStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setClientStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setClientStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setClientStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setClientStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setClientStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setClientStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setClientStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientLocation() {
		return client.getClientCertificate().getLocation();
	}
	
	public void setClientLocation(String value) {
		try {
			client.getClientCertificate().setStore(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientStore() {
		return client.getClientCertificate().getStore();
	}
	
	public String getClientOwner() {
		return client.getClientCertificate().getOwner();
	}
	
	public String getClientComment() {
		return client.getClientCertificate().getComment();
	}
	
	public String getClientDescription() {
		return client.getClientCertificate().getDescription();
	}

	public void setClientDescription(String value) {
		try {
			client.getClientCertificate().setDescription(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getClientFlags() {
		return client.getClientCertificate().getFlags();
	}
	
	/**
	 * Flags are a raw int forwarded unchanged; this class gives no meaning to single bits.
	 */
	public void setClientFlags(int value) {
		try {
			client.getClientCertificate().setFlags(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getClientExtension() {
		return client.getClientCertificate().getExtension();
	}
	
	/**
	 * The queue methods build exactly the same Certificate2 objects as their send counterparts but
	 * hand them to the engine's queue instead of send.
	 */
	public void queueEmptyPacket() {
		try {
			client.queue(new Certificate2());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void queueText(String text) {
		try {
			client.queue(new Certificate2(text));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void queueBytes(byte[] bytes) {
		try {
			client.queue(new Certificate2(bytes == null ? null : bytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * alias and code fill the same constructor slots that user and timeStamp fill in the matching
	 * sendPacket, so only the parameter names differ; the null-literal ambiguity noted for
	 * sendPacket applies to these overloads too.
	 */
	public void queuePacket(int packetID, String alias, String code, String data) {
		try {
			client.queue(new Certificate2(packetID, alias, code, data));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void queuePacket(int packetID, String alias, String code, byte[] bytes) {
		try {
			client.queue(new Certificate2(packetID, alias, code, bytes == null ? null : bytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void queuePacket(int packetID, byte[] firstBytes, String alias, String code) {
		try {
			client.queue(new Certificate2(packetID, firstBytes == null ? null : firstBytes.clone(), alias, code));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Both arrays are cloned separately, each allowing null.
	 */
	public void queuePacket(int packetID, byte[] firstBytes, String alias, byte[] lastBytes) {
		try {
			client.queue(new Certificate2(packetID, firstBytes == null ? null : firstBytes.clone(), alias, lastBytes == null ? null : lastBytes.clone()));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Server certificate accessors mirror the client group, calling client.getServerCertificate()
	 * on every use.
	 */
	public String getServerText() {
		return client.getServerCertificate().getText();
	}
		
	public byte[] getServerBytes() {
		return client.getServerCertificate().getBytes();
	}
	
	/**
	 * Cloned so that later changes to the caller's array do not reach the server certificate.
	 */
	public void setServerBytes(byte[] value) {
		try {
			client.getServerCertificate().setBytes(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * finishIndex minus beginIndex is the byte count: 0 and 10 copy the first 10 bytes.
	 */
	public void setServerBytesRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getServerCertificate().setBytes(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Default-charset encoding; a null text throws NullPointerException before wrapping.
	 */
	public void setServerText(String text) {
		try {
			client.getServerCertificate().setBytes(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	public String getServerAlias() {
		return client.getServerCertificate().getAlias();
	}
	
	public String getServerPath() {
		return client.getServerCertificate().getPath();
	}
		
	public void setServerPath(String value) {
		try {
			client.getServerCertificate().setPath(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerSubject() {
		return client.getServerCertificate().getSubject();
	}
	
	public String getServerIssuer() {
		return client.getServerCertificate().getIssuer();
	}
	
	public String getServerSerial() {
		return client.getServerCertificate().getSerial();
	}
			
	public void setServerPassword(String value) {
		try {
			client.getServerCertificate().setPassword(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerThumbprint() {
		return client.getServerCertificate().getThumbprint();
	}
		
	public boolean isServerPresent() {
		return client.getServerCertificate().isPresent();
	}
	
	public String getServerExpiration() {
		return client.getServerCertificate().getExpiration();
	}
	
	public String getServerAlgorithm() {
		return client.getServerCertificate().getAlgorithm();
	}
	
	public String getServerFingerprint() {
		return client.getServerCertificate().getFingerprint();
	}
	
	public void setServerContainer(String value) {
		try {
			client.getServerCertificate().setContainer(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getServerKeyLength() {
		return client.getServerCertificate().getKeyLength();
	}
	
	public String getServerProvider() {
		return client.getServerCertificate().getProvider();
	}
	
	public String getServerSignature() {
		return client.getServerCertificate().getSignature();
	}
	
	public byte[] getServerKey() {
		return client.getServerCertificate().getKey();
	}

	/**
	 * Clone with null passed through, as in setClientKey.
	 */
	public void setServerKey(byte[] value) {
		try {
			client.getServerCertificate().setKey(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Same range arithmetic as setServerBytesRange.
	 */
	public void setServerKeyRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getServerCertificate().setKey(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Default charset; null throws an unwrapped NullPointerException.
	 */
	public void setServerKeyText(String text) {
		try {
			client.getServerCertificate().setKey(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerFormat() {
		return client.getServerCertificate().getFormat();
	}
	
	public void setServerFormat(String value) {
		try {
			client.getServerCertificate().setFormat(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getServerStoreType() {
		return client.getServerCertificate().getStoreType();
	}
	
	/**
	 * Same code-to-name table as for the client certificate, e.g. 15 returns "PPKBLOB"; an unknown
	 * code throws SettingsRuntimeException.
	 */
	public String getServerStoreTypeName() {
		try {
			int value = getServerStoreType();
			switch (value) {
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void setServerStoreType(int value) {
		try {
			client.getServerCertificate().setStoreType(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Case-insensitive reverse lookup, e.g. "xmlfile" sets 16; null or an unknown name throws
	 * SettingsRuntimeException and nothing is set.
	 */
	public void setServerStoreTypeName(String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("USER")) {
				setServerStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setServerStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setServerStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setServerStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setServerStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setServerStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setServerStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setServerStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setServerStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setServerStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setServerStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setServerStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setServerStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setServerStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setServerStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setServerStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setServerStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setServerStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerLocation() {
		return client.getServerCertificate().getLocation();
	}
	
	public void setServerLocation(String value) {
		try {
			client.getServerCertificate().setStore(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerStore() {
		return client.getServerCertificate().getStore();
	}
	
	public String getServerOwner() {
		return client.getServerCertificate().getOwner();
	}
	
	public String getServerComment() {
		return client.getServerCertificate().getComment();
	}
	
	public String getServerDescription() {
		return client.getServerCertificate().getDescription();
	}

	public void setServerDescription(String value) {
		try {
			client.getServerCertificate().setDescription(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getServerFlags() {
		return client.getServerCertificate().getFlags();
	}
	
	public void setServerFlags(int value) {
		try {
			client.getServerCertificate().setFlags(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getServerExtension() {
		return client.getServerCertificate().getExtension();
	}
	
	/**
	 * Trusted certificate accessors mirror the client group against
	 * client.getTrustedCertificate(), fetched on every use.
	 */
	public String getTrustedText() {
		return client.getTrustedCertificate().getText();
	}
		
	public byte[] getTrustedBytes() {
		return client.getTrustedCertificate().getBytes();
	}
	
	/**
	 * Cloned before storing, with null passed on unchanged.
	 */
	public void setTrustedBytes(byte[] value) {
		try {
			client.getTrustedCertificate().setBytes(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The byte count is finishIndex minus beginIndex, as in the other range setters.
	 */
	public void setTrustedBytesRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getTrustedCertificate().setBytes(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Default charset; a null text fails with NullPointerException outside the wrapping.
	 */
	public void setTrustedText(String text) {
		try {
			client.getTrustedCertificate().setBytes(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	public String getTrustedAlias() {
		return client.getTrustedCertificate().getAlias();
	}
	
	public String getTrustedPath() {
		return client.getTrustedCertificate().getPath();
	}
		
	public void setTrustedPath(String value) {
		try {
			client.getTrustedCertificate().setPath(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getTrustedSubject() {
		return client.getTrustedCertificate().getSubject();
	}
	
	public String getTrustedIssuer() {
		return client.getTrustedCertificate().getIssuer();
	}
	
	public String getTrustedSerial() {
		return client.getTrustedCertificate().getSerial();
	}
	
	public String getTrustedThumbprint() {
		return client.getTrustedCertificate().getThumbprint();
	}
		
	public void setTrustedPassword(String value) {
		try {
			client.getTrustedCertificate().setPassword(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public boolean isTrustedPresent() {
		return client.getTrustedCertificate().isPresent();
	}
	
	public String getTrustedExpiration() {
		return client.getTrustedCertificate().getExpiration();
	}
	
	public String getTrustedAlgorithm() {
		return client.getTrustedCertificate().getAlgorithm();
	}
	
	public String getTrustedFingerprint() {
		return client.getTrustedCertificate().getFingerprint();
	}
	
	public void setTrustedContainer(String value) {
		try {
			client.getTrustedCertificate().setContainer(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getTrustedKeyLength() {
		return client.getTrustedCertificate().getKeyLength();
	}
	
	public String getTrustedProvider() {
		return client.getTrustedCertificate().getProvider();
	}
	
	public String getTrustedSignature() {
		return client.getTrustedCertificate().getSignature();
	}
	
	public byte[] getTrustedKey() {
		return client.getTrustedCertificate().getKey();
	}

	/**
	 * Clone keeps the stored key independent of the caller's array.
	 */
	public void setTrustedKey(byte[] value) {
		try {
			client.getTrustedCertificate().setKey(value == null ? null : value.clone());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * finishIndex minus beginIndex key bytes starting at beginIndex.
	 */
	public void setTrustedKeyRange(byte[] bytes, int beginIndex, int finishIndex) {
		try {
			client.getTrustedCertificate().setKey(ByteArrays.copyRange(bytes, beginIndex, finishIndex - beginIndex));
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Default-charset bytes of the text become the key; null throws NullPointerException.
	 */
	public void setTrustedKeyText(String text) {
		try {
			client.getTrustedCertificate().setKey(text.getBytes());
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getTrustedFormat() {
		return client.getTrustedCertificate().getFormat();
	}
	
	public void setTrustedFormat(String value) {
		try {
			client.getTrustedCertificate().setFormat(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getTrustedStoreType() {
		return client.getTrustedCertificate().getStoreType();
	}
	
	/**
	 * Same store type table again, e.g. 11 returns "P7BFILE".
	 */
	public String getTrustedStoreTypeName() {
		try {
			int value = getTrustedStoreType();
			switch (value) {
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void setTrustedStoreType(int value) {
		try {
			client.getTrustedCertificate().setStoreType(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Reverse lookup ignoring case, e.g. "Machine" sets 1.
	 */
	public void setTrustedStoreTypeName(String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("USER")) {
				setTrustedStoreType(0);
			} else if (value.equalsIgnoreCase("MACHINE")) {
				setTrustedStoreType(1);
			} else if (value.equalsIgnoreCase("PFXFILE")) {
				setTrustedStoreType(2);
			} else if (value.equalsIgnoreCase("PFXBLOB")) {
				setTrustedStoreType(3);
			} else if (value.equalsIgnoreCase("JKSFILE")) {
				setTrustedStoreType(4);
			} else if (value.equalsIgnoreCase("JKSBLOB")) {
				setTrustedStoreType(5);
			} else if (value.equalsIgnoreCase("PEMKEY_FILE")) {
				setTrustedStoreType(6);
			} else if (value.equalsIgnoreCase("PEMKEY_BLOB")) {
				setTrustedStoreType(7);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE")) {
				setTrustedStoreType(8);
			} else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB")) {
				setTrustedStoreType(9);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB")) {
				setTrustedStoreType(10);
			} else if (value.equalsIgnoreCase("P7BFILE")) {
				setTrustedStoreType(11);
			} else if (value.equalsIgnoreCase("P7BBLOB")) {
				setTrustedStoreType(12);
			} else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE")) {
				setTrustedStoreType(13);
			} else if (value.equalsIgnoreCase("PPKFILE")) {
				setTrustedStoreType(14);
			} else if (value.equalsIgnoreCase("PPKBLOB")) {
				setTrustedStoreType(15);
			} else if (value.equalsIgnoreCase("XMLFILE")) {
				setTrustedStoreType(16);
			} else if (value.equalsIgnoreCase("XMLBLOB")) {
				setTrustedStoreType(17);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getTrustedLocation() {
		return client.getTrustedCertificate().getLocation();
	}
	
	public void setTrustedLocation(String value) {
		try {
			client.getTrustedCertificate().setStore(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getTrustedStore() {
		return client.getTrustedCertificate().getStore();
	}
	
	public String getTrustedOwner() {
		return client.getTrustedCertificate().getOwner();
	}
	
	public String getTrustedComment() {
		return client.getTrustedCertificate().getComment();
	}
	
	public String getTrustedDescription() {
		return client.getTrustedCertificate().getDescription();
	}

	public void setTrustedDescription(String value) {
		try {
			client.getTrustedCertificate().setDescription(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int getTrustedFlags() {
		return client.getTrustedCertificate().getFlags();
	}
	
	public void setTrustedFlags(int value) {
		try {
			client.getTrustedCertificate().setFlags(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String getTrustedExtension() {
		return client.getTrustedCertificate().getExtension();
	}	
	
	/**
	 * Reads the code that the constructor set to 0 and setSslMode or setSslModeName may change
	 * later.
	 */
	public int getSslMode() {
		return client.getSslMode();
	}
	
	/**
	 * Maps 0 to 3 to AUTOMATIC, IMPLICIT, EXPLICIT and NONE; so right after construction this
	 * returns "AUTOMATIC" unless the default setter failed.
	 */
	public String getSslModeName() {
		try {
			int value = getSslMode();
			switch (value) {
				case 0:
					return "AUTOMATIC";
				case 1:
					return "IMPLICIT";
				case 2:
					return "EXPLICIT";
				case 3:
					return "NONE";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void setSslMode(int value) {
		try {
			client.setSslMode(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Case-insensitive inverse of getSslModeName: "explicit" sets 2. Note NONE here is SSL code 3,
	 * while the proxy NONE is code 0; the two tables are separate.
	 */
	public void setSslModeName(String value) {
		try {
			if (value == null) {
				throw new SettingsException("The Enum string value can't be null.");
			} else if (value.equalsIgnoreCase("AUTOMATIC")) {
				setSslMode(0);
			} else if (value.equalsIgnoreCase("IMPLICIT")) {
				setSslMode(1);
			} else if (value.equalsIgnoreCase("EXPLICIT")) {
				setSslMode(2);
			} else if (value.equalsIgnoreCase("NONE")) {
				setSslMode(3);
			} else {
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Only a getter exists for packet size, so callers cannot change it through this class.
	 */
	public int getPacketSize() {
		return client.getPacketSize();
	}
		
	/**
	 * Writes through the same engine setTimeout that the constructor used for its default of 60,
	 * replacing that value.
	 */
	public void setDefaultTimeout(int value) {
		try {
			client.setTimeout(value);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Returns whatever the engine's lookupResponse produces for the command; a SettingsException
	 * from it becomes SettingsRuntimeException.
	 */
	public String lookupServerResponse(String command) {
		try {
			return client.lookupResponse(command);
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
		
	/**
	 * reset, abort, flush, start, stop and interrupt each delegate to the engine method of the
	 * same name and differ only in which one they call; each wraps a SettingsException the same
	 * way.
	 */
	public void reset() {
		try {
			client.reset();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	public void abort() {
		try {
			client.abort();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
		
	public void flush() {
		try {
			client.flush();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void start() {
		try {
			client.start();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void stop() {
		try {
			client.stop();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void interrupt() {
		try {
			client.interrupt();
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Unlike the other methods this one tests client for null, so calling it never fails with a
	 * NullPointerException on the field itself.
	 */
	public void close() {
		try {
			if (client != null) {
				client.close();
			}
		} catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	/**
	 * The notify methods forward their arguments unchanged to the listener when one is set and
	 * otherwise do nothing.
	 */
	@Override
	public void notifyStatus(String info, int code, String desc) {
		if (listener != null) {
			listener.onStatus(info, code, desc);
		}
	}

	@Override
	public void notifyError(int code, String desc) {
		if (listener != null) {
			listener.onError(code, desc);
		}
	}

	@Override
	public void notifyProgress(int written, String fileName) {
		if (listener != null) {
			listener.onProgress(written, fileName);
		}
	}

	/**
	 * Arrays are forwarded as received with no clone, so the listener sees the same array objects
	 * this method was given, unlike the outgoing send and queue paths, which copy.
	 */
	@Override
	public void notifyData(byte[] direction, String userID, String timestamp, String response, boolean[] rawData) {
		if (listener != null) {
			listener.onData(direction, userID, timestamp, response, rawData);
		}
	}

	/**
	 * Same null-guarded forwarding as the other notify methods; a listener replaced through
	 * setListener receives the next message.
	 */
	@Override
	public void notifyMessage(String message) {
		if (listener != null) {
			listener.onMessage(message);
		}
	}
	
}
