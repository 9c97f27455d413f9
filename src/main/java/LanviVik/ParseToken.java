package LanviVik;

/**
 * Holder for one parsed item; starts as STATE_NONE with null name and value.
 */
class ParseToken
{
	public final static int STATE_NONE = 0;
	public final static int STATE_NAME = 1;
	public final static int STATE_VALUE = 2;
	
	public int kind = STATE_NONE;
	public String name = null;
	public String value = null;
}
