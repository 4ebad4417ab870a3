/*
 * Adds to the base report the event name and a "data" object that the collected callbacks fill in
 * list order. A later event with the same key overwrites an earlier one.
 */
package app.integrity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base report plus the event name and the entries of each collected event.
 */
public class EventReport extends AccessibilityCheckBase {
    public final String name;
    public final List<JsonCallback> events;

    public EventReport(CheckEnvironment environment, DeviceInfo2 deviceInfo, String name, List<JsonCallback> events, EventAggregator aggregator) {
        super(environment, deviceInfo, aggregator);
        this.name = name;
        this.events = events;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Base fields are written first, so "event" and "data" take precedence.
        JSONObject json = super.toJson();
        JSONObject data = new JSONObject();
        for (JsonCallback event : this.events) {
            event.accept(data);
        }
        json.put("event", this.name);
        json.put("data", data);
        return json;
    }
}
