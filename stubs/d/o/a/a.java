package d.o.a;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Stand-in for the obfuscated local broadcast manager, handing on to androidx's
 * LocalBroadcastManager.
 */
public final class a {
    public final LocalBroadcastManager manager;

    public a(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static a b(Context context) {
        return new a(LocalBroadcastManager.getInstance(context));
    }

    public boolean d(Intent intent) {
        return this.manager.sendBroadcast(intent);
    }
}
