package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.FontsAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.MainColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.SubColorAdapter;
import app.erase.callbacks.AppState;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ComponentInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ResizableStickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ScreenUtils;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextStickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util.ImageUtils;
import app.eraser.ZoomRotateImageView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import java.io.File;

public class SpiralArt extends AppCompatActivity implements View.OnClickListener, TextStickerView.TouchEventListener, FontsAdapter.Callback, SubColorAdapter.Callback, MainColorAdapter.Callback, ResizableStickerView.TouchEventListener, ZoomRotateImageView.DoubleTapListener  {

    public static Bitmap restore_bitmap;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    private DisplayMetrics displayMetrics;
    public RelativeLayout capture_cake_lyt;
    private String storagePath;
    public Uri imageUri;
    //    Loading
    public ProgressDialogHelper progressDialog;
    private File file;
    private EditText autoFitEditText;
    private FloatingActionButton hide_lay_TextMain;
    private LinearLayout fontsShow, colorShow, shadow_on_off;
    private RelativeLayout lay_TextMain;
    private RelativeLayout txt_stk_rel;
    private TextView fontText;
    private TextView textColor, txt_shadow, txt_bg;
    private LinearLayout lay_fonts_control, lay_colors_control;
    private LinearLayout lay_shadow, lay_bg, txt_bg_lyt;
    private RecyclerView fonts_recycler, colors_recycler_text_1, subColors_recycler_text_1;
    private ResizableStickerView riv_text;
    private Toast toast;
    private TextView toastText;
    private Dialog delete_image_dialog;
    private ZoomRotateImageView custom_image;
    private ProgressDialogHelper progressDialog1;
    private Bitmap scaledBitmap;
    private TextInfo textInfo = null;
    private Bitmap foreground;
    private MLImageSegmentationAnalyzer analyzer;

    /**
     * Decodes imageUri into scaledBitmap and turns it upright from its orientation tag. The
     * emitter is signalled on every path, even when decoding failed. If both decodes throw
     * OutOfMemoryError, scaledBitmap keeps whatever it held before this call.
     */
    private void loadCurrentImageBitmap(ObservableEmitter<Object> emitter) {
        System.out.println("obervable  uri " + imageUri);
        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
            System.out.println("obervable  11  " + scaledBitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // The static ImageUtils.SAMPLER_SIZE is changed before the retry. The new value stays
            // for every later decode in the process, not only this one.
            ImageUtils.SAMPLER_SIZE = 400;

            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
                System.out.println("obervable  exception  " + scaledBitmap);
            } catch (OutOfMemoryError ex) {
                // This value is only set after the second failure, so it is what the next decode
                // in the process will use.
                ImageUtils.SAMPLER_SIZE = 800;
                ex.printStackTrace();
            }
        }

