/*
 * Adapts FtpSession to its owner. The setters copy the owner's properties into fields inherited
 * from FtpSession. The session's callbacks (sent, replied, status, verify, progress, started,
 * ended) are forwarded to FtpEvents. sendRawCommand decides whether a command needs a data
 * connection. The only state of its own beyond plain settings is the partial table, which records
 * how far an interrupted RETR got so a later RETR of the same argument can restart there. defaults
 * clears that table along with the settings.
 */
package LanviVik;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * The work behind FtpClient: an FTP or FTPS client on commons-net (see FtpSession). The first
 * action that needs the server (a raw command, raw bytes, a path to resolve) connects to the
 * remote address and port from the local address and port, secures the connection as the SSL mode
 * and UseSsl say, sends HOST with the host data when that is set, and logs in with the user data
 * (USER) and the auth data (PASS); with no user data it does not log in, and the caller may send
 * USER and PASS itself. A raw command goes out as given and its reply comes back through
 * notifyCodeText, the command line through notifyText; a negative reply is no error. LIST, NLST,
 * MLSD and RETR open a data connection (passive or active, compressed with MODE Z when Compressed
 * is on) and hand what it carries to notifyData; with resume on, a RETR of a file whose last RETR
 * was cut off starts (REST) after the bytes already handed on. The start option, the longest line,
 * the most bytes and the proxy are kept; nothing uses them.
 */
class FtpEngine extends FtpSession
{
  /**
   * Raised by the owner while it applies its defaults.
   */
  boolean initializing = false;

  private FtpEvents events;
  private boolean startupOption;
  private boolean resumeEnabled;
  private int maxLineLength;
  private int maxBytes;
  /**
   * RETR path to the bytes handed on before that RETR was cut off.
   */
  private Hashtable partial = new Hashtable();

  FtpEngine(Object owner, FtpEvents events)
  {
    this.events = events;
    defaults();
  }

  private void defaults()
  {
    // clear runs first, and the values below are set after it, so they are what a new or reset
    // engine starts with.
    clear();
    // 21 is the standard FTP control port.
    this.port = 21;
    this.useSsl = false;
    this.startupOption = false;
    this.resumeEnabled = false;
    this.maxLineLength = 0;
    this.maxBytes = 0;
    this.partial.clear();
  }

  void setStartupOption(boolean value)
  {
    this.startupOption = value;
  }

  boolean isCompressed()
  {
    return this.compressed;
  }

  void setCompressed(boolean value)
  {
    this.compressed = value;
  }

  boolean isKeepAlive()
  {
    return this.keepAlive;
  }

  void setKeepAlive(boolean value)
  {
    this.keepAlive = value;
  }

  int getLocalPort()
  {
    return this.localPort;
  }

  void setLocalPort(int value)
  {
    this.localPort = value;
  }

  String getLocalAddress()
  {
    return this.localAddress;
  }

  void setLocalAddress(String value)
  {
    this.localAddress = value == null ? "" : value;
  }

  String getRemoteAddress()
  {
    return this.host;
  }

  void setRemoteAddress(String value)
  {
    this.host = value == null ? "" : value;
  }

  int getRemotePort()
  {
    return this.port;
  }

  void setRemotePort(int value)
  {
    this.port = value;
  }

  int getSslMode()
  {
    return this.sslMode;
  }

  void setSslMode(int value)
  {
    this.sslMode = value;
  }

  int getReadBufferSize()
  {
    return this.readBufferSize;
  }

  void setReadBufferSize(int value)
  {
    this.readBufferSize = value;
  }

  void setResumeEnabled(boolean value)
  {
    this.resumeEnabled = value;
  }

  boolean isPassiveMode()
  {
    return this.passive;
  }

  void setPassiveMode(boolean value)
  {
    this.passive = value;
  }

  int getTimeout()
  {
    return this.timeout;
  }

  void setTimeout(int value)
  {
    this.timeout = value;
  }

  boolean isUseSsl()
  {
    return this.useSsl;
  }

  void setUseSsl(boolean value)
  {
    this.useSsl = value;
  }

  void setUserData(byte[] value)
  {
    this.user = text(value);
  }

  void setHostData(byte[] value)
  {
    this.virtualHost = text(value);
  }

  void setAuthData(byte[] value)
  {
    this.password = text(value);
  }

  private String text(byte[] value)
  {
    // Decodes with the session's encoding; a null array gives "". Charset.forName throws for an
    // unknown encoding name.
    return value == null ? "" : new String(value, Charset.forName(this.encoding));
  }

  void setBufferSize(int value)
  {
    this.bufferSize = value;
  }

  void setRetryCount(int value)
  {
    this.retryCount = value;
  }

  void setMaxLineLength(int value)
  {
    this.maxLineLength = value;
  }

  void setMaxBytes(int value)
  {
    this.maxBytes = value;
  }

  void sendConnectRequest(FirewallSettings request)
  {
    this.proxy = request;
  }

  FirewallSettings getProxy()
  {
    return this.proxy;
  }

  /**
   * The certificate presented to the server.
   */
  void sendMessage(Certificate2 certificate)
  {
    this.clientCertificate = certificate;
  }

