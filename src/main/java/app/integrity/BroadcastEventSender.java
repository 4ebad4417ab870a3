/*
 * Turns each result into a broadcast kept within the app's own process. onResult drops the code
 * and sends an Intent with a fixed action that carries the name as a string extra.
 */
package app.integrity;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastEventSender implements ResultCallback {
    public final LocalBroadcastManager broadcaster;

    static {
        TextCodec.decodeText("35CE030A9D84600D9E9BEE");
        TextCodec.xorToString(TextCodec.hexToBytes("28C1091687837E1091"));
    }

    public BroadcastEventSender(Context context) {
        this.broadcaster = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onResult(int code, String name) {
        // The integer code is ignored, so receivers only get the name.
        sendBroadcast(name);
    }

    public final void sendBroadcast(String name) {
        Intent intent = new Intent(TextCodec.decodeText("35CE030A9D84600D9E9BEE"));
        intent.putExtra(TextCodec.xorToString(TextCodec.hexToBytes("28C1091687837E1091")), name);
        this.broadcaster.sendBroadcast(intent);
    }
}
