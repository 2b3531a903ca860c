/*
 * A ContentProvider that answers the creations screen's media query from the real file system.
 * Only query does work. It lists the files of the Pictures subfolder named by selectionArgs[0],
 * with _ID, DISPLAY_NAME and the absolute path for any other requested column. getType and insert
 * return null, and delete and update return 0 without changing anything.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** The device's media store, as far as the creations screen asks it: the images of one bucket, oldest first. */
public class MediaStoreDouble extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded, so Robolectric keeps it registered.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The query must carry at least one selection argument, because index 0 is read without a
        // check.
        File bucket = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), selectionArgs[0]);
        File[] files = bucket.listFiles();
        // The cursor's columns are exactly the caller's projection, in the caller's order.
        MatrixCursor cursor = new MatrixCursor(projection);
        // listFiles gives null for a missing folder, which yields an empty cursor that still has
        // the requested columns.
        if (files == null) {
            return cursor;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // _ID is the file's index after sorting, so ids follow age (0 is oldest) and change when a
        // file is added or removed.
        for (int id = 0; id < files.length; id++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Any column that is not _ID or DISPLAY_NAME gets the path; for the projection
                // {_ID, DISPLAY_NAME, DATA} with one file a.png, the row is (0, "a.png",
                // ".../a.png").
                row[c] = projection[c].equals(MediaStore.MediaColumns._ID) ? (Object) (long) id
                        : projection[c].equals(MediaStore.MediaColumns.DISPLAY_NAME) ? files[id].getName() : files[id].getAbsolutePath();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting through this provider removes nothing and reports zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
