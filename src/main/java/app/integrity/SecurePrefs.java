package app.integrity;

import android.content.Context;

/**
 * The store of KeyVault's values.
 */
public class SecurePrefs extends NamedPrefs {
    public SecurePrefs(Context context) {
        super(context, "app.integrity.keys", new String[0]);
    }
}
