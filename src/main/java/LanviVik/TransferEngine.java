/*
 * Runs a one-way-per-file folder sync over FTPS on top of FtpSession. Its setters fill both its
 * own fields and inherited session fields (user, password, passive, sslMode, timeout, bufferSize,
 * certificates). The hooks sent, replied, status, verify and progress pass what they get on to the
 * TransferEventSink. start lists both sides and calls move for each file to upload, then each file
 * to download; move turns every failure into notifyError so the loop carries on. The volatile
 * stopping flag links the batch loop to stop and abort: start clears it, they set it, and move
 * checks it before each file.
 */
package LanviVik;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.commons.net.ftp.FTPFile;

/**
 * The work behind SecureFileTransferClient: a batch file transfer over FTPS on commons-net (see
 * FtpSession). The host name is "host" or "host:port"; the user name and password log in; the
 * SSL mode AUTOMATIC secures the connection, implicitly on port 990 and explicitly elsewhere. After
 * logging in, the session changes to the directory when one is set. Data connections are passive
 * and binary.
 * <p>
 * start moves the files whose names match the file pattern (* and ?; empty: every file) between
 * the local path (a folder) and the remote path (a remote folder; empty: the working folder): each
 * matching local file the remote folder lacks is uploaded, then each matching remote file the
 * local folder lacks is downloaded, one by one in name order, with progress for each. A file that
 * fails is reported through notifyError and the batch goes on (a failed download leaves no file).
 * stop ends the batch after the running file, abort ends it at once (the running file's data
 * connection is closed), interrupt does so and drops the connection too. lookupResponse sends a
 * command and returns the reply, flush sends NOOP, close sends QUIT and closes, reset drops the
 * connection and restores the defaults. The packet size is the protection buffer size PBSZ gave.
 * The enabled flag, the auto mode and the proxy are kept; nothing uses them.
 */
class TransferEngine extends FtpSession {

	/**
	 * Raised by the owner while it applies its defaults.
	 */
	boolean initializing = false;

	private TransferEventSink events;
	private String hostName;
	private boolean autoMode;
	private boolean enabled;
	private String directory;
	private String localPath;
	private String remotePath;
	private String filePattern;
	/**
	 * Volatile so that a stop or abort made on another thread is seen by the running start loop
	 * before its next file.
	 */
	private volatile boolean stopping = false;

	TransferEngine(Object owner, TransferEventSink events) {
		this.events = events;
		defaults();
	}

	/**
	 * clear runs first, so the values set after it win over whatever it leaves; every string field
	 * ends as "" and none is null.
	 */
	private void defaults() {
		clear();
		hostName = "";
		passive = true;
		autoMode = false;
		enabled = false;
		directory = "";
		localPath = "";
		remotePath = "";
		filePattern = "";
	}

	void setAutoMode(boolean value) {
		autoMode = value;
	}

	String getHostName() {
		return hostName;
	}

	/**
	 * parseAddress gets the raw value, null included, while hostName stores "" in place of null.
	 */
	void setHostName(String value) {
		parseAddress(value);
		hostName = value == null ? "" : value;
	}

	void setUserName(String value) {
		user = value == null ? "" : value;
	}

	void setPassword(String value) {
		password = value == null ? "" : value;
	}

	boolean isEnabled() {
		return enabled;
	}

	void setEnabled(boolean value) {
		enabled = value;
	}

	void connect(FirewallSettings request) {
		proxy = request;
	}

	FirewallSettings getProxy() {
		return proxy;
	}

	boolean isConnected() {
		return isOpen();
	}

	String getServerBanner() {
		return banner;
	}

	String getLastResponse() {
		return lastReply;
	}

	String getDirectory() {
		return directory;
	}

	/**
	 * Changes to the directory at once when a connection is open.
	 */
	void setDirectory(String value) {
		// Null becomes "" so the length checks here and in loggedOn cannot fail; with no open
		// connection the CWD waits for loggedOn.
		directory = value == null ? "" : value;
		if (isOpen() && directory.length() > 0) {
			expect("CWD " + directory);
		}
	}

	String getLocalPath() {
		return localPath;
	}

	void setLocalPath(String value) {
		localPath = value == null ? "" : value;
	}

	String getRemotePath() {
		return remotePath;
	}

	void setRemotePath(String value) {
		remotePath = value == null ? "" : value;
	}

	void setFilePattern(String value) {
		filePattern = value == null ? "" : value;
	}

	int getBufferSize() {
		return bufferSize;
	}

	void setBufferSize(int value) {
		bufferSize = value;
	}

	/**
	 * The certificate presented to the server.
	 */
	void send(Certificate2 certificate) {
		clientCertificate = certificate;
	}

	/**
	 * Stands for the server's certificate until a secured connection brings the real one.
	 */
	void queue(Certificate2 certificate) {
		serverCertificate = certificate;
	}

	Certificate2 getClientCertificate() {
		return clientCertificate;
	}

	/**
	 * The certificate the server showed on the last secured connection.
	 */
	Certificate2 getServerCertificate() {
		return serverCertificate;
	}

	/**
	 * A server certificate trusted although the platform does not trust it.
	 */
	Certificate2 getTrustedCertificate() {
		return trustedCertificate;
	}

