/*
 * Exception raised when rsb:continue appears outside an enum or call block.
 */
package LanviVik;

class ContinueMisuseException extends ScriptDeprecatedException
{
	public ContinueMisuseException(ScriptContext context)
	{
		super("rsb:continue", "rsb:continue can only be used within a enum or call", context);
	}
}
