/*
 * With no arguments, RAND returns RandomSource.next() as text. Otherwise it parses the first
 * argument as an int seed and returns RandomSource.nextSeeded for it.
 */
package LanviVik;

/**
 * The RAND function returns a pseudo-random number.
 */
public class RandFunction extends BaseStringFunction implements PlainFormatter {

    public String getInfo() {
        return "<rsb:info title='RAND ( [ seed ] )' desc='Returns a pseudorandom float value from 0 through 1, exclusive."
                + "'><ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
                + "<input name='seed' desc='The optional integer expression that specifies the seed value. If seed is not specified, "
                + "a seed value at random will be assigned.' /><output desc='The random number generated.' xs:type='double'/></rsb:info>";
    }

    @Override
    public String evaluate(String[] args) throws FunctionException {
        if (args.length == 0) {
            return RandomSource.next() + "";
        } else {
            int[] arr = new int[1];

            // A seed that is not an int goes to throwInvalidArgument, with the function name and
            // the raw text.
            if (!RandomSource.tryParseInt(args[0], arr))
                RandomSource.throwInvalidArgument("RAND", args[0]);

            return RandomSource.nextSeeded(arr[0]) + "";
        }
    }
}
