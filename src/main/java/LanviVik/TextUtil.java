/*
 * Builds the opening tags of the catalog XML for a module and for an operation, escaping every
 * attribute value.
 */
package LanviVik;

/**
 * The markup that opens a module's and an operation's block of the catalog's XML.
 */
class TextUtil {

    private TextUtil() {
    }

    /**
     * Opens the module's block: the connector element of the module file at the path.
     */
    static String render(RequestContext context, String path) {
        // The namespace, path and formatted server address all pass through encodeXml; the element
        // is left open and the line ends in a newline.
        return "<rsb:connector xmlns:rsb=\"" + DbUtils.encodeXml(RsbConnection.NS_URI) + "\" path=\""
            + DbUtils.encodeXml(path) + "\" server=\"" + DbUtils.encodeXml(DbUtils.formatOutput(context.options.serverAddress)) + "\">\n";
    }

    /**
     * Opens an operation's block.
     */
    static String render(String className, String displayName, String category) {
        return "<rsb:operation class=\"" + DbUtils.encodeXml(className) + "\" name=\"" + DbUtils.encodeXml(displayName)
            + "\" category=\"" + DbUtils.encodeXml(category) + "\">\n";
    }
}
