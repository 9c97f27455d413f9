package LanviVik;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * Parsed form of a SQL statement: result columns, WHERE tree, ORDER BY items, joins and table
 * aliases. Subclasses supply newInstance and toSqlWithDialect; this class holds the shared parsing
 * and copying logic.
 */
public class SqlStatement
{
	public Hashtable<String,String> aliases;
	public Hashtable<String,Token> tokensByName;
	public ArrayList<Expression> columns;
	public Token nullToken;
	public String defaultTableName;
	public Condition where;
	public Condition extraCriteria;
	public ArrayList<OrderItem> orderByList;
	public ArrayList<Token> tokens;
	public ArrayList<Join> joins;
	public boolean distinct;
	public boolean grouped;
	public boolean hasFunctions;
	public int limit;
	public int offset;
	protected int paramCounter;
	public List<String> comments;
	private String currentTable;

	protected SqlStatement() {
		aliases = new Hashtable<String, String>();
		tokensByName = new Hashtable<String, Token>();
		columns = new ArrayList<Expression>();
		nullToken = Token.NULL;
		defaultTableName = "";
		where = null;
		extraCriteria = null;
		orderByList = new ArrayList<OrderItem>();
		tokens = new ArrayList<Token>();
		joins = new ArrayList<Join>();
		distinct = false;
		grouped = false;
		hasFunctions = false;
		limit = -1;
		offset = -1;
		// Placeholder numbering starts here, so the first '?' becomes "@1" and the next "@2",
		// counted across all criteria in parse order.
		paramCounter = 1;
		comments = new ArrayList<String>();
	}

	/**
	 * Falls back to the given value whenever findAliasName yields null or "".
	 */
	public String resolveAlias(String value) {
		String aliasName = findAliasName(value);
		if (aliasName != null && aliasName.length() > 0)
			return aliasName;
		return value;
	}

	/**
	 * Checks the list of columns and their aliases to see if a column
	 * name matches the provided name and alias.
	 */
	public String findColumnName(String alias, String value) {
		if (value != null) {
			if (alias != null)
				alias = resolveAlias(alias);
			for (Expression x : columns) {
				if (x.type == ExpressionType.Column) {
					String aliasName;
					if (x.table != null)
						aliasName = resolveAlias(x.table);
					else
						aliasName = defaultTableName;
					// A null alias matches a column from any table. Columns without a table are
					// compared against defaultTableName.
					if (alias == null || alias.equalsIgnoreCase(aliasName)) {
						if (value.equalsIgnoreCase(x.alias)
								|| value.equalsIgnoreCase(x.name)) {
							value = x.name; // set value to the correct case
							// Keeps only the part after the last dot, e.g. "t.Name" gives "Name".
							int i = value.lastIndexOf('.');
							if (i > -1)
								value = value.substring(i + 1, value.length());
							break;
						}
					}
				}
			}
		}
		// Unchanged input is returned when no column matches.
		return value;
	}

	/**
	 * Searches an alias table for an alias and returns the real table name it
	 * represents
	 */
	public String findAliasName(String value) {
		// Returns the key whose stored value equals value ignoring case. Hashtable enumeration
		// order is unspecified, so if two keys share a value, either key may be returned.
		Enumeration keys = aliases.keys();
		while (keys.hasMoreElements()) {
			String aliasName = (String) keys.nextElement();
			String currAlias = aliases.get(aliasName);
			if (currAlias != null && currAlias.equalsIgnoreCase(value))
				return aliasName;
		}
		// "" means no match; resolveAlias treats it that way.
		return "";
	}

	public ArrayList<String> getColumnNames() {
		ArrayList<String> list = new ArrayList<String>();
		for (Expression x : columns) {
			list.add(x.name);
		}
		return list;
	}

	/**
	 * Adds a new column to the list of result columns. If a column with the
	 * same name already exists, its alias is replaced instead. If a column with
	 * the same alias already exists, nothing is added since it would result in
	 * duplicate column names.
	 */
	public void addColumn(Expression x1) {
		// Names and aliases are compared ignoring case, and the first matching entry decides the
		// outcome.
		for (Expression x : columns) {
			String name = x.name;
			String alias = x.alias;
			if (name.equalsIgnoreCase(x1.name)) {
				x.alias = x1.alias;
				return;
			} else if (alias.equalsIgnoreCase(x1.alias))
				return;
		}
		this.columns.add(x1);
	}

