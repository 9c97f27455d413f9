package LanviVik;

public class GetUtcDateFunction extends BaseFunction
  implements FunctionInfo
{
  @Override
  public String getDescription()
  {
    // This class supplies only descriptive metadata and declares no evaluation of its own.
    return "<rsb:info title='GETUTCDATE()' desc='Returns the current time stamp of the database system formatted as a UTC datetime value. This value is equal to SYSUTCDATETIME.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system formatted as a UTC datetime value.' xs:type='datetime'/></rsb:info>";
  }
}
