/*
 * Three kinds of database object; parse needs an exact constant name and throws
 * IllegalArgumentException otherwise.
 */
package LanviVik;

enum ObjectType {
	ST_STORED_PROCEDURE,
	ST_TABLE,
	ST_VIEW;
	
	public static final ObjectType[] copyValues() {
		return values().clone();
	}
	
	public static ObjectType parse(String name) {
		return Enum.valueOf(ObjectType.class, name);
	}
}
