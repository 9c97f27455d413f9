package LanviVik;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Deletes items by key from the statement values. For a delete-select query it deletes every row
 * of a temporary table instead, sending the item JSON in batches. Rows produced by each cn.run
 * arrive through addRow.
 */
public class DynamoDbDeleteOperation extends BatchOperationBase implements Command, RowHandler {
	/**
	 * A batch is sent as soon as this many deleteitem_json entries have been added to the
	 * statement.
	 */
	private static final int BATCH_SIZE = 25;
	
	private int currentIndex = -1;
	private int pendingCount = 0;
	private Vector rows = new Vector();
	private Vector cachedRows = new Vector();
	private Hashtable columnMap = new Hashtable();
	
	public void execute(Connection cn) throws OAuthException{
		init(cn);
		// A true result means the delete-select path already did all the work, so the single-item
		// path is skipped.
		if (!deleteBySelect()) {
			LanguageService ls = (LanguageService)cn.getService("language.service");
			OperationParams connInfo = ls.getParams("_connection");
			OperationParams execParams = ls.getParams("_query");
		
			statement.setValue("query:table", cn.getInput("table"));
			statement.setValue("connectionobject", connInfo.getValue("connectionobject"));
		
			// Get any information we need from the columns list
			rows.clear();
			// The rows list is shared by every run, so it must be cleared first or column rows
			// would mix with delete results.
			cn.run(new GetColumnsOperation(), statement, this);
		
			// Save columns info
			for (int i = 0; i < rows.size(); i ++) {
				OperationParams row = (OperationParams)rows.elementAt(i);
				String iname = row.getValue("internalcolumnname");
				String dt = row.getValue("datasourcedatatype");
				boolean iskey = DbUtils.toBoolean(row.getValue("iskey"), false);
				String cname = row.getValue("columnname");
				// Only key columns that have a non-empty value in the statement become key
				// entries. Each '#' set adds one more value under that name.
				if (!DbUtils.isEmpty(statement.getValue(cname)) && iskey) {
					statement.setValue("key_name#", iname);
					statement.setValue("key_valuetype#", dt);
					statement.setValue("key_value#", statement.getValue(cname));
				}
				// The key is the internal name, an underscore and the data type (for example
				// "id_N"), matching the amz:columnname values read back in writeResults.
				columnMap.put(iname+"_"+dt, cname);
			}
		
			// Append any expected parameters
			String expected = execParams.getValue("DynamoDBDelete");
			if (!DbUtils.isEmpty(expected)) {
				String sExpectedClause = "  \"Expected\": {\r\n" + expected + "\r\n  }";
				
				statement.setValue("expected", sExpectedClause);
			}
		
			// Execute the delete operation
			statement.setValue("tablename", cn.getInput("table"));
			// Cleared so that writeResults sees only the rows returned by the delete.
			rows.clear();
			cn.run(new DeleteItemOperation(), statement, this);

			writeResults(cn);
		}
	}

	/**
	 * Writes one output row per returned item. Attributes are mapped back to column names, and
	 * attributes with no entry in columnMap are dropped.
	 */
	private void writeResults(Connection cn) throws OAuthException{
		for(int rowPos = 0; rowPos < rows.size(); rowPos++) {
			OperationParams row = (OperationParams) rows.elementAt(rowPos);
			Hashtable mappedValues = new Hashtable();

			// Convert the columns and values to db column names
			int numAttrs = row.getCount("amz:columnname");
			for(int i = 0; i < numAttrs; i++) {
				String iname = row.getValue("amz:columnname", i);
				// Keeps the text after the last underscore as the type, so "tags_SS" gives "SS".
				String dtype = iname.substring(iname.length() - (iname.length() - iname.lastIndexOf("_") - 1));
				String value = row.getValue("amz:columnvalue", i);
				String cname = (String)columnMap.get(iname);

				if(cname != null) {
					// A repeated column is allowed only for the set types BS, NS and SS; any other
					// type throws.
					if(mappedValues.containsKey(cname)) {
						// Multiple values in database?
						if(!dtype.equals("BS") && !dtype.equals("NS") && !dtype.equals("SS")) throw Messages.create("Delete Exception", "Multiple values returned for a single-value column.", new Object[] {});

						String existingValue = (String) mappedValues.get(cname);
						// Reopens the list before its closing bracket, so "[x]" becomes "[x, y]"
						// with y the quoted value.
						String newValue = existingValue.substring(0, existingValue.length() - 1) + ", " + DbUtils.quoteJson(value) + "]";

						mappedValues.put(cname, newValue);
					}
					else {
						// Is this a list?
						if(dtype.equals("B") || dtype.equals("N") || dtype.equals("S")) {
							mappedValues.put(cname, value);
						}
						else mappedValues.put(cname, "[" + DbUtils.quoteJson(value) + "]");
					}
				}
			}

			// Write the values to the output table
			Enumeration e = mappedValues.keys();
			while(e.hasMoreElements()) {
				String cname = (String) e.nextElement();
				String value = (String) mappedValues.get(cname);

				cn.setOutput(DbUtils.toAttributeName(cname), value);
			}
			cn.flush();
		}
	}

