/*
 * Runs a DynamoDB BatchWriteItem call. getDescription lists the inputs. execute builds one JSON
 * request for one table from the indexed deleteitem_json and putitem_json inputs, posts it, and
 * resends what the response lists under UnprocessedItems up to retrycount times. The final
 * response is then parsed with this object as listener: pushPath and popPath keep the open element
 * path in pathBuffer, onData sets an output for each value below /json, and collected outputs are
 * flushed as one item. Errors caught in callbacks are held in error and thrown when parsing ends.
 */
package LanviVik;

import java.util.Hashtable;

public class DynamoDbBatchWriteProcedure extends BaseHandler implements ParserListener, Command, OutputListener
{

	/**
	 * Inputs whose names end in '#' are the repeated ones that execute reads with getCount and
	 * getIndexedValue.
	 */
	public String getDescription()
	{
    StringBuffer sb = new StringBuffer();
    sb.append("<rsb:info desc='Writes multiple items to a table. Items may either be deleted from or put into a table in this manner.'>");
    sb.append(ConstantsInfo.NAMESPACES);
    sb.append("<ns prefix='meta' name='http://www.vendor.example/ns?meta/' />");
    sb.append("<input name=secretkey desc='The Amazon Web Services access key.' required=true source=aws_secretkey style='password' /><input name=accesskey desc='The Amazon Web Services secret key.' required=true source=aws_accesskey />");
    sb.append(InfoConstants.COMMON_INPUTS);
    sb.append(InfoConstants.SERVICE_INPUTS);
    sb.append("<input name=tablename      desc='The name of the table to batch write items to. Items may be inserted or deleted in this manner.' required='true' />");
		sb.append("<input name=deleteitem_json#                desc='The full json for a given item to delete from DynamoDB.' />");
		sb.append("<input name=putitem_json#                   desc='The full json for a given item to insert into DynamoDB.' />");
		sb.append("<input name=returnconsumedcapacity          desc='If set to TOTAL, the response includes ConsumedCapacity data for tables and indexes. If set to INDEXES, the response includes ConsumedCapacity for indexes. If set to NONE (the default), ConsumedCapacity is not included in the response.' values='INDEXES,TOTAL,NONE' />");
    sb.append("<input name=returnitemcollectionmetrics     desc='If set to SIZE, statistics about item collections, if any, that were modified during the operation are returned in the response. If set to NONE (the default), no statistics are returned.' values='SIZE,NONE' />");
    sb.append("<input name=retrycount                      desc='The number of times to retry writing to the DynamoDB.' default=1/>");
    sb.append("<input name=retrydelay                      desc='The amount of delay in miliseconds to wait before resubmitting failed items.' default=5000/>");
    sb.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />"); 
    sb.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' /><input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' /><input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' /><input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' /><input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' /><input name='proxy_authscheme'  desc='The proxy server\'s authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' /><input name='proxy_authtoken'   desc='The proxy authentication token.' /><input name='proxy_ssltype'     desc='The proxy server\'s SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>"); 
    sb.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' /><input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' /><input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' /><input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' /><input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");
    sb.append("<input name=internalconfig#     desc='Sets a configuration setting on component.'/>");
    sb.append("<output name=*                  desc='Output varies depending on which return* inputs are specified.' />");
    sb.append("</rsb:info>");
    return sb.toString();
	}
  
/**
 * Connection of the current execute call; the parser callbacks set outputs on it and flush it, so
 * it must be assigned before parsing starts.
 */
private Connection request;
  