	/**
	 * Collects the parameter tokens from the column values and the
	 * right side of the criteria.
	 */
	public ArrayList<Token> getParameters() {
		// Column values come first, then the WHERE tree left side before right side. Only where is
		// walked, not extraCriteria.
		ArrayList<Token> list = new ArrayList<Token>();
		for (Expression x : this.columns) {
			if (x.value != null && x.value.isParameter())
				list.add(x.value);
		}
		collectParameters(list, where);
		return list;
	}

	/**
	 * Traverses the criteria tree to find the parameters.
	 */
	private void collectParameters(ArrayList<Token> list, Condition expr) {
		if (expr == null) {
			return;
		} else if (expr instanceof ComparisonExpr) {
			ComparisonExpr cexpr = (ComparisonExpr) expr;
			if (cexpr.value != null && cexpr.value.isParameter()) {
				list.add(cexpr.value);
			} else if (cexpr.value instanceof TokenList) {
				TokenList tokens = (TokenList) cexpr.value;
				for (int i = 0; i < tokens.size(); i++) {
					Token t = tokens.get(i);
					if (t.isParameter())
						list.add(t);
				}
			}
		} else {
			// Any condition that is not a ComparisonExpr must be a CompoundCondition, or this cast
			// throws.
			CompoundCondition ccexpr = (CompoundCondition) expr;
			collectParameters(list, ccexpr.left);
			collectParameters(list, ccexpr.right);
		}
	}

	/**
	 * Needs a subclass newInstance; the base version returns null. Columns are copied one by one,
	 * and the aliases table is rebuilt. Token and Join entries are added by reference into copy's
	 * own lists. extraCriteria, comments, hasFunctions and paramCounter keep whatever newInstance
	 * set.
	 */
	public SqlStatement copy() {
		SqlStatement copy = newInstance();
		copy.columns = new ArrayList<Expression>();
		for (Expression x : columns)
			copy.columns.add(x.copy());
		copy.defaultTableName = defaultTableName;
		if (where != null)
			copy.where = where.copy();
		copy.orderByList = new ArrayList<OrderItem>();
		for (OrderItem x : orderByList) {
			OrderItem c = new OrderItem(x.token, x.direction);
			c.columnName = x.columnName;
			copy.orderByList.add(c);
		}
		for (Token t : tokens)
			copy.tokens.add(t);
		for (Join j : joins)
			copy.joins.add(j);

		if (aliases != null) {
			copy.aliases = new Hashtable<String, String>();
			Enumeration keys = aliases.keys();
			while (keys.hasMoreElements()) {
				String name = (String) keys.nextElement();
				copy.aliases.put(name, aliases.get(name));
			}
		}
		copy.distinct = distinct;
		copy.grouped = grouped;
		copy.limit = limit;
		copy.offset = offset;
		return copy;
	}

	public String toSql() {
		return toSqlWithDialect(SqlDialect.DEFAULT);
	}

	public String toSqlWithDialect(SqlDialect dialect) {
		return "";
	}

	/** Should be implemented by derived classes to return a typed sql statement. */
	protected SqlStatement newInstance() {
		return null;
	}

	/**
	 * Appends the list of result columns of a SQL statement to the provided StringBuilder.
	 */
	protected void appendColumns(StringBuilder sb, SqlDialect dialect) { 
		// Despite its name, this flag is false only before the first column, so ", " goes before
		// every column except the first.
		boolean firstTime = false;
		for (Expression c : columns) {
			if (firstTime) sb.append(", ");
			if (c.type == ExpressionType.Column) {
				// "*" is emitted bare; quoting would turn it into a column named "*".
				if (c.name.equals("*")) sb.append(c.name);
				else sb.append(dialect.quoteIdentifier(c.name));
				// A column alias is written only when it is non-empty and differs from the name. A
				// formula alias is written whenever non-empty. A constant always gets one, because
				// parseColumnName gives it "ColumnN".
				if (c.alias != null && !c.alias.equals("") && !c.alias.equals(c.name))
					sb.append(" AS ").append(dialect.quoteIdentifier(c.alias));
			} else if (c.type == ExpressionType.Formula) { 
				// Formula columns must be AggregateFunction instances.
				sb.append(((AggregateFunction)c).toSql());
				if (c.alias != null && !c.alias.equals(""))
					sb.append(" AS ").append(dialect.quoteIdentifier(c.alias));
			} else if (c.type == ExpressionType.Constant) { 
				sb.append(SqlTokenizer.formatValue(c.value,dialect))
				.append(" AS ").append(dialect.quoteIdentifier(c.alias));
			}
			firstTime = true;
		}
	}

