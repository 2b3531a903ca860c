package app.eraser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The eraser's magnifier: a circle (or square, for the square brush) 75 dp from the top and from
 * the left or right edge, filled with the zoomed picture under the finger, with the brush outline
 * in its middle. It shows while a stroke goes on.
 */
public class ShaderPreview extends View {
    private Paint shaderPaint, borderPaint;
    private int radius;
    private boolean visible, onLeft, rectBrush;

    public ShaderPreview(Context context) {
        super(context);
    }

    public void updateShaderView(Paint shaderPaint, Paint borderPaint, int radius, boolean isOnBegin, boolean onLeft, boolean rectBrush) {
        this.shaderPaint = shaderPaint;
        this.borderPaint = borderPaint;
        this.radius = radius;
        this.visible = isOnBegin;
        this.onLeft = onLeft;
        this.rectBrush = rectBrush;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible || shaderPaint == null) {
            return;
        }
        float centre = DensityUtils.dpToPx(getContext(), 75);
        float cx = onLeft ? centre : getWidth() - centre;
        canvas.drawCircle(cx, centre, centre, shaderPaint);
        if (rectBrush) {
            canvas.drawRect(cx - radius, centre - radius, cx + radius, centre + radius, borderPaint);
        } else {
            canvas.drawCircle(cx, centre, radius, borderPaint);
        }
    }
}
