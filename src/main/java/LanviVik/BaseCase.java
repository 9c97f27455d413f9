/*
 * Parses a SELECT statement from a SqlTokenizer into fields inherited from SqlStatement and writes
 * it back as SQL text for a SqlDialect. Parsing runs top-down: parse reads the clauses in turn,
 * and the FROM clause goes through parseFrom, parseTableRef, parseAliasedTable and parseJoins.
 * Those four call each other recursively and share a stack of table tokens plus a one-element
 * boolean array that flags a comma-separated table. Tables read by a join or after a comma are
 * popped into Join records, so the table left on the stack becomes the default table.
 * toSqlWithDialect rebuilds the text and chooses TOP or LIMIT by what the dialect supports.
 */
package LanviVik;

import java.util.Stack;

public class BaseCase extends SqlStatement {
    /**
     * Filled only when the FROM clause holds a parenthesized SELECT, which is parsed with
     * parsingSubquery set to true.
     */
    public BaseCase subquery;
    /**
     * Set by a DISTINCT modifier after SELECT; toSqlWithDialect writes DISTINCT after any _LAST_
     * marker.
     */
    public boolean distinct2 = false;

    /**
     * Leaves every field at its default; newInstance builds blank instances through it.
     */
    public BaseCase() {

    }

    /**
     * Parses a top-level statement. The tokenizer's current token should be SELECT, because
     * parseModifiers looks at the following token with peek.
     */
    public BaseCase(SqlTokenizer tokenizer) throws Exception {
        parse(tokenizer, false);
    }

    /**
     * The flag is passed on only to parseWhereClause.
     */
    public BaseCase(SqlTokenizer tokenizer, boolean parsingSubquery) throws Exception {
        parse(tokenizer, parsingSubquery);
    }

    /**
     * Clauses are read in a fixed order: modifiers, the column list up to FROM, FROM, WHERE, then
     * ORDER BY and GROUP BY, then HAVING (and an ORDER BY after it), LIMIT and trailing comments.
     * A clause that comes later than its place is not consumed here.
     */
    protected void parse(SqlTokenizer tokenizer, boolean parsingSubquery) throws Exception {
        // Only the first of _LAST_, TOP or DISTINCT is consumed here; a second modifier is left
        // for parseColumns.
        parseModifiers(tokenizer);
        parseColumns(tokenizer, "FROM");
        if (tokenizer.current().isEnd()) {
            // No FROM clause, e.g. "select 1"
            return;
        }
        parseFrom(tokenizer);
        parseWhereClause(tokenizer, false, parsingSubquery);

        // ORDER BY and GROUP BY may come in either order, each at most once, and a second ORDER or
        // GROUP ends the loop unread. For example, "ORDER BY a GROUP BY b" runs parseOrderBy,
        // which stops at GROUP, and then parseGroupBy.
        boolean foundOrder = false;
        boolean foundGroup = false;
        while (true) {
            if (tokenizer.current().equals("ORDER") && !foundOrder) {
                parseOrderBy(tokenizer);
                foundOrder = true;
            } else if (tokenizer.current().equals("GROUP") && !foundGroup) {
                parseGroupBy(tokenizer);
                foundGroup = true;
            } else {
                break;
            }
        }
        // HAVING is looked for only after that loop, and an ORDER BY after it is read only if none
        // came before.
        if (tokenizer.current().equals("HAVING")) {
            parseHaving(tokenizer);
            if (tokenizer.current().equals("ORDER") && !foundOrder) {
                parseOrderBy(tokenizer);
            }
        }
        if (tokenizer.current().equals("LIMIT")) {
            parseLimit(tokenizer);
        }
        // Trailing comments are handled last, after any LIMIT.
        parseComments(tokenizer);
    }

    @Override
    protected SqlStatement newInstance() {
        return new BaseCase();
    }

