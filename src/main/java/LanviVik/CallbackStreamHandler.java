/*
 * Runs a TCP server whose accepted sockets become KeyStoreEntry objects kept by id.
 * setPersistent(true) or commit binds a ServerSocket with the held host, port, backlog and reuse
 * setting, then a daemon thread loops in accept until that socket closes. Each client is offered
 * to events.notifyFlags, which may refuse it. An accepted socket gets the keep-alive and linger
 * settings, a new id, and an entry built from the current defaults. The id-based methods look the
 * entry up in the shared entries map and fail with STATE_ERROR when it is not there.
 */
package LanviVik;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The work behind KeyStoreFacade: a TCP server, with TLS through SslSocketFactoryAdapter. It
 * listens on the local host and port, raises notifyFlags for each client that connects (which may
 * refuse it), and keeps each accepted connection as a KeyStoreEntry under its id ("1", "2", ...).
 * The connections take their end of line, longest line, single line mode and idle timeout from
 * the defaults held here.
 * <p>
 * Start modes: IMPLICIT (1) starts TLS as each connection is accepted, AUTOMATIC (0) does so when
 * the certificate has a private key and stays in plain text otherwise, EXPLICIT (2) and NONE (3)
 * stay in plain text until loadFile starts TLS on a connection (STARTTLS). The server presents the
 * current entry, the certificate appendCertificate gave. The setting SSLAuthenticateClients=true
 * (getEntryValue) asks each client for its certificate.
 */
public class CallbackStreamHandler
{
	/**
	 * Raised by the owner while it applies its defaults.
	 */
	public boolean configuring = false;

	private StoreCallback owner;

	/**
	 * Receives notifyFlags and notifyHeader from the accept thread, and is handed to each
	 * KeyStoreEntry.
	 */
	private StoreCallback events;

	private boolean debug = false;

	/**
	 * The defaults are read only when a socket is accepted, so a change reaches only connections
	 * accepted afterwards.
	 */
	private byte[] defaultEol = ByteArrays.EMPTY;

	private int defaultMaxLineLength = 2048;

	private boolean defaultSingleLineMode = false;

	private int defaultTimeout = 0;

	private boolean keepAlive = false;

	private boolean linger = true;

	private int backlog = 5;

	private String localHost = "";

	private int localPort = 0;

	private boolean reuseAddress = false;

	private int startMode = 0;

	private Certificate2 certificate = new Certificate2();

	private Hashtable config = new Hashtable();

	/**
	 * Written by the accept thread while callers read it, hence synchronized; being insertion
	 * ordered, it iterates in accept order.
	 */
	private final Map entries = Collections.synchronizedMap(new LinkedHashMap());

	/**
	 * volatile because callers set and clear it and isPersistent and getDepth read it; the accept
	 * thread works on its own reference.
	 */
	private volatile ServerSocket listener = null;

	/**
	 * Only grows, so an id is not reused after its connection leaves the map.
	 */
	private int lastId = 0;

	public CallbackStreamHandler(StoreCallback owner, StoreCallback events)
	{
		this.owner = owner;
		this.events = events;
	}

	public void setDebug(boolean value)
	{
		this.debug = value;
	}

	/**
	 * In debug mode the TLS layer's log lines are raised as notifyPair.
	 */
	boolean isDebug()
	{
		return this.debug;
	}

	/**
	 * The default end of line of new connections.
	 */
	public byte[] getData()
	{
		return this.defaultEol;
	}

	public void setData(byte[] value)
	{
		this.defaultEol = value == null ? ByteArrays.EMPTY : value;
	}

	/**
	 * The default longest line of new connections (set with setBlockSize).
	 */
	public int getDataLength()
	{
		return this.defaultMaxLineLength;
	}

	public void setBlockSize(int value)
	{
		this.defaultMaxLineLength = value;
	}

	/**
	 * The default single line mode of new connections (set with setIgnoreCase).
	 */
	public boolean isReady()
	{
		return this.defaultSingleLineMode;
	}

	public void setIgnoreCase(boolean value)
	{
		this.defaultSingleLineMode = value;
	}

	/**
	 * The default idle timeout of new connections in seconds (set with setVersion).
	 */
	public int getMode()
	{
		return this.defaultTimeout;
	}

