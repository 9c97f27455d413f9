/*
 * Declares Model as a public type that adds nothing to BaseModel and inherits all of its
 * behaviour.
 */
package LanviVik;

public class Model extends BaseModel {}
