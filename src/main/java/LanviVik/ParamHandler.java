package LanviVik;

/**
 * The handler a ParamHolder keeps with a parameter; it has no members of its own.
 */
interface ParamHandler
{
}
