/*
 * Runs DynamoDB commands in a host context against a local dynalite, or against a fake HTTP server
 * where the reply must be controlled. Inputs are lowercase names in name, value pairs, and a
 * trailing "#" adds another entry to a list, so repeated names build arrays in order. Each result
 * row is an OperationParams whose names join the response's JSON path with "_", with an index
 * argument choosing among repeats. start creates the Music table once, and the other tests rely on
 * it.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Vector;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DynamoDbOperationsTest {
	static Dynalite db;
	static RsbConnection rc;
	/**
	 * The rows CreateTableCommand returned, kept for the test that checks them.
	 */
	static OperationParams[] created;

	@BeforeAll
	static void start() throws Exception {
		db = new Dynalite();
		rc = new RsbConnection(null, ".");
		// The key is Artist plus Song. Year backs the global index and Album the local one, and
		// each index's key schema and projection go in as JSON fragments.
		created = run(db.endpoint, new CreateTableCommand(), "tablename", "Music",
			"attributedefinitions_attributename#", "Artist", "attributedefinitions_attributetype#", "S",
			"attributedefinitions_attributename#", "Song", "attributedefinitions_attributetype#", "S",
			"attributedefinitions_attributename#", "Year", "attributedefinitions_attributetype#", "N",
			"attributedefinitions_attributename#", "Album", "attributedefinitions_attributetype#", "S",
			"keyschema_attributename#", "Artist", "keyschema_keytype#", "HASH",
			"keyschema_attributename#", "Song", "keyschema_keytype#", "RANGE",
			"globalsecondaryindexes_indexname#", "ByYear",
			"globalsecondaryindexes_keyschema#", "\"KeySchema\": [{\"AttributeName\": \"Year\", \"KeyType\": \"HASH\"}]",
			"globalsecondaryindexes_projection#", "\"Projection\": {\"ProjectionType\": \"KEYS_ONLY\"}",
			"globalsecondaryindexes_provisionedthroughput_readcapacityunits#", "2",
			"globalsecondaryindexes_provisionedthroughput_writecapacityunits#", "2",
			"localsecondaryindexes_indexname#", "ByAlbum",
			"localsecondaryindexes_keyschema#", "\"KeySchema\": [{\"AttributeName\": \"Artist\", \"KeyType\": \"HASH\"}, {\"AttributeName\": \"Album\", \"KeyType\": \"RANGE\"}]",
			"localsecondaryindexes_projection#", "\"Projection\": {\"ProjectionType\": \"ALL\"}",
			"provisionedthroughput_readcapacityunits", "5", "provisionedthroughput_writecapacityunits", "5");
	}

	@AfterAll
	static void stop() {
		rc.close();
		db.close();
	}

	/** Runs the operation in a context of the host, with the keys, the endpoint and the inputs. */
	static OperationParams[] run(String endpoint, Command op, String... inputs) throws OAuthException {
		// Each call gets a fresh context and output stream, so runs share nothing but the tables
		// on the server.
		Connection c = rc.createContext(null, new ByteArrayOutputStream(), null);
		OperationParams p = c.newParams();
		p.setValue("accesskey", "AKIDTEST");
		p.setValue("secretkey", "secret");
		p.setValue("endpoint", endpoint);
		// Inputs come in name, value pairs, and an odd count fails at inputs[i + 1].
		for (int i = 0; i < inputs.length; i += 2) {
			p.setValue(inputs[i], inputs[i + 1]);
		}
		return c.execute(op, p);
	}

	@Test
	void createTableReturnsTheTableDescription() {
		assertEquals(1, created.length);
		OperationParams t = created[0];
		assertEquals("Music", t.getValue("TableName"));
		// The index argument picks the nth entry of a repeated field: 0 is the Artist key and 1
		// the Song key, with type RANGE.
		assertEquals("Artist", t.getValue("KeySchema_AttributeName", 0));
		assertEquals("RANGE", t.getValue("KeySchema_KeyType", 1));
		assertEquals("ByYear", t.getValue("GlobalSecondaryIndexes_IndexName"));
		assertEquals("ByAlbum", t.getValue("LocalSecondaryIndexes_IndexName"));
		assertEquals("5", t.getValue("ProvisionedThroughput_ReadCapacityUnits"));
		assertNotNull(t.getValue("TableStatus"));
	}

	@Test
	void updateTableChangesTableAndIndexThroughput() throws Exception {
		OperationParams[] items = run(db.endpoint, new UpdateTableOperation(), "tablename", "Music",
			"provisionedthroughput_readcapacityunits", "10", "provisionedthroughput_writecapacityunits", "10",
			"globalsecondaryindexes_indexname#", "ByYear",
			"globalsecondaryindexes_provisionedthroughput_readcapacityunits#", "3",
			"globalsecondaryindexes_provisionedthroughput_writecapacityunits#", "3");
		assertEquals(1, items.length);
		assertEquals("Music", items[0].getValue("TableName"));
		assertEquals("UPDATING", items[0].getValue("TableStatus"));
		assertEquals("ByYear", items[0].getValue("GlobalSecondaryIndexes_IndexName"));
	}

	@Test
	void updateItemReturnsTheNewAttributes() throws Exception {
		// Each update is a name, an action, a value and a type. The Year entry has no action, yet
		// the test expects 1999 to be stored. ALL_NEW makes the response hold the item after the
		// update, read back as name_type.
		OperationParams[] items = run(db.endpoint, new UpdateItem(), "tablename", "Music",
			"key_name#", "Artist", "key_value#", "Ann", "key_valuetype#", "S",
			"key_name#", "Song", "key_value#", "Blue", "key_valuetype#", "S",
			"attributeupdates_name#", "Plays", "attributeupdates_action#", "ADD",
			"attributeupdates_value#", "99", "attributeupdates_valuetype#", "N",
			"attributeupdates_name#", "Genre", "attributeupdates_action#", "PUT",
			"attributeupdates_value#", "Jazz", "attributeupdates_valuetype#", "S",
			"attributeupdates_name#", "Mood", "attributeupdates_action#", "DELETE",
			"attributeupdates_value#", "", "attributeupdates_valuetype#", "S",
			"attributeupdates_name#", "Year", "attributeupdates_value#", "1999", "attributeupdates_valuetype#", "N",
			"ReturnValues", "ALL_NEW");
		assertEquals(1, items.length);
		// Plays was absent, so ADD 99 leaves 99.
		assertEquals("99", items[0].getValue("Plays_N"));
		assertEquals("Jazz", items[0].getValue("Genre_S"));
		assertEquals("1999", items[0].getValue("Year_N"));
		assertEquals("Ann", items[0].getValue("Artist_S"));
	}

	@Test
	void batchWritePutsAndDeletesWithConsumedCapacity() throws Exception {
		// The puts and the delete go in one request, and retrydelay 0 keeps retries from waiting.
		OperationParams[] items = run(db.endpoint, new DynamoDbBatchWriteProcedure(), "tablename", "Music",
			"putitem_json#", "\"Artist\": {\"S\": \"Bo\"}, \"Song\": {\"S\": \"One\"}",
			"putitem_json#", "\"Artist\": {\"S\": \"Bo\"}, \"Song\": {\"S\": \"Two\"}",
			"deleteitem_json#", "\"Artist\": {\"S\": \"Bo\"}, \"Song\": {\"S\": \"Zero\"}",
			"ReturnConsumedCapacity", "TOTAL", "retrydelay", "0");
		// The response is written once: with nothing unprocessed no retry is sent.
		assertEquals(1, items.length);
		assertEquals("Music", items[0].getValue("ConsumedCapacity_TableName"));
	}

	@Test
	void batchWriteRetriesAndReportsUnprocessedItems() throws Exception {
		// The fake gives this same reply to every request, so the put stays unprocessed on each
		// try.
		String unprocessed = "{\"UnprocessedItems\":{\"Music\":[{\"PutRequest\":{\"Item\":{\"Artist\":{\"S\":\"Cy\"},"
			+ "\"Song\":{\"S\":\"Late\"}}}}]},\"ConsumedCapacity\":[{\"TableName\":\"Music\",\"CapacityUnits\":1}]}";
		Vector bodies = new Vector();
		Vector signatures = new Vector();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each body is recorded, together with the received Authorization and the one computed
		// again from the same request, so the two can be compared after the run.
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			bodies.add(body);
			signatures.add(ex.getRequestHeaders().getFirst("Authorization") + " | " + expectedAuthorization(ex, body));
			byte[] out = unprocessed.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		try {
			OperationParams[] items = run("http://127.0.0.1:" + server.getAddress().getPort() + "/",
				new DynamoDbBatchWriteProcedure(), "tablename", "Music",
				"putitem_json#", "\"Artist\": {\"S\": \"Cy\"}, \"Song\": {\"S\": \"Late\"}",
				"ReturnConsumedCapacity", "TOTAL", "retrycount", "1", "retrydelay", "0");
			// retrycount 1 gives a first send plus one retry, two bodies in all. The retry carries
			// only the unprocessed items.
			assertEquals(2, bodies.size());
			String retry = (String) bodies.get(1);
			assertTrue(retry.startsWith("{\"RequestItems\": {\"Music\":[{\"PutRequest\""), retry);
			for (Object sig : signatures) {
				String[] both = ((String) sig).split(" \\| ");
				// Every request must carry exactly the signature computed here.
				assertEquals(both[1], both[0]);
			}
			// After the last retry, the item still unprocessed comes back in the result, flattened
			// by its path.
			assertEquals("Cy", items[0].getValue("UnprocessedItems_Music_PutRequest_Item_Artist_S"));
		} finally {
			server.stop(0);
		}
	}

	/** Signs the received request again, the way Signature Version 4 describes, to check the sender. */
	static String expectedAuthorization(com.sun.net.httpserver.HttpExchange ex, String body) {
		try {
			String date = ex.getRequestHeaders().getFirst("X-Amz-Date");
			String[] names = {"content-type", "host", "x-amz-date", "x-amz-target"};
			StringBuilder canonical = new StringBuilder("POST\n/\n\n");
			for (String n : names) {
				canonical.append(n).append(':').append(ex.getRequestHeaders().getFirst(n)).append('\n');
			}
			// The blank line ends the header block, followed by the signed header names and the
			// body's SHA-256 in hex.
			canonical.append('\n').append(String.join(";", names)).append('\n').append(hex(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))));
			// The first eight characters of X-Amz-Date are the date. The region is us-east-1
			// because run sets none.
			String scope = date.substring(0, 8) + "/us-east-1/dynamodb/aws4_request";
			byte[] key = ("AWS4secret").getBytes(StandardCharsets.UTF_8);
			for (String part : scope.split("/")) {
				key = hmac(key, part);
			}
			String toSign = "AWS4-HMAC-SHA256\n" + date + "\n" + scope + "\n"
				+ hex(MessageDigest.getInstance("SHA-256").digest(canonical.toString().getBytes(StandardCharsets.UTF_8)));
			return "AWS4-HMAC-SHA256 Credential=AKIDTEST/" + scope + ", SignedHeaders=" + String.join(";", names)
				+ ", Signature=" + hex(hmac(key, toSign));
		} catch (Exception e) {
			return e.toString();
		}
	}

	static byte[] hmac(byte[] key, String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}

	static String hex(byte[] b) {
		// The width of twice the byte count keeps leading zeros: the bytes 0x00 0x0f give "000f",
		// not "f".
		return String.format("%0" + (b.length * 2) + "x", new java.math.BigInteger(1, b));
	}

	@Test
	void wrongInputsEndInTheOperationsError() {
		// Wrong inputs give an OAuthException whose code names the operation: a create with no
		// keys, two index names against one pair of throughput values, and an unknown value type
		// X.
		OAuthException e = assertThrows(OAuthException.class, () -> run(db.endpoint, new CreateTableCommand(),
			"tablename", "NoKeys", "provisionedthroughput_readcapacityunits", "1",
			"provisionedthroughput_writecapacityunits", "1"));
		assertEquals("CreateTableException", e.getCode());
		e = assertThrows(OAuthException.class, () -> run(db.endpoint, new UpdateTableOperation(),
			"tablename", "Music", "globalsecondaryindexes_indexname#", "ByYear",
			"globalsecondaryindexes_indexname#", "Other",
			"globalsecondaryindexes_provisionedthroughput_readcapacityunits#", "3",
			"globalsecondaryindexes_provisionedthroughput_writecapacityunits#", "3"));
		assertEquals("UpdateTableException", e.getCode());
		e = assertThrows(OAuthException.class, () -> run(db.endpoint, new UpdateItem(), "tablename", "Music",
			"attributeupdates_name#", "Plays", "attributeupdates_action#", "PUT",
			"attributeupdates_value#", "1", "attributeupdates_valuetype#", "X"));
		assertEquals("UpdateItemException", e.getCode());
	}

	@Test
	void serverErrorsComeBackAsTheOperationsError() {
		// Errors the server returns are thrown as RsbRuntimeException, with the server's error
		// type at the start of the message.
		RsbRuntimeException e = assertThrows(RsbRuntimeException.class, () -> run(db.endpoint,
			new UpdateTableOperation(), "tablename", "Nowhere",
			"provisionedthroughput_readcapacityunits", "1", "provisionedthroughput_writecapacityunits", "1"));
		assertTrue(e.getMessage().startsWith("ResourceNotFoundException: "), e.getMessage());
		e = assertThrows(RsbRuntimeException.class, () -> run(db.endpoint, new DynamoDbBatchWriteProcedure(),
			"tablename", "Nowhere", "putitem_json#", "\"Id\": {\"S\": \"1\"}"));
		assertTrue(e.getMessage().startsWith("ResourceNotFoundException: "), e.getMessage());
	}
}
