/*
 * Shows one content category in a fragment, reading item lists from a local JSON file whose path,
 * category name and load flag arrive as fragment arguments. For the categories "Photo Lab", "Photo
 * Frames" and "User feed" it builds a row of sub-tabs whose pages are CategoryFragment instances;
 * any other category fills a two-column grid through ImageAdapter or through ImageAndAdAdapter,
 * which mixes native ads in with the items. Tapping a grid item checks media permissions, then
 * either reuses a folder already extracted under the app's files directory or downloads and unzips
 * the item's archive on an io thread, decodes its "_b" and "_f" images into AppState and opens the
 * gallery picker. The click handlers store storagePath, zipName, framePath, listPos and AppState
 * fields that onGalleryResult reads later when it starts CropActivity or SpiralArt, so those
 * fields must be set before the picker result arrives.
 */
package app.bottom.listeners;

import net.lingala.zip4j.ZipFile;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ActivityLauncher;
import app.nativead.NativeAdViewHolder;
import app.erase.callbacks.AppState;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.CropActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner adapters read the outer fields directly (categories, displayMetrics,
 * mRecyclerViewItems) and write the selection fields back on click, so the fragment and its
 * adapters share one set of mutable state. onCreateView must read the arguments and build
 * storagePath before any list, adapter or download code runs, because all of them depend on those
 * two values.
 */
public class CategoryView extends Fragment {
    /**
     * Registered in a field initializer, so it exists from construction onward; goToGallery
     * launches the image picker through it and passes each result on to onGalleryResult.
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    /**
     * Items of a plain (non-tabbed) category, appended by parseJsonData and emptied by
     * readFromFile. setAdapter hands this same list to whichever adapter it builds, so the adapter
     * and the fragment share one list object.
     */
    private final ArrayList<StickerModel> myModels_cat = new ArrayList<>();
    /**
     * Names read from the category's array by readFromFile; each name is also used as a top-level
     * key whose array holds that group's items.
     */
    private final ArrayList<String> category_names = new ArrayList<>();
    /**
     * Sub-tab titles filled by readSubFromFile. Its size decides how many pager pages and tabs are
     * built, and each title is the JSON key getBgsSubList and the pages read from.
     */
    private final ArrayList<String> backgroundSubTabNames = new ArrayList<>();
    /**
     * Rows of ImageAndAdAdapter: Integer entries stand for items and ad objects occupy the ad
     * slots. getItemCount and getItemViewType both read this list, so it fixes the row count and
     * each row's type.
     */
    private final List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Kept parallel to mRecyclerViewItems: for each adapter position it holds the index into the
     * item list, and 0 at ad positions. ImageAndAdAdapter converts a row position to an item index
     * through it.
     */
    private final List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    /**
     * Set to 9 in the constructor; insertUnifiedAds uses it as the modulus that spaces the ad
     * slots.
     */
    private final int ITEMS_PER_AD;
    public Application app;
    File[] listFile;
    /**
     * Absolute path of the last file visited while scanning an extracted item folder; it travels
     * to the editor as "framepath" or "drippath".
     */
    String framePath;
    /**
     * Chooses the permission dialog's message in requestPermission; every caller in the code here
     * sets it to 0 first.
     */
    int permissionval;
    /**
     * Index, within the item list, of the item tapped last, passed to the editor as "position".
     */
    int listPos;
    /**
     * Built in setAdapter only when the ad branch is taken; while it is null, refreshes after a
     * download fall back to the plain adapter.
     */
    public ImageAndAdAdapter recyclerAdapterOnline;
    /**
     * Names of the direct children of storagePath. A click matches the item's zip name against
     * them to decide between reusing a folder and downloading.
     */
    ArrayList<String> allNames;
    /**
     * Folder of the extracted archive for the tapped item, built as storagePath plus the folder
     * name.
     */
    String storagePathZipName;
    /**
     * Zip name of the tapped item, sent to the editor as "clickedpath".
     */
    String zipName;
    /**
     * Category name from the fragment arguments. It selects the tabbed or grid layout, forms part
     * of every storage path and decides which editor opens.
     */
    String categories;
    /**
     * Starts as the category folder in onCreateView and is narrowed to the category/subtype folder
     * on each click. createFolder, getgifnamesandpaths1 and the download all read it, so it must
     * be set before they run.
     */
    String storagePath;
    private Uri imageUri;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private int tabPosition;
    private TabLayout sub_tablayout;
    private ViewPager sub_viewpager;
    private TextView tabText2;
    private TextView tabText3;
    private ArrayList<StickerModel> bgsSubUrlList;
    private DisplayMetrics displayMetrics;
    /**
     * Taken from the "yourLocked" argument; while false no JSON is read and a toast asks the user
     * to retry, so the lists stay empty.
     */
    private boolean isDataLoaded;
    /**
     * Path of the local JSON file that readFromFile, readSubFromFile and getBgsSubList each read
     * in full; it is also forwarded to the editor as "dataFilePath".
     */
    private String textFilepathAllFrames;
    private Typeface typeface;
    /**
     * Created in the download's onSubscribe; before the first download it is null, and onDestroy
     * catches the resulting exception.
     */
    private ProgressDialogHelper progressDialog;
    /**
     * After readFromFile it holds the last group name read, and it is sent to the editor as
     * "subtypenew".
     */
    private String subcategory;
    private Dialog dialog;
    /**
     * Zip file of the current download, written on the io thread and then read and deleted in
     * onComplete on the main thread.
     */
    private File file;
    private String img_path;
    /**
     * Count of Splash.mNativeAds taken when setAdapter runs; insertUnifiedAds uses it as the bound
     * for the random ad pick.
     */
    private int NUMBER_OF_ADS = 0;
    private ArrayList<String> allPaths;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; callers pass
     * their values through newInstance, which stores them in the argument bundle.
     */
    public CategoryView() {
        ITEMS_PER_AD = 9;
        app = Application.getInstance();
    }

