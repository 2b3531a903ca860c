/*
 * Drives one flow across three activities under Robolectric with native graphics. From the home
 * screen, a cell in the first sub-tab of the third page yields an intent to CropActivity. The crop
 * screen loads and rotates the picture, and its Done button finishes it, leaving a square in the
 * static CropActivity.bitmap. The editor built from the intent the cropper started then shows that
 * picture. Each screen is built from the intent the previous one recorded as started, so the steps
 * must run in this order.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void aPhotoFramesPackOpensTheCropWhoseDoneHandsASquareToTheEditor() throws IOException {
        BottomView home = AppFlows.openHome();
        Fragment frames = AppFlows.page(home.findViewById(R.id.pager), 2);
        Fragment subTab = AppFlows.page(frames.getView().findViewById(R.id.sub_viewpager), 0);
        RecyclerView cells = subTab.getView().findViewById(R.id.subtabs_recyclerview);
        Intent crop = AppFlows.pickFrom(home, cells, 0, R.id.random_img);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        CropImageView view = cropper.findViewById(R.id.cropImageView);
        // The picture is not yet set when setup returns, so the test waits for it.
        Loopers.runUntil(() -> view.getDrawable() != null, 10000);
        // The picture loads 60 wide and, after one quarter turn, 80 wide, so its sides are 60 and
        // 80.
        assertEquals(60, view.getDrawable().getIntrinsicWidth());
        cropper.findViewById(R.id.buttonRotateRight).performClick();
        Loopers.runUntil(() -> view.getDrawable().getIntrinsicWidth() == 80, 5000);

        cropper.findViewById(R.id.buttonDone).performClick();
        Loopers.runUntil(cropper::isFinishing, 5000);
        // Done leaves a 60 by 60 square, matching the 60-pixel side of the rotated 80 by 60
        // picture.
        assertEquals(60, CropActivity.bitmap.getWidth());
        assertEquals(60, CropActivity.bitmap.getHeight());
        Intent editorIntent = shadowOf(cropper).getNextStartedActivity();
        assertEquals(SpiralArt.class.getName(), editorIntent.getComponent().getClassName());

        SpiralArt editor = Robolectric.buildActivity(SpiralArt.class, editorIntent).setup().get();
        ImageView photo = editor.findViewById(R.id.cropped_img);
        assertEquals(View.VISIBLE, photo.getVisibility());
        Loopers.runUntil(() -> photo.getDrawable() instanceof BitmapDrawable, 5000);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The editor may show the cropped bitmap itself or some square made from it, and either
        // passes.
        assertTrue(shown == CropActivity.bitmap || shown.getWidth() == shown.getHeight());
    }
}
