package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.rating;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

/**
 * One star of a rating bar: a filled star clipped from the left over an empty star clipped from
 * the right, so that any part of the star can show filled.
 */
public class PartialView extends FrameLayout {
    private static final int FULL_LEVEL = 10000;
    private final ImageView mFilledView;
    private final ImageView mEmptyView;

    public PartialView(Context context) {
        super(context);
        mFilledView = star(context, R.drawable.star_filled, Gravity.LEFT);
        mEmptyView = star(context, R.drawable.star_empty, Gravity.RIGHT);
        setEmpty();
    }

    private ImageView star(Context context, int resId, int gravity) {
        ImageView view = new ImageView(context);
        view.setImageDrawable(new ClipDrawable(ContextCompat.getDrawable(context, resId), gravity, ClipDrawable.HORIZONTAL));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setFilled() {
        setPartialFilled(1f);
    }

    /** Fills the fraction of the star given by the rating's part after the point; none means all. */
    public void setPartialFilled(float rating) {
        float part = rating % 1;
        int level = part == 0 ? FULL_LEVEL : (int) (part * FULL_LEVEL);
        mFilledView.setImageLevel(level);
        mEmptyView.setImageLevel(FULL_LEVEL - level);
    }

    public void setEmpty() {
        mFilledView.setImageLevel(0);
        mEmptyView.setImageLevel(FULL_LEVEL);
    }
}
