/*
 * Reads an entire JSON document from a reader into memory, then hands it to a JsonTokenizer that
 * calls back startTag, appendData and endTag on this handler. Those callbacks gather each value's
 * text in buffer, unescape it and set it as a connection output. A closing tag named "json", in
 * any case, flushes the row. Failures inside callbacks are stored in error instead of being
 * thrown, and readFrom turns a stored error into an OAuthException after parsing. writeTo goes the
 * other way, writing the connection's output parameters as one flat JSON object of escaped string
 * pairs.
 */
package LanviVik;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Reads rows from a JSON document and writes the current row as a flat JSON
 * object.
 */
class JsonStreamHandler extends DataFormatHandler implements JsonTokenListener {
    /**
     * Compared case-insensitively with tag names; this tag marks row boundaries.
     */
    private static String FORMAT = "json";
    private static String EMPTY_STRING = "";
    
	/**
	 * Holds the latest callback failure, overwriting any earlier one; only readFrom reads it.
	 */
	private Exception error = null;
	/**
	 * Text of the value currently being read; startTag replaces it so each value starts empty.
	 */
	private StringBuffer buffer;

    /**
     * Initializes the class bits.
     */
    @Override
    public void reset() {
		error = null;
    	buffer = new StringBuffer();
    }
    
    /**
     * Reads JSON tokens from the given InputStreamReader.
     */
    @Override
    public void readFrom(InputStreamReader reader) throws OAuthException {
    	prepare();

        JsonTokenizer parser = new JsonTokenizer(this, new Object());
        parser.setValidating(false);
        parser.setStrict(false);
        
        // Read the data from the reader
        char[] read = new char[1024];
        // The loop ends when read returns -1 at end of stream, and the whole document is held in
        // memory before parsing.
        int count = 0;
        StringBuffer whole = new StringBuffer();
        try {
            // Read until the stream ends.
            while ((count = reader.read(read, 0, 1024)) > 0) {
                whole.append(read, 0, count);
            }
        } catch (Exception exp) {
            // The original cause is replaced by a fixed message.
            throw new OAuthException("rsb:read", "Unable to read from the file."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // Parse the read JSON document.
        parser.parse(whole.toString());

        // If there is an error, throw an exception.
        if (error != null) {
            // Only the stored error's message reaches the caller.
            throw new OAuthException("rsb:read", error.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Saves the current data in the JsonStreamHandler to the file as JSON
     * format.
     */
    @Override
    public void writeTo(OutputStreamWriter writer) throws OAuthException {
    	prepare();
    	OperationParams params = getConnection().getOutput();
    	try {
	    	writer.write("{"); //$NON-NLS-1$
	    	
	    	String prefix = params.getValue("prefix");
	    	String[] names = new String[0];
	    	// A prefix without ':' becomes a wildcard, so "row" is queried as "row:*". A null or
	    	// empty prefix selects every name through "*".
	    	if ((prefix != null) && (!prefix.equals(""))) { //$NON-NLS-1$
		    	if (prefix.indexOf(':') == -1) {
		    		prefix += ":*"; //$NON-NLS-1$
		    	}
		    	names = params.getNames(prefix);
	    	} else {
	    		names = params.getNames("*");
	    	}
	    	
	    	String name;
	    	String sEmpty = ""; //$NON-NLS-1$
	    	
	        for (int n = 0; n < names.length; n++) {
	            name = names[n];

	            // A comma goes before every name after the first.
	            if (n > 0) writer.write(',');
	            
	    		int nCount = params.getCount(name);
	    		// A multi-valued name is expanded into numbered keys starting at 1. For example,
	    		// "tag" with three values writes "tag#1", "tag#2" and "tag#3". A single-valued
	    		// name keeps its bare name.
	    		if (nCount > 1) {
	    			for (int k = 0; k < nCount; k++) {
	    				if (k > 0) writer.write(',');

	    				String index = name + "#" + (k + 1); //$NON-NLS-1$
	    				writePair(writer, index, params.getValue(name, k));
	    			}
	    		} else {
	    			writePair(writer, name, params.getValue(name));
	    		}
	        }

	        writer.write("}"); //$NON-NLS-1$
    	} catch (Exception exp) {
    		// Any write failure is reported with a fixed message, and the cause is dropped.
    		throw new OAuthException("rsb:write", "Unable to write to file."); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
    
    /**
     * Every value is written as a JSON string, numbers included. A null or empty name or value
     * becomes "".
     */
    private static void writePair(OutputStreamWriter writer, String name, String value) throws IOException {
    	writer.write('"');
		writer.write(escapeJson(name));
		writer.write('"');
		
		writer.write(":"); //$NON-NLS-1$
		
		writer.write('"');
		writer.write(escapeJson(value));
		writer.write('"');	
    }
    
    private static String escapeJson(String s) {
    	StringBuffer sb = null;
        if ((s == null) || (s.equals(EMPTY_STRING))) {
        	return EMPTY_STRING;
        }
        // Add a character to handle escape characters. Determine if they're actually needed.
        // Only use a buffer if they are.
        int start = 0, count = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // This test covers every character the switch escapes, so sb exists before any
            // escaping branch appends to it.
            if ((ch == '\r') || (ch == '\t') || (ch == '\"') || (ch == '\'') || (ch == '<') || (ch == '>') || (ch == '\\') || (ch == '\n') || (ch == '\b') || (ch == '\f') || (ch < 32)) {
            	// This needs escape stuff.
            	if (sb == null) sb = new StringBuffer();	
            	if (count > 0) sb.append(s.toCharArray(), start, count);
            	start = i + 1;
            	count = 0;
            }
            
            switch(ch) {
            case '"':
                sb.append("\\"); sb.append('"');  //$NON-NLS-1$
                break;
            case '\\':
                sb.append("\\\\"); //$NON-NLS-1$
                break;
            case '\b':
                sb.append("\\b");  //$NON-NLS-1$
                break;
            case '\f':
                sb.append("\\f");  //$NON-NLS-1$
                break;
            case '\n':
                sb.append("\\n");  //$NON-NLS-1$
                break;
            case '\r':
                sb.append("\\r");  //$NON-NLS-1$
                break;
            case '\t':
                sb.append("\\t");  //$NON-NLS-1$
                break;
            case '\'':
            case '<':
            case '>':
            	appendUnicodeEscape(sb, ch);
            	break;
            default:
                if (ch < ' ') {
                    appendUnicodeEscape(sb, ch);
                } else {
                	count++; 
                }
                break;
            }

        }
        if (sb == null) { return s; }
    	// Flushes the run of plain characters after the last escape.
    	if (count > 0) sb.append(s.toCharArray(), start, count);
        return sb.toString();
    }

    /**
     * Unescapes unicode characters and other escape-able characters in JSON
     * strings.
     * 
     * @param s
     *            String to unescape.
     * @return Unescaped JSON string.
     * @throws OAuthException
     *             Exception in case bad escape maltreatment occurs.
     */
    private static String unescapeJson(String s) throws OAuthException{
        StringBuffer sb = new StringBuffer();

        // A string loses its quotes; a number, true, false or null is kept as it is.
        String toUnescape = s.startsWith("\"") ? s.substring(1, s.length() - 1) : s;
        boolean esc = false;
        for (int i = 0; i < toUnescape.length(); i++) {
            char ch = toUnescape.charAt(i);
            char replace = ' ';
            // An escaped backslash pair yields one backslash.
            if (ch == '\\') {
                if (esc) {
                    sb.append("\\"); //$NON-NLS-1$
                    esc = false;
                } else {
                    esc = true;
                }
            } else {
                if (esc) {
                    if (ch == '\"') {
                        replace = '"';
                    } else if (ch == '/') {
                        replace = '/';
                    } else if (ch == '\'') {
                        replace = '\'';
                    } else if (ch == 'b') {
                        replace = '\b';
                    } else if (ch == 'f') {
                        replace = '\f';
                    } else if (ch == 'n') {
                        replace = '\n';
                    } else if (ch == 'r') {
                        replace = '\r';
                    } else if (ch == 't') {
                        replace = '\t';
                    } else if (ch == 'u') {
                        if ((i + 4) < toUnescape.length()) {
                            replace = (char) Integer.parseInt(toUnescape
                                    .substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            throw new OAuthException("rsb:read", //$NON-NLS-1$
                                    "Bad escape character."); //$NON-NLS-1$
                        }
                    } else {
                        // Escape letters not listed above are rejected.
                        throw new OAuthException("rsb:read", //$NON-NLS-1$
                                "Bad escape character."); //$NON-NLS-1$
                    }
                    sb.append(replace);
                    esc = false;
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    private static void appendUnicodeEscape(StringBuffer sb, char ch) {
        sb.append("\\u"); //$NON-NLS-1$
        // ORing with 0x10000 forces five hex digits, and substring(1) keeps the last four
        // zero-padded. For example, '<' (0x3c) gives "1003c", then "003c".
        String esc = Integer.toHexString(ch | 0x10000).substring(1);
        sb.append(esc);
    }

	/**
	 * Saves any data inside a value.
	 */
    public void appendData(String s) {
        // May run several times for one value; the pieces are concatenated.
        try {
        	buffer.append(s);
        } catch (Exception exp) {
			error = exp;
        }
    }

    /**
     * A closing "json" tag flushes the current row. Any other tag sets an output named after the
     * tag to the unescaped buffer text, and a failure is stored rather than thrown.
     */
    public void endTag(String s) {
    	Connection cn = getConnection();
        try {
			if (s.toLowerCase().equals(FORMAT)) {
				cn.flush();
			} else {
				cn.setOutput(s, unescapeJson(buffer.toString()));
			}
        } catch (Exception exp) {
			error = exp;
        }
    }

    public void setError(int iError, String s) {
        // Joins the tokenizer's error code and text as "code:text".
        error = new OAuthException("rsb:read", //$NON-NLS-1$
                iError + ":" + s); //$NON-NLS-1$
    }

    public void ignoreTag(String s) {		
    }

    /**
     * Starts a fresh buffer. For the "json" tag it also adds the wildcard column "*" to the
     * schema, silently ignoring any failure.
     */
    public void startTag(String s) {
        Connection cn = getConnection();
        buffer = new StringBuffer();
        try {
			if (s.toLowerCase().equals(FORMAT)) { //$NON-NLS-1$
	    		cn.getSchema().addColumn("*"); //$NON-NLS-1$
			}
        } catch (Exception exp) {
        }
    }
}
