/*
 * Maps the owner's item and request settings onto DavExchange and builds the CalDAV requests from
 * them. One table holds both the iCalendar properties and the Accept, Referer and From settings;
 * importData clears only the property keys, while reset clears all of them. The UID and the URL
 * last fetched work as a pair: fetchEvent records the URL after importData has cleared both, and
 * putEvent reuses the UID only when it writes back to that same URL. The overridden dav logs each
 * request, and refills the header list from the response even when the request fails. The
 * protected hooks at the end forward the exchange's callbacks to the owner unchanged.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * The work behind DynamoSettings: a CalDAV client (RFC 4791) over the project's HTTP exchange. The
 * item's fields (summary, dates, location, organizer, the attendee, the alarms, the attachment and
 * the custom properties) make the iCalendar text that putEvent puts and exportData returns, of the
 * item type (VEVENT, VTODO, VJOURNAL or VFREEBUSY); fetchEvent and importData read such text back
 * into the fields. Dates are iCalendar's (20240105T100000Z, or 20240105 for a date); with a time
 * zone id, a local time is written with that TZID. Each request carries the settings (credentials
 * or Authorization, Accept, Referer, From, the header entries and the other header lines) and the
 * cookies; the response's headers fill the header list. A status of 400 or more is thrown as the
 * component's error, its code the status. The events reach the owner's on methods.
 */
class SettingsStore3 extends DavExchange {
    /**
     * Indexed by itemType; writing clamps the index to 0..3, and importData maps the component
     * name back to its index.
     */
    private static final String[] COMPONENTS = {"VEVENT", "VTODO", "VJOURNAL", "VFREEBUSY"};
    /**
     * Indexed by an alarm's type, clamped to 0..2. An unknown ACTION on import gives index -1,
     * which Math.max turns into 0, AUDIO.
     */
    private static final String[] ACTIONS = {"AUDIO", "DISPLAY", "EMAIL"};
    /** The properties the fields hold; the first three are text, escaped in iCalendar. */
    private static final String[] FIELDS = {"SUMMARY", "DESCRIPTION", "LOCATION", "CATEGORIES", "CLASS", "STATUS", "ORGANIZER", "DTSTART",
            "DTEND", "DUE", "COMPLETED", "DURATION", "CREATED", "LAST-MODIFIED", "RECURRENCE-ID"};

    /** Raised by the owner while it applies its defaults. */
    boolean loadingDefaults = false;

    /**
     * The owner's event sink, which receives every on… call and the Request and Response log
     * lines.
     */
    private ManagedResource events;
    /** The item's fields by property name, and the request settings by header name. */
    private Hashtable fields = new Hashtable();
    /**
     * Out-of-range values are clamped only where a component name is chosen: 7 writes VFREEBUSY
     * and -1 writes VEVENT. The attachment check in calendar compares the raw value.
     */
    private int itemType = 0;
    /**
     * SEQUENCE is written only when this is above 0.
     */
    private int sequence = 0;
    /**
     * The TZID given to local times that are neither dates nor UTC. importData overwrites it only
     * when a property carries a TZID, and never clears it.
     */
    private String timezoneId = "";
    private String eventType = "";
    /**
     * Set by importData from the item's UID, or through queryConfig; exportData and putEvent use
     * it when it is not empty.
     */
    private String uid = "";
    /**
     * Empty unless the last successful fetchEvent set it; importData and reset clear it.
     */
    private String fetchedUrl = "";
    /**
     * ServerEntry objects, each written as a VALARM inside the item.
     */
    private Vector alarms = new Vector();
    private RecipientRecord recipient = new RecipientRecord();
    private AttachmentRecord attachment = new AttachmentRecord();
    private Vector customProperties = new Vector();
    private RootCertificateRecord rootCertificate = new RootCertificateRecord();

    /**
     * Used only by copyResource.
     */
    private int depth = 0;
    private boolean overwrite = true;
    private boolean connected = false;
    private String contentType = "";
    private String otherHeaders = "";
    /**
     * Sent with each request through settingHeaders, alongside Accept, Referer, From and the other
     * header lines.
     */
    private Vector headerEntries = new Vector();
    /**
     * Rebuilt after every dav call.
     */
    private Vector headers = new Vector();
    private FilterRule filterRule = new FilterRule();
    private int maxResults = 0;
    /**
     * LinkEntry objects. fetchFreeBusy clears this list only after its first request returns, so a
     * request that throws leaves the previous periods.
     */
    private Vector busyTimes = new Vector();
    /** The lock token of each URL locked. */
    private Hashtable lockTokens = new Hashtable();

