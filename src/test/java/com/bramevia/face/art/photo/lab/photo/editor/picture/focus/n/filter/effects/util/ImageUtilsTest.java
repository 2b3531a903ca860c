/*
 * Tests of ImageUtils' EXIF orientation reading and its sampled bitmap decoding. photo() writes a
 * blank JPEG of the given size to the cache directory, adds an orientation tag when the value is
 * non-zero, and returns a file Uri. ImageUtils.SAMPLER_SIZE is static, so the one test that
 * changes it relies on the @After step to put it back for later tests.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreSamplerSize() {
        // Static state persists between tests in one run, so this resets the sampler to 1024, the
        // value the last check in the decode test also uses.
        ImageUtils.SAMPLER_SIZE = 1024;
    }

    private Uri photo(int width, int height, int exifOrientation) throws IOException {
        // The name depends only on the orientation, so two untagged photos share photo0.jpg and
        // the second overwrites the first.
        File file = new File(context.getCacheDir(), "photo" + exifOrientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 0 is ExifInterface's ORIENTATION_UNDEFINED, so no tag is written for it and the untagged
        // case is tested.
        if (exifOrientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
            exif.saveAttributes();
        }
        return Uri.fromFile(file);
    }

    @Test
    public void orientationComesFromTheExifTag() throws IOException {
        // The tag constants, not degrees, are written, and the method must turn ROTATE_90 into 90
        // (likewise 180 and 270).
        assertEquals(90, ImageUtils.getCameraPhotoOrientationUsingUri(context, photo(40, 20, ExifInterface.ORIENTATION_ROTATE_90)));
        assertEquals(180, ImageUtils.getCameraPhotoOrientationUsingUri(context, photo(40, 20, ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(270, ImageUtils.getCameraPhotoOrientationUsingUri(context, photo(40, 20, ExifInterface.ORIENTATION_ROTATE_270)));
        assertEquals(0, ImageUtils.getCameraPhotoOrientationUsingUri(context, photo(40, 20, 0)));
    }

    @Test
    public void missingPhotoGivesNoTurnAndNoBitmap() {
        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "missing.jpg"));
        // A file that does not exist must yield 0 and null instead of throwing.
        assertEquals(0, ImageUtils.getCameraPhotoOrientationUsingUri(context, missing));
        assertEquals(null, ImageUtils.decodeUriToBitmapUsingFD(context, missing));
    }

    @Test
    public void decodeHalvesWhileBothSidesStayAtLeastTheSamplerSize() throws IOException {
        // 800x400 with a size of 100 halves to 400x200 and then to 200x100; one more halving would
        // make the height 50, below 100, so it stops at 200x100.
        ImageUtils.SAMPLER_SIZE = 100;
        Bitmap bitmap = ImageUtils.decodeUriToBitmapUsingFD(context, photo(800, 400, 0));
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());

        ImageUtils.SAMPLER_SIZE = 1024;
        // At 1024 the 800 px width is already below the size, so no halving happens and the width
        // stays 800.
        assertEquals(800, ImageUtils.decodeUriToBitmapUsingFD(context, photo(800, 400, 0)).getWidth());
    }
}
