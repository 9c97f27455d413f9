package LanviVik;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * RsbOps connection.
 */
public class RsbConnection {
	/**
	 * EMPTY stands in for a null config path, so ConfigReader and the context options never
	 * receive null from this class.
	 */
	static final String EMPTY     = "",
					    CACHE_SUFFIX = ".cache",
						SUFFIX_X  = "x",
						LOCAL_CACHE_URL = "rsbcache://local/";
	/**
	 * The Current Version of RsbOps
	 */
	public static final String VERSION       = "v2";
	
   /**
    * The initial value for a String SNO.
    */
    static final String INVALID_SNO  = "INVALID_UNDEFINED_SNO";

   /**
    * The namespace URI for all RsbOps elements.
    */
    public static final String NS_URI   = "http://www.vendor.example/ns?RsbOps/" + VERSION + "/";

   /**
    * The namespace URI for anonymously registered RsbOps commands.
    */
    public static final String ANONYMOUS_NS_URI = NS_URI + "anonymous/";

	/**
	 * Whether the "Native Java Caller" should be used.
	 */
	public static boolean useNativeJavaCaller = false;
	
	private static Set sessionSet = null;
	private File[] tempFiles = null;
	public static String platform = "Java";
	
	/**
	 * Initializes a new RsbConnection.
	 * 
	 * @param configPath the full configuration file path
	 * @param serverPath the RSS Server path
	 * @throws FunctionException
	 */
	public RsbConnection(String configPath, String serverPath) throws FunctionException {
		// A null configPath is stored as EMPTY, so getConfigPath() and createContext() never see
		// null.
		if (configPath == null) {
			this.configPath = EMPTY;
		}
		else {
			this.configPath = configPath;
		}
		this.serverAddress = serverPath;
		
		// The order matters: settings is built from the factory, and the client is built from the
		// settings.
		factory = new ConnectionFactory(this);
		settings = new ClassPath(factory);
		client = new JarTypeFinder(serverAddress, settings);
		
		ConfigReader cr = new ConfigReader(this.configPath);
		String useNativeCallerSetting = cr.get("use_native_java_caller");
		// useNativeJavaCaller is static, so each new connection overwrites it for every instance.
		// Any value other than "true" (case-insensitive), or no value, sets it to false.
		useNativeJavaCaller = "true".equalsIgnoreCase(useNativeCallerSetting);
		
		String platformConfig = cr.get("platform");
		// platform is static and changes only when the config names one. "google_app_engine"
		// forces the native caller on, whatever use_native_java_caller says.
		if (platformConfig != null) {
			// Google App Engine always uses the native caller.
			if (platformConfig.equalsIgnoreCase("google_app_engine")) {
				useNativeJavaCaller = true;
			}
			platform = platformConfig;
		}
	}
	
	/**
	 * Returns the client created for this connection.
	 */
	public ClientBase getClient() {
		return client;
	}
		
	/**
	 * Returns the configuration file used by this connection.
	 */
	public String getConfigPath() {
		return configPath;
	}
	
	/**
	 * Returns the Server Address used by this connection.
	 */
	public String getServerAddress() {
		return serverAddress;
	}
	
	/**
	 * Returns the settings.
	 * 
	 * @return the settings created from the factory.
	 */
	public ClassPath getSettings() {
		return settings;
	}
	
	/**
	 * Returns the factory.
	 * 
	 * @return the factory.
	 */
	public ConnectionFactory getFactory() {
		return factory;
	}
	