    SettingsStore3(DynamoSettings owner, ManagedResource events) {
        this.events = events;
    }

    /**
     * A property that was never set reads as "", so callers never see null.
     */
    private String field(String name) {
        Object value = fields.get(name);
        return value == null ? "" : (String) value;
    }

    /**
     * null is stored as "", which keeps field() from returning null.
     */
    private void field(String name, String value) {
        fields.put(name, value == null ? "" : value);
    }

    // ---- the item's fields

    String getSummary() { return field("SUMMARY"); }
    void setSummary(String value) { field("SUMMARY", value); }
    String getDescription() { return field("DESCRIPTION"); }
    void setDescription(String value) { field("DESCRIPTION", value); }
    String getLocation() { return field("LOCATION"); }
    void setLocation(String value) { field("LOCATION", value); }
    String getCategory() { return field("CATEGORIES"); }
    void setCategory(String value) { field("CATEGORIES", value); }
    String getClassification() { return field("CLASS"); }
    void setClassification(String value) { field("CLASS", value); }
    String getStatus() { return field("STATUS"); }
    void setStatus(String value) { field("STATUS", value); }
    String getOrganizer() { return field("ORGANIZER"); }
    void setOrganizer(String value) { field("ORGANIZER", value); }
    String getStartDate() { return field("DTSTART"); }
    void setStartDate(String value) { field("DTSTART", value); }
    String getEndDate() { return field("DTEND"); }
    void setEndDate(String value) { field("DTEND", value); }
    String getDueDate() { return field("DUE"); }
    void setDueDate(String value) { field("DUE", value); }
    String getCompleted() { return field("COMPLETED"); }
    void setCompleted(String value) { field("COMPLETED", value); }
    String getDuration() { return field("DURATION"); }
    void setDuration(String value) { field("DURATION", value); }
    String getCreated() { return field("CREATED"); }
    void setCreated(String value) { field("CREATED", value); }
    String getLastModified() { return field("LAST-MODIFIED"); }
    void setLastModified(String value) { field("LAST-MODIFIED", value); }
    String getRecurrenceId() { return field("RECURRENCE-ID"); }

    int getItemType() { return itemType; }
    void setItemType(int value) { itemType = value; }
    int getSequence() { return sequence; }
    void setSequence(int value) { sequence = value; }
    String getTimezoneId() { return timezoneId; }
    void setTimezoneId(String value) { timezoneId = value == null ? "" : value; }
    /** Kept. */
    String getEventType() { return eventType; }
    void setEventType(String value) { eventType = value == null ? "" : value; }

    Vector getServerEntries() { return alarms; }
    RecipientRecord getRecipientRecord() { return recipient; }
    void setRecipientRecord(RecipientRecord value) { recipient = value; }
    AttachmentRecord getAttachmentRecord() { return attachment; }
    void setAttachmentRecord(AttachmentRecord value) { attachment = value; }
    Vector getParamEntries() { return customProperties; }
    RootCertificateRecord getRootCertificateRecord() { return rootCertificate; }
    void setRootCertificateRecord(RootCertificateRecord value) { rootCertificate = value; }

    // ---- the request settings

