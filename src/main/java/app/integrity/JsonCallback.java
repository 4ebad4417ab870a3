/*
 * Single-method callback that receives a JSONObject; implementations may throw JSONException,
 * which callers must handle or pass on.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    void accept(JSONObject json) throws JSONException;
}
