/*
 * Wraps one SettingsStore2 in a flat public API: getters return values read from the store, its
 * proxy object, its entry list, or its primary, secondary and tertiary objects, and the methods
 * that change or act on the store rethrow any checked SettingsException as the unchecked
 * SettingsRuntimeException. The constructor creates the store, passing this component in for both
 * of its parameters, and applies defaults while the store's initializing flag is set. Integer
 * codes for the proxy type, the three kinds, the encryption mode and the text mode also get
 * getters and setters that work by name, through fixed string tables kept in this class. Whole
 * byte arrays handed to setters and entry builders are cloned before they reach the store. The
 * public notify methods pass their arguments to an optional ResultListener2, which can be set at
 * construction or replaced later.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;

/*
 * Settings component.
 * =============================================================================
 */
public class ConnectionSettings2 implements SettingsContract
{
  // The instance implementation fields.
  // ---------------------------------------------------------------------------

  private SettingsStore2 settings = null;
  /**
   * Target of every notify method. It is null after the no-argument constructor, and while it
   * stays null each notification is silently dropped.
   */
  private ResultListener2 listener = null;

  // Public static constants for the enumeration types.
  // --------------------------------------------------

  public static final int 
    MODE_FIRST = 0,
    MODE_SECOND = 1,
    MODE_THIRD = 2,
    MODE_FOURTH = 3;

  public static final int 
    LEVEL_FIRST = 0,
    LEVEL_SECOND = 1,
    LEVEL_THIRD = 2;

  // Instance constructors.
  // ---------------------------------------------------------------------------

  public ConnectionSettings2()
  {
    // Passes a null listener, so notifications are lost until setListener supplies one.
    this(null);
  }

  public ConnectionSettings2(ResultListener2 listener)
  {
    super();
    this.listener = listener;
    // All the defaults share this one try block. If any setter throws, the defaults after it are
    // skipped and the empty catch swallows the exception, so construction still completes.
    try
    {
      // Defaults are applied while the store is flagged as initializing.
      this.settings = new SettingsStore2(this, this);
      this.settings.initializing = true;

      this.settings.setOptionFlag(false);
      this.settings.setServerAddress("");
      this.settings.setDescription("");
      this.settings.setCompressed(false);
      // Strict is the only boolean default set to true here; the option flag and compression both
      // start off.
      this.settings.setStrict(true);
      this.settings.setCertificatePath("");
      this.settings.setKeyPath("");
      this.settings.setAlias("");
      this.settings.setPin("");
      // Code 0 is the value getEncryptionModeName reports as AUTOMATIC.
      this.settings.setEncryptionMode(0);
      // A retry count of 60 is the only nonzero number among these defaults.
      this.settings.setRetryCount(60);
      // Code 0 is the value getTextModeName reports as DEFAULT.
      this.settings.setTextMode(0);
      this.settings.setTempDirectory("");
    }
    catch (SettingsException ex)
    {
      // Failures while applying the defaults are ignored.
    }
    // This sits outside the try, so the flag is cleared whether or not a default failed.
    this.settings.initializing = false;
  }

// Public instance methods.
// ---------------------------------------------------------------------------


  public void setListener(ResultListener2 listener)
  {
    // Null is accepted and switches notifications off. The new value applies from the next notify
    // call on.
    this.listener = listener;
  }

  public String getServerAddress()
  {
    return this.settings.getServerAddress();
  }

