/*
 * One Robolectric test that opens SpiralArt, starts the eraser from its edit button and builds
 * EraserActivity from the captured intent. It then erases, undoes, redoes, restores, undoes and
 * presses done, and finally feeds the result back to the editor. After each step it reads the
 * alpha of one probe pixel from EraserView.getFinalBitmap. Changes appear only after frames are
 * drawn, so every check waits with Loopers.runUntil instead of asserting at once.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Touches;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArtTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import app.eraser.EraserView;
import app.eraser.ZoomRotateImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    @Test
    public void eraseUndoRedoRestoreThenDoneBringsTheErasedLayerBackToTheEditor() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        editor.findViewById(R.id.edit_clk).performClick();
        // The edit click starts the eraser for a result after a delay, so this peeks (leaving the
        // intent in place) until one is recorded.
        Loopers.runUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null, 5000);
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(EraserActivity.class.getName(), open.getComponent().getClassName());

        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, open).setup().get();
        RelativeLayout canvas = eraser.findViewById(R.id.main_rel);
        // Child 1 of main_rel is taken as the EraserView once it exists and has been laid out; the
        // cast below fails if another view sits there.
        Loopers.runUntil(() -> canvas.getChildCount() > 1 && canvas.getChildAt(1).getWidth() > 0, 10000);
        EraserView eraserView = (EraserView) canvas.getChildAt(1);
        // The probe point is the horizontal centre, 55% down; for a 400x600 view that is (200,
        // 330), which must start opaque.
        int x = eraserView.getWidth() / 2, y = eraserView.getHeight() * 55 / 100;
        assertTrue(Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) > 0);

        // the brush applies the stroke as the screen draws it
        Touches.touch(eraserView, MotionEvent.ACTION_DOWN, x - 3, y);
        Loopers.drawFrame(eraser);
        Touches.touch(eraserView, MotionEvent.ACTION_MOVE, x + 3, y);
        Loopers.drawFrame(eraser);
        // The stroke runs from 3 px left to 3 px right of the probe, so the probe lies on its
        // path.
        Touches.touch(eraserView, MotionEvent.ACTION_UP, x + 3, y);
        Loopers.drawFrame(eraser);
        Loopers.runUntil(() -> Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) == 0, 5000);

        eraser.findViewById(R.id.btn_undo).performClick();
        // Undo must bring the erased pixel back, and the redo after it erases it again.
        Loopers.runUntil(() -> Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) > 0, 5000);
        eraser.findViewById(R.id.btn_redo).performClick();
        Loopers.runUntil(() -> Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) == 0, 5000);

        // the restore brush paints the picture back where it goes
        eraser.findViewById(R.id.restore_btn_rel).performClick();
        // With restore mode on, a down and an up 6 px apart are enough to paint the probe back.
        Touches.touch(eraserView, MotionEvent.ACTION_DOWN, x - 3, y);
        Loopers.drawFrame(eraser);
        Touches.touch(eraserView, MotionEvent.ACTION_UP, x + 3, y);
        Loopers.drawFrame(eraser);
        Loopers.runUntil(() -> Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) > 0, 5000);
        // Undo also reverts restore strokes, returning the probe to transparent.
        eraser.findViewById(R.id.btn_undo).performClick();
        Loopers.runUntil(() -> Color.alpha(eraserView.getFinalBitmap().getPixel(x, y)) == 0, 5000);

        eraser.findViewById(R.id.btn_done_shadow).performClick();
        // Finishing after done can take longer, so this waits up to 10 s.
        Loopers.runUntil(eraser::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        // Robolectric does not deliver results by itself, so the result is handed over here with
        // null data; the editor cannot take the picture from this intent.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, null);
        Bitmap layer = ((BitmapDrawable) ZoomRotateImageView.v.getDrawable()).getBitmap();
        // The editor's static layer view must show the very bitmap held statically by
        // EraserActivity.
        assertEquals(EraserActivity.bitmap, layer);
        // The layer is read with the same probe coordinates as the eraser's final bitmap, so the
        // erased spot must stay transparent.
        assertEquals(0, Color.alpha(layer.getPixel(x, y)));
    }
}