  public void execute(Connection customRequest) throws OAuthException 
  {
   
    this.request = customRequest;
    HttpRequest webRequest = new HttpRequest();
    webRequest.addListener(this);

    // The platform HTTP client is set up before configureRequest applies the shared settings.
    if (DbUtils.usePlatformHttpClient()) {
      DbUtils.initPlatform(customRequest, (String[]) null);
      webRequest.config("UsePlatformHTTPClient=true");
    }

    configureRequest(customRequest, webRequest);
    
    // The target header selects the BatchWriteItem operation, which the JSON body below feeds.
    webRequest.setOtherHeaders("x-amz-target: DynamoDB_20120810.BatchWriteItem\r\n");

    StringBuffer json = new StringBuffer();

    // Construct the JSON data ...
    json.append("{\r\n");
    
    // Write items
    json.append("  \"RequestItems\": {\r\n");
    // With one delete and one put for table T the body is {"RequestItems": {"T":
    // [{"DeleteRequest": {"Key": {…}}}, {"PutRequest": {"Item": {…}}}]}, "TableName": "T"}. Each
    // indexed value is inserted verbatim between the braces, so it must hold the object's members,
    // not a whole object.
    json.append("    " + DbUtils.quoteJson(customRequest.getInput("tablename")) + ": [\r\n");
    // DeleteItem - this comes first in the generated json
    for(int i1 = 0; i1 < customRequest.getCount("deleteitem_json"); i1 ++) {
      // .. comma separator 
      if(i1 > 0) {
  	  	json.append(",\r\n");
  	  }
      json.append("      {\r\n");
      json.append("        \"DeleteRequest\": {\r\n");
      json.append("          \"Key\": {\r\n");
      json.append(customRequest.getIndexedValue("deleteitem_json", i1));
      json.append("\r\n          }\r\n");
      json.append("        }\r\n");
      json.append("      }");
    }
    // PutItem
    for(int i1 = 0; i1 < customRequest.getCount("putitem_json"); i1 ++) {
      // .. comma separator 
      if(i1 > 0 || 0 < customRequest.getCount("deleteitem_json")) {
  	  	// The first put needs a leading comma only when delete entries come before it.
  	  	json.append(",\r\n");
  	  }
      json.append("      {\r\n");
      json.append("        \"PutRequest\": {\r\n");
      json.append("          \"Item\": {\r\n");
      json.append(customRequest.getIndexedValue("putitem_json", i1));
      json.append("\r\n          }\r\n");
      json.append("        }\r\n");
      json.append("      }");
    }
    // With no delete or put inputs the array is written empty.
    json.append("\r\n    ]\r\n");     
    json.append("  },\r\n");
    
    // Optional parameters
    if(!DbUtils.isEmpty(customRequest.getInput("ReturnConsumedCapacity")))
      json.append("  \"ReturnConsumedCapacity\": "+DbUtils.quoteJson(customRequest.getInput("ReturnConsumedCapacity")) + ",\r\n");

    // Each optional field ends with a comma, which is valid only because TableName is always
    // written after it.
    if(!DbUtils.isEmpty(customRequest.getInput("ReturnItemCollectionMetrics")))
      json.append("  \"ReturnItemCollectionMetrics\": "+DbUtils.quoteJson(customRequest.getInput("ReturnItemCollectionMetrics")) + ",\r\n");

    if(!DbUtils.isEmpty(customRequest.getInput("ReturnValues")))
      json.append("  \"ReturnValues\": "+DbUtils.quoteJson(customRequest.getInput("ReturnValues")) + ",\r\n");
    
    // Close the JSON
    json.append("  \"TableName\": "+DbUtils.quoteJson(customRequest.getInput("tablename")) + "\r\n");
    
    json.append("}");

    log(customRequest, "Executing a batch write to " + endpoint, "", logStream);
    int tries = 0;
    // retrycount defaults to 1 and negatives become 0. The loop makes retrycount + 1 posts at
    // most, so the default allows one post and one retry.
    tries = DbUtils.parseInt(customRequest.getInput("retrycount"), 1);
    if (tries < 0) {
      tries = 0;
    }
    
    String response = null;
    String retryBody = null;
    // Milliseconds slept before each retry, but not before the first post.
    int retryDelay = DbUtils.parseInt(customRequest.getInput("retrydelay"), 5000);
    
    for(int i=0; i <= tries; i++) {
      try {
        
        if (i == 0) {
          if (logLevel >= 3) {
            log(customRequest, "REQUEST", "\r\n" + json.toString(), logStream);
          }
          webRequest.setPostData(json.toString());              
        } else {
          Thread.sleep(retryDelay);

          // Resend only the items the previous response reported as unprocessed
          if (logLevel >= 3) {
            log(customRequest, "RETRYING REQUEST " + i, "\r\n" + retryBody, logStream);
          }
          webRequest.setPostData(retryBody);
        }
        
        
        webRequest.post(endpoint);
        
      } catch (Exception e) {
        // A failed post is not retried. If extractError finds an error message in the response
        // body, that message is thrown; otherwise the exception's own message is.
        String msg = extractError(DbUtils.bytesToString(webRequest.getTransferredData()));
        if (!DbUtils.isEmpty(msg)) {
          throw new RsbRuntimeException(msg);
        } else {
        	throw new RsbRuntimeException(DbUtils.getMessage(e));
        }
      }
      response = DbUtils.bytesToString(webRequest.getTransferredData());
      if (logLevel >= 3) {
        log(customRequest, "RESPONSE", "\r\n"+response, logStream);
      }
      // An empty UnprocessedItems object, or none, means every item was written and ends the
      // loop. Otherwise its tables and requests, as the response lists them, become the next
      // RequestItems. After the last try, the final response is parsed even if it still lists items.
      JsonReader unprocessed = new JsonReader();
      try {
        unprocessed.setInput(response);
        unprocessed.select("/json/UnprocessedItems");
      } catch (FunctionException e) {
        // A response that cannot be read, or has nothing at that path, ends retrying.
        break;
      }
      if (unprocessed.getChildCount() == 0) {
        break;
      }
      // Only the unprocessed requests are resent; the retry body carries no TableName or Return
      // fields.
      retryBody = "{\"RequestItems\": " + unprocessed.getText() + "}";
    }
    
    // onData fills outputs during parsing. The item is pushed here only if pushPath has
    // not already pushed it.
    JsonReader reader = new JsonReader(this);
    // Parsing is done on the response of the last post, whether or not earlier posts left items
    // unprocessed.
    reader.setListener(this);
    reader.setStrict(false);
    reader.parse(response);
    if( error == null && inJson)
    {  
      try {
        request.flush();
      } catch (OAuthException e) {
        error = e;
      }
    }
    // Errors from onData and from either flush surface only here, after parsing has finished.
    if(error != null)
      throw new RsbRuntimeException(DbUtils.getMessage(error));
    
  }
  
