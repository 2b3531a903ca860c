/*
 * Animates the stars of a rating bar one after another rather than all at once. Filling posts one
 * delayed step per star in 15 ms increments and may rotate the star that matches the rating, while
 * clearing posts steps in 5 ms increments. Each new fill or clear first removes pending fill steps
 * so that an older animation does not overwrite a newer one.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.ratedialog;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.rating.PartialView;
import app.rating.BaseRatingBar;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

public class RotationRatingBar extends BaseRatingBar {

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static, so removeCallbacksAndMessages(null) in any bar cancels the pending fill steps of
     * every bar.
     */
    private static final Handler sUiHandler = new Handler();

    @Override
    public void emptyRatingBar() {
        try{

        // Only removes steps posted on sUiHandler; the clear steps below use fresh Handlers and so
        // are not cancelled here.
        sUiHandler.removeCallbacksAndMessages(null);
        int waitSum = 0;

            // Each star is cleared on its own handler, a few milliseconds after the previous one
            for (final PartialView partialView : mPartialViews) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        partialView.setEmpty();
                    }
                }, waitSum += 5);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fillRatingBar(final float rating) {
        try{
        sUiHandler.removeCallbacksAndMessages(null);
        int waitSum = 0;
        for (final PartialView partialView : mPartialViews) {
            final int ratingViewId = partialView.getId();
            // For example, a rating of 2.5 gives 3: stars with ids above 3 empty at once, ids
            // below 3 fill, and id 3 is partly filled with 2.5.
            final double maxIntOfRating = Math.ceil(rating);
            if (ratingViewId > maxIntOfRating) {
                partialView.setEmpty();
            } else {
                sUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ratingViewId == maxIntOfRating) {
                            partialView.setPartialFilled(rating);
                        } else {
                            partialView.setFilled();
                        }
                        // Only a whole rating matches an id exactly, so 3.0 rotates star 3 while
                        // 2.5 rotates none.
                        if (ratingViewId == rating){
                            Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation);
                            partialView.startAnimation(rotation);
                        }

                    }
                }, waitSum += 15);
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
