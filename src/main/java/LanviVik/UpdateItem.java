/*
 * Performs a DynamoDB UpdateItem call. execute assembles the JSON body by hand from either raw
 * JSON inputs or indexed name, value and type inputs, posts it, and feeds the response text to a
 * JsonReader with this object as listener. While parsing, pushPath and popPath keep a slash path
 * of open elements, and onData turns each value below /json/Attributes into an output named after
 * that path. A new Attributes element, or the end of execute, flushes the collected outputs as a
 * row. Failures inside callbacks are stored in error and rethrown after parsing rather than thrown
 * from the callback.
 */
package LanviVik;

import java.util.Hashtable;

/**
 * Builds an UpdateItem JSON body from the inputs, posts it, and turns values found under
 * Attributes in the response (the item as ReturnValues asks for it) into output rows.
 */
public class UpdateItem extends BaseHandler implements ParserListener, Command, OutputListener {
  /**
   * Kept so that the parser callbacks, which receive no connection argument, can set outputs and
   * flush rows on it.
   */
  private Connection request;
  private String pendingText = "";

  private Hashtable parameters = null;
  /**
   * Slash-joined names of the JSON elements currently open, kept by pushPath and popPath,
   * e.g. "/json/Attributes/count/N".
   */
  private StringBuffer path = new StringBuffer();

  /**
   * pushPath and onData compare against this path and tag as a pair, so changing one without the
   * other stops rows from being split or emitted.
   */
  private String tableDescriptionPath = "/json/Attributes";
  private String tableDescriptionTag = "Attributes";

  /**
   * Becomes true once onData has set at least one output since the last flush, and is reset after
   * each flush in pushPath; it keeps empty rows from being flushed.
   */
  private boolean inTableDescription = false;
  /**
   * First failure raised inside a parser callback; once set, onData sets no more outputs.
   */
  Exception error = null;

  public String getDescription () {
    StringBuilder desc = new StringBuilder();
    desc.append("<rsb:info desc='Updates items in a given table.'>");
    desc.append(ConstantsInfo.NAMESPACES);
    desc.append("<ns prefix='meta' name='http://www.vendor.example/ns?meta/' />");
    desc.append("<input name=secretkey desc='The Amazon Web Services access key.' required=true source=aws_secretkey style='password' />");
    desc.append("<input name=accesskey desc='The Amazon Web Services secret key.' required=true source=aws_accesskey />");
    desc.append(InfoConstants.COMMON_INPUTS);
    desc.append(InfoConstants.SERVICE_INPUTS);
    desc.append("<input name=tablename      desc='The name of the table to update an item in. A minimum of 3 characters and maximum of 255 characters are allowed.' required='true' />");
    desc.append("<input name=attributeupdates                 desc='The full json for the updated item. This can be used instead of specifying each attribute individually.' />");
    desc.append("<input name=attributeupdates_name#           desc='The name of an attribute to update.' />");
    desc.append("<input name=attributeupdates_action#         desc='Specifies how to perform the update. Valid values for Action are PUT, DELETE, and ADD. The behavior depends on whether the specified primary key already exists in the table.' values='PUT,DELETE,ADD' />");
    desc.append("<input name=attributeupdates_value#          desc='A value for DynamoDB to compare with an attribute. When performing the comparison, strongly consistent reads are used. Only specify this is Exists is true.' />");
    desc.append("<input name=attributeupdates_valuetype#      desc='Represents the data for an attribute. Required if expected_value is specified. Available values are: B, BS, N, NS, S, SS.' />");
    desc.append("<input name=expected                 desc='The full expected section in json format.' />");
    desc.append("<input name=key_name#           desc='The name of the primary key or keys to match against when updating the item.' />");
    desc.append("<input name=key_value#          desc='The value of the primary key.' />");
    desc.append("<input name=key_valuetype#      desc='The type of the primary key. Required if expected_value is specified. Available values are: B, BS, N, NS, S, SS.' />");
    desc.append("<input name=returnconsumedcapacity          desc='If set to TOTAL, the response includes ConsumedCapacity data for tables and indexes. If set to INDEXES, the response includes ConsumedCapacity for indexes. If set to NONE (the default), ConsumedCapacity is not included in the response.' values='INDEXES,TOTAL,NONE' />");
    desc.append("<input name=returnitemcollectionmetrics     desc='If set to SIZE, statistics about item collections, if any, that were modified during the operation are returned in the response. If set to NONE (the default), no statistics are returned.' values='SIZE,NONE' />");
    desc.append("<input name=returnvalues                    desc='Use ReturnValues if you want to get the item attributes as they appeared before they were updated with the PutItem request. ' values='NONE,ALL_OLD,UPDATED_OLD,ALL_NEW,UPDATED_NEW' />");
    desc.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
    desc.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' /><input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' /><input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' /><input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' /><input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' /><input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' /><input name='proxy_authtoken'   desc='The proxy authentication token.' /><input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>");
    desc.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' /><input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' /><input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' /><input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' /><input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");
    desc.append("<input name=internalconfig#     desc='Sets a configuration setting on component.'/>");
    desc.append("<output name=*                  desc='Outputs vary depending on what was specified in the return* columns.' />");
    desc.append("</rsb:info>");
    return desc.toString();
  }

