/*
 * Formats a byte count by parsing it as a double and picking the largest binary unit it reaches.
 * The value is divided by that power of 1024 and shown with up to two decimals.
 */
package LanviVik;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Formats a size in bytes as readable text in GB, MB, KB or Bytes.
 */
public class FileSizeFunction extends FunctionBase implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='[rss:attr | " + DbUtils.getFunctionName(this) + "()]' desc='Returns a "
        + "readable, formatted size.'>" + "  <input name='bytes' desc='The size in bytes.'/>"
        + "  <output desc='The formatted size.'/>" + "</rsb:info>";
  }

  @Override
  public String evaluate(String val, String[] params) throws FunctionException {
    String converted = "";

    try {
      double helperValue = Double.parseDouble(val);

      // 1536 gives "1.5 KB" and 1048576 gives "1 MB".
      if (helperValue >= 1073741824) {
        NumberFormat nff = new DecimalFormat("##.##");
        converted = nff.format(helperValue / (1024 * 1024 * 1024)) + " GB";
      } else if (helperValue >= 1048576) {
        NumberFormat nff = new DecimalFormat("##.##");
        converted = nff.format(helperValue / (1024 * 1024)) + " MB";
      } else if (helperValue >= 1024) {
        NumberFormat nff = new DecimalFormat("##.##");
        converted = nff.format(helperValue / (1024)) + " KB";
      } else {
        // Below 1024, and for negative input, the value is rounded to a whole number, so 512.6
        // gives "513 Bytes".
        NumberFormat nff = new DecimalFormat("##");
        converted = nff.format(helperValue) + " Bytes";
      }
    } catch (Exception ex) {
      throw new FunctionException("GetFileSize", ex.getMessage());
    }
    return converted;
  }
}
