package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button whose colour shows whether it is pressed. The attributes and style of the last
 * one inflated are kept in attrsnew and defsattr, for reading its colours back.
 */
public class FloatingActionButton extends ImageButton {
    public static AttributeSet attrsnew;
    public static int defsattr;
    private int colorNormal, colorPressed;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrsnew = attrs;
        defsattr = defStyleAttr;
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    private void updateBackground() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{colorPressed, colorNormal}));
        setBackground(circle);
    }
}
