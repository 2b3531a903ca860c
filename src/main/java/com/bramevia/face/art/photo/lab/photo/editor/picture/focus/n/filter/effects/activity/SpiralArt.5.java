package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.ColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.DrawableAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.FontAdapter;
import app.erase.callbacks.AppState;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import app.eraser.ZoomRotateImageView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.text.TextInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.text.TextSticker;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.text.TextStickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.text.ViewUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import java.io.File;
import java.util.ArrayList;

public class SpiralArt extends AppCompatActivity implements View.OnClickListener, TextSticker.OnTouchCallbackListener, FontAdapter.Listener,
        DrawableAdapter.Listener, ColorAdapter.Listener, TextStickerView.Listener, ZoomRotateImageView.DoubleTapListener {
    /**
     * Static so the view can be reached outside this instance. The suppression only silences the
     * lint warning about a view held in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add = null;
    private EditText autoFitEditText;
    private int bgAlpha, shadowProgress;
    private String bgDrawable, fontName;
    private TextInfo textInfo = null;
    private RelativeLayout lay_TextMain;
    private Dialog delete_image_dialog;
    private RecyclerView fonts_recycler;
    private Toast toast;
    private ArrayList<String> allNames;
    private File[] listFile;
    private TextView tool_spiral_text, toastText;
    private LinearLayout spiral_save, weight_ll, edit_clk;
    private FloatingActionButton hide_lay_TextMain, done_bgs;
    private boolean editMode;
    private RelativeLayout txt_stk_rel;
    private TextStickerView riv_text;
    private TextSticker rl;
    private LinearLayout bgs_view;
    private File file;
    private ImageView cropped_img;
    private int tAlpha, tColor, bgColor, shadowColor;
    private String zipName;
    private String storagePath;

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
     * Only stickers whose border is visible get the new shadow. shadowProgress is stored only if
     * at least one such sticker exists.
     */
    public void View_Seekbar(int shadowProgress) {
        try {
            int childCount = txt_stk_rel.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = txt_stk_rel.getChildAt(i);
                if ((childAt instanceof TextSticker) && ((TextSticker) childAt).getBorderVisibility()) {
                    ((TextSticker) childAt).setTextShadowProg(shadowProgress);
                    this.shadowProgress = shadowProgress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addTextDialog(String str) {
        try {
            final Dialog dialog = new Dialog(this);
            // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView, or the
            // window throws.
            dialog.getWindow().requestFeature(1);
            dialog.getWindow().setFlags(1024, 256);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().getAttributes().dimAmount = 0.0f;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Gravity 17 is CENTER_HORIZONTAL | CENTER_VERTICAL.
            dialog.getWindow().setGravity(17);
            dialog.setContentView(R.layout.newtext_custom_dialog_text);
            this.autoFitEditText = dialog.findViewById(R.id.auto_fit_edit_text);
            CardView btnCancel2 = dialog.findViewById(R.id.btnCancelDialog);
            CardView btnOkDialog = dialog.findViewById(R.id.btnAddTextSDialog);
            autoFitEditText.setText(str);
            autoFitEditText.requestFocus();
            btnCancel2.setOnClickListener(view -> {
                hideSoftKeyboard();
                dialog.dismiss();
            });
            btnOkDialog.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"SetTextI18n", "ObsoleteSdkInt"})
                public void onClick(View view) {
                    // Whitespace-only input counts as empty. It shows the toast and leaves the
                    // dialog open, since the dialog cannot be cancelled.
                    if (autoFitEditText.getText().toString().trim().length() > 0) {
                        removeImageViewControll();
                        hideSoftKeyboard();
                        dialog.dismiss();
                        defaultdisplay();
                        // -16777216 is 0xFF000000, the same value as Color.BLACK. Every added text
                        // resets all styling fields, so choices made for an earlier sticker never
                        // carry over.
                        shadowColor = -16777216;
                        bgColor = -16777216;
                        fontName = "f3.ttf";
                        tColor = Color.parseColor("#ffffff");
                        tAlpha = 100;
                        bgDrawable = "0";
                        bgAlpha = 0;
                        shadowProgress = 2;
                        // Line breaks become spaces, so the sticker always gets a single line of
                        // text.
                        String replace = autoFitEditText.getText().toString().replace("\n", " ");
                        // Centres the 200 dp wide box horizontally. For example, at a width of
                        // 1080 px and density 3, 100 dp is 300 px, so x = 540 - 300 = 240 and the
                        // box spans 240 to 840. The 100 dp tall box is lifted by 100 dp, so its
                        // bottom edge sits on the vertical centre.
                        textInfo.setPOS_X((txt_stk_rel.getWidth() / 2) - ViewUtils.dpToPx(SpiralArt.this, 100));
                        textInfo.setPOS_Y((txt_stk_rel.getHeight() / 2) - ViewUtils.dpToPx(SpiralArt.this, 100));
                        textInfo.setWIDTH(ViewUtils.dpToPx(SpiralArt.this, 200));
                        textInfo.setHEIGHT(ViewUtils.dpToPx(SpiralArt.this, 100));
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
                        // Edit mode assumes the sticker being edited is the last child of
                        // txt_stk_rel. Any view added after it would be cast and restyled in its
                        // place.
                        if (editMode) {
                            ((TextSticker) txt_stk_rel.getChildAt(txt_stk_rel.getChildCount() - 1)).setTextInfo(textInfo, false);
                            ((TextSticker) txt_stk_rel.getChildAt(txt_stk_rel.getChildCount() - 1)).setBorderVisibility(true);
                            editMode = false;
                        } else {
                            rl = new TextSticker(SpiralArt.this);
                            txt_stk_rel.addView(rl);
                            rl.setTextInfo(textInfo, false);
                            // Generated IDs keep each new sticker distinct from the other
                            // children.
                            rl.setId(View.generateViewId());
                            rl.setOnTouchCallbackListener(SpiralArt.this);
                            rl.setBorderVisibility(true);
                            setRightShadow();
                            setBottomShadow();
                        }
                        fonts_recycler.setLayoutManager(new LinearLayoutManager(SpiralArt.this, RecyclerView.HORIZONTAL, false));
                        fonts_recycler.setAdapter(new FontAdapter(0, SpiralArt.this, "Abc", AppState.ItemType.TEXT));
                        fonts_recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            public boolean onPreDraw() {
                                // The listener removes itself first, so the fade-in runs only on
                                // the first draw after the adapter is set. Returning true lets
                                // that frame draw.
                                fonts_recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                                int i = 0;
                                while (i < fonts_recycler.getChildCount()) {
                                    View childAt = fonts_recycler.getChildAt(i);
                                    childAt.setAlpha(0.0f);
                                    // Staggers the items by 50 ms each. The fifth item (i = 4)
                                    // starts at 200 ms and is fully opaque at 500 ms.
                                    childAt.animate().alpha(1.0f).setDuration(300).setStartDelay((long) (i * 50)).start();
                                    i++;
                                }
                                return true;
                            }
                        });
                        // The panel slides in only when it is hidden. If it is already showing,
                        // the sticker is updated and the method returns.
                        if (lay_TextMain.getVisibility() == View.GONE) {
                            lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                            lay_TextMain.setVisibility(View.VISIBLE);
                            hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in));
                            hide_lay_TextMain.setVisibility(View.VISIBLE);
                            if (riv_text != null) {
                                riv_text.setBorderVisibility(false);
                            }
                            tool_spiral_text.setText("Apply Font");
                            spiral_save.setVisibility(View.INVISIBLE);
                            return;
                        }
                        return;
                    }
                    // Duration 0 is Toast.LENGTH_SHORT. The y offset is 400 px from the centre.
                    toast.setDuration(0);
                    toast.setGravity(17, 0, 400);
                    toastText.setText("Please enter text here.");
                    toast.show();
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Key code 4 is BACK. The dialog acts only on an uncancelled key-up, so one
                    // press dismisses it once. Returning true consumes the event.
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

    public void createDeleteDialog() {
        try {
            // Each call builds a new dialog and stores it in delete_image_dialog. This method
            // never shows it.
            delete_image_dialog = null;
            Dialog dialog = new Dialog(this, R.style.DialogSlideAnimationTopDown);
            delete_image_dialog = dialog;
            dialog.requestWindowFeature(1);
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_galimage_dialog, null);
            delete_image_dialog.setContentView(view);
            delete_image_dialog.setCancelable(true);
            delete_image_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            delete_image_dialog.getWindow().setGravity(17);
            final Button btnCancel2 = view.findViewById(R.id.negative_button);
            Button btnOk = view.findViewById(R.id.positive_button);
            btnCancel2.setOnClickListener(view1 -> delete_image_dialog.cancel());
            btnOk.setOnClickListener(view12 -> {
                // Removes the image only after one has been touched. It then clears the static
                // view and the flag, so a later confirm cannot remove the same view twice.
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
     * When storagePath is not a directory, allNames ends up empty and listFile keeps its previous
     * value. A null storagePath or a null listing throws, the exception is caught, and allNames is
     * left partly filled.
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

    public void hideSoftKeyboard() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(autoFitEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No active network gives null, which returns false. A network that is still connecting counts
     * as online.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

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
            // The adaptive banner needs its width in dp. For example, 1080 px at density 2.75
            // gives 392 dp. The size is set before loadAd.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
            adView.loadAd(build);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes one layer at a time: first the background picker, then the text panel, and only
     * then the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bgs_view.getVisibility() == View.VISIBLE) {
                bgs_view.setVisibility(View.GONE);
                done_bgs.setVisibility(View.GONE);
                spiral_save.setVisibility(View.VISIBLE);
                tool_spiral_text.setText(R.string.pics_lab_editor);
                // With no zipName, the picker is closed but the image and edit layout stay as they
                // were.
                if (zipName == null) {
                    return;
                }
                // For names containing "photolab", the cropped image is shown and the edit button
                // is hidden, so the remaining items share a weight sum of 4. Otherwise the edit
                // button returns and the sum is 5.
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
                if (hide_lay_TextMain.getVisibility() == View.VISIBLE) {
                    final Animation fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
                    hide_lay_TextMain.startAnimation(fade_out);
                    fade_out.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }

                        // The button is hidden only after it has slid out, so the animation stays
                        // visible.
                        public void onAnimationEnd(Animation animation) {
                            hide_lay_TextMain.setVisibility(View.GONE);
                        }
                    });
                }
                removeImageViewControll();
                // Deselects every sticker and restores the default touch handling on sticker views
                // before returning to the editor title.
                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextSticker) {
                            ((TextSticker) childAt).setBorderVisibility(false);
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
}
