/*
 * Holds the settings of one calendar-query filter as plain fields. Every string setter turns null
 * into the empty string, so the getters never return null, and the limit is stored as given
 * without a range check.
 */
package LanviVik;

/**
 * The filter of DynamoSettings' calendar query (REPORT calendar-query). The target is the
 * component filtered (VEVENT, VTODO or VJOURNAL; empty takes the item type's). The operator says
 * how: "time-range" keeps the components (or, with a field, the property) within the pattern's
 * range "start/end" (iCalendar UTC times, either side may be empty); "contains" (the default)
 * and "not-contains" match the pattern as text in the field's property; "defined" and
 * "undefined" keep components that have or lack the field's property. The limit caps the results
 * the server returns (0: no cap).
 */
public class FilterRule {
    private String field = "";
    private String operator = "";
    private String pattern = "";
    /**
     * Starts at 0, the no-cap value; a negative value is stored unchanged.
     */
    private int limit = 0;
    private String target = "";

    /**
     * A new rule has every string empty and limit 0: the item type's target, the contains operator
     * and no cap.
     */
    public FilterRule() {
    }

    public String getField() {
        return field;
    }

    public void setField(String value) {
        field = value == null ? "" : value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String value) {
        operator = value == null ? "" : value;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String value) {
        pattern = value == null ? "" : value;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int value) {
        limit = value;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        target = value == null ? "" : value;
    }
}
