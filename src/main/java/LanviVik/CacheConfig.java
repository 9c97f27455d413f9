/*
 * Parses and renders two cache statements: SCHEMA CACHE sets schemaCache, MAX CONNECTIONS followed
 * by an integer sets maxConnections, and any other first token is a syntax error. The rendered
 * text ignores the dialect and uses the schema form whenever schemaCache is true.
 */
package LanviVik;

public class CacheConfig extends SqlStatement {
    public boolean schemaCache = false;
    public int maxConnections = -1;

    public CacheConfig() {

    }

    public CacheConfig(SqlTokenizer token) throws Exception {
        parse(token);
    }

    public void parse(SqlTokenizer tokenizer) throws Exception {
        Token tk = tokenizer.peek();
        if (tk.equals("SCHEMA")) {
            tokenizer.next();
            tokenizer.expect("CACHE");
            schemaCache = true;
        } else if (tk.equals("MAX")) {
            tokenizer.next();
            tokenizer.expect("CONNECTIONS");
            // A token that is not an integer, such as one too large for an int, becomes a syntax
            // error that names it.
            try {
                tk = tokenizer.next();
                maxConnections = Integer.parseInt(tk.text);
            } catch (Exception e) {
                throw tokenizer.error(Messages.create("Syntax error near [{0}]. Expected an integer value.", new Object[] { tk.text }));
            }
        } else {
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", new Object[] { tk.text }));
        }
    }

    @Override
    public String toSqlWithDialect(SqlDialect dialect) {
        if (schemaCache) {
            return "CACHE SCHEMA CACHE";
        }
        return "CACHE MAX CONNECTIONS " + maxConnections;
    }
}
