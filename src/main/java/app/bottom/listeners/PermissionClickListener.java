/*
 * Handles a tap on a category item after checking that the needed image or storage permissions are
 * granted, and asks for them otherwise. Once allowed, it stores the tapped position and model in
 * the fragment and in AppState, builds the subtype's storage path and refreshes the fragment's
 * name list. An already extracted zip folder has its "_b" and "_f" images decoded into AppState
 * before goToGallery is called. A missing one is downloaded and unzipped when the network is up.
 * Without network it shows a toast.
 */
package app.bottom.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.erase.callbacks.AppState;

import java.io.File;

public final class PermissionClickListener implements View.OnClickListener {
    public final CategoryFragment.SubTabAdapter categoryAdapter;
    public final int position;
    public final CategoryFragment.SubTabAdapter.SubTabHolder categoryViewHolder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // On API 33 and above, continues only when READ_MEDIA_IMAGES is granted. Below 33
        // this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(categoryAdapter.fragment.getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            // The storage read and write pair is checked only on API 23 to 32, and both must
            // be granted. Other versions skip it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 || (ContextCompat.checkSelfPermission(categoryAdapter.fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(categoryAdapter.fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                // From here on, the fragment and AppState hold this selection, so other code
                // reading AppState.model sees the tapped item.
                categoryAdapter.fragment.listPos = position;
                AppState.model = categoryAdapter.imageslist.get(position);
                AppState.subtype = AppState.model.getType();
                // For example, a categories value of "frames" and a subtype of "neon" give
                // "<filesDir>/Pics App Editor/frames/neon".
                categoryAdapter.fragment.storagePath = categoryAdapter.fragment.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categoryAdapter.fragment.categories + File.separator + AppState.subtype;
                categoryAdapter.fragment.createFolder();
                categoryAdapter.fragment.getgifnamesandpaths1();
                // zipName is set before the lookup, so it holds the model's zip name whether the
                // local or the download branch runs.
                categoryAdapter.fragment.zipName = AppState.model.getZipname();
                // An empty name list goes straight to the network check.
                if (categoryAdapter.fragment.allNames.size() > 0) {
                    // Because contains already held, the loop below is expected to find the match
                    // and return from inside it.
                    if (categoryAdapter.fragment.allNames.contains(AppState.model.getZipname())) {
                        int i2 = 0;
                        while (true) {
                            if (i2 < categoryAdapter.fragment.allNames.size()) {
                                if (categoryAdapter.fragment.allNames.get(i2).equals(AppState.model.getZipname())) {
                                    String str = categoryAdapter.fragment.allNames.get(i2);
                                    categoryAdapter.fragment.storagePathZipName = categoryAdapter.fragment.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categoryAdapter.fragment.categories + File.separator + AppState.subtype + File.separator + str;
                                    File file = new File(categoryAdapter.fragment.storagePathZipName);
                                    // If the match is not a directory, the method returns without
                                    // opening the gallery and without downloading.
                                    if (file.isDirectory()) {
                                        categoryAdapter.fragment.listFile = file.listFiles();
                                        // listFiles returns null when the folder cannot be read,
                                        // and in that case the decode loop is skipped.
                                        if (categoryAdapter.fragment.listFile != null) {
                                            for (File file2 : categoryAdapter.fragment.listFile) {
                                                categoryAdapter.fragment.selectedPath = file2.getAbsolutePath();
                                                // The bitmaps are not cleared first, so a folder
                                                // with no "_b" or "_f" file leaves the previous
                                                // AppState bitmap in place. A later matching file
                                                // overwrites an earlier one.
                                                if (file2.getName().contains("_b")) {
                                                    AppState.spiral_bmp1 = BitmapFactory.decodeFile(categoryAdapter.fragment.selectedPath);
                                                }
                                                if (file2.getName().contains("_f")) {
                                                    AppState.spiral_bmp2 = BitmapFactory.decodeFile(categoryAdapter.fragment.selectedPath);
                                                }
                                            }
                                        }
                                        // This runs after the decode loop, so the AppState bitmaps
                                        // already reflect this folder when the gallery is opened.
                                        categoryAdapter.fragment.goToGallery(categoryViewHolder.downloads, str, false, position);
                                    }
                                    return;
                                } else {
                                    i2++;
                                }
                            } else {
                                // The end of the list was reached with no equal name, so nothing
                                // more is done.
                                return;
                            }
                        }
                    } else if (AppState.isNetworkAvailable(categoryAdapter.fragment.getContext())) {
                        // The holder's downloads view and the position go with the download, just
                        // as in the gallery call above.
                        categoryAdapter.fragment.downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), categoryViewHolder.downloads, position);
                        return;
                    }
                } else if (AppState.isNetworkAvailable(categoryAdapter.fragment.getContext())) {
                    categoryAdapter.fragment.downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), categoryViewHolder.downloads, position);
                    return;
                }
                // Shown only when no local copy exists and the network is unavailable.
                Toast.makeText(categoryAdapter.fragment.getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached on API 23 to 32 when either storage permission is missing. For example, on
            // API 30 with read granted but write denied, permissionval is reset to 0 and the
            // request is made.
            categoryAdapter.fragment.permissionval = 0;
            categoryAdapter.fragment.requestPermission();
            return;
        }
        // Reached on API 33 and above when READ_MEDIA_IMAGES is not granted. The same reset to 0
        // comes before the request.
        categoryAdapter.fragment.permissionval = 0;
        categoryAdapter.fragment.requestPermission();
    }

    public PermissionClickListener(CategoryFragment.SubTabAdapter categoryAdapter, int position, CategoryFragment.SubTabAdapter.SubTabHolder categoryViewHolder) {
        this.categoryAdapter = categoryAdapter;
        this.position = position;
        this.categoryViewHolder = categoryViewHolder;
    }
}
