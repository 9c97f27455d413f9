package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.CharBuffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

import org.jsmpp.bean.BindType;
import org.jsmpp.bean.ESMClass;
import org.jsmpp.bean.InterfaceVersion;
import org.jsmpp.bean.NumberingPlanIndicator;
import org.jsmpp.bean.RawDataCoding;
import org.jsmpp.bean.RegisteredDelivery;
import org.jsmpp.bean.TypeOfNumber;
import org.jsmpp.extra.NegativeResponseException;
import org.jsmpp.extra.ResponseTimeoutException;
import org.jsmpp.InvalidResponseException;
import org.jsmpp.session.BindParameter;
import org.jsmpp.session.SMPPSession;
import org.jsmpp.session.connection.ConnectionFactory;
import org.jsmpp.session.connection.socket.SocketConnection;

/**
 * The work behind SmsGatewayConfig: an SMS gateway client that binds to a message centre at
 * Host:Port and submits text or binary messages to the destination addresses. SMPP 3.3, 3.4 and
 * 5.0 go through jSMPP (bound as a transmitter); CIMD2 is written here (login, submit, alive,
 * logout). A submit binds first when no session is open. The named settings (setProperty,
 * setAttribute, setOption, lookupValue) hold the bind password under "Password". The TLS, proxy and
 * key store settings are kept for the facade; no TLS layer or proxy is used.
 */
