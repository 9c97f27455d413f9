/*
 * Turns the outcome of one batch write call into rows of the "LastResultInfo" result set. init
 * must run first, because it sets the shared connection and parameter set that processResults
 * later passes to DynamoDbBatchWriteProcedure. processResults first writes an "Unprocessed" row
 * for each item the response reports back, dropping the matching pending request. It then writes
 * one row for each remaining request in the current batch of at most 25. isValidJsonArray is a
 * separate check that a JSON array holds only numeric scalars.
 */
package LanviVik;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BatchOperationBase {
	protected Connection connection = null;
	protected OperationParams statement = null;
	
	protected void init(Connection conn) throws OAuthException {
		connection = conn;
		statement = conn.newParams();
		// The connection's settings are copied into the new parameter set, so every call made
		// through processResults carries them.
		DbUtils.applySettings(connection.getSettings(), statement, false);
		Logger.trace(conn, statement);
	}
	
	/**
	 * Each element must be a scalar. A nested element or any read error raises the same error
	 * naming propName. Returns false if any element is not a number by DbUtils.isNumeric, and true
	 * for an empty array.
	 */
	protected boolean isValidJsonArray(String propName, String input) throws OAuthException {
		boolean protectReturnValue = true;
		JsonReader jr = new JsonReader();
		try {
			jr.setInput(input);
			jr.select("/json");
			// Element paths in the reader are one-based, so index i selects "/json/[i+1]".
			// Selecting "/json" again at the end of each pass lets the loop test count the array's
			// elements rather than the current element's children.
			for (int i = 0; i < jr.getChildCount(); ++i) {
				jr.select("/json/[" + (i + 1) + "]");
				if (jr.getChildCount() > 0) {
					throw Messages.create("Core ADO Exception", "Invalid JSON input for the column {0}. Input the array in JSON format with no child elements.", new Object[] {
						propName
					});
				}
				// Quoted elements are unquoted before the numeric test, so "\"5\"" is checked as
				// 5.
				String sv = unquote(jr.getText());
				if (!DbUtils.isNumeric(sv)) {
					protectReturnValue = false;
				}
				jr.select("/json");
			}
		} catch (Exception e) {
			throw Messages.create("Core ADO Exception", "Invalid JSON input for the column {0}. Input the array in JSON format with no child elements.", new Object[] {
				propName
			});
		}
		return protectReturnValue;
	}
	
	/**
	 * status names the response field whose count is the number of unprocessed items. statusCol,
	 * tableCol, reqCol and leftCol are positions in each row array. Unprocessed rows are sized by
	 * rowValues and remaining rows by resultCols.
	 */
	protected void processResults(Statement.OperationType reqType, Statement stmt, String tableName, Vector leftRequests, ColumnDefinition[] rowValues, String[] resultCols, String status, int statusCol, int tableCol, int reqCol, int leftCol) throws OAuthException {
		String statusStr = "Processed";
		String operationStr = "";
		String prefix = "";
		String requestStr = "";
		// Any other reqType leaves operationStr, prefix and requestStr empty.
		if (reqType == Statement.OperationType.InsertSelect) {
			operationStr = "putitem_json";
			prefix = "UnprocessedItems_" + tableName + "_PutRequest_Item_";
			requestStr = "Insert";
		} else if (reqType == Statement.OperationType.DeleteSelect) {
			operationStr = "deleteitem_json";
			prefix = "UnprocessedItems_" + tableName + "_DeleteRequest_Key_";
			requestStr = "Delete";
		}
		OperationParams[] rets = null;
		// A failed call is not rethrown. Its message becomes the status of the rows for the
		// remaining requests, and their Success is False.
		try {
			rets = connection.execute(new DynamoDbBatchWriteProcedure(), statement);
		} catch (Exception ex) {
			statusStr = DbUtils.getMessage(ex);
		}
		((ParamsAdapter) statement).getValues().removeValue(operationStr);
		// Only the first 25 pending requests belong to this call. With 30 pending, left is 25 and
		// the last 5 stay in leftRequests.
		int left = 25;
		if (leftRequests.size() < 25) {
			left = leftRequests.size();
		}
		if (rets != null && rets.length > 0) {
			OperationParams ret = rets[0];
			for (int i = 0; i < ret.getCount(prefix + status); ++i) {
				String[] row = new String[rowValues.length];
				row[statusCol] = "Unprocessed";
				row[tableCol] = tableName;
				row[reqCol] = requestStr;
				row[leftCol] = "False";
				for (int j = 0; j < resultCols.length; ++j) {
					if (!DbUtils.isEmpty(resultCols[j])) {
						// Response values are read by prefix plus column name at item index i.
						row[j] = ret.getValue(prefix + resultCols[j], i);
					}
				}
				// Drop the first pending request whose values all match this unprocessed item
				for (int j = 0; j < left; ++j) {
					Hashtable h = (Hashtable)leftRequests.elementAt(j);
					Enumeration enu = h.keys();
					boolean foundMatch = true;
					while (enu.hasMoreElements()) {
						String s = (String)enu.nextElement();
						String v = (String)h.get(s);
						// A request matches only when every one of its keys has an equal response
						// value.
						if (!ret.getValue(prefix + s, i).equals(v)) {
							foundMatch = false;
							break;
						}
					}
					if (foundMatch) {
						leftRequests.removeElementAt(j);
						// Lowering left keeps the matched request out of the remaining-request
						// rows written below.
						--left;
						break;
					}
				}
				stmt.addRow("LastResultInfo", rowValues, row);
			}
		}
		// Each pass takes the head of the remaining requests and removes it
		int k = 0;
		while (k < left) {
			Hashtable h2 = (Hashtable)leftRequests.elementAt(k);
			String[] row = new String[resultCols.length];
			// statusStr is still "Processed" unless the call threw, in which case it holds that
			// error's message.
			row[statusCol] = statusStr;
			row[tableCol] = tableName;
			row[reqCol] = requestStr;
			row[leftCol] = rets != null ? "True" : "False";
			for (int l = 0; l < resultCols.length; ++l) {
				if (!DbUtils.isEmpty(resultCols[l])) {
					if (h2.containsKey(resultCols[l])) {
						row[l] = (String)h2.get(resultCols[l]);
					}
				}
			}
			leftRequests.removeElementAt(k);
			--left;
			stmt.addRow("LastResultInfo", rowValues, row);
		}
	}
	
	protected String unquote(String s) {
		// Only one pair of surrounding quotes is removed, and only when both ends are quotes, so
		// "\"42\"" becomes "42" while a lone "\"" is left as it is.
		if (s.startsWith("\"") && s.endsWith("\"") && s.length() > 1) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}
}
