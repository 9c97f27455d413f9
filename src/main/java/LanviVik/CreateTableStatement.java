/*
 * Parses a CREATE TABLE statement from a tokenizer into a table name, an IF NOT EXISTS flag and a
 * list of column definitions, then renders it back as SQL for a given dialect. The constructor
 * reads TABLE, the name and the parenthesized body in that order. Each body entry is either a
 * column definition or a table-level PRIMARY KEY list. Both helpers return the next token without
 * consuming it, so the body loop can decide between a comma and the closing parenthesis.
 */
package LanviVik;

import java.util.ArrayList;
import java.util.List;

public class CreateTableStatement extends SqlStatement {
	
	public List<ColumnDefinition> columns2 = new ArrayList<ColumnDefinition>();
	public boolean ifNotExists = false;

	public CreateTableStatement() {
	}

	/**
	 * Requires TABLE as the next token. On success, the whole statement through its closing
	 * parenthesis has been consumed.
	 */
	public CreateTableStatement(SqlTokenizer st) throws Exception {
		// CREATE TABLE tabla_contactos (id int PRIMARY KEY, nombre varchar)
		st.expect("TABLE");
		parseTableName(st);
		parseColumnDefinitions(st);
	}

	private void parseTableName(SqlTokenizer st) throws Exception {
		Token token = st.next();
		// IF must be followed by NOT EXISTS, and the token after them is then the table name.
		if (token.equals("IF")){
			st.expect("NOT");
			st.expect("EXISTS");
			ifNotExists = true;
			token = st.next();
		}
		if (token.isEnd())
			throw st.error(Messages.create("Expected table name but statement ended prematurely."));
		nullToken = token;
		defaultTableName = token.text;
	}

	private void parseColumnDefinitions(SqlTokenizer st) throws Exception {
		st.expect("(");
		Token token2 = null;
		while (true) {
			token2 = st.peek();
			// Only peeks, so each helper consumes its own keyword. PRIMARY at the start of an
			// entry means a table-level key list, while PRIMARY KEY after a data type is handled
			// inside parseColumnDefinition.
			if (token2.equals("PRIMARY"))
				token2 = parsePrimaryKey(st);
			else if (token2.equals("CONSTRAINT"))
				throw st.error(Messages.create("Constraint is not supported yet. Only the primary key can be used."));
			else
				token2 = parseColumnDefinition(st);
			// Consumes the closing parenthesis, and then requires the statement to end there; any
			// further token is a syntax error.
			if (token2.equals(")")){
				st.next();
				if (!st.next().isEnd())
					throw st.error(Messages.create("Syntax error near [{0}]", new Object[]{st.current().text}));
				break;
			}
			
			//If it's not the closing parenthesis then it must be a comma to keep parsing columns
			if (!token2.equals(","))
				throw st.error(Messages.create("Syntax error near [{0}]", new Object[]{token2.text}));
			st.next();
		}
		if (columns2.size()<=0)
			throw st.error(Messages.create("Expected column definition but statement ended prematurely."));
	}

	/**
	 * Consumes PRIMARY, KEY and the opening parenthesis, then flags each listed name on an
	 * existing column until a closing parenthesis.
	 */
	private Token parsePrimaryKey(SqlTokenizer st) throws Exception {
		// CREATE TABLE tabla_contactos (PRIMARY KEY(id), nombre varchar)
		st.next();
		st.expect("KEY");
		st.expect("(");
		Token token = null;
		while (true) {
			token = st.next();
			if (token.isEnd())
				throw st.error(Messages.create("Expected primary key but statement ended prematurely."));
			boolean found = false;
			for (ColumnDefinition item : columns2) {
				// Names match case-insensitively, and only columns defined earlier in the body are
				// searched. So PRIMARY KEY(id) placed before id's own definition fails with No
				// column definition.
				if (item.name.toLowerCase().equals(token.text.toLowerCase())) {
					item.primaryKey = true;
					found = true;
					break;
				}
			}
			if (!found)
				throw st.error(Messages.create("No column definition [{0}].", new Object[]{token.text}));
			token = st.peek();
			if (token.equals(","))
				st.next();
			else if (token.equals(")")) {
				// Pops )
				st.next();
				// Pops next pointer
				return st.peek();
			}else
				throw st.error(Messages.create("Syntax error near [{0}]", new Object[]{token.text}));
		}
	}

