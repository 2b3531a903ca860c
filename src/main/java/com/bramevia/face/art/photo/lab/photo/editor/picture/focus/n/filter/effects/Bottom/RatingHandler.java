/*
 * Reacts to a submitted star rating along two paths. Ratings of 1 to 3 open a feedback dialog
 * built from a layout, whose OK and Cancel buttons get animated click listeners that share this
 * handler and the dialog. Ratings of 4 or 5 open the app's store page. The activity passed in is
 * the context for every dialog, inflation and launch, and FeedbackMailListener reaches it through
 * the public field.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import app.bottom.listeners.AnimatedInputClickListener;

import app.bottom.listeners.AnimatedClickListener;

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

import app.rating.RatingDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

public class RatingHandler implements RatingDialog.RatingDialogListener {

    public final BottomView bottomView;

    public RatingHandler(BottomView ctx) {
        bottomView = ctx;
    }

    @Override
    public void onRatingChanged(float rating) {
    }

    @Override
    public void onSubmit(float rating) {
        // Zero means nothing was selected, so the submission is ignored. The comparisons below are
        // exact, so a fractional rating such as 3.5 matches neither branch and also does nothing.
        if (rating == 0) {
            return;
        } else {
            // Low ratings ask for written feedback, high ratings open the store page
            if (rating == 1 || rating == 2 || rating == 3) {
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(bottomView);
                    ViewGroup viewGroup = bottomView.findViewById(android.R.id.content);
                    // Inflating against the content view lets the layout's root parameters
                    // resolve, while false keeps the view unattached so the dialog can own it.
                    View dialogView = LayoutInflater.from(bottomView.getApplicationContext()).inflate(R.layout.ratefeedback, viewGroup, false);
                    builder.setView(dialogView);
                    final AlertDialog feedbackDialog = builder.create();
                    // Back presses and outside touches do not close the dialog.
                    feedbackDialog.setCancelable(false);
                    final Animation myAnim = AnimationUtils.loadAnimation(bottomView.getApplicationContext(), R.anim.bounce);
                    // Each button gets its own animation instance, so the two listeners do not
                    // share one animation's state.
                    final Animation myAnim2 = AnimationUtils.loadAnimation(bottomView.getApplicationContext(), R.anim.bounce);
                    final Button ok = dialogView.findViewById(R.id.buttonOk);
                    final Button cancel = dialogView.findViewById(R.id.cancel);
                    final EditText usereview = dialogView.findViewById(R.id.userreview);
                    cancel.setOnClickListener(new AnimatedClickListener(RatingHandler.this, cancel, myAnim, feedbackDialog));
                    ok.setOnClickListener(new AnimatedInputClickListener(RatingHandler.this, ok, myAnim2, usereview, feedbackDialog));
                    feedbackDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rating == 4 || rating == 5) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + bottomView.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    bottomView.startActivity(goToMarket);
                } catch (Exception e) {
                    // Used when the market: link cannot be started, for example with no store app
                    // installed, by opening the same details page as a web URL.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + bottomView.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    bottomView.startActivity(goToMarket);
                }
            }
        }
    }

    @Override
    public void onDismiss() {

    }
}
