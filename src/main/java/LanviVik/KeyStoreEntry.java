/*
 * Serves one accepted socket on its own daemon thread. start launches run, which does the
 * server-side TLS handshake where the handler asks for it, sets connected and then loops in read.
 * read splits incoming bytes at the end of line (LF in single line mode) and hands each piece to
 * raise, which parks while data is held back. Senders on other threads go through send under
 * sendLock, which startTls also holds while in, out and current switch to the TLS streams. When
 * reading ends, run closes the sockets, drops the id from the handler and raises notifyTitle, in
 * that order.
 */
package LanviVik;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * One connection a CallbackStreamHandler accepted, keyed by its id ("1", "2", ...). It runs its
 * own thread: the TLS handshake where the start mode asks for one, then the reading, which
 * raises notifyBytes with what the client sends, until either side closes.
 * <p>
 * Its properties, under their names: getFlag/setFlag accept data (false holds the reading back),
 * getIndex the bytes sent, isSet connected (setEnabled(false) disconnects), getName the id,
 * setBytes sends data, getBytes/setRawBytes the end of line that splits what comes in, getText
 * the local address, getCount/setCount the longest line, getDescription and getPriority the
 * client's address and port, isAvailable ready to send, setActive single line mode,
 * getMaxSize/setMaxSize the idle timeout in seconds, loadStream sends a stream.
 */
public class KeyStoreEntry implements SocketOwner
{
	/**
	 * The end of line single line mode splits at, in place of eol.
	 */
	private static final byte[] LF = { '\n' };

	private final CallbackStreamHandler server;

	private final StoreCallback events;

	private final String id;

	/**
	 * The accepted plain socket: the addresses and port come from it, and read sets its read
	 * timeout for polling.
	 */
	private final Socket socket;

	/**
	 * Replaced by the TLS stream once a handshake succeeds; the reader thread reads from whichever
	 * is current.
	 */
	private InputStream in;

	/**
	 * Written only under sendLock, so a write never overlaps the swap to the TLS stream.
	 */
	private OutputStream out;

	/**
	 * The outermost socket: the TLS socket after a handshake, else the plain one; shutdown and
	 * close act on it.
	 */
	private Socket current;

	/**
	 * Serialises writes, the byte count and startTls's stream swap.
	 */
	private final Object sendLock = new Object();

	/**
	 * True only from the end of the handshake until reading stops; send refuses data while it is
	 * false.
	 */
	private volatile boolean connected = false;

	/**
	 * Set by disconnect: it ends raise's wait, suppresses further data events and makes run report
	 * status 0.
	 */
	private volatile boolean closing = false;

	/**
	 * True only for the length of a write, which makes isAvailable false.
	 */
	private volatile boolean sending = false;

	/**
	 * Guarded by this object's monitor, on which raise waits.
	 */
	private boolean acceptData = true;

	/**
	 * Grows only after a write and flush succeed.
	 */
	private int bytesSent = 0;

	/**
	 * Volatile like the three below: setters run on other threads while read picks the values up
	 * per chunk.
	 */
	private volatile byte[] eol;

	private volatile int maxLineLength;

	private volatile boolean singleLineMode;

	private volatile int timeout;

	/**
	 * The idle timeout is in seconds and goes to the socket in milliseconds, e.g. 30 becomes
	 * 30000; read later replaces it with its 250 ms poll.
	 */
	KeyStoreEntry(CallbackStreamHandler server, StoreCallback events, String id, Socket socket,
			byte[] eol, int maxLineLength, boolean singleLineMode, int timeout) throws IOException
	{
		this.server = server;
		this.events = events;
		this.id = id;
		this.socket = socket;
		this.current = socket;
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
		this.eol = eol;
		this.maxLineLength = maxLineLength;
		this.singleLineMode = singleLineMode;
		this.timeout = timeout;
		socket.setSoTimeout(timeout * 1000);
	}

	public boolean getFlag()
	{
		return acceptData;
	}

