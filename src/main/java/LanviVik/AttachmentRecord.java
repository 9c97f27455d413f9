/*
 * Holds one calendar attachment as plain fields with getters and setters. Every text setter turns
 * null into an empty string, so the text getters never return null, while itemType and inline are
 * stored as given. A new record starts with every text empty, item type 0 and inline false, so it
 * has neither a URI nor inline data.
 */
package LanviVik;

/**
 * The attachment DynamoSettings writes into an event or to-do (ATTACH): a URI, or inline data
 * (base64 text, ENCODING=BASE64;VALUE=BINARY) where inline is set, with its MIME type (FMTTYPE),
 * name (FILENAME), size (SIZE), id (MANAGED-ID) and label (LABEL). The item type (ITEM_ codes, 4
 * for all) names the items the attachment goes into; format and description are kept. Fetching
 * or importing an item fills it with the item's first attachment.
 */
public class AttachmentRecord {
    private String name = "";
    private String mimeType = "";
    private String uri = "";
    private String label = "";
    private int itemType = 0;
    private String format = "";
    /**
     * size is kept as text, so it is stored as given and never checked as a number.
     */
    private String size = "";
    private String id = "";
    private boolean inline = false;
    private String description = "";
    private String data = "";

    public AttachmentRecord() {
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        // An empty string also stands for a null input, so a getter cannot tell a value never set
        // from one set to null.
        name = value == null ? "" : value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value == null ? "" : value;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String value) {
        uri = value == null ? "" : value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value == null ? "" : value;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int value) {
        // Any int is accepted here; values other than the ITEM_ codes are not turned away.
        itemType = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        format = value == null ? "" : value;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String value) {
        size = value == null ? "" : value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value == null ? "" : value;
    }

    public boolean isInline() {
        return inline;
    }

    public void setInline(boolean value) {
        inline = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value == null ? "" : value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        data = value == null ? "" : value;
    }
}
