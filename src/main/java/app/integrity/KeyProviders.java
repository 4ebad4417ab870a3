package app.integrity;

import java.security.Key;

/**
 * A key kept under one alias: its presence, creation, deletion and use.
 */
public interface KeyProviders {
    boolean isKeyReady() throws IntegrityException;

    void createKey() throws IntegrityException;

    void deleteKey() throws IntegrityException;

    Key getKey() throws IntegrityException;

    /**
     * A key provider that can tell whether its key is kept in secure hardware.
     */
    interface KeyProvider extends KeyProviders {
        boolean isInsideSecureHardware() throws IntegrityException;
    }
}
