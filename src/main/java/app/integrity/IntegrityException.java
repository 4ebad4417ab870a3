/*
 * Signals an integrity or key failure with a numeric code and a message, optionally with the
 * underlying cause.
 */
package app.integrity;

public class IntegrityException extends CodedException {
    public IntegrityException(int code, String message) {
        super(code, message);
    }

    public IntegrityException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
