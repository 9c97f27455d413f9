/*
 * Reads a keyword and its SELECT into a BaseCase, then writes them back with the keyword,
 * upper-cased, in front.
 */
package LanviVik;

/**
 * A keyword (METAQUERY, and in the subclasses MEMORYQUERY and LOADMEMORYQUERY) followed by the
 * SELECT it applies to.
 */
public class MetaQueryStatement extends SqlStatement
{
	public BaseCase query;
	private String keyword;

	/**
	 * The tokenizer sits on the keyword.
	 */
	public MetaQueryStatement(SqlTokenizer tok) throws Exception {
		// The keyword is taken before expect moves the tokenizer on.
		keyword = tok.current().text.toUpperCase();
		tok.expect("SELECT");
		query = new BaseCase(tok);
		// Copies the SELECT's default table, so this statement reports the same one.
		defaultTableName = query.defaultTableName;
	}

	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		return keyword + " " + query.toSqlWithDialect(dialect);
	}
}
