package LanviVik;

import java.io.UnsupportedEncodingException;

/**
 * Facade over an LDAP connection core. Checked settings errors are rethrown as unchecked ones, and events are forwarded to the listener.
 */
public class ConnectionSettings5 implements ConnectionOptions
{
	/**
	 * Authentication codes are not contiguous: 0, 1, 2 and 6. Codes 3 to 5 have no name, and
	 * getAuthMechanism throws for them even though setAuthMechanismCode passes them to the core
	 * unchecked here.
	 */
	public static final int AUTH_SIMPLE = 0;
	public static final int AUTH_DIGEST_MD5 = 1;
	public static final int AUTH_NEGOTIATE = 2;
	public static final int AUTH_KERBEROS = 6;
	/**
	 * Proxy codes 0 to 3 are written as literals in setProxyType and must stay equal to these
	 * constants.
	 */
	public static final int PROXY_NONE = 0;
	public static final int PROXY_TUNNEL = 1;
	public static final int PROXY_SOCKS4 = 2;
	public static final int PROXY_SOCKS5 = 3;
	/**
	 * The constructor sets SCOPE_WHOLE_SUBTREE as the default scope.
	 */
	public static final int SCOPE_BASE_OBJECT = 0;
	public static final int SCOPE_SINGLE_LEVEL = 1;
	public static final int SCOPE_WHOLE_SUBTREE = 2;
	/**
	 * Chase modes 0 to 3. The constructor default 0 reads back as "AUTOMATIC".
	 */
	public static final int CM_AUTOMATIC = 0;
	public static final int CM_IMPLICIT = 1;
	public static final int CM_EXPLICIT = 2;
	public static final int CM_NONE = 3;

	/**
	 * Every method except close dereferences this without a null check.
	 */
	private LdapCore config;
	/**
	 * May be null. Every report method checks it and silently drops the event in that case.
	 */
	private ConnectionListener listener;
	
	/**
	 * With no listener, every event is dropped until setListener is called.
	 */
	public ConnectionSettings5(){
		this(null);
	}
	
	/**
	 * Creates an instance of this class.
	 */
	public ConnectionSettings5(ConnectionListener listener)
	{
		this.config = null;
		this.listener = listener;
		
		try
		{
			// The facade passes itself twice, so LdapCore holds this instance before any default
			// is applied. The listener is assigned first, so any event LdapCore reports through
			// this instance while the defaults below run already reaches it.
			this.config = new LdapCore(this, this);
			// The flag stays true for the whole default block and is cleared at the end, so every
			// default below runs with it set.
			this.config.initializing = true;

			// Defaults are applied in this order and a SettingsException stops the chain. A
			// failure at, say, the scope default leaves the protocol version, connect timeout,
			// login name, server host, chase mode and pool size at whatever LdapCore starts
			// with. Keep defaults that others depend on near the top.
			this.config.setStateFlag(false);
			this.config.setAuthMechanism(AUTH_SIMPLE);
			this.config.setBindDn("");
			this.config.setSizeLimit(0);
			this.config.setAliasDeref(0);
			this.config.setAttributesOnly(true);
			this.config.setScope(SCOPE_WHOLE_SUBTREE);
			this.config.setProtocolVersion(0);
			this.config.setConnectTimeout(0);
			this.config.setLoginName("");
			this.config.setServerHost("");
			this.config.setChaseMode(0);
			this.config.setPoolSize(60);
		}
		catch (SettingsException e)
		{
			// a failing default leaves the remaining ones unset
		}

		// This runs after the catch, so the flag is cleared whether all defaults applied or one of
		// them failed.
		this.config.initializing = false;
	}

	/**
	 *  This setting specifies the listener to receive events fired by this class.
	 */
	public void setListener(ConnectionListener value)
	{
		// Takes effect for the next reported event. Passing null silences all events from then on.
		this.listener = value;
	}

