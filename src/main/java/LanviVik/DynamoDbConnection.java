/*
 * Keeps DynamoDB connection settings, checks the numeric and URL settings as they are set, and
 * tests them with a signed DescribeTable call. Settings arrive through the setters or through
 * resolveValue, which parses "Name=value" text and routes known names to the same setters so the
 * same checks apply. While initializing is true, setStrict and setPageSize also record their value
 * as the default that reset returns to; every other setting resets to a fixed literal. Only commit
 * sets enabled, close and reset clear it, and listener receives the describe answer.
 */
package LanviVik;

import java.net.URI;

/**
 * The engine behind DynamoDbConnectionAdapter. It holds the connection settings (the secret key is
 * the password) and checks each value as it is set. resolveValue reads a setting by name, or sets
 * one given as "Name=value" (AccessKey and TableName are set this way). commit() asks the
 * endpoint to describe the table, signed with the keys; on an answer the connection is enabled
 * and the answer goes to the listener. reset() restores the defaults (those the adapter applies
 * while initializing among them) and close() disables the connection.
 */
public class DynamoDbConnection {
  /** Raised by the adapter while it applies its defaults: what is set then, reset() restores. */
  boolean initializing = false;
  /**
   * These are the values reset restores for strict and pageSize; only setStrict and setPageSize
   * change them, and only while initializing.
   */
  private boolean defaultStrict = true;
  private int defaultPageSize = 100;
  private ParserListener2 listener;
  private boolean strict = true;
  private int pageSize = 100;
  /**
   * Seconds, passed to the HTTP request in commit; 0 means no limit.
   */
  private int timeout = 60;
  private String endpoint = "";
  /**
   * The secret key used by commit's credentials; resolveValue can set it but never returns it.
   */
  private String password = "";
  private String region = "us-east-1";
  private String accessKey = "";
  /**
   * Extra attempts after a failed transfer, so the default 1 allows two posts in total.
   */
  private int retryCount = 1;
  private String tableName = "";
  private boolean enabled = false;

  /**
   * listener may be null; commit then skips the notification.
   */
  public DynamoDbConnection(Object owner, ParserListener2 listener) throws SettingsException {
    this.listener = listener;
  }

  /**
   * When strict, resolveValue refuses names it does not know; otherwise it answers "".
   */
  public void setStrict(boolean strict) throws SettingsException {
    this.strict = strict;
    if (initializing) {
      defaultStrict = strict;
    }
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) throws SettingsException {
    // Rejects 0 and negatives with code 201 and keeps the previous value.
    if (pageSize < 1) {
      throw new SettingsException(201, "PageSize must be at least 1.");
    }
    this.pageSize = pageSize;
    if (initializing) {
      defaultPageSize = pageSize;
    }
  }

  public int getTimeout() {
    return timeout;
  }

  /**
   * @param timeout seconds; 0 means no limit.
   */
  public void setTimeout(int timeout) throws SettingsException {
    if (timeout < 0) {
      throw new SettingsException(201, "Timeout cannot be negative.");
    }
    this.timeout = timeout;
  }

  /**
   * Returns the endpoint set, or the region's endpoint when none is.
   */
  public String getEndpoint() {
    // With no endpoint set, the URL is built from region, so changing region moves the default
    // endpoint too.
    return endpoint.length() > 0 ? endpoint : "https://dynamodb." + region + ".amazonaws.com/";
  }

  public void setEndpoint(String endpoint) throws SettingsException {
    // null is treated as empty, which is allowed and means the region's endpoint.
    if (endpoint == null) {
      endpoint = "";
    }
    if (endpoint.length() > 0 && !endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
      throw new SettingsException(201, "The endpoint must be an http or https URL: " + endpoint);
    }
    try {
      new URI(endpoint);
    } catch (Exception e) {
      throw new SettingsException(201, "The endpoint must be an http or https URL: " + endpoint);
    }
    this.endpoint = endpoint;
  }

  public void setPassword(String password) throws SettingsException {
    // null is stored as an empty string.
    this.password = password == null ? "" : password;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) throws SettingsException {
    // Unlike endpoint, region has no empty fallback, so null or "" is refused.
    if (region == null || region.length() == 0) {
      throw new SettingsException(201, "Region cannot be empty.");
    }
    this.region = region;
  }

