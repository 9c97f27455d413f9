/*
 * An unchecked exception that carries an int code beside its message; getCode returns that code
 * unchanged.
 */
package LanviVik;

/**
 * A message that cannot be read: too short, or a field without its end. Unchecked, as the
 * buffer's readers declare no error.
 */
public class PacketException extends RuntimeException {

    private int code;

    public PacketException(int code, String message) {
       super(message);
       this.code = code;
    }

    public int getCode() {
       return code;
    }
}
