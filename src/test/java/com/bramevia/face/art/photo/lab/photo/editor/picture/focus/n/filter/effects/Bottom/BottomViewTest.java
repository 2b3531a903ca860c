/*
 * Drives the home screen through AppFlows against the content server that openHome starts. The
 * tests cover category fetching and caching, pack downloads and their counters, trending tiles,
 * the ad views, the media-permission dialog and the offline screen. A pick leaves its decoded pack
 * images in static fields of AppState. One test clears these fields between two picks so that the
 * second pick must fill them again. Native graphics mode makes the decoded bitmaps real, so sameAs
 * compares them pixel by pixel with the files on disk.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.ConsentPreference;
import com.google.android.gms.ads.AdView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

import app.bottom.listeners.CategoryFragment;
import app.bottom.listeners.CategoryView;
import app.erase.callbacks.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomViewTest {

    @Test
    public void homeFetchesTheCategoriesCachesThemAndBuildsTabs() throws IOException {
        BottomView home = AppFlows.openHome();
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        // Three tabs and three pager pages come from the served categories, and the third tab is
        // titled Photo Frames.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Photo Frames", tabs.getTabAt(2).getText().toString());
        // The fetched categories are written to Jsondata.txt under the files directory, and the
        // offline test below builds its tabs from this file when there is no network.
        assertTrue(new File(home.getFilesDir(), "Example_Picsapp/Jsondata.txt").exists());
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.trending_card_layout).getVisibility());
        RecyclerView cells = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.random_recyclerView);
        assertEquals(3, cells.getAdapter().getItemCount()); // the packs of Spirals and Hearts
        // This is polled rather than asserted because the download and share counts fill in after
        // the cells bind, and both text views on the first cell must become non-empty.
        Loopers.runUntil(() -> cells.findViewHolderForAdapterPosition(0) != null
                && ((TextView) cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloads)).length() > 0
                && ((TextView) cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shares)).length() > 0, 5000);
    }

    @Test
    public void tappingAPackDownloadsItCountsItAndOpensTheEditorWithThePickedPhoto() throws IOException {
        BottomView home = AppFlows.openHome();
        // The counter is read before the pick so the test checks an increase of exactly one,
        // whatever the starting value; count gives -1 if no value was delivered.
        long before = AppFlows.count("spiral1", "totaldownloads");

        // Tab 0 and position 0 select the first pack on the first page, which is tapped and then
        // answered with a generated JPEG as the pick result.
        Intent editor = AppFlows.pickPack(home, 0, 0);

        assertNotNull(AppState.spiral_bmp1);
        assertNotNull(AppState.spiral_bmp2);
        // The download of spiral1 must have raised its totaldownloads counter by exactly one.
        assertEquals(before + 1, AppFlows.count("spiral1", "totaldownloads"));
        // The returned intent is the one started after the pick result, and it must open SpiralArt
        // with the pack name as clickedpath and Spiral as category.
        assertEquals(SpiralArt.class.getName(), editor.getComponent().getClassName());
        assertEquals("spiral1", editor.getStringExtra("clickedpath"));
        assertEquals("Spiral", editor.getStringExtra("category"));
    }

    @Test
    public void aPackInATypeNamedWithTheMarkersStillGetsItsOwnBackAndFrontImages() throws IOException {
        BottomView home = AppFlows.openHome();
        ViewPager pager = home.findViewById(R.id.pager);
        RecyclerView cells = AppFlows.page(pager, 0).getView().findViewById(R.id.random_recyclerView);
        ((CategoryView.ImageAdapter) cells.getAdapter()).imageslist.get(0).setType("Spirals_bold_fun");
        // The new type name contains both _b and _f, the same endings as back_b.png and
        // front_f.png in the pack folder, yet each static bitmap must still match its own file.
        File pack = new File(home.getFilesDir(), "Pics App Editor/Spiral/Spirals_bold_fun/spiral1");

        AppFlows.pickFrom(home, cells, 0, R.id.random_img); // downloaded
        assertTrue(AppState.spiral_bmp1.sameAs(BitmapFactory.decodeFile(new File(pack, "back_b.png").getPath())));
        assertTrue(AppState.spiral_bmp2.sameAs(BitmapFactory.decodeFile(new File(pack, "front_f.png").getPath())));
        // Clearing the static bitmaps makes the second pick prove that it reloads both images from
        // the unpacked folder instead of keeping the first pick's values.
        AppState.spiral_bmp1 = null;
        AppState.spiral_bmp2 = null;
        AppFlows.pickFrom(home, cells, 0, R.id.random_img); // found in the cache
        assertTrue(AppState.spiral_bmp1.sameAs(BitmapFactory.decodeFile(new File(pack, "back_b.png").getPath())));
        assertTrue(AppState.spiral_bmp2.sameAs(BitmapFactory.decodeFile(new File(pack, "front_f.png").getPath())));
    }

    @Test
    public void aPackTheServerLacksClosesTheDialogWithItsToastOnEveryHomeList() throws IOException {
        BottomView home = AppFlows.openHome();
        // This is a pack URL on the content server's base for which the server has no file, and it
        // is set on one cell of each home list in turn.
        String missing = home.getString(R.string.content_server) + "packs/missing.zip";
        ViewPager pager = home.findViewById(R.id.pager);
        RecyclerView cells = AppFlows.page(pager, 0).getView().findViewById(R.id.random_recyclerView);
        ((CategoryView.ImageAdapter) cells.getAdapter()).imageslist.get(1).setUrl(missing);
        // failToDownload checks that the download dialog closes, the No Connection toast shows and
        // no pick activity is started.
        AppFlows.failToDownload(home, cells, 1, R.id.random_img);

        // The first item is edited directly in home's trendingArrayList, and the tile at position
        // 0 of the trending strip is tapped next.
        home.trendingArrayList.get(0).setUrl(missing);
        AppFlows.failToDownload(home, home.findViewById(R.id.recyclerview_trending), 0, R.id.random_img);

        // The second home page holds its own pager, and the first sub-page of that pager holds the
        // subtab list, the third list tried here.
        Fragment lab = AppFlows.page(AppFlows.page(pager, 1).getView().findViewById(R.id.sub_viewpager), 0);
        RecyclerView labCells = lab.getView().findViewById(R.id.subtabs_recyclerview);
        ((CategoryFragment.SubTabAdapter) labCells.getAdapter()).imageslist.get(0).setUrl(missing);
        AppFlows.failToDownload(home, labCells, 0, R.id.random_img);
    }

    @Test
    public void aHomePageBuiltAgainAfterPagingAwayListsItsPacksAndSubTabsOnce() throws IOException {
        BottomView home = AppFlows.openHome();
        ViewPager pager = home.findViewById(R.id.pager);
        // Each of the first two pages is destroyed inside a startUpdate and finishUpdate pair and
        // then built again, as the pager does when paging away and back.
        for (int position = 0; position < 2; position++) {
            Fragment page = AppFlows.page(pager, position);
            pager.getAdapter().startUpdate(pager);
            pager.getAdapter().destroyItem(pager, position, page);
            pager.getAdapter().finishUpdate(pager);
            AppFlows.page(pager, position);
        }
        RecyclerView cells = AppFlows.page(pager, 0).getView().findViewById(R.id.random_recyclerView);
        // The counts must still be 3 packs and 1 subtab after the rebuilds, because a rebuilt page
        // that appended its items again would show more.
        assertEquals(3, cells.getAdapter().getItemCount());
        TabLayout labTabs = AppFlows.page(pager, 1).getView().findViewById(R.id.sub_tablayout);
        assertEquals(1, labTabs.getTabCount());
    }

    @Test
    public void onlineWithTheVersionUpToDateButNoCacheYetHomeFetchesTheCategories() throws IOException {
        // Version 1 is stored in preferences while no Jsondata.txt exists yet. Home must still
        // fetch the categories, build the tabs and keep tryagain hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("updateversion", 1).commit();
        BottomView home = AppFlows.openHome();
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tablayout_view)).getTabCount());
        assertEquals(View.GONE, home.findViewById(R.id.tryagain).getVisibility());
    }

    @Test
    public void aTrendingTileOpensTheEditorWithTheTrendList() throws IOException {
        BottomView home = AppFlows.openHome();
        RecyclerView strip = home.findViewById(R.id.recyclerview_trending);
        // Expanding the trending section shows a grid holding the same two items as the strip.
        home.findViewById(R.id.show_trending_click).performClick();
        RecyclerView grid = home.findViewById(R.id.expanded_recyclerview);
        assertEquals(View.VISIBLE, home.findViewById(R.id.expanded_layout).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, strip.getAdapter().getItemCount());

        // Position 1 is the second trending item, whose clickedpath is photolab1.
        Intent editor = AppFlows.pickFrom(home, grid, 1, R.id.random_img);

        assertEquals(SpiralArt.class.getName(), editor.getComponent().getClassName());
        assertEquals("Trending", editor.getStringExtra("category"));
        assertEquals("photolab1", editor.getStringExtra("clickedpath"));
        // The whole trend list of two items travels in the intent along with the chosen item.
        assertEquals(2, editor.getParcelableArrayListExtra("trend_list").size());
    }

    @Test
    public void withConsentHomeShowsTheBannerAndAPopupAdThatOpensAndCloses() throws IOException {
        // Consent is recorded before home is created, and the banner and popup checks below depend
        // on it.
        ConsentPreference.getInstance(RuntimeEnvironment.getApplication()).setConsentGiven(true);
        BottomView home = AppFlows.openHome();
        ViewGroup banner = home.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_lay).getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        View popup = home.findViewById(R.id.popupButton);
        // The popup button becomes visible asynchronously, so its visibility is polled.
        Loopers.runUntil(() -> popup.getVisibility() == View.VISIBLE, 5000);

        popup.performClick();
        View overlay = home.findViewById(R.id.layoutContainer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TextView headline = overlay.findViewById(R.id.ad_headline);
        assertEquals("Sample app 1", headline.getText().toString());
        overlay.findViewById(R.id.close_ad_popup).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // After the overlay is closed, the popup button must become visible again.
        Loopers.runUntil(() -> popup.getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void aFeatureNeedingMediaAccessWithoutItExplainsWhyOrSendsToTheSettings() throws IOException {
        BottomView home = AppFlows.openHome();
        // With the permission denied but a rationale to show, tapping creations must show the
        // explanation dialog instead of opening the feature.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        home.findViewById(R.id.creations).performClick();
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        assertEquals("Allow " + home.getString(R.string.app_name) + " to Access Permissions", ((TextView) why.findViewById(R.id.dialogtext)).getText().toString());
        // Not now only dismisses the dialog, so a second tap shows it again.
        why.findViewById(R.id.notnow).performClick();
        assertFalse(why.isShowing());
        home.findViewById(R.id.creations).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.continue1).performClick(); // asks the system again
        assertFalse(again.isShowing());

        // With the permission denied and no rationale to show, as after a permanent denial, the
        // tap goes straight to this app's details page in system settings.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, false);
        home.findViewById(R.id.creations).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void offlineHomeUsesTheCacheOrShowsTheNoNetworkScreenWhoseTryAgainFetches() throws IOException {
        // The first start fetches online and writes Jsondata.txt. The network is then removed, and
        // the live NetworkInfo is kept so it can be restored later.
        BottomView first = AppFlows.openHome();
        ConnectivityManager network = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline with the cache file present, all three tabs still build.
        BottomView cached = Robolectric.buildActivity(BottomView.class).setup().get();
        assertEquals(3, ((TabLayout) cached.findViewById(R.id.tablayout_view)).getTabCount());

        // Offline without the cache file, no tabs build, and the splash view stays up with the
        // try-again button.
        new File(first.getFilesDir(), "Example_Picsapp/Jsondata.txt").delete();
        BottomView empty = Robolectric.buildActivity(BottomView.class).setup().get();
        TabLayout tabs = empty.findViewById(R.id.tablayout_view);
        assertEquals(0, tabs.getTabCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tryagain).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.splash).getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        // Once the network is back, try again fetches the categories, builds all three tabs and
        // hides the button.
        empty.findViewById(R.id.tryagain).performClick();
        Loopers.runUntil(() -> tabs.getTabCount() == 3, 20000);
        assertEquals(View.GONE, empty.findViewById(R.id.tryagain).getVisibility());
    }
}
