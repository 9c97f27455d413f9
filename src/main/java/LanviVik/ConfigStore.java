package LanviVik;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.regex.Pattern;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The engine of xba, an Atom (RFC 4287) and AtomPub (RFC 5023) client. Its members are letters, as
 * xba calls them; each one's role is named in its comment. GetFeed reads a feed into the feed
 * fields and the entry list; GetResource reads an entry into the current entry; PostEntry and
 * PutEntry send the current entry (or the Atom data set) and read the entry the server answers
 * with; PostResource and PutResource send the Atom data set as it is (a media resource);
 * DeleteResource deletes; UpdateFeed puts the feed fields and the entry list as a feed. Each request
 * carries the credentials, Authorization, Accept, Referer, cookies and other headers set. Its
 * events reach xba's hic callbacks.
 */
class ConfigStore extends HttpExchange {
	static final String ATOM = "http://www.w3.org/2005/Atom";
	static final String APP = "http://www.w3.org/2007/app";
	static final String XHTML = "http://www.w3.org/1999/xhtml";
	private static final String[] TYPES = {"text", "html", "xhtml"};
	private static final String[] ENTRY_ELEMENTS = {"author", "category", "content", "contributor", "id", "link", "published",
			"rights", "source", "summary", "title", "updated"};
	private static final String[] FEED_ELEMENTS = {"author", "category", "contributor", "generator", "icon", "id", "link",
			"logo", "rights", "subtitle", "title", "updated", "entry"};

	/** Raised by the component while it applies its defaults. */
	public boolean G = false;

	private hic events;
	private String accept = "";
	private byte[] atomData = ByteArrays.EMPTY;
	private String contentType = "";
	private String ifModifiedSince = "";
	private String localFile = "";
	private String localHost = "";
	private String otherHeaders = "";
	private String refererHeader = "";
	private String slug = "";
	private String url = "";
	private ContentSource feed = new ContentSource();
	private SettingEntry entry = new SettingEntry();
	/** The cookies sent, each a HeaderEntry; those the server sets join them. */
	private Vector cookies = new Vector();
	/** The feed's entries, each a SettingEntry. */
	private Vector entries = new Vector();
	/** The namespaces (prefix and URI), each a CookieEntry, declared on what is written. */
	private Vector namespaces = new Vector();
	/** The headers of the last response, each a Header. */
	private Vector parsedHeaders = new Vector();
	/** The name=value settings, kept as the transport keeps its own. */
	private HttpRequest settings = new HttpRequest();
	/** The last Atom document read. */
	private Document document;

	ConfigStore(xba owner, hic events) {
		this.events = events;
	}

	/** Keep-alive: the connections stay open between requests. */
	public void C(boolean value) {
		keepConnections(value);
	}

	/** Accept: the Accept header. */
	public String cd() {
		return accept;
	}

	public void aF(String value) {
		accept = value == null ? "" : value;
	}

	/** AtomData: a document PostEntry and PutEntry send in place of the entry, and PostResource and PutResource send. */
	public byte[] g() {
		return atomData;
	}

	public void f(byte[] value) {
		atomData = value == null ? ByteArrays.EMPTY : value;
	}

	/** Authorization: sent as the Authorization header in place of the user and password. */
	public String cb() {
		return authorization;
	}

	public void aE(String value) {
		authorization = value == null ? "" : value;
	}

	/** AuthScheme: 0 BASIC, 1 DIGEST, 2 PROPRIETARY, 3 NONE, 4 NTLM, 5 NEGOTIATE, 6 OAUTH. */
	public int cc() {
		return authScheme;
	}

	public void D(int value) {
		authScheme = value;
	}

	/** The feed's fields. */
	public ContentSource i() {
		return feed;
	}

	public void a(ContentSource value) {
		feed = value;
	}

	/** Connected: true keeps the connections open between requests, false closes them. */
	public boolean af() {
		return connectionId.length() > 0;
	}

	public void r(boolean value) {
		keepConnections(value);
	}

