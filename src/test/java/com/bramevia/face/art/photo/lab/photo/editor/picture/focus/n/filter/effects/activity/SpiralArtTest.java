/*
 * Exercises the SpiralArt editor under Robolectric with native graphics. openEditor is the shared
 * entry point, which PhotoShareTest also uses: it opens home, builds the editor from the first
 * pack and waits for the cut-out layer before drawing a frame. The tests cover several paths. The
 * cut-out person sits between the pack's back and front images. That layer is dragged, pinched and
 * removed by a double tap. Overlay and trending downloads first fail on a missing archive and then
 * succeed. Text stickers are styled and moved, and add image replaces the photo. Row lists are
 * reached by reflection or through the shown views.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Touches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.bottom.listeners.ContentModel;
import app.bottom.listeners.StickerListFragment;
import app.bottom.listeners.TrendingItem;
import app.eraser.ZoomRotateImageView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextStickerView;
import app.erase.callbacks.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiralArtTest {

    public static SpiralArt openEditor() throws IOException {
        BottomView home = AppFlows.openHome();
        SpiralArt editor = Robolectric.buildActivity(SpiralArt.class, AppFlows.pickPack(home, 0, 0)).setup().get();
        // Each call removes one recorded start, so the empty body still drains both queues; later
        // reads of the next started activity then see only what the editor itself starts.
        while (shadowOf(editor).getNextStartedActivityForResult() != null || shadowOf(editor).getNextStartedActivity() != null) {
            // what home started before the editor opened
        }
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        // The test treats the last child of image_add being a ZoomRotateImageView as the end of
        // loading, and the other tests read the cut-out from that same last child.
        Loopers.runUntil(() -> layer.getChildCount() > 0 && layer.getChildAt(layer.getChildCount() - 1) instanceof ZoomRotateImageView, 20000);
        Loopers.drawFrame(editor);
        return editor;
    }

    @Test
    public void thePersonIsCutOutAndShownBetweenThePacksBackAndFrontImages() throws IOException {
        SpiralArt editor = openEditor();
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        // The cut-out's bitmap is read from the last child of the image_add layer.
        Bitmap cutOut = ((BitmapDrawable) ((ImageView) layer.getChildAt(layer.getChildCount() - 1)).getDrawable()).getBitmap();
        // A corner pixel must be transparent and the centre must not be, so the background was
        // removed while the subject stayed.
        assertEquals(Color.TRANSPARENT, cutOut.getPixel(2, 2));
        assertTrue(Color.alpha(cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2)) > 0);
        // The back image sits in radium_down and the front in radium_up, each showing the bitmap
        // held in AppState for that side.
        assertEquals(AppState.spiral_bmp1, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.radium_down)).getDrawable()).getBitmap());
        assertEquals(AppState.spiral_bmp2, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.radium_up)).getDrawable()).getBitmap());
    }

    /**
     * Copies a matrix's nine entries so that translation and scale can be compared before and
     * after a gesture.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void theLayerFollowsDragAndPinchAndADoubleTapAsksThenRemovesIt() throws IOException {
        SpiralArt editor = openEditor();
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        ZoomRotateImageView person = (ZoomRotateImageView) layer.getChildAt(layer.getChildCount() - 1);
        // The point (30, 45) in picture pixels is mapped through the image matrix into view
        // coordinates, so the drag starts on the picture itself.
        float[] at = {30, 45};
        person.getImageMatrix().mapPoints(at);
        float[] start = values(person.getImageMatrix());

        Touches.touch(person, MotionEvent.ACTION_DOWN, at[0], at[1]);
        Touches.touch(person, MotionEvent.ACTION_MOVE, at[0] + 40, at[1] + 25);
        Touches.touch(person, MotionEvent.ACTION_UP, at[0] + 40, at[1] + 25);
        float[] dragged = values(person.getImageMatrix());
        // A drag of 40 by 25 must shift the matrix translation by the same amounts, within half a
        // pixel.
        assertEquals(start[Matrix.MTRANS_X] + 40, dragged[Matrix.MTRANS_X], 0.5f);
        assertEquals(start[Matrix.MTRANS_Y] + 25, dragged[Matrix.MTRANS_Y], 0.5f);

        float x = at[0] + 40, y = at[1] + 25;
        Touches.touch(person, MotionEvent.ACTION_DOWN, x, y);
        // Touches.second sets pointer index 1, so this is a second finger landing 50 px right of
        // the first.
        Touches.touch(person, Touches.second(MotionEvent.ACTION_POINTER_DOWN), x, y, x + 50, y);
        // The second finger moves to 100 px away, doubling the span between the fingers from 50 to
        // 100.
        Touches.touch(person, MotionEvent.ACTION_MOVE, x, y, x + 100, y);
        Touches.touch(person, Touches.second(MotionEvent.ACTION_POINTER_UP), x, y, x + 100, y);
        Touches.touch(person, MotionEvent.ACTION_UP, x, y);
        // Doubling the span must double the horizontal scale within 0.05; for example, a scale of
        // 1.2 after the drag must end near 2.4.
        assertEquals(2 * dragged[Matrix.MSCALE_X], values(person.getImageMatrix())[Matrix.MSCALE_X], 0.05f);

        // Together with the pinch's first down and last up at this same point, this down and up
        // make the double tap that opens the confirm dialog.
        Touches.touch(person, MotionEvent.ACTION_DOWN, x, y);
        Touches.touch(person, MotionEvent.ACTION_UP, x, y);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        // Confirming with the positive button must take the layer out of image_add.
        ask.findViewById(R.id.positive_button).performClick();
        assertTrue(layer.indexOfChild(person) < 0);
    }

    /**
     * Returns the bitmap behind the ImageView with the given id; the casts assume it holds a
     * BitmapDrawable.
     */
    private static Bitmap shown(SpiralArt editor, int id) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Opens the spiral panel, waits until bgs_view is visible, and returns the pager that holds
     * the overlay categories.
     */
    private static ViewPager openOverlays(SpiralArt editor) {
        editor.findViewById(R.id.sprial_clk).performClick();
        Loopers.runUntil(() -> editor.findViewById(R.id.bgs_view).getVisibility() == View.VISIBLE, 5000);
        return editor.findViewById(R.id.view_pager);
    }

    /** The rows of an overlay page, as the category file lists them. */
    @SuppressWarnings("unchecked")
    private static List<ContentModel> rows(Fragment page) throws ReflectiveOperationException {
        // The list is the fragment's private tabsArrayList field itself, so any edit made to a
        // returned row is seen by the fragment.
        Field rows = StickerListFragment.class.getDeclaredField("tabsArrayList");
        rows.setAccessible(true);
        return (List<ContentModel>) rows.get(page);
    }

    @Test
    public void anOverlayTappedInTheSpiralPanelIsDownloadedAndReplacesBackAndFront() throws Exception {
        SpiralArt editor = openEditor();
        ViewPager overlays = openOverlays(editor);
        // The panel lists two categories, the second titled "Hearts".
        assertEquals(2, overlays.getAdapter().getCount());
        assertEquals("Hearts", overlays.getAdapter().getPageTitle(1));
        Fragment hearts = AppFlows.page(overlays, 1);
        RecyclerView items = hearts.getView().findViewById(R.id.recyclerview_stickers);
        ContentModel heart = rows(hearts).get(0);
        String url = heart.getUrl();
        // The first heart row is pointed at a missing archive so that failToDownload runs the
        // failure path; the real url is restored before the real tap.
        heart.setUrl(editor.getString(R.string.content_server) + "packs/missing.zip");
        AppFlows.failToDownload(editor, items, 0, R.id.sub_img);
        heart.setUrl(url);

        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_img).performClick();
        // Success shows as the back image's pixel at (5, 5) turning to rgb(233, 30, 99) and the
        // front's pixel at (60, 32) turning white.
        Loopers.runUntil(() -> shown(editor, R.id.radium_down).getPixel(5, 5) == Color.rgb(233, 30, 99), 20000);
        assertEquals(Color.WHITE, shown(editor, R.id.radium_up).getPixel(60, 32));
    }

    @Test
    public void anOverlayRowStillLoadsItsOwnPackWhenTheRowsRedrawnMeanwhileAreOfAnotherType() throws Exception {
        BottomView home = AppFlows.openHome();
        // The editor is built here without openEditor, so the panel is used without waiting for
        // the cut-out.
        SpiralArt editor = Robolectric.buildActivity(SpiralArt.class, AppFlows.pickPack(home, 0, 2)).setup().get();
        Fragment spirals = AppFlows.page(openOverlays(editor), 0);
        RecyclerView items = spirals.getView().findViewById(R.id.recyclerview_stickers);
        Loopers.runUntil(() -> items.findViewHolderForAdapterPosition(1) != null, 10000);
        // Relabels the second Spirals row as Hearts, so rows redrawn during the download are bound
        // with another type.
        rows(spirals).get(1).setType("Hearts");

        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sub_img).performClick();
        Dialog downloading = ShadowDialog.getLatestDialog();
        // the list redraws its rows, as the screen's next frame does, before the download ends
        items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
        items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
        Loopers.runUntil(() -> !downloading.isShowing(), 20000);
        // The back image must equal back_b.png from the first Spirals pack stored under the files
        // directory, which shows that the tapped row's own pack loaded despite the redraw.
        File pack = new File(editor.getFilesDir(), "Pics App Editor/Spiral/Spirals/spiral1");
        assertTrue(shown(editor, R.id.radium_down).sameAs(BitmapFactory.decodeFile(new File(pack, "back_b.png").getPath())));
    }

    @Test
    public void aTrendingTileInTheEditorSwitchesToItsPackAndToPhotoLabMode() throws IOException {
        BottomView home = AppFlows.openHome();
        // Opens home's expanded trending grid; tapping its first tile yields the editor intent
        // that carries the trend list.
        home.findViewById(R.id.show_trending_click).performClick();
        RecyclerView grid = home.findViewById(R.id.expanded_recyclerview);
        Intent open = AppFlows.pickFrom(home, grid, 0, R.id.random_img);
        ArrayList<TrendingItem> trends = open.getParcelableArrayListExtra("trend_list");
        String url = trends.get(1).getUrl();
        // The second trend's url is swapped for a missing archive before the editor is built, and
        // restored after the failing tap.
        trends.get(1).setUrl(home.getString(R.string.content_server) + "packs/missing.zip");
        SpiralArt editor = Robolectric.buildActivity(SpiralArt.class, open).setup().get();
        RecyclerView strip = editor.findViewById(R.id.recyclerview_trend);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.trend_rl).getVisibility());
        AppFlows.failToDownload(editor, strip, 1, R.id.sub_img);
        trends.get(1).setUrl(url);

        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sub_img).performClick();
        // Success shows as the back image's pixel at (5, 5) turning rgb(121, 85, 72); the
        // photo-lab mode also shows cropped_img and hides image_add.
        Loopers.runUntil(() -> shown(editor, R.id.radium_down).getPixel(5, 5) == Color.rgb(121, 85, 72), 20000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cropped_img).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.image_add).getVisibility());
    }

    /**
     * Waits up to five seconds for the row at the given position to be bound, then clicks its
     * whole item view.
     */
    private static void tapFirstThen(RecyclerView list, int position) {
        Loopers.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addTextRefusesAnEmptyTextThenStylesMovesAndDeletesTheSticker() throws IOException {
        SpiralArt editor = openEditor();
        editor.findViewById(R.id.add_text_clk).performClick();
        Loopers.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText typed = dialog.findViewById(R.id.auto_fit_edit_text);
        // Text made only of spaces is refused: the dialog stays open and the custom toast view
        // shows the prompt.
        typed.setText("   ");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter text here.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext)).getText().toString());

        // The line break must come out as a single space in the sticker's text.
        typed.setText("Hello\nthere");
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        RelativeLayout texts = editor.findViewById(R.id.txt_stkr_rel);
        TextStickerView sticker = (TextStickerView) texts.getChildAt(texts.getChildCount() - 1);
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Hello there", text.getText().toString());
        Loopers.runUntil(() -> editor.findViewById(R.id.lay_TextMain_1).getVisibility() == View.VISIBLE, 5000);

        editor.findViewById(R.id.lay_colors_control).performClick();
        // Position 2 of the colour list must set red #F44336.
        tapFirstThen(editor.findViewById(R.id.colors_recycler_text_1), 2);
        assertEquals(Color.parseColor("#F44336"), text.getCurrentTextColor());
        android.graphics.Typeface before = text.getTypeface();
        editor.findViewById(R.id.lay_fonts_control).performClick();
        tapFirstThen(editor.findViewById(R.id.fonts_recycler_1), 1);
        assertTrue(before != text.getTypeface());
        editor.findViewById(R.id.lay_bg).performClick();
        ((SeekBar) editor.findViewById(R.id.bg_opacity_seekBar3)).setProgress(128);
        View bgBar = editor.findViewById(R.id.txt_bg_color);
        Loopers.runUntil(() -> bgBar.getWidth() > 0, 5000);
        Touches.touch(bgBar, MotionEvent.ACTION_DOWN, bgBar.getWidth(), 5);
        assertEquals(Color.argb(128, 0, 0, 0), ((android.graphics.drawable.ColorDrawable) text.getBackground()).getColor());
        editor.findViewById(R.id.lay_shadow).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar_shadow)).setProgress(6);
        assertEquals(6f, text.getShadowRadius(), 0f);

        // the first press closes the overlay panel, the second the text panel, so the text can move
        editor.findViewById(R.id.hide_lay_TextMain_1).performClick();
        editor.findViewById(R.id.hide_lay_TextMain_1).performClick();
        Loopers.runUntil(() -> editor.findViewById(R.id.lay_TextMain_1).getVisibility() == View.GONE, 5000);
        // A 30 px drag from the sticker's centre must move its x by 30, within one pixel.
        float x = sticker.getX();
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        Touches.touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        Touches.touch(sticker, MotionEvent.ACTION_MOVE, cx + 30, cy);
        Touches.touch(sticker, MotionEvent.ACTION_UP, cx + 30, cy);
        assertEquals(x + 30, sticker.getX(), 1f);
        // A tap 2 px inside the top-right corner must remove the sticker from txt_stkr_rel.
        Touches.touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - 2, 2);
        Touches.touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() - 2, 2);
        assertTrue(texts.indexOfChild(sticker) < 0);
    }

    private static Bitmap cutOut(SpiralArt editor) {
        RelativeLayout layer = editor.findViewById(R.id.image_add);
        return ((BitmapDrawable) ((ImageView) layer.getChildAt(layer.getChildCount() - 1)).getDrawable()).getBitmap();
    }

    @Test
    public void anotherPhotoPickedWithAddImageIsCutOutInPlaceOfTheFirst() throws IOException {
        SpiralArt editor = openEditor();
        editor.findViewById(R.id.add_img).performClick();
        // add_img must start an ACTION_PICK for a result.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Answers the pick with a generated 90 by 70 photo; a width of 90 marks the new cut-out,
        // and the point (45, 40) lies inside it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AppFlows.photo(editor, 90, 70)));
        Loopers.runUntil(() -> cutOut(editor).getWidth() == 90, 20000);
        assertEquals(Color.TRANSPARENT, cutOut(editor).getPixel(2, 2));
        assertTrue(Color.alpha(cutOut(editor).getPixel(45, 40)) > 0);
    }
}
