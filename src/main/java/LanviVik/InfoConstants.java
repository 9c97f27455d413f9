package LanviVik;

/**
 * Description snippets of the inputs BaseHandler reads for every DynamoDB operation.
 */
public class InfoConstants {
  /** Where the requests go. */
  public static final String COMMON_INPUTS =
      "<input name=region            desc='The AWS region of the DynamoDB service.' default='us-east-1' />"
      + "<input name=endpoint          desc='The URL the requests are posted to. When empty, https://dynamodb.REGION.amazonaws.com/ is used.' />";
  /** Logging and the kept-alive connection. */
  public static final String SERVICE_INPUTS =
      "<input name=verbosity         desc='The log level. At 3 or more the request and response bodies are logged.' default='1' values='1,2,3,4,5' />"
      + "<input name=logfile           desc='The file the log lines are appended to. Nothing is logged when empty.' />"
      + "<input name=connectionid      desc='Keeps the HTTP connections alive under this id until they are closed by id.' />";
}
