/*
 * Turns a DeviceInfo2 snapshot into a JSONObject with one key per device fact. The keyguard,
 * biometric, hardware-backing and global-setting values are strings, and Play services and Huawei
 * services availability are booleans.
 */
package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSerializer {

    static {
        XorText.decodeText("12EA2C2CAAAE4B3D");
        XorText.decodeValue(XorText.fromHex("03E62034BDB34D2DB3AE"));
        XorText.decodeValue(XorText.fromHex("09F80D38BBAC5A209BB8D88290145186"));
        XorText.decodeValue(XorText.fromHex("08FC0E3DBA825125B2B1C485"));
        XorText.decodeValue(XorText.fromHex("09EE3C1EB7A85828B590CE8391195DBB1D873466185E21"));
        XorText.decodeValue(XorText.fromHex("09EE3C11ADA64821B990CE8391195DBB1D873466185E21"));
        XorText.decodeValue(XorText.fromHex("12EA2C2CAAAE4B3D80BCD58290"));
    }

    public JSONObject toJson(DeviceInfo2 info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(XorText.decodeText("12EA2C2CAAAE4B3D"), info.getKeyguardStatus());
        json.put(XorText.decodeValue(XorText.fromHex("03E62034BDB34D2DB3AE")), info.getBiometricLabel());
        json.put(XorText.decodeValue(XorText.fromHex("09F80D38BBAC5A209BB8D88290145186")), info.getHardwareBackingStatus());
        json.put(XorText.decodeValue(XorText.fromHex("08FC0E3DBA825125B2B1C485")), info.getGlobalSettingStatus());
        json.put(XorText.decodeValue(XorText.fromHex("09EE3C1EB7A85828B590CE8391195DBB1D873466185E21")), info.isGmsAvailable());
        json.put(XorText.decodeValue(XorText.fromHex("09EE3C11ADA64821B990CE8391195DBB1D873466185E21")), info.isHuaweiAvailable());
        // The patch level is added only when it is non-null, so a failed shell read on an older
        // device leaves the key out of the object.
        String securityPatch = info.getSecurityPatch();
        if (securityPatch != null) {
            json.put(XorText.decodeValue(XorText.fromHex("12EA2C2CAAAE4B3D80BCD58290")), securityPatch);
        }
        return json;
    }
}
