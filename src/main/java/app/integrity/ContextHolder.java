package app.integrity;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the parts that have none handed in, and the app's store.
 */
public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;
    public final InstallIdStore store;

    public ContextHolder(Context context) {
        appContext = context.getApplicationContext();
        this.store = new InstallIdStore(context);
    }

    public InstallIdStore getStore() {
        return this.store;
    }
}
