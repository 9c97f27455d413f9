/*
 * Wraps one ConfigStore behind flat getter and setter pairs, and forwards the callback methods at
 * the end of the class to an optional AtomEventListener. The store is created and given defaults
 * in the constructor. Writes go either to the store or to a sub-object it returns (settings.i(),
 * V(), bU(), N(), O(), M(), az()), and most of them rethrow the checked SettingsException as the
 * unchecked SettingsRuntimeException. Integer codes for auth scheme, text format, firewall type,
 * SSL mode and store type are turned into upper-case names, and back, by paired switch and
 * equalsIgnoreCase chains. Indexed methods reach entries in lists returned by the store and cast
 * each element to its entry type before calling it.
 */
package LanviVik;

public class xba implements hic {
	/**
	 * Codes used by e(), d(String) and a(int). The settings.bU() readers am() and R(String) use
	 * the same numbers only from 0 to 5 and have no name for 6.
	 */
	public static final int AUTH_BASIC = 0;
	public static final int AUTH_DIGEST = 1;
	public static final int AUTH_PROPRIETARY = 2;
	public static final int AUTH_NONE = 3;
	public static final int AUTH_NTLM = 4;
	public static final int AUTH_NEGOTIATE = 5;
	public static final int AUTH_OAUTH = 6;
	/**
	 * Codes for the text format groups. B(), E(), H(), ck(), cD(), cH() and cK() map 0, 1 and 2 to
	 * TEXT, HTML and XHTML, and the matching String setters map the names back to these numbers.
	 */
	public static final int FORMAT_TEXT = 0;
	public static final int FORMAT_HTML = 1;
	public static final int FORMAT_XHTML = 2;
	/**
	 * The one store behind all accessors. It is assigned only in the constructor, so every method
	 * in this class reads and changes the same state.
	 */
	private ConfigStore settings = null;
	/**
	 * Target of the callback methods at the end of the class. While it is null each callback
	 * returns without doing anything, and a(AtomEventListener) may replace it at any time.
	 */
	private AtomEventListener listener = null;
	
	/**
	 * Builds the object with no listener, so callbacks are dropped until a(AtomEventListener) sets
	 * one.
	 */
	public xba() {
		this(null);
	}
	
	/**
	 * Stores the listener before the store exists. The store is then built with this object for
	 * both constructor arguments, and the defaults are applied through the same store setters the
	 * public methods use. D(0) is the setter behind a(int), whose code 0 e() names BASIC. E(0) is
	 * the setter behind U(int), whose code 0 Z() names NEVER. r(60) is the int setter aj(int)
	 * calls, and c(0L) is the long setter a(long) calls.
	 */
	public xba(AtomEventListener listener) {
		this.listener = listener;
		try {
			settings = new ConfigStore(this, this);
			// G is raised before the defaults and lowered again at the end of the constructor.
			settings.G = true;
			settings.C(false);
			// The empty strings go through the same setters as a(String), c(String), N(String),
			// Q(String), X(String), bi(String) and bj(String). If one of these calls throws, the
			// catch below ends the block at that call without rethrowing.
			settings.aF("");
			settings.aE("");
			settings.D(0);
			settings.E(0);
			settings.o("");
			settings.n("");
			settings.b("");
			settings.r(60);
			settings.c(0L);
			settings.p("");
			settings.m("");
		}
		catch (SettingsException ex) {
		}
		// This line is outside the try, so G ends up false whether all defaults were applied or
		// one of them threw.
		settings.G = false;	
	}
	
	/**
	 * Replaces the listener; passing null turns all later callbacks into no-ops.
	 */
	public void a(AtomEventListener info) {
		listener = info;
	}
	
	public String a() {
		return settings.cd();
	}
	
