/*
 * Adds TLS to an existing socket through a JSSE SSLContext. Key managers are built from the
 * configured local certificate, and trust managers wrap the platform defaults. A context is
 * initialized from both, and an SSLSocket is layered over the plain socket. ValidatingTrustManager
 * records the system's verdict and lets a server certificate equal to trustedCertificate override
 * a rejection. It then passes the PEM text and the verdict to verifyServerCertificate or
 * verifyClientCertificate, which can change the verdict. reset discards only the context. Key and
 * trust managers are rebuilt only while they are null.
 */
package LanviVik;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

class SslSocketFactoryAdapter extends TlsSocketProvider
{
	private SSLContext sslContext;
	private KeyManager[] keyManagers;
	private X509TrustManager[] trustManagers;

	SslSocketFactoryAdapter(SocketOwner owner, Object lock) throws Exception
	{
		super(owner, lock);

		// If the default algorithm cannot be read, both algorithm fields keep their inherited
		// values.
		try 
		{	
			defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm(); 
			trustManagerAlgorithm = defaultAlgorithm;
		}
		catch (Exception x)
		{}

		// Create and initialize a context once, ignoring any failure.
		try 
		{
			// This context is not stored; sslContext is only created in getSslContext.
			SSLContext.getInstance(sslProtocol).init(null, null, null);
		}
		catch (Exception x) {}
	}

	@Override
	protected void initKeyManagers()
	{
		// Null key managers make SSLContext.init use its default key material, so no client
		// certificate is configured here.
		if (localCertificate != null)
		{
			keyManagers = new X509KeyManager[]{ new ClientKeyManager() };
		}
		else
		{
			keyManagers = null;
		}
	}

	@Override
	protected void initTrustManagers() throws SettingsException
	{
		try
		{
			// Cleared first, so a failed build leaves null, and getSslContext tries again on its
			// next rebuild.
			trustManagers = null;
			// An empty provider name selects the default provider. init with a null KeyStore uses
			// the factory's default trust material.
			TrustManagerFactory factory = (trustManagerProvider.length() == 0) ? 
				TrustManagerFactory.getInstance(trustManagerAlgorithm)
				: TrustManagerFactory.getInstance(trustManagerAlgorithm, trustManagerProvider);
			factory.init((KeyStore)null);

			TrustManager[] tm = factory.getTrustManagers();
			trustManagers = new X509TrustManager[tm.length];

			for (int i = 0; i < tm.length; i++)
			{
				// Each factory manager is cast to X509TrustManager and wrapped, so every trust
				// check passes through checkTrusted.
				trustManagers[i] = new ValidatingTrustManager((X509TrustManager)tm[i]);
			}
		}
		catch (Exception e)
		{
			throw new SettingsException(e);
		}
	}
	
	@Override
	protected void reset()
	{
		// Key and trust managers are kept; only the context is dropped, and the next wrapSocket
		// builds a new one from them.
		sslContext = null;
	}
	
	@Override
	protected void wrapSocket(Socket socket, String peerName, boolean reuseContext, boolean autoClose) throws SettingsException
	{
		try
		{
			getSslContext(reuseContext);

			// A blank peer name is replaced by the numeric remote address, and that name and the
			// socket's port go to createSocket.
			if (peerName == null || peerName.trim().length() == 0)
			{
				peerName = socket.getInetAddress().getHostAddress();
			}
			int port = socket.getPort();

			log("Creating SSL socket.");
			// Layers TLS over the already-connected socket. autoClose decides whether closing the
			// TLS socket also closes the underlying one.
			tlsSocket = (SSLSocket)sslContext.getSocketFactory().createSocket(socket, peerName, port, autoClose);
			onSocketCreated();
		}
		catch (Exception x)
		{
			// Failures are reported instead of thrown, and tlsSocket is left null.
			tlsSocket = null;
			reportError(new SettingsException(x));
		}
	}

	/**
	 * The context wrapSocket uses, for an engine that makes its own sockets or SSLEngines from it.
	 */
	SSLContext getSslContext(boolean reuseContext) throws Exception
	{
		// An existing context is kept only when reuseContext is true. Calling with false always
		// builds and initializes a fresh one.
		if (reuseContext == false || sslContext == null)
		{
			// An empty provider or "*" both mean the default provider for sslProtocol.
			sslContext = (sslProvider.length() == 0 || sslProvider.equals("*")) ? 
				SSLContext.getInstance(sslProtocol)
				: SSLContext.getInstance(sslProtocol, sslProvider);

			if (keyManagers == null)
			{
				initKeyManagers();
			}
			if (trustManagers == null)
			{
				initTrustManagers();
			}

			// A null SecureRandom lets the context choose its default source of randomness.
			sslContext.init(keyManagers, trustManagers, null);
		}
		return sslContext;
	}
	
