/*
 * Holds the error texts used across the program: fixed messages are public static String fields,
 * and messages that need a value come from static methods that splice it into the text, mostly
 * between single quotes. The only formatting is string concatenation, so each call builds a new
 * String. loginFailed is the only method that depends on a field, and it reads loginFailedPrefix
 * at each call. Null handling varies by method: many print a null String as empty, the rest print
 * the word null, and cannotConvert cannot take null at all.
 */
package LanviVik;

/**
 * Only static members; no instance is needed to use it.
 */
class ErrorMessages {
   /**
    * The fields are public, static and not final, so code anywhere in the package can reassign a
    * message at run time, and every later read gets the new text.
    */
   public static String unknownCommand = "Unknown command.";
   public static String notOpened = "The connection is not opened.";
   public static String databaseNameEmpty = "The database name cannot be empty.";
   public static String userNameEmpty = "The user name cannot be empty.";
   public static String passwordEmpty = "The password of user cannot be empty.";
   /**
    * Ends with an opening quote that loginFailed closes: with user sa the full text is Login
    * failed for user 'sa'.
    */
   public static String loginFailedPrefix = "Login failed for user \'";
   public static String connectionStringEmpty = "The connection string cannot be empty.";
   public static String providerPrefixEmpty = "The provider prefix cannot be empty.";
   public static String connectionNull = "The connection cannot be null.";
   public static String propertyBagNull = "The property bag cannot be null.";
   public static String sqlTextNull = "The SQL text cannot be null.";
   public static String procedureNameNull = "The procedure name cannot be null.";
   public static String functionNameNull = "The function name cannot be null.";
   public static String parametersNull = "The parameters cannot be null.";
   public static String schemaNull = "The schema database cannot be null.";
   public static String noDatabaseSelected = "No database selected.";
   public static String databaseChanged = "Database Changed.";
   public static String noPreparedStatement = "No prepared SQL statement.";
   /**
    * The CR LF pairs put the example statements on their own lines when the text is shown.
    */
   public static String storedProcParamsNamed = "Parameters to a stored procedure must be explicitly named, please set the variables and pass the variable name as parameters to the stored procedure. \r\nFor example, \r\nset @param1=123 \r\ncall myproc(@param1)";
   public static String paramCountInvalid = "The number of parameters specified is not valid.";
   /**
    * Holds the same text as paramCountInvalid, so the two cannot be told apart by their message
    * alone.
    */
   public static String paramCountMismatch = "The number of parameters specified is not valid.";
   public static String handshakeRequired = "Handshake is necessary for communication.";
   public static String columnIndexUnsupported = "The column index is not supported from non-query result.";
   public static String statementNotPrepared = "The statement is not prepared.";
   public static String noCurrentRow = "No current row.";
   public static String invalidRowPacket = "Invalid row packet.";
   public static String invalidColumnCount = "Invalid column count.";
   public static String invalidDataResultType = "Invalid data result type.";
   public static String invalidPacketHeader = "Invalid packet header.";
   public static String invalidContinuousHeader = "Invalid continuous packet header.";
   public static String invalidPacketSize = "Invalid packet size.";
   public static String invalidHandshakeData = "Invalid handshake application data.";
   public static String protocolVersionTooLow = "The protocol version must greater than 4.1.";
   public static String protocolVersion10Only = "Support the protocol version 10 only.";
   public static String invalidAuthSwitch = "Invalid authentication switch request packet";
   public static String eofExpected = "Expect an EOF packet.";
   public static String invalidServerResponse = "Invalid response packet from server.";
   public static String noExpectedResponse = "No expected response packet from server.";
   public static String handshakeInitError = "Error creating handshake initialization packet.";
   public static String eofPacketError = "Error creating EOF packet.";
   public static String fieldPacketError = "Error creating field packet.";
   public static String dataPacketError = "Error creating data packet.";
   public static String resultHeaderPacketError = "Error creating result set header packet.";
   public static String cannotListFields = "Cannot list fields for table";
   public static String operationTimeout = "The operation is timeout.";
   public static String emptyStatement = "Empty statement.";
   public static String syntaxErrorText = "Syntax error.";
   public static String primaryKeyCriteria = "The primary key must be the only criteria of SQL statement.";
   public static String likeOrWhereMissing = "LIKE or WHERE clause is missing.";
   public static String fromClauseMissing = "FROM clause is missing.";
   public static String inputParamsMismatch = "The input parameters count are not matched.";
   public static String procOrFunctionMissing = "No \'PROCEDURE\' or \'FUNCTION\' defines.";
   public static String dataPacketNull = "The data packet cannot be null.";
   public static String streamReadError = "Cannot read bytes from the stream.";
   public static String streamWriteError = "Cannot write bytes to the stream.";
   public static String noParserOrStatement = "No parser or statement.";
   public static String typeNotSupported = "The type is not supported.";
   public static String settingNotFound = "The setting is not found or supported.";
   public static String transactionActionUnsupported = "The transaction action is not supported.";

