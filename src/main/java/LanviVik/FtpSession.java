/*
 * Keeps the connection settings and the one open commons-net connection that the FTP engines
 * share, and turns the control traffic into the sent, replied and status hooks. logon builds a
 * Control for the resolved TLS mode, connects with retries, secures the link and logs in, and it
 * stores the client in ftp only once all of that has worked. command, raw, transfer, list and
 * resolve all get the client through connection, so a closed connection is opened and logged in
 * again on the next call. transfer publishes the running data socket and a cancelled flag so that
 * cancel can stop the copy loop. A closed-connection failure passes through lost, which clears
 * ftp.
 */
package LanviVik;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileEntryParser;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.ftp.parser.DefaultFTPFileEntryParserFactory;

/**
 * The FTP or FTPS connection the FTP engines share (FtpEngine, SettingsStore2, TransferEngine), on
 * commons-net: the settings a connection is made with, connect and log in, commands and their
 * replies, data transfers that can be cancelled, and close. The engines hear the protocol through
 * the hooks and raise their own callbacks from them.
 * <p>
 * The SSL modes: IMPLICIT speaks TLS from the start (port 990 unless a port is set), EXPLICIT asks
 * for it with AUTH TLS, NONE never uses it, and AUTOMATIC, when useSsl is on, takes IMPLICIT on
 * port 990 and EXPLICIT elsewhere (plain when useSsl is off). TLS comes from SslSocketFactoryAdapter:
 * the client certificate is presented where it holds a key, a server certificate the platform
 * does not trust passes when it is the trusted certificate, and verify has the last word. Once
 * logged in over TLS, the data connections are protected too (PBSZ 0, PROT P). The proxy settings
 * are kept; no proxy is used.
 */
abstract class FtpSession
{
  /**
   * The sslMode values; tlsMode turns AUTOMATIC into one of the other three, so logon only ever
   * builds a Control for IMPLICIT, EXPLICIT or NONE.
   */
  static final int AUTOMATIC = 0;
  static final int IMPLICIT = 1;
  static final int EXPLICIT = 2;
  static final int NONE = 3;

  /**
   * Picks the size out of the preliminary reply of a transfer, e.g. "Opening data connection for
   * a.txt (1234 bytes)" gives 1234; a reply without it makes the size -1.
   */
  private static final Pattern SIZE = Pattern.compile("\\((\\d+) bytes\\)");

  /**
   * The connection; null while none is open.
   */
  Control ftp = null;

  /**
   * Set directly or by parseAddress, which leaves an IPv6 address without its brackets.
   */
  String host;
  /**
   * 0 takes the mode's default port, 990 for IMPLICIT and 21 otherwise.
   */
  int port;
  /**
   * Login is skipped when this is empty, but the connection is still kept.
   */
  String user;
  String password;
  /**
   * Sent in a HOST command before logging in, when not empty.
   */
  String virtualHost;
  /**
   * One of the four mode constants; it decides on its own unless it is AUTOMATIC.
   */
  int sslMode;
  /**
   * Read only under AUTOMATIC: when it is off the mode is NONE whatever the port.
   */
  boolean useSsl;
  /**
   * Applied by modes before every transfer, so a change takes effect on the next transfer without
   * a new logon.
   */
  boolean passive;
  /**
   * Seconds for the connect and for each read; 0 waits for ever.
   */
  int timeout;
  /**
   * Empty lets the system choose; otherwise it is resolved by name and bound, with localPort,
   * before each connect.
   */
  String localAddress;
  int localPort;
  /**
   * Used both for the control channel and for decoding listings in list.
   */
  String encoding;
  boolean keepAlive;
  /**
   * Compared with deflating, so MODE Z or MODE S is sent only when the wanted mode differs from
   * the one the server is in.
   */
  boolean compressed;
  boolean strict;
  /**
   * The copy buffer's size; 0 takes 8192.
   */
  int bufferSize;
  /**
   * The data socket's receive buffer; 0 leaves the system's.
   */
  int readBufferSize;
  /**
   * How many times a refused connect is tried again.
   */
  int retryCount;
  /**
   * Presented only when getKeyObject gives a key.
   */
  Certificate2 clientCertificate;
  /**
   * Replaced by the certificate the TLS layer captured while verifying the server.
   */
  Certificate2 serverCertificate;
  Certificate2 trustedCertificate;
  FirewallSettings proxy;

