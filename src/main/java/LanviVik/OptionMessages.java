/*
 * Holds static texts for option-parsing errors; the unrecognized and missing-argument messages
 * leave a {0} slot for the option.
 */
package LanviVik;

class OptionMessages {
	static String missingLongOption = "The long option is missing.";
	static String missingOptionName = "Either the long or short option is missing.";
	static String unrecognizedOption = "Unrecognized option: {0}.";
	static String missingArgument = "Missing argument for option: {0}.";
}
