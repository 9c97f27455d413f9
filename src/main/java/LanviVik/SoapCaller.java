/*
 * Calls a remote operation over SOAP 1.1 and copies its answer into the current item. run writes
 * the envelope by hand, with one input element for each value of each input name. It posts the
 * envelope over HttpURLConnection and reads the response body even for error statuses. The body is
 * parsed with a namespace-aware DOM. A SOAP Fault becomes a FunctionException; otherwise each
 * child element of the first Body child is stored as an output whose name ends in '#'.
 */
package LanviVik;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs an operation on the connection's server: posts the operation and its inputs as a SOAP 1.1
 * request to the server address and sets the values of the response as the outputs of the current
 * item. A response value is named by its "name" attribute, else by its element name.
 */
public class SoapCaller extends DefaultCaller {
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	@Override
	public void run(RequestContext context, OperationRequest operation) throws FunctionException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>");
		sb.append("<operation xmlns=\"").append(RsbConnection.NS_URI).append("\" name=\"")
			.append(DbUtils.encodeXml(operation.getName())).append("\">");
		InputParams inputs = context.getInputs();
		Vector names = inputs.getNames();
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.get(i);
			// Every value returned for the name gets its own input element with the same name, in
			// the order returned.
			Vector values = inputs.getNumberedValues(name, true);
			for (int j = 0; j < values.size(); j++) {
				sb.append("<input name=\"").append(DbUtils.encodeXml(name)).append("\">")
					.append(DbUtils.encodeXml((String) values.get(j))).append("</input>");
			}
		}
		sb.append("</operation></soap:Body></soap:Envelope>");

		byte[] response;
		int status;
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(context.options.serverAddress).openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The SOAPAction header is the namespace URI with the operation name appended
			// directly, wrapped in double quotes.
			http.setRequestProperty("SOAPAction", "\"" + RsbConnection.NS_URI + operation.getName() + "\"");
			try (OutputStream os = http.getOutputStream()) {
				os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			}
			status = http.getResponseCode();
			// A status of 400 or more has its body on the error stream, where getInputStream would
			// throw. Reading that body lets a server fault, sent with an error status, reach the
			// Fault check below and report its faultstring.
			InputStream is = status >= 400 ? http.getErrorStream() : http.getInputStream();
			// getErrorStream can return null when there is no body. The empty array then fails to
			// parse and is reported with the HTTP status.
			response = is == null ? new byte[0] : is.readAllBytes();
		} catch (IOException e) {
			throw new FunctionException("rsb:soap", "Could not call '" + context.options.serverAddress + "'. Reason: " + e.getMessage());
		}

		Element body;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Refusing DOCTYPE declarations keeps the response from declaring entities. A response
			// that has one fails to parse and is reported as having no SOAP response.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setNamespaceAware(true);
			Element envelope = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(response)).getDocumentElement();
			// A response without a soap Body gives a null item, which firstElement cannot walk, so
			// that case also ends in the no-SOAP-response error.
			body = firstElement(envelope.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
		} catch (Exception e) {
			throw new FunctionException("rsb:soap", "The server answered with HTTP " + status + " and no SOAP response.");
		}
		// A Body with no element child sets no outputs and raises no error.
		if (body == null) {
			return;
		}
		if ("Fault".equals(body.getLocalName()) && SOAP_NS.equals(body.getNamespaceURI())) {
			NodeList fault = body.getElementsByTagName("faultstring");
			throw new FunctionException("rsb:soap", fault.getLength() > 0 ? fault.item(0).getTextContent() : "SOAP fault");
		}
		InputParams item = context.getCurrentItem();
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				// Both <value name="id">7</value> and <id>7</id> put "id#" with text 7.
				// getTextContent joins the text of all nested elements.
				String name = e.hasAttribute("name") ? e.getAttribute("name") : e.getLocalName();
				item.put(name + "#", e.getTextContent());
			}
		}
	}

	/**
	 * Skips text and comment nodes, such as the whitespace between tags, and returns the first
	 * element child, or null when there is none.
	 */
	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}
