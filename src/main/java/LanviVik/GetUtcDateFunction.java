package LanviVik;

public class GetUtcDateFunction extends FunctionBase
  implements PlainFormatter
{
  @Override
  public String getInfo()
  {
    return "<rsb:info title='GETUTCDATE()' desc='Returns the current time stamp of the database system formatted as a UTC datetime value. This value is equal to SYSUTCDATETIME.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system formatted as a UTC datetime value.' xs:type='datetime'/></rsb:info>";
  }

  /**
   * The current UTC date and time (yyyy-MM-dd HH:mm:ss.fff); the value and parameters are not used.
   */
  @Override
  public String evaluate(String value, String[] params)
  {
    return DateFormats.format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC));
  }
}
