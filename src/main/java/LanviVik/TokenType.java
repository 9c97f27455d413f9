/*
 * Seven constants name every kind of token a statement is split into.
 */
package LanviVik;

/**
 * Kinds of token read by SqlTokenizer. End marks the end of a statement (';' or the end of the
 * input).
 */
public enum TokenType {
	Identifier, Comment, Operator, Str, Number, UnquotedStr, End
}
