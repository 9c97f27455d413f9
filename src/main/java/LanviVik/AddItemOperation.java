/*
 * Sends a DynamoDB PutItem request. getDescription lists the inputs the operation takes, and
 * execute assembles the JSON body by hand and hands it to postAction, which applies the connection
 * inputs, sends the body and logs it.
 */
package LanviVik;

/**
 * Builds a PutItem JSON body from the inputs and posts it: the item input, a complete "Item"
 * member, is written into the table named by tablename.
 */
public class AddItemOperation extends BaseHandler implements Command {

  public String getDescription() {
    StringBuilder desc = new StringBuilder();
    desc.append("<rsb:info desc='Puts an item into a given table, replacing an item with the same key.'>");
    desc.append(ConstantsInfo.NAMESPACES);
    desc.append("<input name=accesskey desc='The Amazon Web Services access key.' required=true source=aws_accesskey />");
    desc.append("<input name=secretkey desc='The Amazon Web Services secret key.' required=true source=aws_secretkey style='password' />");
    desc.append(InfoConstants.COMMON_INPUTS);
    desc.append(InfoConstants.SERVICE_INPUTS);
    desc.append("<input name=tablename      desc='The name of the table to put the item in.' required='true' />");
    desc.append("<input name=item           desc='The full json member of the item, \"Item\": {...}.' required='true' />");
    desc.append("<input name='timeout'      desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
    desc.append("</rsb:info>");
    return desc.toString();
  }

  public void execute(Connection request) throws OAuthException {
    StringBuffer body = new StringBuffer();
    body.append("{\r\n");
    // The item input is inserted verbatim as a complete member; the comma is appended here.
    body.append(request.getInput("item") + ",\r\n");
    // The table name passes through DbUtils.quoteJson before it becomes the TableName value. The
    // finished body is four CRLF-separated parts: the opening brace, the item member with its
    // comma, the TableName member, and the closing brace.
    body.append("  \"TableName\": " + DbUtils.quoteJson(request.getInput("tablename")) + "\r\n");
    body.append("}");
    // The response text that postAction returns is dropped here. A failed post reaches the caller
    // only as the exception postAction throws.
    postAction(request, "PutItem", body.toString());
  }
}
