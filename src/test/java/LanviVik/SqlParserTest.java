/*
 * Tests the SQL front end: ParsedStatement.parse and parseAll tokenize text, classify it and build
 * a statement object that can render itself back to SQL with double-quoted identifiers and @n
 * parameter names, or through another dialect. Further tests cover account and cache commands,
 * CREATE TABLE and CALL, UpdateColumns pairing parsed INSERT and UPDATE columns with row values,
 * ParameterDoubleValue, the CASE column parser and the messages for malformed input, all of which
 * surface as OAuthException.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The SQL parser and renderer: ParsedStatement, the statement classes and the tokenizer.
 */
class SqlParserTest {

	/**
	 * Bracket-quoting dialect; rendering through it puts the row count in a TOP clause with no
	 * LIMIT, as the select rendering test shows.
	 */
	private static final SqlDialect TOP_DIALECT = new SqlDialect("[", "]", true, false, false);

	/**
	 * Parses one statement, passing null for both extra arguments, and keeps only the statement
	 * object.
	 */
	private static SqlStatement parse(String sql) throws Exception {
		return ParsedStatement.parse(sql, null, null).statement;
	}

	private static String sql(String sql) throws Exception {
		return parse(sql).toSql();
	}

	private static List<String> texts(List<Token> tokens) {
		List<String> list = new ArrayList<String>();
		for (Token t : tokens)
			list.add(t.text);
		return list;
	}

	/**
	 * Collects the account statement's arguments in order, nulls included, for comparison as a
	 * list.
	 */
	private static String[] arguments(AccountStatement s) {
		String[] args = new String[s.getArgumentCount()];
		for (int i = 0; i < args.length; i++)
			args[i] = s.getArgument(i);
		return args;
	}

	@Test
	void parseClassifiesEachKindOfStatement() throws Exception {
		// Each row pairs a statement with the type name getType must report; the loop appends ';'
		// so a trailing terminator must be accepted.
		String[][] cases = {
				{ "SELECT a, b FROM t1 LEFT JOIN t2 ON t1.id = t2.id WHERE a = 1 GROUP BY a HAVING COUNT(*) > 1 ORDER BY a LIMIT 5", "SELECT" },
				{ "SELECT TOP 3 a FROM t", "SELECT" },
				{ "SELECT @a, @@version", "SELECT VARIABLE" },
				{ "INSERT INTO t (a) VALUES (?)", "INSERT" },
				{ "UPDATE t SET a = ? WHERE b = ?", "UPDATE" },
				{ "DELETE FROM t WHERE a = ?", "DELETE" },
				{ "SET @a = 1", "SET" },
				{ "SHOW TABLES", "SHOW" },
				{ "DESC t", "DESCRIBE" },
				{ "USE db", "USE" },
				{ "CALL p(?)", "CALL" },
				{ "CACHE SCHEMA CACHE", "CACHE" },
				{ "CREATE TABLE t (id int)", "CREATE TABLE" },
				{ "METAQUERY SELECT a FROM t", "METAQUERY" },
				{ "MEMORYQUERY SELECT a FROM t", "MEMORYQUERY" },
				{ "LOADMEMORYQUERY SELECT a FROM t", "LOADMEMORYQUERY" } };
		for (String[] c : cases)
			assertEquals(c[1], ParsedStatement.parse(c[0] + ";", null, null).getType(), c[0]);

		// A leading variable assignment gives an AssignmentStatement, and user and transaction
		// commands give an AccountStatement whose command is upper-cased, so "commit" reports
		// "COMMIT".
		assertInstanceOf(AssignmentStatement.class, parse("@v = 5"));
		assertEquals("CREATE USER", ((AccountStatement) parse("CREATE USER bob")).getCommand());
		assertEquals("COMMIT", ((AccountStatement) parse("commit")).getCommand());

		// Each ? is renamed @1, @2 and so on in order of appearance, while literals such as 'x'
		// and NULL never count as parameters.
		assertEquals(Arrays.asList("@1", "@2"), texts(parse("UPDATE t SET a = ? WHERE b = ? AND c = 'x'").getParameters()));
		assertEquals(Arrays.asList("@1", "@2"), texts(parse("INSERT INTO t (a, b, c) VALUES (?, NULL, ?)").getParameters()));
		assertEquals(Arrays.asList("@1", "@2", "@3"), texts(parse("DELETE FROM t WHERE a = ? OR b IN (?, ?)").getParameters()));

		// Blank input and an unknown leading keyword are refused with these messages.
		assertEquals("Empty statement.", assertThrows(OAuthException.class, () -> parse("  ")).getMessage());
		assertEquals("Unrecognized keyword: 'FROB'.", assertThrows(OAuthException.class, () -> parse("FROB t")).getMessage());
	}