  /**
   * Builds the body in a fixed member order: AttributeUpdates, Expected, Key, the Return options,
   * and TableName. Every member except TableName ends with a comma, so TableName must stay last
   * for the JSON to stay valid.
   */
  public void execute(Connection request) throws FunctionException {
    this.request = request;

    HttpRequest _request = new HttpRequest();
    _request.addListener((OutputListener) this);

    // The platform client is set up before configureRequest runs, so the connection settings below
    // are applied to the client that is actually used.
    if (DbUtils.usePlatformHttpClient()) {
      DbUtils.initPlatform(request, (String[]) null);
      _request.config("UsePlatformHTTPClient=true");
    }

    configureRequest(request, _request);

    // The service picks the operation from this header; the body alone does not name it.
    _request.setOtherHeaders("x-amz-target: DynamoDB_20120810.UpdateItem\r\n");

    StringBuffer body = new StringBuffer();
    body.append("{\r\n");

    // The raw input is pasted verbatim with a trailing comma, so it must be a member fragment such
    // as "AttributeUpdates": {...}, not a whole JSON object.
    if (!DbUtils.isEmpty(request.getInput("attributeupdates"))) {
      body.append(request.getInput("attributeupdates") + ",\r\n");
    }
    else {
      // For indices after the first, a comma is written before the entry; this separates the name
      // objects without leaving a trailing comma after the last one.
      for (int i = 0; i < request.getCount("attributeupdates_name"); i++) {
        if (i == 0) {
          body.append("  \"AttributeUpdates\": {\r\n");
        }
        else {
          body.append(",\r\n");
        }
        body.append("    " + DbUtils.quoteJson(request.getIndexedValue("attributeupdates_name", i)) + ": {\r\n");

        // A Value is written only when both a value and a valuetype exist at index i, unless the
        // action is DELETE with an empty value. For example, action DELETE with value "" produces
        // only the Action member.
        if (request.getCount("attributeupdates_value") > i && request.getCount("attributeupdates_valuetype") > i
            && (!request.getIndexedValue("attributeupdates_value", i).equals("") || !request.getIndexedValue("attributeupdates_action", i).equals("DELETE"))) {
          body.append("      \"Value\": {\r\n");
          String value_type = request.getIndexedValue("attributeupdates_valuetype", i);
          // Set types are inserted unquoted, so the input must already be a JSON array, for
          // example ["a","b"]. Scalar types are quoted.
          if (value_type.equals("BS") || value_type.equals("NS") || value_type.equals("SS")) {
            body.append("        " + DbUtils.quoteJson(value_type) + ": " + request.getIndexedValue("attributeupdates_value", i) + "\r\n");
          }
          else if (value_type.equals("B") || value_type.equals("S")) {
            body.append("        " + DbUtils.quoteJson(value_type) + ": " + DbUtils.quoteJson(request.getIndexedValue("attributeupdates_value", i)) + "\r\n");
          }
          else if (value_type.equals("N")) {
            body.append("        " + DbUtils.quoteJson(value_type) + ": " + DbUtils.quoteJson(request.getIndexedValue("attributeupdates_value", i)) + "\r\n");
          }
          else {
            // Any type outside the six listed aborts execute before anything is posted.
            throw Messages.create("UpdateItemException", "The input value type of {0} is invalid. Only the value types of B, BS, S, SS, N, and NS are available.", new Object[]{request.getIndexedValue("attributeupdates_valuetype", i)});
          }
          // This comma, written only when an Action follows, separates Value from it.
          body.append("      }" + (request.getCount("attributeupdates_action") > i ? "," : "") + "\r\n");
        }

        if (request.getCount("attributeupdates_action") > i) {
          body.append("      \"Action\": " + DbUtils.quoteJson(request.getIndexedValue("attributeupdates_action", i)) + "\r\n");
        }
        body.append("    }");
      }

      // With no attribute names, no AttributeUpdates member is written at all, and the closing
      // brace would otherwise be unbalanced.
      if (request.getCount("attributeupdates_name") > 0) {
        body.append("\r\n  },\r\n");
      }
    }

    // Like attributeupdates, this is pasted verbatim and must be a complete "Expected": {...}
    // member fragment.
    if (!DbUtils.isEmpty(request.getInput("expected"))) {
      body.append(request.getInput("expected") + ",\r\n");
    }

    // Builds Key the same way as AttributeUpdates, with a comma before every entry after the
    // first.
    for (int i = 0; i < request.getCount("key_name"); i++) {
      if (i == 0) {
        body.append("  \"Key\": {\r\n");
      }
      else {
        body.append(",\r\n");
      }
      body.append("    " + DbUtils.quoteJson(request.getIndexedValue("key_name", i)) + ": {\r\n");

      // When the value or type is missing at index i, the key name is written with an empty
      // object, for example "id": {}.
      if (request.getCount("key_value") > i && request.getCount("key_valuetype") > i) {
        String type = request.getIndexedValue("key_valuetype", i);
        if (type.equals("BS") || type.equals("NS") || type.equals("SS")) {
          body.append("      " + DbUtils.quoteJson(type) + ": " + request.getIndexedValue("key_value", i) + "\r\n");
        }
        else if (type.equals("B") || type.equals("S")) {
          body.append("      " + DbUtils.quoteJson(type) + ": " + DbUtils.quoteJson(request.getIndexedValue("key_value", i)) + "\r\n");
        }
        else if (type.equals("N")) {
          body.append("      " + DbUtils.quoteJson(type) + ": " + DbUtils.quoteJson(request.getIndexedValue("key_value", i)) + "\r\n");
        }
        else {
          throw new RsbRuntimeException("The input value type of " + request.getIndexedValue("key_valuetype", i) + " is invalid. Only the value types of B, BS, S, SS, N, NS are available.");
        }
      }
      body.append("    }");
    }

    if (request.getCount("key_name") > 0) {
      body.append("\r\n  },\r\n");
    }

    // Each Return option is added only when it is non-empty, and it is followed by a comma because
    // TableName always comes after it.
    if (!DbUtils.isEmpty(request.getInput("ReturnConsumedCapacity"))) {
      body.append("  \"ReturnConsumedCapacity\": " + DbUtils.quoteJson(request.getInput("ReturnConsumedCapacity")) + ",\r\n");
    }
    if (!DbUtils.isEmpty(request.getInput("ReturnItemCollectionMetrics"))) {
      body.append("  \"ReturnItemCollectionMetrics\": " + DbUtils.quoteJson(request.getInput("ReturnItemCollectionMetrics")) + ",\r\n");
    }
    if (!DbUtils.isEmpty(request.getInput("ReturnValues"))) {
      body.append("  \"ReturnValues\": " + DbUtils.quoteJson(request.getInput("ReturnValues")) + ",\r\n");
    }

    body.append("  \"TableName\": " + DbUtils.quoteJson(request.getInput("tablename")) + "\r\n");
    body.append("}");

    // endpoint, logStream and logLevel are not declared here; they are read from the inherited
    // handler state after configureRequest.
    log(request, "Updating an item at " + endpoint, "", logStream);

    // At level 3 or above, the full request body is logged, including any values it carries.
    if (logLevel >= 3) {
      log(request, "REQUEST", "\r\n" + body.toString(), logStream);
    }

    _request.setPostData(body.toString());

    try {
      _request.post(endpoint);
    }
    catch (Exception e) {
      // When the post fails, the service's error text in the response body is preferred; the
      // exception's own message is used only when extractError finds nothing.
      String error_msg = extractError(DbUtils.bytesToString(_request.getTransferredData()));
      if (!DbUtils.isEmpty(error_msg)) {
        throw new RsbRuntimeException(error_msg);
      }

      throw new RsbRuntimeException(DbUtils.getMessage(e));
    }

    // The response is parsed only after a successful post; failures leave execute from the catch
    // block above.
    String s = DbUtils.bytesToString(_request.getTransferredData());

    if (logLevel >= 3) {
      log(request, "RESPONSE", "\r\n" + s, logStream);
    }

    JsonReader _reader = new JsonReader(this);
    _reader.setListener((ParserListener) this);
    // Non-strict parsing lets the reader accept the response without exact JSON conformance
    // checks.
    _reader.setStrict(false);
    _reader.parse(s);

    // pushPath emits a row only when another Attributes element starts. Values set after the
    // last one are emitted here.
    if (error == null && inTableDescription) {
      try {
        this.request.flush();
      }
      catch (FunctionException e) {
        this.error = e;
      }
    }

    // This rethrows the first failure raised by a callback or by the final flush, after parsing
    // has finished.
    if (error != null) {
      throw new RsbRuntimeException(DbUtils.getMessage(error));
    }
  }


