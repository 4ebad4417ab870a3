/*
 * Turns check reports into JSON and hands them to EventBroadcaster together with the stored device
 * string. A native library is loaded when the class is initialised. Reports are built from the
 * shared config and device info, and each goes through dispatch, either on the calling thread or
 * on a new thread.
 */
package app.integrity;

import android.content.Context;

import java.util.List;

import org.json.JSONException;

public final class ReportSender {
    public final DeviceInfo2 deviceInfo;
    public final CheckEnvironment config;
    public final String device;

    static {
        // Runs once when the class is first initialised, before any constructor. A load failure
        // surfaces there, not in later calls.
        System.loadLibrary(XorText.decodeText("02E3263B"));
    }

    public ReportSender(CheckEnvironment config, DeviceInfo2 deviceInfo, String device) {
        this.config = config;
        this.device = device;
        this.deviceInfo = deviceInfo;
    }

    private void sendReportNow(String name, List<JsonCallback> events) {
        sendReport(name, events);
    }

    public EventAggregator getSettings() {
        return this.config.getSignatureInfo();
    }

    public void sendStartupReport(Context context) {
        dispatch(new AccessibilityServicesCheck(this.config, this.deviceInfo, this.config.getSignatureInfo(), context));
    }

    /**
     * Serialises the report before sending. A JSONException drops that report silently, and
     * nothing reaches the caller.
     */
    public final void dispatch(AccessibilityCheckBase report) {
        try {
            String json = report.toJson().toString();
            if (!XorText.decodeText("13EA233CB9B45A").equals(XorText.decode(XorText.parse("05EA2D2CBF")))) {
                EventBroadcaster.sendEventBroadcast(json, XorText.decode(XorText.parse("13EA233CB9B45A")).equals(XorText.decode(XorText.parse("05EA39"))), this.device);
            } else {
                XorText.decode(XorText.parse("2DC008"));
            }
        } catch (JSONException ignored) {
        }
    }

    public void sendReport(String name, List<JsonCallback> events) {
        dispatch(new EventReport(this.config, this.deviceInfo, name, events, this.config.getSignatureInfo()));
    }

    /**
     * Starts a new thread on each call, with no pooling. The events list is read on that thread,
     * so changes the caller makes afterwards may be seen.
     */
    public void sendReportInBackground(String name, List<JsonCallback> events) {
        new Thread(() -> sendReportNow(name, events)).start();
    }
}