	/** ContentType: the Content-Type of what is posted and put (by default that of an Atom entry or feed). */
	public String bW() {
		return contentType;
	}

	public void aD(String value) {
		contentType = value == null ? "" : value;
	}

	/** Cookies: each a HeaderEntry. */
	public Vector co() {
		return cookies;
	}

	/** Entries: each a SettingEntry. */
	public Vector k() {
		return entries;
	}

	/** Firewall. */
	public FirewallSettings V() {
		return firewall;
	}

	public void a(FirewallSettings value) {
		firewall = value;
	}

	/** FollowRedirects: 0 NEVER, 1 ALWAYS, 2 SAME_SCHEME. */
	public int cm() {
		return redirectPolicy;
	}

	public void E(int value) {
		redirectPolicy = value;
	}

	/** Idle: no request is under way. */
	public boolean bP() {
		return !pending;
	}

	/** IfModifiedSince: the If-Modified-Since header of GetFeed and GetResource. */
	public String cg() {
		return ifModifiedSince;
	}

	public void aI(String value) {
		ifModifiedSince = value == null ? "" : value;
	}

	/** LocalFile: a file each response body is also written to. */
	public String f() {
		return localFile;
	}

	public void o(String value) {
		localFile = value == null ? "" : value;
	}

	/** LocalHost: kept; the JDK's transport chooses the local address. */
	public String X() {
		return localHost;
	}

	public void h(String value) {
		localHost = value == null ? "" : value;
	}

	/** Namespaces: each a CookieEntry, prefix and URI. */
	public Vector h() {
		return namespaces;
	}

	/** OtherHeaders: "Name: value" lines sent with each request. */
	public String a() {
		return otherHeaders;
	}

	public void a(String value) {
		otherHeaders = value == null ? "" : value;
	}

	/** ParsedHeaders: the headers of the last response, each a Header. */
	public Vector cp() {
		return parsedHeaders;
	}

	/** Password. */
	public String e() {
		return password;
	}

	public void n(String value) {
		password = value == null ? "" : value;
	}

	/** Proxy. */
	public ListenerEntry bU() {
		return proxy;
	}

	public void a(ListenerEntry value) {
		proxy = value;
	}

	/** Referer: the Referer header. */
	public String ch() {
		return refererHeader;
	}

	public void aJ(String value) {
		refererHeader = value == null ? "" : value;
	}

	/** Slug: the Slug header of PostEntry and PostResource (the name the client suggests). */
	public String ay() {
		return slug;
	}

	public void b(String value) {
		slug = value == null ? "" : value;
	}

	/** SSLAcceptServerCert: a server certificate accepted where the JDK's trust store does not hold its issuer. */
	public Certificate2 N() {
		return trustedCertificate;
	}

	public void a(Certificate2 value) {
		trustedCertificate = value;
	}

	/** SSLCert: the certificate presented to the server. */
	public Certificate2 O() {
		return clientCertificate;
	}

	public void b(Certificate2 value) {
		clientCertificate = value;
	}

	/** SSLServerCert: the certificate the server presented. */
	public Certificate2 M() {
		return serverCertificate;
	}

	/** Timeout in seconds. */
	public int cB() {
		return timeout;
	}

	public void r(int value) {
		timeout = value;
	}

	/** TransferredData: the body of the last response. */
	public byte[] cr() {
		return responseBody;
	}

	/** TransferredDataLimit: the most bytes of a response read; 0 reads all. */
	public long cn() {
		return maxLength;
	}

	public void c(long value) {
		maxLength = value;
	}

	/** TransferredHeaders: the headers of the last response as "Name: value" lines. */
	public String cs() {
		return responseHeaderText();
	}

	/** The current entry: what PostEntry and PutEntry send and GetResource reads. */
	public SettingEntry az() {
		return entry;
	}

	public void a(SettingEntry value) {
		entry = value;
	}

	/** URL: where a request goes when it is given an empty one. */
	public String aA() {
		return url;
	}

