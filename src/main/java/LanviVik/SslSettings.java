/*
 * Presents an SslCore as a flat set of bean-style accessors: each one reads or writes a single
 * setting on the core, on its proxy object, or on one of its three certificate objects (client,
 * server and CA). Checked SettingsException from the core is rethrown as the unchecked
 * SettingsRuntimeException, so callers need no throws clauses. The integer enumerations (proxy
 * type, key store type and start mode) each get a name getter built on a switch and a name setter
 * built on a case-insensitive if-chain, and the two translate in opposite directions. The
 * constructor must run first, because it builds the core and applies the defaults. The fire
 * methods at the end pass events on to an optional ProtocolListener.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each instance owns exactly one SslCore, created in the constructor and never reassigned
 * afterwards. Every accessor below therefore reaches the same core and, through it, the same proxy
 * and certificate objects.
 */
public class SslSettings implements SslEventSink {

    /**
     * Proxy type codes for setProxyType. setProxyTypeName maps NONE, TUNNEL, SOCKS4 and SOCKS5
     * onto these values, and getProxyTypeName maps 0 to 3 back to the same names.
     */
    public static final int proxyNone = 0;

    public static final int proxyTunnel = 1;

    public static final int proxySocks4 = 2;

    public static final int proxySocks5 = 3;

    /**
     * The backing store for every setting in this class. It is assigned only in the constructor,
     * and all getters and setters dereference it directly.
     */
    private SslCore config = null;

    /**
     * Receives the forwarded events. It may be null, and each fire method then returns without
     * doing anything; setEventListener can replace it at any time.
     */
    private ProtocolListener listener = null;

    /**
     * Builds an instance with no listener, so events are dropped until setEventListener supplies
     * one.
     */
    public SslSettings() {
        this(null);
    }

    /**
     * Stores the listener first, then creates the core and pushes the default settings into it.
     * The listener may be null.
     */
    public SslSettings(ProtocolListener eventListener) {
        this.listener = eventListener;
        try {
            // Both constructor arguments are this object, which implements SslEventSink.
            config = new SslCore(this, this);
            // Defaults are applied while the core is flagged as initializing.
            config.initializing = true;
            // The defaults set here are: inactive, an empty output buffer, server mode on and
            // client mode off, local port 0, buffer size 0, start mode 0 (which
            // getSslStartModeName reports as AUTOMATIC) and timeout 60.
            config.setActive(false);
            config.setOutputBytes(new byte[0]);
            config.setClientMode(false);
            config.setServerMode(true);
            config.setLocalPort(0);
            config.setLocalAddress("");
            config.setBufferSize(0);
            config.setStartMode(0);
            config.setTimeout(60);

        } catch (SettingsException e) {}
        // The flag is cleared after the try block, not inside it. Later setter calls therefore run
        // with initializing false whether or not the default sequence completed.
        config.initializing = false;
    }

    /**
     * Takes effect for the next fire call. Passing null silences all events, because each fire
     * method checks for null first.
     */
    public void setEventListener(ProtocolListener eventListener) {
        this.listener = eventListener;
    }

    public boolean isSslEnabled() { return config.isEnabled(); }

