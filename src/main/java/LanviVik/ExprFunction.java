/*
 * Evaluates an arithmetic string by recursive descent over SqlTokenizer tokens. sum handles + and
 * -, product handles * / %, and factor handles signs, parentheses and numbers, so precedence
 * follows call depth. Values stay BigDecimal throughout, and the result is printed without
 * trailing zeros or exponent notation.
 */
package LanviVik;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The EXPR function evaluates the arithmetic expression it is given: decimal numbers, + - * / %,
 * a sign and parentheses, with * / % before + -, read with SqlTokenizer. Division keeps 16
 * significant digits; a division by zero or an expression of another form is refused.
 */
public class ExprFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='EXPR(expression)' desc='Evaluates the specified arithmetic expression.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='expression' desc='The arithmetic expression, of numbers, the operators + - * / % and parentheses.' req='true'/><output desc='The value of the expression.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 1, 1, "You must set one parameter.");
    if (args[0] == null)
      return null;
    SqlTokenizer tokens = new SqlTokenizer(args[0]);
    BigDecimal value = sum(tokens, args[0]);
    // Parsing stops at the first token sum cannot use, so leftover input such as "1 2" or "3)" is
    // rejected here rather than ignored.
    if (!tokens.atEnd())
      throw invalid(args[0]);
    // stripTrailingZeros with toPlainString turns 2.50 into 2.5 and 1E+2 into 100.
    return value.stripTrailingZeros().toPlainString();
  }

  private BigDecimal sum(SqlTokenizer tokens, String expr) throws FunctionException {
    BigDecimal value = product(tokens, expr);
    // Looping instead of recursing keeps + and - left-associative: 8-3-2 is (8-3)-2 = 3.
    while (tokens.peek().matches("+") || tokens.peek().matches("-"))
      value = tokens.next().matches("+") ? value.add(product(tokens, expr)) : value.subtract(product(tokens, expr));
    return value;
  }

  private BigDecimal product(SqlTokenizer tokens, String expr) throws FunctionException {
    BigDecimal value = factor(tokens, expr);
    while (tokens.peek().matches("*") || tokens.peek().matches("/") || tokens.peek().matches("%")) {
      String op = tokens.next().text;
      BigDecimal right = factor(tokens, expr);
      // Both / and % refuse a zero right side; * accepts it.
      if (!op.equals("*") && right.signum() == 0)
        throw Messages.create(DbUtils.getFunctionName(this), "Divide by zero error encountered.");
      // DECIMAL64 rounds a quotient to 16 digits half-even, so 1/3 gives 0.3333333333333333.
      // remainder keeps the sign of the left side, so -7%3 is -1.
      value = op.equals("*") ? value.multiply(right)
          : op.equals("/") ? value.divide(right, MathContext.DECIMAL64) : value.remainder(right);
    }
    return value;
  }

  private BigDecimal factor(SqlTokenizer tokens, String expr) throws FunctionException {
    Token t = tokens.next();
    // Signs recurse, so --5 is 5, and a sign binds tighter than *: -2*3 is (-2)*3.
    if (t.matches("-"))
      return factor(tokens, expr).negate();
    if (t.matches("+"))
      return factor(tokens, expr);
    if (t.matches("(")) {
      BigDecimal value = sum(tokens, expr);
      // An opening parenthesis must be closed right after its inner sum, or the whole expression
      // is refused.
      if (!tokens.next().matches(")"))
        throw invalid(expr);
      return value;
    }
    // Any other token in operand position, such as the * in "1+*2", is refused.
    if (t.type != TokenType.Number)
      throw invalid(expr);
    return toNumber(t.text);
  }

  private FunctionException invalid(String expr) {
    return Messages.create(DbUtils.getFunctionName(this), "The expression [{0}] is not valid.", expr);
  }
}
