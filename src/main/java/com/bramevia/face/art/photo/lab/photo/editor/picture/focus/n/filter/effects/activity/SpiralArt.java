/*
 * Builds a photo editor screen that places a chosen photo between a back layer (radium_down) and a
 * front layer (radium_up), and lets the user add text and image stickers on top. onCreate reads
 * the category, data file path, clicked path and photo uri from the intent, picks a layout, and
 * starts decoding the photo off the main thread. Lab layouts show the photo unchanged in
 * cropped_img; other layouts send it through the image segmentation analyzer and put the cut-out
 * into image_add as a movable view. Tapping a trending item loads that pack's "_b" and "_f" images
 * as the two layers, from app storage or by downloading and unpacking a zip. Text and colour tools
 * act on every sticker in txt_stk_rel whose border is visible, so border visibility serves as the
 * current selection.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import app.erase.callbacks.HideKeyboardDismissListener;

import net.lingala.zip4j.ZipFile;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.ActivityLauncher;
import app.erase.callbacks.AppState;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.bottom.listeners.TrendingItem;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util.ImageUtils;
import app.eraser.ZoomRotateImageView;
import androidx.fragment.app.FragmentPagerAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import android.os.Handler;
import android.view.MotionEvent;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableEmitter;
import java.io.BufferedReader;
import java.io.FileReader;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.MainColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.SubColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ComponentInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ResizableStickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ScreenUtils;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextStickerView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import android.content.ActivityNotFoundException;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import app.erase.callbacks.ScanCompletedNoOp;
import app.erase.callbacks.ScanCompletedNoOpAlt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import java.io.OutputStream;
import java.util.Random;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.FontAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.stickers.BgGrid_Stickers;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import android.os.Bundle;
import app.editor.ImageTouchListener;
import app.bottom.listeners.StickerListFragment;
import app.erase.callbacks.EraseSaveHandler;
import app.erase.callbacks.SpiralArtTouchListener;
import app.erase.callbacks.StickerPickHandler;
import app.erase.callbacks.SpiralArtDrawTouchListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.NewColorSeekBar;
import android.content.Context;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.bumptech.glide.Glide;


public class SpiralArt extends AppCompatActivity implements View.OnClickListener, ZoomRotateImageView.DoubleTapListener,
        ResizableStickerView.TouchEventListener, TextStickerView.TouchEventListener, FontAdapter.OnItemClickListener,
        MainColorAdapter.OnItemClickListener, SubColorAdapter.OnItemClickListener {
    /**
     * Front layer drawn over the photo. It is static, so it refers to the view from the most
     * recent onCreate. onCreate, the download callback and a trending tap set its bitmap from
     * AppState.spiral_bmp2.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_up;
    /**
     * Photo that createImageTransactor and createImageTransactor1 hand to the segmentation
     * analyzer. setgalleryBitmap2 and setgalleryBitmaponActivity copy scaledBitmap into it just
     * before they start segmentation.
     */
    public static Bitmap restore_bitmap;
    public static Bitmap gal2_bmp;
    /**
     * Fitted size of the layout passed to fitLayoutToBitmap, computed from the container's first
     * measured size and the bitmap's pixel size.
     */
    private static int out_width;
    private static int out_height;
    /**
     * Container for the cut-out photo view. It is shown for non-lab layouts while cropped_img is
     * hidden, and the other way round for lab layouts.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    /**
     * Ratio of fitted layout width to bitmap width from the last fitLayoutToBitmap pass. For
     * example, 1080 / 2000 gives 0.54.
     */
    private static float max;
    /**
     * Pixel size of the last non-null bitmap passed to fitLayoutToBitmap. A null bitmap leaves
     * these values from the previous call in place.
     */
    private static int bit_width;
    private static int layout_width;
    private static int bit_height;
    private static int layout_height;
    /**
     * Uniform scale matrix that fitLayoutToBitmap rebuilds from max on each pass.
     */
    private static Matrix backup;
    private static boolean firstLayoutPass = true;
    /**
     * Back layer drawn behind the photo. onCreate sets it from AppState.spiral_bmp1, and so does
     * every load of a pack's "_b" file.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_down;
    /**
     * Tab titles, one per entry of the category's JSON array. readFromFile fills the list on a
     * worker thread and then posts setupviewpager, which reads it on the main thread. The pager's
     * fragments and the custom tab views are both indexed by position in this list.
     */
    private final ArrayList<String> sub_category_names = new ArrayList<>();
    private final float rotation = 0;
    /**
     * Shared application instance. Its consent status decides whether the banner loads and whether
     * the edit and sticker buttons go through interstitial ads.
     */
    public Application app = Application.getInstance();
    /**
     * Path of the JSON data file, taken from the "dataFilePath" extra. readFromFile parses it, and
     * each StickerListFragment receives it as well.
     */
    public String textFilepathAllFrames;
    public SharedPreferences pref_1;
    public SharedPreferences.Editor editor_1;
    /**
     * Photo picked before this screen opened, parsed from the "img_uri" extra. It stays null for
     * "Photo Frames", which shows CropActivity.bitmap instead.
     */
    public Uri imageUri;
    /**
     * Launch category from the extras. onCreate sets up one layout for "Trending", another for
     * "Photo Frames" and a third for every other value, and the result handlers compare against
     * the first two.
     */
    public String category;
    public FragmentTabAdapter view_Pager_Adapter;
    /**
     * Starts as the "clickedpath" extra and is replaced by the zip name when a trending item is
     * tapped. While zipName is still null, whether this contains "photolab" decides the lab
     * layout.
     */
    public String clicked_path;
    public String subtypenew;
    /**
     * Launches activities for a result
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    /**
     * Dialog used by createImageTransactor and the download; progressDialog1 is used by
     * createImageTransactor1. Each is created anew every time it is shown, and onDestroy dismisses
     * both.
     */
    public ProgressDialogHelper progressDialog;
    private ProgressDialogHelper progressDialog1;
    /**
     * JSON array parsed from the data file on the last read. Each read replaces it.
     */
    public JSONArray jsonArray;
    public String from_type;
    public Bitmap final_image;
    /**
     * Canvas area that holds the layers. fitLayoutToBitmap resizes it to the back layer's aspect
     * ratio, and addSticker passes its size to each new image sticker.
     */
    public RelativeLayout capture_cake_lyt;
    private String type;
    /**
     * Index from the "position" extra. It is the first highlighted row of the trending list and is
     * passed to every tab fragment.
     */
    private int clicked_position;
    /**
     * Define Tab Layout
     */
    private TabLayout tablayout;
    /**
     * Define ViewPager
     */
    private ViewPager view_pager;
    /**
     * Progress Bar
     */
    private ProgressBar progressBar;
    /**
     * Typeface class To apply various styles to text
     */
    private Typeface typeface;
    /**
     * Text field of the dialog built by addTextDialog. hideSoftKeyboard takes its window token, so
     * it is null until the first dialog opens.
     */
    private EditText autoFitEditText;
    /**
     * Toast To show messages
     */
    private Toast toast;
    /**
     * Text view inside the custom toast built by addtoast. Every centred message sets this text
     * and reuses the same toast, so addtoast has to run before any of them.
     */
    private TextView toastText;
    /**
     * Tab to open first: the index of AppState.subtype within its group, found in onCreate.
     */
    private int tabPos;
    /**
     * Position marked as selected in the trending list. A tap updates it and redraws every row.
     */
    private int selectPos;
    private TextView fontText;
    private TextView textColor;
    /**
     * ImageView to set Picture
     */
    private ImageView cropped_img;
    /**
     * Recyclerview to set Fonts And Colors group
     */
    private RecyclerView fonts_recycler;
    /**
     * Horizontal lists of main colours and their shades, set up by defaultdisplay.
     */
    private RecyclerView colors_recycler_text_1;
    private RecyclerView subColors_recycler_text_1;
    /**
     * Copied from CropActivity.bitmap when the category is "Photo Frames".
     */
    private Bitmap gal_bmp;
    /**
     * Whether the photo has already been decoded for the lab layout and for the non-lab layout. A
     * trending tap decodes only for the first item of each kind; later taps of the same kind keep
     * the current photo.
     */
    private boolean isPhotoLabFirst;
    private boolean isOtherFirst;
    /**
     * File instance for trending category
     */
    private File file;
    /**
     * Entries of the last folder listed, either by getTrendingNamesAndPaths or by a trending tap
     * that found its pack on disk.
     */
    private File[] listFile;

    private String imagepath;
    /**
     * Toolbar buttons. onCreate registers this activity as their click listener, so all of them go
     * through onClick.
     */
    private LinearLayout add_text_clk, spiral_clk, spiral_save, stickers_clk;
    /**
     * Movable view that shows the segmented foreground. createImageTransactor replaces it with a
     * new instance. createImageTransactor1 sets the new foreground on the existing instance, which
     * onCreate creates up front.
     */
    private ZoomRotateImageView custom_image;
    /**
     * Image sticker most recently added by addSticker. addTextDialog hides its border when the
     * text panel opens.
     */
    private ResizableStickerView imageSticker;
    private TextStickerView textSticker;
    /**
     * FontName, textInfo
     */
    private TextInfo textInfo = null;

    /**
     * Trending
     */
    private ArrayList<TrendingItem> trendingArrayList;
    /**
     * Font for the next new text. setTextFonts changes it, but addTextDialog resets it to "f3.ttf"
     * each time a text is confirmed.
     */
    private String fontName = "f3.ttf";
    /**
     * Folder where trending zips are downloaded and unpacked. onCreate sets it to
     * "Trending/Trending" under the files directory, and each trending tap points it at
     * "Trending/<type>" for that item's type.
     */
    private String storagePath;
    /**
     * Folder of the pack whose layers were loaded last: storagePath plus the pack name.
     */
    private String storage_path_zipName;
    /**
     * Zip name of the tapped trending item; it is null until the first tap. While it is null, the
     * lab-layout checks use clicked_path instead.
     */
    private String zipName;
    /**
     * Text tools panel. While it is hidden, touches on the canvas panels clear every sticker
     * border. While it is shown, back closes it first.
     */
    private RelativeLayout lay_TextMain, txt_stk_rel;
    /**
     * Floating button that closes the text panel by going through onBackPressed.
     */
    private FloatingActionButton hide_lay_TextMain;
    /**
     * Colour and font sub-panels of the text tools. The tab handlers in onClick keep only one of
     * them visible.
     */
    private LinearLayout colorShow, fontsShow;

    /**
     * Title text. The editor writes prompts such as "Apply Font" into it while a tool is open.
     */
    private TextView tool_spiral_text, tabText2, tabText3;
    /**
     * When true, confirming the text dialog rewrites the last child of txt_stk_rel instead of
     * adding a new sticker, and the flag is then set back to false.
     */
    private boolean editMode = false;
    /**
     * Segmentation analyzer. Both createImageTransactor variants build a new one on every call.
     */
    private MLImageSegmentationAnalyzer analyzer;
    /**
     * Colour of the next new text. updateColor changes it, and each confirmed text resets it to
     * white.
     */
    private int tColor = Color.parseColor("#ffffff");
    /**
     * Confirmation dialog that createDeleteDialog builds once in onCreate and OnDoubleTap shows.
     */
    private Dialog delete_image_dialog;
    // Layouts for text properties and effects
    private LinearLayout lay_shadow, lay_fonts_control, lay_colors_control, weight_ll, edit_clk;
    private TextView txt_shadow, txt_bg;
    private LinearLayout txt_bg_lyt;
    /**
     * Opacity slider for the text background. onCreate sets it to 255, and updateBgColor reads its
     * progress as the alpha.
     */
    private SeekBar bg_opacity_seekBar3;
    private LinearLayout lay_bg;
    /**
     * Floating button that closes the background picker by going through onBackPressed.
     */
    private FloatingActionButton done_bgs;
    /**
     * Background picker panel. onCreate sets its height to a quarter of the screen height.
     */
    private LinearLayout bgs_view;
    /**
     * Static flag set to false in every onCreate.
     */
    public static boolean bgs_icon_clicked;
    private LinearLayout shadow_on_off;
    /**
     * Style values copied into TextInfo for each new text. The constructor starts the shadow at 1,
     * while each confirmed text resets it to 2.
     */
    private int shadowProgress = 1;
    private int bgAlpha = 0;
    private int bgColor = Color.BLACK;
    /**
     * updateBgColor also writes "0" here whenever a plain colour is chosen.
     */
    private String bgDrawable = "0";
    /**
     * Most recently decoded photo. The Observable.create lambdas write it on an io thread, and the
     * onComplete callbacks read it on the main thread. A decode that fails twice leaves the
     * previous value in place.
     */
    private Bitmap scaledBitmap;
    private int shadowColor = Color.BLACK;
    /**
     * Cut-out subject returned by the last successful segmentation.
     */
    private Bitmap foreground;

    /**
     * Names of the entries in storagePath, refreshed by getTrendingNamesAndPaths. A trending tap
     * uses this list to tell whether its pack is already on disk.
     */
    private ArrayList<String> allNames;
    /**
     * Screen metrics from resources. They size the list items and the background panel and place
     * new stickers.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Text alpha copied into each new TextInfo. Both the constructor and each confirmed text set
     * it to 100.
     */
    private int tAlpha = 100;

    /**
     * Handles the result of the picker opened by selectLocalImage; nothing changes without
     * RESULT_OK and data. Lab layouts show the photo unchanged in cropped_img, and every other
     * layout sends it through segmentation into image_add.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                // The lab layout is chosen for "Photo Frames", or for "Trending" when the pack
                // name contains "photolab". The pack name is zipName after a trending tap and
                // clicked_path before one. For example, with zipName null and clicked_path
                // "photolab_12", the lab branch runs.
                if (category.equals("Photo Frames") ||
                        (category.equals("Trending") && (zipName != null ? zipName.contains("photolab") : clicked_path.contains("photolab")))) {

                    cropped_img.setVisibility(View.VISIBLE);
                    image_add.setVisibility(View.GONE);
                    setgalleryLabBitmap(uri);
                } else {
                    cropped_img.setVisibility(View.GONE);
                    image_add.setVisibility(View.VISIBLE);
                    setgalleryBitmaponActivity(uri);
                }
            }
        }
    }

    // Common method to download files
    private void downloadAndUnzipContent(final String fileName, final String downloadUrl) {
        // Downloads fileName.zip from downloadUrl into storagePath on an io thread and unpacks it
        // there. Back on the main thread it counts the download in Firebase, refreshes allNames,
        // and loads the pack's "_b" and "_f" images as the back and front layers. For fileName
        // "spiral12", the zip is storagePath/spiral12.zip and the layers are read from
        // storagePath/spiral12.
        try {
            final String zipFileName = fileName + ".zip";
            final String downloadPath = storagePath + File.separator + zipFileName;

            // Use RxJava to handle the download asynchronously
            Observable<Object> observable = Observable.create(emitter -> {
                try {
                    URL url = new URL(downloadUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    InputStream inputStream = new BufferedInputStream(url.openStream());
                    // The zip is kept in the field so onComplete, which runs on another thread,
                    // can find and delete it.
                    file = new File(downloadPath);

                    FileOutputStream output = new FileOutputStream(file);
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream. Each
                    // write uses count, so a short last read of, say, 300 bytes writes only those
                    // 300 bytes.
                    byte[] data = new byte[1024];
                    int count;

                    // Read and write the data to the file
                    while ((count = inputStream.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    // The stream is flushed and closed before extraction, so the archive on disk
                    // is complete when ZipFile opens it.
                    output.flush();
                    output.close();
                    inputStream.close();

                    // Unzip the file using the utility method
                    new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
                } catch (Exception e) {
                    // No dialog or toast may be touched on this io thread.
                    emitter.onError(e);
                    // Returning here keeps onComplete from following onError, so the observer
                    // receives a single terminal event.
                    return;
                }
                emitter.onComplete();
            });

            // Subscribe and handle the observable
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // Handle UI updates on the main thread
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Show progress dialog when download starts
                            progressDialog = new ProgressDialogHelper(SpiralArt.this);
                            progressDialog.showProgressDialog();
                            System.out.println("working 4");
                            progressDialog.setDialogText("Downloading....");
                        }

                        @Override
                        public void onNext(Object o) {
                            // No need to do anything here as data is processed in `create`
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure inside the lambda lands here, including a damaged
                            // archive, and is reported as a lost connection.
                            progressDialog.dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            // If the activity was destroyed during the download, no dialog or view
                            // is touched. The unpacked files stay in storagePath.
                            if (isDestroyed()) return;

                            // Update the Firebase database and UI after download completes
                            final DatabaseReference totaldownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(fileName).child("totaldownloads");

                            totaldownloads.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    // ServerValue.increment adds 1 on the server, so downloads
                                    // running at the same time are all counted. The snapshot's
                                    // value is not read.
                                    totaldownloads.setValue(ServerValue.increment(1L));
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {
                                }
                            });

                            progressDialog.dismissProgressDialog();
                            // Refreshes allNames so the next tap on this item finds the pack on
                            // disk instead of downloading it again.
                            getTrendingNamesAndPaths();

                            if (file != null) {
                                String zipName = file.getName();
                                // Takes the name up to the first dot: "spiral12.zip" gives
                                // "spiral12", and "a.b.zip" gives "a".
                                String filename = zipName.substring(0, zipName.indexOf("."));
                                file.delete();

                                // The pack was unpacked into storagePath, the trending type's folder.
                                storage_path_zipName = storagePath + File.separator + filename;
                                File directory = new File(storage_path_zipName);
                                File[] files = directory.listFiles();

                                // listFiles returns null for a path that is not a directory, so
                                // the loop runs only after this check.
                                if (directory.isDirectory()) {
                                    for (File file : files) {
                                        String filePath = file.getAbsolutePath();
                                        // A marker matches anywhere in the file name. A file whose
                                        // name contains both markers sets both layers.
                                        if (file.getName().contains("_b")) {
                                            AppState.spiral_bmp1 = BitmapFactory.decodeFile(filePath);
                                            radium_down.setImageBitmap(AppState.spiral_bmp1);
                                        }
                                        if (file.getName().contains("_f")) {
                                            AppState.spiral_bmp2 = BitmapFactory.decodeFile(filePath);
                                            radium_up.setImageBitmap(AppState.spiral_bmp2);
                                        }
                                    }
                                    file.delete();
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

    /**
     * Loads the picked image, rotates it upright and starts processing it
     */
    private void setOnItemClickgalleryBitmap(Uri data_uri) {
        // Uses the same decode and rotation as the other loaders. On success it shows
        // progressDialog1 and calls createImageTransactor1, which reuses custom_image. A trending
        // tap on a non-lab item calls this the first time such an item is chosen.
        Observable<Object> observable = Observable.create(emitter -> {
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), data_uri);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // After an OutOfMemoryError, SAMPLER_SIZE is set to 400 and the decode is retried.
                // If the retry also fails, it is set to 800 and scaledBitmap keeps its earlier
                // value. SAMPLER_SIZE is a static field of ImageUtils, so the new value also
                // applies to later decodes.
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), data_uri);
                } catch (OutOfMemoryError e2) {
                    ImageUtils.SAMPLER_SIZE = 800;
                    e2.printStackTrace();
                }
            }
            if (scaledBitmap != null) {
                // Only 90, 180 and 270 lead to a rotation. A value of 0, or any other value, keeps
                // the pixels as decoded.
                int exifOrientation = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), data_uri);
                if (exifOrientation == 270 || exifOrientation == 180 || exifOrientation == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(exifOrientation);
                    try {
                        // A 90 or 270 degree rotation swaps the sides, so a 4000x3000 decode
                        // becomes 3000x4000. Passing true turns on filtering while sampling.
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        try {
                            // If the full-size rotation runs out of memory, the same rotation is
                            // retried at half scale. If that also fails, the unrotated decode is
                            // kept.
                            matrix.postScale(0.5f, 0.5f);
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The emitter completes whether or not a bitmap was decoded, and onComplete checks for
            // null.
            emitter.onComplete();

        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe shows the progress bar on the calling thread before the
                        // decode starts.
                        try {
                            progressBar = findViewById(R.id.progress_bar);
                            progressBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        try {
                            if (scaledBitmap != null) {
                                progressBar.setVisibility(View.GONE);
                                // progressDialog1 is created here and dismissed by the success or
                                // failure listener in createImageTransactor1.
                                progressDialog1 = new ProgressDialogHelper(SpiralArt.this);
                                progressDialog1.showProgressDialog();
                                if (imageUri != null) {
                                    createImageTransactor1();
                                } else {
                                    // With no photo uri, the shared custom toast asks for a
                                    // picture.
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 400);
                                    toastText.setText(R.string.please_select_picture);
                                    toast.show();
                                }
                            } else {
                                // Both decode attempts failed, or the uri produced no image.
                                Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap setScaledBitmap(Uri data_uri) {
        // Runs the same decode as setOnItemClickgalleryBitmap, but its onComplete only hides the
        // progress bar or reports a failure. Nothing is segmented or shown.
        Observable<Object> observable = Observable.create(emitter -> {
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), data_uri);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), data_uri);
                } catch (OutOfMemoryError e2) {
                    ImageUtils.SAMPLER_SIZE = 800;
                    e2.printStackTrace();
                }
            }
            if (scaledBitmap != null) {
                int exifOrientation = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), data_uri);
                if (exifOrientation == 270 || exifOrientation == 180 || exifOrientation == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(exifOrientation);
                    try {
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        try {
                            matrix.postScale(0.5f, 0.5f);
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e1) {
                            e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            emitter.onComplete();

        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            progressBar = findViewById(R.id.progress_bar);
                            progressBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        try {
                            System.out.println("scalebitmapp  44 " + scaledBitmap);
                            if (scaledBitmap != null) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        return scaledBitmap;
    }

    /**
     * Adapter FOR VIEWPAGER FRAGMENTS
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles live in two lists that addFragments appends to together, so index i
         * of each list describes the same page.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * setviewpager calls this once per tab before it hands the adapter to the pager.
         */
        public void addFragments(Fragment fragment, String title) {
            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment stored at that position; the adapter does not create fragments
            // itself.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    private void setgalleryBitmap2() {
        // Decodes imageUri from the intent, copies the result into restore_bitmap, and segments it
        // with createImageTransactor, which adds the cut-out to image_add. onCreate uses this for
        // non-lab trending items and for every category other than "Photo Frames".
        cropped_img.setVisibility(View.GONE);
        image_add.setVisibility(View.VISIBLE);
        Observable<Object> obeservable = Observable.create(e -> {
            System.out.println("obervable  uri " + imageUri);
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);

                System.out.println("obervable  11  " + scaledBitmap);

            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);

                    System.out.println("obervable  exception  " + scaledBitmap);
                } catch (OutOfMemoryError exc) {
                    ImageUtils.SAMPLER_SIZE = 800;
                    exc.printStackTrace();
                }
            }

            if (scaledBitmap != null) {
                int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), imageUri);
                if (angle == 270 || angle == 180 || angle == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    try {

                        System.out.println("obervable  22  " + scaledBitmap);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError exc) {
                        exc.printStackTrace();
                        try {
                            System.out.println("obervable  exception 11 " + scaledBitmap);
                            matrix.postScale(0.5f, 0.5f);
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError oomError) {
                            oomError.printStackTrace();
                        }
                    } catch (Exception excep) {
                        excep.printStackTrace();
                    }
                }
            }
            e.onComplete();
        });

        obeservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {
                try {
                    progressBar = findViewById(R.id.progress_bar);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(@NonNull Object o) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                try {
                    System.out.println("obervable  44 " + scaledBitmap);
                    Toast toast;
                    if (scaledBitmap != null) {
                        progressBar.setVisibility(View.GONE);

                        // progressDialog is created here and dismissed by the segmentation
                        // listeners in createImageTransactor.
                        progressDialog = new ProgressDialogHelper(SpiralArt.this);
                        progressDialog.showProgressDialog();

                        System.out.println("working 2" + imageUri);
                        // createImageTransactor passes restore_bitmap to the analyzer.
                        restore_bitmap = scaledBitmap;
                        if (scaledBitmap != null) {
                            createImageTransactor();
                            return;
                        } else {
                            toast = SpiralArt.this.toast;
                            // The gravity places the toast centred and 400 px down.
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 400);
                            SpiralArt.this.toastText.setText(R.string.please_select_picture);
                        }
                    } else {
                        // The decode failed, so a plain toast is shown instead of the custom one.
                        toast = Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    private void setgalleryBitmaponActivity(Uri uri) {
        // Decodes a picked uri and segments it the same way as setgalleryBitmap2, but leaves view
        // visibility alone. Callers switch to the non-lab views before calling it.
        Observable<Object> obeservable = Observable.create(e -> {
            System.out.println("obervable  uri " + uri);
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);

                System.out.println("obervable  11  " + scaledBitmap);

            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);

                } catch (OutOfMemoryError exc) {
                    ImageUtils.SAMPLER_SIZE = 800;
                    exc.printStackTrace();
                }
            }

            if (scaledBitmap != null) {
                int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), uri);
                if (angle == 270 || angle == 180 || angle == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    try {

                        System.out.println("obervable  22  " + scaledBitmap);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError exc) {
                        exc.printStackTrace();
                        try {
                            matrix.postScale(0.5f, 0.5f);
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError oomError) {
                            oomError.printStackTrace();
                        }
                    } catch (Exception excep) {
                        excep.printStackTrace();
                    }
                }
            }
            e.onComplete();
        });

        obeservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {
                try {
                    progressBar = findViewById(R.id.progress_bar);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(@NonNull Object o) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                try {
                    Toast toast;
                    if (scaledBitmap != null) {
                        progressBar.setVisibility(View.GONE);

                        progressDialog = new ProgressDialogHelper(SpiralArt.this);
                        progressDialog.showProgressDialog();

                        restore_bitmap = scaledBitmap;
                        if (scaledBitmap != null) {
                            createImageTransactor();
                            return;
                        } else {
                            toast = SpiralArt.this.toast;
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 400);
                            SpiralArt.this.toastText.setText(R.string.please_select_picture);
                        }
                    } else {
                        toast = Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    private void setgalleryLabBitmap(Uri uri) {
        // Decodes the uri and shows it unchanged in cropped_img, with no segmentation, because lab
        // layouts use the whole photo. Callers make cropped_img visible first.
        Observable<Object> obeservable = Observable.create(e -> {
            System.out.println("obervable  uri " + uri);
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);

                System.out.println("obervable  11  " + scaledBitmap);

            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);

                } catch (OutOfMemoryError exc) {
                    ImageUtils.SAMPLER_SIZE = 800;
                    exc.printStackTrace();
                }
            }

            if (scaledBitmap != null) {
                int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), uri);
                if (angle == 270 || angle == 180 || angle == 90) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    try {

                        System.out.println("obervable  22  " + scaledBitmap);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError exc) {
                        exc.printStackTrace();
                        try {
                            matrix.postScale(0.5f, 0.5f);
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                    scaledBitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError oomError) {
                            oomError.printStackTrace();
                        }
                    } catch (Exception excep) {
                        excep.printStackTrace();
                    }
                }
            }
            e.onComplete();
        });

        obeservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {
                try {
                    progressBar = findViewById(R.id.progress_bar);
                    progressBar.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(@NonNull Object o) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                try {
                    System.out.println("obervable  44 " + scaledBitmap);
                    if (scaledBitmap != null) {
                        progressBar.setVisibility(View.GONE);

                        if (scaledBitmap != null) {
                            cropped_img.setImageBitmap(scaledBitmap);
                        }
                    } else {
                        Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


    }


    public static void onCropDone(String imgPath, Uri output) {

    }

    public static void onCropCancelled(String imgPath, Uri output) {

    }


    /**
     * Routes a picked photo the same way as handleActivityResult, checked in two steps. "Photo
     * Frames" always goes to the lab view, "Trending" goes there only for photolab packs, and
     * every other category goes to segmentation.
     */
    public void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Uri uri1 = result.getData().getData();

            if (category.equals("Photo Frames") || category.equals("Trending")) {

                // photo frames always use the lab view; trending only for photolab items
                if (category.equals("Photo Frames") || (zipName != null ? zipName.contains("photolab") : clicked_path.contains("photolab"))) {
                    cropped_img.setVisibility(View.VISIBLE);
                    image_add.setVisibility(View.GONE);
                    setgalleryLabBitmap(uri1);
                } else {
                    cropped_img.setVisibility(View.GONE);
                    image_add.setVisibility(View.VISIBLE);
                    setgalleryBitmaponActivity(uri1);
                }
            } else {
                cropped_img.setVisibility(View.GONE);
                image_add.setVisibility(View.VISIBLE);
                setgalleryBitmaponActivity(uri1);
            }
        }
    }


    private void decodeIntoScaledBitmap(Uri imageUri, ObservableEmitter e) {
        // Decodes imageUri into scaledBitmap with the same memory fallbacks and rotation as the
        // loaders above, then completes the caller's emitter. It is shaped to be the body of an
        // Observable.create.
        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            ImageUtils.SAMPLER_SIZE = 400;
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
            } catch (OutOfMemoryError exc) {
                ImageUtils.SAMPLER_SIZE = 800;
                exc.printStackTrace();
            }
        }
        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), imageUri);
            if (angle == 270 || angle == 180 || angle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);
                try {
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                            scaledBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError exc) {
                    exc.printStackTrace();
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError oomError) {
                        oomError.printStackTrace();
                    }
                } catch (Exception excep) {
                    excep.printStackTrace();
                }
            }
        }

        e.onComplete();

    }


    private void decodeIntoScaledBitmapAlt(Uri imageUri, ObservableEmitter e) {
        // Runs the same steps as decodeIntoScaledBitmap.
        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            ImageUtils.SAMPLER_SIZE = 400;
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
            } catch (OutOfMemoryError exc) {
                ImageUtils.SAMPLER_SIZE = 800;
                exc.printStackTrace();
            }
        }
        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), imageUri);
            if (angle == 270 || angle == 180 || angle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);
                try {
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                            scaledBitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError exc) {
                    exc.printStackTrace();
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                                scaledBitmap.getHeight(), matrix, true);
                    } catch (OutOfMemoryError oomError) {
                        oomError.printStackTrace();
                    }
                } catch (Exception excep) {
                    excep.printStackTrace();
                }
            }
        }

        e.onComplete();

    }


    /**
     * When the text panel is hidden, a touch clears every sticker border so nothing stays
     * selected. Returning false leaves the event to the other handlers.
     */
    public boolean onTextPanelTouch(View v, MotionEvent event) {
        if (lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        return false;
    }

    /**
     * Does the same as onTextPanelTouch, for the image panel.
     */
    public boolean onImagePanelTouch(View v, MotionEvent event) {
        if (lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        return false;
    }


    /**
     * Synchronous counterpart of readFromFile. It reads the whole data file, takes the array under
     * the category key and collects each entry's "name". For example,
     * {"Spirals":[{"name":"Neon"},{"name":"Gold"}]} with category "Spirals" gives two tabs.
     * setupviewpager is posted even after a failure, so the pager is built from whatever names
     * were read, or none if the file is missing.
     */
    private void loadSubCategories(String category, Handler handler) {
        sub_category_names.clear();
        try {
            String text;
            File file = new File(textFilepathAllFrames);
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String str = bufferedReader.readLine();
                if (str != null) {
                    stringBuilder.append(str);
                    stringBuilder.append('\n');
                } else {
                    bufferedReader.close();
                    text = stringBuilder.toString();
                    break;
                }
            }

            jsonArray = new JSONObject(text).getJSONArray(category);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An entry without a "name" is skipped, and the other entries are kept.
                try {
                    sub_category_names.add(jsonArray.getJSONObject(i).getString("name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.post(this::setupviewpager);
    }

    /**
     * Decodes imageUri with the same fallbacks and rotation as the other loaders, then completes
     * the caller's emitter.
     */
    private void loadCurrentImageBitmap(ObservableEmitter<Object> emitter) {
        System.out.println("obervable  uri " + imageUri);
        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
            System.out.println("obervable  11  " + scaledBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ImageUtils.SAMPLER_SIZE = 400;

            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
                System.out.println("obervable  exception  " + scaledBitmap);
            } catch (OutOfMemoryError ex) {
                ImageUtils.SAMPLER_SIZE = 800;
                ex.printStackTrace();
            }
        }

        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), imageUri);
            if (angle == 270 || angle == 180 || angle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);

                try {
                    System.out.println("obervable  22  " + scaledBitmap);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                            matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    try {
                        System.out.println("obervable  exception 11 " + scaledBitmap);
                        // Retries on the whole image scaled to half its width and height. For
                        // example, 4000x3000 becomes 2000x1500 before rotating, which is a quarter
                        // of the pixels.
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                                matrix, true);
                    } catch (OutOfMemoryError oom) {
                        oom.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        emitter.onComplete();
    }

    /**
     * Does the same as loadCurrentImageBitmap, for an explicit uri.
     */
    private void decodeUriWithRotation(Uri uri, ObservableEmitter<Object> emitter) {
        System.out.println("obervable  uri " + uri);

        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);
            System.out.println("obervable  11  " + scaledBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ImageUtils.SAMPLER_SIZE = 400;

            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);
            } catch (OutOfMemoryError ex) {
                ImageUtils.SAMPLER_SIZE = 800;
                ex.printStackTrace();
            }
        }

        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), uri);
            if (angle == 270 || angle == 180 || angle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);

                try {
                    System.out.println("obervable  22  " + scaledBitmap);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                            matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                                matrix, true);
                    } catch (OutOfMemoryError oom) {
                        oom.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        emitter.onComplete();
    }

    /**
     * Runs the same steps as decodeUriWithRotation.
     */
    private void decodeUriWithRotationQuiet(Uri uri, ObservableEmitter<Object> emitter) {
        System.out.println("obervable  uri " + uri);

        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);
            System.out.println("obervable  11  " + scaledBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            ImageUtils.SAMPLER_SIZE = 400;

            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), uri);
            } catch (OutOfMemoryError ex) {
                ImageUtils.SAMPLER_SIZE = 800;
                ex.printStackTrace();
            }
        }

        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), uri);
            if (angle == 270 || angle == 180 || angle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(angle);

                try {
                    System.out.println("obervable  22  " + scaledBitmap);
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                            matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                                matrix, true);
                    } catch (OutOfMemoryError oom) {
                        oom.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        emitter.onComplete();
    }

    private void dismissDialogAndHideKeyboard(Dialog dialog, View view) {
        // The keyboard is hidden while the dialog window, and therefore the edit text's window
        // token, still exists; the dialog is dismissed afterwards.
        hideSoftKeyboard();
        dialog.dismiss();
    }

    /**
     * Adds an image sticker to txt_stk_rel after clearing every other border, so the new sticker
     * is the only one selected. It starts 150 dp square, with no rotation, full opacity (255) and
     * no feather. Both x and y are half the screen width minus 70 dp. At density 3 on a 1080 px
     * wide screen that is 540 - 210 = 330 px, and the side is 450 px.
     */
    @SuppressLint({"RestrictedApi", "ObsoleteSdkInt"})
    public final void addSticker(Bitmap stickerBitmap) {
        try {
            removeImageViewControll();

            {
            ComponentInfo sticker = new ComponentInfo();
            sticker.setPOS_X(this.displayMetrics.widthPixels / 2 - ScreenUtils.dpToPx(this, 70));
            sticker.setPOS_Y(this.displayMetrics.widthPixels / 2 - ScreenUtils.dpToPx(this, 70));
            sticker.setWIDTH(ScreenUtils.dpToPx(this, 150));
            sticker.setHEIGHT(ScreenUtils.dpToPx(this, 150));
            sticker.setROTATION(0.0f);
            sticker.setRES_ID("");
            sticker.setBITMAP(stickerBitmap);
            sticker.setCOLORTYPE("colored");
            sticker.setTYPE("STICKER");
            sticker.setSTC_OPACITY(255);
            sticker.setfeather(0);
            sticker.setSTKR_PATH("");
            sticker.setFIELD_TWO("0,0");
            imageSticker = new ResizableStickerView(this);
            // Gives the sticker the canvas size, read from capture_cake_lyt at this moment.
            imageSticker.setMainLayoutWH(capture_cake_lyt.getWidth(), capture_cake_lyt.getHeight());
            imageSticker.setComponentInfo(sticker);
            // A generated id keeps each sticker distinct within the layout.
            imageSticker.setId(View.generateViewId());
            txt_stk_rel.addView(imageSticker);
            imageSticker.setOnTouchCallbackListener(this);
            // The visible border marks this sticker as selected, so updateColor will recolour it.
            imageSticker.setBorderVisibility(true);

        }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the text panel views, colours the panel's close button from the
     * FloatingActionButton styled attributes, and creates the TextInfo that addTextDialog fills on
     * each confirmation. onCreate calls it before any dialog can open. The click handlers and
     * defaultdisplay depend on the views found here.
     */
    private void addnewtext() {
        try {
            textInfo = new TextInfo();
            hide_lay_TextMain = findViewById(R.id.hide_lay_TextMain_1);
            TypedArray t = obtainStyledAttributes(FloatingActionButton.attrsnew, R.styleable.FloatingActionButton, FloatingActionButton.defsattr, 0);
            int color1 = t.getColor(1, -13780478);
            int color = t.getColor(2, -13780478);
            hide_lay_TextMain.setColorNormal(color1);
            hide_lay_TextMain.setColorPressed(color);
            hide_lay_TextMain.setOnClickListener(this);

            fontsShow = findViewById(R.id.fontsShow);
            colorShow = findViewById(R.id.colorShow);
            shadow_on_off = findViewById(R.id.shadow_on_off);

            txt_stk_rel = findViewById(R.id.txt_stkr_rel);
            lay_TextMain = findViewById(R.id.lay_TextMain_1);
            fontText = findViewById(R.id.txt_fonts_control);
            textColor = findViewById(R.id.txt_colors_control);
            txt_shadow = findViewById(R.id.txt_shadow);
            txt_bg = findViewById(R.id.txt_bg);
            lay_fonts_control = findViewById(R.id.lay_fonts_control);
            lay_shadow = findViewById(R.id.lay_shadow);
            lay_bg = findViewById(R.id.lay_bg);
            lay_colors_control = findViewById(R.id.lay_colors_control);
            fonts_recycler = findViewById(R.id.fonts_recycler_1);

            int[] colorValues = new int[AppState.colorPallete.length];
            for (int i = 0; i < colorValues.length; i++) {
                colorValues[i] = Color.parseColor(AppState.colorPallete[i]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the custom toast once. Every centred message reuses the toast and its text view,
     * setting the duration, gravity and text before calling show.
     */
    private void addtoast() {
        try {
            LayoutInflater inflate = getLayoutInflater();
            View toastLayout = inflate.inflate(R.layout.custom_toast,
                    (ViewGroup) findViewById(R.id.custom_toast_layout));
            toastText = toastLayout.findViewById(R.id.toasttext);
            toast = new Toast(getApplicationContext());
            toast.setView(toastLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes only a back key release that was not canceled; the press itself and every other key
     * return false. It dismisses the dialog and clears the edit text's focus and any pending
     * composition.
     */
    private boolean onEditDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP
                || event.isCanceled()) {
            return false;
        }
        dialog.dismiss();
        autoFitEditText.clearFocus();
        autoFitEditText.clearComposingText();
        return true;
    }

    /**
     * Renders v into a new ARGB_8888 bitmap of its current size, at four bytes per pixel, so a
     * 1080x1080 view takes 4,665,600 bytes. It returns null for a null view, and also when
     * creating or drawing the bitmap fails, for example for a view not yet laid out with zero
     * size.
     */
    public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        if (v != null)
            try {
                screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                v.draw(canvas);
            } catch (OutOfMemoryError | Exception outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        System.gc();
        return screenshot;
    }

    /**
     * mkdirs creates every missing parent, so the whole storagePath chain under the files
     * directory is made in one call. An existing folder is left as it is.
     */
    private void createFolder() {
        try {
            File folderInstagram = new File(storagePath);
            if (!folderInstagram.exists()) {
                folderInstagram.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Segments restore_bitmap with an exact-mode analyzer. On success it puts the foreground in a
     * new ZoomRotateImageView, which takes the place of ZoomRotateImageView.v inside image_add.
     * Success, a null result and a failure all dismiss progressDialog, and the last two show
     * "Fail". A null restore_bitmap dismisses it and asks for a picture. progressDialog must
     * already exist; the loaders create it just before calling.
     */
    private void createImageTransactor() {
        try {
            progressDialog.setDialogText("Please Wait....");

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            // isChosen only tests for null.
            if (isChosen(restore_bitmap)) {

                MLFrame frame = new MLFrame.Creator().setBitmap(restore_bitmap).create();
                analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(mlImageSegmentation -> {
                    if (mlImageSegmentation != null) {
                        foreground = mlImageSegmentation.getForeground();
                        System.out.println("obervable  foreground " + foreground);

                        custom_image = new ZoomRotateImageView(this);
                        custom_image.setImageBitmap(foreground);
                        image_add.removeView(ZoomRotateImageView.v);
                        image_add.invalidate();
                        image_add.addView(custom_image);
                        progressDialog.dismissProgressDialog();
                    } else {
                        progressDialog.dismissProgressDialog();
                        displayFailure();
                    }
                }).addOnFailureListener(e -> {
                    progressDialog.dismissProgressDialog();
                    displayFailure();
                });
            } else {
                progressDialog.dismissProgressDialog();
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 400);
                toastText.setText(R.string.please_select_picture);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like createImageTransactor, but uses progressDialog1 and keeps the existing
     * custom_image, replacing its bitmap before adding it to image_add again.
     */
    private void createImageTransactor1() {
        try {
            progressDialog1.setDialogText("Please Wait....");

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (isChosen(restore_bitmap)) {
                MLFrame frame = new MLFrame.Creator().setBitmap(restore_bitmap).create();
                analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(mlImageSegmentation -> {
                    if (mlImageSegmentation != null) {
                        foreground = mlImageSegmentation.getForeground();
                        image_add.removeView(ZoomRotateImageView.v);
                        custom_image.setImageBitmap(foreground);
                        image_add.addView(custom_image);
                        image_add.invalidate();
                        progressDialog1.dismissProgressDialog();
                    } else {
                        progressDialog1.dismissProgressDialog();
                        displayFailure();
                    }
                }).addOnFailureListener(e -> {
                    progressDialog1.dismissProgressDialog();
                    displayFailure();
                });
            } else {
                progressDialog1.dismissProgressDialog();
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 400);
                toastText.setText(R.string.please_select_picture);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelDeleteDialog(View view) {
        delete_image_dialog.cancel();
    }

    /**
     * Resets the text tools for a new text. The colour lists get their adapters (main colours, and
     * white shades), the fonts tab is shown and highlighted, and the colour, shadow and background
     * panels are hidden. addTextDialog calls it for every confirmed text.
     */
    private void defaultdisplay() {
        try {
            colors_recycler_text_1 = findViewById(R.id.colors_recycler_text_1);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            colors_recycler_text_1.setLayoutManager(linearLayoutManager);
            MainColorAdapter colorAdapter = new MainColorAdapter(AppState.mainColors, this);
            colors_recycler_text_1.setAdapter(colorAdapter);

            subColors_recycler_text_1 = findViewById(R.id.subcolors_recycler_text_1);
            LinearLayoutManager linearLayoutManager_ = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            subColors_recycler_text_1.setLayoutManager(linearLayoutManager_);
            SubColorAdapter subcolorAdapter = new SubColorAdapter(AppState.whiteColor, this);
            subColors_recycler_text_1.setAdapter(subcolorAdapter);


            colorShow.setVisibility(View.GONE);
            fontsShow.setVisibility(View.VISIBLE);
            shadow_on_off.setVisibility(View.GONE);
            txt_bg_lyt.setVisibility(View.GONE);

            fontText.setTextColor(getResources().getColor(R.color.text_color));
            textColor.setTextColor(getResources().getColor(R.color.white));
            txt_shadow.setTextColor(getResources().getColor(R.color.white));
            txt_bg.setTextColor(getResources().getColor(R.color.white));

            lay_fonts_control.setBackgroundResource(R.drawable.sel_grade);
            lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
            lay_shadow.setBackgroundResource(R.drawable.sel_normal);
            lay_bg.setBackgroundResource(R.drawable.sel_normal);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows "Fail" through the shared custom toast, centred and 400 px down. Every segmentation
     * failure path ends here.
     */
    @SuppressLint("SetTextI18n")
    private void displayFailure() {
        try {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 400);
            toastText.setText("Fail");
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes ZoomRotateImageView.v from image_add only while
     * ZoomRotateImageView.firstImageTouched is set, then clears both. The dialog closes either
     * way. The OK button built in createDeleteDialog does the same.
     */
    private void onDeleteImageConfirm(View view) {
        if (ZoomRotateImageView.firstImageTouched) {
            image_add.removeView(ZoomRotateImageView.v);
            ZoomRotateImageView.v = null;
            image_add.invalidate();
            ZoomRotateImageView.firstImageTouched = false;
        }

        delete_image_dialog.cancel();
    }

    //    get uri photo
    public final Uri getImageUri(String path) {
        // On API 23 and later, the file is exposed through FileProvider with the authority
        // "<package>.provider", which has to match a provider declared for the app; on older
        // versions a file uri is used. A path outside the provider's configured roots throws, and
        // the result is then null.
        Uri mediaPath;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPath = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            } else {
                mediaPath = Uri.fromFile(new File(path));
            }
        } catch (Exception e) {
            mediaPath = null;
            e.printStackTrace();
        }
        return mediaPath;
    }

    /**
     * A double tap on the photo view opens the delete confirmation built in onCreate.
     */
    @Override
    public void OnDoubleTap(boolean mEditTextValue) {
        try {
            delete_image_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new ZoomRotateImageView for the foreground and replaces the static
     * ZoomRotateImageView.v in image_add. A null result goes to displayFailure, and
     * progressDialog is not dismissed on that path.
     */
    private void showSegmentedForeground(MLImageSegmentation mlImageSegmentation) {

        if (mlImageSegmentation != null) {
            foreground = mlImageSegmentation.getForeground();
            System.out.println("obervable  foreground " + foreground);
            custom_image = new ZoomRotateImageView(this);
            custom_image.setImageBitmap(foreground);

            image_add.removeView(ZoomRotateImageView.v);
            image_add.invalidate();
            image_add.addView(custom_image);
            progressDialog.dismissProgressDialog();
        } else {
            displayFailure();
        }
    }

    /**
     * Returns true for any non-null bitmap.
     */
    private boolean isChosen(Bitmap bitmap) {

        if (bitmap == null) {
            return false;
        }
        return true;
    }

    /**
     * Both segmentation error handlers only show the failure toast; neither one dismisses a
     * dialog.
     */
    private void onSegmentationError(Exception error) {
        displayFailure();
    }

    /**
     * Counterpart of showSegmentedForeground for createImageTransactor1. It reuses custom_image
     * and dismisses progressDialog1 only on success.
     */
    private void applySegmentedForeground(MLImageSegmentation mlImageSegmentation) {
        if (mlImageSegmentation != null) {
            foreground = mlImageSegmentation.getForeground();
            image_add.removeView(ZoomRotateImageView.v);
            custom_image.setImageBitmap(foreground);
            image_add.addView(custom_image);
            image_add.invalidate();
            progressDialog1.dismissProgressDialog();
        } else {
            displayFailure();
        }
    }


    /**
     * Requests an interstitial and stores it in Splash.interstitial, or stores null when loading
     * fails. The edit and sticker buttons show it only when it is non-null. The request itself is
     * kept in Splash.adRequest.
     */
    public final void loadInterstitial() {
        Splash.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial), Splash.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Splash.interstitial = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Splash.interstitial = null;
            }
        });
    }

    private void onSegmentationFailed(Exception error) {
        displayFailure();
    }

    /**
     * Blocking download and extraction for a caller's emitter, using the same steps as the lambda
     * in downloadAndUnzipContent. Every exception is caught here, and the emitter completes in
     * both cases, so the caller never receives onError.
     */
    private void downloadFile(String url, final String path, ObservableEmitter<Object> sub) {
        int count;
        try {
            URL fileUrl = new URL(url);
            URLConnection urlConnection = fileUrl.openConnection();
            urlConnection.connect();

            InputStream input = new BufferedInputStream(fileUrl.openStream());
            file = new File(path);

            OutputStream outputStream = new FileOutputStream(file);
            byte[] data = new byte[1024];
            while ((count = input.read(data)) != -1) {
                outputStream.write(data, 0, count);

            }
            outputStream.flush();
            outputStream.close();
            input.close();
            new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
        } catch (Exception e) {
            if (!AppState.isNetworkAvailable(getApplicationContext())) {
                progressDialog.dismissProgressDialog();
            }
            Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
        }
        sub.onComplete();
    }



    /**
     * Applies bgColor to the selected text stickers unless resType is 0, the same rule the
     * background colour bar applies to its first position.
     */
    private void applyBgColorIfSet(int resType, int bgType, int bgColor) {
        if (resType != 0) {
            updateBgColor(bgColor);
        }
    }

    /**
     * Writes finalBitmap as a lossless PNG named AppState.appTitle + ".png" in ".Erased_image" at
     * the root of external storage; the dot prefix hides the folder from listings that skip dot
     * names. An existing file is deleted first, so each call replaces the previous image. A failed
     * write is only printed, and the path is returned and the file scanned either way.
     */
    public final String saveErasedToStorage(Bitmap finalBitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory() + "/.Erased_image/");
        myDir.mkdirs();

        String filename = AppState.appTitle + ".png";
        File file = new File(myDir, filename);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e2) {

            e2.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, ScanCompletedNoOpAlt.INSTANCE);
        return file.getAbsolutePath();
    }

    /**
     * Saves into "Photo Lab-Photo Editor_AD" under the public Pictures folder as a JPEG at quality
     * 90, asks the media scanner to index the file, and returns its absolute path.
     */
    public final String saveImageToExternalStorage(Bitmap finalBitmap) throws IOException {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File myDir = new File(path + "/Photo Lab-Photo Editor_AD/");
        myDir.mkdirs();
        Random random = new Random();
        int n = 10000;
        // The random suffix is in 0..9999. A suffix already taken is drawn again, so an earlier
        // image is never replaced.
        n = random.nextInt(n);
        String filename = "image_" + AppState.appTitle + "_" + n + ".png";
        File file = new File(myDir, filename);
        while (file.exists()) {
            file = new File(myDir, "image_" + AppState.appTitle + "_" + random.nextInt(10000) + ".png");
        }
        // A failed write reaches the caller, which tells the user instead of sharing the file.
        FileOutputStream out = new FileOutputStream(file);
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.flush();
        out.close();
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, ScanCompletedNoOp.INSTANCE);
        return file.getAbsolutePath();
    }

    /**
     * The picker's result is handled by handleActivityResult.
     */
    private void selectLocalImage() {
        // Set to true before the picker opens. In this class, onCreate and an interstitial
        // dismissal set it back to false.
        Openads.isShowingAd = true;
        Intent intent = null;
        try {
            intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The result reaches handleActivityResult through the launcher registered when the
        // activity is constructed.
        activityLauncher.launch(intent, this::handleActivityResult);
    }

    /**
     * Gives every selected text sticker a top-bottom shadow of 3. addTextDialog calls this and
     * setRightShadow for each new text.
     */
    private void setBottomShadow() {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof TextStickerView) {
                    if (((TextStickerView) mSticker).getBorderVisibility()) {
                        ((TextStickerView) mSticker).setTopBottomShadow(3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives every selected text sticker a left-right shadow of 3.
     */
    private void setRightShadow() {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof TextStickerView) {
                    if (((TextStickerView) mSticker).getBorderVisibility()) {
                        ((TextStickerView) mSticker).setLeftRightShadow(3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores the font and applies it to each selected text sticker. The next new text resets
     * fontName to "f3.ttf".
     */
    private void setTextFonts(String fontString) {
        View mSticker = null;
        try {
            fontName = fontString;
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof TextStickerView) {
                    if (((TextStickerView) mSticker).getBorderVisibility()) {
                        ((TextStickerView) mSticker).setTextFont(fontName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pager and its tabs on the main thread; readFromFile and loadSubCategories post it
     * after filling sub_category_names. The tab at tabPos gets a 14 sp title on tab_grade1 and the
     * rest get 13 sp on subtab_unsel. The listener switches a tab between those two looks as it is
     * selected and unselected.
     */
    @SuppressLint("InflateParams")
    private void setupviewpager() {
        try {
            setviewpager(view_pager);

            // setupWithViewPager creates one tab per page and takes the titles from getPageTitle,
            // so setviewpager has to set the adapter first.
            tablayout.setupWithViewPager(view_pager);
            tablayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            view_pager.setCurrentItem(tabPos);
            for (int i5 = 0; i5 < this.sub_category_names.size(); i5++) {
                if (i5 == tabPos) {
                    TextView tabText1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.subtabtext, null);
                    tabText1.setText(sub_category_names.get(tabPos));
                    tabText1.setTextColor(Color.parseColor("#ffffff"));
                    tabText1.setBackgroundResource(R.drawable.tab_grade1);
                    tabText1.setTextSize(14);
                    tabText1.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                    // The old custom view is cleared before the new one is set.
                    tablayout.getTabAt(i5).setCustomView(null);
                    tablayout.getTabAt(i5).setCustomView(tabText1);
                } else {
                    TextView tabText1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.subtabtext, null);
                    tabText1.setText(sub_category_names.get(i5));
                    tabText1.setTextColor(Color.parseColor("#ffffff"));
                    tabText1.setBackgroundResource(R.drawable.subtab_unsel);
                    tabText1.setTextSize(13);
                    tabText1.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                    tablayout.getTabAt(i5).setCustomView(null);
                    tablayout.getTabAt(i5).setCustomView(tabText1);
                }
            }
            tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(view_pager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The loop walks positions from 0 up to the selected one. Selecting tab 2, for
                    // example, checks 0 and 1 and then restyles tab 2.
                    int mCount = 0;
                    super.onTabSelected(tab);
                    int selectedTab = tab.getPosition();

                    tabText2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.subtabtext, null);
                    while (mCount <= sub_category_names.size()) {
                        if (selectedTab == mCount) {
                            tabText2.setText(sub_category_names.get(mCount));
                            tabText2.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                            tabText2.setTextSize(14);
                            tabText2.setTextColor(Color.parseColor("#ffffff"));
                            tabText2.setBackgroundResource(R.drawable.tab_grade1);
                            tablayout.getTabAt(mCount).setCustomView(null);
                            tablayout.getTabAt(mCount).setCustomView(tabText2);
                            break;
                        } else {
                            mCount++;
                            continue;
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    int selectedTab = tab.getPosition();
                    tabText3 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.subtabtext, null);
                    int mCount = 0;
                    while (mCount <= sub_category_names.size()) {
                        if (selectedTab == mCount) {
                            tabText3.setText(sub_category_names.get(mCount));
                            tabText3.setTextColor(Color.parseColor("#ffffff"));
                            tabText3.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                            tabText3.setTextSize(13);
                            tabText3.setBackgroundResource(R.drawable.subtab_unsel);
                            tablayout.getTabAt(mCount).setCustomView(null);
                            tablayout.getTabAt(mCount).setCustomView(tabText3);
                            break;
                        } else {
                            mCount++;
                            continue;
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one StickerListFragment per name, each given the data file, the name, the category,
     * the clicked path and the position; the name is also the tab title. If adding fails, the
     * pager does not get this adapter.
     */
    private void setviewpager(ViewPager viewPager) {
        try {
            view_Pager_Adapter = new FragmentTabAdapter(getSupportFragmentManager());
            int i1 = 0;
            while (i1 < this.sub_category_names.size()) {
                this.view_Pager_Adapter.addFragments(StickerListFragment.newInstance(this.textFilepathAllFrames, this.sub_category_names.get(i1), this.category, this.clicked_path, this.clicked_position), this.sub_category_names.get(i1));
                i1++;
            }
            viewPager.setAdapter(this.view_Pager_Adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTextColorIfSet(int resType, int textType, int textColor) {
        if (resType != 0) {
            updateColor(textColor);
        }
    }

    /**
     * Once relativeLayout has been laid out, resizes it to the largest box with the bitmap's
     * aspect ratio that fits the container's first measured size, and centres it. With a 1080x1200
     * container, a 2000x1000 bitmap gives 1080x540, a 1000x2000 bitmap gives 600x1200, and a
     * square bitmap gives 1080x1080. The results live in static fields, so each call overwrites
     * the previous values.
     */
    public static void fitLayoutToBitmap(Bitmap map, RelativeLayout relativeLayout) {
        ViewTreeObserver vto = relativeLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // firstLayoutPass is static, so the layout size is captured on the first layout
                    // pass only; later calls reuse it even if the container has changed size.
                    if (firstLayoutPass) {
                        layout_width = relativeLayout.getWidth();
                        layout_height = relativeLayout.getHeight();
                    }
                    firstLayoutPass = false;
                    if (map != null) {
                        bit_width = map.getWidth();
                        bit_height = map.getHeight();
                    }
                    // The listener removes itself, so each call to fitLayoutToBitmap() sizes the
                    // layout once.
                    relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Integer division truncates. A 1080 px wide container and a 2000x1001 bitmap
                    // give 1080 * 1001 / 2000 = 540.54, stored as 540.
                    if (bit_width > bit_height) {
                        out_width = layout_width;
                        out_height = (layout_width * bit_height) / bit_width;
                    } else if (bit_width < bit_height) {
                        out_width = (layout_height * bit_width) / bit_height;
                        out_height = layout_height;
                        // A tall bitmap can still come out too wide. A 500x1200 container and a
                        // 900x1000 bitmap give a width of 1080 px, so the width is capped at 500
                        // and the height becomes 500 * 1000 / 900 = 555.
                        if (out_width > layout_width) {
                            out_width = layout_width;
                            out_height = (layout_width * bit_height) / bit_width;
                        }
                    } else {
                        // A square bitmap takes the container width for both sides.
                        out_height = layout_width;
                        out_width = out_height;
                    }

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(out_width, out_height);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.setLayoutParams(lp);
                    // max converts bitmap pixels to fitted layout pixels.
                    max = (float) out_width / (float) bit_width;
                    backup = new Matrix();
                    backup.setScale(max, max);

                    float[] f = new float[9];
                    backup.getValues(f);

                    backup.postTranslate(-f[Matrix.MTRANS_X], -f[Matrix.MTRANS_Y]);
                    relativeLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the colour, with the opacity slider's value as alpha, to every selected text
     * sticker. bgColor is remembered and bgDrawable set back to "0" only when such a sticker
     * exists.
     */
    private void updateBgColor(int bgColor) {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof TextStickerView) {
                    if (((TextStickerView) mSticker).getBorderVisibility()) {
                        ((TextStickerView) mSticker).setBgAlpha(bg_opacity_seekBar3.getProgress());
                        ((TextStickerView) mSticker).setBgColor(bgColor);
                        this.bgColor = bgColor;
                        this.bgDrawable = "0";
                    }
                }
            }
        } catch (Exception e12) {
            e12.printStackTrace();
        }
    }

    /**
     * Recolours every selected text sticker and every selected image sticker. Only a selected text
     * sticker updates tColor, the colour used for the next new text.
     */
    private void updateColor(int color) {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof TextStickerView) {
                    if (((TextStickerView) mSticker).getBorderVisibility()) {
                        ((TextStickerView) mSticker).setTextColor(color);
                        this.tColor = color;
                    }
                }
                if (mSticker instanceof ResizableStickerView) {
                    if (((ResizableStickerView) mSticker).getBorderVisbilty()) {
                        ((ResizableStickerView) mSticker).setColor(color);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears every border on a touch while the text panel is hidden, like onTextPanelTouch, and
     * returns false so other handlers still get the event.
     */
    private boolean onPanelTouch(View v, MotionEvent event) {
        if (this.lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        return false;
    }

    private boolean onCanvasTouch(View v, MotionEvent event) {
        if (this.lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        return false;
    }

    private void initViewPager() {
        setupviewpager();
    }

    /**
     * Runs after the field initializers and sets the same defaults again. A new activity therefore
     * starts with white text at alpha 100, black shadow and background, background alpha 0, shadow
     * 1 and the font "f3.ttf".
     */
    public SpiralArt() {
        editMode = false;
        fontName = "f3.ttf";
        tColor = Color.parseColor("#ffffff");
        tAlpha = 100;
        bgColor = Color.BLACK;
        bgAlpha = 0;
        shadowProgress = 1;
        shadowColor = Color.BLACK;
        bgDrawable = "0";
    }

    /**
     * Sets the shadow strength on each selected text sticker and remembers it only if one exists.
     * The shadow seek bar calls this on every change. Its setProgress(5) in onCreate happens
     * before the listener is attached, so that call does not reach this method.
     */
    public void applyTextShadow(int shadowProgress) {
        try {
            int childCount = txt_stk_rel.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = txt_stk_rel.getChildAt(i);
                if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                    ((TextStickerView) childAt).setTextShadowProg(shadowProgress);
                    this.shadowProgress = shadowProgress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a full-screen text entry dialog seeded with str. OK needs non-blank text. It then
     * resets the style defaults, builds a 200x100 dp text sticker centred horizontally with its
     * bottom edge at the canvas's vertical centre, selects it, and opens the text panel. At
     * density 3 on a 1080x1500 txt_stk_rel, x = 540 - 300 = 240 and the width of 600 spans 240 to
     * 840; y = 750 - 300 = 450, and the height of 300 ends at 750.
     */
    public void addTextDialog(String str) {
        try {
            final Dialog dialog = new Dialog(this);
            // It has to be requested before setContentView, or the window throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().getAttributes().dimAmount = 0.0f;
            // The dialog ignores outside taps and default back handling; the key listener below
            // handles back instead.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.newtext_custom_dialog_text);
            this.autoFitEditText = dialog.findViewById(R.id.auto_fit_edit_text);
            CardView btnCancel2 = dialog.findViewById(R.id.btnCancelDialog);
            CardView btnOkDialog = dialog.findViewById(R.id.btnAddTextSDialog);
            autoFitEditText.setText(str);
            autoFitEditText.requestFocus();
            btnCancel2.setOnClickListener(new HideKeyboardDismissListener(this, dialog));
            btnOkDialog.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
                public void onClick(View view) {
                    if (autoFitEditText.getText().toString().trim().length() > 0) {
                        removeImageViewControll();
                        hideSoftKeyboard();
                        dialog.dismiss();
                        defaultdisplay();
                        // These resets make every new text start from the same style, whatever the
                        // previous text used. The shadow starts at 2 here, while the constructor
                        // uses 1.
                        shadowColor = -16777216;
                        bgColor = -16777216;
                        fontName = "f3.ttf";
                        tColor = Color.parseColor("#ffffff");
                        tAlpha = 100;
                        bgDrawable = "0";
                        bgAlpha = 0;
                        shadowProgress = 2;
                        String replace = autoFitEditText.getText().toString().replace("\n", " ");
                        textInfo.setPOS_X((txt_stk_rel.getWidth() / 2) - ScreenUtils.dpToPx(SpiralArt.this, 100));
                        textInfo.setPOS_Y((txt_stk_rel.getHeight() / 2) - ScreenUtils.dpToPx(SpiralArt.this, 100));
                        textInfo.setWIDTH(ScreenUtils.dpToPx(SpiralArt.this, 200));
                        textInfo.setHEIGHT(ScreenUtils.dpToPx(SpiralArt.this, 100));
                        textInfo.setTEXT(replace);
                        textInfo.setFONT_NAME(fontName);
                        textInfo.setTEXT_COLOR(tColor);
                        textInfo.setTEXT_ALPHA(tAlpha);
                        textInfo.setBG_COLOR(bgColor);
                        textInfo.setSHADOW_COLOR(shadowColor);
                        textInfo.setSHADOW_PROG(shadowProgress);
                        textInfo.setBG_DRAWABLE(bgDrawable);
                        textInfo.setBG_ALPHA(bgAlpha);
                        textInfo.setROTATION(0.0f);
                        textInfo.setFIELD_TWO("");
                        if (editMode) {
                            ((TextStickerView) txt_stk_rel.getChildAt(txt_stk_rel.getChildCount() - 1)).setTextInfo(textInfo, false);
                            ((TextStickerView) txt_stk_rel.getChildAt(txt_stk_rel.getChildCount() - 1)).setBorderVisibility(true);
                            editMode = false;
                        } else {
                            // A new sticker is added, connected to this activity's touch callbacks
                            // and selected. It then gets the right and bottom shadows through the
                            // two helpers, which act only on selected stickers.
                            textSticker = new TextStickerView(SpiralArt.this);
                            txt_stk_rel.addView(textSticker);
                            textSticker.setTextInfo(textInfo, false);
                            textSticker.setId(View.generateViewId());
                            textSticker.setOnTouchCallbackListener(SpiralArt.this);
                            textSticker.setBorderVisibility(true);
                            setRightShadow();
                            setBottomShadow();
                        }
                        // The fonts list is rebuilt for each confirmed text, with "Abc" as the
                        // sample text.
                        fonts_recycler.setLayoutManager(new LinearLayoutManager(SpiralArt.this, RecyclerView.HORIZONTAL, false));
                        fonts_recycler.setAdapter(new FontAdapter(0, SpiralArt.this, "Abc", AppState.ItemType.TEXT));
                        // Fades the font items in one after another: item i waits i * 50 ms and
                        // then fades for 300 ms, so the sixth item (i = 5) runs from 250 to 550
                        // ms. The listener removes itself, so only the first draw animates.
                        fonts_recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            public boolean onPreDraw() {
                                fonts_recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                int i = 0;
                                while (i < fonts_recycler.getChildCount()) {
                                    View childAt = fonts_recycler.getChildAt(i);
                                    childAt.setAlpha(0.0f);
                                    childAt.animate().alpha(1.0f).setDuration(300).setStartDelay((long) (i * 50)).start();
                                    i++;
                                }
                                return true;
                            }
                        });
                        // The panel and its close button slide in only when the panel is hidden; a
                        // panel that is already open is left as it is.
                        if (lay_TextMain.getVisibility() == View.GONE) {
                            lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            lay_TextMain.setVisibility(View.VISIBLE);
                            hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in));
                            hide_lay_TextMain.setVisibility(View.VISIBLE);
                            if (imageSticker != null) {
                                imageSticker.setBorderVisibility(false);
                            }
                            tool_spiral_text.setText("Apply Font");
                            spiral_save.setVisibility(View.INVISIBLE);
                            return;
                        }
                        return;
                    }
                    // The y offset is 400 px from the centre.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 400);
                    toastText.setText("Please enter text here.");
                    toast.show();
                }
            });
            dialog.show();
            // The dialog is not cancelable, so back releases are consumed here, which also clears
            // the edit text's focus and pending composition.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                        dialogInterface.dismiss();
                        autoFitEditText.clearFocus();
                        autoFitEditText.clearComposingText();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Built once during onCreate and shown by OnDoubleTap. Cancel only closes it; OK removes the
     * photo view the same way onDeleteImageConfirm does.
     */
    public void createDeleteDialog() {
        try {
            delete_image_dialog = null;
            Dialog dialog = new Dialog(this, R.style.DialogSlideAnimationTopDown);
            delete_image_dialog = dialog;
            dialog.requestWindowFeature(1);
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_galimage_dialog, null);
            delete_image_dialog.setContentView(view);
            delete_image_dialog.setCancelable(true);
            delete_image_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            delete_image_dialog.getWindow().setGravity(Gravity.CENTER);
            final Button btnCancel2 = view.findViewById(R.id.negative_button);
            Button btnOk = view.findViewById(R.id.positive_button);
            btnCancel2.setOnClickListener(view1 -> delete_image_dialog.cancel());
            btnOk.setOnClickListener(view12 -> {
                if (ZoomRotateImageView.firstImageTouched) {
                    image_add.removeView(ZoomRotateImageView.v);
                    ZoomRotateImageView.v = null;
                    image_add.invalidate();
                    ZoomRotateImageView.firstImageTouched = false;
                }
                delete_image_dialog.cancel();
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Lists storagePath and records every entry's name in allNames, both zips and unpacked
     * folders. If the folder is missing, allNames stays empty, and the next trending tap downloads
     * the pack.
     */
    public void getTrendingNamesAndPaths() {
        try {
            allNames = new ArrayList<>();
            ArrayList<String> allPaths = new ArrayList<>();
            File file = new File(storagePath);
            if (file.isDirectory()) {
                listFile = file.listFiles();
                for (File entry : listFile) {
                    String name = entry.getName();
                    allNames.add(name);
                    allPaths.add(entry.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the window token from the text dialog's edit text. Before the first dialog that field
     * is null, and the resulting exception is printed.
     */
    public void hideSoftKeyboard() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also returns true while a connection is still being set up, because isConnectedOrConnecting
     * is used.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Loads an anchored adaptive banner sized to the screen width in dp, which is pixels divided
     * by density: 1080 px at density 2.75 gives 392 dp.
     */
    public void loadbanner() {
        try {
            FrameLayout frameLayout = findViewById(R.id.ad_view_container);
            BaseAdView adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner));
            frameLayout.addView(adView);
            AdRequest build = new AdRequest.Builder().build();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
            adView.loadAd(build);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the innermost open layer. An open background picker is closed, the save button comes
     * back, and the photo views follow the tapped trending pack: the lab layout with 4 toolbar
     * slots for photolab packs, otherwise image_add with 5 slots and the edit button. Without a
     * tapped pack the views stay as they are. An open text panel is closed, and every text sticker
     * loses its border and gets its default touch handling back. Otherwise the activity goes back
     * as usual.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bgs_view.getVisibility() == View.VISIBLE) {
                bgs_view.setVisibility(View.GONE);
                done_bgs.setVisibility(View.GONE);
                spiral_save.setVisibility(View.VISIBLE);
                tool_spiral_text.setText(R.string.pics_lab_editor);
                if (zipName == null) {
                    return;
                }
                if (zipName.contains("photolab")) {
                    cropped_img.setVisibility(View.VISIBLE);
                    image_add.setVisibility(View.GONE);
                    edit_clk.setVisibility(View.GONE);
                    weight_ll.setWeightSum(4.0f);
                    return;
                }
                cropped_img.setVisibility(View.GONE);
                image_add.setVisibility(View.VISIBLE);
                weight_ll.setWeightSum(5.0f);
                edit_clk.setVisibility(View.VISIBLE);
            } else if (lay_TextMain.getVisibility() == View.VISIBLE) {
                lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec));
                lay_TextMain.setVisibility(View.GONE);
                // The close button is hidden only when its slide-out ends, so the animation stays
                // visible.
                if (hide_lay_TextMain.getVisibility() == View.VISIBLE) {
                    final Animation fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    hide_lay_TextMain.startAnimation(fade_out);
                    fade_out.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {
                            hide_lay_TextMain.setVisibility(View.GONE);
                        }
                    });
                }
                removeImageViewControll();
                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setBorderVisibility(false);
                        }
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setDefaultTouchListener(true);
                        }
                    }
                }
                tool_spiral_text.setText(R.string.pics_lab_editor);
                spiral_save.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Dispatches every toolbar and text-panel click by view id. Most buttons play a bounce first
     * and act in the animation's end listener, so the action follows the animation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(final View view) {
        int id = view.getId();

        // The save animation is started outside the exception handling below
        if (id == R.id.spiral_save) {
            // For save, what happens after the bounce is left to ShareAnimationListener.
            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            spiral_save.startAnimation(myAnim);
            myAnim.setAnimationListener(new ShareAnimationListener(SpiralArt.this));
            return;
        }

        try {

            if (id == R.id.add_img) {

                selectLocalImage();

            }
            else if (id == R.id.edit_clk) {
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                edit_clk.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // The eraser opens only when ZoomRotateImageView.v is set; otherwise the
                        // custom toast asks for a picture.
                        if (ZoomRotateImageView.v != null) {

                            if (app != null && app.getConsentStatus()) {

                                if (Splash.interstitial != null) {

                                    // When an ad is loaded, both its dismissal and its failure to
                                    // show count the ad, restart Splash.mCountDownTimer, request
                                    // the next ad, and then open the eraser, whose result goes to
                                    // EraseSaveHandler.
                                    Splash.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {

                                            Openads.isShowingAd = false;

                                            Splash.adCount++;
                                            Splash.mCountDownTimer.start();

                                            loadInterstitial();

                                            Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                            activityLauncher.launch(myInt, new EraseSaveHandler(SpiralArt.this));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Splash.adCount++;
                                            Splash.mCountDownTimer.start();

                                            loadInterstitial();

                                            Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                            activityLauncher.launch(myInt, new EraseSaveHandler(SpiralArt.this));

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // A shown ad is cleared from Splash.interstitial, so
                                            // the next one has to come from loadInterstitial.
                                            Splash.interstitial = null;
                                        }
                                    });

                                }

                                // An ad is shown while Splash.timeCompleted is false and adCount
                                // is 0, or while it is true and adCount is above 0. For example,
                                // the first tap with adCount 0 shows an ad, and its dismissal
                                // raises adCount to 1. A later tap while timeCompleted is still
                                // false opens the eraser directly, and once timeCompleted is true
                                // a tap shows an ad again.
                                if (!Splash.timeCompleted && Splash.adCount == 0 || Splash.timeCompleted && Splash.adCount > 0) {

                                    if (Splash.interstitial != null) {

                                        Splash.interstitial.show(SpiralArt.this);
                                        Openads.isShowingAd = true;

                                    } else {

                                        Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                        activityLauncher.launch(myInt, new EraseSaveHandler(SpiralArt.this));

                                    }

                                } else {

                                    Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                    activityLauncher.launch(myInt, new EraseSaveHandler(SpiralArt.this));

                                }

                            } else {

                                Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                activityLauncher.launch(myInt, new EraseSaveHandler(SpiralArt.this));

                            }
                        } else {

                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 400);
                            toastText.setText(R.string.please_add_picture);
                            toast.show();

                        }
                    }
                });

            } else  if (id == R.id.sprial_clk) {
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                spiral_clk.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Opens the background picker. The done button slides in only if it is
                        // hidden, and save stays hidden until the picker closes.
                        bgs_view.setVisibility(View.VISIBLE);

                        if (done_bgs.getVisibility() == View.GONE) {
                            Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
                            done_bgs.startAnimation(animationslideright);
                            done_bgs.setVisibility(View.VISIBLE);
                        }



                        spiral_save.setVisibility(View.INVISIBLE);
                        tool_spiral_text.setText(R.string.pics_lab_editor);
                    }
                });
            }
            else  if (id == R.id.spiral_back_clk) {
                // The back arrow and the done button both call onBackPressed, so they close the
                // same layer the back key would.
                onBackPressed();
            }

            else  if (id == R.id.done_bgs) {
                onBackPressed();
            }
            else if (id == R.id.add_text_clk) {
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                add_text_clk.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0)
                    {
                        // The keyboard is requested before the dialog opens, and the dialog's edit
                        // text then takes focus.
                        showKeyboard();
                        addTextDialog("");
                    }
                });
            }

            else if (id == R.id.stickers_clk) {
                final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                stickers_clk.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Uses the same ad gating as the edit button, but opens the sticker
                        // picker, whose result goes to StickerPickHandler.
                        if (app != null && app.getConsentStatus()) {


                            if (Splash.interstitial != null) {

                                Splash.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Openads.isShowingAd = false;

                                        Splash.adCount++;
                                        Splash.mCountDownTimer.start();

                                        loadInterstitial();

                                        Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                        // The picker returns the sticker's file path under the "sticker" extra.
                                        activityLauncher.launch(myInt, new StickerPickHandler(SpiralArt.this));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Splash.adCount++;
                                        Splash.mCountDownTimer.start();

                                        loadInterstitial();

                                        Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                        activityLauncher.launch(myInt, new StickerPickHandler(SpiralArt.this));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Splash.interstitial = null;
                                    }
                                });

                            }

                            if (!Splash.timeCompleted && Splash.adCount == 0 || Splash.timeCompleted && Splash.adCount > 0) {

                                if (Splash.interstitial != null) {

                                    Splash.interstitial.show(SpiralArt.this);
                                    Openads.isShowingAd = true;

                                } else {

                                    // When no ad is loaded, this branch also requests one before
                                    // opening the picker.
                                    loadInterstitial();

                                    Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                    activityLauncher.launch(myInt, new StickerPickHandler(SpiralArt.this));

                                }

                            } else {

                                Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                activityLauncher.launch(myInt, new StickerPickHandler(SpiralArt.this));

                            }

                        } else {

                            Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                            activityLauncher.launch(myInt, new StickerPickHandler(SpiralArt.this));

                        }

                    }
                });
            }
            else if (id == R.id.hide_lay_TextMain_1) {
                onBackPressed();
            }

            else if (id == R.id.lay_fonts_control) {

                // Fonts tab: hides the colours at once, slides the background and shadow panels
                // out and hides each one when its animation ends, and highlights the fonts tab.
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }

                // Uses the same staggered fade as addTextDialog, applied on the fonts list's next
                // draw.
                fonts_recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        fonts_recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                        for (int i = 0; i < fonts_recycler.getChildCount(); i++) {
                            View v = fonts_recycler.getChildAt(i);
                            v.setAlpha(0.0f);
                            v.animate().alpha(1.0f)
                                    .setDuration(300)
                                    .setStartDelay(i * 50)
                                    .start();
                        }
                        return true;
                    }
                });
                if (txt_bg_lyt.getVisibility() == View.VISIBLE) {
                    Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    txt_bg_lyt.startAnimation(animationslideright);
                    animationslideright.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            txt_bg_lyt.setVisibility(View.GONE);
                        }
                    });
                }
                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    shadow_on_off.startAnimation(animationslideright);
                    animationslideright.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            shadow_on_off.setVisibility(View.GONE);
                        }
                    });
                }

                Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
                hide_lay_TextMain.startAnimation(animationslideright);
                hide_lay_TextMain.setVisibility(View.VISIBLE);

                fontText.setTextColor(getResources().getColor(R.color.text_color));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_grade);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);
                tool_spiral_text.setText("Apply Font");

                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }

            }

            else if (id == R.id.lay_colors_control) {
                // Colours tab: both colour lists fade in on their next draw, the shadow and
                // background panels slide out, the fonts panel hides and the colours panel shows.
                colors_recycler_text_1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        colors_recycler_text_1.getViewTreeObserver().removeOnPreDrawListener(this);
                        for (int i = 0; i < colors_recycler_text_1.getChildCount(); i++) {
                            View v = colors_recycler_text_1.getChildAt(i);
                            v.setAlpha(0.0f);
                            v.animate().alpha(1.0f)
                                    .setDuration(300)
                                    .setStartDelay(i * 50)
                                    .start();
                        }
                        return true;
                    }
                });
                subColors_recycler_text_1.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        subColors_recycler_text_1.getViewTreeObserver().removeOnPreDrawListener(this);
                        for (int i = 0; i < subColors_recycler_text_1.getChildCount(); i++) {
                            View v = subColors_recycler_text_1.getChildAt(i);
                            v.setAlpha(0.0f);
                            v.animate().alpha(1.0f)
                                    .setDuration(300)
                                    .setStartDelay(i * 50)
                                    .start();
                        }
                        return true;
                    }
                });

                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    shadow_on_off.startAnimation(animationslideright);
                    animationslideright.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            shadow_on_off.setVisibility(View.GONE);
                        }
                    });
                }
                if (txt_bg_lyt.getVisibility() == View.VISIBLE) {
                    Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    txt_bg_lyt.startAnimation(animationslideright);
                    animationslideright.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            txt_bg_lyt.setVisibility(View.GONE);
                        }
                    });
                }
                if (fontsShow.getVisibility() == View.VISIBLE) {
                    fontsShow.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.GONE) {
                    colorShow.setVisibility(View.VISIBLE);
                }
                fontText.setTextColor(getResources().getColor(R.color.white));
                textColor.setTextColor(getResources().getColor(R.color.text_color));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_normal);
                lay_colors_control.setBackgroundResource(R.drawable.sel_grade);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);

                tool_spiral_text.setText("Apply Color");

            }

            else if (id == R.id.lay_bg) {

                // Background tab: hides fonts and colours, hides the shadow panel, and slides in
                // the background panel if it is hidden.
                if (fontsShow.getVisibility() == View.VISIBLE) {
                    fontsShow.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }
                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    final Animation myAnim44 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    shadow_on_off.startAnimation(myAnim44);
                    shadow_on_off.setVisibility(View.GONE);
                }
                if (txt_bg_lyt.getVisibility() == View.GONE) {
                    final Animation myAnim43 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
                    txt_bg_lyt.startAnimation(myAnim43);
                    txt_bg_lyt.setVisibility(View.VISIBLE);
                }
                fontText.setTextColor(getResources().getColor(R.color.white));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.text_color));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_normal);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_grade);
                tool_spiral_text.setText("Apply Bg color");

            }
            else if (id == R.id.lay_shadow) {

                // Shadow tab, the mirror of the background tab: the shadow panel slides in and the
                // background panel is hidden.
                if (fontsShow.getVisibility() == View.VISIBLE) {
                    fontsShow.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }

                if (shadow_on_off.getVisibility() == View.GONE) {
                    final Animation myAnim42 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_in);
                    shadow_on_off.startAnimation(myAnim42);
                    shadow_on_off.setVisibility(View.VISIBLE);
                }
                if (txt_bg_lyt.getVisibility() == View.VISIBLE) {
                    final Animation myAnim43 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    txt_bg_lyt.startAnimation(myAnim43);
                    txt_bg_lyt.setVisibility(View.GONE);
                }


                fontText.setTextColor(getResources().getColor(R.color.white));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.text_color));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_normal);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_grade);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);
                tool_spiral_text.setText("Apply Shadow");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the whole screen from the intent extras in stages, each inside its own try. A
     * failure in the first stage (views, extras, category layout) or in the tab search ends
     * onCreate early. Failures to create the folder or read the data file are only printed. The
     * last stage starts the photo load for the category, fills the two layers from AppState, fits
     * the canvas to the back layer and attaches every listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerview_trend;
        LinearLayout add_img;
        NewColorSeekBar txt_bg_color;
        SeekBar txt_shadow;
        NewColorSeekBar txt_color_seek;
        TextView spiral_click_text;
        Bundle extras;
        LinearLayout col_seek_ll;
        LinearLayout opll;
        ImageView edit_img;
        RelativeLayout spiral_back_clk;
        try {
            setContentView(R.layout.spiral_art);
            // Set to false on each creation; selectLocalImage and the interstitials also write it.
            Openads.isShowingAd = false;
            displayMetrics = getResources().getDisplayMetrics();
            AppState.bg_types_clk = 1;

            typeface = Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf");

            RelativeLayout ad_lay = findViewById(R.id.ad_lay);

            // The banner loads only when the device is online and the application instance reports
            // consent; otherwise its space is hidden.
            if (isOnline()) {
                if (app != null) {
                    if (app.getConsentStatus()) {
                        loadbanner();
                        ad_lay.setVisibility(View.VISIBLE);
                    } else {
                        ad_lay.setVisibility(View.GONE);
                    }
                } else {
                    ad_lay.setVisibility(View.GONE);
                }
            } else {
                ad_lay.setVisibility(View.GONE);
            }

            RelativeLayout trend_rl = findViewById(R.id.trend_rl);
            recyclerview_trend = findViewById(R.id.recyclerview_trend);

            radium_down = findViewById(R.id.radium_down);
            cropped_img = findViewById(R.id.cropped_img);

            radium_up = findViewById(R.id.radium_up);
            capture_cake_lyt = findViewById(R.id.capture_cake_lyt);
            spiral_clk = findViewById(R.id.sprial_clk);

            bgs_view = findViewById(R.id.bgs_view);

            done_bgs = findViewById(R.id.done_bgs);

            txt_stk_rel = findViewById(R.id.txt_stkr_rel);

            add_text_clk = findViewById(R.id.add_text_clk);
            add_img = findViewById(R.id.add_img);
            stickers_clk = findViewById(R.id.stickers_clk);

            txt_bg_color = findViewById(R.id.txt_bg_color);
            txt_shadow = findViewById(R.id.seekBar_shadow);

            edit_clk = findViewById(R.id.edit_clk);
            txt_color_seek = findViewById(R.id.txt_color_seek);
            spiral_back_clk = findViewById(R.id.spiral_back_clk);

            txt_shadow.setProgress(5);
            lay_TextMain = findViewById(R.id.lay_TextMain_1);
            bg_opacity_seekBar3 = findViewById(R.id.bg_opacity_seekBar3);

            txt_bg_lyt = findViewById(R.id.txt_bg_lyt);

            weight_ll = findViewById(R.id.weight_ll);

            edit_img = findViewById(R.id.edit_img);

            view_pager = findViewById(R.id.view_pager);
            LinearLayout tabs_lyt = findViewById(R.id.tabs_lyt);

            tablayout = findViewById(R.id.tablayout);

            // The heights come from the screen height. On a 2400 px screen the background panel
            // gets 600 px, the tab bar 160 px and the pager 266 px.
            bgs_view.getLayoutParams().height = (int) (displayMetrics.heightPixels / 4.0f);
            tablayout.getLayoutParams().height = (int) (displayMetrics.heightPixels / 15.0f);
            view_pager.getLayoutParams().height = (int) (displayMetrics.heightPixels / 9.0f);

            spiral_click_text = findViewById(R.id.spiral_click_text);
            tool_spiral_text = findViewById(R.id.tool_spiral_text);
            spiral_save = findViewById(R.id.spiral_save);

            image_add = findViewById(R.id.image_add);

            opll = findViewById(R.id.opll);
            col_seek_ll = findViewById(R.id.col_seek_ll);

            // Created before any segmentation, so createImageTransactor1 always has a view to
            // fill.
            custom_image = new ZoomRotateImageView(SpiralArt.this);

            typeface = Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf");
            tool_spiral_text.setTypeface(typeface);

            cropped_img.setOnTouchListener(new ImageTouchListener(this));

            bgs_icon_clicked = false;

            // A launch without extras makes this throw, which ends onCreate through the catch
            // below.
            extras = getIntent().getExtras();
            category = extras.getString("category");
            textFilepathAllFrames = extras.getString("dataFilePath");
            clicked_path = extras.getString("clickedpath");
            subtypenew = extras.getString("subtypenew");
            clicked_position = extras.getInt("position");
            from_type = extras.getString("from");

            // "Trending" shows the trending list instead of the tabs and starts with the clicked
            // item selected.
            if (category.equals("Trending")) {
                tool_spiral_text.setText(R.string.trending_photo_editor);
                imageUri = Uri.parse(extras.getString("img_uri"));
                trend_rl.setVisibility(View.VISIBLE);
                tabs_lyt.setVisibility(View.GONE);
                selectPos = clicked_position;
            } else if (category.equals("Photo Frames")) {
                tool_spiral_text.setText(R.string.photo_lab_editor);
                weight_ll.setWeightSum(4);
                edit_clk.setVisibility(View.GONE);

                // "Photo Frames" uses the cropped bitmap handed over by CropActivity, with 4
                // toolbar slots and no edit button.
                gal_bmp = CropActivity.bitmap;
                trend_rl.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                cropped_img.setVisibility(View.VISIBLE);
                image_add.setVisibility(View.GONE);
            } else {
                // Every other category uses image_add, with 5 toolbar slots and the edit button.
                tool_spiral_text.setText(R.string.pics_lab_editor);
                weight_ll.setWeightSum(5);
                edit_clk.setVisibility(View.VISIBLE);
                imageUri = Uri.parse(extras.getString("img_uri"));
                trend_rl.setVisibility(View.GONE);
                tabs_lyt.setVisibility(View.VISIBLE);
                cropped_img.setVisibility(View.GONE);
                image_add.setVisibility(View.VISIBLE);
            }

            // Download folder before any trending tap; a tap then points storagePath at the item's
            // type folder.
            storagePath = SpiralArt.this.getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + "Trending";
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            createFolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Find the tab of the current subtype; the tab bar is hidden when its group has a single tab
        try {
            // Scans the subtabs of every main tab. The last match sets tabPos, and the tab bar is
            // hidden when the matching group has only one subtab.
            int i = 0;
            while (i < BottomView.mainTabs.length()) {
                JSONArray subtab = BottomView.s_names.get(i).getSubtab();
                int j = 0;
                while (j < subtab.length()) {
                    try {
                        if (subtab.get(j).equals(AppState.subtype)) {
                            System.out.println("s_names33 " + subtab.length());
                            if (subtab.length() == 1) {
                                tablayout.setVisibility(View.GONE);
                            } else {
                                tablayout.setVisibility(View.VISIBLE);
                            }
                            tabPos = j;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    j++;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Reads the data file on a worker thread; the pager is built later on the main thread.
            readFromFile(category);
        } catch (Exception er) {
            er.printStackTrace();
        }
        try {

            // These three calls set up the text panel views, the shared toast and the delete
            // dialog that the loaders and click handlers use, so they run before any photo load
            // starts.
            addnewtext();
            addtoast();
            createDeleteDialog();

            if (category.equals("Photo Frames")) {
                tool_spiral_text.setText(R.string.photo_lab_editor);
                cropped_img.setVisibility(View.VISIBLE);
                image_add.setVisibility(View.GONE);
                if (CropActivity.bitmap != null) {
                    cropped_img.setImageBitmap(CropActivity.bitmap);
                }
            } else if (category.equals("Trending")) {
                tool_spiral_text.setText(R.string.trending_photo_editor);
                // A lab-type trending item shows the photo unchanged and marks the lab decode as
                // done, so the first tap on a lab item does not decode it again.
                if (clicked_path.contains("photolab")) {
                    isPhotoLabFirst = true;
                    cropped_img.setVisibility(View.VISIBLE);
                    image_add.setVisibility(View.GONE);
                    weight_ll.setWeightSum(4);
                    edit_clk.setVisibility(View.GONE);
                    setgalleryLabBitmap(imageUri);
                } else {
                    isOtherFirst = true;
                    weight_ll.setWeightSum(5);
                    edit_clk.setVisibility(View.VISIBLE);
                    setgalleryBitmap2();
                }

                recyclerview_trend.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                // Trending items arrive as a parcelable list under "trend_list", and the adapter
                // reads them from this field.
                trendingArrayList = extras.getParcelableArrayList("trend_list");
                TrendingAdapter mAdapter = new TrendingAdapter();
                recyclerview_trend.setAdapter(mAdapter);
            } else {
                System.out.println("obervable categrory " + category);
                tool_spiral_text.setText(R.string.pics_lab_editor);
                setgalleryBitmap2();
            }


            // Initial back and front layers come from AppState; loading a trending pack replaces
            // them.
            radium_down.setImageBitmap(AppState.spiral_bmp1);
            radium_up.setImageBitmap(AppState.spiral_bmp2);

            spiral_clk.setVisibility(View.VISIBLE);

            bgs_view.setVisibility(View.VISIBLE);
            done_bgs.setVisibility(View.VISIBLE);

            // Label under the picker button. Categories not listed here keep the layout's text.
            switch (category) {
                case "Trending":
                    spiral_click_text.setText("Trending");

                    break;
                case "Photo Lab":
                case "Photo Frames":
                    spiral_click_text.setText("Backgrounds");

                    break;
                case "Spirals":
                    spiral_click_text.setText("Spirals");

                    break;
                case "Drips":
                    spiral_click_text.setText("Drips");

                    break;
            }

            // The title set here is the one shown, whatever the category branches set above.
            tool_spiral_text.setText(R.string.pics_lab_editor);
            // Fits the canvas to the back layer once the layout has been measured.
            fitLayoutToBitmap(AppState.spiral_bmp1, capture_cake_lyt);
            // Full opacity is set before the listener is attached, so this does not change any
            // sticker.
            bg_opacity_seekBar3.setProgress(255);

            bg_opacity_seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Only changes made by the user are applied to the selected text stickers and
                    // remembered in bgAlpha.
                    if (b) {
                        int count = txt_stk_rel.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View v = txt_stk_rel.getChildAt(i);
                            if (v instanceof TextStickerView) {
                                TextStickerView tsTextView = (TextStickerView) v;
                                boolean borderVisible = tsTextView.getBorderVisibility();
                                if (borderVisible) {
                                    tsTextView.setBgAlpha(progress);
                                    bgAlpha = progress;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            txt_bg_color.setOnColorChangeListener((colorPosition, alphaPosition, color) -> {
                // Position 0 of either colour bar is ignored; any other position applies its
                // colour to the selected stickers.
                if (colorPosition != 0) {
                    updateBgColor(color);
                }
            });

            txt_color_seek.setOnColorChangeListener((colorPosition, alphaPosition, color) -> {
                if (colorPosition != 0) {
                    updateColor(color);
                }
            });

            txt_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Every shadow change, including each step of a drag, goes to applyTextShadow.
                    applyTextShadow(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Touch handling for the canvas and the sticker layer comes from these two listener
            // classes.
            capture_cake_lyt.setOnTouchListener(new SpiralArtTouchListener(SpiralArt.this));
            txt_stk_rel.setOnTouchListener(new SpiralArtDrawTouchListener(SpiralArt.this));

            spiral_save.setOnClickListener(this);
            spiral_clk.setOnClickListener(this);
            done_bgs.setOnClickListener(this);
            add_text_clk.setOnClickListener(this);
            add_img.setOnClickListener(this);
            stickers_clk.setOnClickListener(this);
            spiral_back_clk.setOnClickListener(this);
            edit_img.setOnClickListener(this);
            edit_clk.setOnClickListener(this);
            fontsShow.setOnClickListener(this);
            opll.setOnClickListener(this);
            col_seek_ll.setOnClickListener(this);
            lay_fonts_control.setOnClickListener(this);
            lay_colors_control.setOnClickListener(this);
            lay_shadow.setOnClickListener(this);
            lay_bg.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a sticker is deleted. If the text panel is open, it slides down, every border is
     * cleared, the close button slides out and hides when its animation ends, and the title and
     * save button return.
     */
    @Override
    public void onDelete(View view) {
        try {
            if (lay_TextMain.getVisibility() == View.VISIBLE) {
                Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec);
                lay_TextMain.startAnimation(animSlideDown);
                lay_TextMain.setVisibility(View.GONE);

                removeImageViewControll();


                if (hide_lay_TextMain.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    hide_lay_TextMain.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            hide_lay_TextMain.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }


                tool_spiral_text.setText(R.string.pics_lab_editor);
                spiral_save.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when a text is deleted and closes the panel the same way as onDelete. Here the save
     * button comes back only if the close button was still visible.
     */
    @Override
    public void onDelete_Word(View view) {
        try {
            if (lay_TextMain.getVisibility() == View.VISIBLE) {
                Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec);
                lay_TextMain.startAnimation(animSlideDown);
                lay_TextMain.setVisibility(View.GONE);

                removeImageViewControll();

                if (hide_lay_TextMain.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    hide_lay_TextMain.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            hide_lay_TextMain.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    spiral_save.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Dismisses both dialogs so that neither is left showing. If one of them was never created,
     * the exception is printed; a null progressDialog also skips the second call.
     */
    @Override
    public void onDestroy() {
        try {
            progressDialog.dismissProgressDialog();
            progressDialog1.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onDoubleTap() {

    }


    /**
     * Opens the text panel for editing. Every text sticker loses its border and default touch
     * handling, the background picker closes, the fonts tab is shown and highlighted, and save is
     * hidden while editing.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onEdit(View v) {
        try {
            if (lay_TextMain.getVisibility() == View.GONE) {
                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setBorderVisibility(false);
                            ((TextStickerView) childAt).setDefaultTouchListener(false);
                            ((TextStickerView) childAt).isBorderVisibility_1(false);
                        }
                    }
                }
                hide_lay_TextMain .startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in));
                hide_lay_TextMain.setVisibility(View.VISIBLE);

                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }
                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }
                lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                lay_TextMain.setVisibility(View.VISIBLE);

                if (bgs_view.getVisibility() == View.VISIBLE) {
                    bgs_view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec));
                    bgs_view.setVisibility(View.GONE);
                }
                tool_spiral_text.setText("Apply Font");
                spiral_save.setVisibility(View.INVISIBLE);

                if (txt_bg_lyt.getVisibility() == View.VISIBLE) {
                    txt_bg_lyt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out));
                    txt_bg_lyt.setVisibility(View.GONE);
                }
                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    shadow_on_off.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out));
                    shadow_on_off.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }

                fontText.setTextColor(getResources().getColor(R.color.text_color));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_grade);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSticker_FlipClick(View v) {

    }

    @Override
    public void onEdit_Word(View v) {

    }

    /**
     * A released image sticker shows its border again, which makes it the selection.
     */
    @Override
    public void onTouchUp(View view) {
        if (view instanceof ResizableStickerView) {
            try {
                ((ResizableStickerView) view).setBorderVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Touching a sticker first clears every border. With the text panel open, image and text
     * stickers lose their borders and text stickers lose default touch; with it closed, text
     * stickers get default touch back. Touching an image sticker while the panel is open also
     * closes the panel and its button.
     */
    @Override
    public void onTouchDown(View view) {
        try {
            removeImageViewControll();
            removeImageViewControll_1();
            if (lay_TextMain.getVisibility() == View.VISIBLE) {

                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof ResizableStickerView) {
                            ((ResizableStickerView) childAt).setBorderVisibility(false);
                        }

                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setBorderVisibility(false);
                            ((TextStickerView) childAt).setDefaultTouchListener(false);
                            ((TextStickerView) childAt).isBorderVisibility_1(false);
                        }
                    }
                }
            }

            if (lay_TextMain.getVisibility() == View.GONE) {

                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setDefaultTouchListener(true);
                        }
                    }
                }
            }

            if (view instanceof ResizableStickerView)
            {
                ((ResizableStickerView) view).setBorderVisibility(false);
                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    if (txt_stk_rel != null) {
                        int childCount = txt_stk_rel.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = txt_stk_rel.getChildAt(i);
                            if (childAt instanceof ResizableStickerView) {
                                ((ResizableStickerView) childAt).setBorderVisibility(false);
                            }
                        }
                    }
                    lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec));
                    lay_TextMain.setVisibility(View.GONE);
                    hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right_out));
                    hide_lay_TextMain.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touching a text clears every border, including the touched text's own; onTouchUp_Word turns
     * it back on.
     */
    @Override
    public void onTouchDown_Word(View view) {
        try {
            removeImageViewControll_1();
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ((ResizableStickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
            if (view instanceof TextStickerView) {
                ((TextStickerView) view).setBorderVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouchUp_Word(View view) {
        if (view instanceof TextStickerView) {
            try {
                ((TextStickerView) view).setBorderVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchMove_Word(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleDown_Word(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onScaleUp_Word(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleMove_Word(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onRotateUp_Word(View view) {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateDown_Word(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateMove_Word(View view) {

    }

    /**
     * Applies the main colour at once to the selected stickers and replaces the shades list with
     * AppState.getcolors(pos). AppState.colors_pos keeps the parsed colour value.
     */
    @Override
    public void onMaincolorClicked(int pos) {
        try {
            AppState.colors_pos = Color.parseColor(AppState.mainColors[pos]);
            updateColor(Color.parseColor(AppState.mainColors[pos]));
            subColors_recycler_text_1.setAdapter(new SubColorAdapter(AppState.getcolors(pos), this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the shade at pos from SubColorAdapter.colors.
     */
    @Override
    public void onSubColorClicked(int pos) {
        try {
            updateColor(Color.parseColor(SubColorAdapter.colors[pos]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the font by its position in AppState.fontsList.
     */
    @Override
    public void onFontSelected(int pos) {
        try {
            setTextFonts(AppState.fontsList[pos]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Reads the "name" of every entry of the given JSON array off the main thread,
    // then sets up the view pager on the main thread.
    public void readFromFile(final String arrayName) {

        // Each call makes its own single-thread executor; the Handler posts results back to the
        // main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            // Cleared before reading, so a repeated call does not duplicate tabs.
            sub_category_names.clear();

            try {
                File file = new File(textFilepathAllFrames);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append('\n');
                }

                bufferedReader.close();
                String strings = stringBuilder.toString();

                JSONObject jsonObject = new JSONObject(strings);
                jsonArray = jsonObject.getJSONArray(arrayName);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String sub = obj.getString("name");
                        sub_category_names.add(sub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted even when reading fails, in which case the pager is built with no pages.
            handler.post(this::setupviewpager);
        });
    }

    /**
     * Clears borders on both ResizableStickerView and TextStickerView children. The _1 variant below clears
     * text stickers only.
     */
    public void removeImageViewControll() {
        // Skipped while txt_stk_rel has not been found yet.
        try {
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof ResizableStickerView) {
                        ((ResizableStickerView) childAt).setBorderVisibility(false);
                    }
                    if (childAt instanceof TextStickerView) {
                        ((TextStickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeImageViewControll_1() {
        try {
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        ((TextStickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the keyboard up; addTextDialog's edit text takes focus right after.
     */
    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Horizontal list of trending packs. As an inner class it reads the activity's fields. A tap
     * on an item switches the layout, points storagePath at the item's type folder, and loads the
     * pack's layers from disk or downloads them.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {
        private TrendingItem model;

        public class TrendingViewHolder extends RecyclerView.ViewHolder {

            /**
             * Pack thumbnail, fixed preview for photolab packs, and selection marker.
             */
            private final ImageView imageView, thumbImg, selection;

            public TrendingViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.sub_img);
                thumbImg = itemView.findViewById(R.id.thumbImg);
                selection = itemView.findViewById(R.id.selection);
            }
        }

        @Override
        public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subtype_item, null);
            return new TrendingViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TrendingViewHolder holder, @SuppressLint("RecyclerView") int position) {

            try {
                // Each item is widthPixels / 5.4 square: 200 px on a 1080 px screen, about five
                // items per screen width.
                holder.imageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.4f);
                holder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.4f);

                holder.thumbImg.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.4f);
                holder.thumbImg.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.4f);

                model = trendingArrayList.get(position);

                // Photolab items get the fixed preview image in thumbImg.
                if (model.getZipname().contains("photolab")) {
                    Glide.with(getApplicationContext())
                            .load(R.drawable.girl3)
                            .into(holder.thumbImg);
                }

                // Only the placeholder depends on the network: a loading image when online, a
                // no-connection image when offline.
                if (AppState.isNetworkAvailable(getApplicationContext())) {
                    Glide.with(getApplicationContext())
                            .load(model.getThumburl())
                            .placeholder(R.drawable.loading_i)
                            .into(holder.imageView);
                } else {
                    Glide.with(getApplicationContext())
                            .load(model.getThumburl())
                            .placeholder(R.drawable.no_connection)
                            .into(holder.imageView);
                }

                if (selectPos == position) {
                    holder.selection.setVisibility(View.VISIBLE);
                } else {
                    holder.selection.setVisibility(View.GONE);
                }

                holder.imageView.setOnClickListener(v -> {
                    // notifyDataSetChanged redraws every row, so the marker moves to the tapped
                    // item.
                    selectPos = position;
                    notifyDataSetChanged();
                    model = trendingArrayList.get(position);

                    type = model.getType();
                    // Each pack type has its own folder; type "spirals", for example, uses
                    // Trending/spirals. The folder is created if it is missing and listed before
                    // checking for the pack.
                    storagePath = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + type;
                    createFolder();
                    getTrendingNamesAndPaths();
                    zipName = model.getZipname();
                    // clicked_path follows the tapped pack, so later lab checks see the same name.
                    clicked_path = zipName;
                    if (zipName.contains("photolab")) {
                        cropped_img.setVisibility(View.VISIBLE);
                        image_add.setVisibility(View.GONE);
                        edit_clk.setVisibility(View.GONE);
                        edit_clk.clearAnimation();
                        weight_ll.setWeightSum(4f);
                        // The photo is decoded once per layout kind; later taps of that kind keep
                        // the current photo view.
                        if (!isPhotoLabFirst) {
                            setgalleryLabBitmap(imageUri);
                            isPhotoLabFirst = true;
                        }
                    } else {
                        cropped_img.setVisibility(View.GONE);
                        image_add.setVisibility(View.VISIBLE);
                        weight_ll.setWeightSum(5f);
                        edit_clk.setVisibility(View.VISIBLE);
                        if (!isOtherFirst) {
                            setOnItemClickgalleryBitmap(imageUri);
                            isOtherFirst = true;
                        }
                    }
                    // An empty folder, or a pack missing from it, leads to a download when the
                    // device is online.
                    if (allNames.size() > 0) {
                        if (allNames.contains(model.getZipname())) {
                            // The pack is already downloaded: load its layers from local storage
                            for (int i = 0; i < allNames.size(); i++) {
                                String firebaseNme = allNames.get(i);
                                if (firebaseNme.equals(model.getZipname())) {
                                    String firebaseName = allNames.get(i);
                                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes")
                                            .child(firebaseNme).child("totaldownloads");
                                    // This lookup leaves the counter unchanged; only
                                    // downloadAndUnzipContent increments it.
                                    ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            error.toException();
                                        }
                                    });

                                    // Same folder that downloadAndUnzipContent reads from: the
                                    // type folder plus the pack name.
                                    storage_path_zipName = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + type + File.separator + firebaseName;
                                    File file = new File(storage_path_zipName);
                                    if (file.isDirectory()) {
                                        listFile = file.listFiles();

                                        // Files marked "_b" hold the back layer, "_f" the front layer
                                        for (File entry : listFile) {
                                            String path = entry.getAbsolutePath();
                                            // The markers are matched against the file name.
                                            // Each match replaces the bitmap shared through
                                            // AppState, so the last listed file with a marker sets
                                            // that layer.
                                            if (entry.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(path);
                                                radium_down.setImageBitmap(AppState.spiral_bmp1);
                                            }
                                            if (entry.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(path);
                                                radium_up.setImageBitmap(AppState.spiral_bmp2);
                                            }
                                        }
                                    }
                                    // Stops at the first name that matches.
                                    break;
                                }

                            }
                        } else {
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
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // trendingArrayList comes from the extras and is set only for "Trending", the only
            // category that creates this adapter.
            return trendingArrayList.size();
        }
    }
}
