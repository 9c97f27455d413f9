/*
 * Tests a DynamoDB connection adapter. Its settings round trip through setters and through
 * resolveValue, where "Name=value" sets a value and a bare name reads it. commit describes the
 * named table on the server and passes the answer to the listener. The table is first made through
 * the host's runRequest with flat lowercase inputs.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class DynamoDbConnectionAdapterTest {

	/** Collects the notifications the adapter hands on. */
	static class Notes implements ParserListener2 {
		/**
		 * One entry per onNotify, in order, so index 0 holds the first commit's answer.
		 */
		Vector data = new Vector();

		public void onNotify(int id, String text) {
			data.add(text);
		}

		public void onNotifyDetailed(int id, String text, String path, int line, int col, int offset, String message, boolean more) {
		}
	}

	@Test
	void settingsRoundTripAndCommitDescribesTheTable() throws Exception {
		try (Dynalite db = new Dynalite()) {
			RsbConnection rc = new RsbConnection(null, ".");
			// the table is made as the README shows: by the host, through runRequest
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Connection c = rc.createContext(null, out, null);
			Hashtable inputs = new Hashtable();
			inputs.put("accesskey", "AKIDTEST");
			inputs.put("secretkey", "secret");
			inputs.put("endpoint", db.endpoint);
			inputs.put("tablename", "Items");
			inputs.put("attributedefinitions_attributename", "Id");
			inputs.put("attributedefinitions_attributetype", "S");
			inputs.put("keyschema_attributename", "Id");
			inputs.put("keyschema_keytype", "HASH");
			inputs.put("provisionedthroughput_readcapacityunits", "1");
			inputs.put("provisionedthroughput_writecapacityunits", "1");
			rc.applyInputs(c, inputs);
			// The command is named by its class name, and its result is written to out.
			rc.runRequest(c, new OperationRequest("LanviVik.CreateTableCommand"));
			assertTrue(out.toString().contains(">Items</attr>"), out.toString());

			Notes notes = new Notes();
			DynamoDbConnectionAdapter a = new DynamoDbConnectionAdapter(notes);
			a.setEndpoint(db.endpoint);
			a.setRegion("eu-west-1");
			a.setTimeout(5);
			a.setRetryCount(2);
			a.setPageSize(25);
			a.setPassword("secret");
			a.resolveValue("AccessKey=AKIDTEST");
			a.resolveValue("TableName=Items");
			assertEquals(db.endpoint, a.getEndpoint());
			assertEquals("eu-west-1", a.getRegion());
			assertEquals(5, a.getTimeout());
			assertEquals(2, a.getRetryCount());
			assertEquals(25, a.getPageSize());
			assertEquals("AKIDTEST", a.getAccessKey());
			assertEquals("Items", a.resolveValue("TableName"));
			// The adapter is not enabled until a commit succeeds, and close turns it off again.
			assertFalse(a.isEnabled());

			a.commit();
			assertTrue(a.isEnabled());
			assertTrue(((String) notes.data.get(0)).contains("\"TableName\":\"Items\""), (String) notes.data.get(0));

			// When the server has no such table, commit throws with the server's error type in the
			// message.
			a.resolveValue("TableName=Missing");
			SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, a::commit);
			assertTrue(e.getMessage().contains("ResourceNotFoundException"), e.getMessage());

			a.close();
			assertFalse(a.isEnabled());
			// reset restores the defaults, the page size the adapter applies among them
			a.reset();
			assertEquals(60, a.getPageSize());
			assertEquals("https://dynamodb.us-east-1.amazonaws.com/", a.getEndpoint());
			rc.close();
		}
	}

	@Test
	void failingSettersSurfaceAsSettingsRuntimeException() {
		DynamoDbConnectionAdapter a = new DynamoDbConnectionAdapter();
		// Each bad value throws and the old value stays, so the timeout is still its default of
		// 60.
		assertThrows(SettingsRuntimeException.class, () -> a.setTimeout(-1));
		assertThrows(SettingsRuntimeException.class, () -> a.setEndpoint("ftp://host/"));
		assertThrows(SettingsRuntimeException.class, () -> a.setRegion(""));
		assertEquals(60, a.getTimeout());
		// not strict, as the adapter sets it: an unknown name answers ""
		assertEquals("", a.resolveValue("Color"));
	}
}
