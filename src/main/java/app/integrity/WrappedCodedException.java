/*
 * Subtype of CodedException whose only constructor takes a code, a message and a cause.
 */
package app.integrity;

public class WrappedCodedException extends CodedException {
    public WrappedCodedException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
