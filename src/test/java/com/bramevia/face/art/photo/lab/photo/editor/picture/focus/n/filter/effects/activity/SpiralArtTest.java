package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import app.eraser.ZoomRotateImageView;
import app.erase.callbacks.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiralArtTest {

    static SpiralArt openEditor() throws IOException {
        BottomView home = AppFlows.openHome();
        SpiralArt editor = Robolectric.buildActivity(SpiralArt.class, AppFlows.pickPack(home, 0, 0)).setup().get();
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        Loopers.runUntil(() -> layer.getChildCount() > 0 && layer.getChildAt(layer.getChildCount() - 1) instanceof ZoomRotateImageView, 20000);
        return editor;
    }

    @Test
    public void thePersonIsCutOutAndShownBetweenThePacksBackAndFrontImages() throws IOException {
        SpiralArt editor = openEditor();
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        Bitmap cutOut = ((BitmapDrawable) ((ImageView) layer.getChildAt(layer.getChildCount() - 1)).getDrawable()).getBitmap();
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(2, 2));
        assertTrue(Color.alpha(cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2)) > 0);
        assertEquals(AppState.spiral_bmp1, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.radium_down)).getDrawable()).getBitmap());
        assertEquals(AppState.spiral_bmp2, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.radium_up)).getDrawable()).getBitmap());
    }
}
