/*
 * Base for parameter-driven values: subclasses supply computeValue and getIndex and keep a size.
 */
package LanviVik;

/**
 * A value computed from the statement parameters.
 */
abstract class ValueExpression {
	protected int size;

	protected ValueExpression(int size) {
		this.size = size;
	}

	protected abstract Object computeValue(String[] params) throws EvaluationException;

	public abstract int getIndex();
}
