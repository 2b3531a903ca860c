/*
 * Shows a picture, given by URI in the launching intent's extras, in a square crop view and hands
 * the cropped result to the next screen. downloadImages and loadScaledBitmap decode the picture on
 * an I/O thread, retry after out-of-memory errors and apply the stored camera orientation, and the
 * result is then shown on the main thread. scaledBitmap is the state shared across those threads.
 * Cancel, rotate and done each play a click animation and act when it ends. Done, for the Photo
 * Frames category only, stores the crop in the static bitmap field and starts SpiralArt with the
 * received extras forwarded.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import app.erase.callbacks.CropBackClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util.ImageUtils;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.isseiaoki.simplecropview.CropImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CropActivity extends AppCompatActivity {

    /**
     * Static handoff of the cropped result to SpiralArt; it stays set after this activity
     * finishes, until the next Done overwrites it.
     */
    public static Bitmap bitmap;
    /**
     * Set to true on every Done tap, whatever the category; nothing here sets it back to false.
     */
    public static Boolean enter = false;
    private CropImageView mCropView;
    private LinearLayout buttonCancel, buttonRotateRight, buttonDone;
    private String photoPath;
    private String textFilePath;
    private String category,subtypenew,clickedPath;
    private int clicked_position;
    private Bitmap scaledBitmap;

    private android.net.Uri pictureUri;
    private ProgressBar progressBar;

    private RelativeLayout effect_loading_crop;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_layout);
        LinearLayout back_crop;

        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // If the intent carries no extras, this line throws and the catch below swallows it,
            // so every extra-backed field stays null or zero.
            String imageUri = extras.getString("img_uri");

            if (imageUri != null) {
                pictureUri = Uri.parse(imageUri);
            }
            textFilePath = extras.getString("dataFilePath");
            category = extras.getString("category");
            clickedPath=extras.getString("clickedpath");
            subtypenew=extras.getString("subtypenew");
            // Defaults to 0 when the extra is absent.
            clicked_position=extras.getInt("position");

            System.out.println("scalebitmapp uri "+pictureUri);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        back_crop = (LinearLayout) findViewById(R.id.back_crop);
        effect_loading_crop = (RelativeLayout) findViewById(R.id.effect_loading_crop);

        try{

            mCropView.setCropMode(CropImageView.CropMode.SQUARE);

            // The decode runs asynchronously, so the buttons below are wired before any image is
            // shown.
            downloadImages();
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        buttonCancel = (LinearLayout) findViewById(R.id.buttonCancle);
        buttonCancel.setOnClickListener(btnListener);


        buttonRotateRight = (LinearLayout) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(btnListener);

        buttonDone = (LinearLayout) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(btnListener);

        back_crop.setOnClickListener(new CropBackClickListener(this));

    }

    /**
     * One listener serves all three buttons, told apart by view id. Each action runs in
     * onAnimationEnd, so nothing happens until the click animation finishes.
     */
    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Animation myAnim;
            if (id == R.id.buttonCancle) {
                myAnim = AnimationUtils.loadAnimation(CropActivity.this, R.anim.button_anim);
                buttonCancel.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Closes without starting another screen or setting a result.
                        finish();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            } else if (id == R.id.buttonRotateRight) {

                myAnim = AnimationUtils.loadAnimation(CropActivity.this, R.anim.button_anim);
                buttonRotateRight.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Each finished tap adds a further 90 degrees, so four taps return the
                            // image to its starting orientation.
                            mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else if (id == R.id.buttonDone) {
                enter = true;
                myAnim = AnimationUtils.loadAnimation(CropActivity.this, R.anim.button_anim);
                buttonDone.startAnimation(myAnim);

                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The overlay is hidden again only in the Photo Frames branch; for any
                        // other category it stays visible and no screen is started.
                        effect_loading_crop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {

                            // Throws if no category extra was received; the catch below swallows
                            // it.
                            if (category.equals("Photo Frames"))
                            {

                                effect_loading_crop.setVisibility(View.GONE);
                                // Taken from the crop view's current frame and rotation at the
                                // moment the animation ends.
                                bitmap = mCropView.getCroppedBitmap();
                                Intent i = new Intent(CropActivity.this, SpiralArt.class);
                                i.putExtra("dataFilePath",textFilePath);
                                i.putExtra("clickedpath",clickedPath);
                                i.putExtra("subtypenew",subtypenew);
                                i.putExtra("category",category);
                                i.putExtra("position",clicked_position);
                                startActivity(i);
                                // Finishing removes this screen, so going back from SpiralArt does
                                // not return here.
                                finish();
                            }


                        }catch (Exception | OutOfMemoryError e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    };

    /**
     * Runs on an I/O thread. A first OutOfMemoryError sets the static ImageUtils.SAMPLER_SIZE to
     * 400 and retries, and a second sets it to 800 and leaves scaledBitmap as it was. Because the
     * field is static, the changed value carries over to later decodes. Other exceptions from the
     * decode are not caught here, so Rx routes them to onError and onComplete is not called.
     */
    private void loadScaledBitmap(ObservableEmitter<Object> e) {

            try {
                scaledBitmap=ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(),pictureUri);

            }catch(OutOfMemoryError ex)
            {
                ex.printStackTrace();
                ImageUtils.SAMPLER_SIZE = 400;
                try {
                    scaledBitmap =ImageUtils.decodeUriToBitmapUsingFD(getApplicationContext(),pictureUri);
                }catch(OutOfMemoryError e1)
                {
                    ImageUtils.SAMPLER_SIZE = 800;
                    e1.printStackTrace();
                }
            }

        if(scaledBitmap!= null) {
            int imgAngle = ImageUtils.getCameraPhotoOrientationUsingUri(getApplicationContext(), pictureUri);
            // Only these three angles rotate; any other value keeps the bitmap as decoded.
            if (imgAngle == 270 || imgAngle == 180 || imgAngle == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(imgAngle);
                try {
                    // The matrix rotates the whole bitmap with filtering, so 90 or 270 swaps width
                    // and height.
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);


                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    try {
                        // The whole image is rotated at half its width and height. For example,
                        // 4000x3000 at 90 degrees gives 1500x2000. If this also fails, the
                        // unrotated decode is kept.
                        matrix.postScale(0.5f, 0.5f);
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

                    } catch (OutOfMemoryError error1) {
                        error1.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
        e.onComplete(); //at last always inform subscriber

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void downloadImages()
    {
         // The emitter only signals completion and never emits items, so the decoded image travels
         // through the scaledBitmap field instead.
         ObservableOnSubscribe<Object> observable = e -> {

            loadScaledBitmap(e);

        };

        // subscribeOn moves the decode onto an I/O thread, and observeOn delivers completion on
        // the main thread, where the views can be touched.
        Observable.create(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, here the main thread, before
                        // the decode starts, so progressBar is assigned before onComplete reads
                        // it.
                        try {
                            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                             progressBar.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // Runs on the main thread
                            System.out.println("scalebitmapp  44 "+scaledBitmap);

                            // When the decode produced nothing, a toast is shown and the progress
                            // bar is not hidden.
                            if(scaledBitmap!= null) {

                                progressBar.setVisibility(View.GONE);
                                mCropView.setImageBitmap(scaledBitmap);

                            }else{
                                Toast.makeText(CropActivity.this, "Image loading failed",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