	/**
	 * Set the enabled SSL/TLS protocols in the socket.
	 * Protocols enabled by the caller are ignored if they're not supported in the
	 * running environment.
	 */
	@Override
	protected void enableProtocols(boolean useClientProtocols)
	{
		// The base class runs first, before the supported-protocol filtering below.
		super.enableProtocols(useClientProtocols);
		
		StringBuilder protocolList = new StringBuilder();
		Vector protocols = new Vector();
		SSLSocket sslSocket = tlsSocket;
		String[] supportedProtocols = sslSocket.getSupportedProtocols();

		// protocolFlags and protocolNames are parallel: a set bit at index i requests the name at
		// i. If two names are requested and the JRE supports only one, that one is enabled and the
		// other is logged.
		for (int i = 0; i < protocolFlags.length; i++)
		{
			if ((enabledProtocolFlags & protocolFlags[i]) != 0)
			{
				boolean supported = false;

				// Check if the protocol is supported in this environment.
				for (int k = 0; k < supportedProtocols.length; k++)
				{
					if (protocolNames[i].equals(supportedProtocols[k]))
					{
						supported = true;
						
						protocols.addElement(protocolNames[i]);
						// The "; " separator is only for the log line; the array set on the socket
						// comes from the protocols vector.
						protocolList.append((protocolList.length() > 0) ? "; " + protocolNames[i] : protocolNames[i]);
						break;
					}
				}
 
				if (! supported)
				{
					log(protocolNames[i] + " is not supported in the current JRE.");
				}
			}
		}

		// When no requested protocol is supported, an error is reported and the socket's enabled
		// protocols are left as they were.
		if (protocolList.length() == 0)
		{
			Exception x = new Exception("The specified TLS versions are not supported in this runtime environment.");
			reportError(x);
			log(x.getMessage());
		}
		else
		{
			log("Enabling requested protocols [" + protocolList.toString() + "]");
			sslSocket.setEnabledProtocols((String[])protocols.toArray(new String[protocols.size()]));
		}
	}

	class ValidatingTrustManager implements X509TrustManager
	{
		private X509TrustManager delegate;

		public ValidatingTrustManager(X509TrustManager tm)
		{
			delegate = tm;
		}
	  
		/**
		 * This method is called for both client *and* server certificates.
		 */
		private void checkTrusted(X509Certificate[] chain, String authType, boolean isServer) 
			throws CertificateException 
		{
			// Keeps the system trust manager's exception so it can be rethrown if the final
			// verdict is rejection.
			CertificateException error = null;
			String diagnostic = "";
			String subject = "";
			String issuer = "";
			
			try
			{
				if (isServer)
				{
					delegate.checkServerTrusted(chain, authType);
				}
				else
				{
					delegate.checkClientTrusted(chain, authType);
				}
				
				error = null;
				diagnostic = "Certificate is trusted by the system";
			}
			catch (CertificateException e)
			{
				// The system trust manager rejected the certificate.
				error = e;
				diagnostic = "Certificate is not trusted by the system because \"" + e.getMessage() + "\"";
			}

			String certificatePem = "";
			// With a null or empty chain, the PEM text, subject and issuer all stay empty strings.
			if (chain != null && chain.length > 0)
			{
				X509Certificate certificate = chain[0];

				certificatePem = SslSocketFactoryAdapter.this.toPem(certificate);

				subject = certificate.getSubjectDN().toString();
				issuer = certificate.getIssuerDN().toString();

				// For server certificates, if the certificate is not trusted by the system, we
				// check it against the certificate explicitly trusted by the user.
				if (isServer && error != null && certificate.equals(trustedCertificate))
				{
					error = null;
					diagnostic = "Certificate is trusted by the user";
				}
				
				// When full-chain reporting is on, the remaining certificates are appended to the
				// leaf PEM, separated by CRLF.
				if (component instanceof SecureComponent
						&& ((SecureComponent) component).isFullChainReported())
				{
					// Go through the remainder of the chain too.
					for (int x = 1; x < chain.length; x++)
					{	
						certificatePem += "\r\n" + SslSocketFactoryAdapter.this.toPem(chain[x]);
					}
				}
			}

			// A one-element array lets the verify callbacks overturn the verdict in either
			// direction.
			boolean[] accepted = { (error == null) };

			if (isServer)
			{
				byte[] certificate = ByteArrays.toBytes(certificatePem);
				
				// serverCertificate is built from the same PEM text that the callback receives,
				// including the full chain when it is reported.
				serverCertificate = new Certificate2(certificate);

				verifyServerCertificate(certificate, subject, issuer, diagnostic, accepted);
			}
			else
			{
				verifyClientCertificate(ByteArrays.toBytes(certificatePem), subject, issuer, diagnostic, accepted);
			}
			
			if (! accepted[0])
			{
				// When a callback rejects a certificate the system accepted, error is null, so a
				// generic exception is thrown instead.
				throw (error != null) ? error : new CertificateException("Server not trusted by the user");
			}
		}
	  
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException 
		{
			checkTrusted(chain, authType, true);
		}
	  
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException 
		{
			checkTrusted(chain, authType, false);
		}

