/*
 * Adapts FtpSession's protocol hooks to the owner's SettingsContract. The base class calls sent,
 * replied, status, verify, progress, started and ended, and each one passes its data on; the two
 * line hooks do so only while verbose is set. The search and filter patterns are state that
 * several methods share: remoteFile joins them for STOR, RETR and DELE, applyFilter takes its
 * folder from the search pattern, and commit clears that pattern once the server has changed
 * folder. The text mode is read by type() at the start of each transfer, so it has to be set
 * before loadFromStream or saveToStream is called.
 */
package LanviVik;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.FromNetASCIIOutputStream;
import org.apache.commons.net.io.ToNetASCIIInputStream;

/**
 * The work behind ConnectionSettings2: an FTP or FTPS client on commons-net (see FtpSession).
 * The server address is "host" or "host:port"; the user name and the secret log in; the
 * encryption mode is the SSL mode (AUTOMATIC secures the connection, implicitly on port 990 and
 * explicitly elsewhere). Data connections are passive. connect logs on (dropping an open
 * connection), open logs on when no connection is open, and the actions below log on first when
 * needed.
 * <p>
 * The search pattern names the remote folder (empty: the working folder) and the filter pattern
 * the remote file in it. loadFromStream uploads a stream to that file and saveToStream downloads
 * the file to a stream, in the text mode: ASCII sends TYPE A and turns line ends into CRLF and
 * back, BINARY sends TYPE I, DEFAULT sends no TYPE and moves the bytes as they are. applyFilter
 * lists the remote folder and keeps the entries whose names match its mask (* and ?), raising
 * each one. begin makes the remote folder (MKD), end removes it (RMD), commit makes it the working
 * folder (CWD) and clears the search pattern, rollback deletes the remote file (DELE), stop ends a
 * running transfer, flush sends NOOP, clearHistory empties the entries, registerCertificate makes
 * a certificate (PEM text or a file) the trusted one. The description, certificate path, key
 * path, alias, pin, longest length, serial number, temporary folder, option flag and proxy are
 * kept; nothing uses them, and no temporary files are made for deleteTempFiles to delete.
 */
class SettingsStore2 extends FtpSession
{
  /**
   * Raised by the owner while it applies its defaults.
   */
  boolean initializing = false;

  /**
   * Receives every notification that the hooks at the end of the class forward.
   */
  private SettingsContract events;
  private String serverAddress = "";
  private boolean verbose = false;
  private boolean optionFlag = false;
  private String description = "";
  private String certificatePath = "";
  private String keyPath = "";
  private String alias = "";
  private String pin = "";
  private int maxLength = 0;
  private String serialNumber = "";
  /**
   * 1 means ASCII and 2 means BINARY; any other value sends no TYPE command and leaves the bytes
   * unconverted.
   */
  private int textMode = 0;
  private String tempDirectory = "";
  /**
   * The remote file name, with no folder part; remoteFile puts the search pattern in front of it.
   */
  private String filterPattern = "";
  /**
   * The remote folder, relative to the working folder or absolute; an empty value stands for the
   * working folder itself.
   */
  private String searchPattern = "";
  /**
   * Holds SettingsEntry objects. applyFilter refills it, and clearHistory empties it.
   */
  private Vector entries = new Vector();

  SettingsStore2(ConnectionSettings2 owner, SettingsContract events)
  {
    this.events = events;
    // Data connections are passive from construction on, and no method in this class turns that
    // off.
    this.passive = true;
  }

  void addEntry(Certificate2 certificate)
  {
    // Sets the certificate presented to the server, which getPrimary returns.
    this.clientCertificate = certificate;
  }

  void appendEntry(Certificate2 certificate)
  {
    // Overwrites the server certificate that getSecondary returns.
    this.serverCertificate = certificate;
  }

  /**
   * The certificate presented to the server.
   */
  Certificate2 getPrimary()
  {
    return this.clientCertificate;
  }

  /**
   * The certificate the server showed on the last secured connection.
   */
  Certificate2 getSecondary()
  {
    return this.serverCertificate;
  }

  /**
   * A server certificate trusted although the platform does not trust it.
   */
  Certificate2 getTertiary()
  {
    return this.trustedCertificate;
  }

  void registerCertificate(String name)
  {
    // Replaces any certificate trusted earlier; only one is held at a time.
    this.trustedCertificate = new Certificate2(name);
  }

  String getServerAddress()
  {
    return this.serverAddress;
  }

  void setServerAddress(String value)
  {
    // The address is parsed before it is stored, so if parseAddress throws, getServerAddress still
    // returns the previous value.
    parseAddress(value);
    this.serverAddress = value == null ? "" : value;
  }

