package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import com.app.face.art.photo.lab.photo.editor.picture.focus.and.filter.effects.controls.ControlHelper;
import com.app.face.art.photo.lab.photo.editor.picture.focus.and.filter.effects.controls.FilterPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import com.app.face.art.photo.lab.photo.editor.picture.focus.and.filter.effects.panels.ColorPanel;
import com.app.face.art.photo.lab.photo.editor.picture.focus.and.filter.effects.panels.ItemPanel;
import com.app.face.art.photo.lab.photo.editor.picture.focus.and.filter.effects.panels.TextPanel;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util.ImageUtils;
import app.eraser.ZoomRotateImageView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Editor activity that takes a picked gallery image and decodes and orients it off the main
 * thread. Depending on category it either shows the image directly or hands it to
 * createImageTransactor. It also receives callbacks from the control, colour, text, item and
 * filter panels.
 */
public class SpiralArt extends AppCompatActivity implements View.OnClickListener, ControlHelper.ResultListener, ColorPanel.ColorListener, TextPanel.TextListener, ItemPanel.ItemListener, FilterPanel.FilterListener, ZoomRotateImageView.DoubleTapListener {
    public static Bitmap restore_bitmap;
    private ProgressBar progressBar;
    private final float rotation = 0;
    public Uri imageUri;
    /**
     * image_add is static, so it outlives any single instance of this activity and is shared
     * between instances.
     */
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;

    private RelativeLayout lay_TextMain;
    public JSONArray jsonArray;
    private Toast toast;

    private final ArrayList<String> sub_category_names = new ArrayList<>();
    public String textFilepathAllFrames, category, clicked_path;

    private String zipName;
    private ImageView cropped_img;
    public ProgressDialogHelper progressDialog;
    public Application app = Application.getInstance();
    private TextView toastText;
    private Bitmap scaledBitmap;

    private File file;


