/*
 * Defines a command that supplies a description string and executes against a connection.
 */
package LanviVik;

public interface Command {
  public abstract String getDescription();

  public abstract void execute(Connection connection) throws OAuthException;
}
