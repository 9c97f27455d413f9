/*
 * Lists the columns of one DynamoDB table. execute posts DescribeTable for the query:table input,
 * reads the key schema into a list, then walks the attribute definitions and emits one output row
 * per attribute, marking key membership by name. getDescription declares the inputs and the four
 * outputs.
 */
package LanviVik;

import java.util.Vector;

/**
 * Lists the columns of a table from DynamoDB's DescribeTable: one row for each attribute the
 * table defines (its key attributes and those of its indexes), with internalcolumnname and
 * columnname (the attribute name), datasourcedatatype (S, N or B) and iskey ("true" for an
 * attribute of the table's key schema).
 */
public class GetColumnsOperation extends BaseHandler implements Command {

  public String getDescription() {
    StringBuilder desc = new StringBuilder();
    desc.append("<rsb:info desc='Lists the columns of a given table.'>");
    desc.append(ConstantsInfo.NAMESPACES);
    desc.append("<input name=accesskey desc='The Amazon Web Services access key.' required=true source=aws_accesskey />");
    desc.append("<input name=secretkey desc='The Amazon Web Services secret key.' required=true source=aws_secretkey style='password' />");
    desc.append(InfoConstants.COMMON_INPUTS);
    desc.append(InfoConstants.SERVICE_INPUTS);
    desc.append("<input name=query:table    desc='The name of the table.' required='true' />");
    desc.append("<input name='timeout'      desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
    desc.append("<output name=internalcolumnname  desc='The attribute name.' />");
    desc.append("<output name=columnname          desc='The column name shown for the attribute.' />");
    desc.append("<output name=datasourcedatatype  desc='The attribute type: S, N or B.' />");
    desc.append("<output name=iskey               desc='Whether the attribute is part of the table key.' />");
    desc.append("</rsb:info>");
    return desc.toString();
  }

  public void execute(Connection request) throws OAuthException {
    String response = postAction(request, "DescribeTable", "{\r\n  \"TableName\": " + DbUtils.quoteJson(request.getInput("query:table")) + "\r\n}");
    JsonReader reader = new JsonReader();
    reader.setInput(response);
    // Key names are gathered before any row is written because each row's iskey needs the whole
    // key schema; a hash-and-range key gives two names here.
    reader.select("/json/Table/KeySchema");
    int keyCount = reader.getChildCount();
    Vector keys = new Vector();
    // Child positions in these JsonReader paths start at 1, so i runs from 1 to the count
    // inclusive.
    for (int i = 1; i <= keyCount; i++) {
      reader.select("/json/Table/KeySchema/[" + i + "]/AttributeName");
      keys.add(decodeValue(reader.getText()));
    }
    reader.select("/json/Table/AttributeDefinitions");
    int count = reader.getChildCount();
    for (int i = 1; i <= count; i++) {
      reader.select("/json/Table/AttributeDefinitions/[" + i + "]/AttributeName");
      String name = decodeValue(reader.getText());
      // The name has already been read, so moving the selection here only changes what the next
      // getText returns, which is the type.
      reader.select("/json/Table/AttributeDefinitions/[" + i + "]/AttributeType");
      request.setOutput("internalcolumnname", name);
      request.setOutput("columnname", name);
      request.setOutput("datasourcedatatype", decodeValue(reader.getText()));
      // The match is exact: with KeySchema [id] and definitions id:S and ts:N, the rows are (id,
      // S, true) and (ts, N, false); an attribute used only by an index reads false.
      request.setOutput("iskey", String.valueOf(keys.contains(name)));
      // Each flush ends one row, so a table with no attribute definitions yields no rows.
      request.flush();
    }
  }
}
