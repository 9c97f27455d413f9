/*
 * Exercises four helpers through a request context built by an RsbConnection whose location is a
 * per-test temporary folder. They are a JSON stream handler, the unset template processor with its
 * script exceptions, the operation registry, and connection properties seen as a script item. The
 * context writes to a byte buffer, so what the JSON handler emits can be compared as text. Each
 * test gets its own folder, so files the registry reads or writes stay within that test.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

class EngineHelpersTest {
	@TempDir
	Path dir;

	/**
	 * Output written through the returned connection lands in out, and the folder is also the
	 * connection's location for catalogs and info files.
	 */
	private Connection context(ByteArrayOutputStream out) throws Exception {
		return new RsbConnection(null, dir.toString()).createContext(null, out, null);
	}

	private static InputStreamReader reader(String text) {
		return new InputStreamReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	@Test
	void jsonDocumentBecomesRowsAndTheCurrentRowJson() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Connection c = context(out);
		JsonStreamHandler h = new JsonStreamHandler();
		h.setConnection(c);
		// Each array element becomes one item. Nested arrays give numbered names (tags#1, tags#2),
		// and nested object members are flattened under their own names. JSON escapes are decoded
		// before the values are written XML-escaped.
		h.readFrom(reader("[{\"name\":\"Ann\",\"age\":42,\"tags\":[\"a\",\"b\"],\"addr\":{\"city\":\"Oslo\"}},"
			+ " {\"name\":\"Bo\\\"b\\u00e9\",\"ok\":true}]"));
		assertEquals("<item>\n  <attr name=\"name\">Ann</attr>\n  <attr name=\"age\">42</attr>\n"
			+ "  <attr name=\"tags#1\">a</attr>\n  <attr name=\"tags#2\">b</attr>\n  <attr name=\"city\">Oslo</attr>\n</item>\n"
			+ "<item>\n  <attr name=\"name\">Bo&quot;b\u00e9</attr>\n  <attr name=\"ok\">true</attr>\n</item>\n",
			out.toString(StandardCharsets.UTF_8));
		// A parsed document exposes a single wildcard column rather than one column per field.
		assertEquals("*", c.getSchema().rows.get(0).get("COLUMN_NAME"));

		c.setOutput("name", "A\"n<n");
		// Setting a name that ends in # twice gives numbered outputs, tag#1 and tag#2, in the JSON
		// written back.
		c.setOutput("tag#", "x");
		c.setOutput("tag#", "y");
		ByteArrayOutputStream json = new ByteArrayOutputStream();
		OutputStreamWriter w = new OutputStreamWriter(json, StandardCharsets.UTF_8);
		h.writeTo(w);
		w.flush();
		assertEquals("{\"name\":\"A\\\"n\\u003cn\",\"tag#1\":\"x\",\"tag#2\":\"y\"}", json.toString(StandardCharsets.UTF_8));

		OAuthException e = assertThrows(OAuthException.class, () -> h.readFrom(reader("{\"a\": }")));
		assertEquals("rsb:read", e.getCode());
		// A handler with no connection refuses even valid input.
		assertThrows(OAuthException.class, () -> new JsonStreamHandler().readFrom(reader("{}")));
	}

	private static ScriptElement element(String... attributes) {
		ScriptElement el = new ScriptElement();
		for (int i = 0; i < attributes.length; i += 2) {
			el.attributes.add(new XmlAttribute(attributes[i], attributes[i + 1]));
		}
		return el;
	}

	@Test
	void unsetRemovesAttributesAndItemsAndMisplacedKeywordsFail() throws Exception {
		RequestContext ctx = ((ContextWrapper) context(new ByteArrayOutputStream())).getContext();
		ctx.getItem("person").put("name", "Ann");
		ctx.getItem("person").put("age", "3");
		ctx.getCurrentItem().put("target", "person.age");
		ctx.getCurrentItem().put("x", "1");

		// [target] is resolved through the current item to person.age, so only that attribute is
		// removed. The ns attribute declares a prefix and must have the form prefix=uri.
		new TemplateItemProcessor(element("attr", "[target]", "ns", "p=http://example.com/p")).execute(ctx);
		assertNull(ctx.getItem("person").get("age"));
		assertEquals("Ann", ctx.getItem("person").get("name"));
		// Attribute names are matched without regard to case, and an unqualified name refers to
		// the current item.
		new TemplateItemProcessor(element("ATTR", "x")).execute(ctx);
		assertNull(ctx.getCurrentItem().get("x"));
		// Naming an item removes all of its attributes.
		new TemplateItemProcessor(element("item", "person")).execute(ctx);
		assertNull(ctx.getItem("person").get("name"));

		ScriptElement bad = element("item", "_input");
		// _input may not be unset, and the refusal carries the offending element as its context.
		ScriptDeprecatedException e = assertThrows(ScriptDeprecatedException.class, () -> new TemplateItemProcessor(bad).execute(ctx));
		assertSame(bad, e.getContext());
		// An unknown attribute and an unbalanced bracket are refused when the processor is built;
		// a malformed ns is caught only on execute.
		assertEquals("rsb:unset", assertThrows(ScriptDeprecatedException.class,
			() -> new TemplateItemProcessor(element("other", "1"))).getCode());
		assertThrows(ScriptDeprecatedException.class, () -> new TemplateItemProcessor(element("attr", "[target")));
		assertEquals("rsb:ns", assertThrows(OAuthException.class,
			() -> new TemplateItemProcessor(element("ns", "nope")).execute(ctx)).getCode());

		// PipeCommand refuses to be built at all.
		assertEquals("deprecated", assertThrows(ScriptDeprecatedException.class, () -> new PipeCommand(new ScriptNode())).getCode());
		ScriptElement where = element();
		ContinueMisuseException cont = new ContinueMisuseException(where);
		assertEquals("rsb:continue", cont.getCode());
		assertSame(where, cont.getContext());
	}

	@Test
	void registryRendersModulesAndWritesInfoFiles() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/catalog/operations.catalog")) {
			// The catalog is copied under the name CatalogReader reads. An empty file named after
			// a module plus .dll marks that module as having its own library.
			Files.copy(in, dir.resolve(CatalogReader.FILE_NAME));
		}
		Files.write(dir.resolve("lanvivik.create.dll"), new byte[0]);
		RequestContext ctx = ((ContextWrapper) context(new ByteArrayOutputStream())).getContext();
		OperationRegistry registry = new OperationRegistry("v2", ctx);
		// The catalog yields three operations, and an unknown name builds no XML.
		assertEquals(3, registry.loadOperations());
		assertNull(registry.buildXml("nope"));

		String xml = registry.buildXml("lanvivik.close");
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals(RsbConnection.NS_URI, root.getNamespaceURI());
		Element op = (Element) root.getElementsByTagNameNS(RsbConnection.NS_URI, "operation").item(0);
		assertEquals("LanviVik.CloseConnectionsCommand", op.getAttribute("class"));
		assertEquals("Close Connections", op.getAttribute("name"));
		assertEquals("connectionid", ((Element) op.getElementsByTagName("input").item(0)).getAttribute("name"));
		assertTrue(registry.buildXml("lanvivik.create").contains("Create Table"));
		Element create = f.newDocumentBuilder().parse(new ByteArrayInputStream(registry.buildXml("lanvivik.create").getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// Shared inputs such as the proxy settings carry their descriptions into each module's
		// XML.
		assertEquals("The proxy server's authentication scheme.", javax.xml.xpath.XPathFactory.newInstance().newXPath()
			.evaluate("//*[local-name()='input'][@name='proxy_authscheme']/@desc", create));

		// Each .info file holds exactly what buildXml gave for that module; a module with a .dll
		// beside it gets none.
		registry.writeInfoFiles();
		assertEquals(xml, new String(Files.readAllBytes(dir.resolve("lanvivik.close.info"))));
		assertFalse(Files.exists(dir.resolve("lanvivik.create.info")), "a module with a DLL gets no .info");

		// Fields of a catalog line are separated by |. Naming a class that cannot be loaded fails
		// the whole load with rsb:getinfo.
		Files.write(dir.resolve(CatalogReader.FILE_NAME), Arrays.asList("operation|LanviVik.NoSuchCommand|x|y"));
		OperationRegistry missing = new OperationRegistry("v2", ctx);
		assertEquals("rsb:getinfo", assertThrows(OAuthException.class, missing::loadOperations).getCode());
	}

	@Test
	void connectionPropertiesAsAScriptItem() throws Exception {
		// The quoted password keeps its semicolon, and the folder of the connection file becomes
		// the default location.
		ConnectionContext cc = new ConnectionContext("Server=db1; Password=\"p;w\"; EmptyValueReadMode=null",
			dir.resolve("conn.conf").toString());
		ConnectionProperties p = new ConnectionProperties(cc);
		assertEquals("_connection", p.getScope());
		// The rebuilt connection string leaves out the password.
		assertEquals("Server=db1;EmptyValueReadMode=null", p.get("connectionstring"));
		assertEquals("p;w", p.get("password"));
		// Names are matched without regard to case, and an option absent from the string reads as
		// null.
		assertEquals("null", p.get("EMPTYVALUEREADMODE"));
		assertNull(p.get("nullvalueinsertmode"));
		assertEquals(dir.toString(), p.get("_defaultlocation"));
		// The hash is taken over the string with the quotes removed and the password kept.
		assertEquals(String.valueOf("Server=db1;Password=p;w;EmptyValueReadMode=null".hashCode()), p.get("_hashcode"));

		// Properties from the string and the computed _hashcode are read-only: set returns null
		// and the value is unchanged. Other underscore names are stored and returned.
		assertNull(p.set("Server", "db2"));
		assertEquals("db1", p.get("server"));
		assertNull(p.set("_hashcode", "1"));
		assertEquals("t", p.set("_tag", "t"));
		assertEquals("t", p.get("_tag"));
		// Names keep the string's order, followed by names set later, with ConnectionString last;
		// the computed names are not listed.
		assertEquals(Arrays.asList("Server", "Password", "EmptyValueReadMode", "_tag", "ConnectionString"), Arrays.asList(p.getNames()));
		assertEquals(5, p.getNames().length);
	}
}
