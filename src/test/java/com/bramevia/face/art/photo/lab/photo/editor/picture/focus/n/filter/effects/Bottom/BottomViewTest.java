package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import app.erase.callbacks.AppState;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomViewTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        ContentServer.start();
    }

    static BottomView openHome() {
        ShadowLooper.idleMainLooper(); // the remote settings arrive during the splash
        BottomView home = Robolectric.buildActivity(BottomView.class).setup().get();
        // home asks for the storage, media and notification permissions on every start
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        Loopers.runUntil(() -> tabs.getTabCount() > 0, 20000);
        return home;
    }

    static Uri photo(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    static long downloads(String zipname) {
        AtomicLong count = new AtomicLong(-1);
        FirebaseDatabase.getInstance().getReference().child("likes").child(zipname).child("totaldownloads")
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        count.set(snapshot.getValue(Long.class));
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        return count.get();
    }

    @Test
    public void homeFetchesTheCategoriesCachesThemAndBuildsTabs() {
        BottomView home = openHome();
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Photo Frames", tabs.getTabAt(2).getText().toString());
        assertTrue(new File(home.getFilesDir(), "Example_Picsapp/Jsondata.txt").exists());
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.trending_card_layout).getVisibility());
    }

    @Test
    public void tappingAPackDownloadsItCountsItAndOpensTheEditorWithThePickedPhoto() throws IOException {
        BottomView home = openHome();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ViewPager pager = home.findViewById(R.id.pager);
        Fragment spiralTab = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView cells = spiralTab.getView().findViewById(R.id.random_recyclerView);
        Loopers.runUntil(() -> cells.findViewHolderForAdapterPosition(0) != null, 10000);
        long before = downloads("spiral1");

        cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.random_img).performClick();
        Loopers.runUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 20000);

        assertNotNull(AppState.spiral_bmp1);
        assertNotNull(AppState.spiral_bmp2);
        assertEquals(before + 1, downloads("spiral1"));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo(home)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(SpiralArt.class.getName(), editor.getComponent().getClassName());
        assertEquals("spiral1", editor.getStringExtra("clickedpath"));
        assertEquals("Spiral", editor.getStringExtra("category"));
    }
}
