/*
 * Holds one alarm as nine fields with getters and setters. The strings start empty and their
 * setters turn null into empty; type and flags are plain ints with no range check.
 */
package LanviVik;

/**
 * An alarm (VALARM) of the event or to-do DynamoSettings writes: its type is the action (0
 * AUDIO, 1 DISPLAY, 2 EMAIL), its tag the trigger (a duration before or after the start, such as
 * -PT15M, or a UTC time), its name the summary and its description the text of an email or
 * display alarm, its address the attendee an email alarm goes to, its path the attachment (a
 * sound for AUDIO), its flags the repeat count and its status the duration between repeats
 * (DURATION). The owner is kept. Fetching or importing an item fills the list with the item's
 * alarms.
 */
public class ServerEntry {
    private int type = 0;
    private String name = "";
    private String address = "";
    private String description = "";
    private String owner = "";
    private String path = "";
    private int flags = 0;
    private String status = "";
    private String tag = "";

    public ServerEntry() {
    }

    /**
     * Sets only tag and type; for example, ("-PT15M", 1) describes a display alarm fifteen minutes
     * before the start. The other fields keep their defaults.
     */
    public ServerEntry(String tag, int type) {
        this.tag = tag == null ? "" : tag;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted, and values outside 0 to 2 are stored as they come.
     */
    public void setType(int value) {
        type = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value == null ? "" : value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        address = value == null ? "" : value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value == null ? "" : value;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String value) {
        owner = value == null ? "" : value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        path = value == null ? "" : value;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * The repeat count is stored as given; nothing here ties it to status, which holds the repeat
     * interval.
     */
    public void setFlags(int value) {
        flags = value;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The interval stays text, such as PT5M, and is not parsed.
     */
    public void setStatus(String value) {
        status = value == null ? "" : value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value == null ? "" : value;
    }
}
