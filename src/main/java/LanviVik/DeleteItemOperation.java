/*
 * Sends a DynamoDB DeleteItem request and turns the deleted item in the answer into one output
 * row. execute writes the JSON body by hand from the indexed key inputs, the optional expected
 * member and the table name, posts it, then feeds the answer to a JsonReader that calls back into
 * this object. pushPath and popPath keep path in step with the element being parsed, and onData
 * uses path to decide which values are attributes. request and hasItem are the state shared
 * between execute and these callbacks.
 */
package LanviVik;

import java.util.Vector;

/**
 * Builds a DeleteItem JSON body from the inputs (the key, an optional Expected member) and posts
 * it, asking for the old item. The old item becomes one output row: for each value of each
 * attribute, amz:columnname# gets "name_type" (for example "Year_N") and amz:columnvalue# the value.
 */
public class DeleteItemOperation extends BaseHandler implements Command, ParserListener {
  /**
   * Kept by execute so that onData, called during parsing, can write outputs to it.
   */
  private Connection request;
  /** The names of the JSON elements currently open, from the root "json" on. */
  private Vector path = new Vector();
  /**
   * Set by onData once any attribute value is output; execute flushes a row only then, so an
   * answer with no Attributes gives no row.
   */
  private boolean hasItem = false;

  public String getDescription() {
    StringBuilder desc = new StringBuilder();
    desc.append("<rsb:info desc='Deletes an item by its key from a given table and returns the deleted item.'>");
    desc.append(ConstantsInfo.NAMESPACES);
    desc.append("<input name=accesskey desc='The Amazon Web Services access key.' required=true source=aws_accesskey />");
    desc.append("<input name=secretkey desc='The Amazon Web Services secret key.' required=true source=aws_secretkey style='password' />");
    desc.append(InfoConstants.COMMON_INPUTS);
    desc.append(InfoConstants.SERVICE_INPUTS);
    desc.append("<input name=tablename      desc='The name of the table to delete the item from.' required='true' />");
    desc.append("<input name=key_name#      desc='The name of a key attribute of the item.' required='true' />");
    desc.append("<input name=key_value#     desc='The value of the key attribute.' required='true' />");
    desc.append("<input name=key_valuetype# desc='The type of the key attribute: B, N or S.' required='true' />");
    desc.append("<input name=expected       desc='The full expected member in json format, \"Expected\": {...}.' />");
    desc.append("<input name='timeout'      desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
    desc.append("<output name=amz:columnname#  desc='The name and type of each attribute of the deleted item, name_type.' />");
    desc.append("<output name=amz:columnvalue# desc='The value of each attribute, one per value of a set.' />");
    desc.append("</rsb:info>");
    return desc.toString();
  }

  public void execute(Connection request) throws OAuthException {
    this.request = request;
    StringBuffer body = new StringBuffer();
    body.append("{\r\n");
    // key_name, key_valuetype and key_value share an index; for example Id/N/5 and Sort/S/a give
    // "Key": { "Id": {"N": "5"}, "Sort": {"S": "a"} }, with a comma before each key after the
    // first.
    for (int i = 0; i < request.getCount("key_name"); i++) {
      body.append(i == 0 ? "  \"Key\": {\r\n" : ",\r\n");
      // A key attribute is of type S, N or B, each written as a string.
      body.append("    " + DbUtils.quoteJson(request.getIndexedValue("key_name", i)) + ": {"
          + DbUtils.quoteJson(request.getIndexedValue("key_valuetype", i)) + ": " + DbUtils.quoteJson(request.getIndexedValue("key_value", i)) + "}");
    }
    // Closes the Key object only when one was opened; its trailing comma is needed because
    // ReturnValues always follows.
    if (request.getCount("key_name") > 0) {
      body.append("\r\n  },\r\n");
    }
    // Like the key, the expected member is inserted verbatim and followed by a comma.
    if (!DbUtils.isEmpty(request.getInput("expected"))) {
      body.append(request.getInput("expected") + ",\r\n");
    }
    // ALL_OLD asks for the item as it was before deletion, which is what the Attributes walk in
    // onData reads.
    body.append("  \"ReturnValues\": \"ALL_OLD\",\r\n");
    // TableName is written last, so it alone carries no trailing comma.
    body.append("  \"TableName\": " + DbUtils.quoteJson(request.getInput("tablename")) + "\r\n");
    body.append("}");
    String response = postAction(request, "DeleteItem", body.toString());

    JsonReader reader = new JsonReader(this);
    reader.setListener(this);
    // Parsing is non-strict, and the listener callbacks, not a returned tree, carry the data out.
    reader.setStrict(false);
    reader.parse(response);
    if (hasItem) {
      request.flush();
    }
  }

  public void pushPath(String name) {
    path.add(name);
  }

  public void popPath(String name) {
    // Drops the last name without comparing it to name, so pushes and pops must stay balanced.
    path.remove(path.size() - 1);
  }

  /**
   * Takes the values under /json/Attributes/NAME/TYPE; the entries of a set come as one value each.
   */
  public void onData(byte[] data) {
    // Index 0 is the root, so index 1 being Attributes picks only the top-level member; for
    // example {"Attributes":{"Title":{"S":"x"}}} gives path json/Attributes/Title/S, and the row
    // gets "Title_S" and the decoded "x".
    if (path.size() >= 4 && path.get(1).equals("Attributes")) {
      request.setOutput("amz:columnname#", path.get(2) + "_" + path.get(3));
      request.setOutput("amz:columnvalue#", DbUtils.formatOutput(decodeValue(DbUtils.bytesToString(data))));
      hasItem = true;
    }
  }
}
