// Stand-in for the Firebase Realtime Database (not served here): a value worked out where it is written.
package com.google.firebase.database;

public class ServerValue {
    final long delta;

    private ServerValue(long delta) {
        this.delta = delta;
    }

    public static Object increment(long delta) {
        return new ServerValue(delta);
    }
}
