package LanviVik;

/**
 * Error while bytes are read or written.
 */
class IoException extends Exception
{
}
