/*
 * Command that reads a required connection id from the context input and closes the alive HTTP
 * connections registered under it.
 */
package LanviVik;

public class CloseConnectionsCommand implements Command 

{
   public String getDescription()
   {
      return 
         "<rsb:info desc='Close the alive http connections.'>" +
         "<input name='connectionid' desc='The connection id.' required='true' />" +
         "</rsb:info>";
   }

   public void execute(Connection context) throws OAuthException
   {
      String connectionId = context.getInput("connectionid");
      ConnectionRegistry.closeAliveConnections(connectionId);
   }
}
