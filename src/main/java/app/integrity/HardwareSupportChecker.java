/*
 * Answers two device questions: whether keys are hardware-backed, and whether one decoded system
 * feature is present. isHardwareBacked picks a keystore-based check on API 23 (M) and later, and a
 * legacy check below that.
 */
package app.integrity;

import android.content.Context;
import android.os.Build;

public class HardwareSupportChecker {
    public final Context context;

    public HardwareSupportChecker(Context context) {
        this.context = context;
    }

    public final KeyProviders.KeyProvider createKeyProvider(Context context) throws IntegrityException {
        return (KeyProviders.KeyProvider) SecureStoreFactory.createStore(context);
    }

    /**
     * Has three outcomes: true, false, or null when building the key provider or running the check
     * raises IntegrityException. Callers must treat null as "unknown" rather than false.
     */
    public Boolean isHardwareBacked() {
        try {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new CheckRunner2(createKeyProvider(this.context)) : new LegacyHardwareCheck()).verify();
        } catch (IntegrityException e) {
            return null;
        }
    }

    public boolean hasSystemFeatureSupport() {
        return this.context.getPackageManager().hasSystemFeature(XorText.decodeText("00E12B2BB7AE5B6AB8BCD3858F144A8D5686367D145535372B82B420BBDF288A0EFD2A"));
    }
}
