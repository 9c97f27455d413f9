/*
 * Classifies an Expression as column, function call or constant.
 */
package LanviVik;

/**
 * What a result column is: a column, a function call or a constant.
 */
public enum ExpressionType {
	Column, Formula, Constant
}
