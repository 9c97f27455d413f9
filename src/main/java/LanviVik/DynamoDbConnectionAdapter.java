/*
 * The constructor builds one DynamoDbConnection, passing this adapter to it twice, and applies
 * default settings. Every later accessor forwards to that single connection. Setters,
 * resolveValue, reset, commit and close rethrow a SettingsException as SettingsRuntimeException,
 * while getters pass straight through. Notifications from the connection come back through
 * onNotify and onNotifyDetailed and go to the endpoint listener when one is set; otherwise they
 * are dropped.
 */
package LanviVik;

/**
 * Wraps a DynamoDbConnection so its checked SettingsException surfaces as the unchecked
 * SettingsRuntimeException, and forwards the connection's notifications to an optional listener.
 */
public class DynamoDbConnectionAdapter implements ParserListener2 {
	private DynamoDbConnection connection = null;
	private ParserListener2 endpoint = null;
	/**
	 * With no listener, notifications are discarded until setListener supplies one.
	 */
	public DynamoDbConnectionAdapter() {
		this(null);
	}
	public DynamoDbConnectionAdapter(ParserListener2 endpoint) {
		this.endpoint = endpoint;
		try {
			connection = new DynamoDbConnection(this, this);
			// Strict mode off and a page size of 60 are applied while initializing is true. A
			// SettingsException from these setters is ignored, so construction still completes
			// with whatever defaults took effect.
			connection.initializing = true;
			connection.setStrict(false);
			connection.setPageSize(60);
		}
		catch (SettingsException e) {
		}
		// The flag is cleared outside the try, because the catch swallows any SettingsException from
		// the setters.
		connection.initializing = false;
	}
	/**
	 * Can be called at any time to swap the listener; passing null stops forwarding.
	 */
	public void setListener(ParserListener2 endpoint) {
		this.endpoint = endpoint;
	}
	public int getTimeout() {
		return connection.getTimeout();
	}
	/**
	 * Each setter below uses the same pattern: call the connection, and turn a checked
	 * SettingsException into the unchecked wrapper so callers need no throws clause.
	 */
	public void setTimeout(int val) {
		try {
			connection.setTimeout(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public String getEndpoint() {
		return connection.getEndpoint();
	}
	public void setPassword(String val) {
		try {
			connection.setPassword(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public boolean isEnabled() {
		return connection.isEnabled();
	}
	public String getRegion() {
		return connection.getRegion();
	}
	public void setEndpoint(String val) {
		try {
			connection.setEndpoint(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public String getAccessKey() {
		return connection.getAccessKey();
	}
	public int getRetryCount() {
		return connection.getRetryCount();
	}
	public void setRetryCount(int val) {
		try {
			connection.setRetryCount(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public String getTableName() {
		return connection.getTableName();
	}
	public int getPageSize() {
		return connection.getPageSize();
	}
	public void setPageSize(int val) {
		try {
			connection.setPageSize(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public String resolveValue(String entityName){
		try{
			return connection.resolveValue(entityName);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public void reset(){
		try{
			connection.reset();
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public void commit(){
		try{
			connection.commit();
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	public void setRegion(String val) {
		try {
			connection.setRegion(val);
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Only close checks for a null connection; every other method uses the connection field
	 * directly.
	 */
	public void close(){
		try{
			if(connection!=null) connection.close();
		}catch (SettingsException e) {
			throw new SettingsRuntimeException(e);
		}
	}
	/**
	 * Passes the arguments through unchanged to the listener when one is set.
	 */
	public void onNotify(int entityName, String val) {
		if (endpoint != null) endpoint.onNotify(entityName, val);		
	}
	public void onNotifyDetailed(int code, String entityName, String val, int first, int second, int third, String detail, boolean flag) {
		if (endpoint != null) endpoint.onNotifyDetailed(code, entityName, val, first, second, third, detail, flag);
	}
}
