/*
 * Holds one GatewaySession for an SMPP or CIMD2 gateway link and exposes its settings through flat
 * getters and setters: the connection, the proxy, destination addresses, three key stores (client,
 * server and trust) and TLS options. It also passes session events on to an optional listener. The
 * constructor creates the session, passing this object for both of its parameters, and writes the
 * defaults while the session's loadingDefaults flag is raised. Almost every setter and action
 * delegates to the session or one of its sub-objects and rethrows a SettingsException as an
 * unchecked SettingsRuntimeException. Plain getters delegate without wrapping. Integer codes have
 * paired Name methods that map them to and from fixed strings, and the notify methods at the end
 * reach the listener only when one is set.
 */
package LanviVik;

/**
 * The only state kept here is the session and the listener. Every setting read or written through
 * this class lives in the session or in objects the session returns, so two instances never share
 * settings.
 */
public class SmsGatewayConfig implements GatewayConfigContract
{
	/**
	 * Protocol codes for setProtocol. getProtocolName and setProtocolName map 0 to SMPP and 1 to
	 * CIMD2, so a new code needs a matching case in both methods or its name lookups will throw.
	 */
	public static final int PROTOCOL_SMPP = 0;
	public static final int PROTOCOL_CIMD2 = 1;

	/**
	 * Service type codes 0 to 7. Their Name forms are the full constant names, for example
	 * SERVICE_USSD for 6. The protocol and TLS names drop their prefix, so the two styles must not
	 * be mixed when calling the Name setters.
	 */
	public static final int SERVICE_DEFAULT = 0;
	public static final int SERVICE_CMT = 1;
	public static final int SERVICE_CPT = 2;
	public static final int SERVICE_VMN = 3;
	public static final int SERVICE_VMA = 4;
	public static final int SERVICE_WAP = 5;
	public static final int SERVICE_USSD = 6;
	public static final int SERVICE_CBS = 7;

	/**
	 * Version codes run in the opposite order to the numbers in their names: 0 is VERSION_50, 1 is
	 * VERSION_34 and 2 is VERSION_33. The constructor starts at 0, and the Name methods use these
	 * full constant names.
	 */
	public static final int VERSION_50 = 0;
	public static final int VERSION_34 = 1;
	public static final int VERSION_33 = 2;

	/**
	 * Priority codes 0 to 3. The constructor's default is MESSAGE_PRIORITY_NORMAL, code 1, and
	 * getPriorityName and setPriorityName use these full constant names as their strings.
	 */
	public static final int MESSAGE_PRIORITY_LOW = 0;
	public static final int MESSAGE_PRIORITY_NORMAL = 1;
	public static final int MESSAGE_PRIORITY_HIGH = 2;
	public static final int MESSAGE_PRIORITY_URGENT = 3;

	/**
	 * TLS mode codes. Their Name forms drop the TLS_MODE_ prefix, so code 2 maps to EXPLICIT and
	 * back. The constructor starts at TLS_MODE_AUTOMATIC, code 0.
	 */
	public static final int TLS_MODE_AUTOMATIC = 0;
	public static final int TLS_MODE_IMPLICIT = 1;
	public static final int TLS_MODE_EXPLICIT = 2;
	public static final int TLS_MODE_NONE = 3;

	/**
	 * Assigned once in the constructor and never replaced. Nearly every method dereferences it
	 * directly; dispose is the only method that tests it for null first.
	 */
	private GatewaySession session = null;
	/**
	 * Receiver for the notify methods. It may be null, in which case each notification is silently
	 * dropped, and setListener can replace it at any time.
	 */
	private GatewayEventListener listener = null;

	/**
	 * Delegates to the one-argument constructor with no listener, so events are ignored until
	 * setListener supplies one.
	 */
	public SmsGatewayConfig()
	{
		this(null);
	}

	/**
	 * Stores the listener before the session is created, so the field is already set by the time
	 * the session is given a reference to this object.
	 */
	public SmsGatewayConfig(GatewayEventListener listener)
	{
		this.listener = listener;

		try
		{
			// Passes this object for both constructor parameters, so the session holds references
			// back to this configuration.
			session = new GatewaySession(this, this);

			// The flag is true only while the default values below are written, and it is lowered
			// after the try block. How the session treats writes made while it is set is decided
			// inside GatewaySession.
			session.loadingDefaults = true;

			// The defaults are: disabled, empty system id, normal priority (1), SMPP (0), empty
			// source and destination addresses, default service (0), port 3551, empty address
			// range, VERSION_50 (0), automatic TLS (0), empty TLS protocol, connect timeout 60 and
			// empty local host. If one of these setters throws a SettingsException, the ones after
			// it are skipped and the empty catch discards the exception.
			session.setEnabled(false);
			session.setSystemId("");
			session.setPriority(MESSAGE_PRIORITY_NORMAL);
			session.setSystemType("");
			session.setProtocol(PROTOCOL_SMPP);
			session.setSourceAddress("");
			session.setDestinationAddress("");
			session.setServiceType(SERVICE_DEFAULT);
			session.setPort(3551);
			session.setAddressRange("");
			session.setVersion(VERSION_50);
			session.setTlsMode(TLS_MODE_AUTOMATIC);
			session.setTlsProtocol("");
			session.setConnectTimeout(60);
			session.setLocalHost("");
		}
		catch(SettingsException e)
		{
		}

		// This line sits outside the try block, so the flag is cleared both when every default was
		// written and when a SettingsException cut the sequence short.
		session.loadingDefaults = false;

	}