    String getUser() { return user; }
    void setUser(String value) { user = value == null ? "" : value; }
    String getPassword() { return password; }
    void setPassword(String value) { password = value == null ? "" : value; }
    /** Sent as the Authorization header, in place of the user and password, where set. */
    String getAuthorization() { return authorization; }
    void setAuthorization(String value) { authorization = value == null ? "" : value; }
    int getAuthScheme() { return authScheme; }
    void setAuthScheme(int value) { authScheme = value; }
    int getRedirectPolicy() { return redirectPolicy; }
    void setRedirectPolicy(int value) { redirectPolicy = value; }
    int getTimeout() { return timeout; }
    void setTimeout(int value) { timeout = value; }
    String getAccept() { return field("Accept"); }
    void setAccept(String value) { field("Accept", value); }
    String getReferer() { return field("Referer"); }
    void setReferer(String value) { field("Referer", value); }
    /** Sent as the From header. */
    String getFrom() { return field("From"); }
    void setFrom(String value) { field("From", value); }
    /** The Content-Type putEvent sends; empty sends text/calendar in UTF-8. */
    String getContentType() { return contentType; }
    void setContentType(String value) { contentType = value == null ? "" : value; }
    /** Header lines ("Name: value", separated by line breaks) sent with each request. */
    String getOtherHeaders() { return otherHeaders; }
    void setOtherHeaders(String value) { otherHeaders = value == null ? "" : value; }
    Vector getHeaderEntries() { return headerEntries; }
    /** The headers of the last response, each a Header. */
    Vector getHeaders() { return headers; }
    int getDepth() { return depth; }
    void setDepth(int value) { depth = value; }
    boolean isOverwrite() { return overwrite; }
    void setOverwrite(boolean value) { overwrite = value; }
    /** Kept. */
    void setConnected(boolean value) { connected = value; }
    FilterRule getFilterRule() { return filterRule; }
    void setFilterRule(FilterRule value) { filterRule = value; }
    /** The most busy periods fetchFreeBusy keeps; 0 keeps all. */
    int getMaxResults() { return maxResults; }
    void setMaxResults(int value) { maxResults = value; }
    /** The busy periods of the last free/busy answer, each a LinkEntry. */
    Vector getLinkEntries() { return busyTimes; }
    FirewallSettings getConnectRequest() { return firewall; }
    void setConnectRequest(FirewallSettings value) { firewall = value; }
    ListenerEntry getListenerEntry() { return proxy; }
    void setListenerEntry(ListenerEntry value) { proxy = value; }
    /** The certificate presented to the server. */
    Certificate2 getClientCertificate() { return clientCertificate; }
    void setClientCertificate(Certificate2 value) { clientCertificate = value; }
    /** A certificate the server's may be, or be signed by, trusted where the JDK does not. */
    Certificate2 getAlternateCertificate() { return trustedCertificate; }
    void setAlternateCertificate(Certificate2 value) { trustedCertificate = value; }
    /** The certificate the server presented. */
    Certificate2 getServerCertificate() { return serverCertificate; }
    String getStatusLine() { return statusLine; }
    /** No request is under way. */
    boolean isIdle() { return !pending; }

    // ---- actions

    void addCookie(String name, String value) throws SettingsException {
        // Each call appends a cookie, so adding a name twice sends it twice.
        cookies.add(new Header(name, value));
    }

    void addCustomProperty(String name, String value) throws SettingsException {
        // The entry carries no value type here, unlike those importData creates with a VALUE
        // parameter.
        customProperties.add(new ParamEntry(name, value));
    }

    /**
     * A setting by name, "Name=value" setting it first: KeepAlive (true keeps the connections
     * between requests) and UID (the UID of the item written; fetching or importing one sets it).
     */
    String queryConfig(String setting) throws SettingsException {
        // For "KeepAlive = true", the name is "KeepAlive" and the value is "true", both trimmed.
        // Without '=', the value is null and the setting is only read.
        int eq = setting.indexOf('=');
        String name = eq < 0 ? setting.trim() : setting.substring(0, eq).trim();
        String value = eq < 0 ? null : setting.substring(eq + 1).trim();
        if (name.equalsIgnoreCase("KeepAlive")) {
            // keepConnections runs only when the requested state differs from the current one,
            // which is taken to be on while connectionId is not empty.
            if (value != null && DbUtils.parseBoolean(value, false) != (connectionId.length() > 0)) {
                keepConnections(DbUtils.parseBoolean(value, false));
            }
            return String.valueOf(connectionId.length() > 0);
        }
        if (name.equalsIgnoreCase("UID")) {
            // "UID" alone returns the current UID; "UID=x" replaces it first.
            uid = value == null ? uid : value;
            return uid;
        }
        throw new SettingsException("Unknown setting: " + name);
    }

    /** MKCALENDAR: makes the calendar collection at the URL. */
    void createCalendar(String url) throws SettingsException {
        dav("MKCALENDAR", url, new String[0][], null, null, null);
    }

    /** PUT the item the fields make to the URL (its UID that of the item fetched there, else the URL's name). */
    void putEvent(String url) throws SettingsException {
        // When the UID does not apply, the URL's last segment without ".ics" is used:
        // ".../cal/meeting.ics/" loses its trailing slashes, then everything up to the last slash,
        // and gives "meeting".
        String id = uid.length() > 0 && url.equals(fetchedUrl) ? uid : url.replaceAll("/+$", "").replaceAll(".*/", "").replaceAll("\\.ics$", "");
        byte[] body = calendar(id).toString().getBytes(StandardCharsets.UTF_8);
        // The body is encoded in UTF-8 above, so the default Content-Type names that charset.
        dav("PUT", url, new String[][] {{"Content-Type", contentType.length() > 0 ? contentType : "text/calendar; charset=utf-8"}}, body, null, null);
    }

