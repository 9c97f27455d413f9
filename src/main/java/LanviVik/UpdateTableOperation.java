/*
 * Sends a DynamoDB UpdateTable call built from a request's inputs and turns the JSON reply into
 * outputs on that same request. execute checks the indexed index inputs and the throughput inputs,
 * writes the JSON body by hand, posts it through an HttpRequest, then hands the reply text to a
 * JsonReader whose listener is this object. The parser callbacks pushPath, popPath and onData
 * share the path buffer, conn, bodyReceived and error. pushPath and popPath keep path as the chain
 * of open JSON names, and onData writes each value below tablePath as an output named from that
 * chain. Values are flushed as a row when a TableDescription element opens after values were
 * collected, and once more at the end of execute, which rethrows any error the callbacks stored.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * One instance holds the parse state of a request in fields, so the callbacks below depend on
 * execute having set conn before parsing starts.
 */
public class UpdateTableOperation extends BaseHandler implements ParserListener, Command, OutputListener {
	/**
	 * Assigned in execute; onData writes outputs to it and pushPath and execute flush it.
	 */
	private Connection conn;

	private String path_prefix = ""; //$NON-NLS-1$
	private Hashtable pendingValues = null;
	/**
	 * Slash-joined names of the currently open JSON elements, for example
	 * "/json/TableDescription/TableName". It is compared against tablePath to decide which values
	 * become outputs.
	 */
	private StringBuffer path = new StringBuffer();

	/** The path for tables. */
	private String tablePath = "/json/TableDescription";
	/** The path for the required description. **/
	private String tableDescriptionName = "TableDescription";

	/** Whether the responses has been received */
	private boolean bodyReceived = false;

	/** Whether an error has occurred */
	Exception error = null;

