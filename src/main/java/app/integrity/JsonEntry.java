/*
 * Callback that writes one fixed key and JSON object into whatever JSONObject it receives. A null
 * value is swapped for an empty object, so accept always writes the key.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntry implements JsonCallback {
    public final String key;
    public final JSONObject value;

    public JsonEntry(String key, JSONObject value) {
        this.key = key;
        if (value == null) {
            this.value = new JSONObject();
        } else {
            this.value = value;
        }
    }

    @Override
    public void accept(JSONObject json) throws JSONException {
        json.put(this.key, this.value);
    }
}
