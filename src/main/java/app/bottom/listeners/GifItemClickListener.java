/*
 * Handles a tap on one item of a category image list. It first checks the media or storage
 * permission for the running API level, then downloads the item's zip, loads an already unpacked
 * copy from app storage, or asks the user to connect. The selected position, paths and loaded
 * bitmaps are written into shared CategoryView and AppState fields for later calls to read.
 */
package app.bottom.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.erase.callbacks.AppState;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.List;

public final class GifItemClickListener implements View.OnClickListener {
    /**
     * Adapter position fixed when the listener was made; it indexes imageslist, so a stale
     * position would make get throw.
     */
    public final int pos;
    public final CategoryView.ImageAdapter listAdapter;
    /**
     * Holder whose downloads view is passed on to the download and gallery calls.
     */
    public final CategoryView.ImageAdapter.ImageViewHolder holder;

    public GifItemClickListener(CategoryView.ImageAdapter listAdapter, int pos, CategoryView.ImageAdapter.ImageViewHolder holder) {
        this.listAdapter = listAdapter;
        this.pos = pos;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean found;
        // API 33 and up need READ_MEDIA_IMAGES. Without it, the tap requests permission
        // instead of opening the item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(listAdapter.categoryView.getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            // Reset to zero before each permission request in this listener, on both the API 33+
            // path and the older storage path.
            listAdapter.categoryView.permissionval = 0;
            listAdapter.categoryView.requestPermission();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 || (ContextCompat.checkSelfPermission(listAdapter.categoryView.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(listAdapter.categoryView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            listAdapter.categoryView.listPos = pos;
            // The tapped entry becomes the shared model, and its type picks the subfolder used
            // below.
            AppState.model = listAdapter.imageslist.get(pos);
            AppState.subtype = AppState.model.getType();
            // For example, category "Nature" and type "gif" give filesDir/Pics App
            // Editor/Nature/gif.
            listAdapter.categoryView.storagePath = listAdapter.categoryView.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + listAdapter.categoryView.categories + File.separator + AppState.subtype;
            listAdapter.categoryView.createFolder();
            // The lookup below reads allNames directly after this call.
            listAdapter.categoryView.getgifnamesandpaths1();
            listAdapter.categoryView.zipName = AppState.model.getZipname();
            // Download only when the zip is not cached yet and a connection is available.
            if (!listAdapter.categoryView.allNames.contains(AppState.model.getZipname()) && AppState.isNetworkAvailable(listAdapter.categoryView.getContext())) {
                listAdapter.categoryView.downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, pos);
                return;
            }
            // Exact-match linear scan for the zip name; a miss here means the cached copy is
            // absent and, because the download branch was skipped, there is no connection.
            List<String> list = listAdapter.categoryView.allNames;
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    found = false;
                    break;
                } else if (list.get(i).equals(AppState.model.getZipname())) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
            if (found) {
                // Scans again for the same name to build the unpacked folder path; only the first
                // match is used because every branch inside returns.
                for (int j = 0; j < listAdapter.categoryView.allNames.size(); j++) {
                    String name = listAdapter.categoryView.allNames.get(j);
                    if (name.equals(AppState.model.getZipname())) {
                        String matchedName = listAdapter.categoryView.allNames.get(j);
                        listAdapter.categoryView.storagePathZipName = listAdapter.categoryView.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + listAdapter.categoryView.categories + File.separator + AppState.subtype + File.separator + matchedName;
                        File path2 = new File(listAdapter.categoryView.storagePathZipName);
                        // If the entry is not a directory, the tap ends without any further
                        // action.
                        if (path2.isDirectory()) {
                            listAdapter.categoryView.listFile = path2.listFiles();
                            // listFiles returns null on an I/O error; then no bitmaps load, but
                            // the gallery still opens.
                            if (listAdapter.categoryView.listFile != null) {
                                File[] files = listAdapter.categoryView.listFile;
                                int length = files.length;
                                int k = 0;
                                while (k < length) {
                                    File listFilePath = files[k];
                                    listAdapter.categoryView.framePath = listFilePath.getAbsolutePath();
                                    // Names containing "_b" fill spiral_bmp1 and names containing
                                    // "_f" fill spiral_bmp2; a name with both sets both, and since
                                    // listFiles has no fixed order, a later match overwrites an
                                    // earlier one.
                                    if (listFilePath.getName().contains("_b")) {
                                        AppState.spiral_bmp1 = BitmapFactory.decodeFile(listAdapter.categoryView.framePath);
                                    }
                                    if (listFilePath.getName().contains("_f")) {
                                        AppState.spiral_bmp2 = BitmapFactory.decodeFile(listAdapter.categoryView.framePath);
                                    }
                                    k++;
                                }
                            }
                            listAdapter.categoryView.goToGallery(holder.downloads, name, false, pos);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            // Shown only when the zip is missing from allNames and no network is available.
            Toast.makeText(listAdapter.categoryView.getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
        } else {
            listAdapter.categoryView.permissionval = 0;
            listAdapter.categoryView.requestPermission();
        }
    }
}