    /** GET the item at the URL into the fields. */
    void fetchEvent(String url) throws SettingsException {
        // The extra Accept is text/calendar only while no Accept setting is held; with one set,
        // the extra entry is empty.
        dav("GET", url, new String[][] {{"Accept", field("Accept").length() > 0 ? "" : "text/calendar"}}, null, null, null);
        // importData clears fetchedUrl, which is why the URL is recorded after it. If the import
        // throws, fetchedUrl stays empty.
        importData(responseText(responseBody, ""));
        fetchedUrl = url;
    }

    void deleteResource(String url) throws SettingsException {
        dav("DELETE", url, new String[0][], null, null, null);
    }

    /** COPY the resource to the destination, with the depth and overwrite settings. */
    void copyResource(String source, String destination) throws SettingsException {
        // The depth setting applies to COPY only; MOVE below always sends infinity.
        copyOrMove("COPY", source, destination, depth(depth, "infinity"), overwrite);
    }

    void moveResource(String source, String destination) throws SettingsException {
        copyOrMove("MOVE", source, destination, "infinity", overwrite);
    }

    /** OPTIONS: the answer's headers (DAV, Allow) fill the header list. */
    void fetchOptions(String url) throws SettingsException {
        dav("OPTIONS", url, new String[0][], null, null, null);
    }

    /** LOCK the resource at the URL (exclusive, write, the user as owner). */
    void lockResource(String url) throws SettingsException {
        // The fifth element of lock's result is kept as the URL's token for unlock. Locking the
        // same URL again replaces the earlier token.
        lockTokens.put(url, lock(url, "exclusive", "write", user, 0)[4]);
    }

    void unlockResource(String url) throws SettingsException {
        Object token = lockTokens.get(url);
        if (token == null) {
            // Only URLs locked through lockResource can be unlocked here.
            throw new SettingsException("No lock of " + url + " is held.");
        }
        unlock(url, (String) token);
        // The token is removed only after unlock returns, so if the unlock throws, the token is
        // still held.
        lockTokens.remove(url);
    }

    /**
     * REPORT calendar-query on the calendar at the URL with the filter rule: each item found is
     * raised as onEventDetails, at most the rule's limit of them where it is set.
     */
    void fetchReport(String url) throws SettingsException {
        // Depth 1 asks for the collection's members.
        Vector responses = multistatus("REPORT", url, "1", query(filter(filterRule)));
        // n counts only the responses that carry calendar-data. With a limit of 2 and responses
        // holding data, nothing, data and data, the first and third are raised and the loop stops.
        // A limit of 0 or less raises them all.
        for (int i = 0, n = 0; i < responses.size() && (filterRule.getLimit() <= 0 || n < filterRule.getLimit()); i++) {
            DavXml.Response r = (DavXml.Response) responses.get(i);
            String data = r.prop(DavXml.CALDAV, "calendar-data");
            if (data.length() > 0) {
                events.onEventDetails(r.href, r.prop(DavXml.DAV, "getetag"), data, r.status);
                n++;
            }
        }
    }

