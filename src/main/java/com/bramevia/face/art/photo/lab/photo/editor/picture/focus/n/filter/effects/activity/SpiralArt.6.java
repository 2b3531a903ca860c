package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityLauncher;
import app.adapters.ColorsAdapter;
import app.adapters.FontsAdapter;
import app.adapters.SubColorsAdapter;
import app.eraser.ZoomRotateImageView;
import app.views.StickerLayout;
import app.views.TextLayout;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.stickers.BgGrid_Stickers;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Editor screen that holds the picture canvas (image_add), text and sticker layers, and the font,
 * color, shadow and background tool panels. It receives click, sticker, text, adapter and
 * double-tap callbacks from its children.
 */
public class SpiralArt extends AppCompatActivity implements View.OnClickListener, StickerLayout.OnStickerActionListener, FontsAdapter.ItemClickListener, SubColorsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, TextLayout.OnTextActionListener, ZoomRotateImageView.DoubleTapListener  {

    private FloatingActionButton hide_lay_TextMain ;
    private LinearLayout shadow_on_off;

    private LinearLayout lay_fonts_control;
    private LinearLayout lay_colors_control;

    /**
     * Created as a field, so it exists before any click can reach it. Every screen opened below
     * goes through it, and the result is handled in the lambda passed to launch.
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);

    private LinearLayout lay_shadow;
    private LinearLayout lay_bg;

    private TextView fontText;
    private TextView textColor;
    private TextView txt_shadow;
    private TextView txt_bg;

    private TextView tool_spiral_text;

    private LinearLayout colorShow;
    private LinearLayout fontsShow;
    private LinearLayout edit_clk;
    private RecyclerView fonts_recycler;
    private RecyclerView colors_recycler_text_1;
    private RecyclerView subColors_recycler_text_1;
    private LinearLayout  add_text_clk;

    public Uri imageUri;

    /**
     * Static, so it outlives this activity instance. After an erase, this and restore_bitmap are
     * set to the same bitmap object.
     */
    public static Bitmap gal2_bmp;
    public static Bitmap restore_bitmap;
    private LinearLayout stickers_clk;