	/**
	 * Reads the name and data type as the next two tokens, then an optional size, then any number
	 * of modifiers in any order. The column is added when the first unrecognized token is peeked,
	 * and that token is returned unconsumed. For example, id int NOT NULL, adds id of type int
	 * with nullable false and returns the comma.
	 */
	private Token parseColumnDefinition(SqlTokenizer st) throws Exception {
		ColumnDefinition col = new ColumnDefinition();
		Token token1 = st.next();
		Token token2 = st.next();
		if (token1.isEnd())
			throw st.error(Messages.create("Expecting column name but statement ended prematurely."));
		if (token2.isEnd())
			throw st.error(Messages.create("Expected data type but statement ended prematurely."));
		col.name = token1.text;
		col.dataType = token2.text;
		// Checking we have to parse the size parameter
		if (st.peek().equals("(")) {
			st.next();
			token2 = st.next();
			if (token2.isEnd())
				throw st.error(Messages.create("Expecting column size but statement ended prematurely."));
			// The size is kept as one raw token, so varchar(50) stores 50. With decimal(10,2), the
			// expect fails because the comma follows 10.
			col.size = token2.text;
			st.expect(")");
		}
		// Checking if we have more data to read in array form [nvarchar,not
		// null]
		while (true) {
			token2 = st.peek();
			if (token2.equals("NOT")) {
				st.next();
				st.expect("NULL");
				col.nullable = false;
			} else if (token2.equals("PRIMARY")) {
				st.next();
				st.expect("KEY");
				col.primaryKey = true;
			} else if (token2.equals("AUTOINCREMENT")) {
				st.next();
				col.autoIncrement = "AUTOINCREMENT";
			} else if (token2.equals("DEFAULT")) {
				st.next();
				token2 = st.next();
				// Quoted defaults are wrapped back in single quotes so the rendered SQL keeps them
				// as literals, while unquoted ones such as 0 are written bare.
				if (token2.quoted)
					col.defaultValue = "'" + token2.text + "'";
				else
					col.defaultValue = token2.text;
			} else if (token2.equals("UNIQUE")) {
				st.next();
				col.unique = true;
			} else {
				this.columns2.add(col);
				return token2;
			}
		}
	}

	/**
	 * Writes columns in definition order. Primary-key flags are not written inline; they are
	 * gathered into one trailing clause. For example, id int PRIMARY KEY, nombre varchar(20) NOT
	 * NULL renders as CREATE TABLE t(id int,nombre varchar(20) NOT NULL,PRIMARY KEY(id)), with
	 * every name passed through quoteIdentifier.
	 */
	@Override
	public String toSqlWithDialect(SqlDialect dialect) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		if (ifNotExists)
			sb.append("IF NOT EXISTS ");
		sb.append(dialect.quoteIdentifier(this.defaultTableName)).append("(");
		List<ColumnDefinition> primaryKeys = new ArrayList<ColumnDefinition>();
		for (int i = 0; i < this.columns2.size(); i++) {
			ColumnDefinition col = this.columns2.get(i);
			if (i > 0)
				sb.append(",");
			sb.append(dialect.quoteIdentifier(col.name)).append(" ");
			sb.append(col.dataType);
			if (col.size.length() > 0)
				sb.append("(").append(col.size).append(")");
			if (!col.nullable)
				sb.append(" NOT NULL");
			if (!DbUtils.isEmpty(col.autoIncrement))
				sb.append(" "+col.autoIncrement);
			if (col.defaultValue.length() > 0)
				sb.append(" DEFAULT ").append(col.defaultValue);
			if (col.unique)
				sb.append(" UNIQUE");
			if (col.primaryKey)
				primaryKeys.add(col);
		}		
		if (primaryKeys.size() > 0){
			sb.append(",");
			sb.append("PRIMARY KEY(");
			for (int i = 0; i < primaryKeys.size(); i++) {
				ColumnDefinition col = primaryKeys.get(i);
				if (i > 0)
					sb.append(",");
				sb.append(dialect.quoteIdentifier(col.name));
			}
			sb.append(")");
		}
		sb.append(")");
		return sb.toString();
	}

}