	public void setVersion(int value)
	{
		this.defaultTimeout = value;
	}

	/**
	 * TCP keep-alive on new connections (set with setAutoClose).
	 */
	public boolean isLocked()
	{
		return this.keepAlive;
	}

	public void setAutoClose(boolean value)
	{
		this.keepAlive = value;
	}

	/**
	 * Linger: true lets a closed connection send what it holds; false resets new connections as
	 * they close.
	 */
	public boolean isCache()
	{
		return this.linger;
	}

	public void setCache(boolean value)
	{
		this.linger = value;
	}

	/**
	 * The backlog of connections waiting to be accepted (set with setPosition).
	 */
	public int getSize()
	{
		return this.backlog;
	}

	public void setPosition(int value)
	{
		this.backlog = value;
	}

	public Map getEntries()
	{
		return this.entries;
	}

	/**
	 * Listening: true starts listening, false stops it (the connections stay).
	 */
	public boolean isPersistent()
	{
		return this.listener != null;
	}

	public void setPersistent(boolean value)
	{
		if (value && this.listener == null)
			listen();
		else if (!value && this.listener != null)
		{
			try
			{
				// Closing makes the pending accept throw, which ends the listener thread; the
				// connections stay in entries.
				this.listener.close();
			}
			catch (IOException ex)
			{
			}
			this.listener = null;
		}
	}

	/**
	 * The local address to listen on; empty listens on all.
	 */
	public String getOwner()
	{
		return this.localHost;
	}

	public void setOwner(String value)
	{
		this.localHost = value == null ? "" : value;
	}

	/**
	 * The local port; 0 takes a free one, which this tells while listening.
	 */
	public int getDepth()
	{
		ServerSocket s = this.listener;
		// While listening it reports the bound port, which is the one the system picked when
		// localPort is 0.
		return s != null ? s.getLocalPort() : this.localPort;
	}

	public void setDepth(int value)
	{
		this.localPort = value;
	}

	/**
	 * Reuse of the local address when listening starts.
	 */
	public boolean isStrict()
	{
		return this.reuseAddress;
	}

	public void setStrict(boolean value)
	{
		this.reuseAddress = value;
	}

	/**
	 * The TLS start mode: 0 AUTOMATIC, 1 IMPLICIT, 2 EXPLICIT, 3 NONE.
	 */
	public int getPaddingMode()
	{
		return this.startMode;
	}

	public void setPaddingMode(int value)
	{
		// A rejected value leaves startMode unchanged.
		if (value < 0 || value > 3)
			throw new SettingsException("The Enum value '" + value + "' is invalid.");
		this.startMode = value;
	}

	/**
	 * The certificate the server presents.
	 */
	public void appendCertificate(Certificate2 value)
	{
		this.certificate = value;
	}

	public Certificate2 getCurrentEntry()
	{
		return this.certificate;
	}

	boolean startsTls()
	{
		// && binds tighter than ||: IMPLICIT always starts TLS, AUTOMATIC only when the
		// certificate has a private key, EXPLICIT and NONE never.
		return this.startMode == 1 || this.startMode == 0 && this.certificate.getKeyObject() != null;
	}

	boolean authenticatesClients()
	{
		return "true".equalsIgnoreCase(getEntryValue("SSLAuthenticateClients"));
	}

	/**
	 * A setting: "name=value" sets it, "name" reads it (empty where unset).
	 */
	public String getEntryValue(String setting)
	{
		// Splits at the first '=' and trims and lower-cases the key, so " SSLAuthenticateClients =
		// true" stores "true" under sslauthenticateclients, which authenticatesClients then reads.
		// A value may itself hold '='.
		int i = setting.indexOf('=');
		if (i < 0)
		{
			Object v = this.config.get(setting.trim().toLowerCase());
			return v == null ? "" : (String) v;
		}
		this.config.put(setting.substring(0, i).trim().toLowerCase(), setting.substring(i + 1).trim());
		return "";
	}

	/**
	 * Disconnects the connection id.
	 */
	public void removeEntry(String id)
	{
		connection(id).disconnect();
	}

