// Stand-in for the Firebase Realtime Database reference: a "/"-separated path into the
// FirebaseDatabase stand-in's JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Names are not checked here, unlike Firebase, which throws on keys containing '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores value at this path, replacing what was there; null removes it. */
    public void setValue(Object value) {
        // The write lands at once and nothing is returned, unlike Firebase, whose setValue applies
        // it asynchronously and returns a Task.
        synchronized (database) {
            JsonObject parent = database.root;
            String[] keys = keys();
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = parent.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(keys[i], next);
                }
                parent = next.getAsJsonObject();
            }
            JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
            if (keys.length == 0) {
                database.root = tree == null ? new JsonObject() : tree.getAsJsonObject();
            } else if (tree == null) {
                parent.remove(keys[keys.length - 1]);
            } else {
                parent.add(keys[keys.length - 1], tree);
            }
        }
    }

    /** Delivers a snapshot of the value at this path later on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final JsonElement value;
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys()) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            value = node == null ? null : node.deepCopy();
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }

    private String[] keys() {
        return java.util.Arrays.stream(path.split("/")).filter(k -> !k.isEmpty()).toArray(String[]::new);
    }
}
