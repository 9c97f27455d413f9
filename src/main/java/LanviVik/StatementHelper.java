package LanviVik;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the statement and parameter values of an operation and runs the statement.
 */
class StatementHelper
{
	private StatementHelper()
	{
	}

	/**
	 * The inputs of the context whose names start with '@' ("@1", "@name"), as parameter values.
	 */
	static List<RowValue> getParameters(Connection context)
	{
		List<RowValue> parameters = new ArrayList<RowValue>();
		OperationParams inputs = context.newParams();
		for (String name : inputs.getNames("*"))
		{
			String local = name.substring(name.indexOf(':') + 1);
			if (local.startsWith("@"))
				parameters.add(new RowValue(local, inputs.getValue(name)));
		}
		return parameters;
	}

	static Statement2 createStatement(String sql)
	{
		return new Statement2(sql);
	}

	/**
	 * The prepared statement the context holds as its service "statement".
	 */
	static Statement2 getStatement(Connection context) throws SQLException
	{
		Statement2 statement = (Statement2)context.getService("statement");
		if (statement == null)
			throw new SQLException("No command text and no statement in the context.");
		return statement;
	}

	/**
	 * Runs the statement with the parameter values, then the named ones of the query text
	 * ("name=value&name2=value2", URL-encoded; a name may leave out its '@'), at most maxRows
	 * rows in a result (0: all). A name in both takes the value of the list.
	 */
	static ResultSource execute(Statement2 statement, String namedParams, List<RowValue> parameters, int maxRows) throws Exception
	{
		List<RowValue> values = new ArrayList<RowValue>();
		if (parameters != null)
			values.addAll(parameters);
		if (namedParams != null && namedParams.length() > 0)
		{
			for (String pair : namedParams.split("&"))
			{
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				values.add(new RowValue(name.startsWith("@") ? name : "@" + name, value));
			}
		}
		return statement.execute(values, maxRows);
	}

	/**
	 * Sets each value of from in to.
	 */
	static void copyParameters(OperationParams from, OperationParams to)
	{
		for (String name : from.getNames("*"))
			to.setValue(name, from.getValue(name));
	}
}