	/**
	 * Disconnects every connection; listening goes on.
	 */
	public void clearCache()
	{
		// Copies the values first, so the loop does not walk the live map while connections
		// disconnect.
		Object[] all = this.entries.values().toArray();
		for (int i = 0; i < all.length; i++)
			((KeyStoreEntry) all[i]).disconnect();
	}

	/**
	 * Starts TLS on the connection id. Called from the connection's own notifyBytes (after a
	 * STARTTLS command, say), the handshake runs before any more data is read.
	 */
	public void loadFile(String id)
	{
		connection(id).startTls();
	}

	/**
	 * Sends bytes on the connection id.
	 */
	public void importBytes(String id, byte[] data)
	{
		connection(id).send(data == null ? ByteArrays.EMPTY : data);
	}

	/**
	 * Sends text (platform charset) on the connection id.
	 */
	public void importString(String id, String text)
	{
		connection(id).send(text.getBytes());
	}

	/**
	 * Sends a line of text on the connection id, with its end of line.
	 */
	public void exportString(String id, String text)
	{
		connection(id).sendLine(text);
	}

	/**
	 * Starts listening.
	 */
	public void commit()
	{
		setPersistent(true);
	}

	/**
	 * Ends the sending side of the connection id.
	 */
	public void deleteFile(String id)
	{
		connection(id).shutdown();
	}

	/**
	 * Stops listening and disconnects every connection.
	 */
	public void dispose()
	{
		// Closes the listener before disconnecting, so the accept loop stops taking new clients.
		setPersistent(false);
		clearCache();
	}

	private KeyStoreEntry connection(String id)
	{
		KeyStoreEntry e = (KeyStoreEntry) this.entries.get(id);
		if (e == null)
			throw new SettingsException(SslCore.STATE_ERROR, "There is no connection '" + id + "'.");
		return e;
	}

	void drop(String id)
	{
		this.entries.remove(id);
	}

	private void listen()
	{
		try
		{
			ServerSocket s = new ServerSocket();
			// The socket is created unbound because address reuse must be set before bind to take
			// effect.
			s.setReuseAddress(this.reuseAddress);
			// An empty localHost binds the wildcard address, and port 0 takes a free port.
			s.bind(this.localHost.length() == 0 ? new InetSocketAddress(this.localPort)
					: new InetSocketAddress(this.localHost, this.localPort), this.backlog);
			this.listener = s;
			// The lambda captures s rather than the field, so setPersistent(false) clearing the
			// field cannot null it under the loop.
			Thread t = new Thread(() -> accept(s), "CallbackStreamHandler listener");
			// A daemon thread, so a listening server does not by itself keep the JVM running.
			t.setDaemon(true);
			t.start();
		}
		catch (IOException ex)
		{
			throw new SettingsException(SslCore.CONNECTION_ERROR, "Cannot listen on port "
					+ this.localPort + ": " + ex.getMessage());
		}
	}

	private void accept(ServerSocket s)
	{
		while (!s.isClosed())
		{
			Socket c;
			try
			{
				// Blocks here; an IOException, as when the socket is closed, ends the thread.
				c = s.accept();
			}
			catch (IOException ex)
			{
				return;
			}
			// One-element array that the handler can set to false to refuse the client.
			boolean[] accept = { true };
			this.events.notifyFlags(c.getInetAddress().getHostAddress(), c.getPort(), accept);
			try
			{
				if (!accept[0])
				{
					c.close();
					continue;
				}
				c.setKeepAlive(this.keepAlive);
				if (!this.linger)
					c.setSoLinger(true, 0);
				// Ids run "1", "2", "3" and so on, as decimal strings.
				String id = String.valueOf(++this.lastId);
				KeyStoreEntry e = new KeyStoreEntry(this, this.events, id, c, this.defaultEol,
						this.defaultMaxLineLength, this.defaultSingleLineMode, this.defaultTimeout);
				// Stored before start, so connection(id) finds the entry as soon as it runs.
				this.entries.put(id, e);
				e.start();
			}
			catch (IOException ex)
			{
				// A failed socket setup is reported with an empty id, and the loop keeps
				// accepting.
				this.events.notifyHeader("", SslCore.CONNECTION_ERROR, ex.getMessage());
			}
		}
	}
}
