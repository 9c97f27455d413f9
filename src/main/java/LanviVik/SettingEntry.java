/*
 * Holds one Atom entry as thirty-two fields: the strings default to empty and the four type fields
 * to 0. Every string setter turns null into empty, so the string getters never return null. Getter
 * and setter letters are not always paired: author email is read by b and written by c, and
 * overloads share letters across fields, so c() reads the author name while c(int) sets the
 * summary type. Each constructor calls the next shorter one, then adds title, content or summary.
 */
package LanviVik;

/**
 * An Atom entry, for xba: the entry list and the entry that is published. Its accessors are
 * letters; each one's field is named in its comment.
 */
public class SettingEntry {
	private String authorEmail = "";
	private String authorName = "";
	private String authorUri = "";
	private String categoryLabel = "";
	private String categoryScheme = "";
	private String categoryTerm = "";
	private String content = "";
	private int contentType = 0;
	private String contributorEmail = "";
	private String contributorName = "";
	private String contributorUri = "";
	private String contentSrc = "";
	private String draft = "";
	private String edited = "";
	private String id = "";
	private String linkAlternate = "";
	private String linkEdit = "";
	private String linkEditMedia = "";
	private String linkEnclosure = "";
	private String linkRelated = "";
	private String linkSelf = "";
	private String linkVia = "";
	private String otherData = "";
	private String published = "";
	private String rights = "";
	private int rightsType = 0;
	private String source = "";
	private String summary = "";
	private int summaryType = 0;
	private String title = "";
	private int titleType = 0;
	private String updated = "";

	public SettingEntry() {
	}

	/**
	 * A null title becomes empty. SettingEntry("T", null, "S") gives title T, empty content and
	 * summary S.
	 */
	public SettingEntry(String title) {
		this.title = title == null ? "" : title;
	}

	public SettingEntry(String title, String content) {
		this(title);
		this.content = content == null ? "" : content;
	}

	public SettingEntry(String title, String content, String summary) {
		this(title, content);
		this.summary = summary == null ? "" : summary;
	}

	/** The author's email. */
	public String b() {
		return authorEmail;
	}

	/**
	 * Sets the author's email; null becomes empty, as in every string setter here.
	 */
	public void c(String value) {
		authorEmail = value == null ? "" : value;
	}

	/** The author's name. */
	public String c() {
		return authorName;
	}

	/**
	 * Sets the author's name, the field that c() reads.
	 */
	public void d(String value) {
		authorName = value == null ? "" : value;
	}

	/** The author's URI. */
	public String d() {
		return authorUri;
	}

	/**
	 * Sets the author's URI, the field that d() reads.
	 */
	public void e(String value) {
		authorUri = value == null ? "" : value;
	}

	/** The category's label. */
	public String e() {
		return categoryLabel;
	}

	/**
	 * Sets the category's label, the field that e() reads.
	 */
	public void f(String value) {
		categoryLabel = value == null ? "" : value;
	}

	/** The category's scheme. */
	public String f() {
		return categoryScheme;
	}

	/**
	 * Sets the category's scheme, the field that f() reads.
	 */
	public void g(String value) {
		categoryScheme = value == null ? "" : value;
	}

	/** The category's term. */
	public String g() {
		return categoryTerm;
	}

	/**
	 * Sets the category's term, the field that g() reads.
	 */
	public void h(String value) {
		categoryTerm = value == null ? "" : value;
	}

	/** The content: text, HTML as text, or XHTML markup (the content of its div). */
	public String h() {
		return content;
	}

	/**
	 * Sets the content, the field that h() reads.
	 */
	public void i(String value) {
		content = value == null ? "" : value;
	}

	/** The type of the content: 0 TEXT, 1 HTML, 2 XHTML. */
	public int i() {
		return contentType;
	}

	/**
	 * Sets the content type that i() reads; any int is stored, with no check against 0 to 2.
	 */
	public void a(int value) {
		contentType = value;
	}

	/** The contributor's email. */
	public String j() {
		return contributorEmail;
	}

	/**
	 * Sets the contributor's email. From here to y, apart from the edited time, each setter shares
	 * its getter's letter.
	 */
	public void j(String value) {
		contributorEmail = value == null ? "" : value;
	}