  /**
   * The server's greeting.
   */
  String banner = "";
  int bannerCode = 0;
  /**
   * The trimmed text of the latest reply, used for exceptions and status, since the reply code
   * alone carries no text.
   */
  String lastReply = "";
  /**
   * True only after a logon whose control socket is TLS; logoff clears it.
   */
  boolean secured = false;
  /**
   * The value the server returned for PBSZ 0 after login over TLS.
   */
  long protectionBufferSize = 0;
  /**
   * True while a data transfer runs.
   */
  volatile boolean busy = false;

  /**
   * Volatile so that the value cancel writes is seen by the copy loop; every transfer resets it at
   * its start.
   */
  private volatile boolean cancelled = false;
  /**
   * The data socket of the running transfer, null otherwise; cancel closes it to end a read that
   * is blocked in it.
   */
  private volatile Socket data = null;
  /**
   * The transfer mode last set on the server; logon resets it because a new connection starts in
   * stream mode.
   */
  private boolean deflating = false;

  /**
   * Built on the first sslContext call and then kept; its certificate fields are set again on
   * every call.
   */
  private SslSocketFactoryAdapter tls = null;

  /**
   * Receives the TLS layer's callbacks: log lines are dropped, errors become an "Error" status,
   * and certificate checks go to verify.
   */
  private final SocketOwner owner = new SocketOwner()
  {
    public void tlsLog(String message)
    {
    }

    public void tlsError(Exception error)
    {
      status("Error", 0, error.getMessage());
    }

    public void verifyCertificate(byte[] pem, String subject, String issuer, String diagnostic, boolean[] accepted)
    {
      // The certificate is copied only when this handshake captured one, since sslContext clears
      // the adapter's field beforehand; otherwise the previous serverCertificate stays.
      if (tls.serverCertificate != null)
      {
        serverCertificate = tls.serverCertificate;
      }
      verify(pem, subject, issuer, diagnostic, accepted);
    }
  };

  /**
   * Every command and reply on the control connection passes through here before the calling
   * method gets its result.
   */
  private final ProtocolCommandListener trail = new ProtocolCommandListener()
  {
    public void protocolCommandSent(ProtocolCommandEvent event)
    {
      // Trimmed so that the trailing line end is not passed to the hook.
      sent(event.getMessage().trim());
    }

    public void protocolReplyReceived(ProtocolCommandEvent event)
    {
      lastReply = event.getMessage().trim();
      // logon empties banner, so the first reply of each connection, the greeting, becomes the
      // banner.
      if (banner.length() == 0)
      {
        banner = lastReply;
        bannerCode = event.getReplyCode();
      }
      replied(event.getReplyCode(), lastReply);
    }
  };

  FtpSession()
  {
    clear();
  }

  /**
   * Gives the settings their first values.
   */
  void clear()
  {
    this.host = "";
    this.port = 0;
    this.user = "";
    this.password = "";
    this.virtualHost = "";
    // With AUTOMATIC, useSsl on and port 0, the defaults connect to port 21 and ask for TLS with
    // AUTH TLS.
    this.sslMode = AUTOMATIC;
    this.useSsl = true;
    this.passive = false;
    // Seconds; logon multiplies it into milliseconds for the connect and read timeouts.
    this.timeout = 60;
    this.localAddress = "";
    this.localPort = 0;
    this.encoding = "UTF-8";
    this.keepAlive = true;
    this.compressed = false;
    this.strict = true;
    this.bufferSize = 0;
    this.readBufferSize = 0;
    this.retryCount = 0;
    this.clientCertificate = new Certificate2();
    this.serverCertificate = new Certificate2();
    this.trustedCertificate = new Certificate2();
    this.proxy = new FirewallSettings();
  }

