package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.Nonza;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.PresenceBuilder;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.proxy.ProxyInfo;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.RosterLoadedListener;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.iqregister.packet.Registration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * The work behind XmppAgent: an XMPP client (RFC 6120, 6121) on Smack. connect opens the stream to
 * Host:Port (the JID's domain, or ServerName, when Host is empty) with TLS by the start mode
 * (FirewallMode: 0 AUTOMATIC, STARTTLS where the server offers it; 1 IMPLICIT, TLS from the first
 * byte; 2 EXPLICIT, STARTTLS required; 3 NONE) through the proxy; sendAuthRequest logs in with the
 * JID's local part, Password and Resource; startSession also requests the roster and sends the
 * initial presence. Each action that needs a session connects and logs in first. The TLS context
 * comes from SslSocketFactoryAdapter: the local certificate is presented, the signing certificate
 * is trusted, and the listener decides on the server's certificate (binaryEvent).
 */
public class XmppConnection implements SocketOwner
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean initializing = false;

	private static final Message.Type[] MESSAGE_TYPES = { Message.Type.normal, Message.Type.chat, Message.Type.groupchat, Message.Type.headline, Message.Type.error };

	private static final Presence.Mode[] PRESENCE_MODES = { null, Presence.Mode.chat, Presence.Mode.away, Presence.Mode.xa, Presence.Mode.dnd };

	private static final ProxyInfo.ProxyType[] PROXY_TYPES = { null, ProxyInfo.ProxyType.HTTP, ProxyInfo.ProxyType.SOCKS4, ProxyInfo.ProxyType.SOCKS5 };

	private XmppEventHandler owner;

	private XmppEventHandler events;

	private boolean authEnabled = false;

	private String host = "";

	private String resource = "*";

	private int port = 5222;

	private String streamNamespace = "";

	private String language = "";

	private String password = "";

	private String streamId = "";

	private String id = "";

	private String statusText = "";

	private String jid = "";

	private int firewallMode = 0;

	private int timeout = 60;

	private String serverName = "";

	private String rosterFile = "";

	private String saslMechanism = "";

	private String authMechanism = "";

	private String sessionId = "";

	private String subject = "";

	private String nickname = "";

	private int messageType = XmppAgent.MESSAGE_NORMAL;

	private int presenceType = XmppAgent.PRESENCE_CHAT;

	private String debugLog = "";

	private boolean ssl = false;

	private FirewallSettings firewall = new FirewallSettings();

	private Certificate2 localCertificate = new Certificate2();

	private Certificate2 signingCertificate = new Certificate2();

	private Certificate2 remoteCertificate = new Certificate2();

	private Vector rosterItems = new Vector();

	private Hashtable cache = new Hashtable();

	private XMPPTCPConnection connection = null;

	private SslSocketFactoryAdapter tls = null;

	/**
	 * The JID sendChatMessage writes to: the last one sendMessageTo addressed, or the sender of the
	 * last chat or normal message received.
	 */
	private volatile Jid partner = null;

	/**
	 * The rooms sendPair joined; sendGroupMessage writes to the last.
	 */
	private Vector rooms = new Vector();

	/**
	 * The XML of the last stanza received, by element name (iq, message, presence).
	 */
	private Hashtable responses = new Hashtable();

	/**
	 * Where an accepted file is written when the listener names no file (sendStream).
	 */
	private OutputStream fileTarget = null;

	private int transfers = 0;

	public XmppConnection(XmppEventHandler owner, XmppEventHandler events)
	{
		this.owner = owner;
		this.events = events;
	}

	public void setAuthEnabled(boolean value) throws SettingsException
	{
		this.authEnabled = value;
	}

	public String getHost()
	{
		return this.host;
	}

	public void setHost(String value) throws SettingsException
	{
		this.host = value;
	}

	public String getResource()
	{
		return this.resource;
	}

	public void setResource(String value) throws SettingsException
	{
		this.resource = value;
	}

	public int getPort()
	{
		return this.port;
	}

	public void setPort(int value) throws SettingsException
	{
		this.port = value;
	}

	public String getStreamNamespace()
	{
		return this.streamNamespace;
	}

	public void setStreamNamespace(String value) throws SettingsException
	{
		this.streamNamespace = value;
	}

	public String getLanguage()
	{
		return this.language;
	}

	public void setLanguage(String value) throws SettingsException
	{
		this.language = value;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String value) throws SettingsException
	{
		this.password = value;
	}

	/**
	 * The id the server gave the stream on connect.
	 */
	public String getStreamId()
	{
		return this.streamId;
	}

	public void setStreamId(String value) throws SettingsException
	{
		this.streamId = value;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String value) throws SettingsException
	{
		this.id = value;
	}

	public String getStatusText()
	{
		return this.statusText;
	}

	public void setStatusText(String value) throws SettingsException
	{
		this.statusText = value;
	}

	public String getJid()
	{
		return this.jid;
	}

	public void setJid(String value) throws SettingsException
	{
		this.jid = value;
	}

	public int getFirewallMode()
	{
		return this.firewallMode;
	}

	public void setFirewallMode(int value) throws SettingsException
	{
		this.firewallMode = value;
	}

	/**
	 * Seconds to wait for the connection and for each answer.
	 */
	public int getTimeout()
	{
		return this.timeout;
	}

	public void setTimeout(int value) throws SettingsException
	{
		this.timeout = value;
	}

	public String getServerName()
	{
		return this.serverName;
	}

	public void setServerName(String value) throws SettingsException
	{
		this.serverName = value;
	}

	public String getRosterFile()
	{
		return this.rosterFile;
	}

	public void setRosterFile(String value) throws SettingsException
	{
		this.rosterFile = value;
	}

	public Vector getRosterItems()
	{
		return this.rosterItems;
	}

	/**
	 * True requires TLS in the AUTOMATIC mode too.
	 */
	public boolean isSsl()
	{
		return this.ssl;
	}

	public void setSsl(boolean value) throws SettingsException
	{
		this.ssl = value;
	}

	public FirewallSettings getFirewall()
	{
		return this.firewall;
	}

	/**
	 * The SASL mechanism to log in with; empty takes the best one the server offers.
	 */
	public String getSaslMechanism()
	{
		return this.saslMechanism;
	}

	public void setSaslMechanism(String value) throws SettingsException
	{
		this.saslMechanism = value;
	}

	/**
	 * The SASL mechanism the last login used.
	 */
	public String getAuthMechanism()
	{
		return this.authMechanism;
	}

	public void setAuthMechanism(String value) throws SettingsException
	{
		this.authMechanism = value;
	}

	public String getSessionId()
	{
		return this.sessionId;
	}

	public void setSessionId(String value) throws SettingsException
	{
		this.sessionId = value;
	}

	/**
	 * The subject of the messages sent.
	 */
	public String getSubject()
	{
		return this.subject;
	}

	public void setSubject(String value) throws SettingsException
	{
		this.subject = value;
	}

	/**
	 * The nickname in the rooms sendPair joins; empty takes the JID's local part.
	 */
	public String getNickname()
	{
		return this.nickname;
	}

	public void setNickname(String value) throws SettingsException
	{
		this.nickname = value;
	}

	public int getMessageType()
	{
		return this.messageType;
	}

	public void setMessageType(int value) throws SettingsException
	{
		this.messageType = value;
	}

	public int getPresenceType()
	{
		return this.presenceType;
	}

	public void setPresenceType(int value) throws SettingsException
	{
		this.presenceType = value;
	}

	public Certificate2 getLocalCertificate()
	{
		return this.localCertificate;
	}

	public void setLocalCertificate(Certificate2 value) throws SettingsException
	{
		this.localCertificate = value;
	}

	public Certificate2 getSigningCertificate()
	{
		return this.signingCertificate;
	}

	public void setSigningCertificate(Certificate2 value) throws SettingsException
	{
		this.signingCertificate = value;
	}

	/**
	 * The server's certificate, once the TLS layer has checked it.
	 */
	public Certificate2 getRemoteCertificate()
	{
		return this.remoteCertificate;
	}

	/**
	 * The file the XML trail (dataEvent) is appended to; empty for none.
	 */
	public String getDebugLog()
	{
		return this.debugLog;
	}

	public void setDebugLog(String value) throws SettingsException
	{
		this.debugLog = value;
	}

	public Map getCache()
	{
		return this.cache;
	}

	// ---- connection and session

	/**
	 * Opens the stream (TCP, TLS by the start mode, the proxy) unless it is open.
	 */
	public void connect() throws SettingsException
	{
		if (connection != null && connection.isConnected())
		{
			return;
		}
		try
		{
			Jid address = JidCreate.from(jid);
			String domain = serverName.length() > 0 ? serverName : address.getDomain().toString();
			XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain(domain)
				.setHost(host.length() > 0 ? host : domain)
				.setPort(port)
				.setConnectTimeout(timeout * 1000)
				.setSendPresence(false);
			if (firewallMode == 3)
			{
				config.setSecurityMode(SecurityMode.disabled);
			}
			else
			{
				SSLContext context = tlsContext();
				config.setSslContextFactory(() -> context);
				if (firewallMode == 1)
				{
					config.setSocketFactory(context.getSocketFactory());
				}
				config.setSecurityMode(firewallMode == 1 ? SecurityMode.disabled
					: (firewallMode == 2 || ssl) ? SecurityMode.required : SecurityMode.ifpossible);
			}
			if (firewall.getType() > 0 && firewall.getType() < PROXY_TYPES.length)
			{
				config.setProxyInfo(new ProxyInfo(PROXY_TYPES[firewall.getType()], firewall.getHost(), firewall.getPort(), firewall.getUser(), firewall.getPassword()));
			}
			if (saslMechanism.length() > 0)
			{
				config.addEnabledSaslMechanism(saslMechanism.toUpperCase());
			}
			if (language.length() > 0)
			{
				config.setLanguage(Locale.forLanguageTag(language));
			}
			connection = new XMPPTCPConnection(config.build());
			connection.setReplyTimeout(timeout * 1000L);
			listen(connection);
			connection.connect();
			streamId = String.valueOf(connection.getStreamId());
		}
		catch (Exception ex)
		{
			drop();
			throw failure("Cannot connect", ex);
		}
		finally
		{
			if (tls != null && tls.serverCertificate != null)
			{
				remoteCertificate = tls.serverCertificate;
			}
		}
	}

	/**
	 * Logs in on the stream (opening it first) with the SASL mechanism given, or SaslMechanism when
	 * the argument is empty. A stream opened for another mechanism is opened again.
	 */
	public void sendAuthRequest(String mechanism) throws SettingsException
	{
		if (mechanism != null && mechanism.length() > 0 && !mechanism.equalsIgnoreCase(saslMechanism))
		{
			saslMechanism = mechanism;
			if (connection != null && !connection.isAuthenticated())
			{
				drop();
			}
		}
		login();
	}

	/**
	 * Logs in where not yet done, requests the roster and sends the initial presence.
	 */
	public void startSession() throws SettingsException
	{
		login();
		try
		{
			Roster.getInstanceFor(connection).reloadAndWait();
		}
		catch (Exception ex)
		{
			throw failure("Cannot load the roster", ex);
		}
		send(presence(presenceType, null));
	}

	public void disconnect() throws SettingsException
	{
		if (connection != null)
		{
			XMPPTCPConnection c = connection;
			connection = null;
			c.disconnect();
		}
	}

	/**
	 * Leaves the rooms sendPair joined, then disconnects.
	 */
	public void disconnectAll() throws SettingsException
	{
		for (Iterator it = rooms.iterator(); it.hasNext();)
		{
			try
			{
				((MultiUserChat) it.next()).leave();
			}
			catch (Exception ex)
			{
			}
		}
		rooms.clear();
		disconnect();
	}

	/**
	 * Disconnects and drops what the session learnt: the roster list, the chat partner, the rooms,
	 * the last stanzas, the stream id and the server's certificate.
	 */
	public void reset() throws SettingsException
	{
		disconnectAll();
		rosterItems.clear();
		partner = null;
		responses.clear();
		streamId = "";
		remoteCertificate = new Certificate2();
	}

	public void close() throws SettingsException
	{
		disconnect();
	}

	// ---- presence and subscriptions

	/**
	 * Sends the presence (PresenceType, StatusText) to the contacts.
	 */
	public void sendRequest(FirewallSettings request) throws SettingsException
	{
		login();
		send(presence(presenceType, null));
	}

	/**
	 * Sends the presence to one JID.
	 */
	public void sendPresenceTo(String to) throws SettingsException
	{
		login();
		send(presence(presenceType, to));
	}

	/**
	 * Sets StatusText to status and sends the presence to the contacts.
	 */
	public void sendPresenceStatus(String status) throws SettingsException
	{
		statusText = status;
		sendRequest(null);
	}

	/**
	 * Asks to see the presence of a JID.
	 */
	public void sendSubscribeTo(String to) throws SettingsException
	{
		login();
		send(connection.getStanzaFactory().buildPresenceStanza().ofType(Presence.Type.subscribe).to(jid(to)).build());
	}

	// ---- messages

	/**
	 * Sends body to a JID, with Subject. The type is a message type name (NORMAL, CHAT, GROUP_CHAT
	 * or groupchat, HEADLINE, ERROR) or empty for MessageType. The JID becomes the chat partner.
	 */
	public void sendMessageTo(String to, String type, String body) throws SettingsException
	{
		int code = messageType;
		if (type != null && type.length() > 0)
		{
			code = messageCode(type);
		}
		login();
		Jid target = jid(to);
		send(message(target, code, body));
		partner = target;
	}

	/**
	 * Sends a chat message to the chat partner.
	 */
	public void sendChatMessage(String body) throws SettingsException
	{
		if (partner == null)
		{
			throw new SettingsException("No chat partner: no message was sent or received yet.");
		}
		login();
		send(message(partner, XmppAgent.MESSAGE_CHAT, body));
	}

	/**
	 * Sends a group chat message to the room sendPair joined last.
	 */
	public void sendGroupMessage(String body) throws SettingsException
	{
		if (rooms.isEmpty())
		{
			throw new SettingsException("No room joined.");
		}
		login();
		send(message(((MultiUserChat) rooms.lastElement()).getRoom(), XmppAgent.MESSAGE_GROUP_CHAT, body));
	}

	/**
	 * Joins the room (a room JID) under a nickname (empty for Nickname, or the JID's local part).
	 */
	public void sendPair(String room, String nick) throws SettingsException
	{
		login();
		try
		{
			String name = nick != null && nick.length() > 0 ? nick : nickname.length() > 0 ? nickname : JidCreate.from(jid).getLocalpartOrThrow().toString();
			MultiUserChat chat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(JidCreate.entityBareFrom(room));
			chat.join(Resourcepart.from(name));
			rooms.remove(chat);
			rooms.addElement(chat);
		}
		catch (Exception ex)
		{
			throw failure("Cannot join " + room, ex);
		}
	}

	/**
	 * Sends XML as it is.
	 */
	public void sendRaw(String xml) throws SettingsException
	{
		login();
		try
		{
			connection.sendNonza(new Nonza()
			{
				public String getNamespace()
				{
					return null;
				}

				public String getElementName()
				{
					return "raw";
				}

				public CharSequence toXML(XmlEnvironment environment)
				{
					return xml;
				}
			});
		}
		catch (Exception ex)
		{
			throw failure("Cannot send", ex);
		}
		trail(1, xml);
	}

	/**
	 * The XML of the last stanza received of a kind (iq, message or presence); empty when none came.
	 */
	public String getResponseText(String type) throws SettingsException
	{
		Object xml = responses.get(type == null ? "" : type.toLowerCase());
		return xml == null ? "" : (String) xml;
	}

	// ---- roster

	/**
	 * A roster request: type "get" (or empty) loads the roster; "set" adds or renames the contact
	 * jid with name; "remove" removes it.
	 */
	public void sendRosterQuery(String type, String jid, String name) throws SettingsException
	{
		login();
		Roster roster = Roster.getInstanceFor(connection);
		try
		{
			if (type == null || type.length() == 0 || type.equalsIgnoreCase("get"))
			{
				roster.reloadAndWait();
			}
			else if (type.equalsIgnoreCase("set"))
			{
				RosterEntry entry = roster.getEntry(jid(jid).asBareJid());
				if (entry != null)
				{
					entry.setName(name);
				}
				else
				{
					roster.createItem(jid(jid).asBareJid(), name, null);
				}
			}
			else if (type.equalsIgnoreCase("remove"))
			{
				RosterEntry entry = roster.getEntry(jid(jid).asBareJid());
				if (entry == null)
				{
					throw new SettingsException("No contact " + jid + " in the roster.");
				}
				roster.removeEntry(entry);
			}
			else
			{
				throw new SettingsException("Unknown roster request type: " + type);
			}
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw failure("Roster request failed", ex);
		}
	}

	/**
	 * Adds the contact jid with name to the roster.
	 */
	public void addRosterItem(String jid, String name) throws SettingsException
	{
		sendRosterQuery("set", jid, name);
	}

	/**
	 * Renames the contact at index in the roster.
	 */
	public void sendRosterItem(int index, String name) throws SettingsException
	{
		sendRosterQuery("set", ((RosterItem) rosterItems.elementAt(index)).getJid(), name);
	}

	/**
	 * The JID of the first contact with this name.
	 */
	public String getRosterItemByName(String name) throws SettingsException
	{
		synchronized (rosterItems)
		{
			for (int i = 0; i < rosterItems.size(); i++)
			{
				RosterItem item = (RosterItem) rosterItems.elementAt(i);
				if (item.getName().equals(name))
				{
					return item.getJid();
				}
			}
		}
		throw new SettingsException("No contact named " + name + " in the roster.");
	}

	// ---- accounts

	/**
	 * Registers the JID's local part with Password (XEP-0077) at a service, or at the server when
	 * the argument is empty; the stream is opened first, with no login.
	 */
	public void sendRegister(String service) throws SettingsException
	{
		connect();
		Map attributes = new HashMap();
		try
		{
			attributes.put("username", JidCreate.from(jid).getLocalpartOrThrow().toString());
		}
		catch (Exception ex)
		{
			throw failure("No user in the JID " + jid, ex);
		}
		attributes.put("password", password);
		register(service, attributes);
	}

	/**
	 * Cancels the agent's registration at a service, or its account at the server when the argument
	 * is empty.
	 */
	public void sendUnregister(String service) throws SettingsException
	{
		login();
		Map attributes = new HashMap();
		attributes.put("remove", "");
		register(service, attributes);
	}

	// ---- files

	/**
	 * The stream an accepted file is written to when the listener names no file.
	 */
	public void sendStream(OutputStream target) throws SettingsException
	{
		fileTarget = target;
	}

	/**
	 * Sends the data of a stream to the chat partner as a file of this name and waits till it is
	 * taken (XEP-0096).
	 */
	public void sendStreamWithName(InputStream data, String name) throws SettingsException
	{
		if (partner == null)
		{
			throw new SettingsException("No chat partner: no message was sent or received yet.");
		}
		login();
		boolean[] ok = { false };
		int number = ++transfers;
		long size = 0;
		try
		{
			byte[] bytes = data.readAllBytes();
			size = bytes.length;
			Jid to = partner.hasResource() ? partner : Roster.getInstanceFor(connection).getPresence(partner.asBareJid()).getFrom();
			OutgoingFileTransfer transfer = FileTransferManager.getInstanceFor(connection).createOutgoingFileTransfer((EntityFullJid) to);
			transfer.sendStream(new ByteArrayInputStream(bytes), name, size, name);
			long end = System.currentTimeMillis() + timeout * 1000L;
			while (!transfer.isDone() && System.currentTimeMillis() < end)
			{
				Thread.sleep(50);
			}
			ok[0] = transfer.getStatus() == FileTransfer.Status.complete;
			if (!ok[0])
			{
				throw new SettingsException("The file transfer did not complete: " + transfer.getStatus()
					+ (transfer.getException() != null ? " " + transfer.getException().getMessage() : ""));
			}
		}
		catch (SettingsException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw failure("Cannot send " + name, ex);
		}
		finally
		{
			events.fireTransferEvent(1, String.valueOf(partner), name, ok[0] ? size : 0, number, null, ok);
		}
	}

	// ---- SocketOwner: the TLS layer

	public void tlsLog(String message)
	{
		events.fireTextEvent(message);
	}

	public void tlsError(Exception error)
	{
		events.fireErrorEvent(String.valueOf(error.getMessage()), 0, "");
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
	{
		events.fireBinaryEvent(pem, subject, issuer, diagnostic, accepted);
	}

	// ---- inside

	private void login() throws SettingsException
	{
		connect();
		if (connection.isAuthenticated())
		{
			return;
		}
		try
		{
			Jid address = JidCreate.from(jid);
			String name = resource.length() > 0 && !resource.equals("*") ? resource
				: address.hasResource() ? address.getResourceOrThrow().toString() : null;
			connection.login(address.getLocalpartOrThrow(), password, name == null ? null : Resourcepart.from(name));
			authMechanism = connection.getUsedSaslMechansism();
		}
		catch (Exception ex)
		{
			drop();
			throw failure("Login failed", ex);
		}
		events.fireConnectedEvent();
	}

	/**
	 * The adapter's context, handed to Smack so that it cannot initialize it again: Smack 4.4 calls
	 * init on the context it is given, with its own managers.
	 */
	private SSLContext tlsContext() throws Exception
	{
		tls = new SslSocketFactoryAdapter(this, this);
		if (localCertificate.hasPrivateKey())
		{
			tls.localCertificate = new LocalCertificate(localCertificate);
		}
		tls.trustedCertificate = signingCertificate.getX509();
		SSLContext context = tls.getSslContext(false);
		return new SSLContext(new SSLContextSpi()
		{
			protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random)
			{
			}

			protected SSLSocketFactory engineGetSocketFactory()
			{
				return context.getSocketFactory();
			}

			protected SSLServerSocketFactory engineGetServerSocketFactory()
			{
				return context.getServerSocketFactory();
			}

			protected SSLEngine engineCreateSSLEngine()
			{
				return context.createSSLEngine();
			}

			protected SSLEngine engineCreateSSLEngine(String peerHost, int peerPort)
			{
				return context.createSSLEngine(peerHost, peerPort);
			}

			protected SSLSessionContext engineGetServerSessionContext()
			{
				return context.getServerSessionContext();
			}

			protected SSLSessionContext engineGetClientSessionContext()
			{
				return context.getClientSessionContext();
			}
		}, context.getProvider(), context.getProtocol())
		{
		};
	}

	private void listen(XMPPTCPConnection c)
	{
		c.addConnectionListener(new ConnectionListener()
		{
			public void connectionClosed()
			{
				events.fireDisconnectedEvent();
			}

			public void connectionClosedOnError(Exception e)
			{
				events.fireErrorEvent(String.valueOf(e.getMessage()), 0, "");
				events.fireDisconnectedEvent();
			}
		});
		c.addStanzaSendingListener(stanza -> trail(1, xml(stanza)), stanza -> true);
		c.addSyncStanzaListener(stanza -> received(stanza), stanza -> true);
		Roster roster = Roster.getInstanceFor(c);
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
		roster.setRosterLoadedAtLogin(false);
		roster.addRosterListener(new RosterListener()
		{
			public void entriesAdded(Collection<Jid> added)
			{
				rosterChanged(roster, added, null);
			}

			public void entriesUpdated(Collection<Jid> updated)
			{
				rosterChanged(roster, updated, null);
			}

			public void entriesDeleted(Collection<Jid> deleted)
			{
				rosterChanged(roster, null, deleted);
			}

			public void presenceChanged(Presence presence)
			{
			}
		});
		roster.addRosterLoadedListener(new RosterLoadedListener()
		{
			public void onRosterLoaded(Roster loaded)
			{
				Vector all = new Vector();
				for (RosterEntry entry : loaded.getEntries())
				{
					all.addElement(entry.getJid());
				}
				Vector gone = new Vector();
				synchronized (rosterItems)
				{
					for (int i = 0; i < rosterItems.size(); i++)
					{
						String item = ((RosterItem) rosterItems.elementAt(i)).getJid();
						if (loaded.getEntry(jid(item).asBareJid()) == null)
						{
							gone.addElement(jid(item));
						}
					}
				}
				rosterChanged(loaded, all, gone);
				events.fireRosterEvent(rosterItems.size(), join(gone), join(all), true);
			}

			public void onRosterLoadingFailed(Exception exception)
			{
				events.fireErrorEvent(String.valueOf(exception.getMessage()), 0, "");
			}
		});
		FileTransferManager.getInstanceFor(c).addFileTransferListener(request -> new Thread(() -> offered(request)).start());
	}

	/**
	 * Brings the roster list up to date and raises rosterEvent (not for a whole roster, which raises
	 * its own).
	 */
	private void rosterChanged(Roster roster, Collection changed, Collection removed)
	{
		synchronized (rosterItems)
		{
			if (removed != null)
			{
				for (Object gone : removed)
				{
					int i = indexOf(gone.toString());
					if (i >= 0)
					{
						rosterItems.removeElementAt(i);
					}
				}
			}
			if (changed != null)
			{
				for (Object jid : changed)
				{
					RosterEntry entry = roster.getEntry(((Jid) jid).asBareJid());
					if (entry == null)
					{
						continue;
					}
					List groups = entry.getGroups();
					RosterItem item = new RosterItem(entry.getJid().toString(), entry.getName() == null ? "" : entry.getName(),
						groups.isEmpty() ? "" : ((RosterGroup) groups.get(0)).getName(), entry.getType().toString());
					item.setStatus(presenceCode(roster.getPresence(entry.getJid())));
					int i = indexOf(item.getJid());
					if (i >= 0)
					{
						rosterItems.setElementAt(item, i);
					}
					else
					{
						rosterItems.addElement(item);
					}
				}
			}
		}
		if (roster.isLoaded() && (changed == null || removed == null))
		{
			events.fireRosterEvent(rosterItems.size(), join(removed), join(changed), false);
		}
	}

	private int indexOf(String bareJid)
	{
		for (int i = 0; i < rosterItems.size(); i++)
		{
			if (((RosterItem) rosterItems.elementAt(i)).getJid().equalsIgnoreCase(bareJid))
			{
				return i;
			}
		}
		return -1;
	}

	private void received(Stanza stanza)
	{
		String xml = xml(stanza);
		trail(0, xml);
		String from = String.valueOf(stanza.getFrom());
		String to = String.valueOf(stanza.getTo());
		StanzaError error = stanza.getError();
		if (stanza instanceof Message)
		{
			responses.put("message", xml);
			Message message = (Message) stanza;
			int type = messageCode(message.getType().toString());
			if (error != null)
			{
				events.fireErrorEvent(error.getCondition().toString(), 0, String.valueOf(stanza.getStanzaId()));
			}
			else if (message.getBody() != null)
			{
				if (type == XmppAgent.MESSAGE_CHAT || type == XmppAgent.MESSAGE_NORMAL)
				{
					partner = stanza.getFrom();
				}
				events.fireMessageEvent(type, message.getBody());
				events.fireChatEvent(from, to, message.getSubject() == null ? "" : message.getSubject(), type, message.getBody());
			}
		}
		else if (stanza instanceof Presence)
		{
			responses.put("presence", xml);
			presence((Presence) stanza, to);
		}
		else if (stanza instanceof IQ)
		{
			responses.put("iq", xml);
			IQ iq = (IQ) stanza;
			String query = "";
			try
			{
				query = iq.getChildElementName() == null ? "" : iq.getChildElementXML().toString();
			}
			catch (RuntimeException ex)
			{
			}
			events.fireIqEvent(iq.getType().toString(), from, to, stanza.getLanguage() == null ? "" : stanza.getLanguage(), iq.isRequestIQ() ? 1 : 0,
				String.valueOf(stanza.getStanzaId()), iq.getChildElementNamespace() == null ? "" : iq.getChildElementNamespace(), query,
				error == null ? "" : error.getCondition().toString(), xml);
		}
	}

	/**
	 * The stanza as XML; empty for the few that Smack cannot write back (a stream initiation
	 * result, for one).
	 */
	private static String xml(Stanza stanza)
	{
		try
		{
			return stanza.toXML().toString();
		}
		catch (RuntimeException ex)
		{
			return "";
		}
	}

	private void presence(Presence presence, String to)
	{
		String from = presence.getFrom().asBareJid().toString();
		Presence.Type type = presence.getType();
		if (type == Presence.Type.error)
		{
			events.fireErrorEvent(presence.getError().getCondition().toString(), 0, String.valueOf(presence.getStanzaId()));
			return;
		}
		int subscription = type == Presence.Type.subscribe ? 0 : type == Presence.Type.subscribed ? 1
			: type == Presence.Type.unsubscribe ? 2 : type == Presence.Type.unsubscribed ? 3 : -1;
		if (subscription >= 0)
		{
			events.fireSubscriptionEvent(subscription, from);
			if (subscription == 0)
			{
				boolean[] accept = { false };
				events.fireAuthEvent(from, "subscribe", accept);
				try
				{
					send(connection.getStanzaFactory().buildPresenceStanza().to(presence.getFrom().asBareJid())
						.ofType(accept[0] ? Presence.Type.subscribed : Presence.Type.unsubscribed).build());
				}
				catch (SettingsException ex)
				{
					events.fireErrorEvent(ex.getMessage(), 0, "");
				}
			}
			return;
		}
		String resource = presence.getFrom().hasResource() ? presence.getFrom().getResourceOrThrow().toString() : "";
		int index;
		synchronized (rosterItems)
		{
			index = indexOf(from);
			if (index >= 0)
			{
				((RosterItem) rosterItems.elementAt(index)).setStatus(presenceCode(presence));
			}
		}
		events.firePresenceEvent(from, resource, to, presence.getStatus() == null ? "" : presence.getStatus(), new boolean[] { presence.isAvailable() });
		if (index >= 0)
		{
			events.fireStatusEvent(index);
		}
	}

	/**
	 * A file offered: the listener accepts it and names a file, or leaves the name empty for the
	 * stream set with sendStream.
	 */
	private void offered(FileTransferRequest request)
	{
		int number = ++transfers;
		boolean[] accept = { false };
		String[] saveAs = { "" };
		boolean[] ok = { false };
		long bytes = 0;
		events.fireStreamEvent(number, String.valueOf(request.getRequestor()), String.valueOf(request.getDescription()), request.getFileName(),
			String.valueOf(request.getMimeType()), saveAs, request.getStreamID(), request.getFileSize(), accept);
		try
		{
			if (!accept[0])
			{
				request.reject();
				return;
			}
			IncomingFileTransfer transfer = request.accept();
			try (InputStream in = transfer.receiveFile())
			{
				OutputStream out = saveAs[0].length() > 0 ? new FileOutputStream(saveAs[0]) : fileTarget;
				if (out == null)
				{
					throw new SettingsException("No file or stream to write " + request.getFileName() + " to.");
				}
				bytes = in.transferTo(out);
				if (saveAs[0].length() > 0)
				{
					out.close();
				}
				ok[0] = true;
			}
		}
		catch (Exception ex)
		{
			events.fireErrorEvent(String.valueOf(ex.getMessage()), 0, request.getStreamID());
		}
		if (accept[0])
		{
			events.fireTransferEvent(0, String.valueOf(request.getRequestor()), request.getFileName(), bytes, number, null, ok);
		}
	}

	private void register(String service, Map attributes) throws SettingsException
	{
		try
		{
			Registration registration = new Registration(attributes);
			registration.setType(IQ.Type.set);
			registration.setTo(service != null && service.length() > 0 ? jid(service) : connection.getXMPPServiceDomain());
			connection.createStanzaCollectorAndSend(new StanzaIdFilter(registration.getStanzaId()), registration).nextResultOrThrow();
		}
		catch (Exception ex)
		{
			throw failure("Registration failed", ex);
		}
	}

	private Presence presence(int code, String to) throws SettingsException
	{
		if (code < 0 || code >= PRESENCE_MODES.length)
		{
			throw new SettingsException("Unknown presence type: " + code);
		}
		PresenceBuilder builder = connection.getStanzaFactory().buildPresenceStanza()
			.ofType(code == XmppAgent.PRESENCE_OFFLINE ? Presence.Type.unavailable : Presence.Type.available)
			.setMode(PRESENCE_MODES[code]);
		if (statusText.length() > 0)
		{
			builder.setStatus(statusText);
		}
		if (to != null)
		{
			builder.to(jid(to));
		}
		return builder.build();
	}

	private Message message(Jid to, int code, String body) throws SettingsException
	{
		if (code < 0 || code >= MESSAGE_TYPES.length)
		{
			throw new SettingsException("Unknown message type: " + code);
		}
		MessageBuilder builder = connection.getStanzaFactory().buildMessageStanza()
			.to(to).ofType(MESSAGE_TYPES[code]).setBody(body);
		if (subject.length() > 0)
		{
			builder.setSubject(subject);
		}
		return builder.build();
	}

	private void send(Stanza stanza) throws SettingsException
	{
		try
		{
			connection.sendStanza(stanza);
		}
		catch (Exception ex)
		{
			throw failure("Cannot send", ex);
		}
	}

	/**
	 * The message code of a type name: XmppAgent's (NORMAL, CHAT, GROUP_CHAT, HEADLINE, ERROR) or
	 * XMPP's (groupchat).
	 */
	private static int messageCode(String type) throws SettingsException
	{
		String name = type.replace("_", "");
		for (int i = 0; i < MESSAGE_TYPES.length; i++)
		{
			if (MESSAGE_TYPES[i].toString().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		throw new SettingsException("Unknown message type: " + type);
	}

	private static int presenceCode(Presence presence)
	{
		if (presence == null || !presence.isAvailable())
		{
			return XmppAgent.PRESENCE_OFFLINE;
		}
		for (int i = 2; i < PRESENCE_MODES.length; i++)
		{
			if (presence.getMode() == PRESENCE_MODES[i])
			{
				return i;
			}
		}
		return XmppAgent.PRESENCE_CHAT;
	}

	private static Jid jid(String text) throws SettingsException
	{
		try
		{
			return JidCreate.from(text);
		}
		catch (Exception ex)
		{
			throw new SettingsException("Invalid JID: " + text);
		}
	}

	private static String join(Collection jids)
	{
		StringBuilder text = new StringBuilder();
		if (jids != null)
		{
			for (Object jid : jids)
			{
				text.append(text.length() > 0 ? "," : "").append(jid);
			}
		}
		return text.toString();
	}

	/**
	 * Each stanza in (0) or out (1) reaches dataEvent, and the DebugLog file where one is named.
	 */
	private void trail(int direction, String xml)
	{
		events.fireDataEvent(direction, xml);
		if (debugLog.length() > 0)
		{
			try (Writer log = new FileWriter(debugLog, true))
			{
				log.write((direction == 0 ? "IN: " : "OUT: ") + xml + System.lineSeparator());
			}
			catch (Exception ex)
			{
			}
		}
	}

	private void drop()
	{
		if (connection != null)
		{
			XMPPTCPConnection c = connection;
			connection = null;
			c.instantShutdown();
		}
	}

	private static SettingsException failure(String what, Exception ex)
	{
		String reason = ex.getMessage();
		for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause())
		{
			reason = cause.getMessage() != null ? cause.getMessage() : reason;
		}
		SettingsException error = new SettingsException(what + ": " + reason);
		error.initCause(ex);
		return error;
	}
}