  /**
   * Cuts the element name and its '/' from the end of pathBuffer. Calls must mirror pushPath in
   * reverse order, or the wrong suffix is removed. Empty names were never appended, so they are
   * skipped.
   */
  @Override
  public void popPath(String element)
  {
    if(!element.equals(""))
    {
      pathBuffer.setLength(pathBuffer.length()-element.length()-1);
    }
    
  }


  @Override
  public void pushPath(String element)
  {
    if(!element.equals(""))
      pathBuffer.append("/" + element);
    // Entering a new top-level json element after outputs were set flushes those outputs as one
    // item before collecting the next.
    if(pathBuffer.substring(0).equals(jsonRoot) && element.equals(jsonMarker) && inJson) {
      try {
        request.flush();
      } catch (OAuthException e) {
        error = e;
      }
      inJson = false;
  }
  }

  /**
   * This and the other empty callbacks below satisfy the listener interfaces and ignore their
   * events.
   */
  public void onComment(String ns)
  {
  }

  public void onConnected(int code, String description)
  {
  }

  public void onConnectionStatus(String event, int code, String description)
  {
  }

  public void onDisconnected(int code, String description)
  {
  }

  public void onEndTag(String namespace, String element, String qualifiedName, boolean isEmpty)
  {
  }

  public void onPrefixEnd(String prefix)
  {
  }

  public void onFailure(int code, String description)
  {
  }

  public void onEntity(String entity, String[] value)
  {
  }

  public void onHeader(String field, String value)
  {
  }

  public void onText(String text)
  {
  }

  public void onWhitespace(String text)
  {
  }

  public void onMeta(String text)
  {
  }

  public void onRedirect(String location, boolean[] accept)
  {
  }

  public void onCertificateCheck(byte[] certificate, String subject, String issuer, String status, boolean[] accept)
  {
  }

  public void onInstruction(String text)
  {
  }

  public void onServerAuthentication(String encoded, String subject, String issuer, String status, String details, boolean accept)
  {
  }
  
  public void onAttribute(String name, String value)
  {
  }

  public void onStartTag(String type, String ns, String value, boolean leaveOpen)
  {
  }

  public void onSection(String name, String type)
  {
  }

  public void onStatus(String type, int value, String variant)
  {
  }

  // Tracks whether JSON data was seen and stores the value under its key path
  private Hashtable headers = null;
  /**
   * Slash-joined names of the open elements, such as "/json/ConsumedCapacity/TableName".
   */
  private StringBuffer pathBuffer = new StringBuffer();
  private String basePath = "";
  private String jsonRoot = "/json";
  private String jsonMarker = "json";
  /**
   * Set once an output has been written for the current item and cleared when that item is
   * flushed.
   */
  private boolean inJson = false;
  /**
   * Records a value only when pathBuffer contains /json and is longer than it, so the root itself
   * gives no output. Once error is set, later data is ignored, and a new exception is stored
   * rather than thrown.
   */
  public void onData(byte[] data)
  {
    try {
      if( error == null && pathBuffer.indexOf(jsonRoot) > -1 && pathBuffer.length() > jsonRoot.length()) {
        
        String json = DbUtils.bytesToString(data);
        String path = buildKeyPath();
              
        // For the path /json/ConsumedCapacity/TableName the output is named
        // ConsumedCapacity_TableName#.
        request.setOutput(path+"#", DbUtils.formatOutput(decodeValue(json)));
        inJson = true;
      }
    } catch (Exception e) {
      error = e;
    }
  }

  /**
   * First exception raised in a parser callback; execute throws it after parsing.
   */
  Exception error = null;
  // Turns the path below the JSON root into a key, joining the parts with '_'
  private String buildKeyPath() {
    // Drops "/json/" and joins the rest with '_': "/json/a/b" gives "a/b" and then "a_b", and
    // "/json/a" gives "a".
    String path = "";
    if( pathBuffer.length() > jsonRoot.length())
      path = pathBuffer.substring(jsonRoot.length()+1);
    if(path.indexOf('/') != -1) {
      String[] parts = path.split("/");
      path = parts[0];
      for(int i4 = 1; i4 < parts.length; i4++) {
        path += "_"+parts[i4];
      }
    }  
    return path;
  }

}
