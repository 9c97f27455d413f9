/*
 * Two constants, Asc and Desc, with no other members.
 */
package LanviVik;

/**
 * Sort direction of an ORDER BY item.
 */
public enum OrderDirection {
	Asc, Desc
}
