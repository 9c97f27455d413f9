/*
 * Holds one immutable pair of period text and free/busy type, built only inside this package and
 * read through the two getters.
 */
package LanviVik;

/**
 * A busy period of DynamoSettings' free/busy answer: the period (url, "start/end" or
 * "start/duration" as iCalendar writes it) and its free/busy type (rel: BUSY, BUSY-TENTATIVE,
 * BUSY-UNAVAILABLE or FREE).
 */
public class LinkEntry {
    private final String url;
    private final String rel;

    LinkEntry(String url, String rel) {
        this.url = url;
        this.rel = rel;
    }

    public String getUrl() {
        return url;
    }

    public String getRel() {
        return rel;
    }
}
