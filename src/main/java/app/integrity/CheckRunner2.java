/*
 * Runs one key check through a key provider. If the provider has no key ready it creates one, and
 * the result is whether that key sits inside secure hardware.
 */
package app.integrity;

public class CheckRunner2 implements Verifiable {
    public final KeyProviders.KeyProvider callback;

    public CheckRunner2(KeyProviders.KeyProvider callback) {
        this.callback = callback;
    }

    // Creates the key on first use before checking it.
    @Override
    public boolean verify() throws IntegrityException {
        if (!this.callback.isKeyReady()) {
            this.callback.createKey();
        }
        return this.callback.isInsideSecureHardware();
    }
}
