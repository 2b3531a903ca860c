/*
 * Handles a tap on one subtype tab by updating the adapter's fragment and reading or fetching that
 * subtype's content. It marks the tapped position as selected, stores the chosen model and its
 * storage folder in the fragment, and refreshes the fragment's name list. If the model's zip name
 * is already in that list, it registers a one-time download counter read in Firebase and shows the
 * folder's "_b" and "_f" images in SpiralArt's two views. Otherwise it downloads and unzips when
 * the network is up, or shows a toast.
 */
package app.bottom.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import app.erase.callbacks.AppState;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.DownloadCounterListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

import java.io.File;

public final class ModelClickListener implements View.OnClickListener {
   public final StickerListFragment.SubtypeAdapter adapter;
   public final int position;

   @Override
   public final void onClick(View view) {
      // The selection is stored before notifyDataSetChanged so that the rebind draws the newly
      // tapped tab as selected.
      adapter.selected = position;
      adapter.fragment.clickedPath = "empty";
      adapter.notifyDataSetChanged();
      // The position must be within tabsArrayList, otherwise get throws IndexOutOfBoundsException.
      adapter.fragment.subModel = adapter.fragment.tabsArrayList.get(position);
      adapter.fragment.subtype = adapter.fragment.subModel.getType();
      // For example, a root_type of "stickers" and a subtype of "hearts" give "<filesDir>/Pics App
      // Editor/stickers/hearts".
      adapter.fragment.storagePath = adapter.fragment.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + adapter.fragment.root_type + File.separator + adapter.fragment.subtype;
      adapter.fragment.createFolder();
      adapter.fragment.getgifnamesandpaths1();
      // An empty name list skips the local lookup and goes straight to the network check.
      if(adapter.fragment.allNames.size() > 0) {
         if (adapter.fragment.allNames.contains(adapter.fragment.subModel.getZipname())) {
            for (int i = 0; i < adapter.fragment.allNames.size(); i++) {
               String name = adapter.fragment.allNames.get(i);
               // This is written on every pass, so when the match is found it holds the matching
               // name, which the Firebase path below uses.
               AppState.clickedshare = name;
               if (name.equals(adapter.fragment.subModel.getZipname())) {
                  // The value read is likes/<zip name>/totaldownloads.
                  DatabaseReference query = FirebaseDatabase.getInstance().getReference().child("likes").child(AppState.clickedshare).child("totaldownloads");
                  // The listener fires once with the current value and is given the adapter and
                  // the same reference.
                  query.addListenerForSingleValueEvent(new DownloadCounterListener(adapter, query));
                  adapter.fragment.storagePath_zipName = adapter.fragment.getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + adapter.fragment.root_type + File.separator + adapter.fragment.subtype + File.separator + name;
                  File file = new File(adapter.fragment.storagePath_zipName);
                  // If the match is not a directory, no images are loaded, but the method still
                  // returns without a toast.
                  if (file.isDirectory()) {
                     adapter.fragment.listFile = file.listFiles();
                     File[] fileArr = adapter.fragment.listFile;
                     for (File file2 : fileArr) {
                        adapter.fragment.currentPath = file2.getAbsolutePath();
                        // A file named, for example, "star_b.png" goes to radium_down. A name
                        // containing both "_b" and "_f" sets both views, and a later match
                        // overwrites an earlier one.
                        if (file2.getName().contains("_b")) {
                           AppState.spiral_bmp1 = BitmapFactory.decodeFile(adapter.fragment.currentPath);
                           SpiralArt.radium_down.setImageBitmap(AppState.spiral_bmp1);
                        }
                        if (file2.getName().contains("_f")) {
                           AppState.spiral_bmp2 = BitmapFactory.decodeFile(adapter.fragment.currentPath);
                           SpiralArt.radium_up.setImageBitmap(AppState.spiral_bmp2);
                        }
                     }
                  }
                  return;
               }
            }
            return;
         } else if (AppState.isNetworkAvailable(adapter.fragment.getContext())) {
            adapter.fragment.downloadAndUnzipContent(adapter.fragment.subModel.getZipname(), adapter.fragment.subModel.getUrl());
            return;
         }
      } else if (AppState.isNetworkAvailable(adapter.fragment.getContext())) {
         adapter.fragment.downloadAndUnzipContent(adapter.fragment.subModel.getZipname(), adapter.fragment.subModel.getUrl());
         return;
      }
      // Reached only when no local copy was used and no network is available.
      Toast.makeText(adapter.fragment.getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
   }

   public ModelClickListener(StickerListFragment.SubtypeAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
}
