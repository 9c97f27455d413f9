/*
 * Adds items to a DynamoDB table through the connection, in one of two ways. execute first lets
 * runInsertSelect handle an InsertSelect query. That path reads the target table's column metadata
 * and turns every row of a temporary select table into attribute JSON. It sends the items in
 * batches of 25 through processResults, with a freshly created LastResultInfo table, and then
 * drops the temporary table. Any other query falls back to a single AddItemOperation built from
 * the DynamoDBAdd value. Rows produced by operations run on the connection arrive through addRow
 * and collect in the shared rows vector, which is cleared before each run.
 */
package LanviVik;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DynamoDbBatchInsert extends BatchOperationBase implements Command, RowHandler {
   private static final int BATCH_SIZE = 25;
   private int currentRow = -1;
   private int rowCount = 0;
   /**
    * Filled by addRow while an operation runs. It holds column metadata during runInsertSelect,
    * and whatever rows AddItemOperation yields in execute.
    */
   private Vector rows = new Vector();
   private Vector batchRows = new Vector();
   private Hashtable columnMap = new Hashtable();

   public void execute(Connection connection) throws OAuthException {
      this.init(connection);
      // A true result means the batch insert has already been carried out, so the single-item path
      // is skipped.
      if (!this.runInsertSelect()) {
         LanguageService service = (LanguageService) connection.getService("language.service");
         service.getParams("_connection");
         String item = service.getParams("_query").getValue("DynamoDBAdd");
         // The DynamoDBAdd text becomes the body of an "Item" JSON member, surrounded by CRLF
         // lines. When it is empty, "item" is left unset.
         if (!DbUtils.isEmpty(item)) {
            item = "  \"Item\": {\r\n" + item + "\r\n  }";
            this.statement.setValue("item", item);
         }

         this.statement.setValue("tablename", connection.getInput("table"));
         this.rows.clear();
         connection.run(new AddItemOperation(), this.statement, this);
      }

   }

   /**
    * Returns false and does nothing unless the query type is InsertSelect. Otherwise it builds
    * every item, sends them in batches and returns true. A missing temporary table name throws
    * instead.
    */
   private boolean runInsertSelect() throws OAuthException {
      boolean handled = false;
      LanguageService service = (LanguageService) this.connection.getService("language.service");
      OperationParams query = service.getParams("_query");
      Statement.OperationType queryType = Statement.getQueryType(query);
      if (queryType == Statement.OperationType.InsertSelect) {
         OperationParams connectionParams = service.getParams("_connection");
         OperationParams columnsParams = this.connection.newParams();
         String table = query.getValue("table");
         columnsParams.setValue("query:table", table);
         columnsParams.setValue("connectionobject", connectionParams.getValue("connectionobject"));
         this.rows.clear();
         this.connection.run(new GetColumnsOperation(), columnsParams, this);
         Hashtable columnTypes = new Hashtable();
         Hashtable keyColumns = new Hashtable();

         for (int i = 0; i < this.rows.size(); i++) {
            OperationParams column = (OperationParams) this.rows.elementAt(i);
            String internalName = column.getValue("internalcolumnname");
            String dataType = column.getValue("datasourcedatatype");
            String columnName = column.getValue("columnname");
            // Column Price with internal name price and type N gives price -> price_N. Key columns
            // are mapped the other way, from price_N back to Price, so key values can be read from
            // each selected row by column name.
            columnTypes.put(columnName.toLowerCase(), internalName + "_" + dataType);
            if (DbUtils.toBoolean(column.getValue("iskey"), false)) {
               keyColumns.put(internalName + "_" + dataType, columnName);
            }
         }

         handled = true;
         String tempTable = query.getValue("TempSelectTable");
         if (DbUtils.isEmpty(tempTable)) {
            throw Messages.create("Add Exception", "Unable to determine the name of the temporary table used to perform the batch operation.", new Object[0]);
         }

         Vector items = new Vector();
         Vector keys = new Vector();
         this.rows.clear();
         Statement store = new Statement(this.connection);
         // Column names come from the first selected row only and are used for every row.
         OperationParams[] selectedRows = store.selectAll(tempTable);
         if (selectedRows.length > 0) {
            String[] columnNames = selectedRows[0].getNames("*");

            for (int i = 0; i < selectedRows.length; i++) {
               OperationParams row = selectedRows[i];
               Hashtable rowKeys = new Hashtable();
               Enumeration keyNames = keyColumns.keys();

               while (keyNames.hasMoreElements()) {
                  String key = (String) keyNames.nextElement();
                  rowKeys.put(key, row.getValue((String) keyColumns.get(key)));
               }

               // Exactly one key map and one item string are added per row, so index i in keys and
               // in items refers to the same selected row.
               keys.insertElementAt(rowKeys, i);
               StringBuilder itemJson = new StringBuilder();

               for (int j = 0; j < columnNames.length; j++) {
                  String columnName = columnNames[j];
                  String attributeType = "S";
                  String attributeName = columnName;
                  String value = row.getValue(columnName);
                  // Empty values produce no attribute. Columns known from the metadata take the
                  // type suffix of their typed name. Unknown ones are N when numeric, NS or SS
                  // when bracketed (depending on isValidJsonArray), and S otherwise.
                  if (!DbUtils.isEmpty(value)) {
                     if (columnTypes.containsKey(columnName.toLowerCase())) {
                        // stored as "<internal name>_<data type>"
                        String typedName = (String) columnTypes.get(columnName.toLowerCase());
                        // For typedName price_N: length 7, last underscore at 5, so the start is
                        // 7-(7-5-1)=6, giving N, and the name is price. Underscores inside the
                        // internal name stay in the name.
                        attributeType = typedName.substring(typedName.length() - (typedName.length() - typedName.lastIndexOf("_") - 1));
                        attributeName = typedName.substring(0, typedName.lastIndexOf("_"));
                     } else if (DbUtils.isNumeric(value)) {
                        attributeType = "N";
                     } else if (value.startsWith("[") && value.endsWith("]")) {
                        if (this.isValidJsonArray(attributeName, value)) {
                           attributeType = "NS";
                        } else {
                           attributeType = "SS";
                        }
                     }

                     if (itemJson.length() > 0) {
                        itemJson.append(",\r\n");
                     }

                     itemJson.append("            " + DbUtils.quoteJson(attributeName) + ": {\r\n");
                     // Set types are written unquoted, so the value must already be a JSON array.
                     // N, S and B values are written as quoted strings.
                     if (!attributeType.equals("N") && !attributeType.equals("S") && !attributeType.equals("B")) {
                        itemJson.append("              " + DbUtils.quoteJson(attributeType) + ": " + value + "\r\n");
                     } else {
                        itemJson.append("              " + DbUtils.quoteJson(attributeType) + ": " + DbUtils.quoteJson(value) + "\r\n");
                     }

                     itemJson.append("            }");
                  }
               }

               // A row whose values are all empty still adds an empty string, which keeps items
               // aligned with keys.
               items.add(itemJson.toString());
            }
         }

         // The result table is rebuilt for every batch insert: Status, TableName and Operation,
         // plus one VARCHAR(255) column per key column, named after that column.
         store.dropTable("LastResultInfo");
         ColumnDefinition[] resultColumns = new ColumnDefinition[keyColumns.size() + 3];
         resultColumns[0] = new ColumnDefinition("Status", "VARCHAR", 2000);
         resultColumns[1] = new ColumnDefinition("TableName", "VARCHAR", 255);
         resultColumns[2] = new ColumnDefinition("Operation", "VARCHAR", 30);
         int index = 3;
         String keyName = "";
         Enumeration keyNames = keyColumns.keys();

         while (keyNames.hasMoreElements()) {
            String keyColumn = (String) keyColumns.get((String) keyNames.nextElement());
            resultColumns[index++] = new ColumnDefinition(keyColumn, "VARCHAR", 255);
         }

         ColumnDefinition[] createdColumns = store.createTable(resultColumns);
         // The loop below finds where Status, TableName, Operation and Success sit among the
         // created columns, leaving -1 for any not found. It skips the three error columns, and
         // for each other column stores in keyByColumn the typed key whose column name matches.
         String[] keyByColumn = new String[createdColumns.length];
         // Ends as the last key examined by the searches below, or empty if none ran, and is
         // passed on to processResults.
         String lastKey = "";
         int statusIndex = -1;
         int tableNameIndex = -1;
         int operationIndex = -1;
         int successIndex = -1;

         columns:
         for (int i = 0; i < createdColumns.length; i++) {
            if (createdColumns[i].getName().equals("Status")) {
               statusIndex = i;
            } else if (createdColumns[i].getName().equals("TableName")) {
               tableNameIndex = i;
            } else if (createdColumns[i].getName().equals("Operation")) {
               operationIndex = i;
            } else if (createdColumns[i].getName().equals("Success")) {
               successIndex = i;
            } else if (!createdColumns[i].getName().equals("ErrorDescription") && !createdColumns[i].getName().equals("ErrorMessage") && !createdColumns[i].getName().equals("ErrorStatusCode")) {
               Enumeration keyEntries = keyColumns.keys();
               String key;
               String keyColumn;

               do {
                  if (!keyEntries.hasMoreElements()) {
                     // No key column has this name, so keyByColumn stays null here and the scan
                     // moves to the next created column.
                     continue columns;
                  }

                  key = (String) keyEntries.nextElement();
                  keyColumn = (String) keyColumns.get(key);
                  lastKey = key;
               } while (!createdColumns[i].getName().equals(keyColumn));

               keyByColumn[i] = key;
            }
         }

         this.statement.setValue("tablename", table);
         // Retry count and delay are copied from the connection parameters only when non-empty.
         if (!DbUtils.isEmpty(connectionParams.getValue("retrycount"))) {
            this.statement.setValue("retrycount", connectionParams.getValue("retrycount"));
         }

         if (!DbUtils.isEmpty(connectionParams.getValue("retrydelay"))) {
            this.statement.setValue("retrydelay", connectionParams.getValue("retrydelay"));
         }

         for (int i = 0; i < items.size(); i++) {
            String item = (String) items.get(i);
            // Each item is appended as a new numbered putitem_json value. When 25 are queued, the
            // same number as BATCH_SIZE, they are passed to processResults.
            this.statement.setValue("putitem_json#", item);
            if (this.statement.getCount("putitem_json") == 25) {
               this.processResults(queryType, store, table, keys, createdColumns, keyByColumn, lastKey, statusIndex, tableNameIndex, operationIndex, successIndex);
            }
         }

         // Any putitem_json values still queued after the loop are sent in one final call.
         if (this.statement.getCount("putitem_json") > 0) {
            this.processResults(queryType, store, table, keys, createdColumns, keyByColumn, lastKey, statusIndex, tableNameIndex, operationIndex, successIndex);
         }

         // Reached only when every batch has been processed; an exception earlier leaves the
         // temporary table in place.
         store.dropTable(tempTable);
      }

      return handled;
   }

   /**
    * Returns fixed rsb:info markup listing one wildcard input and three outputs.
    */
   public String getDescription() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("<rsb:info                     desc='Executes a stored procedure.'>");
      buffer.append("<input name='*'               desc='Inputs may vary for various operations.' />");
      buffer.append("<output name='tablename'           desc='Displayed table name.' />");
      buffer.append("<output name='internaltablename'   desc='Internal table name.' />");
      buffer.append("<output name='basetemplate'        desc='Base template for the table.' />");
      buffer.append("</rsb:info>");
      return buffer.toString();
   }

   /**
    * RowHandler callback: each row produced by an operation run with this handler is appended to
    * rows in arrival order.
    */
   public void addRow(OperationParams row) throws OAuthException {
      this.rows.add(row);
   }
}
