package LanviVik;

/**
 * The constructor only passes both arguments through to ParameterizedBase.
 */
public class ParameterizedItem extends ParameterizedBase {
	
	public ParameterizedItem(Object property, Object value) {
		super(property, value);
	}
}
