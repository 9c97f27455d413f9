/*
 * Wraps one SettingsStore3 in a flat API of int, String, boolean and byte-array getters and
 * setters, plus one-call actions such as fetchEvent, putEvent and importData, each handed on to
 * that store. Scalar fields, indexed collections (server, header, param, link and response header
 * entries) and nested records (connect request, filter rule, listener, recipient, attachment,
 * three certificates and the root certificate record) are all reached through the store, so this
 * class keeps no copy of any setting. The setters that write into the store, and the actions,
 * catch SettingsException and rethrow it wrapped in SettingsRuntimeException. Enum-style ints get
 * paired name getters and setters that map between numeric codes and fixed upper-case strings. The
 * on* callbacks pass their arguments unchanged to an optional LogListener, and dispose hands
 * disposal on to the store.
 */
package LanviVik;

/**
 * All state lives in the settings store and the optional listener. The constants below are the int
 * codes that the enum-style getters and setters accept and return.
 */
public class DynamoSettings implements ManagedResource {

    /**
     * Authentication scheme codes 0 to 6, used by getAuthType and setAuthType and by the listener
     * protocol methods, whose name mapping has no OAUTH case. The values are not in the order the
     * names suggest: NONE_AUTH is 3 and NTLM_AUTH is 4.
     */
    public final static int BASIC_AUTH = 0;
    public final static int DIGEST_AUTH = 1;
    public final static int PROPRIETARY_AUTH = 2;
    public final static int NONE_AUTH = 3;
    public final static int NTLM_AUTH = 4;
    public final static int NEGOTIATE_AUTH = 5;
    public final static int OAUTH_AUTH = 6;
    /**
     * Depth scope codes 0 to 3 for getDepth and setDepth. getDepthName turns them into
     * UNSPECIFIED, RESOURCE_ONLY, IMMEDIATE_CHILDREN and INFINITY.
     */
    public final static int SCOPE_UNSPECIFIED = 0;
    public final static int SCOPE_RESOURCE_ONLY = 1;
    public final static int SCOPE_IMMEDIATE_CHILDREN = 2;
    public final static int SCOPE_INFINITY = 3;
    /**
     * Item kind codes 0 to 3, used by the storage type methods and by the attachment encoding
     * methods. The attachment methods add a fifth value, 4 named ALL, which has no constant here.
     */
    public final static int ITEM_EVENT = 0;
    public final static int ITEM_TODO = 1;
    public final static int ITEM_JOURNAL = 2;
    public final static int ITEM_FREE_BUSY = 3;
    /**
     * Redirect policy codes 0 to 2. The constructor starts the store at REDIRECT_NEVER.
     */
    public final static int REDIRECT_NEVER = 0;
    public final static int REDIRECT_ALWAYS = 1;
    public final static int REDIRECT_SAME_SCHEME = 2;
    /**
     * The backing store that holds every scalar, collection and record. It is assigned only in the
     * constructor and is never replaced afterwards, so every getter and setter works on the same
     * store.
     */
    private SettingsStore3 settings = null;
    /**
     * Receiver for the on* callbacks. Null means those callbacks do nothing. It is set by the
     * constructor or by setLogListener.
     */
    private LogListener logListener = null;

    /**
     * Builds an instance with no listener, so every on* callback is dropped until setLogListener
     * is called.
     */
    public DynamoSettings() {
        // Goes through the listener constructor so the defaults are written in one place.
        this(null);
    }

    /**
     * Creates the store and writes its starting values: empty strings for the text fields,
     * BASIC_AUTH, SCOPE_UNSPECIFIED, ITEM_EVENT, REDIRECT_NEVER, a timeout of 60, and 0 for max
     * results and sequence. Fields not written here, such as overwrite, from and last modified,
     * keep whatever SettingsStore3 gives them.
     */
    public DynamoSettings(LogListener logListener) {
        // Stored before the store is built, so the listener is already in place while the default
        // values are written.
        this.logListener = logListener;

        try {
            // This instance is passed for both constructor arguments of SettingsStore3.
            settings = new SettingsStore3(this, this);

            // Start initializing stuff
            settings.loadingDefaults = true;
            // Defaults go through the store's own setters, not this class's wrappers. A
            // SettingsException here therefore lands in the empty catch below instead of becoming
            // a SettingsRuntimeException, and any defaults after the one that threw are skipped.
            settings.setConnected(false);
            settings.setAccept("");
            settings.setAuthorization("");
            // BASIC_AUTH is 0, the same number as SCOPE_UNSPECIFIED, ITEM_EVENT and
            // REDIRECT_NEVER. The constant groups are separate sets that share values, so a raw 0
            // means different things in different fields.
            settings.setAuthScheme(BASIC_AUTH);
            settings.setContentType("");
            settings.setCategory("");
            settings.setClassification("");
            settings.setCompleted("");
            settings.setDepth(SCOPE_UNSPECIFIED);
            settings.setCreated("");
            settings.setDescription("");
            settings.setDueDate("");
            settings.setDuration("");
            settings.setEndDate("");
            // The item type starts at ITEM_EVENT. This is the same field that getStorageType and
            // setStorageType read and write.
            settings.setItemType(ITEM_EVENT);
            settings.setRedirectPolicy(REDIRECT_NEVER);
            settings.setEventType("");
            settings.setLocation("");
            settings.setOtherHeaders("");
            settings.setOrganizer("");
            // Max results and sequence both start at 0.
            settings.setMaxResults(0);
            settings.setSequence(0);
            settings.setPassword("");
            settings.setTimezoneId("");
            settings.setReferer("");
            // A timeout of 60 is the only nonzero numeric default written in this block.
            settings.setTimeout(60);
            settings.setStartDate("");
            settings.setStatus("");
            settings.setSummary("");
            settings.setUser("");

        }
        catch (SettingsException e) {
        }

        // End initializing stuff
        settings.loadingDefaults = false;
    }

    // Events stuff
    public void setLogListener(LogListener listener) {
        // Replaces the listener. Passing null stops forwarding, since each on* method checks for
        // null before calling it.
        logListener = listener;
    }

    // Server list stuff. (Collection)
    public void removeServerEntry(int idx) {
        // idx goes straight to removeElementAt with no range check in this class, so it must lie
        // between 0 and getServerEntryCount() - 1.
        settings.getServerEntries().removeElementAt(idx);
    }

    public void clearServerEntries() {
        // Empties the store's server entry list in one call, instead of removing entries one by
        // one by index.
        settings.getServerEntries().clear();
    }

    /**
     * Adds an entry built by ServerEntry's no-argument constructor. Its fields can then be filled
     * by index through the setServerEntry* methods.
     */
    public void addServerEntry() {
        settings.getServerEntries().add(new ServerEntry());
    }

    /**
     * Adds an entry built from arg and type in one step. Unlike setServerEntryType, this call has
     * no try/catch around it.
     */
    public void addServerEntry(String arg, int type) {
        settings.getServerEntries().add(new ServerEntry(arg, type));
    }

    /**
     * Number of server entries. Valid indices for the methods below run from 0 to this value minus
     * 1, and an empty list has no valid index.
     */
    public int getServerEntryCount() {
        return settings.getServerEntries().size();
    }

    /**
     * Casts the stored element to ServerEntry. The cast holds for entries added through
     * addServerEntry, the only way this class puts elements into that list.
     */
    public int getServerEntryType(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getType();
    }

