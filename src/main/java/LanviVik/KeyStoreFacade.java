/*
 * Wraps a CallbackStreamHandler behind plain getters and setters. Outside the constructor, the
 * checked SettingsException from handler calls becomes an unchecked SettingsRuntimeException.
 * Per-key methods fetch an entry from the handler's entries map by a key from getKeys and cast it
 * to KeyStoreEntry; the other property methods act on the handler or its current entry. Whole byte
 * arrays passed in are cloned, ranges go through ByteArrays.copyRange, and store type and padding
 * mode codes have name forms. The facade registers itself with the handler and relays
 * notifications to an optional listener.
 */
package LanviVik;

import java.io.InputStream;

public class KeyStoreFacade
  implements StoreCallback
{
  public static final int TYPE_0 = 0;
  public static final int TYPE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int TYPE_3 = 3;
  /**
   * Holds all store state; besides the listener, the facade keeps nothing of its own.
   */
  private CallbackStreamHandler store = null;
  /**
   * May be null, in which case every notify method below does nothing.
   */
  private KeyStoreListener listener = null;

  /**
   * Applies the same defaults as the other constructor but starts with no listener until
   * setListener is called.
   */
  public KeyStoreFacade() {
    this(null);
  }

  /**
   * Defaults applied here: empty data, block size 2048, ignore-case off, version 0, auto close
   * off, cache on, depth 0, strict off and padding mode 0, which reads back as AUTOMATIC.
   */
  public KeyStoreFacade(KeyStoreListener listener) {
    this.listener = listener;
    try
    {
      // The facade is passed as both handler arguments, so the handler can call back into this
      // object.
      this.store = new CallbackStreamHandler(this, this);

      // Raised only while the defaults below are applied.
      this.store.configuring = true;
      this.store.setDebug(false);
      this.store.setData(new byte[0]);
      this.store.setBlockSize(2048);
      this.store.setIgnoreCase(false);
      this.store.setVersion(0);
      this.store.setAutoClose(false);
      this.store.setCache(true);
      this.store.setDepth(0);
      this.store.setStrict(false);
      this.store.setPaddingMode(0);
    } catch (SettingsException e) {
    }
    // Reached even after a default setter throws, because the empty catch lets construction go on
    // with whatever defaults were already applied.
    this.store.configuring = false;
  }

  /**
   * Can be replaced or set to null at any time; each notification reads the field at the moment it
   * arrives.
   */
  public void setListener(KeyStoreListener listener)
  {
    this.listener = listener;
  }

  public int getSize() {
    return this.store.getSize();
  }

  /**
   * The facade does no range check of its own; a handler failure comes back as
   * SettingsRuntimeException.
   */
  public void setPosition(int index)
  {
    try {
      this.store.setPosition(index); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Returns the entries map's keys as a new array; these are the keys the per-key methods below
   * take.
   */
  public Object[] getKeys() { return this.store.getEntries().keySet().toArray(); }

  /**
   * Per-key reads like this one fetch the entry for key from the handler's entries map on every
   * call and cast it to KeyStoreEntry.
   */
  public boolean getFlag(Object key)
  {
    return ((KeyStoreEntry)this.store.getEntries().get(key)).getFlag();
  }

  /**
   * Per-key setters use the same lookup and rethrow the entry's SettingsException unchecked.
   */
  public void setFlag(Object key, boolean f)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setFlag(f); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Per-key values such as index, name, text, description and priority have no setter on the
   * facade.
   */
  public int getIndex(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getIndex(); }

  public boolean isSet(Object key)
  {
    return ((KeyStoreEntry)this.store.getEntries().get(key)).isSet();
  }

  public void setEnabled(Object key, boolean startstop)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setEnabled(startstop); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getName(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getName(); }

  /**
   * Clones the array, so later changes by the caller don't reach the entry; a null value is passed
   * on as null.
   */
  public void setBytes(Object key, byte[] value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setBytes(value != null ? value.clone() : null); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * value, index and count go to ByteArrays.copyRange, and the other Range setters follow the same
   * rule.
   */
  public void setBytesRange(Object key, byte[] value, int index, int count)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setBytes(ByteArrays.copyRange(value, index, count)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Encodes with the platform default charset through String.getBytes(); a null value throws
   * NullPointerException before setBytes is called.
   */
  public void setString(Object key, String value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setBytes(value.getBytes()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public byte[] getBytes(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getBytes(); }

  /**
   * Writes through the entry's setRawBytes rather than setBytes, with the same cloning and null
   * rule.
   */
  public void setRawBytes(Object key, byte[] value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setRawBytes(value != null ? value.clone() : null); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setRawBytesRange(Object key, byte[] value, int index, int count)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setRawBytes(ByteArrays.copyRange(value, index, count)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Same default-charset encoding as setString, but stored through setRawBytes.
   */
  public void setRawString(Object key, String value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setRawBytes(value.getBytes()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getText(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getText(); }

  public int getCount(Object key)
  {
    return ((KeyStoreEntry)this.store.getEntries().get(key)).getCount();
  }

  public void setCount(Object key, int duration)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setCount(duration); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getDescription(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getDescription(); }

  public int getPriority(Object key)
  {
    return ((KeyStoreEntry)this.store.getEntries().get(key)).getPriority();
  }

  public boolean isAvailable(Object key)
  {
    return ((KeyStoreEntry)this.store.getEntries().get(key)).isAvailable();
  }

  public void setActive(Object key, boolean value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setActive(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getMaxSize(Object key) { return ((KeyStoreEntry)this.store.getEntries().get(key)).getMaxSize(); }

  public void setMaxSize(Object key, int duration)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).setMaxSize(duration); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Hands the stream to the entry as it is; this method neither reads nor closes it.
   */
  public void loadStream(Object key, InputStream value)
  {
    try {
      ((KeyStoreEntry)this.store.getEntries().get(key)).loadStream(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Returns what the handler returns, without the copy that setData makes on the way in.
   */
  public byte[] getData() { return this.store.getData(); }

  /**
   * Replaces the handler's data with a copy of value; the constructor starts it as an empty array.
   */
  public void setData(byte[] value)
  {
    try {
      this.store.setData(value != null ? value.clone() : null); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setDataRange(byte[] value, int index, int count)
  {
    try {
      this.store.setData(ByteArrays.copyRange(value, index, count)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Replaces the data with the default-charset bytes of value; a null string throws
   * NullPointerException before the handler is reached.
   */
  public void setText(String value) { try { this.store.setData(value.getBytes()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getDataLength()
  {
    return this.store.getDataLength();
  }

  /**
   * Overrides the 2048 default set in the constructor.
   */
  public void setBlockSize(int value) { try { this.store.setBlockSize(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isReady() {
    return this.store.isReady();
  }

  /**
   * The constructor sets this to false.
   */
  public void setIgnoreCase(boolean value) { try { this.store.setIgnoreCase(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getMode() {
    return this.store.getMode();
  }

  /**
   * The constructor sets this to 0.
   */
  public void setVersion(int value) { try { this.store.setVersion(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isLocked() {
    return this.store.isLocked();
  }

  /**
   * The constructor sets this to false.
   */
  public void setAutoClose(boolean value) { try { this.store.setAutoClose(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isCache() {
    return this.store.isCache();
  }

  /**
   * The constructor turns caching on, so this is the way to turn it off.
   */
  public void setCache(boolean value)
  {
    try {
      this.store.setCache(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isPersistent() {
    return this.store.isPersistent();
  }

  /**
   * Unlike most handler settings here, this one is not set by the constructor.
   */
  public void setPersistent(boolean value)
  {
    try {
      this.store.setPersistent(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getOwner() {
    return this.store.getOwner();
  }

  public void setOwner(String value) { try { this.store.setOwner(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getDepth() {
    return this.store.getDepth();
  }

  /**
   * The constructor sets depth to 0.
   */
  public void setDepth(int value) { try { this.store.setDepth(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public boolean isStrict() {
    return this.store.isStrict();
  }

  /**
   * The constructor sets strict to false.
   */
  public void setStrict(boolean value) {
    try {
      this.store.setStrict(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Appends a Certificate2 built with no arguments.
   */
  public void appendEmpty()
  {
    try {
      this.store.appendCertificate(new Certificate2()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void appendString(String alias) {
    try {
      this.store.appendCertificate(new Certificate2(alias)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * The alias bytes are cloned, and a null alias is passed on as null.
   */
  public void appendBytes(byte[] alias) {
    try {
      this.store.appendCertificate(new Certificate2(alias != null ? alias.clone() : null)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * storeType uses the same codes that getStoreTypeName maps to names; the data, password and
   * alias strings are passed on as given.
   */
  public void appendEntry(int storeType, String data, String password, String alias) {
    try {
      this.store.appendCertificate(new Certificate2(storeType, data, password, alias)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void appendEntryBytes(int storeType, String data, String password, byte[] alias) {
    try {
      this.store.appendCertificate(new Certificate2(storeType, data, password, alias != null ? alias.clone() : null)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Only the data array is cloned here; the alias stays a string.
   */
  public void appendEntryRaw(int storeType, byte[] data, String password, String alias) {
    try {
      this.store.appendCertificate(new Certificate2(storeType, data != null ? data.clone() : null, password, alias)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Both arrays are cloned separately, and the password string is passed unchanged.
   */
  public void appendEntryBoth(int storeType, byte[] data, String password, byte[] alias) {
    try {
      this.store.appendCertificate(new Certificate2(storeType, data != null ? data.clone() : null, password, alias != null ? alias.clone() : null)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Accessors for the current entry call the handler's getCurrentEntry each time, so they follow
   * whichever entry the handler returns at that moment.
   */
  public String getLabel() {
    return this.store.getCurrentEntry().getLabel();
  }

  /**
   * Reads through getEncoded while setContent writes through the entry's setContent, and the
   * returned array is not cloned here.
   */
  public byte[] getContent() {
    return this.store.getCurrentEntry().getEncoded();
  }

  /**
   * Clones the array the same way setBytes does.
   */
  public void setContent(byte[] value)
  {
    try {
      this.store.getCurrentEntry().setContent(value != null ? value.clone() : null); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setContentRange(byte[] value, int index, int count)
  {
    try {
      this.store.getCurrentEntry().setContent(ByteArrays.copyRange(value, index, count)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setContentString(String value)
  {
    try {
      this.store.getCurrentEntry().setContent(value.getBytes()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getComment() {
    return this.store.getCurrentEntry().getComment();
  }

  public String getAlias() {
    return this.store.getCurrentEntry().getAlias();
  }

  public void setAlias(String value) {
    try {
      this.store.getCurrentEntry().setAlias(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getIssuer() {
    return this.store.getCurrentEntry().getIssuer();
  }

  public String getSubject() {
    return this.store.getCurrentEntry().getSubject();
  }

  public String getFormat() {
    return this.store.getCurrentEntry().getFormat();
  }

  public void setFormat(String value) {
    try {
      this.store.getCurrentEntry().setFormat(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getSerial() {
    return this.store.getCurrentEntry().getSerial();
  }

  public boolean isValid() {
    return this.store.getCurrentEntry().isValid();
  }

  public String getHash() {
    return this.store.getCurrentEntry().getHash();
  }

  public String getSigner() {
    return this.store.getCurrentEntry().getSigner();
  }

  public String getAlgorithm() {
    return this.store.getCurrentEntry().getAlgorithm();
  }

  public void setAlgorithm(String value) {
    try {
      this.store.getCurrentEntry().setAlgorithm(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getKeySize() {
    return this.store.getCurrentEntry().getKeySize();
  }

  public String getKeyType() {
    return this.store.getCurrentEntry().getKeyType();
  }

  public String getPath() {
    return this.store.getCurrentEntry().getPath();
  }

  /**
   * Returned without a copy, unlike setKeyBytes, which clones.
   */
  public byte[] getKeyBytes() {
    return this.store.getCurrentEntry().getKeyBytes();
  }

  public void setKeyBytes(byte[] value)
  {
    try {
      this.store.getCurrentEntry().setKeyBytes(value != null ? value.clone() : null); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setKeyBytesRange(byte[] value, int index, int count)
  {
    try {
      this.store.getCurrentEntry().setKeyBytes(ByteArrays.copyRange(value, index, count)); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void setKeyString(String value)
  {
    try {
      this.store.getCurrentEntry().setKeyBytes(value.getBytes()); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getKeyPassword() {
    return this.store.getCurrentEntry().getKeyPassword();
  }

  public void setKeyPassword(String value) {
    try {
      this.store.getCurrentEntry().setKeyPassword(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getStoreType() {
    return this.store.getCurrentEntry().getStoreType();
  }

  /**
   * Maps the current entry's store type code to its name; each code from 0 to 17 has one, for
   * example 4 gives JKSFILE and 13 gives SSHPUBLIC_KEY_FILE.
   */
  public String getStoreTypeName() {
    try {
      int storeType = getStoreType();
      switch (storeType)
      {
      case 0:
        return "USER";
      case 1:
        return "MACHINE";
      case 2:
        return "PFXFILE";
      case 3:
        return "PFXBLOB";
      case 4:
        return "JKSFILE";
      case 5:
        return "JKSBLOB";
      case 6:
        return "PEMKEY_FILE";
      case 7:
        return "PEMKEY_BLOB";
      case 8:
        return "PUBLIC_KEY_FILE";
      case 9:
        return "PUBLIC_KEY_BLOB";
      case 10:
        return "SSHPUBLIC_KEY_BLOB";
      case 11:
        return "P7BFILE";
      case 12:
        return "P7BBLOB";
      case 13:
        return "SSHPUBLIC_KEY_FILE";
      case 14:
        return "PPKFILE";
      case 15:
        return "PPKBLOB";
      case 16:
        return "XMLFILE";
      case 17:
        return "XMLBLOB";
      }
      // Any code outside 0 to 17 ends up here and surfaces as SettingsRuntimeException.
      throw new SettingsException("The Enum value '" + storeType + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Passes the raw code on with no check here; setStoreTypeName also goes through this method.
   */
  public void setStoreType(int value) {
    try {
      this.store.getCurrentEntry().setStoreType(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Matches names against the same table regardless of case, so "pfxblob" sets type 3.
   */
  public void setStoreTypeName(String value) {
    try {
      if (value == null) {
        // Turns null into a SettingsException here, so it never reaches the first equalsIgnoreCase
        // call, which would throw NullPointerException.
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("USER"))
        setStoreType(0);
      else if (value.equalsIgnoreCase("MACHINE"))
        setStoreType(1);
      else if (value.equalsIgnoreCase("PFXFILE"))
        setStoreType(2);
      else if (value.equalsIgnoreCase("PFXBLOB"))
        setStoreType(3);
      else if (value.equalsIgnoreCase("JKSFILE"))
        setStoreType(4);
      else if (value.equalsIgnoreCase("JKSBLOB"))
        setStoreType(5);
      else if (value.equalsIgnoreCase("PEMKEY_FILE"))
        setStoreType(6);
      else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
        setStoreType(7);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
        setStoreType(8);
      else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
        setStoreType(9);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
        setStoreType(10);
      else if (value.equalsIgnoreCase("P7BFILE"))
        setStoreType(11);
      else if (value.equalsIgnoreCase("P7BBLOB"))
        setStoreType(12);
      else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
        setStoreType(13);
      else if (value.equalsIgnoreCase("PPKFILE"))
        setStoreType(14);
      else if (value.equalsIgnoreCase("PPKBLOB"))
        setStoreType(15);
      else if (value.equalsIgnoreCase("XMLFILE"))
        setStoreType(16);
      else if (value.equalsIgnoreCase("XMLBLOB"))
        setStoreType(17);
      else
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    catch (SettingsException e) {
      // Both the null case and an unknown name are wrapped here as SettingsRuntimeException.
      throw new SettingsRuntimeException(e);
    }
  }

  public String getEncoding() {
    return this.store.getCurrentEntry().getEncoding();
  }

  public void setEncoding(String value) {
    try {
      this.store.getCurrentEntry().setEncoding(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getAccess() {
    return this.store.getCurrentEntry().getAccess();
  }

  public String getRecipient() {
    return this.store.getCurrentEntry().getRecipient();
  }

  public String getExpiry() {
    return this.store.getCurrentEntry().getExpiry();
  }

  public String getSubjectAlt() {
    return this.store.getCurrentEntry().getSubjectAlt();
  }

  public void setSubjectAlt(String value) {
    try {
      this.store.getCurrentEntry().setSubjectAlt(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public int getFlags() {
    return this.store.getCurrentEntry().getFlags();
  }

  public void setFlags(int value) {
    try {
      this.store.getCurrentEntry().setFlags(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public String getNote() {
    return this.store.getCurrentEntry().getNote();
  }

  public int getPaddingMode() {
    return this.store.getPaddingMode();
  }

  /**
   * Codes 0 to 3 map to AUTOMATIC, IMPLICIT, EXPLICIT and NONE; the constructor's default 0 reads
   * back as AUTOMATIC, and any other code throws.
   */
  public String getPaddingModeName() {
    try {
      int paddingMode = getPaddingMode();
      switch (paddingMode)
      {
      case 0:
        return "AUTOMATIC";
      case 1:
        return "IMPLICIT";
      case 2:
        return "EXPLICIT";
      case 3:
        return "NONE";
      }
      throw new SettingsException("The Enum value '" + paddingMode + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * setPaddingModeName also ends up calling this.
   */
  public void setPaddingMode(int value) {
    try {
      this.store.setPaddingMode(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Case-insensitive inverse of getPaddingModeName, so "none" sets 3 and a null or unknown name is
   * rejected.
   */
  public void setPaddingModeName(String value) {
    try {
      if (value == null) {
        throw new SettingsException("The Enum string value can't be null.");
      }
      if (value.equalsIgnoreCase("AUTOMATIC"))
        setPaddingMode(0);
      else if (value.equalsIgnoreCase("IMPLICIT"))
        setPaddingMode(1);
      else if (value.equalsIgnoreCase("EXPLICIT"))
        setPaddingMode(2);
      else if (value.equalsIgnoreCase("NONE"))
        setPaddingMode(3);
      else
        throw new SettingsException("The Enum string value '" + value + "' is invalid.");
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Looks the name up through the handler, not through the entries map that the per-key methods
   * use.
   */
  public String getEntryValue(String name) {
    try {
      return this.store.getEntryValue(name); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void removeEntry(String value) {
    try {
      this.store.removeEntry(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void clearCache() {
    try {
      this.store.clearCache(); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void loadFile(String value) {
    try {
      this.store.loadFile(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importBytes(String path, byte[] bytes) {
    try {
      this.store.importBytes(path, bytes); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void importString(String path, String value) {
    try {
      this.store.importString(path, value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void exportString(String path, String type) {
    try {
      this.store.exportString(path, type); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void commit() {
    try {
      this.store.commit(); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  public void deleteFile(String value) {
    try {
      this.store.deleteFile(value); } catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Checks store for null before disposing, so with no handler the call does nothing.
   */
  public void dispose()
  {
    try {
      if (this.store != null)
        this.store.dispose();
    }
    catch (SettingsException e) {
      throw new SettingsRuntimeException(e);
    }
  }

  /**
   * Relays to the listener when one is set and otherwise drops the notification; every notify
   * method below follows this same rule.
   */
  public void notifyString(String exceptionClass, int data1, String path)
  {
    if (this.listener != null)
      this.listener.notifyString(exceptionClass, data1, path);
  }

  public void notifyFlags(String message, int rowOffset, boolean[] flags)
  {
    if (this.listener != null)
      this.listener.notifyFlags(message, rowOffset, flags);
  }

  /**
   * The byte array is handed over without cloning, unlike in the setters above.
   */
  public void notifyBytes(String message, byte[] service, boolean flags)
  {
    if (this.listener != null)
      this.listener.notifyBytes(message, service, flags);
  }

  public void notifyTitle(String fallBackTitle, int textResId, String appTitle)
  {
    if (this.listener != null)
      this.listener.notifyTitle(fallBackTitle, textResId, appTitle);
  }

  public void notifyHeader(String format, int level, String heading)
  {
    if (this.listener != null)
      this.listener.notifyHeader(format, level, heading);
  }

  public void notifyMessage(String key)
  {
    if (this.listener != null)
      this.listener.notifyMessage(key);
  }

  /**
   * Passes all six arguments through to the listener in the same order.
   */
  public void notifyFull(String message, byte[] flagBytes, String key, String answer, String value, boolean[] time)
  {
    if (this.listener != null)
      this.listener.notifyFull(message, flagBytes, key, answer, value, time);
  }

  public void notifyPair(String respResult, String headers)
  {
    if (this.listener != null)
      this.listener.notifyPair(respResult, headers);
  }
}
