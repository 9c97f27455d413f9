/*
 * Runs a SQL statement for a connection context and writes the outcome to the context's output.
 * executeStatement takes the query input and the parameters from the context.
 * executeStatementWithParams either creates, attaches and prepares a statement from the command
 * text, or reuses the context's own statement. It then executes the statement, stores the
 * affected-row count as rows, copies the first output parameter set and flushes. Finally it closes
 * the result and disposes only a statement it created itself.
 */
package LanviVik;

import java.util.List;

public class StatementExecutor
{
	/**
	 * Executes the provided statement.
	 */
	public static void executeStatement(StatementSink sink, Connection context, String cmdText) throws OAuthException
	{
		String namedParams = context.getInput("query");

		List<RowValue> Parameters = StatementHelper.getParameters(context);
		executeStatementWithParams(sink, context, cmdText, namedParams, Parameters);
	}

	/**
	 * Executes the provided statement.
	 */
	public static void executeStatementWithParams(StatementSink sink, Connection context, String cmdText, String namedParams, List<RowValue> parameters)
			throws OAuthException
	{
		ResultSource rs = null;
		Statement2 s = null;

		// Only a statement created here is disposed; a statement taken from the context is left to
		// its owner.
		boolean ownsStatement = false;

		Exception firstEx = null;

		try
		{
			if (cmdText != null && cmdText.length() > 0)
			{
				// Create a statement for the provided command text and attach it to the sink
				s = StatementHelper.createStatement(cmdText);
				sink.attach(s);
				s.prepare();
				ownsStatement = true;
			}
			else
			{
				// Use the statement of the context
				s = StatementHelper.getStatement(context);
			}

			// The result is closed in the finally block, even when reading the affected rows or
			// the output parameters throws.
			rs = StatementHelper.execute(s, namedParams, parameters, 1);

			//get insert/update/delete result
			int affectedRowResult = 0;
			if(rs instanceof AffectedRowsResult) {
				affectedRowResult = s.getAffectedRows();
			}
			List allResults = s.getOutputParameters();

			OperationParams outputParameters = context.getOutput();
			outputParameters.setValue("rows", ""+affectedRowResult);
			
			if (allResults != null && allResults.size() > 0) {
				StatementHelper.copyParameters((OperationParams)allResults.get(0),outputParameters);
			}
			context.flush();
		}
		catch (Exception ex)
		{
			throw new OAuthException("executestatement", ex.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception e)
			{
				firstEx = e;
			}
			try
			{
				if (ownsStatement && s != null)
					s.dispose();
			}
			catch (Exception e)
			{
				firstEx = e;
			}
		}

		// Cleanup failures are raised here only if the main work succeeded. If both close and
		// dispose fail, the dispose error is the one reported, because it overwrites the first.
		if (firstEx != null)
			throw new OAuthException("executestatement", firstEx.getMessage());
	}
}
