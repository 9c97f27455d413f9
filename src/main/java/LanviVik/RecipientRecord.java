/*
 * A bean of five strings that are never null: each starts as the empty string, and each setter
 * stores null as "". Callers can therefore read and compare any field without a null check, and an
 * empty field means the item had no value for that attendee parameter.
 */
package LanviVik;

/**
 * The attendee DynamoSettings writes into an event or to-do (ATTENDEE): the calendar address (a
 * mailto: URI), the display name (CN), the role (ROLE, e.g. REQ-PARTICIPANT), the participation
 * status (PARTSTAT, e.g. NEEDS-ACTION) and the kind of calendar user (CUTYPE, e.g. INDIVIDUAL).
 * Fetching or importing an item fills it with the item's first attendee.
 */
public class RecipientRecord {
    /**
     * Because of these initial values, a newly built record reads as empty text in every field.
     */
    private String address = "";
    private String displayName = "";
    private String role = "";
    private String status = "";
    private String kind = "";

    public RecipientRecord() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        address = value == null ? "" : value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        displayName = value == null ? "" : value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        role = value == null ? "" : value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        status = value == null ? "" : value;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String value) {
        // The kind here is a CUTYPE string, unlike Recipient's int kind.
        kind = value == null ? "" : value;
    }
}