	/**
	 * Returns true only for a DeleteSelect query. It then reads the whole temporary table, builds
	 * one JSON item per row, sends them in batches and finally drops the table. For any other
	 * query it does nothing and returns false.
	 */
	private boolean deleteBySelect() throws OAuthException{
		boolean didDeleteSelect = false;

		// Lookup connection and query info
		LanguageService ls = (LanguageService)connection.getService("language.service");
		OperationParams execParams = ls.getParams("_query");
		Statement.OperationType op = Statement.getQueryType(execParams);

		if(op== Statement.OperationType.DeleteSelect) {
			OperationParams connInfo = ls.getParams("_connection");

			// Get the column information
			OperationParams closeParams = connection.newParams();
			closeParams.setValue("query:table", connection.getInput("table"));
			closeParams.setValue("connectionobject", connInfo.getValue("connectionobject"));

			rows.clear();
			connection.run(new GetColumnsOperation(), closeParams, this);

			// Get the information for all the columns
			Hashtable columnTypes = new Hashtable();
			Hashtable keyColumns = new Hashtable();
			for(int rowPos = 0; rowPos < rows.size(); rowPos++) {
				OperationParams row = (OperationParams) rows.elementAt(rowPos);
				String iname = row.getValue("internalcolumnname");
				String dtype = row.getValue("datasourcedatatype");
				String cname = row.getValue("columnname");

				// Cache all the column types
				columnTypes.put(cname.toLowerCase(), iname+"_"+dtype);

				// Cache the key columns
				boolean key = DbUtils.toBoolean(row.getValue("iskey"), false);
				if(key) keyColumns.put(iname+"_"+dtype, cname);
			}
			
			didDeleteSelect = true;

			String tableName = execParams.getValue("TempSelectTable");
			// Throws when the query gives no temporary table name.
			if (DbUtils.isEmpty(tableName)) {
				throw Messages.create("Delete", "Unable to determine the name of the temporary table used to perform the batch operation.", new Object[] {});
			}
			
			String origTable = execParams.getValue("Table");

			Vector actions = new Vector();
			Vector attribInfo = new Vector();
			Hashtable keyAttrs;

			rows.clear();

			// Attach to the temp table so we can get all the values out in a single list
			Statement dropTableStmt = new Statement(connection);

			// Get all the data values
			OperationParams[] updateParams = dropTableStmt.selectAll(tableName);
			// An empty temp table yields no actions, but the result table is still redefined and
			// the temp table dropped.
			if(updateParams.length > 0) {
				// The column names of the first row are used for every row.
				String[] columnNames = updateParams[0].getNames("*");

				// Build a big list of all the rows to delete
				for(int i = 0; i < updateParams.length; i++) {
					OperationParams row = updateParams[i];

					// Container for the data values
					keyAttrs = new Hashtable();

					// Find all the key columns and their data values
					Enumeration e = keyColumns.keys();
					while(e.hasMoreElements()) {
						String iname = (String) e.nextElement();
						String cname = (String) keyColumns.get(iname);
						String value = row.getValue(cname);
						keyAttrs.put(iname, value);
					}

					// attribInfo index i stays aligned with actions index i, so each row's key
					// values pair with its JSON entry.
					attribInfo.insertElementAt(keyAttrs, i);

					// Create the JSON string for the item
					StringBuilder data = new StringBuilder();
					for(int j = 0; j < columnNames.length; j++) {
						String cname = columnNames[j];
						String ctype = "S";
						String iname = cname;
						String value = row.getValue(cname);

						// Empty values are left out of the item JSON entirely.
						if(!DbUtils.isEmpty(value)) {
							if(columnTypes.containsKey(cname.toLowerCase())) {
								String itype = (String) columnTypes.get(cname.toLowerCase());

								// For a known column, the type and internal name come from the
								// cached "iname_dtype", so "id_N" gives type "N" and name "id".
								ctype = itype.substring(itype.length() - (itype.length() - itype.lastIndexOf("_") - 1));
								iname = itype.substring(0, itype.lastIndexOf("_"));
							}
							else {
								// Determine the type of the value
								if(DbUtils.isNumeric(value)) ctype = "N";
								else if(value.startsWith("[") && value.endsWith("]")) {
									if(isValidJsonArray(iname, value)) ctype = "NS";
									else ctype = "SS";
								}
							}

							if(data.length() > 0) data.append(",\r\n");

							data.append("            "+DbUtils.quoteJson(iname)+": {\r\n");
							// N, S and B values are quoted. Other types are inserted as-is, so their
							// value must already be JSON text such as a bracketed list.
							if(ctype.equals("N") || ctype.equals("S") || ctype.equals("B")) {
								data.append("              "+DbUtils.quoteJson(ctype)+": "+DbUtils.quoteJson(value)+"\r\n");
							}
							else {
								data.append("              "+DbUtils.quoteJson(ctype)+": "+value+"\r\n");
							}
							data.append("            }");
						}
					}

					// Add the JSON string to the list
					actions.add(data.toString());
				}
			}

			// Drop the last result info table
			dropTableStmt.dropTable("LastResultInfo");

			// Create a list of columns we'll get from DynamoDB
			ColumnDefinition[] resultCols = new ColumnDefinition[3 + keyColumns.size()];
			resultCols[0] = new ColumnDefinition("Status", "VARCHAR", 2000);
			resultCols[1] = new ColumnDefinition("TableName", "VARCHAR", 255);
			resultCols[2] = new ColumnDefinition("Operation", "VARCHAR", 30);

			int offset = 3;
			String cname = "";
			Enumeration e = keyColumns.keys();
			while(e.hasMoreElements()) {
				cname = (String) keyColumns.get((String) e.nextElement());

				resultCols[offset++] = new ColumnDefinition(cname, "VARCHAR", 255);
			}

			// Create or replace a last result info table to cache the list of batch op results
			resultCols = dropTableStmt.createTable(resultCols);

			// Map the result columns to their key attributes
			String[] returnColumnNames = new String[resultCols.length];

			// A value of -1 means that column is absent from the result table.
			int statusPos = -1, tablePos = -1, operPos = -1, succsPos = -1;
			String firstKey = "";
			for(int i = 0; i < resultCols.length; i++) {
				if(resultCols[i].getName().equals("Status")) statusPos = i;
				else if(resultCols[i].getName().equals("TableName")) tablePos = i;
				else if(resultCols[i].getName().equals("Operation")) operPos = i;
				else if(resultCols[i].getName().equals("Success")) succsPos = i;
				else if(resultCols[i].getName().equals("ErrorDescription")) ;
				else if(resultCols[i].getName().equals("ErrorMessage")) ;
				else if(resultCols[i].getName().equals("ErrorStatusCode")) ;
				else {				
					// Is this a key column?
					e = keyColumns.keys();
					while(e.hasMoreElements()) {
						String key = (String) e.nextElement();
						String value = (String) keyColumns.get(key);

						firstKey = key;

						if(resultCols[i].getName().equals(value)) {
							returnColumnNames[i] = key;
							break;
						}
					}
				}
			}

			// Set any properties that need to be set up
			if(!DbUtils.isEmpty(connInfo.getValue("retrycount"))) statement.setValue("retrycount", connInfo.getValue("retrycount"));
			if(!DbUtils.isEmpty(connInfo.getValue("retrydelay"))) statement.setValue("retrydelay", connInfo.getValue("retrydelay"));
			statement.setValue("tablename", origTable);

			// Run all the actions in a batch
			for(int i = 0; i < actions.size(); i++) {
				String action = (String) actions.get(i);

				statement.setValue("deleteitem_json#", action);

				if(statement.getCount("deleteitem_json") == BATCH_SIZE) {
					processResults(op, dropTableStmt, origTable, attribInfo, resultCols, returnColumnNames, firstKey, statusPos, tablePos, operPos, succsPos);
				}
			}

			// Process any left over results
			if(statement.getCount("deleteitem_json") > 0) {
				processResults(op, dropTableStmt, origTable, attribInfo, resultCols, returnColumnNames, firstKey, statusPos, tablePos, operPos, succsPos);
			}

			// Cleanup
			dropTableStmt.dropTable(tableName);			
		}
		
		return didDeleteSelect;
	}

	public String getDescription() {
		StringBuffer desc = new StringBuffer();
		desc.append("<rsb:info");
		desc.append("                     desc='Executes a stored procedure.'>");
		desc.append("<input name='*'               desc='Inputs may vary for various operations.' />");
		desc.append("<output name='tablename'           desc='Displayed table name.' />");
		desc.append("<output name='internaltablename'   desc='Internal table name.' />");
		desc.append("<output name='basetemplate'        desc='Base template for the table.' />");
		desc.append("</rsb:info>");

		return desc.toString();
	}
	
	/**
	 * Callback for cn.run; it appends each returned row in arrival order.
	 */
	public void addRow(OperationParams row) throws OAuthException{
		rows.add(row);
	}
}
