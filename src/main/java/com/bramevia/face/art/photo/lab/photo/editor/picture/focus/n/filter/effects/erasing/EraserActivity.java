/*
 * Hosts the background-eraser screen, which takes the bitmap currently shown by
 * ZoomRotateImageView.v, fits it to the layout and hands it to an EraserView that the user edits
 * in erase, restore or zoom selection. onCreate sets up the views and then waits for the first
 * global layout of main_rel_parent to learn its size. After that it tiles the background and calls
 * importImageFromUri, whose worker thread prepares the bitmap and whose dialog-dismiss callback
 * runs setImageBitmap to build the editor. Seek bars, the mirror checkbox and the tool buttons
 * push settings into EraserView and into public static fields. The done button extracts the final
 * bitmap on an RxJava io thread into the static field bitmap and finishes with RESULT_OK.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

import app.eraser.DensityUtils;
import app.eraser.EraserView;
import app.eraser.MainTouchListener;
import app.eraser.ShaderPreview;
import app.eraser.ZoomRotateImageView;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class EraserActivity extends Activity implements View.OnClickListener {
    /**
     * Name of the SharedPreferences file opened into sharedpreferences in onCreate; the mirror
     * checkbox state is kept in the default preferences instead.
     */
    private static final String MyPREFERENCES = "MyPrefs";
    /**
     * Result of the done action: MyAsyncTask writes the eraser's final bitmap here before
     * finishing, because the returned Intent carries no extras. If getFinalBitmap throws, the
     * field keeps whatever it held before.
     */
    public static Bitmap bitmap;
    /**
     * onCreate sets this to 2, so the 1 here holds only until the activity is created.
     */
    public static int curBgType = 1;
    /**
     * Feather amount from the feather seek bar, where any progress below 10 is stored as 5.
     * onCreate positions the bar before attaching its listener, so this value changes only when
     * the user moves the bar.
     */
    public static int feathrprgrs = 10;
    /**
     * Always assigned together with EraserView.touch_clk and the checkbox state; choosing zoom
     * selection resets both to false.
     */
    public static boolean mirrorenable = false;

    /**
     * importImageFromUri stores the fitted copy here, and setImageBitmap then replaces it with
     * resized_bmp. getGreenLayerBitmap draws its pixels from this field.
     */
    public static Bitmap orgBitmap;
    /**
     * Repeating shader that getGreenLayerBitmap builds from the untinted, display-sized image.
     */
    public static BitmapShader patternBMPshader;
    /**
     * setImageBitmap sets this only when SpiralArt.restore_bitmap is non-null; otherwise it keeps
     * its previous value, which then flows into orgBitmap.
     */
    public static Bitmap resized_bmp;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout zoom_btn_rel;
    /**
     * 0 while erase or restore is selected and 1 while zoom is selected; setSelected and
     * setImageBitmap assign it.
     */
    public static int zoom_select;
    private Animation animSlideDown;
    private Animation animSlideUp;
    /**
     * Built from the tbg drawable once main_rel_parent has been laid out.
     */
    public static Bitmap bgCircleBit;

    public LinearLayout auto_hint;

    private SeekBar offset_seekbar;


    public LinearLayout btn_done_shadow;
    private EraserView eraserView;
    private ImageView greenLayerView;
    public RelativeLayout erase_loading;
    private RelativeLayout erasesel;
    private LinearLayout erse_und_red;
    private TextView headertext;
    /**
     * Display size in pixels taken from DisplayMetrics in onCreate; used as the target size when
     * the image and the background are resized.
     */
    public int height;
    /**
     * Measured size of main_rel_parent, recorded on its first layout; used as the canvas size for
     * the centred image layers.
     */
    public int height22;
    public ImageView hint_close;
    private RelativeLayout inside_cut_lay;
    private LinearLayout lay_lasso_cut;
    private LinearLayout lay_offset_seek;
    private RelativeLayout lay_threshold_seek;
    private RelativeLayout main_rel;
    public RelativeLayout offset_seekbar_lay;
    private RelativeLayout outside_cut_lay;
    private RelativeLayout radius_lay;
    private ImageButton redo_btn;
    private ImageView restore_btn;
    private LinearLayout restore_btn_rel;
    private RelativeLayout restoresel;
    public RelativeLayout rlp;
    private LinearLayout save_btn;
    public Uri selectedImageUri;
    public SharedPreferences sharedpreferences;

    private ShaderPreview shaderView;
    private SeekBar radius_seekbar;
    private SeekBar threshold_seekbar;
    public ImageView tbg_img;
    public Typeface ttf;
    private TextView txt_radius;
    private TextView txt_undo, txt_redo;
    private ImageButton undo_btn;
    public int width;
    public int width22;

    private RelativeLayout zoomsel;
    /**
     * Taken from ZoomRotateImageView.v in onCreate. importImageFromUri replaces it with a
     * layout-sized, centred version, and setImageBitmap recycles it after passing it to the eraser
     * view.
     */
    private Bitmap sourceBitmap = null;
    private final View[] btnArr = new View[3];
    private final View[] btnArr1 = new View[3];
    private RelativeLayout rel_up_btns;
    public RelativeLayout rel_seek_container;
    private RelativeLayout rel_down;
    private final View[] btntext = new View[3];

    private CheckBox mCheckBox;

    /**
     * The import worker thread sets this when the image is missing or fails to load. The dismiss
     * listener reads it to choose between an error toast and building the editor.
     */
    private boolean showDialog = false;


    /**
     * Runs one redoChange on an RxJava io thread, with the loading overlay shown from subscription
     * until completion. Only the lay_redo click uses this path; btn_redo calls redoChange directly
     * on the UI thread.
     */
    private void RedoUndoTask() {
        try {


            ObservableOnSubscribe<Object> onSubscribe = (e) -> {
                eraserView.redoChange();
                e.onComplete();
            };
            // subscribeOn moves the redo off the UI thread, and observeOn brings completion back
            // to it, so dismiss can touch the overlay view.
            Observable.create(onSubscribe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onComplete() {
                            EraserActivity.this.dismiss();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs synchronously on the subscribing thread, which is
                            // the UI thread from onClick, before the redo starts.
                            EraserActivity.this.show();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });

        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Produces the finished image for the done action. getFinalBitmap runs on an io thread and
     * stores its result in the static bitmap field. Then, on the main thread, the activity
     * finishes with RESULT_OK and an empty Intent, leaving the image in that field.
     */
    public void MyAsyncTask() {
        try {


            ObservableOnSubscribe<Object> onSubscribe = (e) -> {
                // An exception here is caught so onComplete still fires; bitmap then keeps its
                // previous value, which may be null or an earlier result.
                try {
                    bitmap = eraserView.getFinalBitmap();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.onComplete();
            };

            Observable.create(onSubscribe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onComplete() {
                            // Only a non-null result finishes the activity. With null, the loading
                            // overlay stays up and the screen stays open.
                            if (bitmap != null) {
                                try {

                                    Intent returnIntent = new Intent();
                                    setResult(RESULT_OK, returnIntent);
                                    finish();

                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Shows the loading overlay for the whole extraction; nothing here
                            // hides it again, because a successful run ends the activity.
                            erase_loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound as the hint_close click handler through a method reference. INVISIBLE keeps the hint's
     * layout space reserved.
     */
    private void hideAutoHint(View view) {
        auto_hint.setVisibility(View.INVISIBLE);
    }

    /**
     * The Uri is only stored. The pixels come from sourceBitmap, which onCreate takes from
     * ZoomRotateImageView.v.
     */
    public final void importImageFromUri(Uri imageUri) {
        selectedImageUri = imageUri;
        // Cleared first so that a failure from an earlier import does not carry into this one.
        showDialog = false;

        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Image Importing", true);


        // Because the dialog is cancelable, the user can dismiss it early with back. The dismiss
        // listener then runs setImageBitmap before the worker has finished fitting the image.
        ringProgressDialog.setCancelable(true);

        // Resizing and canvas work run off the UI thread. They read width, height, width22,
        // height22 and rlp, which are all set before initBackground calls this method.
        new Thread(new Runnable() {
            public void run() {
                try {
                    new StringBuilder().append(sourceBitmap.getWidth()).append(" ").append(width).append(" Resizing Image ");


                    if (sourceBitmap.getWidth() > width || sourceBitmap.getHeight() > height) {

                    } else if (sourceBitmap.getWidth() <= width || sourceBitmap.getHeight() <= height) {


                    }

                    // Resizes when the image is larger than the display in either dimension, or
                    // smaller in both. For a 1080x1920 display, 2000x1500 and 500x800 are both
                    // resized. 1080x1000 is left as it is, because its width is neither larger nor
                    // smaller.
                    if ((sourceBitmap.getWidth() > width || sourceBitmap.getHeight() > height)
                            || (sourceBitmap.getWidth() < width && sourceBitmap.getHeight() < height)) {

                        sourceBitmap = DensityUtils.resizeBitmap(sourceBitmap, width, height);


                    }

                    // A null result marks the import as failed. If ZoomRotateImageView.v was null
                    // in onCreate, the getWidth calls above already throw, and the catch block
                    // sets the same flag.
                    if (sourceBitmap == null) {
                        showDialog = true;
                    } else if (sourceBitmap != null) {


                        // Keeps a mutable copy of the fitted image in orgBitmap; setImageBitmap
                        // later overwrites it with resized_bmp.
                        orgBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

                        // Centres the fitted image on a transparent canvas the size of
                        // main_rel_parent. The horizontal offset is (width22 - w) / 2, for example
                        // (1080 - 800) / 2 = 140. The vertical offset uses rlp.getHeight() in the
                        // same way.
                        Bitmap bmOverlay = Bitmap.createBitmap(width22, height22, sourceBitmap.getConfig

                                ());
                        Canvas canvas = new Canvas(bmOverlay);

                        canvas.drawColor(Color.TRANSPARENT);
                        canvas.drawBitmap(sourceBitmap, (width22 - sourceBitmap.getWidth()) / 2, (rlp

                                .getHeight() - sourceBitmap.getHeight()) / 2, null);
                        sourceBitmap = bmOverlay;


                    }


                    Thread.sleep(100);
                    // The dismiss listener builds the editor, so it may only run once the image
                    // above is ready.
                    ringProgressDialog.dismiss();
                } catch (OutOfMemoryError | Exception e2) {
                    e2.printStackTrace();

                    showDialog = true;
                    ringProgressDialog.dismiss();
                }
            }
        }).start();


        // The dialog invokes this callback on the UI thread even when the worker thread dismisses
        // it, so setImageBitmap can create and attach views here.
        ringProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (showDialog) {

                    Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    finish();
                } else {

                    try {

                        setImageBitmap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the toolbar, panel and seek-bar views and routes their clicks to onClick. This runs
     * before the eraser view exists, so the seek-bar listeners check eraserView for null and
     * onClick refuses most clicks until it is set.
     */
    private void initUI() {

        try {


            offset_seekbar_lay = findViewById(R.id.offset_seekbar_lay);
            rel_seek_container = findViewById(R.id.rel_seek_container);
            LinearLayout eraseBtnRel = findViewById(R.id.erase_btn_rel);
            restore_btn_rel = findViewById(R.id.restore_btn_rel);
            zoom_btn_rel = findViewById(R.id.zoom_btn_rel);
            headertext = findViewById(R.id.headertext);
            main_rel = findViewById(R.id.main_rel);
            lay_threshold_seek = findViewById(R.id.lay_threshold_seek);
            erse_und_red = findViewById(R.id.erse_und_red);
            lay_offset_seek = findViewById(R.id.lay_offset_seek);
            lay_lasso_cut = findViewById(R.id.lay_lasso_cut);
            inside_cut_lay = findViewById(R.id.inside_cut_lay);
            outside_cut_lay = findViewById(R.id.outside_cut_lay);
            undo_btn = findViewById(R.id.btn_undo);
            redo_btn = findViewById(R.id.btn_redo);
            ImageButton resetBtn = findViewById(R.id.btn_reset);
            RelativeLayout undoLay = findViewById(R.id.lay_undo);
            RelativeLayout redoLay = findViewById(R.id.lay_redo);
            RelativeLayout resetLay = findViewById(R.id.lay_reset);
            radius_lay = findViewById(R.id.radius_lay);
            rel_up_btns = findViewById(R.id.rel_up_btns);
            rel_down = findViewById(R.id.rel_down);


            ImageView eraseBtn = findViewById(R.id.erase_btn);
            restore_btn = findViewById(R.id.restore_btn);
            ImageView zoomBtn = findViewById(R.id.zoom_btn);
            ImageButton backBtn = findViewById(R.id.btn_back);
            btn_done_shadow = findViewById(R.id.btn_done_shadow);
            tbg_img = findViewById(R.id.tbg_img);
            txt_undo = findViewById(R.id.txt_undo);
            txt_redo = findViewById(R.id.txt_redo);

            rel_down.setOnClickListener(this);
            backBtn.setOnClickListener(this);
            undo_btn.setOnClickListener(this);
            redo_btn.setOnClickListener(this);
            redoLay.setOnClickListener(this);
            undoLay.setOnClickListener(this);
            // Undo and redo start disabled. The UndoRedoListener set in setImageBitmap re-enables
            // undo_btn and redo_btn through setBGDrawable when steps become available.
            undo_btn.setEnabled(false);
            redo_btn.setEnabled(false);
            redoLay.setEnabled(false);
            undoLay.setEnabled(false);

            eraseBtn.setOnClickListener(this);
            eraseBtnRel.setOnClickListener(this);
            zoom_btn_rel.setOnClickListener(this);
            restore_btn_rel.setOnClickListener(this);
            restore_btn.setOnClickListener(this);
            zoomBtn.setOnClickListener(this);
            inside_cut_lay.setOnClickListener(this);
            outside_cut_lay.setOnClickListener(this);
            btn_done_shadow.setOnClickListener(this);
            btnArr[0] = findViewById(R.id.erase_btn_lay);
            btnArr[1] = findViewById(R.id.restore_btn_lay);
            btnArr[2] = findViewById(R.id.zoom_btn_lay);
            btntext[0] = findViewById(R.id.erase_btn_txt);
            btntext[1] = findViewById(R.id.restore_btn_txt);
            btntext[2] = findViewById(R.id.zoom_btn_txt);

            btnArr1[0] = findViewById(R.id.erase_btn_lay1);
            btnArr1[1] = findViewById(R.id.restore_btn_lay1);
            btnArr1[2] = findViewById(R.id.zoom_btn_lay1);

            offset_seekbar = findViewById(R.id.offset_seekbar);
            SeekBar offSeekBar1 = findViewById(R.id.offset_seekbar1);
            // 150 is the centre of the offset mapping, so this bar starts at offset 0. Its
            // listener is attached only afterwards, so this call does not reach the eraser view.
            offSeekBar1.setProgress(150);
            SeekBar offSeekBar2 = findViewById(R.id.offset_seekbar2);
            // One listener serves all three offset bars. Progress p becomes offset p - 150, so 200
            // gives 50 and 100 gives -50.
            SeekBar.OnSeekBarChangeListener offsetChanged = new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (eraserView != null) {
                        eraserView.setOffset(progress - 150);
                        eraserView.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            };

            offset_seekbar.setOnSeekBarChangeListener(offsetChanged);
            offSeekBar1.setOnSeekBarChangeListener(offsetChanged);
            offSeekBar2.setOnSeekBarChangeListener(offsetChanged);
            radius_seekbar = findViewById(R.id.radius_seekbar);

            // Brush radius is progress + 2, so progress 0 still gives radius 2.
            radius_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (eraserView != null) {
                        eraserView.setRadius(progress + 2);
                        eraserView.invalidate();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            threshold_seekbar = findViewById(R.id.threshold_seekbar);
            // The threshold is applied only when the user releases the thumb, as progress + 10.
            // Programmatic setProgress calls never apply it, because onProgressChanged does
            // nothing.
            threshold_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (eraserView != null) {
                        eraserView.setThreshold(seekBar.getProgress() + 10);
                    }
                }
            });
            // The reset itself runs on the UI thread through runOnUiThread; the worker thread only
            // posts it and then sleeps for a second.
            resetBtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EraserActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        eraserView.reset();
                                    }
                                });
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
            );

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the editor after import. It creates EraserView and the tinted greenLayerView and puts
     * both into main_rel. It adds a ShaderPreview to main_rel_parent, applies the default erase
     * selection and brush settings, and wires the undo/redo and action callbacks. It runs on the
     * UI thread after importImageFromUri has centred sourceBitmap, and it recycles that bitmap
     * near the end.
     */
    private void setImageBitmap() {


        try {

            eraserView = new EraserView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 400);
            layoutParams.addRule(13);
            eraserView.setBackgroundColor(Color.TRANSPARENT);


            greenLayerView = new ImageView(this);

            // Hides the loading overlay that onCreate showed.
            dismiss();


            eraserView.setImageBitmap(sourceBitmap);
            // resized_bmp is refreshed only when SpiralArt.restore_bitmap is set. Passing the
            // bitmap's own width and height to getResizedBitmap gives scale factors of 1.0, so the
            // size stays the same.
            if (SpiralArt.restore_bitmap != null) {
                resized_bmp = getResizedBitmap((sourceBitmap), sourceBitmap.getWidth(), sourceBitmap.getHeight());
            } else {
                Toast.makeText(this, "Add Bitmapp", Toast.LENGTH_SHORT).show();
            }
            orgBitmap = resized_bmp;
            // Must follow the assignment of orgBitmap, because getGreenLayerBitmap draws from
            // orgBitmap. A null orgBitmap makes it throw, and the catch block below then skips the
            // rest of setup.
            greenLayerView.setImageBitmap(getGreenLayerBitmap(orgBitmap));


            // Starts in erase selection; setSelected also passes main_rel's current scale to the
            // eraser view.
            zoom_select = 0;
            setSelected(R.id.erase_btn_lay);
            eraserView.enableTouchClear(true);
            main_rel.setOnTouchListener(null);
            // Erase selection uses mode 1, both here and in onClick.
            eraserView.setMODE(1);
            eraserView.invalidate();

            // Initial setup leaves a MainTouchListener on main_rel while erase is selected,
            // whereas the erase button in onClick clears it.
            MainTouchListener quickAction = new MainTouchListener();
            main_rel.setOnTouchListener(quickAction);


            // setProgress fires the seek-bar listeners: offset 150 maps to 0, and radius 40 maps
            // to 42. The direct setRadius(40) below therefore leaves the view at 40 until the bar
            // moves. Threshold 20 is not applied, because that listener acts only on release.
            offset_seekbar.setProgress(150);
            radius_seekbar.setProgress(40);
            threshold_seekbar.setProgress(20);
            eraserView.setRadius(40);
            eraserView.setOffset(0);

            RelativeLayout rlpp = findViewById(R.id.main_rel_parent);
            // The preview is added to main_rel_parent rather than main_rel, so clearing main_rel's
            // children and scale below does not remove it.
            shaderView = new ShaderPreview(this);
            shaderView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 400));

            // Adds shader view over all the others
            rlpp.addView(shaderView);
            eraserView.setShaderView(shaderView);

            // Clears any scale and translation left on main_rel before the new layers are added.
            // greenLayerView goes in first, so it sits beneath eraserView.
            main_rel.setScaleX(1);
            main_rel.setScaleY(1);
            main_rel.setTranslationX(0);
            main_rel.setTranslationY(0);
            main_rel.removeAllViews();
            main_rel.addView(greenLayerView);
            main_rel.addView(eraserView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 30);
            main_rel.setLayoutParams(lp);

            eraserView.invalidate();
            // The tinted layer starts hidden; setSelected shows it only while restore is selected.
            greenLayerView.setVisibility(View.GONE);


            // The callbacks switch between the active and greyed icons and show the step count.
            // setBGDrawable posts to the UI thread, so they may be called from any thread,
            // including RedoUndoTask's io worker.
            eraserView.setUndoRedoListener(new EraserView.UndoRedoListener() {
                @Override
                public void enableRedo(boolean enable, int redoSteps) {
                    if (enable) {
                        setBGDrawable(txt_redo, redoSteps, redo_btn, R.drawable.ic_redo, enable);
                    } else {
                        setBGDrawable(txt_redo, redoSteps, redo_btn, R.drawable.ic_redo_1, enable);
                    }
                }

                @Override
                public void enableUndo(boolean enable, int undoSteps) {
                    if (enable) {
                        setBGDrawable(txt_undo, undoSteps, undo_btn, R.drawable.ic_undo, enable);
                    } else {
                        setBGDrawable(txt_undo, undoSteps, undo_btn, R.drawable.ic_undo_1, enable);
                    }
                }

            });
            // Bitmap.recycle frees the pixels, and a recycled bitmap can no longer be drawn, so
            // nothing after this may use sourceBitmap's pixels.
            sourceBitmap.recycle();
            eraserView.setActionListener(new EraserView.ActionListener() {
                                             // Actions 0 and 1 show the seek container. Completion
                                             // of action 5 hides the offset seek layout, which
                                             // clicks on outside_cut_lay and inside_cut_lay show
                                             // again. Both callbacks post to the UI thread, so
                                             // EraserView may call them from any thread.
                                             private void showSeekContainer(int erase) {
                                                 if (erase == 0) {

                                                     rel_seek_container.setVisibility(View.VISIBLE);
                                                 }
                                                 if (erase == 1) {

                                                     rel_seek_container.setVisibility(View.VISIBLE);
                                                 }
                                             }

                                             private void hideOffsetSeek(int offset) {
                                                 if (offset == 5) {
                                                     offset_seekbar_lay.setVisibility(View.GONE);
                                                 }
                                             }


                                             public void onAction(int action) {

                                                 runOnUiThread(() -> showSeekContainer(action));

                                             }

                                             public void onActionCompleted(int action) {

                                                 runOnUiThread(() -> hideOffsetSeek(action));

                                             }
                                         }

            );
        } catch (

                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the upper button row rel_up_btns. Showing returns early if the row is already
     * visible. Hiding is handed to the end callback of animSlideDown and is skipped when the row
     * is not visible. Both animations are loaded in onCreate, so this must not run before it.
     */
    private void showButtonsLayout(boolean enable) {


        try {
            if (enable) {
                if (rel_up_btns.getVisibility() == View.VISIBLE) {
                    return;

                }
                rel_up_btns.setVisibility(View.VISIBLE);
                animSlideUp.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {

                    }
                });
            } else {
                if (rel_up_btns.getVisibility() == View.VISIBLE) {
                    this.animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationEnd(Animation animation) {

                            rel_up_btns.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders v into a new ARGB_8888 bitmap of its current size. Returns null when v is null or
     * when creating or drawing throws; for example, a view not yet laid out has width 0, which
     * Bitmap.createBitmap rejects.
     */
    public Bitmap captureScreen(View v) {
        Bitmap bitmap = null;
        if (v != null) {
            try {
                bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.gc();
        return bitmap;
    }

    /**
     * Hides the loading overlay and pairs with show. erase_loading is found in onCreate after
     * initUI, so calling this earlier throws.
     */
    public void dismiss() {
        erase_loading.setVisibility(View.GONE);

    }


    /**
     * Builds two layout-sized images of orgBitmap centred on transparency. The first has a
     * semi-transparent red1 rectangle over the image area and is returned at display size for
     * greenLayerView. The second is untinted, scaled to display size and turned into the repeating
     * patternBMPshader. The source argument only supplies the pixel config, and width22, height22
     * and rlp must already be set.
     */
    public Bitmap getGreenLayerBitmap(Bitmap source) {
        Paint myPaint = new Paint();
        myPaint.setColor(getResources().getColor(R.color.red1));
        // Alpha 80 out of 255 keeps the image visible through the tint.
        myPaint.setAlpha(80);

        Bitmap bmOverlay = Bitmap.createBitmap(width22, height22, source.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(orgBitmap, (width22 - orgBitmap.getWidth()) / 2, (rlp.getHeight() -
                orgBitmap
                        .getHeight()) / 2, null);
        // The rectangle spans exactly the centred image when width22 equals rlp's width. For a
        // 1080x1500 layout and an 800x1000 image, it runs from left 140 and top 250 to right 940
        // and bottom 1250.
        canvas.drawRect((width22 - orgBitmap.getWidth()) / 2, (rlp.getHeight() - orgBitmap.getHeight
                ()) / 2, rlp.getWidth() - (width22 - orgBitmap.getWidth()) / 2, rlp.getHeight() - (rlp
                .getHeight() - orgBitmap.getHeight()) / 2, myPaint);


        // Reads sourceBitmap's config; setImageBitmap calls this method before it recycles that
        // bitmap.
        Bitmap bmOverlay1 = Bitmap.createBitmap(width22, height22, sourceBitmap.getConfig());
        Canvas canvas1 = new Canvas(bmOverlay1);

        canvas1.drawColor(Color.TRANSPARENT);
        canvas1.drawBitmap(orgBitmap, (width22 - orgBitmap.getWidth()) / 2, (rlp.getHeight() -
                orgBitmap
                        .getHeight()) / 2, null);


        Bitmap pattern_bg_bmp = DensityUtils.resizeBitmap(bmOverlay1, width, height);

        patternBMPshader =
                new BitmapShader(pattern_bg_bmp,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return DensityUtils.resizeBitmap(bmOverlay, width, height);

    }

    /*To resize the image to the given size*/
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {


        int width = bm.getWidth();
        int height = bm.getHeight();
        // Each scale factor is target over source for its axis; for example, going from 400 to 800
        // wide gives 2.0.
        float scaleWidth = ((float) newWidth) / (float) width;
        float scaleHeight = ((float) newHeight) / (float) height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0,
                width, height, matrix, false);

        return resizedBitmap;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches every click routed here by view id. Until setImageBitmap has created eraserView,
     * every click except btn_back is refused with the import_img_warning toast; txt_back is
     * handled below but still hits this guard.
     */
    @Override
    public void onClick(View v) {


        if (eraserView == null && v.getId() != R.id.btn_back) {
            Toast.makeText(this, getResources().getString
                    (R.string.import_img_warning), Toast.LENGTH_SHORT).show();
            return;
        }

        int id = v.getId();

        if (id == R.id.btn_back || id == R.id.txt_back) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btn_done_shadow) {
            // The save work starts only when the press animation ends: mode 0 is set and the view
            // redrawn first, then MyAsyncTask extracts the final bitmap.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.button_anim);
            btn_done_shadow.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {


                    try {
                        eraserView.setMODE(0);
                        eraserView.invalidate();

                        MyAsyncTask();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (id == R.id.outside_cut_lay) {
            try {
                // Both cut choices make the offset seek layout visible again after an
                // action-completed callback with value 5 has hidden it. They also stop any
                // animation running on the two choices.
                offset_seekbar_lay.setVisibility(View.VISIBLE);

                eraserView.enableInsideCut(false);
                inside_cut_lay.clearAnimation();
                outside_cut_lay.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.inside_cut_lay) {
            try {
                offset_seekbar_lay.setVisibility(View.VISIBLE);
                eraserView.enableInsideCut(true);
                inside_cut_lay.clearAnimation();
                outside_cut_lay.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.lay_undo) {

            // Undo has two equivalent entry points, and both run synchronously on the UI thread.
            try {
                eraserView.undoChange();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btn_undo) {
            try {
                eraserView.undoChange();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btn_redo) {
            // btn_redo redoes synchronously, while lay_redo below goes through RedoUndoTask on a
            // background thread with the loading overlay shown.
            try {
                eraserView.redoChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.lay_redo) {
            try {


                RedoUndoTask();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.erase_btn_lay1 || id == R.id.erase_btn_rel || id == R.id.erase_btn) {

            // Erase selection uses mode 1, enables brush touches and removes the touch listener
            // from main_rel. The lay1 variant leaves the upper button row alone; the other two ask
            // showButtonsLayout to hide it.
            try {
                setSelected(R.id.erase_btn_lay);
                eraserView.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                eraserView.setMODE(1);
                eraserView.invalidate();

                if (v.getId() != R.id.erase_btn_lay1) {
                    showButtonsLayout(false);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.restore_btn_lay1 || id == R.id.restore_btn_rel || id == R.id.restore_btn) {
            // Restore selection is set up like erase but uses mode 4; setSelected additionally
            // shows the tinted greenLayerView.
            try {
                setSelected(R.id.restore_btn_lay);
                eraserView.enableTouchClear(true);
                main_rel.setOnTouchListener(null);
                eraserView.setMODE(4);
                eraserView.invalidate();

                if (v.getId() != R.id.restore_btn_lay1) {
                    showButtonsLayout(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.zoom_btn_lay1 || id == R.id.zoom_btn_rel || id == R.id.zoom_btn) {
            // Zoom selection turns off brush touches and hands touches to a fresh
            // MainTouchListener on main_rel. setSelected also turns mirroring off here.
            try {

                eraserView.enableTouchClear(false);
                MainTouchListener quickAction = new MainTouchListener();
                main_rel.setOnTouchListener(quickAction);
                setSelected(R.id.zoom_btn_lay);
                eraserView.setMODE(0);
                eraserView.invalidate();
                if (v.getId() != R.id.zoom_btn_lay1) {
                    showButtonsLayout(false);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.rel_down) {

            try {
                showButtonsLayout(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {


            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                    .LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_eraser);
            animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

            // If ZoomRotateImageView.v is null, sourceBitmap stays null and the import later fails
            // with the import_error toast. If the drawable is not a BitmapDrawable, the cast
            // throws, and the catch below skips the rest of onCreate.
            if (ZoomRotateImageView.v != null) {
                sourceBitmap = ((BitmapDrawable) ZoomRotateImageView.v.getDrawable ())
                        .getBitmap();
            }
            System.out.println("eraserbitmap  " + sourceBitmap + "   image " + ZoomRotateImageView
                    .v);
            initUI();

            auto_hint = findViewById(R.id.auto_hint);
            txt_radius = findViewById(R.id.txt_radius);
            hint_close = findViewById(R.id.hint_close);
            erase_loading = findViewById(R.id.erase_loading);
            // The loading overlay stays visible until setImageBitmap calls dismiss.
            show();

            hint_close.setOnClickListener(this::hideAutoHint);


            sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height1 = dm.heightPixels;
            width = dm.widthPixels;
            height = height1 - DensityUtils.dpToPx(this, 0);


            curBgType = 2;


            erasesel = findViewById(R.id.erasesel);
            restoresel = findViewById(R.id.restoresel);
            zoomsel = findViewById(R.id.zoomsel);


            rlp = findViewById(R.id.main_rel_parent);

            // Runs once. It records main_rel_parent's measured size and removes itself. Ten
            // milliseconds later it tiles the tbg background to display size, builds bgCircleBit
            // and starts importImageFromUri with the launching Intent's data.
            rlp.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {


                        private void initBackground() {
                            tbg_img.setImageBitmap(DensityUtils.getTiledBitmap(EraserActivity.this,
                                    R.drawable
                                            .tbg, width,
                                    height));
                            bgCircleBit = DensityUtils.getBgCircleBit(EraserActivity.this, R.drawable
                                    .tbg);


                            importImageFromUri(EraserActivity.this.getIntent().getData());
                        }

                        @SuppressLint({"ObsoleteSdkInt"})
                        public void onGlobalLayout() {
                            try {
                                width22 = rlp.getMeasuredWidth();
                                height22 = rlp.getMeasuredHeight();
                                main_rel.postDelayed(this::initBackground, 10);

                                // Removing the listener keeps later layout passes from importing
                                // the image again.
                                rlp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );


            SeekBar feathSeekBar = findViewById(R.id.seekbar);

            // The progress is set before the listener is attached, so feathrprgrs does not change
            // here.
            feathSeekBar.setProgress(20);
            feathSeekBar.setOnSeekBarChangeListener(new FeatherSeekListener());

            mCheckBox = (CheckBox) findViewById(R.id.check);


            // The checkbox state lives in the default preferences under "checked" and drives both
            // mirrorenable and EraserView.touch_clk.
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            if (sharedPreferences.contains("checked") && sharedPreferences.getBoolean("checked", false)) {

                mCheckBox.setChecked(true);
                mirrorenable = true;
                EraserView.touch_clk = true;

            } else {

                mirrorenable = false;
                EraserView.touch_clk = false;

                mCheckBox.setChecked(false);

            }

            // Every change is written back with apply(), including the uncheck that setSelected
            // performs when zoom is chosen.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                     @Override
                                                     public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                                                         if (isChecked) {
                                                             mirrorenable = true;
                                                             EraserView.touch_clk = true;
                                                         } else {


                                                             mirrorenable = false;
                                                             EraserView.touch_clk = false;
                                                         }

                                                         editor.putBoolean("checked", isChecked);
                                                         editor.apply();
                                                     }
                                                 }
            );


        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Swaps an undo or redo icon, sets its enabled state and shows its step count. runOnUiThread
     * runs the work at once on the UI thread and posts it from any other thread, so worker threads
     * can call this.
     */
    public void setBGDrawable(TextView txtView, int stepsCount, ImageView imageview, int resId,
                              boolean enableButton) {
        try {
            runOnUiThread(() -> {
                imageview.setBackgroundResource(resId);
                imageview.setEnabled(enableButton);
                txtView.setText(String.valueOf(stepsCount));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the panels, header text and selection markers for erase_btn_lay, restore_btn_lay or
     * zoom_btn_lay. Any other id changes nothing in the first three blocks but still hides
     * greenLayerView and calls updateOnScale.
     */
    public void setSelected(int id) {


        try {
            if (id == R.id.erase_btn_lay) {
                headertext.setVisibility(View.GONE);
                radius_lay.setVisibility(View.VISIBLE);
                txt_radius.setText("Eraser Brush Size");
                zoom_select = 0;
                lay_offset_seek.setVisibility(View.VISIBLE);
                erse_und_red.setVisibility(View.VISIBLE);
                lay_threshold_seek.setVisibility(View.GONE);
                lay_lasso_cut.setVisibility(View.GONE);
                headertext.setText(getResources().getString(R.string.erase));
                auto_hint.setVisibility(View.INVISIBLE);

                erasesel.setVisibility(View.VISIBLE);
                restoresel.setVisibility(View.GONE);
                zoomsel.setVisibility(View.GONE);
            }


            if (id == R.id.restore_btn_lay) {
                headertext.setVisibility(View.GONE);
                radius_lay.setVisibility(View.VISIBLE);
                txt_radius.setText("Repair Brush Size");
                zoom_select = 0;
                lay_offset_seek.setVisibility(View.VISIBLE);
                lay_threshold_seek.setVisibility(View.GONE);
                erse_und_red.setVisibility(View.VISIBLE);
                lay_lasso_cut.setVisibility(View.GONE);
                headertext.setText(getResources().getString(R.string.restore));
                auto_hint.setVisibility(View.INVISIBLE);

                erasesel.setVisibility(View.GONE);
                restoresel.setVisibility(View.VISIBLE);
                zoomsel.setVisibility(View.GONE);
            }

            if (id == R.id.zoom_btn_lay) {
                zoom_select = 1;

                // Choosing zoom turns mirroring off. Unchecking mCheckBox also fires its listener
                // when the state changes, which saves false to preferences.
                mirrorenable = false;
                EraserView.touch_clk = false;
                mCheckBox.setChecked(false);
                headertext.setVisibility(View.VISIBLE);
                radius_lay.setVisibility(View.GONE);
                lay_offset_seek.setVisibility(View.VISIBLE);
                lay_threshold_seek.setVisibility(View.GONE);
                lay_lasso_cut.setVisibility(View.GONE);
                headertext.setText(getResources().getString(R.string.zoom));
                auto_hint.setVisibility(View.INVISIBLE);
                erse_und_red.setVisibility(View.VISIBLE);

                erasesel.setVisibility(View.GONE);
                restoresel.setVisibility(View.GONE);
                zoomsel.setVisibility(View.VISIBLE);
            }


            if (id == R.id.restore_btn_lay) {

                // The red-tinted greenLayerView is visible only in restore selection.
                greenLayerView.setVisibility(View.VISIBLE);
            } else {
                greenLayerView.setVisibility(View.GONE);
            }

            if (id != R.id.zoom_btn_lay) {
                // For every choice other than zoom, the eraser view receives main_rel's current
                // horizontal scale; only the X scale is passed.
                eraserView.updateOnScale(main_rel.getScaleX());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading overlay; onCreate and RedoUndoTask call this.
     */
    public void show() {
        erase_loading.setVisibility(View.VISIBLE);

    }


    /**
     * Stores the feather bar's progress in feathrprgrs and raises any value below 10 to 5.
     * Progress 7 stores 5 and progress 10 stores 10, so the stored value is always either 5 or at
     * least 10.
     */
    public class FeatherSeekListener implements SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            try {
                if (progress < 10) {
                    progress = 5;
                }

                feathrprgrs = progress;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
