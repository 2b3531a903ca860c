/*
 * Builds five equal-width star views in a horizontal row and keeps the rating, clamped to 0–5.
 * setRating empties every star and then fills up to the rating. When a finger lifts, its x
 * position becomes a whole star count, which is set and reported to the listener if it changed.
 * The empty and fill steps are protected so subclasses can change how stars appear.
 */
package app.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.rating.PartialView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of stars, ids 1 to N from the left. A touch sets the rating to the star under the finger;
 * subclasses choose how the stars are emptied and filled.
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    protected List<PartialView> mPartialViews = new ArrayList<>();
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= NUM_STARS; i++) {
            PartialView partialView = new PartialView(context);
            // The view id is the star's number, which fillRatingBar compares with the rating.
            partialView.setId(i);
            // Zero width with weight 1 makes the five stars share the row's width equally.
            addView(partialView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mPartialViews.add(partialView);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUM_STARS, rating));
        emptyRatingBar();
        if (mRating > 0) {
            fillRatingBar(mRating);
        }
    }

    protected void emptyRatingBar() {
        fillRatingBar(0);
    }

    protected void fillRatingBar(float rating) {
        for (PartialView partialView : mPartialViews) {
            int id = partialView.getId();
            // For 3.4, stars 1–3 are full, star 4 is partly filled and star 5 is empty. For a
            // whole number no star is partly filled, and 0 empties them all.
            if (id <= Math.floor(rating)) {
                partialView.setFilled();
            } else if (id == Math.ceil(rating)) {
                partialView.setPartialFilled(rating);
            } else {
                partialView.setEmpty();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Maps x to the star under the finger: x 130 on a 500-wide bar gives ceil(1.3) = 2. An
            // x of 0 gives 0, and an x past the end is clamped to 5 by setRating.
            float star = (float) Math.ceil(event.getX() * NUM_STARS / getWidth());
            if (star != mRating) {
                setRating(star);
                if (mListener != null) {
                    mListener.onRatingChange(mRating);
                }
            }
        }
        // True so the bar keeps receiving the gesture up to the lift.
        return true;
    }
}