   /**
    * A byte is signed, so a token of 0xFF prints as -1, giving Unknown PL_OPTION_TOKEN '-1'.
    */
   public static String unknownTokenMessage(byte token) {
      return "Unknown PL_OPTION_TOKEN \'" + token + "\'";
   }

   /**
    * The text names actual before expected, the reverse of the parameter order: expected 4 and
    * actual 2 give Unexpected TDS Packet Type '2'. It expects a '4' packet.
    */
   public static String unexpectedPacketType(short expected, short actual) {
      return "Unexpected TDS Packet Type \'" + actual + "\'. It expects a \'" + expected + "\' packet.";
   }

   /**
    * No null checks: a null feature or version prints as null, and the version sits in parentheses
    * rather than quotes.
    */
   public static String featureNotSupported(String feature, String version) {
      return "The feature \'" + feature + "\' is not supported in version(" + version + ")";
   }

   /**
    * toString is called on value directly, so a null value throws NullPointerException instead of
    * returning a message; type is printed as given.
    */
   public static String cannotConvert(Object value, String type) {
      return "The Object \'" + value.toString() + "\' can\'t be converted to \'" + type + "\'.";
   }

   /**
    * invalidLength(-1, "int") returns The length '-1' is invalid for type 'int'.
    */
   public static String invalidLength(int length, String type) {
      return "The length \'" + length + "\' is invalid for type \'" + type + "\'.";
   }

   /**
    * The short prints as a signed decimal; no name is looked up for it.
    */
   public static String unknownPacketType(short type) {
      return "Unknown TDS Packet Type \'" + type + "\'";
   }

   public static String invalidPacket(String packet) {
      return "Invalid \'" + packet + "\' packet.";
   }

   /**
    * A null name prints as an empty pair of quotes rather than as null, the rule shared by each
    * method here that tests its argument for null.
    */
   public static String databaseExists(String value) {
      return "The database \'" + (value == null?"":value) + "\' already exists.";
   }

   /**
    * Unlike databaseExists, there is no null check: a null database prints as 'null'.
    */
   public static String privilegeExists(String database) {
      return "A privilege for the database \'" + database + "\' already exists.";
   }

   public static String unknownDatabase(String value) {
      return "Unknown database \'" + (value == null?"":value) + "\'";
   }

   public static String unknownProcedure(String value) {
      return "Unknown store procedure \'" + (value == null?"":value) + "\'";
   }

   public static String packetNotSupported(String value) {
      return "The packet \'" + (value == null?"":value) + "\' is not supported.";
   }

   /**
    * The command code appears only as its decimal number.
    */
   public static String commandNotSupported(int command) {
      return "The command \'" + command + "\' is not supported.";
   }

   /**
    * No null check; a null collation prints as null.
    */
   public static String collationNotSupported(String collation) {
      return "The collation \'" + collation + "\' is not supported.";
   }

   public static String functionNotSupported(String value) {
      return "The function \'" + (value == null?"":value) + "\' is not supported.";
   }

   public static String sqlNotSupported(String value) {
      return "The SQL statement \'" + (value == null?"":value) + "\' is not supported.";
   }

