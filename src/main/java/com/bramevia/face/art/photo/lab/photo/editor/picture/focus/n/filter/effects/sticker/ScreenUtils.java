/*
 * StickerFrame sizes its corner handles through this, which hands the work to DensityUtils.dpToPx.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.content.Context;

import app.eraser.DensityUtils;

public class ScreenUtils {
    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