  /**
   * Stands for the server's certificate until a secured connection brings the real one.
   */
  void sendSecondaryMessage(Certificate2 certificate)
  {
    this.serverCertificate = certificate;
  }

  Certificate2 getClientCertificate()
  {
    return this.clientCertificate;
  }

  /**
   * The certificate the server showed on the last secured connection.
   */
  Certificate2 getServerCertificate()
  {
    return this.serverCertificate;
  }

  /**
   * A server certificate trusted although the platform does not trust it.
   */
  Certificate2 getTrustedCertificate()
  {
    return this.trustedCertificate;
  }

  /**
   * True while a connection is open and no transfer runs.
   */
  boolean isReady()
  {
    return isOpen() && !this.busy;
  }

  String resolveRemotePath(String path)
  {
    return resolve(path);
  }

  void sendRawCommand(String command)
  {
    String line = command == null ? "" : command.trim();
    int space = line.indexOf(' ');
    // The verb is the first word in upper case, so "list /pub" counts as LIST.
    String verb = (space < 0 ? line : line.substring(0, space)).toUpperCase();
    if (!Arrays.asList("LIST", "NLST", "MLSD", "RETR").contains(verb))
    {
      // A command without a data connection goes straight to the session, and its reply reaches
      // the listener through replied.
      command(line);
      return;
    }
    // The trimmed remainder is both the transfer argument and the partial-table key, so "RETR
    // a.txt" and "RETR ./a.txt" are tracked separately.
    String arg = space < 0 ? "" : line.substring(space + 1).trim();
    // Resuming needs all three: the setting on, a RETR, and a recorded offset for the same
    // argument. For example, an earlier RETR cut off after 4096 bytes restarts at 4096.
    boolean resume = this.resumeEnabled && verb.equals("RETR") && this.partial.containsKey(arg);
    long offset = resume ? ((Long)this.partial.get(arg)).longValue() : 0;
    DataSink sink = new DataSink();
    try
    {
      // The offset is set even when it is 0; in commons-net that clears a restart offset left from
      // an earlier transfer.
      connection().setRestartOffset(offset);
      // An empty argument is passed as null.
      transfer(verb, arg.length() > 0 ? arg : null, null, sink, arg);
      // On success the record is dropped and a final 100 is sent, even when the size was never
      // known.
      this.partial.remove(arg);
      this.events.notifyProgress(100);
    }
    catch (SettingsException e)
    {
      // Only RETR records progress, and only if bytes arrived. Offsets add up: a restart at 4096
      // that is cut off after 1000 more bytes records 5096.
      if (verb.equals("RETR") && sink.count > 0)
      {
        this.partial.put(arg, Long.valueOf(offset + sink.count));
      }
      // A reply the server gave went to the listener like any other; only a broken transfer is
      // an error.
      if (e.getCode() == 0)
      {
        throw e;
      }
    }
  }

  void sendRawBytes(byte[] bytes)
  {
    // The bytes are shown to the listener as text before they are sent.
    this.events.notifyText(text(bytes));
    raw(bytes);
  }

  /**
   * Sends QUIT and closes the connection.
   */
  void disconnect()
  {
    logoff(true);
  }

  /**
   * Drops the connection and restores the defaults.
   */
  void reset()
  {
    // Unlike disconnect, this passes false to logoff, then restores every setting and forgets all
    // partial downloads.
    logoff(false);
    defaults();
  }

  void dispose()
  {
    logoff(true);
  }

  void sent(String line)
  {
    this.events.notifyText(line);
  }

  void replied(int code, String text)
  {
    this.events.notifyCodeText(code, text);
  }

  void status(String event, int code, String text)
  {
    this.events.notifyTriple(event, code, text);
  }

  void verify(byte[] pem, String subject, String issuer, String status, boolean[] accept)
  {
    this.events.notifyVerify(pem, subject, issuer, status, accept);
  }

  void progress(int direction, String name, long done, long size, byte[] block)
  {
    if (size > 0)
    {
      // Nothing is reported when the size is unknown or 0. done * 100 is computed in long, so 512
      // of 2048 gives 25 without overflow.
      this.events.notifyProgress((int)(done * 100 / size));
    }
  }

  void started(int direction)
  {
    // The transfer direction is passed on as the code of notifyCode; ended passes it as the index
    // of notifyIndex.
    this.events.notifyCode(direction);
  }

  void ended(int direction)
  {
    this.events.notifyIndex(direction);
  }

  /**
   * Hands the bytes of a data connection to notifyData and counts them.
   */
  private class DataSink extends OutputStream
  {
    long count = 0;

    public void write(int b)
    {
      // A single byte goes through the array write, so counting happens in one place.
      write(new byte[] { (byte)b }, 0, 1);
    }

    public void write(byte[] b, int off, int len)
    {
      // The copied range gives the listener its own array even if the caller reuses its buffer.
      FtpEngine.this.events.notifyData(Arrays.copyOfRange(b, off, off + len));
      // This count is what a cut-off RETR adds to its restart offset.
      this.count += len;
    }
  }
}
