package app.integrity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One counter per key, created on first use. Keys are unique, and an event for an existing key
 * updates its counter in place.
 */
public class EventAggregator {
    public final Map<String, EventCounter> entries = new HashMap<>(10);

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<String, EventCounter> entry : this.entries.entrySet()) {
            jSONObject.put(entry.getKey(), entry.getValue().toJson());
        }
        return jSONObject;
    }

    /**
     * A null l2 records the event without a value.
     */
    public final void applyEvent(EventCounter counter, EventCounter.Type type, Long l2) {
        if (l2 != null) {
            counter.add(type, l2);
        } else {
            counter.add(type);
        }
    }

    /**
     * The first event for a key creates the counter from type and l2, even when l2 is null.
     */
    public void addEventAt(String key, EventCounter.Type type, Long l2) {
        EventCounter counter = this.entries.get(key);
        if (counter != null) {
            applyEvent(counter, type, l2);
        } else {
            this.entries.put(key, new EventCounter(type, l2));
        }
    }
}