    private FloatingActionButton done_bgs;
    private LinearLayout txt_bg_lyt;
    /**
     * Static reference to the canvas container. The lint warning about leaking a view is
     * suppressed rather than avoided.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;

    public Application app;
    private LinearLayout bgs_view ;
    private LinearLayout spiral_clk;
    private LinearLayout spiral_save;

    private Toast toast;
    private TextView toastText;


    /**
     * Dispatches clicks by view id. Most tool buttons play the bounce animation first and act only
     * in onAnimationEnd, so the action follows the visual feedback.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(final View view) {
        int id = view.getId();

        // The save animation is started outside the exception handling below
        if (id == R.id.spiral_save) {
            final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
            spiral_save.startAnimation(myAnim);
            myAnim.setAnimationListener(new ShareAnimationListener(SpiralArt.this));
            return;
        }

        // Catches anything thrown while dispatching the click. Code inside animation, ad and
        // result callbacks runs later, outside this try, so its exceptions are not caught here.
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
                        // The eraser needs an image on the canvas. With no current view, only the
                        // "please add picture" toast is shown.
                        if (ZoomRotateImageView.currentView != null) {

                            // Ads are considered only when consent was given. Without an app
                            // instance or consent, the eraser opens directly.
                            if (app != null && app.getConsentStatus()) {

                                if (Splash.interstitial != null) {

                                    // The callback is attached before deciding whether to show the
                                    // ad. If the ad is not shown now, the callback stays on the
                                    // interstitial until its next show.
                                    Splash.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {

                                            // Cleared here because it is set to true right after
                                            // show() below. Dismissal ends the ad state.
                                            Openads.isShowingAd = false;

                                            // Each shown or failed ad counts once and restarts the
                                            // countdown that drives Splash.timeCompleted in the
                                            // check below.
                                            Splash.adCount++;
                                            Splash.mCountDownTimer.start();

                                            loadInterstitial();

                                            // The eraser opens only after the ad closes, so it
                                            // never starts underneath the ad.
                                            Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                            activityLauncher.launch(myInt, result -> {
                                                if (result.getResultCode() == RESULT_OK) {
                                                    // On RESULT_OK the erased bitmap is saved and
                                                    // imageUri points at the saved file. Both static
                                                    // bitmaps then take the new image, and the current
                                                    // view is removed and re-added so the canvas redraws
                                                    // it. Any other result code leaves the canvas
                                                    // untouched.
                                                    String path = saveErasedlStorage(EraserActivity.bitmap);
                                                    imageUri = getImageUri(path);
                                                    restore_bitmap = gal2_bmp = EraserActivity.bitmap;
                                                    image_add.removeView(ZoomRotateImageView.currentView);
                                                    image_add.invalidate();
                                                    ZoomRotateImageView.currentView.setImageBitmap(restore_bitmap);
                                                    image_add.addView(ZoomRotateImageView.currentView);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // A failed show is treated like a dismissal: the
                                            // counter advances, the timer restarts, a new ad is
                                            // requested and the eraser still opens.
                                            Splash.adCount++;
                                            Splash.mCountDownTimer.start();

                                            loadInterstitial();

                                            Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                            activityLauncher.launch(myInt, result -> {
                                                if (result.getResultCode() == RESULT_OK) {
                                                    String path = saveErasedlStorage(EraserActivity.bitmap);
                                                    imageUri = getImageUri(path);
                                                    restore_bitmap = gal2_bmp = EraserActivity.bitmap;
                                                    image_add.removeView(ZoomRotateImageView.currentView);
                                                    image_add.invalidate();
                                                    ZoomRotateImageView.currentView.setImageBitmap(restore_bitmap);
                                                    image_add.addView(ZoomRotateImageView.currentView);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Dropped once shown, so the same interstitial is
                                            // never shown twice. A replacement comes from
                                            // loadInterstitial after dismissal or failure.
                                            Splash.interstitial = null;
                                        }
                                    });

                                }

                                // && binds tighter than ||. The ad is due before the timer
                                // completes only while no ad has been counted, and after it
                                // completes only once at least one has been counted. For example:
                                // (false, 0) shows, (false, 1) skips, (true, 0) skips, (true, 2)
                                // shows.
                                if (!Splash.timeCompleted && Splash.adCount == 0 || Splash.timeCompleted && Splash.adCount > 0) {

                                    if (Splash.interstitial != null) {

                                        Splash.interstitial.show(SpiralArt.this);
                                        Openads.isShowingAd = true;

                                    } else {

                                        // An ad is due but none is loaded, so the eraser opens at
                                        // once.
                                        Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                        activityLauncher.launch(myInt, result -> {
                                            if (result.getResultCode() == RESULT_OK) {
                                                String path = saveErasedlStorage(EraserActivity.bitmap);
                                                imageUri = getImageUri(path);
                                                restore_bitmap = gal2_bmp = EraserActivity.bitmap;
                                                image_add.removeView(ZoomRotateImageView.currentView);
                                                image_add.invalidate();
                                                ZoomRotateImageView.currentView.setImageBitmap(restore_bitmap);
                                                image_add.addView(ZoomRotateImageView.currentView);
                                            }
                                        });

                                    }

                                } else {

                                    // Outside the ad window the eraser opens with no ad.
                                    Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                    activityLauncher.launch(myInt, result -> {
                                        if (result.getResultCode() == RESULT_OK) {
                                            String path = saveErasedlStorage(EraserActivity.bitmap);
                                            imageUri = getImageUri(path);
                                            restore_bitmap = gal2_bmp = EraserActivity.bitmap;
                                            image_add.removeView(ZoomRotateImageView.currentView);
                                            image_add.invalidate();
                                            ZoomRotateImageView.currentView.setImageBitmap(restore_bitmap);
                                            image_add.addView(ZoomRotateImageView.currentView);
                                        }
                                    });

                                }

                            } else {

                                Intent myInt = new Intent(getApplicationContext(), EraserActivity.class);
                                activityLauncher.launch(myInt, result -> {
                                    if (result.getResultCode() == RESULT_OK) {
                                        String path = saveErasedlStorage(EraserActivity.bitmap);
                                        imageUri = getImageUri(path);
                                        restore_bitmap = gal2_bmp = EraserActivity.bitmap;
                                        image_add.removeView(ZoomRotateImageView.currentView);
                                        image_add.invalidate();
                                        ZoomRotateImageView.currentView.setImageBitmap(restore_bitmap);
                                        image_add.addView(ZoomRotateImageView.currentView);
                                    }
                                });

                            }
                        } else {

                            // One Toast and its text view are reused for every message. The y
                            // offset is 400 pixels from center.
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

                        // Shows the background panel. The done button slides in only if it is
                        // currently GONE, so repeated taps do not replay its animation. Save is
                        // hidden while this panel is open.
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
                // Back, done and hide all route through onBackPressed, so whatever that method
                // does also closes these panels.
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
                        // Opens the keyboard first, then the text dialog with empty starting text
                        // for a new text layer.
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
                                        activityLauncher.launch(myInt, result -> {
                                            if (result.getResultCode() == RESULT_OK) {
                                                // Expects the result Intent to carry a file path
                                                // under the "sticker" extra. The decoded bitmap
                                                // becomes a new sticker.
                                                Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
                                                addSticker_Sticker(bitmap);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Splash.adCount++;
                                        Splash.mCountDownTimer.start();

                                        loadInterstitial();

                                        // As with the eraser, a failed ad still opens the sticker
                                        // grid after counting it and requesting a new ad.
                                        Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                        activityLauncher.launch(myInt, result -> {
                                            if (result.getResultCode() == RESULT_OK) {
                                                Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
                                                addSticker_Sticker(bitmap);
                                            }
                                        });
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

                                    // When an ad is due but none is loaded, a new one is requested
                                    // before the sticker grid opens directly.
                                    loadInterstitial();

                                    Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                    activityLauncher.launch(myInt, result -> {
                                        if (result.getResultCode() == RESULT_OK) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
                                            addSticker_Sticker(bitmap);
                                        }
                                    });

                                }

                            } else {

                                // Outside the ad window, or without consent, the sticker grid
                                // opens with no ad.
                                Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                                activityLauncher.launch(myInt, result -> {
                                    if (result.getResultCode() == RESULT_OK) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
                                        addSticker_Sticker(bitmap);
                                    }
                                });

                            }

                        } else {

                            Intent myInt = new Intent(getApplicationContext(), BgGrid_Stickers.class);
                            activityLauncher.launch(myInt, result -> {
                                if (result.getResultCode() == RESULT_OK) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
                                    addSticker_Sticker(bitmap);
                                }
                            });

                        }

                    }
                });
            }
            else if (id == R.id.hide_lay_TextMain_1) {
                onBackPressed();
            }

            else if (id == R.id.lay_fonts_control) {

                // Font and color panels share one spot, so the color panel is hidden at once
                // before fonts appear.
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }

                // The listener removes itself first, so the fade runs once, on the next frame,
                // after the list has laid out its children. Returning true lets that frame draw.
                fonts_recycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        fonts_recycler.getViewTreeObserver().removeOnPreDrawListener(this);
                        for (int i = 0; i < fonts_recycler.getChildCount(); i++) {
                            View v = fonts_recycler.getChildAt(i);
                            v.setAlpha(0.0f);
                            // Staggered fade-in: child i starts at i*50 ms and takes 300 ms. For
                            // example, child 5 starts at 250 ms and ends at 550 ms. Only children
                            // already attached are animated.
                            v.animate().alpha(1.0f)
                                    .setDuration(300)
                                    .setStartDelay(i * 50)
                                    .start();
                        }
                        return true;
                    }
                });
                // The slide-out panel is set GONE only in onAnimationEnd, so the slide stays
                // visible. Hiding it at once would cut the animation short.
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

                // The hide button slides in on every font tap, even when it is already visible.
                Animation animationslideright = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
                hide_lay_TextMain.startAnimation(animationslideright);
                hide_lay_TextMain.setVisibility(View.VISIBLE);

                // Tab highlight rule: the active tab gets text_color and the sel_grade background,
                // and the other three get white and sel_normal. Each panel branch sets all four
                // tabs, so the order of taps never leaves two tabs highlighted.
                fontText.setTextColor(getResources().getColor(R.color.text_color));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_grade);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);
                // The toolbar title names the active tool.
                tool_spiral_text.setText("Apply Font");

                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }

            }

            else if (id == R.id.lay_colors_control) {
                // Both the main and the sub color lists get the same one-time staggered fade as
                // the font list.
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

                // Shadow and background panels slide out first, and each is set GONE when its own
                // animation ends.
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
                // Fonts are hidden without animation before the color panel is made visible in the
                // same spot.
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

                // Background tab: font, color and shadow panels close, so only the background
                // panel stays open.
                if (fontsShow.getVisibility() == View.VISIBLE) {
                    fontsShow.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }
                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    // Here visibility changes right after startAnimation instead of in a listener.
                    // Both panels are toggled in the same call.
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
            // Errors are only printed. The click is otherwise ignored, and the screen stays as it
            // was before the failing step.
            e.printStackTrace();
        }
    }

}
