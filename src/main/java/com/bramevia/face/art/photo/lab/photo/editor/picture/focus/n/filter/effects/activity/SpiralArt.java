package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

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
import app.fragments.BackgroundsFragment;
import app.fragments.FramesFragment;
import app.fragments.StickersFragment;
import app.bottom.listeners.TrendingItem;
import app.text.ResizableTextView;
import app.text.TextInfo;
import app.text.TextStickerLayout;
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SpiralArt extends AppCompatActivity implements View.OnClickListener, TextStickerLayout.Listener,
        BackgroundsFragment.Listener, StickersFragment.Listener, FramesFragment.Listener, ResizableTextView.Listener,
        ZoomRotateImageView.DoubleTapListener {
    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_up;
    public static Bitmap restore_bitmap;
    public static Bitmap gal2_bmp;
    private static int out_width;
    private static int out_height;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    private static float max;
    private static int bit_width;
    private static int layout_width;
    private static int bit_height;
    private static int layout_height;
    private static Matrix backup;
    private static boolean tr = true;
    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_down;
    private final ArrayList<String> sub_category_names;
    private final float rotation;
    public Application app;
    public String textFilepathAllFrames;
    public SharedPreferences pref_1;
    public SharedPreferences.Editor editor_1;
    public Uri imageUri;
    public String category;
    public FragmentTabAdapter view_Pager_Adapter;
    public String clicked_path;
    public String subtypenew;
    /**
     * Launches activities for a result
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    public ProgressDialogHelper progressDialog;
    private ProgressDialogHelper progressDialog1;
    public JSONArray jsonArray;
    public String from_type;
    public Bitmap final_image;
    public RelativeLayout capture_cake_lyt;
    private String type;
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
    private EditText autoFitEditText;
    /**
     * Toast To show messages
     */
    private Toast toast;
    private TextView toastText;
    private int tabPos;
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
    private RecyclerView colors_recycler_text_1;
    private RecyclerView subColors_recycler_text_1;
    private Bitmap gal_bmp;
    private boolean isPhotoLabFirst;
    private boolean isOtherFirst;
    /**
     * File instance for trending category
     */
    private File file;
    private File[] listFile;

    private String imagepath;
    private LinearLayout add_text_clk, spiral_clk, spiral_save, stickers_clk;
    private ZoomRotateImageView custom_image;
    private ResizableTextView riv_text;
    private TextStickerLayout rl;
    /**
     * FontName, textInfo
     */
    private TextInfo textInfo = null;

    /**
     * Trending
     */
    private ArrayList<TrendingItem> trendingArrayList;
    private String fontName = "f3.ttf";
    private String storagePath;
    private String storage_path_zipName;
    private String zipName;
    private RelativeLayout lay_TextMain, txt_stk_rel;
    private FloatingActionButton hide_lay_TextMain;
    private LinearLayout colorShow, fontsShow;

    private TextView tool_spiral_text, tabText2, tabText3;
    private boolean editMode = false;
    private MLImageSegmentationAnalyzer analyzer;
    private int tColor = Color.parseColor("#ffffff");
    private Dialog delete_image_dialog;
    // Layouts for text properties and effects
    private LinearLayout lay_shadow, lay_fonts_control, lay_colors_control, weight_ll, edit_clk;
    private TextView txt_shadow, txt_bg;
    private LinearLayout txt_bg_lyt;
    private SeekBar bg_opacity_seekBar3;
    private LinearLayout lay_bg;
    private FloatingActionButton done_bgs;
    private LinearLayout bgs_view;
    public static boolean bgs_icon_clicked;
    private LinearLayout shadow_on_off;
    private int shadowProgress = 1;
    private int bgAlpha = 0;
    private int bgColor = Color.BLACK;
    private String bgDrawable = "0";
    private Bitmap scaledBitmap;
    private int shadowColor = Color.BLACK;
    private Bitmap foreground;

    private ArrayList<String> allNames;
    private DisplayMetrics displayMetrics;
    private int tAlpha = 100;

    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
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
                    file = new File(downloadPath);
                    file.length();

                    FileOutputStream output = new FileOutputStream(file);
                    byte[] data = new byte[1024];
                    int count;

                    // Read and write the data to the file
                    while ((count = inputStream.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    inputStream.close();

                    // Unzip the file using the utility method
                    new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
                } catch (Exception e) {
                    if (!AppState.isNetworkAvailable(getApplicationContext())) {
                        progressDialog.dismissProgressDialog();
                    }
                    Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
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
                            // Errors are ignored
                        }

                        @Override
                        public void onComplete() {
                            if (isDestroyed()) return;

                            // Update the Firebase database and UI after download completes
                            final DatabaseReference totaldownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(fileName).child("totaldownloads");

                            totaldownloads.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    totaldownloads.setValue(ServerValue.increment(1L));
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {
                                }
                            });

                            progressDialog.dismissProgressDialog();
                            getTrendingNamesAndPaths();

                            if (file != null) {
                                String zipName = file.getName();
                                String filename = zipName.substring(0, zipName.indexOf("."));
                                file.delete();

                                storage_path_zipName = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + "Trending" + File.separator + filename;
                                File directory = new File(storage_path_zipName);
                                File[] files = directory.listFiles();

                                if (directory.isDirectory()) {
                                    for (File file : files) {
                                        String filePath = file.getAbsolutePath();
                                        if (filePath.contains("_b")) {
                                            AppState.spiral_bmp1 = BitmapFactory.decodeFile(filePath);
                                            radium_down.setImageBitmap(AppState.spiral_bmp1);
                                        }
                                        if (filePath.contains("_f")) {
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
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2, matrix, true);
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
                            if (scaledBitmap != null) {
                                progressBar.setVisibility(View.GONE);
                                progressDialog1 = new ProgressDialogHelper(SpiralArt.this);
                                progressDialog1.showProgressDialog();
                                if (imageUri != null) {
                                    createImageTransactor1();
                                } else {
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 400);
                                    toastText.setText(R.string.please_select_picture);
                                    toast.show();
                                }
                            } else {
                                Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap setScaledBitmap(Uri data_uri) {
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
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2, matrix, true);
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
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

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
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
