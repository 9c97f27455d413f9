/*
 * Variant of CHAR that accepts every Unicode code point; everything else comes from CharFunction.
 */
package LanviVik;

/**
 * The NCHAR function returns the Unicode character of a code point; a code that is none gives
 * NULL.
 */
public class NCharFunction extends CharFunction {

  @Override
  public String getInfo() {
    return "<rsb:info title='NCHAR(integer_expression)' desc='Returns the Unicode character with the specified integer code.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='integer_expression' desc='A Unicode code point.' req='true'/><output desc='The character.'/></rsb:info>";
  }

  @Override
  protected boolean isCode(int code) {
    // Accepts 0 through 0x10FFFF, so 65 passes while -1 and 0x110000 are refused.
    return Character.isValidCodePoint(code);
  }
}