	/**
	 * Same store setter the constructor calls with an empty string. Its SettingsException is
	 * rethrown as SettingsRuntimeException, the shape shared by the wrapped setters below.
	 */
	public void a(String value) {
		try {
			settings.aF(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Returns whatever array settings.g() gives, with no clone here, unlike a(byte[]) below, which
	 * clones its input.
	 */
	public byte[] b() {
		return settings.g();
	}
	
	/**
	 * Clones the caller's array, so later changes to it do not reach the store through this
	 * reference. A null argument is passed on as null.
	 */
	public void a(byte SourceArray[])	{
		try	{
			settings.f(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Range form of a(byte[]) that goes to the same settings.f call. It passes the three arguments
	 * through ByteArrays.copyRange rather than cloning.
	 */
	public void a(byte SourceArray[], int idx, int len)	{
		try	{
			// idx and len go to ByteArrays.copyRange without a check here. If that call throws,
			// settings.f is never reached.
			settings.f(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * String.getBytes() uses the platform default charset, so the same text can give different
	 * bytes on different systems. A null value throws NullPointerException before the store is
	 * reached, and that exception is not wrapped.
	 */
	public void b(String value) {
		try	{
			settings.f(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String c() {
		return settings.cb();
	}
	
	public void c(String value) {
		try {
			settings.aE(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int d() {
		return settings.cc();
	}
	
	/**
	 * Maps the stored auth code to its name; for example, a code of 4 returns NTLM. A code outside
	 * 0 to 6 falls out of the switch, and the SettingsException thrown after it is caught in the
	 * same method and rethrown as SettingsRuntimeException.
	 */
	public String e() {
		try	{
			final int nValue = d();
			switch (nValue) {
			case 0:
				return "BASIC";
			case 1:
				return "DIGEST";
			case 2:
				return "PROPRIETARY";
			case 3:
				return "NONE";
			case 4:
				return "NTLM";
			case 5:
				return "NEGOTIATE";
			case 6:
				return "OAUTH";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Passes the code on without a range check. e() has names only for 0 to 6.
	 */
	public void a(int EnumCode) {
		try {
			settings.D(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Matching ignores case, so "Digest" and "DIGEST" both call a(1). Null and unknown names throw
	 * SettingsException inside the try, and the catch turns it into SettingsRuntimeException.
	 * Every String-to-code setter in this class has this same shape.
	 */
	public void d(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC"))
				a(0);
			else if (value.equalsIgnoreCase("DIGEST"))
				a(1);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				a(2);
			else if (value.equalsIgnoreCase("NONE"))
				a(3);
			else if (value.equalsIgnoreCase("NTLM"))
				a(4);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				a(5);
			else if (value.equalsIgnoreCase("OAUTH"))
				a(6);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Hands a fresh ContentSource to the store. The accessors from g() to I() then go through
	 * settings.i(), which they fetch again on every call rather than keeping a reference.
	 */
	public void f() {
		try {
			settings.a(new ContentSource());
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Reads and writes in this run pair up by letter: g() reads i().b() and e(String) writes
	 * i().b(String), and so on down to z() and y(String).
	 */
	public String g() {
		return settings.i().b();
	}
	
	public void e(String value) {
		try {
			settings.i().b(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String h() {
		return settings.i().c();
	}
	
	public void f(String value) {
		try {
			settings.i().c(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String i() {
		return settings.i().d();
	}
	
	public void g(String value) {
		try {
			settings.i().d(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String j() {
		return settings.i().e();
	}
	
	public void h(String value) {
		try {
			settings.i().e(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String k() {
		return settings.i().f();
	}
	
	public void i(String value) {
		try {
			settings.i().f(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String l() {
		return settings.i().g();
	}
	
	public void j(String value) {
		try {
			settings.i().g(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String m() {
		return settings.i().h();
	}
	
	public void k(String value) {
		try {
			settings.i().h(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String n() {
		return settings.i().i();
	}
	
	public void m(String value) {
		try {
			settings.i().i(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String o() {
		return settings.i().j();
	}
	
	public void n(String value) {
		try {
			settings.i().j(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String p() {
		return settings.i().k();
	}
	
	public void o(String value) {
		try {
			settings.i().k(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String q() {
		return settings.i().l();
	}
	
	public void p(String value) {
		try {
			settings.i().l(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String r() {
		return settings.i().m();
	}
	
	public void q(String value) {
		try {
			settings.i().m(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String s() {
		return settings.i().n();
	}
	
	public void r(String value) {
		try {
			settings.i().n(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String t() {
		return settings.i().o();
	}
	
	public void s(String value) {
		try {
			settings.i().o(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String u() {
		return settings.i().p();
	}
	
	public void t(String value) {
		try {
			settings.i().p(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String v() {
		return settings.i().q();
	}
	
	public void u(String value) {
		try {
			settings.i().q(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String w() {
		return settings.i().r();
	}
	
	public void v(String value) {
		try {
			settings.i().r(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String x() {
		return settings.i().s();
	}
	
	public void w(String value) {
		try {
			settings.i().s(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String y() {
		return settings.i().t();
	}
	
	public void x(String value) {
		try {
			settings.i().t(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String z() {
		return settings.i().u();
	}
	
	public void y(String value) {
		try {
			settings.i().u(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Integer format code from settings.i(); B() names it using the FORMAT_* numbering.
	 */
	public int A() {
		return settings.i().v();
	}
	
	/**
	 * For example, a code of 2 returns XHTML, while 3 falls out of the switch and ends as
	 * SettingsRuntimeException.
	 */
	public String B() {
		try	{
			final int nValue = A();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(int EnumCode) {
		try {
			settings.i().a(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "html" calls b(1). The comparison ignores case, and a null value never reaches
	 * equalsIgnoreCase.
	 */
	public void z(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				b(0);
			else if (value.equalsIgnoreCase("HTML"))
				b(1);
			else if (value.equalsIgnoreCase("XHTML"))
				b(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * From here on the letters no longer line up. C() reads i().w() while A(String) writes
	 * i().v(String), which has the same letter as the int getter A() uses. F() with C(String) and
	 * I() with E(String) shift in the same way, so check ContentSource before pairing them.
	 */
	public String C() {
		return settings.i().w();
	}
	
	public void A(String value) {
		try {
			settings.i().v(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int D() {
		return settings.i().x();
	}
	
	/**
	 * Same 0 to 2 table as B(), applied to the code D() reads from settings.i().x().
	 */
	public String E() {
		try	{
			final int nValue = D();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void c(int EnumCode) {
		try {
			settings.i().b(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "XHTML" calls c(2), which writes i().b(int).
	 */
	public void B(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				c(0);
			else if (value.equalsIgnoreCase("HTML"))
				c(1);
			else if (value.equalsIgnoreCase("XHTML"))
				c(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String F() {
		return settings.i().y();
	}
	
	public void C(String value) {
		try {
			settings.i().w(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int G() {
		return settings.i().z();
	}
	
	/**
	 * Same table again, for the code G() reads from i().z(); its setter d(int) writes i().c(int).
	 */
	public String H() {
		try	{
			final int nValue = G();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void d(int EnumCode) {
		try {
			settings.i().c(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "text" calls d(0).
	 */
	public void D(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				d(0);
			else if (value.equalsIgnoreCase("HTML"))
				d(1);
			else if (value.equalsIgnoreCase("XHTML"))
				d(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String I() {
		return settings.i().A();
	}
	
	public void E(String value) {
		try {
			settings.i().x(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Boolean read from settings.af(). a(boolean) writes through settings.r(boolean), one of three
	 * r overloads here: boolean here, int in aj(int) and the constructor, and String in
	 * bq(String).
	 */
	public boolean J() {
		return settings.af();
	}
	
	public void a(boolean bValue) {
		try {
			settings.r(bValue);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String K() {
		return settings.bW();
	}
	
	public void F(String value) {
		try {
			settings.aD(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The index comes straight from the caller without a range check here. Removing from the
	 * header list shifts the meaning of indexes a caller may still hold.
	 */
	public void e(int index) {
		settings.co().removeElementAt(index);
	}
	
	public void L() {
		settings.co().clear();
	}
	
	/**
	 * Appends an empty HeaderEntry at the end, so its index is N()-1 right after the call.
	 */
	public void M() {
		// Entries added by this method and by a(String,String) are HeaderEntry, which the casts in
		// the indexed header accessors below rely on.
		settings.co().add(new HeaderEntry());
	}
	
	public void a(String param, String value) {
		settings.co().add(new HeaderEntry(param, value));
	}
	
	public int N() {
		return settings.co().size();
	}

	/**
	 * Domain, expires, path and secure can only be read through this class. Only name and value
	 * have setters.
	 */
	public String f(int index) {
		// An element that is not a HeaderEntry would throw ClassCastException here.
		return ((HeaderEntry)settings.co().elementAt(index)).getDomain();
	}
	
	public String g(int index) {
		return ((HeaderEntry)settings.co().elementAt(index)).getExpires();
	}
	
	public String h(int index) {
		return ((HeaderEntry)settings.co().elementAt(index)).getName();
	}
	
	/**
	 * Changes the entry in place without touching the list, so N() stays the same.
	 */
	public void a(int index, String value) {
		try	{
			((HeaderEntry)settings.co().elementAt(index)).setName(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String i(int index) {
		return ((HeaderEntry)settings.co().elementAt(index)).getPath();
	}
	
	public boolean j(int index) {
		return ((HeaderEntry)settings.co().elementAt(index)).isSecure();
	}
	
	public String k(int index) {
		return ((HeaderEntry)settings.co().elementAt(index)).getValue();
	}
	
	/**
	 * Writes the entry's value in place; the entry keeps its list position.
	 */
	public void b(int index, String value) {
		try	{
			((HeaderEntry)settings.co().elementAt(index)).setValue(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * This second list, from settings.k(), holds SettingEntry objects. It is separate from the
	 * header list and from the single SettingEntry that cb() and its overloads hand to settings.a.
	 */
	public void l(int index) {
		settings.k().removeElementAt(index);
	}
	
	public void O() {
		settings.k().clear();
	}
	
	/**
	 * Four ways to append: no arguments, a param, a param and value, or all three. Each new entry
	 * goes to the end, so its index is Q()-1 right after the call.
	 */
	public void P() {
		settings.k().add(new SettingEntry());
	}
	
	public void G(String param) {
		settings.k().add(new SettingEntry(param));
	}
	
	public void b(String param, String value) {
		settings.k().add(new SettingEntry(param, value));
	}
	
	public void a(String param, String value, String subvalue) {
		settings.k().add(new SettingEntry(param, value, subvalue));
	}
	
	public int Q() {
		return settings.k().size();
	}

	/**
	 * The entry methods called by a getter and by the setter that follows it do not share a
	 * letter. For example, m(int) reads b() while c(int,String) writes c(String), and n(int) then
	 * reads c(). Check SettingEntry before deciding which setter matches which getter.
	 */
	public String m(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).b();
	}
	
	public void c(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).c(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String n(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).c();
	}
	
	public void d(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).d(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String o(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).d();
	}
	
	public void e(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).e(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String p(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).e();
	}
	
	public void f(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).f(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String q(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).f();
	}
	
	public void g(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).g(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String r(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).g();
	}
	
	public void h(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).h(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String s(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).h();
	}
	
	public void i(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).i(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Int field of the entry, read through SettingEntry.i(). L(int), O(int) and Q(int) are the
	 * other int reads, and a(int,int), b(int,int), c(int,int) and d(int,int) are the int writes.
	 */
	public int t(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).i();
	}
	
	public void a(int index, int value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).a(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String u(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).j();
	}
	
	public void j(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).j(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String v(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).k();
	}
	
	public void k(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).k(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String w(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).l();
	}
	
	public void l(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).l(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String x(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).m();
	}
	
	public void m(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).m(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String y(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).n();
	}
	
	public void n(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).n(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The order breaks here. z(int) reads G() and o(int,String) writes D(String), while P(int)
	 * further down reads D() and C(int,String) writes B(String).
	 */
	public String z(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).G();
	}
	
	public void o(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).D(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String A(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).o();
	}
	
	public void p(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).o(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String B(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).p();
	}
	
	public void q(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).p(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String C(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).q();
	}
	
	public void r(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).q(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String D(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).r();
	}
	
	public void s(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).r(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String E(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).s();
	}
	
	public void t(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).s(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String F(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).t();
	}
	
	public void u(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).t(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String G(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).u();
	}
	
	public void v(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).u(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String H(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).v();
	}
	
	public void w(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).v(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String I(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).w();
	}
	
	public void x(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).w(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String J(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).x();
	}
	
	public void y(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).x(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String K(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).y();
	}
	
	public void z(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).y(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Int read through z(); like the other int fields here it has no name mapping, and b(int,int)
	 * writes b(int) unchanged.
	 */
	public int L(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).z();
	}
	
	public void b(int index, int value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).b(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String M(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).A();
	}
	
	public void A(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).z(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String N(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).B();
	}
	
	public void B(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).A(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int O(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).C();
	}
	
	public void c(int index, int value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).c(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String P(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).D();
	}
	
	public void C(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).B(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int Q(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).E();
	}
	
	public void d(int index, int value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).d(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String R(int index) {
		return ((SettingEntry)settings.k().elementAt(index)).F();
	}
	
	public void D(int index, String value) {
		try	{
			((SettingEntry)settings.k().elementAt(index)).C(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Hands a new FirewallSettings to the store. S() to K(String) then read and write through
	 * settings.V().
	 */
	public void R() {
		try {
			settings.a(new FirewallSettings());
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Firewall type code from settings.V(); T() names 0 NONE, 1 TUNNEL, 2 SOCKS4 and 3 SOCKS5.
	 */
	public int S() {
		return settings.V().getType();
	}
	
	/**
	 * A code below 0 or above 3 has no name and ends as SettingsRuntimeException.
	 */
	public String T() {
		try	{
			final int nValue = S();
			switch (nValue) {
			case 0:
				return "NONE";
			case 1:
				return "TUNNEL";
			case 2:
				return "SOCKS4";
			case 3:
				return "SOCKS5";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void S(int EnumCode) {
		try {
			settings.V().setType(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "socks5" calls S(3), which writes settings.V().setType(3).
	 */
	public void H(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NONE"))
				S(0);
			else if (value.equalsIgnoreCase("TUNNEL"))
				S(1);
			else if (value.equalsIgnoreCase("SOCKS4"))
				S(2);
			else if (value.equalsIgnoreCase("SOCKS5"))
				S(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String U() {
		return settings.V().getHost();
	}
	
	public void I(String value) {
		try {
			settings.V().setHost(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String V() {
		return settings.V().getUser();
	}
	
	public void J(String value) {
		try {
			settings.V().setUser(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int W() {
		return settings.V().getPort();
	}
	
	/**
	 * The port goes through unchanged, with no range check in this method.
	 */
	public void T(int value) {
		try {
			settings.V().setPort(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String X() {
		return settings.V().getPassword();
	}
	
	public void K(String value) {
		try {
			settings.V().setPassword(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Code written by U(int) through settings.E(int), which the constructor calls with 0; Z()
	 * names 0 NEVER.
	 */
	public int Y() {
		return settings.cm();
	}
	
	/**
	 * In this table NEVER is 0 and ALWAYS is 1. The SSL table in ar() puts ALWAYS at 1 but NEVER
	 * at 2, so codes from one cannot be used with the other.
	 */
	public String Z() {
		try	{
			final int nValue = Y();
			switch (nValue) {
			case 0:
				return "NEVER";
			case 1:
				return "ALWAYS";
			case 2:
				return "SAME_SCHEME";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void U(int EnumCode) {
		try {
			settings.E(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "same_scheme" calls U(2).
	 */
	public void L(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("NEVER"))
				U(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				U(1);
			else if (value.equalsIgnoreCase("SAME_SCHEME"))
				U(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Boolean read from settings.bP(); this class has no setter for it.
	 */
	public boolean aa() {
		return settings.bP();
	}
	
	public String ab() {
		return settings.cg();
	}
	
	public void M(String value) {
		try {
			settings.aI(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ac() {
		return settings.f();
	}
	
	public void N(String value) {
		try {
			settings.o(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * ad() calls the no-argument settings.X(), which is not wrapped. bk(String) calls
	 * settings.X(String) and rethrows its failures unchecked.
	 */
	public String ad() {
		return settings.X();
	}
	
	public void O(String value) {
		try {
			settings.h(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Third list, from settings.h(), holding CookieEntry items added by af() and c(String,String).
	 * The indexed accessors below cast each element to CookieEntry.
	 */
	public void V(int index) {
		settings.h().removeElementAt(index);
	}
	
	public void ae() {
		settings.h().clear();
	}
	
	public void af() {
		settings.h().add(new CookieEntry());
	}
	
	public void c(String name, String value) {
		settings.h().add(new CookieEntry(name, value));
	}
	
	public int ag() {
		return settings.h().size();
	}
	
	public String W(int index) {
		return ((CookieEntry)settings.h().elementAt(index)).getName();
	}
	
	public void E(int index, String value) {
		try	{
			((CookieEntry)settings.h().elementAt(index)).setName(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String X(int index) {
		return ((CookieEntry)settings.h().elementAt(index)).getValue();
	}
	
	public void F(int index, String value) {
		try	{
			((CookieEntry)settings.h().elementAt(index)).setValue(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ah() {
		return settings.a();
	}
	
	public void P(String value) {
		try {
			settings.a(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Headers from settings.cp() can be counted, read and edited by index, but this class has no
	 * method to add or remove them.
	 */
	public int ai() {
		return settings.cp().size();
	}
	
	public String Y(int index) {
		// A Header cast, not the HeaderEntry used by the settings.co() list above; the two lists
		// hold different types.
		return ((Header)settings.cp().elementAt(index)).getName();
	}
	
	public void G(int index, String value) {
		try	{
			((Header)settings.cp().elementAt(index)).setName(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String Z(int index) {
		return ((Header)settings.cp().elementAt(index)).getValue();
	}
	
	public void H(int index, String value) {
		try	{
			((Header)settings.cp().elementAt(index)).setValue(value);
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aj() {
		return settings.e();
	}
	
	public void Q(String value) {
		try {
			settings.n(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Three forms that each hand a new ListenerEntry to the store. The later two pass address
	 * and port, and then url and method, as given.
	 */
	public void ak() {
		try {
			settings.a(new ListenerEntry());
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Address and port go to the ListenerEntry constructor as given; no port range check is made
	 * here.
	 */
	public void a(String localaddress, int localport) {
		try {
			settings.a(new ListenerEntry(localaddress, localport));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void a(String localaddress, int localport, String url, String method) {
		try {
			settings.a(new ListenerEntry(localaddress, localport, url, method));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Auth code of settings.bU(). Unlike the top-level code named by e(), it has names only for 0
	 * to 5, so a code of 6 (OAUTH in e()) makes am() throw.
	 */
	public int al() {
		return settings.bU().getAuthScheme();
	}
	
	public String am() {
		try	{
			final int nValue = al();
			switch (nValue) {
			case 0:
				return "BASIC";
			case 1:
				return "DIGEST";
			case 2:
				return "PROPRIETARY";
			case 3:
				return "NONE";
			case 4:
				return "NTLM";
			case 5:
				return "NEGOTIATE";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void aa(int EnumCode) {
		try {
			settings.bU().setAuthScheme(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Takes the same names as d(String) except OAUTH, which reaches the invalid branch and ends as
	 * SettingsRuntimeException.
	 */
	public void R(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("BASIC"))
				aa(0);
			else if (value.equalsIgnoreCase("DIGEST"))
				aa(1);
			else if (value.equalsIgnoreCase("PROPRIETARY"))
				aa(2);
			else if (value.equalsIgnoreCase("NONE"))
				aa(3);
			else if (value.equalsIgnoreCase("NTLM"))
				aa(4);
			else if (value.equalsIgnoreCase("NEGOTIATE"))
				aa(5);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String an() {
		return settings.bU().getServer();
	}
	
	public void S(String value) {
		try {
			settings.bU().setServer(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int ao() {
		return settings.bU().getPort();
	}
	
	/**
	 * The port goes through unchanged.
	 */
	public void ab(int EnumCode) {
		try {
			settings.bU().setPort(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ap() {
		return settings.bU().getUser();
	}
	
	public void T(String value) {
		try {
			settings.bU().setUser(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * SSL code of settings.bU(): 0 AUTOMATIC, 1 ALWAYS, 2 NEVER, 3 TUNNEL.
	 */
	public int aq() {
		return settings.bU().getSsl();
	}
	
	public String ar() {
		try	{
			final int nValue = aq();
			switch (nValue) {
			case 0:
				return "AUTOMATIC";
			case 1:
				return "ALWAYS";
			case 2:
				return "NEVER";
			case 3:
				return "TUNNEL";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ac(int EnumCode) {
		try {
			settings.bU().setSsl(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "tunnel" calls ac(3), and "Never" calls ac(2) because case is ignored.
	 */
	public void U(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("AUTOMATIC"))
				ac(0);
			else if (value.equalsIgnoreCase("ALWAYS"))
				ac(1);
			else if (value.equalsIgnoreCase("NEVER"))
				ac(2);
			else if (value.equalsIgnoreCase("TUNNEL"))
				ac(3);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String as() {
		return settings.bU().getPassword();
	}
	
	public void V(String value) {
		try {
			settings.bU().setPassword(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String at() {
		return settings.ch();
	}
	
	public void W(String value) {
		try {
			settings.aJ(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String au() {
		return settings.ay();
	}
	
	public void X(String value) {
		try {
			settings.b(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * These overloads hand a Certificate2 to settings.a: empty, from a store name or path, from
	 * bytes, or from a store type with name and key given as strings or byte arrays. Byte array
	 * arguments are cloned before the Certificate2 constructor sees them, and null stays null.
	 */
	public void av() {
		try {
			settings.a(new Certificate2());
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void Y(String certificatestoreorpath) {
		try {
			settings.a(new Certificate2(certificatestoreorpath));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(byte CertificateBytes[]) {
		try	{
			settings.a(new Certificate2(CertificateBytes == null? null : CertificateBytes.clone()
				));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void a(int store_type, String storename, String accessKey, String ahkey) {
		try {
			settings.a(new Certificate2(store_type, storename, accessKey, ahkey));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Only ahkey is an array in this form, so only it is cloned.
	 */
	public void a(int store_type, String storename, String accessKey, byte ahkey[]) {
		try {
			settings.a(new Certificate2(store_type, storename, accessKey, ahkey == null? null : ahkey.clone()
				));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Here storename is the cloned array, and ahkey is passed as a String.
	 */
	public void a(int store_type, byte storename[], String accessKey, String ahkey) {
		try {
			settings.a(new Certificate2(store_type, storename == null? null : storename.clone()
				, accessKey, ahkey));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Both arrays are cloned independently; either may be null without affecting the other.
	 */
	public void a(int store_type, byte storename[], String accessKey, byte ahkey[]) {
		try {
			settings.a(new Certificate2(store_type, storename == null? null : storename.clone()
				, accessKey, ahkey == null? null : ahkey.clone()));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The accessors down to aV() go through settings.N(), which is fetched again on every call.
	 */
	public String aw() {
		return settings.N().getEffectiveDate();
	}
	
	/**
	 * Returns the encoded bytes as getEncoded() gives them; only the setters below clone.
	 */
	public byte[] ax() {
		return settings.N().getEncoded();
	}
	
	public void c(byte SourceArray[])	{
		try	{
			settings.N().setEncoded(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Range form of c(byte[]); it goes to the same N().setEncoded call through ByteArrays.copyRange.
	 */
	public void b(byte SourceArray[], int idx, int len)	{
		try	{
			settings.N().setEncoded(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Same default-charset conversion as b(String). A null value throws NullPointerException,
	 * which is not wrapped.
	 */
	public void Z(String value) {
		try	{
			settings.N().setEncoded(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ay() {
		return settings.N().getExpirationDate();
	}
	
	public String az() {
		return settings.N().getExtendedKeyUsage();
	}
	
	public void aa(String value) {
		try {
			settings.N().setExtendedKeyUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aA() {
		return settings.N().getFingerprint();
	}
	
	public String aB() {
		return settings.N().getFingerprintSha1();
	}
	
	public String aC() {
		return settings.N().getFriendlyName();
	}
	
	public void ab(String value) {
		try {
			settings.N().setFriendlyName(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aD() {
		return settings.N().getIssuer();
	}
	
	public boolean aE() {
		return settings.N().isPrivateKeyAvailable();
	}
	
	public String aF() {
		return settings.N().getPrivateKey();
	}
	
	public String aG() {
		return settings.N().getPrivateKeyContainer();
	}
	
	public String aH() {
		return settings.N().getPublicKey();
	}
	
	public void ac(String value) {
		try {
			settings.N().setPublicKey(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int aI() {
		return settings.N().getPublicKeyLength();
	}
	
	public String aJ() {
		return settings.N().getSerialNumber();
	}
	
	public String aK() {
		return settings.N().getSignatureAlgorithm();
	}
	
	public byte[] aL() {
		return settings.N().getStoreBytes();
	}
	
	/**
	 * d(byte[]), c(byte[],int,int) and ad(String) give setStore the bytes in the same three shapes
	 * the encoded setters above use.
	 */
	public void d(byte SourceArray[])	{
		try	{
			settings.N().setStore(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void c(byte SourceArray[], int idx, int len)	{
		try	{
			settings.N().setStore(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ad(String value) {
		try	{
			settings.N().setStore(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aM() {
		return settings.N().getStorePassword();
	}
	
	public void ae(String value) {
		try {
			settings.N().setStorePassword(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Store type code of settings.N(); aO() names 0 to 17, and ad(int) writes a code back without
	 * a range check.
	 */
	public int aN() {
		return settings.N().getStoreType();
	}
	
	/**
	 * For example, 14 returns PPKFILE and 18 ends as SettingsRuntimeException. The same table
	 * appears in bp() and bP() for O() and M().
	 */
	public String aO() {
		try	{
			final int nValue = aN();
			switch (nValue) {
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ad(int EnumCode) {
		try {
			settings.N().setStoreType(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Reverse of aO() ignoring case; for example, "jksblob" calls ad(5) and "PemKey_File" calls
	 * ad(6).
	 */
	public void af(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				ad(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				ad(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				ad(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				ad(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				ad(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				ad(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				ad(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				ad(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				ad(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				ad(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				ad(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				ad(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				ad(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				ad(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				ad(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				ad(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				ad(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				ad(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aP() {
		return settings.N().getSubjectAltNames();
	}
	
	public void ag(String value) {
		try {
			settings.N().setSubjectAltNames(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aQ() {
		return settings.N().getThumbprintMd5();
	}
	
	public String aR() {
		return settings.N().getThumbprintSha1();
	}
	
	public String aS() {
		return settings.N().getThumbprintSha256();
	}
	
	public String aT() {
		return settings.N().getUsage();
	}
	
	public void ah(String value) {
		try {
			settings.N().setUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Usage flags are an int with no name mapping; ae(int) passes the value through as given.
	 */
	public int aU() {
		return settings.N().getUsageFlags();
	}
	
	public void ae(int EnumCode) {
		try {
			settings.N().setUsageFlags(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aV() {
		return settings.N().getVersionText();
	}
	
	/**
	 * Same constructor forms as the settings.a group above, but each hands its Certificate2 to
	 * settings.b instead. The accessors down to bw() use settings.O().
	 */
	public void aW() {
		try	{
			settings.b(new Certificate2());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ai(String certificatestoreorpath) {
		try	{
			settings.b(new Certificate2(certificatestoreorpath));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void e(byte CertificateBytes[])	{
		try	{
			settings.b(new Certificate2(CertificateBytes == null? null : CertificateBytes.clone()
				));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(int store_type, String storename, String accessKey, String ahkey) {
		try {
			settings.b(new Certificate2(store_type, storename, accessKey, ahkey));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * As in the settings.a group, only the array arguments are cloned and a null array stays null.
	 */
	public void b(int store_type, String storename, String accessKey, byte ahkey[]) {
		try {
			settings.b(new Certificate2(store_type, storename, accessKey, ahkey == null? null : ahkey.clone()
				));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(int store_type, byte storename[], String accessKey, String ahkey) {
		try {
			settings.b(new Certificate2(store_type, storename == null? null : storename.clone()
				, accessKey, ahkey));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(int store_type, byte storename[], String accessKey, byte ahkey[]) {
		try {
			settings.b(new Certificate2(store_type, storename == null? null : storename.clone()
				, accessKey, ahkey == null? null : ahkey.clone()));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aX() {
		return settings.O().getEffectiveDate();
	}
	
	public byte[] aY() {
		return settings.O().getEncoded();
	}
	
	public void f(byte SourceArray[])	{
		try	{
			settings.O().setEncoded(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Range form for settings.O().setEncoded; idx and len are passed to ByteArrays.copyRange
	 * unchecked.
	 */
	public void d(byte SourceArray[], int idx, int len)	{
		try	{
			settings.O().setEncoded(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Default-charset bytes of value; a null value throws NullPointerException unwrapped.
	 */
	public void aj(String value) {
		try	{
			settings.O().setEncoded(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String aZ() {
		return settings.O().getExpirationDate();
	}
	
	public String ba() {
		return settings.O().getExtendedKeyUsage();
	}
	
	public void ak(String value) {
		try {
			settings.O().setExtendedKeyUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bb() {
		return settings.O().getFingerprint();
	}
	
	public String bc() {
		return settings.O().getFingerprintSha1();
	}
	
	public String bd() {
		return settings.O().getFriendlyName();
	}
	
	public void al(String value) {
		try {
			settings.O().setFriendlyName(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String be() {
		return settings.O().getIssuer();
	}
	
	public boolean bf() {
		return settings.O().isPrivateKeyAvailable();
	}
	
	public String bg() {
		return settings.O().getPrivateKey();
	}
	
	public String bh() {
		return settings.O().getPrivateKeyContainer();
	}
	
	public String bi() {
		return settings.O().getPublicKey();
	}
	
	public void am(String value) {
		try {
			settings.O().setPublicKey(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bj() {
		return settings.O().getPublicKeyLength();
	}
	
	public String bk() {
		return settings.O().getSerialNumber();
	}
	
	public String bl() {
		return settings.O().getSignatureAlgorithm();
	}
	
	public byte[] bm() {
		return settings.O().getStoreBytes();
	}
	
	public void g(byte SourceArray[])	{
		try	{
			settings.O().setStore(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void e(byte SourceArray[], int idx, int len)	{
		try	{
			settings.O().setStore(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void an(String value) {
		try	{
			settings.O().setStore(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bn() {
		return settings.O().getStorePassword();
	}
	
	public void ao(String value) {
		try {
			settings.O().setStorePassword(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bo() {
		return settings.O().getStoreType();
	}
	
	/**
	 * Same table as aO(); for example, 11 returns P7BFILE.
	 */
	public String bp() {
		try	{
			final int nValue = bo();
			switch (nValue) {
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void af(int EnumCode) {
		try {
			settings.O().setStoreType(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "XMLFILE" calls af(16), which writes settings.O().setStoreType(16).
	 */
	public void ap(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				af(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				af(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				af(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				af(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				af(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				af(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				af(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				af(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				af(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				af(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				af(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				af(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				af(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				af(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				af(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				af(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				af(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				af(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bq() {
		return settings.O().getSubjectAltNames();
	}
	
	public void aq(String value) {
		try {
			settings.O().setSubjectAltNames(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String br() {
		return settings.O().getThumbprintMd5();
	}
	
	public String bs() {
		return settings.O().getThumbprintSha1();
	}
	
	public String bt() {
		return settings.O().getThumbprintSha256();
	}
	
	public String bu() {
		return settings.O().getUsage();
	}
	
	public void ar(String value) {
		try {
			settings.O().setUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bv() {
		return settings.O().getUsageFlags();
	}
	
	public void ag(int EnumCode) {
		try {
			settings.O().setUsageFlags(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bw() {
		return settings.O().getVersionText();
	}
	
	/**
	 * The accessors through bW() read and write settings.M(). This class has no method that hands
	 * the store a certificate for that getter.
	 */
	public String bx() {
		return settings.M().getEffectiveDate();
	}
	
	public byte[] by() {
		return settings.M().getEncoded();
	}
	
	public void h(byte SourceArray[])	{
		try	{
			settings.M().setEncoded(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Range form for settings.M().setEncoded, with the same unchecked idx and len as the other
	 * range setters.
	 */
	public void f(byte SourceArray[], int idx, int len)	{
		try	{
			settings.M().setEncoded(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void as(String value) {
		try	{
			settings.M().setEncoded(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bz() {
		return settings.M().getExpirationDate();
	}
	
	public String bA() {
		return settings.M().getExtendedKeyUsage();
	}
	
	public void at(String value) {
		try {
			settings.M().setExtendedKeyUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bB() {
		return settings.M().getFingerprint();
	}
	
	public String bC() {
		return settings.M().getFingerprintSha1();
	}
	
	public String bD() {
		return settings.M().getFriendlyName();
	}
	
	public void au(String value) {
		try {
			settings.M().setFriendlyName(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bE() {
		return settings.M().getIssuer();
	}
	
	public boolean bF() {
		return settings.M().isPrivateKeyAvailable();
	}
	
	public String bG() {
		return settings.M().getPrivateKey();
	}
	
	public String bH() {
		return settings.M().getPrivateKeyContainer();
	}
	
	public String bI() {
		return settings.M().getPublicKey();
	}
	
	public void av(String value) {
		try {
			settings.M().setPublicKey(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bJ() {
		return settings.M().getPublicKeyLength();
	}
	
	public String bK() {
		return settings.M().getSerialNumber();
	}
	
	public String bL() {
		return settings.M().getSignatureAlgorithm();
	}
	
	public byte[] bM() {
		return settings.M().getStoreBytes();
	}
	
	public void i(byte SourceArray[])	{
		try	{
			settings.M().setStore(SourceArray == null? null : SourceArray.clone());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void g(byte SourceArray[], int idx, int len)	{
		try	{
			settings.M().setStore(ByteArrays.copyRange(SourceArray, idx, len));
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void aw(String value) {
		try	{
			settings.M().setStore(value.getBytes());
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bN() {
		return settings.M().getStorePassword();
	}
	
	public void ax(String value) {
		try {
			settings.M().setStorePassword(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bO() {
		return settings.M().getStoreType();
	}
	
	/**
	 * Same table as aO() and bp(); for example, 0 returns USER and 1 returns MACHINE.
	 */
	public String bP() {
		try	{
			final int nValue = bO();
			switch (nValue) {
			case 0:
				return "USER";
			case 1:
				return "MACHINE";
			case 2:
				return "PFXFILE";
			case 3:
				return "PFXBLOB";
			case 4:
				return "JKSFILE";
			case 5:
				return "JKSBLOB";
			case 6:
				return "PEMKEY_FILE";
			case 7:
				return "PEMKEY_BLOB";
			case 8:
				return "PUBLIC_KEY_FILE";
			case 9:
				return "PUBLIC_KEY_BLOB";
			case 10:
				return "SSHPUBLIC_KEY_BLOB";
			case 11:
				return "P7BFILE";
			case 12:
				return "P7BBLOB";
			case 13:
				return "SSHPUBLIC_KEY_FILE";
			case 14:
				return "PPKFILE";
			case 15:
				return "PPKBLOB";
			case 16:
				return "XMLFILE";
			case 17:
				return "XMLBLOB";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ah(int EnumCode) {
		try {
			settings.M().setStoreType(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "ppkblob" calls ah(15).
	 */
	public void ay(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("USER"))
				ah(0);
			else if (value.equalsIgnoreCase("MACHINE"))
				ah(1);
			else if (value.equalsIgnoreCase("PFXFILE"))
				ah(2);
			else if (value.equalsIgnoreCase("PFXBLOB"))
				ah(3);
			else if (value.equalsIgnoreCase("JKSFILE"))
				ah(4);
			else if (value.equalsIgnoreCase("JKSBLOB"))
				ah(5);
			else if (value.equalsIgnoreCase("PEMKEY_FILE"))
				ah(6);
			else if (value.equalsIgnoreCase("PEMKEY_BLOB"))
				ah(7);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_FILE"))
				ah(8);
			else if (value.equalsIgnoreCase("PUBLIC_KEY_BLOB"))
				ah(9);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_BLOB"))
				ah(10);
			else if (value.equalsIgnoreCase("P7BFILE"))
				ah(11);
			else if (value.equalsIgnoreCase("P7BBLOB"))
				ah(12);
			else if (value.equalsIgnoreCase("SSHPUBLIC_KEY_FILE"))
				ah(13);
			else if (value.equalsIgnoreCase("PPKFILE"))
				ah(14);
			else if (value.equalsIgnoreCase("PPKBLOB"))
				ah(15);
			else if (value.equalsIgnoreCase("XMLFILE"))
				ah(16);
			else if (value.equalsIgnoreCase("XMLBLOB"))
				ah(17);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bQ() {
		return settings.M().getSubjectAltNames();
	}
	
	public void az(String value) {
		try {
			settings.M().setSubjectAltNames(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bR() {
		return settings.M().getThumbprintMd5();
	}
	
	public String bS() {
		return settings.M().getThumbprintSha1();
	}
	
	public String bT() {
		return settings.M().getThumbprintSha256();
	}
	
	public String bU() {
		return settings.M().getUsage();
	}
	
	public void aA(String value) {
		try {
			settings.M().setUsage(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public int bV() {
		return settings.M().getUsageFlags();
	}
	
	/**
	 * Flags go to setUsageFlags as given; there is no name table for them.
	 */
	public void ai(int EnumCode) {
		try {
			settings.M().setUsageFlags(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String bW() {
		return settings.M().getVersionText();
	}
	
	/**
	 * bX() reads settings.cB(), while aj(int) writes through settings.r(int), the call the
	 * constructor makes with 60.
	 */
	public int bX() {
		return settings.cB();
	}
	
	public void aj(int value) {
		try {
			settings.r(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Read-only bytes from settings.cr(), returned as given.
	 */
	public byte[] bY() {
		return settings.cr();
	}
	
	/**
	 * Paired with a(long), which writes settings.c(long), the call the constructor makes with 0L.
	 */
	public long bZ() {
		return settings.cn();
	}
	
	public void a(long value) {
		try {
			settings.c(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ca() {
		return settings.cs();
	}
	
	/**
	 * Unlike P() and G(String), which append to the settings.k() list, these forms hand one
	 * SettingEntry to settings.a. The accessors from cc() onward go through settings.az().
	 */
	public void cb() {
		try {
			settings.a(new SettingEntry());
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void aB(String param) {
		try {
			settings.a(new SettingEntry(param));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void d(String param, String value) {
		try {
			settings.a(new SettingEntry(param, value));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void b(String param, String value, String subvalue) {
		try {
			settings.a(new SettingEntry(param, value, subvalue));
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Same letter offset as the indexed SettingEntry accessors: cc() reads b() and aC(String)
	 * writes c(String).
	 */
	public String cc() {
		return settings.az().b();
	}
	
	public void aC(String value) {
		try {
			settings.az().c(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cd() {
		return settings.az().c();
	}
	
	public void aD(String value) {
		try {
			settings.az().d(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ce() {
		return settings.az().d();
	}
	
	public void aE(String value) {
		try {
			settings.az().e(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cf() {
		return settings.az().e();
	}
	
	public void aF(String value) {
		try {
			settings.az().f(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cg() {
		return settings.az().f();
	}
	
	public void aG(String value) {
		try {
			settings.az().g(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ch() {
		return settings.az().g();
	}
	
	public void aH(String value) {
		try {
			settings.az().h(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ci() {
		return settings.az().h();
	}
	
	public void aI(String value) {
		try {
			settings.az().i(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Format code of settings.az(); ck() names it, and ak(int) writes az().a(int).
	 */
	public int cj() {
		return settings.az().i();
	}
	
	/**
	 * For example, 0 returns TEXT; any code outside 0 to 2 ends as SettingsRuntimeException.
	 */
	public String ck() {
		try	{
			final int nValue = cj();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void ak(int EnumCode) {
		try {
			settings.az().a(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void aJ(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				ak(0);
			else if (value.equalsIgnoreCase("HTML"))
				ak(1);
			else if (value.equalsIgnoreCase("XHTML"))
				ak(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cl() {
		return settings.az().j();
	}
	
	public void aK(String value) {
		try {
			settings.az().j(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cm() {
		return settings.az().k();
	}
	
	public void aL(String value) {
		try {
			settings.az().k(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cn() {
		return settings.az().l();
	}
	
	public void aM(String value) {
		try {
			settings.az().l(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String co() {
		return settings.az().m();
	}
	
	public void aN(String value) {
		try {
			settings.az().m(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cp() {
		return settings.az().n();
	}
	
	public void aO(String value) {
		try {
			settings.az().n(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * As in the indexed list, cq() reads G() while aP(String) writes D(String).
	 */
	public String cq() {
		return settings.az().G();
	}
	
	public void aP(String value) {
		try {
			settings.az().D(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cr() {
		return settings.az().o();
	}
	
	public void aQ(String value) {
		try {
			settings.az().o(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cs() {
		return settings.az().p();
	}
	
	public void aR(String value) {
		try {
			settings.az().p(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String ct() {
		return settings.az().q();
	}
	
	public void aS(String value) {
		try {
			settings.az().q(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cu() {
		return settings.az().r();
	}
	
	public void aT(String value) {
		try {
			settings.az().r(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cv() {
		return settings.az().s();
	}
	
	public void aU(String value) {
		try {
			settings.az().s(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cw() {
		return settings.az().t();
	}
	
	public void aV(String value) {
		try {
			settings.az().t(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cx() {
		return settings.az().u();
	}
	
	public void aW(String value) {
		try {
			settings.az().u(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cy() {
		return settings.az().v();
	}
	
	public void aX(String value) {
		try {
			settings.az().v(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cz() {
		return settings.az().w();
	}
	
	public void aY(String value) {
		try {
			settings.az().w(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cA() {
		return settings.az().x();
	}
	
	public void aZ(String value) {
		try {
			settings.az().x(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cB() {
		return settings.az().y();
	}
	
	public void ba(String value) {
		try {
			settings.az().y(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Second format code of settings.az(), read through z() and written by al(int) through b(int).
	 */
	public int cC() {
		return settings.az().z();
	}
	
	public String cD() {
		try	{
			final int nValue = cC();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void al(int EnumCode) {
		try {
			settings.az().b(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "Html" calls al(1).
	 */
	public void bb(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				al(0);
			else if (value.equalsIgnoreCase("HTML"))
				al(1);
			else if (value.equalsIgnoreCase("XHTML"))
				al(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cE() {
		return settings.az().A();
	}
	
	public void bc(String value) {
		try {
			settings.az().z(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cF() {
		return settings.az().B();
	}
	
	public void bd(String value) {
		try {
			settings.az().A(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Third format code, read through C() and written by am(int) through c(int).
	 */
	public int cG() {
		return settings.az().C();
	}
	
	public String cH() {
		try	{
			final int nValue = cG();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void am(int EnumCode) {
		try {
			settings.az().c(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void be(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				am(0);
			else if (value.equalsIgnoreCase("HTML"))
				am(1);
			else if (value.equalsIgnoreCase("XHTML"))
				am(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cI() {
		return settings.az().D();
	}
	
	public void bf(String value) {
		try {
			settings.az().B(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Fourth format code, read through E() and written by an(int) through d(int).
	 */
	public int cJ() {
		return settings.az().E();
	}
	
	public String cK() {
		try	{
			final int nValue = cJ();
			switch (nValue) {
			case 0:
				return "TEXT";
			case 1:
				return "HTML";
			case 2:
				return "XHTML";
			}
			throw new SettingsException("The Enum value '" + nValue + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void an(int EnumCode) {
		try {
			settings.az().d(EnumCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * For example, "xhtml" calls an(2).
	 */
	public void bg(String value) {
		try	{
			if (value == null)
				throw new SettingsException("The Enum string value can't be null.");
			if (value.equalsIgnoreCase("TEXT"))
				an(0);
			else if (value.equalsIgnoreCase("HTML"))
				an(1);
			else if (value.equalsIgnoreCase("XHTML"))
				an(2);
			else
				throw new SettingsException("The Enum string value '" + value + "' is invalid.");
		}
		catch (SettingsException ex)	{
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cL() {
		return settings.az().F();
	}
	
	public void bh(String value) {
		try {
			settings.az().C(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * cM() reads settings.aA(), and bi(String) writes settings.p(String), which the constructor
	 * calls with an empty string.
	 */
	public String cM() {
		return settings.aA();
	}
	
	public void bi(String value) {
		try {
			settings.p(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public String cN() {
		return settings.d();
	}
	
	public void bj(String value) {
		try {
			settings.m(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Two-argument form of settings.m. bj(String) uses the one-argument form, which the
	 * constructor also calls.
	 */
	public void e(String tag, String value) {
		try {
			settings.m(tag, value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Two-argument form of settings.b. X(String) uses the one-argument form, and the certificate
	 * group calls settings.b(Certificate2).
	 */
	public void f(String tag, String value) {
		try {
			settings.b(tag, value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * A read that can fail: the SettingsException from settings.X(String) is rethrown unchecked,
	 * unlike ad(), which calls settings.X() with no wrapping.
	 */
	public String bk(String alias) {
		try {
			return settings.X(alias);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bl(String certname) {
		try {
			settings.q(certname);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Argument-free store operations such as this one, cP() and cQ() return nothing and rethrow
	 * failures unchecked.
	 */
	public void cO() {
		try {
			settings.cE();
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bm(String proxyserver) {
		try {
			settings.y(proxyserver);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Returns the store's String for tag; a SettingsException is rethrown as
	 * SettingsRuntimeException, as in the setters.
	 */
	public String bn(String tag) {
		try {
			return settings.s(tag);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bo(String headers) {
		try {
			settings.t(headers);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void cP() {
		try {
			settings.b();
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bp(String farpoint) {
		try {
			settings.u(farpoint);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * Calls the String overload of settings.r, not the int or boolean forms used by aj(int) and
	 * a(boolean).
	 */
	public void bq(String localip) {
		try {
			settings.r(localip);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void br(String errorCode) {
		try {
			settings.v(errorCode);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bs(String certificate) {
		try {
			settings.x(certificate);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void cQ() {
		try {
			settings.c();
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * settings.c is overloaded as well: cQ() calls c(), this method calls c(String,String), and
	 * a(long) calls c(long).
	 */
	public void g(String value, String data) {
		try {
			settings.c(value, data);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	public void bt(String value) {
		try {
			settings.w(value);
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}
	
	/**
	 * The only method that checks settings for null before using it; it then calls settings.bo().
	 */
	public void cR() {
		try {
			if(settings != null)
				settings.bo();
		}
		catch (SettingsException ex) {
			throw new SettingsRuntimeException(ex);
		}
	}

	//EventListener 
	public void I(int errorcode, String description) {
		// Each callback method in this section does nothing when no listener is set. I, J and K
		// forward to the listener's a, b and c methods, in that order.
		if(listener != null)
			listener.a(errorcode, description);
	}
	
	/**
	 * The three arguments go to the listener's a(String,int,String) unchanged.
	 */
	public void a(String behavior, int disposition, String content) {
		if(listener != null)
			listener.a(behavior, disposition, content);
	}
	
	public void J(int id, String datestring) {
		if(listener != null)
			listener.b(id, datestring);
	}
	
	/**
	 * The id goes to the listener's a(int); J passes an id with a date string to b instead.
	 */
	public void ao(int id) {
		if(listener != null)
			listener.a(id);
	}
	
	public void K(int result, String errstring) {
		if(listener != null)
			listener.c(result, errstring);
	}
	
	/**
	 * Forwards to the listener's a(String,String); the method name here is h, not a.
	 */
	public void h(String operation, String url) {
		if(listener != null)
			listener.a(operation, url);
	}
	
	/**
	 * countinfo is the same array object the caller passed, so any element the listener sets is
	 * visible to the caller after this returns.
	 */
	public void a(String operation, boolean[] countinfo) {
		if(listener != null)
			listener.a(operation, countinfo);
	}
	
	/**
	 * All six arguments are forwarded in order; only the null check on the listener happens here.
	 */
	public void a(String endpoint, String firstname, String lastname, String sex, String birthday, boolean firstcall) {
	    if (listener != null)
	        listener.a(endpoint, firstname, lastname, sex, birthday, firstcall);
	}
	
	/**
	 * firstcall is also passed as the same array, so the listener can set it for the caller. This
	 * method is named c but calls the listener's a.
	 */
	public void c(byte[] viewdata, String name, String resourceurl, String loadid, boolean[] firstcall) {
		if (listener != null)
			listener.a(viewdata, name, resourceurl, loadid, firstcall);
	}
	
	/**
	 * Forwards the single String to the listener's a(String).
	 */
	public void l(String safeurl) {
		if (listener != null)
			listener.a(safeurl);
	}
	
	/**
	 * Forwards the status code to the listener's b(int), while ao(int) uses a(int).
	 */
	public void ap(int statuscode) {
		if(listener != null)
			listener.b(statuscode);
	}
	
	/**
	 * Forwards to the listener's b(String,int,String) with the arguments in the same order.
	 */
	public void b(String url, int percentdone, String description) {
		if(listener != null)
			listener.b(url, percentdone, description);
	}
	
	/**
	 * data reaches the listener as the same array, not a clone, unlike the setters above that
	 * clone caller arrays.
	 */
	public void a(int lparam, long offset, int result, byte[] data) {
	    if (listener != null)
	    	listener.a(lparam, offset, result, data);
	}
}
