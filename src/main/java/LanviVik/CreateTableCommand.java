package LanviVik;

import java.util.Hashtable;

/**
 *  <p>A CLASS TO CREATE A NEW TABLE IN DYNAMODB<p>
 *  */  
public class CreateTableCommand extends BaseHandler implements ParserListener, Command, OutputListener {

  /**
   * Kept in a field because the parser callbacks (pushPath, onData) write outputs to it after
   * execute has received it.
   */
  private Connection connection;
  private String pendingText = "";
  private Hashtable attributes = null;
  /**
   * Names of the JSON elements now open, each prefixed with '/', for example
   * "/json/TableDescription/TableName" while inside that value.
   */
  private StringBuffer jsonPath = new StringBuffer();
  /**
   * Only values below this path become outputs. pushPath compares the whole path against it to
   * detect the start of a new table description.
   */
  private String tableDescriptionPath = "/json/TableDescription" ;
  private String tableDescriptionName =  "TableDescription";
  /**
   * True once onData has stored at least one output that has not yet been flushed as an item.
   */
  private boolean pendingResult = false;
  /**
   * Holds the first exception raised in a callback. onData stops storing values once it is set,
   * and execute raises it after parsing.
   */
  Exception error = null;

  /**
   * Describes the command's inputs and outputs. The inputs ending in '#' are the ones execute
   * reads by position through getCount and getIndexedValue.
   */
  public String getDescription() {
    return (new StringBuilder()).append("<rsb:info desc='Creates a table and its indexes.'>").append(ConstantsInfo.NAMESPACES).append(
        "<ns prefix='meta' name='http://www.vendor.example/ns?meta/' />").append(
        "<input name=secretkey desc='The Amazon Web Services access key.' required=true source=aws_secretkey style='password' />").append(
        "<input name=accesskey desc='The Amazon Web Services secret key.' required=true source=aws_accesskey />").append(InfoConstants.COMMON_INPUTS).append(InfoConstants.SERVICE_INPUTS).append(
        "<input name=tablename      desc='The name of the table to create. A minimum of 3 characters and maximum of 255 characters are allowed.' required='true' />").append(
        "<input name=attributedefinitions_attributename#      desc='The name of an attribute or column to add to the table. Minimum length of 1, Maximum length of 255.' required='true' />").append(
        "<input name=attributedefinitions_attributetype#      desc='The type of attribute or column to add to the table. Enter S, N, or B for String, Number or Boolean.' required='true' values='S,N,B' />").append(
        "<input name=globalsecondaryindexes_indexname#                    desc='One or more global secondary indexes (the maximum is five, minimum is 1). The name of the global secondary index which  must be unique only within this table. Minimum length of 3, maximum of 255 characters.' />").append(
        "<input name=globalsecondaryindexes_keyschema#                    desc='The full KeySchema json structure, which consists of an array of attribute names and key types. There must be at least one entry here and a maximum of two.' />").append(
        "<input name=globalsecondaryindexes_projection#                   desc='The full Projection json structure, which represents attributes that are copied (projected) from the table into an index. These are in addition to the primary key attributes and index key attributes, which are automatically projected. A minimum of one projection object and a maximum of 20 are in the list.' />").append(
        "<input name=globalsecondaryindexes_provisionedthroughput_readcapacityunits#       desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' />").append(
        "<input name=globalsecondaryindexes_provisionedthroughput_writecapacityunits#      desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' />").append(
        "<input name=keyschema_attributename#          desc='The attribute name of a primary key for the schema. At least one is required, with a maximum of 2.' required='true' />").append(
        "<input name=keyschema_keytype#                desc='The type of key for a primary key for the schema. At least one is required, with a maximum of 2.' required='true' values='HASH,RANGE' />").append(
        "<input name=localsecondaryindexes_indexname#                    desc='One or more local secondary indexes (the maximum is five, minimum is 1). The name of the global secondary index which  must be unique only within this table. Minimum length of 3, maximum of 255 characters.' />").append(
        "<input name=localsecondaryindexes_keyschema#                    desc='The full KeySchema json structure, which consists of an array of attribute names and key types. There must be at least one entry here and a maximum of two.' />").append(
        "<input name=localsecondaryindexes_projection#                   desc='The full Projection json structure, which represents attributes that are copied (projected) from the table into an index. These are in addition to the primary key attributes and index key attributes, which are automatically projected. A minimum of one projection object and a maximum of 20 are in the list.' />").append(
        "<input name=provisionedthroughput_readcapacityunits       desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' required='true'/>").append(
        "<input name=provisionedthroughput_writecapacityunits      desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' required='true' />").append(
        "<input name=limit               desc='The maximim number of tables to return.' />").append(
        "<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />").append(
        "<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' />").append(
        "<input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' />").append(
        "<input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' />").append(
        "<input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' />").append(
        "<input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' />").append(
        "<input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' />").append(
        "<input name='proxy_authtoken'   desc='The proxy authentication token.' />").append(
        "<input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>").append(
        "<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' />").append(
        "<input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' />").append(
        "<input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' />").append(
        "<input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' />").append(
        "<input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>").append(
        "<input name=internalconfig#     desc='Sets a configuration setting on component.'/>").append(
        "<output name=attributedefinitions_attributename#                   desc='The name of an attribute on the table. This will be either a Primary Key, a Global Secondary Index, or a Local Secondary Index.' />").append(
        "<output name=attributedefinitions_attributetype#                   desc='The type of an attribute on the table. This will be either a Primary Key, a Global Secondary Index, or a Local Secondary Index..' />").append(
        "<output name=createdondatetime                                     desc='The date time when the table was created in UNIX epoch time.' />").append(
        "<output name=globalsecondaryindexes_indexname#                     desc='The name of the global secondary index.' />").append(
        "<output name=globalsecondaryindexes_indexsizebytes#                desc='The total size of the global secondary index, in bytes. DynamoDB updates this value approximately every six hours. Recent changes might not be reflected in this value.' />").append(
        "<output name=globalsecondaryindexes_indexstatus#                   desc='The current status of the global secondary index: CREATING, UPDATING, DELETING, ACTIVE.' />").append(
        "<output name=globalsecondaryindexes_itemcount#                     desc='The number of items in the global secondary index. DynamoDB updates this value approximately every six hours. Recent changes might not be reflected in this value.' />").append(
        "<output name=globalsecondaryindexes_provisionedthroughput_lastdecreasedatetime#           desc='The date and time of the last provisioned throughput decrease for this index.' />").append(
        "<output name=globalsecondaryindexes_provisionedthroughput_lastincreasedatetime#           desc='The date and time of the last provisioned throughput increase for this index.' />").append(
        "<output name=globalsecondaryindexes_provisionedthroughput_numberofdecreasestoday#         desc='The number of provisioned throughput decreases for this index during this UTC calendar day. For current maximums on provisioned throughput decreases, see Limits in the Amazon DynamoDB Developer Guide.' />").append(
        "<output name=globalsecondaryindexes_provisionedthroughput_readcapacityunits#              desc='The maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException. Eventually consistent reads require less effort than strongly consistent reads, so a setting of 50 ReadCapacityUnits per second provides 100 eventually consistent ReadCapacityUnits per second.' />").append(
        "<output name=globalsecondaryindexes_provisionedthroughput_writecapacityunits#             desc='The maximum number of writes consumed per second before DynamoDB returns a ThrottlingException.' />").append(
        "<output name=keyschema_attributename#                              desc='The name of a key attribute.' />").append(
        "<output name=keyschema_keytype#                                    desc='The type of key for a primary key for the schema.' />").append(
        "<output name=localsecondaryindexes_indexname#                      desc='The name of the local secondary index. The name must be unique among all other indexes on this table.' />").append(
        "<output name=provisionedthroughput_readcapacityunits               desc='A long representing the maximum number of strongly consistent reads consumed per second before DynamoDB returns a ThrottlingException.' />").append(
        "<output name=provisionedthroughput_writecapacityunits              desc='A long representing the maximum number of strongly consistent writes consumed per second before DynamoDB returns a ThrottlingException.' />").append(
        "<output name=tablename                                             desc='The name of the table that was created.' />").append(
        "<output name=*                  desc='Output varies depending on the &apos;query&apos; and the atttributes in the items retrieved.' />").append(
        "</rsb:info>").toString();
  }  
  /**
  * <p>Executes the command<p>
  * @param connection set of properties containing configuration specifications, etc.
  * @throws OAuthException when the command encounters an error.
  */      
  public void execute(Connection connection) throws OAuthException {
    // Must be assigned before parsing starts, because the callbacks use this.connection rather
    // than the parameter.
    this.connection = connection;
 
    // Set up the basic request objects
    HttpRequest req = new HttpRequest();
    // Lets this object receive the request's events through the OutputListener interface.
    req.addListener(this);

    if (DbUtils.usePlatformHttpClient()) {
      DbUtils.initPlatform(connection, (String[]) null);
      req.config("UsePlatformHTTPClient=true");
    }   
    // Apply the common request settings
    configureRequest(connection, req);

    // Set the target header
    req.setOtherHeaders("x-amz-target: DynamoDB_20120810.CreateTable\r\n"); 
    
    // Build the request body
    StringBuffer sb = new StringBuffer();
    // One counter is reused by every loop below, and each loop resets it to 0.
    int i;
    sb.append("{\r\n");
    sb.append("  \"AttributeDefinitions\": [\r\n");
        
    // AttributeDefinitions
    if (connection.getCount("attributedefinitions_attributename") != connection.getCount("attributedefinitions_attributetype")) {
      // Names and types are paired by position i, so unequal counts would leave an entry without
      // its partner.
      throw Messages.create("CreateTableException", "You must input an equal number of AttributeDefinitions_AttributeName and AttributeDefinitions_AttributeType.");
    }
    
    // The first element opens with "{" and later ones with ",{", so commas fall only between
    // objects. With zero definitions the array is written empty.
    for (i=0;i<connection.getCount("attributedefinitions_attributename");i++){
      if (i == 0) {
        sb.append("    {\r\n");
      } else {
        sb.append(",{\r\n");
      }
      sb.append("      \"AttributeName\": " + DbUtils.quoteJson(connection.getIndexedValue("attributedefinitions_attributename", i)) + ",\r\n");
      sb.append("      \"AttributeType\": " + DbUtils.quoteJson(connection.getIndexedValue("attributedefinitions_attributetype", i)) + "\r\n");
      sb.append("    }");
    }
    // The comma is always valid, because KeySchema is always written later in the body.
    sb.append("\r\n  ],\r\n");
    
    // GlobalSecondaryIndexes
    if (connection.getCount("globalsecondaryindexes_indexname") != connection.getCount("globalsecondaryindexes_keyschema") ||
        connection.getCount("globalsecondaryindexes_indexname") != connection.getCount("globalsecondaryindexes_projection") ||
        connection.getCount("globalsecondaryindexes_indexname") != connection.getCount("globalsecondaryindexes_provisionedthroughput_readcapacityunits") ||
        connection.getCount("globalsecondaryindexes_indexname") != connection.getCount("globalsecondaryindexes_provisionedthroughput_writecapacityunits")) {
      // Each index i takes one value from each of these five lists, so every list must have the
      // same length.
      throw Messages.create("CreateTableException", "An equal number of inputs for each of the GlobalSecondaryIndexes must be specified.");
    }
     
    // The array header is written only on the first pass, so with zero indexes the
    // GlobalSecondaryIndexes member is left out entirely.
    for (i=0; i<connection.getCount("globalsecondaryindexes_indexname"); i++){
      if (i == 0) {
        sb.append("  \"GlobalSecondaryIndexes\": [\r\n");
        sb.append("    {\r\n");
      } else {
        sb.append(",{");
      }
      sb.append("      \"IndexName\": " + DbUtils.quoteJson(connection.getIndexedValue("globalsecondaryindexes_indexname", i)) + ",\r\n");
      // The key schema and projection are inserted verbatim, not quoted. Each must already be a
      // complete JSON member such as a "KeySchema" key with its array, or the whole body becomes
      // invalid JSON.
      sb.append(connection.getIndexedValue("globalsecondaryindexes_keyschema", i) + ",\r\n");
      sb.append(connection.getIndexedValue("globalsecondaryindexes_projection", i) + ",\r\n");
      sb.append("      \"ProvisionedThroughput\": {\r\n");
      // Capacity values are inserted unquoted, so they must be numeric text.
      sb.append("        \"ReadCapacityUnits\": " + connection.getIndexedValue("globalsecondaryindexes_provisionedthroughput_readcapacityunits", i) + ",\r\n");
      sb.append("        \"WriteCapacityUnits\": " + connection.getIndexedValue("globalsecondaryindexes_provisionedthroughput_writecapacityunits", i) + "\r\n");
      sb.append("      }\r\n");
      sb.append("    }");
    }
    // Closes the array only if the loop opened it. The trailing comma is valid because KeySchema
    // follows.
    if (connection.getCount("globalsecondaryindexes_indexname") > 0 ) {
       sb.append("\r\n  ],\r\n"); 
    }
   
    // KeySchema
    if (connection.getCount("keyschema_attributename") < 1 || connection.getCount("keyschema_attributename") > 2) {
      // No key schema entry, or more than two, is rejected before any request is sent.
      throw Messages.create("CreateTableException", "At least one primary key must be specified and no more than two can be specified. If more keys are needed, insert them as GlobalSecondaryIndexes or LocalSecondaryIndexes.");
    }
    
    if (connection.getCount("keyschema_attributename") != connection.getCount("keyschema_keytype")) {
      // Attribute names and key types are paired by position i.
      throw Messages.create("CreateTableException", "An equal number of primary attribute names and key types must be specified.");
    }

    // KeySchema is always written, even when no entries were given.
    sb.append("  \"KeySchema\": [\r\n");
    for (i=0; i<connection.getCount("keyschema_attributename"); i++){
      if (i == 0) {
        sb.append("    {\r\n");
      } else {
        sb.append(",{");
      }
      sb.append("      \"AttributeName\": " + DbUtils.quoteJson(connection.getIndexedValue("keyschema_attributename", i)) + ",\r\n");
      sb.append("      \"KeyType\": " + DbUtils.quoteJson(connection.getIndexedValue("keyschema_keytype", i)) + "\r\n");
      sb.append("    }");
    }
    // The comma is valid because ProvisionedThroughput always follows, after the optional
    // LocalSecondaryIndexes.
    sb.append("\r\n  ],\r\n");
   
    // LocalSecondaryIndexes
    if (connection.getCount("localsecondaryindexes_indexname") != connection.getCount("localsecondaryindexes_keyschema") ||
        connection.getCount("localsecondaryindexes_indexname") != connection.getCount("localsecondaryindexes_projection")) {
      // Local indexes take only three lists. Unlike global indexes, they carry no throughput of
      // their own.
      throw Messages.create("CreateTableException", "An equal number of inputs for each of the LocalSecondaryIndexes must be specified.");
    }

    for (i=0; i<connection.getCount("localsecondaryindexes_indexname"); i++){
      if (i == 0) {
        sb.append("  \"LocalSecondaryIndexes\": [\r\n");
        sb.append("    {\r\n");
      } else {
        sb.append(",{");
      }
      sb.append("      \"IndexName\": " + DbUtils.quoteJson(connection.getIndexedValue("localsecondaryindexes_indexname", i)) + ",\r\n");
      sb.append(connection.getIndexedValue("localsecondaryindexes_keyschema", i) + ",\r\n");
      // Projection is the last member of each object, so it gets no trailing comma.
      sb.append(connection.getIndexedValue("localsecondaryindexes_projection", i) + "\r\n");
      sb.append("    }");
    }
    if (connection.getCount("localsecondaryindexes_indexname") > 0 ) {
      sb.append("\r\n  ],\r\n"); 
    }
    
    // ProvisionedThroughput
    sb.append("  \"ProvisionedThroughput\": {\r\n");
    // Inserted unquoted like the index capacities, so the value must be numeric text.
    sb.append("    \"ReadCapacityUnits\": " + connection.getInput("provisionedthroughput_readcapacityunits") + ",\r\n");
    sb.append("    \"WriteCapacityUnits\": " + connection.getInput("provisionedthroughput_writecapacityunits") + "\r\n");
    // The comma is needed because TableName is always the final member.
    sb.append("  },\r\n");
    
    // TableName
    sb.append("  \"TableName\": " + DbUtils.quoteJson(connection.getInput("tablename")) + "\r\n");
    
    sb.append("}");
    
    // The same endpoint is logged here and posted to below.
    log(connection, "Creating a table at " + endpoint, "", this.logStream); 
    
    // The full request body is logged only at level 3 or higher.
    if (logLevel >= 3) {
      log(connection, "REQUEST", "\r\n" + sb.toString(), this.logStream);
    }
    
    req.setPostData(sb.toString());
    try {
      req.post(endpoint);
    }
    catch (Exception exc) {
      // After a failure the service's error text in the response body is preferred. The
      // exception's own message is used only when none can be extracted.
      String err = extractError(DbUtils.bytesToString(req.getTransferredData()));
      if (!DbUtils.isEmpty(err)) {
        throw new RsbRuntimeException(err);
      }
      throw new RsbRuntimeException(DbUtils.getMessage(exc));
    }
 
    // Parse the response
    String respBuffer = DbUtils.bytesToString(req.getTransferredData());
 
    if (logLevel >= 3) {
      log(connection, "RESPONSE", "\r\n" + respBuffer, this.logStream);
    }

    // Parsing drives pushPath, popPath and onData, which turn values below the table description
    // into outputs.
    JsonReader JsR = new JsonReader(this);
    JsR.setListener(this);
    JsR.setStrict(false);
    JsR.parse(respBuffer);
    
    // pushPath flushes an item only when another TableDescription opens, so the last pending item
    // is flushed here.
    if (error == null && pendingResult) {
      try
      {
        this.connection.flush();
      } catch (OAuthException e) {
        error = e;
      }
    }
    if (error != null) {
      // An error captured during parsing or the final flush surfaces here as a runtime exception.
      throw new RsbRuntimeException(DbUtils.getMessage(error));
    }
 
  }
  
