/*
 * Supplies a symmetric keystore entry and checks a stored key against configured parameters.
 * KeyParams carries the alias, algorithm, size in bytes, purposes, one block mode and one padding
 * mode. getEntry and getProtection build the entry and its protection from those parameters,
 * through hooks overridden from the base class and interface. getOrCreateKeyInfo reads the key
 * back, fetches its KeyInfo and rejects it when purposes, size or algorithm differ.
 * isInsideSecureHardware reports where that checked key lives.
 */
package app.integrity;

import android.annotation.SuppressLint;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProtection;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyProvider extends KeyStoreEntryManager implements KeyProviders.KeyProvider {
    public final KeyParams params;

    /**
     * The algorithm is passed to the base pair and read back through getSecond.
     */
    public static class KeyParams extends KeyStoreEntryManager.AliasPair {
        public final int keySize;
        public final String paddingMode;
        public final int purposes;
        public final String blockMode;

        public KeyParams(String alias, int keySize, String algorithm, int purposes, String blockMode, String paddingMode) {
            super(alias, algorithm);
            // Rejects zero and negative sizes before any field is set, so getEntry never tries to
            // allocate a zero-length or negative-length key array.
            if (keySize <= 0) {
                throw new IllegalArgumentException(XorText.decodeText("0DEA213EACAF1F34B1AFC08CD8184D9B0CD5206A5B5C2030258E8E39FED2339F0FAF7F"));
            }
            this.keySize = keySize;
            this.purposes = purposes;
            this.blockMode = blockMode;
            this.paddingMode = paddingMode;
        }

        public String getBlockMode() {
            return this.blockMode;
        }

        public int getKeySize() {
            return this.keySize;
        }

        public String getPaddingMode() {
            return this.paddingMode;
        }

        public int getPurposes() {
            return this.purposes;
        }
    }

    public SecretKeyProvider(KeyParams keyParams, KeyStore keyStore) {
        super(keyParams, keyStore);
        this.params = keyParams;
    }

    @Override
    public boolean isInsideSecureHardware() throws IntegrityException {
        return getOrCreateKeyInfo().isInsideSecureHardware();
    }

    @Override
    public Key extractKey(KeyStore.Entry entry) {
        // The cast is unchecked; any entry type other than SecretKeyEntry raises
        // ClassCastException here.
        return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
    }

    @Override
    public KeyStore.Entry getEntry(Date date) {
        // The date is unused. keySize counts bytes here: a keySize of 32 gives a 256-bit key,
        // which matches the bits-to-bytes division in validateKeyInfo.
        byte[] keyBytes = new byte[this.params.getKeySize()];
        return new KeyStore.SecretKeyEntry(new SecretKeySpec(keyBytes, this.params.getSecond()));
    }

    @Override
    @SuppressLint("WrongConstant")
    public KeyStore.ProtectionParameter getProtection(Date date) {
        int purposes = this.params.getPurposes();
        String blockModes = this.params.getBlockMode();
        String paddingModes = this.params.getPaddingMode();
        // Exactly one block mode and one padding mode are allowed. User authentication is not
        // required to use the key.
        return new KeyProtection.Builder(purposes).setBlockModes(new String[]{blockModes}).setEncryptionPaddings(new String[]{paddingModes}).setUserAuthenticationRequired(false).setUserAuthenticationValidityDurationSeconds(Integer.MAX_VALUE).build();
    }

    @Override
    public Class<? extends KeyStore.Entry> getEntryClass() {
        return KeyStore.SecretKeyEntry.class;
    }

    /**
     * The cipher is discarded; the call matters only for the
     * exception init throws when the key can't be used.
     */
    @Override
    public void initCipher(Key key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance(XorText.decodeText("20CA1C769B857C6B9EB2F1809C1151861F"));
        instance.init(Cipher.ENCRYPT_MODE, key);
    }

    public final KeyInfo getKeyInfo(SecretKey secretKey) throws IntegrityException {
        try {
            // An InvalidKeySpecException, meaning the key can't yield a KeyInfo, goes through
            // wrapError. A missing algorithm or provider goes through newKeyStoreError instead.
            return (KeyInfo) SecretKeyFactory.getInstance(secretKey.getAlgorithm(), XorText.decodeText("202277B8F43B4F883F0AD7EBF98CA7")).getKeySpec(secretKey, KeyInfo.class);
        } catch (InvalidKeySpecException e) {
            throw super.wrapError(e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw super.newKeyStoreError(e);
        }
    }

    public final void validateKeyInfo(Key key, KeyInfo keyInfo) throws IntegrityException {
        int purposes = keyInfo.getPurposes();
        // KeyInfo reports the size in bits, the parameters hold it in bytes.
        int keySize = keyInfo.getKeySize() / 8;
        String algorithm = key.getAlgorithm();
        // Example: with keySize 16 in the params, a key reporting 128 bits gives 16 and passes,
        // while 192 bits gives 24 and fails with -7779. The algorithm comparison uses equals, so
        // it is case-sensitive.
        if (purposes != this.params.getPurposes() || keySize != this.params.getKeySize() || !this.params.getSecond().equals(algorithm)) {
            throw new IntegrityException(-7779, null);
        }
    }

    /**
     * The key is validated before its KeyInfo is returned, so callers such as
     * isInsideSecureHardware never act on an unchecked key.
     */
    public final KeyInfo getOrCreateKeyInfo() throws IntegrityException {
        // The cast to SecretKey holds for entries built by getEntry; a key of another type would
        // fail here with ClassCastException.
        Key key = getKey();
        KeyInfo keyInfo = getKeyInfo((SecretKey) key);
        validateKeyInfo(key, keyInfo);
        return keyInfo;
    }
}