      /**
       * The callbacks below are left empty; only pushPath, popPath and onData take part in
       * building outputs.
       */
      public void onDeclaration(String declaration) {
      }

      public void onProcessingInstruction(String xml) {
      }

      public void onStatus(int status, String statusMsg) {
      }

      public void onWarning(int warning, String warningMsg) {
      }

      public void onInfo(int status, String infoMsg) {
      }

      public void onCdata(String cdata) {
      }

      public void onBinary(byte[] value, String name, String mimetype, String filename, boolean[] fullTag) {
      }

      public void onNamespace(String uri) {
      }

      public void onComment(String comment) {
      }

      public void onText(String data) {
      }

      public void onElementFull(String name, String localName, String fullName, String namespace, String namespaceURI, boolean isEmpty) {
      }

      public void onAttributeValue(String name, String value) {
      }

      public void onAttribute(String name, int index, String value) {
      }


      public void onPair(String key, String value) {
      }

      public void onEntity(String name, String value, String publicId, boolean external) {
      }

      public void onNotation(String name, String value, String publicId, boolean external) {
      }

      public void popPath(String element) {
        // Empty names were never appended by pushPath, so they are skipped here too to keep the
        // path in step.
        if (!element.equals("")) {
          // Cuts "/" plus the name off the end, assuming the element closed is the last one
          // pushed. For example, "/json/Attributes/count" is 22 characters, and popping "count"
          // sets the length to 22 - 6 = 16, which leaves "/json/Attributes".
          int startIndex = path.length() - (element.length() + 1);
          path.setLength(startIndex);
        }
      }

