/*
 * Parses a connection string into name and value properties, keyed case-insensitively but kept in
 * their given order. From them it derives a hash of the full string and two sets of read, update
 * and insert modes taken from six of the properties. Those derived fields are computed once in the
 * constructor, after every property is set, so later setProperty calls do not change them.
 */
package LanviVik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The properties of a driver connection, as its connection string gives them, with the config
 * file it came from and how empty and null values are read, updated and inserted.
 */
class ConnectionContext {
  /** The name the whole connection string is read under. */
  static final String CONNECTION_STRING = "ConnectionString";

  /** The read, update and insert modes of one kind of value. */
  static class ValueModes {
    /**
     * Each mode is null when its property is missing from the connection string, because
     * getProperty returns null for an unknown name.
     */
    private String readMode, updateMode, insertMode;

    ValueModes(String readMode, String updateMode, String insertMode) {
      this.readMode = readMode;
      this.updateMode = updateMode;
      this.insertMode = insertMode;
    }

    String getReadMode() { return readMode; }
    String getUpdateMode() { return updateMode; }
    String getInsertMode() { return insertMode; }
  }

  /**
   * Decimal text of the hash of the rebuilt string with the password included, so two contexts
   * that differ only in password get different values unless the hashes collide.
   */
  String hashCodeValue;
  ValueModes emptyValueModes;
  ValueModes nullValueModes;
  private String configPath;
  /** lower-case name -> {name, value}, in the order given */
  private LinkedHashMap properties = new LinkedHashMap();

  /**
   * @param connectionString "Name=value;Name2=value2" (a value may be quoted)
   * @param configPath the config file the connection was read from
   */
  ConnectionContext(String connectionString, String configPath) throws DecodingException {
    this.configPath = configPath;
    java.util.Vector list = ParameterList.parse(connectionString);
    for (int i = 0; i < list.size(); i++) {
      ParameterList p = (ParameterList) list.get(i);
      setProperty(p.getName(), p.getValue());
    }
    hashCodeValue = String.valueOf(getConnectionString(true).hashCode());
    emptyValueModes = new ValueModes(getProperty("EmptyValueReadMode"), getProperty("EmptyValueUpdateMode"), getProperty("EmptyValueInsertMode"));
    nullValueModes = new ValueModes(getProperty("NullValueReadMode"), getProperty("NullValueUpdateMode"), getProperty("NullValueInsertMode"));
  }

  /**
   * The properties as "Name=value;..."; without the password unless withSecrets.
   */
  String getConnectionString(boolean withSecrets) {
    StringBuilder sb = new StringBuilder();
    for (Iterator it = properties.values().iterator(); it.hasNext();) {
      String[] p = (String[]) it.next();
      // A name starting with an underscore is left out even with secrets. The password is matched
      // ignoring case, so "PASSWORD" is dropped too.
      if (!p[0].startsWith("_") && (withSecrets || !p[0].equalsIgnoreCase("password"))) {
        sb.append(sb.length() > 0 ? ";" : "").append(p[0]).append('=').append(p[1]);
      }
    }
    return sb.toString();
  }

  /** The value of the property (its name in any case), or null. */
  String getProperty(String name) {
    String[] p = (String[]) properties.get(name.toLowerCase());
    return p == null ? null : p[1];
  }

  void setProperty(String name, String value) {
    // A later name equal ignoring case replaces both the value and the casing but keeps the first
    // position: "User=a;user=b" gives one property named user with value b.
    properties.put(name.toLowerCase(), new String[] {name, value});
  }

  String getConfigPath() {
    return configPath;
  }

  /** A new list of the property names. */
  List getPropertyNames() {
    List names = new ArrayList();
    for (Iterator it = properties.values().iterator(); it.hasNext();) {
      names.add(((String[]) it.next())[0]);
    }
    return names;
  }
}
