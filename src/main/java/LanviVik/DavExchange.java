/*
 * Layers WebDAV methods on HttpExchange. Every request goes through dav, which gathers the setting
 * headers, a Cookie header and the per-method headers, sends them with exchange, and then merges
 * the cookies the server set into the cookie list. multistatus and lock parse responseBody with
 * DavXml afterward, and resetExchange puts the inherited connection state back to its defaults.
 */
package LanviVik;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * What the engines of WebDavSettings and DynamoSettings share: WebDAV requests (RFC 4918) over the
 * project's HTTP exchange, with the headers the component's settings make, the cookies it holds and
 * keeps, and the Depth, Destination, Overwrite and lock headers of each method.
 */
abstract class DavExchange extends HttpExchange {
    /** The cookies sent; those the server sets replace their namesakes (Header each). */
    protected Vector cookies = new Vector();

    /** The headers of the component's settings, String[] {name, value} each. */
    protected abstract Vector settingHeaders();

    /**
     * The headers of settings: the header entries (HeaderEntry each), the {name, value} pairs not
     * empty, and the header lines ("Name: value", separated by line breaks).
     */
    static Vector headers(String[][] settings, Vector entries, String lines) {
        // Header entries and setting pairs come first through headerPairs; the free-form lines are
        // appended after them.
        Vector sent = headerPairs(entries, settings);
        String[] split = lines.split("\\r?\\n");
        for (int i = 0; i < split.length; i++) {
            int colon = split[i].indexOf(':');
            // Lines with no colon, or starting with one, are skipped, and only the first colon
            // splits, so 'Time: 10:30' gives Time and 10:30.
            if (colon > 0) {
                sent.add(new String[] {split[i].substring(0, colon).trim(), split[i].substring(colon + 1).trim()});
            }
        }
        return sent;
    }

    /**
     * Brings back what every component starts with: no connection kept, no cookies, credentials,
     * Basic authentication, no redirects, the timeout given, new firewall, proxy and certificates,
     * no answer.
     */
    protected void resetExchange(int timeoutDefault) {
        keepConnections(false);
        // With the cookies cleared, the next request sends no Cookie header until the server sets
        // one.
        cookies.clear();
        user = password = authorization = "";
        authScheme = AUTH_BASIC;
        redirectPolicy = REDIRECT_NEVER;
        timeout = timeoutDefault;
        firewall = new FirewallSettings();
        proxy = new ListenerEntry();
        clientCertificate = new Certificate2();
        trustedCertificate = new Certificate2();
        serverCertificate = new Certificate2();
        responseBody = ByteArrays.EMPTY;
        statusLine = "";
    }

    /** A new element of the cookie list. */
    protected Header cookie(String name, String value) {
        return new Header(name, value);
    }

    /**
     * Sends a request with the settings' headers, the cookies and the headers given, and returns
     * the status; a status of 400 or more is thrown as SettingsException.
     */
    protected int dav(String method, String url, String[][] extra, byte[] body, InputStream in, OutputStream out) throws SettingsException {
        Vector sent = settingHeaders();
        if (cookies.size() > 0) {
            // The held cookies travel as a single Cookie header whose value cookieLine builds,
            // ahead of the per-method headers.
            sent.add(new String[] {"Cookie", cookieLine(cookies)});
        }
        for (int i = 0; i < extra.length; i++) {
            // Extra headers with an empty value are dropped, so when depth() returns an empty
            // unspecified value no Depth header is sent.
            if (extra[i][1].length() > 0) {
                sent.add(extra[i]);
            }
        }
        try {
            return exchange(method, url, sent, body, in, out);
        } finally {
            // Runs in finally, so cookies are merged even when exchange throws. Every held cookie
            // with the same name is removed before the new one is appended, which leaves one per
            // name, at the end of the list.
            for (int i = 0; i < receivedCookies.size(); i++) {
                HeaderEntry c = (HeaderEntry) receivedCookies.get(i);
                for (int k; (k = indexOfName(cookies, c.getName(), false)) >= 0;) {
                    cookies.remove(k);
                }
                cookies.add(cookie(c.getName(), c.getValue()));
            }
        }
    }

    /** Sends an XML body and reads the multistatus answer. */
    protected Vector multistatus(String method, String url, String depth, String xml) throws SettingsException {
        dav(method, url, new String[][] {{"Depth", depth}, {"Content-Type", "application/xml; charset=utf-8"}}, xml.getBytes(StandardCharsets.UTF_8), null, null);
        // Parsed only after dav returns; when dav throws, nothing is parsed.
        return DavXml.multistatus(responseBody);
    }

    /**
     * The Depth header of the components' depth codes: 0 unspecified (the value given), 1 the
     * resource only, 2 its members, 3 infinity.
     */
    static String depth(int code, String unspecified) {
        // Any code outside 1 to 3, not just 0, falls through to the unspecified value.
        return code == 1 ? "0" : code == 2 ? "1" : code == 3 ? "infinity" : unspecified;
    }

    /** COPY or MOVE source to destination, resolved against the source. */
    protected void copyOrMove(String method, String source, String destination, String depth, boolean overwrite) throws SettingsException {
        // The destination is resolved against the source URI, so source /dav/a.txt with
        // destination b.txt sends /dav/b.txt; Overwrite takes the T or F values of RFC 4918.
        dav(method, source, new String[][] {{"Destination", URI.create(source).resolve(destination).toString()}, {"Depth", depth},
                {"Overwrite", overwrite ? "T" : "F"}}, null, null, null);
    }

    /**
     * Locks the resource: scope exclusive or shared, type write, the owner, and the timeout in
     * seconds (0 asks for an infinite lock). Returns the lock {owner, scope, type, timeout, token,
     * lock root}; a resource locked already is refused by the server (423).
     */
    protected String[] lock(String url, String scope, String type, String owner, int timeout) throws SettingsException {
        // A negative timeout, like 0, asks for Infinite; 600 sends Second-600.
        dav("LOCK", url, new String[][] {{"Timeout", timeout > 0 ? "Second-" + timeout : "Infinite"}, {"Content-Type", "application/xml; charset=utf-8"}},
                DavXml.lockinfo(scope, type, owner).getBytes(StandardCharsets.UTF_8), null, null);
        Vector locks = DavXml.activeLocks(DavXml.parse(responseBody));
        // The Lock-Token header arrives in angle brackets, which are stripped so the token
        // compares with field 4 of each parsed active lock.
        String token = responseHeader("Lock-Token").replaceAll("[<>]", "").trim();
        for (int i = 0; i < locks.size(); i++) {
            String[] lock = (String[]) locks.get(i);
            // With no token header the first active lock is returned; otherwise the lock with the
            // matching token is returned, and if none matches an exception is thrown.
            if (token.length() == 0 || lock[4].equals(token)) {
                return lock;
            }
        }
        throw new SettingsException("The server's lock answer names no lock token.");
    }

    protected void unlock(String url, String token) throws SettingsException {
        // The token is wrapped back in the angle brackets that the Lock-Token header uses.
        dav("UNLOCK", url, new String[][] {{"Lock-Token", "<" + token + ">"}}, null, null, null);
    }
}
