/*
 * Holds feed-level values as plain fields. Each String setter turns null into an empty string, so
 * the String getters never return null, and the int types are stored unchecked. Past u, getters
 * and setters do not share letters. The subtitle, title and updated setters are v, w and x, each
 * taking a String. The type setters are a, b and c, each taking an int, and so overload the author
 * email and name setters.
 */
package LanviVik;

/**
 * The fields of an Atom feed (the feed element without its entries), for xba. Its accessors
 * are letters; each one's field is named in its comment.
 */
public class ContentSource {
	private String authorEmail = "";
	private String authorName = "";
	private String authorUri = "";
	private String categoryLabel = "";
	private String categoryScheme = "";
	private String categoryTerm = "";
	private String contributorEmail = "";
	private String contributorName = "";
	private String contributorUri = "";
	private String generator = "";
	private String generatorUri = "";
	private String generatorVersion = "";
	private String icon = "";
	private String id = "";
	private String linkAlternate = "";
	private String linkNext = "";
	private String linkSelf = "";
	private String logo = "";
	private String otherData = "";
	private String rights = "";
	private int rightsType = 0;
	private String subtitle = "";
	private int subtitleType = 0;
	private String title = "";
	private int titleType = 0;
	private String updated = "";

	public ContentSource() {
	}

	/** The author's email. */
	public String b() {
		return authorEmail;
	}

	/**
	 * Sets the author's email; b(int) instead sets the subtitle type.
	 */
	public void b(String value) {
		authorEmail = value == null ? "" : value;
	}

	/** The author's name. */
	public String c() {
		return authorName;
	}

	/**
	 * Sets the author's name; c(int) instead sets the title type.
	 */
	public void c(String value) {
		authorName = value == null ? "" : value;
	}

	/** The author's URI. */
	public String d() {
		return authorUri;
	}

	/**
	 * Sets the author's URI. From d through u, each String setter pairs with the getter of the
	 * same letter.
	 */
	public void d(String value) {
		authorUri = value == null ? "" : value;
	}

	/** The category's label. */
	public String e() {
		return categoryLabel;
	}

	public void e(String value) {
		categoryLabel = value == null ? "" : value;
	}

	/** The category's scheme. */
	public String f() {
		return categoryScheme;
	}

	public void f(String value) {
		categoryScheme = value == null ? "" : value;
	}

	/** The category's term. */
	public String g() {
		return categoryTerm;
	}

	public void g(String value) {
		categoryTerm = value == null ? "" : value;
	}

	/** The contributor's email. */
	public String h() {
		return contributorEmail;
	}

	public void h(String value) {
		contributorEmail = value == null ? "" : value;
	}

	/** The contributor's name. */
	public String i() {
		return contributorName;
	}

	public void i(String value) {
		contributorName = value == null ? "" : value;
	}

	/** The contributor's URI. */
	public String j() {
		return contributorUri;
	}

	public void j(String value) {
		contributorUri = value == null ? "" : value;
	}

	/** The generator's text. */
	public String k() {
		return generator;
	}

	public void k(String value) {
		generator = value == null ? "" : value;
	}

	/** The generator's URI. */
	public String l() {
		return generatorUri;
	}

	public void l(String value) {
		generatorUri = value == null ? "" : value;
	}

	/** The generator's version. */
	public String m() {
		return generatorVersion;
	}

	public void m(String value) {
		generatorVersion = value == null ? "" : value;
	}

	/** The icon's URI. */
	public String n() {
		return icon;
	}

	public void n(String value) {
		icon = value == null ? "" : value;
	}

	/** The id. */
	public String o() {
		return id;
	}

	public void o(String value) {
		id = value == null ? "" : value;
	}

	/** The href of the alternate link (a link with no rel). */
	public String p() {
		return linkAlternate;
	}

	/**
	 * Sets the alternate link's href, read back by p().
	 */
	public void p(String value) {
		linkAlternate = value == null ? "" : value;
	}

	/** The href of the next link (the next page of entries). */
	public String q() {
		return linkNext;
	}

	/**
	 * Sets the next-page href, read back by q().
	 */
	public void q(String value) {
		linkNext = value == null ? "" : value;
	}

	/** The href of the self link. */
	public String r() {
		return linkSelf;
	}

	public void r(String value) {
		linkSelf = value == null ? "" : value;
	}

	/** The logo's URI. */
	public String s() {
		return logo;
	}

	public void s(String value) {
		logo = value == null ? "" : value;
	}

	/** The other elements of the feed (other than its entries), written out as XML. */
	public String t() {
		return otherData;
	}

	/**
	 * Takes the other elements already written as XML and stores the text as given.
	 */
	public void t(String value) {
		otherData = value == null ? "" : value;
	}

	/** The rights. */
	public String u() {
		return rights;
	}

	public void u(String value) {
		rights = value == null ? "" : value;
	}

	/** The type of the rights: 0 TEXT, 1 HTML, 2 XHTML. */
	public int v() {
		return rightsType;
	}

	/**
	 * Sets the rights type read by v(); the value is stored without checking that it lies between
	 * 0 and 2.
	 */
	public void a(int value) {
		rightsType = value;
	}

	/** The subtitle. */
	public String w() {
		return subtitle;
	}

	/**
	 * Sets the subtitle read by w(), although the letter v also names the rights-type getter.
	 */
	public void v(String value) {
		subtitle = value == null ? "" : value;
	}

	/** The type of the subtitle: 0 TEXT, 1 HTML, 2 XHTML. */
	public int x() {
		return subtitleType;
	}

	/**
	 * Sets the subtitle type read by x().
	 */
	public void b(int value) {
		subtitleType = value;
	}

	/** The title. */
	public String y() {
		return title;
	}

	/**
	 * Sets the title read by y(), while w() itself returns the subtitle.
	 */
	public void w(String value) {
		title = value == null ? "" : value;
	}

	/** The type of the title: 0 TEXT, 1 HTML, 2 XHTML. */
	public int z() {
		return titleType;
	}

	/**
	 * Sets the title type read by z().
	 */
	public void c(int value) {
		titleType = value;
	}

	/** When the feed was updated (RFC 3339). */
	public String A() {
		return updated;
	}

	/**
	 * Sets the updated time read by A(), while x() returns the subtitle type.
	 */
	public void x(String value) {
		updated = value == null ? "" : value;
	}
}
