package app.erase.callbacks;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import app.bottom.listeners.TrendingItem;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;

import java.io.File;

/**
 * Opens a trending item. If its folder is already stored it is opened from disk; otherwise it is
 * downloaded when online, and a toast is shown when offline.
 */
public final class TrendingItemClickListener implements View.OnClickListener {
    public final PhotoShare.TrendingAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        PhotoShare.TrendingAdapter owner = this.owner;
        int position = this.position;
        owner.photoShare.selectPos = position;
        PhotoShare share = owner.photoShare;
        share.model = (TrendingItem) share.trendingArrayList.get(position);
        AppState.subtype = owner.photoShare.model.getType();
        PhotoShare share1 = owner.photoShare;
        StringBuilder builder = new StringBuilder();
        builder.append(owner.photoShare.getFilesDir().getAbsolutePath());
        String separator = File.separator;
        builder.append(separator).append("Pics App Editor").append(separator).append("Trending");
        // Folder layout is <filesDir>/Pics App Editor/Trending/<subtype>, rebuilt on each click
        // from the clicked item's type.
        share1.storagePath = builder.append(separator).append(AppState.subtype).toString();
        owner.photoShare.createFolder();
        owner.photoShare.getTrendingNamesAndPaths();
        PhotoShare share2 = owner.photoShare;
        share2.zipName = share2.model.getZipname();
        int size = owner.photoShare.allNames.size();
        int i2 = 0;
        PhotoShare share3;
        // When no names are stored, the item is downloaded if a network is available.
        if (size > 0) {
            // A known zip name is opened from disk and never downloaded again, even if its folder
            // turns out to be missing.
            if (owner.photoShare.allNames.contains(owner.photoShare.model.getZipname())) {
                for (int i3 = 0; i3 < owner.photoShare.allNames.size(); i3++) {
                    String s2 = (String) owner.photoShare.allNames.get(i3);
                    if (s2.equals(owner.photoShare.model.getZipname())) {
                        String s3 = (String) owner.photoShare.allNames.get(i3);
                        PhotoShare share4 = owner.photoShare;
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(owner.photoShare.getFilesDir().getAbsolutePath());
                        String separator1 = File.separator;
                        builder2.append(separator1).append("Pics App Editor").append(separator1).append("Trending");
                        share4.storagePathZipName = builder2.append(separator1).append(AppState.subtype).append(separator1)
                                .append(s3).toString();
                        File file = new File(owner.photoShare.storagePathZipName);
                        // If the path is not a directory, nothing opens and no download starts.
                        if (file.isDirectory()) {
                            owner.photoShare.listFile = file.listFiles();
                            if (owner.photoShare.listFile != null) {
                                File[] files1 = owner.photoShare.listFile;
                                int length = files1.length;
                                // i2 starts at 0 here, because this loop is its only use.
                                for (; i2 < length; i2++) {
                                    File file1 = files1[i2];
                                    owner.photoShare.str2 = file1.getAbsolutePath();
                                    // A path containing "_b" sets spiral_bmp1 and one containing
                                    // "_f" sets spiral_bmp2. A path with both sets both, and a
                                    // later file overwrites an earlier one.
                                    if (owner.photoShare.str2.contains("_b")) {
                                        AppState.spiral_bmp1 = BitmapFactory.decodeFile(owner.photoShare.str2);
                                    }
                                    if (owner.photoShare.str2.contains("_f")) {
                                        AppState.spiral_bmp2 = BitmapFactory.decodeFile(owner.photoShare.str2);
                                    }
                                }
                            }
                            PhotoShare share5 = owner.photoShare;
                            share5.gotogallery(share5.selectPos, s2);
                        }
                        return;
                    }
                }
                // The contains() check above means a match is always found first, so this return
                // is not reached in practice.
                return;
            }
            PhotoShare share4 = owner.photoShare;
            if (share4.isNetworkAvailable(share4.getApplicationContext())) {
                share3 = owner.photoShare;
                share3.downloadAndUnzipContent(share3.model.getZipname(), owner.photoShare.model.getUrl());
                return;
            }
        } else {
            PhotoShare share4 = owner.photoShare;
            if (share4.isNetworkAvailable(share4.getApplicationContext())) {
                share3 = owner.photoShare;
                share3.downloadAndUnzipContent(share3.model.getZipname(), owner.photoShare.model.getUrl());
                return;
            }
        }
        // Reached only when offline. A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(owner.photoShare.getApplicationContext(), "Please connect to internet", 0).show();
    }

    public TrendingItemClickListener(PhotoShare.TrendingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
