/*
 * Drives an Apache MINA SSHD client through connection, authentication, SFTP or SCP file transfer,
 * directory listing, local port forwarding and keep-alive pings, reporting every step through the
 * SshClientApi it is given. Settings stay in plain fields until applySettings copies them onto the
 * shared SshClient just before a connect. Every action calls authenticate, which calls
 * connectSession, so a session is opened and logged in on first use and reused afterwards. The
 * session, the cached SFTP channel and the forwarding are shared state that close clears together.
 * The callbacks installed in the constructor run while MINA works and fill the host-key and
 * extension fields that the getters read later.
 */
package LanviVik;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.time.Duration;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.auth.keyboard.UserInteraction;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.client.session.ClientSession.ClientSessionEvent;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.cipher.Cipher;
import org.apache.sshd.common.compression.Compression;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.OpenSshCertificate;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.kex.KexProposalOption;
import org.apache.sshd.common.kex.extension.DefaultClientKexExtensionHandler;
import org.apache.sshd.common.mac.Mac;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.core.CoreModuleProperties;
import org.apache.sshd.scp.client.ScpClient;
import org.apache.sshd.scp.client.ScpClientCreator;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;

/**
 * The SSH engine behind SshClientFacade, on the Apache MINA SSHD client. It holds the settings the
 * facade reads and writes, opens the session when an action needs it and raises the facade's
 * events.
 * <p>
 * The server is ServerName (host, or host:port; the port defaults to 22), the user is
 * Authorization, and Passphrase is the password offered to password and keyboard-interactive
 * authentication. The private key of the certificate slot (setPayload) is offered to public key
 * authentication. AuthMethod lists the methods to try, comma-separated (empty: MINA's order).
 * Files move between the local FilePath and the remote file of the same name in Directory, over
 * SFTP, or over SCP when ProtocolVersion is SCP (a number 3 to 6 asks for that SFTP version).
 */
public class cSshClient {

	public boolean initializing = false;

	private final SshClientApi events;
	/**
	 * One client serves every session; applySettings starts it on the first connect and later
	 * connects reuse it.
	 */
	private final SshClient ssh = SshClient.setUpDefaultClient();
	/**
	 * These lists are captured before any setting is applied, so applySettings can put them back
	 * before applying a name list. Without that, a cipher, MAC or compression list from an earlier
	 * connect would outlive a cleared setting.
	 */
	private final List<NamedFactory<Cipher>> defaultCiphers;
	private final List<NamedFactory<Mac>> defaultMacs;
	private final List<NamedFactory<Compression>> defaultCompressions;

	/**
	 * null means not connected. close clears it, and so does the session listener when the server
	 * ends the current session.
	 */
	private ClientSession session = null;
	/**
	 * Kept open between actions and reopened by sftp() once it is closed or dropped.
	 */
	private SftpClient sftp = null;
	private SshdSocketAddress forward = null;
	/**
	 * volatile, so a stopTransfer call from another thread is seen by block during a running copy.
	 */
	private volatile boolean stopped = false;

	private boolean initialFlag = false;
	private boolean enabled = false;
	private String license = "";
	private String logFile = "";
	private String directory = "";
	private String filePath = "";
	private String bindAddress = "";
	private String encoding = "";
	private String passphrase = "";
	private String authorization = "";
	private String protocolVersion = "";
	private String cipherSuite = "";
	private String serverBanner = "";
	private String clientVersion = "";
	private String serverName = "";
	private String locale = "";
	private String sshVersion = "";
	private String authMethod = "";
	private String charset = "";
	private String compression = "";
	private String hashAlgorithm = "";
	private String sessionId = "";
	private int retryCount = 0;
	private int keepAliveInterval = 0;
	private int trustMode = 0;
	private int timeoutMillis = 60000;
	private FirewallSettings proxy = new FirewallSettings();
	private Certificate2 certificate = new Certificate2();
	private Certificate2 issuerCertificate = new Certificate2();
	private Certificate2 rootCertificate = new Certificate2();

	/**
	 * What the server showed: its host key's fingerprint, algorithm and certificate serial, the
	 * negotiated compression, the host keys and the extensions.
	 */
	private String thumbprint = "";
	private String keyAlgorithm = "";
	private String serialNumber = "";
	private boolean compressionEnabled = false;
	/**
	 * Holds CertificateInfo entries whose flags are 1 for an accepted key and 0 for a refused one.
	 * connectSession reads the last entry to explain a failed key exchange.
	 */
	private final Vector certificates = new Vector();
	private final Vector extensions = new Vector();

