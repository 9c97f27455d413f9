/*
 * Holds one entry of four text fields, a count and a timestamp, each text field kept in its own
 * TextBuffer. Constructors, setters and reset write into these buffers with setText or clear,
 * while getters read them back through getText. Clone rebuilds a fresh Record from the current
 * values instead of copying field references.
 */
package LanviVik;

public class Record implements Cloneable {

    // Members...............................................................
    private TextBuffer primary     = new TextBuffer();
    private TextBuffer secondary   = new TextBuffer();
    private TextBuffer tertiary    = new TextBuffer();
    private TextBuffer quaternary  = new TextBuffer();
    private int        count;
    private long       timestamp;

    // Constructor methods...................................................
    public Record(
        String primary,
        String secondary,
        String tertiary,
        String quaternary,
        int    count,
        long   timestamp
    ) {
        super( );
        this.primary.setText( primary );
        this.secondary.setText( secondary );
        this.tertiary.setText( tertiary );
        this.quaternary.setText( quaternary );
        this.count     = count;
        this.timestamp = timestamp;
    }
    
    public Record( ) {
        super( );
        // Count and timestamp already start at zero here, so the reset call mainly matters for
        // clearing the newly built buffers.
        reset( );
    }

    // Property methods......................................................
    public void reset( ) {
        primary.clear( );
        secondary.clear( );
        tertiary.clear( );
        quaternary.clear( );
        this.count     = 0;
        this.timestamp = 0L;
    }
    
    public String   getPrimary( )    { return primary.getText( ); }
    public String   getSecondary( )  { return secondary.getText( ); }
    public String   getTertiary( )   { return tertiary.getText( ); }
    public String   getQuaternary( ) { return quaternary.getText( ); }
    public int      getCount( )      { return count; }
    public long     getTimestamp( )  { return timestamp; }
    
    public void setPrimary(
        String primary
    ) {
        this.primary.setText( primary );
    }
    
    public void setSecondary(
        String secondary
    ) {
        this.secondary.setText( secondary );
    }
    
    public void setTertiary(
        String tertiary
    ) {
        this.tertiary.setText( tertiary );
    }
    
    public void setQuaternary(
        String quaternary
    ) {
        this.quaternary.setText( quaternary );
    }
    
    public void setCount(
        int count
    ) {
        this.count = count;
    }
    
    public void setTimestamp(
        long timestamp
    ) {
        this.timestamp = timestamp;
    }
    
    // Support methods.......................................................
    @Override
    public Object clone( ) throws CloneNotSupportedException {
        // Building through the constructor gives the copy new TextBuffers, whereas super.clone()
        // would copy the references and let both objects edit the same buffers; this body never
        // throws the declared exception.
        return new Record(
            primary.getText( ),
            secondary.getText( ),
            tertiary.getText( ),
            quaternary.getText( ),
            count,
            timestamp
        );
    }
}