	/**
	 * Returns the "UpdateTable" description of the operation.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		// Inputs whose names end in '#' take several values, read in execute() through
		// getCount and getIndexedValue.
		StringBuilder info = new StringBuilder();

		// The description is one string built from fixed fragments; every input and output the
		// operation knows about is listed here.
		info.append("<rsb:info desc='Updates the throughput of indexes and tables.'>");
		info.append(ConstantsInfo.NAMESPACES);
		info.append("<ns prefix='meta' name='http://www.vendor.example/ns?meta/' />");

		// Input Connection Info
		info.append("<input name=secretkey desc='The Amazon Web Services access key.' required=true source=aws_secretkey style='password' /><input name=accesskey desc='The Amazon Web Services secret key.' required=true source=aws_accesskey />");

		info.append(InfoConstants.COMMON_INPUTS);
		info.append(InfoConstants.SERVICE_INPUTS);

		// Required Params
		info.append("<input name=tablename      desc='The name of the table to update. A minimum of 3 characters and maximum of 255 characters are allowed.' required='true' />");

		// Index and throughput params
		info.append("<input name=globalsecondaryindexes_indexname#                    desc='One or more global secondary indexes (the maximum is five, minimum is 1). The name of the global secondary index which  must be unique only within this table. Minimum length of 3, maximum of 255 characters.' /><input name=globalsecondaryindexes_provisionedthroughput_readcapacityunits#       desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' /><input name=globalsecondaryindexes_provisionedthroughput_writecapacityunits#      desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' /><input name=provisionedthroughput_readcapacityunits       desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' required='true'/><input name=provisionedthroughput_writecapacityunits      desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' required='true' />");

		// Add Standard Params
		info.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
		// The source attributes name configuration keys, and RsbConnection.createContext copies
		// proxy_server, proxy_port, proxy_user, proxy_password, proxy_auto and proxy_authscheme
		// from the config file into the request options.
		info.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' /><input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' /><input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' /><input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' /><input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' /><input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' /><input name='proxy_authtoken'   desc='The proxy authentication token.' /><input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>");
		info.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' /><input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' /><input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' /><input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' /><input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");

		// Internal Config Params
		info.append("<input name=internalconfig#     desc='Sets a configuration setting on component.'/>");

		// Output Info
		info.append("<output name=attributedefinitions_attributename#                   desc='The name of an attribute on the table. This will be either a Primary Key, a Global Secondary Index, or a Local Secondary Index.' />"); //$NON-NLS-1$
		info.append("<output name=attributedefinitions_attributetype#                   desc='The type of an attribute on the table. This will be either a Primary Key, a Global Secondary Index, or a Local Secondary Index..' />"); //$NON-NLS-1$
		info.append("<output name=createdondatetime                                     desc='The date time when the table was created in UNIX epoch time.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_indexname#                     desc='The name of the global secondary index.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_indexsizebytes#                desc='The total size of the global secondary index, in bytes. DynamoDB updates this value approximately every six hours. Recent changes might not be reflected in this value.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_indexstatus#                   desc='The current status of the global secondary index: CREATING, UPDATING, DELETING, ACTIVE.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_itemcount#                     desc='The number of items in the global secondary index. DynamoDB updates this value approximately every six hours. Recent changes might not be reflected in this value.' />"); //$NON-NLS-1$

		info.append("<output name=globalsecondaryindexes_provisionedthroughput_lastdecreasedatetime#           desc='The date and time of the last provisioned throughput decrease for this index.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_provisionedthroughput_lastincreasedatetime#           desc='The date and time of the last provisioned throughput increase for this index.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_provisionedthroughput_numberofdecreasestoday#         desc='The number of provisioned throughput decreases for this index during this UTC calendar day. For current maximums on provisioned throughput decreases, see Limits in the Amazon DynamoDB Developer Guide.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_provisionedthroughput_readcapacityunits#              desc='The maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException. Eventually consistent reads require less effort than strongly consistent reads, so a setting of 50 ReadCapacityUnits per second provides 100 eventually consistent ReadCapacityUnits per second.' />"); //$NON-NLS-1$
		info.append("<output name=globalsecondaryindexes_provisionedthroughput_writecapacityunits#             desc='The maximum number of writes consumed per second before DynamoDB returns a ThrottlingException.' />"); //$NON-NLS-1$
		info.append("<output name=keyschema_attributename#                              desc='The name of a key attribute.' />"); //$NON-NLS-1$
		info.append("<output name=keyschema_keytype#                                    desc='The type of key for a primary key for the schema.' />"); //$NON-NLS-1$
		info.append("<output name=localsecondaryindexes_indexname#                      desc='The name of the local secondary index. The name must be unique among all other indexes on this table.' />"); //$NON-NLS-1$
		info.append("<output name=provisionedthroughput_readcapacityunits               desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' />"); //$NON-NLS-1$
		info.append("<output name=provisionedthroughput_writecapacityunits              desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' />"); //$NON-NLS-1$

		info.append("<output name=tablename                                             desc='The name of the table that was created.' />"); //$NON-NLS-1$

		info.append("</rsb:info>"); //$NON-NLS-1$

		return info.toString();
	}

	/**
	 * Executes the request.
	 * 
	 * @param request
	 * @throws FunctionException
	 */
	public void execute(Connection request) throws FunctionException {
		// Stored so that the parser callbacks onData and pushPath can add outputs to, and flush,
		// this request.
		conn = request;
		// This object is registered as the HTTP listener as well as the JSON listener.
		HttpRequest http = new HttpRequest();
		http.addListener(this);
		// Use the platform HTTP client when it is enabled.
		if (DbUtils.usePlatformHttpClient()) {
			// Platform initialisation runs before the flag is set on the HTTP object, and both
			// happen before configureRequest applies the connection settings.
			DbUtils.initPlatform(request, (String[]) null);
			http.config("UsePlatformHTTPClient=true"); //$NON-NLS-1$
		}
		configureRequest(request, http); // Add default Connection settings (auth, proxy, etc...)
		// The x-amz-target header selects the DynamoDB API version and the UpdateTable action; the
		// body alone does not name the action.
		http.setOtherHeaders("x-amz-target: DynamoDB_20120810.UpdateTable\r\n"); //$NON-NLS-1$
		/* Construct json object */
		StringBuffer bodyRequest = new StringBuffer();
		bodyRequest.append("{\r\n"); //$NON-NLS-1$

		// The three index inputs are parallel lists matched by position. For example, 2 names, 2
		// read values and 1 write value fail the second check and throw. Zero of each passes and
		// produces no GlobalSecondaryIndexUpdates block.
		boolean buildGlobalSecondaryIndexes = true;
		if (request.getCount("globalsecondaryindexes_indexname") != request.getCount("globalsecondaryindexes_provisionedthroughput_readcapacityunits")) { //$NON-NLS-1$ //$NON-NLS-2$
			buildGlobalSecondaryIndexes = false;
		}
		if (request.getCount("globalsecondaryindexes_indexname") != request.getCount("globalsecondaryindexes_provisionedthroughput_writecapacityunits")) { //$NON-NLS-1$ //$NON-NLS-2$
			buildGlobalSecondaryIndexes = false;
		}
		if (buildGlobalSecondaryIndexes == false) {
			throw Messages.create("UpdateTableException", "An equal number of inputs for each of the GlobalSecondaryIndexes must be specified.", new Object[0]);
		}

		// Check for globalsecondaryindexes input
		int so = 0;
		// The first pass opens the array and the first object, and each later pass starts with
		// ",{". Every object is closed with "    }" and no comma, so two indexes give "[ {…},{…}"
		// before the array is closed below.
		for (so = 0; so < request.getCount("globalsecondaryindexes_indexname"); so++) { //$NON-NLS-1$
			if (so == 0) {
				bodyRequest.append("  \"GlobalSecondaryIndexUpdates\": [\r\n"); //$NON-NLS-1$
				bodyRequest.append("    {\r\n"); //$NON-NLS-1$
			} else {
				bodyRequest.append(",{"); //$NON-NLS-1$
			}
			bodyRequest.append("      \"Update\": {\r\n"); //$NON-NLS-1$
			// Only the index name is quoted. The capacity values are inserted as raw JSON numbers,
			// so they must already be numeric text for the body to be valid JSON.
			bodyRequest.append ("        \"IndexName\": " + DbUtils.quoteJson(request.getIndexedValue("globalsecondaryindexes_indexname", so)) + ",\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
			bodyRequest.append("        \"ProvisionedThroughput\": {\r\n"); //$NON-NLS-1$
			bodyRequest.append("          \"ReadCapacityUnits\": " + request.getIndexedValue("globalsecondaryindexes_provisionedthroughput_readcapacityunits", so) + "," + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			bodyRequest.append("          \"WriteCapacityUnits\": " + request.getIndexedValue("globalsecondaryindexes_provisionedthroughput_writecapacityunits", so) + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			bodyRequest.append("        }\r\n"); //$NON-NLS-1$
			bodyRequest.append("      }\r\n"); //$NON-NLS-1$
			bodyRequest.append("    }"); //$NON-NLS-1$
		}
		// Check to see if any globalsecondaryindexes params were added
		if (request.getCount("globalsecondaryindexes_indexname") > 0) { //$NON-NLS-1$
			// The closing bracket carries a trailing comma because TableName is always written
			// after it.
			bodyRequest.append("\r\n  ],\r\n"); //$NON-NLS-1$
		}

		// Throw an error if only one of the required ProvisionedThroughput
		// inputs are specified.
		if (((DbUtils.isEmpty(request.getInput("provisionedthroughput_readcapacityunits"))) && (!DbUtils.isEmpty(request.getInput("provisionedthroughput_writecapacityunits")))) //$NON-NLS-1$ //$NON-NLS-2$
				|| (!DbUtils.isEmpty(request.getInput("provisionedthroughput_readcapacityunits"))) && (DbUtils.isEmpty(request.getInput("provisionedthroughput_writecapacityunits")))) { //$NON-NLS-1$ //$NON-NLS-2$
			// Reached when exactly one of the two table throughput inputs is set. When both are
			// empty the ProvisionedThroughput block is simply left out; when both are set it is
			// written below.
			throw Messages.create("UpdateTableException", "Both ReadCapacityUnits and WriteCapacityUnits must be specified in order to update Provisioned Throughput for the table.", new Object[0]);
		}

		if (!DbUtils.isEmpty(request.getInput("provisionedthroughput_readcapacityunits")) && !DbUtils.isEmpty(request.getInput("provisionedthroughput_writecapacityunits"))) { //$NON-NLS-1$ //$NON-NLS-2$
			bodyRequest.append("  \"ProvisionedThroughput\": {" //$NON-NLS-1$
					+ "\r\n"); //$NON-NLS-1$
			bodyRequest.append("    \"ReadCapacityUnits\": " + request.getInput("provisionedthroughput_readcapacityunits") + "," + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The block ends with "}," because TableName always follows it.
			bodyRequest.append("    \"WriteCapacityUnits\": " + request.getInput("provisionedthroughput_writecapacityunits") + "\r\n" + "  },\r\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		// TableName is always the last member and has no trailing comma, which keeps the body
		// valid whichever optional blocks came before it.
		bodyRequest.append("  \"TableName\": " + DbUtils.quoteJson(request.getInput("tablename")) + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$

		bodyRequest.append("}"); //$NON-NLS-1$

		log(request, "Updating a table at " + endpoint, "", logStream); //$NON-NLS-1$ //$NON-NLS-2$
		// The full request body is logged only at log level 3 or above; the endpoint line is
		// logged at every level.
		if (logLevel >= 3) {
			log(request, "REQUEST", "\r\n" + bodyRequest.toString(), logStream); //$NON-NLS-1$ //$NON-NLS-2$
		}
		http.setPostData(bodyRequest.toString());
		try {
			http.post(endpoint);
		} catch (Exception e) {
			// On a failed post, the reply body received so far is searched for a service error
			// code. That code becomes the message; if none is found, the exception's own message
			// is used instead.
			String errorCode = extractError(DbUtils.bytesToString(http.getTransferredData()));

			if (!DbUtils.isEmpty(errorCode)) {
				throw new RsbRuntimeException(errorCode);
			}
			else {
				throw new RsbRuntimeException(DbUtils.getMessage(e));
			}
		}
		// Read the response into memory.
		String bodyResponse = DbUtils.bytesToString(http.getTransferredData());
		if (logLevel >= 3) {
			log(request, "RESPONSE", "\r\n" + bodyResponse, logStream); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Non-strict parsing is used. Parsing drives pushPath, onData and popPath on this object,
		// which fill conn's outputs.
		JsonReader jsonReader = new JsonReader(this);
		jsonReader.setListener(this);
		jsonReader.setStrict(false);
		jsonReader.parse(bodyResponse);

		// Handle any errors occurred while parsing the response.
		if (error == null && bodyReceived) {
			// Final flush of the values collected after the last TableDescription start. It is
			// skipped when nothing was collected or an error is already stored, and a flush
			// failure is stored like a callback error.
			try {
				conn.flush();
			} catch (FunctionException e) {
				error = e;
			}
		}
		// Errors caught inside the callbacks surface only here, after parsing has finished.
		if (error != null) {
			throw new RsbRuntimeException(DbUtils.getMessage(error));
		}
	}

	/***********************************************************************************
	 * Used to handle parsing the Response data from JSON to outputs. ParserListener
	 * interface methods...
	 */
	public void popPath(String qName) {
		// Drops "/" plus the name from the end of path, assuming qName is the last name pushed.
		// For example, "/json/TableDescription/TableName" (32 chars) minus "TableName" (9 + 1)
		// leaves the first 22 chars, "/json/TableDescription". Empty names are skipped on both
		// push and pop, so they stay balanced.
		if (!qName.equals("")) { //$NON-NLS-1$
			int index = path.length() - (qName.length() + 1);
			path.setLength(index);
		}
	}

	public void pushPath(String qName) {
		// Empty names are not pushed, so path only grows for named elements.
		if (!qName.equals("")) { //$NON-NLS-1$
			path.append("/" + qName); //$NON-NLS-1$
		}

		// At the table description element, flush any collected values to
		// the connection.
		if (path.substring(0).equals(tablePath) && qName.equals(tableDescriptionName)) {
			// When a TableDescription element opens after values were collected, those values are
			// flushed as one row. bodyReceived is then cleared so the next group is tracked, and a
			// flush failure is kept in error instead of being thrown.
			if (bodyReceived) {
				try {
					conn.flush();
				} catch (FunctionException e) {
					error = e;
				}
				bodyReceived = false;
			}
		}
	}

	/**
	 * Once error is set, every later value is ignored, so the first failure is the one execute
	 * reports.
	 */
	public void onData(byte[] data) {
		if (error == null) {
			try {
				// Only values below the table description path are outputs.
				if (path.indexOf(tablePath) > -1 && path.length() > tablePath.length()) {
					String jsonText = DbUtils.bytesToString(data);

					// Output name from the nested path.
					String key = getKeyPath();
					// Every output name gets "#", so repeated values under the same path add
					// indexed values, for example "KeySchema_AttributeName#" once per key.
					conn.setOutput(key + "#", DbUtils.formatOutput(decodeValue(jsonText))); //$NON-NLS-1$
					// Set this, so it can get checked when the closing path has
					// been parsed.
					bodyReceived = true;
				}
			} catch (Exception e) {
				// Any failure while decoding or setting the output is stored rather than thrown;
				// execute rethrows it.
				error = e;
			}
		}
	}

	/**
	 * This and the remaining listener callbacks ignore their events. Only path and data events
	 * shape the outputs.
	 */
	public void onNamedValue(String name) {
	}

	public void onIndexedText(int code, String text) {
	}

	public void onIndexedValue(String name, int code, String value) {
	}

	public void onIndexedAttribute(int code, String attr) {
	}

	public void onAttributeSet(String name, String attr, String value, boolean isCode) {
	}

	public void onComment(String content) {
	}

	public void onIndexedEnd(int code, String name) {
	}

	public void onNamedList(String name, String[] list) {
	}

	public void onPair(String name, String value) {
	}

	public void onTextStart(String qName) {
	}

	public void onTextEnd(String qName) {
	}

	public void onCData(String cdata) {
	}

	public void onFlagList(String name, boolean[] list) {
	}

	public void onBinaryList(byte[] list, String part_type, String part_name, String part_content_type, boolean[] flags) {
	}

	public void onProcessing(String proc) {
	}

	public void onDetail(String target_name, String target_desc, String target_type, String target_style, String value, boolean isCollection) {
	}

	public void onNamedPair(String qName, String value) {
	}

	public void onQuad(String attr, String uri, String qName, boolean isCode) {
	}

	public void onTriple(String uri, int code, String name) {
	}

	public void onNamedEnd(String qName, String path) {
	}

	/***********************************************************************************/

	/*
	 * Gets the path of the response data below the table path, with '/'
	 * replaced by '_'. This is used as the output name.
	 */
	private String getKeyPath() {
		// Returns "" when path is not longer than tablePath, matching the length check in onData.
		String key = "";
		if (path.length() > tablePath.length()) {
			// Cuts tablePath and the slash after it, assuming path starts with tablePath. For
			// example, "/json/TableDescription/ProvisionedThroughput/ReadCapacityUnits" becomes
			// "ProvisionedThroughput/ReadCapacityUnits".
			key = path.substring(tablePath.length() + 1);
			// Handle nested paths.
			if (key.indexOf('/') != -1) {
				// The remaining segments are joined with "_", so the example above becomes
				// "ProvisionedThroughput_ReadCapacityUnits". A single segment such as "TableName"
				// is returned unchanged.
				String[] tempArray = key.split("/"); //$NON-NLS-1$
				key = tempArray[0];
				for (int i = 1; i < tempArray.length; i++) {
					key += "_" + tempArray[i]; //$NON-NLS-1$
				}
			}
		}
		return key;
	}
}
