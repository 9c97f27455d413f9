/*
 * An unchecked wrapper that copies a SettingsException's message and keeps it as the cause; a null
 * cause throws NullPointerException.
 */
package LanviVik;

/**
 * Carries a SettingsException out of a member that declares no error of its own.
 */
public class SettingsRuntimeException extends RuntimeException {

  public SettingsRuntimeException(SettingsException cause) {
    super(cause.getMessage(), cause);
  }

}
