package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.ContentServer;

/** The app's own paths from its home screen, as a user takes them. */
public final class AppFlows {
    private AppFlows() {
    }

    public static BottomView openHome() throws IOException {
        ContentServer.start();
        ShadowLooper.idleMainLooper(); // the remote settings arrive during the splash
        BottomView home = Robolectric.buildActivity(BottomView.class).setup().get();
        // home asks for the storage, media and notification permissions on every start
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        Loopers.runUntil(() -> tabs.getTabCount() > 0, 20000);
        return home;
    }

    public static Uri photo(Activity activity) throws IOException {
        return photo(activity, 60, 80);
    }

    /** A photo of a dark figure on a light background, saved as a JPEG. */
    public static Uri photo(Activity activity, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(120, 40, 40));
        new Canvas(bitmap).drawRect(width / 3f, height / 4f, width * 2 / 3f, height - 10, paint);
        File file = new File(activity.getCacheDir(), "picked" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** The pager's page at the position, built and shown as paging to it would. */
    public static Fragment page(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        Loopers.runUntil(() -> page.getView() != null, 5000);
        return page;
    }

    /** Taps the pack cell at the position on the given home tab and picks a photo; the intent that follows. */
    public static Intent pickPack(BottomView home, int tab, int position) throws IOException {
        ViewPager pager = home.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return pickFrom(home, page.getView().findViewById(R.id.random_recyclerView), position, R.id.random_img);
    }

    /** Taps the cell at the position of a list on home, then picks a photo; the intent that follows. */
    public static Intent pickFrom(BottomView home, RecyclerView cells, int position, int tapped) throws IOException {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Loopers.runUntil(() -> cells.findViewHolderForAdapterPosition(position) != null, 10000);
        cells.findViewHolderForAdapterPosition(position).itemView.findViewById(tapped).performClick();
        Loopers.runUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 20000);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(home)));
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the cell of a pack that the content server lacks: the download dialog closes and the toast says so. */
    public static void failToDownload(Activity screen, RecyclerView cells, int position, int tapped) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Loopers.runUntil(() -> cells.findViewHolderForAdapterPosition(position) != null, 10000);
        Object startedBefore = shadowOf(screen).peekNextStartedActivityForResult();
        cells.findViewHolderForAdapterPosition(position).itemView.findViewById(tapped).performClick();
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(downloading.isShowing());
        Loopers.runUntil(() -> !downloading.isShowing(), 10000);
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
        assertSame(startedBefore, shadowOf(screen).peekNextStartedActivityForResult());
    }

    /** A pack's counter ("totaldownloads" or "totalshares") as the database holds it now. */
    public static long count(String zipname, String counter) {
        AtomicLong count = new AtomicLong(-1);
        FirebaseDatabase.getInstance().getReference().child("likes").child(zipname).child(counter)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        count.set(snapshot.getValue(Long.class));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        return count.get();
    }
}