  /**
   * A command line went to the server.
   */
  abstract void sent(String line);

  /**
   * A reply came from the server.
   */
  abstract void replied(int code, String text);

  /**
   * The connection is "Connected", "Secured" (0 and the TLS protocol and cipher suite), "Logged
   * in" or "Disconnected"; "Error" tells of a failure the TLS layer met and did not throw.
   */
  abstract void status(String event, int code, String text);

  /**
   * A transfer moved a block: direction 0 uploads, 1 downloads; size is -1 when the server did
   * not tell it.
   */
  void progress(int direction, String name, long done, long size, byte[] block)
  {
  }

  /**
   * Called once the data connection is open, before the first block.
   */
  void started(int direction)
  {
  }

  /**
   * Called after completePendingCommand returns, before any failure of the transfer is thrown.
   */
  void ended(int direction)
  {
  }

  /**
   * Runs once logged in, before the first command of the caller.
   */
  void loggedOn()
  {
  }

  /**
   * The connection's mode, from sslMode, useSsl and the port.
   */
  int tlsMode()
  {
    // A mode other than AUTOMATIC wins over useSsl.
    if (sslMode != AUTOMATIC)
    {
      return sslMode;
    }
    if (!useSsl)
    {
      return NONE;
    }
    // e.g. AUTOMATIC with port 0 gives remotePort 21 and so EXPLICIT; with port 990 it gives
    // IMPLICIT.
    return remotePort() == 990 ? IMPLICIT : EXPLICIT;
  }

  int remotePort()
  {
    // The default comes from sslMode as set, not from the resolved mode, so AUTOMATIC with port 0
    // always goes to 21.
    return port > 0 ? port : (sslMode == IMPLICIT ? 990 : 21);
  }

