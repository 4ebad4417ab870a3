/*
 * Builds the set of checks and hands them out together as one list. Every check gets the same
 * ReportSender, and most also get the shared BitField and one broadcast event sender made from the
 * Context. The signature and build-property checks also receive the environment's config, and the
 * key-pair check receives its key provider. The key-store collector exists only when a keyguard
 * checker could be created.
 */
package app.integrity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectorRegistry {

    public final SignatureVerifier signatureVerifier;
    public final NetworkCollector networkCollector;
    public final RootDetector rootDetector;
    public final BuildPropertyCheck buildPropertyCheck;
    public FlagSetting flagSetting = null;
    /**
     * Stays null when KeyguardChecker.create returns null.
     */
    public KeyStoreCollector keyStoreCollector = null;
    public final DebugDetector debugDetector;
    public final DeviceChecker deviceChecker;
    public final KeyPairVerifier keyPairVerifier;
    public final DisabledFeature disabledFeature;

    public CollectorRegistry(Context context, BitField bitField, ReportSender sender, CheckEnvironment checkEnvironment) {
        // One sender instance is shared by every check that reports events, rather than one per
        // check.
        BroadcastEventSender eventSender = new BroadcastEventSender(context);
        KeyguardChecker keyguardChecker = KeyguardChecker.create(context);
        rootDetector = new RootDetector(sender, bitField, eventSender);
        debugDetector = new DebugDetector(sender, bitField, eventSender);
        deviceChecker = new DeviceChecker(sender, bitField, eventSender);
        networkCollector = new NetworkCollector(sender, bitField, eventSender);
        signatureVerifier = new SignatureVerifier(sender, bitField, eventSender, checkEnvironment.getConfig());
        buildPropertyCheck = new BuildPropertyCheck(sender, bitField, eventSender, checkEnvironment.getConfig());
        disabledFeature = new DisabledFeature(sender, context);
        keyPairVerifier = new KeyPairVerifier(sender, eventSender, context, checkEnvironment.getKeyProvider());
        flagSetting = new FlagSetting(context, bitField, eventSender);
        if (keyguardChecker != null) {
            keyStoreCollector = new KeyStoreCollector(keyguardChecker, bitField, eventSender);
        }
    }

    /**
     * Returns a new mutable list on each call, in a fixed order. keyStoreCollector may be a null
     * element, so callers iterating the list must skip nulls.
     */
    public List<Checkable> getCollectors() {
        return new ArrayList<>(Arrays.asList(
                this.rootDetector,
                this.debugDetector,
                this.deviceChecker,
                this.signatureVerifier,
                this.buildPropertyCheck,
                this.flagSetting,
                this.keyStoreCollector,
                this.networkCollector,
                this.disabledFeature,
                this.keyPairVerifier
        ));
    }

}
