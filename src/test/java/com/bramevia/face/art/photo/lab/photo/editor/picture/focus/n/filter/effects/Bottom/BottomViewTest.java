package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import app.erase.callbacks.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomViewTest {

    @Test
    public void homeFetchesTheCategoriesCachesThemAndBuildsTabs() throws IOException {
        BottomView home = AppFlows.openHome();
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
        BottomView home = AppFlows.openHome();
        long before = AppFlows.downloads("spiral1");

        Intent editor = AppFlows.pickPack(home, 0, 0);

        assertNotNull(AppState.spiral_bmp1);
        assertNotNull(AppState.spiral_bmp2);
        assertEquals(before + 1, AppFlows.downloads("spiral1"));
        assertEquals(SpiralArt.class.getName(), editor.getComponent().getClassName());
        assertEquals("spiral1", editor.getStringExtra("clickedpath"));
        assertEquals("Spiral", editor.getStringExtra("category"));
    }

    @Test
    public void aTrendingTileOpensTheEditorWithTheTrendList() throws IOException {
        BottomView home = AppFlows.openHome();
        RecyclerView strip = home.findViewById(R.id.recyclerview_trending);
        home.findViewById(R.id.show_trending_click).performClick();
        RecyclerView grid = home.findViewById(R.id.expanded_recyclerview);
        assertEquals(View.VISIBLE, home.findViewById(R.id.expanded_layout).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, strip.getAdapter().getItemCount());

        Intent editor = AppFlows.pickFrom(home, grid, 1, R.id.random_img);

        assertEquals(SpiralArt.class.getName(), editor.getComponent().getClassName());
        assertEquals("Trending", editor.getStringExtra("category"));
        assertEquals("photolab1", editor.getStringExtra("clickedpath"));
        assertEquals(2, editor.getParcelableArrayListExtra("trend_list").size());
    }
}