  /**
   * Takes host and port from "host", "host:port" or "[v6 address]:port".
   */
  void parseAddress(String address) throws SettingsException
  {
    // A null address counts as empty, which gives an empty host and port 0.
    String text = address == null ? "" : address.trim();
    int colon = text.lastIndexOf(':');
    int number = 0;
    // The port is split off only when the text has a single colon after its first character, or is
    // bracketed with a colon after ']'. "[::1]:2121" gives ::1 and 2121, while "::1" and "[::1]"
    // keep the whole text as the host.
    if (colon > 0 && text.indexOf(':') == colon || text.startsWith("[") && colon > text.indexOf(']'))
    {
      try
      {
        number = Integer.parseInt(text.substring(colon + 1));
      }
      catch (NumberFormatException e)
      {
        // Also reached by "host:", whose empty port text cannot be parsed.
        throw new SettingsException("The port in '" + text + "' is invalid.");
      }
      text = text.substring(0, colon);
    }
    // Without a port this becomes 0, so remotePort falls back to the mode's default.
    this.port = number;
    this.host = text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1) : text;
  }

  /**
   * A pattern for a file name mask with * and ?; an empty mask matches every name.
   */
  static Pattern glob(String mask)
  {
    if (mask == null || mask.length() == 0)
    {
      return Pattern.compile(".*");
    }
    StringBuilder b = new StringBuilder();
    // Splits before and after every wildcard, e.g. "a*.txt" into "a", "*" and ".txt", which gives
    // \Qa\E.*\Q.txt\E; quoting keeps the dots literal.
    for (String part : mask.split("((?<=[*?])|(?=[*?]))"))
    {
      b.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
    }
    return Pattern.compile(b.toString());
  }

  /**
   * The server's certificate is checked: accept[0] comes in as the platform's decision (or the
   * trusted certificate's) and leaves as the decision.
   */
  abstract void verify(byte[] pem, String subject, String issuer, String status, boolean[] accept);

  /**
   * The SSLContext of a secured connection, from the TLS layer: the client certificate where it
   * holds a key, the trusted certificate, and verify deciding on the server's certificate, which
   * becomes serverCertificate.
   */
  SSLContext sslContext() throws SettingsException
  {
    try
    {
      if (this.tls == null)
      {
        this.tls = new SslSocketFactoryAdapter(this.owner, this);
      }
      // The certificate fields are set again for every connection, so the current settings apply.
      this.tls.localCertificate = this.clientCertificate.getKeyObject() != null
          ? new LocalCertificate(this.clientCertificate) : null;
      this.tls.trustedCertificate = this.trustedCertificate.getX509();
      // Cleared so that verifyCertificate can tell whether this handshake captured a certificate.
      this.tls.serverCertificate = null;
      return this.tls.getSslContext(false);
    }
    catch (Exception e)
    {
      // Any failure while building the context, such as a certificate that cannot be read, comes
      // out as a SettingsException.
      throw new SettingsException(e);
    }
  }

  boolean isOpen()
  {
    // A Control whose socket has closed counts as not open, so connection logs on again.
    return this.ftp != null && this.ftp.isConnected();
  }

  /**
   * The open connection, opened and logged in first when there is none.
   */
  Control connection() throws SettingsException
  {
    if (!isOpen())
    {
      logon();
    }
    return this.ftp;
  }

  /**
   * Connects (trying a refused connect retryCount times more), secures the connection as the mode
   * says and logs in when a user is set. An open connection is dropped first.
   */
  void logon() throws SettingsException
  {
    // Drops any earlier connection without QUIT.
    logoff(false);
    int mode = tlsMode();
    // For NONE no SSL context is built, and the Control overrides skip AUTH and the handshake.
    Control c = new Control(mode != NONE, mode == IMPLICIT, mode == NONE ? null : sslContext());
    c.setControlEncoding(this.encoding);
    c.setStrictReplyParsing(this.strict);
    // e.g. a timeout of 60 gives 60000 ms here; 0 gives no limit.
    c.setConnectTimeout(this.timeout * 1000);
    c.setDefaultTimeout(this.timeout * 1000);
    c.setDataTimeout(Duration.ofSeconds(this.timeout));
    if (this.readBufferSize > 0)
    {
      c.setReceieveDataSocketBufferSize(this.readBufferSize);
    }
    c.addProtocolCommandListener(this.trail);
    // Emptied so that the trail listener takes this connection's greeting as the banner.
    this.banner = "";
    this.deflating = false;
    boolean connected = false;
    try
    {
      InetAddress local = this.localAddress.length() > 0 ? InetAddress.getByName(this.localAddress) : null;
      // Only ConnectException is retried, right away and with no pause; e.g. a retryCount of 2
      // allows up to three connects. Other IOExceptions go straight to the catch below.
      for (int i = 0; ; i++)
      {
        try
        {
          c.connect(this.host, remotePort(), local, this.localPort);
          break;
        }
        catch (ConnectException e)
        {
          if (i >= this.retryCount)
          {
            throw e;
          }
        }
      }
      // The greeting must be a 2xx reply; e.g. a 421 greeting fails the logon.
      if (!FTPReply.isPositiveCompletion(c.getReplyCode()))
      {
        throw new SettingsException(c.getReplyCode(), this.lastReply);
      }
      c.setKeepAlive(this.keepAlive);
      // From here on, a failure also raises "Disconnected", to pair with the "Connected" raised
      // below.
      connected = true;
      status("Connected", this.bannerCode, this.banner);
      // Non-null only when the control socket is TLS: from the start under IMPLICIT, or after AUTH
      // TLS under EXPLICIT.
      SSLSocket socket = c.tlsSocket();
      if (socket != null)
      {
        status("Secured", 0, socket.getSession().getProtocol() + " " + socket.getSession().getCipherSuite());
      }
      if (this.user.length() > 0)
      {
        if (this.virtualHost.length() > 0)
        {
          // The reply to HOST is not checked; login follows whatever the server answers.
          c.sendCommand("HOST", this.virtualHost);
        }
        if (!c.login(this.user, this.password))
        {
          throw new SettingsException(c.getReplyCode(), this.lastReply);
        }
        status("Logged in", c.getReplyCode(), this.lastReply);
        if (socket != null)
        {
          // Sent after login, so that the data connections opened later are TLS-protected; plain
          // connections skip both commands.
          this.protectionBufferSize = c.parsePBSZ(0);
          c.execPROT("P");
        }
      }
      this.secured = socket != null;
      // ftp is set only after every step has worked, so after a failed logon isOpen stays false.
      this.ftp = c;
    }
    catch (IOException e)
    {
      throw drop(c, connected, new SettingsException(e));
    }
    catch (SettingsException e)
    {
      throw drop(c, connected, e);
    }
    // Runs after ftp is set, so the hook can send commands through connection without starting
    // another logon.
    loggedOn();
  }

  private void drop(Control c)
  {
    try
    {
      // Errors on close are ignored; the connection is given up either way.
      c.disconnect();
    }
    catch (IOException e)
    {
    }
  }

  /**
   * Closes a connection that failed while logging on, and returns the failure.
   */
  private SettingsException drop(Control c, boolean connected, SettingsException failure)
  {
    drop(c);
    if (connected)
    {
      status("Disconnected", 0, "");
    }
    return failure;
  }

  /**
   * Closes the connection, after QUIT when quit is set, and raises "Disconnected" with QUIT's
   * reply.
   */
  void logoff(boolean quit)
  {
    Control c = this.ftp;
    if (c == null)
    {
      return;
    }
    this.ftp = null;
    // Cleared before QUIT, so the state reads as closed even if QUIT fails.
    this.secured = false;
    int code = 0;
    String text = "";
    try
    {
      // QUIT is sent only on a live socket; an I/O failure there is ignored and the socket is
      // still closed.
      if (quit && c.isConnected())
      {
        code = c.quit();
        text = this.lastReply;
      }
    }
    catch (IOException e)
    {
    }
    drop(c);
    // Raised whenever a connection existed, with code 0 and empty text unless QUIT was answered.
    status("Disconnected", code, text);
  }

  /**
   * Sends a command line and returns the reply code.
   */
  int command(String line) throws SettingsException
  {
    Control c = connection();
    try
    {
      // The reply text reaches lastReply through trail; a refusal such as 550 is returned, not
      // thrown.
      return c.sendCommand(line);
    }
    catch (IOException e)
    {
      throw lost(e);
    }
  }

  /**
   * Sends a command line and throws its reply unless it is a positive completion.
   */
  void expect(String line) throws SettingsException
  {
    int code = command(line);
    // Only 2xx passes; a 3xx reply that asks for more is also treated as a refusal.
    if (!FTPReply.isPositiveCompletion(code))
    {
      throw new SettingsException(code, this.lastReply);
    }
  }

  /**
   * Sends bytes as a command line (a line end is added) and returns the reply code.
   */
  int raw(byte[] line) throws SettingsException
  {
    Control c = connection();
    try
    {
      // The bytes go straight to the socket, so sent is not raised for them.
      return c.raw(line);
    }
    catch (IOException e)
    {
      throw lost(e);
    }
  }

  /**
   * Sends NOOP on an open connection.
   */
  void noop() throws SettingsException
  {
    // Does nothing while closed, so it never opens a connection just to keep one alive.
    if (isOpen())
    {
      command("NOOP");
    }
  }

  private SettingsException lost(IOException e)
  {
    // Only a closed-connection failure drops ftp; a timeout or any other IOException leaves the
    // connection in place.
    if (e instanceof FTPConnectionClosedException)
    {
      logoff(false);
    }
    return new SettingsException(e);
  }

  /**
   * Makes the data connections passive or active, and compressed or not, as the settings say.
   */
  void modes(Control c) throws IOException
  {
    if (this.passive)
    {
      c.enterLocalPassiveMode();
    }
    else
    {
      c.enterLocalActiveMode();
    }
    // e.g. with compressed on and deflating off, MODE Z is sent once, and later transfers skip it
    // until compressed changes. A refusal leaves deflating as it was, so the next transfer asks
    // again.
    if (this.compressed != this.deflating)
    {
      if (!c.setFileTransferMode(this.compressed ? FTP.DEFLATE_TRANSFER_MODE : FTP.STREAM_TRANSFER_MODE))
      {
        throw new SettingsException(c.getReplyCode(), this.lastReply);
      }
      this.deflating = this.compressed;
    }
  }

  /**
   * Sends command and arg on a new data connection and copies from into it (an upload) or, when
   * from is null, the connection into to (a download); then reads the transfer's last reply.
   * Returns the bytes moved. A refused command or a failed transfer throws its reply; a cancelled
   * one throws 426.
   */
  long transfer(String command, String arg, InputStream from, OutputStream to, String name) throws SettingsException
  {
    Control c = connection();
    // An upload (from given) is direction 0, a download 1.
    int direction = from != null ? 0 : 1;
    long done = 0;
    IOException failure = null;
    // Reset here, so a cancel from an earlier transfer does not stop this one; a cancel made
    // before this point has no effect.
    this.cancelled = false;
    this.busy = true;
    try
    {
      modes(c);
      // Sends the command and opens the data socket; null means the server did not answer with a
      // preliminary reply.
      this.data = c.openData(command, arg);
      if (this.data == null)
      {
        throw new SettingsException(c.getReplyCode(), this.lastReply);
      }
      // At this point lastReply holds the preliminary reply that opened the transfer.
      Matcher m = SIZE.matcher(this.lastReply);
      long size = m.find() ? Long.parseLong(m.group(1)) : -1;
      started(direction);
      try
      {
        InputStream in = from != null ? from : this.data.getInputStream();
        OutputStream out = from != null ? this.data.getOutputStream() : to;
        // Under MODE Z an upload is compressed on the way out and a download inflated on the way
        // in.
        if (this.deflating && from != null)
        {
          out = new DeflaterOutputStream(out);
        }
        else if (this.deflating)
        {
          in = new InflaterInputStream(in);
        }
        byte[] buffer = new byte[this.bufferSize > 0 ? this.bufferSize : 8192];
        // The flag is checked before each read; a read that is blocked when cancel closes the
        // socket ends in an IOException, which is caught below.
        for (int n; !this.cancelled && (n = in.read(buffer)) >= 0; )
        {
          out.write(buffer, 0, n);
          done += n;
          // Copied because the buffer is reused on the next pass.
          progress(direction, name, done, size, Arrays.copyOf(buffer, n));
        }
        (from != null ? out : in).close();
      }
      catch (IOException e)
      {
        // Kept rather than thrown, so the data socket is still closed and the server's final reply
        // still read before the failure is reported.
        failure = e;
      }
      finally
      {
        // Closing the data socket is what tells the server that an upload has ended, so this must
        // come before completePendingCommand.
        this.data.close();
        this.data = null;
      }
      boolean complete = c.completePendingCommand();
      ended(direction);
      // A cancel is reported as 426 before the I/O failure it caused.
      if (this.cancelled)
      {
        throw new SettingsException(426, "Transfer aborted.");
      }
      if (failure != null)
      {
        throw failure;
      }
      if (!complete)
      {
        throw new SettingsException(c.getReplyCode(), this.lastReply);
      }
      return done;
    }
    catch (IOException e)
    {
      // Also catches the stored failure thrown above, so a closed control connection found during
      // a transfer clears ftp.
      throw lost(e);
    }
    finally
    {
      // busy is cleared on every way out.
      this.busy = false;
    }
  }

  /**
   * Lists folder (LIST) and parses the lines as the server's system type (SYST) says; a line that
   * names no file gives null.
   */
  FTPFile[] list(String folder) throws SettingsException
  {
    ByteArrayOutputStream listing = new ByteArrayOutputStream();
    // The whole listing is held in memory before any line is parsed.
    transfer("LIST", folder, null, listing, null);
    try
    {
      String system = connection().getSystemType();
      FTPFileEntryParser parser = new DefaultFTPFileEntryParserFactory().createFileEntryParser(system);
      BufferedReader r = new BufferedReader(new StringReader(listing.toString(this.encoding)));
      List lines = new ArrayList();
      // readNextEntry may join the physical lines of one entry, and preParse may drop or merge
      // lines, so the number of files is known only after both.
      for (String line; (line = parser.readNextEntry(r)) != null; )
      {
        lines.add(line);
      }
      lines = parser.preParse(lines);
      FTPFile[] files = new FTPFile[lines.size()];
      for (int i = 0; i < files.length; i++)
      {
        files[i] = parser.parseFTPEntry((String)lines.get(i));
      }
      return files;
    }
    catch (IOException e)
    {
      throw lost(e);
    }
  }

  /**
   * Ends a running transfer at once: its data connection is closed.
   */
  void cancel()
  {
    // Set before the socket is closed, so the copy loop treats the resulting read failure as a
    // cancel.
    this.cancelled = true;
    // Read once into a local, because transfer can set data to null between the check and the
    // close.
    Socket s = this.data;
    if (s != null)
    {
      try
      {
        s.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * The absolute remote path of path, taken from the working folder when it is relative, with
   * "." and ".." worked out.
   */
  String resolve(String path) throws SettingsException
  {
    String full = path == null ? "" : path;
    // e.g. "a/../b" with a working folder of /home/u resolves to /home/u/b.
    if (!full.startsWith("/"))
    {
      Control c = connection();
      String cwd;
      try
      {
        cwd = c.printWorkingDirectory();
      }
      catch (IOException e)
      {
        throw lost(e);
      }
      // printWorkingDirectory gives null when the reply to PWD cannot be used.
      if (cwd == null)
      {
        throw new SettingsException(c.getReplyCode(), this.lastReply);
      }
      full = cwd + "/" + full;
    }
    Vector parts = new Vector();
    for (String part : full.split("/"))
    {
      // A ".." at the root stays at the root: "/../x" gives "/x".
      if (part.equals("..") && parts.size() > 0)
      {
        parts.removeElementAt(parts.size() - 1);
      }
      else if (part.length() > 0 && !part.equals(".") && !part.equals(".."))
      {
        parts.addElement(part);
      }
    }
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < parts.size(); i++)
    {
      b.append('/').append(parts.elementAt(i));
    }
    // A path with no parts left, such as "/." or "", gives "/".
    return b.length() == 0 ? "/" : b.toString();
  }

  /**
   * The commons-net client of one connection: FTPS, which speaks plain FTP when tls is off.
   */
  static class Control extends FTPSClient
  {
    private boolean tls;

    Control(boolean tls, boolean implicit, SSLContext context)
    {
      // With implicit set, commons-net performs the TLS handshake as soon as it connects.
      super(implicit, context);
      this.tls = tls;
    }

    @Override
    protected void execAUTH() throws IOException
    {
      // With tls off, AUTH is never sent and no handshake happens, so this FTPSClient speaks plain
      // FTP.
      if (this.tls)
      {
        super.execAUTH();
      }
    }

    @Override
    protected void sslNegotiation() throws IOException
    {
      if (this.tls)
      {
        super.sslNegotiation();
      }
    }

    Socket openData(String command, String arg) throws IOException
    {
      return _openDataConnection_(command, arg);
    }

    int raw(byte[] line) throws IOException
    {
      // Written to the control socket as given, so the control encoding does not change the bytes.
      OutputStream out = _socket_.getOutputStream();
      out.write(line);
      out.write(new byte[] { '\r', '\n' });
      out.flush();
      return getReply();
    }

    SSLSocket tlsSocket()
    {
      // Under EXPLICIT the socket becomes an SSLSocket only once AUTH TLS has worked, so this
      // tells whether the link is secured.
      return _socket_ instanceof SSLSocket ? (SSLSocket)_socket_ : null;
    }
  }
}
