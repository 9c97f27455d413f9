/*
 * Adds nothing to Translator and only gives it a concrete, instantiable class.
 */
package LanviVik;

class DefaultTranslator extends Translator
{
}
