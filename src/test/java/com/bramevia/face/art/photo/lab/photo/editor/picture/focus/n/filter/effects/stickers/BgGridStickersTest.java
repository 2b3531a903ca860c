/*
 * Robolectric tests of the sticker picker opened from the SpiralArt editor. openPicker clicks the
 * stickers button and returns the recorded for-result intent, and tapSticker waits for a grid cell
 * and clicks its image. In the success test, the picked sticker is downloaded, the picker finishes
 * with OK, and the result is handed back. The newest child of the sticker layer is then dragged,
 * flipped, resized, rotated and deleted through its corners. The two failure tests, offline
 * without a cached sticker and a file the server lacks, each leave the picker open with a toast.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Touches;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArtTest;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ResizableStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.erase.callbacks.AppState;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, tall enough to hold the sticker whole
public class BgGridStickersTest {

    /**
     * Returns the intent without building the picker, so callers can change network or URLs before
     * the picker is created.
     */
    static Intent openPicker(SpiralArt editor) {
        editor.findViewById(R.id.stickers_clk).performClick();
        // The start is recorded after a delay, so this peeks until it appears.
        Loopers.runUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null, 5000);
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BgGrid_Stickers.class.getName(), open.getComponent().getClassName());
        return open;
    }

    static void tapSticker(BgGrid_Stickers picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // Cells exist only after the grid lays out, so this waits up to 5000 ms.
        Loopers.runUntil(() -> grid.findViewHolderForAdapterPosition(position) != null, 5000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_recycle).performClick();
    }

    @Test
    public void aPickedStickerIsDownloadedAndLandsOnThePhotoWhereItMovesFlipsAndDeletes() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        Intent open = openPicker(editor);
        BgGrid_Stickers picker = Robolectric.buildActivity(BgGrid_Stickers.class, open).setup().get();
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tapSticker(picker, 1);
        // The picker finishes only after the download completes, so this allows 10 s.
        Loopers.runUntil(picker::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not deliver results, so the picker's result intent is passed to the
        // editor by hand.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RelativeLayout layer = editor.findViewById(R.id.txt_stkr_rel);
        // The newly added sticker is taken to be the last child of the layer.
        ResizableStickerView sticker = (ResizableStickerView) layer.getChildAt(layer.getChildCount() - 1);
        Loopers.runUntil(() -> sticker.getWidth() > 0, 5000);
        ImageView image = (ImageView) sticker.getChildAt(0);
        // 64 px is the intrinsic width of the downloaded image, showing the fetched file was
        // loaded.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());

        // The x position is saved before the drag, and (cx, cy) is the sticker's centre in its own
        // coordinates.
        float x = sticker.getX(), cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        Touches.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        Touches.touch(sticker, MotionEvent.ACTION_MOVE, cx + 20, cy);
        Touches.touch(sticker, MotionEvent.ACTION_UP, cx + 20, cy);
        // A 20 px drag must move the view by 20 px, within 1 px.
        assertEquals(x + 20, sticker.getX(), 1f);
        assertTrue(sticker.getBorderVisibility());
        // A tap near the top-left corner must mirror the image, giving scaleX -1.
        Touches.touch(sticker, MotionEvent.ACTION_DOWN, 2, 2);
        Touches.touch(sticker, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(-1f, image.getScaleX(), 0f);
        int w = sticker.getWidth();
        int h = sticker.getHeight();
        // A drag from the bottom-right corner outward must widen the view; for 120x120 it runs
        // from (118, 118) to (180, 180).
        Touches.gesture(sticker, w - 2, h - 2, w + w / 2f, h + h / 2f, w + w / 2f, h + h / 2f);
        assertTrue(sticker.getLayoutParams().width > w);
        // A drag from the bottom-left corner down and inward must leave a non-zero rotation.
        Touches.gesture(sticker, 2, h - 2, w / 2f, h * 2f, w / 2f, h * 2f);
        assertTrue(sticker.getRotation() != 0f);
        // The current width is read again because the resize changed it, and a tap at the
        // top-right corner must remove the sticker from the layer.
        Touches.touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - 2, 2);
        Touches.touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() - 2, 2);
        assertTrue(layer.indexOfChild(sticker) < 0);
    }

    @Test
    public void offlineWithoutTheStickerCachedThePickerRefusesWithItsToast() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        Intent open = openPicker(editor);
        // The network is cut after openPicker but before the picker is built, so the picker starts
        // offline.
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BgGrid_Stickers picker = Robolectric.buildActivity(BgGrid_Stickers.class, open).setup().get();
        tapSticker(picker, 0);
        // The toast uses a custom view, and only its text being non-empty is checked.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext);
        assertTrue(text.getText().length() > 0);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aStickerTheServerLacksLeavesThePickerOpenWithItsToast() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        Intent open = openPicker(editor);
        // The URL for sticker 1 is replaced before the picker is built, so its download requests a
        // file the server does not have.
        AppState.stickers_url[1] = editor.getString(R.string.content_server) + "stickers/missing.png";
        BgGrid_Stickers picker = Robolectric.buildActivity(BgGrid_Stickers.class, open).setup().get();
        tapSticker(picker, 1);
        // The download dialog is captured and awaited until it closes before the failure toast is
        // read.
        Dialog downloading = ShadowDialog.getLatestDialog();
        Loopers.runUntil(() -> !downloading.isShowing(), 10000);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext);
        assertEquals("Download Failed", text.getText().toString());
        assertFalse(picker.isFinishing());
    }
}
