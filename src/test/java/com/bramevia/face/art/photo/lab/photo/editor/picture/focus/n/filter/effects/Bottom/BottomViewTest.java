package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BottomViewTest {

    @BeforeClass
    public static void startContentServer() throws Exception {
        ContentServer.start();
    }

    @Test
    public void homeFetchesTheCategoriesCachesThemAndBuildsTabs() {
        ShadowLooper.idleMainLooper(); // the remote settings arrive during the splash
        BottomView home = Robolectric.buildActivity(BottomView.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        Loopers.runUntil(() -> tabs.getTabCount() > 0, 20000);

        assertEquals(3, tabs.getTabCount());
        assertTrue(new File(home.getFilesDir(), "Example_Picsapp/Jsondata.txt").exists());
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
