/*
 * Public mutable fields with no behaviour: the strings default to null and promoteUpParams to
 * true. Child contexts of RequestContext share one instance with their parent.
 */
package LanviVik;

/**
 * The options of one request, set by RsbConnection.createContext from the connection and its config
 * file. A field stays null when the config does not name it.
 */
public class RequestOptions {
	public String localPath, serverAddress, configPath, sno;
	public String proxyServer, proxyPort, proxyUser, proxyPassword, proxySsl, proxyAuthScheme, proxyAuto;
	public String logOperation;
	/**
	 * Whether runSoapRequest copies each "up_" output to the name without the prefix.
	 */
	public boolean promoteUpParams = true;
}