   /**
    * The request type prints as a decimal int with no name lookup.
    */
   public static String requestTypeNotSupported(int type) {
      return "The Request Type \'" + type + "\' is not supported.";
   }

   /**
    * Takes a numeric type id; dataTypeNotSupported is the String form with the same wording.
    */
   public static String dataTypeIdNotSupported(int type) {
      return "The data type \'" + type + "\' is not supported.";
   }

   public static String dataTypeNotSupported(String type) {
      return "The data type \'" + type + "\' is not supported.";
   }

   public static String nullNotSupported(String type) {
      return "The null value is not supported for type \'" + type + "\'.";
   }

   public static String unrecognizedKeyword(String value) {
      return "Unrecognized keyword: " + (value == null?"":value) + "\'.";
   }

   public static String unrecognizedTypeName(String value) {
      return "Unrecognized type name: " + (value == null?"":value) + "\'.";
   }

   public static String variableNotFound(String value) {
      return "The variable \'" + (value == null?"":value) + "\' cannot be found.";
   }

   public static String tableNotFound(String value) {
      return "The table \'" + (value == null?"":value) + "\' cannot be found.";
   }

   public static String procedureNotFound(String value) {
      return "The stored procedure \'" + (value == null?"":value) + "\' cannot be found.";
   }

   /**
    * A null name becomes empty quotes; the rest of the text is fixed.
    */
   public static String variableDeclared(String value) {
      return "The variable name \'" + (value == null?"":value) + "\' has already been declared. Variable names must be unique within a query batch or stored procedure.";
   }

   public static String functionNotFound(String value) {
      return "The function \'" + (value == null?"":value) + "\' cannot be found.";
   }

   public static String tableInvalid(String value) {
      return "The table \'" + (value == null?"":value) + "\' is invalid.";
   }

   /**
    * Parameters come as table then column, while the text names the column first; either may be
    * null and then prints as empty.
    */
   public static String columnNotFoundInTable(String table, String column) {
      return "The column \' " + (column == null?"":column) + "\' cannot be found in table \'" + (table == null?"":table) + "\'.";
   }

   public static String parameterMissing(String value) {
      return "The parameter \'" + (value == null?"":value) + "\' is missed.";
   }

   public static String columnNotInResult(String value) {
      return "The column \' " + (value == null?"":value) + "\' cannot be found in result.";
   }

   /**
    * Only the SQL text varies; the rest of the wording is fixed.
    */
   public static String syntaxError(String value) {
      return "There is an error in the SQL syntax; check the manual that corresponds to your server for the right syntax for SQL \'" + (value == null?"":value) + "\'.";
   }

   public static String indexOutOfRange(int index) {
      return "The index \'" + index + "\' is out of range.";
   }

   public static String operationDenied(String value) {
      return "The operation \'" + (value == null?"":value) + "\' is denied by server.";
   }

   public static String executionFailure(String value) {
      return "Failure executing the SQL statement \'" + (value == null?"":value) + "\'.";
   }

   /**
    * Neither argument is checked for null; procedure is quoted first and parameter second,
    * matching the parameter order.
    */
   public static String parameterNotSupplied(String procedure, String parameter) {
      return "Procedure or function \'" + procedure + "\' expects parameter \'" + parameter + "\', which was not supplied.";
   }

   /**
    * Reads loginFailedPrefix at each call, so a reassigned prefix changes this result too; a null
    * value prints as null.
    */
   public static String loginFailed(String value) {
      return loginFailedPrefix + value + "\'.";
   }

   /**
    * Takes no input and builds the same text on every call.
    */
   public static String invalidTransactionBegin() {
      return "Invalid transaction begin operation, there is a started transaction for current connection.";
   }

   /**
    * Accepts the full long range and prints it in decimal, so descriptor 42 gives The descriptor
    * '42' is invalid.
    */
   public static String descriptorInvalid(long descriptor) {
      return "The descriptor \'" + descriptor + "\' is invalid.";
   }

   /**
    * Same wording as functionNotSupported, but a null value prints here as null, while
    * functionNotSupported prints it as empty.
    */
   public static String functionUnsupported(String value) {
      return "The function \'" + value + "\' is not supported.";
   }
}
