/*
 * Builds the JSON body that every report shares. The top level holds the environment's ids,
 * version and signature hash, then the serialized device, the app as ReportPayload serializes it
 * from the environment's key provider, and the aggregator's counts under "checks". Subclasses such
 * as EventReport add their own fields to this object.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of every report: the environment's ids and version, the device, the app and the
 * aggregated check events.
 */
public class AccessibilityCheckBase {
    public final CheckEnvironment environment;
    public final DeviceInfo2 deviceInfo;
    public final EventAggregator aggregator;

    public AccessibilityCheckBase(CheckEnvironment environment, DeviceInfo2 deviceInfo, EventAggregator aggregator) {
        this.environment = environment;
        this.deviceInfo = deviceInfo;
        this.aggregator = aggregator;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", this.environment.getAppId());
        json.put("deviceId", this.environment.getDeviceId());
        json.put("version", this.environment.getVersion());
        json.put("signatureHash", this.environment.getSignatureHash());
        json.put("device", new ReportSerializer().toJson(this.deviceInfo));
        json.put("app", new ReportPayload(this.environment.getKeyProvider()).toJson());
        // The aggregator is locked while it serializes, as ReportCollector locks it when counting,
        // so counts added from another thread cannot change it mid-write.
        synchronized (this.aggregator) {
            json.put("checks", this.aggregator.toJson());
        }
        return json;
    }
}