	int getSslMode() {
		return sslMode;
	}

	void setSslMode(int value) {
		sslMode = value;
	}

	int getPacketSize() {
		return (int) protectionBufferSize;
	}

	void setTimeout(int value) {
		timeout = value;
	}

	/**
	 * Sends the command and returns the server's reply.
	 */
	String lookupResponse(String command) {
		// The reply is read from lastReply straight after command returns, so the text returned
		// belongs to this command.
		command(command);
		return lastReply;
	}

	void reset() {
		// Unlike close, logoff(false) drops the connection without QUIT, and defaults then
		// restores every setting.
		logoff(false);
		defaults();
	}

	void abort() {
		// stopping is raised before cancel, so once the running transfer fails on its closed data
		// connection the loop skips every file left.
		stopping = true;
		cancel();
	}

	void flush() {
		noop();
	}

	void stop() {
		stopping = true;
	}

	void interrupt() {
		// abort comes first so no further file starts; then the control connection is dropped
		// without QUIT.
		abort();
		logoff(false);
	}

	void close() {
		logoff(true);
	}

	void start() {
		// Cleared here so a new batch runs after an earlier stop or abort.
		stopping = false;
		// An empty local path means the working directory; listFiles returns null for a path that
		// is no folder or cannot be read, which is refused below.
		File local = new File(localPath.length() > 0 ? localPath : ".");
		File[] files = local.listFiles();
		if (files == null) {
			throw new SettingsException("The local path '" + localPath + "' is no folder.");
		}
		String folder = remotePath.length() > 0 ? remotePath : ".";
		// Binary type is set once, before any transfer, so file bytes pass unchanged.
		expect("TYPE I");
		FTPFile[] remote = list(folder);
		Pattern mask = glob(filePattern);
		// Both passes use these names: uploads skip them and downloads are drawn only from them.
		Vector remoteNames = new Vector();
		for (FTPFile f : remote) {
			if (f != null && f.isFile() && mask.matcher(f.getName()).matches()) {
				remoteNames.addElement(f.getName());
			}
		}
		// Every File shares the same parent, so sorting by path puts the uploads in name order.
		Arrays.sort(files);
		for (File f : files) {
			// Vector.contains compares with equals, so names match case-sensitively: local "A.txt"
			// is uploaded even when the remote folder holds "a.txt".
			if (f.isFile() && mask.matcher(f.getName()).matches() && !remoteNames.contains(f.getName())) {
				move(f, true);
			}
		}
		Object[] names = remoteNames.toArray();
		Arrays.sort(names);
		for (Object name : names) {
			File f = new File(local, (String) name);
			// A remote name with a separator fails the getName test and is skipped: "sub/x.txt"
			// gives getName "x.txt"; exists() skips any name already present locally.
			if (f.getName().equals(name) && !f.exists()) {
				move(f, false);
			}
		}
	}

	/**
	 * Uploads or downloads one file, unless the batch is stopping.
	 */
	private void move(File file, boolean upload) {
		// Checked per file, so stop lets the running file finish and skips the rest.
		if (stopping) {
			return;
		}
		String name = file.getName();
		// Example: remotePath "in" or "in/" with name "a.txt" gives "in/a.txt"; an empty
		// remotePath gives "a.txt", relative to the working folder.
		String path = remotePath.length() == 0 ? name : remotePath + (remotePath.endsWith("/") ? "" : "/") + name;
		try {
			if (upload) {
				try (InputStream in = new FileInputStream(file)) {
					transfer("STOR", path, in, null, name);
				}
			} else {
				try (OutputStream out = new FileOutputStream(file)) {
					transfer("RETR", path, null, out, name);
				} catch (SettingsException e) {
					// try-with-resources has closed the stream by now, so the partial file can be
					// deleted before the error goes on to the outer report.
					file.delete();
					throw e;
				}
			}
		} catch (SettingsException e) {
			// Errors are reported rather than thrown, so one bad file does not end the batch; an
			// IOException carries no reply code and reports 0.
			events.notifyError(e.getCode(), e.getMessage());
		} catch (IOException e) {
			events.notifyError(0, e.getMessage());
		}
	}

	/**
	 * Sends the CWD for a directory set while no connection was open; setDirectory covers the case
	 * where one already is.
	 */
	void loggedOn() {
		if (directory.length() > 0) {
			expect("CWD " + directory);
		}
	}

	void sent(String line) {
		events.notifyMessage(line);
	}

	/**
	 * Only the reply text reaches the sink; the code is dropped.
	 */
	void replied(int code, String text) {
		events.notifyMessage(text);
	}

	void status(String event, int code, String text) {
		events.notifyStatus(event, code, text);
	}

	/**
	 * The same accept array is passed on, so whatever the listener leaves in accept[0] is what the
	 * caller reads back.
	 */
	void verify(byte[] pem, String subject, String issuer, String status, boolean[] accept) {
		events.notifyData(pem, subject, issuer, status, accept);
	}

	/**
	 * Only the byte count, narrowed to int, and the name are passed on; a call with a null name is
	 * not reported.
	 */
	void progress(int direction, String name, long done, long size, byte[] block) {
		if (name != null) {
			events.notifyProgress((int) done, name);
		}
	}
}