    /**
     * REPORT free-busy-query on the calendar at the URL for the time from the start date to the end
     * date: the busy periods fill the link list. A server that answers with no VFREEBUSY (one that
     * does not compute free/busy time) is asked for its events in that time instead, and each one
     * not transparent or cancelled is a busy period.
     */
    void fetchFreeBusy(String url) throws SettingsException {
        // An empty start or end leaves that attribute out, so with neither set the range is open
        // at both ends.
        String range = "<C:time-range" + (getStartDate().length() > 0 ? " start=\"" + DavXml.escape(getStartDate()) + "\"" : "")
                + (getEndDate().length() > 0 ? " end=\"" + DavXml.escape(getEndDate()) + "\"" : "") + "/>";
        // dav is used here instead of multistatus so that the Content-Type of the raw answer can
        // be checked before the body is read as XML.
        dav("REPORT", url, new String[][] {{"Depth", "1"}, {"Content-Type", "application/xml; charset=utf-8"}},
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?><C:free-busy-query xmlns:C=\"" + DavXml.CALDAV + "\">" + range + "</C:free-busy-query>")
                        .getBytes(StandardCharsets.UTF_8), null, null);
        busyTimes.clear();
        // A text/calendar answer holds the free/busy item directly; any other answer falls through
        // to the event query below.
        if (responseHeader("Content-Type").toLowerCase().startsWith("text/calendar")) {
            CalendarText fb = CalendarText.parse(responseText(responseBody, "")).component("VFREEBUSY");
            for (int i = 0; fb != null && i < fb.properties.size(); i++) {
                String[] p = (String[]) fb.properties.get(i);
                // One FREEBUSY line may list several periods separated by commas, and each of them
                // becomes its own entry with that line's FBTYPE.
                String[] periods = p[0].equals("FREEBUSY") ? p[2].split(",") : new String[0];
                for (int k = 0; k < periods.length; k++) {
                    busy(periods[k], CalendarText.param(p, "FBTYPE"));
                }
            }
            return;
        }
        Vector responses = multistatus("REPORT", url, "1", query("<C:comp-filter name=\"VEVENT\">" + range + "</C:comp-filter>"));
        for (int i = 0; i < responses.size(); i++) {
            String data = ((DavXml.Response) responses.get(i)).prop(DavXml.CALDAV, "calendar-data");
            // A response without calendar-data becomes an empty calendar, which contributes
            // nothing.
            CalendarText cal = data.length() > 0 ? CalendarText.parse(data) : new CalendarText("VCALENDAR");
            for (int k = 0; k < cal.components.size(); k++) {
                CalendarText e = (CalendarText) cal.components.get(k);
                if (e.name.equals("VEVENT") && !e.value("TRANSP").equals("TRANSPARENT") && !e.value("STATUS").equals("CANCELLED")) {
                    // A period ends at DTEND or, when DTEND is absent, uses DURATION:
                    // "20240105T100000Z/PT1H".
                    String end = e.value("DTEND").length() > 0 ? e.value("DTEND") : e.value("DURATION");
                    busy(e.value("DTSTART") + "/" + end, e.value("STATUS").equals("TENTATIVE") ? "BUSY-TENTATIVE" : "BUSY");
                }
            }
        }
    }

    private void busy(String period, String type) {
        // With a maximum of 3, the fourth and later periods are dropped; 0 or less keeps them all.
        if (maxResults <= 0 || busyTimes.size() < maxResults) {
            // An empty FBTYPE is recorded as BUSY.
            busyTimes.add(new LinkEntry(period.trim(), type.length() > 0 ? type : "BUSY"));
        }
    }

    /** A calendar-query asking for each item's entity tag and text, filtered as given. */
    private static String query(String filter) {
        // The given filter is nested inside the VCALENDAR comp-filter, because CalDAV filters
        // start at the calendar object.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><C:calendar-query xmlns:D=\"DAV:\" xmlns:C=\"" + DavXml.CALDAV
                + "\"><D:prop><D:getetag/><C:calendar-data/></D:prop><C:filter><C:comp-filter name=\"VCALENDAR\">" + filter
                + "</C:comp-filter></C:filter></C:calendar-query>";
    }

    /** The comp-filter of a rule (see FilterRule). */
    private String filter(FilterRule rule) {
        // Without a target, the item type's component is filtered, clamped as in calendar.
        String target = rule.getTarget().length() > 0 ? rule.getTarget().toUpperCase() : COMPONENTS[Math.max(0, Math.min(itemType, 3))];
        String op = rule.getOperator().toLowerCase();
        String test;
        if (op.equals("time-range")) {
            // The appended "/" and the -1 limit guarantee two elements: "A" gives ["A", ""] and
            // sets only a start, while "A/B" gives ["A", "B", ""].
            String[] range = (rule.getPattern() + "/").split("/", -1);
            test = "<C:time-range" + (range[0].length() > 0 ? " start=\"" + DavXml.escape(range[0]) + "\"" : "")
                    + (range[1].length() > 0 ? " end=\"" + DavXml.escape(range[1]) + "\"" : "") + "/>";
        } else if (op.equals("defined") || op.equals("undefined")) {
            // "defined" puts an empty test inside the prop-filter, which matches when the property
            // is present.
            test = op.equals("undefined") ? "<C:is-not-defined/>" : "";
        } else {
            // Any other operator, including unknown ones, becomes a plain text-match, negated only
            // for not-contains.
            test = "<C:text-match" + (op.equals("not-contains") ? " negate-condition=\"yes\"" : "") + ">"
                    + DavXml.escape(rule.getPattern()) + "</C:text-match>";
        }
        if (rule.getField().length() > 0) {
            test = "<C:prop-filter name=\"" + DavXml.escape(rule.getField().toUpperCase()) + "\">" + test + "</C:prop-filter>";
        } else if (!op.equals("time-range")) {
            test = "";
        }
        return "<C:comp-filter name=\"" + DavXml.escape(target) + "\">" + test + "</C:comp-filter>";
    }

    /** The iCalendar text of the item the fields make, its UID the one fetched or a new one. */
    String exportData() throws SettingsException {
        // When no UID is held, each call invents a fresh one and does not store it, so two exports
        // give two different UIDs.
        return calendar(uid.length() > 0 ? uid : UUID.randomUUID().toString()).toString();
    }

    private CalendarText calendar(String id) {
        CalendarText cal = new CalendarText("VCALENDAR");
        cal.add("VERSION", "", "2.0");
        cal.add("PRODID", "", "-//LanviVik//CalDAV client//EN");
        // The component follows the item type, clamped as in filter.
        String type = COMPONENTS[Math.max(0, Math.min(itemType, 3))];
        CalendarText item = new CalendarText(type);
        cal.components.add(item);
        item.add("UID", "", id);
        // DTSTAMP is always the current UTC time, which is why importData discards the one it
        // reads.
        item.add("DTSTAMP", "", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")));
        for (int i = 0; i < FIELDS.length; i++) {
            String value = field(FIELDS[i]);
            boolean todo = type.equals("VTODO");
            // Empty fields are skipped. DTEND is left out of a VTODO, while DUE and COMPLETED are
            // written only in one.
            if (value.length() == 0 || (FIELDS[i].equals("DTEND") && todo) || ((FIELDS[i].equals("DUE") || FIELDS[i].equals("COMPLETED")) && !todo)) {
                continue;
            }
            // SUMMARY, DESCRIPTION and LOCATION are text and get escaped.
            if (i < 3) {
                item.addText(FIELDS[i], value);
            } else if (FIELDS[i].equals("ORGANIZER")) {
                item.add("ORGANIZER", "", address(value));
            } else if (FIELDS[i].startsWith("DT") || FIELDS[i].equals("DUE") || FIELDS[i].equals("RECURRENCE-ID")) {
                // Applies to DTSTART, DTEND, DUE and RECURRENCE-ID. Eight characters, such as
                // "20240105", are a date; a trailing Z is UTC with no parameter; anything else is
                // a local time with the TZID. COMPLETED, CREATED and LAST-MODIFIED fall to the
                // next branch and are written as they are.
                item.add(FIELDS[i], value.length() == 8 ? ";VALUE=DATE" : value.endsWith("Z") ? "" : CalendarText.param("TZID", timezoneId), value);
            } else {
                item.add(FIELDS[i], "", value);
            }
        }
        if (sequence > 0) {
            item.add("SEQUENCE", "", String.valueOf(sequence));
        }
        if (recipient.getAddress().length() > 0) {
            item.add("ATTENDEE", CalendarText.param("CN", recipient.getDisplayName()) + CalendarText.param("ROLE", recipient.getRole())
                    + CalendarText.param("PARTSTAT", recipient.getStatus()) + CalendarText.param("CUTYPE", recipient.getKind()), address(recipient.getAddress()));
        }
        // An attachment is written only when it has a URI or data and its item type is the item's
        // own or 4.
        if ((attachment.getUri().length() > 0 || attachment.getData().length() > 0) && (attachment.getItemType() == itemType || attachment.getItemType() == 4)) {
            String params = CalendarText.param("FMTTYPE", attachment.getMimeType()) + CalendarText.param("FILENAME", attachment.getName())
                    + CalendarText.param("SIZE", attachment.getSize()) + CalendarText.param("MANAGED-ID", attachment.getId()) + CalendarText.param("LABEL", attachment.getLabel());
            // Inline data is sent base64 as BINARY; otherwise the URI is the value.
            item.add("ATTACH", attachment.isInline() ? ";ENCODING=BASE64;VALUE=BINARY" + params : params, attachment.isInline() ? attachment.getData() : attachment.getUri());
        }
        for (int i = 0; i < customProperties.size(); i++) {
            ParamEntry p = (ParamEntry) customProperties.get(i);
            // Names are uppercased, so "x-note" is written as "X-NOTE".
            item.add(p.getName().toUpperCase(), CalendarText.param("VALUE", p.getValueType()), p.getValue());
        }
        for (int i = 0; i < alarms.size(); i++) {
            ServerEntry a = (ServerEntry) alarms.get(i);
            CalendarText alarm = new CalendarText("VALARM");
            alarm.add("ACTION", "", ACTIONS[Math.max(0, Math.min(a.getType(), 2))]);
            // A trigger of the form 20240105T090000Z is absolute and gets VALUE=DATE-TIME. An
            // empty trigger becomes -PT15M, fifteen minutes before the start.
            alarm.add("TRIGGER", a.getTag().matches("\\d{8}T\\d{6}Z") ? ";VALUE=DATE-TIME" : "", a.getTag().length() > 0 ? a.getTag() : "-PT15M");
            // A DISPLAY or EMAIL alarm with no description of its own borrows the item's summary;
            // an AUDIO alarm keeps an empty one.
            alarm.addText("DESCRIPTION", a.getDescription().length() > 0 || a.getType() == 0 ? a.getDescription() : field("SUMMARY"));
            alarm.addText("SUMMARY", a.getName());
            if (a.getAddress().length() > 0) {
                alarm.add("ATTENDEE", "", address(a.getAddress()));
            }
            if (a.getPath().length() > 0) {
                alarm.add("ATTACH", "", a.getPath());
            }
            // A positive flags value is the REPEAT count, and the interval defaults to PT5M.
            if (a.getFlags() > 0) {
                alarm.add("REPEAT", "", String.valueOf(a.getFlags()));
                alarm.add("DURATION", "", a.getStatus().length() > 0 ? a.getStatus() : "PT5M");
            }
            item.components.add(alarm);
        }
        return cal;
    }

    private static String address(String value) {
        // A value with a scheme before its first colon is kept as it is. A bare value, or one that
        // starts with a colon, gets "mailto:" in front.
        return value.indexOf(':') > 0 ? value : "mailto:" + value;
    }

    /** Reads the first event, to-do, journal or free/busy item of iCalendar text into the fields. */
    void importData(String text) throws SettingsException {
        CalendarText cal = CalendarText.parse(text);
        CalendarText item = null;
        // Leading components of other kinds, a VTIMEZONE for example, are passed over until the
        // first event, to-do, journal or free/busy item.
        for (int i = 0; i < cal.components.size() && item == null; i++) {
            item = (CalendarText) cal.components.get(i);
            item = java.util.Arrays.asList(COMPONENTS).contains(item.name) ? item : null;
        }
        if (item == null) {
            throw new SettingsException("The iCalendar text holds no event, to-do, journal or free/busy item.");
        }
        itemType = java.util.Arrays.asList(COMPONENTS).indexOf(item.name);
        // Only the three request-header settings survive; every property field is dropped, so
        // fields the new item lacks read as "".
        fields.keySet().retainAll(java.util.Arrays.asList("Accept", "Referer", "From"));
        recipient = new RecipientRecord();
        attachment = new AttachmentRecord();
        customProperties.clear();
        alarms.clear();
        sequence = 0;
        uid = "";
        fetchedUrl = "";
        for (int i = 0; i < item.properties.size(); i++) {
            String[] p = (String[]) item.properties.get(i);
            int known = java.util.Arrays.asList(FIELDS).indexOf(p[0]);
            if (known >= 0) {
                // Only the three text fields are unescaped; dates and the rest are stored as
                // written.
                field(p[0], known < 3 ? CalendarText.unescape(p[2]) : p[2]);
                // The last TZID seen among these fields wins.
                timezoneId = CalendarText.param(p, "TZID").length() > 0 ? CalendarText.param(p, "TZID") : timezoneId;
            } else if (p[0].equals("UID")) {
                uid = p[2];
            } else if (p[0].equals("SEQUENCE")) {
                sequence = DbUtils.parseInt(p[2], 0);
            } else if (p[0].equals("ATTENDEE") && recipient.getAddress().length() == 0) {
                recipient.setAddress(p[2]);
                recipient.setDisplayName(CalendarText.param(p, "CN"));
                recipient.setRole(CalendarText.param(p, "ROLE"));
                recipient.setStatus(CalendarText.param(p, "PARTSTAT"));
                recipient.setKind(CalendarText.param(p, "CUTYPE"));
            } else if (p[0].equals("ATTACH") && attachment.getUri().length() + attachment.getData().length() == 0) {
                attachment.setInline(CalendarText.param(p, "VALUE").equalsIgnoreCase("BINARY"));
                if (attachment.isInline()) {
                    attachment.setData(p[2]);
                } else {
                    attachment.setUri(p[2]);
                }
                // The attachment takes the item's own type, so calendar writes it back for this
                // item.
                attachment.setItemType(itemType);
                attachment.setMimeType(CalendarText.param(p, "FMTTYPE"));
                attachment.setName(CalendarText.param(p, "FILENAME"));
                attachment.setSize(CalendarText.param(p, "SIZE"));
                attachment.setId(CalendarText.param(p, "MANAGED-ID"));
                attachment.setLabel(CalendarText.param(p, "LABEL"));
            } else if (!p[0].equals("DTSTAMP")) {
                customProperties.add(new ParamEntry(p[0], p[2], CalendarText.param(p, "VALUE")));
            }
        }
        for (int i = 0; i < item.components.size(); i++) {
            CalendarText a = (CalendarText) item.components.get(i);
            if (a.name.equals("VALARM")) {
                // An empty or unknown ACTION becomes type 0.
                ServerEntry alarm = new ServerEntry(a.value("TRIGGER"), Math.max(0, java.util.Arrays.asList(ACTIONS).indexOf(a.value("ACTION"))));
                alarm.setDescription(CalendarText.unescape(a.value("DESCRIPTION")));
                alarm.setName(CalendarText.unescape(a.value("SUMMARY")));
                alarm.setAddress(a.value("ATTENDEE"));
                alarm.setPath(a.value("ATTACH"));
                alarm.setFlags(DbUtils.parseInt(a.value("REPEAT"), 0));
                alarm.setStatus(a.value("DURATION"));
                alarms.add(alarm);
            }
        }
    }

    /** Nothing waits: events are raised as they happen. */
    void processEvents() throws SettingsException {
    }

    /** Stops the request under way. */
    void interrupt() throws SettingsException {
        abortExchange();
    }

    /** Brings back the defaults DynamoSettings starts with, and drops the lists and the last answer. */
    void reset() throws SettingsException {
        resetExchange(60);
        fields.clear();
        // The chained assignment sets all four fields to 0.
        itemType = sequence = depth = maxResults = 0;
        timezoneId = eventType = uid = fetchedUrl = contentType = otherHeaders = "";
        alarms.clear();
        customProperties.clear();
        headerEntries.clear();
        headers.clear();
        busyTimes.clear();
        lockTokens.clear();
        recipient = new RecipientRecord();
        attachment = new AttachmentRecord();
        rootCertificate = new RootCertificateRecord();
        filterRule = new FilterRule();
        overwrite = true;
        connected = false;
    }

    void dispose() throws SettingsException {
        // The running request is stopped before kept connections are released.
        abortExchange();
        keepConnections(false);
    }

    protected int dav(String method, String url, String[][] extra, byte[] body, java.io.InputStream in, java.io.OutputStream out) throws SettingsException {
        // The Request line is logged before sending, so it appears even when the exchange throws.
        events.onLog("Request", method + " " + url);
        try {
            return super.dav(method, url, extra, body, in, out);
        } finally {
            headers.clear();
            for (int i = 0; i < responseHeaders.size(); i++) {
                String[] h = (String[]) responseHeaders.get(i);
                headers.add(new Header(h[0], h[1]));
            }
            // A request that got no status line logs no Response line.
            if (statusLine.length() > 0) {
                events.onLog("Response", statusLine);
            }
        }
    }

    protected Vector settingHeaders() {
        // The Accept, Referer and From settings come first, then the header entries and the
        // free-form header lines.
        return headers(new String[][] {{"Accept", field("Accept")}, {"Referer", field("Referer")}, {"From", field("From")}}, headerEntries, otherHeaders);
    }

    // ---- the exchange's events, under the owner's names

    protected void connected(int code, String description) {
        // This hook and those below only rename the exchange's callbacks to the owner's on…
        // methods and pass every argument through unchanged.
        events.onConnected(code, description);
    }

    protected void connectionStatus(String event, int code, String description) {
        events.onConnectionStatus(event, code, description);
    }

    protected void disconnected(int code, String description) {
        events.onDisconnected(code, description);
    }

    protected void endTransfer(int direction) {
        events.onEndTransfer(direction);
    }

    protected void error(int code, String description) {
        events.onError(code, description);
    }

    protected void header(String field, String value) {
        events.onHeader(field, value);
    }

    protected void redirect(String location, boolean[] accept) {
        events.onRedirect(location, accept);
    }

    protected void setCookie(String name, String value, String expires, String domain, String path, boolean secure) {
        events.onSetCookie(name, value, expires, domain, path, secure);
    }

    protected void serverAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
        // The accept array is the caller's own object, so the owner's choice written into it
        // reaches the exchange.
        events.onServerAuthentication(certificate, subject, issuer, status, accept);
    }

    protected void sslStatus(String message) {
        events.onSslStatus(message);
    }

    protected void startTransfer(int direction) {
        events.onStartTransfer(direction);
    }

    protected void status(String version, int code, String description) {
        events.onStatus(version, code, description);
    }

    protected void transfer(int direction, long bytes, int percentDone, byte[] data) {
        events.onTransfer(direction, bytes, percentDone, data);
    }
}