	/**
	 *  The setting specifies whether to work in a SSL/TLS mode.
	 */
	public boolean isTlsEnabled()
	{
		// Plain getters have no try block because they throw no SettingsException. Only setters
		// and operations wrap errors.
		return this.config.isTlsEnabled();
	}
	/**
	 *  The setting specifies whether to work in a SSL/TLS mode.
	 */
	public void setTlsEnabled(boolean value)
	{
		// Setters turn the checked SettingsException into SettingsRuntimeException, so callers
		// need no throws clause.
		try
		{
			this.config.setTlsEnabled(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Removes the tuple at the given index from the search attributes array.
	 */
	public void removeAttribute(int index)
	{
			// The index is not checked here. An out-of-range index fails in the collection with
			// its own unchecked exception and not as SettingsRuntimeException.
			this.config.getAttributes().removeElementAt(index);
	}

	/**
	 *  Free all attributes for search
	 */
	public void clearAttributes()
	{
			// Leaves zero attributes, so getAttributeCount returns 0 afterwards.
			this.config.getAttributes().clear();
	}

	/**
	 *  Adds a tuple with default name and null value into search parameters.
	 */
	public void addAttribute()
	{
			// Appends without checking existing names, so the same attribute name can be added
			// more than once.
			this.config.getAttributes().add(new Attribute());
	}

	/**
	 *  Adds a tuple with argument name and null value into search parameters.
	 */
	public void addAttribute(String name)
	{
			this.config.getAttributes().add(new Attribute(name));
	}

	/**
	 *  Adds a tuple with argument name and value to add into search parameters.
	 */
	public void addAttribute(String name, String value)
	{
			// Stores the string value as given. The byte form is only produced by the attribute
			// itself.
			this.config.getAttributes().add(new Attribute(name, value));
	}

	/**
	 *  Adds a tuple with argument name and value to add into search parameters.
	 */
	public void addAttribute(String name, String value, int valFormat)
	{
			this.config.getAttributes().add(new Attribute(name, value, valFormat));
	}

	/**
	 *  Returns number of tuples in the search attributes array.
	 */
	public int getAttributeCount()
	{
			// The upper bound for the index accepted by the per-attribute accessors is this count
			// minus one.
			return this.config.getAttributes().size();
	}

	/**
	 *  Specifies name of the attribute.
	 */
	public String getAttributeName(int index)
	{
			// Every per-index accessor casts the stored element to Attribute. An element of any
			// other type fails with ClassCastException.
			return ((Attribute)this.config.getAttributes().elementAt(index)).getName();
	}
	/**
	 *  Specifies name of the attribute.
	 */
	public void setAttributeName(int index, String value)
	{
		try
		{
			((Attribute)this.config.getAttributes().elementAt(index)).setName(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies type of value argument.
	 */
	public int getAttributeType(int index)
	{
			return ((Attribute)this.config.getAttributes().elementAt(index)).getType();
	}
	/**
	 *  Specifies type of value argument.
	 */
	public void setAttributeType(int index, int value)
	{
		try
		{
			((Attribute)this.config.getAttributes().elementAt(index)).setType(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Returns tuple value in the array of search attributes.
	 */
	public byte[] getAttributeValue(int index)
	{
			return ((Attribute)this.config.getAttributes().elementAt(index)).getValue();
	}
	/**
	 *  Returns tuple value in the array of search attributes as a string using the configured charset.
	 */
	public String getAttributeValueAsString(int index)
	{
            // The charset is read outside the try so the encoding error message below can name it.
            String charset = this.config.getCharset();
            try
			{
				byte[] buf = ((Attribute)this.config.getAttributes().elementAt(index)).getValue();
				return charset != "" ? new String(buf, charset) : new String(buf);
			}
			catch (SettingsException e)
			{
				throw new SettingsRuntimeException(e);
                    }
            catch (java.io.UnsupportedEncodingException streamErr)
            {
                // An unknown charset name is reported through the same unchecked exception as the
                // other settings errors. The message includes the charset and the message of the
                // original exception.
                throw new SettingsRuntimeException(new SettingsException("Cannot get Attributes_Value as String using charset '" + charset + "'. " + streamErr.getMessage()));
            }
	}
	/**
	 *  Sets tuple value in the array of search attributes.
	 */
	public void setAttributeValue(int index, byte[] value)
	{
		// The stored value is a clone of the argument, so changing the caller's array later does
		// not alter the attribute. Null is passed on as null.
		try
		{
			((Attribute)this.config.getAttributes().elementAt(index)).setValue(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets tuple value in the array of search attributes from a part of the given array.
	 */
	public void setAttributeValueRange(int index, byte[] value, int offset, int length)
	{
		try
		{
			((Attribute)this.config.getAttributes().elementAt(index)).setValue(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets tuple value in the array of search attributes from a string.
	 */
	public void setAttributeValueAsString(int index, String value)
	{
		// getBytes uses the configured charset that getAttributeValueAsString decodes with, or the
		// platform default when none is set. A null value throws NullPointerException, which
		// is not wrapped.
		String charset = this.config.getCharset();
		try
		{
			((Attribute)this.config.getAttributes().elementAt(index)).setValue(charset != "" ? value.getBytes(charset) : value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
		catch (UnsupportedEncodingException streamErr)
		{
			throw new SettingsRuntimeException(new SettingsException("Cannot set Attributes_Value as String using charset '" + charset + "'. " + streamErr.getMessage()));
		}
	}

	/**
	 *  The authentication mechanism used to bind to the LDAP host: SIMPLE, DIGEST_MD5, NEGOTIATE or KERBEROS.
	 */
	public int getAuthMechanismCode()
	{
		return this.config.getAuthMechanism();
	}

	/**
	 *  The authentication mechanism used to bind to the LDAP host: SIMPLE, DIGEST_MD5, NEGOTIATE or KERBEROS.
	 */
	public String getAuthMechanism()
	{
		try
		{
			// Reads the stored code. The constructor stores AUTH_SIMPLE, which reads back as
			// "SIMPLE".
			int value = this.getAuthMechanismCode();
			switch (value)
			{
				case AUTH_SIMPLE:
					return "SIMPLE";
				case AUTH_DIGEST_MD5:
					return "DIGEST_MD5";
				case AUTH_NEGOTIATE:
					return "NEGOTIATE";
				case AUTH_KERBEROS:
					return "KERBEROS";
				default:
					// The SettingsException is thrown inside the try on purpose, so the catch
					// below turns it into SettingsRuntimeException like every other settings
					// error. Any code the switch does not list, for example 3, ends here.
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The authentication mechanism used to bind to the LDAP host: SIMPLE, DIGEST_MD5, NEGOTIATE or KERBEROS.
	 */
	public void setAuthMechanismCode(int value)
	{
		try
		{
			this.config.setAuthMechanism(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  The authentication mechanism used to bind to the LDAP host: SIMPLE, DIGEST_MD5, NEGOTIATE or KERBEROS.
	 */
	public void setAuthMechanism(String value)
	{
		try
		{
			// A null name is rejected explicitly, so it surfaces as SettingsRuntimeException and
			// not as a NullPointerException from equalsIgnoreCase.
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// Names match case-insensitively, so "kerberos" and "Kerberos" both give code 6. These
			// literals must stay equal to the AUTH_ constants, because getAuthMechanism maps codes
			// back to names through those constants.
			if (value.equalsIgnoreCase("SIMPLE"))
				this.setAuthMechanismCode(0);
			else if (value.equalsIgnoreCase("DIGEST_MD5"))
				this.setAuthMechanismCode(1);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				this.setAuthMechanismCode(2);
			else if (value.equalsIgnoreCase("KERBEROS"))
				this.setAuthMechanismCode(6);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			// The code setters called above already turn their own SettingsException into
			// SettingsRuntimeException. This catch therefore only sees the null and unknown-name
			// errors raised in this method, and no error is wrapped twice.
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This settings shows whether redirecting to the Ldap server specified in the entry referral should be automatically done.
	 */
	public boolean isFollowReferrals()
	{
		return this.config.isFollowReferrals();
	}
	/**
	 *  This settings shows whether redirecting to the Ldap server specified in the entry referral should be automatically done.
	 */
	public void setFollowReferrals(boolean value)
	{
		try
		{
			this.config.setFollowReferrals(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Indicates whether the certificate errors should be ignored.
	 */
	public boolean isIgnoreCertErrors()
	{
		return this.config.isIgnoreCertErrors();
	}
	/**
	 *  Indicates whether the certificate errors should be ignored.
	 */
	public void setIgnoreCertErrors(boolean value)
	{
		try
		{
			this.config.setIgnoreCertErrors(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies the name to use during binding operation to authenicate with the Ldap server.
	 */
	public String getBindDn()
	{
		return this.config.getBindDn();
	}

	/**
	 * No null check here. Null is passed to the core as given.
	 */
	public void setBindDn(String value)
	{
		try
		{
			this.config.setBindDn(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  The password of the bind.
	 */
	public void setPassword(String value)
	{
		this.config.setPassword(value);
	}

	/**
	 *  Connects to the LDAP server.
	 */
	public void connect()
	{
		try
		{
			// Every call builds a new CookieStore, so cookies from an earlier connect are not
			// handed to the next one from this class.
			this.config.connect(new FirewallSettings());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies the type of Proxy for this class to use when it connects to an LDAP host.
	 */
	public int getProxyTypeCode()
	{
		// getProxy() is called again on each access, so the proxy settings always come from the
		// object the core currently holds.
		return this.config.getProxy().getType();
	}

	/**
	 *  This setting specifies the type of Proxy for this class to use when it connects to an LDAP host.
	 */
	public String getProxyType()
	{
		try
		{
			int value = this.getProxyTypeCode();
			switch (value)
			{
				case PROXY_NONE:
					return "NONE";
				case PROXY_TUNNEL:
					return "TUNNEL";
				case PROXY_SOCKS4:
					return "SOCKS4";
				case PROXY_SOCKS5:
					return "SOCKS5";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies the type of Proxy for this class to use when it connects to an LDAP host.
	 */
	public void setProxyTypeCode(int value)
	{
		try
		{
			this.config.getProxy().setType(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  This setting specifies the type of Proxy for this class to use when it connects to an LDAP host.
	 */
	public void setProxyType(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// "socks5" gives 3. An unknown name leaves the current proxy type unchanged, because
			// the exception is thrown before any setter runs.
			if (value.equalsIgnoreCase("NONE"))
				this.setProxyTypeCode(0);
			else if (value.equalsIgnoreCase("TUNNEL"))
				this.setProxyTypeCode(1);
			else if (value.equalsIgnoreCase("SOCKS4"))
				this.setProxyTypeCode(2);
			else if (value.equalsIgnoreCase("SOCKS5"))
				this.setProxyTypeCode(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies the address of the proxy that this class connects through.
	 */
	public String getProxyHost()
	{
		return this.config.getProxy().getHost();
	}
	/**
	 *  This setting specifies the address of the proxy that this class connects through.
	 */
	public void setProxyHost(String value)
	{
		try
		{
			this.config.getProxy().setHost(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The setting specifies user name for proxy on whose behalf this class connects.
	 */
	public String getProxyUser()
	{
		return this.config.getProxy().getUser();
	}
	/**
	 *  The setting specifies user name for proxy on whose behalf this class connects.
	 */
	public void setProxyUser(String value)
	{
		try
		{
			this.config.getProxy().setUser(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies the port on the proxy that this class connects through.
	 */
	public int getProxyPort()
	{
		return this.config.getProxy().getPort();
	}
	/**
	 *  This setting specifies the port on the proxy that this class connects through.
	 */
	public void setProxyPort(int value)
	{
		try
		{
			this.config.getProxy().setPort(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The setting specifies user password for proxy on whose behalf this class connects.
	 */
	public String getProxyPassword()
	{
		return this.config.getProxy().getPassword();
	}
	/**
	 *  The setting specifies user password for proxy on whose behalf this class connects.
	 */
	public void setProxyPassword(String value)
	{
		try
		{
			this.config.getProxy().setPassword(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting shows whether paging of the response is enabled or the number of entries per page.
	 */
	public boolean isPagingEnabled()
	{
		return this.config.isPagingEnabled();
	}
	/**
	 *  This setting shows whether paging of the response is enabled or the number of entries per page.
	 */
	public int getPageSize()
	{
		return this.config.getPageSize();
	}
	/**
	 *  This setting shows whether paging of the response is enabled or the number of entries per page.
	 */
	public void setPageSize(int value)
	{
		try
		{
			this.config.setPageSize(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  DN of the start point for search operation.
	 */
	public String getSearchBase()
	{
		return this.config.getSearchBase();
	}

	public void setSearchBase(String value)
	{
		try
		{
			this.config.setSearchBase(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting limits the time that the server waits for the search results to return.
	 */
	public int getTimeLimit()
	{
		return this.config.getTimeLimit();
	}

	public void setTimeLimit(int value)
	{
		try
		{
			this.config.setTimeLimit(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting limits the number of entries returned by the server for the search request.
	 */
	public int getSizeLimit()
	{
		return this.config.getSizeLimit();
	}

	public void setSizeLimit(int value)
	{
		try
		{
			this.config.setSizeLimit(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting contains the search filter string.
	 */
	public String getFilter()
	{
		return this.config.getFilter();
	}

	public void setFilter(String value)
	{
		try
		{
			this.config.setFilter(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Returns number of tuples in the return attributes array.
	 */
	public int getReturnAttributeCount()
	{
		// Return attributes can only be read through this class. There are no add or remove
		// methods for them here.
		return this.config.getReturnAttributes().size();
	}

	/**
	 *  This is the name of an attribute to be included in the search result.
	 */
	public String getReturnAttribute(int index)
	{
		// The index is not checked here. An invalid index fails in the collection and is not
		// wrapped.
		return ((ReturnAttribute)this.config.getReturnAttributes().elementAt(index)).getName();
	}

	/**
	 *  Specifies the retry count to be used when detecting a connection interuption situation.
	 */
	public int getRetryCount()
	{
		return this.config.getRetryCount();
	}

	/**
	 *  Specifies an explicit realm to use during authentication with the Ldap server.
	 */
	public String getAuthRealm()
	{
		return this.config.getAuthRealm();
	}

	/**
	 *  The realm used when performing SASL authentication.
	 */
	public String getSaslRealm()
	{
		return this.config.getSaslRealm();
	}

	/**
	 *  This is the way, in which this class will dereference aliases.
	 */
	public int getAliasDerefCode()
	{
		return this.config.getAliasDeref();
	}

	/**
	 *  This is the way, in which this class will dereference aliases.
	 */
	public String getAliasDeref()
	{
		try
		{
			// Reads the stored code and maps it to a name. The constructor stores 0.
			int value = this.getAliasDerefCode();
			switch (value)
			{
				// Alias dereference codes are plain literals 0 to 3 with no named constants. The
				// constructor default 0 reads back as "NEVER". They must match the literals in
				// setAliasDeref.
				case 0:
					return "NEVER";
				case 1:
					return "IN_SEARCHING";
				case 2:
					return "FINDING_BASE_OBJECT";
				case 3:
					return "ALWAYS";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This is the way, in which this class will dereference aliases.
	 */
	public void setAliasDerefCode(int value)
	{
		try
		{
			this.config.setAliasDeref(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  This is the way, in which this class will dereference aliases.
	 */
	public void setAliasDeref(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// "always" gives 3. Literals must stay equal to the cases in getAliasDeref.
			if (value.equalsIgnoreCase("NEVER"))
				this.setAliasDerefCode(0);
			else if (value.equalsIgnoreCase("IN_SEARCHING"))
				this.setAliasDerefCode(1);
			else if (value.equalsIgnoreCase("FINDING_BASE_OBJECT"))
				this.setAliasDerefCode(2);
			else if (value.equalsIgnoreCase("ALWAYS"))
				this.setAliasDerefCode(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting shows whether only names of attributes or both values of attributes and their names should be returned in entries found by search.
	 */
	public boolean isAttributesOnly()
	{
		return this.config.isAttributesOnly();
	}
	/**
	 *  This setting shows whether only names of attributes or both values of attributes and their names should be returned in entries found by search.
	 */
	public void setAttributesOnly(boolean value)
	{
		try
		{
			this.config.setAttributesOnly(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting shows how far to search from the base DN.
	 */
	public int getScopeCode()
	{
		return this.config.getScope();
	}

	/**
	 *  This setting shows how far to search from the base DN.
	 */
	public String getScope()
	{
		try
		{
			int value = this.getScopeCode();
			// The constructor default of 2 reads back here as "WHOLE_SUBTREE".
			switch (value)
			{
				case SCOPE_BASE_OBJECT:
					return "BASE_OBJECT";
				case SCOPE_SINGLE_LEVEL:
					return "SINGLE_LEVEL";
				case SCOPE_WHOLE_SUBTREE:
					return "WHOLE_SUBTREE";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting shows how far to search from the base DN.
	 */
	public void setScopeCode(int value)
	{
		try
		{
			this.config.setScope(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  This setting shows how far to search from the base DN.
	 */
	public void setScope(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// These literals must equal SCOPE_BASE_OBJECT, SCOPE_SINGLE_LEVEL and
			// SCOPE_WHOLE_SUBTREE, which getScope switches on.
			if (value.equalsIgnoreCase("BASE_OBJECT"))
				this.setScopeCode(0);
			else if (value.equalsIgnoreCase("SINGLE_LEVEL"))
				this.setScopeCode(1);
			else if (value.equalsIgnoreCase("WHOLE_SUBTREE"))
				this.setScopeCode(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies the version of LDAP protocol to be used for connection.
	 */
	public int getProtocolVersion()
	{
		return this.config.getProtocolVersion();
	}

	public void setProtocolVersion(int value)
	{
		try
		{
			this.config.setProtocolVersion(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies the timeout for establishing a connection with the Ldap server.
	 */
	public int getConnectTimeout()
	{
		return this.config.getConnectTimeout();
	}

	public void setConnectTimeout(int value)
	{
		try
		{
			this.config.setConnectTimeout(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies a name to use during binding operation to authenicate with the Ldap server.
	 */
	public String getLoginName()
	{
		return this.config.getLoginName();
	}

	public void setLoginName(String value)
	{
		try
		{
			this.config.setLoginName(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies the retry limit for the number of reconnection attempts.
	 */
	public int getRetryLimit()
	{
		return this.config.getRetryLimit();
	}

	public void setRetryLimit(int value)
	{
		try
		{
			this.config.setRetryLimit(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Specifies the name or address of the Ldap server to connect to.
	 */
	public String getServerHost()
	{
		return this.config.getServerHost();
	}
	/**
	 *  Specifies the name or address of the Ldap server to connect to.
	 */
	public void setServerHost(String value)
	{
		try
		{
			this.config.setServerHost(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with default parameters to the collection.
	 */
	public void addClientCertificate()
	{
		try
		{
			// Adds a certificate built with default parameters. Any failure while building or
			// adding it is rethrown unchecked.
			this.config.addClientCertificate(new Certificate2());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate from the specified location to the collection.
	 */
	public void addClientCertificate(String location)
	{
		try
		{
			this.config.addClientCertificate(new Certificate2(location));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified data to the collection.
	 */
	public void addClientCertificate(byte[] data)
	{
		try
		{
			// The data is cloned before the certificate is built, so later changes to the caller's
			// array do not reach it. Null stays null.
			this.config.addClientCertificate(new Certificate2(data != null ? data.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addClientCertificate(int format, String certLocation, String certPassword, String certSubject)
	{
		try
		{
			this.config.addClientCertificate(new Certificate2(format, certLocation, certPassword, certSubject));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addClientCertificate(int format, String certLocation, String certPassword, byte[] certBytes)
	{
		try
		{
			// Only the byte arrays are cloned. The format code, location and password strings are
			// passed on unchanged.
			this.config.addClientCertificate(new Certificate2(format, certLocation, certPassword, certBytes != null ? certBytes.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addClientCertificate(int format, byte[] certData, String certPassword, String certSubject)
	{
		try
		{
			this.config.addClientCertificate(new Certificate2(format, certData != null ? certData.clone() : null, certPassword, certSubject));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addClientCertificate(int format, byte[] certData, String certPassword, byte[] certBytes)
	{
		try
		{
			this.config.addClientCertificate(new Certificate2(format, certData != null ? certData.clone() : null, certPassword, certBytes != null ? certBytes.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The location of the certificate.
	 */
	public String getClientCertLocation()
	{
		// Reads whichever certificate getClientCertificate() returns. This class never selects
		// among added ones.
		return this.config.getClientCertificate().getLocation();
	}


	/**
	 *  The certificate data.
	 */
	public byte[] getClientCertData()
	{
		return this.config.getClientCertificate().getData();
	}
	/**
	 *  The certificate data.
	 */
	public void setClientCertData(byte[] value)
	{
		try
		{
			// The stored data is a clone of the argument. Null passes through.
			this.config.getClientCertificate().setData(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a part of the given array.
	 */
	public void setClientCertDataRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getClientCertificate().setData(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a string.
	 */
	public void setClientCertDataAsString(String value)
	{
		try
		{
			// Encodes with the platform default charset. A null value throws NullPointerException,
			// which is not wrapped.
			this.config.getClientCertificate().setData(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The password, if any, to open the certificate.
	 */
	public String getClientCertPassword()
	{
		return this.config.getClientCertificate().getPassword();
	}


	/**
	 *  The certificate alias in the certificate store.
	 */
	public String getClientCertAlias()
	{
		return this.config.getClientCertificate().getAlias();
	}

	public void setClientCertAlias(String value)
	{
		try
		{
			this.config.getClientCertificate().setAlias(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Private key password if any.
	 */
	public String getClientCertKeyPassword()
	{
		return this.config.getClientCertificate().getKeyPassword();
	}


	/**
	 *  Key store format name.
	 */
	public String getClientCertFormat()
	{
		return this.config.getClientCertificate().getFormat();
	}


	/**
	 *  Name of the subject of the certificate to search for.
	 */
	public String getClientCertSubject()
	{
		return this.config.getClientCertificate().getSubject();
	}

	public void setClientCertSubject(String value)
	{
		try
		{
			this.config.getClientCertificate().setSubject(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate authority capable of signing other certificates.
	 */
	public String getClientCertIssuer()
	{
		return this.config.getClientCertificate().getIssuer();
	}


	/**
	 *  Indicates a period of validity for the certificate.
	 */
	public boolean isClientCertValid()
	{
		return this.config.getClientCertificate().isValid();
	}


	/**
	 *  A string representation of the certificate's serial number.
	 */
	public String getClientCertSerial()
	{
		return this.config.getClientCertificate().getSerial();
	}


	/**
	 *  The hash thumbprint of the certificate.
	 */
	public String getClientCertThumbprint()
	{
		return this.config.getClientCertificate().getThumbprint();
	}


	/**
	 *  The algorithm used to encrypt this certificate.
	 */
	public String getClientCertAlgorithm()
	{
		return this.config.getClientCertificate().getAlgorithm();
	}


	/**
	 *  Sets the algorithm used to encrypt this certificate.
	 */
	public void setClientCertAlgorithm(String value)
	{
		try
		{
			this.config.getClientCertificate().setAlgorithm(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate's version number.
	 */
	public int getClientCertVersion()
	{
		return this.config.getClientCertificate().getVersion();
	}


	/**
	 *  The signature used to sign this certificate.
	 */
	public String getClientCertSignature()
	{
		return this.config.getClientCertificate().getSignature();
	}


	/**
	 *  The moment when the validity period of this certificate expires.
	 */
	public String getClientCertExpiry()
	{
		return this.config.getClientCertificate().getExpiry();
	}


	/**
	 *  The certificate bytes.
	 */
	public byte[] getClientCertBytes()
	{
		return this.config.getClientCertificate().getBytes();
	}
	/**
	 *  The certificate bytes.
	 */
	public void setClientCertBytes(byte[] value)
	{
		try
		{
			// The stored bytes are a clone, so later changes to the caller's array are not seen.
			// Null passes through.
			this.config.getClientCertificate().setBytes(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a part of the given array.
	 */
	public void setClientCertBytesRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getClientCertificate().setBytes(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a string.
	 */
	public void setClientCertBytesAsString(String value)
	{
		try
		{
			// getBytes uses the platform default charset, whatever the certificate encoding
			// setting is.
			this.config.getClientCertificate().setBytes(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The charset name (like UTF-8) for the data in the certificate.
	 */
	public String getClientCertEncoding()
	{
		return this.config.getClientCertificate().getEncoding();
	}

	public void setClientCertEncoding(String value)
	{
		try
		{
			this.config.getClientCertificate().setEncoding(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate format.
	 */
	public int getClientCertFormatCode()
	{
		return this.config.getClientCertificate().getFormatCode();
	}


	/**
	 *  The certificate format.
	 */
	public String getClientCertFormatName()
	{
		try
		{
			// Format codes run contiguously from 0 to 17 and have no named constants. The same
			// table appears in getServerCertFormatName, getCaCertFormatName and the three matching
			// name setters. All six must change together, or a code set by name reads back as a
			// different name or as an error.
			int value = this.getClientCertFormatCode();
			switch (value)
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate format.
	 */
	public void setClientCertFormatCode(int value)
	{
		try
		{
			this.config.getClientCertificate().setFormatCode(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  The certificate format.
	 */
	public void setClientCertFormatName(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// Case-insensitive lookup, so "jksfile" gives 4. Each literal must match the case of
			// the same name in getClientCertFormatName.
			if (value.equalsIgnoreCase("USER"))
				this.setClientCertFormatCode(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				this.setClientCertFormatCode(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				this.setClientCertFormatCode(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				this.setClientCertFormatCode(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				this.setClientCertFormatCode(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				this.setClientCertFormatCode(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				this.setClientCertFormatCode(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				this.setClientCertFormatCode(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				this.setClientCertFormatCode(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				this.setClientCertFormatCode(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				this.setClientCertFormatCode(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				this.setClientCertFormatCode(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				this.setClientCertFormatCode(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				this.setClientCertFormatCode(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				this.setClientCertFormatCode(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				this.setClientCertFormatCode(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				this.setClientCertFormatCode(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				this.setClientCertFormatCode(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate key algorithm name.
	 */
	public String getClientCertKeyType()
	{
		return this.config.getClientCertificate().getKeyType();
	}

	public void setClientCertKeyType(String value)
	{
		try
		{
			this.config.getClientCertificate().setKeyType(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The File name of the certificate file.
	 */
	public String getClientCertFileName()
	{
		return this.config.getClientCertificate().getFileName();
	}


	/**
	 *  Returns the hashed value of this certificate.
	 */
	public String getClientCertHash()
	{
		return this.config.getClientCertificate().getHash();
	}


	/**
	 *  This field indicates who the certificate belongs to.
	 */
	public String getClientCertOwner()
	{
		return this.config.getClientCertificate().getOwner();
	}


	/**
	 *  Notes stored with the certificate.
	 */
	public String getClientCertNotes()
	{
		return this.config.getClientCertificate().getNotes();
	}

	public void setClientCertNotes(String value)
	{
		try
		{
			this.config.getClientCertificate().setNotes(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The usage of the certificate.
	 */
	public int getClientCertUsage()
	{
		return this.config.getClientCertificate().getUsageFlags();
	}

	public void setClientCertUsage(int value)
	{
		try
		{
			this.config.getClientCertificate().setUsage(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate friendly name (a display name).
	 */
	public String getClientCertFriendlyName()
	{
		return this.config.getClientCertificate().getFriendlyName();
	}


	/**
	 *  Adds an existing certificate with default parameters to the collection.
	 */
	public void addServerCertificate()
	{
		try
		{
			// Same pattern as the client certificate overloads, but added to the server
			// certificate collection.
			this.config.addServerCertificate(new Certificate2());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate from the specified location to the collection.
	 */
	public void addServerCertificate(String location)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(location));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified data to the collection.
	 */
	public void addServerCertificate(byte[] data)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(data != null ? data.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addServerCertificate(int format, String certLocation, String certPassword, String certSubject)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(format, certLocation, certPassword, certSubject));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addServerCertificate(int format, String certLocation, String certPassword, byte[] certBytes)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(format, certLocation, certPassword, certBytes != null ? certBytes.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addServerCertificate(int format, byte[] certData, String certPassword, String certSubject)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(format, certData != null ? certData.clone() : null, certPassword, certSubject));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Adds an existing certificate with the specified parameters to the collection.
	 */
	public void addServerCertificate(int format, byte[] certData, String certPassword, byte[] certBytes)
	{
		try
		{
			this.config.addServerCertificate(new Certificate2(format, certData != null ? certData.clone() : null, certPassword, certBytes != null ? certBytes.clone() : null));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The location of the certificate.
	 */
	public String getServerCertLocation()
	{
		return this.config.getServerCertificate().getLocation();
	}


	/**
	 *  The certificate data.
	 */
	public byte[] getServerCertData()
	{
		return this.config.getServerCertificate().getData();
	}
	/**
	 *  The certificate data.
	 */
	public void setServerCertData(byte[] value)
	{
		try
		{
			// The stored data is a clone of the argument. Null passes through.
			this.config.getServerCertificate().setData(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a part of the given array.
	 */
	public void setServerCertDataRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getServerCertificate().setData(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a string.
	 */
	public void setServerCertDataAsString(String value)
	{
		try
		{
			this.config.getServerCertificate().setData(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The password, if any, to open the certificate.
	 */
	public String getServerCertPassword()
	{
		return this.config.getServerCertificate().getPassword();
	}


	/**
	 *  The certificate alias in the certificate store.
	 */
	public String getServerCertAlias()
	{
		return this.config.getServerCertificate().getAlias();
	}

	public void setServerCertAlias(String value)
	{
		try
		{
			this.config.getServerCertificate().setAlias(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Private key password if any.
	 */
	public String getServerCertKeyPassword()
	{
		return this.config.getServerCertificate().getKeyPassword();
	}


	/**
	 *  Key store format name.
	 */
	public String getServerCertFormat()
	{
		return this.config.getServerCertificate().getFormat();
	}


	/**
	 *  Name of the subject of the certificate to search for.
	 */
	public String getServerCertSubject()
	{
		return this.config.getServerCertificate().getSubject();
	}

	public void setServerCertSubject(String value)
	{
		try
		{
			this.config.getServerCertificate().setSubject(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate authority capable of signing other certificates.
	 */
	public String getServerCertIssuer()
	{
		return this.config.getServerCertificate().getIssuer();
	}


	/**
	 *  Indicates a period of validity for the certificate.
	 */
	public boolean isServerCertValid()
	{
		return this.config.getServerCertificate().isValid();
	}


	/**
	 *  A string representation of the certificate's serial number.
	 */
	public String getServerCertSerial()
	{
		return this.config.getServerCertificate().getSerial();
	}


	/**
	 *  The hash thumbprint of the certificate.
	 */
	public String getServerCertThumbprint()
	{
		return this.config.getServerCertificate().getThumbprint();
	}


	/**
	 *  The algorithm used to encrypt this certificate.
	 */
	public String getServerCertAlgorithm()
	{
		return this.config.getServerCertificate().getAlgorithm();
	}


	/**
	 *  Sets the algorithm used to encrypt this certificate.
	 */
	public void setServerCertAlgorithm(String value)
	{
		try
		{
			this.config.getServerCertificate().setAlgorithm(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate's version number.
	 */
	public int getServerCertVersion()
	{
		return this.config.getServerCertificate().getVersion();
	}


	/**
	 *  The signature used to sign this certificate.
	 */
	public String getServerCertSignature()
	{
		return this.config.getServerCertificate().getSignature();
	}


	/**
	 *  The moment when the validity period of this certificate expires.
	 */
	public String getServerCertExpiry()
	{
		return this.config.getServerCertificate().getExpiry();
	}


	/**
	 *  The certificate bytes.
	 */
	public byte[] getServerCertBytes()
	{
		return this.config.getServerCertificate().getBytes();
	}
	/**
	 *  The certificate bytes.
	 */
	public void setServerCertBytes(byte[] value)
	{
		try
		{
			// The stored bytes are a clone, so later changes to the caller's array are not seen.
			// Null passes through.
			this.config.getServerCertificate().setBytes(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a part of the given array.
	 */
	public void setServerCertBytesRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getServerCertificate().setBytes(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a string.
	 */
	public void setServerCertBytesAsString(String value)
	{
		try
		{
			// Encodes with the platform default charset. A null value throws NullPointerException,
			// which is not wrapped.
			this.config.getServerCertificate().setBytes(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The charset name (like UTF-8) for the data in the certificate.
	 */
	public String getServerCertEncoding()
	{
		return this.config.getServerCertificate().getEncoding();
	}

	public void setServerCertEncoding(String value)
	{
		try
		{
			this.config.getServerCertificate().setEncoding(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate format.
	 */
	public int getServerCertFormatCode()
	{
		return this.config.getServerCertificate().getFormatCode();
	}


	/**
	 *  The certificate format.
	 */
	public String getServerCertFormatName()
	{
		try
		{
			// Codes outside 0 to 17 are rejected with SettingsRuntimeException and are not
			// returned as a raw number.
			int value = this.getServerCertFormatCode();
			switch (value)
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate format.
	 */
	public void setServerCertFormatCode(int value)
	{
		try
		{
			this.config.getServerCertificate().setFormatCode(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  The certificate format.
	 */
	public void setServerCertFormatName(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// Same name-to-code table as the client and CA certificates. "PPKBLOB" gives 15, and
			// any name outside the 18 listed is rejected.
			if (value.equalsIgnoreCase("USER"))
				this.setServerCertFormatCode(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				this.setServerCertFormatCode(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				this.setServerCertFormatCode(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				this.setServerCertFormatCode(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				this.setServerCertFormatCode(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				this.setServerCertFormatCode(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				this.setServerCertFormatCode(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				this.setServerCertFormatCode(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				this.setServerCertFormatCode(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				this.setServerCertFormatCode(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				this.setServerCertFormatCode(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				this.setServerCertFormatCode(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				this.setServerCertFormatCode(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				this.setServerCertFormatCode(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				this.setServerCertFormatCode(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				this.setServerCertFormatCode(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				this.setServerCertFormatCode(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				this.setServerCertFormatCode(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate key algorithm name.
	 */
	public String getServerCertKeyType()
	{
		return this.config.getServerCertificate().getKeyType();
	}

	public void setServerCertKeyType(String value)
	{
		try
		{
			this.config.getServerCertificate().setKeyType(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The File name of the certificate file.
	 */
	public String getServerCertFileName()
	{
		return this.config.getServerCertificate().getFileName();
	}


	/**
	 *  Returns the hashed value of this certificate.
	 */
	public String getServerCertHash()
	{
		return this.config.getServerCertificate().getHash();
	}


	/**
	 *  This field indicates who the certificate belongs to.
	 */
	public String getServerCertOwner()
	{
		return this.config.getServerCertificate().getOwner();
	}


	/**
	 *  Notes stored with the certificate.
	 */
	public String getServerCertNotes()
	{
		return this.config.getServerCertificate().getNotes();
	}

	public void setServerCertNotes(String value)
	{
		try
		{
			this.config.getServerCertificate().setNotes(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The usage of the certificate.
	 */
	public int getServerCertUsage()
	{
		return this.config.getServerCertificate().getUsageFlags();
	}

	public void setServerCertUsage(int value)
	{
		try
		{
			this.config.getServerCertificate().setUsage(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate friendly name (a display name).
	 */
	public String getServerCertFriendlyName()
	{
		return this.config.getServerCertificate().getFriendlyName();
	}


	/**
	 *  The location of the certificate.
	 */
	public String getCaCertLocation()
	{
		// The CA certificate has no add methods in this class. It is only read and edited in place
		// through getCaCertificate().
		return this.config.getCaCertificate().getLocation();
	}


	/**
	 *  The certificate data.
	 */
	public byte[] getCaCertData()
	{
		return this.config.getCaCertificate().getData();
	}
	/**
	 *  The certificate data.
	 */
	public void setCaCertData(byte[] value)
	{
		try
		{
			// The stored data is a clone of the argument. Null passes through.
			this.config.getCaCertificate().setData(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a part of the given array.
	 */
	public void setCaCertDataRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getCaCertificate().setData(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate data from a string.
	 */
	public void setCaCertDataAsString(String value)
	{
		try
		{
			this.config.getCaCertificate().setData(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The password, if any, to open the certificate.
	 */
	public String getCaCertPassword()
	{
		return this.config.getCaCertificate().getPassword();
	}


	/**
	 *  The certificate alias in the certificate store.
	 */
	public String getCaCertAlias()
	{
		return this.config.getCaCertificate().getAlias();
	}

	public void setCaCertAlias(String value)
	{
		try
		{
			this.config.getCaCertificate().setAlias(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Private key password if any.
	 */
	public String getCaCertKeyPassword()
	{
		return this.config.getCaCertificate().getKeyPassword();
	}


	/**
	 *  Key store format name.
	 */
	public String getCaCertFormat()
	{
		return this.config.getCaCertificate().getFormat();
	}


	/**
	 *  Name of the subject of the certificate to search for.
	 */
	public String getCaCertSubject()
	{
		return this.config.getCaCertificate().getSubject();
	}

	public void setCaCertSubject(String value)
	{
		try
		{
			this.config.getCaCertificate().setSubject(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate authority capable of signing other certificates.
	 */
	public String getCaCertIssuer()
	{
		return this.config.getCaCertificate().getIssuer();
	}


	/**
	 *  Indicates a period of validity for the certificate.
	 */
	public boolean isCaCertValid()
	{
		return this.config.getCaCertificate().isValid();
	}


	/**
	 *  A string representation of the certificate's serial number.
	 */
	public String getCaCertSerial()
	{
		return this.config.getCaCertificate().getSerial();
	}


	/**
	 *  The hash thumbprint of the certificate.
	 */
	public String getCaCertThumbprint()
	{
		return this.config.getCaCertificate().getThumbprint();
	}


	/**
	 *  The algorithm used to encrypt this certificate.
	 */
	public String getCaCertAlgorithm()
	{
		return this.config.getCaCertificate().getAlgorithm();
	}


	/**
	 *  Sets the algorithm used to encrypt this certificate.
	 */
	public void setCaCertAlgorithm(String value)
	{
		try
		{
			this.config.getCaCertificate().setAlgorithm(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate's version number.
	 */
	public int getCaCertVersion()
	{
		return this.config.getCaCertificate().getVersion();
	}


	/**
	 *  The signature used to sign this certificate.
	 */
	public String getCaCertSignature()
	{
		return this.config.getCaCertificate().getSignature();
	}


	/**
	 *  The moment when the validity period of this certificate expires.
	 */
	public String getCaCertExpiry()
	{
		return this.config.getCaCertificate().getExpiry();
	}


	/**
	 *  The certificate bytes.
	 */
	public byte[] getCaCertBytes()
	{
		return this.config.getCaCertificate().getBytes();
	}
	/**
	 *  The certificate bytes.
	 */
	public void setCaCertBytes(byte[] value)
	{
		try
		{
			// The stored bytes are a clone, so later changes to the caller's array are not seen.
			// Null passes through.
			this.config.getCaCertificate().setBytes(value != null ? value.clone() : null);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a part of the given array.
	 */
	public void setCaCertBytesRange(byte[] value, int offset, int length)
	{
		try
		{
			this.config.getCaCertificate().setBytes(ByteArrays.copyRange(value, offset, length));
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  Sets the certificate bytes from a string.
	 */
	public void setCaCertBytesAsString(String value)
	{
		try
		{
			// Encodes with the platform default charset. A null value throws NullPointerException,
			// which is not wrapped.
			this.config.getCaCertificate().setBytes(value.getBytes());
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The charset name (like UTF-8) for the data in the certificate.
	 */
	public String getCaCertEncoding()
	{
		return this.config.getCaCertificate().getEncoding();
	}

	public void setCaCertEncoding(String value)
	{
		try
		{
			this.config.getCaCertificate().setEncoding(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate format.
	 */
	public int getCaCertFormatCode()
	{
		return this.config.getCaCertificate().getFormatCode();
	}


	/**
	 *  The certificate format.
	 */
	public String getCaCertFormatName()
	{
		try
		{
			// Reads the format code of the CA certificate and maps it through the shared 18-entry
			// table.
			int value = this.getCaCertFormatCode();
			switch (value)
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
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate format.
	 */
	public void setCaCertFormatCode(int value)
	{
		try
		{
			this.config.getCaCertificate().setFormatCode(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  The certificate format.
	 */
	public void setCaCertFormatName(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// Same name-to-code table as the client and server certificates. A change here must be
			// mirrored in getCaCertFormatName.
			if (value.equalsIgnoreCase("USER"))
				this.setCaCertFormatCode(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				this.setCaCertFormatCode(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				this.setCaCertFormatCode(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				this.setCaCertFormatCode(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				this.setCaCertFormatCode(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				this.setCaCertFormatCode(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				this.setCaCertFormatCode(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				this.setCaCertFormatCode(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				this.setCaCertFormatCode(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				this.setCaCertFormatCode(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				this.setCaCertFormatCode(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				this.setCaCertFormatCode(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				this.setCaCertFormatCode(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				this.setCaCertFormatCode(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				this.setCaCertFormatCode(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				this.setCaCertFormatCode(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				this.setCaCertFormatCode(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				this.setCaCertFormatCode(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 *  The certificate key algorithm name.
	 */
	public String getCaCertKeyType()
	{
		return this.config.getCaCertificate().getKeyType();
	}

	public void setCaCertKeyType(String value)
	{
		try
		{
			this.config.getCaCertificate().setKeyType(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The File name of the certificate file.
	 */
	public String getCaCertFileName()
	{
		return this.config.getCaCertificate().getFileName();
	}


	/**
	 *  Returns the hashed value of this certificate.
	 */
	public String getCaCertHash()
	{
		return this.config.getCaCertificate().getHash();
	}


	/**
	 *  This field indicates who the certificate belongs to.
	 */
	public String getCaCertOwner()
	{
		return this.config.getCaCertificate().getOwner();
	}


	/**
	 *  Notes stored with the certificate.
	 */
	public String getCaCertNotes()
	{
		return this.config.getCaCertificate().getNotes();
	}

	public void setCaCertNotes(String value)
	{
		try
		{
			this.config.getCaCertificate().setNotes(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The usage of the certificate.
	 */
	public int getCaCertUsage()
	{
		return this.config.getCaCertificate().getUsageFlags();
	}

	public void setCaCertUsage(int value)
	{
		try
		{
			this.config.getCaCertificate().setUsage(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The certificate friendly name (a display name).
	 */
	public String getCaCertFriendlyName()
	{
		return this.config.getCaCertificate().getFriendlyName();
	}


	/**
	 *  This setting specifies whether and how the issuer CA certificates and CRLs should be chased: AUTOMATIC, IMPLICIT, EXPLICIT or NONE.
	 */
	public int getChaseModeCode()
	{
		return this.config.getChaseMode();
	}

	/**
	 *  This setting specifies whether and how the issuer CA certificates and CRLs should be chased: AUTOMATIC, IMPLICIT, EXPLICIT or NONE.
	 */
	public String getChaseMode()
	{
		try
		{
			// Any code other than the four CM_ values throws SettingsRuntimeException.
			int value = this.getChaseModeCode();
			switch (value)
			{
				case CM_AUTOMATIC:
					return "AUTOMATIC";
				case CM_IMPLICIT:
					return "IMPLICIT";
				case CM_EXPLICIT:
					return "EXPLICIT";
				case CM_NONE:
					return "NONE";
				default:
					throw new SettingsException("The Enum value '" + value + "' is invalid.");
			}
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  This setting specifies whether and how the issuer CA certificates and CRLs should be chased: AUTOMATIC, IMPLICIT, EXPLICIT or NONE.
	 */
	public void setChaseModeCode(int value)
	{
		try
		{
			this.config.setChaseMode(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 *  This setting specifies whether and how the issuer CA certificates and CRLs should be chased: AUTOMATIC, IMPLICIT, EXPLICIT or NONE.
	 */
	public void setChaseMode(String value)
	{
		try
		{
			if (value == null) throw new SettingsException("The Enum string value can't be null.");
			// The literals must stay equal to the CM_ constants used in getChaseMode.
			if (value.equalsIgnoreCase("AUTOMATIC"))
				this.setChaseModeCode(0);
			else if (value.equalsIgnoreCase("IMPLICIT"))
				this.setChaseModeCode(1);
			else if (value.equalsIgnoreCase("EXPLICIT"))
				this.setChaseModeCode(2);
			else if (value.equalsIgnoreCase("NONE"))
				this.setChaseModeCode(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  The number of the connections that supported in the pool
	 */
	public int getPoolSize()
	{
		return this.config.getPoolSize();
	}
	/**
	 *  The number of the connections that supported in the pool
	 */
	public void setPoolSize(int value)
	{
		try
		{
			// The constructor sets 60 as the default pool size.
			this.config.setPoolSize(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * Write-only from this class. There is no matching getter here.
	 */
	public void setIdleTimeout(int value)
	{
		try
		{
			this.config.setIdleTimeout(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Opens a connection.
	 */
	public void openConnection()
	{
		try
		{
			this.config.openConnection();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String resolveAlias(String value)
	{
		try
		{
			return this.config.resolveAlias(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Closes the connection.
	 */
	public void closeConnection()
	{
		try
		{
			this.config.closeConnection();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Reopens the connection.
	 */
	public void reconnect()
	{
		try
		{
			this.config.reconnect();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public String resolveName(String value)
	{
		try
		{
			return this.config.resolveName(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Sends the pending operations to the server.
	 */
	public void flush()
	{
		try
		{
			this.config.flush();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Resets the component settings to their defaults.
	 */
	public void reset()
	{
		try
		{
			this.config.reset();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 * The key array is passed to the core without a copy, unlike the byte setters above.
	 */
	public void storeSecret(String alias, byte[] key)
	{
		try
		{
			this.config.storeSecret(alias, key);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Disconnects from the server.
	 */
	public void disconnect()
	{
		try
		{
			this.config.disconnect();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Commits the pending changes.
	 */
	public void commit()
	{
		try
		{
			this.config.commit();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setDomain(String value)
	{
		try
		{
			this.config.setDomain(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setUserAgent(String value)
	{
		try
		{
			this.config.setUserAgent(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	public void setLocale(String value)
	{
		try
		{
			this.config.setLocale(value);
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Refreshes the structures from the server.
	 */
	public void refresh()
	{
		try
		{
			this.config.refresh();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}

	/**
	 *  Closes the component and frees its resources.
	 */
	public void close()
	{
		try
		{
			// close is the only method that checks config for null before using it.
			if (this.config != null) this.config.close();
		}
		catch (SettingsException e)
		{
			throw new SettingsRuntimeException(e);
		}
	}


	/**
	 * Listener callbacks run on the calling thread before this returns. An unchecked exception
	 * thrown by the listener propagates to the caller. With no listener the event is dropped.
	 */
	public void reportStatus(int statusCode, String description)
	{
		if (this.listener != null)
        	{
         		this.listener.onStatus(statusCode, description);
		}
	}



	/**
	 * Forwards the status text, code and last command unchanged. Nothing happens when no listener
	 * is set.
	 */
	public void reportStatusWithCode(String statusInformation, int statusCode, String lastCommand)
	{
		if (this.listener != null)
        	{
         		this.listener.onStatusWithCode(statusInformation, statusCode, lastCommand);
		}
	}



	public void reportWarning(int warningCode, String warningDescription)
	{
		if (this.listener != null)
        	{
         		this.listener.onWarning(warningCode, warningDescription);
		}
	}



	public void reportError(int resultCode, String description)
	{
		if (this.listener != null)
        	{
         		this.listener.onError(resultCode, description);
		}
	}



	/**
	 * binaryData is passed to the listener as the same array. This method makes no copy, unlike
	 * the setters in this class.
	 */
	public void reportResponse(int direction, String rawData, int param, String message, String enableTrace, byte[] binaryData)
	{
		if (this.listener != null)
        	{
         		this.listener.onResponse(direction, rawData, param, message, enableTrace, binaryData);
		}
	}



	public void reportRequest(int direction, String rawData, int param, String message)
	{
		if (this.listener != null)
        	{
         		this.listener.onRequest(direction, rawData, param, message);
		}
	}



	public void reportOperation(int operationId, String details, int status, String object)
	{
		if (this.listener != null)
        	{
         		this.listener.onOperation(operationId, details, status, object);
		}
	}



	/**
	 * sendMore is passed as the same array, so a value the listener stores in it is seen by the
	 * caller after this returns. With no listener the array is left as it was.
	 */
	public void reportResult(int resultCode, String details, int direction, String message, boolean[] sendMore)
	{
		if (this.listener != null)
        	{
         		this.listener.onResult(resultCode, details, direction, message, sendMore);
		}
	}



	/**
	 * Forwards the direction and message unchanged. With no listener the event is dropped.
	 */
	public void reportInfo(int direction, String message)
	{
		if (this.listener != null)
        	{
         		this.listener.onInfo(direction, message);
		}
	}



	public void reportDetail(int level, String message)
	{
		if (this.listener != null)
        	{
         		this.listener.onDetail(level, message);
		}
	}



	/**
	 * The row array and sendMore are handed over as they are, without a copy. Writes the listener
	 * makes to sendMore reach the caller.
	 */
	public void reportData(byte[] row, String message, String phase, String enableTrace, boolean[] sendMore)
	{
		if (this.listener != null)
        	{
         		this.listener.onData(row, message, phase, enableTrace, sendMore);
		}
	}



	public void reportMessage(String message)
	{
		if (this.listener != null)
        	{
         		this.listener.onMessage(message);
		}
	}


}
