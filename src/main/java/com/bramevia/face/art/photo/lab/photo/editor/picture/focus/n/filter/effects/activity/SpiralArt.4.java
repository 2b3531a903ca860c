package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import net.lingala.zip4j.ZipFile;
import io.reactivex.rxjava3.core.ObservableEmitter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ActivityLauncher;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.fragment.ContentFragment;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.panel.BgPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.panel.ColorPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.panel.FontPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.StickerPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.StickerShapeView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.StickerTextView;
import app.erase.callbacks.AppState;
import app.erase.callbacks.ScanCompletedNoOp;
import app.erase.callbacks.ScanCompletedNoOpAlt;
import app.eraser.ZoomRotateImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpiralArt extends AppCompatActivity implements View.OnClickListener, StickerTextView.Listener, ColorPanel.Listener, FontPanel.Listener, BgPanel.Listener, StickerPanel.Listener, ZoomRotateImageView.DoubleTapListener {

    public String clicked_path;
    public String category;
    private int clicked_position;
    private int tabPos;
    private TextView tabText2;
    private TextView tabText3;
    public PathHelper_ProgressDialogHelper progressDialog;
    private ViewPager view_pager;
    private TabLayout tablayout;
    public FragmentTabAdapter view_Pager_Adapter;
    private final ArrayList<String> sub_category_names;
    public String textFilepathAllFrames;
    private RelativeLayout lay_TextMain;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    private String storagePath;
    private File file;
    private Bitmap foreground;
    private PathHelper_ProgressDialogHelper progressDialog1;
    private Dialog delete_image_dialog;
    private ZoomRotateImageView custom_image;
    private SeekBar bg_opacity_seekBar3;
    private RelativeLayout txt_stk_rel;
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);
    private Typeface typeface;
    private int tColor=Color.parseColor("#ffffff");
    /**
     * -16777216 is 0xFF000000, opaque black.
     */
    private int bgColor = -16777216;
    private String bgDrawable = "0";
    private String fontName = "f3.ttf";

    // start tree view code
    private static int layout_width, layout_height;
    private static int out_width;
    private static int out_height;
    private static int bit_width;
    private static int bit_height;
    private static boolean tr = true;
    private static Matrix backup;
    private static float max;

    /**
     * Holds fragments and titles in two parallel lists. Entry i of each belongs to page i, so both
     * must always be added together.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList();
        private List<String> mFragmentTitleList = new ArrayList();

        public FragmentTabAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        /**
         * The two adds are not atomic. If the second throws, the lists lose alignment.
         */
        public void addFragments(Fragment fragment, String title) {
            try {
                this.mFragmentList.add(fragment);
                this.mFragmentTitleList.add(title);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.mFragmentTitleList.get(position);
        }
    }

    /**
     * The argument is ignored. If the dialog has not been created yet, the exception is caught and
     * nothing is shown.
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
     * ZoomRotateImageView.currentView in image_add. A null result goes to displayFailure, and
     * progressDialog is not dismissed on that path.
     */
    private void showSegmentedForeground(MLImageSegmentation mlImageSegmentation) {

        if (mlImageSegmentation != null) {
            foreground = mlImageSegmentation.getForeground();
            System.out.println("obervable  foreground " + foreground);
            custom_image = new ZoomRotateImageView(this);
            custom_image.setImageBitmap(foreground);

            image_add.removeView(ZoomRotateImageView.currentView);
            image_add.invalidate();
            image_add.addView(custom_image);
            progressDialog.dismissProgressDialog();
        } else {
            displayFailure();
        }
    }

    private boolean isChosen(Bitmap bitmap) {

        if (bitmap == null) {
            return false;
        }
        return true;
    }

    private void onSegmentationError(Exception error) {
        displayFailure();
    }

    /**
     * Unlike showSegmentedForeground, this reuses the existing custom_image and dismisses
     * progressDialog1 rather than progressDialog.
     */
    private void applySegmentedForeground(MLImageSegmentation mlImageSegmentation) {
        if (mlImageSegmentation != null) {
            foreground = mlImageSegmentation.getForeground();
            image_add.removeView(ZoomRotateImageView.currentView);
            custom_image.setImageBitmap(foreground);
            image_add.addView(custom_image);
            image_add.invalidate();
            progressDialog1.dismissProgressDialog();
        } else {
            displayFailure();
        }
    }


    /**
     * The loaded ad is kept in Splash.interstitial. A failed load sets it back to null, so a
     * previous ad is not kept.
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
     * Runs sub's b() after both a finished download and a failed one, so the caller always gets
     * its callback.
     */
    private void downloadFile(String url, final String Path, ObservableEmitter<Object> sub) {
        int count;
        try {
            URL Url = new URL(url);
            URLConnection urlConnection = Url.openConnection();
            urlConnection.connect();

            InputStream input = new BufferedInputStream(Url.openStream());
            file = new File(Path);

            file.length();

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
            // The progress dialog is dismissed here only when the network check reports no
            // connection; the "No Connection" toast shows on every failure.
            if (!AppState.isNetworkAvailable(getApplicationContext())) {
                progressDialog.dismissProgressDialog();
            }
            Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_SHORT).show();
        }
        sub.onComplete();
    }



    /**
     * Only resType decides whether the colour is applied.
     */
    private void applyBgColorIfSet(int resType, int bgType, int bgColor) {
        if (resType != 0) {
            updateBgColor(bgColor);
        }
    }

    /**
     * The file name depends only on AppState.appTitle, so each save replaces the last one. The PNG
     * quality argument has no effect because PNG is lossless. The media scan runs and the path is
     * returned even when writing failed.
     */
    public final String saveErasedlStorage(Bitmap finalBitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory() + "/.Erased_image/");
        myDir.mkdirs();

        String filename1 = "" + AppState.appTitle + ".png";
        File file = new File(myDir, filename1);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e2) {

            e2.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, ScanCompletedNoOpAlt.instance);
        return file.getAbsolutePath();
    }

    public final String saveImageToExternalStorage(Bitmap finalBitmap) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File myDir = new File(path + "/Photo Lab-Photo Editor_AD/");
        myDir.mkdirs();
        Random random = new Random();
        int n = 10000;
        // The random suffix is in 0..9999. A repeated suffix deletes the earlier file of the same
        // name.
        n = random.nextInt(n);
        String filename1 = "image_" + AppState.appTitle + "_" + n + ".png";
        File file = new File(myDir, filename1);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, ScanCompletedNoOp.instance);
        return file.getAbsolutePath();
    }

    /**
     * The picker's result is handled by handleImagePickResult.
     */
    private void selectLocalImage() {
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

        activityLauncher.launch(intent, this::handleImagePickResult);
    }

    /**
     * Only text stickers with a visible border get the shadow.
     */
    private void setBottomShadow() {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof StickerTextView) {
                    if (((StickerTextView) mSticker).getBorderVisibility()) {
                        ((StickerTextView) mSticker).setTopBottomShadow(3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only text stickers with a visible border get the shadow.
     */
    private void setRightShadow() {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof StickerTextView) {
                    if (((StickerTextView) mSticker).getBorderVisibility()) {
                        ((StickerTextView) mSticker).setLeftRightShadow(3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * fontName is saved even when no sticker is selected, so it stays the current font for later
     * use.
     */
    private void setTextFonts(String fontString) {
        View mSticker = null;
        try {
            fontName = fontString;
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof StickerTextView) {
                    if (((StickerTextView) mSticker).getBorderVisibility()) {
                        ((StickerTextView) mSticker).setTextFont(fontName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void setupviewpager() {
        try {
            // The adapter must be set before setupWithViewPager, which creates one tab per adapter
            // page. The getTabAt(i5) calls below rely on tab i matching sub_category_names i.
            setviewpager(view_pager);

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
            // Each tab's custom view is rebuilt on every selection change. Selected tabs use 14sp
            // on tab_grade1, and unselected tabs use 13sp on subtab_unsel, matching the initial
            // setup below.
            tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(view_pager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int mCount = 0;
                    super.onTabSelected(tab);
                    int selectedTab = tab.getPosition();

                    tabText2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.subtabtext, null);
                    // Stops at the index equal to the tab position. Positions come from the
                    // adapter, so the break is reached before mCount passes the last name.
                    while (mCount <= sub_category_names.size()) {
                        if (selectedTab == mCount) {
                            tabText2.setText(sub_category_names.get(mCount));
                            tabText2.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                            tabText2.setTextSize(14);
                            tabText2.setTextColor(Color.parseColor("#ffffff"));
                            tabText2.setBackgroundResource(R.drawable.tab_grade1);
                            // Clears the old custom view before setting the new one.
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

    private void setviewpager(ViewPager viewPager1) {
        try {
            // One ContentFragment per sub-category name, in list order, all given the same path,
            // category and position. An empty name list gives an adapter with no pages.
            view_Pager_Adapter = new FragmentTabAdapter(getSupportFragmentManager());
            int i1 = 0;
            while (i1 < this.sub_category_names.size()) {
                this.view_Pager_Adapter.addFragments(ContentFragment.newInstance(this.textFilepathAllFrames, this.sub_category_names.get(i1), this.category, this.clicked_path, this.clicked_position), this.sub_category_names.get(i1));
                i1++;
            }
            viewPager1.setAdapter(this.view_Pager_Adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resType decides whether the colour is applied.
     */
    private void applyTextColorIfSet(int resType, int textType, int textColor) {
        if (resType != 0) {
            updateColor(textColor);
        }
    }

    /**
     * Sizes relativeLayout to fit the bitmap inside the layout's first measured size, keeping
     * aspect ratio, and records the scale in max and backup. All results live in static fields
     * shared by every call.
     */
    public static void tree(Bitmap map, RelativeLayout relativeLayout) {
        ViewTreeObserver vto = relativeLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // tr is static, so the layout size is captured on the first layout pass only;
                    // later calls reuse it even if the container has changed size.
                    if (tr) {
                        layout_width = relativeLayout.getWidth();
                        layout_height = relativeLayout.getHeight();
                    }
                    tr = false;
                    // With a null map, the bitmap size from an earlier call is reused.
                    if (map != null) {
                        bit_width = map.getWidth();
                        bit_height = map.getHeight();
                    }
                    // The listener removes itself, so each call to tree() sizes the layout once.
                    relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Landscape fits the width. Example: a 1000x500 bitmap in an 800x1200 layout
                    // gives 800x400.
                    if (bit_width > bit_height) {
                        out_width = layout_width;
                        out_height = (layout_width * bit_height) / bit_width;
                    } else if (bit_width < bit_height) {
                        out_width = (layout_height * bit_width) / bit_height;
                        out_height = layout_height;
                        // If the height fit is too wide, fall back to a width fit. Example:
                        // 500x1000 in a 500x1200 layout gives 600 > 500, so the result is
                        // 500x1000.
                        if (out_width > layout_width) {
                            out_width = layout_width;
                            out_height = (layout_width * bit_height) / bit_width;
                        }
                    } else {
                        // A square bitmap takes the layout width for both sides, whatever the
                        // layout height.
                        out_height = layout_width;
                        out_width = out_height;
                    }

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(out_width, out_height);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    relativeLayout.setLayoutParams(lp);
                    // Bitmap-to-screen scale. Example: 800 / 1000 = 0.8.
                    max = (float) out_width / (float) bit_width;
                    backup = new Matrix();
                    backup.setScale(max, max);

                    float[] f = new float[9];
                    backup.getValues(f);

                    // Moves backup by the negative of its own translation, so it ends with zero
                    // translation.
                    backup.postTranslate(-f[Matrix.MTRANS_X], -f[Matrix.MTRANS_Y]);
                    relativeLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Changes only stickers whose border is visible. The stored bgColor and the reset of
     * bgDrawable to "0" happen only if at least one such sticker exists. Alpha is read from
     * bg_opacity_seekBar3 at call time.
     */
    private void updateBgColor(int bgColor) {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof StickerTextView) {
                    if (((StickerTextView) mSticker).getBorderVisibility()) {
                        ((StickerTextView) mSticker).setBgAlpha(bg_opacity_seekBar3.getProgress());
                        ((StickerTextView) mSticker).setBgColor(bgColor);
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
     * Text stickers and shape stickers with a visible border are both recoloured. Only a text
     * sticker updates the stored tColor.
     */
    private void updateColor(int color) {
        View mSticker = null;
        try {
            int cntChild = txt_stk_rel.getChildCount();
            for (int y = 0; y < cntChild; y++) {
                mSticker = txt_stk_rel.getChildAt(y);
                if (mSticker instanceof StickerTextView) {
                    if (((StickerTextView) mSticker).getBorderVisibility()) {
                        ((StickerTextView) mSticker).setTextColor(color);
                        this.tColor = color;
                    }
                }
                if (mSticker instanceof StickerShapeView) {
                    if (((StickerShapeView) mSticker).getBorderVisbilty()) {
                        ((StickerShapeView) mSticker).setColor(color);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Clears image controls only while the text panel is hidden. Returning false leaves the touch
     * unconsumed, so other handlers still receive it.
     */
    private boolean onPanelTouch(View v, MotionEvent event) {
        if (this.lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        return false;
    }

    /**
     * Same as onPanelTouch. Returning false lets the touch continue to other handlers.
     */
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

}
