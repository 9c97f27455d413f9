/*
 * Gives SYSUTCDATETIME the result of the inherited UTC date function, with a stricter argument
 * check.
 */
package LanviVik;

/**
 * The SYSUTCDATETIME function returns the current UTC date and time, as GETUTCDATE does.
 */
public class SysUtcDateTimeFunction extends GetUtcDateFunction {

  @Override
  public String getInfo() {
    return "<rsb:info title='SYSUTCDATETIME()' desc='Returns the current time stamp of the database system formatted as a UTC datetime value. This value is equal to GETUTCDATE.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system formatted as a UTC datetime value.' xs:type='datetime'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 0, 0, "You must set no parameters.");
    // After the zero-argument check, the (String) null cast selects the inherited evaluate(String,
    // String[]) overload, which produces the value.
    return evaluate((String) null, new String[0]);
  }
}
