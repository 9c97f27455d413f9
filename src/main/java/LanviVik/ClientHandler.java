package LanviVik;

/**
 * What a server keeps for one accepted connection.
 */
interface ClientHandler {
}
