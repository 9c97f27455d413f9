/*
 * Answers a query about the running Java runtime by mapping a detail name to a system property,
 * with "java" as the fallback answer.
 */
package LanviVik;

import java.util.Properties;

public class PlatformFunction extends FunctionBase implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='platform' desc='Returns various aspects of the current runtime.'><input name='detail' desc='The information sought about the platform. If detail is not specified, Java or .NET is returned.' values='osname, osversion, version, username'><output desc='The platform information.'/></rsb:info>";
  }

  @Override
  public String evaluate(String data, String[] args) throws FunctionException {
    String result = "";

    // With no argument, or an empty first argument, the answer is the plain platform name; the
    // data argument is never read.
    if (args.length < 1) {
      return "java";
    }
    String detail = args[0];

    if (DbUtils.isEmpty(detail)) {
      return "java";
    }
    Properties props = System.getProperties();
    // Lowercasing makes the match case-insensitive, so "OSName" selects os.name. The extra key
    // majorversion is also recognised, and any other detail returns "java".
    String pKey = detail.toLowerCase();

    if (pKey.equals("version")) {
      result = props.getProperty("java.version");
    } else if (pKey.equals("osversion")) {
      result = props.getProperty("os.version");
    } else if (pKey.equals("osname")) {
      result = props.getProperty("os.name");
    } else if (pKey.equals("username")) {
      result = props.getProperty("user.name");
    } else if (pKey.equals("majorversion")) {
      result = props.getProperty("java.specification.version");
    }
    else {
      result = "java";
    }
    return result;
  }

}