	public void p(String value) {
		url = value == null ? "" : value;
	}

	/** User. */
	public String d() {
		return user;
	}

	public void m(String value) {
		user = value == null ? "" : value;
	}

	/** AddCookie: sets a cookie, in place of any of that name. */
	public void m(String name, String value) {
		for (int i; (i = indexOfName(cookies, name, false)) >= 0;) {
			cookies.remove(i);
		}
		cookies.add(new HeaderEntry(name, value));
	}

	/** AddNamespace: declares a prefix on what is written, in place of any of that prefix. */
	public void b(String prefix, String uri) {
		for (int i; (i = indexOfName(namespaces, prefix, false)) >= 0;) {
			namespaces.remove(i);
		}
		namespaces.add(new CookieEntry(prefix, uri));
	}

	/** Config: "name=value" keeps a setting and returns ""; "name" returns it. */
	public String X(String setting) {
		return settings.config(setting);
	}

	/** DeleteResource: DELETE at the URL. */
	public void q(String target) {
		request("DELETE", target, null, null);
	}

	/** DoEvents: requests run to their end in the caller's thread, so there are none waiting. */
	public void cE() {
	}

	/** GetFeed: GET at the URL, read as a feed into the feed fields, the entries and the namespaces. */
	public void y(String target) {
		request("GET", target, null, null);
		try {
			readFeed(FeedXml.parse(responseBody));
		} catch (SettingsException x) {
			events.K(x.getCode(), x.getMessage());
			throw x;
		}
	}

	/**
	 * GetProperty: the text of the first element of that name ("app:edited", or "edited" in any
	 * namespace) in the last Atom document read, empty when there is none.
	 */
	public String s(String name) {
		if (document == null) {
			return "";
		}
		NodeList list = document.getElementsByTagName(name);
		if (list.getLength() == 0 && name.indexOf(':') < 0) {
			list = document.getElementsByTagNameNS("*", name);
		}
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}

	/** GetResource: GET at the URL; an Atom entry is read into the current entry. */
	public void t(String target) {
		request("GET", target, null, null);
		readAnswer();
	}

	/** Interrupt: stops the request under way. */
	public void b() {
		abortExchange();
	}

	/** PostEntry: POST of the current entry (or the Atom data set); the entry answered becomes the current one. */
	public void u(String target) {
		request("POST", target, entryBody(), contentType.length() > 0 ? contentType : "application/atom+xml;type=entry");
		readAnswer();
	}

	/** PostResource: POST of the Atom data set, as it is (a media resource); an entry answered becomes the current one. */
	public void r(String target) {
		request("POST", target, atomData, contentType.length() > 0 ? contentType : "application/octet-stream");
		readAnswer();
	}

	/** PutEntry: PUT of the current entry (or the Atom data set); an entry answered becomes the current one. */
	public void v(String target) {
		request("PUT", target, entryBody(), contentType.length() > 0 ? contentType : "application/atom+xml;type=entry");
		readAnswer();
	}

	/** PutResource: PUT of the Atom data set, as it is. */
	public void x(String target) {
		request("PUT", target, atomData, contentType.length() > 0 ? contentType : "application/octet-stream");
	}

	/** Reset: clears the feed, the entries, the current entry, the data, headers, cookies and namespaces and the last response. */
	public void c() {
		abortExchange();
		feed = new ContentSource();
		entry = new SettingEntry();
		entries.clear();
		namespaces.clear();
		cookies.clear();
		parsedHeaders.clear();
		atomData = ByteArrays.EMPTY;
		otherHeaders = "";
		slug = "";
		responseBody = ByteArrays.EMPTY;
		responseHeaders = new Vector();
		document = null;
	}

	/**
	 * SetProperty: sets an element of the current entry that has no field of its own ("dc:subject"),
	 * in place of any of that name; its prefix is declared with AddNamespace.
	 */
	public void c(String name, String value) {
		String tag = Pattern.quote(name);
		String other = entry.w().replaceAll("(?s)<" + tag + "(\\s[^>]*)?(/>|>.*?</" + tag + ">)", "");
		entry.w(other + "<" + name + ">" + FeedXml.escape(value) + "</" + name + ">");
	}