  /**
  * <p>Removes the closed element name from the end of the current JSON path.<p>
  * @param name name of the element that ended
  */    
  public void popPath(String name) {
    // Empty names are skipped here just as pushPath skips them, so the two stay in step.
    if (!name.equals("")) {
      // Removes the name plus its leading '/'. Popping "TableName" (9 characters) from
      // "/json/TableDescription/TableName" cuts 10 characters and leaves "/json/TableDescription".
      int len = jsonPath.length() - (name.length() + 1);
      jsonPath.setLength(len);
    } 
  }
  /**
  * <p>Appends the element name to the current JSON path and flushes the pending output item
  * when the table description element starts again.<p>
  * @param name name of the element that started
  */      
  public void pushPath(String name) {
    if (!name.equals(""))
      jsonPath.append("/" + name);
    
    // Reaching exactly /json/TableDescription again while outputs are pending means the previous
    // description is complete, so it is flushed as its own item before new values arrive.
    if (jsonPath.substring(0).equals(tableDescriptionPath) && name.equals(tableDescriptionName) && pendingResult == true) {
      try {
        connection.flush();
      } catch (OAuthException e) {
        error = e;
      }
      pendingResult = false;
    }
  }
  /**
  * <p>Stores a value found below the table description as an output attribute.<p>
  * @param data raw bytes of the value
  */      
  public void onData(byte[] data) {
    // Once an error is recorded, later values are ignored so that the first failure is the one
    // reported.
    if (error != null) {
      return;
    }

    try {
      String text;
      String key;
      // Only paths strictly longer than the prefix qualify, so the TableDescription element itself
      // never becomes an output.
      if (jsonPath.indexOf(tableDescriptionPath) > -1 && jsonPath.length() > tableDescriptionPath.length()) {
        text = DbUtils.bytesToString(data);
        key = currentTableName();
        // The '#' suffix stores the value under the indexed form of the name built from the path.
        connection.setOutput(key + "#", DbUtils.formatOutput(decodeValue(text)));

        pendingResult = true;
      }
    }
    catch (Exception e)
    {
      // Stored rather than thrown, and raised by execute after parsing ends.
      error = e;
    }
  }

