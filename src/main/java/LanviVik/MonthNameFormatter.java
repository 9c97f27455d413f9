/*
 * Maps a 1-based month number in the input string to its English month name, leaving the input
 * unchanged when the number is out of range.
 */
package LanviVik;

public class MonthNameFormatter extends FunctionBase implements PlainFormatter {

  public String getInfo() {
    return new StringBuilder().append("<rsb:info title='[rss:attr | ").append(DbUtils.getFunctionName(this)).append("()]' desc='Returns the name of the month for the numeric value specified by the attribute value.'>").append("<ns prefix='Date'           name=http://www.vendor.example/formatters/date />").append("<output desc='The name of the month.' />").append("</rsb:info>").toString();
  }

  @Override
  public String evaluate(String dateString, String[] args) throws FunctionException {
    String[] months = new String[]{"January", "February", "March",
                                   "April", "May", "June", "July", "August",
                                   "September", "October", "November",
                                   "December"};

    // The number is shifted to a 0-based index: "3" gives 2, so "March". "0" or "13" fall outside
    // 0..11, so the original string is returned.
    int monthIndex = DbUtils.parseInt(dateString, 1) - 1;

    if (monthIndex >= 0 && monthIndex < months.length) {
      return months[monthIndex];
    } else {
      return dateString;
    }
  }

}
