/*
 * Package-private subclass of BaseCommand that declares no members of its own.
 */
package LanviVik;

class CommandBase extends BaseCommand{}
