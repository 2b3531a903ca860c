/*
 * When the animation it listens to ends, reads the review field. Non-blank text opens a chooser
 * for a prefilled mail intent restricted to one package and then dismisses the dialog. Blank text
 * only shows a toast and leaves the dialog open.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class FeedbackSendAnimationListener implements Animation.AnimationListener {
    public final PhotoShareRatingListener ratingDialogListener;
    public final EditText userReview;
    public final AlertDialog alertDialog;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        String userinput = userReview.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input such as three spaces becomes empty
        // and counts as no feedback.
        if (userinput.matches("")) {
            Toast.makeText(ratingDialogListener.photoShare, "Please write feedback..", Toast.LENGTH_SHORT).show();
        } else {

            try {

                Intent emailapp = new Intent(Intent.ACTION_SEND);
                emailapp.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailapp.putExtra(Intent.EXTRA_SUBJECT, "Frame Art");
                // The body is the user's trimmed text followed by a fixed thank-you suffix.
                emailapp.putExtra(Intent.EXTRA_TEXT, userinput + " , Thank you for your feedback...");
                emailapp.setType("text/html");
                // setPackage limits resolution to that single mail app. If building or launching
                // throws, the catch below runs and the dismiss after startActivity is skipped, so
                // the dialog stays open with the text.
                emailapp.setPackage("com.google.android.gm");
                ratingDialogListener.photoShare.startActivity(Intent.createChooser(emailapp, "Send mail"));

                alertDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public FeedbackSendAnimationListener(PhotoShareRatingListener ratingDialogListener, EditText userReview, AlertDialog alertDialog) {
        this.ratingDialogListener = ratingDialogListener;
        this.userReview = userReview;
        this.alertDialog = alertDialog;
    }
}
