/*
 * Creates an object of a given class by calling its declared no-argument constructor reflectively.
 */
package LanviVik;

/**
 * Creates instances of loaded classes through their no-argument constructor.
 */
class InstanceFactory {

	private InstanceFactory() {
	}

	static Object create(Class type) throws ReflectiveOperationException {
		return type.getDeclaredConstructor().newInstance();
	}
}
