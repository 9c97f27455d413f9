/*
 * Contract for reading an object's value, default value, and kind.
 */
package LanviVik;

public interface ValueAccessor {
	Object getValue();
	Object getDefaultValue();
	Object getKind();
}
