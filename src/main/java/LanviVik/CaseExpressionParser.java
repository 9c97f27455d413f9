/*
 * Builds the inherited column list from the token stream. A leading unquoted CASE becomes one
 * aliased CaseExpression, and any other input goes through the inherited parse. The flags are set
 * afterwards, from defaultTableName as that parse left it.
 */
package LanviVik;

import java.util.Vector;

/**
 * Parses either a SELECT clause or a CASE expression.
 */
class CaseExpressionParser extends BaseCase {
  public boolean allAggregates = false;
  public boolean noFrom = false;

  public CaseExpressionParser(SqlTokenizer z) throws Exception {
    Token x = z.peek();
    // A quoted "case" token is taken as a name, so it goes to the general parse.
    if (x.equals("case") && !x.quoted) {
      z.next();
      parseCase(z);
      // Skips the tokens left in the statement, up to and including the first delimiter.
      while (!z.atEnd()) {
        if (z.next().isDelimiter()) break;
      }
      allAggregates = true;
    } else {
      parse(z, false);
      allAggregates = checkAggregates(z);
      // True only when there is no default table and no aggregates, e.g. SELECT 1 + 1 with no
      // FROM.
      noFrom = !allAggregates && (defaultTableName == null || defaultTableName.length() <= 0);
    }
  }

  /**
   * With no default table, a list of only AggregateFunction columns returns true and a list with
   * none returns false. A mix, such as COUNT with a plain column, throws.
   */
  private boolean checkAggregates(SqlTokenizer z) throws Exception {
    int i = 0;
    if (defaultTableName == null || defaultTableName.length() <= 0) {
      for (Expression x : columns) {
        if (x instanceof AggregateFunction) i++;
      }
      if (i > 0) {
        if (i == columns.size()) {
          return true;
        } else {
          throw z.error("Expected functions in SELECT clause.");
        }
      }
    }
    return false;
  }

  private void parseCase(SqlTokenizer z) throws Exception {
    CaseExpression x = new CaseExpression("");
    Token y = z.peek();
    if (y.equals("when")) {
      z.next();
      x.conditions = new Vector<Condition>();
      x.results = new Vector<Expression>();
      while (!z.atEnd()) {
        Condition condition = parseCriteria(z);
        z.expect("then");
        z.next(); // "THEN"
        Expression[] y1 = new Expression[1];
        parseColumnName(z, true, null, y1);
        x.conditions.add(condition);
        x.results.add(y1[0]);
        if (z.peek().equals("else")) {
          // Else.
          z.next();
          z.next();
          Expression[] y2 = new Expression[1];
          parseColumnName(z, true, null, y2);
          x.elseResult = y2[0];
        }
        // The token read here is consumed either way: END ends the loop, and any other token is
        // taken as the next WHEN before another condition is parsed.
        if (z.next().equals("end")) {
          // End.
          break;
        }
      }
      // The token after END is the alias, with an optional AS skipped, so CASE ... END AS kind
      // gives the alias kind.
      Token z1 = z.next();
      if (z1.equals("as")) z1 = z.next();
      x.alias = z1.text;
      columns.add(x);
      return;
    }
    throw z.error("Expected 'WHEN' clause.");
  }
}
