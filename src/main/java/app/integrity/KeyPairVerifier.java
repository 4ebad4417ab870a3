/*
 * Runs two checks and reports them as one result: whether a stored version string has changed
 * since the first run, and whether a key-store key pair still matches the public key saved in
 * KeyVault. collectResult runs checkStoredValue first and then checkKeyPair, negates their flags
 * into a CheckResult, and runCheck passes that through evaluate to report. Mismatches are recorded
 * as string events before the result is built. A missing or unusable key entry is regenerated, and
 * KeyVault keeps the new public half for the next run.
 */
package app.integrity;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyPairVerifier extends KeyCheckBase {
    public final DeviceInfoSource keyProvider;
    public final KeyVault storage;

    static {
        XorText.decodeText("35EE232ABDA47D2DBEB9C88F9F");
        XorText.decodeValue(XorText.fromHex("20E12B2BB7AE5B0FB5A4F29597075D"));
        XorText.decodeValue(XorText.fromHex("33DC0E769D847D6B8096E2B2C925598C1C9C2C68"));
    }

    /**
     * Result of checkKeyPair. compromised means the round trip failed against an existing entry.
     * keyMissing means a public key was saved but the store had no entry under the alias, so a new
     * pair was made.
     */
    public static class KeyPairState {
        public final boolean compromised;
        public final boolean keyMissing;

        public KeyPairState(boolean compromised, boolean keyMissing) {
            this.compromised = compromised;
            this.keyMissing = keyMissing;
        }
    }

    /**
     * The verifier builds and owns its own KeyVault, which holds both the stored version value and
     * the saved public key.
     */
    public KeyPairVerifier(ReportSender sender, ResultCallback callback, Context context, DeviceInfoSource keyProvider) {
        super(sender, callback);
        this.storage = new KeyVault(context);
        this.keyProvider = keyProvider;
    }

    // Compares the stored public key with the key store entry by an encrypt/decrypt round trip.
    public final KeyPairState checkKeyPair(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(XorText.decodeText("20E12B2BB7AE5B0FB5A4F29597075D"));
            // A KeyStore must be loaded before any lookup, and load(null) loads it with no stream
            // or password.
            keyStore.load(null);
            PublicKey storedKey = storage.getPublicKey();
            // With no saved public key there is nothing to compare. This first-run path falls
            // through to generate a fresh pair and returns a clean state.
            if (storedKey != null) {
                // A saved public key with no matching store entry means the entry is gone. An
                // event is logged, a new pair is generated, and keyMissing is set.
                if (!keyStore.containsAlias(XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F")))) {
                    super.addStringEvent(XorText.decodeValue(XorText.fromHex("05E62B12BDBE6C30BFAFC4A29014568F1D")), XorText.decodeValue(XorText.fromHex("00E32638ABE7512BA4FDC78E8D1B5C")));
                    generateKeyPair(keyStore, context);
                    return new KeyPairState(false, true);
                }
                KeyStore.PrivateKeyEntry entry = loadPrivateKeyEntry(keyStore);
                // If the entry exists but is not a private key entry, loadPrivateKeyEntry returns
                // null. Control then also falls through to regeneration with a clean state.
                if (entry != null) {
                    // A random UUID token tests the pair with fresh data on each run. On a
                    // mismatch the existing entry is left untouched and the state is marked
                    // compromised.
                    if (verifyRoundTrip(storedKey, entry, UUID.randomUUID().toString())) {
                        return new KeyPairState(false, false);
                    }
                    super.addStringEvent(XorText.decodeValue(XorText.fromHex("05E62B12BDBE6C30BFAFC4A29014568F1D")), XorText.decodeValue(XorText.fromHex("0AEA3629B9AE4D64BDB4D28C99015B80")));
                    return new KeyPairState(true, false);
                }
            }
            generateKeyPair(keyStore, context);
            return new KeyPairState(false, false);
        } catch (Exception e) {
            // Any exception here, including one from the key store lookup, returns a state with
            // both flags false.
            return new KeyPairState(false, false);
        }
    }

    /**
     * Deletes any entry under the alias, then generates a new pair. Exceptions end the method
     * silently, so if generation fails before the save step, KeyVault keeps its previous public
     * key.
     */
    public final void generateKeyPair(KeyStore keyStore, Context context) {
        try {
            if (keyStore.containsAlias(XorText.decodeText("35EE232ABDA47D2DBEB9C88F9F"))) {
                keyStore.deleteEntry(XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F")));
            }
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(XorText.decodeValue(XorText.fromHex("33DC0E")),
                    XorText.decodeValue(XorText.fromHex("20E12B2BB7AE5B0FB5A4F29597075D")));
            // From API 23 the pair is limited to encrypt and decrypt and needs no user
            // authentication. Below 23 the older spec also needs a subject, serial and validity dates.
            AlgorithmParameterSpec spec = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? new KeyGenParameterSpec.Builder(XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F")), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(XorText.decodeValue(XorText.fromHex("31C40C0AE9975E20B4B4CF86")))
                    .setUserAuthenticationRequired(false)
                    .build()
                    : new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F")))
                    .setKeySize(2048)
                    .setSubject(new X500Principal("CN=" + XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F"))))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(new Date())
                    .setEndDate(new Date(System.currentTimeMillis() + 30L * 365 * 24 * 60 * 60 * 1000))
                    .build();
            // The older spec's validity runs 30 × 365 days from now: 30L*365*24*60*60*1000 =
            // 946,080,000,000 ms. Starting from a long literal keeps the product from overflowing
            // int, whose maximum is about 2.1 billion.
            keyGen.initialize(spec);
            PublicKey publicKey = keyGen.generateKeyPair().getPublic();
            // The public half is saved only if the alias now exists, so KeyVault never receives a
            // key whose private entry failed to be created.
            if (keyStore.containsAlias(XorText.decodeValue(XorText.fromHex("35EE232ABDA47D2DBEB9C88F9F")))) {
                storage.putPublicKey(publicKey);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The version check runs before the key check, so its event is recorded first. Both results
     * are negated so that true in CheckResult means the check passed.
     */
    private CheckResult collectResult(Context context) {
        boolean valueUnchanged = !checkStoredValue();
        KeyPairState result = checkKeyPair(context);
        boolean keysIntact = !result.compromised;
        boolean keysPresent = !result.keyMissing;
        return new CheckResult(valueUnchanged, keysIntact, keysPresent);
    }

    public void runCheck(Context context) {
        // collectResult is wrapped in a lambda handed to evaluate, and the CheckResult that
        // evaluate returns goes to report.
        super.report(evaluate(() -> collectResult(context)));
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void execute(Context context) {
        runCheck(context);
    }

    /**
     * Returns null when the alias holds something other than a private key entry, or when getEntry
     * throws. checkKeyPair treats null as a reason to regenerate.
     */
    public final KeyStore.PrivateKeyEntry loadPrivateKeyEntry(KeyStore keyStore) {
        try {
            KeyStore.Entry keyEntry = keyStore.getEntry(XorText.decodeText("35EE232ABDA47D2DBEB9C88F9F"), null);
            if (keyEntry instanceof KeyStore.PrivateKeyEntry) {
                return (KeyStore.PrivateKeyEntry) keyEntry;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Encrypts the token's UTF-8 bytes with the saved public key and decrypts them with the
     * store's private key. It returns true only when the same text comes back, which requires the
     * two keys to form one pair.
     */
    public final boolean verifyRoundTrip(PublicKey publicKey, KeyStore.PrivateKeyEntry privateKeyEntry, String token) {
        try {
            Cipher encryptCipher = Cipher.getInstance(XorText.decodeText("33DC0E769D847D6B8096E2B2C925598C1C9C2C68"));
            encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = encryptCipher.doFinal(token.getBytes(StandardCharsets.UTF_8));

            Cipher decryptCipher = Cipher.getInstance(XorText.decodeValue(XorText.fromHex("33DC0E769D847D6B8096E2B2C925598C1C9C2C68")));
            decryptCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());
            byte[] decrypted = decryptCipher.doFinal(encrypted);

            return token.equals(new String(decrypted, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any cipher failure, such as a replaced or corrupted stored key, counts as a mismatch.
            return false;
        }
    }

    // Stores the current value on first run and reports when it later differs.
    public final boolean checkStoredValue() {
        String currentValue = keyProvider.getVersion();
        // A null current value skips the check entirely: it reports no change and stores nothing.
        if (currentValue == null) {
            return false;
        }
        if (storage.has()) {
            String storedValue = storage.getString();
            // On a mismatch the event carries the old and new values joined by fixed text. The
            // stored value is not updated, so the same mismatch is reported on every later run.
            if (!currentValue.equals(storedValue)) {
                super.addStringEvent(XorText.decodeText("05E62B18B6A34D2BB9B9E885BB1D59861F90"), XorText.decodeValue(XorText.fromHex("2EE32B63F8")) + storedValue + XorText.decodeValue(XorText.fromHex("4DAF213CAFFD1F")) + currentValue);
                return true;
            }
        } else {
            storage.put(currentValue);
        }
        return false;
    }
}
