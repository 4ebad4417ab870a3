package app.integrity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectorRegistry {

    public final SignatureVerifier systemCollector;
    public final NetworkCollector networkCollector;
    public final RootDetector deviceCollector;
    public final BuildPropertyCheck storageCollector;
    public FlagSetting appCollector = null;
    public KeyStoreCollector keyStoreCollector = null;
    public final DebugDetector buildCollector;
    public final DeviceChecker sensorCollector;
    public final KeyPairVerifier processCollector;
    public final DisabledFeature packageCollector;

    public CollectorRegistry(Context context, BitField bitField, ReportSender sender, CheckEnvironment checkEnvironment) {
        // One event sender is built per registry and shared by every collector created here.
        BroadcastEventSender eventSender = new BroadcastEventSender(context);
        KeyguardChecker keyguardChecker = KeyguardChecker.create(context);
        deviceCollector = new RootDetector(sender, bitField, eventSender);
        buildCollector = new DebugDetector(sender, bitField, eventSender);
        sensorCollector = new DeviceChecker(sender, bitField, eventSender);
        networkCollector = new NetworkCollector(sender, bitField, eventSender);
        systemCollector = new SignatureVerifier(sender, bitField, eventSender, checkEnvironment.getConfig());
        storageCollector = new BuildPropertyCheck(sender, bitField, eventSender, checkEnvironment.getConfig());
        packageCollector = new DisabledFeature(sender, context);
        processCollector = new KeyPairVerifier(sender, eventSender, context, checkEnvironment.getKeyProvider());
        appCollector = new FlagSetting(context, bitField, eventSender);
        // keyStoreCollector stays null when KeyguardChecker.create returns null. It is the only
        // field that can still be null after construction.
        if (keyguardChecker != null) {
            keyStoreCollector = new KeyStoreCollector(keyguardChecker, bitField, eventSender);
        }
    }

    /**
     * Returns a new modifiable list in a fixed order on each call. It can hold a null entry for
     * keyStoreCollector, so callers must skip nulls.
     */
    public List<Checkable> getCollectors() {
        return new ArrayList<>(Arrays.asList(
                this.deviceCollector,
                this.buildCollector,
                this.sensorCollector,
                this.systemCollector,
                this.storageCollector,
                this.appCollector,
                this.keyStoreCollector,
                this.networkCollector,
                this.packageCollector,
                this.processCollector
        ));
    }

}
