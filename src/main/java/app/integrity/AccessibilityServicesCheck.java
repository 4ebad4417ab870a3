/*
 * Collects the package names of the accessibility services that are enabled when the object is
 * built, and adds them as a JSON array to the object built by the base class's toJson. The set is
 * filled once in the constructor, so services enabled or disabled later are not seen. A missing
 * manager, a null list and an empty list all give an empty set.
 */
package app.integrity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessibilityServicesCheck extends AccessibilityCheckBase {
    public final Set<String> enabledServices;

    static {
        TextCodec.decodeText("00EC2C3CABB45626B9B1C895813448980B");
    }

    public AccessibilityServicesCheck(CheckEnvironment checkConfig, DeviceInfo2 deviceInfo, EventAggregator eventAggregator, Context context) {
        super(checkConfig, deviceInfo, eventAggregator);
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(TextCodec.decodeText("00EC2C3CABB45626B9B1C89581"));
        if (accessibilityManager == null) {
            this.enabledServices = new HashSet<String>();
        } else {
            // A feedback-type mask of -1 has every bit set, so enabled services of every feedback
            // type are returned.
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
            if (enabledAccessibilityServiceList == null || enabledAccessibilityServiceList.isEmpty()) {
                this.enabledServices = new HashSet<String>();
            } else {
                // Because this is a set, two services from the same package add that package only
                // once.
                HashSet<String> hashSet = new HashSet<>(enabledAccessibilityServiceList.size());
                for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
                    hashSet.add(accessibilityServiceInfo.getResolveInfo().serviceInfo.applicationInfo.packageName);
                }
                this.enabledServices = hashSet;
            }
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        // HashSet order is unspecified, so the order of names in the array can differ between
        // runs.
        json.put(TextCodec.decodeText("00EC2C3CABB45626B9B1C895813448980B"), new JSONArray(this.enabledServices));
        return json;
    }
}
