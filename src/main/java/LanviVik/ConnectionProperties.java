/*
 * Exposes a ConnectionContext as a name/value provider under the scope _connection. get maps a few
 * reserved names to computed values and passes every other name to the context. The reserved names
 * are the hash code, the connection string, the default location and the empty and null value
 * modes. set writes only names that start with an underscore.
 */
package LanviVik;

import java.io.File;
import java.util.List;

/**
 * Provides access to connection properties.
 */
class ConnectionProperties implements PropertyProvider {
  private static final String EMPTY_READ_MODE =
          "emptyvaluereadmode", EMPTY_UPDATE_MODE =
          "emptyvalueupdatemode", EMPTY_INSERT_MODE = "emptyvalueinsertmode";
  private static final String NULL_READ_MODE =
          "nullvaluereadmode", NULL_UPDATE_MODE =
          "nullvalueupdatemode", NULL_INSERT_MODE = "nullvalueinsertmode";

  ConnectionContext context;

  public ConnectionProperties(ConnectionContext x) {
    context = x;
  }

  public String get(String x) {
    // _hashcode and _defaultlocation must match exactly, while the connection string and mode keys
    // ignore case.
    if (x.equals("_hashcode")) {
      return context.hashCodeValue;
    } else if (x.equalsIgnoreCase(ConnectionContext.CONNECTION_STRING)) {
      return context.getConnectionString(false);
    } else if (x.equals("_defaultlocation")) {
      String y = context.getProperty("Location");
      if (y == null || y.length() <= 0)
        try {
          // With no Location set, the parent folder of the config path is used; if that throws,
          // the empty or null Location is returned.
          y = (new File(context.getConfigPath())).getParent();
        } catch (Exception e) {
        }
      return y;
    } else if (x.equalsIgnoreCase(EMPTY_READ_MODE)) {
      return context.emptyValueModes.getReadMode();
    } else if (x.equalsIgnoreCase(EMPTY_UPDATE_MODE)) {
      return context.emptyValueModes.getUpdateMode();
    } else if (x.equalsIgnoreCase(EMPTY_INSERT_MODE)) {
      return context.emptyValueModes.getInsertMode();
    } else if (x.equalsIgnoreCase(NULL_READ_MODE)) {
      return context.nullValueModes.getReadMode();
    } else if (x.equalsIgnoreCase(NULL_UPDATE_MODE)) {
      return context.nullValueModes.getUpdateMode();
    } else if (x.equalsIgnoreCase(NULL_INSERT_MODE)) {
      return context.nullValueModes.getInsertMode();
    } else {
      return context.getProperty(x);
    }
  }

  public String set(String x, String y) {
    // set("_x", "1") stores the value and returns "1"; set("timeout", "5") or set("_hashcode", v)
    // changes nothing and returns null.
    if (x.startsWith("_") && !x.equals("_hashcode")) {
      context.setProperty(x, y);
      return y;
    }
    return null;
  }

  public String[] getNames() {
    List names = context.getPropertyNames();
    // The connection string key is listed along with the context's property names.
    names.add(ConnectionContext.CONNECTION_STRING);
    return (String[]) names.toArray(new String[names.size()]);
  }

  public String getScope() {
    return "_connection";
  }
}