        if (scaledBitmap != null) {
            int angle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), imageUri);
            // Only these three angles cause a rotation. Any other value returned leaves the bitmap
            // as decoded.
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
                        // Retries on a source region half as wide and half as high. For example,
                        // 4000x3000 becomes 2000x1500 before rotating, which is a quarter of the
                        // pixels.
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2,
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
     * Does the same work as loadCurrentImageBitmap, but for the given uri instead of the imageUri
     * field.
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
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2,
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
     * Does the same work as decodeUriWithRotation.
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
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2, scaledBitmap.getHeight() / 2,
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
        // Hides the keyboard first, while the dialog still holds focus, and then dismisses the
        // dialog.
        hideSoftKeyboard();
        dialog.dismiss();
    }

    @SuppressLint({"RestrictedApi", "ObsoleteSdkInt"})
    public final void addSticker_Sticker(Bitmap stickerBitmap) {
        try {
            removeImageViewControll();

            {
            ComponentInfo sticker = new ComponentInfo();
            // Both coordinates come from the screen width. On a 1080-pixel-wide screen each is 540
            // minus 70 dp in pixels.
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
            riv_text = new ResizableStickerView(this);
            // capture_cake_lyt must already be laid out. Before layout, getWidth and getHeight
            // return 0.
            riv_text.setMainLayoutWH(capture_cake_lyt.getWidth(), capture_cake_lyt.getHeight());
            riv_text.setComponentInfo(sticker);
            riv_text.setId(View.generateViewId());
            txt_stk_rel.addView(riv_text);
            riv_text.setOnTouchCallbackListener(this);
            riv_text.setBorderVisibility(true);

        }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addnewtext() {
        try {
            textInfo = new TextInfo();
            hide_lay_TextMain = findViewById(R.id.hide_lay_TextMain_1);
            // Colours for the text button come from the FloatingActionButton styleable. The given
            // number is the fallback when an attribute is unset.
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
                // Color.parseColor throws on a malformed entry. That throw is caught below and
                // skips the rest of this method.
                colorValues[i] = Color.parseColor(AppState.colorPallete[i]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addtoast() {
        try {
            LayoutInflater inflate = getLayoutInflater();
            // If inflation fails, toast and toastText stay null. Every method that shows the toast
            // wraps that use in a try block.
            View toastLayout = inflate.inflate(R.layout.custom_toast,
                    (ViewGroup) findViewById(R.id.custom_toast_layout));
            toastText = toastLayout.findViewById(R.id.toasttext);
            toast = new Toast(getApplicationContext());
            toast.setView(toastLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onEditDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the release of an uncancelled back press. This way one press dismisses
        // once, instead of on both down and up.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP
                || event.isCanceled()) {
            return false;
        }
        dialog.dismiss();
        autoFitEditText.clearFocus();
        autoFitEditText.clearComposingText();
        // Returning true consumes the key, so the dialog's default back handling does not also
        // run.
        return true;
    }

    /**
     * Returns null when v is null or the bitmap cannot be made. A view with zero width or height
     * makes createBitmap throw, and that throw is caught here. ARGB_8888 takes 4 bytes per pixel,
     * so 1080x1920 needs about 8.3 MB.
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
        // Runs on every path, including after a failed capture.
        System.gc();
        return screenshot;
    }

    private void createFolder() {
        try {
            File folderInstagram = new File(storagePath);
            if (!folderInstagram.exists()) {
                // mkdirs also creates any missing parent folders of storagePath.
                folderInstagram.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Segments restore_bitmap and puts the foreground into a new ZoomRotateImageView in image_add.
     * A fresh analyzer is created on each call and replaces the field.
     */
    private void createImageTransactor() {
        try {
            progressDialog.setDialogText("Please Wait....");

            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).setExact(true).create();
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            if (isChosen(restore_bitmap)) {

                MLFrame frame = new MLFrame.Creator().setBitmap(restore_bitmap).create();
                // The listeners run later. Exceptions thrown inside them are not caught by the
                // surrounding try, which only covers setup.
                analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(mlImageSegmentation -> {
                    if (mlImageSegmentation != null) {
                        foreground = mlImageSegmentation.getForeground();
                        System.out.println("obervable  foreground " + foreground);

                        custom_image = new ZoomRotateImageView(this);
                        custom_image.setImageBitmap(foreground);
                        // Removes the static current view before the new image view is added, so
                        // the old image does not stay under the new one.
                        image_add.removeView(ZoomRotateImageView.currentView);
                        image_add.invalidate();
                        image_add.addView(custom_image);
                        progressDialog.dismissProgressDialog();
                    } else {
                        displayFailure();
                    }
                }).addOnFailureListener(e -> {
                    displayFailure();
                });
            } else {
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
     * Unlike createImageTransactor, this reuses the existing custom_image. That view must already
     * exist, and it must have no parent when addView runs, or addView throws.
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
                        image_add.removeView(ZoomRotateImageView.currentView);
                        custom_image.setImageBitmap(foreground);
                        image_add.addView(custom_image);
                        image_add.invalidate();
                        progressDialog1.dismissProgressDialog();
                    } else {
                        displayFailure();
                    }
                }).addOnFailureListener(e -> {
                    displayFailure();
                });
            } else {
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
     * Resets the text panel so fonts is the selected tab, with the colour, shadow and background
     * panels hidden.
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


    private void onDeleteImageConfirm(View view) {
        // Removes a view only after an image has been touched. The static currentView and
        // firstImageTouched are reset together, so a later confirm does nothing until another
        // touch.
        if (ZoomRotateImageView.firstImageTouched) {
            image_add.removeView(ZoomRotateImageView.currentView);
            ZoomRotateImageView.currentView = null;
            image_add.invalidate();
            ZoomRotateImageView.firstImageTouched = false;
        }

        delete_image_dialog.cancel();
    }

    //    get uri photo
    public final Uri getImageUri(String path) {
        Uri mediaPath;
        try {
            // API 23 and up get a content URI through FileProvider. The authority must match the
            // provider declared for this package.
            if (Build.VERSION.SDK_INT > 22) {
                mediaPath = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            } else {
                mediaPath = Uri.fromFile(new File(path));
            }
        } catch (Exception e) {
            // A path outside the provider's configured folders makes getUriForFile throw, so null
            // is returned instead.
            mediaPath = null;
            e.printStackTrace();
        }
        return mediaPath;
    }
}
