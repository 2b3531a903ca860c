/*
 * Acts on the text typed into a feedback dialog once an animation ends. Blank input shows a short
 * prompt and leaves the dialog open; otherwise the text is sent through a mail chooser and the
 * dialog is closed. The rating handler's activity is the context for both the toast and the
 * chooser.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class FeedbackMailListener implements Animation.AnimationListener {

    public final EditText userReview;
    public final AlertDialog alertDialog;
    public final RatingHandler handler;

    public FeedbackMailListener(RatingHandler ratingHandler, EditText review, AlertDialog dialog) {
        handler = ratingHandler;
        userReview = review;
        alertDialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Trimming first means input of only spaces or line breaks counts as blank and is
        // rejected.
        String desc = userReview.getText().toString().trim();
        if (desc.matches("")) {
            Toast.makeText(handler.bottomView, "Please write feedback..", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                Intent testIntent = new Intent(android.content.Intent.ACTION_SEND);
                testIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                testIntent.putExtra(Intent.EXTRA_SUBJECT, "Frame Art");
                testIntent.putExtra(Intent.EXTRA_TEXT, desc + " , Thank you for your feedback...");
                testIntent.setType("text/html");
                testIntent.setPackage("com.google.android.gm");
                handler.bottomView.startActivity(Intent.createChooser(testIntent, "Send mail"));
                // Reached only if starting the chooser did not throw; on any exception the dialog
                // stays open with the typed text kept.
                alertDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
