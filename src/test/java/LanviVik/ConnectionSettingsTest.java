/*
 * Runs the SOAP client against a /calc handler that parses each envelope namespace-aware. The
 * handler logs two lines per call into seen: first the SOAPAction and Content-Type headers, then
 * the method's qualified name and its encodingStyle. It answers through answer, which wraps the
 * body in a SOAP 1.1 envelope that declares the xsi prefix the responses use. client presets the
 * endpoint, the method, the namespace and a SOAPAction of namespace#method for each test. A
 * request the handler fails to read is answered 400.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The SOAP client against the JDK's HttpServer on 127.0.0.1: /calc reads the envelope and answers
 * the method Add with the sum of its int parameters and what it saw of each parameter; the method
 * Fail gets a SOAP fault; /broken answers 500 with no envelope.
 */
class ConnectionSettingsTest {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static HttpServer server;
	private static String base;
	private static final List<String> seen = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		server = LocalHttpServer.create();
		server.createContext("/calc", x -> {
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(x.getRequestBody().readAllBytes()));
				// The first child of Body is taken as the method element. Whitespace between tags
				// would make it a text node and fail the cast, and an envelope in another
				// namespace has no Body here at all; both cases end in the 400 branch.
				Element method = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
				seen.add(x.getRequestHeaders().getFirst("SOAPAction") + " " + x.getRequestHeaders().getFirst("Content-Type"));
				seen.add("{" + method.getNamespaceURI() + "}" + method.getLocalName() + " " + method.getAttributeNS(ENV, "encodingStyle"));
				if (method.getLocalName().equals("Fail")) {
					answer(x, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Division by zero</faultstring></soap:Fault>");
					return;
				}
				int sum = 0;
				StringBuilder params = new StringBuilder();
				// Every child is cast to Element for the same reason, and each parameter is logged
				// as name=text:xsi-type.
				for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
					Element p = (Element) n;
					params.append(p.getLocalName()).append('=').append(p.getTextContent()).append(':').append(p.getAttributeNS(XSI, "type")).append(' ');
					// Only xsd:int parameters add to the sum: a=40 and b=2 give 42, and the string
					// parameter adds 0.
					sum += p.getAttributeNS(XSI, "type").equals("xsd:int") ? Integer.parseInt(p.getTextContent()) : 0;
				}
				answer(x, 200, "<m:AddResponse xmlns:m=\"urn:calc\"><result xsi:type=\"xsd:int\">" + sum
					+ "</result><seen xsi:type=\"xsd:string\">" + params.toString().trim().replace("&", "&amp;").replace("<", "&lt;") + "</seen></m:AddResponse>");
			} catch (Exception e) {
				answer(x, 400, "<bad/>");
			}
		});
		server.createContext("/broken", x -> LocalHttpServer.answer(x, 500, "text/plain", "oops!"));
		base = LocalHttpServer.start(server);
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange x, int status, String body) throws java.io.IOException {
		LocalHttpServer.answer(x, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"" + ENV
			+ "\" xmlns:xsi=\"" + XSI + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
	}

	private static ConnectionSettings client(String method) {
		ConnectionSettings soap = new ConnectionSettings();
		soap.setBaseUrl(base + "/calc");
		soap.setMethod(method);
		soap.setNamespace("urn:calc");
		soap.setSoapAction("urn:calc#" + method);
		return soap;
	}

	@Test
	void callsAMethodWithTypedParametersAndReadsTheResponseParameters() {
		seen.clear();
		List<String> events = new ArrayList<>();
		ConnectionSettings soap = client("Add");
		soap.setListener((ConnectionListener2) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ConnectionListener2.class},
			(p, m, a) -> events.add(m.getName() + " " + (a[0] instanceof String ? a[0] + " " + a[1] : a[0]))));
		soap.addItem("a", "40");
		// Both "int" and "xsd:int" go out as xsd:int, and "string" as xsd:string, as the seen line
		// checked below shows.
		soap.setItemType(0, "int");
		soap.addItem("b", "2");
		soap.setItemType(1, "xsd:int");
		soap.addItem();
		soap.setItemName(2, "label");
		soap.setItemValue(2, "x<y & z");
		soap.setItemType(2, "string");
		soap.open();
		// The SOAPAction header is sent in quotes.
		assertEquals("\"urn:calc#Add\" text/xml; charset=utf-8", seen.get(0));
		// The method element is in the given namespace and carries the SOAP encoding style.
		assertEquals("{urn:calc}Add http://schemas.xmlsoap.org/soap/encoding/", seen.get(1));
		assertEquals(2, soap.getParameterCount());
		assertEquals("result", soap.getParameterName(0));
		assertEquals("42", soap.getParameterValue(0));
		assertEquals("xsd:int", soap.getParameterType(0));
		// The first response element is reported as the return value and the rest as out
		// parameters.
		assertEquals("return", soap.getParameterKind(0));
		assertEquals("out", soap.getParameterKind(1));
		// The escaped seen text comes back unescaped.
		assertEquals("a=40:xsd:int b=2:xsd:int label=x<y & z:xsd:string", soap.getValueFor("seen"));
		assertEquals("42", soap.extractValue("/soap:Envelope/soap:Body/*/result"));
		assertTrue(soap.getResponseBody().startsWith("<m:AddResponse"));
		assertEquals("HTTP/1.1 200", soap.getResponseStatus());
		assertEquals("/calc", soap.getTargetPath());
		assertTrue(events.containsAll(List.of("onResult HTTP/1.1 200", "onField content-type text/xml; charset=utf-8", "onProgress 1", "onCode 1")), events.toString());
		// Asking for a response parameter that is absent throws.
		assertThrows(SettingsRuntimeException.class, () -> soap.getValueFor("missing"));
	}

	@Test
	void aSoapFaultComesBackAsTheError() {
		ConnectionSettings soap = client("Fail");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, soap::open);
		// The fault string becomes both the exception message and the last error, the HTTP 500
		// becomes the code, and no parameters are read.
		assertTrue(e.getMessage().startsWith("Division by zero"), e.getMessage());
		assertEquals(500, ((SettingsException) e.getCause()).getCode());
		assertEquals("Division by zero", soap.getLastError());
		assertEquals(0, soap.getParameterCount());
	}

	@Test
	void prepareBuildsTheEnvelopeAndSkipResponseLeavesItUnread() {
		ConnectionSettings soap = client("Add");
		// Version 1.2 switches the envelope namespace, and form fields go into the SOAP Header.
		soap.setVersion("1.2");
		soap.addItem("a", "1");
		soap.setItemType(0, "int");
		soap.addFormField("Token", "t1");
		soap.prepare();
		String request = new String(soap.getRequestBytes(), StandardCharsets.UTF_8);
		assertTrue(request.contains("xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""), request);
		assertTrue(request.contains("<soap:Header><Token>t1</Token></soap:Header>"), request);
		// Every request character here is ASCII, so the string length equals the byte count.
		assertEquals(request.length(), soap.getContentLength());
		// The version goes back to 1.1 before sending, since the handler only finds a Body in the
		// 1.1 envelope namespace.
		soap.setVersion("1.1");
		// skipResponse sends the request but leaves the answer unparsed: there are no parameters
		// yet, though the raw text is there. flush then parses it.
		soap.skipResponse();
		assertEquals(0, soap.getParameterCount());
		assertTrue(soap.getRawResponse().contains("<result xsi:type=\"xsd:int\">1</result>"));
		soap.flush();
		assertEquals("1", soap.getValueFor("result"));
		// A hand-written body replaces the generated method element; its single int n=5 sums to 5.
		soap.setRequestBody("<m:Add xmlns:m=\"urn:calc\"><n xsi:type=\"xsd:int\">5</n></m:Add>");
		soap.open();
		assertEquals("5", soap.getValueFor("result"));
		// An unknown version such as 2.0 is rejected.
		assertThrows(SettingsRuntimeException.class, () -> soap.setVersion("2.0"));
	}

	@Test
	void aServerErrorAndAnUnreachableHostAreErrors() throws Exception {
		ConnectionSettings soap = client("Add");
		soap.setBaseUrl(base + "/broken");
		SettingsRuntimeException e = assertThrows(SettingsRuntimeException.class, soap::open);
		assertEquals(500, ((SettingsException) e.getCause()).getCode());
		// The raw response holds the error body even though it has no envelope.
		assertEquals("oops!", soap.getRawResponse());
		int port;
		// A socket that is bound and then closed at once leaves a port nobody listens on, and the
		// failed connection is reported with code 0.
		try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		soap.setBaseUrl("http://127.0.0.1:" + port + "/calc");
		e = assertThrows(SettingsRuntimeException.class, soap::open);
		assertEquals(0, ((SettingsException) e.getCause()).getCode());
	}
}