	@Test
	void parseAllSplitsABatchAndDropsEmptyStatements() throws Exception {
		// parseAll splits on ';' and skips empty pieces, so the leading, doubled and trailing
		// separators still give three statements, each trimmed of surrounding spaces; USE db sets
		// the catalog.
		ParsedStatement[] all = ParsedStatement.parseAll("; SELECT a FROM t;; DELETE FROM u WHERE x = ? ;USE db", null, null);
		assertEquals(3, all.length);
		assertEquals("SELECT a FROM t", all[0].getSql());
		assertEquals("DELETE", all[1].getType());
		assertEquals("DELETE FROM u WHERE x = ?", all[1].getSql());
		assertEquals("db", all[2].getCatalog());

		// A batch of nothing but separators counts as an empty statement.
		assertEquals("Empty statement.", assertThrows(OAuthException.class, () -> ParsedStatement.parseAll(";;", null, null)).getMessage());
	}

	@Test
	void selectRendersForADialectAndExposesItsParts() throws Exception {
		SqlStatement s = parse("select distinct a, b as x, count(*) from t1 p inner join t2 q on p.id = q.id"
				+ " where a = ? and (b > 2 or c in (?, 'z')) order by 2 desc limit 10, 5");
		// Default rendering double-quotes identifiers, upper-cases keywords, writes AS before
		// table aliases, names count(*) "count" while keeping its case, turns ? into @n, resolves
		// ORDER BY 2 to the second column "b" and writes LIMIT 10, 5 as "LIMIT 10,5".
		assertEquals("SELECT DISTINCT \"a\", \"b\" AS \"x\", count(*) AS \"count\" FROM \"t1\" AS \"p\" INNER JOIN \"t2\" AS \"q\""
				+ " ON \"p\".\"id\" = \"q\".\"id\" WHERE \"a\" = @1 AND (\"b\" > 2 OR \"c\" IN (@2, 'z')) ORDER BY \"b\" DESC LIMIT 10,5",
				s.toSql());
		// In the bracket dialect the count 5 moves into TOP right after DISTINCT and no LIMIT
		// clause follows ORDER BY.
		assertEquals("SELECT DISTINCT TOP 5 [a], [b] AS [x], count(*) AS [count] FROM [t1] AS [p] INNER JOIN [t2] AS [q]"
				+ " ON [p].[id] = [q].[id] WHERE [a] = @1 AND ([b] > 2 OR [c] IN (@2, 'z')) ORDER BY [b] DESC",
				s.toSqlWithDialect(TOP_DIALECT));

		// Column names come from the expressions, not the aliases: b aliased as x is listed as
		// "b", and the alias is kept separately on the column.
		assertEquals(Arrays.asList("a", "b", "count"), s.getColumnNames());
		assertEquals("x", s.columns.get(1).alias);
		assertEquals(Arrays.asList("@1", "@2"), texts(s.getParameters()));
		// WHERE is parsed into a tree: AND at the root, its left side the comparison a = ?, its
		// right side the parenthesized OR.
		CompoundCondition where = (CompoundCondition) s.where;
		assertEquals(BooleanOperator.And, where.operator);
		assertEquals("=", ((ComparisonExpr) where.left).operator);
		assertEquals(BooleanOperator.Or, ((CompoundCondition) where.right).operator);
		// defaultTableName is the first table in FROM, t1, not the alias p.
		assertEquals("t1", s.defaultTableName);
	}

