/*
 * Checks the text and XML helpers through their public calls: MIME-style parameter lists, config
 * lines with keys, indexes and typed values, schema items read from the element an XmlReader
 * points at, and an EntryList that keeps its feed's child nodes in the same order as its items.
 */
package LanviVik;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class TextAndXmlHelpersTest {

	@Test
	void parameterListsWithQuotesAndContinuations() throws Exception {
		// The title is split into two continuation parts. The first names utf-8 and is
		// percent-encoded, so the joined value decodes to "été cool".
		Vector v = ParameterList.parse("charset=\"utf-8\"; name=\"a;b.txt\" ;"
			+ " title*0*=utf-8'en'%C3%A9t%C3%A9%20; title*1*=cool; Last = x ");
		// Name lookups ignore case, and a missing name yields "" rather than null.
		assertEquals("utf-8", ParameterList.getValueByName(v, "CHARSET"));
		assertEquals("a;b.txt", ParameterList.getValueByName(v, "name"));
		assertEquals("\u00e9t\u00e9 cool", ParameterList.getValueByName(v, "title"));
		assertFalse(ParameterList.containsName(v, "title*1*"));
		assertEquals("x", ParameterList.getValueByName(v, "last"));
		assertEquals("", ParameterList.getValueByName(v, "missing"));
		// The comma inside the quotes does not split, so "a=1,b=\"2,3\"" gives two parameters.
		assertEquals(2, ParameterList.parseDelimited("a=1,b=\"2,3\"", ',').size());
	}

	@Test
	void configEntriesWithQuotesIndexAndTypes() throws Exception {
		// The "[2]" is taken out of the key into the index, and the quoted value turns its \t and
		// \" escapes into a tab and a quote.
		ConfigEntry e = new ConfigEntry(" col[2].x = \"a\\tb\\\"c\" ", true);
		assertEquals("col.x", e.getKey());
		assertEquals(2, e.getIndex());
		assertEquals("a\tb\"c", e.getValue());
		assertTrue(e.matchesKey("COL.X"));
		assertEquals(255, new ConfigEntry("n=0xFF").getInt());
		// Hex is read as 32 bits, so 0xffffffff wraps to -1.
		assertEquals(-1, new ConfigEntry("n=0xffffffff").getInt());
		assertEquals(5000000000L, new ConfigEntry("n=5000000000").getLong());
		assertTrue(new ConfigEntry("b=Yes").getBoolean());
		assertFalse(new ConfigEntry("b=0").getBoolean());
		assertEquals(202, assertThrows(DecodingException.class, () -> new ConfigEntry("b=maybe").getBoolean()).getCode());
		assertThrows(DecodingException.class, () -> new ConfigEntry("n=x1").getInt());
		assertTrue(new ConfigEntry("flag").hasNoValue());
		// a lone quote is a value that opens and never closes
		assertEquals("", new ConfigEntry("a=\"").getValue());
	}

	@Test
	void schemaItemsReadTheirXml() throws Exception {
		XmlReader r = new XmlReader("<Schema Namespace='Shop.Model' Alias='Self'><Association Name='A1'/>"
			+ "<Association Name='OrderCustomer'><Documentation><Summary>Orders of a customer</Summary></Documentation>"
			+ "<End Role='Customer' Type='Self.Customer' Multiplicity='1'><OnDelete Action='Cascade'/></End>"
			+ "<End Role='Order' Type='Order' Multiplicity='*'/><End Role='Note' Type='Other.Note' Multiplicity='0..1'/></Association></Schema>");
		// Predicates count from 1: Association[2] is the second Association, and End without an
		// index is its first End.
		assertTrue(r.moveTo("/Schema/Association[2]/End"));
		RelationshipEnd customer = new RelationshipEnd("c", r);
		// Building the item leaves the reader at the element it was on.
		assertEquals("/Schema/Association[2]/End", r.getPath());
		assertEquals("Customer", customer.getRole());
		// The Self alias becomes the schema namespace, an unqualified type gets that namespace in
		// front, and Other.Note is kept as it is.
		assertEquals("Shop.Model.Customer", customer.getTypeName());
		// Multiplicity "1" maps to 1 and "*" to 2; Cascade maps to 1 and a missing OnDelete to 0.
		assertEquals(1, customer.getMultiplicity());
		assertEquals(1, customer.getOnDeleteAction());

		assertTrue(r.moveTo("/Schema/Association[2]/End[2]"));
		RelationshipEnd order = new RelationshipEnd("o", r);
		assertEquals("Shop.Model.Order", order.getTypeName());
		assertEquals(2, order.getMultiplicity());
		assertEquals(0, order.getOnDeleteAction());
		assertTrue(r.moveTo("/Schema/Association[2]/End[3]"));
		assertEquals("Other.Note", new RelationshipEnd("n", r).getTypeName());

		assertTrue(r.moveTo("/Schema/Association[2]"));
		DocumentedItem doc = new RelationshipEnd("assoc", r);
		assertEquals("OrderCustomer", doc.getDisplayName());
		assertEquals("Orders of a customer", doc.getSummary());
		assertEquals("", doc.getLongDescription());
		assertEquals("/Schema/Association[2]", r.getPath());
		assertFalse(r.moveTo("/Schema/Nothing"));
	}

	@Test
	void entryListKeepsTheXmlInStep() {
		XmlNode feed = new XmlNode("feed");
		feed.appendChild(new XmlNode("title"));
		EntryList list = new EntryList(feed);
		EntryItem a = new EntryItem(), b = new EntryItem(), c = new EntryItem(), d = new EntryItem();
		list.add(a);
		list.add(b);
		list.add(0, c);
		// The title comes first, so entries start at child 1; after add(0, c) the children are
		// title, c, a, b.
		assertSame(c.getNode(), feed.getChild(1));
		assertSame(a.getNode(), feed.getChild(2));
		// set puts d's node in at a's position and returns a, leaving title, c, d, b.
		assertSame(a, list.set(1, d));
		assertSame(d.getNode(), feed.getChild(2));
		assertSame(b.getNode(), feed.getChild(3));
		list.remove(0);
		list.remove(b);
		assertEquals(1, list.size());
		// Removing c and b leaves title and d; clear then removes only the entry nodes, so the
		// title stays.
		assertEquals(2, feed.getChildCount());
		assertSame(d.getNode(), feed.getChild(1));
		list.clear();
		assertEquals(0, list.size());
		assertEquals(1, feed.getChildCount());
		assertEquals("title", feed.getChild(0).getName());
	}
}