	/**
	 * False holds back the reading (and the data events) until it is true again.
	 */
	public void setFlag(boolean value)
	{
		// notifyAll wakes the reader parked in raise so it checks acceptData again.
		synchronized (this)
		{
			acceptData = value;
			notifyAll();
		}
	}

	public int getIndex()
	{
		return bytesSent;
	}

	public boolean isSet()
	{
		return connected;
	}

	/**
	 * False disconnects; a connection cannot be opened again from this side.
	 */
	public void setEnabled(boolean value)
	{
		// True does nothing.
		if (!value)
			disconnect();
	}

	public String getName()
	{
		return id;
	}

	/**
	 * Sends value at once.
	 */
	public void setBytes(byte[] value)
	{
		// Null becomes an empty array, which still needs a connection and adds 0 to the count.
		send(value == null ? ByteArrays.EMPTY : value);
	}

	public byte[] getBytes()
	{
		return eol;
	}

	/**
	 * The end of line: what comes in is raised line by line without it. Empty raises the data as
	 * it comes.
	 */
	public void setRawBytes(byte[] value)
	{
		// Null is stored as empty, which makes read pass data through chunk by chunk.
		eol = value == null ? ByteArrays.EMPTY : value;
	}

	public String getText()
	{
		return socket.getLocalAddress().getHostAddress();
	}

	public int getCount()
	{
		return maxLineLength;
	}

	/**
	 * The longest line: this many bytes without an end of line are raised as they are.
	 */
	public void setCount(int value)
	{
		// Zero or less turns the limit off, since read checks maxLineLength > 0.
		maxLineLength = value;
	}

	public String getDescription()
	{
		return socket.getInetAddress().getHostAddress();
	}

	public int getPriority()
	{
		return socket.getPort();
	}

	public boolean isAvailable()
	{
		return connected && !sending;
	}

	/**
	 * Single line mode splits what comes in at LF and drops a CR before it, whatever the end of
	 * line.
	 */
	public void setActive(boolean value)
	{
		singleLineMode = value;
	}

	public int getMaxSize()
	{
		return timeout;
	}

	/**
	 * The idle timeout: a connection that receives nothing for this many seconds is closed. 0
	 * waits for ever.
	 */
	public void setMaxSize(int value)
	{
		// read measures idle time itself at every 250 ms poll, so a new value applies from the
		// next poll.
		timeout = value;
	}

	/**
	 * Sends what the stream holds, up to its end.
	 */
	public void loadStream(InputStream value)
	{
		// Each chunk goes out through its own send, so the count grows per chunk and a failure
		// mid-stream leaves the earlier chunks sent.
		byte[] b = new byte[8192];
		try
		{
			// The loop ends at the first read that returns 0 or less.
			for (int n; (n = value.read(b)) > 0;)
				send(ByteArrays.copyRange(b, 0, n));
		}
		catch (IOException ex)
		{
			throw new SettingsException(SslCore.CONNECTION_ERROR, ex.getMessage());
		}
	}

	void send(byte[] data)
	{
		synchronized (sendLock)
		{
			// Refused before run sets connected and again after reading has ended.
			if (!connected)
				throw new SettingsException(SslCore.STATE_ERROR, "The connection " + id
						+ " is not connected.");
			sending = true;
			try
			{
				out.write(data);
				out.flush();
				bytesSent += data.length;
			}
			catch (IOException ex)
			{
				throw new SettingsException(SslCore.CONNECTION_ERROR, ex.getMessage());
			}
			finally
			{
				// Cleared even when the write fails.
				sending = false;
			}
		}
	}

	/**
	 * Sends text and the end of line (CRLF where none is set).
	 */
	void sendLine(String text)
	{
		// Example: "hi" with an empty eol goes out as h, i, CR, LF, four bytes; the text is
		// encoded with the platform's default charset.
		byte[] end = eol.length > 0 ? eol : new byte[] { '\r', '\n' };
		byte[] b = text.getBytes();
		byte[] line = new byte[b.length + end.length];
		System.arraycopy(b, 0, line, 0, b.length);
		System.arraycopy(end, 0, line, b.length, end.length);
		send(line);
	}

