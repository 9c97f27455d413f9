/*
 * Keeps the rsb:pipe keyword only to reject it: both building and running the command throw, and
 * the message points script authors to rsb:call.
 */
package LanviVik;

public class PipeCommand extends ScriptItem
  implements ExecutableItem, ScriptCommand
{
  public PipeCommand(ScriptNode parent)
    throws ScriptDeprecatedException
  {
    throw new ScriptDeprecatedException("deprecated", "The rsb:pipe keyword has been deprecated. Please change the script to use rsb:call.", this.location);
  }

  @Override
  public void execute(RequestContext context) throws FunctionException {
    throw new FunctionException("deprecated", "The rsb:pipe keyword has been deprecated. Please change the script to use rsb:call.");
  }
}
