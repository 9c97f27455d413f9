/*
 * SQL-style STUFF: removes length characters from the first argument at a 1-based start position
 * and puts the fourth argument in their place. Checks run in order: exactly four arguments are
 * required, a null first argument gives null, and start and length must parse as integers. A start
 * outside the string or a negative length then gives null.
 */
package LanviVik;

/**
 * The STUFF function inserts a string into another string.
 * It deletes the specified length of characters in the first string at the start position and then inserts 
 * the second string into the first string at the start position.
 */
public class StuffFunction extends BaseStringFunction implements PlainFormatter {
  /**
   * {@inheritDoc}
   */
  @Override
  public String getInfo() {
    return "<rsb:info title='STUFF(character_expression , start , length , replaceWith_expression)' desc='The STUFF function inserts a string into another string. It deletes the specified length of characters in the first string at the start position and then inserts the second string into the first string at the start position.'>" +
           "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />" +
           "<input name='character_expression' desc='The string expression.' req='true' />" + 
           "<input name='start' desc='The integer value that specifies the location to start deletion and insertion. If start or length is negative, null is returned. If start is longer than the string to be modified, character_expression, null is returned.' req='true' />" +
           "<input name='length' desc='The integer that specifies the number of characters to delete. If length is longer than character_expression, deletion occurs up to the last character in replaceWith_expression.' req='true' />" +
           "<input name='replaceWith_expression' desc='The expression of character data that will replace length characters of character_expression beginning at the start value.' req='true' />" +
           "<output desc='The new string.'/>" +
           "</rsb:info>";
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String evaluate(String[] args) throws OAuthException {

    if(args == null || args.length != 4)
      throw Messages.create(DbUtils.getFunctionName(this), "You must set four parameters.", new Object[0]);    
    
    if(args[0] == null)
      return null;

    String initialStr = args[0];
    // A null replacement is treated as empty, so the call then only deletes.
    String replaceStr = args[3] == null ? "" : args[3];
    
    int initStart;
    try {
      // Converts the 1-based start to a 0-based index, so 2 becomes 1.
      initStart = Integer.parseInt(args[1]) - 1;
    } catch (Exception e) {
      throw Messages.create(DbUtils.getFunctionName(this), "You must specify an integer for the start position.", new Object[0]);
    }
    int length;
    try {
      length   = Integer.parseInt(args[2]);
    } catch (Exception e) {
      throw Messages.create(DbUtils.getFunctionName(this), "You must specify an integer for the length.", new Object[0]);
    }
    // A start of 0 or below becomes negative and returns null. A start at or past the string's
    // length also returns null, so text cannot be appended at the very end.
    if(initStart < 0 || initStart >= initialStr.length() || length < 0)
      return null;

    // Math.min clamps the deletion to the end of the string. For (abcdef, 2, 3, XY), initStart 1
    // keeps a, adds XY and resumes at index 4, giving aXYef. With length 10 the tail is empty,
    // giving aXY. A length of 0 only inserts.
    return initialStr.substring(0, initStart) + 
           replaceStr + 
           initialStr.substring(Math.min(initialStr.length(), initStart + length));

  }

}
