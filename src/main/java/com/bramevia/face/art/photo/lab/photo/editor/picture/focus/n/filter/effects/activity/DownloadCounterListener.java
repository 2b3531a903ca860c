/*
 * Bumps a download counter in the Firebase Realtime Database each time the value this listener is
 * registered on reports data.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

public class DownloadCounterListener implements ValueEventListener {
    public final RecyclerView.Adapter<?> adapter;
    public final DatabaseReference totalDownloads;

    public DownloadCounterListener(RecyclerView.Adapter<?> adapter, DatabaseReference downloadsRef) {
        this.adapter = adapter;
        this.totalDownloads = downloadsRef;
    }

    /**
     * A cancelled read leaves the counter unchanged.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // ServerValue.increment adds 1 on the server atomically, so clients running at the same
        // time each add their own count rather than overwriting one another's.
        this.totalDownloads.setValue(ServerValue.increment(1L));
    }
}
