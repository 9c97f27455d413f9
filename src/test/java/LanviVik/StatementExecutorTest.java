/*
 * Checks how StatementExecutor runs SQL against a shared H2 in-memory table P, binding markers
 * from a context's inputs, and how it writes the outcome to the context's stream as an item of
 * attr elements. It also checks how ColumnMetaDataReader describes and walks a query result. The
 * database connection and RsbConnection are static, opened once and closed after all tests. P is
 * emptied before each test. The sink records the statement it hands out, and context() gives each
 * call a fresh output stream.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Hashtable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SQL execution from an operation, on H2 in memory. */
class StatementExecutorTest {
	static final String INSERT = "INSERT INTO P VALUES(?, ?, ?)";

	@TempDir
	static Path dir;
	static java.sql.Connection db;
	static RsbConnection rc;

	/**
	 * Set only when the executor asks the sink for a statement; it starts null because JUnit makes
	 * a new instance for each test.
	 */
	Statement2 last;
	/** Attaches the database and keeps the statement it was handed. */
	StatementSink sink = s -> {
		last = s;
		s.setConnection(db);
	};
	ByteArrayOutputStream out;

	@BeforeAll
	static void start() throws Exception {
		// An unnamed-delay H2 memory database lives only while a connection is open, so this one
		// connection keeps table P alive until stop().
		db = DriverManager.getConnection("jdbc:h2:mem:executor");
		db.createStatement().execute("CREATE TABLE P(ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL, PRICE DECIMAL(10,2))");
		rc = new RsbConnection(dir.resolve("rsb.conf").toString(), dir.toString());
	}

	@AfterAll
	static void stop() throws Exception {
		rc.close();
		db.close();
	}

	@BeforeEach
	void empty() throws Exception {
		// Ids are reused from test to test, so without this the inserts would hit the primary key.
		db.createStatement().execute("DELETE FROM P");
	}

	/**
	 * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException.
	 * The stream is replaced on each call, so written() holds only what was written since the
	 * latest context() call.
	 */
	private Connection context(String... kv) throws Exception {
		out = new ByteArrayOutputStream();
		Connection c = rc.createContext(null, out, null);
		Hashtable inputs = new Hashtable();
		for (int i = 0; i < kv.length; i += 2) {
			inputs.put(kv[i], kv[i + 1]);
		}
		rc.applyInputs(c, inputs);
		return c;
	}

