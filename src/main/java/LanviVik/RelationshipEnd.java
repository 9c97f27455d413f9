/*
 * Reads one end of a relationship from the reader's current element: the Role, Type and
 * Multiplicity attributes and an optional OnDelete child. Multiplicity 1 maps to 1 and * maps to
 * 2; anything else, including a missing value, maps to 0. OnDelete with Action Cascade maps to 1.
 * getTypeName returns the type passed through qualifyName.
 */
package LanviVik;

class RelationshipEnd extends SchemaElement {
    private String role = "";
    private String type = "";
    // 0: unspecified, 1: one, 2: many
    private int multiplicity = 0;
    // 0: none, 1: cascade
    private int onDeleteAction = 0;

    public String getRole() {
        return role;
    }

    public String getTypeName() {
        return qualifyName(type);
    }

    public int getMultiplicity() {
        return multiplicity;
    }

    public int getOnDeleteAction() {
        return onDeleteAction;
    }

    public RelationshipEnd(String roleIn, XmlReader reader) {
        super(roleIn, reader);
        String currentPosition = reader.getPath();
        role = reader.getAttribute("Role");
        type = reader.getAttribute("Type");
        String multStr = reader.getAttribute("Multiplicity");
        if (java.util.Objects.equals(multStr, "1"))
            multiplicity = 1;
        else if (java.util.Objects.equals(multStr, "*"))
            multiplicity = 2;
        else
            multiplicity = 0;
        if (reader.moveTo(reader.getPath() + "/OnDelete")) {
            if (java.util.Objects.equals(reader.getAttribute("Action"), "Cascade"))
                onDeleteAction = 1;
            else
                onDeleteAction = 0;
        }
        // Restores the saved path, so the reader is left at the element it started on whether or
        // not moveTo went into OnDelete.
        reader.setPath(currentPosition);
    }
}
