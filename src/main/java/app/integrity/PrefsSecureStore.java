/*
 * Keeps a random key Base64-encoded in the given preferences under the alias's first part. It
 * rebuilds the key as a SecretKeySpec whose algorithm name is the alias's second part. Readiness
 * means only that the preference entry exists.
 */
package app.integrity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

/**
 * The key store below API 23: a random key kept in the given preferences under the alias.
 */
public class PrefsSecureStore implements KeyProviders {
    public final KeyStoreEntryManager.AliasPair alias;
    public final SharedPreferences prefs;

    public PrefsSecureStore(KeyStoreEntryManager.AliasPair alias, KeyStore keyStore, Context context, SharedPreferences prefs) {
        this.alias = alias;
        this.prefs = prefs;
    }

    @Override
    public boolean isKeyReady() {
        return this.prefs.contains(this.alias.getFirst());
    }

    @Override
    public void createKey() {
        // The key is 16 random bytes, which is 128 bits, drawn from SecureRandom because they are
        // the key material itself.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // This replaces any key already stored under the alias, so anything tied to the old key
        // can no longer use it.
        this.prefs.edit().putString(this.alias.getFirst(), Base64.encodeToString(key, Base64.NO_WRAP)).apply();
    }

    @Override
    public void deleteKey() {
        // After removal, isKeyReady is false and getKey throws until createKey runs again.
        this.prefs.edit().remove(this.alias.getFirst()).apply();
    }

    /**
     * A missing key gives code -7778, as in KeyStoreEntryManager.
     */
    @Override
    public Key getKey() throws IntegrityException {
        String stored = this.prefs.getString(this.alias.getFirst(), null);
        if (stored == null) {
            throw new IntegrityException(-7778, "key missing");
        }
        // The key is decoded with the same NO_WRAP flag used to write it, which gives back the
        // original 16 bytes.
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), this.alias.getSecond());
    }
}
