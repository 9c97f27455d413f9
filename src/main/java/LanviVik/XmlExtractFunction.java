/*
 * Implements XML_EXTRACT in three steps: it parses the first argument into a DOM, compiles the
 * second as an XPath, then evaluates it, first as a node set and, if that fails, as a string. Each
 * failing step becomes a function error that names this function.
 */
package LanviVik;

import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The XML_EXTRACT function returns the value at an XPath in an XML text (javax.xml.xpath): the
 * text of the first node selected, or NULL when none is; an XPath that gives a number, a string
 * or a boolean gives that value. Malformed XML and an XPath that is not valid are refused.
 */
public class XmlExtractFunction extends BaseStringFunction implements PlainFormatter {

  public String getInfo() {
    return "<rsb:info title='XML_EXTRACT(xml, xpath)' desc='Returns the value at the specified XPath in an XML text.'><ns prefix=SqlString         name=http://www.vendor.example/formatters/string /><input name='xml' desc='The XML text.' req='true'/><input name='xpath' desc='The XPath, such as /order/item[1]/@id.' req='true'/><output desc='The value at the XPath.'/></rsb:info>";
  }

  @Override
  public String evaluate(String[] args) throws FunctionException {
    requireArgs(args, 2, 2, "You must set two parameters.");
    // If either argument is NULL the result is NULL, before any parsing.
    if (anyNull(args))
      return null;
    Document doc;
    try {
      // A new factory on each call, with external DTD loading and external entities turned off, so
      // a DOCTYPE naming an outside DTD or entity is not fetched.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The text is read as characters through a StringReader, so any encoding named in its XML
      // declaration plays no part.
      doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(args[0])));
    } catch (ParserConfigurationException | SAXException | IOException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "The XML text is not valid: {0}", DbUtils.getMessage(e));
    }
    XPathExpression xpath;
    try {
      // Compiling before evaluating gives a syntax error its own message, apart from the node-set
      // fallback below.
      xpath = XPathFactory.newInstance().newXPath().compile(args[1]);
    } catch (XPathExpressionException e) {
      throw Messages.create(DbUtils.getFunctionName(this), "The XPath [{0}] is not valid.", args[1]);
    }
    try {
      // Example: "/order/item[1]/@id" selects an attribute node, whose text content is its value;
      // an element gives all of its descendant text joined.
      NodeList nodes = (NodeList) xpath.evaluate(doc, XPathConstants.NODESET);
      return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    } catch (XPathExpressionException notNodes) {
      try {
        return xpath.evaluate(doc);
      } catch (XPathExpressionException e) {
        // Reached only when the string evaluation fails too; it is reported like a compile error.
        throw Messages.create(DbUtils.getFunctionName(this), "The XPath [{0}] is not valid.", args[1]);
      }
    }
  }
}
