/*
 * Formatter that turns each content value into an img tag whose source is a Google Chart API QR
 * code URL, joining the tags in input order. Optional args set width, height and output encoding,
 * in that order. Every query value is URL-encoded as UTF-8 before it goes into the URL.
 */
package LanviVik;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Returns image tags showing a QR code that encodes the attribute value.
 */
public class GoogleQrCodeFunction implements PlainFormatter {
  /**
   * {@inheritDoc}
   */
  @Override
  public String getInfo() {
    return "<rsb:info title='[rss:attr | googleqrcode([width][, height][, encoding])]' desc='Returns a QR code that encodes the attribute value.'>" +
           "<ns prefix='Graphic'    name='http://www.vendor.example/formatters/graphics' />" + 
           "<input name='width'  desc='The width of the chart.' default='400' />" +
           "<input name='height' desc='The height of the chart.' default='600' />" +
           "<input name='encoding' desc='Specifies how the output is encoded. Available encodings are Shift_JIS, UTF-8, or ISO-8859-1.' />" +
           "<output desc='Google-o-meter chart pointing to the specified attr value.'/>" +
           "</rsb:info>";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String evaluate(String[] contents, String[] args) throws OAuthException {
    String ret = "";
    String s = "";
    String encoding = "UTF-8";
    // Width and height default to 150 when not passed, giving chs=150x150.
    String width = "150";
    
    String height = "150";
  
    if(args.length > 0) {
      width = args[0];
    }
    
    if(args.length > 1) {
      height = args[1];
    }
    
    if(args.length > 2) {
      encoding = args[2];
    }
    
    // Contents [hi] with no args give one img tag whose query is
    // chs=150x150&cht=qr&chl=hi&choe=UTF-8. An empty contents array returns an empty string.
    for(int i = 0; i < contents.length; i++) {
       s = ret + "<img src='";
       s = s + "http://chart.apis.google.com/chart?chs=" + encodeParam(width) + "x" + encodeParam(height) + "&cht=qr&chl=" + encodeParam(contents[i]) + "&choe=" + encodeParam(encoding);
       ret = s + "'>";
       
    }
    
    return ret;
    
  }

  private static String encodeParam(String value) {
    try {
      // String.valueOf turns a null argument into the text null rather than failing. UTF-8 is a
      // required charset on every Java platform, so the empty-string fallback is not reached
      // there.
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

}
