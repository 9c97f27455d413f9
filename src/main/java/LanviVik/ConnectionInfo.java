/*
 * Supplies a statement's parameters and its row limit, which is given as a string.
 */
package LanviVik;

/**
 * What ParsedStatement takes from the connection it parses for: the statement parameters and the
 * row limit.
 */
public interface ConnectionInfo {
	String[] getParameters();

	String getMaxRows();
}