    /**
     * Puts the three values in the argument bundle under the keys onCreateView reads back; the
     * boolean travels as "yourLocked" and becomes isDataLoaded.
     */
    public static CategoryView newInstance(boolean yourFlag, String text1, String categories) {
        Bundle args = new Bundle();
        args.putString("textFilepathAllFrames", text1);
        args.putString("categories", categories);
        args.putBoolean("yourLocked", yourFlag);
        CategoryView fragment = new CategoryView();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one CategoryFragment per sub-tab title, giving each its index, the JSON path, the
     * category and its title. It uses the child fragment manager because the pages live inside
     * this fragment. If anything throws, the pager is left without an adapter.
     */
    private void setViewPager(ViewPager viewPager) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTabAdapter adapter = new FragmentTabAdapter(fragmentManager);
            for (int i = 0; i < backgroundSubTabNames.size(); i++) {
                System.out.println(" onnn bottom " + textFilepathAllFrames);
                CategoryFragment fragment = CategoryFragment.newInstance(isDataLoaded, textFilepathAllFrames, i, categories, backgroundSubTabNames.get(i));
                adapter.addFragments(fragment, backgroundSubTabNames.get(i));
            }
            // The adapter is attached only after every page has been added, so the pager and the
            // linked TabLayout see the full page count at once.
            viewPager.setAdapter(adapter);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Must run after setupWithViewPager in onCreateView. Setting the adapter makes TabLayout
     * create one tab per page, which is what lets getTabAt(i) return a tab for each title here.
     */
    private void setViewPagerMethod() {
        setViewPager(sub_viewpager);
        if (backgroundSubTabNames != null) {
            // Keeping as many off-screen pages as there are tabs means every page fragment, once
            // created, stays alive while the user switches tabs; with 5 titles, all 5 pages are
            // kept.
            sub_viewpager.setOffscreenPageLimit(backgroundSubTabNames.size());
        }
        if (backgroundSubTabNames != null) {
            for (int i = 0; i < backgroundSubTabNames.size(); i++) {
                TextView tabText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, null);
                // The pager opens on page 0, so the first tab gets the selected background and the
                // rest get the plain one.
                if (i == 0) {
                    tabText.setText(backgroundSubTabNames.get(0));
                    tabText.setTypeface(typeface, Typeface.NORMAL);
                    tabText.setTextColor(Color.parseColor("#ffffff"));
                    tabText.setTextSize(12);
                    tabText.setBackgroundResource(R.drawable.tab_sub_unsel_bg);
                } else {
                    tabText.setText(backgroundSubTabNames.get(i));
                    tabText.setTypeface(typeface, Typeface.NORMAL);
                    tabText.setBackgroundResource(R.drawable.tab_unsel_grade1);
                    tabText.setTextColor(Color.parseColor("#ffffff"));
                    tabText.setTextSize(12);
                }
                Objects.requireNonNull(sub_tablayout.getTabAt(i)).setCustomView(tabText);
            }
        }
        // Extending ViewPagerOnTabSelectedListener keeps the pager in step with the tabs through
        // the super calls; the overrides only swap in restyled tab views.
        sub_tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(sub_viewpager) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Stored so the fragment remembers which sub-tab is selected.
                tabPosition = tab.getPosition();
                tabText2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, null);
                if (backgroundSubTabNames != null) {
                    // The scan stops at the tab's own index, so only that tab gets a freshly
                    // inflated, selected-style view.
                    for (int i = 0; i <= backgroundSubTabNames.size(); i++) {
                        if (tabPosition == i) {
                            tabText2.setText(backgroundSubTabNames.get(i));
                            tabText2.setTypeface(typeface, Typeface.NORMAL);
                            tabText2.setTextSize(12);
                            tabText2.setBackgroundResource(R.drawable.tab_sub_unsel_bg);
                            tabText2.setTextColor(Color.parseColor("#ffffff"));
                            // The old custom view is cleared before the new one is set, so each
                            // tab holds exactly one custom view.
                            Objects.requireNonNull(sub_tablayout.getTabAt(i)).setCustomView(null);
                            Objects.requireNonNull(sub_tablayout.getTabAt(i)).setCustomView(tabText2);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                int i = tab.getPosition();
                tabText3 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, null);
                if (backgroundSubTabNames != null) {
                    // Same search as in onTabSelected; the unselected tab's view is replaced with
                    // size 13 text on the plain background, while selected tabs use size 12.
                    for (int j = 0; j <= backgroundSubTabNames.size(); j++) {
                        if (i == j) {
                            tabText3.setText(backgroundSubTabNames.get(j));
                            tabText3.setTextSize(13);
                            tabText3.setTypeface(typeface, Typeface.NORMAL);
                            tabText3.setBackgroundResource(R.drawable.tab_unsel_grade1);
                            tabText3.setTextColor(Color.parseColor("#ffffff"));
                            Objects.requireNonNull(sub_tablayout.getTabAt(j)).setCustomView(null);
                            Objects.requireNonNull(sub_tablayout.getTabAt(j)).setCustomView(tabText3);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shuffles the given list in place with a time-seeded Random and then rebuilds the grid
     * through setAdapter. Because the list is the same object the adapter holds, the new order is
     * what every row index refers to afterwards.
     */
    private void RearrangeItems(ArrayList<StickerModel> myModels_cat) {
        try {
            {
                Collections.shuffle(myModels_cat, new Random(System.currentTimeMillis()));
            }
            setAdapter(myModels_cat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds allNames and allPaths from the direct children of storagePath, keeping the two
     * lists in the same order. A missing folder or an unreadable listing leaves both lists empty,
     * which callers treat as "nothing extracted yet". Callers must set storagePath first, since it
     * alone decides which folder is listed.
     */
    public void getgifnamesandpaths1() {
        try {
            allNames = new ArrayList<>();
            allPaths = new ArrayList<>();
            File folder = new File(storagePath);
            if (folder.isDirectory()) {
                listFile = folder.listFiles();
                if (listFile != null) {
                    for (File file : listFile) {
                        allNames.add(file.getName());
                        allPaths.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses one of three grid setups. With ad consent and at least one cached native ad, random
     * ads are placed in the ad slots; with consent and BottomView.isNativeInstall, the single
     * BottomView.adviewNative fills every slot; otherwise the plain ImageAdapter is used. The else
     * after the inner branches belongs to the consent check, so without an Application or without
     * consent the plain adapter is always used.
     */
    private void setAdapter(ArrayList<StickerModel> myModels_cat) {
        try {
            // Old rows are cleared so a second call does not keep the previous ad layout's
            // entries.
            mRecyclerViewItems.clear();
            recyclerView.setHasFixedSize(true);
            recyclerView.setVisibility(View.VISIBLE);
            // Read before insertUnifiedAds, which uses it as the random bound; the > 0 test below
            // keeps nextInt from getting a bound of zero.
            NUMBER_OF_ADS = Splash.mNativeAds.size();
            if (app != null && app.getConsentStatus())
                if (NUMBER_OF_ADS > 0) {
                    insertUnifiedAds(myModels_cat.size());
                    recyclerAdapterOnline = new ImageAndAdAdapter(myModels_cat);
                    // Two columns: item rows take one span each and ad rows take both, so an ad
                    // appears as a full-width row between item pairs.
                    @SuppressLint("WrongConstant") GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
                    try {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (recyclerAdapterOnline.getItemViewType(position)) {
                                    case 0:
                                        return 1;
                                    case ImageAndAdAdapter.UNIFIED_NATIVE_AD_VIEW_TYPE:
                                        return 2;
                                    default:
                                        return -1;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(recyclerAdapterOnline);
                } else if (BottomView.isNativeInstall) {
                    // getItemViewType reports the ad type only for NativeAd instances, so these
                    // slots are drawn as ads only if BottomView.adviewNative is one.
                    insertUnifiedAds2(myModels_cat.size());
                    recyclerAdapterOnline = new ImageAndAdAdapter(myModels_cat);
                    @SuppressLint("WrongConstant") GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
                    try {
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (recyclerAdapterOnline.getItemViewType(position)) {
                                    case 0:
                                        return 1;
                                    case ImageAndAdAdapter.UNIFIED_NATIVE_AD_VIEW_TYPE:
                                        return 2;
                                    default:
                                        return -1;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(recyclerAdapterOnline);
                } else {
                    // Plain grid with no ad rows; row positions here are item indexes.
                    adapter = new ImageAdapter(myModels_cat);
                    recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                    recyclerView.setAdapter(adapter);
                }
            else {
                adapter = new ImageAdapter(myModels_cat);
                recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target of the "not now" button; the View parameter exists only to match OnClickListener.
     */
    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Asks for storage, media and notification permissions with request code 0 and then closes the
     * rationale dialog.
     */
    private void grantPermissions(View view) {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);
        dialog.dismiss();
    }

    /**
     * Reads the whole JSON file and builds a new list from the array keyed by the sub-tab title at
     * position. Each entry needs "id", "type", "zipname", "thumb" and "url"; if one is missing,
     * getString throws and the list keeps only the entries before it. If the key or position is
     * invalid, the exception comes before the assignment, so bgsSubUrlList keeps its earlier
     * value.
     */
    private void getBgsSubList(int position) {
        try {
            File myFile = new File(textFilepathAllFrames);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String json = text.toString();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(backgroundSubTabNames.get(position));
            bgsSubUrlList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject niceObject = jsonArray.getJSONObject(i);
                String id = niceObject.getString("id");
                String type = niceObject.getString("type");
                String zipname = niceObject.getString("zipname");
                String thumburl = niceObject.getString("thumb");
                String url = niceObject.getString("url");
                StickerModel models = new StickerModel();
                models.setId(id);
                models.setType(type);
                models.setZipname(zipname);
                models.setThumburl(thumburl);
                models.setUrl(url);
                bgsSubUrlList.add(models);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends, never clears: readFromFile empties myModels_cat first and then calls this once per
     * group name. A missing key in any entry ends that group's loop and keeps the items already
     * added.
     */
    private void parseJsonData(String category, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray(category);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject niceObject = jsonArray.getJSONObject(i);
                String id = niceObject.getString("id");
                String type = niceObject.getString("type");
                String zipname = niceObject.getString("zipname");
                String thumburl = niceObject.getString("thumb");
                String url = niceObject.getString("url");
                StickerModel models = new StickerModel();
                models.setId(id);
                models.setType(type);
                models.setZipname(zipname);
                models.setThumburl(thumburl);
                models.setUrl(url);
                myModels_cat.add(models);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdirs also creates missing parent folders, such as the app folder and the category folder
     * above a subtype folder.
     */
    final void createFolder() {
        try {
            File folder = new File(storagePath);
            if (!folder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false both before the first request and after the
     * user has chosen not to be asked again. When it is false for all three permissions, the app's
     * system settings page opens with a hint toast; otherwise a custom dialog explains the request
     * first.
     */
    @SuppressLint("SetTextI18n")
    final void requestPermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
            Intent i = new Intent();
            i.setAction(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // A "package:" URI with this app's package name opens the details screen of this app.
            i.setData(Uri.parse("package:" + getActivity().getPackageName()));
            // Opened as a new task that keeps no history and stays out of recents, so the settings
            // screen is not left in the back stack after the user leaves it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(i);
            Toast toast = Toast.makeText(getContext(), "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG);
            toast.show();
        } else {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.permissions_dialog);

            TextView cancelTv = dialog.findViewById(R.id.notnow);
            TextView dialogMessageTv = dialog.findViewById(R.id.dialogtext);
            // Every caller in the code here sets permissionval to 0 first, so the app-named
            // message always replaces the layout's default text.
            if (permissionval == 0) {
                dialogMessageTv.setText("Allow " + getResources().getString(R.string.app_name) + " to Access Permissions");
            }
            TextView okTv = dialog.findViewById(R.id.continue1);
            cancelTv.setOnClickListener(this::dismissDialog);
            okTv.setOnClickListener(this::grantPermissions);

            dialog.show();
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the layout, reads the arguments, builds the category folder and lists it, then sets
     * up tabs or a grid depending on the category. All of this sits inside one try, so an
     * exception part-way returns the view as far as it was built, or null if inflation itself
     * failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_random, container, false);
            displayMetrics = getResources().getDisplayMetrics();
            recyclerView = view.findViewById(R.id.random_recyclerView);
            RelativeLayout subtabLl = view.findViewById(R.id.subtab_ll);
            RecyclerView subTabRecyclerView = view.findViewById(R.id.subtab_recyclerview);
            sub_tablayout = view.findViewById(R.id.sub_tablayout);
            sub_viewpager = view.findViewById(R.id.sub_viewpager);
            // Loaded once here and reused for every tab label; a missing asset throws and ends the
            // setup through the outer catch.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/toolfont.ttf");
            // Linked before the adapter exists; TabLayout listens for adapter changes, so tabs
            // appear once setViewPager sets one.
            sub_tablayout.setupWithViewPager(sub_viewpager);
            try {
                // Read after the views are found but before storagePath is built, because the
                // folder name comes from categories.
                if (getArguments() != null) {
                    isDataLoaded = this.getArguments().getBoolean("yourLocked");
                    textFilepathAllFrames = this.getArguments().getString("textFilepathAllFrames");
                    categories = this.getArguments().getString("categories");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a starting manager: setAdapter later installs a two-column GridLayoutManager
            // for the grid categories.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            subTabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading...");
            // For example, the category "Art" gives <filesDir>/Pics App Editor/Art; a click later
            // appends the item's subtype folder.
            storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories;
            try {
                createFolder();
                getgifnamesandpaths1();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no categories argument was given, equals throws here and the outer catch returns
            // the view as built so far.
            if (categories.equals("Photo Lab")) {
                subtabLl.setVisibility(View.VISIBLE);
                try {
                    if (isDataLoaded) {
                        readSubFromFile("Photo Lab");
                    } else {
                        Toast.makeText(getContext(), "Please try after few seconds", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without titles (data not loaded yet, or a failed read), no pager adapter or tab
                // views are set up and the sub-tab area stays empty.
                if (backgroundSubTabNames.size() > 0) {
                    setViewPagerMethod();
                }
            } else if (categories.equals("Photo Frames")) {
                subtabLl.setVisibility(View.VISIBLE);
                try {
                    if (isDataLoaded) {
                        readSubFromFile("Photo Frames");
                    } else {
                        Toast.makeText(getContext(), "Please try after few seconds", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (backgroundSubTabNames.size() > 0) {
                    setViewPagerMethod();
                }
            } else if (categories.equals("User feed")) {
                subtabLl.setVisibility(View.VISIBLE);
                try {
                    if (isDataLoaded) {
                        readSubFromFile("User feed");
                    } else {
                        Toast.makeText(getContext(), "Please try after few seconds", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (backgroundSubTabNames.size() > 0) {
                    setViewPagerMethod();
                }
            } else {
                try {
                    if (isDataLoaded) {
                        readFromFile(categories);
                    } else {
                        Toast.makeText(getContext(), "Please try after few seconds", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when no data was read, which gives an empty grid rather than no
                // adapter.
                setAdapter(myModels_cat);
                subtabLl.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * The file is expected to hold the category's array of {"name": ...} entries plus one
     * top-level array per name. For example
     * {"Art":[{"name":"A"},{"name":"B"}],"A":[...],"B":[...]} loads A's items and then B's, and
     * leaves subcategory as "B". An entry without "name" is skipped; a missing category array ends
     * the read with the lists empty.
     */
    public void readFromFile(String cateNamee) {
        // The fragment outlives its view, so a recreated view reads into emptied lists.
        category_names.clear();
        myModels_cat.clear();
        try {
            File myFile = new File(textFilepathAllFrames);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String json = text.toString();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(cateNamee);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject niceObject = jsonArray.getJSONObject(i);
                    String name = niceObject.getString("name");
                    category_names.add(name);
                    // The whole file text is passed again, so each group is looked up as a
                    // top-level key of the same document.
                    parseJsonData(name, json);
                    subcategory = category_names.get(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads only the sub-tab titles; each page fragment loads its own items later. The list is
     * cleared first so a recreated view does not collect duplicate titles.
     */
    public void readSubFromFile(String cateNamee) {
        backgroundSubTabNames.clear();
        try {
            File myFile = new File(textFilepathAllFrames);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String json = text.toString();
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(cateNamee);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject niceObject = jsonArray.getJSONObject(i);
                    String name = niceObject.getString("name");
                    backgroundSubTabNames.add(name);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First adds one Integer row per item (0 to size-1), then walks the growing list and inserts a
     * random ad wherever the index modulo 9 equals 2. With 20 items, ads land at rows 2, 11 and
     * 20, giving 2 items, an ad, 8 items, an ad, 8 items, an ad, and then the last 2 items, for 23
     * rows in all. With 10 items only row 2 gets an ad, because the list ends at index 10.
     */
    private void insertUnifiedAds(int size) {
        try {
            for (int i = 0; i < size; i++) {
                mRecyclerViewItems.add(i);
                // Each item row records its item index here, and each ad row inserted below
                // records 0, so this list stays the same length as mRecyclerViewItems.
                mRecyclerViewItems_positions.add(i, i);
            }
            Random rand = new Random();
            int index;
            // a random native ad goes into every slot whose index leaves 2 modulo ITEMS_PER_AD
            for (int i = 0; i < mRecyclerViewItems.size(); i++) {
                index = i % ITEMS_PER_AD;
                if (index == 2) {
                    mRecyclerViewItems.add(i,
                            Splash.mNativeAds.get(rand.nextInt(NUMBER_OF_ADS)));
                    mRecyclerViewItems_positions.add(i, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same slot placement as insertUnifiedAds, but every ad slot holds the single shared
     * BottomView.adviewNative object.
     */
    private void insertUnifiedAds2(int size) {
        try {
            for (int i = 0; i < size; i++) {
                mRecyclerViewItems.add(i);
                mRecyclerViewItems_positions.add(i, i);
            }
            int index;
            for (int i = 0; i < mRecyclerViewItems.size(); i++) {
                index = i % ITEMS_PER_AD;
                if (index == 2) {
                    mRecyclerViewItems.add(i,
                            BottomView.adviewNative);
                    mRecyclerViewItems_positions.add(i, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as onGalleryResult. On an OK result carrying data it records the picked URI
     * and the clicked name, then opens CropActivity for "Photo Frames" or SpiralArt for any other
     * category, passing along the selection fields saved when the item was tapped.
     */
    private void openEditor(String clickedshare, ActivityResult permissionResult) {
        if (permissionResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = permissionResult.getData();
            if (intent != null) {
                imageUri = intent.getData();
                Uri selectedImage = intent.getParcelableExtra("image_uri");
                System.out.println("scalebitmapp galll " + zipName + " ppp  " + categories + " subcategory  " + subcategory);
                AppState.clickedshare = clickedshare;
                if (categories.equals("Photo Frames")) {
                    {
                        Openads.isShowingAd = true;
                        Intent intent1 = new Intent(getContext(), CropActivity.class);
                        intent1.putExtra("img_uri", imageUri.toString());
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        intent1.putExtra("framepath", framePath);
                        intent1.putExtra("clickedpath", zipName);
                        intent1.putExtra("category", categories);
                        intent1.putExtra("subtypenew", subcategory);
                        intent1.putExtra("position", listPos);
                        startActivity(intent1);
                    }
                } else {
                    {
                        Openads.isShowingAd = true;
                        Intent intent1 = new Intent(getContext(), SpiralArt.class);
                        intent1.putExtra("img_uri", imageUri.toString());
                        intent1.putExtra("drippath", framePath);
                        intent1.putExtra("clickedpath", zipName);
                        intent1.putExtra("category", categories);
                        intent1.putExtra("subtypenew", subcategory);
                        intent1.putExtra("position", listPos);
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Receives the picker result that goToGallery launches. A cancelled result, or one without
     * data, does nothing. Otherwise the picked image URI goes to CropActivity for "Photo Frames"
     * or to SpiralArt for any other category, together with framePath, zipName, listPos and
     * subcategory, which the click handler set before the picker opened.
     */
    public void onGalleryResult(String clickedshare, ActivityResult permissionResult) {
        if (permissionResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = permissionResult.getData();
            if (intent != null) {
                imageUri = intent.getData();
                Uri selectedImage = intent.getParcelableExtra("image_uri");
                System.out.println("scalebitmapp galll " + zipName + " ppp  " + categories + " subcategory  " + subcategory);
                AppState.clickedshare = clickedshare;
                if (categories.equals("Photo Frames")) {
                    {
                        // Set before the editor starts; Openads reads this flag, which the
                        // download-count listener in goToGallery also sets.
                        Openads.isShowingAd = true;
                        Intent intent1 = new Intent(getContext(), CropActivity.class);
                        intent1.putExtra("img_uri", imageUri.toString());
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        intent1.putExtra("framepath", framePath);
                        intent1.putExtra("clickedpath", zipName);
                        intent1.putExtra("category", categories);
                        intent1.putExtra("subtypenew", subcategory);
                        intent1.putExtra("position", listPos);
                        startActivity(intent1);
                    }
                } else {
                    {
                        Openads.isShowingAd = true;
                        Intent intent1 = new Intent(getContext(), SpiralArt.class);
                        intent1.putExtra("img_uri", imageUri.toString());
                        intent1.putExtra("drippath", framePath);
                        intent1.putExtra("dataFilePath", textFilepathAllFrames);
                        intent1.putExtra("clickedpath", zipName);
                        intent1.putExtra("category", categories);
                        intent1.putExtra("subtypenew", subcategory);
                        intent1.putExtra("position", listPos);
                        startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Lists storagePath again each time the fragment resumes; after a click that path is the
     * subtype folder of the last item tapped.
     */
    @Override
    public void onResume() {
        try {
            getgifnamesandpaths1();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Closes any download dialog still on screen; if no download ever started, the dialog field is
     * null and the exception is caught.
     */
    @Override
    public void onDestroy() {
        try {
            progressDialog.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // shortens large counts to one decimal with a suffix, e.g. 1.2k or 3.4M
    public String numberCount(Number count) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = count.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        // Since value must be at least 3, base is at least 1, so the blank suffix at index 0 is
        // never used.
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Increments the item's "totaldownloads" counter under likes/<zipname> and immediately
     * launches the image picker, without waiting for the write. When the write finishes, whether
     * or not it succeeded, the row at position is refreshed: the ad adapter is tried first when
     * addAds is true, the plain adapter first otherwise, and nothing happens when neither exists.
     */
    final void goToGallery(TextView downloads, String zipname, boolean addAds, int position) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("likes");
        // A server-side increment adds 1 to whatever the server holds, so downloads counted from
        // several devices at once all add up.
        reference.child(zipname).child("totaldownloads").setValue(ServerValue.increment(1L)).addOnCompleteListener(task -> {
            Openads.isShowingAd = true;
            try {
                if (addAds) {
                    if (recyclerAdapterOnline != null) {
                        recyclerAdapterOnline.notifyItemChanged(position);
                    } else if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    } else {
                        // Only ends the completion callback; the picker has already been launched
                        // by then.
                        return;
                    }

                } else {
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    } else if (recyclerAdapterOnline != null) {
                        recyclerAdapterOnline.notifyItemChanged(position);
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        Intent pickIntent = null;
        try {
            pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The tapped zip name is passed on as clickedshare, and onGalleryResult stores it in
        // AppState.
        activityLauncher.launch(pickIntent, result -> {
            onGalleryResult(zipname, result);
        });
    }

    /**
     * Downloads the item's archive to storagePath/<model>.zip on an io thread, extracts it into
     * storagePath and finishes on the main thread. There the zip is deleted, the images of the
     * folder named after the zip are decoded into AppState and goToGallery is called. A progress
     * dialog stays up from subscription until completion or error.
     */
    final void downloadAndUnzipContent(String model, String url, TextView textView, int position) {
        try {
            String filename = model + ".zip";
            String zipPath = storagePath + File.separator + filename;
            String appFolder = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor";
            Observable observable = Observable.create(emitter -> {
                try {
                    // Both paths are compared in canonical form: a name such as "../x" would put
                    // the zip outside storagePath and is refused, as is a storagePath that has
                    // left the app's "Pics App Editor" folder.
                    if (!isInsideFolder(new File(zipPath), storagePath) || !isInsideFolder(new File(storagePath), appFolder)) {
                        throw new IOException("Invalid archive path");
                    }
                    URL url2 = new URL(url);
                    URLConnection connection = url2.openConnection();
                    connection.connect();

                    // this will be used in reading the data from
                    // the internet
                    InputStream input = new BufferedInputStream(url2.openStream());

                    // this will be used to write the downloaded
                    // data into the file we created
                    file = new File(zipPath);
                    // Measured before anything is written, so this is the size of a zip left from
                    // an earlier download, or 0 when none exists.
                    long fileLength = file.length();
                    System.out.println("filelength         " + fileLength);
                    FileOutputStream output = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream; the
                    // file is opened fresh, so an old zip at this path is overwritten.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    // closing streams
                    output.flush();
                    output.close();
                    input.close();
                    // zip4j extracts every entry under storagePath, keeping the folder layout
                    // inside the archive; onComplete expects a top-level folder named after the
                    // zip.
                    new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
                } catch (Exception e) {
                    // Any failure, including the path check, ends in onError on the main thread;
                    // this io thread may touch no dialog or toast.
                    emitter.onError(e);
                    return;
                }
                emitter.onComplete();
            });
            observable = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // onSubscribe runs on the thread that calls subscribe, here the main thread of a click
            // handler, so the dialog is created on the UI thread before the io work begins.
            observable.subscribe(new Observer() {

                @Override
                public void onSubscribe(Disposable d) {
                    progressDialog = new ProgressDialogHelper(getContext());
                    progressDialog.showProgressDialog();
                    progressDialog.setDialogText("Downloading....");
                }

                @Override
                public void onNext(@NonNull Object t) {
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Once the fragment is detached there is nothing to show.
                    if (isAdded()) {
                        progressDialog.dismissProgressDialog();
                        Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                    try {
                        // requireActivity throws when the fragment is detached, and the
                        // surrounding catch then ends the callback.
                        if (requireActivity().isDestroyed()) {
                            return;
                        }
                        progressDialog.dismissProgressDialog();
                        // The listing is refreshed so that the next tap on this item finds its
                        // extracted folder and skips the download.
                        getgifnamesandpaths1();
                        String cropImage_Path;
                        if (file != null) {
                            cropImage_Path = file.getName();
                            // Keeps the text before the first dot: "heart.zip" gives "heart", and
                            // "a.b.zip" gives "a".
                            cropImage_Path = cropImage_Path.substring(0, cropImage_Path.indexOf("."));
                            file.delete();
                            storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + cropImage_Path;
                            System.out.println("OnBind  down " + cropImage_Path);
                            File rootpath = new File(storagePathZipName);
                            File[] listFiles = rootpath.listFiles();
                            // A null listing means no folder of that name came out of the archive;
                            // the callback ends quietly, with the dialog already closed.
                            if (listFiles == null) {
                                return;
                            } else if (listFiles.length > 0) {
                                try {
                                    if (rootpath.isDirectory()) {
                                        for (File listFile1 : listFiles) {
                                            // framePath ends as the path of the last file listed, and
                                            // that path is what the editor receives as "framepath"
                                            // or "drippath". File.listFiles gives no ordering
                                            // guarantee.
                                            framePath = listFile1.getAbsolutePath();
                                            // Only the file name is tested, so a folder name with
                                            // "_b" or "_f" in it matches nothing. A name matching
                                            // both sets both bitmaps, and later matches replace
                                            // earlier ones.
                                            if (listFile1.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                            }
                                            if (listFile1.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                            }
                                        }
                                        // Always passes true, so the refresh after the counter
                                        // write prefers the ad adapter whenever one exists.
                                        goToGallery(textView, model, true, position);
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_SHORT).
                                        show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The added separator
     * stops a sibling folder from matching: with base "/data/Art/", the path "/data/Art2/x" is
     * outside. A child equal to the folder itself also returns false, since its path lacks the
     * trailing separator.
     */
    private boolean isInsideFolder(File child, String folderPath) throws IOException {
        String base = new File(folderPath).getCanonicalPath() + File.separator;
        return child.getCanonicalPath().startsWith(base);
    }

    /**
     * Downloads and extracts synchronously on the calling thread, using the same path check as
     * downloadAndUnzipContent. Failures are caught and reported with a toast, and the emitter
     * completes in every case.
     */
    private void downloadFile(String url, String file_path, ObservableEmitter<Object> emitter) {
        try {
            if (!isInsideFolder(new File(file_path), storagePath)) {
                throw new IOException("Invalid archive path");
            }
            URL url2 = new URL(url);
            URLConnection connection = url2.openConnection();
            connection.connect();

            // this will be used in reading the data from
            // the internet
            InputStream input = new BufferedInputStream(url2.openStream());

            // this will be used to write the downloaded
            // data into the file we created
            file = new File(file_path);
            long fileLength = file.length();
            System.out.println("filelength         " + fileLength);
            FileOutputStream output = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            // closing streams
            output.flush();
            output.close();
            input.close();
            new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
        } catch (Exception e) {
            // The dialog is closed only when AppState reports no network; the toast shows either
            // way.
            if (!(AppState.isNetworkAvailable(getContext()))) {
                progressDialog.dismissProgressDialog();
            }
            Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();
        }
        emitter.onComplete();
    }

    /**
     * Applies the same adapter preference as the counter listener in goToGallery: the ad adapter
     * first when addAds is true, the plain adapter first otherwise, and no refresh when neither
     * exists.
     */
    private void refreshItem(boolean addAds, int holderPosition, Task task) {
        Openads.isShowingAd = true;
        try {
            if (addAds) {
                if (recyclerAdapterOnline != null) {
                    recyclerAdapterOnline.notifyItemChanged(holderPosition);
                } else if (adapter != null) {
                    adapter.notifyItemChanged(holderPosition);
                } else {
                    return;
                }

            } else {
                if (adapter != null) {
                    adapter.notifyItemChanged(holderPosition);
                } else if (recyclerAdapterOnline != null) {
                    recyclerAdapterOnline.notifyItemChanged(holderPosition);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain grid adapter in which each row position is an index into imageslist. Each bind reads
     * the item's download and share counts once from the database and loads its thumbnail; a tap
     * runs openItem through GifItemClickListener.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        /**
         * Reference to the enclosing fragment, held alongside the implicit outer reference.
         */
        final CategoryView categoryView = CategoryView.this;
        public String androidID;
        public DatabaseReference reference;
        /**
         * Shared by all rows; it holds whichever count was read last.
         */
        public long numDownloads = 0;
        public long numshares = 0;
        public ArrayList<StickerModel> imageslist;
        private String downloads_count;
        private String shares_count;

        public ImageAdapter(ArrayList<StickerModel> imageslist) {
            this.imageslist = imageslist;
            // Read through getContext, so the adapter must be built while the fragment is
            // attached.
            this.androidID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Points at the same "likes" node that goToGallery increments, so the counts shown
            // here reflect those writes.
            reference = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        @NonNull
        @NotNull
        @Override
        public CategoryView.ImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_item, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull ImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
            try {
                // Square thumbnails sized from the screen width: a 1080 px wide screen gives 1080
                // / 2.3 = 469 px per side.
                holder.thumbImageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.3f);
                holder.thumbImageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.3f);

                // AppState.model ends up as the last row bound; the click path looks the item up
                // again by position rather than relying on this value.
                AppState.model = imageslist.get(position);
                DatabaseReference refdown = reference.child(AppState.model.zipname).child("totaldownloads");
                DatabaseReference refshare = reference.child(AppState.model.zipname).child("totalshares");
                // A single-value listener reads the count once with no live updates; a missing
                // node shows a blank count.
                refdown.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot.exists()) {
                                // A stored value that is not a number makes getValue throw, and
                                // the catch leaves the text as it was.
                                numDownloads = dataSnapshot.getValue(Long.class);
                                downloads_count = getOuter().numberCount(numDownloads);
                                holder.downloads.setText(downloads_count);
                            } else {
                                holder.downloads.setText("");
                            }
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NotNull DatabaseError databaseError) {
                    }

                });
                refshare.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                        try {
                            if (dataSnapshot.exists()) {
                                numshares = dataSnapshot.getValue(Long.class);
                                shares_count = getOuter().numberCount(numshares);
                                holder.shares.setText(shares_count);
                            } else {
                                holder.shares.setText("");
                            }
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NotNull DatabaseError databaseError) {
                    }

                });
                // For "Photo Frames" the background image is picked at random from
                // AppState.glideimages on every bind, so it can change when a row is rebound.
                if (categories.equals("Photo Frames")) {
                    Random r = new Random();
                    Glide.with(getContext()).load(AppState.glideimages[r.nextInt(AppState.glideimages.length)]).placeholder(R.drawable.loading_i).into(holder.thumbImageView);
                }
                // The same thumbnail URL loads in both cases; only the placeholder shown while
                // loading, or on failure, differs with the network state.
                if (AppState.isNetworkAvailable(getContext())) {
                    Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.loading_i).into(holder.imageView);
                } else {
                    Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.no_connection).into(holder.imageView);
                }
                holder.imageView.setOnClickListener(new GifItemClickListener(this, position, holder));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * First checks permissions by API level: from 33 on it needs READ_MEDIA_IMAGES; from 23 to
         * 32 it needs both read and write external storage; below 23 nothing is checked.
         * checkSelfPermission returns 0 when a permission is granted. With permissions in place it
         * saves the selection, lists the subtype folder, and reuses a folder whose name equals the
         * item's zip name or else downloads the archive.
         */
        private void openItem(int position, ImageViewHolder holder, View view) {
            if ((Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) != 0)
                    || (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32 &&
                    (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                            || ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0))) {
                permissionval = 0;
                requestPermission();
            } else {

                listPos = position;
                AppState.model = imageslist.get(position);
                AppState.subtype = AppState.model.getType();
                // The subtype folder is set before createFolder and getgifnamesandpaths1, since
                // both read storagePath; for example <filesDir>/Pics App Editor/Art/<type>.
                storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype;
                createFolder();
                getgifnamesandpaths1();
                zipName = AppState.model.getZipname();
                // An empty folder and a folder without a matching name both lead to the same
                // download branch.
                if (allNames.size() > 0) {
                    if (allNames.contains(AppState.model.getZipname())) {
                        String name;
                        for (int i = 0; i < allNames.size(); i++) {
                            name = allNames.get(i);
                            if (name.equals(AppState.model.getZipname())) {
                                name = allNames.get(i);
                                storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + name;
                                File rootpath = new File(storagePathZipName);
                                // A matching entry that is not a directory leads to no action at
                                // all, because the loop breaks right after this test.
                                if (rootpath.isDirectory()) {
                                    listFile = rootpath.listFiles();
                                    if (listFile != null) {
                                        for (File listFile1 : listFile) {
                                            framePath = listFile1.getAbsolutePath();
                                            if (listFile1.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                            }
                                            if (listFile1.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                            }

                                        }
                                    }
                                    // Passes false, so the plain adapter is refreshed first after
                                    // the counter write.
                                    goToGallery(holder.downloads, name, false, position);

                                }
                                break;
                            }
                        }

                    } else {
                        if (AppState.isNetworkAvailable(getContext())) {
                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, position);
                        } else {
                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (AppState.isNetworkAvailable(getContext())) {
                        downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, position);
                    } else {
                        Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return imageslist.size();
        }


        /**
         * Gives the anonymous database listeners the fragment, for numberCount.
         */
        private CategoryView getOuter() {
            return CategoryView.this;
        }

        /**
         * downloads stays package-private because the click path passes it to
         * downloadAndUnzipContent and goToGallery.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final ImageView thumbImageView;
            TextView downloads;
            private TextView shares;

            public ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.random_img);
                thumbImageView = view.findViewById(R.id.thumbImage);
                downloads = view.findViewById(R.id.downloads);
                shares = view.findViewById(R.id.shares);
            }
        }
    }

    /**
     * Holds the pages and their titles in two lists kept parallel by addFragments. getItem returns
     * the prebuilt instance, and FragmentPagerAdapter asks for it only when the manager does not
     * already hold a fragment for that position.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends page and title together, so the index of a page is also the index of its title.
         */
        public void addFragments(Fragment fragments, String name) {
            try {
                mFragmentList.add(fragments);
                mFragmentTitleList.add(name);
            } catch (Exception e11) {
                e11.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager names the tabs from these titles, and setViewPagerMethod then
            // replaces them with custom views.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Grid adapter whose rows come from mRecyclerViewItems, so the row count includes the ad
     * slots. Item rows find their item through mRecyclerViewItems_positions: with an ad at row 2,
     * row 3 maps to item 2. setAdapter's span lookup compares view types against the constants
     * below.
     */
    public class ImageAndAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int MENU_ITEM_VIEW_TYPE = 0;
        public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
        /**
         * Both fields are assigned by the MenuViewHolder constructor. A holder is always created
         * before it is bound, so reference is set by the time onBindViewHolder uses it.
         */
        public String androidID;
        public DatabaseReference reference;
        public long numDownloads = 0;
        public long numshares = 0;
        private String downloads_count;
        private String shares_count;
        private final ArrayList<StickerModel> images;

        public ImageAndAdAdapter(ArrayList<StickerModel> images) {
            this.images = images;
        }

        @NonNull
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Any type other than the ad type falls through to the item layout.
            switch (viewType) {
                case UNIFIED_NATIVE_AD_VIEW_TYPE:
                    View unifiedNativeLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.ad_unified1,
                            parent, false);
                    holder = new NativeAdViewHolder(
                            unifiedNativeLayoutView);
                    break;
                case MENU_ITEM_VIEW_TYPE:
                default:

// Fall through.
                    View menuItemLayoutView = LayoutInflater.from(
                            parent.getContext()).inflate(R.layout.random_item,
                            parent, false);
                    holder = new MenuViewHolder(menuItemLayoutView);
            }
            return (holder);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int positionNew) {
            try {
                // The type is worked out again from mRecyclerViewItems; only rows holding a
                // NativeAd reach the ad branch, so the cast below matches.
                int viewType = getItemViewType(positionNew);
                switch (viewType) {
                    case UNIFIED_NATIVE_AD_VIEW_TYPE:
                        try {
                            NativeAd nativeAd =
                                    (NativeAd) mRecyclerViewItems.get(
                                            positionNew);
                            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
                            populateNativeAdView(nativeAd, adHolder.getAdView());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MENU_ITEM_VIEW_TYPE:
                        // Turns the row position into an item index, since ad rows shift the items
                        // down.
                        int postion = (Integer) mRecyclerViewItems_positions.get(positionNew);
                        final MenuViewHolder menuItemHolder = (MenuViewHolder) holder;
                        menuItemHolder.thumbImageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.3f);
                        menuItemHolder.thumbImageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.3f);

                        // Global model of the last bound row; the click lambda below looks the
                        // item up again by postion.
                        AppState.model = images.get(postion);
                        DatabaseReference refdown = reference.child(AppState.model.zipname).child("totaldownloads");
                        DatabaseReference refshare = reference.child(AppState.model.zipname).child("totalshares");
                        refdown.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                                try {
                                    if (dataSnapshot.exists()) {
                                        numDownloads = dataSnapshot.getValue(Long.class);
                                        downloads_count = getOuter().numberCount(numDownloads);
                                        menuItemHolder.downloads.setText(downloads_count);
                                    } else {
                                        menuItemHolder.downloads.setText("");
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelled(@NotNull DatabaseError databaseError) {
                            }

                        });
                        refshare.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                                try {
                                    if (dataSnapshot.exists()) {
                                        numshares = dataSnapshot.getValue(Long.class);
                                        shares_count = getOuter().numberCount(numshares);
                                        menuItemHolder.shares.setText(shares_count);
                                    } else {
                                        menuItemHolder.shares.setText("");
                                    }
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelled(@NotNull DatabaseError databaseError) {
                            }

                        });
                        // Same random background pick as in ImageAdapter, redone on each bind.
                        if (categories.equals("Photo Frames")) {
                            Random r = new Random();
                            Glide.with(getContext()).load(AppState.glideimages[r.nextInt(AppState.glideimages.length)]).placeholder(R.drawable.loading_i).into(menuItemHolder.thumbImageView);
                        }
                        if (AppState.isNetworkAvailable(getContext())) {
                            Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.loading_i).into(menuItemHolder.imageView);
                        } else {
                            Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.no_connection).into(menuItemHolder.imageView);
                        }
                        // The lambda captures both indexes: postion selects the item and becomes
                        // listPos, while positionNew is the row that gets refreshed after a
                        // download or counter write.
                        menuItemHolder.imageView.setOnClickListener(v -> {
                            if ((Build.VERSION.SDK_INT >= 33
                                    && ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_MEDIA_IMAGES) != 0) ||
                                    (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32 &&
                                            (ContextCompat.checkSelfPermission(getContext(),
                                                    Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                                                    || ContextCompat.checkSelfPermission(getContext(),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0))) {
                                permissionval = 0;
                                requestPermission();
                            } else {
                                listPos = postion;
                                AppState.model = images.get(postion);
                                AppState.subtype = AppState.model.getType();
                                // storagePath is narrowed to the subtype folder before it is
                                // created and listed, as in ImageAdapter.openItem.
                                storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype;
                                createFolder();
                                getgifnamesandpaths1();
                                zipName = AppState.model.getZipname();
                                if (allNames.size() > 0) {
                                    if (allNames.contains(AppState.model.getZipname())) {
                                        String name;
                                        for (int i = 0; i < allNames.size(); i++) {
                                            name = allNames.get(i);
                                            if (name.equals(AppState.model.getZipname())) {
                                                name = allNames.get(i);
                                                storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + name;
                                                File rootpath = new File(storagePathZipName);
                                                if (rootpath.isDirectory()) {
                                                    listFile = rootpath.listFiles();
                                                    if (listFile != null) {
                                                        for (File listFile1 : listFile) {
                                                            framePath = listFile1.getAbsolutePath();
                                                            if (listFile1.getName().contains("_b")) {
                                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                                            }
                                                            if (listFile1.getName().contains("_f")) {
                                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                                            }

                                                        }
                                                    }
                                                    // Passes true, so this adapter is refreshed first
                                                    // once the counter write completes.
                                                    goToGallery(menuItemHolder.downloads, name, true, positionNew);

                                                }
                                                break;
                                            }
                                        }

                                    } else {
                                        if (AppState.isNetworkAvailable(getContext())) {
                                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), menuItemHolder.downloads, positionNew);
                                        } else {
                                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    if (AppState.isNetworkAvailable(getContext())) {
                                        downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), menuItemHolder.downloads, positionNew);
                                    } else {
                                        Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same flow as the click lambda in onBindViewHolder, with the two indexes passed in
         * explicitly: position indexes images and becomes listPos, and i is the row refreshed
         * afterwards.
         */
        private void openImage(int position, MenuViewHolder holder, int i, View view) {
            if ((Build.VERSION.SDK_INT >= 33
                    && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) != 0) ||
                    (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32 &&
                            (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                                    || ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0))) {
                permissionval = 0;
                requestPermission();
            } else {
                listPos = position;
                AppState.model = images.get(position);
                AppState.subtype = AppState.model.getType();
                storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype;
                createFolder();
                getgifnamesandpaths1();
                zipName = AppState.model.getZipname();
                if (allNames.size() > 0) {
                    if (allNames.contains(AppState.model.getZipname())) {
                        String name;
                        for (int j = 0; j < allNames.size(); j++) {
                            name = allNames.get(j);
                            if (name.equals(AppState.model.getZipname())) {
                                name = allNames.get(j);
                                storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + name;
                                File rootpath = new File(storagePathZipName);
                                if (rootpath.isDirectory()) {
                                    listFile = rootpath.listFiles();
                                    if (listFile != null) {
                                        for (File listFile1 : listFile) {
                                            framePath = listFile1.getAbsolutePath();
                                            if (listFile1.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                            }
                                            if (listFile1.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                            }

                                        }
                                    }
                                    goToGallery(holder.downloads, name, true, i);

                                }
                                break;
                            }
                        }

                    } else {
                        if (AppState.isNetworkAvailable(getContext())) {
                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, i);
                        } else {
                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (AppState.isNetworkAvailable(getContext())) {
                        downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, i);
                    } else {
                        Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * Counts ad rows as well: 20 items with ads give 23.
         */
        @Override
        public int getItemCount() {
            return mRecyclerViewItems.size();
        }

        /**
         * An index outside the list throws inside the try and falls back to the item type.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                Object recyclerViewItem = mRecyclerViewItems.get(position);
                if (recyclerViewItem instanceof NativeAd) {
                    return UNIFIED_NATIVE_AD_VIEW_TYPE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return MENU_ITEM_VIEW_TYPE;
        }

        /**
         * Fills headline, body and call-to-action without checks. Icon, price, store and rating
         * are hidden with INVISIBLE when missing, so they keep their space in the layout.
         * setNativeAd is called last, after all asset views are filled.
         */
        private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            adView.setNativeAd(nativeAd);
        }

        private CategoryView getOuter() {
            return CategoryView.this;
        }

        /**
         * Apart from finding its views, each new holder sets the adapter's androidID and
         * reference, which is how those two fields get their values.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView thumbImageView;
            private TextView downloads;
            private TextView shares;

            public MenuViewHolder(View view) {
                super(view);
                imageView = itemView.findViewById(R.id.random_img);
                thumbImageView = itemView.findViewById(R.id.thumbImage);
                downloads = view.findViewById(R.id.downloads);
                shares = view.findViewById(R.id.shares);

                // Read through getContext, so holders must be created while the fragment is
                // attached.
                androidID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                reference = FirebaseDatabase.getInstance().getReference().child("likes");
            }
        }
    }
}
