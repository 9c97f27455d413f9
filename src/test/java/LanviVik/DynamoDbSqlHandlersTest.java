/*
 * Setup and checks post signed JSON actions straight to dynalite through HttpRequest, with GetItem
 * for one item and Query for counts. The handlers read statement values from the "_query" scope.
 * The select forms read their rows from the temporary table named by TempSelectTable and record
 * one outcome per row in LastResultInfo. The Music table is keyed on Artist and Song and has a
 * Year index.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SQL handlers of a DynamoDB table, run as the SQL layer would run them: the test leaves the
 * query scope and the temporary table a statement leaves, then runs the handler in the host.
 */
class DynamoDbSqlHandlersTest {
	static Dynalite db;
	static RsbConnection rc;

	@BeforeAll
	static void start() throws Exception {
		db = new Dynalite();
		rc = new RsbConnection(null, ".");
		call("CreateTable", "{'TableName': 'Music', 'AttributeDefinitions': [{'AttributeName': 'Artist', 'AttributeType': 'S'},"
			+ " {'AttributeName': 'Song', 'AttributeType': 'S'}, {'AttributeName': 'Year', 'AttributeType': 'N'}],"
			+ " 'KeySchema': [{'AttributeName': 'Artist', 'KeyType': 'HASH'}, {'AttributeName': 'Song', 'KeyType': 'RANGE'}],"
			+ " 'GlobalSecondaryIndexes': [{'IndexName': 'ByYear', 'KeySchema': [{'AttributeName': 'Year', 'KeyType': 'HASH'}],"
			+ " 'Projection': {'ProjectionType': 'KEYS_ONLY'}, 'ProvisionedThroughput': {'ReadCapacityUnits': 1, 'WriteCapacityUnits': 1}}],"
			+ " 'ProvisionedThroughput': {'ReadCapacityUnits': 5, 'WriteCapacityUnits': 5}}");
	}

	@AfterAll
	static void stop() {
		rc.close();
		db.close();
	}

	/** Posts the action straight to dynalite (quotes written as ') and returns the response. */
	static String call(String action, String body) throws Exception {
		HttpRequest h = new HttpRequest();
		// Signs for region us-east-1 and service dynamodb with the test keys.
		h.setAwsCredentials("AKIDTEST", "secret", "us-east-1", "dynamodb");
		// The target header names the action to run.
		h.setOtherHeaders("Content-Type: application/x-amz-json-1.0\r\nx-amz-target: DynamoDB_20120810." + action + "\r\n");
		h.setPostData(body.replace('\'', '"'));
		h.post(db.endpoint);
		return new String(h.getTransferredData(), StandardCharsets.UTF_8);
	}

	/** The value at the path of the JSON text, unquoted. */
	static String value(String json, String path) throws Exception {
		JsonReader r = new JsonReader();
		r.setInput(json);
		r.select(path);
		// Every quote is removed, including any inside the value, so this suits plain values and
		// arrays of plain strings.
		return r.getText().replace("\"", "");
	}

	static String item(String artist, String song) throws Exception {
		return call("GetItem", "{'TableName': 'Music', 'Key': {'Artist': {'S': '" + artist + "'}, 'Song': {'S': '" + song + "'}}}");
	}

	static String count(String artist) throws Exception {
		// With Select COUNT the reply holds only Count, the number of items under that Artist.
		return value(call("Query", "{'TableName': 'Music', 'Select': 'COUNT', 'KeyConditions': {'Artist':"
			+ " {'AttributeValueList': [{'S': '" + artist + "'}], 'ComparisonOperator': 'EQ'}}}"), "/json/Count");
	}

	/** A context of the host with the query scope's values (name, value pairs) and no retry delay. */
	static Connection context(String... query) {
		Connection c = rc.createContext(null, new ByteArrayOutputStream(), null);
		LanguageService ls = (LanguageService) c.getService("language.service");
		for (int i = 0; i < query.length; i += 2) {
			// The handler reads the statement's values from the "_query" scope.
			ls.getParams("_query").setValue(query[i], query[i + 1]);
		}
		// retrydelay 0 on the connection scope keeps retries from waiting.
		ls.getParams("_connection").setValue("retrydelay", "0");
		return c;
	}

	/** Adds rows of the columns to the temporary table. */
	static void fill(Connection c, String table, String columns, String[]... rows) {
		String[] names = columns.split(",");
		ColumnDefinition[] cols = new ColumnDefinition[names.length];
		for (int i = 0; i < names.length; i++) {
			// Every column is VARCHAR 255, so numbers and JSON arrays reach the handler as text,
			// and the handler picks the DynamoDB type.
			cols[i] = new ColumnDefinition(names[i], "VARCHAR", 255);
		}
		for (int i = 0; i < rows.length; i++) {
			// Each row is added through its own Statement, all into the same named table.
			new Statement(c).addRow(table, cols, rows[i]);
		}
	}