    /**
     * Each setter in this class that calls the core follows this pattern: a checked
     * SettingsException is passed to a new SettingsRuntimeException and thrown. The call site
     * needs no throws clause, and the failure is not silently lost.
     */
    public void setSslEnabled(boolean sslEnabled) {
        try {
            config.setEnabled(sslEnabled);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Returns 60 until setSslTimeout changes it, because that is the value the constructor sets.
     */
    public int getSslTimeout() { return config.getTimeout(); }

    public boolean isSslVerifyPeer() { return config.isVerifyPeer(); }

    /**
     * The boolean is handed straight to the core; this class stores no copy of its own, so
     * isSslVerifyPeer always reads the core.
     */
    public void setSslVerifyPeer(boolean sslVerifyPeer) {
        try {
            config.setVerifyPeer(sslVerifyPeer);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Hands the core a clone of the array, so later writes to the caller's array do not reach what
     * was passed in. A null argument is passed through as null rather than cloned.
     */
    public void setInputBytes(byte[] inputBytes) {
        try {
            config.setInputBytes((inputBytes != null) ? inputBytes.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The range overload leaves extracting the bytes to ByteArrays.copyRange. Offset and length are
     * passed on unchecked here.
     */
    public void setInputBytes(byte[] inputBytes, int indexOffset, int indexLength) {
        try {
            config.setInputBytes(ByteArrays.copyRange(inputBytes, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Encodes with String.getBytes(), which uses the platform default charset, so non-ASCII text
     * can turn into different bytes on different platforms. A null string throws
     * NullPointerException before the core is reached, and that exception is not wrapped.
     */
    public void setInputText(String inputText) {
        try {
            config.setInputBytes(inputText.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Returns whatever array the core hands back; it is not cloned here.
     */
    public byte[] getInputBytes() { return config.getInputBytes(); }

    /**
     * Works like setInputBytes: a clone is handed over, and null stays null. The constructor has
     * already set this to an empty array.
     */
    public void setOutputBytes(byte[] outputBytes) {
        try {
            config.setOutputBytes((outputBytes != null) ? outputBytes.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The range variant of setOutputBytes. Like the input range overload, it leaves extraction to
     * ByteArrays.copyRange and passes offset and length on unchecked.
     */
    public void setOutputBytes(byte[] outputBytes, int indexOffset, int indexLength) {
        try {
            config.setOutputBytes(ByteArrays.copyRange(outputBytes, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Uses the same platform-default encoding and null behaviour as setInputText.
     */
    public void setOutputText(String outputText) {
        try {
            config.setOutputBytes(outputText.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Every reset gets a freshly built FirewallSettings, so nothing from an earlier request is
     * reused here.
     */
    public void resetSslContext() {
        try {
            config.resetContext(new FirewallSettings());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Reads from the proxy object that the core exposes. All the proxy setters below change that
     * same object through getProxy rather than replacing it.
     */
    public int getProxyType() { return config.getProxy().getType(); }

    /**
     * Translates the stored code into the name that setProxyTypeName accepts; for example, 2 gives
     * SOCKS4. Any value outside 0 to 3 raises a SettingsException inside the try, and the catch
     * converts it, so an unexpected code fails instead of returning null.
     */
    public String getProxyTypeName() {
        try {
            int v = getProxyType();
            switch (v) {
                case 0: return "NONE";
                case 1: return "TUNNEL";
                case 2: return "SOCKS4";
                case 3: return "SOCKS5";
                default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
            }
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The integer is passed on with no range check here. Any rejection comes from the proxy object
     * as a SettingsException.
     */
    public void setProxyType(int proxyType) {
        try {
            config.getProxy().setType(proxyType);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The case-insensitive reverse of getProxyTypeName: "socks5" and "SOCKS5" both call
     * setProxyType(3). A null or unknown name throws SettingsException, which the catch converts.
     * A failure inside setProxyType arrives already wrapped and passes through this catch, which
     * only catches the checked type.
     */
    public void setProxyTypeName(String proxyTypeName) {
        try {
            if (proxyTypeName == null)
                throw new SettingsException("The Enum string value can't be null.");
            else if (proxyTypeName.equalsIgnoreCase("NONE"))
                setProxyType(proxyNone);
            else if (proxyTypeName.equalsIgnoreCase("TUNNEL"))
                setProxyType(proxyTunnel);
            else if (proxyTypeName.equalsIgnoreCase("SOCKS4"))
                setProxyType(proxySocks4);
            else if (proxyTypeName.equalsIgnoreCase("SOCKS5"))
                setProxyType(proxySocks5);
            else
                throw new SettingsException("The Enum string value '" + proxyTypeName + "' is invalid.");
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Reads the address from the proxy object the core currently exposes. setProxyAddress writes
     * to that same object.
     */
    public String getProxyAddress() { return config.getProxy().getAddress(); }

    public void setProxyAddress(String proxyAddress) {
        try {
            config.getProxy().setAddress(proxyAddress);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getProxyUser() { return config.getProxy().getUser(); }

    public void setProxyUser(String proxyUser) {
        try {
            config.getProxy().setUser(proxyUser);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public int getProxyPort() { return config.getProxy().getPort(); }

    /**
     * The port is passed on as given, with no range check here. Any validation happens in the
     * proxy object.
     */
    public void setProxyPort(int proxyPort) {
        try {
            config.getProxy().setPort(proxyPort);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getProxyPassword() { return config.getProxy().getPassword(); }

    /**
     * Stored on the proxy object as given. getProxyPassword reads it back from the same object.
     */
    public void setProxyPassword(String proxyPassword) {
        try {
            config.getProxy().setPassword(proxyPassword);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The constructor sets this to false.
     */
    public boolean isSslClientMode() { return config.isClientMode(); }

    /**
     * Client mode and server mode are two independent flags on the core. This method leaves server
     * mode untouched, so any exclusivity between the two is up to the core.
     */
    public void setSslClientMode(boolean sslClientMode) {
        try {
            config.setClientMode(sslClientMode);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The constructor sets this to true.
     */
    public boolean isSslServerMode() { return config.isServerMode(); }

    public void setSslServerMode(boolean sslServerMode) {
        try {
            config.setServerMode(sslServerMode);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getSslHostname() { return config.getHostname(); }

    public void setSslHostname(String sslHostname) {
        try {
            config.setHostname(sslHostname);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Starts at 0, the value the constructor sets.
     */
    public int getSslLocalPort() { return config.getLocalPort(); }

    public void setSslLocalPort(int sslLocalPort) {
        try {
            config.setLocalPort(sslLocalPort);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getSslLocalAddress() { return config.getLocalAddress(); }

    public void setSslLocalAddress(String sslLocalAddress) {
        try {
            config.setLocalAddress(sslLocalAddress);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Starts at 0, the value the constructor sets.
     */
    public int getSslBufferSize() { return config.getBufferSize(); }

    public void setSslBufferSize(int sslBufferSize) {
        try {
            config.setBufferSize(sslBufferSize);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Reports the core's connection state, which connect and close act on.
     */
    public boolean isSslConnected() { return config.isConnected(); }

    /**
     * Passed straight to the core. This class has no matching getter.
     */
    public void setSslBlocking(boolean sslBlocking) {
        try {
            config.setBlocking(sslBlocking);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Replaces the client certificate with a Certificate2 built by its no-argument constructor.
     * The client certificate setters below fetch the certificate through getClientCert on every
     * call, so afterwards they act on this new object.
     */
    public void loadClientCertEmpty() {
        try {
            config.setClientCert(new Certificate2());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * If either the Certificate2 constructor or setClientCert throws SettingsException, the caller
     * sees SettingsRuntimeException, because both calls sit inside the try.
     */
    public void loadClientCertFromFile(String file) {
        try {
            config.setClientCert(new Certificate2(file));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The array is cloned before the Certificate2 is built, so the certificate is not given the
     * caller's buffer. A null argument stays null.
     */
    public void loadClientCertFromBytes(byte[] bytes) {
        try {
            config.setClientCert(new Certificate2((bytes != null) ? bytes.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Four overloads cover each combination of store and subject given as String or byte[]. In
     * each one every byte[] argument is cloned (null stays null), while strings and storeType are
     * passed as given.
     */
    public void loadClientCertFromStore(int storeType, String store, String storePassword, String subject) {
        try {
            config.setClientCert(new Certificate2(storeType, store, storePassword, subject));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadClientCertFromStore(int storeType, String store, String storePassword, byte[] subject) {
        try {
            config.setClientCert(new Certificate2(storeType, store, storePassword, (subject != null) ? subject.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadClientCertFromStore(int storeType, byte[] store, String storePassword, String subject) {
        try {
            config.setClientCert(new Certificate2(storeType, (store != null) ? store.clone() : null, storePassword, subject));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadClientCertFromStore(int storeType, byte[] store, String storePassword, byte[] subject) {
        try {
            config.setClientCert(new Certificate2(storeType, (store != null) ? store.clone() : null, storePassword, (subject != null) ? subject.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Reads from whichever Certificate2 the core currently holds, so the result can change after
     * any loadClientCert call.
     */
    public String getClientCertPem() { return config.getClientCert().getPem(); }

    public byte[] getClientCertData() { return config.getClientCert().getData(); }

    /**
     * Changes the current client certificate in place rather than loading a new one. The clone
     * keeps later writes to the caller's array out of the certificate.
     */
    public void setClientCertData(byte[] certificate) {
        try {
            config.getClientCert().setData((certificate != null) ? certificate.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The range variant of setClientCertData. It leaves extraction to ByteArrays.copyRange and
     * passes offset and length on unchecked.
     */
    public void setClientCertData(byte[] certificate, int indexOffset, int indexLength) {
        try {
            config.getClientCert().setData(ByteArrays.copyRange(certificate, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * PEM text goes through the same setData call as binary data, after encoding with the platform
     * default charset. A null string throws NullPointerException without wrapping.
     */
    public void setClientCertPem(String certificate) {
        try {
            config.getClientCert().setData(certificate.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertPassword() { return config.getClientCert().getPassword(); }

    public String getClientCertSubject() { return config.getClientCert().getSubject(); }

    public void setClientCertPassword(String certificatePassword) {
        try {
            config.getClientCert().setPassword(certificatePassword);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertIssuer() { return config.getClientCert().getIssuer(); }

    public String getClientCertThumbprint() { return config.getClientCert().getThumbprint(); }

    public String getClientCertAlias() { return config.getClientCert().getAlias(); }

    public void setClientCertAlias(String certificateAlias) {
        try {
            config.getClientCert().setAlias(certificateAlias);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertStoreName() { return config.getClientCert().getStoreName(); }

    public boolean isClientCertValid() { return config.getClientCert().isValid(); }

    public String getClientCertSerial() { return config.getClientCert().getSerial(); }

    public String getClientCertKeyName() { return config.getClientCert().getKeyName(); }

    public String getClientCertExpiry() { return config.getClientCert().getExpiry(); }

    public void setClientCertSubject(String clientCertSubject) {
        try {
            config.getClientCert().setSubject(clientCertSubject);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Returns the certificate's getKeyLength value; no other key attribute is read here.
     */
    public int getClientCertKeyType() { return config.getClientCert().getKeyLength(); }

    public String getClientCertStorePath() { return config.getClientCert().getStorePath(); }

    public String getClientCertStorePassword() { return config.getClientCert().getStorePassword(); }

    public byte[] getClientCertKeyData() { return config.getClientCert().getKeyData(); }

    /**
     * Clones the key bytes before they reach the certificate; null stays null.
     */
    public void setClientCertKeyData(byte[] certificateKey) {
        try {
            config.getClientCert().setKeyData((certificateKey != null) ? certificateKey.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setClientCertKeyData(byte[] certificateKey, int indexOffset, int indexLength) {
        try {
            config.getClientCert().setKeyData(ByteArrays.copyRange(certificateKey, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Ends in the same setKeyData call as setClientCertKeyData, so the text and byte forms fill
     * one slot. It uses the platform default charset and throws NullPointerException on null.
     */
    public void setClientCertKeyText(String certificateKey) {
        try {
            config.getClientCert().setKeyData(certificateKey.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertKeyText() { return config.getClientCert().getKeyText(); }

    /**
     * Hands the certificate a path through setKeyPath, which is separate from the setKeyData slot
     * filled by the key data and key text setters.
     */
    public void setClientCertKeyPath(String certificateKey) {
        try {
            config.getClientCert().setKeyPath(certificateKey);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public int getClientCertKeyStoreType() { return config.getClientCert().getKeyStoreType(); }

    /**
     * Maps codes 0 to 17 to names; for example, 4 gives JKSFILE and 14 gives PPKFILE. Any other
     * value, including a negative one, throws SettingsRuntimeException. The same table appears in
     * the server and CA getters and in the three name setters, so a new store type has to be added
     * in all six places.
     */
    public String getClientCertKeyStoreTypeName() {
        try {
            int v = getClientCertKeyStoreType();
            switch (v) {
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
                default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
            }
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The code is passed on unchecked. The certificate decides whether a value is acceptable, and
     * a rejection comes back wrapped.
     */
    public void setClientCertKeyStoreType(int certificateKeyStoreType) {
        try {
            config.getClientCert().setKeyStoreType(certificateKeyStoreType);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The case-insensitive reverse of getClientCertKeyStoreTypeName; for example, "pemkey_blob"
     * selects 7. Apart from case, names must match exactly, underscores included. A null or
     * unknown name throws SettingsException, which the catch converts.
     */
    public void setClientCertKeyStoreTypeName(String certificateKeyStoreTypeName) {
        try {
            if (certificateKeyStoreTypeName == null)
                throw new SettingsException("The Enum string value can't be null.");
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("USER"))
                setClientCertKeyStoreType(0);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("MACHINE"))
                setClientCertKeyStoreType(1);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXFILE"))
                setClientCertKeyStoreType(2);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXBLOB"))
                setClientCertKeyStoreType(3);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSFILE"))
                setClientCertKeyStoreType(4);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSBLOB"))
                setClientCertKeyStoreType(5);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_FILE"))
                setClientCertKeyStoreType(6);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_BLOB"))
                setClientCertKeyStoreType(7);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setClientCertKeyStoreType(8);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setClientCertKeyStoreType(9);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setClientCertKeyStoreType(10);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BFILE"))
                setClientCertKeyStoreType(11);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BBLOB"))
                setClientCertKeyStoreType(12);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setClientCertKeyStoreType(13);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKFILE"))
                setClientCertKeyStoreType(14);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKBLOB"))
                setClientCertKeyStoreType(15);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLFILE"))
                setClientCertKeyStoreType(16);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLBLOB"))
                setClientCertKeyStoreType(17);
            else
                throw new SettingsException("The Enum string value '" + certificateKeyStoreTypeName + "' is invalid.");
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertOwner() { return config.getClientCert().getOwner(); }

    public void setClientCertOwner(String certificateOwner) {
        try {
            config.getClientCert().setOwner(certificateOwner);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getClientCertUsage() { return config.getClientCert().getUsage(); }

    public String getClientCertCommonName() { return config.getClientCert().getCommonName(); }

    public String getClientCertOrganization() { return config.getClientCert().getOrganization(); }

    public String getClientCertEmail() { return config.getClientCert().getEmail(); }

    public void setClientCertUsage(String certificateUsage) {
        try {
            config.getClientCert().setUsage(certificateUsage);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Returns the raw integer; this class attaches no meaning to individual bits.
     */
    public int getClientCertFlags() { return config.getClientCert().getFlags(); }

    public void setClientCertFlags(int certificateFlags) {
        try {
            config.getClientCert().setFlags(certificateFlags);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Read-only here; no setter for the tag exists in this class.
     */
    public String getClientCertTag() { return config.getClientCert().getTag(); }

    /**
     * The server certificate loaders mirror the client ones but go through setServerCert, so
     * loading one kind of certificate does not touch the other.
     */
    public void loadServerCertEmpty() {
        try {
            config.setServerCert(new Certificate2());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromFile(String file) {
        try {
            config.setServerCert(new Certificate2(file));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromBytes(byte[] bytes) {
        try {
            // As in the client variant, the byte array is cloned and null is passed through
            // unchanged.
            config.setServerCert(new Certificate2((bytes != null) ? bytes.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromStore(int storeType, String store, String storePassword, String subject) {
        try {
            config.setServerCert(new Certificate2(storeType, store, storePassword, subject));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromStore(int storeType, String store, String storePassword, byte[] subject) {
        try {
            // The four store overloads follow the client rules: byte[] arguments are cloned, and
            // strings and the store type are passed as given.
            config.setServerCert(new Certificate2(storeType, store, storePassword, (subject != null) ? subject.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromStore(int storeType, byte[] store, String storePassword, String subject) {
        try {
            config.setServerCert(new Certificate2(storeType, (store != null) ? store.clone() : null, storePassword, subject));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void loadServerCertFromStore(int storeType, byte[] store, String storePassword, byte[] subject) {
        try {
            config.setServerCert(new Certificate2(storeType, (store != null) ? store.clone() : null, storePassword, (subject != null) ? subject.clone() : null));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Reads from the certificate the core holds now, so the result follows the most recent
     * loadServerCert call.
     */
    public String getServerCertPem() { return config.getServerCert().getPem(); }

    public byte[] getServerCertData() { return config.getServerCert().getData(); }

    public void setServerCertData(byte[] certificate) {
        try {
            // Edits the current server certificate in place; the clone keeps it independent of the
            // caller's array.
            config.getServerCert().setData((certificate != null) ? certificate.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setServerCertData(byte[] certificate, int indexOffset, int indexLength) {
        try {
            config.getServerCert().setData(ByteArrays.copyRange(certificate, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setServerCertPem(String certificate) {
        try {
            // Uses the platform default charset. A null argument throws NullPointerException
            // outside the wrapping.
            config.getServerCert().setData(certificate.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertPassword() { return config.getServerCert().getPassword(); }

    public String getServerCertSubject() { return config.getServerCert().getSubject(); }

    public void setServerCertPassword(String certificatePassword) {
        try {
            config.getServerCert().setPassword(certificatePassword);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertIssuer() { return config.getServerCert().getIssuer(); }

    public String getServerCertThumbprint() { return config.getServerCert().getThumbprint(); }

    public String getServerCertAlias() { return config.getServerCert().getAlias(); }

    public void setServerCertAlias(String certificateAlias) {
        try {
            config.getServerCert().setAlias(certificateAlias);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertStoreName() { return config.getServerCert().getStoreName(); }

    public boolean isServerCertValid() { return config.getServerCert().isValid(); }

    public String getServerCertSerial() { return config.getServerCert().getSerial(); }

    public String getServerCertKeyName() { return config.getServerCert().getKeyName(); }

    public String getServerCertExpiry() { return config.getServerCert().getExpiry(); }

    /**
     * Despite its Ssl prefix, this sets the subject on the server certificate. It is the
     * counterpart of setClientCertSubject and setCaCertSubject.
     */
    public void setSslCertSubject(String sslCertSubject) {
        try {
            config.getServerCert().setSubject(sslCertSubject);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Like the client version, this returns getKeyLength.
     */
    public int getServerCertKeyType() { return config.getServerCert().getKeyLength(); }

    public String getServerCertStorePath() { return config.getServerCert().getStorePath(); }

    public String getServerCertStorePassword() { return config.getServerCert().getStorePassword(); }

    public byte[] getServerCertKeyData() { return config.getServerCert().getKeyData(); }

    public void setServerCertKeyData(byte[] certificateKey) {
        try {
            config.getServerCert().setKeyData((certificateKey != null) ? certificateKey.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setServerCertKeyData(byte[] certificateKey, int indexOffset, int indexLength) {
        try {
            config.getServerCert().setKeyData(ByteArrays.copyRange(certificateKey, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setServerCertKeyText(String certificateKey) {
        try {
            // Shares the setKeyData slot with setServerCertKeyData and encodes with the platform
            // default charset.
            config.getServerCert().setKeyData(certificateKey.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertKeyText() { return config.getServerCert().getKeyText(); }

    public void setServerCertKeyPath(String certificateKey) {
        try {
            config.getServerCert().setKeyPath(certificateKey);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public int getServerCertKeyStoreType() { return config.getServerCert().getKeyStoreType(); }

    /**
     * Uses the same 0 to 17 table as the client version, applied to the server certificate's code.
     * Any code outside the table throws SettingsRuntimeException.
     */
    public String getServerCertKeyStoreTypeName() {
        try {
            int v = getServerCertKeyStoreType();
            switch (v) {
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
                default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
            }
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setServerCertKeyStoreType(int certificateKeyStoreType) {
        try {
            config.getServerCert().setKeyStoreType(certificateKeyStoreType);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Case-insensitive; for example, "xmlfile" calls setServerCertKeyStoreType(16). A null or
     * unmatched name throws SettingsException, which the catch converts.
     */
    public void setServerCertKeyStoreTypeName(String certificateKeyStoreTypeName) {
        try {
            if (certificateKeyStoreTypeName == null)
                throw new SettingsException("The Enum string value can't be null.");
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("USER"))
                setServerCertKeyStoreType(0);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("MACHINE"))
                setServerCertKeyStoreType(1);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXFILE"))
                setServerCertKeyStoreType(2);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXBLOB"))
                setServerCertKeyStoreType(3);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSFILE"))
                setServerCertKeyStoreType(4);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSBLOB"))
                setServerCertKeyStoreType(5);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_FILE"))
                setServerCertKeyStoreType(6);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_BLOB"))
                setServerCertKeyStoreType(7);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setServerCertKeyStoreType(8);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setServerCertKeyStoreType(9);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setServerCertKeyStoreType(10);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BFILE"))
                setServerCertKeyStoreType(11);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BBLOB"))
                setServerCertKeyStoreType(12);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setServerCertKeyStoreType(13);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKFILE"))
                setServerCertKeyStoreType(14);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKBLOB"))
                setServerCertKeyStoreType(15);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLFILE"))
                setServerCertKeyStoreType(16);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLBLOB"))
                setServerCertKeyStoreType(17);
            else
                throw new SettingsException("The Enum string value '" + certificateKeyStoreTypeName + "' is invalid.");
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertOwner() { return config.getServerCert().getOwner(); }

    public void setServerCertOwner(String certificateOwner) {
        try {
            config.getServerCert().setOwner(certificateOwner);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertUsage() { return config.getServerCert().getUsage(); }

    public void setServerCertUsage(String certificateUsage) {
        try {
            config.getServerCert().setUsage(certificateUsage);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getServerCertCommonName() { return config.getServerCert().getCommonName(); }

    public String getServerCertOrganization() { return config.getServerCert().getOrganization(); }

    public String getServerCertEmail() { return config.getServerCert().getEmail(); }

    public String getServerCertTag() { return config.getServerCert().getTag(); }

    /**
     * Returns the raw flags integer from the server certificate.
     */
    public int getServerCertFlags() { return config.getServerCert().getFlags(); }

    public void setServerCertFlags(int certificateFlags) {
        try {
            config.getServerCert().setFlags(certificateFlags);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * This class has no load methods for the CA certificate. It is reached only through getCaCert,
     * so every CA setter below changes the object the core already holds.
     */
    public String getCaCertPem() { return config.getCaCert().getPem(); }

    public byte[] getCaCertData() { return config.getCaCert().getData(); }

    public void setCaCertData(byte[] certificate) {
        try {
            // The clone keeps later writes to the caller's array out of the CA certificate; null
            // stays null.
            config.getCaCert().setData((certificate != null) ? certificate.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setCaCertData(byte[] certificate, int indexOffset, int indexLength) {
        try {
            config.getCaCert().setData(ByteArrays.copyRange(certificate, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setCaCertPem(String certificate) {
        try {
            // Platform default charset; a null string throws NullPointerException without
            // wrapping.
            config.getCaCert().setData(certificate.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertPassword() { return config.getCaCert().getPassword(); }

    public String getCaCertSubject() { return config.getCaCert().getSubject(); }

    public void setCaCertPassword(String certificatePassword) {
        try {
            config.getCaCert().setPassword(certificatePassword);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertIssuer() { return config.getCaCert().getIssuer(); }

    public String getCaCertThumbprint() { return config.getCaCert().getThumbprint(); }

    public String getCaCertAlias() { return config.getCaCert().getAlias(); }

    public void setCaCertAlias(String certificateAlias) {
        try {
            config.getCaCert().setAlias(certificateAlias);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertStoreName() { return config.getCaCert().getStoreName(); }

    public boolean isCaCertValid() { return config.getCaCert().isValid(); }

    public String getCaCertSerial() { return config.getCaCert().getSerial(); }

    public String getCaCertKeyName() { return config.getCaCert().getKeyName(); }

    public String getCaCertExpiry() { return config.getCaCert().getExpiry(); }

    public void setCaCertSubject(String caCertSubject) {
        try {
            config.getCaCert().setSubject(caCertSubject);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Returns getKeyLength, as the client and server versions do.
     */
    public int getCaCertKeyType() { return config.getCaCert().getKeyLength(); }

    public String getCaCertStorePath() { return config.getCaCert().getStorePath(); }

    public String getCaCertStorePassword() { return config.getCaCert().getStorePassword(); }

    public byte[] getCaCertKeyData() { return config.getCaCert().getKeyData(); }

    public void setCaCertKeyData(byte[] certificateKey) {
        try {
            config.getCaCert().setKeyData((certificateKey != null) ? certificateKey.clone() : null);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setCaCertKeyData(byte[] certificateKey, int indexOffset, int indexLength) {
        try {
            config.getCaCert().setKeyData(ByteArrays.copyRange(certificateKey, indexOffset, indexLength));
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setCaCertKeyText(String certificateKey) {
        try {
            // Ends in the same setKeyData call as setCaCertKeyData.
            config.getCaCert().setKeyData(certificateKey.getBytes());
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertKeyText() { return config.getCaCert().getKeyText(); }

    public void setCaCertKeyPath(String certificateKey) {
        try {
            config.getCaCert().setKeyPath(certificateKey);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public int getCaCertKeyStoreType() { return config.getCaCert().getKeyStoreType(); }

    /**
     * Uses the same 0 to 17 table as the client and server getters. An unknown code surfaces as
     * SettingsRuntimeException.
     */
    public String getCaCertKeyStoreTypeName() {
        try {
            int v = getCaCertKeyStoreType();
            switch (v) {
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
                default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
            }
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setCaCertKeyStoreType(int certificateKeyStoreType) {
        try {
            config.getCaCert().setKeyStoreType(certificateKeyStoreType);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Case-insensitive; for example, "ppkblob" calls setCaCertKeyStoreType(15). Null and unknown
     * names are rejected through SettingsException and converted by the catch.
     */
    public void setCaCertKeyStoreTypeName(String certificateKeyStoreTypeName) {
        try {
            if (certificateKeyStoreTypeName == null)
                throw new SettingsException("The Enum string value can't be null.");
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("USER"))
                setCaCertKeyStoreType(0);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("MACHINE"))
                setCaCertKeyStoreType(1);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXFILE"))
                setCaCertKeyStoreType(2);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PFXBLOB"))
                setCaCertKeyStoreType(3);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSFILE"))
                setCaCertKeyStoreType(4);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("JKSBLOB"))
                setCaCertKeyStoreType(5);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_FILE"))
                setCaCertKeyStoreType(6);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PEMKEY_BLOB"))
                setCaCertKeyStoreType(7);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                setCaCertKeyStoreType(8);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                setCaCertKeyStoreType(9);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                setCaCertKeyStoreType(10);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BFILE"))
                setCaCertKeyStoreType(11);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("P7BBLOB"))
                setCaCertKeyStoreType(12);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                setCaCertKeyStoreType(13);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKFILE"))
                setCaCertKeyStoreType(14);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("PPKBLOB"))
                setCaCertKeyStoreType(15);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLFILE"))
                setCaCertKeyStoreType(16);
            else if (certificateKeyStoreTypeName.equalsIgnoreCase("XMLBLOB"))
                setCaCertKeyStoreType(17);
            else
                throw new SettingsException("The Enum string value '" + certificateKeyStoreTypeName + "' is invalid.");
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertOwner() { return config.getCaCert().getOwner(); }

    public void setCaCertOwner(String certificateOwner) {
        try {
            config.getCaCert().setOwner(certificateOwner);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertUsage() { return config.getCaCert().getUsage(); }

    public void setCaCertUsage(String certificateUsage) {
        try {
            config.getCaCert().setUsage(certificateUsage);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertCommonName() { return config.getCaCert().getCommonName(); }

    public String getCaCertOrganization() { return config.getCaCert().getOrganization(); }

    public String getCaCertEmail() { return config.getCaCert().getEmail(); }

    /**
     * Returns the raw flags value, the read side of setCaCertFlags.
     */
    public int getCaCertFlagsValue() { return config.getCaCert().getFlags(); }

    public void setCaCertFlags(int caCertFlags) {
        try {
            config.getCaCert().setFlags(caCertFlags);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public String getCaCertTag() { return config.getCaCert().getTag(); }

    public int getSslStartMode() { return config.getStartMode(); }

    /**
     * Maps 0 to 3 onto AUTOMATIC, IMPLICIT, EXPLICIT and NONE, so the constructor's default of 0
     * reads back as AUTOMATIC. Any other code throws SettingsRuntimeException.
     */
    public String getSslStartModeName() {
        try {
            int v = getSslStartMode();
            switch (v) {
                case 0: return "AUTOMATIC";
                case 1: return "IMPLICIT";
                case 2: return "EXPLICIT";
                case 3: return "NONE";
                default: throw new SettingsException("The Enum value '" + v + "' is invalid.");
            }
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The code is passed on unchecked. Only getSslStartModeName limits it to 0 to 3 when reading
     * back.
     */
    public void setSslStartMode(int sslStartMode) {
        try {
            config.setStartMode(sslStartMode);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * The case-insensitive reverse of getSslStartModeName; for example, "explicit" calls
     * setSslStartMode(2). Null and unknown names are converted to SettingsRuntimeException.
     */
    public void setSslStartModeNameValue(String sslStartModeName) {
        try {
            if (sslStartModeName == null)
                throw new SettingsException("The Enum string value can't be null.");
            else if (sslStartModeName.equalsIgnoreCase("AUTOMATIC"))
                setSslStartMode(0);
            else if (sslStartModeName.equalsIgnoreCase("IMPLICIT"))
                setSslStartMode(1);
            else if (sslStartModeName.equalsIgnoreCase("EXPLICIT"))
                setSslStartMode(2);
            else if (sslStartModeName.equalsIgnoreCase("NONE"))
                setSslStartMode(3);
            else
                throw new SettingsException("The Enum string value '" + sslStartModeName + "' is invalid.");
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Read-only here; no setter for the cache size exists in this class.
     */
    public int getSslCacheSize() { return config.getCacheSize(); }

    /**
     * Replaces the default of 60 set by the constructor. The value is passed on with no check
     * here.
     */
    public void setSslTimeout(int timeout) {
        try {
            config.setTimeout(timeout);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Unlike the plain getters, this read can throw SettingsException, so it is wrapped in the
     * same way as the setters.
     */
    public String getSslOption(String option) {
        try {
            return config.getOption(option);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Forwards the option name with an int value. getSslOption returns the value as a String.
     */
    public void setSslOptionInt(String option, int value) {
        try {
            config.setOption(option, value);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void flush() {
        try {
            config.flush();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Calls the core's shutdown. Unlike close, this does not check whether the core exists.
     */
    public void shutdown() {
        try {
            config.shutdown();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * This read can fail at the core, so it is wrapped like a setter.
     */
    public String getSslLastError() {
        try {
            return config.getLastError();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void clearSslErrors() {
        try {
            config.clearErrors();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Passes the caller's array itself, not a copy, to processInput. This differs from
     * setInputBytes, which hands the core a clone.
     */
    public void setSslInputBytes(byte[] inputBytes) {
        try {
            config.processInput(inputBytes);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setSslLogPath(String logPath) {
        try {
            config.setLogPath(logPath);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setSslConfigFile(String configFile) {
        try {
            config.setConfigFile(configFile);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setSslOutputStream(OutputStream outputStream) {
        try {
            // The stream is handed to the core as it is. No code in this class closes it directly.
            config.setOutputStream(outputStream);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    public void setSslInputStream(InputStream inputStream) {
        try {
            // Passed to the core unchanged. No code in this class opens or closes the stream
            // itself.
            config.setInputStream(inputStream);
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    // Connect.
    public void connect() {
        // Any SettingsException from the core's connect surfaces as SettingsRuntimeException.
        // isSslConnected reports the resulting state.
        try {
            config.connect();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    // Close.
    public void close() {
        // The null check lets close return quietly when no core exists. The other methods
        // dereference config without such a check.
        try {
            if (config != null)
                config.close();
        }
        catch (SettingsException ex) {
            throw new SettingsRuntimeException(ex);
        }
    }

    /**
     * Forwards the level and message to the listener's onResponse, and does nothing when no
     * listener is set.
     */
    public void fireLog(int level, String message) {
        if (this.listener != null) {
            listener.onResponse(level, message);
        }
    }

    /**
     * Passes id, code and description unchanged to the listener's onRecord.
     */
    public void fireSslEvent(String id, int errobj, String desc) {
        if (this.listener != null) {
            listener.onRecord(id, errobj, desc);
        }
    }

    /**
     * Forwards the same byte array to onData without copying it, and passes eol through unchanged.
     */
    public void fireDataReceived(byte[] text, boolean eol) {
        if (this.listener != null) {
            listener.onData(text, eol);
        }
    }

    /**
     * Hands the code and description to the listener's onStatus.
     */
    public void fireError(int errobj, String desc) {
        if (this.listener != null) {
            listener.onStatus(errobj, desc);
        }
    }

    /**
     * Hands the code and description to the listener's onWarning.
     */
    public void fireStatus(int errobj, String desc) {
        if (this.listener != null) {
            listener.onWarning(errobj, desc);
        }
    }

    /**
     * Calls the listener's onComplete with no arguments.
     */
    public void fireConnected() {
        if (this.listener != null) {
            listener.onComplete();
        }
    }

    /**
     * accepted is an array, so a listener that writes into it changes what the caller sees after
     * this returns. With no listener, the array is left untouched.
     */
    public void fireCertificateRequest(byte[] certEncoded, String sigAlg, String thumbPrint, String keyAlgorithm, boolean[] accepted) {
        if (this.listener != null) {
            listener.onRow(certEncoded, sigAlg, thumbPrint, keyAlgorithm, accepted);
        }
    }

    /**
     * Forwards the text to onMessage, and does nothing when the listener is null.
     */
    public void fireMessage(String text) {
        if (this.listener != null) {
            listener.onMessage(text);
        }
    }
}
