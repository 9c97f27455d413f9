package LanviVik;

/**
 * Receives the events of an SshClientFacade: the calls its engine makes, as SshClientApi
 * describes them, handed on unchanged.
 */
public interface SshEventListener extends SshClientApi {
}