	static OperationParams[] run(Connection c, String endpoint, Command op, String... inputs) throws OAuthException {
		OperationParams p = c.newParams();
		p.setValue("accesskey", "AKIDTEST");
		p.setValue("secretkey", "secret");
		p.setValue("endpoint", endpoint);
		// table is set on every run, whatever the query scope also holds.
		p.setValue("table", "Music");
		for (int i = 0; i < inputs.length; i += 2) {
			p.setValue(inputs[i], inputs[i + 1]);
		}
		return c.execute(op, p);
	}

	@Test
	void insertPutsTheItem() throws Exception {
		// DynamoDBAdd carries the item as JSON members without the outer braces.
		Connection c = context("DynamoDBAdd", "\"Artist\": {\"S\": \"Ann\"}, \"Song\": {\"S\": \"Blue\"}, \"Year\": {\"N\": \"1999\"}");
		run(c, db.endpoint, new DynamoDbBatchInsert());
		assertEquals("1999", value(item("Ann", "Blue"), "/json/Item/Year/N"));
	}

	@Test
	void insertSelectSendsThirtyRowsInTwoBatchesAndRecordsEach() throws Exception {
		Connection c = context("querytype", "InsertSelect", "table", "Music", "TempSelectTable", "sel1");
		String[][] rows = new String[30][];
		for (int i = 0; i < 30; i++) {
			// Years run from 1990 to 2019, so the last row, S29, has 2019.
			rows[i] = new String[] {"Bo", "S" + i, String.valueOf(1990 + i)};
		}
		fill(c, "sel1", "Artist,Song,Year", rows);
		run(c, db.endpoint, new DynamoDbBatchInsert());
		assertEquals("30", count("Bo"));
		assertEquals("2019", value(item("Bo", "S29"), "/json/Item/Year/N"));
		// A batch holds at most 25 items: the second batch is sent alone, or dynalite refuses it.
		OperationParams[] info = new Statement(c).selectAll("LastResultInfo");
		// LastResultInfo holds one row per input row, in input order, each with the key columns
		// and the outcome.
		assertEquals(30, info.length);
		for (int i = 0; i < 30; i++) {
			assertEquals("Processed", info[i].getValue("Status"));
			assertEquals("Music", info[i].getValue("TableName"));
			assertEquals("Insert", info[i].getValue("Operation"));
			assertEquals("S" + i, info[i].getValue("Song"));
			assertEquals("Bo", info[i].getValue("Artist"));
			assertEquals("True", info[i].getValue("Success"));
		}
		// The temporary table is gone after the handler runs, so selecting it throws.
		assertThrows(OAuthException.class, () -> new Statement(c).selectAll("sel1"));
	}

	@Test
	void deleteByKeyReturnsTheOldItemUnlessTheConditionFails() throws Exception {
		call("PutItem", "{'TableName': 'Music', 'Item': {'Artist': {'S': 'Cy'}, 'Song': {'S': 'Red'}, 'Year': {'N': '2001'}}}");
		// DynamoDBDelete carries the expected values. Year 2000 does not match the stored 2001, so
		// the server refuses the delete.
		Connection wrong = context("DynamoDBDelete", "\"Year\": {\"Value\": {\"N\": \"2000\"}}");
		RsbRuntimeException e = assertThrows(RsbRuntimeException.class,
			() -> run(wrong, db.endpoint, new DynamoDbDeleteOperation(), "Artist", "Cy", "Song", "Red"));
		assertTrue(e.getMessage().startsWith("ConditionalCheckFailedException"), e.getMessage());

		Connection c = context("DynamoDBDelete", "\"Year\": {\"Value\": {\"N\": \"2001\"}}");
		// With a matching condition, the row returned is the old item, flattened to column values.
		OperationParams[] out = run(c, db.endpoint, new DynamoDbDeleteOperation(), "Artist", "Cy", "Song", "Red");
		assertEquals(1, out.length);
		assertEquals("Cy", out[0].getValue("Artist"));
		assertEquals("Red", out[0].getValue("Song"));
		assertEquals("2001", out[0].getValue("Year"));
		// GetItem answers "{}" when there is no item.
		assertEquals("{}", item("Cy", "Red"));
	}

