package LanviVik;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

/**
 * The engine of ConnectionSettings7, a client of a REST/JSON search and document service of the
 * OpenSearch kind: it reads the records of an index (_search), writes them one by one (_doc) or
 * in batches (_bulk) and flushes the index (_flush). The service is the Database (its URL, or a
 * host reached over https) unless config("Endpoint=url") names it. Requests are signed with AWS
 * Signature Version 4 where an access key is set (the keys, a session token, or the keys of a role
 * assumed through STS), else carry the Jwt as a bearer token. Records reach the RecordListener:
 * the columns and keys of each response, then each record.
 */
class SettingsStore extends HttpExchange {
	private RecordListener events;
	private boolean defaultFlag = false;
	private String accessKey = "";
	private String secretKey = "";
	private boolean useSessionToken = false;
	private String roleArn = "";
	private String roleSessionName = "";
	private String roleSessionToken = "";
	private String clientId = "";
	private boolean offlineAccess = false;
	private String oauthVerifier = "";
	private String requestTimeout = "";
	private String refreshPolicy = "";
	private String fieldFilterMode = "";
	private String fieldList = "";
	private String indexName = "";
	private byte[] payload = null;
	private String region = "";
	private String database = "";
	private String jwt = "";
	private String jwtTokenUri = "";
	private String jwtScope = "";
	private String jwtSubject = "";
	private long batchSize = 0;
	private String refererSent = "";
	private byte[] requestBody = ByteArrays.EMPTY;
	/** The settings of config(), by lower-case name. */
	private Hashtable settings = new Hashtable();
	/** The keys of the role assumed: access key, secret key, session token. */
	private String[] roleKeys = null;
	/** The request headers, each a HeaderEntry. */
	private Vector headers = new Vector();
	/** The fields of the record execute and submit write, each a CookieEntry. */
	private Vector attributes = new Vector();
	/** The headers of the last response, each a Header. */
	private Vector headerFields = new Vector();
	/** Members added to the search body and query parameters, each a String[] {name, value}. */
	private Vector options = new Vector();
	private Vector parameters = new Vector();
	/** The records submit queued, each a String[] {id, JSON object}. */
	private Vector batch = new Vector();

	SettingsStore(ConnectionSettings7 owner, RecordListener events) {
		this.events = events;
	}

	public void setDefaultFlag(boolean value) {
		defaultFlag = value;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String value) {
		accessKey = value == null ? "" : value;
		roleKeys = null;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String value) {
		secretKey = value == null ? "" : value;
		roleKeys = null;
	}

	/**
	 * True sends the RoleSessionToken as the session token of the keys.
	 */
	public boolean isUseSessionToken() {
		return useSessionToken;
	}

	public void setUseSessionToken(boolean value) {
		useSessionToken = value;
	}

	/**
	 * A role to assume through STS (AssumeRole) with the keys; its keys then sign the requests.
	 */
	public String getRoleArn() {
		return roleArn;
	}

	public void setRoleArn(String value) {
		roleArn = value == null ? "" : value;
		roleKeys = null;
	}

	public String getRoleSessionName() {
		return roleSessionName;
	}

	public void setRoleSessionName(String value) {
		roleSessionName = value == null ? "" : value;
		roleKeys = null;
	}

	public String getRoleSessionToken() {
		return roleSessionToken;
	}

	public void setRoleSessionToken(String value) {
		roleSessionToken = value == null ? "" : value;
	}

	public int getAuthScheme() {
		return authScheme;
	}

	public void setAuthScheme(int value) {
		authScheme = value;
	}

	/**
	 * ClientId, OfflineAccess, OAuthVerifier, JwtTokenUri, JwtScope and JwtSubject are kept: no
	 * OAuth flow is run, the Jwt is the token sent.
	 */
	public String getClientId() {
		return clientId;
	}

	public void setClientId(String value) {
		clientId = value == null ? "" : value;
	}

	public boolean isOfflineAccess() {
		return offlineAccess;
	}

