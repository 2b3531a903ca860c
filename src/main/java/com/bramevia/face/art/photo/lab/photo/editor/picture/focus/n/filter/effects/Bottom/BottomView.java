/*
 * Runs the app's home screen. On creation it requests storage, media and notification permissions,
 * shows a banner and a popup native ad when online with consent, and starts an immediate Play
 * update check. It also fetches a promo JSON into a local file. Tab data comes from a cached JSON
 * file or from JsonFetchTask, and readFromFile1 and readFromTrending then fill category_names and
 * trendingArrayList, which setViewPager and TrendingAdapter read. A trending tap sets storagePath,
 * reuses an extracted folder or downloads and unzips one, decodes two bitmaps into AppState, then
 * opens the image picker, whose result is handed to SpiralArt. Back presses close the drawer, then
 * the expanded grid, then open an exit screen.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import app.bottom.listeners.BottomViewResultCallback;

import app.bottom.listeners.BackClickListener;
import app.bottom.listeners.BottomClickListener;

import net.lingala.zip4j.ZipFile;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ActivityLauncher;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.Bg_Grid_Creations;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.exit_adds.ExitAddsActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.exit_adds.Exit_activity;
import app.bottom.listeners.CategoryView;
import app.bottom.listeners.SubTabHolder;
import app.bottom.listeners.TrendingItem;
import app.model.AppInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.rating.RatingDialog;
import app.rating.RatingDialogListener;
import app.erase.callbacks.AppState;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.reactivex.rxjava3.core.Observer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomView extends AppCompatActivity {

    /**
     * Most recent native ad delivered to refreshAd1's load callback. The popup button reads it
     * when the user opens the popup, so it always holds the ad from the latest successful load.
     */
    public static NativeAd adviewNative;
    /**
     * Set to true in refreshAd1 once any native ad has loaded, and no code in this class sets it
     * back to false. The popup click only inflates and fills the ad layout while this is true.
     */
    public static boolean isNativeInstall;
    /**
     * Both arrays are replaced on each readFromFile1 call, from the top-level "alltabs" and
     * "maintabs" keys of the cached tab JSON.
     */
    public static JSONArray allTabs;
    public static JSONArray mainTabs;
    /**
     * readFromFile1 only appends to these two static lists: sublist gets each "sub" string and
     * s_names gets one SubTabHolder per tab. Nothing in this class clears them.
     */
    public static ArrayList<String> sublist = new ArrayList<>();
    public static ArrayList<SubTabHolder> s_names = new ArrayList<>();

    /**
     * These five popup views are assigned only in initNativeAdvanced1, which runs only when online
     * with consent. Otherwise they stay null, which is why onKeyDown tests layoutContainer for
     * null before using it.
     */
    private RelativeLayout layoutContainer;
    private LinearLayout requestPopup;
    private FrameLayout frameLayout;
    private ImageView popUpImageView;
    private TextView ad_hint;
    public SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Version number read from Application in onCreate, or 0 if that call throws. It is compared
     * with the stored "updateversion" to decide whether the cached tab JSON is still current, and
     * JsonFetchTask stores it after a successful fetch.
     */
    public int checkupdateversion;
    public DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ImageView menu_nav_items;
    public CardView trending_card_layout;
    public RecyclerView recyclerview_trending;
    private RelativeLayout tabsView;
    /**
     * Built during construction, before onCreate, so gotogallery and onBackPressed can launch
     * through it at any later point.
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    private LinearLayout expanded_layout;
    private RecyclerView expanded_recyclerview;
    private ImageView splash;
    private TextView creations;
    private TextView tryagain;

    /**
     * Filled by readFromTrending in JSON order. It is read live by TrendingAdapter and sent whole
     * to SpiralArt as "trend_list", with selectPos as the index of the tapped entry.
     */
    public final ArrayList<TrendingItem> trendingArrayList = new ArrayList<>();
    /**
     * Shared between binding and clicking: onBindViewHolder overwrites it on every bind, so
     * onTrendingItemClick reloads it from trendingArrayList before use.
     */
    public TrendingItem model;
    private TrendingAdapter adapter;
    private ProgressDialogHelper progressDialog;
    /**
     * Static dialog created in JsonFetchTask.onPreExecute. Only the failure branch of
     * onPostExecute dismisses it.
     */
    public static ProgressDialogHelper progressDialog_start;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles in JSON order. Index i is at once the tab index, the pager page index and the
     * CategoryView that setViewPager builds for that title.
     */
    private final ArrayList<String> category_names = new ArrayList<>();
    public ArrayList<String> allNames;
    /**
     * Folder for the tapped trending item's type, set in onTrendingItemClick. createFolder,
     * getTrendingNamesAndPaths and downloadAndUnzipContent all read it, so it must be set before
     * any of them runs.
     */
    public String storagePath;
    public String storagePathZipName;
    /**
     * Absolute path of the last file visited while loading the two spiral bitmaps. It is passed to
     * SpiralArt as "drippath", so its value depends on the listing order of that folder.
     */
    public String currentPath;
    /**
     * Internal-storage paths fixed in onCreate. The first caches the tab and trending JSON, the
     * second the promo JSON. Every reader and writer below uses these two fields.
     */
    private String dataTextFilepath;
    private String textFilePath;
    private String adsResult;
    public String zipName;
    private Dialog dialog;
    private TextView tabText2;
    private TextView tabText3;
    private boolean IsNativeAdVisible = false;
    private Typeface typeface;
    public int permissionval;
    private File file;
    /**
     * Index of the tab most recently reported as selected. It is set only inside the tab
     * listeners.
     */
    private int tabPosition;
    private SharedPreferences prefs;
    /**
     * Lock flag handed to each CategoryView. The cached paths read preference "result" defaulting
     * to true. JsonFetchTask reads it with default false before the fetch, then sets it to the
     * outcome of storing true.
     */
    private boolean yourLocked;
    private DisplayMetrics displayMetrics;
    /**
     * Drawer row to re-check when the header row (position 0) is tapped. It starts at 1, the Home
     * row.
     */
    private int lastIndex = 1;
    private HttpURLConnection urlConnectionAds;
    /**
     * Last folder listing taken, either by getTrendingNamesAndPaths or by the reuse path in
     * onTrendingItemClick, which overwrite it in turn.
     */
    public File[] listFile;
    public int selectPos;
    /**
     * Set by readstorename to the "app_play_store_link" of the last "Playstorename" entry. It
     * stays null until the promo fetch completes, and while null the More Apps row does nothing
     * and the exit screen gets a null "appNumber".
     */
    private String app_number;
    /**
     * When true, onCreate refetches the tab JSON online even if the cached copy and version match.
     */
    public boolean issueraise;
    /**
     * Promo entries picked for one placement by readFromFile, in the order its "app_numbers" list
     * gives.
     */
    private ArrayList<AppInfo> recyclerAdModels = new ArrayList<>();
    public Application app = Application.getInstance();

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_drawer);

            displayMetrics = getResources().getDisplayMetrics();

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Asks for all four permissions at once with request code 0 on every creation. The
            // creations button and trending taps recheck the relevant ones before touching
            // storage.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);

            RelativeLayout relativeLayout1 = findViewById(R.id.ad_lay);
            // The ad area shows only when a network is active and Application reports consent. In
            // the other case initNativeAdvanced1 never runs, so the popup fields stay null.
            if (isOnline() && app != null && app.getConsentStatus()) {
                relativeLayout1.setVisibility(View.VISIBLE);

                loadbanner();
                try {
                    // Wrapped on its own so that a failure in the popup ad setup does not skip the
                    // rest of onCreate.
                    initNativeAdvanced1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                relativeLayout1.setVisibility(View.GONE);
            }

            // The manager must exist before checkUpdate, which uses it directly. onActivityResult
            // also calls checkUpdate later.
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            checkUpdate();
            // sharedPreferences and prefs both point at the default preferences. The editor made
            // here is what JsonFetchTask uses to store "updateversion".
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            editor = sharedPreferences.edit();
            try {
                checkupdateversion = Application.getInstance().getjsonupdateversion();
                System.out.println("jsonlaunchpage " + checkupdateversion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both files live under files/Example_Picsapp. writeToFile creates the folder for the
            // first one, and writeToFileAds makes one folder level for the second.
            dataTextFilepath = getFilesDir().getAbsolutePath() + File.separator + "Example_Picsapp" + File.separator + "Jsondata.txt";
            textFilePath = getFilesDir().getPath() + File.separator + "Example_Picsapp" + File.separator + "pramotionaladds.txt";

            if (AppState.isNetworkAvailable(this)) {
                try {
                    // Runs in the background. Its completion writes the promo file, then
                    // readFromFile and readstorename fill recyclerAdModels and app_number, so
                    // these are unset until the request finishes.
                    GetJsonDataAds(getString(R.string.content_server) + "promo.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.drawerList);
            menu_nav_items = findViewById(R.id.menu_nav_items);
            creations = findViewById(R.id.creations);
            creations.setOnClickListener(view -> {
                try {
                    // Permission gate. On API 33 and above only READ_MEDIA_IMAGES is checked. On
                    // API 23 to 32 both storage permissions must be granted. Below 23 it goes
                    // straight on. Example: on API 30 with read granted but write denied,
                    // requestPermission runs and the creations screen does not open.
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        permissionval = 0;
                        requestPermission();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                        permissionval = 0;
                        requestPermission();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Bg_Grid_Creations.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            tabLayout = findViewById(R.id.tablayout_view);
            viewPager = findViewById(R.id.pager);

            expanded_layout = findViewById(R.id.expanded_layout);
            tabsView = findViewById(R.id.tabs_view_lyt);
            expanded_recyclerview = findViewById(R.id.expanded_recyclerview);
            ImageView show_trending_click = findViewById(R.id.show_trending_click);
            recyclerview_trending = findViewById(R.id.recyclerview_trending);
            trending_card_layout = findViewById(R.id.trending_card_layout);
            ImageView back_from_expander = findViewById(R.id.back_from_expander);

            typeface = Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf");
            // Linking before the adapter exists lets the tab layout rebuild its tabs whenever
            // setViewPager sets an adapter, so getTabAt(i) is valid in the loops after
            // setViewPager.
            tabLayout.setupWithViewPager(viewPager);
            // The same TrendingAdapter serves the two-column expanded grid and the horizontal
            // strip. onBindViewHolder tells them apart by expanded_layout visibility.
            expanded_recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            recyclerview_trending.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            expanded_layout.setVisibility(View.GONE);
            tabsView.setVisibility(View.VISIBLE);
            // category_names is a final, initialized list and is never null here. Clearing it
            // means the read that follows starts from an empty list.
            if (category_names != null) {
                category_names.clear();
            }
            // expanded_layout is made visible before the adapter is set, so the grid's cells bind
            // at the larger width/2.5 size.
            show_trending_click.setOnClickListener(view -> {
                try {
                    expanded_layout.setVisibility(View.VISIBLE);
                    tabsView.setVisibility(View.GONE);
                    expanded_recyclerview.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            splash = findViewById(R.id.splash);
            tryagain = findViewById(R.id.tryagain);
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Read before the branch below, where a true value skips the cache check.
            issueraise = Application.getInstance().get_issue_raise();

            // Where the tab data comes from. Online, with no issue raised, a stored version
            // equal to the current one and a cached file, the cache is used. Online otherwise,
            // the JSON is fetched again. Offline, the cache is used, or the no-network screen is
            // shown when there is no cache.
            if (AppState.isNetworkAvailable(this)) {
                String link = Application.getInstance().getJsonLink();
                try {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // The default 0 means a fresh install counts as up to date when
                    // checkupdateversion is also 0; with no cache file yet it still fetches.
                    int version = preferences.getInt("updateversion", 0);
                    if (!issueraise){
                        if (version == (checkupdateversion) && new File(dataTextFilepath).exists()) {
                            File checkFile = new File(dataTextFilepath);
                            if (checkFile.exists()) {
                                try {
                                    // Order matters: readFromFile1 must fill category_names before
                                    // setViewPager creates one page per name. readFromTrending
                                    // fills the strip independently.
                                    readFromFile1("tabs");

                                    readFromTrending();

                                    // A missing "result" key counts as locked-true on this path.
                                    yourLocked = prefs.getBoolean("result", true);
                                    setViewPager(viewPager, yourLocked);

                                    if (category_names != null) {
                                        // With the limit equal to the category count, e.g. 6
                                        // categories and limit 6, no page in the pager is ever out
                                        // of range to be destroyed.
                                        viewPager.setOffscreenPageLimit(category_names.size());
                                    }

                                    if (category_names != null) {
                                        for (int i = 0; i < category_names.size(); i++) {
                                            TextView textView;
                                            TabLayout.Tab tabAt;
                                            // Tab 0 gets the selected background because the pager
                                            // starts on page 0. Every other tab starts with the
                                            // unselected one.
                                            if (i == 0) {
                                                textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                                textView.setText(category_names.get(0));
                                                textView.setTypeface(typeface, Typeface.NORMAL);
                                                textView.setTextColor(Color.parseColor("#ffffff"));
                                                textView.setTextSize(13f);
                                                textView.setBackgroundResource(R.drawable.front_seltab_bg);
                                                tabAt = tabLayout.getTabAt(i);
                                                // getTabAt returns null if there are fewer tabs than
                                                // names. requireNonNull then throws, and the catch
                                                // below ends the setup with later tabs left
                                                // unstyled.
                                                Objects.requireNonNull(tabAt).setCustomView(textView);
                                            } else {
                                                textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                                textView.setText(category_names.get(i));
                                                textView.setTypeface(typeface, Typeface.NORMAL);
                                                textView.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                                textView.setTextColor(Color.parseColor("#ffffff"));
                                                textView.setTextSize(13f);
                                                tabAt = tabLayout.getTabAt(i);
                                                Objects.requireNonNull(tabAt).setCustomView(textView);
                                            }
                                        }
                                    }
                                    // The super calls keep the pager in step with tab taps. The
                                    // overrides then swap in a freshly inflated label styled as
                                    // selected or unselected, so each tab change inflates two new
                                    // TextViews.
                                    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onTabSelected(@NonNull TabLayout.Tab tab) {
                                            super.onTabSelected(tab);
                                            tabPosition = tab.getPosition();
                                            tabText2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                                            if (category_names != null) {
                                                // tab.getPosition() is below the tab count, which
                                                // equals the name count, so the loop breaks at the
                                                // match before i reaches size().
                                                for (int i = 0; i <= category_names.size(); i++) {
                                                    if (tabPosition == i) {
                                                        tabText2.setText(category_names.get(i));
                                                        tabText2.setTypeface(typeface, Typeface.NORMAL);
                                                        tabText2.setTextSize(13f);
                                                        tabText2.setBackgroundResource(R.drawable.front_seltab_bg);
                                                        tabText2.setTextColor(Color.parseColor("#ffffff"));
                                                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                                        // The old custom view is removed before the new one
                                                        // is set, so the tab holds only the fresh label.
                                                        Objects.requireNonNull(tabAt).setCustomView(null);
                                                        tabAt = tabLayout.getTabAt(i);
                                                        Objects.requireNonNull(tabAt).setCustomView(tabText2);
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        @SuppressLint("SetTextI18n")
                                        @Override
                                        public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                                            super.onTabUnselected(tab);
                                            int position = tab.getPosition();
                                            tabText3 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                                            if (category_names != null) {
                                                for (int i = 0; i <= category_names.size(); i++) {
                                                    if (position == i) {
                                                        tabText3.setText(category_names.get(i));
                                                        tabText3.setTextSize(13f);
                                                        tabText3.setTypeface(typeface, Typeface.NORMAL);
                                                        tabText3.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                                        tabText3.setTextColor(Color.parseColor("#ffffff"));
                                                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                                        Objects.requireNonNull(tabAt).setCustomView(null);
                                                        tabAt = tabLayout.getTabAt(i);
                                                        Objects.requireNonNull(tabAt).setCustomView(tabText3);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception iOException) {
                                    iOException.printStackTrace();
                                }
                            } else {
                                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                                splash.getLayoutParams().height = (int) (displayMetrics.widthPixels / 1.25f);
                                Glide.with(this).asGif().load(R.raw.no_net).into(splash);
                                splash.setVisibility(View.VISIBLE);
                                tryagain.setVisibility(View.VISIBLE);
                                tryagain.setOnClickListener(view -> {
                                    if (AppState.isNetworkAvailable(BottomView.this)) {
                                        String link1 = Application.getInstance().getJsonLink();
                                        if (link1 != null) {
                                            new JsonFetchTask(link1).execute();
                                        } else {
                                            new JsonFetchTask(AppState.link).execute();
                                        }
                                    } else {
                                        Toast.makeText(BottomView.this, "Please Check Network Connection...", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // Reached when the stored version differs or there is no cache. The
                            // fetch prefers Application's link and falls back to AppState.link.
                            if (link != null) {
                                new JsonFetchTask(link).execute();
                            } else {
                                new JsonFetchTask(AppState.link).execute();
                            }
                        }
                    }else {
                        if (link != null) {
                            new JsonFetchTask(link).execute();
                        } else {
                            new JsonFetchTask(AppState.link).execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline: the cached JSON is the only source. Without it the no-network GIF and
                // retry button are shown instead of tabs.
                File checkFile = new File(dataTextFilepath);
                if (checkFile.exists()) {
                    try {
                        readFromFile1("tabs");

                        readFromTrending();

                        yourLocked = prefs.getBoolean("result", true);
                        setViewPager(viewPager, yourLocked);

                        if (category_names != null) {
                            viewPager.setOffscreenPageLimit(category_names.size());
                        }
                        if (category_names != null) {
                            for (int i = 0; i < category_names.size(); i++) {
                                TextView textView;
                                TabLayout.Tab tabAt;
                                if (i == 0) {
                                    textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                    textView.setText(category_names.get(0));
                                    textView.setTypeface(typeface, Typeface.NORMAL);
                                    textView.setTextColor(Color.parseColor("#ffffff"));
                                    textView.setTextSize(13f);
                                    textView.setBackgroundResource(R.drawable.front_seltab_bg);
                                    tabAt = tabLayout.getTabAt(i);
                                    Objects.requireNonNull(tabAt).setCustomView(textView);

                                } else {
                                    textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                    textView.setText(category_names.get(i));
                                    textView.setTypeface(typeface, Typeface.NORMAL);
                                    textView.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                    textView.setTextColor(Color.parseColor("#ffffff"));
                                    textView.setTextSize(13f);
                                    tabAt = tabLayout.getTabAt(i);
                                    Objects.requireNonNull(tabAt).setCustomView(textView);
                                }
                            }
                        }
                        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                                super.onTabSelected(tab);
                                tabPosition = tab.getPosition();
                                tabText2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                                if (category_names != null) {
                                    for (int i = 0; i <= category_names.size(); i++) {
                                        if (tabPosition == i) {
                                            tabText2.setText(category_names.get(i));
                                            tabText2.setTypeface(typeface, Typeface.NORMAL);
                                            tabText2.setTextSize(13f);
                                            tabText2.setBackgroundResource(R.drawable.front_seltab_bg);
                                            tabText2.setTextColor(Color.parseColor("#ffffff"));
                                            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                            Objects.requireNonNull(tabAt).setCustomView(null);
                                            tabAt = tabLayout.getTabAt(i);
                                            Objects.requireNonNull(tabAt).setCustomView(tabText2);
                                            break;
                                        }
                                    }
                                }
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                                super.onTabUnselected(tab);
                                int position = tab.getPosition();
                                tabText3 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                                if (category_names != null) {
                                    for (int i = 0; i <= category_names.size(); i++) {
                                        if (position == i) {
                                            tabText3.setText(category_names.get(i));
                                            tabText3.setTextSize(13f);
                                            tabText3.setTypeface(typeface, Typeface.NORMAL);
                                            tabText3.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                            tabText3.setTextColor(Color.parseColor("#ffffff"));
                                            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                            Objects.requireNonNull(tabAt).setCustomView(null);
                                            tabAt = tabLayout.getTabAt(i);
                                            Objects.requireNonNull(tabAt).setCustomView(tabText3);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception iOException) {
                        iOException.printStackTrace();
                    }
                } else {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The GIF box is sized from the screen width, e.g. 1080 px wide gives a height
                    // of 864 px.
                    splash.getLayoutParams().height = (int) (displayMetrics.widthPixels / 1.25f);
                    Glide.with(this).asGif().load(R.raw.no_net).into(splash);

                    splash.setVisibility(View.VISIBLE);
                    tryagain.setVisibility(View.VISIBLE);
                    tryagain.setOnClickListener(new BottomClickListener(this));
                }
            }
            back_from_expander.setOnClickListener(new BackClickListener(this));
            // Runs last because it uses mDrawerList, mDrawerLayout and menu_nav_items found above.
            // An exception earlier in onCreate is caught by the outer handler and skips it.
            navigationViewer(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void requestPermission() {
        // The rationale check is true only after an earlier denial without "don't ask again". Then
        // a custom dialog offers to ask again. Otherwise the user is sent to this app's settings
        // page.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.permissions_dialog);

            TextView notNow = dialog.findViewById(R.id.notnow);
            TextView dialog_text = dialog.findViewById(R.id.dialogtext);
            // Only permissionval 0 replaces the dialog text, and every caller in this class sets
            // 0. Other values would keep the layout's own text.
            if (permissionval == 0) {
                dialog_text.setText("Allow " + getResources().getString(R.string.app_name) + " to Access Permissions");
            }
            TextView contin = dialog.findViewById(R.id.continue1);
            notNow.setOnClickListener(view -> dialog.dismiss());
            contin.setOnClickListener(view -> {
                // Continue repeats the same four-permission request as onCreate, with code 0.
                ActivityCompat.requestPermissions(BottomView.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);
                dialog.dismiss();
            });
            dialog.show();
        } else {
            Intent intent = new Intent();
            // The package: URI selects this app's details page in system settings.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + getPackageName()));
            // These flags keep the settings page out of the back stack and the recents list, so
            // returning leaves nothing behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            Toast.makeText(this, "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the update request: a canceled result does nothing, OK does nothing, and any other
        // result runs checkUpdate again, which may relaunch the immediate flow.
        if (requestCode == IMMEDIATE_APP_UPDATE_REQ_CODE) {
            if (resultCode != RESULT_CANCELED) {
                if (resultCode != RESULT_OK) {
                    checkUpdate();
                }
            }
        }
    }

    /**
     * Request code used by startUpdateFlow and matched only in onActivityResult.
     */
    private static final int IMMEDIATE_APP_UPDATE_REQ_CODE = 124;
    private AppUpdateManager appUpdateManager;

    private void checkUpdate() {
        // Starts the immediate flow when an update is available and immediate updates are allowed,
        // or resumes one that is already in progress. No failure listener is attached, so a failed
        // query does nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // SendIntentException is only logged, and the app goes on without the update.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, IMMEDIATE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public final void createFolder() {
        // storagePath must already be set. mkdirs also creates the missing parents, e.g.
        // files/Pics App Editor/Trending for a first-ever type.
        try {
            File file = new File(storagePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void downloadAndUnzipContent(String name, String path) {
        try {
            // Example: name "abc" saves the archive as storagePath/abc.zip before extraction.
            String zipFile = name + ".zip";
            String zipFilePath = storagePath + File.separator + zipFile;
            ObservableOnSubscribe<Object> observableSource = emitter -> {
                try {
                    // Two connections are made. The first only connects, and the bytes come from
                    // url.openStream.
                    URL url = new URL(path);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    InputStream inputStream = new BufferedInputStream(url.openStream());

                    // Stored in the field because onComplete later reads it to find and delete the
                    // zip.
                    file = new File(zipFilePath);
                    file.length();
                    System.out.println("filelength         " + file.length());
                    OutputStream outputStream = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns -1. Only count bytes of each
                    // chunk are written, so a short last read adds no extra bytes.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }

                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // Extracts into storagePath itself. onComplete then expects the archive to
                    // have created a folder named after the zip, so the folder name comes from the
                    // archive's own layout.
                    new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
                } catch (Exception e) {
                    // A failure goes to onError, which runs on the main thread.
                    emitter.onError(e);
                    return;
                }
                emitter.onComplete();
            };
            // The download and unzip run on the io scheduler, and every callback runs on the main
            // thread, where the dialog and views can be touched.
            Observable.create(observableSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // The progress dialog is created when the work is subscribed. onError and
                    // onComplete read this same field.
                    progressDialog = new ProgressDialogHelper(BottomView.this);
                    progressDialog.showProgressDialog();
                    progressDialog.setDialogText("Downloading....");
                }

                @Override
                public void onNext(Object s) {
                }

                @Override
                public void onError(Throwable e) {
                    progressDialog.dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    progressDialog.dismissProgressDialog();
                    // Refreshes allNames after extraction so the folder counts as already
                    // downloaded on the next tap.
                    getTrendingNamesAndPaths();
                    // file is the zip just downloaded; a failed download ends in onError.
                    if (file != null) {
                        String filename = file.getName();
                        // The name always ends in .zip, so a dot is found. Example: "abc.zip"
                        // gives folder "abc", which is then looked up under the item's type
                        // folder.
                        String foldername = filename.substring(0, filename.indexOf("."));
                        file.delete();
                        storagePathZipName = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + AppState.subtype + File.separator + foldername;
                        File file1 = new File(storagePathZipName);
                        File[] files = file1.listFiles();
                        // A null listing means that folder does not exist, and the method returns
                        // with no message.
                        if (files == null) {
                            return ;
                        }
                        // An empty folder counts as a failed download. A non-empty one loads the
                        // bitmaps, then opens the picker.
                        if (files.length > 0) {
                            if (file1.isDirectory()) {
                                for (File fi : files) {
                                    currentPath = fi.getAbsolutePath();
                                    // contains() tests the file name only, not its folders.
                                    // A file named "x_b.png" sets spiral_bmp1 and
                                    // "x_f.png" sets spiral_bmp2. If several files match, the one
                                    // listed last wins, and listFiles() gives no order.
                                    if (fi.getName().contains("_b")) {
                                        AppState.spiral_bmp1 = BitmapFactory.decodeFile(currentPath);
                                    }
                                    if (fi.getName().contains("_f")) {
                                        AppState.spiral_bmp2 = BitmapFactory.decodeFile(currentPath);
                                    }
                                }
                                gotogallery();
                                file.delete();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline() {
        // getActiveNetworkInfo is null when no network is active, and that gives false here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void loadbanner() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner));
            adContainerView.addView(adView);
            AdRequest adRequest =
                    new AdRequest.Builder().build();

            // Adaptive banner width is in dp: pixels divided by density, e.g. 1080 / 2.625 gives
            // 411 dp. The ad size is set before loadAd, as the ad view needs it before loading.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void navigationViewer(Bundle savedInstanceState) {
        ArrayList<DrawerItem> Items = new ArrayList<>();

        // Icons are read from indexes 0 to 4 of the array, with -1 when an entry has no resource.
        // The array is recycled once all five are read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.drawer_menu);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View header = inflater.inflate(R.layout.header, null);
        // The header takes list position 0, so the five items sit at positions 1 to 5: Home 1,
        // Rate Us 2, Share App 3, More Apps 4, Exit 5. The click listener's numbers follow this
        // shift.
        mDrawerList.addHeaderView(header);
        Drawable drawable = ContextCompat.getDrawable(mDrawerLayout.getContext(), R.drawable.nav_bottom_shadow);
        mDrawerLayout.setDrawerShadow(drawable, GravityCompat.START);
        Items.add(new DrawerItem("Home", typedArray.getResourceId(0, -1)));
        Items.add(new DrawerItem("Rate Us", typedArray.getResourceId(1, -1)));
        Items.add(new DrawerItem("Share App", typedArray.getResourceId(2, -1)));
        Items.add(new DrawerItem("More Apps (Ads)", typedArray.getResourceId(3, -1)));
        Items.add(new DrawerItem("Exit", typedArray.getResourceId(4, -1)));
        typedArray.recycle();
        DrawerAdapter adapter = new DrawerAdapter(Items);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Only on a fresh start, not on recreation, the drawer is closed and Home is taken as the
        // last row.
        if (savedInstanceState == null) {
            selectItem();
            lastIndex = 1;
        }
        // The layout animation is set again before each open, so the rows animate every time the
        // drawer opens.
        menu_nav_items.setOnClickListener(view -> {
            try {
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_up_to_down);
                mDrawerList.setLayoutAnimation(animation);
                mDrawerLayout.openDrawer(mDrawerList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void selectItem() {
        // Animated close. Every non-header tap ends here.
        mDrawerLayout.closeDrawer(mDrawerList, true);
    }

    public class DrawerItemClickListener implements ListView.OnItemClickListener {
        @SuppressLint("IntentReset")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rate Us. If the rating dialog throws, it falls back to the market: link, and if that
            // throws too, to the web store page.
            if (position == 2) {
                try {
                    ratedialog();
                } catch (Exception e1) {
                    try {
                        e1.printStackTrace();
                        try {
                            Uri uriUrl = Uri.parse("market://details?id=" + getPackageName());
                            Intent i2 = new Intent(Intent.ACTION_VIEW);
                            i2.setData(uriUrl);
                            startActivity(i2);
                        } catch (Exception e) {
                            Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent i2 = new Intent(Intent.ACTION_VIEW);
                            i2.setData(uriUrl);
                            startActivity(i2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The shared text is the prefix string followed directly by the store link, sent
            // through a chooser.
            if (position == 3) {
                try {
                    String shareText_to_app = getString(R.string.share_text_prefix);
                    String shareSubject = getString(R.string.share_title);
                    String link_to_app = ("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent message = new Intent(Intent.ACTION_SEND);
                    message.setType("text/plain");
                    message.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    message.putExtra(Intent.EXTRA_TEXT, shareText_to_app + link_to_app);
                    startActivity(Intent.createChooser(message, "Share App via"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (position == 4) {
                if (AppState.isNetworkAvailable(BottomView.this)) {
                    try {
                        // More Apps opens app_number as a URI, and a null value does nothing. The
                        // catch tries the same launch again when it fails.
                        if (app_number != null) {

                            // creating the uri and the intent and lauching it
                            Uri uri = Uri.parse(app_number);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (Exception e4) {
                        if (app_number != null) {

                            // creating the uri and the intent and lauching it
                            Uri uri = Uri.parse(app_number);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                            e4.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(BottomView.this, "No Internet Connecion ", Toast.LENGTH_SHORT).show();
                }
            }
            if (position == 5) {
                try {
                    // Exit only brings up the home screen. This activity is not finished.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Taps on items record the row and close the drawer. A tap on the header re-checks
                // the last recorded row instead.
                if (position != 0) {
                    lastIndex = position;
                    selectItem();
                } else {
                    mDrawerList.setItemChecked(lastIndex, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Immutable pair of a row label and its icon resource id.
     */
    public static class DrawerItem {
        private final String itemName;
        private final int itemImage;

        public DrawerItem(String itemName, int ItemImage) {

            this.itemName = itemName;
            this.itemImage = ItemImage;
        }

        public int getItemImage() {
            return itemImage;
        }

        public String getItemName() {
            return itemName;
        }

    }

    /**
     * Adapter over the fixed list built in navigationViewer, with the row id equal to the
     * position.
     */
    public class DrawerAdapter extends BaseAdapter {

        public ArrayList<DrawerItem> itemsmodel;

        public DrawerAdapter(ArrayList<DrawerItem> ItemsModel) {
            this.itemsmodel = ItemsModel;
        }

        @Override
        public int getCount() {
            return itemsmodel.size();
        }

        @Override
        public Object getItem(int position) {
            return itemsmodel.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text and icon are set only when a new row is inflated. A recycled convertView is
            // returned as it is.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) BottomView.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View root = inflater.inflate(R.layout.nav_list_adapter, null);
                ImageView img = root.findViewById(R.id.img);
                TextView textcolor = root.findViewById(R.id.name);
                textcolor.setText((itemsmodel.get(position).getItemName()));
                img.setImageResource(itemsmodel.get(position).getItemImage());
                convertView = root;
            }
            return convertView;
        }
    }

    /**
     * Fetches the tab JSON in the background, then on the main thread caches it, stores the
     * version and builds tabs, pages and the trending strip. Callers pass the URL to the
     * constructor, not to execute.
     */
    public class JsonFetchTask extends AsyncTask<String, String, String> {
        public String link;
        private HttpURLConnection urlConnection;

        public JsonFetchTask(String resultdata) {
            link = resultdata;
        }

        @Override
        public String doInBackground(String... args) {

            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL(link);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set at 10 s. Reading has no timeout here.
                urlConnection.setConnectTimeout(10000);
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A body that is empty or contains "error" anywhere counts as failure. Example: JSON
            // with an "error_text" key takes the else branch.
            if (!result.isEmpty() && !result.contains("error")) {
                try {
                    tryagain.setVisibility(View.GONE);
                    splash.setVisibility(View.GONE);
                    // commit returns true when the write succeeds, so the pages are built unlocked
                    // after a stored success.
                    yourLocked = (prefs.edit().putBoolean("result", true).commit());
                    // The cache is written before the version is saved, so a later start with a
                    // matching version finds the file this fetch wrote.
                    writeToFile(result);
                    editor.putInt("updateversion", (checkupdateversion)).apply();
                    File checkFile = new File(dataTextFilepath);
                    if (checkFile.exists()) {
                        // The tabs are parsed back from the file just written, not from result, so
                        // both the cached and the fresh paths use one reader.
                        readFromFile1("tabs");

                        readFromTrending();
                    }
                    setViewPager(viewPager, yourLocked);

                    if (category_names != null) {
                        viewPager.setOffscreenPageLimit(category_names.size());
                    }

                    if (category_names != null) {
                        for (int i = 0; i < category_names.size(); i++) {

                            TextView tabText;
                            TabLayout.Tab tab;
                            if (i == 0) {
                                tabText = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                tabText.setText(category_names.get(0));
                                tabText.setTypeface(typeface, Typeface.NORMAL);
                                tabText.setTextColor(Color.parseColor("#ffffff"));
                                tabText.setTextSize(13f);
                                tabText.setBackgroundResource(R.drawable.front_seltab_bg);
                                tab = tabLayout.getTabAt(i);
                                Objects.requireNonNull(tab).setCustomView(tabText);

                            } else {
                                tabText = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                                tabText.setText(category_names.get(i));
                                tabText.setTypeface(typeface, Typeface.NORMAL);
                                tabText.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                tabText.setTextColor(Color.parseColor("#ffffff"));
                                tabText.setTextSize(13f);
                                tab = tabLayout.getTabAt(i);
                                Objects.requireNonNull(tab).setCustomView(tabText);

                            }
                        }
                    }
                    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTabSelected(@NonNull TabLayout.Tab tab) {
                            super.onTabSelected(tab);
                            tabPosition = tab.getPosition();
                            tabText2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                            if (category_names != null) {
                                for (int i = 0; i <= category_names.size(); i++) {
                                    if (tabPosition == i) {
                                        tabText2.setText(category_names.get(i));
                                        tabText2.setTypeface(typeface, Typeface.NORMAL);
                                        tabText2.setTextSize(13f);
                                        tabText2.setBackgroundResource(R.drawable.front_seltab_bg);
                                        tabText2.setTextColor(Color.parseColor("#ffffff"));
                                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                        Objects.requireNonNull(tabAt).setCustomView(null);
                                        tabAt = tabLayout.getTabAt(i);
                                        Objects.requireNonNull(tabAt).setCustomView(tabText2);
                                        break;
                                    }
                                }
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                            super.onTabUnselected(tab);

                            int position = tab.getPosition();
                            tabText3 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);

                            if (category_names != null) {
                                for (int i = 0; i <= category_names.size(); i++) {
                                    if (position == i) {
                                        tabText3.setText(category_names.get(i));
                                        tabText3.setTextSize(13f);
                                        tabText3.setTypeface(typeface, Typeface.NORMAL);
                                        tabText3.setBackgroundResource(R.drawable.tab_unsel_grade1);
                                        tabText3.setTextColor(Color.parseColor("#ffffff"));
                                        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                                        Objects.requireNonNull(tabAt).setCustomView(null);
                                        tabAt = tabLayout.getTabAt(i);
                                        Objects.requireNonNull(tabAt).setCustomView(tabText3);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception iOException) {
                    iOException.printStackTrace();
                }
            } else {
                // Only this failure branch dismisses progressDialog_start.
                progressDialog_start.dismissProgressDialog();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog_start = new ProgressDialogHelper(BottomView.this);
            progressDialog_start.showProgressDialog();
            // The fallback here is false, unlike the true fallback used on the cached paths.
            yourLocked = prefs.getBoolean("result", false);
        }
    }

    public void ratedialog() {
        // The dialog is shown before its listeners are attached. The inline listener below handles
        // the store and mail actions.
        RatingDialog ratingDialog = new RatingDialog(BottomView.this);
        ratingDialog.showDialog();
        ratingDialog.setRatingDialogListener(new RatingHandler(BottomView.this));
        ratingDialog.setRatingDialogListener(new RatingDialogListener() {
            @Override
            public void open_playstore() {
                try {
                    // Tries the market: link first. When no app can open it,
                    // ActivityNotFoundException leads to the web page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goGoogle = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goGoogle);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goGoogle = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goGoogle);
                    e.printStackTrace();
                }
            }

            @Override
            public void Send_Mail_Setishere() {
                String to = "feedback@mail.example";
                String subject = "Feedback about Rate Us - Pics App";
                String message = "";
                // The subject is percent-encoded into the mailto query and the body is left empty.
                String encodedSubject = "?subject=" + Uri.encode(subject, "UTF-8");
                String encodedMessage = "&body=" + Uri.encode(message, "UTF-8");
                Intent i7 = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + to + encodedSubject + encodedMessage));
                startActivity(i7);
            }
        });
    }

    /**
     * Reads the promo file, turns every "all_ads" entry into an AppInfo, then keeps those whose
     * numbers appear in type's "app_numbers". Example: ads numbered 1, 2, 3 and "3,1" give [ad 3,
     * ad 1].
     */
    public void readFromFile(String type) {
        try {
            ArrayList<AppInfo> appinfo = new ArrayList<>();
            File checkFile = new File(textFilePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(checkFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonData = text.toString();
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray namesJsonArray = jsonObject.getJSONArray("all_ads");
            for (int i = 0; i < namesJsonArray.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) namesJsonArray.get(i);

                // All four keys are required. A missing one throws and ends the method before
                // recyclerAdModels is replaced, so the earlier list stays.
                String app_number = jsonObject1.getString("app_number");
                String app_name = jsonObject1.getString("app_name");
                String app_icon_link = jsonObject1.getString("app_icon_link");
                String app_play_store_link = jsonObject1.getString("app_play_store_link");

                AppInfo appInfo = new AppInfo();
                appInfo.setApp_name(app_name);
                appInfo.setApp_icon_link(app_icon_link);
                appInfo.setApp_number(app_number);
                appInfo.setApp_play_store_link(app_play_store_link);
                appinfo.add(appInfo);
            }

            JSONObject jsonObject2 = new JSONObject(jsonData).getJSONObject(type);
            String app_numbers = jsonObject2.getString("app_numbers");
            // The split does not trim, so "1, 2" yields " 2", which matches no app_number.
            String[] app_numbers_for_this = app_numbers.split(",");

            recyclerAdModels = new ArrayList<>();
            // Outer loop over the requested numbers keeps their order. The inner break takes the
            // first ad with a matching number, so duplicate ad numbers give the first one only.
            for (String number : app_numbers_for_this) {
                for (int i = 0; i < appinfo.size(); i++) {
                    AppInfo appInfo1 = appinfo.get(i);
                    String app_number = (appInfo1).getApp_number();
                    if (app_number.equals(number)) {
                        recyclerAdModels.add(appInfo1);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readFromFile1(String type) {
        try {

            // Reads the whole cached file. A missing file throws and is caught, and then no tabs
            // are added.
            File checkFile = new File(dataTextFilepath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(checkFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonData = text.toString();
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray namesJsonArray = jsonObject.getJSONArray(type);
            // "alltabs", "maintabs" and "subtype" are all required. If any is missing, the method
            // stops before any category name is added.
            allTabs = jsonObject.getJSONArray("alltabs");
            mainTabs = jsonObject.getJSONArray("maintabs");
            JSONArray subtypeArray = jsonObject.getJSONArray("subtype");

            for (int j = 0; j < subtypeArray.length(); j++) {
                JSONObject sub = subtypeArray.getJSONObject(j);
                String subtype = sub.getString("sub");
                sublist.add(subtype);
            }
            // Each entry of the type array gives a tab title and, under "stabs", the name of
            // another top-level array. Example: {"tab":"Art","stabs":"art_list"} adds "Art" and a
            // holder for the array under "art_list".
            for (int i = 0; i < namesJsonArray.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) namesJsonArray.get(i);
                String tab = jsonObject1.getString("tab");
                String stab = jsonObject1.getString("stabs");

                SubTabHolder names = new SubTabHolder();
                // getJSONArray throws when the named array is missing, leaving the tabs before it
                // added and the ones after it not.
                names.setSubtab(jsonObject.getJSONArray(stab));
                s_names.add(names);
                category_names.add(tab);
                System.out.println("snamessss" + s_names + "catenames" + category_names);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readstorename() {
        try {
            File checkFile = new File(textFilePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(checkFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonData = text.toString();
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray namesJsonArray = jsonObject.getJSONArray("Playstorename");
            // Each pass overwrites app_number, so with two entries the second entry's link is
            // kept.
            for (int i = 0; i < namesJsonArray.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) namesJsonArray.get(i);
                app_number = jsonObject1.getString("app_play_store_link");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is handled. Any other key returns false without
        // reaching super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // While the popup is visible, back closes it, empties its frame and loads the next ad,
            // and the press is handled here rather than in super.onKeyDown.
            if (layoutContainer != null && layoutContainer.getVisibility() == View.VISIBLE) {
                refreshAd1();
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // throws IllegalArgumentException when no drawer has this gravity
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                if (expanded_layout.getVisibility() == View.VISIBLE) {
                    expanded_layout.setVisibility(View.GONE);
                    tabsView.setVisibility(View.VISIBLE);
                }
                else {
                    try {
                        // Online, the exit screen with ads gets app_number and reports back
                        // through BottomViewResultCallback. Offline, a plain exit screen opens.
                        if (AppState.isNetworkAvailable(BottomView.this)) {
                            Intent intent = new Intent(getApplicationContext(), ExitAddsActivity.class);
                            intent.putExtra("appNumber", app_number);
                            activityLauncher.launch(intent, new BottomViewResultCallback(this));
                        } else {
                            startActivity(new Intent(getApplicationContext(), Exit_activity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public void getTrendingNamesAndPaths() {

        try {
            // allNames is replaced on each call, so a null storagePath or a missing folder leaves
            // it empty rather than stale. allPaths is local and dropped.
            allNames = new ArrayList<>();
            ArrayList<String> allPaths;
            allPaths = new ArrayList<>();
            File file = new File(storagePath);

            // Lists only the direct entries of the type folder, i.e. extracted folders and any
            // leftover zip. Their order is whatever listFiles returns.
            if (file.isDirectory()) {
                listFile = file.listFiles();
                if (listFile != null) {
                    for (File fi : listFile) {
                        String name = fi.getName();
                        allNames.add(name);
                        String path = fi.getAbsolutePath();
                        allPaths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readFromTrending() {
        JSONArray jsonArray;
        try {
            File file = new File(dataTextFilepath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            String jsonData = text.toString();
            // Reads the "Trending" array from the same cached file as the tabs.
            jsonArray = new JSONObject(jsonData).getJSONArray("Trending");

            // isNull(0) is true for an empty array or a null first element. In that case the strip
            // is hidden and no items are added.
            if (jsonArray.isNull(0)) {
                trending_card_layout.setVisibility(View.GONE);
            } else {
                trending_card_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String type = jsonObject.getString("type");
                    String zipName = jsonObject.getString("zipname");
                    String thumbUrl = jsonObject.getString("thumb");
                    String url = jsonObject.getString("url");

                    TrendingItem trendingItem = new TrendingItem();
                    trendingItem.setId(id);
                    trendingItem.setType(type);
                    trendingItem.setZipname(zipName);
                    trendingItem.setThumburl(thumbUrl);
                    trendingItem.setUrl(url);

                    // Items are appended without clearing the list. A missing key throws partway
                    // through and keeps the items added before it.
                    trendingArrayList.add(trendingItem);
                    // A new adapter is set on each pass, and the last one is the instance
                    // show_trending_click later puts in the grid.
                    adapter = new TrendingAdapter();
                    recyclerview_trending.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads trendingArrayList directly, so the item count always matches the list's current size.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {

        @Override
        public int getItemCount() {
            return trendingArrayList.size();
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onBindViewHolder(TrendingViewHolder holder, @SuppressLint("RecyclerView") int position) {

            try {
                if (expanded_layout.getVisibility() == View.VISIBLE) {
                    // Cell size follows the screen width: 1080 px gives 432 px squares in the grid
                    // (/2.5) and 327 px in the strip (/3.3).
                    holder.imageView.getLayoutParams().width = (int) ((displayMetrics.widthPixels) / 2.5f);
                    holder.imageView.getLayoutParams().height = (int) ((displayMetrics.widthPixels) / 2.5f);
                    holder.thumbImg.getLayoutParams().width = (int) ((displayMetrics.widthPixels) / 2.5f);
                    holder.thumbImg.getLayoutParams().height = (int) ((displayMetrics.widthPixels) / 2.5f);
                } else {
                    holder.imageView.getLayoutParams().width = (int) ((displayMetrics.widthPixels) / 3.3f);
                    holder.imageView.getLayoutParams().height = (int) ((displayMetrics.widthPixels) / 3.3f);
                    holder.thumbImg.getLayoutParams().width = (int) ((displayMetrics.widthPixels) / 3.3f);
                    holder.thumbImg.getLayoutParams().height = (int) ((displayMetrics.widthPixels) / 3.3f);
                }

                model = trendingArrayList.get(position);
                // Zip names containing "photolab" also get a bundled thumbnail in the second
                // image view.
                if (model.getZipname().contains("photolab")) {
                    Glide.with(getApplicationContext()).load(R.drawable.girl3).into(holder.thumbImg);
                }
                if (AppState.isNetworkAvailable(getApplicationContext())) {
                    Glide.with(getApplicationContext()).load(model.getThumburl()).placeholder(R.drawable.loading_i).into(holder.imageView);
                } else {
                    Glide.with(getApplicationContext()).load(model.getThumburl()).placeholder(R.drawable.no_connection).into(holder.imageView);
                }
                // The listener captures the position at bind time and passes it on as the index
                // into trendingArrayList.
                holder.imageView.setOnClickListener(view -> onTrendingItemClick(position, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public TrendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_item, null);
            return new TrendingViewHolder(view);
        }

        public class TrendingViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            public ImageView thumbImg;

            public TrendingViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.random_img);
                thumbImg = itemView.findViewById(R.id.thumbImage);
            }
        }

        private void onTrendingItemClick(int position, View view) {
            // Same permission gate as the creations button. Without permission nothing is
            // downloaded or opened.
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissionval = 0;
                requestPermission();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                permissionval = 0;
                requestPermission();
            } else {
                // selectPos and model are taken from the tapped position, because the shared model
                // field may hold whichever item was bound last.
                selectPos = position;
                model = trendingArrayList.get(position);
                AppState.subtype = model.getType();
                // Example: type "spiral" gives files/Pics App Editor/Trending/spiral. Every item
                // of that type shares this folder.
                storagePath = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + AppState.subtype;

                // The folder is created before listing, so getTrendingNamesAndPaths sees an empty
                // folder rather than none.
                createFolder();

                // Fills allNames with the folder's current entries, which decide between reuse and
                // download.
                getTrendingNamesAndPaths();

                zipName = model.getZipname();
                if (allNames.size() > 0) {
                    // A hit needs an entry named exactly like the zip name. Example: zip name
                    // "abc" matches the folder "abc" left by an earlier extraction, and its files
                    // are used without a download.
                    if (allNames.contains(model.getZipname())) {
                        for (int i = 0; i < allNames.size(); i++) {
                            if (allNames.get(i).equals(model.getZipname())) {
                                String fname = allNames.get(i);
                                storagePathZipName = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + AppState.subtype + File.separator + fname;
                                File file = new File(storagePathZipName);
                                // A matching entry that is not a folder loads nothing and opens no
                                // picker.
                                if (file.isDirectory()) {
                                    listFile = file.listFiles();
                                    if (listFile != null) {
                                        for (File fi : listFile) {
                                            currentPath = fi.getAbsolutePath();
                                            // Same rule as after a download: "_b" in the file
                                            // name fills spiral_bmp1 and "_f" fills spiral_bmp2. A
                                            // name that contains both sets both.
                                            if (fi.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(currentPath);
                                            }
                                            if (fi.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(currentPath);
                                            }
                                        }
                                    }
                                    gotogallery();
                                }
                                break;
                            }
                        }
                    } else {
                        // The zip name is not in the folder, so it is downloaded when a network is
                        // available.
                        if (AppState.isNetworkAvailable(getApplicationContext())) {
                            downloadAndUnzipContent(model.getZipname(), model.getUrl());
                        } else {
                            Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (AppState.isNetworkAvailable(getApplicationContext())) {
                        downloadAndUnzipContent(model.getZipname(), model.getUrl());
                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void setViewPager(ViewPager viewPager, boolean isLocked) {
        try {
            // Each call builds a new adapter with one page per current category name. Calling it
            // before readFromFile1 fills the names gives an empty pager.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            // One CategoryView per category, each given the lock flag and the JSON path so it
            // can read its own section.
            for (int i = 0; i < category_names.size(); i++) {
                pagerAdapter.addFragments(CategoryView.newInstance(isLocked, dataTextFilepath, category_names.get(i)), category_names.get(i));
            }
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two parallel lists indexed together: addFragments appends to both, so position i gives the
     * page and its title.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragments(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Feeds the tab titles that setupWithViewPager creates. The custom label views later laid
         * over them show the same names.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // gotogallery sets this flag to true before opening the picker, and coming back to this
        // screen sets it to false again.
        Openads.isShowingAd = false;
    }

    public final void gotogallery() {
        // The flag is set before the picker starts, so it is already true while the picker is
        // showing.
        Openads.isShowingAd = true;
        Intent photoPickerIntent = null;
        try {
            try {
                // Picks from external images. The chosen result arrives in onGalleryImagePicked
                // through activityLauncher.
                photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            activityLauncher.launch(photoPickerIntent, this::onGalleryImagePicked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onGalleryImagePicked(ActivityResult result) {
        // Only RESULT_OK goes on. A canceled pick leaves this screen as it is.
        if (result.getResultCode() == RESULT_OK) {
            Uri selectedImage = null;
            if (result.getData() != null) {
                selectedImage = result.getData().getData();
            }

            Intent intent = new Intent(getApplicationContext(), SpiralArt.class);
            Bundle bundle = new Bundle();
            // "img_uri" is left out when the result carries no URI. The other keys are always
            // sent.
            if (selectedImage != null) {
                bundle.putString("img_uri", selectedImage.toString());
            }
            // drippath is the last file from the bitmap loop, clickedpath is the tapped zip name
            // and position indexes into trend_list.
            bundle.putString("drippath", currentPath);
            bundle.putString("dataFilePath", dataTextFilepath);
            bundle.putString("clickedpath", zipName);
            System.out.println("zipppnmeeeeeee   " + zipName);
            bundle.putString("type", "Trending");
            bundle.putString("category", "Trending");
            bundle.putParcelableArrayList("trend_list", trendingArrayList);
            bundle.putInt("position", selectPos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Fetches the promo JSON on an io thread into adsResult. On the main thread it then writes the
     * file and reads placements and the store link, in that order, since both readers use the
     * file.
     */
    private void GetJsonDataAds(String urls) {
        try {
            ObservableOnSubscribe<Object> observable = emitter -> {
                String link = urls;
                StringBuilder result_ad = new StringBuilder();
                try {
                    URL url = new URL(link);
                    urlConnectionAds = (HttpURLConnection) url.openConnection();
                    // 10 s connect timeout. A failure is only logged and leaves result_ad empty.
                    urlConnectionAds.setConnectTimeout(10000);
                    InputStream in = new BufferedInputStream(urlConnectionAds.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result_ad.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    urlConnectionAds.disconnect();
                }
                // The field carries the body from the io thread to onComplete, which reads it on
                // the main thread after the emitter completes.
                adsResult = result_ad.toString();
                emitter.onComplete();
            };
            Observable.create(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object s) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // An empty body skips the write, so the previous promo file and values stay.
                    if (!adsResult.isEmpty()) {
                        try {
                            writeToFileAds(adsResult);
                            readFromFile("main_ads");
                            readstorename();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the promo file with data, written with the default charset. mkdir makes one folder
     * level, which is enough for files/Example_Picsapp.
     */
    private void writeToFileAds(String data) {
        FileOutputStream fos = null;
        try {
            File file = new File(textFilePath);
            // getParentFile is non-null because the path always holds a folder.
            file.getParentFile().mkdir();
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Same replacement as writeToFileAds but for the tab JSON, and mkdirs creates every missing
     * parent.
     */
    private void writeToFile(String data) {
        FileOutputStream fos = null;
        try {
            File file = new File(dataTextFilepath);
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wires the popup ad. The container starts invisible and the popup button stays hidden until
     * refreshAd1's first ad arrives.
     */
    private void initNativeAdvanced1() {
        requestPopup = findViewById(R.id.popupButton);
        frameLayout = findViewById(R.id.popup_adplaceholder);
        layoutContainer = findViewById(R.id.layoutContainer);
        popUpImageView = findViewById(R.id.popUpImageView);
        ad_hint = findViewById(R.id.ad_hint);
        // An empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath.
        layoutContainer.setOnClickListener(BottomView::onNoOpClick);
        layoutContainer.setVisibility(View.INVISIBLE);

        requestPopup.setOnClickListener(v -> {
            if (!IsNativeAdVisible) {
                requestPopup.clearAnimation();
                requestPopup.setVisibility(View.GONE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(RelativeLayout.VISIBLE);
                IsNativeAdVisible = true;

                // The ad layout is inflated only once an ad has loaded. Before that, the container
                // opens with an empty frame.
                if (layoutContainer.getVisibility() == View.VISIBLE && isNativeInstall) {
                    @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.ad_unified_popup, null);
                    NativeAdView adView = view.findViewById(R.id.ad);
                    populateUnifiedNativeAdView1(adviewNative, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }
            }
        });
        // First load. Later loads follow each close through the close button or the back key.
        refreshAd1();
    }

    private static void onNoOpClick(View view) {
    }

    /**
     * Each call loads one native ad. On load it updates the popup icon, stores the ad and
     * re-enables the popup button that a previous open had hidden.
     */
    private void refreshAd1() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        builder.forNativeAd(
                NativeAd -> {
                    // Set on every successful load, before adviewNative is updated below.
                    isNativeInstall = true;
                    Bitmap nativeAdIcon = getIcon1(NativeAd);
                    if (nativeAdIcon != null) {
                        popUpImageView.setImageBitmap(nativeAdIcon);
                        ad_hint.setVisibility(View.VISIBLE);
                    } else {
                        ad_hint.setVisibility(View.GONE);
                        try {
                            // With no icon, the hint is hidden and the image's current drawable is
                            // started as an animation. A drawable that is not an AnimationDrawable
                            // throws, and the catch below only logs it.
                            AnimationDrawable animationDrawable = (AnimationDrawable) popUpImageView.getDrawable();
                            animationDrawable.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The button is shown only after the ad is stored, so a click always finds
                    // adviewNative set.
                    adviewNative = NativeAd;
                    requestPopup.setVisibility(View.VISIBLE);
                    requestPopup.setEnabled(true);
                });
        AdListener adListener = new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, fills the assets the ad carries and hides the
     * rest. setNativeAd comes last, after every view is registered and filled.
     */
    private void populateUnifiedNativeAdView1(NativeAd NativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Any image the media view adds gets adjustViewBounds, so it keeps its aspect ratio.
        adView.getMediaView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        View closeImg = adView.findViewById(R.id.close_ad_popup);
        // Closing clears the popup, marks it hidden and loads a new ad for the next open.
        closeImg.setOnClickListener(v -> {
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
            refreshAd1();
        });

        ((TextView) adView.getHeadlineView()).setText(NativeAd.getHeadline());

        // Each optional asset that is null is made INVISIBLE, keeping its space. The icon alone
        // uses GONE.
        if (NativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(NativeAd.getBody());
        }

        if (NativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(NativeAd.getCallToAction());
        }

        if (NativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    NativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (NativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(NativeAd.getPrice());
        }

        if (NativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(NativeAd.getStore());
        }

        if (NativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(NativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Binding the ad after all views are set lets the ad view track clicks on the registered
        // assets.
        adView.setNativeAd(NativeAd);
    }

    /**
     * Returns null when the ad has no icon or the icon has no drawable. Otherwise it casts the
     * drawable to BitmapDrawable to get its bitmap.
     */
    private Bitmap getIcon1(NativeAd NativeAd) {
        NativeAd.Image icon = NativeAd.getIcon();
        if (icon == null) {
            return null;
        }
        Drawable drawable = icon.getDrawable();
        if (drawable == null) {
            return null;
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