	@Test
	void deleteSelectDeletesThirtyKeysAndRecordsEach() throws Exception {
		Connection c = context("querytype", "DeleteSelect", "Table", "Music", "TempSelectTable", "del1");
		String[][] rows = new String[30][];
		for (int i = 0; i < 30; i++) {
			// Each of the 30 items is put first, so the deletes have something to remove and the
			// count then drops to 0.
			call("PutItem", "{'TableName': 'Music', 'Item': {'Artist': {'S': 'Dee'}, 'Song': {'S': 'D" + i + "'}}}");
			rows[i] = new String[] {"Dee", "D" + i};
		}
		fill(c, "del1", "Artist,Song", rows);
		run(c, db.endpoint, new DynamoDbDeleteOperation());
		assertEquals("0", count("Dee"));
		OperationParams[] info = new Statement(c).selectAll("LastResultInfo");
		assertEquals(30, info.length);
		for (int i = 0; i < 30; i++) {
			assertEquals("Processed", info[i].getValue("Status"));
			assertEquals("Delete", info[i].getValue("Operation"));
			assertEquals("D" + i, info[i].getValue("Song"));
		}
		assertThrows(OAuthException.class, () -> new Statement(c).selectAll("del1"));
	}

	@Test
	void arraysOfNumbersAreNumberSetsAndOtherArraysStringSets() throws Exception {
		Connection c = context("querytype", "InsertSelect", "table", "Music", "TempSelectTable", "sel2");
		// Every Scores element is a number, so they form a number set. Tags holds "a", so it
		// becomes a string set, with "1" kept as a string. The plain "7" is stored as a number.
		fill(c, "sel2", "Artist,Song,Scores,Tags,Plays", new String[] {"Eve", "Set", "[\"1\", \"2.5\"]", "[\"a\", \"1\"]", "7"});
		run(c, db.endpoint, new DynamoDbBatchInsert());
		String item = item("Eve", "Set");
		assertEquals("[1,2.5]", value(item, "/json/Item/Scores/NS").replace(" ", ""));
		assertEquals("[a,1]", value(item, "/json/Item/Tags/SS").replace(" ", ""));
		assertEquals("7", value(item, "/json/Item/Plays/N"));

		Connection nested = context("querytype", "InsertSelect", "table", "Music", "TempSelectTable", "sel3");
		fill(nested, "sel3", "Artist,Song,Tags", new String[] {"Eve", "Nest", "[[\"a\"]]"});
		// An array inside an array is refused, with a message that names the column.
		OAuthException e = assertThrows(OAuthException.class, () -> run(nested, db.endpoint, new DynamoDbBatchInsert()));
		assertTrue(e.getMessage().contains("Invalid JSON input for the column Tags"), e.getMessage());
	}

	@Test
	void failedAndUnprocessedItemsAreRecordedAsNotSucceeded() throws Exception {
		// A row without its range key makes dynalite refuse the whole batch.
		Connection c = context("querytype", "InsertSelect", "table", "Music", "TempSelectTable", "sel4");
		fill(c, "sel4", "Artist,Song", new String[] {"Fay", "F1"}, new String[] {"Fay", ""});
		run(c, db.endpoint, new DynamoDbBatchInsert());
		OperationParams[] info = new Statement(c).selectAll("LastResultInfo");
		assertEquals(2, info.length);
		// The row with the empty Song carries the server's ValidationException as Status and
		// Success False.
		assertTrue(info[1].getValue("Status").startsWith("ValidationException"), info[1].getValue("Status"));
		assertEquals("False", info[1].getValue("Success"));

		// A server that leaves the item A1 unprocessed on each try.
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", x -> {
			// The handler's DescribeTable call gets a schema keyed on Artist alone. Every other
			// call gets A1 back as unprocessed.
			String body = x.getRequestHeaders().getFirst("x-amz-target").endsWith("DescribeTable")
				? "{'Table': {'AttributeDefinitions': [{'AttributeName': 'Artist', 'AttributeType': 'S'}],"
					+ " 'KeySchema': [{'AttributeName': 'Artist', 'KeyType': 'HASH'}]}}"
				: "{'UnprocessedItems': {'Music': [{'PutRequest': {'Item': {'Artist': {'S': 'A1'}}}}]}}";
			byte[] b = body.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		fake.start();
		try {
			Connection u = context("querytype", "InsertSelect", "table", "Music", "TempSelectTable", "sel5");
			fill(u, "sel5", "Artist", new String[] {"A0"}, new String[] {"A1"}, new String[] {"A2"});
			// A1 stays unprocessed on every try, so its row is recorded as Unprocessed, not
			// succeeded.
			run(u, "http://127.0.0.1:" + fake.getAddress().getPort() + "/", new DynamoDbBatchInsert());
			info = new Statement(u).selectAll("LastResultInfo");
			assertEquals(3, info.length);
			// The unprocessed row comes first, ahead of the processed rows, which keep input
			// order.
			assertEquals("Unprocessed A1 False", info[0].getValue("Status") + " " + info[0].getValue("Artist") + " " + info[0].getValue("Success"));
			assertEquals("Processed A0 True", info[1].getValue("Status") + " " + info[1].getValue("Artist") + " " + info[1].getValue("Success"));
			assertEquals("Processed A2 True", info[2].getValue("Status") + " " + info[2].getValue("Artist") + " " + info[2].getValue("Success"));
		} finally {
			fake.stop(0);
		}
	}
}