	public void setOfflineAccess(boolean value) {
		offlineAccess = value;
	}

	public String getOAuthVerifier() {
		return oauthVerifier;
	}

	public void setOAuthVerifier(String value) {
		oauthVerifier = value == null ? "" : value;
	}

	public Vector getHeaders() {
		return headers;
	}

	public void setConnectRequest(FirewallSettings value) {
		firewall = value;
	}

	public FirewallSettings getConnectRequest() {
		return firewall;
	}

	public int getRedirectMode() {
		return redirectPolicy;
	}

	public void setRedirectMode(int value) {
		redirectPolicy = value;
	}

	/**
	 * The service's timeout of a request ("30s"), sent as the timeout parameter.
	 */
	public String getRequestTimeout() {
		return requestTimeout;
	}

	public void setRequestTimeout(String value) {
		requestTimeout = value == null ? "" : value;
	}

	/**
	 * When the written records become visible ("true", "false", "wait_for"), sent as the refresh
	 * parameter of the writes.
	 */
	public String getRefreshPolicy() {
		return refreshPolicy;
	}

	public void setRefreshPolicy(String value) {
		refreshPolicy = value == null ? "" : value;
	}

	/**
	 * config("ForceSignature=true") refuses to send a request that no key signs.
	 */
	public boolean isForceSignature() {
		return "true".equalsIgnoreCase(setting("forcesignature"));
	}

	/**
	 * "includes" (the default) reads only the fields of the field list, "excludes" all others.
	 */
	public String getFieldFilterMode() {
		return fieldFilterMode;
	}

	public void setFieldFilterMode(String value) {
		fieldFilterMode = value == null ? "" : value;
	}

	/**
	 * The fields read, separated by commas; empty reads all.
	 */
	public String getFieldList() {
		return fieldList;
	}

	public void setFieldList(String value) {
		fieldList = value == null ? "" : value;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String value) {
		indexName = value == null ? "" : value;
	}

	public Vector getAttributes() {
		return attributes;
	}

	public Vector getHeaderFields() {
		return headerFields;
	}

