package LanviVik;

/**
 * Base of the classes that hold bytes to be written out.
 */
abstract class ByteOutput
{
}
