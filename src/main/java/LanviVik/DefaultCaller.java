package LanviVik;

/**
 * Runs an operation in process: loads its Command class through the connection's client and
 * executes it against the context.
 */
public class DefaultCaller {

	public void run(RequestContext context, OperationRequest operation) throws FunctionException {
		try {
			LoadedClass cls = context.getOwner().getClient().loadClass(operation.getName(), 0);
			if (cls == null) {
				throw new OAuthException("rsb:typefinder", "Could not load the operation class '" + operation.getName() + "'.");
			}
			Command command;
			try {
				command = (Command) InstanceFactory.create(cls.type);
			} catch (ReflectiveOperationException e) {
				throw new OAuthException("rsb:typefinder", "Could not create the operation '" + operation.getName() + "'. Reason: " + e);
			}
			command.execute(new ContextWrapper(context));
		} catch (OAuthException e) {
			throw Messages.toFunctionException(e);
		}
	}
}