	/**
	 * Appends the criteria clause of a SQL statement to the provided StringBuilder.
	 */
	protected void appendCriteria(StringBuilder sb, SqlDialect dialect) {
		where.appendTo(sb, dialect);
	}

	/**
	 * Parses any comments.
	 */
	protected void parseComments(SqlTokenizer reader) throws Exception {
		// Records the current token if it is a comment, then every comment directly after it. The
		// reader is left on the last comment.
		Token t = reader.currentToken();
		if (t.type == TokenType.Comment)
			comments.add(t.text);
		while (reader.peekToken().type == TokenType.Comment) {
			t = reader.nextToken();
			comments.add(t.text);
		}
	}

	/**
	 * Parses a list of result columns.
	 * 
	 * @param reader
	 *            The reader being used to parse the query.
	 * @param endText
	 *            The text that indicates the end of the list of result columns.
	 */
	protected void parseColumns(SqlTokenizer reader, String endText)
			throws Exception {
		// Aliases already used in this list, so assignAlias can keep them distinct.
		Hashtable returnCols = new Hashtable();
		Token t = null;
		// parseColumn starts from the current token, so the reader is moved onto the first column
		// here.
		t = reader.nextToken();
		while (true) {
			Expression x = parseColumn(reader);
			assignAlias(returnCols, x);
			if (x instanceof AggregateFunction)
				hasFunctions = true;
			columns.add(x);
			// parseColumn leaves the reader on the token after the column and its alias, which
			// must be ',' or endText.
			t = reader.currentToken();
			if (t.equals(endText) || t.isEnd())
				break;
			if (t.equals(",") == false)
				throw reader.syntaxError(Messages
						.create("Expected column name, ',', or '{0}'. Found '{1}'.", (Object) endText, t));
			t = reader.nextToken();
		}
	}

	/**
	 * Ensures an alias has been given for the provided expression.
	 * If the expr has an alias, this function ensures the expr's alias does not
	 * already exist in the list of aliases.
	 * If the expr has no alias, this function generates one and adds the alias to
	 * the list.
	 */
	private void assignAlias(Hashtable returnCols, Expression expr) {
		if (expr.alias != null && !expr.alias.equals("")) {
			// an alias was given; make sure it is unique
			expr.alias = uniqueAlias(returnCols, expr.alias, false);
		} else {
			// Without an alias the column name is used, keeping its case only when quoted. An
			// explicit alias is always passed through TableDef.toIdentifier.
			expr.alias = uniqueAlias(returnCols, expr.name, expr.nameToken.quoted);
		}
	}

	/**
	 * Adds the name to the list of returnCols making sure there is no conflict
	 * with other columns.
	 */
	private String uniqueAlias(Hashtable returnCols, String root,
			boolean isQuoted) {
		// Adds a numeric suffix until the name is free, ignoring case. If value is "Total" and
		// "total" is taken, the result is "Total1"; a third gives "Total2".
		String value = (isQuoted) ? root : TableDef.toIdentifier(root);
		String retval = value;
		int i = 1;
		while (containsAlias(returnCols, retval)) {
			retval = value + i;
			i += 1;
		}
		returnCols.put(retval, retval);
		return retval;
	}

