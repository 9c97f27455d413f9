/*
 * Parses a SQL CALL statement from the tokenizer and renders it back in JDBC call escape form. The
 * constructor first reads the procedure name. If "(" follows, it reads a comma-separated list of
 * "?" markers closed by ")", which must end the statement, and each marker adds one column.
 * toSqlWithDialect then writes one "?" per column.
 */
package LanviVik;

/**
 This class implements an object-oriented representation of a SQL CALL statement.
 */
public class CallStatement extends SqlStatement{
  
  public CallStatement() {
    super();
  }
  
  public CallStatement(
    SqlTokenizer tokenizer
  )  throws Exception {
    
    // The name is required but the parameter list is not, so "CALL p" leaves columns empty and
    // renders with empty parentheses.
    readProcedureName(tokenizer);
    
    if (tokenizer.peek().equals("(")) {
      tokenizer.next();   // "("
      readParameters(tokenizer);
    }
  }
  
  private void readProcedureName(
    SqlTokenizer tokenizer
  )  throws Exception {
    
    Token nameToken = tokenizer.next();
    
    if (nameToken.isEnd()) {
      throw tokenizer.error(Messages.create(
        "Expected stored procedure name but statement ended prematurely."));
    }
    
    // The name is kept in the inherited defaultTableName, which getProcedureName returns and
    // toSqlWithDialect quotes through the dialect.
    nullToken = nameToken;
    defaultTableName = nameToken.text;
  }
  
  private void readParameters(
    SqlTokenizer tokenizer
  )  throws Exception {
    
    while (true) {
      Token token = tokenizer.next();
      
      if (token.isEnd()) {
        throw tokenizer.error(Messages.create(
          "Statement ended prematurely before ')'."));
      }
      
      // Only '?' is accepted here, so literal arguments are rejected, and so is an empty list such
      // as "CALL p()", whose first token is ")".
      if (!token.equals(Token.PLACEHOLDER)) {
        throw tokenizer.error(Messages.create(
          "Expected '?' but found: {0}."
          , new Object[] {
            token.text}));
      }
      
      // Each marker becomes a column named "@1", "@2", and so on, numbered from paramCounter.
      token = new Token("@" + paramCounter++, TokenType.Identifier);
      columns.add(new Expression(token.text, "", token));
      
      token = tokenizer.peek();
      
      if (token.equals(")")) {
        tokenizer.next();    // ")"
        
        // The closing ")" must be the last token: for "CALL p(?) x" the error shows x.
        if (!tokenizer.atEnd()) {
          throw tokenizer.error(Messages.create(
            "Syntax error near [{0}]"
            , new Object[] {
              tokenizer.peek().text}));
        } 
        break;
      } 
      
      if (!token.equals(",")) {
        throw tokenizer.error(Messages.create(
          "Expected ',', found '{0}'", new Object[] {
            token.text}));
      } 
      tokenizer.next();    // ","
    } 
  }
  
  @Override
  public String toSqlWithDialect(SqlDialect dialect) 
  {
    StringBuilder builder = new StringBuilder();
    
    builder.append("{");

    builder.append("CALL ")
      .append(dialect.quoteIdentifier(defaultTableName));

    builder.append("(");
    
    // Markers are rebuilt from the column count alone: three columns give "(?, ?, ?)".
    for (int i = 0; i < columns.size(); i++) {
      if (i > 0) {
        builder.append(", ");
      } 
      builder.append("?");
    } 
    
    builder.append(")");
    builder.append("}");
    
    return builder.toString();
  }
  
  public String getProcedureName()
  {
    return super.defaultTableName;
  }
  
}
