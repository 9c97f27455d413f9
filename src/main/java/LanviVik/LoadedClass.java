/*
 * Holds a single public, mutable Class reference, which is null until assigned.
 */
package LanviVik;

/**
 * A class a ClientBase loaded.
 */
public class LoadedClass {
	public Class type;
}
