package LanviVik;

/**
  This enum specifies the valid boolean operators. 
*/
public enum BooleanOperator {
    Unknown, Not, And, Or, OpenParens, CloseParens ;

    /**
     * Each caller gets its own array and can change it freely.
     */
    public static final BooleanOperator[] copyValues()
    {
    	return values().clone();
    }

    /**
     * Matching is exact and case-sensitive. An unknown name throws IllegalArgumentException.
     */
    public static BooleanOperator fromName( String name ) { return valueOf( BooleanOperator.class, name ); }

}
