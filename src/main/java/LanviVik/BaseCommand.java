package LanviVik;

/**
 * The base class of the engine's commands.
 */
class BaseCommand {
}
