/*
 * A thin wrapper over one private SharedPreferences file whose name subclasses choose. Reads of an
 * absent key give null.
 */
package app.integrity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A private SharedPreferences store opened by name, keeping the values it is handed.
 */
public class NamedPrefs {
    public final SharedPreferences preferences;
    public final String[] values;

    public NamedPrefs(Context context, String name, String[] values) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.values = values;
    }

    public boolean contains(String key) {
        return this.preferences.contains(key);
    }

    public String getString(String key) {
        return this.preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once but writes to disk asynchronously, so a crash right after
        // can lose the value.
        this.preferences.edit().putString(key, value).apply();
    }
}
