/*
 * Gives items a public clone that copies their fields shallowly through Object.clone, which
 * Cloneable permits.
 */
package LanviVik;

/**
 * The base of the items that a script or a message holds; a subclass copies itself with clone().
 */
abstract class BaseItem implements Cloneable {

	public BaseItem() {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
