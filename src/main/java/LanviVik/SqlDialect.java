/*
 * Holds a database's identifier quote characters and row-limit flags, and quotes names with those
 * characters. The three supports accessors only report the flags passed to the constructor.
 */
package LanviVik;

/**
 * How statements are written back for a database: its identifier quotes and whether row limits
 * are written as TOP n or as LIMIT [offset,] n.
 */
public class SqlDialect
{
	/** Double-quoted names, LIMIT with an offset. */
	public static SqlDialect DEFAULT = new SqlDialect("\"", "\"", false, true, true);

	private String open;
	private String close;
	private boolean top;
	private boolean limit;
	private boolean offset;

	public SqlDialect(String open, String close, boolean top, boolean limit, boolean offset) {
		this.open = open;
		this.close = close;
		this.top = top;
		this.limit = limit;
		this.offset = offset;
	}

	/**
	 * Quotes one name, doubling any closing quote inside it.
	 */
	public String quoteIdentifier(String name) {
		// With double quotes, a"b becomes "a""b". With [ and ] as the quotes, only ] is doubled,
		// so a]b becomes [a]]b].
		return open + name.replace(close, close + close) + close;
	}

	/**
	 * Quotes a table or column name that may be qualified, part by part: a.b gives "a"."b". A "*"
	 * part stays bare.
	 */
	public String quote(String name) {
		StringBuilder sb = new StringBuilder();
		// The -1 limit keeps empty parts, so "a." gives "a"."" instead of dropping the empty last
		// part.
		String[] parts = name.split("\\.", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append('.');
			sb.append(parts[i].equals("*") ? "*" : quoteIdentifier(parts[i]));
		}
		return sb.toString();
	}

	public boolean supportsTop() {
		return top;
	}

	public boolean supportsLimit() {
		return limit;
	}

	public boolean supportsOffset() {
		return offset;
	}
}
