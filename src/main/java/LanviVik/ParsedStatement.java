/*
 * Turns SQL text into statement objects. The first keyword read from a SqlTokenizer picks which
 * SqlStatement subclass consumes the rest of the statement. The result is wrapped with the
 * consumed text and a type label. parse handles a single statement and rejects empty input, while
 * parseAll loops over separated statements and skips empty ones. After construction, the
 * statement's default table name is split using the parameters and max rows. Its database part
 * then fills in a missing database on database-scoped statements.
 */
package LanviVik;

import java.util.ArrayList;

class ParsedStatement
{
	/**
	 * Holds the same object as handler once the constructor has run.
	 */
	public SqlStatement statement;

	private String sql;
	private SqlStatement handler;
	private String type;

	private ParsedStatement(String sql, SqlStatement handler)
	{
		this.handler = handler;
		this.sql = sql;
		this.statement = handler;
		this.type = "";
	}

	/**
	 * Only DatabaseScopedStatement instances carry a database; every other statement kind gives
	 * null.
	 */
	public String getCatalog()
	{
		if (statement instanceof DatabaseScopedStatement)
		{
			return ((DatabaseScopedStatement)statement).getDatabase();
		}

		return null;
	}

	public String getSql()
	{
		return sql;
	}
	
	public String getType()
	{
		return type;
	}
	
	/**
	 * With a null connection, both parameters and maxrows are passed on as null.
	 */
	public static ParsedStatement parse(String sql, ConnectionInfo connection) throws Exception
	{
		String[] parameters = null;
		String maxrows = null;

		if (connection != null)
		{
			parameters = connection.getParameters();
			maxrows = connection.getMaxRows();
		}
		
		return parse(sql, parameters, maxrows);
	}

	/**
	 * Makes a single parseStatement call; parseAll is the entry point that reads more than one
	 * statement.
	 */
	public static ParsedStatement parse(String sql, String[] parameters, String maxrows) throws Exception
	{
		SqlTokenizer tok = new SqlTokenizer(sql);

		ParsedStatement ps = parseStatement(tok, parameters, maxrows);
		
		if (ps == null)
		{
			throw tok.error("Empty statement.");
		}
		
		return ps;
	}
	
	private static ParsedStatement parseStatement(SqlTokenizer tok, String[] parameters, String maxrows)  throws Exception
	{
		SqlStatement statement = null;
		String type = "";
			
		tok.skipWhitespace();

		// Check the first keyword.
		Token keyword = SqlParserUtils.readKeyword(tok);

		// An empty first keyword means there is no statement. The null return makes parse throw
		// and makes parseAll skip the entry.
		if (keyword.isEmpty())
		{
			return null;
		}
		
		if (keyword.equals("SELECT"))
		{
			// Skip select modifiers
			SqlParserUtils.skipSelectModifiers(tok);

			// determine which kind of select statement this is
			if (tok.peekToken().text.startsWith("@"))
			{
				statement = new SelectVariableStatement(tok);
				type = "SELECT VARIABLE";
			}
			else
			{
				statement = new CaseExpressionParser(tok);
				type = "SELECT";
			}
		}
		else if (keyword.equals("SHOW"))
		{
			statement = new ShowStatement(tok);
			type = "SHOW";
		}
		else if (keyword.equals("DESCRIBE") || keyword.equals("DESC"))
		{
			statement = new DescribeStatement(tok);
			type = "DESCRIBE";
		}
		else if (keyword.equals("SET") && !tok.peek().equals("PASSWORD"))
		{
			statement = new SetStatement(tok);
			type = "SET";
		}
		else if (keyword.equals("DELETE"))
		{
			statement = new DeleteStatement(tok);
			type = "DELETE";
		}
		else if (keyword.equals("INSERT"))
		{
			statement = new InsertStatement(tok);
			type = "INSERT";
		}
		else if (keyword.equals("UPDATE"))
		{
			statement = new UpdateStatement(tok);
			type = "UPDATE";
		}
		else if (keyword.equals("CREATE") && tok.peek().equals("TABLE"))
		{
			statement = new CreateTableStatement(tok);
			type = "CREATE TABLE";
		}
		else if (keyword.equals("CALL"))
		{
			statement = new CallStatement(tok);
			type = "CALL";
		}
		else if (keyword.equals("USE"))
		{
			statement = new UseStatement(tok);
			type = "USE";
		}
		else if (keyword.equals("CACHE"))
		{
			statement = new CacheConfig(tok);
			type = "CACHE";
		}
		else if (keyword.equals("METAQUERY"))
		{
			statement = new MetaQueryStatement(tok);
			type = "METAQUERY";
		}
		else if (keyword.equals("MEMORYQUERY"))
		{
			statement = new MemoryQueryStatement(tok);
			type = "MEMORYQUERY";
		}
		else if (keyword.equals("LOADMEMORYQUERY"))
		{
			statement = new LoadMemoryQueryStatement(tok);
			type = "LOADMEMORYQUERY";
		}
		else if (SqlParserUtils.isVariable(keyword)) 
		{
			// It's the name of a variable, so this is an assignment statement
			// without the word SET.
			statement = new AssignmentStatement(tok);
		}
		else
		{
			// Any other keyword (and SET PASSWORD, CREATE USER) is tried as an account statement;
			// a failure there ends up as an unrecognized-keyword error.
			try { statement = new AccountStatement(tok); } catch (Exception e1) { }
			
			if (statement == null)
			{
				throw tok.error(Messages.create("Unrecognized keyword: '{0}'.", new Object[]{keyword.text}));
			}
		}

		// Element 1 becomes the table name and element 0 the database that may fill a missing one.
		String[] info = SqlParserUtils.splitTableName(statement.defaultTableName, parameters, maxrows);
		statement.defaultTableName = info[1];
		// Use the database from the default table name when the statement names none.
		if (statement instanceof DatabaseScopedStatement
			&& ((DatabaseScopedStatement)statement).getDatabase() == null)
		{
			((DatabaseScopedStatement)statement).setDatabase(info[0]);
		}

		ParsedStatement ps = new ParsedStatement(tok.getStatementText(), statement);
		ps.type = type;
		
		return ps;
	}

	public static ParsedStatement[] parseAll(String sql, String[] parameters, String maxrows) throws Exception
	{
		SqlTokenizer tok = new SqlTokenizer(sql);
		
		ArrayList ps_list = new ArrayList();
		
		// The separator is skipped even after an empty entry, so input such as "; ;" advances to
		// the end and then throws.
		while (! tok.atEnd())
		{
			ParsedStatement ps = parseStatement(tok, parameters, maxrows);

			SqlParserUtils.skipSeparator(tok);
			
			if (ps == null)
			{
				continue;
			}

			ps_list.add(ps);
		}
		
		// Input containing only empty statements ends up here with an Empty statement error.
		if (ps_list.size() == 0)
		{
			throw tok.error(Messages.create("Empty statement."));
		}
		
		return (ParsedStatement[])ps_list.toArray(new ParsedStatement[0]);
	}
}
