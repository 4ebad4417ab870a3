/*
 * Tests whether the key store holds an entry under the first alias whose runtime class is exactly
 * getEntryClass(). A missing alias returns false without loading the entry. Load failures for
 * algorithm or recovery reasons are rethrown as KeyStoreException. Classes are compared with ==,
 * so an entry of a subclass does not match.
 */
package app.integrity;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

public class KeyStoreEntryCheck extends SecretKeyProvider {
    public final AliasPair alias;
    public final KeyStore keyStore2;

    public KeyStoreEntryCheck(KeyParams aliasPair, KeyStore keyStore) {
        super(aliasPair, keyStore);
        this.alias = aliasPair;
        this.keyStore2 = keyStore;
    }

    @Override
    public boolean hasEntry() throws KeyStoreException {
        if (!this.keyStore2.containsAlias(this.alias.getFirst())) {
            return false;
        }
        try {
            if (this.keyStore2.getEntry(this.alias.getFirst(), null).getClass() == getEntryClass()) {
                return true;
            }
            return false;
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
            throw new KeyStoreException(TextCodec.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B583A3027918225B986329841E42A20ABB35036B5FDC28E960159811686626A154F202C6A"));
        }
    }
}
