package app.integrity;

import android.content.Context;

/**
 * Builds the report sender and the collectors, then runs every collector once on a background
 * thread.
 */
public class IntegrityMonitor {
    public final ReportSender sender;
    public final CollectorRegistry registry;

    public IntegrityMonitor(Context context, BitField bitField, String deviceId, SecurityConfig securityConfig) {
        DeviceInfo2 deviceInfo2 = new DeviceInfo2(context);
        this.sender = new ReportSender(securityConfig, deviceInfo2, deviceId);
        this.registry = new CollectorRegistry(context, bitField, this.sender, securityConfig);
        new Thread(() -> {
            for (Checkable collector : this.registry.getCollectors()) {
                if (collector != null) {
                    collector.execute(context);
                }
            }
        }).start();
    }
}
