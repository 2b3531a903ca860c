/*
 * Turns the system's close-system-dialogs broadcast into Home and Recents callbacks. A listener
 * must be set first, because that creates the receiver. startWatch registers the receiver and
 * stopWatch unregisters it, and broadcasts with any other reason, or none, are ignored.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the Home or Recents key is pressed, from the system's close-dialogs broadcast. */
public class HomeWatcher {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    /**
     * Values of the broadcast's reason extra, compared exactly.
     */
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppPressed();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // A new receiver is made on each call, so the listener has to be set before startWatch.
        mReceiver = new InnerReceiver();
    }

    public void startWatch() {
        // With no listener set there is no receiver, so nothing is registered.
        if (mReceiver != null) {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    /** Stopping twice, or without a start, does nothing. */
    public void stopWatch() {
        if (mReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // catching it makes repeated stops have no effect.
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException notRegistered) {
                // already stopped
            }
        }
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                mListener.onRecentAppPressed();
            }
        }
    }
}
