/*
 * Declares what a check can read from its environment: the app configuration, a device-data
 * source, an event aggregator, and the app identity, device identity, signature hash and version
 * strings.
 */
package app.integrity;

public interface CheckEnvironment {
    public abstract AppSpec getConfig();
    public abstract DeviceInfoSource getKeyProvider();
    public abstract EventAggregator getSignatureInfo();
    public abstract String getAppId();
    public abstract String getDeviceId();
    public abstract String getSignatureHash();
    public abstract String getVersion();
}
