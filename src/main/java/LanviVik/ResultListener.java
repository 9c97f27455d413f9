package LanviVik;

/**
 * Receives status, step and error notifications while an operation runs.
 */
public interface ResultListener {

  /**
   * Reports a status message.
   *
   * @param type       The status type.
   * @param message    The message.
   */
  void notifyStatus(int type, String message);

  /**
   * Reports a step message.
   *
   * @param step       The step.
   * @param message    The message.
   */
  void notifyField(int step, String message);

  /**
   * Reports an error.
   *
   * @param source     The source of the error.
   * @param code       The code of the error.
   * @param message    The message.
   */
  void notifyError(String source, int code, String message);

}