	/**
	 * The JSON of a request: the query of fetch, the record of execute and submit, in place of the
	 * attributes.
	 */
	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] value) {
		payload = value;
	}

	/**
	 * Sent as the Referer of each request.
	 */
	public String getReferer() {
		return refererSent;
	}

	public void setReferer(String value) {
		refererSent = value == null ? "" : value;
	}

	public void setListenerEntry(ListenerEntry value) {
		proxy = value;
	}

	public ListenerEntry getListenerEntry() {
		return proxy;
	}

	/**
	 * The certificate presented to the server.
	 */
	public void setCertificate(Certificate2 value) {
		clientCertificate = value;
	}

	public Certificate2 getCertificate() {
		return clientCertificate;
	}

	/**
	 * A server certificate to accept where the platform does not trust it.
	 */
	public void setSecondaryCertificate(Certificate2 value) {
		trustedCertificate = value;
	}

	public Certificate2 getSecondaryCertificate() {
		return trustedCertificate;
	}

	public Certificate2 getServerCertificate() {
		return serverCertificate;
	}

	/**
	 * The region of the signature (us-east-1 when empty).
	 */
	public String getRegion() {
		return region;
	}

	public void setRegion(String value) {
		region = value == null ? "" : value;
	}

	/**
	 * The service: its URL, or a host name reached over https.
	 */
	public String getDatabase() {
		return database;
	}

	public void setDatabase(String value) {
		database = value == null ? "" : value;
	}

	/**
	 * The bearer token sent where no access key is set.
	 */
	public String getJwt() {
		return jwt;
	}

	public void setJwt(String value) {
		jwt = value == null ? "" : value;
	}

	public String getJwtTokenUri() {
		return jwtTokenUri;
	}

	public void setJwtTokenUri(String value) {
		jwtTokenUri = value == null ? "" : value;
	}

	public String getJwtScope() {
		return jwtScope;
	}

	public void setJwtScope(String value) {
		jwtScope = value == null ? "" : value;
	}

	public String getJwtSubject() {
		return jwtSubject;
	}

	public void setJwtSubject(String value) {
		jwtSubject = value == null ? "" : value;
	}

	/**
	 * The body of the last response, as text.
	 */
	public String getLastResponse() {
		return new String(responseBody, StandardCharsets.UTF_8);
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int value) {
		timeout = value;
	}

	public byte[] getRequestBody() {
		return requestBody;
	}

	/**
	 * The records a page of fetchAll reads and a batch of submit holds (100 and 0, no limit, when
	 * 0); it is also the size of fetch.
	 */
	public long getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(long value) {
		batchSize = value;
	}

	public String getResponseHeaders() {
		return responseHeaderText();
	}

	/**
	 * Adds a member to the body of fetch and fetchAll: its name, and its value as JSON.
	 */
	public void setOption(String name, String value) {
		options.add(new String[] {name, value});
	}

	/**
	 * Adds a query parameter to the requests.
	 */
	public void addParameter(String name, String value) {
		parameters.add(new String[] {name, value});
	}

	/**
	 * "Name=value" sets a setting, "Name" returns it: Endpoint (the service's URL), Service (the
	 * signature's service name, es by default), StsEndpoint (where roles are assumed,
	 * https://sts.amazonaws.com/ by default) and ForceSignature.
	 */
	public String config(String setting) {
		int eq = setting.indexOf('=');
		if (eq < 0) {
			return setting(setting.trim().toLowerCase());
		}
		settings.put(setting.substring(0, eq).trim().toLowerCase(), setting.substring(eq + 1).trim());
		return "";
	}

	/**
	 * Restores the defaults and forgets the lists, the queued records and the response.
	 */
	public void reset() {
		dispose();
		SettingsStore fresh = new SettingsStore(null, events);
		accessKey = secretKey = roleArn = roleSessionName = roleSessionToken = clientId = oauthVerifier = "";
		requestTimeout = refreshPolicy = fieldFilterMode = fieldList = indexName = region = database = "";
		jwt = jwtTokenUri = jwtScope = jwtSubject = refererSent = "";
		useSessionToken = offlineAccess = false;
		authScheme = 0;
		redirectPolicy = REDIRECT_NEVER;
		timeout = 60;
		batchSize = 0;
		payload = null;
		roleKeys = null;
		requestBody = ByteArrays.EMPTY;
		firewall = fresh.firewall;
		proxy = fresh.proxy;
		clientCertificate = fresh.clientCertificate;
		trustedCertificate = fresh.trustedCertificate;
		serverCertificate = fresh.serverCertificate;
		settings.clear();
		headers.clear();
		attributes.clear();
		headerFields.clear();
		options.clear();
		parameters.clear();
		batch.clear();
		responseHeaders = new Vector();
		responseBody = ByteArrays.EMPTY;
	}

	/**
	 * Searches the index for a page of records (BatchSize of them when set) and returns the
	 * response.
	 */
	public String fetch() throws SettingsException {
		search(0, batchSize > 0 ? (int) batchSize : -1, new Vector(), false);
		return getLastResponse();
	}

	/**
	 * Reads every record of the search, page by page, and returns them as a JSON array.
	 */
	public String fetchAll() throws SettingsException {
		int size = batchSize > 0 ? (int) batchSize : 100;
		Vector all = new Vector();
		for (int from = 0; search(from, size, all, true) == size; from += size) {
		}
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < all.size(); i++) {
			sb.append(i > 0 ? "," : "").append(all.get(i));
		}
		return sb.append(']').toString();
	}

	/**
	 * Writes the record (the payload, else the attributes; an _id attribute names it) at once.
	 */
	public void execute() throws SettingsException {
		String[] record = record();
		send(path("_doc") + (record[0].length() > 0 ? "/" + encode(record[0]) : ""), query(true), record[1].getBytes(StandardCharsets.UTF_8), "application/json");
	}

	/**
	 * Queues the record for the next batch; a batch of BatchSize records is sent at once.
	 */
	public void submit() throws SettingsException {
		batch.add(record());
		if (batchSize > 0 && batch.size() >= batchSize) {
			commit();
		}
	}

	/**
	 * Sends the queued records in one _bulk request; a record the service refused is thrown. Where
	 * the request fails, the records stay queued for the next commit.
	 */
	public void commit() throws SettingsException {
		if (batch.size() == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < batch.size(); i++) {
			String[] r = (String[]) batch.get(i);
			sb.append("{\"index\":{\"_index\":").append(DbUtils.quoteJson(indexName)).append(r[0].length() > 0 ? ",\"_id\":" + DbUtils.quoteJson(r[0]) : "").append("}}\n");
			sb.append(r[1].replaceAll("[\r\n]+", " ")).append('\n');
		}
		send(endpoint() + "/_bulk", query(true), sb.toString().getBytes(StandardCharsets.UTF_8), "application/x-ndjson");
		batch.clear();
		JsonReader json = read();
		if (text(json, "/json/errors").equals("true")) {
			for (int i = 1; select(json, "/json/items/[" + i + "]/[1]"); i++) {
				String reason = unquote(text(json, "/json/items/[" + i + "]/[1]/error/reason"));
				if (reason.length() > 0) {
					throw new SettingsException(DbUtils.parseInt(text(json, "/json/items/[" + i + "]/[1]/status"), 0), "Record " + i + " of the batch was refused: " + reason);
				}
			}
		}
	}

	/**
	 * Flushes the index (_flush), so that the records written are stored.
	 */
	public void flush() throws SettingsException {
		send(path("_flush"), query(false), ByteArrays.EMPTY, "application/json");
	}

	public void dispose() {
		abortExchange();
		keepConnections(false);
	}

	/**
	 * Sends one search and hands its records to the listener (columns and keys first); adds the
	 * JSON of each to all and returns how many came. Paged, the last record is that of a short page
	 * or the one the hits' total ends on; else the page's last.
	 */
	private int search(int from, int size, Vector all, boolean paged) throws SettingsException {
		StringBuilder sb = new StringBuilder("{\"query\":");
		sb.append(payload != null && payload.length > 0 ? new String(payload, StandardCharsets.UTF_8) : "{\"match_all\":{}}");
		if (size >= 0) {
			sb.append(",\"from\":").append(from).append(",\"size\":").append(size);
		}
		String[] fields = fieldList.trim().length() == 0 ? new String[0] : fieldList.trim().split("\\s*,\\s*");
		if (fields.length > 0) {
			StringBuilder list = new StringBuilder("[");
			for (int i = 0; i < fields.length; i++) {
				list.append(i > 0 ? "," : "").append(DbUtils.quoteJson(fields[i]));
			}
			list.append(']');
			sb.append(",\"_source\":").append(fieldFilterMode.equalsIgnoreCase("excludes") ? "{\"excludes\":" + list + "}" : list.toString());
		}
		for (int i = 0; i < options.size(); i++) {
			sb.append(',').append(DbUtils.quoteJson(((String[]) options.get(i))[0])).append(':').append(((String[]) options.get(i))[1]);
		}
		send(path("_search"), query(false), sb.append('}').toString().getBytes(StandardCharsets.UTF_8), "application/json");
		JsonReader json = read();
		int count = 0;
		for (; select(json, "/json/hits/hits/[" + (count + 1) + "]"); count++) {
		}
		int total = DbUtils.parseInt(text(json, "/json/hits/total/value"), -1);
		for (int i = 1; i <= count; i++) {
			String hit = "/json/hits/hits/[" + i + "]";
			String source = select(json, hit + "/_source") ? json.getText() : "{}";
			if (i == 1 && from == 0) {
				select(json, hit + "/_source");
				String[] names = new String[json.getChildCount()];
				String[] types = new String[names.length];
				for (int k = 0; k < names.length; k++) {
					select(json, hit + "/_source/[" + (k + 1) + "]");
					names[k] = json.getName();
					types[k] = type(json.getText());
				}
				events.onColumnsDefined(indexName, source, names, types);
				events.onKeysDefined(indexName, new String[] {"_id"});
			}
			all.add(source);
			events.onRecord(unquote(text(json, hit + "/_index")), unquote(text(json, hit + "/_id")), source, text(json, hit + "/_score"),
					text(json, hit + "/_version"), i == count && (!paged || count < size || from + count == total));
		}
		return count;
	}

	/**
	 * The record to write: {id, JSON}, from the payload, else from the attributes (an _id
	 * attribute being the id).
	 */
	private String[] record() {
		if (payload != null && payload.length > 0) {
			return new String[] {"", new String(payload, StandardCharsets.UTF_8)};
		}
		String id = "";
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < attributes.size(); i++) {
			CookieEntry a = (CookieEntry) attributes.get(i);
			if (a.getName().equals("_id")) {
				id = a.getValue();
			} else {
				sb.append(sb.length() > 1 ? "," : "").append(DbUtils.quoteJson(a.getName())).append(':').append(DbUtils.quoteJson(a.getValue()));
			}
		}
		return new String[] {id, sb.append('}').toString()};
	}

	private String endpoint() throws SettingsException {
		String url = setting("endpoint").length() > 0 ? setting("endpoint") : database.indexOf("://") > 0 ? database
				: database.length() > 0 ? "https://" + database : "";
		if (url.length() == 0) {
			throw new SettingsException("No service is set: the Database (or config(\"Endpoint=url\")) names it.");
		}
		return url.replaceFirst("/+$", "");
	}

	private String path(String action) throws SettingsException {
		if (indexName.length() == 0) {
			throw new SettingsException("No index is set.");
		}
		return endpoint() + "/" + encode(indexName) + "/" + action;
	}

	/**
	 * The query string of a request: refresh (writes), timeout and the parameters added.
	 */
	private String query(boolean write) {
		Vector all = new Vector(parameters);
		if (write && refreshPolicy.length() > 0) {
			all.add(new String[] {"refresh", refreshPolicy});
		}
		if (requestTimeout.length() > 0) {
			all.add(new String[] {"timeout", requestTimeout});
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < all.size(); i++) {
			String[] p = (String[]) all.get(i);
			sb.append(i > 0 ? "&" : "?").append(encode(p[0])).append('=').append(encode(p[1]));
		}
		return sb.toString();
	}

	/**
	 * Posts the body, signed (or with the bearer token), and keeps the response's headers.
	 */
	private void send(String url, String query, byte[] body, String contentType) throws SettingsException {
		TreeMap sent = new TreeMap();
		for (int i = 0; i < headers.size(); i++) {
			HeaderEntry h = (HeaderEntry) headers.get(i);
			sent.put(h.getName().toLowerCase(), new String[] {h.getName(), h.getValue()});
		}
		sent.put("content-type", new String[] {"Content-Type", contentType});
		if (refererSent.length() > 0) {
			sent.put("referer", new String[] {"Referer", refererSent});
		}
		String[] keys = keys();
		if (keys != null) {
			if (keys[2].length() > 0) {
				sent.put("x-amz-security-token", new String[] {"X-Amz-Security-Token", keys[2]});
			}
			HttpRequest signer = new HttpRequest();
			signer.setAwsCredentials(keys[0], keys[1], region.length() > 0 ? region : "us-east-1", setting("service").length() > 0 ? setting("service") : "es");
			try {
				signer.signPost(url + query, body, sent);
			} catch (Exception x) {
				throw new SettingsException("The request can't be signed: " + x.getMessage());
			}
		} else if (jwt.length() > 0) {
			sent.put("authorization", new String[] {"Authorization", "Bearer " + jwt});
		} else if (isForceSignature()) {
			throw new SettingsException("No access key is set to sign the request.");
		}
		Vector list = new Vector(sent.values());
		requestBody = body;
		try {
			exchange("POST", url + query, list, body, null, null);
		} finally {
			headerFields.clear();
			for (int i = 0; i < responseHeaders.size(); i++) {
				headerFields.add(new Header(((String[]) responseHeaders.get(i))[0], ((String[]) responseHeaders.get(i))[1]));
			}
		}
	}

	/**
	 * The access key, secret key and session token that sign the requests: the role's where a
	 * role is set (assumed once), else the keys; null where no access key is set.
	 */
	private String[] keys() throws SettingsException {
		if (accessKey.length() == 0) {
			return null;
		}
		String token = useSessionToken ? roleSessionToken : "";
		if (roleArn.length() == 0) {
			return new String[] {accessKey, secretKey, token};
		}
		if (roleKeys == null) {
			HttpRequest sts = new HttpRequest();
			sts.setTimeout(timeout);
			sts.setAwsCredentials(accessKey, secretKey, region.length() > 0 ? region : "us-east-1", "sts");
			sts.setOtherHeaders("Content-Type: application/x-www-form-urlencoded" + (token.length() > 0 ? "\r\nX-Amz-Security-Token: " + token : ""));
			sts.setPostData("Action=AssumeRole&Version=2011-06-15&RoleArn=" + encode(roleArn) + "&RoleSessionName="
					+ encode(roleSessionName.length() > 0 ? roleSessionName : "session"));
			try {
				sts.post(setting("stsendpoint").length() > 0 ? setting("stsendpoint") : "https://sts.amazonaws.com/");
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(sts.getTransferredData()));
				String[] names = {"AccessKeyId", "SecretAccessKey", "SessionToken"};
				roleKeys = new String[3];
				for (int i = 0; i < 3; i++) {
					roleKeys[i] = doc.getElementsByTagName(names[i]).getLength() > 0 ? doc.getElementsByTagName(names[i]).item(0).getTextContent().trim() : "";
				}
			} catch (Exception x) {
				throw new SettingsException("The role " + roleArn + " can't be assumed: " + x.getMessage()
						+ " " + new String(sts.getTransferredData(), StandardCharsets.UTF_8));
			}
		}
		return roleKeys;
	}

	private JsonReader read() throws SettingsException {
		JsonReader json = new JsonReader();
		try {
			json.setInput(getLastResponse());
		} catch (FunctionException x) {
			throw new SettingsException(status, "The response is no JSON: " + x.getMessage());
		}
		return json;
	}

	private static boolean select(JsonReader json, String path) {
		try {
			json.select(path);
			return true;
		} catch (FunctionException x) {
			return false;
		}
	}

	/**
	 * The JSON text at the path, empty where there is none.
	 */
	private static String text(JsonReader json, String path) {
		return select(json, path) ? json.getText() : "";
	}

	private static String type(String json) {
		char c = json.length() == 0 ? 'n' : json.charAt(0);
		return c == '"' ? "string" : c == '{' ? "object" : c == '[' ? "array" : c == 't' || c == 'f' ? "boolean" : c == 'n' ? "null" : "number";
	}

	private static String unquote(String json) {
		return json.startsWith("\"") ? JsonReader.unescape(json.substring(1, json.length() - 1)) : json;
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	private String setting(String name) {
		Object v = settings.get(name);
		return v == null ? "" : v.toString();
	}

	protected void connected(int code, String description) {
		events.onValueGroup(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		events.onIndexed(event, code, description);
	}

	protected void disconnected(int code, String description) {
		events.onTextValue(code, description);
	}

	protected void endTransfer(int direction) {
		events.onCountA(direction);
	}

	protected void error(int code, String description) {
		events.onTextValueAlt(code, description);
	}

	protected void header(String field, String value) {
		events.onPair(field, value);
	}

	protected void redirect(String location, boolean[] accept) {
		events.onFlags(location, accept);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		events.onBinaryRecord(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		events.onMessage(message);
	}

	protected void startTransfer(int direction) {
		events.onCountB(direction);
	}

	protected void status(String version, int code, String description) {
		events.onIndexedAlt(version, code, description);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		events.onBinary(direction, bytes, percentDone, data);
	}
}
