/*
 * Immutable record of one catalog entry, read through accessor methods named after its fields.
 */
package LanviVik;

/**
 * An operation (or formatter) of the catalog: its class, category and display name, and for a
 * formatter its type (2 plain, 3 grid, 4 script; 0 for an operation).
 */
class OperationDescriptor {
    private String className;
    private String category;
    private String displayName;
    /**
     * Nothing checks this value against the listed codes; the constructor stores whatever it is
     * given.
     */
    private int formatterType;

    OperationDescriptor(String className, String category, String displayName, int formatterType) {
        this.className = className;
        this.category = category;
        this.displayName = displayName;
        this.formatterType = formatterType;
    }

    public String className() {
        return className;
    }

    public String category() {
        return category;
    }

    public String displayName() {
        return displayName;
    }

    public int formatterType() {
        return formatterType;
    }
}
