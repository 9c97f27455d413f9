/*
 * Subclasses implement execute against a RequestContext; location stays null until it is set.
 */
package LanviVik;

/**
 * The base of the script's items; location is the place in the script it was built from.
 */
public abstract class ScriptItem {
  protected ScriptContext location = null;

  public abstract void execute(RequestContext context) throws OAuthException;
}
