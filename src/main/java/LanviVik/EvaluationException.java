/*
 * Pairs a message with the position of the expression that failed, in a checked exception.
 */
package LanviVik;

/**
 * A value expression could not be computed; index is the expression's position.
 */
class EvaluationException extends Exception {
	private int index;

	public EvaluationException(int index, String message) {
		super(message);
		this.index = index;
	}
}