      public void onAttributeIndexed(String name, int index, String value) {
      }

      public void onFlags(String name, boolean[] flags) {
      }

      public void onList(String key, String[] value) {
      }


      /**
       * Appends "/" plus the element name. It runs before the element's values arrive, which lets
       * it close the previous row first.
       */
      public void pushPath(String element) {
        if (!element.equals("")) {
          path.append("/" + element);

        }
        // A new Attributes element at the top level emits the row built from the previous
        // one before its own values arrive.
        if (path.substring(0).equals(tableDescriptionPath) && element.equals(tableDescriptionTag) && inTableDescription){
          try {
            this.request.flush();
          }
          catch (FunctionException e) {
            // The flush failure is stored rather than thrown, so parsing continues; onData then
            // stops setting outputs.
            this.error = e;
          }
          inTableDescription = false;
        }
      }

      public void onEntityRef(String name, String value) {
      }

      /**
       * Only values strictly below the Attributes element become outputs; the element itself
       * yields none. Output names get a "#" suffix.
       */
      public void onData(byte[] data) {
        // After the first failure, values are ignored, so no partial row is extended.
        if (this.error != null) {
          return;
        }

        try {
          // Matches any path that contains /json/Attributes. The length check then excludes the
          // element itself, whose path equals it exactly.
          if (path.indexOf(tableDescriptionPath) > -1) {
            if ((path.length() > tableDescriptionPath.length())) {
              String d = DbUtils.bytesToString(data);
              String key_name = buildKeyName();
              // The raw bytes are turned into a string and passed through decodeValue before
              // formatOutput prepares the output value.
              d = decodeValue(d);
              // For the path "/json/Attributes/count/N", buildKeyName gives "count_N", so the
              // output is named "count_N#".
              this.request.setOutput(key_name + "#", DbUtils.formatOutput(d));
              inTableDescription = true;
            }
          }


        }
        catch (Exception e) {
          // Any failure while reading or setting a value is kept for execute to rethrow after
          // parsing.
          this.error = e;
        }
      }

      // Joins the path below Attributes with underscores to form the output name.
      private String buildKeyName(){
        String key_name = "";
        if (path.length() > tableDescriptionPath.length()){
          // Skips the Attributes path and its following slash (16 + 1 characters), then replaces
          // each remaining slash with an underscore. For example, "tags/SS" becomes "tags_SS".
          key_name = path.substring(tableDescriptionPath.length()+1);
          if (key_name.indexOf('/') != -1){
           String[] ka = key_name.split("/");
           key_name = ka[0];
            for (int k = 1; k < ka.length; k++){
              key_name = key_name + "_" + ka[k];
            }
          }
        }
        // Returns an empty string when the path is not deeper than /json/Attributes.
        return key_name;
      }
}