	public cSshClient(Object owner, SshClientApi events) {
		this.events = events;
		defaultCiphers = ssh.getCipherFactories();
		defaultMacs = ssh.getMacFactories();
		defaultCompressions = ssh.getCompressionFactories();
		ssh.setServerKeyVerifier(this::verifyHostKey);
		ssh.setKexExtensionHandler(new DefaultClientKexExtensionHandler() {
			@Override
			public boolean handleKexExtensionRequest(Session s, int index, int count, String name, byte[] data) throws IOException {
				// The extension value is decoded as UTF-8 text for the listener. The call then
				// goes on to the default handler, so MINA still processes the extension.
				String value = new String(data, StandardCharsets.UTF_8);
				extensions.addElement(new ExtensionEntry(name, value));
				cSshClient.this.events.onPair(name, value);
				return super.handleKexExtensionRequest(s, index, count, name, data);
			}
		});
		ssh.setUserInteraction(new UserInteraction() {
			@Override
			public void welcome(ClientSession s, String banner, String lang) {
				serverBanner = banner;
				cSshClient.this.events.onText(banner);
			}

			@Override
			public String[] interactive(ClientSession s, String name, String instruction, String lang, String[] prompt, boolean[] echo) {
				return null;
			}

			@Override
			public String getUpdatedPassword(ClientSession s, String prompt, String lang) {
				return null;
			}
		});
		ssh.addSessionListener(new SessionListener() {
			@Override
			public void sessionEvent(Session s, Event event) {
				cSshClient.this.events.onEvent(event.name(), event.ordinal(), 0, false);
			}

			@Override
			public void sessionDisconnect(Session s, int reason, String msg, String language, boolean initiator) {
				// Only disconnects the server started are reported; one this client asks for
				// raises no message.
				if (!initiator) {
					cSshClient.this.events.onMessage(reason, msg);
				}
			}

			@Override
			public void sessionClosed(Session s) {
				cSshClient.this.events.onEvent("Closed", -1, 0, true);
				// close sets session to null before closing, so only a session the server ends
				// while it is still current raises the error.
				if (s == session) {
					session = null;
					cSshClient.this.events.onError(0, "The server closed the session.");
				}
			}
		});
	}

	public void setInitialFlag(boolean v) {
		initialFlag = v;
	}

	/**
	 * The port of ServerName, 22 where it names none.
	 */
	public int getPort() {
		// Exactly one colon, and not at the start, splits host from port. "host:2222" gives 2222,
		// while "::1" has two colons and stays a host on port 22.
		int i = serverName.indexOf(':');
		if (i > 0 && i == serverName.lastIndexOf(':')) {
			try {
				return Integer.parseInt(serverName.substring(i + 1).trim());
			} catch (NumberFormatException ex) {
				// not a port: the whole name is the host
			}
		}
		return 22;
	}

	public String getHost() {
		int i = serverName.indexOf(':');
		// Uses the same rule as getPort. "host:abc" gives host "host" even though its port falls
		// back to 22.
		return i > 0 && i == serverName.lastIndexOf(':') ? serverName.substring(0, i).trim() : serverName;
	}

	public String getUser() {
		return authorization;
	}

	public void setLicense(String v) {
		license = v;
	}

	/**
	 * The serial number of the server's OpenSSH host certificate, empty for a plain host key.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * The fingerprint of the server's host key, SHA256:... as ssh-keygen shows it.
	 */
	public String getThumbprint() {
		return thumbprint;
	}

	/**
	 * The proxy the settings name, as one entry, or none while the proxy type is NONE.
	 */
	public Vector getProxyEntries() {
		Vector v = new Vector();
		// Type 0 means no proxy.
		if (proxy.getType() != 0) {
			v.addElement(new ProxyEntry(proxy.getType(), proxy.getHost(), proxy.getPort(), proxy.getUser(), proxy.getPassword(), timeoutMillis));
		}
		return v;
	}

	public String getLogFile() {
		return logFile;
	}

	/**
	 * Each log line is appended to this file too; empty for none.
	 */
	public void setLogFile(String v) {
		logFile = v == null ? "" : v;
	}

	public String getDirectory() {
		return directory;
	}

