package LanviVik;

/**
 * Handles a parameter that a ParamHolder holds.
 */
interface ParamHandler {
}
