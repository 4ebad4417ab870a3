/*
 * Copies three values from a DeviceInfoSource when constructed, and later serializes them to a
 * JSONObject. Each value is stored under its own decoded key only when it is non-null.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPayload {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    // Decoded at class load; the results are not kept.
    static {
        XorText.decodeText("00E12B2BB7AE5B0DB4");
        XorText.xorToString(XorText.hexToBytes("0CEA2B30B9834D29"));
        XorText.xorToString(XorText.hexToBytes("07E6213EBDB54F36B9B3D5B7CB"));
    }

    public ReportPayload(DeviceInfoSource deviceInfoSource) {
        this.firstValue = deviceInfoSource.getVersion();
        this.secondValue = deviceInfoSource.getLabel();
        this.thirdValue = deviceInfoSource.getId();
    }

    /**
     * Null fields are left out rather than written as JSON null. For example, version "1", label
     * null and id "a" give an object with two keys, and all-null input gives an empty object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.firstValue != null) {
            json.put(XorText.decodeText("00E12B2BB7AE5B0DB4"), this.firstValue);
        }
        if (this.secondValue != null) {
            json.put(XorText.decodeText("0CEA2B30B9834D29"), this.secondValue);
        }
        if (this.thirdValue != null) {
            json.put(XorText.decodeText("07E6213EBDB54F36B9B3D5B7CB"), this.thirdValue);
        }
        return json;
    }
}
