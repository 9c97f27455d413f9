/*
 * Rewrites the info markup in one left-to-right pass into a StringBuilder. Text between tags is
 * encoded, each tag name is copied, and each attribute is rewritten as name="encoded value". A
 * stack of open element names checks that every closing tag matches the innermost open one and
 * that none is left open at the end. Any malformed piece ends the pass with an OAuthException that
 * names the operation's class and the point at fault.
 */
package LanviVik;

import java.util.Stack;

/**
 * Writes an operation's info markup (rsb:info with its inputs and outputs, whose attribute values
 * may stand in single quotes or in none) as well-formed XML: each attribute value in double
 * quotes and encoded, each element closed in order.
 */
class XmlWriter {
    private String className;
    private String description = "";
    private RequestContext context = null;

    XmlWriter(String className) {
        this.className = className;
    }

    public void setDescription(String infoMarkup) {
        this.description = infoMarkup == null ? "" : infoMarkup;
    }

    /** The request the catalog is read for. */
    public void setRequestContext(RequestContext context) {
        this.context = context;
    }

    public String toXml() throws OAuthException {
        String s = description;
        StringBuilder out = new StringBuilder();
        // Names of elements opened and not yet closed, innermost on top.
        Stack open = new Stack();
        int i = 0;
        while (i < s.length()) {
            int lt = s.indexOf('<', i);
            if (lt < 0) {
                lt = s.length();
            }
            // The text up to the next '<', or to the end of the input, goes through
            // DbUtils.encodeXml.
            out.append(DbUtils.encodeXml(s.substring(i, lt)));
            if (lt == s.length()) {
                break;
            }
            i = lt + 1;
            boolean closing = i < s.length() && s.charAt(i) == '/';
            if (closing) {
                i++;
            }
            int start = i;
            // The name runs up to whitespace, '/' or '>': "<ns prefix=SqlString" gives "ns".
            while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "/>".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String name = s.substring(start, i);
            if (name.length() == 0) {
                throw error("an element without a name at " + lt);
            }
            if (closing) {
                // A closing tag must match the innermost open element: "<a><b></a>" fails at
                // "</a>" because "b" is on top.
                if (open.isEmpty() || !open.pop().equals(name)) {
                    throw error("</" + name + "> closes no open element");
                }
                out.append("</").append(name);
            } else {
                out.append('<').append(name);
            }
            // attributes: name, name=value, name='value' or name="value"
            while (true) {
                while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                    i++;
                }
                if (i >= s.length()) {
                    throw error("<" + name + " is not closed");
                }
                // After skipping whitespace the loop ends on '>' or "/>", which are left for the
                // step after the loop.
                if (s.charAt(i) == '>' || s.startsWith("/>", i)) {
                    break;
                }
                start = i;
                while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "=/>".indexOf(s.charAt(i)) < 0) {
                    i++;
                }
                String attr = s.substring(start, i);
                // An attribute without '=' takes its own name as its value: "<x checked>" becomes
                // <x checked="checked">.
                String value = attr;
                if (i < s.length() && s.charAt(i) == '=') {
                    i++;
                    char q = i < s.length() ? s.charAt(i) : ' ';
                    if (q == '\'' || q == '"') {
                        int end = s.indexOf(q, i + 1);
                        // A quote closes the value only when whitespace, '>', "/>" or the end of
                        // the text follows it, so a quote inside stays in the value: in desc='it's
                        // ok' the quote after "it" is followed by 's' and is passed over.
                        while (end >= 0 && end + 1 < s.length() && !Character.isWhitespace(s.charAt(end + 1)) && s.charAt(end + 1) != '>' && !s.startsWith("/>", end + 1)) {
                            end = s.indexOf(q, end + 1);
                        }
                        if (end < 0) {
                            throw error("the value of " + attr + " is not closed");
                        }
                        value = s.substring(i + 1, end);
                        i = end + 1;
                    } else {
                        start = i;
                        while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '>' && !s.startsWith("/>", i)) {
                            i++;
                        }
                        value = s.substring(start, i);
                    }
                }
                if (attr.length() == 0) {
                    throw error("an attribute without a name in <" + name + ">");
                }
                // Each value is encoded through DbUtils.encodeXml and always written in double
                // quotes, whatever quoting it had.
                out.append(' ').append(attr).append("=\"").append(DbUtils.encodeXml(value)).append('"');
            }
            // A '/' here can only start "/>", where the loop broke, so the element is empty and
            // nothing is pushed.
            if (s.charAt(i) == '/') {
                out.append("/>");
                i += 2;
            } else {
                // Only an opening tag pushes its name; a closing tag has already popped its own.
                if (!closing) {
                    open.push(name);
                }
                out.append('>');
                i++;
            }
        }
        // Any name left on the stack was never closed; the innermost one is named.
        if (!open.isEmpty()) {
            throw error("<" + open.peek() + "> is not closed");
        }
        return out.toString();
    }

    private OAuthException error(String what) {
        return new OAuthException("rsb:getinfo", "The info of operation " + className + " is not valid: " + what + ".");
    }
}