public class GatewaySession
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean loadingDefaults = false;

	private static final String[] SERVICE_TYPES = { "", "CMT", "CPT", "VMN", "VMA", "WAP", "USSD", "CBS" };

	private static final InterfaceVersion[] VERSIONS = { InterfaceVersion.IF_50, InterfaceVersion.IF_34, InterfaceVersion.IF_33 };

	private GatewayConfigContract owner;

	private GatewayConfigContract events;

	private boolean enabled = false;

	private String host = "";

	private int port = 3551;

	private String systemId = "";

	private String systemType = "";

	private String addressRange = "";

	private int priority = 1;

	private int protocol = SmsGatewayConfig.PROTOCOL_SMPP;

	private int version = SmsGatewayConfig.VERSION_50;

	private String sourceAddress = "";

	private String destinationAddress = "";

	private int serviceType = 0;

	private int tlsMode = 0;

	private String tlsProtocol = "";

	private int connectTimeout = 60;

	private String localHost = "";

	private FirewallSettings proxy = new FirewallSettings();

	private Vector addresses = new Vector();

	private Certificate2 clientKeyStore = new Certificate2();

	private Certificate2 serverKeyStore = new Certificate2();

	private Certificate2 trustKeyStore = new Certificate2();

	private Hashtable settings = new Hashtable();

	private Link smpp = null;

	private Socket cimd = null;

	private int packetNumber = -1;

	public GatewaySession(GatewayConfigContract owner, GatewayConfigContract events)
	{
		this.owner = owner;
		this.events = events;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value) throws SettingsException
	{
		this.enabled = value;
	}

	public String getHost()
	{
		return this.host;
	}

	public void setHost(String value) throws SettingsException
	{
		this.host = value;
	}

	public int getPort()
	{
		return this.port;
	}

	public void setPort(int value) throws SettingsException
	{
		this.port = value;
	}

	public String getSystemId()
	{
		return this.systemId;
	}

	public void setSystemId(String value) throws SettingsException
	{
		this.systemId = value;
	}

	public String getSystemType()
	{
		return this.systemType;
	}

	public void setSystemType(String value) throws SettingsException
	{
		this.systemType = value;
	}

	public String getAddressRange()
	{
		return this.addressRange;
	}

	public void setAddressRange(String value) throws SettingsException
	{
		this.addressRange = value;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int value) throws SettingsException
	{
		this.priority = value;
	}

	public int getProtocol()
	{
		return this.protocol;
	}

	public void setProtocol(int value) throws SettingsException
	{
		this.protocol = value;
	}

	public int getVersion()
	{
		return this.version;
	}

	public void setVersion(int value) throws SettingsException
	{
		this.version = value;
	}

	public String getSourceAddress()
	{
		return this.sourceAddress;
	}

	public void setSourceAddress(String value) throws SettingsException
	{
		this.sourceAddress = value;
	}

	public String getDestinationAddress()
	{
		return this.destinationAddress;
	}

	public void setDestinationAddress(String value) throws SettingsException
	{
		this.destinationAddress = value;
	}

	public int getServiceType()
	{
		return this.serviceType;
	}

	public void setServiceType(int value) throws SettingsException
	{
		this.serviceType = value;
	}

	public int getTlsMode()
	{
		return this.tlsMode;
	}

	public void setTlsMode(int value) throws SettingsException
	{
		this.tlsMode = value;
	}

	public String getTlsProtocol()
	{
		return this.tlsProtocol;
	}

	public void setTlsProtocol(String value) throws SettingsException
	{
		this.tlsProtocol = value;
	}

	/**
	 * In seconds; it bounds the connect, the bind and each CIMD2 reply (0 waits without end).
	 */
	public int getConnectTimeout()
	{
		return this.connectTimeout;
	}

	public void setConnectTimeout(int value) throws SettingsException
	{
		this.connectTimeout = value;
	}

	/**
	 * The local address the connection is made from; empty lets the system choose.
	 */
	public String getLocalHost()
	{
		return this.localHost;
	}

	public void setLocalHost(String value) throws SettingsException
	{
		this.localHost = value;
	}

	public FirewallSettings getProxy()
	{
		return this.proxy;
	}

	/**
	 * The destination list (DestinationAddress elements). When it is empty, messages go to
	 * DestinationAddress.
	 */
	public Vector getAddresses()
	{
		return this.addresses;
	}

	public String getDomain()
	{
		return setting("Domain", "");
	}

	public Certificate2 getClientKeyStore()
	{
		return this.clientKeyStore;
	}

	/**
	 * Loads the client key store.
	 */
	public void queueMessage(Certificate2 value) throws SettingsException
	{
		this.clientKeyStore = value;
	}

	public Certificate2 getServerKeyStore()
	{
		return this.serverKeyStore;
	}

	/**
	 * Loads the server key store.
	 */
	public void sendMessage(Certificate2 value) throws SettingsException
	{
		this.serverKeyStore = value;
	}

	public Certificate2 getTrustKeyStore()
	{
		return this.trustKeyStore;
	}

	/**
	 * Sets a named setting; names are compared without regard to case.
	 */
	public void setProperty(String name, String value) throws SettingsException
	{
		this.settings.put(name.toLowerCase(), value == null ? "" : value);
	}

	public void setAttribute(String name, String value) throws SettingsException
	{
		setProperty(name, value);
	}

	/**
	 * Sets the named setting whose name is the option's number.
	 */
	public void setOption(int option, String value) throws SettingsException
	{
		setProperty(String.valueOf(option), value);
	}

	public void setSessionName(String value) throws SettingsException
	{
		setProperty("SessionName", value);
	}

	public void setStoragePath(String value) throws SettingsException
	{
		setProperty("StoragePath", value);
	}

	/**
	 * Returns a named setting; a name never set is an error.
	 */
	public String lookupValue(String name) throws SettingsException
	{
		String value = (String)this.settings.get(name.toLowerCase());
		if(value == null)
			throw new SettingsException("There is no setting named '" + name + "'.");
		return value;
	}

	private String setting(String name, String fallback)
	{
		String value = (String)this.settings.get(name.toLowerCase());
		return value == null ? fallback : value;
	}

	public boolean isConnected()
	{
		if(this.smpp != null)
			return this.smpp.getSessionState().isBound();
		return this.cimd != null && !this.cimd.isClosed();
	}

	/**
	 * Connects and binds with the current settings (an open session is dropped first). The
	 * request carries nothing the bind uses.
	 */
	public void bind(FirewallSettings request) throws SettingsException
	{
		drop();
		if(this.protocol == SmsGatewayConfig.PROTOCOL_CIMD2)
		{
			Socket socket = null;
			try
			{
				socket = connect();
				this.cimd = socket;
				exchange(1, new String[] { "010", this.systemId, "011", setting("Password", "") });
			}
			catch(IOException | SettingsException e)
			{
				this.cimd = null;
				close(socket);
				throw e instanceof SettingsException ? (SettingsException)e : failure("CIMD2 login", e);
			}
			this.events.notifyBind("", "", "", "", 0, 0, 0, "", new int[0]);
			return;
		}
		Link session = new Link((h, p) -> new SocketConnection(connect()));
		try
		{
			BindParameter parameter = new BindParameter(BindType.BIND_TX, this.systemId, setting("Password", ""), this.systemType,
					TypeOfNumber.UNKNOWN, NumberingPlanIndicator.UNKNOWN, this.addressRange, VERSIONS[this.version]);
			String serverId = this.connectTimeout > 0
					? session.connectAndBind(this.host, this.port, parameter, this.connectTimeout * 1000L)
					: session.connectAndBind(this.host, this.port, parameter);
			this.smpp = session;
			this.events.notifyBind(serverId, "", "", "", 0, session.getInterfaceVersion().value(), 0, "", new int[0]);
		}
		catch(IOException e)
		{
			session.close();
			throw failure("bind", e);
		}
	}

	/**
	 * Binds when no session is open.
	 */
	public void open() throws SettingsException
	{
		if(!isConnected())
			bind(null);
	}

	/**
	 * Checks the link: an enquire_link (SMPP) or alive (CIMD2) that the message centre answers.
	 */
	public void flush() throws SettingsException
	{
		open();
		if(this.cimd != null)
		{
			exchange(40, new String[0]);
			return;
		}
		try
		{
			this.smpp.enquireLink();
		}
		catch(ResponseTimeoutException | InvalidResponseException | IOException e)
		{
			throw failure("enquire_link", e);
		}
	}

	/**
	 * Unbinds (SMPP) or logs out (CIMD2) and closes the connection.
	 */
	public void close() throws SettingsException
	{
		try
		{
			if(isConnected())
			{
				if(this.cimd != null)
					exchange(2, new String[0]);
				else
					this.smpp.unbind();
			}
		}
		catch(IOException e)
		{
			throw failure("unbind", e);
		}
		finally
		{
			drop();
		}
	}

	/**
	 * Drops the connection without unbinding.
	 */
	public void clearState() throws SettingsException
	{
		drop();
	}

	public void dispose() throws SettingsException
	{
		close();
	}

	/**
	 * Submits a text message to each destination and returns the message ids, separated by
	 * commas. Text in the characters that the SMS default alphabet and ASCII share goes with
	 * data coding 0, other text as UCS-2 (8).
	 */
	public String encryptText(String text) throws SettingsException
	{
		int coding = 0;
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if(c < ' ' || c > '~' || "@$_[]{}\\^~|`".indexOf(c) >= 0)
				coding = 8;
		}
		return submit(coding, transformData(coding, text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Submits a binary message (data coding 4) to each destination and returns the message ids,
	 * separated by commas.
	 */
	public String decodeText(byte[] data) throws SettingsException
	{
		return submit(4, data);
	}

	/**
	 * Returns the UTF-8 text in data as the bytes of the given data coding: 0 and 1 ASCII,
	 * 3 Latin-1, 8 UCS-2; 2 and 4 (binary) return the data unchanged.
	 */
	public byte[] transformData(int encoding, byte[] data) throws SettingsException
	{
		Charset charset;
		switch(encoding)
		{
			case 0: case 1: charset = StandardCharsets.US_ASCII; break;
			case 3: charset = StandardCharsets.ISO_8859_1; break;
			case 8: charset = StandardCharsets.UTF_16BE; break;
			case 2: case 4: return data.clone();
			default: throw new SettingsException("The data coding " + encoding + " is not supported.");
		}
		try
		{
			ByteBuffer out = charset.newEncoder().onUnmappableCharacter(CodingErrorAction.REPORT)
					.encode(CharBuffer.wrap(new String(data, StandardCharsets.UTF_8)));
			byte[] bytes = new byte[out.remaining()];
			out.get(bytes);
			return bytes;
		}
		catch(CharacterCodingException e)
		{
			throw new SettingsException("The text cannot be written in data coding " + encoding + ".");
		}
	}

	private String submit(int coding, byte[] message) throws SettingsException
	{
		Vector targets = this.addresses;
		if(targets.isEmpty() && this.destinationAddress.length() > 0)
			(targets = new Vector()).add(new DestinationAddress(this.destinationAddress));
		if(targets.isEmpty())
			throw new SettingsException("No destination address is set.");
		open();
		StringBuilder ids = new StringBuilder();
		for(int i = 0; i < targets.size(); i++)
		{
			DestinationAddress to = (DestinationAddress)targets.elementAt(i);
			if(i > 0)
				ids.append(',');
			ids.append(this.cimd != null ? submitCimd(to, coding, message) : submitSmpp(to, coding, message));
		}
		return ids.toString();
	}

	private String submitSmpp(DestinationAddress to, int coding, byte[] message) throws SettingsException
	{
		try
		{
			return this.smpp.submitShortMessage(this.serviceType > 0 && this.serviceType < SERVICE_TYPES.length ? SERVICE_TYPES[this.serviceType] : "",
					TypeOfNumber.UNKNOWN, NumberingPlanIndicator.UNKNOWN, this.sourceAddress,
					TypeOfNumber.valueOf((byte)to.getTon()), NumberingPlanIndicator.UNKNOWN, to.getAddress(),
					new ESMClass(), (byte)0, (byte)this.priority, null, null, new RegisteredDelivery(), (byte)0,
					new RawDataCoding((byte)coding), (byte)0, message).getMessageId();
		}
		catch(Exception e)
		{
			throw failure("submit_sm", e);
		}
	}

	/**
	 * The id of a CIMD2 message is the service centre time stamp of its submit.
	 */
	private String submitCimd(DestinationAddress to, int coding, byte[] message) throws SettingsException
	{
		Vector parameters = new Vector();
		parameters.add("021");
		parameters.add(to.getAddress());
		if(this.sourceAddress.length() > 0)
		{
			parameters.add("023");
			parameters.add(this.sourceAddress);
		}
		if(coding == 0)
		{
			parameters.add("033");
			parameters.add(new String(message, StandardCharsets.US_ASCII));
		}
		else
		{
			StringBuilder hex = new StringBuilder();
			for(byte b : message)
				hex.append(String.format("%02X", b & 0xFF));
			parameters.add("032");
			parameters.add(String.valueOf(coding));
			parameters.add("034");
			parameters.add(hex.toString());
		}
		return (String)exchange(3, (String[])parameters.toArray(new String[0])).get("060");
	}

	/**
	 * Sends one CIMD2 operation (parameters as code, value pairs) and reads its reply, whose
	 * parameters come back by code. An error reply (code 900, or an operation other than the
	 * request's plus 50) is an error with that code and text.
	 */
	private Hashtable exchange(int operation, String[] parameters) throws SettingsException
	{
		this.packetNumber = (this.packetNumber + 2) & 0xFF;
		StringBuilder packet = new StringBuilder(String.format("\u0002%02d:%03d\t", operation, this.packetNumber));
		for(int i = 0; i < parameters.length; i += 2)
			packet.append(parameters[i]).append(':').append(parameters[i + 1]).append('\t');
		int sum = 0;
		for(int i = 0; i < packet.length(); i++)
			sum += packet.charAt(i);
		packet.append(String.format("%02X\u0003", sum & 0xFF));
		Hashtable reply = new Hashtable();
		String[] fields;
		try
		{
			OutputStream out = this.cimd.getOutputStream();
			out.write(packet.toString().getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			InputStream in = this.cimd.getInputStream();
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			int c;
			while((c = in.read()) != 3)
			{
				if(c < 0)
					throw new IOException("The connection was closed.");
				read.write(c);
			}
			String text = read.toString(StandardCharsets.ISO_8859_1);
			fields = text.substring(text.indexOf('\u0002') + 1).split("\t", -1);
		}
		catch(IOException e)
		{
			close(this.cimd);
			throw failure("CIMD2 operation " + operation, e);
		}
		for(int i = 1; i < fields.length - 1; i++)
		{
			int colon = fields[i].indexOf(':');
			reply.put(fields[i].substring(0, colon), fields[i].substring(colon + 1));
		}
		if(reply.containsKey("900") || !fields[0].startsWith(String.valueOf(operation + 50)))
			throw new SettingsException(Integer.parseInt((String)reply.getOrDefault("900", "0")),
					"CIMD2 operation " + operation + " failed: " + reply.getOrDefault("901", fields[0]));
		return reply;
	}

	private Socket connect() throws IOException
	{
		Socket socket = new Socket();
		if(this.localHost.length() > 0)
			socket.bind(new InetSocketAddress(this.localHost, 0));
		socket.connect(new InetSocketAddress(this.host, this.port), this.connectTimeout * 1000);
		socket.setSoTimeout(this.connectTimeout * 1000);
		return socket;
	}

	/**
	 * A refused request keeps the message centre's status as the error code.
	 */
	private static SettingsException failure(String action, Exception e)
	{
		for(Throwable t = e; t != null; t = t.getCause())
			if(t instanceof NegativeResponseException)
			{
				int status = ((NegativeResponseException)t).getCommandStatus();
				return new SettingsException(status, action + " was refused with status " + status + ".");
			}
		return new SettingsException(action + " failed: " + e.getMessage());
	}

	private void drop()
	{
		boolean open = this.smpp != null || this.cimd != null;
		if(this.smpp != null)
			this.smpp.close();
		close(this.cimd);
		this.smpp = null;
		this.cimd = null;
		if(open)
			this.events.notifyDisconnect();
	}

	private static void close(Socket socket)
	{
		try
		{
			if(socket != null)
				socket.close();
		}
		catch(IOException e)
		{
		}
	}

	/**
	 * jSMPP's client session, with its enquire_link at hand.
	 */
	private static class Link extends SMPPSession
	{
		Link(ConnectionFactory factory)
		{
			super(factory);
		}

		void enquireLink() throws ResponseTimeoutException, InvalidResponseException, IOException
		{
			sendEnquireLink();
		}
	}
}