  void setUserName(String value)
  {
    this.user = value == null ? "" : value;
  }

  String getSecret()
  {
    return this.password;
  }

  void setSecret(String value)
  {
    this.password = value == null ? "" : value;
  }

  void setVerbose(boolean value)
  {
    this.verbose = value;
  }

  void setOptionFlag(boolean value)
  {
    this.optionFlag = value;
  }

  /**
   * True while a connection is open.
   */
  boolean isEnabled()
  {
    return isOpen();
  }

  /**
   * True while a connection is open and no transfer runs.
   */
  boolean isReady()
  {
    // busy is the base class's flag for a running transfer, so this returns false during one even
    // while the connection is open.
    return isOpen() && !this.busy;
  }

  boolean isSecured()
  {
    return this.secured;
  }

  long getTimeout()
  {
    return this.timeout;
  }

  Vector getEntries()
  {
    return this.entries;
  }

  void reset(FirewallSettings request)
  {
    this.proxy = request;
  }

  FirewallSettings getProxy()
  {
    return this.proxy;
  }

  String getDescription()
  {
    return this.description;
  }

  void setDescription(String value)
  {
    this.description = value;
  }

  /**
   * The server's greeting.
   */
  String getIdentity()
  {
    return this.banner;
  }

  String getEncoding()
  {
    return this.encoding;
  }

  void setEncoding(String value)
  {
    this.encoding = value;
  }

  boolean isCompressed()
  {
    return this.compressed;
  }

  void setCompressed(boolean value)
  {
    this.compressed = value;
  }

  boolean isStrict()
  {
    return this.strict;
  }

  void setStrict(boolean value)
  {
    this.strict = value;
  }

  String getCertificatePath()
  {
    return this.certificatePath;
  }

  void setCertificatePath(String value)
  {
    this.certificatePath = value;
  }

  String getKeyPath()
  {
    return this.keyPath;
  }

  void setKeyPath(String value)
  {
    this.keyPath = value;
  }

  String getAlias()
  {
    return this.alias;
  }

  void setAlias(String value)
  {
    this.alias = value;
  }

  String getPin()
  {
    return this.pin;
  }

  void setPin(String value)
  {
    this.pin = value;
  }

  int getMaxLength()
  {
    return this.maxLength;
  }

  void setMaxLength(int value)
  {
    this.maxLength = value;
  }

  int getEncryptionMode()
  {
    return this.sslMode;
  }

  void setEncryptionMode(int value)
  {
    this.sslMode = value;
  }

  String getSerialNumber()
  {
    return this.serialNumber;
  }

  void setSerialNumber(String value)
  {
    this.serialNumber = value;
  }

  int getRetryCount()
  {
    return this.retryCount;
  }

  void setRetryCount(int value)
  {
    this.retryCount = value;
  }

  int getTextMode()
  {
    return this.textMode;
  }

  void setTextMode(int value)
  {
    this.textMode = value;
  }

  String getTempDirectory()
  {
    return this.tempDirectory;
  }

  void setTempDirectory(String value)
  {
    this.tempDirectory = value;
  }

  void setFilterPattern(String value)
  {
    this.filterPattern = value == null ? "" : value;
  }

  void setSearchPattern(String value)
  {
    this.searchPattern = value == null ? "" : value;
  }

  void clearHistory()
  {
    this.entries.removeAllElements();
  }

  void deleteTempFiles()
  {
  }

  String resolvePath(String name)
  {
    return resolve(name);
  }

  void connect()
  {
    logon();
  }

  void open()
  {
    connection();
  }

  void disconnect()
  {
    logoff(true);
  }

  void dispose()
  {
    logoff(true);
  }

  void stop()
  {
    cancel();
  }

  void flush()
  {
    noop();
  }

  void begin()
  {
    expect("MKD " + this.searchPattern);
  }

  void end()
  {
    expect("RMD " + this.searchPattern);
  }

  void commit()
  {
    expect("CWD " + this.searchPattern);
    // After CWD succeeds, the folder has become the working folder, and keeping the pattern would
    // prefix it a second time in remoteFile and applyFilter. If expect throws, the line is never
    // reached and the pattern is kept.
    this.searchPattern = "";
  }

  void rollback()
  {
    expect("DELE " + remoteFile());
  }