	/**
	 * Starts TLS as the server, with the handler's certificate. A failure closes the connection.
	 */
	void startTls()
	{
		// Holding sendLock keeps any write off the plain stream while it is replaced.
		synchronized (sendLock)
		{
			try
			{
				// The entry is both owners, so the TLS layer's tlsLog, tlsError and
				// verifyCertificate reach the listener under this id.
				SslSocketFactoryAdapter tls = new SslSocketFactoryAdapter(this, this);
				Certificate2 own = server.getCurrentEntry();
				tls.clientMode = false;
				// A handler certificate without a key object gives no local certificate.
				tls.localCertificate = own.getKeyObject() != null ? new LocalCertificate(own) : null;
				tls.wrapSocket(socket, null, false, true);
				SSLSocket s = tls.tlsSocket;
				if (s == null)
					throw new IOException("The connection could not be wrapped.");
				// When the handler authenticates clients, the client's certificate must come, and
				// verifyCertificate passes it to the listener.
				s.setNeedClientAuth(server.authenticatesClients());
				// The handshake is bounded by the idle timeout.
				s.setSoTimeout(timeout * 1000);
				s.startHandshake();
				in = s.getInputStream();
				out = s.getOutputStream();
				current = s;
				SSLSession session = s.getSession();
				events.notifyPair(id, session.getProtocol() + " " + session.getCipherSuite());
			}
			catch (Exception ex)
			{
				// Any failure closes both sockets before it is rethrown as TLS_ERROR; run then
				// drops the id and reports it through notifyString.
				close();
				throw new SettingsException(SslCore.TLS_ERROR, DecodingException.messageOf(ex));
			}
		}
	}

	void start()
	{
		// A daemon thread, so an open connection does not keep the process alive.
		Thread reader = new Thread(this::run, "CallbackStreamHandler connection " + id);
		reader.setDaemon(true);
		reader.start();
	}

	private void run()
	{
		try
		{
			// A failed handshake ends here: the listener gets notifyString with the error and
			// never notifyTitle, since the connection was never connected.
			if (server.startsTls())
				startTls();
		}
		catch (SettingsException ex)
		{
			server.drop(id);
			events.notifyString(id, ex.getCode(), ex.getMessage());
			return;
		}
		// Set only after the handshake, so notifyMessage means sending can start.
		connected = true;
		int code = 0;
		String text = "The client closed the connection.";
		try
		{
			events.notifyString(id, 0, "OK");
			events.notifyMessage(id);
			read();
		}
		catch (SocketTimeoutException ex)
		{
			// Thrown only by read's idle check, so this is the idle timeout.
			code = SslCore.CONNECTION_ERROR;
			text = "No data for " + timeout + " seconds.";
		}
		catch (Exception ex)
		{
			// A SettingsException that arrives as the cause of another exception keeps its own
			// code.
			Throwable cause = ex.getCause() instanceof SettingsException ? ex.getCause() : ex;
			code = cause instanceof SettingsException ? ((SettingsException) cause).getCode()
					: SslCore.CONNECTION_ERROR;
			text = DecodingException.messageOf(cause);
		}
		connected = false;
		// A closing started by disconnect overrides whatever error the closed socket raised in
		// read, and is reported as status 0.
		if (closing)
		{
			code = 0;
			text = "The server closed the connection.";
		}
		// The sockets are closed and the id dropped before the listener hears of the end.
		close();
		server.drop(id);
		events.notifyTitle(id, code, text);
	}

