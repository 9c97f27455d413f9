package LanviVik;

/**
 * The base of the translators; it holds nothing of its own.
 */
class Translator {
}