  /**
   * Like every store-changing method below, it turns the checked SettingsException into
   * SettingsRuntimeException, so callers need no throws clause and catch the runtime type instead.
   */
  public void setServerAddress(String value)
  {
    try
    {
      this.settings.setServerAddress(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The value goes straight to the store. This class adds no checks of its own, so an empty or
   * null name is judged only by SettingsStore2.
   */
  public void setUserName(String value)
  {
    try
    {
      this.settings.setUserName(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public boolean isEnabled()
  {
    return this.settings.isEnabled();
  }

  public void setVerbose(boolean value)
  {
    try
    {
      this.settings.setVerbose(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Asks the store for its entry collection on each call. Nothing is cached here, so the count
   * reflects the collection at the moment of the call.
   */
  public int getEntryCount()
  {
    return this.settings.getEntries().size();
  }

  /**
   * Valid indices run from 0 to getEntryCount() - 1; with three entries, index 2 is the last. The
   * element is cast to SettingsEntry, so an element of any other type throws ClassCastException.
   */
  public String getEntryName(int index)
  {
    return ((SettingsEntry)this.settings.getEntries().elementAt(index)).getName();
  }

  /**
   * Same index rules as getEntryName. The entry is looked up again on every call rather than held
   * between calls.
   */
  public String getEntryValue(int index)
  {
    return ((SettingsEntry)this.settings.getEntries().elementAt(index)).getValue();
  }

  /**
   * Same index lookup as the other entry readers, returning the entry's size as a long.
   */
  public long getEntrySize(int index)
  {
    return ((SettingsEntry)this.settings.getEntries().elementAt(index)).getSize();
  }

  /**
   * Looks up the entry at index in the same way and returns its path.
   */
  public String getEntryPath(int index)
  {
    return ((SettingsEntry)this.settings.getEntries().elementAt(index)).getPath();
  }

  /**
   * Reads the entry's flag with the same index rules; an index out of range is rejected by the
   * collection's elementAt.
   */
  public boolean isEntryFlagged(int index)
  {
    return ((SettingsEntry)this.settings.getEntries().elementAt(index)).isFlagged();
  }

  /**
   * Read-only here: no setter in this class changes the secured state directly.
   */
  public boolean isSecured()
  {
    return this.settings.isSecured();
  }

  /**
   * The timeout is only read in this class; nothing here sets it.
   */
  public long getTimeout()
  {
    return this.settings.getTimeout();
  }

  /**
   * Returns the secret as the store holds it, with no masking in this method.
   */
  public String getSecret()
  {
    return this.settings.getSecret();
  }

  /**
   * The password the user name logs in with.
   */
  public void setSecret(String value)
  {
    try
    {
      this.settings.setSecret(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Any failure raised by the store's reset reaches the caller as SettingsRuntimeException.
   */
  public void reset()
  {
    try
    {
      // A new FirewallSettings is built on every call, so no request object is shared between resets
      // here.
      this.settings.reset(new FirewallSettings());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The proxy object is fetched from the store on every call rather than kept in a field, so each
   * proxy accessor works on whatever proxy the store holds at that moment.
   */
  public int getProxyType()
  {
    return this.settings.getProxy().getType();
  }

  /**
   * Maps codes 0 to 3 to NONE, TUNNEL, SOCKS4 and SOCKS5. For example, a stored type 3 returns
   * "SOCKS5".
   */
  public String getProxyTypeName()
  {
    try
    {
      int type = this.getProxyType();
      switch (type)
      {
        case 0:
        {
          return "NONE";
        }
        case 1:
        {
          return "TUNNEL";
        }
        case 2:
        {
          return "SOCKS4";
        }
        case 3:
        {
          return "SOCKS5";
        }
        // Any other code, such as 4 or -1, gets no name. The SettingsException thrown here is
        // caught just below and rethrown as SettingsRuntimeException.
        default:
        {
          throw new SettingsException("The Enum value '" + type + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The code is passed on unchecked. Only setProxyTypeName limits it to the four named values.
   */
  public void setProxyType(int value)
  {
    try
    {
      this.settings.getProxy().setType(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The inverse of getProxyTypeName, so a name read there can be written back here unchanged.
   */
  public void setProxyTypeName(String value)
  {
    try
    {
      // Null is rejected up front; otherwise the equalsIgnoreCase call below would throw
      // NullPointerException instead of the wrapped exception.
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        // Matching ignores case, so "socks4", "Socks4" and "SOCKS4" all store code 2.
        if (value.equalsIgnoreCase("NONE"))
        {
          this.setProxyType(0);
        }
        else if (value.equalsIgnoreCase("TUNNEL"))
        {
          this.setProxyType(1);
        }
        else if (value.equalsIgnoreCase("SOCKS4"))
        {
          this.setProxyType(2);
        }
        else if (value.equalsIgnoreCase("SOCKS5"))
        {
          this.setProxyType(3);
        }
        else
        {
          // A name outside the table, such as "HTTP" or an empty string, leaves the proxy type
          // unchanged and fails with the wrapped exception.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read from the proxy object that getProxy returns at call time.
   */
  public String getProxyHost()
  {
    return this.settings.getProxy().getHost();
  }

  /**
   * Stored on the current proxy object. No host syntax is checked in this class.
   */
  public void setProxyHost(String value)
  {
    try
    {
      this.settings.getProxy().setHost(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read from the current proxy object, like the other proxy getters.
   */
  public String getProxyUser()
  {
    return this.settings.getProxy().getUser();
  }

  /**
   * Forwarded to the proxy object with no checks in this method.
   */
  public void setProxyUser(String value)
  {
    try
    {
      this.settings.getProxy().setUser(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns the port the proxy object holds, as an int.
   */
  public int getProxyPort()
  {
    return this.settings.getProxy().getPort();
  }

  /**
   * No port range is enforced in this method, so values such as 0 or 70000 reach the proxy object
   * as given.
   */
  public void setProxyPort(int value)
  {
    try
    {
      this.settings.getProxy().setPort(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns the proxy password as held, with no masking here.
   */
  public String getProxyPassword()
  {
    return this.settings.getProxy().getPassword();
  }

  /**
   * Forwarded unchanged to the proxy object.
   */
  public void setProxyPassword(String value)
  {
    try
    {
      this.settings.getProxy().setPassword(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read straight from the store. Nothing in this class sets this state.
   */
  public boolean isReady()
  {
    return this.settings.isReady();
  }

  public String getDescription()
  {
    return this.settings.getDescription();
  }

  /**
   * Read-only here; no setter for the identity exists in this class.
   */
  public String getIdentity()
  {
    return this.settings.getIdentity();
  }

  /**
   * A later call overwrites the empty-string default set in the constructor.
   */
  public void setDescription(String value)
  {
    try
    {
      this.settings.setDescription(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getEncoding()
  {
    return this.settings.getEncoding();
  }

  /**
   * The encoding name is not validated in this method.
   */
  public void setEncoding(String value)
  {
    try
    {
      this.settings.setEncoding(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public boolean isCompressed()
  {
    return this.settings.isCompressed();
  }

  /**
   * Compression starts false in the constructor; this setter overrides that default.
   */
  public void setCompressed(boolean value)
  {
    try
    {
      this.settings.setCompressed(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public boolean isStrict()
  {
    return this.settings.isStrict();
  }

  /**
   * Overrides the constructor's default of true.
   */
  public void setStrict(boolean value)
  {
    try
    {
      this.settings.setStrict(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getCertificatePath()
  {
    return this.settings.getCertificatePath();
  }

  /**
   * The path string is stored as given. Whether the file exists is not checked here.
   */
  public void setCertificatePath(String value)
  {
    try
    {
      this.settings.setCertificatePath(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getKeyPath()
  {
    return this.settings.getKeyPath();
  }

  /**
   * Stored as given, like the certificate path; the default is an empty string.
   */
  public void setKeyPath(String value)
  {
    try
    {
      this.settings.setKeyPath(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getAlias()
  {
    return this.settings.getAlias();
  }

  /**
   * Overrides the empty-string default from the constructor.
   */
  public void setAlias(String value)
  {
    try
    {
      this.settings.setAlias(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPin()
  {
    return this.settings.getPin();
  }

  /**
   * The pin is passed through unchanged and, like the other strings, starts as an empty string.
   */
  public void setPin(String value)
  {
    try
    {
      this.settings.setPin(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getMaxLength()
  {
    return this.settings.getMaxLength();
  }

  /**
   * No bound is applied in this method; negative or zero values go to the store as given.
   */
  public void setMaxLength(int value)
  {
    try
    {
      this.settings.setMaxLength(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Each add method builds one new Certificate2 from its arguments and hands it to the store's
   * addEntry. The append methods further down take the same arguments but call appendEntry.
   */
  public void addEmptyEntry()
  {
    try
    {
      this.settings.addEntry(new Certificate2());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void addTextEntry(String path)
  {
    try
    {
      // The path string goes to the one-argument Certificate2 constructor as given.
      this.settings.addEntry(new Certificate2(path));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void addBytesEntry(byte[] raw_settings)
  {
    try
    {
      // The clone keeps later edits to the caller's raw_settings from reaching the new entry. A
      // null array is passed on as null rather than failing on clone.
      this.settings.addEntry(new Certificate2(raw_settings != null ? raw_settings.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The four arguments go straight to the four-argument Certificate2 constructor. The variants
   * below differ only in whether machine and filter are byte arrays.
   */
  public void addEntryWithStrings(int kind, String machine, String store, String filter)
  {
    try
    {
      this.settings.addEntry(new Certificate2(kind, machine, store, filter));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void addEntryWithStringBytes(int kind, String machine, String store, byte[] filter)
  {
    try
    {
      // Only filter is an array here; it is cloned when not null.
      this.settings.addEntry(new Certificate2(kind, machine, store, filter != null ? filter.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void addEntryWithBytePrefix(int kind, byte[] machine, String store, String filter)
  {
    try
    {
      // Only machine is an array here; it is cloned when not null, and store and filter pass
      // through as strings.
      this.settings.addEntry(new Certificate2(kind, machine != null ? machine.clone() : null, store, filter));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void addEntryWithBytes(int kind, byte[] machine, String store, byte[] filter)
  {
    try
    {
      // Both arrays are cloned independently, and either one may be null.
      this.settings.addEntry(new Certificate2(kind, machine != null ? machine.clone() : null, store, filter != null ? filter.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The primary object is looked up through getPrimary on every call. The secondary and tertiary
   * groups further down repeat this same set of accessors against getSecondary and getTertiary.
   */
  public String getPrimaryString()
  {
    return this.settings.getPrimary().getString();
  }

  /**
   * No clone is made on the way out, unlike setPrimaryBytes, which clones on the way in.
   */
  public byte[] getPrimaryBytes()
  {
    return this.settings.getPrimary().getBytes();
  }

  /**
   * The clone separates the caller's array from the stored one; null is forwarded as null.
   */
  public void setPrimaryBytes(byte[] value)
  {
    try
    {
      this.settings.getPrimary().setBytes(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The array, start and length go to ByteArrays.copyRange, and its result is stored. This method
   * makes no clone and checks no bounds itself, so both are left to copyRange.
   */
  public void setPrimaryBytesRange(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getPrimary().setBytes(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * String.getBytes() uses the platform default charset, so the stored bytes for non-ASCII text
   * can differ between platforms. A null value throws NullPointerException, which is not converted
   * to SettingsRuntimeException.
   */
  public void setPrimaryTextBytes(String value)
  {
    try
    {
      this.settings.getPrimary().setBytes(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read-only text taken from the primary object.
   */
  public String getPrimaryDisplayText()
  {
    return this.settings.getPrimary().getDisplayText();
  }

  public String getPrimaryName()
  {
    return this.settings.getPrimary().getName();
  }

  /**
   * The format string is forwarded without checks.
   */
  public void setPrimaryFormat(String value)
  {
    try
    {
      this.settings.getPrimary().setFormat(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPrimaryLabel()
  {
    return this.settings.getPrimary().getLabel();
  }

  public String getPrimaryDescriptor()
  {
    return this.settings.getPrimary().getDescriptor();
  }

  public String getPrimaryHash()
  {
    return this.settings.getPrimary().getHash();
  }

  /**
   * The key id string is passed on as given.
   */
  public void setPrimaryKeyId(String value)
  {
    try
    {
      this.settings.getPrimary().setKeyId(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read from the primary object at call time; there is no setter for it here.
   */
  public String getPrimaryFingerprint()
  {
    return this.settings.getPrimary().getFingerprint();
  }

  public boolean isPrimaryFlagged()
  {
    return this.settings.getPrimary().isFlagged();
  }

  public String getPrimaryAlgorithm()
  {
    return this.settings.getPrimary().getAlgorithm();
  }

  public String getPrimaryHost()
  {
    return this.settings.getPrimary().getHost();
  }

  public String getPrimaryUser()
  {
    return this.settings.getPrimary().getUser();
  }

  /**
   * Sets the account on the primary object. The user and host read above have no setters in this
   * class.
   */
  public void setPrimaryAccount(String value)
  {
    try
    {
      this.settings.getPrimary().setAccount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getPrimaryPort()
  {
    return this.settings.getPrimary().getPort();
  }

  public String getPrimaryPath()
  {
    return this.settings.getPrimary().getPath();
  }

  public String getPrimaryFile()
  {
    return this.settings.getPrimary().getFile();
  }

  /**
   * The data pair is separate from the bytes pair above: it reads and writes through getData and
   * setData.
   */
  public byte[] getPrimaryData()
  {
    return this.settings.getPrimary().getData();
  }

  /**
   * Clones before storing, just as setPrimaryBytes does, with null passed on as null.
   */
  public void setPrimaryData(byte[] value)
  {
    try
    {
      this.settings.getPrimary().setData(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Same slicing route as setPrimaryBytesRange, but the result is stored through setData.
   */
  public void setPrimaryDataSlice(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getPrimary().setData(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Default-charset encoding and NullPointerException on null, as in setPrimaryTextBytes.
   */
  public void setPrimaryTextData(String value)
  {
    try
    {
      this.settings.getPrimary().setData(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPrimaryValue()
  {
    return this.settings.getPrimary().getValue();
  }

  /**
   * The value string is forwarded as given.
   */
  public void setPrimaryValue(String value)
  {
    try
    {
      this.settings.getPrimary().setValue(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getPrimaryKind()
  {
    return this.settings.getPrimary().getKind();
  }

  /**
   * Translates the kind code through an 18-entry table, from 0 USER to 17 XMLBLOB; for example, 4
   * gives JKSFILE. The same table is repeated in the secondary and tertiary versions and in the
   * three name setters, so any change must be made in all six places.
   */
  public String getPrimaryKindName()
  {
    try
    {
      int kind = this.getPrimaryKind();
      switch (kind)
      {
        case 0:
        {
          return "USER";
        }
        case 1:
        {
          return "MACHINE";
        }
        case 2:
        {
          return "PFXFILE";
        }
        case 3:
        {
          return "PFXBLOB";
        }
        case 4:
        {
          return "JKSFILE";
        }
        case 5:
        {
          return "JKSBLOB";
        }
        case 6:
        {
          return "PEMKEY_FILE";
        }
        case 7:
        {
          return "PEMKEY_BLOB";
        }
        case 8:
        {
          return "PUBLIC_KEY_FILE";
        }
        case 9:
        {
          return "PUBLIC_KEY_BLOB";
        }
        // The SSH public key pair is split: blob is 10 and file is 13, while the other file and
        // blob pairs sit side by side.
        case 10:
        {
          return "SSHPUBLIC_KEY_BLOB";
        }
        case 11:
        {
          return "P7BFILE";
        }
        case 12:
        {
          return "P7BBLOB";
        }
        case 13:
        {
          return "SSHPUBLIC_KEY_FILE";
        }
        case 14:
        {
          return "PPKFILE";
        }
        case 15:
        {
          return "PPKBLOB";
        }
        case 16:
        {
          return "XMLFILE";
        }
        case 17:
        {
          return "XMLBLOB";
        }
        // Codes outside 0 to 17 have no name and surface as SettingsRuntimeException.
        default:
        {
          throw new SettingsException("The Enum value '" + kind + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * No range check here. Only setPrimaryKindName limits values to 0 through 17.
   */
  public void setPrimaryKind(int value)
  {
    try
    {
      this.settings.getPrimary().setKind(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The inverse of getPrimaryKindName: a name read there maps back to the same code here.
   */
  public void setPrimaryKindName(String value)
  {
    try
    {
      // Rejecting null up front keeps equalsIgnoreCase from throwing NullPointerException.
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        // Case is ignored, so "pfxblob" stores 3 and "Xmlfile" stores 16.
        if (value.equalsIgnoreCase("USER"))
        {
          this.setPrimaryKind(0);
        }
        else if (value.equalsIgnoreCase("MACHINE"))
        {
          this.setPrimaryKind(1);
        }
        else if (value.equalsIgnoreCase("PFXFILE"))
        {
          this.setPrimaryKind(2);
        }
        else if (value.equalsIgnoreCase("PFXBLOB"))
        {
          this.setPrimaryKind(3);
        }
        else if (value.equalsIgnoreCase("JKSFILE"))
        {
          this.setPrimaryKind(4);
        }
        else if (value.equalsIgnoreCase("JKSBLOB"))
        {
          this.setPrimaryKind(5);
        }
        else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        {
          this.setPrimaryKind(6);
        }
        else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        {
          this.setPrimaryKind(7);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        {
          this.setPrimaryKind(8);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        {
          this.setPrimaryKind(9);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        {
          this.setPrimaryKind(10);
        }
        else if (value.equalsIgnoreCase("P7BFILE"))
        {
          this.setPrimaryKind(11);
        }
        else if (value.equalsIgnoreCase("P7BBLOB"))
        {
          this.setPrimaryKind(12);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        {
          this.setPrimaryKind(13);
        }
        else if (value.equalsIgnoreCase("PPKFILE"))
        {
          this.setPrimaryKind(14);
        }
        else if (value.equalsIgnoreCase("PPKBLOB"))
        {
          this.setPrimaryKind(15);
        }
        else if (value.equalsIgnoreCase("XMLFILE"))
        {
          this.setPrimaryKind(16);
        }
        else if (value.equalsIgnoreCase("XMLBLOB"))
        {
          this.setPrimaryKind(17);
        }
        else
        {
          // An unknown name leaves the kind unchanged and fails with the wrapped exception.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPrimaryTitle()
  {
    return this.settings.getPrimary().getTitle();
  }

  /**
   * The title is forwarded with no checks.
   */
  public void setPrimaryTitle(String value)
  {
    try
    {
      this.settings.getPrimary().setTitle(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPrimaryComment()
  {
    return this.settings.getPrimary().getComment();
  }

  public String getPrimaryNote()
  {
    return this.settings.getPrimary().getNote();
  }

  public String getPrimaryTag()
  {
    return this.settings.getPrimary().getTag();
  }

  public String getPrimaryCaption()
  {
    return this.settings.getPrimary().getCaption();
  }

  /**
   * The caption is forwarded as given.
   */
  public void setPrimaryCaption(String value)
  {
    try
    {
      this.settings.getPrimary().setCaption(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Read from the primary object at call time.
   */
  public int getPrimaryCount()
  {
    return this.settings.getPrimary().getCount();
  }

  /**
   * No range check is applied to the count in this method.
   */
  public void setPrimaryCount(int value)
  {
    try
    {
      this.settings.getPrimary().setCount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getPrimaryBody()
  {
    return this.settings.getPrimary().getBody();
  }

  /**
   * Builds Certificate2 objects in the same way as the add methods above, but passes each to the
   * store's appendEntry instead of addEntry.
   */
  public void appendEmptyEntry()
  {
    try
    {
      this.settings.appendEntry(new Certificate2());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendTextEntry(String path)
  {
    try
    {
      // The path string goes to the one-argument Certificate2 constructor.
      this.settings.appendEntry(new Certificate2(path));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendBytesEntry(byte[] raw_settings)
  {
    try
    {
      // Cloned when not null, as in addBytesEntry, so later edits by the caller do not reach the
      // entry.
      this.settings.appendEntry(new Certificate2(raw_settings != null ? raw_settings.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendEntryWithStrings(int kind, String machine, String store, String filter)
  {
    try
    {
      // The four arguments pass straight to Certificate2.
      this.settings.appendEntry(new Certificate2(kind, machine, store, filter));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendEntryWithStringBytes(int kind, String machine, String store, byte[] filter)
  {
    try
    {
      // Only filter is cloned, and only when it is not null.
      this.settings.appendEntry(new Certificate2(kind, machine, store, filter != null ? filter.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendEntryWithBytePrefix(int kind, byte[] machine, String store, String filter)
  {
    try
    {
      // Only machine is cloned, and only when it is not null.
      this.settings.appendEntry(new Certificate2(kind, machine != null ? machine.clone() : null, store, filter));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void appendEntryWithBytes(int kind, byte[] machine, String store, byte[] filter)
  {
    try
    {
      // Both arrays are cloned independently; either may be null.
      this.settings.appendEntry(new Certificate2(kind, machine != null ? machine.clone() : null, store, filter != null ? filter.clone() : null));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Start of the secondary group, which repeats the primary accessors against the object
   * getSecondary returns. That object is fetched again on every call.
   */
  public String getSecondaryString()
  {
    return this.settings.getSecondary().getString();
  }

  public byte[] getSecondaryBytes()
  {
    return this.settings.getSecondary().getBytes();
  }

  /**
   * Clone on the way in; null is passed on as null.
   */
  public void setSecondaryBytes(byte[] value)
  {
    try
    {
      this.settings.getSecondary().setBytes(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Slice handling is left to ByteArrays.copyRange; no clone is made in this method.
   */
  public void setSecondaryBytesRange(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getSecondary().setBytes(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Default-charset encoding; a null value throws NullPointerException, which is not wrapped.
   */
  public void setSecondaryTextBytes(String value)
  {
    try
    {
      this.settings.getSecondary().setBytes(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryDisplayText()
  {
    return this.settings.getSecondary().getDisplayText();
  }

  public String getSecondaryName()
  {
    return this.settings.getSecondary().getName();
  }

  public void setSecondaryFormat(String value)
  {
    try
    {
      this.settings.getSecondary().setFormat(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryLabel()
  {
    return this.settings.getSecondary().getLabel();
  }

  public String getSecondaryDescriptor()
  {
    return this.settings.getSecondary().getDescriptor();
  }

  public String getSecondaryHash()
  {
    return this.settings.getSecondary().getHash();
  }

  public void setSecondaryKeyId(String value)
  {
    try
    {
      this.settings.getSecondary().setKeyId(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryFingerprint()
  {
    return this.settings.getSecondary().getFingerprint();
  }

  public boolean isSecondaryFlagged()
  {
    return this.settings.getSecondary().isFlagged();
  }

  public String getSecondaryAlgorithm()
  {
    return this.settings.getSecondary().getAlgorithm();
  }

  public String getSecondaryHost()
  {
    return this.settings.getSecondary().getHost();
  }

  public String getSecondaryUser()
  {
    return this.settings.getSecondary().getUser();
  }

  public void setSecondaryAccount(String value)
  {
    try
    {
      this.settings.getSecondary().setAccount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getSecondaryPort()
  {
    return this.settings.getSecondary().getPort();
  }

  public String getSecondaryPath()
  {
    return this.settings.getSecondary().getPath();
  }

  public String getSecondaryFile()
  {
    return this.settings.getSecondary().getFile();
  }

  public byte[] getSecondaryData()
  {
    return this.settings.getSecondary().getData();
  }

  /**
   * Stored through setData, a separate path from setSecondaryBytes, with the same null-safe clone.
   */
  public void setSecondaryData(byte[] value)
  {
    try
    {
      this.settings.getSecondary().setData(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The slice from copyRange is stored through setData.
   */
  public void setSecondaryDataSlice(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getSecondary().setData(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Default-charset bytes stored through setData; null input throws before the store is reached.
   */
  public void setSecondaryTextData(String value)
  {
    try
    {
      this.settings.getSecondary().setData(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryValue()
  {
    return this.settings.getSecondary().getValue();
  }

  public void setSecondaryValue(String value)
  {
    try
    {
      this.settings.getSecondary().setValue(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getSecondaryKind()
  {
    return this.settings.getSecondary().getKind();
  }

  /**
   * Same 0 to 17 table as getPrimaryKindName; for example, 9 gives PUBLIC_KEY_BLOB.
   */
  public String getSecondaryKindName()
  {
    try
    {
      int kind = this.getSecondaryKind();
      switch (kind)
      {
        case 0:
        {
          return "USER";
        }
        case 1:
        {
          return "MACHINE";
        }
        case 2:
        {
          return "PFXFILE";
        }
        case 3:
        {
          return "PFXBLOB";
        }
        case 4:
        {
          return "JKSFILE";
        }
        case 5:
        {
          return "JKSBLOB";
        }
        case 6:
        {
          return "PEMKEY_FILE";
        }
        case 7:
        {
          return "PEMKEY_BLOB";
        }
        case 8:
        {
          return "PUBLIC_KEY_FILE";
        }
        case 9:
        {
          return "PUBLIC_KEY_BLOB";
        }
        case 10:
        {
          return "SSHPUBLIC_KEY_BLOB";
        }
        case 11:
        {
          return "P7BFILE";
        }
        case 12:
        {
          return "P7BBLOB";
        }
        case 13:
        {
          return "SSHPUBLIC_KEY_FILE";
        }
        case 14:
        {
          return "PPKFILE";
        }
        case 15:
        {
          return "PPKBLOB";
        }
        case 16:
        {
          return "XMLFILE";
        }
        case 17:
        {
          return "XMLBLOB";
        }
        // Codes outside the table become SettingsRuntimeException.
        default:
        {
          throw new SettingsException("The Enum value '" + kind + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * No range check here; any int reaches the secondary object.
   */
  public void setSecondaryKind(int value)
  {
    try
    {
      this.settings.getSecondary().setKind(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive inverse of getSecondaryKindName; null is rejected before any comparison.
   */
  public void setSecondaryKindName(String value)
  {
    try
    {
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        // For example, "ppkfile" stores 14.
        if (value.equalsIgnoreCase("USER"))
        {
          this.setSecondaryKind(0);
        }
        else if (value.equalsIgnoreCase("MACHINE"))
        {
          this.setSecondaryKind(1);
        }
        else if (value.equalsIgnoreCase("PFXFILE"))
        {
          this.setSecondaryKind(2);
        }
        else if (value.equalsIgnoreCase("PFXBLOB"))
        {
          this.setSecondaryKind(3);
        }
        else if (value.equalsIgnoreCase("JKSFILE"))
        {
          this.setSecondaryKind(4);
        }
        else if (value.equalsIgnoreCase("JKSBLOB"))
        {
          this.setSecondaryKind(5);
        }
        else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        {
          this.setSecondaryKind(6);
        }
        else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        {
          this.setSecondaryKind(7);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        {
          this.setSecondaryKind(8);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        {
          this.setSecondaryKind(9);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        {
          this.setSecondaryKind(10);
        }
        else if (value.equalsIgnoreCase("P7BFILE"))
        {
          this.setSecondaryKind(11);
        }
        else if (value.equalsIgnoreCase("P7BBLOB"))
        {
          this.setSecondaryKind(12);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        {
          this.setSecondaryKind(13);
        }
        else if (value.equalsIgnoreCase("PPKFILE"))
        {
          this.setSecondaryKind(14);
        }
        else if (value.equalsIgnoreCase("PPKBLOB"))
        {
          this.setSecondaryKind(15);
        }
        else if (value.equalsIgnoreCase("XMLFILE"))
        {
          this.setSecondaryKind(16);
        }
        else if (value.equalsIgnoreCase("XMLBLOB"))
        {
          this.setSecondaryKind(17);
        }
        else
        {
          // An unknown name leaves the kind unchanged.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryTitle()
  {
    return this.settings.getSecondary().getTitle();
  }

  public void setSecondaryTitle(String value)
  {
    try
    {
      this.settings.getSecondary().setTitle(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryComment()
  {
    return this.settings.getSecondary().getComment();
  }

  public String getSecondaryNote()
  {
    return this.settings.getSecondary().getNote();
  }

  public String getSecondaryTag()
  {
    return this.settings.getSecondary().getTag();
  }

  public String getSecondaryCaption()
  {
    return this.settings.getSecondary().getCaption();
  }

  public void setSecondaryCaption(String value)
  {
    try
    {
      this.settings.getSecondary().setCaption(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getSecondaryCount()
  {
    return this.settings.getSecondary().getCount();
  }

  public void setSecondaryCount(int value)
  {
    try
    {
      this.settings.getSecondary().setCount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSecondaryBody()
  {
    return this.settings.getSecondary().getBody();
  }

  /**
   * Start of the tertiary group, the same accessor set against the object returned by getTertiary
   * on each call.
   */
  public String getTertiaryString()
  {
    return this.settings.getTertiary().getString();
  }

  public byte[] getTertiaryBytes()
  {
    return this.settings.getTertiary().getBytes();
  }

  /**
   * Clone on the way in, with null passed on as null.
   */
  public void setTertiaryBytes(byte[] value)
  {
    try
    {
      this.settings.getTertiary().setBytes(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Slicing and any bounds check are left to ByteArrays.copyRange.
   */
  public void setTertiaryBytesRange(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getTertiary().setBytes(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Default-charset encoding; null input throws NullPointerException, which is not wrapped.
   */
  public void setTertiaryTextBytes(String value)
  {
    try
    {
      this.settings.getTertiary().setBytes(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryDisplayText()
  {
    return this.settings.getTertiary().getDisplayText();
  }

  public String getTertiaryName()
  {
    return this.settings.getTertiary().getName();
  }

  public void setTertiaryFormat(String value)
  {
    try
    {
      this.settings.getTertiary().setFormat(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryLabel()
  {
    return this.settings.getTertiary().getLabel();
  }

  public String getTertiaryDescriptor()
  {
    return this.settings.getTertiary().getDescriptor();
  }

  public String getTertiaryHash()
  {
    return this.settings.getTertiary().getHash();
  }

  public void setTertiaryKeyId(String value)
  {
    try
    {
      this.settings.getTertiary().setKeyId(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryFingerprint()
  {
    return this.settings.getTertiary().getFingerprint();
  }

  public boolean isTertiaryFlagged()
  {
    return this.settings.getTertiary().isFlagged();
  }

  public String getTertiaryAlgorithm()
  {
    return this.settings.getTertiary().getAlgorithm();
  }

  public String getTertiaryHost()
  {
    return this.settings.getTertiary().getHost();
  }

  public String getTertiaryUser()
  {
    return this.settings.getTertiary().getUser();
  }

  public void setTertiaryAccount(String value)
  {
    try
    {
      this.settings.getTertiary().setAccount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getTertiaryPort()
  {
    return this.settings.getTertiary().getPort();
  }

  public String getTertiaryPath()
  {
    return this.settings.getTertiary().getPath();
  }

  public String getTertiaryFile()
  {
    return this.settings.getTertiary().getFile();
  }

  public byte[] getTertiaryData()
  {
    return this.settings.getTertiary().getData();
  }

  /**
   * Stored through setData, separate from setTertiaryBytes, with the same null-safe clone.
   */
  public void setTertiaryData(byte[] value)
  {
    try
    {
      this.settings.getTertiary().setData(value != null ? value.clone() : null);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The slice from copyRange is stored through setData.
   */
  public void setTertiaryDataSlice(byte[] value, int start, int length)
  {
    try
    {
      this.settings.getTertiary().setData(ByteArrays.copyRange(value, start, length));
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Default-charset bytes stored through setData.
   */
  public void setTertiaryTextData(String value)
  {
    try
    {
      this.settings.getTertiary().setData(value.getBytes());
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryValue()
  {
    return this.settings.getTertiary().getValue();
  }

  public void setTertiaryValue(String value)
  {
    try
    {
      this.settings.getTertiary().setValue(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getTertiaryKind()
  {
    return this.settings.getTertiary().getKind();
  }

  /**
   * Same 0 to 17 table as the other kind-name getters; for example, 0 gives USER.
   */
  public String getTertiaryKindName()
  {
    try
    {
      int kind = this.getTertiaryKind();
      switch (kind)
      {
        case 0:
        {
          return "USER";
        }
        case 1:
        {
          return "MACHINE";
        }
        case 2:
        {
          return "PFXFILE";
        }
        case 3:
        {
          return "PFXBLOB";
        }
        case 4:
        {
          return "JKSFILE";
        }
        case 5:
        {
          return "JKSBLOB";
        }
        case 6:
        {
          return "PEMKEY_FILE";
        }
        case 7:
        {
          return "PEMKEY_BLOB";
        }
        case 8:
        {
          return "PUBLIC_KEY_FILE";
        }
        case 9:
        {
          return "PUBLIC_KEY_BLOB";
        }
        case 10:
        {
          return "SSHPUBLIC_KEY_BLOB";
        }
        case 11:
        {
          return "P7BFILE";
        }
        case 12:
        {
          return "P7BBLOB";
        }
        case 13:
        {
          return "SSHPUBLIC_KEY_FILE";
        }
        case 14:
        {
          return "PPKFILE";
        }
        case 15:
        {
          return "PPKBLOB";
        }
        case 16:
        {
          return "XMLFILE";
        }
        case 17:
        {
          return "XMLBLOB";
        }
        // Codes outside the table become SettingsRuntimeException.
        default:
        {
          throw new SettingsException("The Enum value '" + kind + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * No range check; only the name setter limits the value to 0 through 17.
   */
  public void setTertiaryKind(int value)
  {
    try
    {
      this.settings.getTertiary().setKind(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive inverse of getTertiaryKindName; a null name is refused first.
   */
  public void setTertiaryKindName(String value)
  {
    try
    {
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        // For example, "user" stores 0.
        if (value.equalsIgnoreCase("USER"))
        {
          this.setTertiaryKind(0);
        }
        else if (value.equalsIgnoreCase("MACHINE"))
        {
          this.setTertiaryKind(1);
        }
        else if (value.equalsIgnoreCase("PFXFILE"))
        {
          this.setTertiaryKind(2);
        }
        else if (value.equalsIgnoreCase("PFXBLOB"))
        {
          this.setTertiaryKind(3);
        }
        else if (value.equalsIgnoreCase("JKSFILE"))
        {
          this.setTertiaryKind(4);
        }
        else if (value.equalsIgnoreCase("JKSBLOB"))
        {
          this.setTertiaryKind(5);
        }
        else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        {
          this.setTertiaryKind(6);
        }
        else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        {
          this.setTertiaryKind(7);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        {
          this.setTertiaryKind(8);
        }
        else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        {
          this.setTertiaryKind(9);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        {
          this.setTertiaryKind(10);
        }
        else if (value.equalsIgnoreCase("P7BFILE"))
        {
          this.setTertiaryKind(11);
        }
        else if (value.equalsIgnoreCase("P7BBLOB"))
        {
          this.setTertiaryKind(12);
        }
        else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        {
          this.setTertiaryKind(13);
        }
        else if (value.equalsIgnoreCase("PPKFILE"))
        {
          this.setTertiaryKind(14);
        }
        else if (value.equalsIgnoreCase("PPKBLOB"))
        {
          this.setTertiaryKind(15);
        }
        else if (value.equalsIgnoreCase("XMLFILE"))
        {
          this.setTertiaryKind(16);
        }
        else if (value.equalsIgnoreCase("XMLBLOB"))
        {
          this.setTertiaryKind(17);
        }
        else
        {
          // An unknown name leaves the kind unchanged and fails with the wrapped exception.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryTitle()
  {
    return this.settings.getTertiary().getTitle();
  }

  public void setTertiaryTitle(String value)
  {
    try
    {
      this.settings.getTertiary().setTitle(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryComment()
  {
    return this.settings.getTertiary().getComment();
  }

  public String getTertiaryNote()
  {
    return this.settings.getTertiary().getNote();
  }

  public String getTertiaryTag()
  {
    return this.settings.getTertiary().getTag();
  }

  public String getTertiaryCaption()
  {
    return this.settings.getTertiary().getCaption();
  }

  public void setTertiaryCaption(String value)
  {
    try
    {
      this.settings.getTertiary().setCaption(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getTertiaryCount()
  {
    return this.settings.getTertiary().getCount();
  }

  public void setTertiaryCount(int value)
  {
    try
    {
      this.settings.getTertiary().setCount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTertiaryBody()
  {
    return this.settings.getTertiary().getBody();
  }

  public int getEncryptionMode()
  {
    return this.settings.getEncryptionMode();
  }

  /**
   * Maps 0 to AUTOMATIC, 1 to IMPLICIT, 2 to EXPLICIT and 3 to NONE, so the constructor's default
   * of 0 reads back as AUTOMATIC. NONE is 3 here but 0 in the proxy-type table, so the same name
   * means different codes in the two setters.
   */
  public String getEncryptionModeName()
  {
    try
    {
      int mode = this.getEncryptionMode();
      switch (mode)
      {
        case 0:
        {
          return "AUTOMATIC";
        }
        case 1:
        {
          return "IMPLICIT";
        }
        case 2:
        {
          return "EXPLICIT";
        }
        case 3:
        {
          return "NONE";
        }
        // Any other code, such as 4, surfaces as SettingsRuntimeException.
        default:
        {
          throw new SettingsException("The Enum value '" + mode + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The code is passed on unchecked; only setEncryptionModeName limits it to 0 through 3.
   */
  public void setEncryptionMode(int value)
  {
    try
    {
      this.settings.setEncryptionMode(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The inverse of getEncryptionModeName. Matching ignores case, so "explicit" stores 2.
   */
  public void setEncryptionModeName(String value)
  {
    try
    {
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        if (value.equalsIgnoreCase("AUTOMATIC"))
        {
          this.setEncryptionMode(0);
        }
        else if (value.equalsIgnoreCase("IMPLICIT"))
        {
          this.setEncryptionMode(1);
        }
        else if (value.equalsIgnoreCase("EXPLICIT"))
        {
          this.setEncryptionMode(2);
        }
        else if (value.equalsIgnoreCase("NONE"))
        {
          this.setEncryptionMode(3);
        }
        else
        {
          // An unknown name leaves the mode unchanged.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getSerialNumber()
  {
    return this.settings.getSerialNumber();
  }

  /**
   * The serial number string is forwarded as given.
   */
  public void setSerialNumber(String value)
  {
    try
    {
      this.settings.setSerialNumber(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getRetryCount()
  {
    return this.settings.getRetryCount();
  }

  /**
   * Replaces the constructor's default of 60. No bound is applied in this method.
   */
  public void setRetryCount(int value)
  {
    try
    {
      this.settings.setRetryCount(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public int getTextMode()
  {
    return this.settings.getTextMode();
  }

  /**
   * Maps 0 to DEFAULT, 1 to ASCII and 2 to BINARY; any other code, such as 3, throws.
   */
  public String getTextModeName()
  {
    try
    {
      int mode = this.getTextMode();
      switch (mode)
      {
        case 0:
        {
          return "DEFAULT";
        }
        case 1:
        {
          return "ASCII";
        }
        case 2:
        {
          return "BINARY";
        }
        default:
        {
          throw new SettingsException("The Enum value '" + mode + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The code is passed on unchecked; only setTextModeName limits it to 0 through 2.
   */
  public void setTextMode(int value)
  {
    try
    {
      this.settings.setTextMode(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Case-insensitive inverse of getTextModeName; "binary" stores 2, and null is refused before any
   * comparison.
   */
  public void setTextModeName(String value)
  {
    try
    {
      if (value == null)
      {
        throw new SettingsException("The Enum string value can't be null.");
      }
      else
      {
        if (value.equalsIgnoreCase("DEFAULT"))
        {
          this.setTextMode(0);
        }
        else if (value.equalsIgnoreCase("ASCII"))
        {
          this.setTextMode(1);
        }
        else if (value.equalsIgnoreCase("BINARY"))
        {
          this.setTextMode(2);
        }
        else
        {
          // An unknown name leaves the text mode unchanged.
          throw new SettingsException("The Enum string value '" + value + "' is invalid.");
        }
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public String getTempDirectory()
  {
    return this.settings.getTempDirectory();
  }

  /**
   * The directory string is stored as given; its existence is not checked here.
   */
  public void setTempDirectory(String value)
  {
    try
    {
      this.settings.setTempDirectory(value);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void clearHistory()
  {
    try
    {
      this.settings.clearHistory();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void deleteTempFiles()
  {
    try
    {
      this.settings.deleteTempFiles();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * Returns whatever the store resolves for str_name; failures surface as
   * SettingsRuntimeException.
   */
  public String resolvePath(String str_name)
  {
    try
    {
      return this.settings.resolvePath(str_name);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The name is forwarded unchanged to the store.
   */
  public void registerCertificate(String name)
  {
    try
    {
      this.settings.registerCertificate(name);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The action methods from here on each forward one call to the store. This class enforces no
   * order among connect, open, begin, end, commit and the rest, so any required sequence can only
   * be enforced by SettingsStore2.
   */
  public void connect()
  {
    try
    {
      this.settings.connect();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void disconnect()
  {
    try
    {
      this.settings.disconnect();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void open()
  {
    try
    {
      this.settings.open();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void stop()
  {
    try
    {
      this.settings.stop();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void begin()
  {
    try
    {
      this.settings.begin();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void end()
  {
    try
    {
      this.settings.end();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void commit()
  {
    try
    {
      this.settings.commit();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void applyFilter(String filter)
  {
    try
    {
      this.settings.applyFilter(filter);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setFilterPattern(String pattern)
  {
    try
    {
      this.settings.setFilterPattern(pattern);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void setSearchPattern(String pattern)
  {
    try
    {
      this.settings.setSearchPattern(pattern);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The stream is passed as is; this method itself neither opens nor closes it.
   */
  public void saveToStream(OutputStream fstm)
  {
    try
    {
      this.settings.saveToStream(fstm);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * The stream is handed over unchanged; this method adds no buffering and does not close it.
   */
  public void loadFromStream(InputStream fstm)
  {
    try
    {
      this.settings.loadFromStream(fstm);
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void rollback()
  {
    try
    {
      this.settings.rollback();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  public void flush()
  {
    try
    {
      this.settings.flush();
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

  /**
   * This is the only method that checks for a null store before calling it.
   */
  public void dispose()
  {
    try
    {
      if (this.settings != null)
      {
        this.settings.dispose();
      }
    }
    catch(SettingsException ex)
    {
      throw new SettingsRuntimeException(ex);
    }
  }

// Result notification methods, forwarded to the listener when one is set.
// ---------------------------------------------------------------------------

  public void notifyMessage(String log_level, int message_code, String message_text)
  {
    // Each notify method follows the same rule: it forwards its arguments unchanged when a
    // listener is set, and otherwise drops the notification. Nothing is queued for a listener set
    // later.
    if (this.listener != null)
    {
      this.listener.onMessage(log_level, message_code, message_text);
    }
  }

  /**
   * All five arguments go through in the same order they arrive.
   */
  public void notifyTransfer(String log_level, String message_text, boolean massive, long value_size, String format)
  {
    if (this.listener != null)
    {
      this.listener.onTransfer(log_level, message_text, massive, value_size, format);
    }
  }

  /**
   * Forwarded only while a listener is set.
   */
  public void notifyCode(int status_code)
  {
    if (this.listener != null)
    {
      this.listener.onCode(status_code);
    }
  }

  /**
   * The code and text are forwarded as a pair.
   */
  public void notifyStatus(int status_code, String status_text)
  {
    if (this.listener != null)
    {
      this.listener.onStatus(status_code, status_text);
    }
  }

  /**
   * Forwarded only while a listener is set; otherwise the warning is lost.
   */
  public void notifyWarning(int message_code, String message_text)
  {
    if (this.listener != null)
    {
      this.listener.onWarning(message_code, message_text);
    }
  }

  /**
   * Unlike the setters, this passes the arrays on without cloning, so a listener that writes into
   * value_flags or value_bytes changes the caller's own arrays.
   */
  public void notifyData(byte[] value_bytes, String log_level, String value_text, String value_name, boolean[] value_flags)
  {
    if (this.listener != null)
    {
      this.listener.onData(value_bytes, log_level, value_text, value_name, value_flags);
    }
  }

  /**
   * Each line is forwarded on its own.
   */
  public void notifyLine(String line)
  {
    if (this.listener != null)
    {
      this.listener.onLine(line);
    }
  }

  /**
   * The count goes through unchanged.
   */
  public void notifyCount(int count)
  {
    if (this.listener != null)
    {
      this.listener.onCount(count);
    }
  }

  /**
   * line_bytes is passed by reference, not cloned, so the listener and the caller share the same
   * array.
   */
  public void notifyBlock(int eol_code, long block_offset, int line_length, byte[] line_bytes)
  {
    if (this.listener != null)
    {
      this.listener.onBlock(eol_code, block_offset, line_length, line_bytes);
    }
  }

}
