/*
 * Holds a single public static field that is not final, so it can be reassigned at run time.
 */
package LanviVik;

/**
 * The name the parser's messages give for the server.
 */
public class ServerInfo
{
	public static String productName = "LanviVik";
}
