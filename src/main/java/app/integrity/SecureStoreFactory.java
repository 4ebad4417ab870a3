/*
 * Builds the key-storage object used by the integrity code, choosing the kind by Android API
 * level. It loads the platform keystore once and shares it with whichever provider is built. All
 * branches use the same key alias. For API 23 and up, the key parameters come from
 * createKeyParams.
 */
package app.integrity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class SecureStoreFactory {

    static {
        XorText.decodeText("52BE2C3CEFF55975B6E8C7D0CF105C8B40C57036430A6B30749C8A29E79163CD02EC7F69EFFF077DB2E59383C94300D949CC7B3E4A033733709CD97EEB936FCD");
        XorText.decode(XorText.parse("33DC0E"));
        XorText.decode(XorText.parse("20CA1C"));
        XorText.decode(XorText.parse("25FA2234A18C5A3D99B3C78EB90551D940"));
    }

    public static KeyProviders.KeyProvider createSoftwareFactory(String str, KeyStore keyStore) {
        return new SecretKeyProvider(createKeyParams(str), keyStore);
    }

    /**
     * The keystore is loaded first, so a load failure throws IntegrityException before any branch
     * runs. API 28 and up use createHardwareFactory, 23 to 27 use createSoftwareFactory, and
     * anything older falls back to createPrefsStore.
     */
    public static KeyProviders createStore(Context context) throws IntegrityException {
        KeyStore store = loadKeyStore();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return createHardwareFactory(XorText.decodeText("52BE2C3CEFF55975B6E8C7D0CF105C8B40C57036430A6B30749C8A29E79163CD02EC7F69EFFF077DB2E59383C94300D949CC7B3E4A033733709CD97EEB936FCD"), store);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return createSoftwareFactory(XorText.decodeText("52BE2C3CEFF55975B6E8C7D0CF105C8B40C57036430A6B30749C8A29E79163CD02EC7F69EFFF077DB2E59383C94300D949CC7B3E4A033733709CD97EEB936FCD"), store);
        }
        return createPrefsStore(XorText.decodeText("52BE2C3CEFF55975B6E8C7D0CF105C8B40C57036430A6B30749C8A29E79163CD02EC7F69EFFF077DB2E59383C94300D949CC7B3E4A033733709CD97EEB936FCD"), context, store);
    }

    public static KeyProviders createPrefsStore(String str, Context context, KeyStore keyStore) {
        // MODE_PRIVATE limits this preferences file to the calling app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(XorText.decodeText("25FA2234A18C5A3D99B3C78EB90551D940"), Context.MODE_PRIVATE);
        KeyStoreEntryManager.AliasPair aliasPair = new KeyStoreEntryManager.AliasPair(str, XorText.decode(XorText.parse("33DC0E")));
        return new PrefsSecureStore(aliasPair, keyStore, context, sharedPreferences);
    }

    /**
     * Fixes the key parameters shared by both keystore-backed providers. The alias is the only
     * input.
     */
    public static SecretKeyProvider.KeyParams createKeyParams(String str) {
        return new SecretKeyProvider.KeyParams(str, 16, XorText.decodeText("20CA1C"), KeyProperties.PURPOSE_ENCRYPT, XorText.decode(XorText.parse("22CD0C")), XorText.decode(XorText.parse("2F8B9C015D67D8D623")));
    }

    public static KeyStore loadKeyStore() throws IntegrityException {
        try {
            // load(null) initialises a keystore that needs no input stream. Each of the four
            // checked exceptions is wrapped in IntegrityException with code -7772, so callers
            // handle a single type.
            KeyStore instance = KeyStore.getInstance(XorText.decodeText("20E12B2BB7AE5B0FB5A4F29597075D"));
            instance.load(null);
            return instance;
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
            throw new IntegrityException(-7772, XorText.decodeText("24FD3D36AAE7482CB9B1C4C1941A598C119B252F3A7001"), e);
        }
    }

    public static KeyProviders.KeyProvider createHardwareFactory(String str, KeyStore keyStore) {
        return new KeyStoreEntryCheck(createKeyParams(str), keyStore);
    }
}
