/*
 * Robolectric tests of the saved-pictures flow, from the home screen's creations button to the
 * grid activity, and from a grid cell to the viewer that shows, shares and deletes a picture.
 * Before each test, MediaStoreDouble is registered as the media provider. Each test writes PNG
 * files into one public Pictures subfolder with chosen modification times, so the grid's order can
 * be checked. openCreations grants the read permission, clicks the button and captures the started
 * intent. It then builds the grid activity from that intent itself, because Robolectric only
 * records starts and does not run them.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    /**
     * Pictures are written here, and MediaStoreDouble lists the folder named by the query's first
     * selection argument, so this name must match what the creations screen asks for or the grid
     * stays empty.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Lab-Photo Editor_AD");

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreDouble.class, "media");
    }

    /**
     * Writes a 30x30 PNG filled with one colour and stamps its modification time in milliseconds,
     * which MediaStoreDouble sorts on; 1_000_000 sorts before 2_000_000.
     */
    private File saved(String name, int color, long time) throws IOException {
        // mkdirs does nothing when the folder already exists, so repeated calls are harmless.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is set after the stream closes, because writing would otherwise leave the
        // current time and undo the chosen order.
        file.setLastModified(time);
        return file;
    }

    private Bg_Grid_Creations openCreations() throws IOException {
        BottomView home = AppFlows.openHome();
        // Granted on the application's shadow before the click, so any permission check made by
        // the click passes.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home.findViewById(R.id.creations).performClick();
        // The intent is only recorded, and building the activity from this same intent keeps its
        // extras.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Bg_Grid_Creations.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Bg_Grid_Creations.class, open).setup().get();
    }

    @Test
    public void theGridListsTheSavedPicturesNewestFirstAndOpensOneInTheViewerToShareAndDelete() throws IOException {
        // MediaStoreDouble ignores sortOrder and returns this red file first, so a blue pixel at
        // position 0 below shows the screen puts the newest picture first.
        saved("image_FaceArt_1.png", Color.RED, 1_000_000L);
        File newest = saved("image_FaceArt_2.png", Color.BLUE, 2_000_000L);
        Bg_Grid_Creations grid = openCreations();
        RecyclerView pictures = grid.findViewById(R.id.recyclerView);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.findViewById(R.id.textempty).getVisibility());
        // View holders exist only after the RecyclerView lays out, so this waits up to 5000 ms
        // before clicking.
        Loopers.runUntil(() -> pictures.findViewHolderForAdapterPosition(0) != null, 5000);

        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
        Intent view = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), view.getComponent().getClassName());
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, view).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.viewer_image)).getDrawable()).getBitmap();
        // (5, 5) lies inside the 30x30 picture, so it reads the fill colour of the file that was
        // opened.
        assertEquals(Color.BLUE, shown.getPixel(5, 5));

        viewer.findViewById(R.id.viewer_share).performClick();
        // The share click starts a chooser, and the ACTION_SEND intent it wraps sits in its
        // EXTRA_INTENT extra.
        Intent sent = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.viewer_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling must keep the file on disk.
        ask.findViewById(R.id.negative_button).performClick();
        assertTrue(newest.exists());
        viewer.findViewById(R.id.viewer_delete).performClick();
        // The second delete is confirmed, which must remove the file and close the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(newest.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withNothingSavedTheGridSaysItIsEmpty() throws IOException {
        Bg_Grid_Creations grid = openCreations();
        // No picture is written, so the query yields no rows (a missing folder also gives an empty
        // cursor) and the empty-state text shows.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.textempty).getVisibility());
    }
}
