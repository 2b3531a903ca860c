/*
 * Reads picked photos through the content resolver. One method decodes the image scaled down by a
 * power of two so that it is not much larger than SAMPLER_SIZE; the other reads the EXIF
 * orientation as a turn in degrees. Both close what they open and return null or 0 when the URI
 * can't be opened.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Decoding of picked photos. */
public class ImageUtils {
    /** The decoded image is sampled down by powers of two while both sides stay at least this long. */
    public static int SAMPLER_SIZE = 1024;

    public static Bitmap decodeUriToBitmapUsingFD(Context context, Uri uri) {
        // Try-with-resources closes the descriptor on every path, including the early null return.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the width and height, with no pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            int sampleSize = 1;
            // The smaller side decides. Example: 4000x3000 gives 2000x1500 at sample 2, but 1000
            // is under 1024 at sample 4, so 2 is used. If the bounds can't be read, the sides are
            // -1 and the sample stays 1.
            while (options.outWidth / (sampleSize * 2) >= SAMPLER_SIZE && options.outHeight / (sampleSize * 2) >= SAMPLER_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // Returns null if the data can't be decoded as an image.
            return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The clockwise turn, in degrees, that the photo's EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int getCameraPhotoOrientationUsingUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            // Only the three pure rotations give a turn; a missing tag, a normal orientation and
            // mirrored orientations all give 0.
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
