/*
 * Holds one mutable text; clear returns it to null, the state a new instance starts in.
 */
package LanviVik;

/**
 * A text that can be set, read and cleared; cleared it reads as null.
 */
public class TextBuffer {

    private String text;

    public TextBuffer( ) {
    }

    public void setText( String text ) { this.text = text; }

    public String getText( ) { return text; }

    public void clear( ) { text = null; }
}
