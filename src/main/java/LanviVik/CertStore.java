/*
 * Wraps a StoreEngine behind the CertStoreApi methods and passes the engine's notifications to an
 * optional StoreListener. Most accessors act on the engine's current Certificate2. reset and the
 * open methods replace that certificate with one built from a file, a byte array or a named store.
 * The remaining methods set engine-wide values such as the certificate selector, the file name and
 * the cert type. Checked SettingsException failures are rethrown as SettingsRuntimeException, so
 * callers see only unchecked errors. Caller-owned byte arrays are usually cloned before they reach
 * the engine or certificate, and the notify methods are the only route to the listener.
 */
package LanviVik;

import java.io.UnsupportedEncodingException;

public class CertStore implements CertStoreApi
{

	/**
	 * Integer codes 0 to 17 are shared by the current certificate's store type and the engine's
	 * cert type. getStoreTypeName, getStoreTypeLabel and the two name setters translate between
	 * each code and its constant name, and they reject any value outside this set.
	 */
	public static final int USER = 0;

	public static final int MACHINE = 1;

	public static final int PFXFILE = 2;

	public static final int PFXBLOB = 3;

	public static final int JKSFILE = 4;

	public static final int JKSBLOB = 5;

	public static final int PEMKEY_FILE = 6;

	public static final int PEMKEY_BLOB = 7;

	public static final int PUBLIC_KEY_FILE = 8;

	public static final int PUBLIC_KEY_BLOB = 9;

	public static final int SSHPUBLIC_KEY_BLOB = 10;

	public static final int P7BFILE = 11;

	public static final int P7BBLOB = 12;

	public static final int SSHPUBLIC_KEY_FILE = 13;

	public static final int PPKFILE = 14;

	public static final int PPKBLOB = 15;

	public static final int XMLFILE = 16;

	public static final int XMLBLOB = 17;

	/**
	 * The engine is created once by the constructor and never reassigned. Every delegating method
	 * dereferences it without a check; only close tests it for null.
	 */
	private StoreEngine store = null;

	/**
	 * The listener may be null. It is set at construction or later through setListener, and each
	 * notify method reads it afresh, so a replacement takes effect on the next event.
	 */
	private StoreListener listener = null;

	public CertStore()
	{
		// With no listener, every notification is dropped until setListener supplies one.
		this(null);
	}

	public CertStore(StoreListener listener)
	{
		this.listener = listener;
		// A SettingsException from any default setter is swallowed, and the defaults after the
		// failing one are then left unapplied.
		try
		{
			this.store = new StoreEngine(this, this);
			// The initializing flag stays set while the defaults below are applied. It is cleared
			// after the catch, so it is reset even when a default setter fails.
			this.store.initializing = true;
			this.store.setEnabled(false);
			// The default selector is the bytes of "MY" in the platform charset. The engine also
			// starts disabled, with an empty file name and cert type USER (0).
			this.store.setCertificate("MY".getBytes());
			this.store.setFileName("");
			this.store.setCertType(USER);
		}
		catch (SettingsException localSettingsException)
		{
		}
		this.store.initializing = false;
	}

	public void setListener(StoreListener listener)
	{
		this.listener = listener;
	}

