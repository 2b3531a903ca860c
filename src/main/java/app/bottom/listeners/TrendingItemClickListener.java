package app.bottom.listeners;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.erase.callbacks.AppState;

import androidx.core.content.ContextCompat;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;

import java.io.File;
import java.util.List;

/**
 * Handles a tap on one trending item: checks media permissions, then downloads the item's zip or
 * opens its cached files.
 */
public final class TrendingItemClickListener implements View.OnClickListener {
    public final BottomView.TrendingAdapter handler;
    public final int position;

    public TrendingItemClickListener(BottomView.TrendingAdapter handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BottomView.TrendingAdapter h = handler;
        int p = position;
        // API 33 and up need READ_MEDIA_IMAGES. A nonzero result from ContextCompat.checkSelfPermission requests permission
        // and ends this tap, so the user must tap again.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(h.bottomView.getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") != 0) {
            h.bottomView.permissionval = 0;
            h.bottomView.requestPermission();
            return;
        }
        // API 23 to 32 need both storage permissions. Below 23 neither is checked here.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32 && (ContextCompat.checkSelfPermission(h.bottomView.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(h.bottomView.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            h.bottomView.permissionval = 0;
            h.bottomView.requestPermission();
            return;
        }
        h.bottomView.selectPos = p;
        h.bottomView.model = (TrendingItem) h.bottomView.trendingArrayList.get(p);
        AppState.subtype = h.bottomView.model.getType();
        // For type "love" this gives <filesDir>/Pics App Editor/Trending/love, and each zip's
        // folder sits one level below.
        h.bottomView.storagePath = h.bottomView.getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + AppState.subtype;
        h.bottomView.createFolder();
        h.bottomView.getTrendingNamesAndPaths();
        h.bottomView.zipName = h.bottomView.model.getZipname();
        boolean found = false;
        // Download only when the zip is not cached yet and a connection is available.
        if (h.bottomView.allNames.size() <= 0 ? AppState.isNetworkAvailable(h.bottomView.getApplicationContext()) : h.bottomView.allNames.contains(h.bottomView.model.getZipname()) ? false : AppState.isNetworkAvailable(h.bottomView.getApplicationContext())) {
            h.bottomView.downloadAndUnzipContent(h.bottomView.model.getZipname(), h.bottomView.model.getUrl());
            return;
        }
        // Reached only when the zip is already listed or no connection is available.
        List<String> list = h.bottomView.allNames;
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                break;
            }
            if (list.get(i).equals(h.bottomView.model.getZipname())) {
                found = true;
                break;
            }
            i++;
        }
        // Not found here means offline with nothing cached, which ends in the toast below.
        if (found) {
            for (int j = 0; j < h.bottomView.allNames.size(); j++) {
                if (((String) h.bottomView.allNames.get(j)).equals(h.bottomView.model.getZipname())) {
                    String name = (String) h.bottomView.allNames.get(j);
                    h.bottomView.storagePathZipName = h.bottomView.getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + AppState.subtype + File.separator + name;
                    File path2 = new File(h.bottomView.storagePathZipName);
                    // A listed name that is not a directory ends the tap with no message.
                    if (path2.isDirectory()) {
                        h.bottomView.listFile = path2.listFiles();
                        if (h.bottomView.listFile != null) {
                            // Paths containing "_b" fill spiral_bmp1 and "_f" fill spiral_bmp2.
                            // With several matches the last one wins, and listFiles order is not
                            // fixed.
                            for (File listFilePath : h.bottomView.listFile) {
                                h.bottomView.str2 = listFilePath.getAbsolutePath();
                                if (h.bottomView.str2.contains("_b")) {
                                    AppState.spiral_bmp1 = BitmapFactory.decodeFile(h.bottomView.str2);
                                }
                                if (h.bottomView.str2.contains("_f")) {
                                    AppState.spiral_bmp2 = BitmapFactory.decodeFile(h.bottomView.str2);
                                }
                            }
                        }
                        h.bottomView.gotogallery();
                        return;
                    }
                    return;
                }
            }
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(h.bottomView.getApplicationContext(), "Please connect to internet", 0).show();
    }
}