    /**
     * Changes the type of the entry at idx in place. A SettingsException from ServerEntry.setType
     * comes back as SettingsRuntimeException, so the method declares no checked exception.
     */
    public void setServerEntryType(int idx, int arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setType(arg);
        }
        catch (SettingsException e) {
            // The original exception is passed to the SettingsRuntimeException constructor rather
            // than being dropped.
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The entry is looked up afresh on every call, so the result reflects the list as it is at the
     * time of the call.
     */
    public String getServerEntryName(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getName();
    }

    /**
     * Same in-place pattern as setServerEntryType, applied to the name. The entry keeps its
     * position in the list.
     */
    public void setServerEntryName(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Reads the address of the entry at idx. The value is whatever was given at creation or
     * through setServerEntryAddress.
     */
    public String getServerEntryAddress(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getAddress();
    }

    public void setServerEntryAddress(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setAddress(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Description, owner, path, status and tag each follow the same read-by-index pattern as the
     * name.
     */
    public String getServerEntryDescription(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getDescription();
    }

    /**
     * Writes the description of one entry. Other entries are not touched.
     */
    public void setServerEntryDescription(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setDescription(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerEntryOwner(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getOwner();
    }

    public void setServerEntryOwner(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setOwner(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerEntryPath(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getPath();
    }

    public void setServerEntryPath(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setPath(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Flags are a plain int read from the entry. This class defines no constants for their bits.
     */
    public int getServerEntryFlags(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getFlags();
    }

    /**
     * Sets the whole flags value at once. To change one bit, read getServerEntryFlags, combine the
     * bits and write the result back.
     */
    public void setServerEntryFlags(int idx, int arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setFlags(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerEntryStatus(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getStatus();
    }

    /**
     * Changes only the status field of the entry at idx. Failures are wrapped like the other entry
     * setters.
     */
    public void setServerEntryStatus(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setStatus(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerEntryTag(int idx) {
        return ((ServerEntry)settings.getServerEntries().elementAt(idx)).getTag();
    }

    /**
     * Tag is the last server entry field exposed here and follows the same wrapping pattern.
     */
    public void setServerEntryTag(int idx, String arg) {
        try {
            ((ServerEntry)settings.getServerEntries().elementAt(idx)).setTag(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    // Scalar values
    public String getAccept() {
        // Scalar getters like this one read straight from the store with no try, so they neither
        // catch nor wrap anything.
        return settings.getAccept();
    }

    /**
     * Writes the accept value to the store. A store-side rejection surfaces as
     * SettingsRuntimeException.
     */
    public void setAccept(String arg) {
        try {
            settings.setAccept(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAuthorization() {
        return settings.getAuthorization();
    }

    /**
     * Sets the authorization text held by the store. This is separate from the auth scheme code
     * set by setAuthType.
     */
    public void setAuthorization(String arg) {
        try {
            settings.setAuthorization(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Reads the store's auth scheme. The int is expected to be one of the *_AUTH codes, but
     * nothing here checks that on read.
     */
    public int getAuthType() {
        return settings.getAuthScheme();
    }

    /**
     * Maps the scheme code to its name, for example NTLM_AUTH (4) to NTLM and NONE_AUTH (3) to
     * NONE. A code outside 0 to 6 reaches the default branch and fails.
     */
    public String getAuthTypeName() {
        try {
            // Reads through getAuthType rather than the store directly, so the numeric and named
            // views always show the same value.
            int tmp = this.getAuthType();
            switch (tmp) {
                case NTLM_AUTH:
                    return "NTLM";
                    
                case BASIC_AUTH:
                    return "BASIC";
                    
                case DIGEST_AUTH:
                    return "DIGEST";
                    
                case PROPRIETARY_AUTH:
                    return "PROPRIETARY";
                    
                case NEGOTIATE_AUTH:
                    return "NEGOTIATE";
                    
                case OAUTH_AUTH:
                    return "OAUTH";
                    
                case NONE_AUTH:
                    return "NONE";
                    
                default:
                    // This throw is caught by the catch just below and leaves the method as
                    // SettingsRuntimeException. For a code of 9, the message names '9'.
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes any int through. Range checking, if any, is left to the store's setAuthScheme.
     */
    public void setAuthType(int arg) {
        try {
            settings.setAuthScheme(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Parses a name case-insensitively, so "ntlm", "Ntlm" and "NTLM" all set 4. Null and unknown
     * names are rejected.
     */
    public void setAuthTypeName(String arg) {
        try {
            // The null test must come first, because equalsIgnoreCase is called on arg itself and
            // would throw NullPointerException.
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            // Each branch goes through setAuthType, which does its own wrapping of store
            // exceptions. The order of the tests does not matter, since the names are distinct.
            if (arg.equalsIgnoreCase("NTLM"))
                this.setAuthType(NTLM_AUTH);
            else if (arg.equalsIgnoreCase("BASIC"))
                this.setAuthType(BASIC_AUTH);
            else if (arg.equalsIgnoreCase("DIGEST"))
                this.setAuthType(DIGEST_AUTH);
            else if (arg.equalsIgnoreCase("PROPRIETARY"))
                this.setAuthType(PROPRIETARY_AUTH);
            else if (arg.equalsIgnoreCase("NEGOTIATE"))
                this.setAuthType(NEGOTIATE_AUTH);
            else if (arg.equalsIgnoreCase("OAUTH"))
                this.setAuthType(OAUTH_AUTH);
            else if (arg.equalsIgnoreCase("NONE"))
                this.setAuthType(NONE_AUTH);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Content type starts as an empty string from the constructor.
     */
    public String getContentType() {
        return settings.getContentType();
    }

    /**
     * Writes the content type to the store, wrapping failures like the other scalar setters.
     */
    public void setContentType(String arg) {
        try {
            settings.setContentType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Category is a single String in the store, not a collection.
     */
    public String getCategory() {
        return settings.getCategory();
    }

    public void setCategory(String arg) {
        try {
            settings.setCategory(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Classification starts as an empty string from the constructor.
     */
    public String getClassification() {
        return settings.getClassification();
    }

    public void setClassification(String arg) {
        try {
            settings.setClassification(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Overwrite is not set by the constructor, so its first value is whatever the store starts
     * with.
     */
    public boolean isOverwrite() {
        return settings.isOverwrite();
    }

    /**
     * Writes the boolean straight to the store. A SettingsException here comes back as
     * SettingsRuntimeException.
     */
    public void setOverwrite(boolean arg) {
        try {
            settings.setOverwrite(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // CustomHeaders stuff. (Collection)
    public void removeHeaderEntry(int idx) {
        // Removes one custom header entry by position. idx must be within 0 to
        // getHeaderEntryCount() - 1.
        settings.getHeaderEntries().removeElementAt(idx);
    }

    public void clearHeaderEntries() {
        // Removes all custom header entries. This list is separate from the response headers
        // reached through getHeaderCount.
        settings.getHeaderEntries().clear();
    }

    /**
     * Adds an entry from HeaderEntry's no-argument constructor. Only its name and value can be set
     * afterwards through this class.
     */
    public void addHeaderEntry() {
        settings.getHeaderEntries().add(new HeaderEntry());
    }

    /**
     * Adds an entry with name and value set at construction. Namespace, prefix, status and present
     * have no setters here and take whatever HeaderEntry gives.
     */
    public void addHeaderEntry(String _name, String _value) {
        settings.getHeaderEntries().add(new HeaderEntry(_name, _value));
    }

    /**
     * Size of the custom header entry list, which bounds the idx accepted by the methods below.
     */
    public int getHeaderEntryCount() {
        return settings.getHeaderEntries().size();
    }

    /**
     * Namespace is read-only through this class. Only name and value can be changed after adding.
     */
    public String getHeaderEntryNamespace(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).getNamespace();
    }

    /**
     * Prefix is also read-only here, like namespace.
     */
    public String getHeaderEntryPrefix(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).getPrefix();
    }

    public String getHeaderEntryName(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).getName();
    }

    /**
     * Renames the entry at idx in place, wrapping any SettingsException.
     */
    public void setHeaderEntryName(int idx, String arg) {
        try {
            ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).setName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Status is read-only here and is set by no method in this class.
     */
    public String getHeaderEntryStatus(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).getStatus();
    }

    /**
     * Reads the present flag of the entry at idx. This class has no setter for it.
     */
    public boolean isHeaderEntryPresent(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).isPresent();
    }

    public String getHeaderEntryValue(int idx) {
        return ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).getValue();
    }

    /**
     * Replaces the value of the entry at idx. Its name stays as it was.
     */
    public void setHeaderEntryValue(int idx, String arg) {
        try {
            ((HeaderEntry)settings.getHeaderEntries().elementAt(idx)).setValue(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    // More scalar values
    public String getCompleted() {
        // Completed is kept as a String, not parsed. The constructor starts it empty.
        return settings.getCompleted();
    }

    /**
     * Writes the completed text to the store, with the usual wrapping of SettingsException.
     */
    public void setCompleted(String arg) {
        try {
            settings.setCompleted(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // QueryParams stuff. (Collection)
    public void removeParamEntry(int idx) {
        // Removes one query parameter by position, without range checking in this class.
        settings.getParamEntries().removeElementAt(idx);
    }

    /**
     * Clears every query parameter held by the store.
     */
    public void clearParamEntries() {
        settings.getParamEntries().clear();
    }

    /**
     * Adds a parameter from ParamEntry's no-argument constructor, to be filled through the setters
     * by index.
     */
    public void addParamEntry() {
        settings.getParamEntries().add(new ParamEntry());
    }

    /**
     * Adds a parameter with name and value. Its value type comes from the two-argument ParamEntry
     * constructor.
     */
    public void addParamEntry(String _name, String _value) {
        settings.getParamEntries().add(new ParamEntry(_name, _value));
    }

    /**
     * The only add overload that sets the value type at creation, alongside name and value.
     */
    public void addParamEntry(String _name, String _value, String _value_type) {
        settings.getParamEntries().add(new ParamEntry(_name, _value, _value_type));
    }

    /**
     * Number of parameters, which bounds idx for the accessors below.
     */
    public int getParamEntryCount() {
        return settings.getParamEntries().size();
    }

    /**
     * Value type is held as a String on each parameter.
     */
    public String getParamEntryValueType(int idx) {
        return ((ParamEntry)settings.getParamEntries().elementAt(idx)).getValueType();
    }

    /**
     * Changes the value type of one parameter in place.
     */
    public void setParamEntryValueType(int idx, String arg) {
        try {
            ((ParamEntry)settings.getParamEntries().elementAt(idx)).setValueType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getParamEntryName(int idx) {
        return ((ParamEntry)settings.getParamEntries().elementAt(idx)).getName();
    }

    /**
     * Renames one parameter in place. Duplicate names are not checked for in this class.
     */
    public void setParamEntryName(int idx, String arg) {
        try {
            ((ParamEntry)settings.getParamEntries().elementAt(idx)).setName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getParamEntryValue(int idx) {
        return ((ParamEntry)settings.getParamEntries().elementAt(idx)).getValue();
    }

    /**
     * Replaces the value of one parameter, wrapping any SettingsException.
     */
    public void setParamEntryValue(int idx, String arg) {
        try {
            ((ParamEntry)settings.getParamEntries().elementAt(idx)).setValue(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    // More scalar values
    public int getDepth() {
        // Depth is a store scalar holding one of the SCOPE_* codes. It starts at
        // SCOPE_UNSPECIFIED.
        return settings.getDepth();
    }

    /**
     * Translates the depth code into text, for example 2 becomes IMMEDIATE_CHILDREN. Any code
     * other than 0 to 3 fails with SettingsRuntimeException.
     */
    public String getDepthName() {
        try {
            int tmp = this.getDepth();
            switch (tmp) {
                case SCOPE_UNSPECIFIED:
                    return "UNSPECIFIED";
                    
                case SCOPE_RESOURCE_ONLY:
                    return "RESOURCE_ONLY";
                    
                case SCOPE_IMMEDIATE_CHILDREN:
                    return "IMMEDIATE_CHILDREN";
                    
                case SCOPE_INFINITY:
                    return "INFINITY";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes any int to the store. Only the name methods limit values to the four SCOPE_* codes.
     */
    public void setDepth(int arg) {
        try {
            settings.setDepth(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Accepts the four depth names in any letter case, for example "infinity" sets SCOPE_INFINITY
     * (3).
     */
    public void setDepthName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("UNSPECIFIED"))
                this.setDepth(SCOPE_UNSPECIFIED);
            else if (arg.equalsIgnoreCase("RESOURCE_ONLY"))
                this.setDepth(SCOPE_RESOURCE_ONLY);
            else if (arg.equalsIgnoreCase("IMMEDIATE_CHILDREN"))
                this.setDepth(SCOPE_IMMEDIATE_CHILDREN);
            else if (arg.equalsIgnoreCase("INFINITY"))
                this.setDepth(SCOPE_INFINITY);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Created, description, due date, duration and end date are all plain Strings that start
     * empty.
     */
    public String getCreated() {
        return settings.getCreated();
    }

    /**
     * Writes the created text as given. No date parsing happens in this class.
     */
    public void setCreated(String arg) {
        try {
            settings.setCreated(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getDescription() {
        return settings.getDescription();
    }

    public void setDescription(String arg) {
        try {
            settings.setDescription(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getDueDate() {
        return settings.getDueDate();
    }

    /**
     * Writes the due date text as given, wrapping any store-side SettingsException.
     */
    public void setDueDate(String arg) {
        try {
            settings.setDueDate(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getDuration() {
        return settings.getDuration();
    }

    /**
     * Duration is stored as a String, not a number of units.
     */
    public void setDuration(String arg) {
        try {
            settings.setDuration(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getEndDate() {
        return settings.getEndDate();
    }

    /**
     * End date text goes to the store unchanged.
     */
    public void setEndDate(String arg) {
        try {
            settings.setEndDate(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The storage type methods read and write the store's item type field. The names differ, but
     * it is the same value the constructor sets to ITEM_EVENT.
     */
    public int getStorageType() {
        return settings.getItemType();
    }

    public String getStorageTypeName() {
        try {
            int tmp = this.getStorageType();
            switch (tmp) {
                case ITEM_EVENT:
                    return "EVENT";
                    
                case ITEM_TODO:
                    return "TODO";
                    
                case ITEM_JOURNAL:
                    return "JOURNAL";
                    
                case ITEM_FREE_BUSY:
                    return "FREE_BUSY";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes the item type code to the store without a range check here.
     */
    public void setStorageType(int arg) {
        try {
            settings.setItemType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Case-insensitive parse of the four item names, for example "free_busy" sets 3.
     */
    public void setStorageTypeName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("EVENT"))
                this.setStorageType(ITEM_EVENT);
            else if (arg.equalsIgnoreCase("TODO"))
                this.setStorageType(ITEM_TODO);
            else if (arg.equalsIgnoreCase("JOURNAL"))
                this.setStorageType(ITEM_JOURNAL);
            else if (arg.equalsIgnoreCase("FREE_BUSY"))
                this.setStorageType(ITEM_FREE_BUSY);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    public void resetConnectRequest() {
        try {
            // All connect fields (mode, host, port, user, password) go back to whatever a new
            // FirewallSettings holds. The individual setters below only change one field at a time.
            settings.setConnectRequest(new FirewallSettings());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Mode is read from the connect request record, not from a store scalar. Its codes 0 to 3 have
     * no named constants in this class.
     */
    public int getRuleMode() {
        return settings.getConnectRequest().getMode();
    }

    /**
     * The codes map to NONE, TUNNEL, SOCKS4 and SOCKS5 in that order, so 2 gives SOCKS4.
     */
    public String getRuleModeName() {
        try {
            int tmp = this.getRuleMode();
            switch (tmp) {
                case 0:
                    return "NONE";
                    
                case 1:
                    return "TUNNEL";
                    
                case 2:
                    return "SOCKS4";
                    
                case 3:
                    return "SOCKS5";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Changes the mode inside the current connect request record. After resetConnectRequest,
     * changes apply to the new record.
     */
    public void setRuleMode(int arg) {
        try {
            settings.getConnectRequest().setMode(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * "socks5" in any letter case sets 3. Names outside the four listed fail.
     */
    public void setRuleModeName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("NONE"))
                this.setRuleMode(0);
            else if (arg.equalsIgnoreCase("TUNNEL"))
                this.setRuleMode(1);
            else if (arg.equalsIgnoreCase("SOCKS4"))
                this.setRuleMode(2);
            else if (arg.equalsIgnoreCase("SOCKS5"))
                this.setRuleMode(3);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Host, password, port and user are fields of the same connect request record that getRuleMode
     * reads.
     */
    public String getConnectHost() {
        return settings.getConnectRequest().getHost();
    }

    /**
     * Sets the host on the current connect request only. Other connect fields keep their values.
     */
    public void setConnectHost(String arg) {
        try {
            settings.getConnectRequest().setHost(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getConnectPassword() {
        return settings.getConnectRequest().getPassword();
    }

    public void setConnectPassword(String arg) {
        try {
            settings.getConnectRequest().setPassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Port is an int with no range check in this class.
     */
    public int getConnectPort() {
        return settings.getConnectRequest().getPort();
    }

    public void setConnectPort(int arg) {
        try {
            settings.getConnectRequest().setPort(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Reads the user from the connect request record. This is separate from the top-level getUser.
     */
    public String getConnectUser() {
        return settings.getConnectRequest().getUser();
    }

    public void setConnectUser(String arg) {
        try {
            settings.getConnectRequest().setUser(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Reads the REDIRECT_* code from the store. It starts at REDIRECT_NEVER.
     */
    public int getRedirectPolicy() {
        return settings.getRedirectPolicy();
    }

    /**
     * Maps 0 to NEVER, 1 to ALWAYS and 2 to SAME_SCHEME. Any other code fails.
     */
    public String getRedirectPolicyName() {
        try {
            int tmp = this.getRedirectPolicy();
            switch (tmp) {
                case REDIRECT_NEVER:
                    return "NEVER";
                    
                case REDIRECT_ALWAYS:
                    return "ALWAYS";
                    
                case REDIRECT_SAME_SCHEME:
                    return "SAME_SCHEME";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes the code to the store unchecked here.
     */
    public void setRedirectPolicy(int arg) {
        try {
            settings.setRedirectPolicy(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Case-insensitive parse, for example "same_scheme" sets REDIRECT_SAME_SCHEME (2).
     */
    public void setRedirectPolicyName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("NEVER"))
                this.setRedirectPolicy(REDIRECT_NEVER);
            else if (arg.equalsIgnoreCase("ALWAYS"))
                this.setRedirectPolicy(REDIRECT_ALWAYS);
            else if (arg.equalsIgnoreCase("SAME_SCHEME"))
                this.setRedirectPolicy(REDIRECT_SAME_SCHEME);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // RequestLinks stuff. (ReadOnly collection)
    public int getLinkEntryCount() {
        // Link entries are read-only here: only the count and each entry's url and rel are
        // exposed, with no add, remove or set.
        return settings.getLinkEntries().size();
    }

    /**
     * Casts to LinkEntry. idx must be below getLinkEntryCount().
     */
    public String getLinkEntryUrl(int idx) {
        return ((LinkEntry)settings.getLinkEntries().elementAt(idx)).getUrl();
    }

    /**
     * Reads the rel text of the link at idx.
     */
    public String getLinkEntryRel(int idx) {
        return ((LinkEntry)settings.getLinkEntries().elementAt(idx)).getRel();
    }


    // More scalar values
    public boolean isIdle() {
        // Idle is read-only, with no setter in this class.
        return settings.isIdle();
    }

    /**
     * Event type starts as an empty string from the constructor.
     */
    public String getEventType() {
        return settings.getEventType();
    }

    public void setEventType(String arg) {
        try {
            settings.setEventType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * From is not written by the constructor, so it starts at the store's own value.
     */
    public String getFrom() {
        return settings.getFrom();
    }

    public void setFrom(String arg) {
        try {
            settings.setFrom(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getLocation() {
        return settings.getLocation();
    }

    /**
     * Writes the location text to the store, wrapping failures.
     */
    public void setLocation(String arg) {
        try {
            settings.setLocation(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Swaps in a fresh FilterRule. The field, operator, pattern, limit and target setters below
     * change the current rule in place.
     */
    public void resetFilterRule() {
        try {
            settings.setFilterRule(new FilterRule());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Field, operator, pattern and target are Strings on the filter rule; limit is an int.
     */
    public String getFilterField() {
        return settings.getFilterRule().getField();
    }

    /**
     * Changes only the field of the current filter rule.
     */
    public void setFilterField(String arg) {
        try {
            settings.getFilterRule().setField(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getFilterOperator() {
        return settings.getFilterRule().getOperator();
    }

    /**
     * Sets the operator text as given. No list of allowed operators is checked here.
     */
    public void setFilterOperator(String arg) {
        try {
            settings.getFilterRule().setOperator(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getFilterPattern() {
        return settings.getFilterRule().getPattern();
    }

    /**
     * Sets the pattern on the current rule. It is not validated in this class.
     */
    public void setFilterPattern(String arg) {
        try {
            settings.getFilterRule().setPattern(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Limit is read from the filter rule, not from the store's max results.
     */
    public int getFilterLimit() {
        return settings.getFilterRule().getLimit();
    }

    /**
     * Writes any int as the limit, wrapping store exceptions.
     */
    public void setFilterLimit(int arg) {
        try {
            settings.getFilterRule().setLimit(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getFilterTarget() {
        return settings.getFilterRule().getTarget();
    }

    /**
     * Sets the target on the current filter rule.
     */
    public void setFilterTarget(String arg) {
        try {
            settings.getFilterRule().setTarget(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // More scalar values
    public String getOtherHeaders() {
        // Other headers is a single String in the store, separate from both header lists in this
        // class.
        return settings.getOtherHeaders();
    }

    /**
     * Replaces the whole other headers text at once.
     */
    public void setOtherHeaders(String arg) {
        try {
            settings.setOtherHeaders(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Last modified is not written by the constructor.
     */
    public String getLastModified() {
        return settings.getLastModified();
    }

    /**
     * Writes the last modified text to the store as given.
     */
    public void setLastModified(String arg) {
        try {
            settings.setLastModified(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // Headers stuff. (Collection)
    public int getHeaderCount() {
        // These headers differ from the custom header entries: only field and value can be read or
        // changed, and there is no add, remove or clear.
        return settings.getHeaders().size();
    }

    /**
     * Casts the element at idx to Header. idx must be below getHeaderCount().
     */
    public String getHeaderField(int idx) {
        return ((Header)settings.getHeaders().elementAt(idx)).getField();
    }

    /**
     * Changes the field name of one header in place.
     */
    public void setHeaderField(int idx, String arg) {
        try {
            ((Header)settings.getHeaders().elementAt(idx)).setField(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getHeaderValue(int idx) {
        return ((Header)settings.getHeaders().elementAt(idx)).getValue();
    }

    /**
     * Changes the value of one header in place, wrapping any SettingsException.
     */
    public void setHeaderValue(int idx, String arg) {
        try {
            ((Header)settings.getHeaders().elementAt(idx)).setValue(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    // More scalar values
    public String getOrganizer() {
        // Organizer starts as an empty string.
        return settings.getOrganizer();
    }

    public void setOrganizer(String arg) {
        try {
            settings.setOrganizer(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Max results starts at 0 from the constructor.
     */
    public int getMaxResults() {
        return settings.getMaxResults();
    }

    /**
     * Passes any int, including negatives, to the store without a check here.
     */
    public void setMaxResults(int arg) {
        try {
            settings.setMaxResults(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Replaces the listener entry with one from ListenerEntry's no-argument constructor.
     */
    public void resetListener() {
        try {
            settings.setListenerEntry(new ListenerEntry());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Replaces the whole listener entry, so the user, password, protocol and check mode set
     * earlier are lost and come from the ListenerEntry constructor instead.
     */
    public void setListener(String arg, int port) {
        try {
            settings.setListenerEntry(new ListenerEntry(arg, port));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Same whole-entry replacement, with the user id and password also set at construction.
     */
    public void setListener(String arg, int port, String userid, String password) {
        try {
            settings.setListenerEntry(new ListenerEntry(arg, port, userid, password));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Protocol is the listener entry's auth scheme. It shares the *_AUTH codes with getAuthType
     * but lives in a separate record.
     */
    public int getProtocol() {
        return settings.getListenerEntry().getAuthScheme();
    }

    /**
     * There is no case for OAUTH_AUTH here, so a listener scheme of 6 goes to the default branch
     * and fails, while getAuthTypeName returns OAUTH for the same code.
     */
    public String getProtocolName() {
        try {
            int tmp = this.getProtocol();
            switch (tmp) {
                case BASIC_AUTH:
                    return "BASIC";
                    
                case DIGEST_AUTH:
                    return "DIGEST";
                    
                case PROPRIETARY_AUTH:
                    return "PROPRIETARY";
                    
                case NEGOTIATE_AUTH:
                    return "NEGOTIATE";
                    
                case NTLM_AUTH:
                    return "NTLM";
                    
                case NONE_AUTH:
                    return "NONE";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Any int, including OAUTH_AUTH, is passed to the listener entry. Only the name methods lack
     * OAUTH.
     */
    public void setProtocol(int arg) {
        try {
            settings.getListenerEntry().setAuthScheme(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Accepts six names. "OAUTH" is not among them and fails like an unknown name.
     */
    public void setProtocolName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("BASIC"))
                this.setProtocol(BASIC_AUTH);
            else if (arg.equalsIgnoreCase("DIGEST"))
                this.setProtocol(DIGEST_AUTH);
            else if (arg.equalsIgnoreCase("PROPRIETARY"))
                this.setProtocol(PROPRIETARY_AUTH);
            else if (arg.equalsIgnoreCase("NONE"))
                this.setProtocol(NONE_AUTH);
            else if (arg.equalsIgnoreCase("NTLM"))
                this.setProtocol(NTLM_AUTH);
            else if (arg.equalsIgnoreCase("NEGOTIATE"))
                this.setProtocol(NEGOTIATE_AUTH);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getListenerPassword() {
        return settings.getListenerEntry().getPassword();
    }

    /**
     * Changes the password on the current listener entry only.
     */
    public void setListenerPassword(String arg) {
        try {
            settings.getListenerEntry().setPassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getListenerPort() {
        return settings.getListenerEntry().getPort();
    }

    /**
     * Changes the port of the current listener entry without replacing it, so other listener
     * fields stay.
     */
    public void setListenerPort(int arg) {
        try {
            settings.getListenerEntry().setPort(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getListenerServer() {
        return settings.getListenerEntry().getServer();
    }

    /**
     * Sets the server on the current listener entry in place.
     */
    public void setListenerServer(String arg) {
        try {
            settings.getListenerEntry().setServer(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Check mode is the listener entry's SSL mode value. Its codes 0 to 3 have no named constants.
     */
    public int getCheckMode() {
        return settings.getListenerEntry().getSslMode();
    }

    /**
     * 0 is AUTOMATIC, 1 ALWAYS, 2 NEVER and 3 TUNNEL. ALWAYS is 1 here as in the redirect policy,
     * but NEVER is 2 here and 0 there.
     */
    public String getCheckModeName() {
        try {
            int tmp = this.getCheckMode();
            switch (tmp) {
                case 0:
                    return "AUTOMATIC";
                    
                case 1:
                    return "ALWAYS";
                    
                case 2:
                    return "NEVER";
                    
                case 3:
                    return "TUNNEL";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes the SSL mode on the listener entry without a range check here.
     */
    public void setCheckMode(int arg) {
        try {
            settings.getListenerEntry().setSslMode(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Case-insensitive parse of the four mode names, for example "tunnel" sets 3.
     */
    public void setCheckModeName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("AUTOMATIC"))
                this.setCheckMode(0);
            else if (arg.equalsIgnoreCase("ALWAYS"))
                this.setCheckMode(1);
            else if (arg.equalsIgnoreCase("NEVER"))
                this.setCheckMode(2);
            else if (arg.equalsIgnoreCase("TUNNEL"))
                this.setCheckMode(3);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getListenerUser() {
        return settings.getListenerEntry().getUser();
    }

    /**
     * Changes the user on the current listener entry in place.
     */
    public void setListenerUser(String arg) {
        try {
            settings.getListenerEntry().setUser(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Replaces the recipient record with a new RecipientRecord. The setters below then change that
     * record in place.
     */
    public void resetRecipientRecord() {
        try {
            settings.setRecipientRecord(new RecipientRecord());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Address, display name, role, status and kind are Strings on the recipient record.
     */
    public String getRecipientAddress() {
        return settings.getRecipientRecord().getAddress();
    }

    /**
     * Sets the address of the current recipient record.
     */
    public void setRecipientAddress(String arg) {
        try {
            settings.getRecipientRecord().setAddress(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRecipientDisplayName() {
        return settings.getRecipientRecord().getDisplayName();
    }

    public void setRecipientDisplayName(String arg) {
        try {
            settings.getRecipientRecord().setDisplayName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRecipientRole() {
        return settings.getRecipientRecord().getRole();
    }

    /**
     * Role is free text here, with no code table in this class.
     */
    public void setRecipientRole(String arg) {
        try {
            settings.getRecipientRecord().setRole(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRecipientStatus() {
        return settings.getRecipientRecord().getStatus();
    }

    /**
     * Sets the recipient status. It is separate from the top-level setStatus.
     */
    public void setRecipientStatus(String arg) {
        try {
            settings.getRecipientRecord().setStatus(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRecipientKind() {
        return settings.getRecipientRecord().getKind();
    }

    /**
     * Kind is a String on the record, not one of this class's int codes.
     */
    public void setRecipientKind(String arg) {
        try {
            settings.getRecipientRecord().setKind(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Replaces the attachment record with a new AttachmentRecord built by its no-argument
     * constructor.
     */
    public void resetAttachmentRecord() {
        try {
            settings.setAttachmentRecord(new AttachmentRecord());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentName() {
        return settings.getAttachmentRecord().getName();
    }

    /**
     * Sets the name on the current attachment record in place.
     */
    public void setAttachmentName(String arg) {
        try {
            settings.getAttachmentRecord().setName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentMimeType() {
        return settings.getAttachmentRecord().getMimeType();
    }

    /**
     * Mime type is stored as given. No format check happens here.
     */
    public void setAttachmentMimeType(String arg) {
        try {
            settings.getAttachmentRecord().setMimeType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentUri() {
        return settings.getAttachmentRecord().getUri();
    }

    /**
     * Sets the uri text on the current attachment.
     */
    public void setAttachmentUri(String arg) {
        try {
            settings.getAttachmentRecord().setUri(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentLabel() {
        return settings.getAttachmentRecord().getLabel();
    }

    /**
     * Label is a plain String on the attachment record.
     */
    public void setAttachmentLabel(String arg) {
        try {
            settings.getAttachmentRecord().setLabel(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Attachment encoding is stored as the attachment record's item type and uses the ITEM_* codes
     * plus 4.
     */
    public int getAttachmentEncoding() {
        return settings.getAttachmentRecord().getItemType();
    }

    /**
     * Maps 0 to 3 like getStorageTypeName and adds 4 as ALL. Codes 5 and above fail.
     */
    public String getAttachmentEncodingName() {
        try {
            int tmp = this.getAttachmentEncoding();
            switch (tmp) {
                case ITEM_EVENT:
                    return "EVENT";
                    
                case ITEM_TODO:
                    return "TODO";
                    
                case ITEM_JOURNAL:
                    return "JOURNAL";
                    
                case ITEM_FREE_BUSY:
                    return "FREE_BUSY";
                    
                case 4:
                    return "ALL";
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes any int as the attachment item type, leaving range checks to the record.
     */
    public void setAttachmentEncoding(int arg) {
        try {
            settings.getAttachmentRecord().setItemType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Accepts the four item names plus "ALL", case-insensitively, so "all" sets 4.
     */
    public void setAttachmentEncodingName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("EVENT"))
                this.setAttachmentEncoding(ITEM_EVENT);
            else if (arg.equalsIgnoreCase("TODO"))
                this.setAttachmentEncoding(ITEM_TODO);
            else if (arg.equalsIgnoreCase("JOURNAL"))
                this.setAttachmentEncoding(ITEM_JOURNAL);
            else if (arg.equalsIgnoreCase("FREE_BUSY"))
                this.setAttachmentEncoding(ITEM_FREE_BUSY);
            else if (arg.equalsIgnoreCase("ALL"))
                this.setAttachmentEncoding(4);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentFormat() {
        return settings.getAttachmentRecord().getFormat();
    }

    public void setAttachmentFormat(String arg) {
        try {
            settings.getAttachmentRecord().setFormat(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Size is held as a String, not a number.
     */
    public String getAttachmentSize() {
        return settings.getAttachmentRecord().getSize();
    }

    public void setAttachmentSize(String arg) {
        try {
            settings.getAttachmentRecord().setSize(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentId() {
        return settings.getAttachmentRecord().getId();
    }

    public void setAttachmentId(String arg) {
        try {
            settings.getAttachmentRecord().setId(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Reads the inline flag of the current attachment record.
     */
    public boolean isAttachmentInline() {
        return settings.getAttachmentRecord().isInline();
    }

    public void setAttachmentInline(boolean arg) {
        try {
            settings.getAttachmentRecord().setInline(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAttachmentDescription() {
        return settings.getAttachmentRecord().getDescription();
    }

    public void setAttachmentDescription(String arg) {
        try {
            settings.getAttachmentRecord().setDescription(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Data is a String on the attachment record, with no byte-array form here.
     */
    public String getAttachmentData() {
        return settings.getAttachmentRecord().getData();
    }

    public void setAttachmentData(String arg) {
        try {
            settings.getAttachmentRecord().setData(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // More scalar values
    public int getSequence() {
        // Sequence starts at 0 from the constructor.
        return settings.getSequence();
    }

    /**
     * Passes any int to the store as the sequence.
     */
    public void setSequence(int arg) {
        try {
            settings.setSequence(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    /**
     * Replaces the client certificate with an empty Certificate2. Later field setters act on that
     * new object.
     */
    public void resetClientCertificate() {
        try {
            settings.setClientCertificate(new Certificate2());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Builds a new client certificate from a single string, replacing the whole record.
     */
    public void setClientCertificate(String p1) {
        try {
            settings.setClientCertificate(new Certificate2(p1));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The array is cloned before use, so changing the caller's array afterwards does not alter the
     * stored certificate. Null is passed on as null.
     */
    public void setClientCertificate(byte[] p1) {
        try {
            settings.setClientCertificate(new Certificate2(p1 == null ? null : p1.clone()));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Four-argument form whose first value is an int. The strings are passed as given.
     */
    public void setClientCertificate(int p1, String p2, String p3, String p4) {
        try {
            settings.setClientCertificate(new Certificate2(p1, p2, p3, p4));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Only the byte-array argument is cloned. The int and strings go in unchanged.
     */
    public void setClientCertificate(int p1, String p2, String p3, byte[] p4) {
        try {
            settings.setClientCertificate(new Certificate2(p1, p2, p3, p4 == null ? null : p4.clone()));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Clones the second argument when it is not null, then builds the certificate from all four
     * values.
     */
    public void setClientCertificate(int p1, byte[] p2, String p3, String p4) {
        try {
            settings.setClientCertificate(
                new Certificate2(p1, p2 == null ? null : p2.clone(), p3, p4)
            );
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Both byte arrays are cloned independently, each only when not null.
     */
    public void setClientCertificate(int p1, byte[] p2, String p3, byte[] p4) {
        try {
            settings.setClientCertificate(
                new Certificate2(
                    p1, p2 == null ? null : p2.clone(), p3, p4 == null ? null : p4.clone())
            );
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Returns the String form from getEncodedBase64. getClientCertEncodedBytes gives the raw
     * bytes.
     */
    public String getClientCertEncoded() {
        return settings.getClientCertificate().getEncodedBase64();
    }

    /**
     * The array is returned as Certificate2 gives it, with no clone in this class, unlike the
     * setters.
     */
    public byte[] getClientCertEncodedBytes() {
        return settings.getClientCertificate().getEncodedBytes();
    }

    /**
     * Clones the array before storing it, so the caller may reuse its buffer.
     */
    public void setClientCertEncodedBytes(byte[] arg) {
        try {
            settings.getClientCertificate().setEncodedBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public void setClientCertEncodedBytes(byte[] arg, int offset, int len) {
        try {
            // Only the range offset..offset+len of the caller's array is handed on. Unlike the
            // single-array overload, this line does not clone, so any copying depends on
            // ByteArrays.copyRange.
            settings.getClientCertificate().setEncodedBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Converts the string with String.getBytes(), which uses the platform default charset. A null
     * arg throws NullPointerException here before the store is reached.
     */
    public void setClientCertEncoded(String arg) {
        try {
            settings.getClientCertificate().setEncodedBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Expiration date is read-only here; no setter exists.
     */
    public String getClientCertExpirationDate() {
        return settings.getClientCertificate().getExpirationDate();
    }

    public String getClientCertExtendedKeyUsage() {
        return settings.getClientCertificate().getExtendedKeyUsage();
    }

    /**
     * Sets the extended key usage text on the current client certificate.
     */
    public void setClientCertExtendedKeyUsage(String arg) {
        try {
            settings.getClientCertificate().setExtendedKeyUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Fingerprint and its hex form are read-only views from Certificate2.
     */
    public String getClientCertFingerprint() {
        return settings.getClientCertificate().getFingerprint();
    }

    public String getClientCertFingerprintHex() {
        return settings.getClientCertificate().getFingerprintHex();
    }

    public String getClientCertFriendlyName() {
        return settings.getClientCertificate().getFriendlyName();
    }

    /**
     * Friendly name is one of the few client certificate fields that can be written.
     */
    public void setClientCertFriendlyName(String arg) {
        try {
            settings.getClientCertificate().setFriendlyName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Issuer is read-only through this class.
     */
    public String getClientCertIssuer() {
        return settings.getClientCertificate().getIssuer();
    }

    /**
     * Reports whether Certificate2 says a private key is present for the client certificate.
     */
    public boolean isClientCertPrivateKeyAvailable() {
        return settings.getClientCertificate().isPrivateKeyAvailable();
    }

    public String getClientCertPrivateKeyContainer() {
        return settings.getClientCertificate().getPrivateKeyContainer();
    }

    public String getClientCertPublicKey() {
        return settings.getClientCertificate().getPublicKey();
    }

    public String getClientCertPublicKeyAlgorithm() {
        return settings.getClientCertificate().getPublicKeyAlgorithm();
    }

    /**
     * Sets the public key algorithm text on the client certificate.
     */
    public void setClientCertPublicKeyAlgorithm(String arg) {
        try {
            settings.getClientCertificate().setPublicKeyAlgorithm(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Public key length is an int read from Certificate2. It has no setter here.
     */
    public int getClientCertPublicKeyLength() {
        return settings.getClientCertificate().getPublicKeyLength();
    }

    public String getClientCertSerialNumber() {
        return settings.getClientCertificate().getSerialNumber();
    }

    public String getClientCertSignatureAlgorithm() {
        return settings.getClientCertificate().getSignatureAlgorithm();
    }

    /**
     * Store bytes are returned without a clone in this class.
     */
    public byte[] getClientCertStoreBytes() {
        return settings.getClientCertificate().getStoreBytes();
    }

    /**
     * Clones the store bytes before handing them on. Null stays null.
     */
    public void setClientCertStoreBytes(byte[] arg) {
        try {
            settings.getClientCertificate().setStoreBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The caller's range offset..offset+len is handed over through ByteArrays.copyRange, without a
     * whole-array clone here.
     */
    public void setClientCertStoreBytes(byte[] arg, int offset, int len) {
        try {
            settings.getClientCertificate().setStoreBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Like setClientCertEncoded, this uses String.getBytes() with the default charset, and a null
     * arg fails with NullPointerException.
     */
    public void setClientCertStore(String arg) {
        try {
            settings.getClientCertificate().setStoreBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getClientCertStorePassword() {
        return settings.getClientCertificate().getStorePassword();
    }

    /**
     * Sets the store password on the current client certificate as given.
     */
    public void setClientCertStorePassword(String arg) {
        try {
            settings.getClientCertificate().setStorePassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Certificate format is the client certificate's store type. Codes 0 to 17 have names in
     * getCertificateFormatName.
     */
    public int getCertificateFormat() {
        return settings.getClientCertificate().getStoreType();
    }

    /**
     * For example, 2 gives PFXFILE and 17 gives XMLBLOB. Negative codes and codes from 18 up fail.
     */
    public String getCertificateFormatName() {
        try {
            int tmp = this.getCertificateFormat();
            switch (tmp) {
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
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes any int as the store type. Only the name methods limit the value to 0 to 17.
     */
    public void setCertificateFormat(int arg) {
        try {
            settings.getClientCertificate().setStoreType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Case-insensitive match over eighteen names, for example "pfxblob" sets 3.
     */
    public void setCertificateFormatName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("USER"))
                this.setCertificateFormat(0);
            else if (arg.equalsIgnoreCase("MACHINE"))
                this.setCertificateFormat(1);
            else if (arg.equalsIgnoreCase("PFXFILE"))
                this.setCertificateFormat(2);
            else if (arg.equalsIgnoreCase("PFXBLOB"))
                this.setCertificateFormat(3);
            else if (arg.equalsIgnoreCase("JKSFILE"))
                this.setCertificateFormat(4);
            else if (arg.equalsIgnoreCase("JKSBLOB"))
                this.setCertificateFormat(5);
            else if (arg.equalsIgnoreCase("PEMKEY_FILE"))
                this.setCertificateFormat(6);
            else if (arg.equalsIgnoreCase("PEMKEY_BLOB"))
                this.setCertificateFormat(7);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                this.setCertificateFormat(8);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                this.setCertificateFormat(9);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                this.setCertificateFormat(10);
            else if (arg.equalsIgnoreCase("P7BFILE"))
                this.setCertificateFormat(11);
            else if (arg.equalsIgnoreCase("P7BBLOB"))
                this.setCertificateFormat(12);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                this.setCertificateFormat(13);
            else if (arg.equalsIgnoreCase("PPKFILE"))
                this.setCertificateFormat(14);
            else if (arg.equalsIgnoreCase("PPKBLOB"))
                this.setCertificateFormat(15);
            else if (arg.equalsIgnoreCase("XMLFILE"))
                this.setCertificateFormat(16);
            else if (arg.equalsIgnoreCase("XMLBLOB"))
                this.setCertificateFormat(17);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getClientCertSubjectAltNames() {
        return settings.getClientCertificate().getSubjectAltNames();
    }

    /**
     * Sets the subject alternative names text on the client certificate.
     */
    public void setClientCertSubjectAltNames(String arg) {
        try {
            settings.getClientCertificate().setSubjectAltNames(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Thumbprint, hash and digest are read-only String views.
     */
    public String getClientCertThumbprint() {
        return settings.getClientCertificate().getThumbprint();
    }

    public String getClientCertHash() {
        return settings.getClientCertificate().getHash();
    }

    public String getClientCertDigest() {
        return settings.getClientCertificate().getDigest();
    }

    public String getClientCertUsage() {
        return settings.getClientCertificate().getUsage();
    }

    /**
     * Usage text and the usage flags int are set separately. This class does not keep them in
     * step.
     */
    public void setClientCertUsage(String arg) {
        try {
            settings.getClientCertificate().setUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getClientCertUsageFlags() {
        return settings.getClientCertificate().getUsageFlags();
    }

    /**
     * Writes the usage flags as one int.
     */
    public void setClientCertUsageFlags(int arg) {
        try {
            settings.getClientCertificate().setUsageFlags(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Version comes from getVersionText, so it is a String rather than a number.
     */
    public String getClientCertVersion() {
        return settings.getClientCertificate().getVersionText();
    }


    /**
     * Mirrors the client certificate methods, but acts on the separate alternate certificate
     * record.
     */
    public void resetAlternateCertificate() {
        try {
            settings.setAlternateCertificate(new Certificate2());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Replaces the alternate certificate as a whole. The client and server certificates are not
     * affected.
     */
    public void setAlternateCertificate(String p1) {
        try {
            settings.setAlternateCertificate(new Certificate2(p1));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Clones the array before building the certificate, as the client overload does.
     */
    public void setAlternateCertificate(byte[] p1) {
        try {
            settings.setAlternateCertificate(new Certificate2(p1 == null ? null : p1.clone()));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The strings and int go into Certificate2 unchanged.
     */
    public void setAlternateCertificate(int p1, String p2, String p3, String p4) {
        try {
            settings.setAlternateCertificate(new Certificate2(p1, p2, p3, p4));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Only the trailing byte array is cloned.
     */
    public void setAlternateCertificate(int p1, String p2, String p3, byte[] p4) {
        try {
            settings.setAlternateCertificate(new Certificate2(p1, p2, p3, p4 == null ? null : p4.clone()));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Clones the leading byte array when it is not null.
     */
    public void setAlternateCertificate(int p1, byte[] p2, String p3, String p4) {
        try {
            settings.setAlternateCertificate(
                new Certificate2(p1, p2 == null ? null : p2.clone(), p3, p4)
            );
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Clones both arrays independently before construction.
     */
    public void setAlternateCertificate(int p1, byte[] p2, String p3, byte[] p4) {
        try {
            settings.setAlternateCertificate(
                new Certificate2(
                    p1, p2 == null ? null : p2.clone(), p3, p4 == null ? null : p4.clone())
            );
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertEncoded() {
        return settings.getAlternateCertificate().getEncodedBase64();
    }

    /**
     * Returns the alternate certificate's bytes with no clone here.
     */
    public byte[] getAlternateCertEncodedBytes() {
        return settings.getAlternateCertificate().getEncodedBytes();
    }

    /**
     * Clones before storing, so later writes to the caller's array do not reach the certificate.
     */
    public void setAlternateCertEncodedBytes(byte[] arg) {
        try {
            settings.getAlternateCertificate().setEncodedBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Hands on only the range from offset for len bytes, built by ByteArrays.copyRange.
     */
    public void setAlternateCertEncodedBytes(byte[] arg, int offset, int len) {
        try {
            settings.getAlternateCertificate().setEncodedBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Uses String.getBytes() with the default charset, and fails on null before reaching the
     * certificate.
     */
    public void setAlternateCertEncoded(String arg) {
        try {
            settings.getAlternateCertificate().setEncodedBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Expiration date of the alternate certificate is read-only.
     */
    public String getAlternateCertExpirationDate() {
        return settings.getAlternateCertificate().getExpirationDate();
    }

    public String getAlternateCertExtendedKeyUsage() {
        return settings.getAlternateCertificate().getExtendedKeyUsage();
    }

    public void setAlternateCertExtendedKeyUsage(String arg) {
        try {
            settings.getAlternateCertificate().setExtendedKeyUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertFingerprint() {
        return settings.getAlternateCertificate().getFingerprint();
    }

    public String getAlternateCertFingerprintHex() {
        return settings.getAlternateCertificate().getFingerprintHex();
    }

    public String getAlternateCertFriendlyName() {
        return settings.getAlternateCertificate().getFriendlyName();
    }

    /**
     * Sets the friendly name on the alternate certificate only.
     */
    public void setAlternateCertFriendlyName(String arg) {
        try {
            settings.getAlternateCertificate().setFriendlyName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertIssuer() {
        return settings.getAlternateCertificate().getIssuer();
    }

    /**
     * Reports private key presence for the alternate certificate, independent of the client one.
     */
    public boolean isAlternateCertPrivateKeyAvailable() {
        return settings.getAlternateCertificate().isPrivateKeyAvailable();
    }

    public String getAlternateCertPrivateKeyContainer() {
        return settings.getAlternateCertificate().getPrivateKeyContainer();
    }

    public String getAlternateCertPublicKey() {
        return settings.getAlternateCertificate().getPublicKey();
    }

    public String getAlternateCertPublicKeyAlgorithm() {
        return settings.getAlternateCertificate().getPublicKeyAlgorithm();
    }

    /**
     * Sets the public key algorithm on the alternate certificate.
     */
    public void setAlternateCertPublicKeyAlgorithm(String arg) {
        try {
            settings.getAlternateCertificate().setPublicKeyAlgorithm(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getAlternateCertPublicKeyLength() {
        return settings.getAlternateCertificate().getPublicKeyLength();
    }

    public String getAlternateCertSerialNumber() {
        return settings.getAlternateCertificate().getSerialNumber();
    }

    public String getAlternateCertSignatureAlgorithm() {
        return settings.getAlternateCertificate().getSignatureAlgorithm();
    }

    /**
     * Store bytes are returned without a clone in this class.
     */
    public byte[] getAlternateCertStoreBytes() {
        return settings.getAlternateCertificate().getStoreBytes();
    }

    /**
     * Clones the store bytes first. Null stays null.
     */
    public void setAlternateCertStoreBytes(byte[] arg) {
        try {
            settings.getAlternateCertificate().setStoreBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes on a copied range built by ByteArrays.copyRange, not the whole array.
     */
    public void setAlternateCertStoreBytes(byte[] arg, int offset, int len) {
        try {
            settings.getAlternateCertificate().setStoreBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Converts with the default charset via String.getBytes().
     */
    public void setAlternateCertStore(String arg) {
        try {
            settings.getAlternateCertificate().setStoreBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertStorePassword() {
        return settings.getAlternateCertificate().getStorePassword();
    }

    /**
     * Sets the store password of the alternate certificate.
     */
    public void setAlternateCertStorePassword(String arg) {
        try {
            settings.getAlternateCertificate().setStorePassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The alternate certificate's store type, named through getKeyStoreFormatName with the same
     * eighteen codes as getCertificateFormatName.
     */
    public int getKeyStoreFormat() {
        return settings.getAlternateCertificate().getStoreType();
    }

    /**
     * For example, 4 gives JKSFILE and 14 gives PPKFILE. Out-of-range codes fail.
     */
    public String getKeyStoreFormatName() {
        try {
            int tmp = this.getKeyStoreFormat();
            switch (tmp) {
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
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes the store type on the alternate certificate without a range check here.
     */
    public void setKeyStoreFormat(int arg) {
        try {
            settings.getAlternateCertificate().setStoreType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Same eighteen names as setCertificateFormatName, for example "jksblob" sets 5, applied to
     * the alternate certificate.
     */
    public void setKeyStoreFormatName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("USER"))
                this.setKeyStoreFormat(0);
            else if (arg.equalsIgnoreCase("MACHINE"))
                this.setKeyStoreFormat(1);
            else if (arg.equalsIgnoreCase("PFXFILE"))
                this.setKeyStoreFormat(2);
            else if (arg.equalsIgnoreCase("PFXBLOB"))
                this.setKeyStoreFormat(3);
            else if (arg.equalsIgnoreCase("JKSFILE"))
                this.setKeyStoreFormat(4);
            else if (arg.equalsIgnoreCase("JKSBLOB"))
                this.setKeyStoreFormat(5);
            else if (arg.equalsIgnoreCase("PEMKEY_FILE"))
                this.setKeyStoreFormat(6);
            else if (arg.equalsIgnoreCase("PEMKEY_BLOB"))
                this.setKeyStoreFormat(7);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                this.setKeyStoreFormat(8);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                this.setKeyStoreFormat(9);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                this.setKeyStoreFormat(10);
            else if (arg.equalsIgnoreCase("P7BFILE"))
                this.setKeyStoreFormat(11);
            else if (arg.equalsIgnoreCase("P7BBLOB"))
                this.setKeyStoreFormat(12);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                this.setKeyStoreFormat(13);
            else if (arg.equalsIgnoreCase("PPKFILE"))
                this.setKeyStoreFormat(14);
            else if (arg.equalsIgnoreCase("PPKBLOB"))
                this.setKeyStoreFormat(15);
            else if (arg.equalsIgnoreCase("XMLFILE"))
                this.setKeyStoreFormat(16);
            else if (arg.equalsIgnoreCase("XMLBLOB"))
                this.setKeyStoreFormat(17);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertSubjectAltNames() {
        return settings.getAlternateCertificate().getSubjectAltNames();
    }

    /**
     * Sets the subject alternative names on the alternate certificate.
     */
    public void setAlternateCertSubjectAltNames(String arg) {
        try {
            settings.getAlternateCertificate().setSubjectAltNames(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getAlternateCertThumbprint() {
        return settings.getAlternateCertificate().getThumbprint();
    }

    public String getAlternateCertHash() {
        return settings.getAlternateCertificate().getHash();
    }

    public String getAlternateCertDigest() {
        return settings.getAlternateCertificate().getDigest();
    }

    public String getAlternateCertUsage() {
        return settings.getAlternateCertificate().getUsage();
    }

    /**
     * Sets the usage text. The usage flags are changed separately.
     */
    public void setAlternateCertUsage(String arg) {
        try {
            settings.getAlternateCertificate().setUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getAlternateCertUsageFlags() {
        return settings.getAlternateCertificate().getUsageFlags();
    }

    /**
     * Writes the alternate certificate's usage flags as one int.
     */
    public void setAlternateCertUsageFlags(int arg) {
        try {
            settings.getAlternateCertificate().setUsageFlags(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Version text of the alternate certificate, read-only.
     */
    public String getAlternateCertVersion() {
        return settings.getAlternateCertificate().getVersionText();
    }


    /**
     * No reset or whole-record setter exists for the server certificate here. Only its fields can
     * be read or changed, in place on the record from getServerCertificate.
     */
    public String getServerCertEncoded() {
        return settings.getServerCertificate().getEncodedBase64();
    }

    /**
     * Server certificate bytes are returned with no clone in this class.
     */
    public byte[] getServerCertEncodedBytes() {
        return settings.getServerCertificate().getEncodedBytes();
    }

    /**
     * Clones the array before storing it on the server certificate.
     */
    public void setServerCertEncodedBytes(byte[] arg) {
        try {
            settings.getServerCertificate().setEncodedBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Hands on the copied range from offset for len bytes.
     */
    public void setServerCertEncodedBytes(byte[] arg, int offset, int len) {
        try {
            settings.getServerCertificate().setEncodedBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Converts with String.getBytes() in the default charset. A null arg fails with
     * NullPointerException.
     */
    public void setServerCertEncoded(String arg) {
        try {
            settings.getServerCertificate().setEncodedBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertExpirationDate() {
        return settings.getServerCertificate().getExpirationDate();
    }

    public String getServerCertExtendedKeyUsage() {
        return settings.getServerCertificate().getExtendedKeyUsage();
    }

    /**
     * Sets the extended key usage text on the server certificate.
     */
    public void setServerCertExtendedKeyUsage(String arg) {
        try {
            settings.getServerCertificate().setExtendedKeyUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertFingerprint() {
        return settings.getServerCertificate().getFingerprint();
    }

    public String getServerCertFingerprintHex() {
        return settings.getServerCertificate().getFingerprintHex();
    }

    public String getServerCertFriendlyName() {
        return settings.getServerCertificate().getFriendlyName();
    }

    /**
     * Sets the friendly name of the server certificate in place.
     */
    public void setServerCertFriendlyName(String arg) {
        try {
            settings.getServerCertificate().setFriendlyName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertIssuer() {
        return settings.getServerCertificate().getIssuer();
    }

    /**
     * Reports private key presence for the server certificate.
     */
    public boolean isServerCertPrivateKeyAvailable() {
        return settings.getServerCertificate().isPrivateKeyAvailable();
    }

    public String getServerCertPrivateKeyContainer() {
        return settings.getServerCertificate().getPrivateKeyContainer();
    }

    public String getServerCertPublicKey() {
        return settings.getServerCertificate().getPublicKey();
    }

    public String getServerCertPublicKeyAlgorithm() {
        return settings.getServerCertificate().getPublicKeyAlgorithm();
    }

    /**
     * Sets the public key algorithm of the server certificate.
     */
    public void setServerCertPublicKeyAlgorithm(String arg) {
        try {
            settings.getServerCertificate().setPublicKeyAlgorithm(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getServerCertPublicKeyLength() {
        return settings.getServerCertificate().getPublicKeyLength();
    }

    public String getServerCertSerialNumber() {
        return settings.getServerCertificate().getSerialNumber();
    }

    public String getServerCertSignatureAlgorithm() {
        return settings.getServerCertificate().getSignatureAlgorithm();
    }

    /**
     * Returns the server certificate's store bytes without cloning.
     */
    public byte[] getServerCertStoreBytes() {
        return settings.getServerCertificate().getStoreBytes();
    }

    /**
     * Clones before storing. Null stays null.
     */
    public void setServerCertStoreBytes(byte[] arg) {
        try {
            settings.getServerCertificate().setStoreBytes(arg == null ? null : arg.clone());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Copies only the requested range through ByteArrays.copyRange.
     */
    public void setServerCertStoreBytes(byte[] arg, int offset, int len) {
        try {
            settings.getServerCertificate().setStoreBytes(ByteArrays.copyRange(arg, offset, len));
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Uses the default charset through String.getBytes().
     */
    public void setServerCertStore(String arg) {
        try {
            settings.getServerCertificate().setStoreBytes(arg.getBytes());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertStorePassword() {
        return settings.getServerCertificate().getStorePassword();
    }

    /**
     * Sets the server certificate's store password.
     */
    public void setServerCertStorePassword(String arg) {
        try {
            settings.getServerCertificate().setStorePassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The server certificate's store type, with the same eighteen names under the private key
     * format methods.
     */
    public int getPrivateKeyFormat() {
        return settings.getServerCertificate().getStoreType();
    }

    /**
     * For example, 6 gives PEMKEY_FILE and 16 gives XMLFILE. Other codes fail.
     */
    public String getPrivateKeyFormatName() {
        try {
            int tmp = this.getPrivateKeyFormat();
            switch (tmp) {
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
                    
                default:
                    throw new SettingsException("The Enum value '" + tmp + "' is invalid.");
                }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Writes any int as the server certificate's store type.
     */
    public void setPrivateKeyFormat(int arg) {
        try {
            settings.getServerCertificate().setStoreType(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Same eighteen names again, for example "p7bfile" sets 11, applied to the server certificate.
     */
    public void setPrivateKeyFormatName(String arg) {
        try {
            if (arg == null)
                throw new SettingsException("The Enum string value can't be null.");

            if (arg.equalsIgnoreCase("USER"))
                this.setPrivateKeyFormat(0);
            else if (arg.equalsIgnoreCase("MACHINE"))
                this.setPrivateKeyFormat(1);
            else if (arg.equalsIgnoreCase("PFXFILE"))
                this.setPrivateKeyFormat(2);
            else if (arg.equalsIgnoreCase("PFXBLOB"))
                this.setPrivateKeyFormat(3);
            else if (arg.equalsIgnoreCase("JKSFILE"))
                this.setPrivateKeyFormat(4);
            else if (arg.equalsIgnoreCase("JKSBLOB"))
                this.setPrivateKeyFormat(5);
            else if (arg.equalsIgnoreCase("PEMKEY_FILE"))
                this.setPrivateKeyFormat(6);
            else if (arg.equalsIgnoreCase("PEMKEY_BLOB"))
                this.setPrivateKeyFormat(7);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_FILE"))
                this.setPrivateKeyFormat(8);
            else if (arg.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
                this.setPrivateKeyFormat(9);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
                this.setPrivateKeyFormat(10);
            else if (arg.equalsIgnoreCase("P7BFILE"))
                this.setPrivateKeyFormat(11);
            else if (arg.equalsIgnoreCase("P7BBLOB"))
                this.setPrivateKeyFormat(12);
            else if (arg.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
                this.setPrivateKeyFormat(13);
            else if (arg.equalsIgnoreCase("PPKFILE"))
                this.setPrivateKeyFormat(14);
            else if (arg.equalsIgnoreCase("PPKBLOB"))
                this.setPrivateKeyFormat(15);
            else if (arg.equalsIgnoreCase("XMLFILE"))
                this.setPrivateKeyFormat(16);
            else if (arg.equalsIgnoreCase("XMLBLOB"))
                this.setPrivateKeyFormat(17);
            else
                throw new SettingsException("The Enum string value '" + arg + "' is invalid.");
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertSubjectAltNames() {
        return settings.getServerCertificate().getSubjectAltNames();
    }

    /**
     * Sets the subject alternative names on the server certificate.
     */
    public void setServerCertSubjectAltNames(String arg) {
        try {
            settings.getServerCertificate().setSubjectAltNames(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getServerCertThumbprint() {
        return settings.getServerCertificate().getThumbprint();
    }

    public String getServerCertHash() {
        return settings.getServerCertificate().getHash();
    }

    public String getServerCertDigest() {
        return settings.getServerCertificate().getDigest();
    }

    public String getServerCertUsage() {
        return settings.getServerCertificate().getUsage();
    }

    /**
     * Sets the server certificate usage text. The flags are separate.
     */
    public void setServerCertUsage(String arg) {
        try {
            settings.getServerCertificate().setUsage(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public int getServerCertUsageFlags() {
        return settings.getServerCertificate().getUsageFlags();
    }

    /**
     * Writes the server certificate usage flags as one int.
     */
    public void setServerCertUsageFlags(int arg) {
        try {
            settings.getServerCertificate().setUsageFlags(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Version text of the server certificate, read-only.
     */
    public String getServerCertVersion() {
        return settings.getServerCertificate().getVersionText();
    }


    // More scalar values
    public String getPassword() {
        return settings.getPassword();
    }

    /**
     * This password is the store's top-level one. The connect, listener and certificate store
     * passwords are separate fields.
     */
    public void setPassword(String arg) {
        try {
            settings.setPassword(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getTimezoneId() {
        return settings.getTimezoneId();
    }

    /**
     * Writes the timezone id text. The constructor starts it empty.
     */
    public void setTimezoneId(String arg) {
        try {
            settings.setTimezoneId(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Recurrence id is read-only here.
     */
    public String getRecurrenceId() {
        return settings.getRecurrenceId();
    }

    public String getReferer() {
        return settings.getReferer();
    }

    /**
     * Writes the referer text to the store as given.
     */
    public void setReferer(String arg) {
        try {
            settings.setReferer(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Timeout starts at 60 from the constructor.
     */
    public int getTimeout() {
        return settings.getTimeout();
    }

    /**
     * Passes any int, including 0 or negatives, to the store without a check here.
     */
    public void setTimeout(int arg) {
        try {
            settings.setTimeout(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getStartDate() {
        return settings.getStartDate();
    }

    /**
     * Start date text goes to the store unchanged.
     */
    public void setStartDate(String arg) {
        try {
            settings.setStartDate(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // RootCertificate stuff. (Singleton)
    public void resetRootCertificateRecord() {
        // Replaces the root certificate record with a new one. The setters below change that
        // record in place.
        try {
            settings.setRootCertificateRecord(new RootCertificateRecord());
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Alias and the name fields below are Strings on the root certificate record.
     */
    public String getRootAlias() {
        return settings.getRootCertificateRecord().getAlias();
    }

    public void setRootAlias(String arg) {
        try {
            settings.getRootCertificateRecord().setAlias(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootCountry() {
        return settings.getRootCertificateRecord().getCountry();
    }

    /**
     * Sets the country on the current root certificate record.
     */
    public void setRootCountry(String arg) {
        try {
            settings.getRootCertificateRecord().setCountry(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootState() {
        return settings.getRootCertificateRecord().getState();
    }

    public void setRootState(String arg) {
        try {
            settings.getRootCertificateRecord().setState(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootCity() {
        return settings.getRootCertificateRecord().getCity();
    }

    /**
     * Sets the city text on the current root record.
     */
    public void setRootCity(String arg) {
        try {
            settings.getRootCertificateRecord().setCity(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootOrganization() {
        return settings.getRootCertificateRecord().getOrganization();
    }

    public void setRootOrganization(String arg) {
        try {
            settings.getRootCertificateRecord().setOrganization(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootUnit() {
        return settings.getRootCertificateRecord().getUnit();
    }

    /**
     * Unit is stored as given on the root record.
     */
    public void setRootUnit(String arg) {
        try {
            settings.getRootCertificateRecord().setUnit(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootCommonName() {
        return settings.getRootCertificateRecord().getCommonName();
    }

    public void setRootCommonName(String arg) {
        try {
            settings.getRootCertificateRecord().setCommonName(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootEmail() {
        return settings.getRootCertificateRecord().getEmail();
    }

    /**
     * Email text is stored without format checks here.
     */
    public void setRootEmail(String arg) {
        try {
            settings.getRootCertificateRecord().setEmail(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootStreet() {
        return settings.getRootCertificateRecord().getStreet();
    }

    public void setRootStreet(String arg) {
        try {
            settings.getRootCertificateRecord().setStreet(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootPostalCode() {
        return settings.getRootCertificateRecord().getPostalCode();
    }

    /**
     * Postal code is a String, so leading zeros are kept.
     */
    public void setRootPostalCode(String arg) {
        try {
            settings.getRootCertificateRecord().setPostalCode(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootSerial() {
        return settings.getRootCertificateRecord().getSerial();
    }

    /**
     * Serial is text on the root record, not a number.
     */
    public void setRootSerial(String arg) {
        try {
            settings.getRootCertificateRecord().setSerial(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootIssuer() {
        return settings.getRootCertificateRecord().getIssuer();
    }

    public void setRootIssuer(String arg) {
        try {
            settings.getRootCertificateRecord().setIssuer(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getRootSubject() {
        return settings.getRootCertificateRecord().getSubject();
    }

    /**
     * Sets the subject text on the root record.
     */
    public void setRootSubject(String arg) {
        try {
            settings.getRootCertificateRecord().setSubject(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }


    // More scalar values
    public String getStatus() {
        return settings.getStatus();
    }

    /**
     * Top-level status, separate from the recipient, header and server entry status fields.
     */
    public void setStatus(String arg) {
        try {
            settings.setStatus(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public String getSummary() {
        return settings.getSummary();
    }

    /**
     * Writes the summary text to the store.
     */
    public void setSummary(String arg) {
        try {
            settings.setSummary(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Status line is read-only here.
     */
    public String getStatusLine() {
        return settings.getStatusLine();
    }

    public String getUser() {
        return settings.getUser();
    }

    /**
     * Top-level user, separate from the connect and listener user fields.
     */
    public void setUser(String arg) {
        try {
            settings.setUser(arg);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The actions from here on pass their arguments straight to the store method of the same name
     * and wrap SettingsException as the setters do.
     */
    public void addCookie(String p1, String p2) {
        try {
            settings.addCookie(p1, p2);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Adds a custom property pair through the store, wrapping any SettingsException.
     */
    public void addCustomProperty(String p1, String p2) {
        try {
            settings.addCustomProperty(p1, p2);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Returns whatever the store's queryConfig returns for p1.
     */
    public String queryConfig(String p1) {
        try {
            return settings.queryConfig(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Hands both paths to the store in the order given.
     */
    public void copyResource(String p1, String p2) {
        try {
            settings.copyResource(p1, p2);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes the one string argument to the store's createCalendar.
     */
    public void createCalendar(String p1) {
        try {
            settings.createCalendar(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes p1 to the store's deleteResource, wrapping any failure.
     */
    public void deleteResource(String p1) {
        try {
            settings.deleteResource(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Runs the store's processEvents, which takes no arguments.
     */
    public void processEvents() {
        try {
            settings.processEvents();
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Returns the store's exported String unchanged.
     */
    public String exportData() {
        try {
            return settings.exportData();
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes p1 to the store's fetchEvent.
     */
    public void fetchEvent(String p1) {
        try {
            settings.fetchEvent(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes p1 to fetchFreeBusy on the store.
     */
    public void fetchFreeBusy(String p1) {
        try {
            settings.fetchFreeBusy(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public void fetchOptions(String p1) {
        try {
            settings.fetchOptions(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes p1 to fetchReport on the store.
     */
    public void fetchReport(String p1) {
        try {
            settings.fetchReport(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes the string to importData on the store. The matching export is exportData.
     */
    public void importData(String p1) {
        try {
            settings.importData(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Calls interrupt on the store, wrapping any SettingsException.
     */
    public void interrupt() {
        try {
            settings.interrupt();
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * lockResource and unlockResource each take one string and go to the store separately.
     */
    public void lockResource(String p1) {
        try {
            settings.lockResource(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Hands both arguments to the store's moveResource in the order given.
     */
    public void moveResource(String p1, String p2) {
        try {
            settings.moveResource(p1, p2);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Passes p1 to the store's putEvent.
     */
    public void putEvent(String p1) {
        try {
            settings.putEvent(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * Resets the store. The settings field is not replaced, and the listener held here is
     * untouched.
     */
    public void reset() {
        try {
            settings.reset();
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    public void unlockResource(String p1) {
        try {
            settings.unlockResource(p1);
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    /**
     * The only method that tests settings for null before using it.
     */
    public void dispose() {
        try {
            if (settings != null) {
                settings.dispose();
            }
        }
        catch (SettingsException e) {
            throw new SettingsRuntimeException(e);
        }
    }

    // Events stuff
    public void onConnected(int arg1, String arg2) {
        // Each callback below forwards its arguments unchanged when a listener is set, and
        // otherwise returns without effect.
        if (logListener != null)
            logListener.onConnected(arg1, arg2);
    }

    public void onConnectionStatus(String p1, int p2, String p3) {
        if (logListener != null)
            logListener.onConnectionStatus(p1, p2, p3);
    }

    public void onDisconnected(int arg1, String arg2) {
        if (logListener != null)
            logListener.onDisconnected(arg1, arg2);
    }

    public void onEndTransfer(int arg1) {
        if (logListener != null)
            logListener.onEndTransfer(arg1);
    }

    /**
     * Error code and text go to the listener as received.
     */
    public void onError(int arg1, String arg2) {
        if (logListener != null)
            logListener.onError(arg1, arg2);
    }

    public void onEventDetails(String arg1, String arg2, String arg3, String arg4) {
        if (logListener != null)
            logListener.onEventDetails(arg1, arg2, arg3, arg4);
    }

    public void onHeader(String arg1, String arg2) {
        if (logListener != null)
            logListener.onHeader(arg1, arg2);
    }

    /**
     * Forwards log text pairs unchanged to the listener.
     */
    public void onLog(String p1, String p2) {
        if (logListener != null)
            logListener.onLog(p1, p2);
    }

    /**
     * The boolean array is passed by reference, so a value the listener writes into it is visible
     * to whoever called onRedirect.
     */
    public void onRedirect(String p1, boolean[] p2) {
        if (logListener != null)
            logListener.onRedirect(p1, p2);
    }

    public void onSetCookie(String p1, String p2, String p3, String p4, String p5, boolean p6) {
        if (logListener != null)
            logListener.onSetCookie(p1, p2, p3, p4, p5, p6);
    }

    /**
     * Both arrays are passed by reference: the byte array is not cloned, and a value the listener
     * writes into the boolean array reaches the caller.
     */
    public void onServerAuthentication(byte[] p1, String p2, String p3, String p4, boolean[] p5) {
        if (logListener != null)
            logListener.onServerAuthentication(p1, p2, p3, p4, p5);
    }

    public void onSslStatus(String p1) {
        if (logListener != null)
            logListener.onSslStatus(p1);
    }

    public void onStartTransfer(int p1) {
        if (logListener != null)
            logListener.onStartTransfer(p1);
    }

    public void onStatus(String p1, int p2, String p3) {
        if (logListener != null)
            logListener.onStatus(p1, p2, p3);
    }

    /**
     * The byte array goes to the listener without the clone that the certificate setters make.
     */
    public void onTransfer(int p1, long p2, int p3, byte[] p4) {
        if (logListener != null)
            logListener.onTransfer(p1, p2, p3, p4);
    }

}