  // Builds the output attribute name from the path below the table description, joining parts with '_'.
  private String currentTableName()
  {
    // With a path equal to the prefix the result stays "".
    String result = "";
    if (jsonPath.length() > tableDescriptionPath.length()) {
      // The +1 skips the '/' that follows the prefix.
      // "/json/TableDescription/ProvisionedThroughput/ReadCapacityUnits" yields
      // "ProvisionedThroughput/ReadCapacityUnits" here.
      result = jsonPath.substring(tableDescriptionPath.length() + 1);
      // A single segment is returned unchanged. Deeper paths have their '/' replaced by '_',
      // giving "ProvisionedThroughput_ReadCapacityUnits".
      if (result.indexOf('/') != -1) {
        String[] parts = result.split("/");
        result = parts[0];
        for (int i=1; i<parts.length;i++) {
          result += "_" + parts[i];
        }
      }
    }
    return result;
  }

    /** <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onComment(String data) {
  }

    /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onError(int temp, String attribute) {
  }

    /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onIndexedValue(String raw, int temp, String attribute) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onWarning(int temp, String attribute) {
  }

    /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onAttribute(String raw, String attribute, String elem, boolean flag) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onEndSection(String raw) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onStatus(int temp, String attribute) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onValues(String raw, String[] attribute) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onProperty(String raw, String attribute) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onWhitespace(String raw) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onInstruction(String raw) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onEntity(String raw) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onEvaluate(String raw, boolean[] attribute) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onSpecialSection(byte[] data, String attribute, String element, String comparison, boolean[] attribute2) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onMeta(String raw) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onStartElement(String raw, String attribute, String element, String value, String elem, boolean flag) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onStartPrefixMapping(String raw, String attribute) {
  }

  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onEndElement(String raw, String attribute, String element, boolean flag) {
  }
  
  /**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
  public void onHeader(String raw, String attribute) {
  }

/**  <p>Unimplemented method that needs to be defined in order to use the ParserListener and OutputListener interfaces.</p>
  */
public void onLogEntry(String raw, int temp, String attribute) {
}
}