		public X509Certificate[] getAcceptedIssuers() 
		{
			return delegate.getAcceptedIssuers();
		}
	}

	class ClientKeyManager extends X509ExtendedKeyManager
	{
		public ClientKeyManager()
		{
		}

		public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket)
		{
			// Uses the same lock as the provider, so localCertificate is read consistently with
			// other code holding it.
			synchronized(lock)
			{
				if (localCertificate != null)
				{
					String certificateKeyType = localCertificate.getClientKeyType();
					for (int i = 0; i < keyTypes.length; i++)
					{
						// Matches by suffix. If the certificate's client key type is "RSA" and
						// keyTypes is {"EC", "RSA"}, the alias is returned on the second entry.
						if (certificateKeyType.endsWith(keyTypes[i]))
						{
							return localCertificate.getAlias();
						}
					}
                    
					// Returning null means no alias fits the offered key types, so no client
					// certificate is chosen.
					return null;
				}
				else
				{
					return null;
				}
			}
		}

		public String[] getClientAliases(String keyType, Principal[] issuers)
		{
			// Not implemented.
			return null;
		}
  	
		public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket)
		{
			synchronized(lock)
			{
				// The server side checks one key type with the same suffix rule, and gives the
				// alias only on a match.
				if (localCertificate != null 
					&& localCertificate.getServerKeyType().endsWith(keyType))
				{
					return localCertificate.getAlias();
				}
				else
				{
					return null;
				}
			}
		}

		public String[] getServerAliases(String keyType, Principal[] issuers)
		{
			// Not implemented.
			return null;
		}
  
		/**
		 * Gives an empty array when there is no local certificate or no chain. On an exception it
		 * reports the error and returns null.
		 */
		public X509Certificate[] getCertificateChain(String alias) 
		{
			X509Certificate[] certs = null;

			try
			{
				Certificate[] certificates = (localCertificate != null)
					? localCertificate.getCertificateChain()
					: null;
				
				certs = new X509Certificate[(certificates != null) ? certificates.length : 0];
				for (int i = 0; i < certs.length; i++)
				{
					// Each element is cast to X509Certificate, so a different certificate type
					// ends in the catch below.
					certs[i] = (X509Certificate)certificates[i];
				}
			}
			catch (Exception x)
			{
				reportError(new SettingsException(x));
				certs = null;
			}

			return certs;
		}
  
		public PrivateKey getPrivateKey(String alias) 
		{
			PrivateKey privateKey = null;

			try
			{
				// Gives null without a local certificate. On failure it reports the error and also
				// returns null.
				privateKey = (localCertificate != null)
					? localCertificate.getPrivateKey()
					: null;
			}
			catch (Exception x)
			{
				reportError(new SettingsException(x));
			}

			return privateKey;
		}

		/**
		 * An SSLEngine asks through these; they answer as for a socket.
		 */
		@Override
		public String chooseEngineClientAlias(String[] keyTypes, Principal[] issuers, SSLEngine engine)
		{
			// No socket is passed, so the engine case reaches the same lock and localCertificate
			// checks as chooseClientAlias.
			return chooseClientAlias(keyTypes, issuers, null);
		}

		@Override
		public String chooseEngineServerAlias(String keyType, Principal[] issuers, SSLEngine engine)
		{
			return chooseServerAlias(keyType, issuers, null);
		}
	}
}