  private String remoteFile()
  {
    // An empty folder gives the bare file name, for example "a.txt".
    if (this.searchPattern.length() == 0)
    {
      return this.filterPattern;
    }
    // A slash is added only when the folder lacks one: "pub" and "pub/" both give "pub/a.txt" for
    // the file "a.txt".
    return this.searchPattern + (this.searchPattern.endsWith("/") ? "" : "/") + this.filterPattern;
  }

  /**
   * Lists the remote folder into the entries, keeping the names filter matches.
   */
  void applyFilter(String filter)
  {
    // "." lists the working folder when no folder is set.
    String folder = this.searchPattern.length() == 0 ? "." : this.searchPattern;
    // The resolved folder is the prefix of each entry's full path. It is taken before the listing,
    // so it does not depend on the entries.
    String path = resolve(folder);
    FTPFile[] files = list(folder);
    Pattern mask = glob(filter);
    // The entries are cleared only after the listing and the mask are obtained, so if either call
    // throws, the previous entries stay.
    this.entries.removeAllElements();
    for (int i = 0; i < files.length; i++)
    {
      FTPFile f = files[i];
      // Null slots in the listing are skipped together with names the mask rejects.
      if (f == null || !mask.matcher(f.getName()).matches())
      {
        continue;
      }
      // For example, the path "/home" and the name "a.txt" give "/home/a.txt".
      String full = path + (path.endsWith("/") ? "" : "/") + f.getName();
      // The entry is stored before the event is raised, so a handler already finds it in
      // getEntries.
      this.entries.addElement(new SettingsEntry(f.getName(), f.getRawListing(), f.getSize(), full, f.isDirectory()));
      this.events.notifyTransfer(f.getName(), f.getRawListing(), f.isDirectory(), f.getSize(), full);
    }
  }

  /**
   * Uploads the stream to the remote file.
   */
  void loadFromStream(InputStream stream)
  {
    type();
    // Only ASCII mode converts line ends to CRLF on upload; BINARY and other modes send the stream
    // as it is.
    InputStream source = this.textMode == 1 ? new ToNetASCIIInputStream(stream) : stream;
    transfer("STOR", remoteFile(), source, null, remoteFile());
  }

  /**
   * Downloads the remote file to the stream, which is left open.
   */
  void saveToStream(final OutputStream stream)
  {
    type();
    if (this.textMode != 1)
    {
      transfer("RETR", remoteFile(), null, stream, remoteFile());
      return;
    }
    // The wrapper's close only flushes, so closing the converter pushes its last bytes through
    // while the caller's stream stays open.
    OutputStream text = new FromNetASCIIOutputStream(new FilterOutputStream(stream)
    {
      public void close() throws IOException
      {
        flush();
      }
    });
    // The whole transfer has to finish before text is closed, because closing it ends the
    // conversion.
    transfer("RETR", remoteFile(), null, text, remoteFile());
    try
    {
      text.close();
    }
    catch (IOException e)
    {
      // The IOException is rethrown as an unchecked SettingsException, since the method declares
      // nothing.
      throw new SettingsException(e);
    }
  }

  private void type()
  {
    // Mode 0 and any value other than 1 or 2 send no TYPE command, so the server keeps whatever
    // type it last had.
    if (this.textMode == 1 || this.textMode == 2)
    {
      expect(this.textMode == 1 ? "TYPE A" : "TYPE I");
    }
  }

  void sent(String line)
  {
    if (this.verbose)
    {
      this.events.notifyLine(line);
    }
  }

  void replied(int code, String text)
  {
    if (this.verbose)
    {
      this.events.notifyLine(text);
    }
  }

  void status(String event, int code, String text)
  {
    // Every status event is reported, and Connected and Disconnected are also raised through their
    // own notifications.
    this.events.notifyMessage(event, code, text);
    if (event.equals("Connected"))
    {
      this.events.notifyStatus(code, text);
    }
    else if (event.equals("Disconnected"))
    {
      this.events.notifyWarning(code, text);
    }
  }

  void verify(byte[] pem, String subject, String issuer, String status, boolean[] accept)
  {
    // The accept array is handed on as the same object, so a value the handler writes into it
    // reaches whoever called verify.
    this.events.notifyData(pem, subject, issuer, status, accept);
  }

  void progress(int direction, String name, long done, long size, byte[] block)
  {
    // The percentage is done*100/size, computed in long: 512 of 2048 bytes gives 25. A size of 0
    // or less gives 0, which avoids a division by zero.
    this.events.notifyBlock(direction, done, size > 0 ? (int)(done * 100 / size) : 0, block);
  }

  void started(int direction)
  {
    this.events.notifyCode(direction);
  }

  void ended(int direction)
  {
    this.events.notifyCount(direction);
  }
}
