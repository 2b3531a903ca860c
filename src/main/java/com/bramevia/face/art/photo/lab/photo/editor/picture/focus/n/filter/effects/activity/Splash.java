/*
 * Shows a looping splash video and a progress bar while it gathers ad consent, starts the Mobile
 * Ads SDK once, and preloads an interstitial, an app-open ad and several native ads. The loaded
 * ads go into public static fields, so they remain reachable after this activity finishes. A
 * worker loop raises progressStatus from 0 to 100 and posts each step to the main thread through
 * handler. At 100, the update method either shows the app-open ad or moves straight to BottomView.
 * The go flag stops a second launch, and Back, Home or Recents pressed before 100 end the process.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.HomeWatcher;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.NativeAdWrapper;
import app.erase.callbacks.SplashConsentRunnable;
import app.erase.callbacks.SplashLaunchTask;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.ConsentPreference;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.FormError;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Splash extends AppCompatActivity {


    /**
     * Holds the last loaded interstitial. Load callbacks set it on success and reset it to null on
     * failure.
     */
    public static InterstitialAd interstitial;
    public static AdRequest adRequest;
    /**
     * Replaced by loadnativeadd with five wrappers in this order: launch, gallery, share,
     * progress, shareactivity.
     */
    public static ArrayList<NativeAdWrapper> nativeAdsList = new ArrayList();
    /**
     * Only appended to here, by loadUnifiedAds, one entry per native ad as it arrives.
     */
    public static List<NativeAd> mNativeAds = new ArrayList();
    public ProgressBar progressBar;
    public TextView load_txt;
    public TextView progress_txt;
    public VideoView iv1;
    public LinearLayout loading_text;
    /**
     * time is the sleep per progress step in milliseconds for the ad loop: 60 when a network is
     * active, 20 otherwise. Over 100 steps that gives roughly 6 s or 2 s.
     */
    public int width, height, time;
    public static int adCount;
    public boolean adhund;
    /**
     * Stays true until passActivity clears it. The update methods check it so they act only while
     * it is set.
     */
    public boolean go = true;


    /**
     * Written only by mCountDownTimer: false on every tick, true once its 45 s run ends.
     */
    public static boolean timeCompleted;
    private AppOpenAd appOpenAd;
    private NativeAdWrapper launchnativeAds, progressnativeAds, galleryativeAds, shareactivity, sharenativeAds;

    /**
     * One fifth of the screen height in pixels; a 2400 px screen gives 480.0.
     */
    public static float theme_height;

    public static CountDownTimer mCountDownTimer;

    private Animation anim;
    /**
     * Becomes true only in the app-open load callback. showOpenAd goes straight to passActivity
     * while it is false.
     */
    private boolean isAdReady = false;
    public ConsentPreference consentPreference;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * worker loops run on the main thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Written by the worker loop and read on the main thread by the update methods and the exit
     * checks. The value 100 means loading is done.
     */
    private int progressStatus = 0;
    public HomeWatcher mHomeWatcher;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Several consent paths call initializeMobileAdsSdk, and this flag lets only the first call
     * run its body.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public Application app = Application.getInstance();

    /**
     * Blocks for the whole run: 100 steps, each sleeping time ms, so it must run on a worker
     * thread such as the one started by startAdProgressThread. Each post hands the current step to
     * updateProgressWithAd.
     */
    public void runProgressWithAd() {
        while (progressStatus < 100) {
            progressStatus += 1;
            // Update the progress bar
            handler.post(this::updateProgressWithAd);
            try {
                Thread.sleep(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same loop with a fixed 50 ms step, about 5 s in all, ending in updateProgressPass instead of
     * the ad path.
     */
    public void runProgressPass() {
        while (progressStatus < 100) {
            progressStatus += 1;
            // Update the progress bar
            handler.post(this::updateProgressPass);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (progressStatus < 100){
            System.exit(0);
        }
    }
    /**
     * Runs on the main thread. It reads progressStatus when it runs, not when it was posted, so a
     * queued update may already see 100.
     */
    private void updateProgressWithAd() {
        progressBar.setProgress(progressStatus);
        // go is cleared only inside passActivity, which here runs after the ad is dismissed or
        // fails, or right away when no ad is ready.
        if (progressStatus == 100 && go) {
            showOpenAd();
        }

    }

    private void updateProgressPass() {
        progressBar.setProgress(progressStatus);
        // Several queued updates can see 100; go lets only the first one move on.
        if (progressStatus == 100 && go) {
            passActivity();
        }
    }

    /**
     * Clears go before starting BottomView so later queued updates do nothing. It then finishes
     * this activity and stops the home watcher; a failure from stopWatch is only printed.
     */
    private void passActivity() {
        go = false;
        startActivity(new Intent(Splash.this, BottomView.class));
        finish();
        try {
            mHomeWatcher.stopWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads with the application context, and the result lands in the static interstitial field
     * through the callback.
     */
    private void loadInterstitial() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                getString(R.string.interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The InterstitialAd reference will be null until
                        // an ad is loaded.
                        interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                    }
                });
    }

    /**
     * getAndSet makes every call after the first return at once. A later consent change therefore
     * does not run the setup again.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // With consent reported, this branch sets up and loads ads and then posts
        // SplashConsentRunnable. Without consent, or when app is null, only SplashLaunchTask is
        // posted, after 900 ms.
        if (app != null && app.getConsentStatus()) {
            System.out.println("consent1   "+app.getConsentStatus());


            System.out.println("consent accept first");

            // Ad requests from devices listed here are served test ads by the SDK.
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add(getString(R.string.test_device));
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);


            MobileAds.initialize(Splash.this);
            Openads.isShowingAd = true;


            adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    Splash.this,
                    getString(R.string.interstitial),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("ContentValues", loadAdError.getMessage());
                            interstitial = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            interstitial = interstitialAd;
                        }
                    });

            // On success the ad is stored and isAdReady is set. A failure leaves both untouched,
            // so showOpenAd falls back to passActivity.
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // Called when an app open ad has loaded.
                    appOpenAd = ad;
                    isAdReady = true;



                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Called when an app open ad has failed to load.

                }
            };

            // Request an AppOpenAd.
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(Splash.this, getString(R.string.app_open_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


            // Runs 45 000 ms in 50 ms ticks. Each tick sets timeCompleted to false and the end
            // sets it to true.
            mCountDownTimer = new CountDownTimer(45 * 1000,50) {

                public void onTick(long millisUntilFinished) {
                    timeCompleted = false;
                }

                public void onFinish() {
                    timeCompleted = true;
                }
            };

            ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no network; that case, like a disconnected
            // network, skips native loads and uses the 20 ms step.
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                loadnativeadd();
                loadUnifiedAds();
                time = 60;
            } else {
                time = 20;
            }

            // Posted 800 ms after the ad requests are started.
            new Handler().postDelayed(new SplashConsentRunnable(Splash.this),800);

        } else {

            new Handler().postDelayed(new SplashLaunchTask(Splash.this), 900);

        }

    }

    /**
     * Mirrors the consent callback in onCreate. An error still leads to initialization, and
     * canRequestAds is checked afterwards as well; the once-only flag makes the second call a
     * no-op.
     */
    private void onConsentResult(FormError consentError) {

        if (consentError != null) {
        System.out.println("enterto consent");

            // Consent not obtained in current session.
            initializeMobileAdsSdk();
            Log.w("TAGsssssssssssss ", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }

        if (googleMobileAdsConsentManager.canRequestAds()) {
        System.out.println("enterto consent 1");
            consentPreference.setConsentGiven(true);

            initializeMobileAdsSdk();

        }
    }

    /**
     * Order of setup: video, views, then consent, then the home watcher. Consent may finish
     * asynchronously after onCreate returns.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_lyt);



        mHomeWatcher = new HomeWatcher(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        theme_height = (float) height / 5.0f;

        iv1 = findViewById(R.id.iv1);

        try {
            iv1.setVisibility(View.VISIBLE);
            // Builds an android.resource URI from the package name and the raw resource id so
            // VideoView can play the bundled clip.
            String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.splash;
            Uri uri = Uri.parse(uriPath);
            iv1.setVideoURI(uri);
            // Playback starts only once the player is prepared, and looping keeps the clip running
            // for the whole load.
            iv1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    iv1.start();
                    mp.setLooping(true);
                }
            });
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the view is simply hidden.
            iv1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    iv1.setVisibility(View.GONE);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            iv1.setVisibility(View.GONE);

        }
        loading_text = findViewById(R.id.loading_text);
        load_txt = findViewById(R.id.load_txt);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/f8.ttf");
        load_txt.setTypeface(custom_font);
        progressBar = findViewById(R.id.progressbar);
        progress_txt = findViewById(R.id.progress_txt);

        loading_text.setVisibility(View.VISIBLE);
        consentPreference = ConsentPreference.getInstance(Splash.this);
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // With no stored consent, the consent form flow runs, and its callback initializes the SDK
        // on error or once ads may be requested. With stored consent, initialization runs at once.
        if (!consentPreference.isConsentGiven()) {
            googleMobileAdsConsentManager.gatherConsent(Splash.this, consentError -> {
                if (consentError != null) {
                    // Consent not obtained in current session.
                    System.out.println("enterto consent");

                    initializeMobileAdsSdk();
                    Log.w("TAGsssssssssssss ", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }

                if (googleMobileAdsConsentManager.canRequestAds()) {
                    System.out.println("enterto consent 1");
                    consentPreference.setConsentGiven(true);
                    initializeMobileAdsSdk();
                }
            });
        } else {
            System.out.println("enterto consent 2");

            initializeMobileAdsSdk();
        }

        // Also checked right away: if consent from an earlier session already allows requests,
        // initialization does not wait for the callback. The flag keeps repeat calls harmless.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            System.out.println("enterto consent 3");
            consentPreference.setConsentGiven(true);
            initializeMobileAdsSdk();
        }


        // While progress is below 100, pressing Home or Recents ends the process, the same as
        // Back.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (progressStatus < 100){
                    System.exit(0);
                }

            }

            @Override
            public void onRecentAppPressed() {
                if (progressStatus < 100){
                    System.exit(0);
                }

            }
        });
        try {
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the app-open ad only when it loaded and is non-null. Dismissal or a failure to show
     * both lead to passActivity, and every other case goes there directly.
     */
    private void showOpenAd() {
        if (this.isAdReady) {
            if (appOpenAd != null) {
                appOpenAd.show(Splash.this);
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        passActivity();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        passActivity();

                    }
                });

            } else {
                passActivity();

            }
        } else {
            passActivity();
        }
    }

    /**
     * Same as runProgressPass: 100 steps of 50 ms, each posting updateProgressPass.
     */
    private void runProgressPassLoop() {
        while (progressStatus < 100) {
            progressStatus += 1;
            // Update the progress bar
            handler.post(this::updateProgressPass);
            try {
                Thread.sleep(50);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as runProgressWithAd: 100 steps of time ms, each posting updateProgressWithAd.
     */
    private void runProgressAdLoop() {
        while (progressStatus < 100) {
            progressStatus += 1;
            // Update the progress bar
            handler.post(this::updateProgressWithAd);
            try {
                Thread.sleep(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One request for up to 5 native ads. Each ad is appended to mNativeAds as it arrives, so the
     * list can hold fewer than 5.
     */
    public void loadUnifiedAds() {
        new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        try {
                            mNativeAds.add(ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }).build().loadAds(new AdRequest.Builder().build(), 5);

    }

    /**
     * Fills the launch wrapper and marks it loaded. Exceptions inside the callback are caught and
     * printed.
     */
    private void loadNativeAdForLaunchActivity() {
        AdLoader.Builder builder = null;
        try {
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    try {
                        launchnativeAds.setNativeAppAd(unifiedNativeAd);
                        launchnativeAds.setNativeAppAdLoaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the gallery wrapper. Unlike the launch loader, an exception in this callback is not
     * caught here.
     */
    private void loadNativeAdForGalleryActivity() {
        AdLoader.Builder builder = null;
        try {
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    galleryativeAds.setNativeAppAd(unifiedNativeAd);
                    galleryativeAds.setNativeAppAdLoaded();


                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the shareactivity wrapper, the fifth entry in nativeAdsList.
     */
    private void loadNativeAdForShareActivity1() {
        AdLoader.Builder builder = null;
        try {
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    shareactivity.setNativeAppAd(unifiedNativeAd);
                    shareactivity.setNativeAppAdLoaded();


                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the sharenativeAds wrapper, the third entry in nativeAdsList.
     */
    private void loadNativeAdForShareActivity() {
        AdLoader.Builder builder = null;
        try {
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    sharenativeAds.setNativeAppAd(unifiedNativeAd);
                    sharenativeAds.setNativeAppAdLoaded();


                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the progress wrapper, the fourth entry in nativeAdsList.
     */
    private void loadNativeAdForProgressActivity() {
        AdLoader.Builder builder = null;
        try {
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    progressnativeAds.setNativeAppAd(unifiedNativeAd);
                    progressnativeAds.setNativeAppAdLoaded();


                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the 50 ms no-ad loop on a new thread, because the loop sleeps between steps.
     */
    private void startPassThread() {
        new Thread(this::runProgressPass).start();
    }

    /**
     * Runs the ad loop on a new thread, because the loop sleeps time ms per step.
     */
    private void startAdProgressThread() {
        new Thread(this::runProgressWithAd).start();
    }

    /**
     * All five wrappers are created and listed before any load starts, so each callback finds its
     * wrapper non-null. The load order differs from the list order.
     */
    private void loadnativeadd() {
        try {
            nativeAdsList = new ArrayList();
            launchnativeAds = new NativeAdWrapper();
            nativeAdsList.add(launchnativeAds);
            galleryativeAds = new NativeAdWrapper();
            nativeAdsList.add(galleryativeAds);
            sharenativeAds = new NativeAdWrapper();
            nativeAdsList.add(sharenativeAds);
            progressnativeAds = new NativeAdWrapper();
            nativeAdsList.add(progressnativeAds);
            shareactivity = new NativeAdWrapper();
            nativeAdsList.add(shareactivity);
            loadNativeAdForLaunchActivity();
            loadNativeAdForGalleryActivity();
            loadNativeAdForShareActivity();
            loadNativeAdForShareActivity1();
            loadNativeAdForProgressActivity();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the home watcher and drops the reference. A later passActivity then hits its catch
     * instead of stopping the watcher again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
                mHomeWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
