/*
 * Handles results from the rating dialog shown by PhotoShare. A submission of 1 to 3 stars opens a
 * non-cancelable feedback dialog whose two buttons get animated click listeners. A submission of 4
 * or 5 stars opens the app's store page. Rating changes and dismissal are ignored, and the stored
 * PhotoShare serves as the context for every dialog and intent.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import app.erase.callbacks.AnimatedShareClickListener;

import app.erase.callbacks.AnimatedDownloadClickListener;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import app.rating.RatingDialog;

public class PhotoShareRatingListener implements RatingDialog.RatingDialogListener {
    public final PhotoShare photoShare;

    @Override
    public void onRatingChanged(float rating) {

    }


    @Override
    public void onSubmit(float rating) {

        // Ratings are compared exactly, so 0 does nothing, and a fractional value such as 2.5
        // matches no branch and also does nothing.
        if (rating == 0) {
        } else if (rating == 1 || rating == 2 || rating == 3) {


            try {


                AlertDialog.Builder builder = new AlertDialog.Builder(photoShare);
                // The activity's content root is passed only so layout params resolve; with
                // attachToRoot false, the inflated view is not added to it.
                ViewGroup viewGroup =  photoShare.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(photoShare.getApplicationContext()).inflate(R.layout.ratefeedback, viewGroup, false);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                // The dialog is not cancelable, so back presses and outside taps leave it open; it
                // is handed to both button listeners below.
                alertDialog.setCancelable(false);

                final Animation bouncedismiss = AnimationUtils.loadAnimation(photoShare.getApplicationContext(), R.anim.bounce);
                final Animation bouncemail = AnimationUtils.loadAnimation(photoShare.getApplicationContext(), R.anim.bounce);

                final Button buttonOk = (Button) dialogView.findViewById(R.id.buttonOk);
                final Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel);
                final EditText userReview = (EditText) dialogView.findViewById(R.id.userreview);

                // Each button gets the dialog, its own button and its own bounce animation; the
                // send button also gets the review field.
                cancelBtn.setOnClickListener(new AnimatedDownloadClickListener(this, cancelBtn, bouncedismiss, alertDialog));


                buttonOk.setOnClickListener(new AnimatedShareClickListener(this, buttonOk, bouncemail, userReview, alertDialog));


                alertDialog.show();

            } catch (Exception e) {

                e.printStackTrace();
            }


        } else if (rating == 4 || rating == 5) {

            try {
                // The market: scheme opens an installed store app. When no activity handles it,
                // startActivity throws and the catch retries with the web URL for the same package
                // id. A failure in that fallback is not caught here.
                Uri uri = Uri.parse("market://details?id=" + photoShare.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                photoShare.startActivity(intent);
            } catch (Exception e) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                        + photoShare.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                photoShare.startActivity(intent);
            }
        }


    }

    @Override
    public void onDismiss() {

    }

    public PhotoShareRatingListener(PhotoShare photoShare) {
        this.photoShare = photoShare;
    }
}