	private void read() throws IOException
	{
		byte[] buffer = new byte[8192];
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		long last = System.currentTimeMillis();
		for (int n;;)
		{
			try
			{
				// A short timeout makes the read wake every 250 ms to compare idle time with the
				// limit; with a timeout of 5, the fifth second without data rethrows.
				socket.setSoTimeout(250);
				n = in.read(buffer);
			}
			catch (SocketTimeoutException ex)
			{
				// timeout * 1000L is computed in long, so a large timeout does not overflow int.
				if (timeout > 0 && System.currentTimeMillis() - last >= timeout * 1000L)
					throw ex;
				continue;
			}
			// End of stream: the client closed; any partial line is raised after the loop.
			if (n < 0)
				break;
			last = System.currentTimeMillis();
			// Chosen per chunk, so a change of mode or end of line applies from the next chunk
			// while a partial line keeps collecting.
			byte[] end = singleLineMode ? LF : eol;
			if (end.length == 0)
			{
				if (n > 0)
					raise(ByteArrays.copyRange(buffer, 0, n), false);
				continue;
			}
			// Byte by byte: with CRLF and "ab\r\ncd" arriving, the LF completes "ab\r\n", "ab" is
			// raised with eolFound true, and "cd" waits in line.
			for (int i = 0; i < n; i++)
			{
				line.write(buffer[i]);
				if (endsWith(line, end))
				{
					byte[] b = line.toByteArray();
					int length = b.length - end.length;
					// In single line mode "ab\r\n" gives length 3, b[2] is CR, so "ab" is raised.
					if (singleLineMode && length > 0 && b[length - 1] == '\r')
						length--;
					line.reset();
					raise(ByteArrays.copyRange(b, 0, length), true);
				}
				else if (maxLineLength > 0 && line.size() >= maxLineLength)
				{
					// With a limit of 4 and "abcdef" without an end of line, "abcd" is raised with
					// eolFound false and "ef" stays.
					raise(line.toByteArray(), false);
					line.reset();
				}
			}
		}
		// What is left at the end of stream is raised without an end of line.
		if (line.size() > 0)
			raise(line.toByteArray(), false);
	}

	/**
	 * Compares the last end.length bytes of what is collected; it copies the buffer on every call.
	 */
	private static boolean endsWith(ByteArrayOutputStream line, byte[] end)
	{
		if (line.size() < end.length)
			return false;
		byte[] b = line.toByteArray();
		for (int i = 0; i < end.length; i++)
			if (b[b.length - end.length + i] != end[i])
				return false;
		return true;
	}

	/**
	 * Raises data, once data is accepted.
	 */
	private void raise(byte[] data, boolean eolFound) throws IOException
	{
		// Waits on this object's monitor, woken by setFlag or disconnect.
		synchronized (this)
		{
			while (!acceptData && !closing)
			{
				try
				{
					wait();
				}
				catch (InterruptedException ex)
				{
					// Interruption becomes an IOException, which run reports as an error.
					throw new IOException("Interrupted.");
				}
			}
		}
		// Checked again after the wait, so data held back while disconnect ran is dropped.
		if (!closing)
			events.notifyBytes(id, data, eolFound);
	}

	/**
	 * Closes the connection; its thread raises notifyTitle.
	 */
	void disconnect()
	{
		// closing is set before the wake-up so the woken reader sees it; close then makes the
		// blocked read fail, which run turns into status 0.
		closing = true;
		synchronized (this)
		{
			notifyAll();
		}
		close();
	}

	/**
	 * Ends the sending side: the client reads the end of the data, and can still send.
	 */
	void shutdown()
	{
		try
		{
			// Acts on the TLS socket after a handshake, else on the plain socket.
			current.shutdownOutput();
		}
		catch (Exception ex)
		{
			throw new SettingsException(SslCore.CONNECTION_ERROR, DecodingException.messageOf(ex));
		}
	}

	/**
	 * Closes both sockets and ignores errors, since it runs on failure paths and can run twice
	 * (disconnect and then run).
	 */
	private void close()
	{
		try
		{
			current.close();
		}
		catch (IOException ex)
		{
		}
		try
		{
			socket.close();
		}
		catch (IOException ex)
		{
		}
	}

	public void tlsLog(String message)
	{
		// The TLS layer's log reaches the listener only in debug mode.
		if (server.isDebug())
			events.notifyPair(id, message);
	}

	public void tlsError(Exception error)
	{
		events.notifyHeader(id, SslCore.TLS_ERROR, DecodingException.messageOf(error));
	}

	public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic,
			boolean[] accepted)
	{
		// The listener's value in accepted[0] after the call is what the TLS layer reads.
		events.notifyFull(id, pem, subject, issuer, diagnostic, accepted);
	}
}
