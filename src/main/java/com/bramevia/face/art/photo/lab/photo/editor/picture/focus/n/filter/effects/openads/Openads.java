/*
 * Keeps at most one loaded app-open ad and shows it when the whole app comes to the foreground.
 * Activity callbacks track the activity on screen, and a process-lifecycle observer reacts to the
 * app being started. On start, if consent was given, showAdIfAvailable either shows the cached ad
 * or calls fetchAd to load one into appOpenAd. After an ad is shown, the callback clears the
 * cached ad, bumps the Splash ad count, restarts the Splash timer and loads the next ad. It shares
 * static state with Splash (adCount, timeCompleted, mCountDownTimer).
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;

public
class Openads implements LifecycleObserver, android.app.Application.ActivityLifecycleCallbacks {
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    public static boolean isShowingAd;

    private final Application myApplication;

    public Openads(Application myApplication) {
        this.myApplication = myApplication;
        // Registering in the constructor means that when the instance is built in
        // Application.onCreate, every activity from the first one on is tracked.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns early while an ad is cached, so only one ad is held at a time; a failed load leaves
     * appOpenAd null, so the next call tries again.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

         loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
            }



        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, myApplication.getString(R.string.app_open_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Set on both start and resume so that show() targets the activity that is now visible.
        currentActivity = activity;

    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, not only the one being tracked.
        currentActivity = null;

    }

    /**
     * A process-level ON_START fires when the app as a whole enters the foreground, not once for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (Application.getInstance() != null && Application.getInstance().getConsentStatus()) {
            showAdIfAvailable();
        }

    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // A shown app-open ad cannot be shown again, so it is dropped and a
                            // fresh one is fetched.
                            appOpenAd = null;
                            isShowingAd = false;
                            Splash.adCount++;
                            Splash.mCountDownTimer.start();
                            fetchAd();
                        }
                    };
            // Show the first ad before the splash timer ends, later ones only after it has ended
            if ((!Splash.timeCompleted && Splash.adCount == 0) || (Splash.timeCompleted && Splash.adCount > 0)) {
                appOpenAd.show(currentActivity);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            }else {
                // An ad is cached at this point, so fetchAd returns at once and the ad waits for a
                // later start.
                fetchAd();
            }


        }else {
            fetchAd();
        }
    }

}
