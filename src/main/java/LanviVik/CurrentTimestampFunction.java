/*
 * Gives CURRENT_TIMESTAMP exactly the evaluation of GetDateFunction by inheriting evaluate
 * unchanged; only the info text returned by getInfo is replaced, so any change to GETDATE carries
 * over here.
 */
package LanviVik;

/**
 * The CURRENT_TIMESTAMP function returns the current local date and time, as GETDATE does.
 */
public class CurrentTimestampFunction extends GetDateFunction {

  @Override
  public String getInfo() {
    return "<rsb:info title='CURRENT_TIMESTAMP' desc='Returns the current time stamp of the database system as a datetime value. This value is equal to GETDATE.'><ns prefix=SqlDate         name=http://www.vendor.example/formatters/string /><output desc='The current time stamp of the database system.' xs:type='datetime'/></rsb:info>";
  }
}
