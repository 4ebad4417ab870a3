/*
 * Keeps one string value and one public key in SecurePrefs under two decoded storage keys. The
 * public key is written as Base64 of its encoded bytes. It is read back by parsing those bytes as
 * an X.509 SubjectPublicKeyInfo spec through a KeyFactory, so the write and read paths must agree
 * on both the storage key and the encoding.
 */
package app.integrity;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class KeyVault {
    // Decodes the storage keys once at class load; the results are discarded.
    static {
        XorText.decodeText("03E6213DB1A9581BB1B3C593971C5CB71191");
        XorText.xorToString(XorText.hexToBytes("03E6213DB1A9581BA0A8C38D911667831D8C"));
    }

    public final SecurePrefs store;

    public KeyVault(Context context) {
        this.store = new SecurePrefs(context);
    }

    public void put(String value) {
        this.store.putString(XorText.decodeText("03E6213DB1A9581BB1B3C593971C5CB71191"), value);
    }

    /**
     * Stored as Base64 with NO_WRAP, so the value stays on one line; getPublicKey decodes
     * with the same flag.
     */
    public void putPublicKey(PublicKey publicKey) {
        this.store.putString(XorText.decodeText("03E6213DB1A9581BA0A8C38D911667831D8C"), Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP));
    }

    /**
     * Checks only the string entry; a stored public key alone still gives false.
     */
    public boolean has() {
        return this.store.contains(XorText.decodeText("03E6213DB1A9581BB1B3C593971C5CB71191"));
    }

    public String getString() {
        // The contains check lets a missing entry return null without reading the store.
        if (this.store.contains(XorText.decodeText("03E6213DB1A9581BB1B3C593971C5CB71191"))) {
            return this.store.getString(XorText.xorToString(XorText.hexToBytes("03E6213DB1A9581BB1B3C593971C5CB71191")));
        }
        return null;
    }

    public PublicKey getPublicKey() {
        PublicKey publicKey = null;
        // Gives null when nothing is stored, and also when the decoded bytes don't form a key for
        // the decoded algorithm, because that failure is caught and ignored.
        if (this.store.contains(XorText.decodeText("03E6213DB1A9581BA0A8C38D911667831D8C"))) {
            byte[] decode = Base64.decode(this.store.getString(XorText.xorToString(XorText.hexToBytes("03E6213DB1A9581BA0A8C38D911667831D8C"))), Base64.NO_WRAP);
            try {
                publicKey = KeyFactory.getInstance(XorText.xorToString(XorText.hexToBytes("33DC0E"))).generatePublic(new X509EncodedKeySpec(decode));
            } catch (Exception ignored) {
            }
        }
        return publicKey;
    }
}