	public void reset()
	{
		try
		{
			// Installs a fresh, empty Certificate2 as current, so the getters below read from it
			// rather than from whatever was opened before.
			this.store.setCurrentCert(new Certificate2());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void openFile(String fileName)
	{
		try
		{
			// Makes a certificate built from the named file current. Any SettingsException raised
			// while building or installing it surfaces as SettingsRuntimeException.
			this.store.setCurrentCert(new Certificate2(fileName));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void openBlob(byte[] data)
	{
		try
		{
			// The array is cloned so that later writes by the caller cannot alter the
			// certificate's input; null is passed through unchanged.
			this.store.setCurrentCert(new Certificate2(data == null ? null : data.clone()));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void openStore(int storeType, String store, String password, String alias)
	{
		try
		{
			// storeType is one of the codes above, and store, password and alias are handed to
			// Certificate2 to choose the entry.
			this.store.setCurrentCert(new Certificate2(storeType, store, password, alias));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	/**
	 * Unlike openStore, the certificate is picked by its encoding, data, not by a subject. data is
	 * cloned and null is passed through.
	 */
	public void openStoreFromBlob(int storeType, String store, String password, byte[] data)
	{
		try
		{
			this.store.setCurrentCert(new Certificate2(storeType, store, password,
					data == null ? null : data.clone()));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void openBlobStore(int storeType, byte[] data, String password, String alias)
	{
		try
		{
			// Same as openStore, except that the store contents come from the data array, which is
			// cloned first.
			this.store.setCurrentCert(new Certificate2(storeType, data == null ? null : data.clone(),
					password, alias));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void openBlobStoreRaw(int storeType, byte[] data, String password, byte[] buffer)
	{
		try
		{
			// Both arrays are cloned independently, and buffer takes the place that alias holds in
			// openBlobStore.
			this.store.setCurrentCert(new Certificate2(storeType,
					data == null ? null : data.clone(), password, buffer == null ? null
							: buffer.clone()));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getLocation()
	{
		// Location and store bytes come from the current certificate, not from the engine.
		return this.store.getCurrentCert().getLocation();
	}

	public byte[] getStoreBytes()
	{
		return this.store.getCurrentCert().getStoreBytes();
	}

	public void setData(byte[] data)
	{
		try
		{
			// Replaces the current certificate's data with a clone of the array.
			this.store.getCurrentCert().setData(data == null ? null : data.clone());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setDataRange(byte[] data, int dataOffset, int dataLength)
	{
		try
		{
			// Only the slice that ByteArrays.copyRange produces from data, dataOffset and
			// dataLength reaches the certificate, so the caller's array is not handed over itself.
			this.store.getCurrentCert().setData(ByteArrays.copyRange(data, dataOffset, dataLength));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setDataString(String data)
	{
		try
		{
			// String.getBytes uses the platform default charset, so non-ASCII text can encode
			// differently between platforms. A null argument throws NullPointerException before
			// anything is delegated.
			this.store.getCurrentCert().setData(data.getBytes());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getAlias()
	{
		return this.store.getCurrentCert().getAlias();
	}

	public String getSubject()
	{
		return this.store.getCurrentCert().getSubject();
	}

	public void setAlias(String value)
	{
		try
		{
			this.store.getCurrentCert().setAlias(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getIssuer()
	{
		return this.store.getCurrentCert().getIssuer();
	}

	public String getSerial()
	{
		return this.store.getCurrentCert().getSerial();
	}

	public String getThumbprint()
	{
		return this.store.getCurrentCert().getThumbprint();
	}

	public void setContainer(String value)
	{
		try
		{
			this.store.getCurrentCert().setContainer(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getFriendlyName()
	{
		return this.store.getCurrentCert().getFriendlyName();
	}

	public boolean hasPrivateKey()
	{
		return this.store.getCurrentCert().hasPrivateKey();
	}

	public String getCommonName()
	{
		return this.store.getCurrentCert().getCommonName();
	}

	public String getKeyAlgorithm()
	{
		return this.store.getCurrentCert().getKeyAlgorithm();
	}

	public String getNotBefore()
	{
		return this.store.getCurrentCert().getNotBefore();
	}

	public void setCommonName(String value)
	{
		try
		{
			this.store.getCurrentCert().setCommonName(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public int getKeySize()
	{
		return this.store.getCurrentCert().getKeySize();
	}

	public String getKeyUsage()
	{
		return this.store.getCurrentCert().getKeyUsage();
	}

	public String getExtendedKeyUsage()
	{
		return this.store.getCurrentCert().getExtendedKeyUsage();
	}

	public byte[] getRawCertificate()
	{
		return this.store.getCurrentCert().getRawCertificate();
	}

	public void setRawCertificate(byte[] data)
	{
		try
		{
			// Unlike setCertificate, which changes the engine-wide selector, this replaces only
			// the raw encoding of the current certificate.
			this.store.getCurrentCert().setRawCertificate(data == null ? null : data.clone());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setRawRange(byte[] data, int dataOffset, int dataLength)
	{
		try
		{
			// Slices with ByteArrays.copyRange, as setDataRange does, but the slice goes to the
			// raw certificate instead of to the data.
			this.store.getCurrentCert().setRawCertificate(ByteArrays.copyRange(data, dataOffset, dataLength));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setRawString(String value)
	{
		try
		{
			// Encodes with the platform default charset; a null value throws NullPointerException
			// here.
			this.store.getCurrentCert().setRawCertificate(value.getBytes());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getCertificateText()
	{
		return this.store.getCurrentCert().getCertificateText();
	}

	public void setCertificateText(String text)
	{
		try
		{
			this.store.getCurrentCert().setCertificateText(text);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public int getStoreType()
	{
		// Returns the current certificate's store type code. getStoreTypeLabel reads the engine's
		// cert type instead.
		return this.store.getCurrentCert().getStoreType();
	}

	public String getStoreTypeName()
	{
		try
		{
			// The code is read once and then mapped. For example, 4 yields "JKSFILE", while 18 or
			// -1 falls out of the switch and raises SettingsException, which is wrapped before it
			// leaves.
			int storeType = getStoreType();
			switch (storeType)
			{
			case USER:
				return "USER";
			case MACHINE:
				return "MACHINE";
			case PFXFILE:
				return "PFXFILE";
			case PFXBLOB:
				return "PFXBLOB";
			case JKSFILE:
				return "JKSFILE";
			case JKSBLOB:
				return "JKSBLOB";
			case PEMKEY_FILE:
				return "PEMKEY_FILE";
			case PEMKEY_BLOB:
				return "PEMKEY_BLOB";
			case PUBLIC_KEY_FILE:
				return "PUBLIC_KEY_FILE";
			case PUBLIC_KEY_BLOB:
				return "PUBLIC_KEY_BLOB";
			case SSHPUBLIC_KEY_BLOB:
				return "SSHPUBLIC_KEY_BLOB";
			case P7BFILE:
				return "P7BFILE";
			case P7BBLOB:
				return "P7BBLOB";
			case SSHPUBLIC_KEY_FILE:
				return "SSHPUBLIC_KEY_FILE";
			case PPKFILE:
				return "PPKFILE";
			case PPKBLOB:
				return "PPKBLOB";
			case XMLFILE:
				return "XMLFILE";
			case XMLBLOB:
				return "XMLBLOB";
			}
			throw new SettingsException("The Enum value '" + storeType + "' is invalid.");
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setStoreType(int value)
	{
		try
		{
			// The value goes to the certificate unchecked, so any validation of the code happens
			// there.
			this.store.getCurrentCert().setStoreType(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setStoreTypeName(String value)
	{
		try
		{
			// Null is rejected explicitly, because equalsIgnoreCase would otherwise be called on
			// it.
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			// Matching ignores case, so "pfxfile" selects PFXFILE (2). Each match goes through
			// setStoreType, the same path as the integer setter.
			if (value.equalsIgnoreCase("USER"))
				setStoreType(USER);
			else if (value.equalsIgnoreCase("MACHINE"))
				setStoreType(MACHINE);
			else if (value.equalsIgnoreCase("PFXFILE"))
				setStoreType(PFXFILE);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				setStoreType(PFXBLOB);
			else if (value.equalsIgnoreCase("JKSFILE"))
				setStoreType(JKSFILE);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				setStoreType(JKSBLOB);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				setStoreType(PEMKEY_FILE);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				setStoreType(PEMKEY_BLOB);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setStoreType(PUBLIC_KEY_FILE);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setStoreType(PUBLIC_KEY_BLOB);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setStoreType(SSHPUBLIC_KEY_BLOB);
			else if (value.equalsIgnoreCase("P7BFILE"))
				setStoreType(P7BFILE);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				setStoreType(P7BBLOB);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setStoreType(SSHPUBLIC_KEY_FILE);
			else if (value.equalsIgnoreCase("PPKFILE"))
				setStoreType(PPKFILE);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				setStoreType(PPKBLOB);
			else if (value.equalsIgnoreCase("XMLFILE"))
				setStoreType(XMLFILE);
			else
			{
				// XMLBLOB is tested last. A string that matches no name throws before setStoreType
				// is called, so this method leaves the store type as it was.
				if (!value.equalsIgnoreCase("XMLBLOB"))
					throw new SettingsException("The Enum string value '" + value + "' is invalid.");
				setStoreType(XMLBLOB);
			}
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getFingerprint()
	{
		return this.store.getCurrentCert().getFingerprint();
	}

	public void setPin(String password)
	{
		try
		{
			this.store.getCurrentCert().setPin(password);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getDescription()
	{
		return this.store.getCurrentCert().getDescription();
	}

	public String getOid()
	{
		return this.store.getCurrentCert().getOid();
	}

	public String getAlgorithmOid()
	{
		return this.store.getCurrentCert().getAlgorithmOid();
	}

	public String getIssuerUrl()
	{
		return this.store.getCurrentCert().getIssuerUrl();
	}

	public void setLdapUrl(String url)
	{
		try
		{
			this.store.getCurrentCert().setLdapUrl(url);
			return;
		}
		catch (SettingsException localSettingsException)
		{
			throw new SettingsRuntimeException(localSettingsException);
		}
	}

	public int getCrlCount()
	{
		return this.store.getCurrentCert().getCrlCount();
	}

	public void setSizeHint(int value)
	{
		try
		{
			this.store.getCurrentCert().setSizeHint(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getCrlUrl()
	{
		return this.store.getCurrentCert().getCrlUrl();
	}

	public void removeExtension(int index)
	{
		// Extensions are held in the engine's list, not on the current certificate, and index is a
		// position in that list.
		this.store.getExtensions().removeElementAt(index);
	}

	public void clearExtensions()
	{
		this.store.getExtensions().clear();
	}

	public void addExtension(String oid, byte[] v, boolean critcal)
	{
		// The value array is cloned and null is passed through, while critcal is stored as given.
		this.store.getExtensions().add(
				new CertExtension(oid, v == null ? null : v.clone(), critcal));
	}

	public int getExtensionCount()
	{
		return this.store.getExtensions().size();
	}

	public boolean isExtensionCritical(int index)
	{
		// Each element is cast to CertExtension, so the engine's list must hold only that type for
		// the index accessors to work.
		return ((CertExtension) this.store.getExtensions().elementAt(index)).isCritical();
	}

	public String getExtensionOid(int index)
	{
		return ((CertExtension) this.store.getExtensions().elementAt(index)).getOid();
	}

	public byte[] getExtensionValue(int index)
	{
		// Returns whatever getValue gives; unlike the setters, this method adds no clone.
		return ((CertExtension) this.store.getExtensions().elementAt(index)).getValue();
	}

	public String getExtensionValueAsString(int index)
	{
		// The charset is read from the engine on every call, so a change made between calls takes
		// effect immediately.
		String charset = this.store.getCharset();
		try
		{
			byte[] arrayOfByte = ((CertExtension) this.store.getExtensions().elementAt(index)).getValue();
			// When a charset name is set, the bytes are decoded with it; otherwise the platform
			// default charset is used.
			return charset != "" ? new String(arrayOfByte, charset) : new String(arrayOfByte);
		}
		catch (SettingsException localSettingsException)
		{
			throw new SettingsRuntimeException(localSettingsException);
		}
		catch (UnsupportedEncodingException localUnsupportedEncodingException)
		{
			// An unknown charset name is reported inside a new SettingsException that carries the
			// name and the JDK message, then wrapped like every other failure.
			throw new SettingsRuntimeException(new SettingsException(
					"Cannot get CertExtensions_Value as String using charset '" + charset
							+ "'. " + localUnsupportedEncodingException.getMessage()));
		}
	}

	public byte[] getCertificate()
	{
		// The engine-wide certificate selector, initialised to the bytes of "MY", is separate from
		// the current certificate's raw encoding.
		return this.store.getCertificate();
	}

	public void setCertificate(byte[] data)
	{
		try
		{
			this.store.setCertificate(data == null ? null : data.clone());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setCertificateRange(byte[] data, int dataOffset, int dataLength)
	{
		try
		{
			// Slices with ByteArrays.copyRange before the selector is set, so the engine never
			// receives the caller's array.
			this.store.setCertificate(ByteArrays.copyRange(data, dataOffset, dataLength));
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setCertificateString(String text)
	{
		try
		{
			// Encodes with the platform default charset; a null text throws NullPointerException.
			this.store.setCertificate(text.getBytes());
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getFileName()
	{
		return this.store.getFileName();
	}

	public void setFileName(String value)
	{
		try
		{
			this.store.setFileName(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public int getCertCount()
	{
		return this.store.getCertCount();
	}

	public String getStoreTypeLabel()
	{
		try
		{
			// Uses the same mapping as getStoreTypeName but applies it to the engine's cert type.
			// That type is defaulted to USER by the constructor and changed through setCertType or
			// setCertTypeName.
			int certType = this.store.getCertType();
			switch (certType)
			{
			case USER:
				return "USER";
			case MACHINE:
				return "MACHINE";
			case PFXFILE:
				return "PFXFILE";
			case PFXBLOB:
				return "PFXBLOB";
			case JKSFILE:
				return "JKSFILE";
			case JKSBLOB:
				return "JKSBLOB";
			case PEMKEY_FILE:
				return "PEMKEY_FILE";
			case PEMKEY_BLOB:
				return "PEMKEY_BLOB";
			case PUBLIC_KEY_FILE:
				return "PUBLIC_KEY_FILE";
			case PUBLIC_KEY_BLOB:
				return "PUBLIC_KEY_BLOB";
			case SSHPUBLIC_KEY_BLOB:
				return "SSHPUBLIC_KEY_BLOB";
			case P7BFILE:
				return "P7BFILE";
			case P7BBLOB:
				return "P7BBLOB";
			case SSHPUBLIC_KEY_FILE:
				return "SSHPUBLIC_KEY_FILE";
			case PPKFILE:
				return "PPKFILE";
			case PPKBLOB:
				return "PPKBLOB";
			case XMLFILE:
				return "XMLFILE";
			case XMLBLOB:
				return "XMLBLOB";
			}
			throw new SettingsException("The Enum value '" + certType + "' is invalid.");
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setCertType(int value)
	{
		try
		{
			this.store.setCertType(value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setCertTypeName(String name)
	{
		try
		{
			// Null is rejected before any comparison, for the same reason as in setStoreTypeName.
			if (name == null)
				throw new SettingsException("The Enum string value can't be null.");
			// Case-insensitive lookup: for example, "Machine" gives MACHINE (1), which then goes
			// through the integer setter.
			if (name.equalsIgnoreCase("USER"))
				setCertType(USER);
			else if (name.equalsIgnoreCase("MACHINE"))
				setCertType(MACHINE);
			else if (name.equalsIgnoreCase("PFXFILE"))
				setCertType(PFXFILE);
			else if (name.equalsIgnoreCase("PFXBLOB"))
				setCertType(PFXBLOB);
			else if (name.equalsIgnoreCase("JKSFILE"))
				setCertType(JKSFILE);
			else if (name.equalsIgnoreCase("JKSBLOB"))
				setCertType(JKSBLOB);
			else if (name.equalsIgnoreCase("PEMKEY_FILE"))
				setCertType(PEMKEY_FILE);
			else if (name.equalsIgnoreCase("PEMKEY_BLOB"))
				setCertType(PEMKEY_BLOB);
			else if (name.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				setCertType(PUBLIC_KEY_FILE);
			else if (name.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				setCertType(PUBLIC_KEY_BLOB);
			else if (name.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				setCertType(SSHPUBLIC_KEY_BLOB);
			else if (name.equalsIgnoreCase("P7BFILE"))
				setCertType(P7BFILE);
			else if (name.equalsIgnoreCase("P7BBLOB"))
				setCertType(P7BBLOB);
			else if (name.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				setCertType(SSHPUBLIC_KEY_FILE);
			else if (name.equalsIgnoreCase("PPKFILE"))
				setCertType(PPKFILE);
			else if (name.equalsIgnoreCase("PPKBLOB"))
				setCertType(PPKBLOB);
			else if (name.equalsIgnoreCase("XMLFILE"))
				setCertType(XMLFILE);
			else
			{
				// An unknown name throws before setCertType is called, so the engine's cert type
				// is not changed.
				if (!name.equalsIgnoreCase("XMLBLOB"))
					throw new SettingsException("The Enum string value '" + name + "' is invalid.");
				setCertType(XMLBLOB);
			}
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getValueByName(String name)
	{
		try
		{
			// From here to decodeBytes, each method forwards its arguments unchanged to the engine
			// method of the same name and adds only the exception wrapping. No array is cloned on
			// this path, so setBlobPassword and decodeBytes give the engine the caller's own
			// arrays.
			return this.store.getValueByName(name);
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setIntProperty(String propertyName, int value)
	{
		try
		{
			this.store.setIntProperty(propertyName, value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void deleteEntry(String alias)
	{
		try
		{
			this.store.deleteEntry(alias);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void save()
	{
		try
		{
			this.store.save();
			return;
		}
		catch (SettingsException localSettingsException)
		{
			throw new SettingsRuntimeException(localSettingsException);
		}
	}

	public void deleteKey(String alias)
	{
		try
		{
			this.store.deleteKey(alias);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setNamedString(String alias, String password)
	{
		try
		{
			this.store.setNamedString(alias, password);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getNamedString(String alias, String password)
	{
		try
		{
			return this.store.getNamedString(alias, password);
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void addNamedEntry(String alias, String password, String pemKey)
	{
		try
		{
			this.store.addNamedEntry(alias, password, pemKey);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setBlobPassword(byte[] blob, String password)
	{
		try
		{
			this.store.setBlobPassword(blob, password);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setNamedInt(String alias, int value)
	{
		try
		{
			this.store.setNamedInt(alias, value);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getProviderName()
	{
		try
		{
			return this.store.getProviderName();
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getContainerName()
	{
		try
		{
			return this.store.getContainerName();
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getSubjectDn()
	{
		try
		{
			return this.store.getSubjectDn();
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getIssuerDn()
	{
		try
		{
			return this.store.getIssuerDn();
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setSubjectDn(String dn)
	{
		try
		{
			this.store.setSubjectDn(dn);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void refresh()
	{
		try
		{
			this.store.refresh();
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void setProvider(String provider)
	{
		try
		{
			this.store.setProvider(provider);
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String getNotAfter()
	{
		try
		{
			// The expiry time comes from the engine, while getNotBefore reads the current
			// certificate.
			return this.store.getNotAfter();
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public String decodeBytes(byte[] bytes, int cp)
	{
		try
		{
			return this.store.decodeBytes(bytes, cp);
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void close()
	{
		try
		{
			// This class keeps no closed flag, so each call reaches the engine's close again.
			if (this.store != null)
				this.store.close();
			return;
		}
		catch (SettingsException local)
		{
			throw new SettingsRuntimeException(local);
		}
	}

	public void notifyCertificate(byte[] serialNumber, String subjectRfc2253,
			String issuerRfc2253, String subjectText, long validFrom_UTC, long validTo_UTC)
	{
		// Each notify method forwards its arguments unchanged to the matching listener callback
		// and drops the event while no listener is set. Arrays such as the serial number and
		// content are passed as received.
		if (this.listener != null)
			this.listener.onCertificate(serialNumber, subjectRfc2253, issuerRfc2253, subjectText,
					validFrom_UTC, validTo_UTC);
	}

	public void notifyItem(byte[] content, String subject, String pubExp, String modulus,
			boolean onStore)
	{
		if (this.listener != null)
			this.listener.onItem(content, subject, pubExp, modulus, onStore);
	}

	public void notifyError(int error, String info)
	{
		if (this.listener != null)
			this.listener.onError(error, info);
	}

	public void notifyEvent(String certAlias, int count, String certSubject, int certType)
	{
		if (this.listener != null)
			this.listener.onEvent(certAlias, count, certSubject, certType);
	}

	public void notifyMessage(String message)
	{
		if (this.listener != null)
			this.listener.onMessage(message);
	}
}
