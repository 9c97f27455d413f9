/*
 * Interface for objects that receive connection events and the events of the document read over it
 * as callbacks; it holds no state and sets no call order.
 */
package LanviVik;

/**
 * Callbacks for connection events and parsed document events: tags, text, comments, entities and
 * namespace mappings. onRedirect and onServerAuthentication answer through the accept array.
 */
public interface ProcedureListener {

    public abstract void onOpened(int code, String description);

    public abstract void onConnectionStatus(String event, int code, String description);

    public abstract void onClosed(int code, String description);

    public abstract void onSection(String name, String type);

    /**
     * The listener answers by writing into accept rather than by returning a value.
     */
    public abstract void onRedirect(String location, boolean[] accept);

    public abstract void onServerAuthentication(
       String encoded,
       String subject,
       String issuer,
       String status,
       String details,
       boolean[] accept
    );

    public abstract void onStatus(String type, int value, String variant);

    /**
     * Character data is delivered as raw bytes, while comments, spacing and metadata arrive as
     * strings.
     */
    public abstract void onCharacters(byte[] text);

    public abstract void onCommentText(String text);

    /**
     * Takes the same four arguments as onStartTag; isEmpty distinguishes a self-closing element.
     */
    public abstract void onEndTag(
       String namespace,
       String element,
       String qualifiedName,
       boolean isEmpty
    );

    /**
     * Closes a prefix mapping that onMapping opened earlier.
     */
    public abstract void onPrefixRemoved(String prefix);

    public abstract void onError(int code, String description);

    public abstract void onEntity(String entity, String[] value);

    public abstract void onSpacing(String text);

    public abstract void onMetaData(String text);

    public abstract void onProcessingInstruction(String text);

    /**
     * Binds a namespace prefix to its URI for the tags that follow.
     */
    public abstract void onMapping(String prefix, String uri);

    public abstract void onStartTag(
       String namespace,
       String element,
       String qualifiedName,
       boolean isEmpty
    );

    public abstract void onDeclaration(String name, String value);
}
