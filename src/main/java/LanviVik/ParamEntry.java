/*
 * Holds three strings that are never null. Every field starts empty, and each constructor and
 * setter turns null into the empty string, so the getters always return text, possibly empty. A
 * value type left empty means no VALUE parameter.
 */
package LanviVik;

/**
 * A custom property of the event or to-do DynamoSettings writes (for example X-COLOR): its name,
 * its value as iCalendar text holds it, and its value type (the VALUE parameter, such as DATE or
 * URI; empty writes none). Fetching or importing an item fills the list with the item's
 * properties that no other field holds.
 */
public class ParamEntry {
    /**
     * The fields start as "", so the no-argument constructor also leaves nothing null.
     */
    private String name = "";
    private String value = "";
    private String valueType = "";

    public ParamEntry() {
    }

    public ParamEntry(String name, String value) {
        // Delegates with an empty value type, so the rule that turns null into "" is kept in one
        // constructor.
        this(name, value, "");
    }

    public ParamEntry(String name, String value, String valueType) {
        this.name = name == null ? "" : name;
        this.value = value == null ? "" : value;
        this.valueType = valueType == null ? "" : valueType;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value == null ? "" : value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String value) {
        valueType = value == null ? "" : value;
    }
}