	/** UpdateFeed: PUT of the feed fields and the entries as an Atom feed. */
	public void w(String target) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed");
		declare(sb);
		sb.append('>');
		writeFeedFields(sb);
		for (int i = 0; i < entries.size(); i++) {
			writeEntry(sb, (SettingEntry) entries.get(i), false);
		}
		sb.append("</feed>");
		request("PUT", target, sb.toString().getBytes(StandardCharsets.UTF_8), contentType.length() > 0 ? contentType : "application/atom+xml");
	}

	/** Disposes: stops the request under way and closes the connections kept. */
	public void bo() {
		abortExchange();
		keepConnections(false);
	}

	private void request(String method, String target, byte[] body, String type) {
		String to = target == null || target.length() == 0 ? url : target;
		Vector lines = new Vector();
		String[] list = otherHeaders.split("\r?\n");
		for (int i = 0; i < list.length; i++) {
			int colon = list[i].indexOf(':');
			if (colon > 0) {
				lines.add(new Header(list[i].substring(0, colon).trim(), list[i].substring(colon + 1).trim()));
			}
		}
		Vector sent = headerPairs(lines, new String[][] {{"Accept", accept}, {"Referer", refererHeader}, {"Cookie", cookieLine(cookies)},
				{"If-Modified-Since", method.equals("GET") ? ifModifiedSince : ""}, {"Slug", method.equals("POST") ? slug : ""},
				{"Content-Type", body != null ? type : ""}});
		try {
			exchange(method, to, sent, body, null, null);
		} finally {
			parsedHeaders = new Vector();
			for (int i = 0; i < responseHeaders.size(); i++) {
				String[] h = (String[]) responseHeaders.get(i);
				parsedHeaders.add(new Header(h[0], h[1]));
			}
			keepCookies(cookies, true);
		}
		if (localFile.length() > 0) {
			try (FileOutputStream out = new FileOutputStream(localFile)) {
				out.write(responseBody);
			} catch (IOException x) {
				throw new SettingsException("Can't write file \"" + localFile + "\": " + x.getMessage());
			}
		}
	}

	/** The Atom data set, else the current entry written as an Atom entry document. */
	private byte[] entryBody() {
		if (atomData.length > 0) {
			return atomData;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		writeEntry(sb, entry, true);
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The namespace declarations of a document's root. */
	private void declare(StringBuilder sb) {
		sb.append(" xmlns=\"").append(ATOM).append("\" xmlns:app=\"").append(APP).append('"');
		for (int i = 0; i < namespaces.size(); i++) {
			CookieEntry ns = (CookieEntry) namespaces.get(i);
			if (ns.getName().length() > 0 && !ns.getName().equals("app")) {
				sb.append(" xmlns:").append(ns.getName()).append("=\"").append(FeedXml.escape(ns.getValue())).append('"');
			}
		}
	}

	private void writeEntry(StringBuilder sb, SettingEntry e, boolean root) {
		sb.append("<entry");
		if (root) {
			declare(sb);
		}
		sb.append('>');
		FeedXml.element(sb, "id", e.o());
		writeText(sb, "title", e.D(), e.E());
		FeedXml.element(sb, "updated", e.F());
		FeedXml.element(sb, "published", e.x());
		FeedXml.element(sb, "app:edited", e.G());
		writePerson(sb, "author", e.c(), e.b(), e.d());
		writePerson(sb, "contributor", e.k(), e.j(), e.l());
		writeCategory(sb, e.g(), e.f(), e.e());
		writeLink(sb, "alternate", e.p());
		writeLink(sb, "edit", e.q());
		writeLink(sb, "edit-media", e.r());
		writeLink(sb, "enclosure", e.s());
		writeLink(sb, "related", e.t());
		writeLink(sb, "self", e.u());
		writeLink(sb, "via", e.v());
		writeText(sb, "summary", e.B(), e.C());
		if (e.m().length() > 0) {
			sb.append("<content src=\"").append(FeedXml.escape(e.m())).append("\"/>");
		} else {
			writeText(sb, "content", e.h(), e.i());
		}
		writeText(sb, "rights", e.y(), e.z());
		sb.append(e.A());
		if (e.n().length() > 0) {
			sb.append("<app:control><app:draft>").append(FeedXml.escape(e.n())).append("</app:draft></app:control>");
		}
		sb.append(e.w()).append("</entry>");
	}

	private void writeFeedFields(StringBuilder sb) {
		FeedXml.element(sb, "id", feed.o());
		writeText(sb, "title", feed.y(), feed.z());
		writeText(sb, "subtitle", feed.w(), feed.x());
		FeedXml.element(sb, "updated", feed.A());
		writePerson(sb, "author", feed.c(), feed.b(), feed.d());
		writePerson(sb, "contributor", feed.i(), feed.h(), feed.j());
		writeCategory(sb, feed.g(), feed.f(), feed.e());
		if (feed.k().length() > 0) {
			sb.append("<generator");
			if (feed.l().length() > 0) {
				sb.append(" uri=\"").append(FeedXml.escape(feed.l())).append('"');
			}
			if (feed.m().length() > 0) {
				sb.append(" version=\"").append(FeedXml.escape(feed.m())).append('"');
			}
			sb.append('>').append(FeedXml.escape(feed.k())).append("</generator>");
		}
		FeedXml.element(sb, "icon", feed.n());
		FeedXml.element(sb, "logo", feed.s());
		writeLink(sb, "alternate", feed.p());
		writeLink(sb, "next", feed.q());
		writeLink(sb, "self", feed.r());
		writeText(sb, "rights", feed.u(), feed.v());
		sb.append(feed.t());
	}

	/** A text construct: text and HTML escaped, XHTML as markup in its div. */
	private static void writeText(StringBuilder sb, String name, String value, int type) {
		if (value.length() == 0) {
			return;
		}
		sb.append('<').append(name);
		if (type == 2) {
			sb.append(" type=\"xhtml\"><div xmlns=\"").append(XHTML).append("\">").append(value).append("</div>");
		} else {
			sb.append(type == 1 ? " type=\"html\">" : ">").append(FeedXml.escape(value));
		}
		sb.append("</").append(name).append('>');
	}

	private static void writePerson(StringBuilder sb, String name, String personName, String email, String uri) {
		if (personName.length() + email.length() + uri.length() > 0) {
			sb.append('<').append(name).append('>');
			FeedXml.element(sb, "name", personName);
			FeedXml.element(sb, "email", email);
			FeedXml.element(sb, "uri", uri);
			sb.append("</").append(name).append('>');
		}
	}

	private static void writeCategory(StringBuilder sb, String term, String scheme, String label) {
		if (term.length() > 0) {
			sb.append("<category term=\"").append(FeedXml.escape(term)).append('"');
			if (scheme.length() > 0) {
				sb.append(" scheme=\"").append(FeedXml.escape(scheme)).append('"');
			}
			if (label.length() > 0) {
				sb.append(" label=\"").append(FeedXml.escape(label)).append('"');
			}
			sb.append("/>");
		}
	}

	private static void writeLink(StringBuilder sb, String rel, String href) {
		if (href.length() > 0) {
			sb.append("<link rel=\"").append(rel).append("\" href=\"").append(FeedXml.escape(href)).append("\"/>");
		}
	}

	/** Reads an Atom entry the server answered with into the current entry. */
	private void readAnswer() {
		String type = responseHeader("Content-Type").toLowerCase();
		if (responseBody.length == 0 || type.indexOf("xml") < 0) {
			return;
		}
		try {
			Document doc = FeedXml.parse(responseBody);
			Element root = doc.getDocumentElement();
			if (ATOM.equals(root.getNamespaceURI()) && FeedXml.localName(root).equals("entry")) {
				document = doc;
				entry = readEntry(root);
				if (entry.q().length() == 0) {
					entry.q(responseHeader("Location"));
				}
			}
		} catch (SettingsException x) {
			events.K(x.getCode(), x.getMessage());
			throw x;
		}
	}

	private void readFeed(Document doc) {
		Element root = doc.getDocumentElement();
		if (!ATOM.equals(root.getNamespaceURI()) || !FeedXml.localName(root).equals("feed")) {
			throw new SettingsException(FeedXml.INVALID_FEED, "The document is not an Atom feed: its root is <" + root.getTagName() + ">.");
		}
		document = doc;
		ContentSource f = new ContentSource();
		Element author = atom(root, "author");
		if (author != null) {
			f.b(FeedXml.childText(author, "email"));
			f.c(FeedXml.childText(author, "name"));
			f.d(FeedXml.childText(author, "uri"));
		}
		Element category = atom(root, "category");
		if (category != null) {
			f.e(category.getAttribute("label"));
			f.f(category.getAttribute("scheme"));
			f.g(category.getAttribute("term"));
		}
		Element contributor = atom(root, "contributor");
		if (contributor != null) {
			f.h(FeedXml.childText(contributor, "email"));
			f.i(FeedXml.childText(contributor, "name"));
			f.j(FeedXml.childText(contributor, "uri"));
		}
		Element generator = atom(root, "generator");
		if (generator != null) {
			f.k(generator.getTextContent().trim());
			f.l(generator.getAttribute("uri"));
			f.m(generator.getAttribute("version"));
		}
		f.n(text(root, "icon"));
		f.o(text(root, "id"));
		f.p(link(root, "alternate"));
		f.q(link(root, "next"));
		f.r(link(root, "self"));
		f.s(text(root, "logo"));
		f.t(other(root, FEED_ELEMENTS));
		f.u(textConstruct(atom(root, "rights")));
		f.a(type(atom(root, "rights")));
		f.v(textConstruct(atom(root, "subtitle")));
		f.b(type(atom(root, "subtitle")));
		f.w(textConstruct(atom(root, "title")));
		f.c(type(atom(root, "title")));
		f.x(text(root, "updated"));
		feed = f;
		entries.clear();
		Vector children = FeedXml.children(root);
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			if (ATOM.equals(c.getNamespaceURI()) && FeedXml.localName(c).equals("entry")) {
				entries.add(readEntry(c));
			}
		}
		namespaces.clear();
		Vector declared = FeedXml.namespaces(root);
		for (int i = 0; i < declared.size(); i++) {
			String[] ns = (String[]) declared.get(i);
			namespaces.add(new CookieEntry(ns[0], ns[1]));
		}
	}

	private static SettingEntry readEntry(Element root) {
		SettingEntry e = new SettingEntry();
		Element author = atom(root, "author");
		if (author != null) {
			e.c(FeedXml.childText(author, "email"));
			e.d(FeedXml.childText(author, "name"));
			e.e(FeedXml.childText(author, "uri"));
		}
		Element category = atom(root, "category");
		if (category != null) {
			e.f(category.getAttribute("label"));
			e.g(category.getAttribute("scheme"));
			e.h(category.getAttribute("term"));
		}
		Element content = atom(root, "content");
		e.i(textConstruct(content));
		e.a(type(content));
		e.m(content == null ? "" : content.getAttribute("src"));
		Element contributor = atom(root, "contributor");
		if (contributor != null) {
			e.j(FeedXml.childText(contributor, "email"));
			e.k(FeedXml.childText(contributor, "name"));
			e.l(FeedXml.childText(contributor, "uri"));
		}
		Element control = child(root, APP, "control");
		e.n(control == null ? "" : FeedXml.childText(control, "draft"));
		Element edited = child(root, APP, "edited");
		e.D(edited == null ? "" : edited.getTextContent().trim());
		e.o(text(root, "id"));
		e.p(link(root, "alternate"));
		e.q(link(root, "edit"));
		e.r(link(root, "edit-media"));
		e.s(link(root, "enclosure"));
		e.t(link(root, "related"));
		e.u(link(root, "self"));
		e.v(link(root, "via"));
		e.w(other(root, ENTRY_ELEMENTS));
		e.x(text(root, "published"));
		e.y(textConstruct(atom(root, "rights")));
		e.b(type(atom(root, "rights")));
		Element source = atom(root, "source");
		e.z(source == null ? "" : FeedXml.write(source));
		e.A(textConstruct(atom(root, "summary")));
		e.c(type(atom(root, "summary")));
		e.B(textConstruct(atom(root, "title")));
		e.d(type(atom(root, "title")));
		e.C(text(root, "updated"));
		return e;
	}

	private static Element child(Element parent, String namespace, String name) {
		Vector children = FeedXml.children(parent);
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			if (namespace.equals(c.getNamespaceURI()) && FeedXml.localName(c).equals(name)) {
				return c;
			}
		}
		return null;
	}

	private static Element atom(Element parent, String name) {
		return child(parent, ATOM, name);
	}

	private static String text(Element parent, String name) {
		Element e = atom(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	/** The href of the first link of that rel (a link with no rel is alternate). */
	private static String link(Element parent, String rel) {
		Vector children = FeedXml.children(parent);
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			String r = c.getAttribute("rel");
			if (ATOM.equals(c.getNamespaceURI()) && FeedXml.localName(c).equals("link") && (r.length() == 0 ? "alternate" : r).equals(rel)) {
				return c.getAttribute("href");
			}
		}
		return "";
	}

	/** The type of a text construct: 0 text, 1 html, 2 xhtml. */
	private static int type(Element e) {
		String t = e == null ? "" : e.getAttribute("type").toLowerCase();
		return t.equals("html") ? 1 : t.equals("xhtml") ? 2 : 0;
	}

	/** The value of a text construct: its text, or the markup inside its XHTML div. */
	private static String textConstruct(Element e) {
		if (e == null) {
			return "";
		}
		if (type(e) == 2) {
			Element div = child(e, XHTML, "div");
			return div == null ? FeedXml.writeContent(e).trim() : FeedXml.writeContent(div).replace(" xmlns=\"" + XHTML + "\"", "").trim();
		}
		return e.getTextContent().trim();
	}

	/** The child elements other than the Atom elements named (and AtomPub's), written out as XML. */
	private static String other(Element parent, String[] known) {
		StringBuilder sb = new StringBuilder();
		Vector children = FeedXml.children(parent);
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			boolean atom = ATOM.equals(c.getNamespaceURI()) && java.util.Arrays.asList(known).contains(FeedXml.localName(c));
			if (!atom && !APP.equals(c.getNamespaceURI())) {
				sb.append(FeedXml.write(c));
			}
		}
		return sb.toString();
	}

	protected void connected(int code, String description) {
		events.I(code, description);
	}

	protected void connectionStatus(String event, int code, String description) {
		events.a(event, code, description);
	}

	protected void disconnected(int code, String description) {
		events.J(code, description);
	}

	protected void endTransfer(int direction) {
		events.ao(direction);
	}

	protected void error(int code, String description) {
		events.K(code, description);
	}

	protected void header(String field, String value) {
		events.h(field, value);
	}

	protected void redirect(String location, boolean[] accept) {
		events.a(location, accept);
	}

	protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
		events.a(name, value, expires, domain, path, secure);
	}

	protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
		events.c(certificate, subject, issuer, status, accept);
	}

	protected void sslStatus(String message) {
		events.l(message);
	}

	protected void startTransfer(int direction) {
		events.ap(direction);
	}

	protected void status(String version, int code, String description) {
		events.b(version, code, description);
	}

	protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
		events.a(direction, bytes, percentDone, data);
	}
}
