/*
 * Exercises RsbConnection as a host for operations: running a Command whose outputs go to a
 * stream, nested calls that return items, engine errors surfacing as FunctionException, and the
 * static command registry. It also covers classes loaded from a jar beside the server path, SOAP
 * calls to a local HTTP server, closing registered sockets, and options read from a config file
 * that open writes into the temporary directory.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RsbConnectionTest {
	@TempDir
	Path dir;

	/** Greets the input "name" and echoes each value of the multi-valued input "tag". */
	public static class EchoCommand implements Command {
		public String getDescription() {
			return "<rsb:info desc='Echo.'><input name='name'/><input name='tag#'/></rsb:info>";
		}

		public void execute(Connection c) throws OAuthException {
			// A missing name ends the operation with code rsb:echo, which the host then sees as
			// the FunctionException code.
			if (c.getInput("name") == null) {
				throw new OAuthException("rsb:echo", "name is required");
			}
			// The value is read under the rss: prefix; the expected output shows it is the same
			// input as name.
			c.setOutput("greeting", "Hello " + c.getInput("rss:name"));
			for (int i = 0; i < c.getCount("tag"); i++) {
				// Each value set under tag# is numbered from 1 in the output, giving tag#1 and
				// tag#2.
				c.setOutput("tag#", c.getIndexedValue("tag", i));
			}
			// flush emits the outputs as one item: to the stream for a top-level run, back to the
			// caller for a nested execute.
			c.flush();
		}
	}

	private RsbConnection open(String server, String... config) throws Exception {
		Path cfg = dir.resolve("rsb.conf");
		Files.write(cfg, Arrays.asList(config));
		return new RsbConnection(cfg.toString(), server);
	}

	private static Hashtable inputs(Object... kv) {
		Hashtable t = new Hashtable();
		// Arguments alternate key and value; an odd count fails on the missing value.
		for (int i = 0; i < kv.length; i += 2) {
			t.put(kv[i], kv[i + 1]);
		}
		return t;
	}

	@Test
	void hostRunsAnOperation() throws Exception {
		RsbConnection rc = open(dir.toString());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Connection c = rc.createContext(null, out, null);
		rc.applyInputs(c, inputs("name", "Ann", "tag", new ArrayList(Arrays.asList("a", "b"))));
		rc.runRequest(c, new OperationRequest(EchoCommand.class.getName()));
		assertEquals("<item>\n  <attr name=\"greeting\">Hello Ann</attr>\n  <attr name=\"tag#1\">a</attr>\n"
			+ "  <attr name=\"tag#2\">b</attr>\n</item>\n", out.toString(StandardCharsets.UTF_8));

		// run from another operation, its items come back to the caller instead of the stream
		String written = out.toString(StandardCharsets.UTF_8);
		OperationParams p = c.newParams();
		p.setValue("name", "Bo");
		OperationParams[] items = c.execute(new EchoCommand(), p);
		assertEquals(1, items.length);
		assertEquals("Hello Bo", items[0].getValue("greeting"));
		// The index is 0-based: 1 picks the second tag value.
		assertEquals("b", items[0].getValue("tag", 1));
		assertEquals(written, out.toString(StandardCharsets.UTF_8));
		rc.close();
	}

	@Test
	void engineErrorsReachTheHostAsFunctionExceptions() throws Exception {
		RsbConnection rc = open(dir.toString());
		Connection c = rc.createContext(null, new ByteArrayOutputStream(), null);
		rc.applyInputs(c, inputs("name", "Ann"));
		// Passing null clears the inputs set before, so name is missing and EchoCommand fails.
		rc.applyInputs(c, null);
		FunctionException e = assertThrows(FunctionException.class,
			() -> rc.runRequest(c, new OperationRequest(EchoCommand.class.getName())));
		assertEquals("rsb:echo", e.getCode());
		e = assertThrows(FunctionException.class, () -> rc.runRequest(c, new OperationRequest("LanviVik.NoSuchOp")));
		assertEquals("rsb:typefinder", e.getCode());
	}

	@Test
	void staticCommandRegistry() {
		// The registry is static and shared by all tests, so it is cleared first.
		RsbConnection.reset();
		OperationParams[] first = new OperationParams[1], last = new OperationParams[2];
		RsbConnection.register(new EchoCommand(), first);
		// The asserts below put the null-params command at index 1 and the second EchoCommand at
		// 2, so the null command takes no slot and the repeated command gets a new one.
		RsbConnection.register(null, first);
		RsbConnection.register(new CloseConnectionsCommand(), null);
		RsbConnection.register(new EchoCommand(), last);
		int idx = RsbConnection.indexOfOperation(new EchoCommand());
		assertEquals(2, idx);
		assertSame(last, RsbConnection.getParams(idx));
		assertEquals(0, RsbConnection.getParams(1).length);
		// An index outside the list gives null rather than an exception.
		assertNull(RsbConnection.getParams(-1));

		OperationParams result = new ParamsAdapter(new InputParams());
		RsbConnection.setResult(result, idx);
		assertSame(result, RsbConnection.getResult(new EchoCommand()));
		RsbConnection.reset();
		assertEquals(-1, RsbConnection.indexOfOperation(new EchoCommand()));
		assertNull(RsbConnection.getResult(new EchoCommand()));
	}

	@Test
	void findsAJarRelativeToTheServerPathAndLoadsItsClass() throws Exception {
		Path src = dir.resolve("JarOp.java");
		Files.writeString(src, "public class JarOp { public String toString() { return \"from jar\"; } }");
		// Needs a JDK compiler; 0 means success, and JarOp.class is written next to the source.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("ops.jar")))) {
			jar.putNextEntry(new JarEntry("JarOp.class"));
			jar.write(Files.readAllBytes(dir.resolve("JarOp.class")));
		}
		RsbConnection rc = open(dir.toString());
		// The bare jar name resolves against the server path, which here is the temporary
		// directory.
		ClientBase jar = rc.getClient().findJar("ops.jar");
		assertEquals("from jar", jar.loadClass("JarOp", 0).type.getDeclaredConstructor().newInstance().toString());
		// An unknown class gives null, while an unknown jar throws with code rsb:typefinder.
		assertNull(jar.loadClass("NoSuchClass", 0));
		OAuthException e = assertThrows(OAuthException.class, () -> rc.getClient().findJar("missing.jar"));
		assertEquals("rsb:typefinder", e.getCode());
		rc.close();
	}

	@Test
	void soapRequestPromotesUpOutputs() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] posted = new String[1];
		server.createContext("/soap", x -> {
			posted[0] = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// An input with value fail appears as element text, which makes the stub answer with a
			// SOAP fault and status 500.
			boolean fault = posted[0].contains(">fail<");
			String body = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body>"
				+ (fault ? "<s:Fault><faultcode>s:Server</faultcode><faultstring>boom</faultstring></s:Fault>"
					: "<SumResponse><up_total>7</up_total><value name='note'>ok</value></SumResponse>")
				+ "</s:Body></s:Envelope>";
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(fault ? 500 : 200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		try {
			RsbConnection rc = open("http://127.0.0.1:" + server.getAddress().getPort() + "/soap");
			Connection c = rc.createContext(null, new ByteArrayOutputStream(), null);
			rc.applyInputs(c, inputs("a", "3", "b", "4"));
			OperationRequest op = new OperationRequest("Sum");
			op.setAttribute("@soap", "true");
			rc.runSoapRequest(c, op);
			assertTrue(posted[0].contains("<input name=\"rss:a\">3</input>"), posted[0]);
			InputParams item = ((ContextWrapper) c).getContext().getCurrentItem();
			// The up_ prefix is stripped but the original name is kept too, so both read 7; a
			// value element is stored under its name attribute.
			assertEquals("7", item.get("total"));
			assertEquals("7", item.get("up_total"));
			assertEquals("ok", item.get("note"));

			rc.applyInputs(c, inputs("a", "fail"));
			FunctionException e = assertThrows(FunctionException.class, () -> rc.runSoapRequest(c, op));
			assertEquals("boom", e.getMessage());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void closeConnectionsCommandClosesTheConnectionsOfItsId() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		try (Socket mine = new Socket("127.0.0.1", server.getAddress().getPort());
			Socket other = new Socket("127.0.0.1", server.getAddress().getPort())) {
			ConnectionRegistry.register("c1", mine);
			ConnectionRegistry.register("c2", other);
			RsbConnection rc = open(dir.toString());
			Connection c = rc.createContext(null, new ByteArrayOutputStream(), null);
			rc.applyInputs(c, inputs("connectionid", "c1"));
			// The command closes only the sockets registered under the connectionid input.
			rc.runRequest(c, new OperationRequest(CloseConnectionsCommand.class.getName()));
			assertTrue(mine.isClosed());
			assertFalse(other.isClosed());
			ConnectionRegistry.closeAliveConnections("c2");
			assertTrue(other.isClosed());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void configKeysReachTheContextOptions() throws Exception {
		// Keys are matched case-insensitively, spaces around = are dropped, and TRUE counts as
		// true.
		RsbConnection rc = open(dir.toString(), "proxy_server=127.0.0.1", "PROXY_PORT = 3128", "logoperation=verbose",
			"use_native_java_caller=TRUE");
		RequestOptions o = rc.createContext(null, null, null).getSettings();
		assertEquals("127.0.0.1", o.proxyServer);
		assertEquals("3128", o.proxyPort);
		assertEquals("verbose", o.logOperation);
		assertNull(o.proxyUser);
		assertEquals(dir.toString(), o.serverAddress);
		assertTrue(RsbConnection.useNativeJavaCaller);

		// With no config file the constructor does not throw, and the static flag falls back to
		// false.
		new RsbConnection(dir.resolve("absent.conf").toString(), null);
		assertFalse(RsbConnection.useNativeJavaCaller);
		open(null, "use_native_java_caller=no", "platform=Google_App_Engine");
		// The Google_App_Engine platform turns the flag on although the key says no.
		assertTrue(RsbConnection.useNativeJavaCaller);
		assertEquals("Google_App_Engine", RsbConnection.platform);
		open(null, "");
		// A config without a platform key leaves the earlier static value in place.
		assertEquals("Google_App_Engine", RsbConnection.platform);
		// Restores the static platform so later tests do not run as Google_App_Engine.
		RsbConnection.platform = "Java";
	}
}
