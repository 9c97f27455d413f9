package LanviVik;

/**
 * The constructor only passes both arguments through to Pair.
 */
public class ParameterizedItem extends Pair {
	
	public ParameterizedItem(Object property, Object value) {
		super(property, value);
	}
}
