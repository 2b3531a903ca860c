package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.bottom.listeners.TrendingItem;
import app.erase.callbacks.AppState;
import app.eraser.ZoomRotateImageView;
import app.options.BrushOptions;
import app.options.ColorOptions;
import app.options.ShapeOptions;
import app.views.DrawView;
import app.views.StickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows a back and a front layer image from a downloaded trending pack. The pack is
 * chosen from a list; "photolab" packs use a different layout mode from the other packs.
 */
public class SpiralArt extends AppCompatActivity implements View.OnClickListener, DrawView.OnDrawListener, BrushOptions.Listener, ShapeOptions.Listener, ColorOptions.Listener, StickerView.OnStickerListener, ZoomRotateImageView.DoubleTapListener {

    @SuppressLint("StaticFieldLeak")
    public static ImageView radium_down, radium_up;
    private ImageView cropped_img;
    private LinearLayout weight_ll, edit_clk;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout image_add;
    private ArrayList<String> allNames;
    private int selectPos;
    private ArrayList<TrendingItem> trendingArrayList;
    private DisplayMetrics displayMetrics;
    private String storagePath, storage_path_zipName;
    public String clicked_path;
    private String zipName;
    private String type;
    private File[] listFile;
    private File file;

    public Uri imageUri;
    private boolean isPhotoLabFirst, isOtherFirst;

    /**
     * Binds trendingArrayList to tiles. selectPos marks the one selected tile.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {
        private TrendingItem model;

        public class TrendingViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView, thumbImg, selection;

            public TrendingViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.sub_img);
                thumbImg = itemView.findViewById(R.id.thumbImg);
                selection = itemView.findViewById(R.id.selection);
            }
        }

        @Override
        public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subtype_item, null);
            return new TrendingViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TrendingViewHolder holder, @SuppressLint("RecyclerView") int position) {

            try {
                // Tiles are square, with a side of screen width / 5.4. On a 1080 px wide screen
                // each side is 200 px.
                holder.imageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.4f);
                holder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.4f);

                holder.thumbImg.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.4f);
                holder.thumbImg.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.4f);

                model = trendingArrayList.get(position);

                // Photolab packs also get a fixed sample picture as their thumbnail.
                if (model.getZipname().contains("photolab")) {
                    Glide.with(getApplicationContext())
                            .load(R.drawable.girl3)
                            .into(holder.thumbImg);
                }

                // Both branches load the same URL. Only the placeholder differs, so offline tiles
                // show the no-connection image until a load succeeds.
                if (AppState.isNetworkAvailable(getApplicationContext())) {
                    Glide.with(getApplicationContext())
                            .load(model.getThumburl())
                            .placeholder(R.drawable.loading_i)
                            .into(holder.imageView);
                } else {
                    Glide.with(getApplicationContext())
                            .load(model.getThumburl())
                            .placeholder(R.drawable.no_connection)
                            .into(holder.imageView);
                }

                if (selectPos == position) {
                    holder.selection.setVisibility(View.VISIBLE);
                } else {
                    holder.selection.setVisibility(View.GONE);
                }

                holder.imageView.setOnClickListener(v -> {
                    selectPos = position;
                    // Rebinds every row, so the selection marker leaves the previous tile and
                    // shows on this one.
                    notifyDataSetChanged();
                    // The model field is overwritten by every later bind, so the click reads the
                    // item again by its captured position.
                    model = trendingArrayList.get(position);

                    type = model.getType();
                    storagePath = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + type;
                    createFolder();
                    // Runs before the allNames check below, which looks for the clicked pack by
                    // zip name.
                    getTrendingNamesAndPaths();
                    zipName = model.getZipname();
                    clicked_path = zipName;
                    // Photolab mode shows cropped_img and hides the sticker area and edit button.
                    // The weight sum drops from 5 to 4 to match the hidden slot.
                    if (zipName.contains("photolab")) {
                        cropped_img.setVisibility(View.VISIBLE);
                        image_add.setVisibility(View.GONE);
                        edit_clk.setVisibility(View.GONE);
                        edit_clk.clearAnimation();
                        weight_ll.setWeightSum(4f);
                        // The picked photo is loaded into each mode only on the first switch to
                        // that mode in this activity instance.
                        if (!isPhotoLabFirst) {
                            setgalleryLabBitmap(imageUri);
                            isPhotoLabFirst = true;
                        }
                    } else {
                        cropped_img.setVisibility(View.GONE);
                        image_add.setVisibility(View.VISIBLE);
                        weight_ll.setWeightSum(5f);
                        edit_clk.setVisibility(View.VISIBLE);
                        if (!isOtherFirst) {
                            setOnItemClickgalleryBitmap(imageUri);
                            isOtherFirst = true;
                        }
                    }
                    // An empty name list means nothing is downloaded yet, so the pack is always
                    // fetched (online only).
                    if (allNames.size() > 0) {
                        if (allNames.contains(model.getZipname())) {
                            // The pack is already downloaded: load its layers from local storage
                            for (int i = 0; i < allNames.size(); i++) {
                                String firebaseNme = allNames.get(i);
                                if (firebaseNme.equals(model.getZipname())) {
                                    String firebaseName = allNames.get(i);
                                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("likes")
                                            .child(firebaseNme).child("totaldownloads");
                                    ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            error.toException();
                                        }
                                    });

                                    storage_path_zipName = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + "Trending" + File.separator + type + File.separator + firebaseName;
                                    File file = new File(storage_path_zipName);
                                    // If the pack folder is missing or is not a directory, no
                                    // layer changes, and the loop still stops at the break.
                                    if (file.isDirectory()) {
                                        listFile = file.listFiles();

                                        // Files marked "_b" hold the back layer, "_f" the front layer
                                        for (File entry : listFile) {
                                            String path = entry.getAbsolutePath();
                                            // The markers are matched against the full absolute
                                            // path. Each match replaces the bitmap shared through
                                            // AppState, so the last listed file with a marker sets
                                            // that layer.
                                            if (path.contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(path);
                                                radium_down.setImageBitmap(AppState.spiral_bmp1);
                                            }
                                            if (path.contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(path);
                                                radium_up.setImageBitmap(AppState.spiral_bmp2);
                                            }
                                        }
                                    }
                                    // Only the first entry with the matching name is used.
                                    break;
                                }

                            }
                        } else {
                            // The pack is not on disk: it is downloaded only with a network,
                            // otherwise the user gets a toast.
                            if (AppState.isNetworkAvailable(getApplicationContext())) {
                                downloadAndUnzipContent(model.getZipname(), model.getUrl());
                            } else {
                                Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (AppState.isNetworkAvailable(getApplicationContext())) {
                            downloadAndUnzipContent(model.getZipname(), model.getUrl());
                        } else {
                            Toast.makeText(getApplicationContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return trendingArrayList.size();
        }
    }

    /**
     * Pager adapter whose page count comes from the fragment list. Titles live in a parallel list
     * indexed the same way.
     */
    public static class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public FragmentTabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Appends fragment and title together, so index i in both lists refers to the same page.
         */
        public void addFragments(Fragment fragment, String title) {

            try {
                mFragmentList.add(fragment);
                mFragmentTitleList.add(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
