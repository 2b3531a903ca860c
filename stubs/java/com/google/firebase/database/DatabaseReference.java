// Stand-in for the Firebase Realtime Database (not served here): a location that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Writes the value here, making the parents on the way; ServerValue.increment adds to the number here. */
    public Task<Void> setValue(Object value) {
        synchronized (database) {
            try {
                JSONObject parent = database.root;
                String[] keys = path.split("/");
                for (int i = 0; i < keys.length - 1; i++) {
                    JSONObject next = parent.optJSONObject(keys[i]);
                    if (next == null) {
                        next = new JSONObject();
                        parent.put(keys[i], next);
                    }
                    parent = next;
                }
                String key = keys[keys.length - 1];
                if (value instanceof ServerValue) {
                    long delta = ((ServerValue) value).delta;
                    parent.put(key, parent.optLong(key, 0) + delta);
                } else {
                    parent.put(key, value == null ? JSONObject.NULL : value);
                }
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
        // The write is done before the task is returned, so the task is already complete; the real
        // database completes it later, once the server has the write.
        return Tasks.forResult(null);
    }
}
