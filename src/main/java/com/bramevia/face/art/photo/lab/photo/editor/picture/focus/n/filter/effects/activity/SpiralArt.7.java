package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bottom.listeners.TrendingItem;
import app.editor.ImageTouchListener;
import app.erase.callbacks.AppState;
import app.erase.callbacks.SpiralArtTouchListener;
import app.erase.callbacks.SpiralArtDrawTouchListener;
import app.editor.text.TextOptionsView;
import app.editor.text.TextColorView;
import app.editor.text.TextStyleView;
import app.eraser.ZoomRotateImageView;
import app.editor.sticker.ImageEditor;
import app.editor.sticker.StickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.NewColorSeekBar;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Editor screen whose layout, title and start image depend on the "category" extra. It shows
 * AppState.spiral_bmp1 and spiral_bmp2 in radium_down and radium_up. Text and stickers are placed
 * in txt_stk_rel.
 */
@SuppressLint("SetTextI18n")
public class SpiralArt extends AppCompatActivity implements View.OnClickListener,
        StickerView.OnStickerListener
        , TextOptionsView.Listener, TextStyleView.Listener, TextColorView.Listener
        , ImageEditor.EditListener, ZoomRotateImageView.DoubleTapListener {
    /**
     * Static views outlive the activity that set them. Each onCreate reassigns them, so they refer
     * to the most recently created instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_down, radium_up;
    /**
     * Reset to false on every onCreate.
     */
    public static boolean bgs_icon_clicked = false;
    public Application app;
    public ProgressDialogHelper progressDialog;
    public Uri imageUri;
    public String category;
    public String textFilepathAllFrames, clicked_path;
    public String from_type;
    public String subtypenew;
    public RelativeLayout capture_cake_lyt;
    /**
     * Last opacity applied from bg_opacity_seekBar3. Not synced with the seek bar's start value.
     */
    private int bgAlpha = 0;
    private RelativeLayout txt_stk_rel;
    private RelativeLayout lay_TextMain;
    private int clicked_position;
    private FloatingActionButton hide_lay_TextMain;
    private LinearLayout spiral_clk, bgs_view, txt_bg_lyt, fontsShow;
    private LinearLayout add_text_clk, stickers_clk;
    private FloatingActionButton done_bgs;
    private TextView tool_spiral_text;
    private LinearLayout spiral_save;
    private Bitmap gal_bmp;
    private DisplayMetrics displayMetrics;
    private SeekBar bg_opacity_seekBar3;
    private String storagePath;
    private TabLayout tablayout;
    private int tabPos;
    private LinearLayout edit_clk, weight_ll;
    private ViewPager view_pager;
    private int selectPos;
    private ArrayList<TrendingItem> trendingArrayList;
    private ZoomRotateImageView custom_image;
    private boolean isPhotoLabFirst, isOtherFirst;
    private ProgressDialogHelper progressDialog1;
    private Typeface typeface;
    private ImageView cropped_img;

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
        // Any exception in this block returns from onCreate before any click or touch listener is
        // attached. That includes a missing extras bundle or a missing "category" extra.
        try {
            setContentView(R.layout.spiral_art);
            Openads.isShowingAd = false;
            displayMetrics = getResources().getDisplayMetrics();
            AppState.bg_types_clk = 1;

            typeface = Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf");

            RelativeLayout ad_lay = findViewById(R.id.ad_lay);

            // The banner loads only when online, app is non-null and consent is given. Every other
            // path hides ad_lay.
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

            // Heights are fractions of screen height. On a 2400 px screen, bgs_view gets 600 px,
            // tablayout 160 px and view_pager 266 px (266.67 truncated).
            bgs_view.getLayoutParams().height = (int) (displayMetrics.heightPixels / 4.0f);
            tablayout.getLayoutParams().height = (int) (displayMetrics.heightPixels / 15.0f);
            view_pager.getLayoutParams().height = (int) (displayMetrics.heightPixels / 9.0f);

            spiral_click_text = findViewById(R.id.spiral_click_text);
            tool_spiral_text = findViewById(R.id.tool_spiral_text);
            spiral_save = findViewById(R.id.spiral_save);

            image_add = findViewById(R.id.image_add);

            opll = findViewById(R.id.opll);
            col_seek_ll = findViewById(R.id.col_seek_ll);

            custom_image = new ZoomRotateImageView(SpiralArt.this);

            typeface = Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf");
            tool_spiral_text.setTypeface(typeface);

            cropped_img.setOnTouchListener(new ImageTouchListener(this));

            bgs_icon_clicked = false;

            extras = getIntent().getExtras();
            category = extras.getString("category");
            textFilepathAllFrames = extras.getString("dataFilePath");
            clicked_path = extras.getString("clickedpath");
            subtypenew = extras.getString("subtypenew");
            clicked_position = extras.getInt("position");
            from_type = extras.getString("from");

            // "Trending" and the default branch read "img_uri". "Photo Frames" takes
            // CropActivity.bitmap instead and shows cropped_img in place of image_add.
            if (category.equals("Trending")) {
                tool_spiral_text.setText(R.string.trending_photo_editor);
                imageUri = Uri.parse(extras.getString("img_uri"));
                trend_rl.setVisibility(View.VISIBLE);
                tabs_lyt.setVisibility(View.GONE);
                selectPos = clicked_position;
            } else if (category.equals("Photo Frames")) {
                tool_spiral_text.setText(R.string.photo_lab_editor);
                // Weight sum 4 goes with edit_clk hidden. The default branch keeps 5 with it
                // visible.
                weight_ll.setWeightSum(4);
                edit_clk.setVisibility(View.GONE);

                gal_bmp = CropActivity.bitmap;
                trend_rl.setVisibility(View.GONE);
                tablayout.setVisibility(View.GONE);
                cropped_img.setVisibility(View.VISIBLE);
                image_add.setVisibility(View.GONE);
            } else {
                tool_spiral_text.setText(R.string.pics_lab_editor);
                weight_ll.setWeightSum(5);
                edit_clk.setVisibility(View.VISIBLE);
                imageUri = Uri.parse(extras.getString("img_uri"));
                trend_rl.setVisibility(View.GONE);
                tabs_lyt.setVisibility(View.VISIBLE);
                cropped_img.setVisibility(View.GONE);
                image_add.setVisibility(View.VISIBLE);
            }

            // Path under the app's private files dir: <filesDir>/Pics App
            // Editor/Trending/Trending. It must be set before createFolder runs.
            storagePath = SpiralArt.this.getFilesDir().getAbsolutePath() + File.separator + ("Pics App Editor") + File.separator + ("Trending") + File.separator + ("Trending");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A failure to create the folder is only logged, and setup continues.
        try {
            createFolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Find the tab of the current subtype; the tab bar is hidden when its group has a single tab
        try {
            int i = 0;
            // s_names must hold at least mainTabs.length() entries. An index out of range ends
            // onCreate here, before readFromFile and listener setup. If several subtabs match, the
            // last match wins. With no match, tabPos stays 0.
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
        // A read failure is only logged. Text, stickers and listeners are still set up.
        try {
            readFromFile(category);
        } catch (Exception er) {
            er.printStackTrace();
        }
        try {

            addnewtext();
            addtoast();
            createDeleteDialog();

            // A Trending path containing "photolab" is laid out like Photo Frames: cropped_img is
            // shown, edit_clk is hidden and the row has 4 weights. Other trending paths keep the
            // 5-weight row with edit_clk.
            if (category.equals("Photo Frames")) {
                tool_spiral_text.setText(R.string.photo_lab_editor);
                cropped_img.setVisibility(View.VISIBLE);
                image_add.setVisibility(View.GONE);
                if (CropActivity.bitmap != null) {
                    cropped_img.setImageBitmap(CropActivity.bitmap);
                }
            } else if (category.equals("Trending")) {
                tool_spiral_text.setText(R.string.trending_photo_editor);
                // A missing "clickedpath" extra throws here. The outer catch then skips all
                // listener setup below.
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
                // Filled from the "trend_list" extra before the adapter is created and attached.
                trendingArrayList = extras.getParcelableArrayList("trend_list");
                TrendingAdapter mAdapter = new TrendingAdapter();
                recyclerview_trend.setAdapter(mAdapter);
            } else {
                System.out.println("obervable categrory " + category);
                tool_spiral_text.setText(R.string.pics_lab_editor);
                setgalleryBitmap2();
            }


            radium_down.setImageBitmap(AppState.spiral_bmp1);
            radium_up.setImageBitmap(AppState.spiral_bmp2);

            spiral_clk.setVisibility(View.VISIBLE);

            bgs_view.setVisibility(View.VISIBLE);
            done_bgs.setVisibility(View.VISIBLE);

            // "Photo Lab" and "Photo Frames" share the "Backgrounds" label. Any other category
            // keeps the label from the layout.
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

            // This overrides every title set above, so all categories end with pics_lab_editor.
            tool_spiral_text.setText(R.string.pics_lab_editor);
            tree(AppState.spiral_bmp1, capture_cake_lyt);
            // Starts at 255, the fully opaque alpha value.
            bg_opacity_seekBar3.setProgress(255);

            bg_opacity_seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Only user drags apply. The listener is attached after setProgress(255), so
                    // that start value is never pushed to a sticker. Only stickers with a visible
                    // border take the new alpha.
                    if (b) {
                        int count = txt_stk_rel.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View v = txt_stk_rel.getChildAt(i);
                            if (v instanceof StickerView) {
                                StickerView tsTextView = (StickerView) v;
                                boolean borderVisible = tsTextView.getBorderVisibility();
                                if (borderVisible) {
                                    tsTextView.setBgAlpha(progress);
                                    // Keeps the last alpha applied to a bordered sticker. It
                                    // starts at 0 even though the seek bar starts at 255.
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
                // Position 0 on the bar is ignored, so that slot never changes the background
                // color.
                if (colorPosition != 0) {
                    updateBgColor(color);
                }
            });

            txt_color_seek.setOnColorChangeListener((colorPosition, alphaPosition, color) -> {
                // Same rule as the background bar: position 0 leaves the text color unchanged.
                if (colorPosition != 0) {
                    updateColor(color);
                }
            });

            txt_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Reacts to every change, user or programmatic. The setProgress(5) above ran
                    // before this listener existed.
                    View_Seekbar(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Touches on the image layer and on the text/sticker layer go to separate listeners.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the text panel is open. Otherwise a delete leaves the panel, title and save
     * button as they are.
     */
    @Override
    public void onDelete(View view) {
        try {
            if (lay_TextMain.getVisibility() == View.VISIBLE) {
                Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec);
                lay_TextMain.startAnimation(animSlideDown);
                lay_TextMain.setVisibility(View.GONE);

                removeImageViewControll();


                // Set to GONE only when its slide-out ends, so it stays visible during the
                // animation.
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
     * Unlike onDelete, this keeps the title as is. It shows spiral_save only when
     * hide_lay_TextMain was visible.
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
     * super.onDestroy runs even if dismissing a dialog throws.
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

    /**
     * Double taps on a ZoomRotateImageView do nothing on this screen.
     */
    @Override
    public void onDoubleTap() {

    }
}
