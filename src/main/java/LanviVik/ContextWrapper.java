/*
 * Adapts a RequestContext to Connection. Inputs come from the context's input params, and outputs
 * go into its current item until flush. Nested commands run in child contexts, which pass their
 * rows to a handler.
 */
package LanviVik;

import java.util.Vector;

/**
 * The Connection a command gets: it reads from and writes to a RequestContext.
 */
public class ContextWrapper implements Connection {
	private RequestContext context;

	public ContextWrapper(RequestContext context) {
		this.context = context;
	}

	public RequestContext getContext() {
		return context;
	}

	public String getInput(String name) {
		return context.getInputs().get(name);
	}

	public int getCount(String name) {
		return context.getInputs().getNumberedValues(name, true).size();
	}

	public String getIndexedValue(String name, int index) {
		Vector values = context.getInputs().getNumberedValues(name, true);
		// An index at or past the count gives null instead of throwing.
		return index < values.size() ? (String) values.get(index) : null;
	}

	public void setOutput(String name, String value) {
		context.getCurrentItem().put(name, value);
	}

	public void flush() throws FunctionException {
		context.flushItem();
	}

	public OperationParams newParams() {
		InputParams params = new InputParams();
		// Copies the inputs into a new InputParams, so that adding to the returned params leaves
		// this context's inputs unchanged.
		params.putAll(context.getInputs(), true);
		return new ParamsAdapter(params);
	}

	public RequestOptions getSettings() {
		return context.options;
	}

	public Object getService(String name) {
		return context.getService(name);
	}

	public OperationParams[] execute(Command command, OperationParams params) throws OAuthException {
		// Gathers every row the child command emits, in order, into the returned array.
		final Vector rows = new Vector();
		run(command, params, new RowHandler() {
			public void addRow(OperationParams row) {
				rows.add(row);
			}
		});
		return (OperationParams[]) rows.toArray(new OperationParams[rows.size()]);
	}

	public void run(Command command, OperationParams params, RowHandler handler) throws OAuthException {
		RequestContext child = new RequestContext(context, handler);
		// params must be a ParamsAdapter, as newParams and getOutput return; any other
		// OperationParams fails this cast.
		child.getInputs().putAll(((ParamsAdapter) params).getValues(), true);
		command.execute(new ContextWrapper(child));
	}

	public OperationParams getOutput() {
		return new ParamsAdapter(context.getCurrentItem());
	}

	public void log(String level, String message) {
		context.log(level, message);
	}

	public TableSchema getSchema() {
		return context.getSchema();
	}
}
