package app.integrity;

/**
 * One hardware-backing check.
 */
public interface Verifiable {
    boolean verify() throws IntegrityException;
}
