/*
 * Keeps a per-install id and a byte blob in the preference store inherited from PreferenceStore.
 * The id is a random UUID created and saved on first construction, and read back from storage on
 * later constructions. Device ids come from a DeviceIdProvider built with fixed arguments. The
 * blob is stored as Base64 text.
 */
package app.integrity;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public final class InstallIdStore extends PreferenceStore {
    public final String installId;
    public final DeviceIdProvider deviceIdProvider;

    static {
        XorText.decodeText("08E13C2DB9A95C2199B9");
        XorText.decode(XorText.parse("07E32E3EAB"));
    }

    public InstallIdStore(Context context) {
        super(context);
        // A random id is generated and stored on first use.
        if (!contains(XorText.decodeText("08E13C2DB9A95C2199B9"))) {
            this.installId = UUID.randomUUID().toString();
            putString(XorText.decodeText("08E13C2DB9A95C2199B9"), this.installId);
        } else {
            this.installId = getString(XorText.decodeText("08E13C2DB9A95C2199B9"));
        }
        // The provider is created on every construction, after installId is settled.
        this.deviceIdProvider = new DeviceIdProvider(context, XorText.decodeText("15EC2D"), XorText.decodeText("08EE3F1095F46A719799F489B5025AA017CD0C36027A04243080A13EECE1018412FE783BAAA65A3485B3D6DC"));
    }

    public String getDeviceId() {
        return this.deviceIdProvider.getId();
    }

    public void saveBytes(byte[] bytes) {
        // loadBytes decodes with the same flag, so the bytes round-trip.
        putString(XorText.decodeText("07E32E3EAB"), Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    public byte[] loadBytes() {
        if (!contains(XorText.decodeText("07E32E3EAB"))) {
            // When nothing was saved, a fresh two-byte array is returned instead of null, so
            // callers never have to handle a missing value.
            return new byte[2];
        }
        return Base64.decode(getString(XorText.decode(XorText.parse("07E32E3EAB"))), Base64.NO_WRAP);
    }
}