	/** The contributor's name. */
	public String k() {
		return contributorName;
	}

	public void k(String value) {
		contributorName = value == null ? "" : value;
	}

	/** The contributor's URI. */
	public String l() {
		return contributorUri;
	}

	public void l(String value) {
		contributorUri = value == null ? "" : value;
	}

	/** The URI of content held elsewhere (the content's src). */
	public String m() {
		return contentSrc;
	}

	public void m(String value) {
		contentSrc = value == null ? "" : value;
	}

	/** Whether the entry is a draft (app:draft), "yes" or "no". */
	public String n() {
		return draft;
	}

	public void n(String value) {
		draft = value == null ? "" : value;
	}

	/** When the entry was last edited (app:edited). */
	public String G() {
		return edited;
	}

	/**
	 * Sets the edited time that G reads; D() with no argument reads the title instead.
	 */
	public void D(String value) {
		edited = value == null ? "" : value;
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

	public void p(String value) {
		linkAlternate = value == null ? "" : value;
	}

	/** The href of the edit link (where the entry is updated and deleted). */
	public String q() {
		return linkEdit;
	}

	public void q(String value) {
		linkEdit = value == null ? "" : value;
	}

	/** The href of the edit-media link. */
	public String r() {
		return linkEditMedia;
	}

	public void r(String value) {
		linkEditMedia = value == null ? "" : value;
	}

	/** The href of the enclosure link. */
	public String s() {
		return linkEnclosure;
	}

	public void s(String value) {
		linkEnclosure = value == null ? "" : value;
	}

	/** The href of the related link. */
	public String t() {
		return linkRelated;
	}

	public void t(String value) {
		linkRelated = value == null ? "" : value;
	}

	/** The href of the self link. */
	public String u() {
		return linkSelf;
	}

	public void u(String value) {
		linkSelf = value == null ? "" : value;
	}

	/** The href of the via link. */
	public String v() {
		return linkVia;
	}

	public void v(String value) {
		linkVia = value == null ? "" : value;
	}

	/** The other elements of the entry, written out as XML. */
	public String w() {
		return otherData;
	}

	public void w(String value) {
		otherData = value == null ? "" : value;
	}

	/** When the entry was published (RFC 3339). */
	public String x() {
		return published;
	}

	public void x(String value) {
		published = value == null ? "" : value;
	}

	/** The rights. */
	public String y() {
		return rights;
	}

	public void y(String value) {
		rights = value == null ? "" : value;
	}

	/** The type of the rights: 0 TEXT, 1 HTML, 2 XHTML. */
	public int z() {
		return rightsType;
	}

	/**
	 * Sets the rights type that z() reads, while z(String) sets the source.
	 */
	public void b(int value) {
		rightsType = value;
	}

	/** The source element, written out as XML. */
	public String A() {
		return source;
	}

	/**
	 * Sets the source element that A() reads.
	 */
	public void z(String value) {
		source = value == null ? "" : value;
	}

	/** The summary. */
	public String B() {
		return summary;
	}

	/**
	 * Sets the summary that B() reads, while A() reads the source.
	 */
	public void A(String value) {
		summary = value == null ? "" : value;
	}

	/** The type of the summary: 0 TEXT, 1 HTML, 2 XHTML. */
	public int C() {
		return summaryType;
	}

	/**
	 * Sets the summary type that C() reads; any int is stored as given.
	 */
	public void c(int value) {
		summaryType = value;
	}

	/** The title. */
	public String D() {
		return title;
	}

	/**
	 * Sets the title that D() reads; the constructors also set it.
	 */
	public void B(String value) {
		title = value == null ? "" : value;
	}

	/** The type of the title: 0 TEXT, 1 HTML, 2 XHTML. */
	public int E() {
		return titleType;
	}

	/**
	 * Sets the title type that E() reads; any int is stored as given.
	 */
	public void d(int value) {
		titleType = value;
	}

	/** When the entry was updated (RFC 3339). */
	public String F() {
		return updated;
	}

	/**
	 * Sets the updated time that F() reads, while C() reads the summary type.
	 */
	public void C(String value) {
		updated = value == null ? "" : value;
	}
}
