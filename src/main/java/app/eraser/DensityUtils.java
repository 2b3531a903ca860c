/*
 * Helpers for the eraser screen that turn dp into pixels and build bitmaps: a scaled copy that
 * fits a box, a box filled with a repeated tile, and a circular crop. Each call returns a new
 * bitmap, and the class keeps no state.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Sizes and bitmaps for the eraser screen. */
public class DensityUtils {
    /**
     * Rounds to the nearest pixel, so 75 dp at density 2.75 gives 206.25 and then 206.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The bitmap scaled to fit inside width × height, keeping its aspect ratio. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the whole image fit, so 1000×500 into 400×400 gives min(0.4,
        // 0.8) = 0.4 and then 400×200.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // At least 1, because a very thin image can round to 0 and a bitmap needs a positive width
        // and height.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** A width × height bitmap covered with the drawable resource repeated. */
    public static Bitmap getTiledBitmap(Context context, int resId, int width, int height) {
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), resId);
        // Sizes below 1 are raised to 1, and the repeating tile starts at the top-left corner
        // because drawPaint covers the whole canvas.
        Bitmap tiled = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(tiled).drawPaint(paint);
        return tiled;
    }

    /** The drawable resource cut to a circle. */
    public static Bitmap getBgCircleBit(Context context, int resId) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        // The side is the shorter edge and the clamped shader is not shifted, so the circle comes
        // from the top-left square. A 300×200 source gives a 200 circle from its left 200 columns,
        // and pixels outside the circle stay transparent.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
