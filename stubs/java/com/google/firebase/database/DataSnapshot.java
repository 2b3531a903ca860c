// Stand-in for the Firebase Realtime Database (not served here): the value read at a location.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    /** Whole numbers come back as Long, as the database gives them. */
    public Object getValue() {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        Object v = getValue();
        if (v instanceof Number && valueType == Long.class) {
            return valueType.cast(((Number) v).longValue());
        }
        return valueType.cast(v);
    }
}
