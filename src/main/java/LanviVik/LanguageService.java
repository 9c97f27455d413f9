/*
 * Wraps a request context and hands out the values of a named scope as OperationParams, over the
 * context's item of that name.
 */
package LanviVik;

/**
 * The context service "language.service": the scopes a SQL statement leaves for the operation
 * that carries it out, kept as named items of the request. "_query" holds the statement's table,
 * querytype, TempSelectTable, DynamoDBAdd and DynamoDBDelete; "_connection" the connectionobject,
 * retrycount and retrydelay.
 */
public class LanguageService {
	private RequestContext context;

	public LanguageService(RequestContext context) {
		this.context = context;
	}

	/**
	 * Returns the values of the scope, created empty on first use.
	 */
	public OperationParams getParams(String scope) {
		// Nothing is kept here: each call wraps the context's item anew.
		return new ParamsAdapter(context.getItem(scope));
	}
}