  public String getAccessKey() {
    return accessKey;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public void setRetryCount(int retryCount) throws SettingsException {
    if (retryCount < 0) {
      throw new SettingsException(201, "RetryCount cannot be negative.");
    }
    this.retryCount = retryCount;
  }

  public String getTableName() {
    return tableName;
  }

  /**
   * "Name=value" sets the setting and returns ""; a plain name returns the setting's value. The
   * password is never returned.
   */
  public String resolveValue(String name) throws SettingsException {
    // Only the first '=' splits, so a value may itself contain '='.
    int eq = name.indexOf('=');
    // The name is trimmed and lower-cased, so " TableName =Orders" sets tableName to "Orders".
    String key = (eq < 0 ? name : name.substring(0, eq)).trim().toLowerCase();
    String value = eq < 0 ? null : name.substring(eq + 1).trim();
    try {
      // AccessKey and TableName are stored as given; the other names go through their setters, so
      // those setters' range checks and exceptions apply.
      if (key.equals("accesskey")) {
        if (value != null) accessKey = value;
        return value != null ? "" : accessKey;
      } else if (key.equals("tablename")) {
        if (value != null) tableName = value;
        return value != null ? "" : tableName;
      } else if (key.equals("endpoint")) {
        if (value != null) setEndpoint(value);
        return value != null ? "" : getEndpoint();
      } else if (key.equals("region")) {
        if (value != null) setRegion(value);
        return value != null ? "" : region;
      } else if (key.equals("password")) {
        if (value != null) setPassword(value);
        return "";
      } else if (key.equals("timeout")) {
        // A value such as "abc" makes parseInt throw, which becomes code 201 below; a negative
        // number reaches setTimeout and fails there.
        if (value != null) setTimeout(Integer.parseInt(value));
        return value != null ? "" : String.valueOf(timeout);
      } else if (key.equals("retrycount")) {
        if (value != null) setRetryCount(Integer.parseInt(value));
        return value != null ? "" : String.valueOf(retryCount);
      } else if (key.equals("pagesize")) {
        if (value != null) setPageSize(Integer.parseInt(value));
        return value != null ? "" : String.valueOf(pageSize);
      }
    } catch (NumberFormatException e) {
      throw new SettingsException(201, "The value of " + key + " must be a number: " + value);
    }
    // Only unknown names reach here; with strict off, "Foo=1" is ignored and "Foo" reads as "".
    if (strict) {
      throw new SettingsException(202, "Unknown setting: " + key);
    }
    return "";
  }

  /**
   * Restores every setting to its default and disables the connection.
   */
  public void reset() throws SettingsException {
    // strict and pageSize return to the values captured while initializing, and the rest to the
    // same literals as the field initializers.
    strict = defaultStrict;
    pageSize = defaultPageSize;
    timeout = 60;
    endpoint = "";
    password = "";
    region = "us-east-1";
    accessKey = "";
    retryCount = 1;
    tableName = "";
    enabled = false;
  }

  /**
   * Describes TableName at the endpoint, trying RetryCount more times after a failed transfer. The
   * answer is handed to the listener and enables the connection; an error answer is thrown.
   */
  public void commit() throws SettingsException {
    // A fresh request is built on each call, signed for the dynamodb service with the access key
    // and password.
    HttpRequest http = new HttpRequest();
    http.setAwsCredentials(accessKey, password, region, "dynamodb");
    http.setTimeout(timeout);
    http.setOtherHeaders("Content-Type: application/x-amz-json-1.0\r\nx-amz-target: DynamoDB_20120810.DescribeTable\r\n");
    http.setPostData("{\"TableName\": " + DbUtils.quoteJson(tableName) + "}");
    // i counts failed attempts; with retryCount 1 the loop posts at most twice, and with 0 only
    // once.
    for (int i = 0; ; i++) {
      try {
        http.post(getEndpoint());
        break;
      } catch (Exception e) {
        // A failure that still returned a body is an error answer from the service, thrown at once
        // as code 203 with that body and not retried; only failures with no body are retried.
        String body = DbUtils.bytesToString(http.getTransferredData());
        if (body.length() > 0) {
          throw new SettingsException(203, body);
        }
        if (i >= retryCount) {
          throw new SettingsException(DbUtils.getMessage(e));
        }
      }
    }
    // enabled is set only here, after a post has succeeded.
    enabled = true;
    if (listener != null) {
      // The listener gets the raw describe answer text with code 0.
      listener.onNotify(0, DbUtils.bytesToString(http.getTransferredData()));
    }
  }

  public void close() throws SettingsException {
    enabled = false;
  }
}
