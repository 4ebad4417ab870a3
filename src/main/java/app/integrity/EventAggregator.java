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
        JSONObject json = new JSONObject();
        for (Map.Entry<String, EventCounter> entry : this.entries.entrySet()) {
            json.put(entry.getKey(), entry.getValue().toJson());
        }
        return json;
    }

    /**
     * A null value records the event without a value.
     */
    public final void applyEvent(EventCounter counter, EventCounter.Type type, Long value) {
        if (value != null) {
            counter.add(type, value);
        } else {
            counter.add(type);
        }
    }

    /**
     * The first event for a key creates the counter from type and value, even when value is null.
     */
    public void addEventAt(String key, EventCounter.Type type, Long value) {
        EventCounter counter = this.entries.get(key);
        if (counter != null) {
            applyEvent(counter, type, value);
        } else {
            this.entries.put(key, new EventCounter(type, value));
        }
    }
}
