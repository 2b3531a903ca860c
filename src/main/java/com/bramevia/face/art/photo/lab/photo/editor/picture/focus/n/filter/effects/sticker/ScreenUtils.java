package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.content.Context;

public class ScreenUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
