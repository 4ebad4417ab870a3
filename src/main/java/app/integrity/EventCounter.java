/*
 * Keeps a running total per type in an EnumMap, so toJson writes only the types ever added, in
 * declared order. A null value at construction counts as one.
 */
package app.integrity;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts per type for one key of the EventAggregator.
 */
public class EventCounter {
    public enum Type {
        PASSED,
        FLAGGED,
        REPORTED
    }

    public final Map<Type, Long> counts = new EnumMap<>(Type.class);

    public EventCounter(Type type, Long value) {
        if (value != null) {
            add(type, value);
        } else {
            add(type);
        }
    }

    public void add(Type type, Long value) {
        // merge sums into an existing total, so add(REPORTED, 1L) twice gives REPORTED 2.
        this.counts.merge(type, value, Long::sum);
    }

    public void add(Type type) {
        add(type, 1L);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<Type, Long> entry : this.counts.entrySet()) {
            json.put(entry.getKey().name(), entry.getValue());
        }
        return json;
    }
}