	/**
	 * Applies a list of input parameters onto the request.
	 * 
	 * @param request a Connection object to apply the inputs to.
     * @param inputs String or ArrayList values keyed by String name.
     * @throws FunctionException
     */
	public void applyInputs(Connection request, Hashtable inputs) throws FunctionException {
		// request must be a ContextWrapper, such as the one createContext() returns; any other
		// Connection fails with ClassCastException.
		RequestContext context = ((ContextWrapper) request).getContext();
		InputParams inputParams = context.getItem("_input");
		// All earlier inputs are cleared first, so values from a previous call never carry over. A
		// null table leaves the inputs empty.
		inputParams.clear("*");
		if (inputs != null) {
			Enumeration e = inputs.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				Object value = inputs.get(key);
				
				// Keys without a prefix get the default one added, so "a" and a prefixed "a" end
				// up under the same parameter.
				if (PathUtils.getPrefix(key) == null) {
					key = DbUtils.addPrefix(key);
				}
				
				if (value instanceof String) {
					inputParams.put(key, (String) value);
				} else if (value instanceof ArrayList) {
					for (Iterator pit = ((ArrayList) value).iterator(); pit
							.hasNext();) {
						inputParams.put(key + "#", (String) pit
								.next());
					}
				}
			}
		}
		// The context is refreshed after the inputs change and before applyMeta reads the current
		// item.
		context.refresh();
		applyMeta(context);
	}
	
	private static void applyMeta(RequestContext context) {
		String localPath = PathUtils.getLocalPath(context.getCurrentItem());
		context.getItem("_meta").set("rss:link", PathUtils.getScriptUrl() + "?@html");
		context.options.localPath = localPath;
	}
	
	/**
	 * Applies a set of parameters onto the request.
	 * 
	 * @param request a Connection object to apply the parameters to.
     * @param params a set of OperationParams object.
     * @throws FunctionException
     */
	public void applyParams(Connection request, OperationParams params) throws FunctionException {
		RequestContext context = ((ContextWrapper) request).getContext();
		InputParams inputParams = context.getItem("_input");
		inputParams.clear("*");
		inputParams.putAll(((ParamsAdapter) params).getValues(), false);		
		context.refresh();
		applyMeta(context);
	}
	
	/**
	 * Creates a request context object configured from this connection.
	 */
	public Connection createContext(InputStreamSource in, OutputStream out, OutputStream err) {
		Connection conn = null;
		RequestContext context = new RequestContext(this, in, out, err);
		
		ConfigInfo cInfo;
		cInfo = ConfigRegistry.getCurrent();
		if (cInfo != null && cInfo.getValue() != null) {
			// The registered configuration value is read but not applied here.
		}
		
		// A new ConfigReader is built on each call. A proxy or logging option is set only when the
		// config has that key; otherwise the context default stays.
		context.options.serverAddress = this.serverAddress;
		
		ConfigReader cr = new ConfigReader(configPath);
		String proxyserverconfig = cr.get("proxy_server");
		if (proxyserverconfig != null) {
			context.options.proxyServer = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_port");
		if (proxyserverconfig != null) {
			context.options.proxyPort = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_user");
		if (proxyserverconfig != null) {
			context.options.proxyUser = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_password");
		if (proxyserverconfig != null) {
			context.options.proxyPassword = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_ssl");
		if (proxyserverconfig != null) {
			context.options.proxySsl = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_authscheme");
		if (proxyserverconfig != null) {
			context.options.proxyAuthScheme = proxyserverconfig;
		}
		proxyserverconfig = cr.get("proxy_auto");
		if (proxyserverconfig != null) {
			context.options.proxyAuto = proxyserverconfig;
		}
		proxyserverconfig = cr.get("logoperation");
		if (proxyserverconfig != null) {
			context.options.logOperation = proxyserverconfig;
		}
		
		context.options.configPath = configPath;
		context.options.sno = snoValue;
		
		conn = new ContextWrapper(context);
		return conn;
	}
	
	/**
	 * Runs the operation with the set of parameters on the request.
	 * 
	 * @param request a Connection object to run.
     * @param operation the operation to run.
     * @throws FunctionException
     */
	public void runRequest(Connection request, OperationRequest operation) throws FunctionException {
		RequestContext context = ((ContextWrapper) request).getContext();
		new DefaultCaller().run(context, operation);
	}
	
	/**
	 * Runs the operation with the set of parameters on the request.
	 * 
	 * @param request a Connection object to run.
     * @param operation the operation to run.
     * @throws FunctionException
     */
	public void runSoapRequest(Connection request, OperationRequest operation) throws FunctionException {
		// An "@soap" attribute on the operation selects SoapCaller; without it PlainCaller runs.
		RequestContext context = ((ContextWrapper) request).getContext();
		(operation.getAttribute("@soap") != null ? new SoapCaller() : new PlainCaller()).run(context, operation);
		context.refresh();
		
		// Each "up_" output is copied to the name without the prefix, e.g. "up_count" becomes
		// "count". The original key stays.
		if (context.options.promoteUpParams) {
			InputParams params = context.getCurrentItem();
			Vector outs = params.findKeys("up_*");
			for (int i = 0; i < outs.size(); i++) {
				String key = (String) outs.get(i);
				String val = params.get(key);
				params.put(key.substring(3), val);
			}
		}
		
		applyMeta(context);
	}
	
	/**
	 * Closes this connection and frees its allocated resources.
	 */
	public void close() {
		// factory is nulled after closing, so a second close(), for example from finalize() after
		// an explicit close(), does nothing.
		if (factory != null) {
			factory.close();
		}		
		factory = null;
		settings = null;
	}
	
	/**
	 * Closes the connection and free allocated resources when the object is not
	 * used anymore, and the garbage collector is running.
	 */
	@Override
	public void finalize() throws Throwable {
		close();
		super.finalize();
	}
		
	/**
	 * Returns the listener for this RsbConnection
	 * 	
	 * @return the listener.
	 */	 	
	public ResultHandler getListener() {
		return this.listener;
	}
	
	/**
	 * Sets the listener for this RsbConnection
	 * 
	 * @param r the listener to set.
	 */
	public void setListener(ResultHandler r) {
		this.listener = r;
	}
	
	// Registered operations, their parameters and their results, by index.
	private static Vector registeredOps    = new Vector(),
				  	registeredParams = new Vector(),
					registeredResults = new Vector();
	
   	/**
   	 * Registers an operation against a list of parameters.
   	 * A null operation is ignored.
   	 * @param cls the operation being registered
   	 * @param opls the static list of parameters which are valid for this operation.
   	 */
	public static void register(Command cls, OperationParams[] opls) {
		// A null command is skipped, so the three registries keep the same length and index i
		// means the same operation in each.
		if (cls != null) {
			registeredOps.add(cls);
			registeredParams.add(opls);
			registeredResults.add(null);
		}
	}
	
	/**
	 * All three registries are replaced together so their indexes stay aligned.
	 */
	public static void reset() {
		registeredOps = new Vector();
		registeredParams = new Vector();
		registeredResults = new Vector();
	}
	
	/**
	 * @param ops
	 * @return index of the last registered operation of the same class, or -1
	 * 
	 */
	public static int indexOfOperation(Command ops) {
		// Matching uses the exact runtime class, not subclasses. The loop does not stop early, so
		// the last registration wins. ops must not be null.
		int index = -1;
		for (int i = 0; i < registeredOps.size(); i++) {
			Command otherO = (Command) registeredOps.get(i);
			if (ops.getClass() == otherO.getClass()) {
				index = i;
			}
		}
		return index;
	}
	
	/**
	 * @param typeToCheck
	 * @return Returns the list of parameters associated with the Operation.
	 * 
	 */
	public static OperationParams[] getParams(int typeToCheck) {
		OperationParams[] opls = null;
		// -1 gives null. A registration made with a null array gives an empty array. Any other
		// out-of-range index throws from Vector.get.
		if (typeToCheck != -1) {
			opls = (OperationParams[]) registeredParams.get(typeToCheck);
			if (opls == null) {
				opls = new OperationParams[0];
			}
		}
		return opls;
	}

	/**
	 * @param results
	 * @param index
	 * Set the OperationParams results for the index.
	 */
	public static void setResult(OperationParams results, int index) {
		// index must already exist from register(); Vector.set throws otherwise.
		registeredResults.set(index, results);
	}

	/**
	 * @param ops
	 * Get the operation results for the specified operation type.
	 */
	public static OperationParams getResult(Command ops) {
		OperationParams results = null;
		int typeToCheck = indexOfOperation(ops);
		if (typeToCheck != -1) {
			results = (OperationParams) registeredResults.get(typeToCheck);
		}
		return results;
	}
	private ClientBase client;
	private String configPath = null;
	private String serverAddress = null;
	private ClassPath settings = null;
	private ConnectionFactory factory= null;
	private ResultHandler listener = null;
	
	private String snoValue = INVALID_SNO;
	private int revision = 0; 

	/**
	 * The temporary tables of this connection, by lower-case name: a Vector of rows (InputParams).
	 * Statement reads and writes them.
	 */
	Hashtable tempTables = new Hashtable();
}