	/**
	 * Takes effect from the next notification, because each notify method reads the field at call
	 * time. Passing null turns notifications off.
	 */
	public void setListener(GatewayEventListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Reads the connection state from the session on every call; nothing in this class caches it.
	 */
	public boolean isConnected()
	{
		return session.isConnected();
	}

	/**
	 * Each call binds with a new FirewallSettings made by its no-argument constructor.
	 */
	public void bind()
	{
		try
		{
			session.bind(new FirewallSettings());
		}
		catch(SettingsException e)
		{
			// The checked SettingsException leaves as an unchecked SettingsRuntimeException built
			// from it. Nearly every setter and action below uses this same wrapping, so callers
			// are not forced to declare or catch the checked type.
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Reads the code from the session's proxy object each time. Unlike the other enums, the proxy
	 * codes 0 to 3 have no named constants in this class; only the literals in the Name methods
	 * define them.
	 */
	public int getProxyType()
	{
		return session.getProxy().getType();
	}

	public String getProxyTypeName()
	{
		try
		{
			int value;

			// The switch tests an assigned variable so that the same number can appear in the
			// error text. For example, code 2 returns SOCKS4, while code 7 throws a
			// SettingsException that the catch below turns into SettingsRuntimeException.
			switch(value = getProxyType())
			{
				case 0: return "NONE";
				case 1: return "TUNNEL";
				case 2: return "SOCKS4";
				case 3: return "SOCKS5";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setProxyType(int proxyType)
	{
		try
		{
			// There is no range check in this method. Whether a code such as 5 is accepted is up
			// to the proxy object's setType, and its SettingsException is rethrown unchecked.
			session.getProxy().setType(proxyType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setProxyTypeName(String proxyType)
	{
		try
		{
			// Matching ignores case, so socks5 and SOCKS5 both select code 3. A null or unknown
			// name raises a SettingsException that the catch turns unchecked. A failure inside
			// setProxyType arrives here already wrapped as SettingsRuntimeException, so this catch
			// never sees it.
			if(proxyType == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(proxyType.equalsIgnoreCase("NONE"))
				setProxyType(0);
			else
			if(proxyType.equalsIgnoreCase("TUNNEL"))
				setProxyType(1);
			else
			if(proxyType.equalsIgnoreCase("SOCKS4"))
				setProxyType(2);
			else
			if(proxyType.equalsIgnoreCase("SOCKS5"))
				setProxyType(3);
			else
			throw new SettingsException("The Enum string value '" + proxyType + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyHost()
	{
		return session.getProxy().getHost();
	}

	public void setProxyHost(String proxyHost)
	{
		try
		{
			// The proxy host, user name, port and password accessors all go through
			// session.getProxy(), the same object getProxyType reads. A change made here is
			// therefore seen by the proxy type methods and by the session.
			session.getProxy().setHost(proxyHost);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyUsername()
	{
		return session.getProxy().getUsername();
	}

	public void setProxyUsername(String proxyUsername)
	{
		try
		{
			session.getProxy().setUsername(proxyUsername);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getProxyPort()
	{
		return session.getProxy().getPort();
	}

	public void setProxyPort(int proxyPort)
	{
		try
		{
			// Any port validation happens inside the proxy's setPort; a rejected value reaches the
			// caller as SettingsRuntimeException.
			session.getProxy().setPort(proxyPort);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getProxyPassword()
	{
		return session.getProxy().getPassword();
	}

	public void setProxyPassword(String proxyPassword)
	{
		try
		{
			session.getProxy().setPassword(proxyPassword);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Within this class only the constructor writes this flag, setting it to false. No public
	 * setter for it is offered here.
	 */
	public boolean isEnabled()
	{
		return session.isEnabled();
	}

	public String getHost()
	{
		return session.getHost();
	}

	public void setHost(String host)
	{
		try
		{
			// The constructor writes no default host, so until this is called getHost returns
			// whatever the new session held.
			session.setHost(host);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSystemId()
	{
		return session.getSystemId();
	}

	public void setSystemId(String systemId)
	{
		try
		{
			// The constructor sets an empty string as the starting value. Validation of a
			// replacement is left to the session.
			session.setSystemId(systemId);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Its setter, setAddressRange, appears further down next to getDomain. The constructor sets it
	 * to an empty string.
	 */
	public String getAddressRange()
	{
		return session.getAddressRange();
	}

	public int getPriority()
	{
		return session.getPriority();
	}

	public String getPriorityName()
	{
		try
		{
			int value;

			// Returns the full constant name, so the result can be passed back to setPriorityName
			// unchanged. For example, code 3 gives MESSAGE_PRIORITY_URGENT, and any code outside 0
			// to 3 throws.
			switch(value = getPriority())
			{
				case MESSAGE_PRIORITY_LOW: return "MESSAGE_PRIORITY_LOW";
				case MESSAGE_PRIORITY_NORMAL: return "MESSAGE_PRIORITY_NORMAL";
				case MESSAGE_PRIORITY_HIGH: return "MESSAGE_PRIORITY_HIGH";
				case MESSAGE_PRIORITY_URGENT: return "MESSAGE_PRIORITY_URGENT";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setPriority(int priority)
	{
		try
		{
			session.setPriority(priority);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setPriorityName(String priority)
	{
		try
		{
			// Only the full prefixed names match, ignoring case. message_priority_high selects
			// code 2, but HIGH on its own is rejected as invalid. A null argument throws before
			// any comparison is made.
			if(priority == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(priority.equalsIgnoreCase("MESSAGE_PRIORITY_LOW"))
				setPriority(MESSAGE_PRIORITY_LOW);
			else
			if(priority.equalsIgnoreCase("MESSAGE_PRIORITY_NORMAL"))
				setPriority(MESSAGE_PRIORITY_NORMAL);
			else
			if(priority.equalsIgnoreCase("MESSAGE_PRIORITY_HIGH"))
				setPriority(MESSAGE_PRIORITY_HIGH);
			else
			if(priority.equalsIgnoreCase("MESSAGE_PRIORITY_URGENT"))
				setPriority(MESSAGE_PRIORITY_URGENT);
			else
			throw new SettingsException("The Enum string value '" + priority + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSystemType()
	{
		return session.getSystemType();
	}

	public void setSystemType(String systemType)
	{
		try
		{
			session.setSystemType(systemType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getProtocol()
	{
		return session.getProtocol();
	}

	public String getProtocolName()
	{
		try
		{
			int value;

			// Short names are used here, so the result is SMPP rather than PROTOCOL_SMPP. Codes
			// other than 0 and 1 throw.
			switch(value = getProtocol())
			{
				case PROTOCOL_SMPP: return "SMPP";
				case PROTOCOL_CIMD2: return "CIMD2";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setProtocol(int protocol)
	{
		try
		{
			session.setProtocol(protocol);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setProtocolName(String protocol)
	{
		try
		{
			// Accepts smpp or cimd2 in any case. The spelled-out constant name PROTOCOL_SMPP is
			// rejected as invalid.
			if(protocol == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(protocol.equalsIgnoreCase("SMPP"))
				setProtocol(PROTOCOL_SMPP);
			else
			if(protocol.equalsIgnoreCase("CIMD2"))
				setProtocol(PROTOCOL_CIMD2);
			else
			throw new SettingsException("The Enum string value '" + protocol + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Removes by position from the session's address collection. This call and the other address
	 * list calls without a try block pass on whatever that collection throws, unchanged.
	 */
	public void removeAddressAt(int index)
	{
		session.getAddresses().removeElementAt(index);
	}

	/**
	 * Empties the session's address collection, after which getAddressCount returns 0 until an
	 * addAddress call appends again.
	 */
	public void clearAddresses()
	{
		session.getAddresses().clear();
	}

	/**
	 * Appends a DestinationAddress built by its no-argument constructor. Its fields can then be
	 * filled through setAddressAt and setAddressTonAt at index getAddressCount() minus one.
	 */
	public void addAddress()
	{
		session.getAddresses().add(new DestinationAddress());
	}

	/**
	 * Appends at the end, so the new entry's index equals the count before the call. No check for
	 * duplicates is made here.
	 */
	public void addAddress(String address)
	{
		session.getAddresses().add(new DestinationAddress(address));
	}

	/**
	 * Passes the address string and its ton together to the DestinationAddress constructor, so no
	 * follow-up setAddressTonAt call is needed.
	 */
	public void addAddress(String address, int addressTon)
	{
		session.getAddresses().add(new DestinationAddress(address, addressTon));
	}

	public int getAddressCount()
	{
		return session.getAddresses().size();
	}

	/**
	 * Casts the element to DestinationAddress before reading it. Every index-based accessor here
	 * depends on each element of the session's address collection being of that type.
	 */
	public String getAddressAt(int index)
	{
		return ((DestinationAddress)session.getAddresses().elementAt(index)).getAddress();
	}

	/**
	 * Changes the entry in place, so the collection's size and order stay the same. For example,
	 * after addAddress() on an empty collection, setAddressAt(0, value) fills that new entry.
	 */
	public void setAddressAt(int index, String value)
	{
		try
		{
			((DestinationAddress)session.getAddresses().elementAt(index)).setAddress(value);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getAddressTonAt(int index)
	{
		// Reads the ton of one entry, using the same indexing and cast as getAddressAt.
		return ((DestinationAddress)session.getAddresses().elementAt(index)).getTon();
	}

	/**
	 * Writes the ton of one existing entry in place. A SettingsException from
	 * DestinationAddress.setTon is rethrown unchecked.
	 */
	public void setAddressTonAt(int index, int ton)
	{
		try
		{
			((DestinationAddress)session.getAddresses().elementAt(index)).setTon(ton);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getSourceAddress()
	{
		// Uses the session's own getter, separate from the indexed address collection handled
		// above. The constructor starts it as an empty string.
		return session.getSourceAddress();
	}

	public void setSourceAddress(String sourceAddress)
	{
		try
		{
			session.setSourceAddress(sourceAddress);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getDestinationAddress()
	{
		// A single destination string, kept through its own session getter and setter. It is
		// distinct from the indexed address methods, and none of those methods call it.
		return session.getDestinationAddress();
	}

	public void setDestinationAddress(String destinationAddress)
	{
		try
		{
			session.setDestinationAddress(destinationAddress);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The constructor starts this at SERVICE_DEFAULT, code 0.
	 */
	public int getServiceType()
	{
		return session.getServiceType();
	}

	public String getServiceTypeName()
	{
		try
		{
			int value;

			// For example, code 5 returns SERVICE_WAP. Any code below 0 or above 7 throws.
			switch(value = getServiceType())
			{
				case SERVICE_DEFAULT: return "SERVICE_DEFAULT";
				case SERVICE_CMT: return "SERVICE_CMT";
				case SERVICE_CPT: return "SERVICE_CPT";
				case SERVICE_VMN: return "SERVICE_VMN";
				case SERVICE_VMA: return "SERVICE_VMA";
				case SERVICE_WAP: return "SERVICE_WAP";
				case SERVICE_USSD: return "SERVICE_USSD";
				case SERVICE_CBS: return "SERVICE_CBS";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServiceType(int serviceType)
	{
		try
		{
			session.setServiceType(serviceType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServiceTypeName(String serviceType)
	{
		try
		{
			// Eight full constant names are accepted, ignoring case. Each branch maps a name to
			// the constant spelled the same way, so the strings from getServiceTypeName are
			// accepted back here.
			if(serviceType == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(serviceType.equalsIgnoreCase("SERVICE_DEFAULT"))
				setServiceType(SERVICE_DEFAULT);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_CMT"))
				setServiceType(SERVICE_CMT);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_CPT"))
				setServiceType(SERVICE_CPT);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_VMN"))
				setServiceType(SERVICE_VMN);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_VMA"))
				setServiceType(SERVICE_VMA);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_WAP"))
				setServiceType(SERVICE_WAP);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_USSD"))
				setServiceType(SERVICE_USSD);
			else
			if(serviceType.equalsIgnoreCase("SERVICE_CBS"))
				setServiceType(SERVICE_CBS);
			else
			throw new SettingsException("The Enum string value '" + serviceType + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getPort()
	{
		// The constructor sets 3551 as the starting value.
		return session.getPort();
	}

	public void setPort(int port)
	{
		try
		{
			session.setPort(port);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getDomain()
	{
		// Read-only from this class, which offers no setter for the domain.
		return session.getDomain();
	}

	public void setAddressRange(String addressRange)
	{
		try
		{
			session.setAddressRange(addressRange);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getVersion()
	{
		// The constructor starts this at VERSION_50, code 0.
		return session.getVersion();
	}

	public String getVersionName()
	{
		try
		{
			int value;

			// For example, code 1 returns VERSION_34. Codes outside 0 to 2 throw.
			switch(value = getVersion())
			{
				case VERSION_50: return "VERSION_50";
				case VERSION_34: return "VERSION_34";
				case VERSION_33: return "VERSION_33";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setVersion(int version)
	{
		try
		{
			session.setVersion(version);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setVersionName(String version)
	{
		try
		{
			// Only the full constant names match, ignoring case. version_33 selects code 2.
			if(version == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(version.equalsIgnoreCase("VERSION_50"))
				setVersion(VERSION_50);
			else
			if(version.equalsIgnoreCase("VERSION_34"))
				setVersion(VERSION_34);
			else
			if(version.equalsIgnoreCase("VERSION_33"))
				setVersion(VERSION_33);
			else
			throw new SettingsException("The Enum string value '" + version + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Each overload wraps its arguments in a new Certificate2: the client key store. The overloads that
	 * take byte arrays clone every array first.
	 */
	public void queueMessage()
	{
		try
		{
			// The no-argument form queues a Certificate2 built by its own no-argument constructor.
			session.queueMessage(new Certificate2());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(String message)
	{
		try
		{
			session.queueMessage(new Certificate2(message));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(byte[] data)
	{
		try
		{
			// The array is cloned before it is wrapped, so later changes the caller makes to data
			// do not reach what was queued. A null array is passed on as null rather than cloned.
			session.queueMessage(new Certificate2((data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(int enableReference, String addressRange, String userKey, String sourceAddress)
	{
		try
		{
			// String arguments are passed on as they are, since Java strings cannot change after
			// the call.
			session.queueMessage(new Certificate2(enableReference, addressRange, userKey, sourceAddress));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(int enableReference, String addressRange, String userKey, byte[] data)
	{
		try
		{
			session.queueMessage(new Certificate2(enableReference, addressRange, userKey, (data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(int enableReference, byte[] additionalData, String authKey, String address)
	{
		try
		{
			// The four-argument overloads differ only in whether the second and fourth arguments
			// are strings or byte arrays. Each array is cloned on its own, and either one may be
			// null.
			session.queueMessage(new Certificate2(enableReference, (additionalData != null) ? additionalData.clone() : null, authKey, address));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void queueMessage(int enableReference, byte[] additionalData, String authKey, byte[] data)
	{
		try
		{
			session.queueMessage(new Certificate2(enableReference, (additionalData != null) ? additionalData.clone() : null, authKey, (data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStorePath()
	{
		// Each client key store accessor asks the session for the key store on every call instead
		// of keeping a reference, so it always reflects the session's current object.
		return session.getClientKeyStore().getPath();
	}

	public byte[] getClientKeyStoreBytes()
	{
		// Returns whatever the key store's getBytes gives. This method makes no clone of its own,
		// unlike the setters that store bytes.
		return session.getClientKeyStore().getBytes();
	}

	public void setClientKeyStoreBytes(byte[] clientKeyStoreBytes)
	{
		try
		{
			// Clones before storing, so the caller may reuse or change its array afterwards
			// without affecting the key store.
			session.getClientKeyStore().setBytes((clientKeyStoreBytes != null) ? clientKeyStoreBytes.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreBytesRange(byte[] clientKeyStoreBytes, int offset, int count)
	{
		try
		{
			// Hands the array, offset and count to ByteArrays.copyRange and stores the result that
			// helper returns, so only the chosen slice reaches the key store.
			session.getClientKeyStore().setBytes(ByteArrays.copyRange(clientKeyStoreBytes, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreText(String clientKeyStoreText)
	{
		try
		{
			// String.getBytes() with no charset argument uses the platform default charset, so the
			// same text can give different bytes on different systems. A null argument causes a
			// NullPointerException, which the catch does not cover.
			session.getClientKeyStore().setBytes(clientKeyStoreText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStorePassword()
	{
		return session.getClientKeyStore().getPassword();
	}

	public String getClientKeyStoreAlias()
	{
		return session.getClientKeyStore().getAlias();
	}

	public void setClientKeyStorePath(String clientKeyStorePath)
	{
		try
		{
			session.getClientKeyStore().setPath(clientKeyStorePath);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreSubject()
	{
		return session.getClientKeyStore().getSubject();
	}

	public String getClientKeyStoreIssuer()
	{
		return session.getClientKeyStore().getIssuer();
	}

	public String getClientKeyStoreFingerprint()
	{
		return session.getClientKeyStore().getFingerprint();
	}

	public void setClientKeyStorePassword(String clientKeyStorePassword)
	{
		try
		{
			session.getClientKeyStore().setPassword(clientKeyStorePassword);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreFormat()
	{
		return session.getClientKeyStore().getFormat();
	}

	public boolean isClientKeyStoreEnabled()
	{
		return session.getClientKeyStore().isEnabled();
	}

	public String getClientKeyStoreName()
	{
		return session.getClientKeyStore().getName();
	}

	public String getClientKeyStoreHash()
	{
		return session.getClientKeyStore().getHash();
	}

	public String getClientKeyStoreKey()
	{
		// Reads through the key store's getPrivateKey, while setClientKeyStoreKey writes through
		// setKey.
		return session.getClientKeyStore().getPrivateKey();
	}

	public void setClientKeyStoreKey(String clientKeyStoreKey)
	{
		try
		{
			session.getClientKeyStore().setKey(clientKeyStoreKey);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getClientKeyStoreLength()
	{
		return session.getClientKeyStore().getLength();
	}

	public String getClientKeyStoreAlgorithm()
	{
		return session.getClientKeyStore().getAlgorithm();
	}

	public String getClientKeyStoreProvider()
	{
		return session.getClientKeyStore().getProvider();
	}

	public byte[] getClientKeyStoreData()
	{
		return session.getClientKeyStore().getData();
	}

	public void setClientKeyStoreData(byte[] clientKeyStoreData)
	{
		try
		{
			// Data has its own getter and setters, separate from Bytes, with the same cloning,
			// range copy and default-charset text forms.
			session.getClientKeyStore().setData((clientKeyStoreData != null) ? clientKeyStoreData.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreDataRange(byte[] clientKeyStoreData, int offset, int count)
	{
		try
		{
			session.getClientKeyStore().setData(ByteArrays.copyRange(clientKeyStoreData, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreDataText(String clientKeyStoreDataText)
	{
		try
		{
			session.getClientKeyStore().setData(clientKeyStoreDataText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreEncoding()
	{
		return session.getClientKeyStore().getEncoding();
	}

	public void setClientKeyStoreEncoding(String clientKeyStoreEncoding)
	{
		try
		{
			session.getClientKeyStore().setEncoding(clientKeyStoreEncoding);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getClientKeyStoreType()
	{
		return session.getClientKeyStore().getType();
	}

	public String getClientKeyStoreTypeName()
	{
		try
		{
			int value;

			// There are eighteen codes, 0 to 17, each with a fixed name, and the same table is
			// used for the server and trust key stores. For example, 4 returns JKSFILE and 18
			// throws.
			switch(value = getClientKeyStoreType())
			{
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreType(int clientKeyStoreType)
	{
		try
		{
			session.getClientKeyStore().setType(clientKeyStoreType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setClientKeyStoreTypeName(String clientKeyStoreType)
	{
		try
		{
			// Names and codes here match the getClientKeyStoreTypeName table entry for entry, so a
			// name read there sets the same code here. For example, PEMKEY_FILE maps to 6 in both.
			if(clientKeyStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(clientKeyStoreType.equalsIgnoreCase("USER"))
				setClientKeyStoreType(0);
			else
			if(clientKeyStoreType.equalsIgnoreCase("MACHINE"))
				setClientKeyStoreType(1);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PFXFILE"))
				setClientKeyStoreType(2);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PFXBLOB"))
				setClientKeyStoreType(3);
			else
			if(clientKeyStoreType.equalsIgnoreCase("JKSFILE"))
				setClientKeyStoreType(4);
			else
			if(clientKeyStoreType.equalsIgnoreCase("JKSBLOB"))
				setClientKeyStoreType(5);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setClientKeyStoreType(6);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setClientKeyStoreType(7);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setClientKeyStoreType(8);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setClientKeyStoreType(9);
			else
			if(clientKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setClientKeyStoreType(10);
			else
			if(clientKeyStoreType.equalsIgnoreCase("P7BFILE"))
				setClientKeyStoreType(11);
			else
			if(clientKeyStoreType.equalsIgnoreCase("P7BBLOB"))
				setClientKeyStoreType(12);
			else
			if(clientKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setClientKeyStoreType(13);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PPKFILE"))
				setClientKeyStoreType(14);
			else
			if(clientKeyStoreType.equalsIgnoreCase("PPKBLOB"))
				setClientKeyStoreType(15);
			else
			if(clientKeyStoreType.equalsIgnoreCase("XMLFILE"))
				setClientKeyStoreType(16);
			else
			if(clientKeyStoreType.equalsIgnoreCase("XMLBLOB"))
				setClientKeyStoreType(17);
			else
			throw new SettingsException("The Enum string value '" + clientKeyStoreType + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreUrl()
	{
		return session.getClientKeyStore().getUrl();
	}

	public void setClientKeyStoreUrl(String clientKeyStoreUrl)
	{
		try
		{
			session.getClientKeyStore().setUrl(clientKeyStoreUrl);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreUser()
	{
		return session.getClientKeyStore().getUser();
	}

	public String getClientKeyStoreSecret()
	{
		return session.getClientKeyStore().getSecret();
	}

	public String getClientKeyStoreSalt()
	{
		return session.getClientKeyStore().getSalt();
	}

	public String getClientKeyStoreRealm()
	{
		return session.getClientKeyStore().getRealm();
	}

	public void setClientKeyStoreSecret(String clientKeyStoreSecret)
	{
		try
		{
			session.getClientKeyStore().setSecret(clientKeyStoreSecret);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getClientKeyStoreTimeout()
	{
		return session.getClientKeyStore().getTimeout();
	}

	public void setClientKeyStoreTimeout(int clientKeyStoreTimeout)
	{
		try
		{
			// Passes the value on without any range check or unit conversion; the key store's
			// setTimeout decides what it accepts.
			session.getClientKeyStore().setTimeout(clientKeyStoreTimeout);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getClientKeyStoreOwner()
	{
		return session.getClientKeyStore().getOwner();
	}

	/**
	 * These overloads mirror queueMessage but load the server key store. Arrays
	 * are cloned the same way.
	 */
	public void sendMessage()
	{
		try
		{
			// Built the same way as the matching queueMessage overload, but the result goes to
			// session.sendMessage instead.
			session.sendMessage(new Certificate2());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(String message)
	{
		try
		{
			session.sendMessage(new Certificate2(message));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(byte[] data)
	{
		try
		{
			// Clones the array in the same way as queueMessage, with the same null pass-through.
			session.sendMessage(new Certificate2((data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(int enableReference, String addressRange, String userKey, String sourceAddress)
	{
		try
		{
			session.sendMessage(new Certificate2(enableReference, addressRange, userKey, sourceAddress));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(int enableReference, String addressRange, String userKey, byte[] data)
	{
		try
		{
			session.sendMessage(new Certificate2(enableReference, addressRange, userKey, (data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(int enableReference, byte[] additionalData, String authKey, String address)
	{
		try
		{
			session.sendMessage(new Certificate2(enableReference, (additionalData != null) ? additionalData.clone() : null, authKey, address));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void sendMessage(int enableReference, byte[] additionalData, String authKey, byte[] data)
	{
		try
		{
			// Both arrays are cloned independently before the Certificate2 is built.
			session.sendMessage(new Certificate2(enableReference, (additionalData != null) ? additionalData.clone() : null, authKey, (data != null) ? data.clone() : null));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStorePath()
	{
		// The server key store accessors repeat the client ones against
		// session.getServerKeyStore(), with the same cloning, range, text and type-name handling.
		return session.getServerKeyStore().getPath();
	}

	public byte[] getServerKeyStoreBytes()
	{
		return session.getServerKeyStore().getBytes();
	}

	public void setServerKeyStoreBytes(byte[] serverKeyStoreBytes)
	{
		try
		{
			session.getServerKeyStore().setBytes((serverKeyStoreBytes != null) ? serverKeyStoreBytes.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreBytesRange(byte[] serverKeyStoreBytes, int offset, int count)
	{
		try
		{
			session.getServerKeyStore().setBytes(ByteArrays.copyRange(serverKeyStoreBytes, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreText(String serverKeyStoreText)
	{
		try
		{
			// Uses the platform default charset, and a null argument raises an unwrapped
			// NullPointerException.
			session.getServerKeyStore().setBytes(serverKeyStoreText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStorePassword()
	{
		return session.getServerKeyStore().getPassword();
	}

	public String getServerKeyStoreAlias()
	{
		return session.getServerKeyStore().getAlias();
	}

	public void setServerKeyStorePath(String serverKeyStorePath)
	{
		try
		{
			session.getServerKeyStore().setPath(serverKeyStorePath);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreSubject()
	{
		return session.getServerKeyStore().getSubject();
	}

	public String getServerKeyStoreIssuer()
	{
		return session.getServerKeyStore().getIssuer();
	}

	public String getServerKeyStoreFingerprint()
	{
		return session.getServerKeyStore().getFingerprint();
	}

	public void setServerKeyStorePassword(String serverKeyStorePassword)
	{
		try
		{
			session.getServerKeyStore().setPassword(serverKeyStorePassword);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreFormat()
	{
		return session.getServerKeyStore().getFormat();
	}

	public boolean isServerKeyStoreEnabled()
	{
		return session.getServerKeyStore().isEnabled();
	}

	public String getServerKeyStoreName()
	{
		return session.getServerKeyStore().getName();
	}

	public String getServerKeyStoreHash()
	{
		return session.getServerKeyStore().getHash();
	}

	public String getServerKeyStoreKey()
	{
		return session.getServerKeyStore().getPrivateKey();
	}

	public void setServerKeyStoreKey(String serverKeyStoreKey)
	{
		try
		{
			session.getServerKeyStore().setKey(serverKeyStoreKey);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerKeyStoreLength()
	{
		return session.getServerKeyStore().getLength();
	}

	public String getServerKeyStoreAlgorithm()
	{
		return session.getServerKeyStore().getAlgorithm();
	}

	public String getServerKeyStoreProvider()
	{
		return session.getServerKeyStore().getProvider();
	}

	public byte[] getServerKeyStoreData()
	{
		return session.getServerKeyStore().getData();
	}

	public void setServerKeyStoreData(byte[] serverKeyStoreData)
	{
		try
		{
			session.getServerKeyStore().setData((serverKeyStoreData != null) ? serverKeyStoreData.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreDataRange(byte[] serverKeyStoreData, int offset, int count)
	{
		try
		{
			session.getServerKeyStore().setData(ByteArrays.copyRange(serverKeyStoreData, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreDataText(String serverKeyStoreDataText)
	{
		try
		{
			session.getServerKeyStore().setData(serverKeyStoreDataText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreEncoding()
	{
		return session.getServerKeyStore().getEncoding();
	}

	public void setServerKeyStoreEncoding(String serverKeyStoreEncoding)
	{
		try
		{
			session.getServerKeyStore().setEncoding(serverKeyStoreEncoding);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerKeyStoreType()
	{
		return session.getServerKeyStore().getType();
	}

	public String getServerKeyStoreTypeName()
	{
		try
		{
			int value;

			// This table matches the client and trust tables entry for entry. A name is accepted
			// by setServerKeyStoreTypeName only if it appears in this list.
			switch(value = getServerKeyStoreType())
			{
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreType(int serverKeyStoreType)
	{
		try
		{
			session.getServerKeyStore().setType(serverKeyStoreType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setServerKeyStoreTypeName(String serverKeyStoreType)
	{
		try
		{
			if(serverKeyStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(serverKeyStoreType.equalsIgnoreCase("USER"))
				setServerKeyStoreType(0);
			else
			if(serverKeyStoreType.equalsIgnoreCase("MACHINE"))
				setServerKeyStoreType(1);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PFXFILE"))
				setServerKeyStoreType(2);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PFXBLOB"))
				setServerKeyStoreType(3);
			else
			if(serverKeyStoreType.equalsIgnoreCase("JKSFILE"))
				setServerKeyStoreType(4);
			else
			if(serverKeyStoreType.equalsIgnoreCase("JKSBLOB"))
				setServerKeyStoreType(5);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setServerKeyStoreType(6);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setServerKeyStoreType(7);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setServerKeyStoreType(8);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setServerKeyStoreType(9);
			else
			if(serverKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setServerKeyStoreType(10);
			else
			if(serverKeyStoreType.equalsIgnoreCase("P7BFILE"))
				setServerKeyStoreType(11);
			else
			if(serverKeyStoreType.equalsIgnoreCase("P7BBLOB"))
				setServerKeyStoreType(12);
			else
			if(serverKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setServerKeyStoreType(13);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PPKFILE"))
				setServerKeyStoreType(14);
			else
			if(serverKeyStoreType.equalsIgnoreCase("PPKBLOB"))
				setServerKeyStoreType(15);
			else
			if(serverKeyStoreType.equalsIgnoreCase("XMLFILE"))
				setServerKeyStoreType(16);
			else
			if(serverKeyStoreType.equalsIgnoreCase("XMLBLOB"))
				setServerKeyStoreType(17);
			else
			throw new SettingsException("The Enum string value '" + serverKeyStoreType + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreUrl()
	{
		return session.getServerKeyStore().getUrl();
	}

	public void setServerKeyStoreUrl(String serverKeyStoreUrl)
	{
		try
		{
			session.getServerKeyStore().setUrl(serverKeyStoreUrl);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreUser()
	{
		return session.getServerKeyStore().getUser();
	}

	public String getServerKeyStoreSecret()
	{
		return session.getServerKeyStore().getSecret();
	}

	public String getServerKeyStoreSalt()
	{
		return session.getServerKeyStore().getSalt();
	}

	public String getServerKeyStoreRealm()
	{
		return session.getServerKeyStore().getRealm();
	}

	public void setServerKeyStoreSecret(String serverKeyStoreSecret)
	{
		try
		{
			session.getServerKeyStore().setSecret(serverKeyStoreSecret);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getServerKeyStoreTimeout()
	{
		return session.getServerKeyStore().getTimeout();
	}

	public void setServerKeyStoreTimeout(int serverKeyStoreTimeout)
	{
		try
		{
			session.getServerKeyStore().setTimeout(serverKeyStoreTimeout);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getServerKeyStoreOwner()
	{
		return session.getServerKeyStore().getOwner();
	}

	public String getTrustKeyStorePath()
	{
		// The trust key store accessors follow the same pattern through
		// session.getTrustKeyStore().
		return session.getTrustKeyStore().getPath();
	}

	public byte[] getTrustKeyStoreBytes()
	{
		return session.getTrustKeyStore().getBytes();
	}

	public void setTrustKeyStoreBytes(byte[] trustKeyStoreBytes)
	{
		try
		{
			session.getTrustKeyStore().setBytes((trustKeyStoreBytes != null) ? trustKeyStoreBytes.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreBytesRange(byte[] trustKeyStoreBytes, int offset, int count)
	{
		try
		{
			session.getTrustKeyStore().setBytes(ByteArrays.copyRange(trustKeyStoreBytes, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreText(String trustKeyStoreText)
	{
		try
		{
			// Uses the platform default charset, and a null argument raises an unwrapped
			// NullPointerException.
			session.getTrustKeyStore().setBytes(trustKeyStoreText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStorePassword()
	{
		return session.getTrustKeyStore().getPassword();
	}

	public String getTrustKeyStoreAlias()
	{
		return session.getTrustKeyStore().getAlias();
	}

	public void setTrustKeyStorePath(String trustKeyStorePath)
	{
		try
		{
			session.getTrustKeyStore().setPath(trustKeyStorePath);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreSubject()
	{
		return session.getTrustKeyStore().getSubject();
	}

	public String getTrustKeyStoreIssuer()
	{
		return session.getTrustKeyStore().getIssuer();
	}

	public String getTrustKeyStoreFingerprint()
	{
		return session.getTrustKeyStore().getFingerprint();
	}

	public void setTrustKeyStorePassword(String trustKeyStorePassword)
	{
		try
		{
			session.getTrustKeyStore().setPassword(trustKeyStorePassword);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreFormat()
	{
		return session.getTrustKeyStore().getFormat();
	}

	public boolean isTrustKeyStoreEnabled()
	{
		return session.getTrustKeyStore().isEnabled();
	}

	public String getTrustKeyStoreName()
	{
		return session.getTrustKeyStore().getName();
	}

	public String getTrustKeyStoreHash()
	{
		return session.getTrustKeyStore().getHash();
	}

	public String getTrustKeyStoreKey()
	{
		return session.getTrustKeyStore().getPrivateKey();
	}

	public void setTrustKeyStoreKey(String trustKeyStoreKey)
	{
		try
		{
			session.getTrustKeyStore().setKey(trustKeyStoreKey);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getTrustKeyStoreLength()
	{
		return session.getTrustKeyStore().getLength();
	}

	public String getTrustKeyStoreAlgorithm()
	{
		return session.getTrustKeyStore().getAlgorithm();
	}

	public String getTrustKeyStoreProvider()
	{
		return session.getTrustKeyStore().getProvider();
	}

	public byte[] getTrustKeyStoreData()
	{
		return session.getTrustKeyStore().getData();
	}

	public void setTrustKeyStoreData(byte[] trustKeyStoreData)
	{
		try
		{
			session.getTrustKeyStore().setData((trustKeyStoreData != null) ? trustKeyStoreData.clone() : null);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreDataRange(byte[] trustKeyStoreData, int offset, int count)
	{
		try
		{
			session.getTrustKeyStore().setData(ByteArrays.copyRange(trustKeyStoreData, offset, count));
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreDataText(String trustKeyStoreDataText)
	{
		try
		{
			session.getTrustKeyStore().setData(trustKeyStoreDataText.getBytes());
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreEncoding()
	{
		return session.getTrustKeyStore().getEncoding();
	}

	public void setTrustKeyStoreEncoding(String trustKeyStoreEncoding)
	{
		try
		{
			session.getTrustKeyStore().setEncoding(trustKeyStoreEncoding);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getTrustKeyStoreType()
	{
		return session.getTrustKeyStore().getType();
	}

	public String getTrustKeyStoreTypeName()
	{
		try
		{
			int value;

			// Uses the same eighteen-entry table as the other two key stores. For example, 11
			// returns P7BFILE.
			switch(value = getTrustKeyStoreType())
			{
				case 0: return "USER";
				case 1: return "MACHINE";
				case 2: return "PFXFILE";
				case 3: return "PFXBLOB";
				case 4: return "JKSFILE";
				case 5: return "JKSBLOB";
				case 6: return "PEMKEY_FILE";
				case 7: return "PEMKEY_BLOB";
				case 8: return "PUBLIC_KEY_FILE";
				case 9: return "PUBLIC_KEY_BLOB";
				case 10: return "SSHPUBLIC_KEY_BLOB";
				case 11: return "P7BFILE";
				case 12: return "P7BBLOB";
				case 13: return "SSHPUBLIC_KEY_FILE";
				case 14: return "PPKFILE";
				case 15: return "PPKBLOB";
				case 16: return "XMLFILE";
				case 17: return "XMLBLOB";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreType(int trustKeyStoreType)
	{
		try
		{
			session.getTrustKeyStore().setType(trustKeyStoreType);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTrustKeyStoreTypeName(String trustKeyStoreType)
	{
		try
		{
			if(trustKeyStoreType == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(trustKeyStoreType.equalsIgnoreCase("USER"))
				setTrustKeyStoreType(0);
			else
			if(trustKeyStoreType.equalsIgnoreCase("MACHINE"))
				setTrustKeyStoreType(1);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PFXFILE"))
				setTrustKeyStoreType(2);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PFXBLOB"))
				setTrustKeyStoreType(3);
			else
			if(trustKeyStoreType.equalsIgnoreCase("JKSFILE"))
				setTrustKeyStoreType(4);
			else
			if(trustKeyStoreType.equalsIgnoreCase("JKSBLOB"))
				setTrustKeyStoreType(5);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PEMKEY_FILE"))
				setTrustKeyStoreType(6);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PEMKEY_BLOB"))
				setTrustKeyStoreType(7);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setTrustKeyStoreType(8);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setTrustKeyStoreType(9);
			else
			if(trustKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setTrustKeyStoreType(10);
			else
			if(trustKeyStoreType.equalsIgnoreCase("P7BFILE"))
				setTrustKeyStoreType(11);
			else
			if(trustKeyStoreType.equalsIgnoreCase("P7BBLOB"))
				setTrustKeyStoreType(12);
			else
			if(trustKeyStoreType.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setTrustKeyStoreType(13);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PPKFILE"))
				setTrustKeyStoreType(14);
			else
			if(trustKeyStoreType.equalsIgnoreCase("PPKBLOB"))
				setTrustKeyStoreType(15);
			else
			if(trustKeyStoreType.equalsIgnoreCase("XMLFILE"))
				setTrustKeyStoreType(16);
			else
			if(trustKeyStoreType.equalsIgnoreCase("XMLBLOB"))
				setTrustKeyStoreType(17);
			else
			throw new SettingsException("The Enum string value '" + trustKeyStoreType + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreUrl()
	{
		return session.getTrustKeyStore().getUrl();
	}

	public void setTrustKeyStoreUrl(String trustKeyStoreUrl)
	{
		try
		{
			session.getTrustKeyStore().setUrl(trustKeyStoreUrl);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreUser()
	{
		return session.getTrustKeyStore().getUser();
	}

	public String getTrustKeyStoreSecret()
	{
		return session.getTrustKeyStore().getSecret();
	}

	public String getTrustKeyStoreSalt()
	{
		return session.getTrustKeyStore().getSalt();
	}

	public String getTrustKeyStoreRealm()
	{
		return session.getTrustKeyStore().getRealm();
	}

	public void setTrustKeyStoreSecret(String trustKeyStoreSecret)
	{
		try
		{
			session.getTrustKeyStore().setSecret(trustKeyStoreSecret);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getTrustKeyStoreTimeout()
	{
		return session.getTrustKeyStore().getTimeout();
	}

	public void setTrustKeyStoreTimeout(int trustKeyStoreTimeout)
	{
		try
		{
			session.getTrustKeyStore().setTimeout(trustKeyStoreTimeout);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTrustKeyStoreOwner()
	{
		return session.getTrustKeyStore().getOwner();
	}

	public int getTlsMode()
	{
		// The constructor starts this at TLS_MODE_AUTOMATIC, code 0.
		return session.getTlsMode();
	}

	public String getTlsModeName()
	{
		try
		{
			int value;

			// For example, code 3 returns NONE and code 4 throws.
			switch(value = getTlsMode())
			{
				case TLS_MODE_AUTOMATIC: return "AUTOMATIC";
				case TLS_MODE_IMPLICIT: return "IMPLICIT";
				case TLS_MODE_EXPLICIT: return "EXPLICIT";
				case TLS_MODE_NONE: return "NONE";
				default: throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTlsMode(int tlsMode)
	{
		try
		{
			session.setTlsMode(tlsMode);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setTlsModeName(String tlsMode)
	{
		try
		{
			// Names without the prefix are expected, in any case. explicit selects code 2, while
			// TLS_MODE_EXPLICIT is rejected.
			if(tlsMode == null)
				throw new SettingsException("The Enum string value can't be null.");
			else
			if(tlsMode.equalsIgnoreCase("AUTOMATIC"))
				setTlsMode(TLS_MODE_AUTOMATIC);
			else
			if(tlsMode.equalsIgnoreCase("IMPLICIT"))
				setTlsMode(TLS_MODE_IMPLICIT);
			else
			if(tlsMode.equalsIgnoreCase("EXPLICIT"))
				setTlsMode(TLS_MODE_EXPLICIT);
			else
			if(tlsMode.equalsIgnoreCase("NONE"))
				setTlsMode(TLS_MODE_NONE);
			else
			throw new SettingsException("The Enum string value '" + tlsMode + "' is invalid.");
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getTlsProtocol()
	{
		// The constructor starts this as an empty string.
		return session.getTlsProtocol();
	}

	public void setTlsProtocol(String tlsProtocol)
	{
		try
		{
			session.setTlsProtocol(tlsProtocol);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public int getConnectTimeout()
	{
		// The constructor starts this at 60, and the value is passed through unchanged.
		return session.getConnectTimeout();
	}

	public void setConnectTimeout(int connectTimeout)
	{
		try
		{
			session.setConnectTimeout(connectTimeout);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String getLocalHost()
	{
		// The constructor starts this as an empty string.
		return session.getLocalHost();
	}

	public void setLocalHost(String localHost)
	{
		try
		{
			session.setLocalHost(localHost);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setOption(int option, String value)
	{
		try
		{
			// Passes the option number and string value to the session without translation. This
			// class defines no option codes of its own.
			session.setOption(option, value);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setSessionName(String sessionName)
	{
		try
		{
			session.setSessionName(sessionName);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void clearState()
	{
		try
		{
			// Delegates to the session; this class keeps no state of its own that would need
			// clearing.
			session.clearState();
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setStoragePath(String storagePath)
	{
		try
		{
			session.setStoragePath(storagePath);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String lookupValue(String propertyName)
	{
		try
		{
			// Returns the session's result directly, so an unknown property name is handled by the
			// session.
			return session.lookupValue(propertyName);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setProperty(String propertyName, String propertyValue)
	{
		try
		{
			session.setProperty(propertyName,propertyValue);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void open()
	{
		try
		{
			// This class imposes no order between open, flush and close. Each call goes straight
			// to the session.
			session.open();
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void flush()
	{
		try
		{
			session.flush();
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void close()
	{
		try
		{
			session.close();
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setAttribute(String attributeName, String attributeValue)
	{
		try
		{
			session.setAttribute(attributeName,attributeValue);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public byte[] transformData(int encoding, byte[] data)
	{
		try
		{
			// The encoding code and array go to the session unchanged. Unlike the key store
			// setters, this method does not clone the array first.
			return session.transformData(encoding,data);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String decodeText(byte[] data)
	{
		try
		{
			return session.decodeText(data);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String encryptText(String text)
	{
		try
		{
			return session.encryptText(text);
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void dispose()
	{
		try
		{
			// Because of this null check, dispose can run even when session is null, which no
			// other method here allows.
			if(session != null)
			{
				session.dispose();
			}
		}
		catch(SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void notifyLog(int logLevel, String message)
	{
		// Each notify method checks the listener at call time. Events that arrive before a
		// listener is set, or after it is cleared, are dropped rather than held.
		if(listener != null)
			listener.onLog(logLevel,message);
	}

	public void notifyError(String errorSource, int errorCode, String description)
	{
		if(listener != null)
			listener.onError(errorSource,errorCode,description);
	}

	public void notifyWarning(int warningCode, String description)
	{
		if(listener != null)
			listener.onWarning(warningCode,description);
	}

	public void notifyInfo(int infoCode, String description)
	{
		if(listener != null)
			listener.onInfo(infoCode,description);
	}

	public void notifyBind(String serverId, String serverPreferences, String vendorName, String additionalInfo, int bindServiceCode, int protocolVersion, int tcpRcvBuf, String isUnicode, int[] supportedChars)
	{
		// All nine values reach onBind in the same order. The supportedChars array is passed by
		// reference, not cloned.
		if(listener != null)
			listener.onBind(serverId,serverPreferences,vendorName,additionalInfo,bindServiceCode,protocolVersion,tcpRcvBuf,isUnicode,supportedChars);
	}

	public void notifyRequest(String requestId, int subscribedMessageType, int messageType, String cancelMode)
	{
		if(listener != null)
			listener.onRequest(requestId,subscribedMessageType,messageType,cancelMode);
	}

	public void notifyPdu(int statusCode, byte[] pdu, int pduLen, int temp1, String temp2, String temp3, int temp4)
	{
		// Forwards the pdu array and its separate length as given. This method does not check that
		// pduLen fits the array.
		if(listener != null)
			listener.onPdu(statusCode,pdu,pduLen,temp1,temp2,temp3,temp4);
	}

	public void notifyDisconnect()
	{
		// Takes no arguments and is forwarded only when a listener is present.
		if(listener != null)
			listener.onDisconnect();
	}

	public void notifyReceived(byte[] buffer, String messageId, String reference, String outboundMode, boolean[] stats)
	{
		// The buffer and stats arrays go to the listener without copying. Any change the listener
		// makes to them is visible to whoever passed them in.
		if(listener != null)
			listener.onReceived(buffer,messageId,reference,outboundMode,stats);
	}

	public void notifyMessage(String variables)
	{
		// Forwards the single string unchanged when a listener is set.
		if(listener != null)
			listener.onMessage(variables);
	}
}
