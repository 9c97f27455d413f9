/*
 * Builds and reads iCalendar text as a tree of components. parse unfolds the lines, cuts each
 * content line into {name, parameters, value} with split, and nests components by BEGIN and END.
 * Callers then look up parts with component, property, value and param, and unescape TEXT values
 * themselves. To write, a caller builds a tree with add, addText and param, and toString walks it
 * depth first through write and fold.
 */
package LanviVik;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * A component of iCalendar text (RFC 5545), as DynamoSettings' engine writes and reads it: its
 * name (VCALENDAR, VEVENT, VALARM, ...), its properties, each a String[] {name, parameters (";"
 * and NAME=value pairs as written, or empty), value (as written, TEXT still escaped)}, and the
 * components it holds. Lines are folded at 75 octets and unfolded on reading.
 */
class CalendarText {
    /**
     * parse upper-cases it, and component compares names exactly, so lookups of parsed text need
     * upper case.
     */
    final String name;
    /**
     * Holds String[3] entries in the order they were read or added; write emits them in that
     * order, before the nested components.
     */
    final Vector properties = new Vector();
    final Vector components = new Vector();

    CalendarText(String name) {
        this.name = name;
    }

    /** The first component of the text (its VCALENDAR). */
    static CalendarText parse(String text) throws SettingsException {
        // Stack of components whose END has not come yet; the last one receives the properties and
        // children that follow.
        Vector open = new Vector();
        CalendarText top = null;
        // Unfolds first: a line break followed by a space or tab joins the next line onto this
        // one, so a folded value is whole before it is split.
        String[] lines = text.replace("\r\n", "\n").replace("\n ", "").replace("\n\t", "").split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.trim().length() == 0) {
                continue;
            }
            // Lines before the first BEGIN still go through split and so still need a colon, but
            // the last branch drops them.
            String[] p = split(line);
            if (p[0].equals("BEGIN")) {
                CalendarText c = new CalendarText(p[2].toUpperCase());
                if (open.isEmpty()) {
                    // A second top-level BEGIN after the first object closed stops reading, so
                    // only the first object is returned.
                    if (top != null) {
                        break;
                    }
                    top = c;
                } else {
                    ((CalendarText) open.lastElement()).components.add(c);
                }
                open.add(c);
            } else if (p[0].equals("END")) {
                if (open.isEmpty()) {
                    throw new SettingsException("The iCalendar text has an END:" + p[2] + " without its BEGIN.");
                }
                // Pops the innermost open component; the name after END is not compared with it.
                open.remove(open.size() - 1);
            } else if (!open.isEmpty()) {
                ((CalendarText) open.lastElement()).properties.add(p);
            }
        }
        // Fails when there was no BEGIN at all or when a component is still open at the end of the
        // text.
        if (top == null || !open.isEmpty()) {
            throw new SettingsException("The text holds no complete iCalendar object.");
        }
        return top;
    }

    /** {NAME, ;parameters, value} of a content line; a colon in a quoted parameter value is no end. */
    private static String[] split(String line) throws SettingsException {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                // The name ends at the first semicolon only if that comes before the value colon.
                // For example, SUMMARY;LANGUAGE=en:Hi gives {SUMMARY, ;LANGUAGE=en, Hi}, while
                // A:x;y gives {A, "", x;y}.
                int semi = line.indexOf(';');
                int end = semi >= 0 && semi < i ? semi : i;
                return new String[] {line.substring(0, end).toUpperCase(), line.substring(end, i), line.substring(i + 1)};
            }
        }
        throw new SettingsException("The iCalendar line \"" + line + "\" has no value.");
    }

    void add(String name, String params, String value) {
        properties.add(new String[] {name, params, value});
    }

    /** Adds a TEXT property, escaped, where the text is not empty. */
    void addText(String name, String text) {
        if (text.length() > 0) {
            add(name, "", escape(text));
        }
    }

    /** The first property of the name, or null. */
    String[] property(String name) {
        for (int i = 0; i < properties.size(); i++) {
            String[] p = (String[]) properties.get(i);
            if (p[0].equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The value of the first property of the name as written, empty where none is. */
    String value(String name) {
        String[] p = property(name);
        return p == null ? "" : p[2];
    }

    /** A parameter's value, unquoted, empty where the property lacks it. */
    static String param(String[] property, String name) {
        // Splits on semicolons followed by an even number of quotes, that is, outside quoted
        // values. The leading ';' yields an empty first part, which the eq > 0 test skips;
        // ;ROLE=CHAIR;CN="a;b" finds CN as a;b.
        String[] parts = property[1].split(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
        for (int i = 0; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0 && parts[i].substring(0, eq).equalsIgnoreCase(name)) {
                return parts[i].substring(eq + 1).replace("\"", "");
            }
        }
        return "";
    }

    /** ";NAME=value" where the value is not empty, quoted where it holds ":", ";" or ",". */
    static String param(String name, String value) {
        if (value.length() == 0) {
            return "";
        }
        // For example, ("CN", "a,b") gives ;CN="a,b", while ("ROLE", "CHAIR") gives ;ROLE=CHAIR.
        return ";" + name + "=" + (value.matches(".*[:;,].*") ? "\"" + value + "\"" : value);
    }

    /** The first component of the name, or null. */
    CalendarText component(String name) {
        for (int i = 0; i < components.size(); i++) {
            if (((CalendarText) components.get(i)).name.equals(name)) {
                return (CalendarText) components.get(i);
            }
        }
        return null;
    }

    static String escape(String text) {
        // Backslash goes first so the backslashes added for ; and , are not doubled. CRLF goes
        // before LF so it becomes a single \n rather than leaving a CR behind.
        return text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\r\n", "\\n").replace("\n", "\\n");
    }

    static String unescape(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // An escaped character stands for itself, except n or N, which becomes a line break; a
            // backslash at the very end is kept as it is.
            if (c == '\\' && i + 1 < text.length()) {
                char n = text.charAt(++i);
                sb.append(n == 'n' || n == 'N' ? '\n' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The text, lines ending in CRLF and folded at 75 octets. */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder sb) {
        fold(sb, "BEGIN:" + name);
        for (int i = 0; i < properties.size(); i++) {
            String[] p = (String[]) properties.get(i);
            fold(sb, p[0] + p[1] + ":" + p[2]);
        }
        for (int i = 0; i < components.size(); i++) {
            ((CalendarText) components.get(i)).write(sb);
        }
        fold(sb, "END:" + name);
    }

    private static void fold(StringBuilder sb, String line) {
        int octets = 0;
        // Steps by code point and counts its UTF-8 bytes, so a fold never splits a surrogate pair
        // or a multibyte character.
        for (int i = 0; i < line.length(); i = line.offsetByCodePoints(i, 1)) {
            String c = new String(Character.toChars(line.codePointAt(i)));
            int n = c.getBytes(StandardCharsets.UTF_8).length;
            if (octets + n > 75) {
                sb.append("\r\n ");
                // The continuation line's leading space counts as one octet. An 80-octet ASCII
                // line becomes 75 octets, CRLF, then a space and the other 5.
                octets = 1;
            }
            sb.append(c);
            octets += n;
        }
        sb.append("\r\n");
    }
}