	@Test
	void createTableAndCallRenderBack() throws Exception {
		// CREATE TABLE renders back with IF NOT EXISTS, NOT NULL, DEFAULT, UNIQUE and the primary
		// key, with no spaces between definitions.
		assertEquals("CREATE TABLE IF NOT EXISTS \"t\"(\"id\" int NOT NULL,\"name\" varchar(20) DEFAULT 'x' UNIQUE,PRIMARY KEY(\"id\"))",
				sql("CREATE TABLE IF NOT EXISTS t (id int NOT NULL, name varchar(20) DEFAULT 'x' UNIQUE, PRIMARY KEY (id))"));
		CallStatement call = (CallStatement) parse("CALL proc(?, ?)");
		// CALL renders in JDBC escape syntax inside braces and keeps its ? placeholders, while its
		// column names are the @n parameter names.
		assertEquals("{CALL \"proc\"(?, ?)}", call.toSql());
		assertEquals(Arrays.asList("@1", "@2"), call.getColumnNames());
		assertEquals("proc", call.getProcedureName());

		// Tokens left after a complete CREATE TABLE or CALL are refused, naming the first extra
		// token.
		assertEquals("Syntax error near [x]", assertThrows(OAuthException.class, () -> parse("CREATE TABLE t (id int) x y")).getMessage());
		assertEquals("Syntax error near [x]", assertThrows(OAuthException.class, () -> parse("CALL p(?) x")).getMessage());
	}

	@Test
	void cacheOptionsAndAccountStatementsGiveCommandAndArguments() throws Exception {
		// CACHE options set fields on the resulting CacheConfig, and MAX CONNECTIONS needs an
		// integer value.
		CacheConfig cache = (CacheConfig) parse("CACHE MAX CONNECTIONS 5");
		assertEquals(5, cache.maxConnections);
		assertTrue(((CacheConfig) parse("CACHE SCHEMA CACHE")).schemaCache);
		assertEquals("Syntax error near [x]. Expected an integer value.",
				assertThrows(OAuthException.class, () -> parse("CACHE MAX CONNECTIONS x")).getMessage());

		// Each row gives a statement, its expected command, then its expected arguments in order:
		// quoted user and host split into separate arguments, GRANT joins privileges with commas
		// and reports TABLE as the object type even when omitted, RENAME USER fills a missing host
		// with "%", and SET PASSWORD reports "PASSWORD" for PASSWORD(...) and "" for a plain
		// literal.
		String[][] cases = {
				{ "CREATE USER 'bob'@'localhost' IDENTIFIED BY 'pw'", "CREATE USER", "bob", "localhost", "pw", null },
				{ "GRANT SELECT, INSERT ON t TO bob", "GRANT", "SELECT,INSERT", "TABLE", "t", "bob" },
				{ "REVOKE SELECT ON t FROM bob", "REVOKE", "SELECT", "TABLE", "t", "bob" },
				{ "GRANT SELECT ON TABLE t TO bob", "GRANT", "SELECT", "TABLE", "t", "bob" },
				{ "RENAME USER a TO b, c@h TO d", "RENAME USER", "a@%", "b@%", "c@h", "d@%" },
				{ "SET PASSWORD FOR bob = PASSWORD('secret')", "SET PASSWORD", "PASSWORD", "secret" },
				{ "SET PASSWORD FOR 'bob'@'localhost' = 'secret'", "SET PASSWORD", "", "secret" } };
		for (String[] c : cases) {
			AccountStatement s = (AccountStatement) parse(c[0]);
			assertEquals(c[1], s.getCommand(), c[0]);
			assertEquals(Arrays.asList(c).subList(2, c.length), Arrays.asList(arguments(s)), c[0]);
		}
	}

	@Test
	void updateColumnsExposeInsertAndUpdateValues() throws Exception {
		// Row values are found by parameter name, so @1 stands for "x" and @2 for 7.
		List<RowValue> rows = Arrays.asList(new RowValue("@1", "x"), new RowValue("@2", Integer.valueOf(7)));
		UpdateColumns insert = new UpdateColumns(new TableDef(parse("INSERT INTO t (a, b, c) VALUES (1, ?, NULL)")), rows);
		// The names are a, b, c plus an extra "null:c" entry for the column given a NULL literal;
		// lookup ignores case, so "B" finds "x" through @1, and the literal 1 comes back as "1".
		assertEquals(Arrays.asList("a", "b", "c", "null:c"), Arrays.asList(insert.getColumnNames()));
		assertEquals("x", insert.getColumnValue("B"));
		assertEquals("1", insert.getColumnValue("a"));

		// For UPDATE the SET columns take literal or parameter values, and id, which only appears
		// in WHERE, gives null.
		UpdateColumns update = new UpdateColumns(new TableDef(parse("UPDATE t SET a = 'v', b = ? WHERE id = ?")), rows);
		assertEquals("v", update.getColumnValue("a"));
		assertEquals("x", update.getColumnValue("b"));
		assertNull(update.getColumnValue("id"));
	}

