/*
 * Packs a report's JSON, its flag and the device text into one ACTION_REPORT intent and sends it
 * through LocalBroadcastManager, so only receivers in this process get it.
 */
package app.integrity;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Delivers each report in-process as a local broadcast, which the host app can receive.
 */
public final class EventBroadcaster {
    public static final String ACTION_REPORT = "app.integrity.REPORT";
    public static final String EXTRA_REPORT = "report";
    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_DEVICE = "device";

    public static void sendEventBroadcast(String json, boolean flag, String device) {
        Intent intent = new Intent(ACTION_REPORT);
        intent.putExtra(EXTRA_REPORT, json);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_DEVICE, device);
        // Relies on ContextHolder.appContext, which is set when a ContextHolder is built.
        LocalBroadcastManager.getInstance(ContextHolder.appContext).sendBroadcast(intent);
    }
}
