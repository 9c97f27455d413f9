package LanviVik;

/** 
 A tagged value.
*/
class  TypedValue
{
    /** The type code. */
    public short kind  = 0;

    /** The number value. */
    public long number  = 0;

    /** The payload memory block. */
    public byte[] payload  = null;

}
