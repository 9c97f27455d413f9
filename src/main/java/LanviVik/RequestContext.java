/*
 * Holds one request's state: named items created on demand, the current item a command fills,
 * shared options and a table of services. flushItem ends the current item: it writes the item as
 * XML to the output stream, if there is one, then hands it to the row handler, if there is one,
 * and starts a new item. A child context built from a parent shares the parent's options and
 * services but has no output stream, its own items and its own schema, so its rows reach only its
 * handler.
 */
package LanviVik;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The state of one request: its named items ("_input", "_meta"), the current output item, the
 * options and the services. Each emitted item is written to the output stream and handed to the
 * row handler, when there is one.
 */
public class RequestContext {
	/**
	 * Public and shared by reference with child contexts, so a change is seen by both.
	 */
	public RequestOptions options = new RequestOptions();
	private RsbConnection owner;
	private InputStreamSource in;
	private OutputStream out, err;
	/**
	 * Maps names to InputParams; getItem fills it lazily.
	 */
	private Hashtable items = new Hashtable();
	/**
	 * The item being filled; flushItem swaps in a fresh one.
	 */
	private InputParams current = new InputParams();
	private Hashtable services = new Hashtable();
	private RowHandler handler = null;

	public RequestContext(RsbConnection owner, InputStreamSource in, OutputStream out, OutputStream err) {
		this.owner = owner;
		this.in = in;
		this.out = out;
		this.err = err;
		// Each context built through this constructor registers its own LanguageService, bound to
		// that context.
		services.put("language.service", new LanguageService(this));
	}

	/**
	 * A context for a command run from another one: it shares the options and services and hands
	 * its items to the handler instead of writing them.
	 */
	RequestContext(RequestContext parent, RowHandler handler) {
		// The delegated constructor builds a fresh services table with a LanguageService for this
		// child, but the table is then replaced by the parent's, so getService("language.service")
		// returns the parent's service. A null out means flushItem writes nothing and refresh does
		// nothing.
		this(parent.owner, parent.in, null, parent.err);
		this.options = parent.options;
		this.services = parent.services;
		this.handler = handler;
	}

	public RsbConnection getOwner() {
		return owner;
	}

	/**
	 * Returns the named item, created empty on first use.
	 */
	public InputParams getItem(String name) {
		// Hashtable refuses null, so a null name throws NullPointerException.
		InputParams item = (InputParams) items.get(name);
		if (item == null) {
			item = new InputParams();
			items.put(name, item);
		}
		return item;
	}

	public InputParams getInputs() {
		return getItem("_input");
	}

	public InputParams getCurrentItem() {
		return current;
	}

	public Object getService(String name) {
		return services.get(name);
	}

	/**
	 * Writes the current item to the output stream, hands it to the row handler and starts a new
	 * current item. A multi-valued name is written as name#1, name#2 and so on.
	 */
	void flushItem() throws FunctionException {
		// The current item is replaced before any output, so if the write fails a fresh item is
		// still in place, and the failed item never reaches the handler.
		InputParams item = current;
		current = new InputParams();
		if (out != null) {
			StringBuilder sb = new StringBuilder("<item>\n");
			Vector names = item.getNames();
			for (int i = 0; i < names.size(); i++) {
				String name = (String) names.get(i);
				Vector values = item.getNumberedValues(name, true);
				for (int j = 0; j < values.size(); j++) {
					// A name with two values, such as tag, is written as tag#1 and tag#2; a name
					// with one value keeps its plain name.
					String shown = values.size() > 1 ? name + "#" + (j + 1) : name;
					sb.append("  <attr name=\"").append(DbUtils.encodeXml(shown)).append("\">")
						.append(DbUtils.encodeXml((String) values.get(j))).append("</attr>\n");
				}
			}
			sb.append("</item>\n");
			try {
				// One UTF-8 write per item with no flush; refresh pushes the bytes on.
				out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new FunctionException("rsb:write", e.getMessage());
			}
		}
		if (handler != null) {
			try {
				// The handler wraps the same InputParams; since current was already swapped, later
				// changes to the context's current item do not reach it.
				handler.addRow(new ParamsAdapter(item));
			} catch (OAuthException e) {
				throw Messages.toFunctionException(e);
			}
		}
	}

	/**
	 * Passes what was written so far on to the host's output stream.
	 */
	public void refresh() throws FunctionException {
		try {
			if (out != null) {
				out.flush();
			}
		} catch (IOException e) {
			throw new FunctionException("rsb:write", e.getMessage());
		}
	}

	/**
	 * Registers a service under the name, for the commands to find with getService.
	 */
	public void setService(String name, Object service) {
		services.put(name, service);
	}

	private TableSchema schema = new TableSchema();
	private int position = 0;

	/**
	 * Writes "level: message" as a line to the error stream, when there is one.
	 */
	public void log(String level, String message) {
		try {
			if (err != null) {
				err.write((level + ": " + message + "\n").getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// a log that cannot be written does not stop the request
		}
	}

	/**
	 * The schema of the rows this request emits.
	 */
	public TableSchema getSchema() {
		return schema;
	}

	/**
	 * Records the position in the script of the keyword that runs now.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void removeItem(String name) {
		// The next getItem with this name creates a new empty item.
		items.remove(name);
	}
}