	/**
	 * Checks to see if one of the keys of the provided table matches the
	 * provided value.
	 */
	private boolean containsAlias(Hashtable table, String value) {
		boolean retval = false;
		Object key;
		Enumeration keys = table.keys();
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			// Linear scan, case-insensitive.
			retval = equalsNoCase((key == null) ? "" : key.toString(), value);
			if (retval)
				break;
		}
		return retval;
	}

	/**
	 * Parses a single column name.
	 * 
	 * @param reader
	 *            The reader being used to parse the query.
	 */
	protected Expression parseColumn(SqlTokenizer reader) throws Exception {
		Expression[] r = new Expression[1];
		// retrieve the column name
		parseColumnName(reader, true, this.currentTable, r);
		Expression x = r[0];
		// Any table prefix read by parseColumnName is dropped; the column always takes
		// currentTable.
		x.table = currentTable;

		// look for an alias; we stop if we see , FROM or an end of input.
		Token dt = reader.nextToken();
		// The alias, with or without AS, is only taken from an identifier token. Other tokens are
		// left current for the caller.
		if (dt.equals(",") || dt.equals("FROM") || dt.isEnd()) {
			// nothing to do
		} else if (dt.type == TokenType.Identifier) {
			if (dt.equals("as")) {
				// if AS then get the alias
				dt = reader.nextToken();
			}
			x.alias = dt.text;
			// get the , FROM or end of input token
			dt = reader.nextToken();
		}
		return x;
	}

	/**
	 * Parses a single column name.
	 * 
	 * @param reader
	 *            The reader being used to parse the query.
	 */
	protected Token parseColumnName(SqlTokenizer reader, boolean skipFirstToken,
			String table, Expression[] r) throws Exception {
		Token t;
		// Each call starts with a fresh Expression in r[0]. The returned token is the column
		// token, or the function name for a call.
		r[0] = new Expression("");

		if (skipFirstToken)
			t = reader.currentToken();
		else
			t = reader.nextToken();

		// Only one leading comment is recorded here.
		if (t.type == TokenType.Comment) {
			comments.add(t.text);
			t = reader.nextToken();
		}
		if (t.isEnd())
			throw reader.syntaxError(Messages
					.create("Unexpected end of statement while parsing column name."));
		// look ahead for a table qualifier or a function call
		Token dt = reader.peekToken();
		// For "t.col" the dot and the column token are consumed, and t becomes the column token.
		if (dt.equals(".")) {
			// delete '.' and get column name
			reader.nextToken();
			t = reader.nextToken();
			if (t.isEnd())
				throw reader
						.syntaxError(Messages
								.create("Expected column name after table name, but statement ended prematurely."));
		} else if (dt.equals("(")) {
			// parseFunction starts at the current token, the function name, and consumes through
			// the closing ')'.
			r[0] = parseFunction(reader, table, r);
		}
		Expression e = r[0];
		if (e instanceof AggregateFunction) {
			if (e.alias == null || e.alias.length() <= 0) {
				e.alias = AggregateFunction.generateAlias(((AggregateFunction) r[0]));
			}
		} else if (t.type != TokenType.Identifier) {
			// we have a constant
			e.nameToken = new Token("Column" + columns.size(), TokenType.Identifier);
			e.name = e.alias = e.nameToken.text;
			e.value = t;
			e.type = ExpressionType.Constant;
		} else {
			e.nameToken = t;
			e.name = t.text;
		}
		return t;
	}

	/**
	 * Parses the WHERE clause of a query.
	 * 
	 * @param reader
	 *            The reader being used to parse the query.
	 */
	public void parseWhere(SqlTokenizer reader, boolean throwError)
			throws Exception {
		parseWhereClause(reader, throwError, false);
	}

	public void parseWhereClause(SqlTokenizer reader, boolean throwError,
			boolean extraParens) throws Exception {
		// End of input clears where. A non-WHERE token with throwError false leaves where
		// unchanged and that token current.
		Token t = reader.nextToken();
		if (t.isEnd()) {
			where = null;
			return;
		}
		if (t.equals("WHERE")) {
			where = parseCriteriaTree(reader, extraParens);
			// move to the next token
			reader.nextToken();
		} else if (throwError)
			throw reader.syntaxError(Messages.create(
					"Expected WHERE. Found {0}", reader.currentToken()));
	}

	/**
	 * Parses the provided string containing one or more of the following
	 * comparisons joined by AND and OR into Criteria objects:
	 * 
	 * columnName = 'string' columnName = numericOrBoolean columnName IS
	 * [NOT]NULL columnName [NOT]LIKE 'string'
	 * 
	 * <p>
	 * Example String: <code>
	 * State = 'WA' OR State = 'OR' AND Name LIKE 'BOB' AND Id = 1
	 * </code>
	 * </p>
	 */
	protected Condition parseCriteria(SqlTokenizer reader) throws Exception {
		return parseCriteriaTree(reader, false);
	}

	/**
	 * Operator-precedence parse: exprs holds operands and ops holds pending operators. depth is an
	 * array so parseCriteriaTerm can close a paren it consumes.
	 */
	protected Condition parseCriteriaTree(SqlTokenizer reader,
			boolean extraClosingParen) throws Exception {
		if (reader.peekToken().isEnd())
			throw reader
					.syntaxError(Messages
							.create("Expected criteria after 'WHERE', but statement ended prematurely."));
		Stack<Condition> exprs = new Stack<Condition>();
		Stack<BooleanOperator> ops = new Stack<BooleanOperator>();
		boolean needOp = false;
		int[] depth = new int[1];

		// build the expression tree from the where clause, consuming tokens as
		// we go.
		while (true) {
			Token t = reader.peekToken();
			if (t.isEnd())
				break;
			BooleanOperator op = toOperator(t.text);
			// A non-operator token right after a completed term (e.g. ORDER) ends the criteria
			// without being consumed.
			if (op == BooleanOperator.Unknown) {
				// if we've already read a term, the unexpected token indicates
				// the end of this criteria statement
				if (needOp)
					break;
				// parse a single comparison expr
				exprs.push(parseCriteriaTerm(reader, ops, depth));
				needOp = true;
			} else {
				needOp = false;
				reader.nextToken(); // consume the operator token
				if (op == BooleanOperator.OpenParens) {
					// if an open paren, push on the stack so we can find it
					// no need to check precedence
					depth[0]++;
					ops.push(op);
				} else if (op == BooleanOperator.Not) {
					// NOT applies to the following term; no need to check precedence
					ops.push(op);
				} else if (op == BooleanOperator.CloseParens) {
					depth[0]--;
					boolean found = false;
					// a close paren was found, pop operators of the stack until we
					// find the open paren
					while (ops.size() > 0) {
						BooleanOperator current = ops.pop();
						if (current == BooleanOperator.OpenParens) {
							found = true;
							break;
						}
						applyOperator(exprs, current);
					}
					// if we didn't find a paren, we have a stray paren, so either
					// throw an exception or quit, depending on whether or not an
					// extra closing paren is ok with our state
					if (!found) {
						// An unmatched ')' belongs to an enclosing construct when the reader is
						// nested or the caller allows it. It is pushed back so the caller sees it.
						if (reader.depth > 0 || extraClosingParen) {
							// the extra closing paren belongs to the caller,
							// so push back the token and quit
							reader.unread();
							break;
						}
						throw reader.syntaxError(Messages
								.create("Found ')' with no matching '('."));
					}

					// After a top-level group closes, a pending NOT is applied to the whole group.
					// Parsing stops unless AND, OR or another operator follows.
					if (depth[0] == 0) {
						// Join all remaining expressions if we're
						// done with the top-level paren.
						if (ops.size() > 0 && ops.peek() == BooleanOperator.Not) {
							ops.pop(); // consume the not
							negate(exprs.peek());
						}
						// peek at the next token. if there's more, keep parsing
						Token nextTok = reader.peekToken();
						if (!nextTok.equals("AND") && !nextTok.equals("OR")
								&& nextTok.type != TokenType.Operator) {
							break;
						}
					}
				} else {
					// a boolean operator, so apply all pending ops of lesser
					// ordinal first but don't reapply ops of equal ordinal.
					while (ops.size() > 0) {
						BooleanOperator lastOp = ops.peek();
						// Precedence comes from BooleanOperator's declaration order: pending
						// operators with a lower ordinal are applied first. Reordering the enum
						// constants changes how expressions group.
						if (op.ordinal() > lastOp.ordinal()) {
							ops.pop(); // consume the operator
							applyOperator(exprs, lastOp);
						} else
							break;
					}
					ops.push(op); // and save the current op for later
				}
			}
		}
		// if we've run out of expressions, empty the stack of ops
		while (ops.size() > 0) {
			BooleanOperator op = ops.pop();
			if (op == BooleanOperator.CloseParens
					|| op == BooleanOperator.OpenParens)
				throw reader.syntaxError(Messages
						.create("Found '(' with no matching ')'."));
			applyOperator(exprs, op);
		}
		// The single remaining operand is the whole tree.
		return exprs.pop(); // return the resulting expression tree
	}

	/**
	 * Negates the expr passed as a parameter. If an AND is found, the expr is
	 * negated and an OR is substituted.
	 */
	protected void negate(Condition expr) throws Exception {
		// Rewrites the tree in place by De Morgan's rules: NOT (a AND b) becomes NOT a OR NOT b.
		// Operator strings must match exactly. Any other comparison operator, including IN and NOT
		// IN, throws.
		if (expr instanceof CompoundCondition) {
			CompoundCondition ce = (CompoundCondition) expr;
			switch (ce.operator) {
			case And:
				ce.operator = BooleanOperator.Or;
				negate(ce.left);
				negate(ce.right);
				break;
			case Or:
				ce.operator = BooleanOperator.And;
				negate(ce.left);
				negate(ce.right);
				break;
			default:
				break;
			}
		} else {
			ComparisonExpr ce = (ComparisonExpr) expr;
			if (ce.operator.equals("=")) {
				ce.operator = "!=";
			} else if (ce.operator.equals("!=")) {
				ce.operator = "=";
			} else if (ce.operator.equals("<")) {
				ce.operator = ">=";
			} else if (ce.operator.equals(">")) {
				ce.operator = "<=";
			} else if (ce.operator.equals(">=")) {
				ce.operator = "<";
			} else if (ce.operator.equals("<=")) {
				ce.operator = ">";
			} else if (ce.operator.equals("IS")) {
				ce.operator = "IS NOT";
			} else if (ce.operator.equals("IS NOT")) {
				ce.operator = "IS";
			} else if (ce.operator.equals("LIKE")) {
				ce.operator = "NOT LIKE";
			} else if (ce.operator.equals("NOT LIKE")) {
				ce.operator = "LIKE";
			} else {
				throw Messages.create("SqlException",
						"Unable to negate the operator {0}", new Object[]{ce.operator});
			}
		}
	}

	/** Applies the specified operator to the top element(s) of the expr stack. */
	protected void applyOperator(Stack<Condition> exprs, BooleanOperator op)
			throws Exception {
		// NOT negates the top operand in place without popping it. Binary operators pop right
		// before left so the original order is kept, and need two operands on the stack.
		if (op == BooleanOperator.Not)
			negate(exprs.peek());
		else {
			Condition right = exprs.pop();
			Condition left = exprs.pop();
			exprs.push(new CompoundCondition(op, left, right));
		}
	}

	protected BooleanOperator toOperator(String v) {
		// Word operators are matched ignoring case; parentheses must match exactly.
		if (v.equalsIgnoreCase("and"))
			return BooleanOperator.And;
		else if (v.equalsIgnoreCase("not"))
			return BooleanOperator.Not;
		else if (v.equalsIgnoreCase("or"))
			return BooleanOperator.Or;
		else if (v.equals("("))
			return BooleanOperator.OpenParens;
		else if (v.equals(")"))
			return BooleanOperator.CloseParens;
		return BooleanOperator.Unknown;
	}

	/**
	 * Parses the current segment of a criteria clause.
	 */
	protected Condition parseCriteriaTerm(SqlTokenizer reader,
			Stack<BooleanOperator> ops, int[] depth) throws Exception {
		Expression[] r = new Expression[1];
		Token nt;

		// Get the column being compared
		Token t = parseColumnName(reader, false, currentTable, r);

		// Get the operator used to make the comparison (=, <, >, !=, LIKE, etc)
		Token dt = reader.peekToken();
		boolean isAg = r[0] instanceof AggregateFunction;
		// Handles "(col) = x": when the paren right after the column closes the most recent '(',
		// that pair is dropped here.
		if (dt.equals(")") && depth[0] > 0 && ops.size() > 0
				&& ops.peek() == BooleanOperator.OpenParens) {
			ops.pop(); // remove the open paren
			depth[0]--; // reduce the depth
			reader.nextToken(); // consume the close paren
			dt = reader.peekToken();
		}
		// An aggregate followed directly by AND/OR becomes a comparison with an empty operator and
		// value. The AND/OR is left for the tree loop.
		if ((dt.equals("AND") || dt.equals("OR")) && isAg) {
			return new ComparisonExpr((AggregateFunction) r[0], "", new Token(
					"", TokenType.UnquotedStr));
		} else
			reader.nextToken(); // consume the token
		if (equalsNoCase("IS", dt.text)
				&& equalsNoCase("NOT", reader.peekToken().text)) {
			reader.nextToken(); // consume the NOT
			dt = new Token("IS NOT", TokenType.Operator);
		}
		if (equalsNoCase("NOT", dt.text)) {
			Token next = reader.peekToken();
			// Check if next operator is NOT [LIKE|IN]
			if (equalsNoCase("LIKE", next.text)) {
				reader.nextToken(); // consume the LIKE
				dt = new Token("NOT LIKE", TokenType.Operator);
			} else if (equalsNoCase("IN", next.text)) {
				reader.nextToken(); // consume the IN
				dt = new Token("NOT IN", TokenType.Operator);
			}
		}
		Token compareWith = reader.nextToken();

		if (equalsNoCase("IN", dt.text) || equalsNoCase("NOT IN", dt.text)) {
			if (compareWith.equals("(") == false)
				throw Messages
						.create(
								"SqlException",
								"The [{0}] must be followed by a list of items enclosed in a parenthesis.",
								new Object[]{dt.text});
			nt = reader.nextToken();
			TokenList tokens = null;
			StringBuilder sb = null;
			// A subquery is kept as raw text, with quoted tokens rewrapped in single quotes. "IN
			// (SELECT id FROM t WHERE n = 'a')" gives "(SELECT id FROM t WHERE n = 'a')".
			if (nt.equals("SELECT"))
				sb = new StringBuilder();
			else
				tokens = new TokenList();
			while (nt.isEnd() == false && nt.equals(")") == false) {
				if (tokens != null) {
					// Each '?' in a list gets its own number and commas are dropped. With the
					// counter at 3, "IN (?, ?)" gives "@3", "@4".
					if (nt.equals(Token.PLACEHOLDER))
						tokens.add(new Token("@" + (paramCounter++) + "",
								TokenType.Identifier));
					else if (nt.equals(",") == false)
						tokens.add(nt);
				} else {
					if (sb.length() > 0)
						sb.append(" ");
					if (nt.quoted)
						sb.append("'").append(nt.text).append("'");
					else
						sb.append(nt.text);
				}
				nt = reader.nextToken();
			}
			if (tokens != null) {
				compareWith = tokens;
				tokens.text = tokens.toString();
			} else {
				compareWith = new Token("(" + sb.toString() + ")",
						TokenType.UnquotedStr);
			}
		}
		if ((!t.isEnd() && !dt.isEnd() && !compareWith.isEnd()) || isAg) {
			// Check for a parameter
			if (compareWith.equals(Token.PLACEHOLDER)) {
				compareWith = new Token("@" + (paramCounter++) + "",
						TokenType.Identifier);
			} else if (compareWith.type == TokenType.Operator && compareWith.equals("(")) {
				compareWith = reader.nextToken();
				reader.expect(")");
			}
			AggregateFunction right = null;
			nt = reader.peekToken();
			// A '(' after the value makes the value the name of a function, which parseFunction
			// reads from the current token.
			if (nt.equals("(")) {
				right = parseFunction(reader, null, new Expression[1]);
			}
			if (isAg) {
				if (right != null)
					return new ComparisonExpr((AggregateFunction) r[0], dt.text,
						right);
				return new ComparisonExpr((AggregateFunction) r[0], dt.text,
						compareWith);
			} else {
				if (right != null)
					return new ComparisonExpr(t, dt.text, right);
				return new ComparisonExpr(t, dt.text, compareWith);
			}
		} else
			throw reader
					.syntaxError(Messages
							.create("Unexpected end of statement while parsing criteria."));
	}

	private static boolean equalsNoCase(String value, String other) {
		return value.equalsIgnoreCase(other);
	}

	private AggregateFunction parseFunction(SqlTokenizer reader, String table,
			Expression[] r) throws Exception {
		AggregateFunction agt = new AggregateFunction("");
		// Expects the current token to be the function name, with '(' next.
		Token t = reader.currentToken();
		// split off a table qualifier from the function name
		Expression qualifier = null;
		if (t.type == TokenType.Identifier && !t.quoted) {
			String colString = t.text;
			int i = colString.lastIndexOf('.');
			// For "t.COUNT" the name becomes "COUNT". "t" is inserted as the first argument once
			// parsing ends.
			if (i > -1) {
				String tableQualifStr = colString.substring(0, i);
				qualifier = new Expression(tableQualifStr, tableQualifStr,
						new Token(tableQualifStr, TokenType.Identifier));
				t = new Token(colString.substring(i + 1, colString.length()),
						TokenType.Identifier);
			}
		}
		agt.nameToken = t;
		agt.name = agt.nameToken.text;

		boolean expectDelimiter = false;
		// consume the opening parenthesis
		reader.nextToken();
		// get the first argument
		t = reader.nextToken();
		boolean distinct = false;
		// "COUNT(DISTINCT x)" and "COUNT(DISTINCT(x))" both become "COUNT_DISTINCT". Only the
		// parenthesized form sets the flag that skips the inner ')'. This local shadows the
		// distinct field.
		if (agt.name != null && !t.quoted && t.equals("DISTINCT")) {
			// count distinct
			agt.name = agt.name + "_DISTINCT";
			Token nt = reader.peekToken();
			if (nt.equals("(")) {
				distinct = true;
				reader.nextToken();
				t = reader.nextToken();
			} else {
				t = reader.nextToken();
			}
		}
		while (!t.equals(")")) {
			if (t.isEnd()) {
				if (expectDelimiter)
					throw reader
							.syntaxError(Messages
									.create("Unexpected end of statement. Expected a parameter."));
				else
					throw reader
							.syntaxError(Messages
									.create("Unexpected end of statement. Expected end parenthesis."));
			} else if (t.matches("FROM"))
				throw reader.syntaxError(Messages.create(
						"Expected end parenthesis. Found {0}.", (Object) t.text));
			else if ((t.type == TokenType.Identifier
					|| t.type == TokenType.Str && !t.quoted) && !t.isParameter()) {
				// A nested function or qualified column is handled by parseColumnName from the
				// current token.
				parseColumnName(reader, true, table, r);
				// skip the closing parenthesis of DISTINCT(...)
				if (distinct)
					reader.nextToken();
				// add the column name
				agt.arguments.add(r[0]);
				expectDelimiter = false;
				if (agt.name.toUpperCase().equals("CAST")) {
					reader.expect("AS");
					Token tt = reader.nextToken();
					if (tt.type != TokenType.Identifier)
						throw reader
								.syntaxError(Messages
										.create(
												"Syntax error near [{0}]. Expected datatype.",
												tt));
					// CAST arguments are column, type, length and scale, with -1 where absent.
					// CAST(a AS DECIMAL(10,2)) gives [a, DECIMAL, 10, 2]; CAST(a AS INT) gives [a,
					// INT, -1, -1].
					Token prec = new Token("-1", TokenType.Number);
					Token scale = new Token("-1", TokenType.Number);
					if (reader.peekToken().equals("(")) {
						reader.nextToken();
						prec = reader.nextToken();
						if (prec.type != TokenType.Number)
							throw reader
									.syntaxError(Messages
											.create(
													"Syntax error near [{0}]. Expected length.",
													prec));
						if (reader.peekToken().equals(",")) {
							reader.nextToken();
							scale = reader.nextToken();
							if (scale.type != TokenType.Number)
								throw reader
										.syntaxError(Messages
												.create(
														"Syntax error near [{0}]. Expected scale.",
														scale));
						}
						reader.expect(")");
					}
					agt.arguments.add(tt);
					agt.arguments.add(prec);
					agt.arguments.add(scale);
				}
			} else if (t.isDelimiter(",")) {
				if (agt.arguments.size() == 0 || expectDelimiter) // first expression has a
																							// comma
					throw reader
							.syntaxError(Messages
									.create("Unexpected delimiter '{0}'.", (Object) t.text));
				expectDelimiter = true;
			} else {
				if (agt.arguments.size() > 0 && !expectDelimiter) // missing comma
					throw reader.syntaxError(Messages.create(
							"Expected ',', found '{0}'", (Object) t.text));
				agt.arguments.add(t);

				// an operator must be followed by another argument
				expectDelimiter = (t.type == TokenType.Operator);
			}
			t = reader.nextToken();
		}
		if (qualifier != null)
			agt.arguments.add(0, qualifier);
		return agt;
	}

	/**
	 * Reads the next token as a value: '?' becomes the next numbered parameter, an unquoted NULL
	 * the Token.NULL singleton and a signed number one token.
	 */
	protected Token parseValue(SqlTokenizer reader) throws Exception {
		Token t = reader.nextToken();
		if (t.isEnd())
			throw reader.syntaxError(Messages
					.create("Expected a value but statement ended prematurely."));
		if (t.isDelimiter(Token.PLACEHOLDER))
			return new Token("@" + (paramCounter++), TokenType.Identifier);
		if (t.matches("NULL"))
			return Token.NULL;
		if ((t.isDelimiter("-") || t.isDelimiter("+"))
				&& reader.peekToken().type == TokenType.Number)
			return new Token(t.text + reader.nextToken().text, TokenType.Number);
		return t;
	}

	/**
	 * Fails unless the statement has been read to its end.
	 */
	protected void expectEnd(SqlTokenizer reader) throws Exception {
		if (!reader.atEnd())
			throw reader.syntaxError(Messages.create("Syntax error near [{0}]",
					reader.peekToken()));
	}
}
