/*
 * Mutable holder for one connection's settings: host, database, credentials, schema, protocol and
 * server details, a status code, a secure flag, a byte payload and a parameter list. Values are
 * read and written through plain accessors with no validation, and each string field starts empty
 * rather than null.
 */
package LanviVik;

import java.util.Vector;

public class ConnectionSettings3 {
   /**
    * setData stores whatever DbUtils.copyBytes returns for its argument, and getData returns the
    * stored array reference itself.
    */
   private byte[] data = ByteConstants.EMPTY;
   private int status = 0;
   private String host = "";
   private String database = "";
   private String user = "";
   private String password = "";
   private String schema = "";
   private String protocol = "";
   private String serverName = "";
   private String driver = "";
   private String provider = "";
   private String instanceName = "";
   private String authPlugin = "";
   private String collation = "";
   private String language = "";
   private boolean secure = false;
   /**
    * getParameters returns the live Vector and setParameters stores the caller's instance by
    * reference, so later changes made by a caller are seen through this object.
    */
   private Vector parameters = new Vector();

   /**
    * Package-private, so only classes in LanviVik can create instances; the field initializers
    * supply all defaults.
    */
   ConnectionSettings3() {
   }

   public byte[] getData() {
      return this.data;
   }

   public void setData(byte[] value) {
      this.data = DbUtils.copyBytes(value);
   }

   public String getHost() {
      return this.host;
   }

   public void setHost(String value) {
      this.host = value;
   }

   public String getDatabase() {
      return this.database;
   }

   public void setDatabase(String value) {
      this.database = value;
   }

   public Vector getParameters() {
      return this.parameters;
   }

   public void setParameters(Vector value) {
      // null is accepted here, after which getParameters returns null.
      this.parameters = value;
   }

   public String getUser() {
      return this.user;
   }

   public void setUser(String value) {
      this.user = value;
   }

   public String getPassword() {
      return this.password;
   }

   public void setPassword(String value) {
      this.password = value;
   }

   public String getSchema() {
      return this.schema;
   }

   public void setSchema(String value) {
      this.schema = value;
   }

   public int getStatus() {
      return this.status;
   }

   public void setStatus(int value) {
      this.status = value;
   }

   public String getProtocol() {
      return this.protocol;
   }

   public void setProtocol(String value) {
      this.protocol = value;
   }

   public String getServerName() {
      return this.serverName;
   }

   public void setServerName(String value) {
      this.serverName = value;
   }

   public String getDriver() {
      return this.driver;
   }

   public void setDriver(String value) {
      this.driver = value;
   }

   public String getProvider() {
      return this.provider;
   }

   public void setProvider(String value) {
      this.provider = value;
   }

   public String getInstanceName() {
      return this.instanceName;
   }

   public void setInstanceName(String value) {
      this.instanceName = value;
   }

   public void setAuthPlugin(String value) {
      this.authPlugin = value;
   }

   public void setLanguage(String value) {
      this.language = value;
   }

   public void setCollation(String value) {
      this.collation = value;
   }

   public String getCollation() {
      return this.collation;
   }

   public boolean isSecure() {
      return this.secure;
   }

   public void setSecure(boolean value) {
      this.secure = value;
   }
}
