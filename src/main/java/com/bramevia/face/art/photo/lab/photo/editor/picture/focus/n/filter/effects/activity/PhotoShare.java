/*
 * Activity that displays the image whose path is stored under the "gtgt" preference, shares it
 * through several send targets, shows a native ad and lists downloadable trending templates.
 * onCreate wires the views and, when the cached JSON file exists, readFromTrending parses it on a
 * worker thread into trendingArrayList and then attaches TrendingAdapter on the main thread. A tap
 * on a grid item goes through selectItem, which either reuses an extracted template folder or
 * calls downloadAndUnzipContent. Both paths load the template bitmaps into AppState and call
 * gotogallery, whose picker result goes to onGalleryResult, which hands the selection fields to
 * SpiralArt. Download and share counters live under the Firebase "likes" node and are read back in
 * onBindViewHolder.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import app.erase.callbacks.PhotoShareBackClickListener;

import app.erase.callbacks.OpenImageViewerSafeClickListener;

import app.erase.callbacks.OpenImageViewerClickListener;

import net.lingala.zip4j.ZipFile;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityLauncher;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.NativeAdWrapper;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import app.model.AppInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;
import app.bottom.listeners.TrendingItem;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.rating.RatingDialog;
import app.erase.callbacks.AppState;
import app.erase.callbacks.PhotoShareTouchListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoShare extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<AppInfo> recyclerAdModels = new ArrayList<>();
    /**
     * Filled by the JSON parse in readFromTrending and appended to rather than replaced. The
     * adapter's item count and the SpiralArt extras both read it.
     */
    public final ArrayList<TrendingItem> trendingArrayList = new ArrayList<>();
    /**
     * Names of the direct entries of storagePath, rebuilt by getTrendingNamesAndPaths. selectItem
     * searches it for an already extracted template.
     */
    public ArrayList<String> allNames;
    /**
     * Holds the last directory listing taken, either of storagePath or of a template folder,
     * depending on which method ran last.
     */
    public File[] listFile;
    /**
     * Path of the cached trending JSON, set in onCreate under the files directory. Both parsers
     * read it, and SpiralArt receives it as "dataFilePath".
     */
    public String dataTextFilepath;
    /**
     * Zip name of the tapped item, forwarded to SpiralArt as "clickedpath".
     */
    public String zipName;
    /**
     * Adapter position of the last tapped item. It is forwarded to SpiralArt and used to refresh
     * that row after the download counter changes.
     */
    public int selectPos;
    public Dialog dialog;
    /**
     * Created during field initialization, before onCreate runs. gotogallery launches the picker
     * through it with onGalleryResult as the callback.
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher =
            ActivityLauncher.registerActivityForResult(this);
    private TrendingAdapter adapter;
    /**
     * Holds the item last bound or last tapped; both onBindViewHolder and selectItem overwrite it.
     */
    public TrendingItem model;
    /**
     * Application singleton; onCreate checks it and its consent status before requesting any ad.
     */
    public Application app = Application.getInstance();
    public RecyclerView recyclerview_trending;
    /**
     * The downloaded zip. It is written on the io thread in downloadAndUnzipContent and read again
     * in onComplete on the main thread.
     */
    private File file;
    /**
     * Folder for the selected template type, <filesDir>/Pics App Editor/Trending/<type>. It is set
     * in selectItem and serves as both the download target and the extraction root.
     */
    public String storagePath;
    /**
     * Folder of one extracted template inside storagePath.
     */
    public String storagePathZipName;
    public String framePath;
    /**
     * Data file path received in the launching intent and passed back to BottomView when home is
     * tapped.
     */
    private String textFilePath;
    private ImageView home;
    /**
     * The saved image's Uri: a content Uri on API 23 and up, a file Uri below that. Every share
     * path attaches it as EXTRA_STREAM.
     */
    private Uri mainImageUri;
    private ImageView fb;
    private LinearLayout more_icon;
    private ImageView whatsApp;
    private ImageView ingram;
    private Animation fb_anim;
    private Animation wats_anim;
    private Animation inst_gram_anim;
    private Animation more_anim;
    /**
     * Replaced by each new download or JSON load, so dismiss calls act on the latest instance.
     */
    private ProgressDialogHelper progressDialog;
    /**
     * Ad loaded by refreshAd, kept so the previous ad can be destroyed when a new one arrives.
     */
    private NativeAd nativeAd;
    /**
     * Loading label over the ad slot. It is hidden once an ad is bound or when ads are off.
     */
    private TextView adLoad;
    /**
     * Persisted count of onCreate calls, stored under the "numRun" preference.
     */
    private int runCount;
    private SharedPreferences sharedPreferences;

    /**
     * Starts SpiralArt from a picker result with the same extras as onGalleryResult. Results other
     * than RESULT_OK, such as a cancelled pick, are ignored.
     */
    private void openSpiralFromResult(ActivityResult Result) {
        if (Result.getResultCode() == RESULT_OK) {
            Intent data = Result.getData();
            Uri extras = null;
            if (data != null) {
                extras = data.getData();
            }
            Uri uri = extras;
            Intent in1 = new Intent(getApplicationContext(), SpiralArt.class);
            Bundle extras1 = new Bundle();
            extras1.putString("img_uri", uri.toString());
            // framePath holds the last path visited by the most recent template folder scan, not a
            // chosen file.
            extras1.putString("drippath", framePath);
            extras1.putString("dataFilePath", dataTextFilepath);
            extras1.putString("clickedpath", zipName);
            System.out.println("zipnmeeeeeee   " + zipName);
            extras1.putString("type", "Trending");
            extras1.putString("category", "Trending");
            extras1.putString("subtypenew", "Trending");
            // The whole list travels in the extras together with the position of the chosen item.
            extras1.putParcelableArrayList("trend_list", trendingArrayList);
            extras1.putInt("position", selectPos);
            in1.putExtras(extras1);
            startActivity(in1);
        }
    }

    /**
     * Downloads the template zip for name from folderdownloadUrl into storagePath and extracts it
     * there on an io thread. Then, on the main thread, it loads the extracted images into AppState
     * and opens the picker. storagePath must already be set and created by selectItem.
     */
    public final void downloadAndUnzipContent(String name, String folderdownloadUrl) {
        try {
            String zipfilename = name + ".zip";
            // Example: name "frame7" with storagePath ".../Trending/Neon" gives
            // ".../Trending/Neon/frame7.zip".
            String zipFilePathName = storagePath + File.separator + zipfilename;
            // Rejects a name whose zip path would resolve outside storagePath, such as one
            // starting with "../", before any network work starts.
            if (!isWithin(new File(storagePath), new File(zipFilePathName))) {
                Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // The emitter completes on success; a failed download goes to onError instead.
            Observable<Object> downloadObservable = Observable.create(emitter -> {
                try {
                    URL url = new URL(folderdownloadUrl);
                    // connect() opens one connection; openStream below opens a second one, and
                    // that second one supplies the bytes.
                    url.openConnection().connect();
                    InputStream is = new BufferedInputStream(url.openStream());
                    // Stored in the field so onComplete can read the archive name and delete the
                    // archive.
                    file = new File(zipFilePathName);
                    System.out.println("filelength         " + file.length());
                    FileOutputStream fos = new FileOutputStream(file);
                    byte buffer[] = new byte[1024];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    is.close();


                    // extract the downloaded zip into the storage folder
                    new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
                } catch (Exception e) {
                    // No dialog or toast may be touched on this io thread.
                    emitter.onError(e);
                    return;
                }
                emitter.onComplete();
            });

            // subscribeOn moves the download to the io pool. observeOn delivers onError and
            // onComplete on the main thread, where the dialog and toasts are touched.
            downloadObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs synchronously on the subscribing thread, here the
                            // main thread of the item click, so the dialog appears before the
                            // download begins.
                            progressDialog = new ProgressDialogHelper(PhotoShare.this);
                            progressDialog.showProgressDialog();
                            progressDialog.setDialogText("Downloading....");
                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                            progressDialog.dismissProgressDialog();
                            // Refreshes allNames so a later tap on the same item finds the
                            // extracted folder instead of downloading again.
                            getTrendingNamesAndPaths();
                            if (file != null) {
                                String fileName = file.getName();
                                // Takes the text before the first dot: "frame7.zip" gives
                                // "frame7", while "a.b.zip" gives "a".
                                String nameOnly = fileName.substring(0, fileName.indexOf("."));
                                // The archive is deleted once extracted, so only the extracted
                                // content remains in storagePath.
                                boolean flagDel = file.delete();
                                // Looks for a folder named like the archive. If no such folder
                                // exists, listFiles returns null and the method returns without
                                // opening the picker or showing any message.
                                storagePathZipName = getFilesDir().getAbsolutePath() + File.separator +
                                        "Pics App Editor" + File.separator +
                                        "Trending" + File.separator +
                                        AppState.subtype + File.separator + nameOnly;

                                File dir = new File(storagePathZipName);
                                File[] listFile = dir.listFiles();
                                if (listFile == null) {
                                    return;
                                }
                                // An empty extracted folder shows the failure toast instead of
                                // opening the picker.
                                if (listFile.length > 0) {

                                    if (dir.isDirectory()) {

                                        // Match against the file name, so a folder name
                                        // containing "_b" or "_f" never matches. One file can set
                                        // both bitmaps, and later files overwrite earlier ones.
                                        // listFiles gives no fixed order.
                                        for (File innerFile : listFile) {
                                            framePath = innerFile.getAbsolutePath();

                                            if (innerFile.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                            }
                                            if (innerFile.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                            }

                                        }

                                        // The picker opens only after AppState.spiral_bmp1 and
                                        // spiral_bmp2 have been set from the extracted files.
                                        gotogallery(selectPos, name);

                                        boolean del = file.delete();

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();

                                }


                            } else {

                                // Reached when the io thread never assigned the file field.
                                Toast.makeText(getApplicationContext(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();

                            }


                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery picker callback. It starts SpiralArt with the picked image plus the selection state
     * kept in fields: framePath, zipName, selectPos and the trending list.
     */
    public void onGalleryResult(ActivityResult Result) {
        // Only RESULT_OK starts SpiralArt; a cancelled pick does nothing.
        if (Result.getResultCode() == RESULT_OK) {
            Intent data = Result.getData();
            Uri extras = null;
            if (data != null) {
                extras = data.getData();
            }
            Uri uri = extras;
            Intent in1 = new Intent(getApplicationContext(), SpiralArt.class);
            Bundle extras1 = new Bundle();
            extras1.putString("img_uri", uri.toString());
            extras1.putString("drippath", framePath);
            extras1.putString("dataFilePath", dataTextFilepath);
            extras1.putString("clickedpath", zipName);
            System.out.println("zipnmeeeeeee   " + zipName);
            extras1.putString("type", "Trending");
            extras1.putString("category", "Trending");
            extras1.putString("subtypenew", "Trending");
            extras1.putParcelableArrayList("trend_list", trendingArrayList);
            extras1.putInt("position", selectPos);
            in1.putExtras(extras1);
            startActivity(in1);
        }
    }

    /**
     * Touch handler for the home icon. Pressing tints the icon. Releasing opens BottomView with
     * the data file path, clearing activities above it and reusing an existing top instance, and
     * then finishes this activity.
     */
    public boolean onHomeTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                home.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                break;
            // ACTION_UP has no break, so it falls through to ACTION_CANCEL and also clears the
            // tint.
            case MotionEvent.ACTION_UP:
                try {
                    Intent homeintent = new Intent(getApplicationContext(), BottomView.class);
                    homeintent.putExtra("dataFilePath", textFilePath);
                    homeintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(homeintent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case MotionEvent.ACTION_CANCEL:
                home.getDrawable().clearColorFilter();
                break;
        }
        // Returning true consumes the gesture from ACTION_DOWN on, which is what makes the later
        // ACTION_UP arrive here.
        return true;
    }

    /**
     * Blocking download-and-extract of one zip into storagePath that reports through the emitter.
     * Unlike the inline version in downloadAndUnzipContent, an exception here only shows a toast,
     * and the emitter still completes, so a subscriber sees onComplete either way.
     */
    private void downloadFile(String folderdownloadUrl, String zipFilePathName, ObservableEmitter<Object> emitter) {
        try {


            URL url = new URL(folderdownloadUrl);
            url.openConnection().connect();
            InputStream is = new BufferedInputStream(url.openStream());
            file = new File(zipFilePathName);
            System.out.println("filelength         " + file.length());
            FileOutputStream fos = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            fos.close();
            is.close();


            // extract the downloaded zip into the storage folder
            new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
        } catch (Exception e) {

            // The progress dialog is closed here only when no network is active.
            if (!isNetworkAvailable(getApplicationContext())) {
                progressDialog.dismissProgressDialog();

            }
            Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();


        }
        emitter.onComplete();
    }

    /**
     * Containment check on canonical paths, so ".." segments and symlinks are resolved first.
     * Example: base /f/T with target /f/T/../x resolves to /f/x and fails. /f/Tx also fails,
     * because the prefix must end with a separator. An IOException while resolving counts as
     * outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true when the package manager has info for the given package name;
     * NameNotFoundException means the package is not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Creates storagePath along with any missing parents; any error is printed, not thrown.
     */
    public final void createFolder() {
        try {
            File f = new File(storagePath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments the template's download counter in Firebase and opens an image picker whose
     * result goes to onGalleryResult. pos is the adapter row to refresh, and clickedName is the
     * zip name used as the database key.
     */
    public final void gotogallery(int pos, String clickedName) {
        Openads.isShowingAd = true;
        try {
            // ServerValue.increment makes the database add 1 on the server side, so concurrent
            // taps from several devices are all counted.
            FirebaseDatabase.getInstance().getReference().child("likes").child(clickedName)
                    .child("totaldownloads").setValue(ServerValue.increment(1)).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    try {
                        if (adapter != null) {
                            // Runs when the write task completes, whether it succeeded or not.
                            // Rebinding the row makes onBindViewHolder read the current
                            // totaldownloads value.
                            adapter.notifyItemChanged(pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Asks for any image from the external media store; the resulting Uri arrives in
            // onGalleryResult.
            Intent photoPickerIntent = null;
            try {
                photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                try {
                    photoPickerIntent = new Intent();
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            activityLauncher.launch(photoPickerIntent, PhotoShare.this::onGalleryResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same home-icon gesture handling as onHomeTouch, including the fall-through from ACTION_UP
     * into ACTION_CANCEL that clears the tint.
     */
    private boolean handleHomeTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                home.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                try {
                    Intent Intent = new Intent(getApplicationContext(), BottomView.class);
                    Intent.putExtra("dataFilePath", textFilePath);
                    Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(Intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            case MotionEvent.ACTION_CANCEL:
                home.getDrawable().clearColorFilter();
                break;
        }
        return true;
    }

    /**
     * Returns true only when an active network exists and is connected. With no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public final boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkinfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkinfo != null && activeNetworkinfo.isConnected();
    }

    /**
     * Main-thread step that ends a trending load: it closes the progress dialog and attaches the
     * adapter.
     */
    private void showTrendingList() {
        progressDialog.dismissProgressDialog();
        recyclerview_trending.setAdapter(adapter);

    }

    /**
     * Same JSON parse as readFromTrending, but it runs on the calling thread and posts the UI step
     * to the given handler. That handler must target the main looper, because the posted step
     * touches views.
     */
    private void loadTrendingData(Handler handler) {

        try {
            File file = new File(dataTextFilepath);
            StringBuilder builder = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');

            }
            br.close();
            String data = builder.toString();
            // The file must hold one JSON object whose "Trending" array lists entries with string
            // fields id, type, zipname, thumb and url.
            JSONObject tags = new JSONObject(data);
            JSONArray jokes = tags.getJSONArray("Trending");
            for (int i = 0; i < jokes.length(); i++) {
                // getString throws when a field is missing; the catch then ends the loop, and
                // items added before that entry stay in the list.
                JSONObject joke = jokes.getJSONObject(i);
                String id = joke.getString("id");
                String Type = joke.getString("type");
                String zipname = joke.getString("zipname");
                String thumbUrl = joke.getString("thumb");
                String urlfolder = joke.getString("url");
                TrendingItem model = new TrendingItem();
                model.setId(id);
                model.setType(Type);
                model.setZipname(zipname);
                model.setThumburl(thumbUrl);
                model.setUrl(urlfolder);
                trendingArrayList.add(model);
                // A new adapter is made on every iteration and only the last one is kept. With an
                // empty array none is made, so the post below sets whatever adapter the field
                // already held, possibly null.
                adapter = new TrendingAdapter();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // The UI step is posted even after a parse failure, so the progress dialog still closes.
        handler.post(() -> {

            progressDialog.dismissProgressDialog();
            recyclerview_trending.setAdapter(adapter);
        });
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and hides assets the
     * ad lacks. Missing text assets and missing stars use INVISIBLE, which keeps their layout
     * space; a missing icon uses GONE.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {

                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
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
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }


            // setNativeAd comes after every asset view is registered and filled, so the ad is
            // bound to the complete set.
            adView.setNativeAd(nativeAd);
            // Hides the loading label once the ad is bound; an exception above skips this line, so
            // the label stays as it was.
            adLoad.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then reads and parses the trending JSON on a new single-thread
     * executor, appending each entry to trendingArrayList. The adapter is attached only afterwards
     * on the main thread, so the RecyclerView does not read the list while the worker is still
     * adding to it.
     */
    private void readFromTrending() {
        progressDialog = new ProgressDialogHelper(this);
        progressDialog.showProgressDialog();
        progressDialog.setDialogText("Please wait....");
        ExecutorService scanDatamodels = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        scanDatamodels.execute(() -> {

            try {
                File file = new File(dataTextFilepath);
                StringBuilder builder = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');

                }
                br.close();
                String data = builder.toString();
                JSONObject tags = new JSONObject(data);
                JSONArray jokes = tags.getJSONArray("Trending");
                for (int i = 0; i < jokes.length(); i++) {
                    JSONObject joke = jokes.getJSONObject(i);
                    String id = joke.getString("id");
                    String Type = joke.getString("type");
                    String zipname = joke.getString("zipname");
                    String thumbUrl = joke.getString("thumb");
                    String urlfolder = joke.getString("url");
                    TrendingItem model = new TrendingItem();
                    model.setId(id);
                    model.setType(Type);
                    model.setZipname(zipname);
                    model.setThumburl(thumbUrl);
                    model.setUrl(urlfolder);
                    trendingArrayList.add(model);
                    adapter = new TrendingAdapter();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The UI step is posted to the main looper because dismissing the dialog and setting
            // the adapter touch views.
            handler.post(() -> {

                progressDialog.dismissProgressDialog();
                recyclerview_trending.setAdapter(adapter);
            });
        });

    }

    /**
     * Requests one native ad for the unit id in resources. When it loads, a freshly inflated ad
     * view replaces the container's content.
     */
    private void refreshAd(final FrameLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAppInstallAd) {
                try {


                    // The previous ad is destroyed before the field is overwritten, so only the
                    // newest ad stays referenced.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = nativeAppInstallAd;

                    NativeAdView adView
                            = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateUnifiedNativeAdView(nativeAppInstallAd, adView);

                    // removeAllViews clears any earlier ad, so the container holds a single ad
                    // view.
                    container.removeAllViews();
                    container.addView(adView);
                    adLoad.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);

    }


    /**
     * Closes the loading dialog created in onCreate if it is showing.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {

            if (dialog != null) {

                dialog.dismiss();

            }
        }
    }

    /**
     * Lists storagePath's direct entries, files and folders alike, keeping the array in listFile
     * and the names in allNames. allNames is replaced before anything can fail, so callers get an
     * empty list when storagePath is null, missing or not a directory.
     */
    public void getTrendingNamesAndPaths() {


        try {

            ArrayList<String> absolutePath = new ArrayList<>();
            allNames = new ArrayList<>();
            File file = new File(storagePath);

            if (file.isDirectory()) {
                listFile = file.listFiles();
                if (listFile != null) {

                    for (File entry : listFile) {
                        String name = entry.getName();
                        allNames.add(name);


                        String entryPath = entry.getAbsolutePath();

                        absolutePath.add(entryPath);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a count with one decimal and a thousand-based suffix. Example: 1234 gives log10 of
     * about 3.09, so alup is 3 and rate is 1; 1234 / 10^3 = 1.234, shown as "1.2k". 1500000 gives
     * rate 2 and "1.5M".
     */
    public String numberCount(Number non) {


        char[] prefix = new char[]{' ', 'k', 'M' // million
                , 'B' // billion
                , 'T' // trillion
                , 'P' // peta
                , 'E'}; // exa


        long number = non.longValue();

        double noo = number;
        final int base = 3;
        final int alup = (int) Math.floor(Math.log10(noo));
        final int rate = alup / base;
        // Below 1000 the plain grouped number is shown, so 999 stays "999". For 0, log10 is
        // negative infinity, which casts to a very negative int, so 0 also lands here as "0". A
        // negative count gives NaN, which casts to 0, so -12345 prints as "-12,345". Rate 0 occurs
        // only in this branch, so prefix[0] is never used.
        if (alup < 3 || rate >= prefix.length) {
            // small n or big number
            return new DecimalFormat("#,##0").format(number);
        } else {

            final DecimalFormat decimalFormat = new DecimalFormat("#0.0");
            return decimalFormat.format(noo / Math.pow(10, rate * base)) + prefix[rate];
        }


    }

    /**
     * Back only finishes this activity; no other screen is started here.
     */
    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Each share icon plays its own bounce animation. The share counter is bumped when the
     * animation starts, and the target app is opened when it ends. setAnimationListener replaces
     * the listener from an earlier click on the same Animation, so repeated taps do not stack
     * handlers.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.facebook) {

            fb.startAnimation(fb_anim);


            fb_anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    try {

                        // The counter key is AppState.clickedshare. The one-time read serves only
                        // as a trigger; its value is never used.
                        DatabaseReference countdAppDownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(AppState.clickedshare).child("totalshares");
                        countdAppDownloads.addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // The increment is applied by the server, so the snapshot's value
                                // does not matter; a cancelled read skips the increment entirely.
                                countdAppDownloads.setValue(ServerValue.increment(1));

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    try {

                        // Sharing is attempted only when the target package is installed;
                        // otherwise a long toast is shown.
                        if (appInstalledOrNot("com.facebook.katana")) {
                            Intent fb = new Intent(Intent.ACTION_SEND);
                            // The query uses a bare ACTION_SEND whose type is not set yet. Every
                            // matching app is granted read and write access to mainImageUri, since
                            // other apps cannot open a FileProvider Uri without a grant.
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(fb, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, mainImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            fb.putExtra(Intent.EXTRA_STREAM, mainImageUri);
                            fb.setType("image/jpeg");
                            fb.setPackage("com.facebook.katana");
                            // The chooser still wraps the intent, but setPackage limits the
                            // targets to that one app.
                            startActivity(Intent.createChooser(fb, "Share Image"));
                        } else {
                            Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone",
                                    Toast.LENGTH_LONG).show();
                            System.out.println("App is not installed om your phone");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (view.getId() == R.id.whatsapp) {
            whatsApp.startAnimation(wats_anim);

            wats_anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    try {

                        DatabaseReference countdAppDownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(AppState.clickedshare).child("totalshares");
                        countdAppDownloads.addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }


                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                countdAppDownloads.setValue(ServerValue.increment(1));

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    try {

                        if (appInstalledOrNot("com.whatsapp")) {
                            Intent whIntent = new Intent();
                            whIntent.setAction(Intent.ACTION_SEND);
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(whIntent, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, mainImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            // This target is started directly, without a chooser, and the intent
                            // itself also carries FLAG_GRANT_READ_URI_PERMISSION.
                            whIntent.setPackage("com.whatsapp");
                            whIntent.putExtra(Intent.EXTRA_STREAM, mainImageUri);
                            whIntent.setType("image/jpeg");
                            whIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(whIntent);

                        } else {
                            Toast.makeText(getApplicationContext(), "whatsapp is not currently installed on your phone",
                                    Toast.LENGTH_LONG).show();
                            System.out.println("App is not installed om your phone");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else if (view.getId() == R.id.insta) {

            ingram.startAnimation(inst_gram_anim);

            inst_gram_anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    try {

                        DatabaseReference countdAppDownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(AppState.clickedshare).child("totalshares");
                        countdAppDownloads.addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }


                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                countdAppDownloads.setValue(ServerValue.increment(1));

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    try {

                        if (appInstalledOrNot("com.instagram.android")) {
                            Intent insta = new Intent(Intent.ACTION_SEND);
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(insta, PackageManager.MATCH_DEFAULT_ONLY);

                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, mainImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            insta.putExtra(Intent.EXTRA_STREAM, mainImageUri);
                            insta.setType("image/jpeg");
                            insta.setPackage("com.instagram.android");
                            startActivity(Intent.createChooser(insta, "Share Image"));
                        } else {
                            Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone",
                                    Toast.LENGTH_LONG).show();
                            System.out.println("Instagram is not installed om your phone");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (view.getId() == R.id.more_icon) {


            more_icon.startAnimation(more_anim);

            more_anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    try {

                        DatabaseReference countdAppDownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(AppState.clickedshare).child("totalshares");
                        countdAppDownloads.addListenerForSingleValueEvent(new ValueEventListener() {

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }


                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                countdAppDownloads.setValue(ServerValue.increment(1));

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    try {

                        share("image/*", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Sets up the whole screen inside one try block. Any exception is printed, and the remaining
     * steps are skipped, leaving later views unwired.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(14)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.photo_share);
            // Loading dialog kept in the field for dismissDialog; the user cannot cancel it.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);


            // Counts launches of this screen in the default preferences. On the fourth onCreate
            // the stored 3 becomes 4 and the rating dialog opens; on any other count, earlier or
            // later, it does not.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            runCount = sharedPreferences.getInt("numRun", 0);
            runCount = runCount + 1;
            sharedPreferences.edit().putInt("numRun", runCount).apply();
            if ((runCount) == 4) {
                ratedialog();
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // If the launching intent has no extras, getExtras returns null, this call throws, and
            // the outer catch skips the rest of setup.
            textFilePath = getIntent().getExtras().getString("dataFilePath");

            fb = (ImageView) findViewById(R.id.facebook);
            whatsApp = (ImageView) findViewById(R.id.whatsapp);
            ImageView saved_zoom_icon = (ImageView) findViewById(R.id.zoom_img);
            ingram = (ImageView) findViewById(R.id.insta);
            more_icon = (LinearLayout) findViewById(R.id.more_icon);
            home = (ImageView) findViewById(R.id.home);
            LinearLayout app_backArrow = (LinearLayout) findViewById(R.id.back);
            ImageView saved_image = (ImageView) findViewById(R.id.saved_image);
            RelativeLayout zoom_icon = (RelativeLayout) findViewById(R.id.zoom_icon);
            // The preview is sized from the screen width: on a 1080-pixel-wide screen it becomes
            // 400 by 540 pixels.
            saved_image.getLayoutParams().width = (int) (metrics.widthPixels / 2.7f);
            saved_image.getLayoutParams().height = (int) (metrics.widthPixels / 2.0f);


            final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
            saved_zoom_icon.startAnimation(animation);

            adLoad = (TextView) findViewById(R.id.adload);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();

            // An ad is shown only when there is a network, an Application instance and granted
            // consent; otherwise the placeholder and its label are hidden.
            if (net != null && net.isConnectedOrConnecting() && app != null && app.getConsentStatus()) {

                if (Splash.nativeAdsList != null && Splash.nativeAdsList.size() > 0) {
                    Random random = new Random();
                    // Picks one preloaded ad from Splash.nativeAdsList at random. An unloaded
                    // pick, or an empty or null list, falls back to a fresh request through
                    // refreshAd.
                    int index = random.nextInt(Splash.nativeAdsList.size());
                    NativeAdWrapper myCurrentNativeAd = Splash.nativeAdsList.get(index);
                    if (myCurrentNativeAd.isNativeAppAdLoaded()) {
                        adLoad.setVisibility(View.GONE);
                        showUnifiedNativeAd2(frameLayout, myCurrentNativeAd.getUnifiedNativeAppAd());
                    } else {
                        if (net.isConnectedOrConnecting()) {
                            refreshAd(frameLayout);
                        }
                    }
                } else {
                    if (net.isConnectedOrConnecting()) {
                        refreshAd(frameLayout);
                    }
                }
            } else {
                frameLayout.setVisibility(View.GONE);
                adLoad.setVisibility(View.GONE);
            }


            // Each button gets its own Animation instance, because onClick sets a listener on it
            // and a shared instance could carry only one button's listener.
            fb_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            wats_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            inst_gram_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            more_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);


            // Path of the saved image from the "gtgt" preference. If the key is absent, new
            // File(null) throws and setup stops in the outer catch.
            String gtgtPath = PreferenceManager.getDefaultSharedPreferences(this).getString("gtgt", null);

            File imageFilePath = new File(gtgtPath);


            // From API 23 up, a FileProvider content Uri is used with authority
            // <package>.provider; older versions share a plain file Uri.
            if (Build.VERSION.SDK_INT > 22) {
                mainImageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFilePath);
            } else {
                mainImageUri = Uri.fromFile(imageFilePath);
            }


            saved_image.setImageURI(Uri.parse(gtgtPath));

            try {
                // The zoom overlay is a square of width/2.7 on each side, matching the preview's
                // width.
                zoom_icon.getLayoutParams().width = (int) (metrics.widthPixels / 2.7f);
                zoom_icon.getLayoutParams().height = (int) (metrics.widthPixels / 2.7f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tapping the preview, or the view button below, opens the image by its path.
            saved_image.setOnClickListener(new OpenImageViewerClickListener(this, gtgtPath));


            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            CardView view_button = (CardView) findViewById(R.id.view_button);
            app_backArrow.setOnClickListener(new PhotoShareBackClickListener(this));
            view_button.setOnClickListener(new OpenImageViewerSafeClickListener(this, gtgtPath));
            home.setOnTouchListener(new PhotoShareTouchListener(this));


            fb.setOnClickListener(this);
            whatsApp.setOnClickListener(this);
            ingram.setOnClickListener(this);
            more_icon.setOnClickListener(this);


            // The trending list comes only from this cached JSON file; when the file does not
            // exist, the grid gets no adapter and stays empty.
            dataTextFilepath = getFilesDir().getAbsolutePath() + File.separator + "Example_Picsapp" + File.separator + "Jsondata.txt";
            recyclerview_trending = (RecyclerView) findViewById(R.id.recyclerview_trending);
            // Two-column grid; onBindViewHolder sizes each cell to width/2.2, so two cells fit
            // side by side.
            recyclerview_trending.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            File jsonFile = new File(dataTextFilepath);
            if (jsonFile.exists()) {
                readFromTrending();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a RatingDialog bar exists, it is made visible and its face set to the excellent drawable
     * while the rating is still 0; then the bar is reset to 0 and bounced. The check comes before
     * the reset, so a nonzero rating keeps its current face image.
     */
    @Override
    public void onResume() {
        super.onResume();


        try {

            if (RatingDialog.rotationratingbar_main != null) {

                RatingDialog.rotationratingbar_main.setVisibility(View.VISIBLE);

                if (RatingDialog.rotationratingbar_main.getRating() == 0) {

                    if (RatingDialog.ratingFace != null) {
                        RatingDialog.ratingFace.setImageResource(R.drawable.excellent);
                    }
                }
                RatingDialog.rotationratingbar_main.setRating(0);
                final Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_amn);
                RatingDialog.rotationratingbar_main.startAnimation(animation1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the rating dialog and passes its events to PhotoShareRatingListener, which chooses
     * between the feedback dialog and the store page.
     */
    public void ratedialog() {

        final RatingDialog ratingDialog = new RatingDialog(PhotoShare.this);
        ratingDialog.showDialog();
        ratingDialog.setRatingDialogListener(new PhotoShareRatingListener(PhotoShare.this));

    }

    /**
     * Opens a chooser to send mainImageUri with the given MIME type and text. Before that, every
     * app matching ACTION_SEND with that type is granted read and write access to the Uri.
     */
    public void share(String share, String msg) {

        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(share);

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, mainImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, mainImageUri);

            // An empty msg still adds EXTRA_TEXT, as an empty string.
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a preloaded ad: it inflates the ad layout, binds the NativeAdView found by id inside
     * it, and replaces the frame's content with the whole inflated layout.
     */
    public void showUnifiedNativeAd2(FrameLayout frameLayout, NativeAd appInstallAppAd) {
        try {
            View adView = getLayoutInflater().inflate(R.layout.ad_unified, null);
            NativeAdView adView_m2 = adView.findViewById(R.id.ad);
            populateUnifiedNativeAdView(appInstallAppAd, adView_m2);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            frameLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over trendingArrayList. Binding reads each template's download and share
     * counters once from Firebase, and a tap on the thumbnail runs selectItem.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {

        private String downloadsCount;
        private String sharesCount;
        /**
         * Holds the last value read by any row's callback; it is shared by all rows and used only
         * right after it is set.
         */
        public long numDownloads = 0;
        public long numshares = 0;
        public String androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        /**
         * Root of the per-template counters, keyed by zip name, each holding totaldownloads and
         * totalshares.
         */
        public DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("likes");

        @SuppressLint("HardwareIds")
        public TrendingAdapter() {

        }

        /**
         * Resolves a tap. It sets the shared selection fields and computes the type folder, then
         * either reuses an extracted template or downloads it.
         */
        private void selectItem(int pos, View view) {

            selectPos = pos;
            model = trendingArrayList.get(pos);

            // The item's type sets the AppState subtype and also names the storage subfolder.
            AppState.subtype = model.getType();

            storagePath = getFilesDir().getAbsolutePath() + File.separator +
                    "Pics App Editor" + File.separator +
                    "Trending" + File.separator +
                    AppState.subtype;
            File trendingDir = new File(getFilesDir().getAbsolutePath() + File.separator +
                    "Pics App Editor" + File.separator +
                    "Trending");
            // A type that resolves outside the Trending folder, such as one starting with "../",
            // makes the tap do nothing.
            if (!isWithin(trendingDir, new File(storagePath))) {
                return;
            }
            createFolder();

            // Rescans the type folder so allNames reflects what is already extracted.
            getTrendingNamesAndPaths();
            zipName = model.getZipname();
            // A name found in the folder means the template was extracted earlier. A miss, or an
            // empty folder, leads to a download when online or a toast when offline.
            if (allNames.size() > 0) {
                if (allNames.contains(model.getZipname())) {
                    for (int i = 0; i < allNames.size(); i++) {

                        String zipClicked = allNames.get(i);
                        // Entries in one folder have unique names, so at most one iteration
                        // matches, and break then ends the loop.
                        if (zipClicked.equals(model.getZipname())) {
                            zipClicked = allNames.get(i);

                            // path of the extracted zip folder
                            storagePathZipName = getFilesDir().getAbsolutePath() + File.separator +
                                    "Pics App Editor" + File.separator +
                                    "Trending" + File.separator +
                                    AppState.subtype + File.separator + zipClicked;

                            File dir = new File(storagePathZipName);
                            // If the matching entry is a plain file rather than a folder, no
                            // bitmaps are loaded and the picker does not open.
                            if (dir.isDirectory()) {
                                listFile = dir.listFiles();
                                if (listFile != null) {
                                    for (File innerFile : listFile) {

                                        framePath = innerFile.getAbsolutePath();

                                        if (innerFile.getName().contains("_b")) {
                                            AppState.spiral_bmp1 = BitmapFactory.decodeFile(framePath);
                                        }
                                        if (innerFile.getName().contains("_f")) {
                                            AppState.spiral_bmp2 = BitmapFactory.decodeFile(framePath);
                                        }

                                    }
                                }

                                // Both bitmaps are loaded before the picker opens; a file name
                                // containing both "_b" and "_f" sets both.
                                gotogallery(selectPos, zipClicked);
                            }

                            break;
                        }


                    }

                } else {

                    if (isNetworkAvailable(getApplicationContext())) {

                        downloadAndUnzipContent(model.getZipname(), model.getUrl());

                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();

                    }


                }
            } else {
                if (isNetworkAvailable(getApplicationContext())) {

                    downloadAndUnzipContent(model.getZipname(), model.getUrl());


                } else {
                    Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();

                }


            }


        }


        @Override
        public int getItemCount() {
            return trendingArrayList.size();
        }

        /**
         * Binds one grid cell: it sizes the cell, starts two one-time counter reads, loads the
         * thumbnail and sets the click listener.
         */
        @Override
        public void onBindViewHolder(TrendingViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Cells are squares of width/2.2, so a 1080-pixel-wide screen gives 490-pixel cells.
            holder.imageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.2f);
            holder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.2f);
            holder.thumbImg.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.2f);
            holder.thumbImg.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.2f);
            // Writes the activity-wide model field; selectItem reloads it from the tapped
            // position, so bind order does not affect clicks.
            model = trendingArrayList.get(position);

            DatabaseReference databaseReference1 = reference.child(model.zipname).child("totaldownloads");
            DatabaseReference databaseReference2 = reference.child(model.zipname).child("totalshares");


            databaseReference1.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    try {

                        // A missing counter shows blank text. A present one is formatted by
                        // numberCount, so 15300 gives log10 of about 4.18, rate 1 and "15.3k".
                        if (snapshot.exists()) {

                            // A value that cannot convert to Long makes getValue throw; the catch
                            // prints it and the text is not set.
                            numDownloads = snapshot.getValue(Long.class);
                            downloadsCount = numberCount(numDownloads);
                            holder.downloads.setText(downloadsCount);


                        } else {
                            holder.downloads.setText("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The share count follows the same pattern, reading the totalshares child.
            databaseReference2.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    try {

                        if (snapshot.exists()) {

                            numshares = snapshot.getValue(Long.class);
                            sharesCount = numberCount(numshares);
                            holder.shares.setText(sharesCount);


                        } else {
                            holder.shares.setText("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Zip names containing "photolab" also get a fixed local image in the second view.
            if (model.getZipname().contains("photolab")) {

                Glide
                        .with(getApplicationContext())
                        .load(R.drawable.girl3)
                        .into(holder.thumbImg);

            }

            // The thumbnail URL is loaded either way; connectivity only chooses which placeholder
            // shows until the image arrives.
            if (isNetworkAvailable(getApplicationContext())) {
                Glide
                        .with(getApplicationContext())
                        .load(model.getThumburl())
                        .placeholder(R.drawable.loading_i)

                        .into(holder.imageView);
            } else {
                Glide
                        .with(getApplicationContext())
                        .load(model.getThumburl())
                        .placeholder(R.drawable.no_connection)
                        .into(holder.imageView);
            }


            // Only the main image is clickable; the position is captured at bind time and passed
            // to selectItem.
            holder.imageView.setOnClickListener(v -> selectItem(position, v));


        }


        /**
         * Inflated without a parent, so the layout params declared on the item layout's root are
         * not applied.
         */
        @Override
        public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_item, null);

            return new TrendingViewHolder(view);
        }

        /**
         * Holds the four views of one cell, looked up once per created holder.
         */
        public class TrendingViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            private TextView downloads;
            private TextView shares;
            public ImageView thumbImg;

            public TrendingViewHolder(View view) {
                super(view);

                imageView = (ImageView) view.findViewById(R.id.random_img);
                thumbImg = (ImageView) view.findViewById(R.id.thumbImage);
                downloads = (TextView) view.findViewById(R.id.downloads);
                shares = (TextView) view.findViewById(R.id.shares);

            }
        }
    }
}