    @Override
    public String toSqlWithDialect(SqlDialect dialect) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        if (grouped) {
            sb.append("_LAST_ ");
        }
        if (distinct2) {
            sb.append("DISTINCT ");
        }
        // A limit of 0 or more must be written. With a TOP dialect it goes right after SELECT and
        // the flag is cleared, so no LIMIT is added at the end and the offset is not written in
        // this form. For example, limit 5 gives "SELECT TOP 5 a FROM t".
        boolean needsOffsetPadding = limit >= 0;
        if (needsOffsetPadding && dialect.supportsTop()) {
            sb.append("TOP ").append(limit).append(" ");
            needsOffsetPadding = false;
        }
        appendColumns(sb, dialect);
        // Without a default table only SELECT and the columns are written; WHERE, GROUP BY,
        // HAVING, ORDER BY and LIMIT are skipped as well.
        if (defaultTableName == null || defaultTableName.length() == 0) {
            return sb.toString();
        }
        sb.append(" FROM ").append(dialect.quote(defaultTableName));
        // parseAliasedTable stores "" for a table without an alias, so AS is written only for a
        // non-empty alias.
        if (aliases.get(defaultTableName) != null && !aliases.get(defaultTableName).equals("")) { // a table with an alias.
            sb.append(" AS " + dialect.quote(aliases.get(defaultTableName)) + "");
        }
        if (joins != null) {
            for (int i = 0; i < joins.size(); i++) {
                // Tables listed with commas are stored as NATURAL joins and come back as a comma
                // with no ON.
                if (joins.get(i).kind.equals("NATURAL")) {
                    // Put "," for natural join.
                    sb.append(", ");

                } else {
                    sb.append(" " + joins.get(i).kind + " JOIN ");
                }
                sb.append(dialect.quote(joins.get(i).table));
                if (aliases.get(joins.get(i).table) != null && !aliases.get(joins.get(i).table).equals("")) {
                    // a table with an alias.
                    sb.append(" AS " + dialect.quote(aliases.get(joins.get(i).table)) + "");
                }
                // Only a ComparisonExpr condition is written, as the quoted alias of each side
                // around the operator; for any other condition type the ON part is left out.
                if (joins.get(i).condition != null && joins.get(i).condition instanceof ComparisonExpr) {
                    ComparisonExpr e = (ComparisonExpr) joins.get(i).condition;
                    sb.append(" ON " + dialect.quote(e.left.alias) + " " + e.operator + " " + dialect.quote(e.right.alias));
                }
            }
        }

        if (where != null) {
            sb.append(" WHERE ");
            appendCriteria(sb, dialect);
        }
        // tokens holds the GROUP BY column names read by parseGroupBy.
        if (tokens.size() > 0) {
            sb.append(" GROUP BY ");
            for (int i = 0; i < tokens.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(dialect.quote(tokens.get(i).text));
            }
        }
        // extraCriteria holds the condition read by parseHaving.
        if (extraCriteria != null) {
            sb.append(" HAVING ");
            extraCriteria.appendTo(sb, dialect);
        }