	/**
	 * The remote folder: the one listDirectory lists and the one relative remote names are in.
	 */
	public void setDirectory(String v) {
		directory = v == null ? "" : v;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The local file startTransfer uploads; its name is the remote file's name in Directory.
	 */
	public void setFilePath(String v) {
		filePath = v == null ? "" : v;
	}

	public String getBindAddress() {
		return bindAddress;
	}

	/**
	 * The local port forwarding startListening sets up, as ssh -L reads it:
	 * [address:]port:host:hostport (the address defaults to localhost).
	 */
	public void setBindAddress(String v) {
		bindAddress = v == null ? "" : v;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String v) {
		encoding = v;
	}

	/**
	 * The proxy user and host are those of getProxySettings.
	 */
	public String getProxyUser() {
		return proxy.getUser();
	}

	public void setProxyUser(String v) {
		proxy.setUser(v);
	}

	public void setPassphrase(String v) {
		passphrase = v == null ? "" : v;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean v) {
		enabled = v;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String v) {
		authorization = v == null ? "" : v;
	}

	public String getProxyHost() {
		return proxy.getHost();
	}

	public void setProxyHost(String v) {
		proxy.setHost(v);
	}

	/**
	 * Installs r as the proxy settings.
	 */
	public void open(FirewallSettings r) {
		proxy = r;
	}

	public FirewallSettings getProxySettings() {
		return proxy;
	}

	/**
	 * The size of the blocks a transfer reads and writes.
	 */
	public int getBufferSize() {
		return 32768;
	}

	/**
	 * The host keys the server showed, one entry each.
	 */
	public Vector getCertificates() {
		return certificates;
	}

	/**
	 * Whether the session compresses what the client sends.
	 */
	public boolean isCompressionEnabled() {
		return compressionEnabled;
	}

	/**
	 * The window each channel opens with, in bytes.
	 */
	public int getWindowSize() {
		// MINA stores the window size as a long, so it is clamped to the int range.
		return (int) Math.min(Integer.MAX_VALUE, CoreModuleProperties.WINDOW_SIZE.getRequired(ssh).longValue());
	}

	/**
	 * The algorithm of the server's host key.
	 */
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(String v) {
		protocolVersion = v == null ? "" : v;
	}

	public String getCipherSuite() {
		return cipherSuite;
	}

	/**
	 * The ciphers to offer, comma-separated (aes128-ctr,aes256-gcm@openssh.com...); empty for
	 * MINA's defaults.
	 */
	public void setCipherSuite(String v) {
		cipherSuite = v == null ? "" : v;
	}

	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * How many times a failed connect is tried again.
	 */
	public void setRetryCount(int v) {
		retryCount = v;
	}

	/**
	 * The banner the server sent before authentication.
	 */
	public String getServerBanner() {
		return serverBanner;
	}

	public void setServerBanner(String v) {
		serverBanner = v;
	}

	public int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	/**
	 * Seconds between keep-alive requests on an idle session; 0 for none.
	 */
	public void setKeepAliveInterval(int v) {
		keepAliveInterval = v;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * The software version the client sends after SSH-2.0- in its identification; empty for
	 * MINA's.
	 */
	public void setClientVersion(String v) {
		clientVersion = v == null ? "" : v;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String v) {
		serverName = v == null ? "" : v.trim();
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String v) {
		locale = v;
	}

	public String getSshVersion() {
		return sshVersion;
	}

	public void setSshVersion(String v) {
		sshVersion = v;
	}

	/**
	 * The extensions the server announced after key exchange (RFC 8308).
	 */
	public Vector getExtensions() {
		return extensions;
	}

	public String getAuthMethod() {
		return authMethod;
	}

	public void setAuthMethod(String v) {
		authMethod = v == null ? "" : v;
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * The charset of remote file names; empty for UTF-8.
	 */
	public void setCharset(String v) {
		charset = v == null ? "" : v;
	}

	public String getCompression() {
		return compression;
	}

	/**
	 * The compressions to offer, comma-separated (none,zlib@openssh.com,zlib); empty for MINA's
	 * defaults.
	 */
	public void setCompression(String v) {
		compression = v == null ? "" : v;
	}

	public String getHashAlgorithm() {
		return hashAlgorithm;
	}

	/**
	 * The MACs to offer, comma-separated (hmac-sha2-256...); empty for MINA's defaults.
	 */
	public void setHashAlgorithm(String v) {
		hashAlgorithm = v == null ? "" : v;
	}

	/**
	 * The client's key: its private key is offered to public key authentication.
	 */
	public void setPayload(Certificate2 c) {
		certificate = c;
	}

	/**
	 * The trusted host key: a server that shows it is TRUSTED.
	 */
	public void setIssuerPayload(Certificate2 c) {
		issuerCertificate = c;
	}

	public Certificate2 getCertificate() {
		return certificate;
	}

	public Certificate2 getIssuerCertificate() {
		return issuerCertificate;
	}

	/**
	 * The host key the server showed last.
	 */
	public Certificate2 getRootCertificate() {
		return rootCertificate;
	}

	public int getTrustMode() {
		return trustMode;
	}

	/**
	 * 0 (AUTOMATIC): a host key is accepted unless the listener refuses it. Otherwise only the
	 * trusted key of the issuer slot is, unless the listener accepts another.
	 */
	public void setTrustMode(int v) {
		trustMode = v;
	}

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	/**
	 * The most a connect, an authentication or a ping waits, in milliseconds.
	 */
	public void setTimeoutMillis(int v) {
		timeoutMillis = v;
	}

	/**
	 * The SSH session identifier in hex, once connected.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String v) {
		sessionId = v;
	}

	/**
	 * The canonical remote path of v, relative to Directory.
	 */
	public String getResolvedValue(String v) {
		try {
			return sftp().canonicalPath(remote(v));
		} catch (IOException ex) {
			throw failure("Cannot resolve " + v, ex);
		}
	}

	/**
	 * Opens the connection: key exchange and the host key check, with up to RetryCount more
	 * attempts where the server cannot be reached.
	 */
	public void connectSession() {
		// An open session is reused as it is; changed settings only apply after a close.
		if (session != null) {
			return;
		}
		if (getHost().length() == 0) {
			throw new SettingsException("No server name is set.");
		}
		// The algorithm lists and properties take effect at this connect, so changes made since
		// the last one are picked up here.
		applySettings();
		// Cleared so both lists describe only the connection being made.
		certificates.removeAllElements();
		extensions.removeAllElements();
		log(1, "Connecting to " + getHost() + ":" + getPort());
		ClientSession s = null;
		// tries counts failures. With RetryCount 2, three attempts are made and the third
		// IOException is thrown.
		for (int tries = 0; s == null; tries++) {
			try {
				// Through a proxy, MINA connects to the local relay that throughProxy returns
				// instead of the server itself.
				s = (proxy.getType() == 0 ? ssh.connect(getUser(), getHost(), getPort())
						: ssh.connect(getUser(), throughProxy(), null, null)).verify(timeoutMillis).getSession();
			} catch (IOException ex) {
				if (tries >= retryCount) {
					throw failure("Cannot connect to " + serverName, ex);
				}
				log(1, "Connecting again: " + ex.getMessage());
			}
		}
		// A host key the verifier refuses ends the session during key exchange, so WAIT_AUTH is
		// never reached.
		Set<ClientSessionEvent> state = s.waitFor(EnumSet.of(ClientSessionEvent.WAIT_AUTH, ClientSessionEvent.CLOSED), timeoutMillis);
		if (!state.contains(ClientSessionEvent.WAIT_AUTH) || !s.isOpen()) {
			s.close(true);
			throw new SettingsException("The connection to " + serverName + " was closed during key exchange"
					+ (certificates.isEmpty() || ((CertificateInfo) certificates.lastElement()).getFlags() != 0 ? "." : ": the host key was refused."));
		}
		session = s;
		// The replace removes any separators, so the identifier is one unbroken run of hex digits.
		sessionId = org.apache.sshd.common.util.buffer.BufferUtils.toHex(s.getSessionId()).replace(" ", "");
		// C2SCOMP is the client-to-server direction, which is what isCompressionEnabled reports.
		compressionEnabled = !"none".equals(s.getNegotiatedKexParameter(KexProposalOption.C2SCOMP));
		status("Connected to " + getHost() + ":" + getPort());
	}

	public void disconnectSession() {
		close(false);
	}

	/**
	 * Uploads FilePath to the file of the same name in Directory.
	 */
	public void startTransfer() {
		File local = new File(filePath);
		String remote = remote(local.getName());
		// Cleared so that a stopTransfer from an earlier transfer does not abort this one.
		stopped = false;
		log(1, "Uploading " + filePath + " to " + remote);
		// The file length is the total used for progress percentages.
		try (InputStream in = watched(new FileInputStream(local), local.length())) {
			if (isScp()) {
				// SCP creates the remote file with mode rw-r--r--.
				scp().upload(in, remote, local.length(), EnumSet.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.GROUP_READ, PosixFilePermission.OTHERS_READ), null);
			} else {
				try (OutputStream out = sftp().write(remote)) {
					copy(in, out);
				}
			}
		} catch (IOException ex) {
			throw failure("Cannot upload " + filePath + " to " + remote, ex);
		}
	}

	/**
	 * Stops the running transfer at its next block.
	 */
	public void stopTransfer() {
		stopped = true;
	}

	/**
	 * Closes the session at once and drops what the server showed.
	 */
	public void resetSession() {
		close(true);
		thumbprint = keyAlgorithm = serialNumber = "";
		compressionEnabled = false;
		rootCertificate = new Certificate2();
		certificates.removeAllElements();
		extensions.removeAllElements();
	}

	/**
	 * Closes the SFTP channel kept open between actions; the next action opens a new one.
	 */
	public void flushSession() {
		try {
			if (sftp != null) {
				sftp.close();
			}
		} catch (IOException ex) {
			throw failure("Cannot close the SFTP channel", ex);
		} finally {
			// The channel is dropped even when close fails, so the next action opens a fresh one.
			sftp = null;
		}
	}

	public void closeSession() {
		close(false);
	}

	public void abortSession() {
		close(true);
	}

	/**
	 * Authenticates the user, connecting first where needed.
	 */
	public void authenticate() {
		connectSession();
		// Once authenticated, later actions return here at once.
		if (session.isAuthenticated()) {
			return;
		}
		// An empty passphrase offers no password identity at all.
		if (passphrase.length() > 0) {
			session.addPasswordIdentity(passphrase);
		}
		// The public half is recovered from the private key, because MINA needs the whole pair for
		// public key authentication.
		PrivateKey key = certificate.getKeyObject();
		try {
			if (key != null) {
				session.addPublicKeyIdentity(new KeyPair(KeyUtils.recoverPublicKey(key), key));
			}
			session.auth().verify(timeoutMillis);
		} catch (IOException | java.security.GeneralSecurityException ex) {
			throw failure("Authentication of " + getUser() + " failed", ex);
		}
		status("Authenticated as " + getUser());
	}

	/**
	 * Sends a keep-alive request the server must answer; onCode gets the answer's message number.
	 */
	public void ping() {
		authenticate();
		try {
			String request = "keepalive@openssh.com";
			// The request name plus a want-reply flag of true, so the server must answer.
			Buffer b = session.createBuffer(SshConstants.SSH_MSG_GLOBAL_REQUEST, request.length() + 8);
			b.putString(request);
			b.putBoolean(true);
			Buffer reply = session.request(request, b, timeoutMillis);
			// A null reply is reported as REQUEST_FAILURE, and any reply buffer as
			// REQUEST_SUCCESS.
			int code = reply == null ? SshConstants.SSH_MSG_REQUEST_FAILURE : SshConstants.SSH_MSG_REQUEST_SUCCESS;
			events.onCode(code);
			status("Ping answered");
		} catch (IOException ex) {
			throw failure("Ping failed", ex);
		}
	}

	/**
	 * Closes the session and connects and authenticates again.
	 */
	public void reconnect() {
		close(false);
		authenticate();
	}

	/**
	 * The SHA-256 fingerprint of v's UTF-8 bytes, as host key fingerprints are written.
	 */
	public String computeHash(String v) {
		return KeyUtils.getFingerPrint(v == null ? "" : v);
	}

	/**
	 * Starts the local port forwarding BindAddress names.
	 */
	public void startListening() {
		String[] p = bindAddress.split(":");
		if (p.length < 3 || p.length > 4) {
			throw new SettingsException("The bind address must read [address:]port:host:hostport.");
		}
		int n = p.length;
		authenticate();
		try {
			// Indexes count from the end, so the same code reads the 3-part and the 4-part forms.
			SshdSocketAddress local = new SshdSocketAddress(n == 4 ? p[0] : SshdSocketAddress.LOCALHOST_NAME, Integer.parseInt(p[n - 3]));
			forward = session.startLocalPortForwarding(local, new SshdSocketAddress(p[n - 2], Integer.parseInt(p[n - 1])));
		} catch (IOException | NumberFormatException ex) {
			throw failure("Cannot forward " + bindAddress, ex);
		}
		status("Listening on " + forward);
	}

	public void stopListening() {
		// With no forwarding or no session there is nothing to stop.
		if (forward == null || session == null) {
			return;
		}
		try {
			session.stopLocalPortForwarding(forward);
		} catch (IOException ex) {
			throw failure("Cannot stop forwarding " + bindAddress, ex);
		} finally {
			// Cleared even when stopping fails.
			forward = null;
		}
		status("Stopped listening");
	}

	/**
	 * Writes the remote file named as FilePath in Directory to s.
	 */
	public void writeTo(OutputStream s) {
		String remote = remote(new File(filePath).getName());
		stopped = false;
		log(1, "Downloading " + remote);
		try {
			if (isScp()) {
				// SCP gives no size beforehand, so -1 suppresses progress events and only block
				// events are raised.
				scp().download(remote, watched(s, -1));
			} else {
				SftpClient c = sftp();
				try (InputStream in = c.read(remote)) {
					// SFTP stat supplies the size that progress is measured against.
					copy(in, watched(s, c.stat(remote).getSize()));
				}
			}
		} catch (IOException ex) {
			throw failure("Cannot download " + remote, ex);
		}
	}

	public void dispose() {
		// The session is closed before the client is stopped.
		close(true);
		try {
			ssh.stop();
		} catch (RuntimeException ex) {
			// the client is stopped whatever it reports
		}
	}

	// ---- the actions SshClientFacade adds

	/**
	 * Lists Directory: one onRecord event per entry.
	 */
	public void listDirectory() {
		// An empty Directory lists ".", the server's current folder.
		String dir = directory.length() == 0 ? "." : directory;
		try {
			int i = 0;
			for (SftpClient.DirEntry e : sftp().readDir(dir)) {
				String name = e.getFilename();
				if (name.equals(".") || name.equals("..")) {
					continue;
				}
				SftpClient.Attributes a = e.getAttributes();
				// The long name is split like an ls -l line, where the third field is the owner
				// and the fourth is the group. These are used only where the attributes lack them.
				String[] ls = e.getLongFilename() == null ? new String[0] : e.getLongFilename().trim().split("\\s+");
				String owner = a.getOwner() != null ? a.getOwner() : ls.length > 3 ? ls[2] : "";
				String group = a.getGroup() != null ? a.getGroup() : ls.length > 3 ? ls[3] : "";
				StringBuilder rights = new StringBuilder();
				// Walks permission bits 8 down to 0. (8 - bit) % 3 picks r, w or x, so mode 0644
				// reads rw-r--r--.
				for (int bit = 8; bit >= 0; bit--) {
					rights.append((a.getPermissions() & (1 << bit)) != 0 ? "rwx".charAt((8 - bit) % 3) : '-');
				}
				FileTime t = a.getModifyTime();
				// i counts only the entries reported, because "." and ".." are skipped before it
				// advances.
				events.onRecord(i++, dir, owner, name, group, rights.toString(), a.getType(), (int) a.getSize(), t == null ? "" : t.toString());
			}
		} catch (IOException ex) {
			throw failure("Cannot list " + dir, ex);
		}
	}

	/**
	 * Deletes the remote file named as FilePath in Directory.
	 */
	public void deleteFile() {
		String remote = remote(new File(filePath).getName());
		try {
			sftp().remove(remote);
		} catch (IOException ex) {
			throw failure("Cannot delete " + remote, ex);
		}
		log(1, "Deleted " + remote);
	}

	// ---- helpers

	private void applySettings() {
		try {
			// The defaults are restored first, so a setting that is now empty falls back to MINA's
			// list.
			ssh.setCipherFactories(defaultCiphers);
			ssh.setMacFactories(defaultMacs);
			ssh.setCompressionFactories(defaultCompressions);
			if (cipherSuite.length() > 0) {
				ssh.setCipherFactoriesNameList(cipherSuite);
			}
			if (hashAlgorithm.length() > 0) {
				ssh.setMacFactoriesNameList(hashAlgorithm);
			}
			if (compression.length() > 0) {
				ssh.setCompressionFactoriesNameList(compression);
			}
		} catch (IllegalArgumentException ex) {
			throw failure("Unsupported algorithm", ex);
		}
		// The properties are removed and then set only when non-empty, so clearing a setting takes
		// effect on the next connect.
		CoreModuleProperties.PREFERRED_AUTHS.remove(ssh);
		CoreModuleProperties.CLIENT_IDENTIFICATION.remove(ssh);
		CoreModuleProperties.HEARTBEAT_INTERVAL.remove(ssh);
		if (authMethod.length() > 0) {
			CoreModuleProperties.PREFERRED_AUTHS.set(ssh, authMethod);
		}
		if (clientVersion.length() > 0) {
			CoreModuleProperties.CLIENT_IDENTIFICATION.set(ssh, clientVersion);
		}
		if (keepAliveInterval > 0) {
			CoreModuleProperties.HEARTBEAT_INTERVAL.set(ssh, Duration.ofSeconds(keepAliveInterval));
		}
		if (!ssh.isStarted()) {
			ssh.start();
		}
	}

	/**
	 * Hands the server's host key to the listener, with the answer the trust mode gives.
	 */
	private boolean verifyHostKey(ClientSession s, SocketAddress address, PublicKey key) {
		// The key is encoded as an OpenSSH public key line; these ASCII bytes go to the listener
		// and to the certificate slot.
		byte[] encoded = PublicKeyEntry.toString(key).getBytes(StandardCharsets.US_ASCII);
		thumbprint = KeyUtils.getFingerPrint(key);
		keyAlgorithm = KeyUtils.getKeyType(key);
		// The certificate serial is an unsigned 64-bit number, so it is printed unsigned.
		serialNumber = key instanceof OpenSshCertificate ? Long.toUnsignedString(((OpenSshCertificate) key).getSerial()) : "";
		try {
			// If the blob is rejected, an empty certificate is stored, and its public key then
			// cannot match the trusted one.
			rootCertificate = new Certificate2(CertStore.SSHPUBLIC_KEY_BLOB, encoded, "", "");
		} catch (SettingsException ex) {
			rootCertificate = new Certificate2();
		}
		String trustedKey = issuerCertificate.getPublicKey();
		// An empty trusted key never matches, so without an issuer key a server is trusted only
		// under trust mode 0.
		boolean trusted = trustedKey.length() > 0 && trustedKey.equals(rootCertificate.getPublicKey());
		// The default answer comes from the trust mode; the listener may overwrite it before it is
		// read back.
		boolean[] accept = { trusted || trustMode == 0 };
		events.onData(encoded, thumbprint, keyAlgorithm, trusted ? "TRUSTED" : "UNKNOWN", accept);
		// For a host certificate this is the number of seconds left before it expires, clamped
		// into 0 to Integer.MAX_VALUE. For a plain key it is 0.
		long left = key instanceof OpenSshCertificate ? ((OpenSshCertificate) key).getValidBefore() - System.currentTimeMillis() / 1000 : 0;
		certificates.addElement(new CertificateInfo(keyAlgorithm + " " + thumbprint, accept[0] ? 1 : 0, (int) Math.max(0, Math.min(Integer.MAX_VALUE, left))));
		log(1, "Host key " + keyAlgorithm + " " + thumbprint + (accept[0] ? " accepted" : " refused"));
		// Returning false makes MINA end the key exchange, which connectSession then reports.
		return accept[0];
	}

	/**
	 * Opens a connection to the server through the proxy and returns the address of a local relay
	 * that hands it to the session.
	 */
	private InetSocketAddress throughProxy() throws IOException {
		Socket out = new Socket();
		try {
			out.connect(new InetSocketAddress(proxy.getHost(), proxy.getPort()), timeoutMillis);
			// The read timeout guards only the proxy handshake. It is lifted afterwards so that an
			// idle session is not cut off.
			out.setSoTimeout(timeoutMillis);
			tunnel(new DataInputStream(out.getInputStream()), new DataOutputStream(new BufferedOutputStream(out.getOutputStream())));
			out.setSoTimeout(0);
		} catch (IOException ex) {
			out.close();
			throw new IOException("Proxy " + proxy.getHost() + ":" + proxy.getPort() + ": " + ex.getMessage(), ex);
		}
		// Listens on loopback, on a free port, with a backlog of 1, for the single connection MINA
		// makes.
		ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			// The listening socket closes after one accept. If no connection arrives within the
			// timeout, the proxy socket is closed instead.
			try (ServerSocket r = relay) {
				r.setSoTimeout(timeoutMillis);
				Socket in = r.accept();
				pipe(in, out);
				// Two pipes copy the two directions in parallel; each closes both sockets when its
				// side ends.
				pipe(out, in);
			} catch (IOException ex) {
				closeQuietly(out);
			}
		});
		t.setDaemon(true);
		t.start();
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), relay.getLocalPort());
	}

	/**
	 * Asks the proxy for a connection to the server: HTTP CONNECT (TUNNEL, with the Basic
	 * authorization of the proxy settings), SOCKS4a or SOCKS5 (with user and password where a
	 * user is set). Each message goes out whole, as proxies read it in one piece.
	 */
	private void tunnel(DataInputStream in, DataOutputStream out) throws IOException {
		String host = getHost();
		int port = getPort();
		// Type 1 is HTTP CONNECT, type 2 is SOCKS4a, and any other type is SOCKS5.
		if (proxy.getType() == 1) {
			out.writeBytes("CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n"
					+ (proxy.getAuthorization().length() > 0 ? "Proxy-Authorization: Basic " + proxy.getAuthorization() + "\r\n" : "") + "\r\n");
			out.flush();
			String status = line(in);
			// Lines are read up to the empty line that ends the headers, so the stream is left at
			// the first byte the server sends.
			for (String header = status; header.length() > 0; header = line(in)) {
				// the headers of the answer are not needed
			}
			// Any 2xx status counts as success, for example "HTTP/1.1 200 Connection established".
			if (!status.matches("HTTP/\\S+ 2\\d\\d.*")) {
				throw new IOException("the proxy answered " + status);
			}
		} else if (proxy.getType() == 2) {
			out.write(new byte[] { 4, 1, (byte) (port >> 8), (byte) port, 0, 0, 0, 1 });
			out.writeBytes(proxy.getUser() + "\0" + host + "\0");
			out.flush();
			byte[] reply = new byte[8];
			in.readFully(reply);
			// 90 is the SOCKS4 code for a granted request.
			if (reply[1] != 90) {
				throw new IOException("the proxy refused the connection (" + (reply[1] & 0xff) + ")");
			}
		} else {
			boolean login = proxy.getUser().length() > 0;
			// Offers no authentication (0), and also user/password (2) when a user is set.
			out.write(login ? new byte[] { 5, 2, 0, 2 } : new byte[] { 5, 1, 0 });
			out.flush();
			// The version byte of the answer is skipped.
			in.readUnsignedByte();
			int method = in.readUnsignedByte();
			if (method == 2) {
				// User/password subnegotiation, version 1: each field is preceded by its length in
				// one byte.
				out.write(new byte[] { 1, (byte) proxy.getUser().length() });
				out.writeBytes(proxy.getUser());
				out.write(proxy.getPassword().length());
				out.writeBytes(proxy.getPassword());
				out.flush();
				in.readUnsignedByte();
				if (in.readUnsignedByte() != 0) {
					throw new IOException("the proxy refused the user " + proxy.getUser());
				}
			} else if (method != 0) {
				throw new IOException("the proxy accepts none of the offered methods");
			}
			// Command 1 (CONNECT) with address type 3, a host name preceded by its length.
			out.write(new byte[] { 5, 1, 0, 3, (byte) host.length() });
			out.writeBytes(host);
			out.writeShort(port);
			out.flush();
			byte[] reply = new byte[4];
			in.readFully(reply);
			if (reply[1] != 0) {
				throw new IOException("the proxy refused the connection (" + reply[1] + ")");
			}
			// The bound address in the reply is read and discarded. Type 1 is 4 bytes, type 4 is
			// 16 bytes, and a name carries its own length byte; 2 port bytes follow in each case.
			// This leaves the stream at the server's data.
			in.readFully(new byte[(reply[3] == 1 ? 4 : reply[3] == 4 ? 16 : in.readUnsignedByte()) + 2]);
		}
	}

	private static String line(DataInputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		// Reads one byte at a time so that nothing past the line is consumed. Carriage returns are
		// dropped, and the line ends at a line feed or at end of stream.
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	/**
	 * Copies what from receives to to, in a thread of its own, and closes both at the end.
	 */
	private static void pipe(Socket from, Socket to) {
		Thread t = new Thread(() -> {
			try {
				from.getInputStream().transferTo(to.getOutputStream());
			} catch (IOException ex) {
				// one side closed: the relay ends
			} finally {
				// Closing both sockets also ends the pipe running the other way, because its
				// blocked read fails.
				closeQuietly(from);
				closeQuietly(to);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException ex) {
			// already closed
		}
	}

	private void close(boolean immediately) {
		ClientSession s = session;
		// Cleared before closing, so the sessionClosed listener sees a stale session and raises no
		// error.
		session = null;
		sftp = null;
		forward = null;
		if (s != null) {
			s.close(immediately).awaitUninterruptibly(timeoutMillis);
			status("Disconnected");
		}
	}

	private SftpClient sftp() throws IOException {
		authenticate();
		if (sftp == null || !sftp.isOpen()) {
			// Only a single digit from 3 to 6 forces that SFTP version; any other value lets MINA
			// negotiate.
			sftp = protocolVersion.matches("[3-6]") ? SftpClientFactory.instance().createSftpClient(session, Integer.parseInt(protocolVersion))
					: SftpClientFactory.instance().createSftpClient(session);
			if (charset.length() > 0) {
				sftp.setNameDecodingCharset(Charset.forName(charset));
			}
		}
		return sftp;
	}

	private ScpClient scp() {
		authenticate();
		return ScpClientCreator.instance().createScpClient(session);
	}

	private boolean isScp() {
		return protocolVersion.equalsIgnoreCase("SCP");
	}

	private String remote(String name) {
		// Absolute names are used as they are. Directory "/home/u" and "a.txt" give
		// "/home/u/a.txt", and a trailing slash on Directory is not doubled.
		if (directory.length() == 0 || name.startsWith("/")) {
			return name;
		}
		return directory.endsWith("/") ? directory + name : directory + "/" + name;
	}

	private void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[getBufferSize()];
		// Stops at end of stream (-1); a read that returns 0 simply loops again.
		for (int n = in.read(b); n >= 0; n = in.read(b)) {
			out.write(b, 0, n);
		}
	}

	/**
	 * An upload's source: each block read is reported as direction 0.
	 */
	private InputStream watched(InputStream in, long total) {
		return new FilterInputStream(in) {
			private long done = 0;

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = super.read(b, off, len);
				if (n > 0) {
					// The block is reported before done advances, so its offset is where the block
					// starts.
					block(0, done, b, off, n, total);
					done += n;
				}
				return n;
			}
		};
	}

	/**
	 * A download's target: each block written is reported as direction 1.
	 */
	private OutputStream watched(OutputStream out, long total) {
		return new FilterOutputStream(out) {
			private long done = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// Reported before writing, so a stop throws before the block reaches the target.
				block(1, done, b, off, len, total);
				done += len;
				// Writing straight to the wrapped stream passes the whole block at once, instead
				// of FilterOutputStream's default of writing byte by byte.
				out.write(b, off, len);
			}
		};
	}

	private void block(int direction, long offset, byte[] b, int off, int len, long total) throws IOException {
		if (stopped) {
			// The exception travels out of the copy and is turned into a SettingsException by the
			// calling action.
			throw new IOException("The transfer was stopped.");
		}
		// The range is copied because the caller reuses its buffer for the next block.
		events.onBlock(direction, offset, len, ByteArrays.copyRange(b, off, len), false);
		if (total > 0) {
			// For total 100000, offset 32768 and len 32768, progress is 65. A total of 0 or -1
			// raises no progress event, which also avoids dividing by zero.
			events.onProgress((int) ((offset + len) * 100 / total));
		}
	}

	private SettingsException failure(String text, Exception ex) {
		// Only the cause's message is kept in the text.
		return new SettingsException(text + ": " + ex.getMessage());
	}

	private void status(String text) {
		events.onStatus(1, text);
		log(1, text);
	}

	private void log(int level, String text) {
		events.onLog("SSH", level, text);
		if (logFile.length() > 0) {
			// The file is opened in append mode for each line, so no handle stays open between
			// lines.
			try (Writer w = new FileWriter(logFile, true)) {
				w.write(text + System.lineSeparator());
			} catch (IOException ex) {
				// the log file is a copy of the events; a write that fails loses only the copy
			}
		}
	}
}
