/*
 * Derives a per-device id as the Base64 SHA-256 of prefix, ANDROID_ID and salt joined, so the same
 * device and the same two texts always give the same id.
 */
package app.integrity;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable id of this device: the SHA-256 of the ANDROID_ID between the two given texts.
 */
public class DeviceIdProvider {
    public final Context context;
    public final String prefix;
    public final String salt;

    public DeviceIdProvider(Context context, String prefix, String salt) {
        this.context = context;
        this.prefix = prefix;
        this.salt = salt;
    }

    public String getId() {
        // If ANDROID_ID is null, string concatenation puts the text "null" into the hashed input
        // instead of failing.
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((this.prefix + androidId + this.salt).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this only rewraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
