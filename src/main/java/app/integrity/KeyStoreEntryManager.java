/*
 * Base class for a key provider backed by one key store entry, stored under the first alias of an
 * AliasPair. Subclasses supply the entry and protection to create, the entry class to expect, how
 * to pull a Key out of an entry, and a cipher setup used to validate that key. getKey checks
 * presence, loads the entry, extracts the key and validates it, in that order. createKey builds
 * and stores a new entry using one shared start time. Checked key store exceptions are rethrown as
 * IntegrityException with fixed negative codes.
 */
package app.integrity;

import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.Date;

import javax.crypto.NoSuchPaddingException;

public abstract class KeyStoreEntryManager implements KeyProviders {
    /**
     * Supplies the alias for every store call in this class; it is fixed at construction.
     */
    public final AliasPair keyAlias;
    public final KeyStore keyStore;

    static {
        XorText.decodeText("20E12B2BB7AE5B0FB5A4F29597075D");
    }

    public abstract KeyStore.Entry getEntry(Date startTime) throws IntegrityException;

    public abstract KeyStore.ProtectionParameter getProtection(Date startTime);

    /**
     * A key store whose provider name differs from the expected one is rejected here, so every
     * later call runs against the accepted provider.
     */
    public KeyStoreEntryManager(AliasPair identifier, KeyStore keyStore) {
        this.keyAlias = identifier;
        if (!isValidProvider(keyStore)) {
            throw new IllegalArgumentException(XorText.decodeText("31EE3C2ABDA31F31BEAED491881A4A9C1D9162641E4221212B888E"));
        }
        this.keyStore = keyStore;
    }

    /**
     * Code -7778 is raised with no cause when the entry is absent: by getKey when the entry is not
     * present, and by fetchEntry when the store returns null.
     */
    public IntegrityException wrapError(Exception cause) {
        return new IntegrityException(-7778, XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B49372136938E3DB7C83CDE05EE3B38F8A14D2BBDFDCA8481064C870A90"), cause);
    }

    public abstract Key extractKey(KeyStore.Entry entry);

    public abstract void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    @Override
    public boolean isKeyReady() throws IntegrityException {
        return isKeyPresent();
    }

    @Override
    public void deleteKey() throws IntegrityException {
        try {
            deleteEntry();
        } catch (KeyStoreException e2) {
            throw newKeyError(XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B4937382B8C8225B9863F9F15EE6F3FAAA85264BBB8D8928C1A4A8D"), e2);
        }
    }

    /**
     * Code -7773 marks a missing cipher algorithm or padding during validation, as distinct from a
     * problem with the key itself.
     */
    public IntegrityException newKeyStoreError(Exception cause) {
        return new IntegrityException(-7773, XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B49372136938E3DB7C83CDE0AEA3679B1A9592BF0BBD38E9555538D01863660095E"), cause);
    }

    @Override
    public void createKey() throws IntegrityException {
        // One Date feeds both the entry and its protection, so their start times agree.
        // KeyStore.setEntry overwrites any entry already stored under the alias.
        Date validityStartDate = new Date();
        storeEntry(getEntry(validityStartDate), getProtection(validityStartDate));
    }

    public final void storeEntry(KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws IntegrityException {
        try {
            this.keyStore.setEntry(this.keyAlias.getFirst(), entry, protection);
        } catch (KeyStoreException e2) {
            throw newKeyError(XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B48263A3693852CFEC23A8A00AF3B36F8AC5A3DA3A9CE939D"), e2);
        }
    }

    public final boolean isValidProvider(KeyStore keyStore) {
        // Compares the provider name exactly, and case-sensitively, with a fixed decoded string.
        return XorText.decodeText("20E12B2BB7AE5B0FB5A4F29597075D").equals(keyStore.getProvider().getName());
    }

    public final boolean isKeyPresent() throws IntegrityException {
        try {
            return hasEntry();
        } catch (KeyStoreException e2) {
            throw newKeyError(XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B49372136938E3DB7C83CDE05EE3B38F8A14D2BBDFDCA8481064C870A90"), e2);
        }
    }

    /**
     * Code -7779 with a null message is raised only for a permanently invalidated key on API
     * levels above 23.
     */
    public IntegrityException newKeyInvalidatedError() {
        return new IntegrityException(-7779, null);
    }

    // A key that still needs user authentication counts as usable; a permanently invalidated one does not.
    public final void validateKey(Key key) throws IntegrityException {
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            initCipher(key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e2) {
            throw newKeyStoreError(e2);
        } catch (InvalidKeyException e3) {
            // Both checks use > M, so on API 23 itself either exception type falls through to the
            // generic -7772 error below.
            if (sdkVersion > Build.VERSION_CODES.M && (e3 instanceof UserNotAuthenticatedException)) {
                return;
            }
            if (sdkVersion > Build.VERSION_CODES.M && (e3 instanceof KeyPermanentlyInvalidatedException)) {
                throw newKeyInvalidatedError();
            }
            throw newKeyError(XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B4D33392D9E8A3FB7C83CDE05EE3B38F8A15036BDFDCA8481064C870A90"), e3);
        }
    }

    public boolean hasEntry() throws KeyStoreException {
        // The entry counts only if the alias exists and holds the subclass's entry class. An entry
        // of another type therefore reads as missing.
        boolean aliasMatch = this.keyStore.containsAlias(this.keyAlias.getFirst());
        boolean classMatch = this.keyStore.entryInstanceOf(this.keyAlias.getFirst(), getEntryClass());
        return aliasMatch && classMatch;
    }

    public KeyStore.Entry fetchEntry() throws IntegrityException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        // The entry is read without protection parameters, and a null result becomes the -7778
        // error instead of being returned.
        KeyStore.Entry entry = this.keyStore.getEntry(this.keyAlias.getFirst(), null);
        if (entry == null) {
            throw wrapError(null);
        }
        return entry;
    }

    public abstract Class<? extends KeyStore.Entry> getEntryClass();

    /**
     * Checked key store exceptions become -7772 errors, while the -7778 IntegrityException from
     * fetchEntry passes through unchanged.
     */
    public KeyStore.Entry loadEntry() throws IntegrityException {
        try {
            return fetchEntry();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e2) {
            throw newKeyError(XorText.decodeText("24FD3D36AAE75027B3A8D3939D11189F109C2E6A5B49372136938E3DB7C83CDE05EE3B38F8A14D2BBDFDCA8481064C870A90"), e2);
        }
    }

    @Override
    public Key getKey() throws IntegrityException {
        // Presence is checked first, so a missing key raises -7778 before any load. Validation
        // runs last, and a key that still needs user authentication is returned normally.
        boolean present = isKeyPresent();
        if (!present) {
            throw wrapError(null);
        }
        KeyStore.Entry entry = loadEntry();
        Key key = extractKey(entry);
        validateKey(key);
        return key;
    }

    public final void deleteEntry() throws KeyStoreException {
        this.keyStore.deleteEntry(this.keyAlias.getFirst());
    }

    /**
     * Code -7772 is the shared wrapper for key store exceptions on the delete, store, presence,
     * load and validation paths.
     */
    public final IntegrityException newKeyError(String msg, Exception cause) {
        return new IntegrityException(-7772, msg, cause);
    }

    /**
     * Holds two strings; this class only ever uses first, as the key store alias.
     */
    public static class AliasPair {
        public final String first;
        public final String second;

        public AliasPair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String getSecond() {
            return this.second;
        }

        public String getFirst() {
            return this.first;
        }
    }
}
