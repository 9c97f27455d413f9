/*
 * Gathers what every DynamoDB operation shares. postAction builds a request, lets configureRequest
 * apply the connection inputs and work out the endpoint, then adds the header naming the action,
 * logs, posts and returns the response text. configureRequest also sets endpoint, logLevel and
 * logStream, which postAction reads afterwards, so configureRequest must run first on each call.
 * When a post fails, extractError and decodeValue pull the service's error type and message out of
 * the JSON body.
 */
package LanviVik;

import java.io.FileWriter;
import java.io.IOException;

/**
 * The common part of the DynamoDB operations: reads the connection inputs (keys, region,
 * endpoint, timeout, proxy, firewall, log settings) onto an HttpRequest, writes the log, and reads
 * values and errors out of the JSON responses.
 */
public abstract class BaseHandler {
  /** The URL the operation posts to. */
  protected String endpoint = "";
  /** From the verbosity input; 3 or more logs the request and response bodies. */
  protected int logLevel = 1;
  /** The log file from the logfile input; empty when nothing is logged. */
  protected String logStream = "";

  /**
   * Applies the common inputs to the request and sets endpoint, logLevel and logStream. The
   * endpoint input, when set, replaces https://dynamodb.REGION.amazonaws.com/.
   */
  protected void configureRequest(Connection conn, HttpRequest http) throws FunctionException {
    String region = conn.getInput("region");
    if (DbUtils.isEmpty(region)) {
      // An empty region falls back to us-east-1, which both the default host name and the
      // signature use.
      region = "us-east-1";
    }
    endpoint = conn.getInput("endpoint");
    if (DbUtils.isEmpty(endpoint)) {
      // The region goes into the default host name, so region eu-west-1 puts eu-west-1 between
      // dynamodb and amazonaws.com.
      endpoint = "https://dynamodb." + region + ".amazonaws.com/";
    }
    // The keys are signed for the region and the service name dynamodb, so a custom endpoint still
    // needs the matching region input.
    http.setAwsCredentials(conn.getInput("accesskey"), conn.getInput("secretkey"), region, "dynamodb");
    http.setOtherHeaders("Content-Type: application/x-amz-json-1.0\r\n");
    // 60 is the fallback passed to parseInt, the same default the operations list for their
    // timeout input.
    http.setTimeout(DbUtils.parseInt(conn.getInput("timeout"), 60));
    if (!DbUtils.isEmpty(conn.getInput("proxy_server"))) {
      http.setProxy(conn.getInput("proxy_server"), DbUtils.parseInt(conn.getInput("proxy_port"), 80),
          conn.getInput("proxy_user"), conn.getInput("proxy_password"));
    }
    String firewall = conn.getInput("firewall_type");
    if (!DbUtils.isEmpty(firewall) && !firewall.equalsIgnoreCase("NONE")) {
      // java.net.http reaches the server only through HTTP tunnels.
      if (!firewall.equalsIgnoreCase("TUNNEL")) {
        throw Messages.create("FirewallException", "The firewall type {0} is not supported; use TUNNEL or NONE.", new Object[] {firewall});
      }
      // A TUNNEL firewall is set up through setProxy, as a proxy is, with port 80 when none is
      // given. Its call comes after the one for proxy_server.
      http.setProxy(conn.getInput("firewall_server"), DbUtils.parseInt(conn.getInput("firewall_port"), 80),
          conn.getInput("firewall_user"), conn.getInput("firewall_password"));
    }
    // Every internalconfig entry is passed to config in index order.
    for (int i = 0; i < conn.getCount("internalconfig"); i++) {
      http.config(conn.getIndexedValue("internalconfig", i));
    }
    http.setConnectionId(conn.getInput("connectionid"));
    // verbosity defaults to 1; at 3 or more, postAction also logs the request and response bodies.
    logLevel = DbUtils.parseInt(conn.getInput("verbosity"), 1);
    logStream = conn.getInput("logfile");
  }

  /**
   * Appends a line with the title and text to the log file, if one is set.
   */
  protected void log(Connection conn, String title, String text, String file) {
    if (DbUtils.isEmpty(file)) {
      return;
    }
    try {
      // true opens the file for appending, and the finally closes it even when the write fails.
      FileWriter w = new FileWriter(file, true);
      try {
        w.write(title + ": " + text + "\r\n");
      } finally {
        w.close();
      }
    } catch (IOException e) {
      // A log that cannot be written does not stop the operation.
    }
  }

  /**
   * Returns "Type: message" from a DynamoDB error body, or "" when the body is not one.
   */
  protected String extractError(String body) {
    JsonReader reader = new JsonReader();
    String type;
    try {
      reader.setInput(body);
      reader.select("/json/__type");
      type = decodeValue(reader.getText());
    } catch (FunctionException e) {
      return "";
    }
    String message = "";
    String[] names = {"message", "Message"};
    // Both spellings are tried in turn, so where both are present the value under Message wins.
    for (int i = 0; i < names.length; i++) {
      try {
        reader.select("/json/" + names[i]);
        message = decodeValue(reader.getText());
      } catch (FunctionException e) {
        // The service names the member in either case.
      }
    }
    // Only the part after '#' is kept. The type ns#ResourceNotFoundException with message Missing
    // gives "ResourceNotFoundException: Missing"; a type without '#' makes indexOf return -1 and
    // stays whole.
    return type.substring(type.indexOf('#') + 1) + ": " + message;
  }

  /**
   * Turns a raw JSON token into its value: strings lose their quotes and escapes, null becomes "".
   */
  protected String decodeValue(String raw) {
    if (raw.length() >= 2 && raw.startsWith("\"")) {
      // A token starting with a quote loses its first and last characters, and the rest goes
      // through JsonReader.unescape; numbers and true or false pass as they are.
      return JsonReader.unescape(raw.substring(1, raw.length() - 1));
    }
    return raw.equals("null") ? "" : raw;
  }

  /**
   * Posts the body as the DynamoDB action, with the common inputs applied, and returns the
   * response text. A failed post throws the service's error, or else the transport's.
   */
  protected String postAction(Connection conn, String action, String body) throws FunctionException {
    HttpRequest http = new HttpRequest();
    // The platform client is chosen before configureRequest, so the inputs land on a request that
    // already uses it.
    if (DbUtils.usePlatformHttpClient()) {
      DbUtils.initPlatform(conn, (String[]) null);
      http.config("UsePlatformHTTPClient=true");
    }
    configureRequest(conn, http);
    // Only this header names the call; for PutItem it reads DynamoDB_20120810.PutItem.
    http.setOtherHeaders("x-amz-target: DynamoDB_20120810." + action + "\r\n");
    log(conn, "Posting " + action + " to " + endpoint, "", logStream);
    if (logLevel >= 3) {
      log(conn, "REQUEST", "\r\n" + body, logStream);
    }
    http.setPostData(body);
    try {
      http.post(endpoint);
    } catch (Exception e) {
      // The error body is read from the data the request received. When it holds no DynamoDB
      // error, the transport's message is thrown instead.
      String msg = extractError(DbUtils.bytesToString(http.getTransferredData()));
      throw new RsbRuntimeException(DbUtils.isEmpty(msg) ? DbUtils.getMessage(e) : msg);
    }
    String response = DbUtils.bytesToString(http.getTransferredData());
    if (logLevel >= 3) {
      log(conn, "RESPONSE", "\r\n" + response, logStream);
    }
    return response;
  }
}