	/**
	 * Builds the exact text the executor writes, so item("rows", "1") is "<item>\n  <attr
	 * name=\"rows\">1</attr>\n</item>\n". Values are not escaped.
	 */
	private String item(String... kv) {
		StringBuilder sb = new StringBuilder("<item>\n");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append("  <attr name=\"").append(kv[i]).append("\">").append(kv[i + 1]).append("</attr>\n");
		}
		return sb.append("</item>\n").toString();
	}

	private String written() {
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Returns the first column of the first row, or null when there is no row.
	 */
	private static String query(String sql) throws Exception {
		ResultSet rs = db.createStatement().executeQuery(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	@Test
	void insertUpdateDeleteWriteTheAffectedRows() throws Exception {
		StatementExecutor.executeStatement(sink, context("@1", "1", "@2", "pen", "@3", "1.50"), INSERT);
		assertEquals(item("rows", "1"), written());
		// A statement obtained through the sink is disposed after it runs.
		assertTrue(last.statement.isClosed());
		StatementExecutor.executeStatement(sink, context("@1", "2", "@2", "ink", "@3", "3"), INSERT);

		// "?" is @1 whatever named markers come before it; the query input holds the named ones
		StatementExecutor.executeStatement(sink, context("query", "price=2.25&@name=blue+ink", "@1", "0"),
			"UPDATE P SET PRICE = @price, NAME = @name WHERE ID > ?");
		// Both ids 1 and 2 are greater than 0, so two rows change.
		assertEquals(item("rows", "2"), written());
		// The query input gave @price 2.25, and "blue+ink" was decoded to a space.
		assertEquals("blue ink 2.25", query("SELECT NAME || ' ' || PRICE FROM P WHERE ID = 2"));

		// a parameter of the context outweighs the same one of the query
		StatementExecutor.executeStatement(sink, context("query", "id=2", "@id", "1"), "DELETE FROM P WHERE ID = @id");
		assertEquals(item("rows", "1"), written());
		// Only id 2 remains, so @id was bound as 1 from the context and not as 2 from the query.
		assertEquals("2", query("SELECT GROUP_CONCAT(ID) FROM P"));
	}

	@Test
	void callCopiesItsOutputParameters() throws Exception {
		StatementExecutor.executeStatement(sink, context("query", "x=pen"), "{@result = CALL UPPER(@x)}");
		// A CALL writes rows 0 and then one attr for each output marker, named after that marker.
		assertEquals(item("rows", "0", "result", "PEN"), written());

		// The inputs start at @2 because the first "?" is the output parameter.
		StatementExecutor.executeStatement(sink, context("@2", "ink", "@3", "pot"), "{? = CALL CONCAT(?, '-', ?)}");
		assertEquals(item("rows", "0", "1", "ink-pot"), written());
	}

	@Test
	void failingStatementsEndInExecutestatement() throws Exception {
		OAuthException e = assertThrows(OAuthException.class, () -> StatementExecutor.executeStatement(sink, context(), "SELEC 1"));
		assertEquals("executestatement", e.getCode());
		assertTrue(e.getMessage().startsWith("Syntax error in SQL statement \"[*]SELEC 1\""), e.getMessage());

		e = assertThrows(OAuthException.class, () -> StatementExecutor.executeStatement(sink, context(), "DELETE FROM NOPE"));
		assertTrue(e.getMessage().startsWith("Table \"NOPE\" not found"), e.getMessage());

		// prepared, then failing when run: the statement is disposed and no item is written
		StatementExecutor.executeStatement(sink, context("@1", "7", "@2", "a", "@3", "1"), INSERT);
		e = assertThrows(OAuthException.class,
			() -> StatementExecutor.executeStatement(sink, context("@1", "7", "@2", "b", "@3", "1"), INSERT));
		assertEquals("executestatement", e.getCode());
		assertTrue(e.getMessage().startsWith("Unique index or primary key violation"), e.getMessage());
		assertTrue(last.statement.isClosed());
		// The failure comes before any item is written, so the stream stays empty.
		assertEquals("", written());
	}

	@Test
	void theContextStatementIsRunAndLeftOpen() throws Exception {
		// Prepared by the test and stored as the context's "statement" service. With empty SQL the
		// executor runs this statement instead of asking the sink.
		Statement2 s = new Statement2(INSERT);
		s.setConnection(db);
		s.prepare();
		for (int id = 1; id <= 2; id++) {
			Connection c = context("@1", "" + id, "@2", "cup", "@3", "2");
			((ContextWrapper) c).getContext().setService("statement", s);
			StatementExecutor.executeStatement(sink, c, "");
			assertEquals(item("rows", "1"), written());
		}
		// Running it twice, with ids 1 and 2, shows that the statement stays reusable and is not
		// disposed.
		assertFalse(s.statement.isClosed());
		assertNull(last);
		// The executor leaves this statement open, so the test must dispose it.
		s.dispose();
	}

	/**
	 * Creates and prepares the statement through the sink, executes it, and pairs the result with
	 * the parsed form of the same SQL.
	 */
	private ColumnMetaDataReader reader(String sql) throws Exception {
		Statement2 s = StatementHelper.createStatement(sql);
		sink.attach(s);
		s.prepare();
		return new ColumnMetaDataReader(ParsedStatement.parse(sql, (String[]) null, null).statement,
			StatementHelper.execute(s, null, null, 0), 1);
	}

	private static ColumnInfo info(ColumnReader r, int i) throws Exception {
		ColumnInfo c = new ColumnInfo();
		r.fillColumnInfo(i, c);
		return c;
	}

	@Test
	void columnMetaDataReaderDescribesAndWalksAResult() throws Exception {
		db.createStatement().execute("INSERT INTO P VALUES(1, 'pen', 1.50), (2, 'ink', NULL)");
		ColumnMetaDataReader r = reader("SELECT ID, NAME AS N, PRICE FROM P ORDER BY ID");
		assertEquals(3, r.getColumnCount());
		// a name that starts with its base column's is cleared, an alias is kept
		ColumnInfo c = info(r, 0);
		// All fields are joined with "|" so one assert checks them together. The ID name is empty
		// because it starts with its base column's name. 4 is Types.INTEGER.
		assertEquals("|4|32|32|0|false|true", c.name + "|" + c.sqlType + "|" + c.size + "|" + c.precision + "|" + c.scale + "|" + c.nullable + "|" + c.key);
		c = info(r, 1);
		assertEquals("N|" + Types.VARCHAR + "|20|20|0|false|false", c.name + "|" + c.sqlType + "|" + c.size + "|" + c.precision + "|" + c.scale + "|" + c.nullable + "|" + c.key);
		c = info(r, 2);
		assertEquals("|" + Types.DECIMAL + "|10|10|2|true|false", c.name + "|" + c.sqlType + "|" + c.size + "|" + c.precision + "|" + c.scale + "|" + c.nullable + "|" + c.key);

		assertTrue(r.next());
		assertEquals(1, r.getValue(0));
		assertEquals("pen", r.getValue(1));
		assertEquals(new BigDecimal("1.50"), r.getValue(2));
		assertTrue(r.next());
		assertNull(r.getValue(2));
		assertFalse(r.next());

		// The schema is read from the base table P, as one row for each column, with string
		// values.
		TableSchema schema = r.getResultSchema();
		assertEquals("P", schema.name);
		assertEquals(3, schema.rows.size());
		assertEquals("NAME", schema.rows.get(1).get("COLUMN_NAME"));
		assertEquals("true", schema.rows.get(0).get("ISKEY"));
		assertEquals("false", schema.rows.get(1).get("NULLABLE"));
	}

	@Test
	void columnMetaDataReaderErrorsAndResultsWithoutTable() throws Exception {
		// A result that holds only an affected-row count has no columns, so it is refused with
		// code 20.
		DecodingException e = assertThrows(DecodingException.class, () -> new ColumnMetaDataReader(null, new AffectedRowsResult(), 1));
		assertEquals(20, e.getCode());

		// a type JDBC has no name for
		ColumnMetaDataReader r = reader("SELECT RANDOM_UUID()");
		e = assertThrows(DecodingException.class, () -> info(r, 0));
		assertEquals(20, e.getCode());
		assertEquals("Unknown data type: UUID", e.getMessage());

		// no table, no schema to read
		assertTrue(r.getResultSchema().rows.isEmpty());
		assertTrue(r.next());
		assertTrue(r.getValue(0) instanceof java.util.UUID);
		// Index 1 is past the only column, so it fails with code 20.
		e = assertThrows(DecodingException.class, () -> r.getValue(1));
		assertEquals(20, e.getCode());
	}
}
