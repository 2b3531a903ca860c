/*
 * Shows a yes/no exit prompt. Yes plays a bounce animation on its button and then ends the app
 * process, and no plays the same bounce and then closes only this screen. Back sets RESULT_OK and
 * closes without any animation. onCreate sets the shared Openads.isShowingAd flag after the views
 * are looked up.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.exit_adds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

public class Exit_activity extends Activity {
    public TextView yes,no,aresure;

    @Override
    public void onBackPressed()
    {
        try
        {
            // The result is set before finish() so the calling activity receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.start_exit_activity);
            // Orientation is left free on O and later and locked to portrait before that, the same
            // as the exit ads screen.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            yes=findViewById(R.id.yes);
            no=findViewById(R.id.no);
            aresure=findViewById(R.id.aresure);
            Openads.isShowingAd=true;
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new bounce animation is loaded for each tap, and the exit waits for it to
                    // finish.
                    Animation myanimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                    yes.startAnimation(myanimation1);
                    myanimation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Once the bounce ends, every activity in the task is closed and
                            // System.exit(0) stops the process.
                            finishAffinity();
                            System.exit(0);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });




                 }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same bounce as yes, but when it ends only this screen is finished.
                    Animation myanimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
                    no.startAnimation(myanimation1);
                    myanimation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finish();

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
