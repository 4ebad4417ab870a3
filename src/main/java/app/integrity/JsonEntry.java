package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEntry implements JsonCallback {
    public final String key;
    public final JSONObject value;

    /**
     * A null value becomes an empty object, so accept always writes an object under key.
     */
    public JsonEntry(String str, JSONObject jSONObject) {
        this.key = str;
        if (jSONObject == null) {
            this.value = new JSONObject();
        } else {
            this.value = jSONObject;
        }
    }

    @Override
    public void accept(JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.key, this.value);
    }
}