        if (orderByList.size() > 0) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                // The direction is always written, so an item parsed without one comes back with
                // ASC.
                sb.append(dialect.quote(orderByList.get(i).columnName)).append(" ").append(directionKeyword(orderByList.get(i).direction));
            }
        }

        // LIMIT is written only when TOP was not used and the dialect allows it. An offset other
        // than -1 goes first with a comma, so offset 10 and limit 5 give " LIMIT 10,5". A dialect
        // with neither TOP nor LIMIT gets no row limit at all.
        if (needsOffsetPadding && dialect.supportsLimit()) {
            sb.append(" LIMIT ");
            if (offset != -1 && dialect.supportsOffset()) {
                sb.append(offset + ",");
            }
            sb.append(limit);
        }
        return sb.toString();
    }

    /**
     * Any direction other than Desc maps to ASC.
     */
    private String directionKeyword(OrderDirection direction) {
        if (direction.equals(OrderDirection.Desc)) {
            return "DESC";
        }
        return "ASC";
    }

    /**
     * Looks ahead with peek and consumes a token only when it matches. For TOP the keyword must
     * become the current token, because parseCountClause checks it.
     */
    public void parseModifiers(SqlTokenizer tokenizer) throws Exception {
        Token tk = tokenizer.peek();
        if (tk.matches("_LAST_")) {
            tokenizer.next();
            grouped = true;
        } else if (tk.matches("TOP")) {
            tokenizer.next();
            parseTop(tokenizer);
        } else if (tk.matches("DISTINCT")) {
            tokenizer.next();
            distinct2 = true;
        }
    }

    /**
     * Reads consecutive joins until a token that cannot start one. The kind string is built from
     * the type words: "LEFT OUTER JOIN" gives "LEFT OUTER", "FULL JOIN" gives "FULL", and a bare
     * "JOIN" gives "INNER".
     */
    public void parseJoins(SqlTokenizer tokenizer, Stack<Token> previousTables, boolean[] needsNaturalJoin) throws Exception {
        while (true) {
            Token tk = tokenizer.peek();
            boolean seenType = false;
            String kind = "";
            if (tk.equals("FULL") || tk.equals("LEFT") || tk.equals("RIGHT")) {
                kind += tk.text.toUpperCase();
                tokenizer.next();
                tk = tokenizer.peek();
                seenType = true;
            }
            if (tk.equals("INNER") || tk.equals("OUTER")) {
                if (seenType) {
                    kind += " ";
                }
                kind += tk.text.toUpperCase();
                tokenizer.next();
                tk = tokenizer.peek();
                seenType = true;
            }
            // Once a type word has been seen, JOIN is required, so "LEFT t" fails in expect.
            if (seenType) {
                tokenizer.expect("JOIN");
            } else {
                if (tk.equals("JOIN")) {
                    kind = "INNER";
                    tokenizer.next();
                } else {
                    break;
                }
            }
            // parseTableRef reads the joined table and pushes it, stopping at ON because
            // isClauseEnd treats ON as the end of a table list. The table just pushed is popped
            // into the Join; if nothing was pushed, the Join gets Token.NONE and an empty name.
            parseTableRef(tokenizer, previousTables, needsNaturalJoin);
            Join join = new Join();
            join.kind = kind;
            join.tableToken = previousTables.size() > 0 ? previousTables.pop() : Token.NONE;
            join.table = join.tableToken.equals(Token.NONE) ? "" : join.tableToken.text;
            // Every join read here needs an ON condition.
            tokenizer.expect("ON");
            join.condition = parseCriteria(tokenizer);
            joins.add(join);
        }
    }

    public void parseFrom(SqlTokenizer tokenizer) throws Exception {
        // parseColumns stops on FROM, so the current token must be that keyword.
        if (!tokenizer.current().equals("FROM")) {
            throw tokenizer.error(Messages.create("Expected FROM. Found: {0}", tokenizer.current()));
        }
        Stack<Token> previousTables = new Stack<Token>();
        // A one-element array lets the recursive calls set and clear the comma flag for each
        // other.
        boolean[] natural = new boolean[1];
        parseTableRef(tokenizer, previousTables, natural);
        // Joined and comma-separated tables have already been popped into Join records, so the
        // table left on top is the first one. For example, "FROM a, b JOIN c ON ..." leaves only
        // a, which becomes defaultTableName.
        if (previousTables.size() > 0) {
            nullToken = previousTables.pop();
            defaultTableName = nullToken.text;
        }
        // aliases gets an entry for each table parseAliasedTable accepts, so an empty map means no
        // table name followed FROM.
        if (aliases.size() <= 0) {
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", tokenizer.current()));
        }
    }

    public void parseTableRef(SqlTokenizer tokenizer, Stack<Token> previousTables, boolean[] needsNaturalJoin) throws Exception {
        Token tk = tokenizer.peek();
        Token origTk = null;
        // An optional LATERAL keyword is skipped before the table reference.
        if (tk.equals(Token.LATERAL)) {
            tokenizer.next(); // LATERAL
            tk = tokenizer.peek();
        }
        // After "(", a SELECT is parsed into the subquery field; anything else is read as a nested
        // table list up to the matching ")".
        if (tk.equals("(")) {
            tokenizer.next(); // (
            // Support for subqueries.
            if (tokenizer.peek().equals("SELECT")) {
                tokenizer.next();
                subquery = new BaseCase(tokenizer, true);
            } else {
                parseNested(tokenizer, previousTables, needsNaturalJoin);
            }
        }
        // Reads tables until parseAliasedTable reports the end of the table list.
        while (true) {
            if (!parseAliasedTable(tokenizer, previousTables, needsNaturalJoin)) {
                break;
            }
            // A table preceded by a comma is popped back off the stack into a NATURAL join, so
            // only the first table of the list stays for parseFrom.
            if (needsNaturalJoin[0]) {
                Join join = new Join();
                join.kind = "NATURAL";
                join.tableToken = previousTables.size() > 0 ? previousTables.pop() : Token.NONE;
                join.table = join.tableToken.equals(Token.NONE) ? "" : join.tableToken.text;
                joins.add(join);
            }
            // The flag is cleared after each table, so only the table right after a comma is
            // joined this way.
            needsNaturalJoin[0] = false;
        }
    }

    private void parseNested(SqlTokenizer tokenizer, Stack<Token> previousTables, boolean[] needsNaturalJoin) throws Exception {
        // depth is raised for the nested list and lowered after its ")".
        tokenizer.depth++;
        while (true) {
            parseTableRef(tokenizer, previousTables, needsNaturalJoin);
            Token tk = tokenizer.peek();
            // After the inner tables only ")" or a comment may follow; end of input means the
            // parenthesis was never closed.
            if (tk.isEnd()) {
                throw tokenizer.error(Messages.create("Missing closing parenthesis."));
            }
            if (tk.equals(")")) {
                break;
            }
            if (tk.type == TokenType.Comment) {
                tokenizer.next(); // comment
                continue;
            }
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", tk));
        }
        tokenizer.next(); // )
        tokenizer.depth--;
    }

    /**
     * Reads one table with an optional alias, records it in aliases and tokensByName, pushes its
     * token and returns true. It returns false, recording nothing, when the next token ends the
     * table list.
     */
    public boolean parseAliasedTable(SqlTokenizer tokenizer, Stack<Token> previousTables, boolean[] needsNaturalJoin) throws Exception {
        Token tk = tokenizer.peek();
        // Join keywords ahead of the table are handled first, so in "a JOIN b ON ..." the join is
        // consumed during the call that follows the one that read a.
        if (isJoinKeyword(tk)) {
            parseJoins(tokenizer, previousTables, needsNaturalJoin);
            tk = tokenizer.peek();
        }
        Token baseTable;
        // A comma marks the next table for a NATURAL join; a comma with nothing usable after it,
        // as in "FROM a, WHERE", is a syntax error.
        if (tk.equals(",")) {
            tokenizer.next(); // ,
            tk = tokenizer.peek();
            needsNaturalJoin[0] = true;
            if (tk.isEnd() || isClauseEnd(tk)) {
                throw tokenizer.error(Messages.create("Syntax error near [{0}]", tk));
            }
        }
        if (isClauseEnd(tk)) {
            return false;
        }
        if (tk.equals(Token.END)) {
            tokenizer.next();
            return false;
        }
        // The table token is taken whatever its type.
        baseTable = tk;
        String alias = "";
        tokenizer.next(); // table
        tk = tokenizer.peek();
        if (tk.equals("AS")) { // explicit alias
            tokenizer.next(); // AS
            tk = tokenizer.peek();
        }
        // A comma, clause end or join keyword right after the table or AS means there is no alias;
        // otherwise only an identifier or string token can be the alias.
        if (tk.equals(",") || isClauseEnd(tk) || isJoinKeyword(tk)) {
            // no alias given
        } else if (isNameToken(tk)) {
            alias = tk.text;
            tokenizer.next(); // alias
        } else {
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", tokenizer.current()));
        }
        // If AS was consumed but no alias followed, AS is still the current token, so "FROM t AS
        // WHERE" fails here.
        if (tokenizer.current().equals("AS")) {
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", tokenizer.current()));
        }
        // After the table and alias only a comma, a clause end or a join keyword may follow, so
        // "FROM t x y" fails.
        tk = tokenizer.peek();
        if (!tk.equals(",") && !isClauseEnd(tk) && !isJoinKeyword(tk)) {
            throw tokenizer.error(Messages.create("Syntax error near [{0}]", tk));
        }
        // Both maps are keyed by the table text; the push lets the caller pop this table into a
        // Join.
        aliases.put(baseTable.text, alias);
        tokensByName.put(baseTable.text, baseTable);
        previousTables.push(baseTable);
        return true;
    }

    /**
     * These are the words that can open a join in parseJoins; NATURAL is not among them.
     */
    private boolean isJoinKeyword(Token tk) {
        return tk.matches("JOIN") || tk.matches("INNER") || tk.matches("OUTER") || tk.matches("LEFT") || tk.matches("RIGHT") || tk.matches("FULL");
    }

    /**
     * ON is included so a joined table's list stops before its condition, and ")" so a nested list
     * or subquery stops at its closing parenthesis.
     */
    private boolean isClauseEnd(Token tk) {
        return tk.isEnd() || tk.matches("WHERE") || tk.matches("LIMIT") || tk.type == TokenType.Comment || tk.matches("GROUP") || tk.matches("ORDER")
                || tk.matches("HAVING") || tk.equals("ON") || tk.equals(")");
    }

    /**
     * Only identifiers and string tokens are accepted as aliases.
     */
    private boolean isNameToken(Token tk) {
        return tk.type == TokenType.Identifier || tk.type == TokenType.Str;
    }

    public void parseOrderBy(SqlTokenizer token) throws Exception {
        Token tk = token.current();
        if (tk.isEnd()) {
            return;
        }
        if (!tk.equals("ORDER")) {
            throw token.error(Messages.create("Expected ORDER. Found: {0}", tk));
        }
        // BY must follow ORDER, and then a first item must be present.
        token.expect("BY");
        tk = token.next();
        if (tk.isEnd()) {
            throw token.error(Messages.create("Expected identifier but found {0} with value {1} instead.", new Object[] { tk.type, tk.text }));
        }
        // With * in the select list the column positions are unknown, so numeric items are kept as
        // written.
        boolean foundStar = false;
        for (Expression column : columns) {
            if (column.name != null && column.name.equals("*")) {
                foundStar = true;
                break;
            }
        }
        Token next;
        String val;
        while (true) {
            OrderItem item = parseOrderItem(token);
            // A numeric item is a 1-based position in the select list: "SELECT a, b FROM t ORDER
            // BY 2" sets columnName to b, while 0 or 3 there is out of range.
            if (item.token != null && item.token.type == TokenType.Number) {
                if (foundStar) {
                    // Column indexes are not resolved when selecting *.
                } else {
                    // It's a column index.
                    boolean[] valid = new boolean[1];
                    int n = parseIntToken(item.token, valid);
                    if (valid[0] == true) {
                        if (n <= 0 || n > columns.size()) {
                            throw token.error(Messages.create("Index out of range: The index must be between 1 and {0}.",
                                    new Object[] { Integer.valueOf(columns.size()) }));
                        }
                        item.columnName = columns.get(n - 1).name;
                    } else {
                        // A number token that parseInt rejects, such as one too large for an int,
                        // is an error.
                        throw token.error(Messages.create("Expected a number or ','. Found '{0}' instead.", new Object[] { item.token.text }));
                    }
                }
            }
            orderByList.add(item);
            // parseOrderItem has moved past the item and any ASC or DESC, so the current token is
            // the one after them.
            next = token.current();
            if (next.isEnd()) {
                return;
            }
            val = next.text;
            if (val.equalsIgnoreCase(",")) {
                token.next();
                continue;
            }
            // Only an unquoted GROUP or LIMIT, or a comment, may end the list; any other token is
            // an error.
            if ((val.equalsIgnoreCase("GROUP") && !next.quoted) || (val.equalsIgnoreCase("LIMIT") && !next.quoted) || next.type == TokenType.Comment) {
                break;
            }
            throw token.error(Messages.create("Expected a column name or ','. Found '{0}' instead.", new Object[] { next }));
        }
    }

    /**
     * Reads one item at the current token and advances past it and an optional ASC or DESC,
     * defaulting to ascending.
     */
    private OrderItem parseOrderItem(SqlTokenizer token) throws Exception {
        Token tk = token.current();
        OrderDirection direction = OrderDirection.Asc;
        Token next = token.next();
        if (next.equals("ASC")) {
            direction = OrderDirection.Asc;
            token.next();
        } else if (next.equals("DESC")) {
            direction = OrderDirection.Desc;
            token.next();
        }
        return new OrderItem(tk, direction);
    }

    private void parseTop(SqlTokenizer token) throws Exception {
        parseCountClause(token, "TOP");
    }

    private void parseLimit(SqlTokenizer token) throws Exception {
        parseCountClause(token, "LIMIT");
    }

    /**
     * Shared by TOP and LIMIT. The current token must be the keyword, and end of input returns
     * leaving limit unchanged.
     */
    private void parseCountClause(SqlTokenizer token, String keyword) throws Exception {
        Token tk = token.current();
        if (tk.isEnd()) {
            return;
        }
        if (!tk.equals(keyword)) {
            throw token.error(Messages.create("Expected {0}. Found: {1}", new Object[] { keyword, tk.text }));
        }
        tk = token.next();
        // The parenthesized form "LIMIT(2)" is accepted: the number is read and the ")" after it
        // is required.
        if (tk.type == TokenType.Operator && tk.equals("(")) { // LIMIT(2)
            tk = token.next();
            token.expect(")");
        }
        boolean[] valid = new boolean[1];
        int n1 = parseIntToken(tk, valid);
        int top = n1;
        if (valid[0] == false) {
            // Token is not a integer.
            throw token.error(Messages.create("Expected a number or ','. Found '{0}' instead.", new Object[] { tk.text }));
        }
        // With a comma the first number is the offset and the second the count, so "LIMIT 10, 5"
        // gives offset 10 and limit 5. Without a comma the offset is untouched.
        if (token.peek().equals(",")) { // LIMIT offset,count
            token.next();
            tk = token.next();
            top = parseIntToken(tk, valid);
            if (valid[0] == false) {
                // Token is not a integer.
                throw token.error(Messages.create("Expected a number or ','. Found '{0}' instead.", new Object[] { tk.text }));
            }
            offset = n1;
        }
        limit = top;
    }

    /**
     * Returns -1 and sets valid[0] to false unless the token is a Number that parses as an int, so
     * callers test the flag rather than the value. An identifier, or a number too large for an
     * int, gives -1 and false.
     */
    private int parseIntToken(Token tk, boolean[] valid) {
        int n1 = -1;
        valid[0] = false;
        try {
            if (tk.type == TokenType.Number) {
                n1 = Integer.parseInt(tk.text);
                valid[0] = true;
            }
        } catch (NumberFormatException e) {
            // Token is not a integer.
        }
        return n1;
    }

    /**
     * The current token must be HAVING; parseCriteria then reads the condition into extraCriteria.
     */
    private void parseHaving(SqlTokenizer token) throws Exception {
        Token tk = token.current();
        if (!tk.equals("HAVING")) {
            throw Messages.create("QueryException", "Expected HAVING. Found: {0}", new Object[] { tk });
        }
        extraCriteria = parseCriteria(token);
        // move to the token after the criteria, as parseWhereClause does
        token.next();
    }

    /**
     * Reads comma-separated names after GROUP BY into tokens.
     */
    private void parseGroupBy(SqlTokenizer token) throws Exception {
        Token tk = token.current();
        if (tk.isEnd()) {
            return;
        }
        if (!tk.equals("GROUP")) {
            throw token.error(Messages.create("Expected GROUP. Found: {0}", tk));
        }
        token.expect("BY");
        while (true) {
            Token column = token.nextName();
            tokens.add(column);
            // next moves past the name; a comma continues the list and end of input ends it.
            tk = token.next();
            if (tk.isEnd()) {
                return;
            }
            if (!tk.equals(",")) {
                break;
            }
        }
        // The list may be followed only by an unquoted LIMIT, HAVING or ORDER, or a comment, which
        // stays current for parse to handle. For example, "GROUP BY a, b HAVING ..." stores a and
        // b and stops on HAVING.
        if ((tk.equals("LIMIT") && !tk.quoted) || (tk.equals("HAVING") && !tk.quoted) || (tk.equals("ORDER") && !tk.quoted)
                || tk.type == TokenType.Comment) {
            return;
        }
        throw token.error(Messages.create("Expected a column name or ','. Found '{0}' instead.", new Object[] { tk }));
    }
}