    /**
     * Uses the imageUri field, not a parameter, and switches to the image_add view before
     * decoding. The other loaders expect the caller to set visibility.
     */
    private void setgalleryBitmap2() {
        cropped_img.setVisibility(View.GONE);
        image_add.setVisibility(View.VISIBLE);
        Observable<Object> obeservable = Observable.create(e -> {
            System.out.println("obervable  uri " + imageUri);
            try {
                scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);

                System.out.println("obervable  11  " + scaledBitmap);

            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                // SAMPLER_SIZE is a static field on ImageUtils, so the value set here stays in
                // force for every later decode in the app, not just this retry. After a second
                // failure it is set to 800 and scaledBitmap is left as it was before this call.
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
                // Only the three quarter-turn angles are applied. Any other value, including 0,
                // leaves the decoded bitmap unrotated.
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
                            // If the full-size rotation runs out of memory, this tries again with
                            // half the width and height. If that also fails, scaledBitmap keeps
                            // the unrotated decode.
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2,
                                    scaledBitmap.getHeight() / 2, matrix, true);
                        } catch (OutOfMemoryError oomError) {
                            oomError.printStackTrace();
                        }
                    } catch (Exception excep) {
                        excep.printStackTrace();
                    }
                }
            }
            // The source never emits onNext; it only completes. The subscriber tells success from
            // failure by checking scaledBitmap for null, so completion is signalled even when
            // decoding produced nothing.
            e.onComplete();
        });

        // Decoding and rotation run on the io scheduler. onComplete is delivered on the main
        // thread, where the views can be touched.
        obeservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {
                try {
                    // The progress bar is looked up here because onComplete hides it later through
                    // the same field.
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

                        progressDialog = new ProgressDialogHelper(SpiralArt.this);
                        progressDialog.showProgressDialog();

                        System.out.println("working 2" + imageUri);
                        // The static restore_bitmap holds the loaded picture for use outside this
                        // callback. It is set before createImageTransactor runs.
                        restore_bitmap = scaledBitmap;
                        if (scaledBitmap != null) {
                            // On success this returns early, so toast.show() below runs only on
                            // the failure path.
                            createImageTransactor();
                            return;
                        } else {
                            toast = SpiralArt.this.toast;
                            // A duration of 0 equals Toast.LENGTH_SHORT. The gravity places the
                            // toast centred and 400 px down.
                            toast.setDuration(0);
                            toast.setGravity(Gravity.CENTER, 0, 400);
                            SpiralArt.this.toastText.setText(R.string.please_select_picture);
                            toast = SpiralArt.this.toast;
                        }
                    } else {
                        // This path means decoding and both out-of-memory retries produced no
                        // bitmap.
                        toast = Toast.makeText(SpiralArt.this, "Image loading failed", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Decodes uri off the main thread, applies the camera orientation, then passes the result to
     * createImageTransactor with a progress dialog showing.
     */
    private void setgalleryBitmaponActivity(Uri uri) {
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
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2,
                                    scaledBitmap.getHeight() / 2, matrix, true);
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
                            toast.setDuration(0);
                            toast.setGravity(Gravity.CENTER, 0, 400);
                            SpiralArt.this.toastText.setText(R.string.please_select_picture);
                            toast = SpiralArt.this.toast;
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


    /**
     * Same decode and rotation as setgalleryBitmaponActivity, but on success the bitmap only goes
     * into cropped_img.
     */
    private void setgalleryLabBitmap(Uri uri) {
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
                            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2,
                                    scaledBitmap.getHeight() / 2, matrix, true);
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
                            // The bitmap is set without going through restore_bitmap, so
                            // restore_bitmap keeps whatever it held before.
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


    public void onGalleryResult(ActivityResult result) {
        // A cancelled pick, or a result with no data, leaves the current views and bitmap
        // untouched.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Uri uri1 = result.getData().getData();

            // category must be non-null here, because equals is called on it directly.
            if (category.equals("Photo Frames") || category.equals("Trending")) {

                // photo frames always use the lab view; trending only for photolab items
                if (category.equals("Photo Frames") || (zipName != null ? zipName.contains("photolab") : clicked_path.contains("photolab"))) {
                    cropped_img.setVisibility(View.VISIBLE);
                    image_add.setVisibility(View.GONE);
                    // The lab path only shows the bitmap in cropped_img. It does not open the
                    // progress dialog or call createImageTransactor.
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


    /**
     * Emitter-driven form of the same decode-then-rotate sequence. It writes the result to the
     * scaledBitmap field rather than returning it.
     */
    private void decodeIntoScaledBitmap(Uri imageUri, ObservableEmitter e) {
        try {
            scaledBitmap = ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(), imageUri);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            // This changes the shared static ImageUtils.SAMPLER_SIZE, so it affects all later
            // decodes. It is set to 400 before the retry and to 800 if the retry also runs out of
            // memory.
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
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2,
                                scaledBitmap.getHeight() / 2, matrix, true);
                    } catch (OutOfMemoryError oomError) {
                        oomError.printStackTrace();
                    }
                } catch (Exception excep) {
                    excep.printStackTrace();
                }
            }
        }

        // This completes even when decoding fails, so a subscriber has to check scaledBitmap for
        // null instead of waiting for onError.
        e.onComplete();

    }


    /**
     * Same steps as decodeIntoScaledBitmap: decode with out-of-memory retries, rotate by camera
     * orientation, then complete.
     */
    private void decodeIntoScaledBitmapAlt(Uri imageUri, ObservableEmitter e) {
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
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth() / 2,
                                scaledBitmap.getHeight() / 2, matrix, true);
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


    public boolean onTextPanelTouch(View v, MotionEvent view) {
        // Overlay controls are cleared only while the text editing layout is hidden, so touching
        // the panel does not drop the selection during text editing.
        if (lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    public boolean onImagePanelTouch(View v, MotionEvent view) {
        if (lay_TextMain.getVisibility() == View.GONE) {
            removeImageViewControll();
            removeImageViewControll_1();
        }
        // The event is not consumed, so the image panel keeps receiving its own touch handling.
        return false;
    }


    private void loadSubCategories(String category, Handler handler2) {
        // The list is cleared first, so a missing file or bad JSON leaves it empty rather than
        // holding the previous category's names.
        sub_category_names.clear();
        try {
            String text;
            File file = new File(textFilepathAllFrames);
            StringBuilder stringBuilder = new StringBuilder();
            // The file is read line by line and each line is re-joined with '\n', giving the whole
            // text to the JSON parser.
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

            // The file must hold a JSON object whose key is the category name and whose value is
            // an array. jsonArray is only reassigned when parsing succeeds; otherwise it keeps its
            // earlier value.
            jsonArray = new JSONObject(text).getJSONArray(category);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each entry is read on its own. An element without a "name" string is
                    // skipped, and the remaining elements are still added.
                    sub_category_names.add(jsonArray.getJSONObject(i).getString("name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is posted whether or not loading succeeded. setupviewpager can therefore run with
        // an empty sub_category_names list.
        handler2.post(this::setupviewpager);
    }
}
