package app.integrity;

/**
 * Exception that carries an integer code alongside its message and optional cause.
 */
public class CodedException extends Exception {
    public final int code;

    public CodedException(int i, String str, Throwable th) {
        super(str, th);
        this.code = i;
    }

    public CodedException(int i, String str) {
        super(str);
        this.code = i;
    }

    public int getCode() {
        return this.code;
    }
}
