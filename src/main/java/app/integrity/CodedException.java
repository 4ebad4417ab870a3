/*
 * Checked exception that carries an integer code beside its message and an optional cause.
 */
package app.integrity;

public class CodedException extends Exception {
    /**
     * Set once by either constructor and read back through getCode.
     */
    public final int code;

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