	@Test
	void parameterDoubleValueReadsALiteralOrAParameter() throws Exception {
		// "@p2" reads the second entry of the 1-based parameter array, a plain number is parsed
		// directly with no array needed, and a parameter past the end or with no array throws
		// EvaluationException.
		assertEquals(2.5, new ParameterDoubleValue(0, "@p2", 8).computeValue(new String[] { "1", "2.5" }));
		assertEquals(3.25, new ParameterDoubleValue(0, "3.25", 8).computeValue(null));
		assertThrows(EvaluationException.class, () -> new ParameterDoubleValue(0, "@p3", 8).computeValue(new String[] { "1" }));
		assertThrows(EvaluationException.class, () -> new ParameterDoubleValue(0, "@p1", 8).computeValue(null));
	}

	@Test
	void selectKeepsEveryClauseWhenRenderedBack() throws Exception {
		// LIMIT fills the limit field with 3, and ORDER BY with no direction renders as ASC.
		SqlStatement s = parse("SELECT a, COUNT(*) AS n FROM t GROUP BY a HAVING COUNT(*) > 1 ORDER BY a LIMIT 3");
		assertEquals(3, s.limit);
		assertEquals("SELECT \"a\", COUNT(*) AS \"n\" FROM \"t\" GROUP BY \"a\" HAVING COUNT(*) > 1 ORDER BY \"a\" ASC LIMIT 3", s.toSql());
		// NOT over a parenthesized AND is pushed inside, turning = into !=, LIKE into NOT LIKE and
		// AND into OR; bracket and double-quoted identifiers both come out double-quoted, and a
		// doubled single quote survives.
		assertEquals("SELECT \"a\" FROM \"t\" WHERE \"a\" != 1 OR \"b\" NOT LIKE 'x%'", sql("SELECT a FROM t WHERE NOT (a = 1 AND b LIKE 'x%')"));
		assertEquals("SELECT \"my col\" FROM \"t\" WHERE \"n\" = 'O''Brien'", sql("SELECT \"my col\" FROM [t] WHERE n = 'O''Brien'"));

		// JOIN LATERAL renders as a plain INNER JOIN.
		assertEquals("SELECT \"a\" FROM \"t\" INNER JOIN \"u\" ON \"a\" = \"b\"", sql("SELECT a FROM t JOIN LATERAL u ON a = b"));

		SqlStatement ordered = parse("SELECT a, b FROM t ORDER BY 2 DESC");
		// copy keeps the ORDER BY already resolved from position 2 to column b.
		assertEquals("SELECT \"a\", \"b\" FROM \"t\" ORDER BY \"b\" DESC", ordered.copy().toSql());
	}

	@Test
	void caseColumnIsReadUpToTheNextDelimiter() throws Exception {
		// next moves onto the first token before the CASE parser starts; the parser reads one
		// column and stops with the tokenizer's current token on the comma, leaving "d" unread.
		SqlTokenizer tok = new SqlTokenizer("SELECT CASE WHEN a = 1 THEN 'x' ELSE b END AS c, d FROM t");
		tok.next();
		CaseExpressionParser select = new CaseExpressionParser(tok);
		assertEquals(",", tok.current().text);
		assertEquals(1, select.columns.size());
		assertEquals("SELECT CASE WHEN \"a\" = 1 THEN 'x' ELSE \"b\" END AS \"c\"", select.toSql());
	}

	@Test
	@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void malformedSelectsAreRefused() {
		// Each malformed statement must throw OAuthException with exactly this message, for
		// example ORDER BY 3 with a single column is outside the range 1 to 1.
		String[][] cases = {
				{ "SELECT a FROM", "Syntax error near [FROM]" },
				{ "SELECT COUNT(*), 1", "Expected functions in SELECT clause." },
				{ "SELECT CASE a END", "Expected 'WHEN' clause." },
				{ "SELECT a FROM t ORDER BY 3", "Index out of range: The index must be between 1 and 1." },
				{ "SELECT a FROM t LIMIT x", "Expected a number or ','. Found 'x' instead." },
				{ "SELECT a FROM t WHERE (a = 1", "Found '(' with no matching ')'." },
				{ "SELECT a FROM (t1, t2 WHERE a = 1)", "Syntax error near [WHERE]" } };
		for (String[] c : cases)
			assertEquals(c[1], assertThrows(OAuthException.class, () -> parse(c[0]), c[0]).getMessage(), c[0]);
	}
}
