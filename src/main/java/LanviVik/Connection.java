package LanviVik;

/**
 * The context an operation runs against: it reads the operation's inputs, sets the outputs of the
 * current item and emits that item, and runs other operations. Input names without a prefix take
 * the default one; a name ending in '#' holds several values.
 */
public interface Connection {
	/**
	 * Returns the first value of the named input, or null when the input is not set.
	 */
	public String getInput(String name);

	/**
	 * Returns how many values the named input holds.
	 */
	public int getCount(String name);

	/**
	 * Returns the value at the 0-based index of the named input, or null past the last value.
	 */
	public String getIndexedValue(String name, int index);

	/**
	 * Sets an output of the current item; a name ending in '#' adds one more value.
	 */
	public void setOutput(String name, String value);

	/**
	 * Emits the current item and starts a new, empty one.
	 */
	public void flush() throws FunctionException;

	/**
	 * Returns new params that hold a copy of this operation's inputs.
	 */
	public OperationParams newParams();

	/**
	 * Returns the settings of the request: server address, proxy and logging options.
	 */
	public RequestOptions getSettings();

	/**
	 * Returns the service registered on the request under the name, or null.
	 */
	public Object getService(String name);

	/**
	 * Runs the command with the params as its inputs and returns the items it emitted.
	 */
	public OperationParams[] execute(Command command, OperationParams params) throws OAuthException;

	/**
	 * Runs the command with the params as its inputs and hands each item it emits to the handler.
	 */
	public void run(Command command, OperationParams params, RowHandler handler) throws OAuthException;

	/**
	 * Returns the outputs of the current item, to read and set.
	 */
	public OperationParams getOutput();

	/**
	 * Writes a message of the level (ERROR, INFO, ...) to the request's error stream.
	 */
	public void log(String level, String message);

	/**
	 * Returns the schema of the rows the operation emits, to declare columns in.
	 */
	public TableSchema getSchema();
}
