/*
 * Shows one category of downloadable art packs as a two-column grid, fills it from a local JSON
 * file, and opens the chosen pack with a photo picked from the gallery. newInstance stores the
 * arguments. onCreateView reads them back and calls getBgsSubList, which parses the file on a
 * worker thread and hands the list to setAdapter on the main thread. setAdapter chooses between
 * OnlineAdapter (items with native ads mixed in) and SubTabAdapter (items only). A tap checks
 * storage permissions and either reuses an unpacked pack folder or runs downloadAndUnzipContent;
 * both paths end in goToGallery, which bumps a download counter and launches the picker whose
 * result reaches onImagePicked. The steps share storagePath, allNames, selectedPath, listPos and
 * file with each other, and share AppState.model, AppState.subtype and the two spiral bitmaps with
 * the editor screens.
 */
package app.bottom.listeners;

import net.lingala.zip4j.ZipFile;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.erase.callbacks.AppState;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.ActivityLauncher;
import app.nativead.NativeAdViewHolder;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.CropActivity;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    /**
     * One helper instance backs both the list-loading dialog and each download dialog. Every start
     * creates a new one and assigns it here, so each dismiss acts on the most recently created
     * dialog.
     */
    private ProgressDialogHelper progressDialog;
    private RecyclerView subtabs_recyclerview;
    private Dialog dialog;
    private DisplayMetrics displayMetrics;
    /**
     * The subtype key read from the arguments. It names the JSON array to load and the folder
     * level directly under the storage root.
     */
    String categories;
    public OnlineAdapter recyclerAdapterOnline;
    private SubTabAdapter adapter;
    /**
     * Static, so every CategoryFragment shares one value. Each onCreateView overwrites it with its
     * own argument, and the last fragment to build its view sets what all of them read.
     */
    public static String textFilepathAllFrames;
    private boolean isDataLoaded;
    private String rootTabName;
    /**
     * Set by downloadFile to the archive it has just written. onComplete takes the unpacked folder
     * name from it and then deletes it.
     */
    private File file;
    private ArrayList<StickerModel> bgsSubUrlList;
    /**
     * Absolute paths matching allNames entry for entry. Both lists are rebuilt together by
     * getgifnamesandpaths1.
     */
    private ArrayList<String> allPaths;
    /**
     * Set to 0 before every requestPermission call. A value of 0 selects the rationale dialog's
     * text.
     */
    int permissionval;

    /**
     * Names of the entries directly inside storagePath. A tap compares the pack's zip name against
     * this list to decide whether the pack is already unpacked.
     */
    ArrayList<String> allNames;
    private Uri imageUri;
    String zipName;

    /**
     * Data index into the item list of the pack last opened by a tap. It is sent to the editor as
     * the "position" extra.
     */
    int listPos;
    File[] listFile;
    /**
     * selectedPath ends up as the last file visited while scanning a pack folder and is sent as
     * the frame or drip path. storagePath starts at the category folder, then becomes the
     * category/subtype folder after a tap, and is also where archives are extracted.
     * storagePathZipName is the unpacked pack folder itself.
     */
    String selectedPath,storagePath,storagePathZipName;
    /**
     * Created in a field initializer, so the launcher exists from construction on. goToGallery
     * launches the picker through it, and the result comes back to onImagePicked.
     */
    public final ActivityLauncher<Intent, ActivityResult> activityLauncher = ActivityLauncher.registerActivityForResult(this);

    /**
     * One entry per OnlineAdapter position: Integer placeholders for grid items and ad objects for
     * ad slots. getItemViewType and getItemCount read it directly.
     */
    private  final List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Runs in parallel with mRecyclerViewItems and maps each adapter position to an index into the
     * item list. Ad slots hold 0, which is never read for them.
     */
    private  final List<Object> mRecyclerViewItems_positions = new ArrayList<>();

    /**
     * Refreshed from Splash.mNativeAds.size() on each setAdapter call. insertUnifiedAds uses it as
     * the bound for picking a random ad, so it must be above zero there.
     */
    private int NUMBER_OF_ADS=0;
    /**
     * Together with the offset ITEMS_PER_AD - 7, which equals 2, this sets the spacing of ad slots
     * in both insert methods.
     */
    private final int ITEMS_PER_AD = 9;
    private int position;
    /**
     * Application singleton, fetched at construction. setAdapter reads its consent status to
     * decide whether ads may be mixed in.
     */
    public Application app;
    public CategoryFragment() {
          app = Application.getInstance();
    }

    /**
     * Puts every argument in the Bundle under the keys that onCreateView reads back with
     * getArguments(). The two must stay in step. onCreateView does not check for missing
     * arguments, so the fragment has to be created through this method.
     */
    public static CategoryFragment newInstance(boolean isDataLoaded, String textFilepathAllFrames,int position,String rootTabName, String categories) {

        CategoryFragment fragment = null;
        try{
            fragment = new CategoryFragment();
            Bundle arguments = new Bundle();
            arguments.putString("textFilePath", textFilepathAllFrames);
            arguments.putBoolean("isDataLoaded",isDataLoaded);
            arguments.putString("rootTabName",rootTabName);
            arguments.putInt("position",position);
            arguments.putString("categories",categories);
            fragment.setArguments(arguments);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns null only if constructing the fragment throws; otherwise the fragment carries
        // all five arguments.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_sub_tab, container, false);
                // Restores the arguments packed by newInstance. Assigning the static
                // textFilepathAllFrames here changes it for every instance.
                textFilepathAllFrames = getArguments().getString("textFilePath");
                rootTabName = getArguments().getString("rootTabName");
                isDataLoaded = getArguments().getBoolean("isDataLoaded");
                position = getArguments().getInt("position");
                categories = getArguments().getString("categories");
                // Cached once and used on every bind to size the square thumbnails.
                displayMetrics = getResources().getDisplayMetrics();
                subtabs_recyclerview = view.findViewById(R.id.subtabs_recyclerview);
                // storagePath starts at category level: the app's private files directory, a fixed
                // folder name, then the category. A tap later adds the subtype as a further level.
                storagePath =  getContext().getFilesDir().getAbsolutePath()+ File.separator + "Pics App Editor" + File.separator + categories;


            // createFolder and getgifnamesandpaths1 each catch their own exceptions. This outer
            // try only guards the two calls themselves.
            try {

                createFolder();
                getgifnamesandpaths1();
            }catch (Exception e){
                e.printStackTrace();
            }

                System.out.println(" onnn subtab "+textFilepathAllFrames+"  categories  "+categories );
                Application.getInstance();
                // Starts parsing in the background and shows a wait dialog. The view returned
                // below is still empty, and the grid gets its adapter later, once the worker posts
                // back to the main thread.
                getBgsSubList(categories);

        return view;
    }



    /**
     * Grid adapter used when ads are off or none are available. Adapter positions map straight to
     * imageslist indices, with no ad slots to skip.
     */
    public class SubTabAdapter extends RecyclerView.Adapter<SubTabAdapter.SubTabHolder> {
        final CategoryFragment fragment = CategoryFragment.this;
        public ArrayList<StickerModel> imageslist;

        /**
         * Reads the device's ANDROID_ID and points reference at the "likes" node. Its children are
         * keyed by zip name and hold the totaldownloads and totalshares counters.
         */
        public SubTabAdapter(ArrayList<StickerModel> imageslist) {
            this.imageslist = imageslist;
            androidID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            reference = FirebaseDatabase.getInstance().getReference().child("likes");
        }

        /**
         * These counters are shared by every item in the adapter. Each Firebase callback
         * overwrites them just before formatting, so they only ever hold the most recently read
         * value.
         */
        public long numDownloads=0;
        private String downloads_count;
        public long numshares=0;
        private String shares_count;
        public String androidID;
        public DatabaseReference reference;

        @NonNull
        @Override
        public SubTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.random_item, null);
            SubTabHolder holder = new SubTabHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SubTabHolder holder, @SuppressLint("RecyclerView") int position) {
            try{
            // The thumbnail is a square with side widthPixels / 2.3, truncated to int. For
            // example, a 1080 px wide screen gives 469 px, so two fit across the two-column grid
            // with some margin.
            holder.thumbImageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.3f);
            holder.thumbImageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.3f);
            // The first bind dismisses the startup dialog held by BottomView. Later binds find it
            // already dismissed or null.
            if (BottomView.progressDialog_start != null){
                BottomView.progressDialog_start.dismissProgressDialog(); }
            // Each bind overwrites the shared AppState.model with the item being bound, so after
            // scrolling it refers to the last bound item, not the tapped one. The counter queries
            // below use its zipname as it stands at bind time.
            AppState.model = imageslist.get(position);
                // Queries point at likes/<zipname>/totaldownloads and likes/<zipname>/totalshares.
                Query downloads = reference.child(AppState.model.zipname).child("totaldownloads");
                Query share = reference.child(AppState.model.zipname).child("totalshares");
                // A single-value listener reads once and then detaches, so counts do not update
                // live. A count refreshes only when goToGallery's increment finishes and
                // notifyItemChanged rebinds the item.
                downloads.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        try {
                            // A missing counter node clears the label. An existing one is
                            // shortened by numberCount, so 1500 shows as "1.5k". A value that
                            // cannot be read as Long throws inside the try and is only logged.
                            if (snapshot.exists()) {
                                numDownloads = snapshot.getValue(Long.class);
                                downloads_count = (numberCount(numDownloads));
                                holder.downloads.setText(downloads_count);
                            } else {
                                holder.downloads.setText("");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // A cancelled read leaves the label showing whatever text it already had.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // Same pattern as the download counter, applied to the share count.
                share.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        try {
                            if (snapshot.exists()) {
                                numshares = snapshot.getValue(Long.class);
                                shares_count = (numberCount(numshares));
                                holder.shares.setText(shares_count);
                            } else {
                                holder.shares.setText("");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });


            // Only on the "Photo Frames" tab does the thumbnail get an image chosen at random from
            // AppState.glideimages. A new pick is made on every bind, so the image can change when
            // an item is rebound.
            if (rootTabName.equals("Photo Frames")){
                Random ran = new Random();
                Glide.with(getContext()).load(AppState.glideimages[ran.nextInt(AppState.glideimages.length)]).placeholder(R.drawable.loading_i).into(holder.thumbImageView);
            }
            // The network check only picks the placeholder drawable. Glide is asked to load the
            // thumbnail URL either way.
            if(AppState.isNetworkAvailable(getContext())){
                Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.loading_i).into(holder.imageView);
            }else {
                Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.no_connection).into(holder.imageView);
            }

            // Taps go to PermissionClickListener, which receives this adapter, the item position
            // and the holder.
            holder.imageView.setOnClickListener(new PermissionClickListener(this, position, holder));

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return imageslist.size();
        }



        /**
         * Each holder looks up the two image views and the two counter labels once. The labels
         * stay package-visible or private to the adapter that fills them.
         */
        public class SubTabHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final ImageView thumbImageView;
             TextView downloads;
            private TextView shares;

            public SubTabHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.random_img);
                thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImage);
                downloads = itemView.findViewById(R.id.downloads);
                shares = itemView.findViewById(R.id.shares);

            }
        }
    }


        /**
         * Grid adapter used when ads are mixed into the list. Its positions and view types come
         * from the fragment's mRecyclerViewItems, and item data is reached through
         * mRecyclerViewItems_positions. insertUnifiedAds or insertUnifiedAds2 must have filled
         * both lists before this adapter is attached.
         */
        public class OnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final ArrayList<StickerModel> images;

            /**
             * Both view-type constants are also read by the span lookup in setAdapter to make ad
             * rows full width.
             */
            public static final int MENU_ITEM_VIEW_TYPE = 0;

            public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
            /**
             * Assigned in the OnlineHolder constructor, not here. A grid item is always bound to
             * an OnlineHolder that has already been built, so reference is set before any counter
             * query runs.
             */
            public String androidID;
            public DatabaseReference reference;

            public OnlineAdapter(ArrayList<StickerModel> imageslist) {
                this.images = imageslist;
            }

            public long numDownloads=0;
            private String downloads_count;
            public long numshares=0;
            private String shares_count;


            /**
             * Only an entry that is a NativeAd instance counts as an ad. Any other entry, and any
             * position the list rejects with an exception, is treated as a grid item.
             */
            @Override
            public int getItemViewType(int position) {

                try {
                    Object recyclerViewItem = mRecyclerViewItems.get(position);
                    if (recyclerViewItem instanceof NativeAd) {
                        return UNIFIED_NATIVE_AD_VIEW_TYPE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return MENU_ITEM_VIEW_TYPE;

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                // Ad slots inflate the native ad layout into a NativeAdViewHolder. Every other
                // view type gets an OnlineHolder for a grid item.
                switch (viewType) {
                    case UNIFIED_NATIVE_AD_VIEW_TYPE:

                        View nativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified1, parent, false);
                        return new NativeAdViewHolder(nativeLayoutView);

                    case MENU_ITEM_VIEW_TYPE:
                    default:

                        View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.random_item, parent, false);
                        return new OnlineHolder(menuItemLayoutView);
                }
            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                try {
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case UNIFIED_NATIVE_AD_VIEW_TYPE:
                            try {
                                // The slot's own object is the ad to show, so each ad slot can
                                // display a different ad.
                                NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
                                populateNativeAdView(nativeAd, ((NativeAdViewHolder) holder).getAdView());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MENU_ITEM_VIEW_TYPE:
                        default:
                            // Translates the adapter position to a data index. With ads at 2 and
                            // 11, adapter position 3 maps to item 2 and position 12 maps to item
                            // 10.
                            int OUR_POSITION = (int) mRecyclerViewItems_positions.get(position);

                            final OnlineHolder menuItemHolder = (OnlineHolder) holder;
                            // Same square sizing as SubTabAdapter: the side is widthPixels / 2.3.
                            menuItemHolder.thumbImageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 2.3f);
                            menuItemHolder.thumbImageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 2.3f);
                            if (BottomView.progressDialog_start != null){
                                BottomView.progressDialog_start.dismissProgressDialog(); }
                            // Overwrites the shared AppState.model, exactly as SubTabAdapter's
                            // bind does. The click handler below reads the item again instead of
                            // relying on this value.
                            AppState.model = images.get(OUR_POSITION);

                            // Counter paths are likes/<zipname>/totaldownloads and
                            // likes/<zipname>/totalshares. Each is read once per bind.
                            Query downloads = reference.child(AppState.model.zipname).child("totaldownloads");
                            Query share = reference.child(AppState.model.zipname).child("totalshares");
                            downloads.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    try {
                                        if (snapshot.exists()) {
                                            numDownloads = snapshot.getValue(Long.class);
                                            downloads_count = (numberCount(numDownloads));
                                            menuItemHolder.downloads.setText(downloads_count);
                                        } else {
                                            menuItemHolder.downloads.setText("");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            });

                            share.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    try {
                                        if (snapshot.exists()) {
                                            numshares = snapshot.getValue(Long.class);
                                            shares_count = (numberCount(numshares));
                                            menuItemHolder.shares.setText(shares_count);
                                        } else {
                                            menuItemHolder.shares.setText("");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            });


                            // On the "Photo Frames" tab the thumbnail is a random pick from
                            // AppState.glideimages, redrawn on each bind.
                            if (rootTabName.equals("Photo Frames")) {
                                Random ran = new Random();
                                Glide.with(getContext()).load(AppState.glideimages[ran.nextInt(AppState.glideimages.length)]).placeholder(R.drawable.loading_i).into(menuItemHolder.thumbImageView);
                            }
                            if (AppState.isNetworkAvailable(getContext())) {
                                Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.loading_i).into(menuItemHolder.imageView);
                            } else {
                                Glide.with(getContext()).load(AppState.model.getThumburl()).placeholder(R.drawable.no_connection).into(menuItemHolder.imageView);

                            }

                            // The lambda captures the data index OUR_POSITION and the adapter
                            // position position. It uses the first to find the item and the second
                            // to refresh the grid afterwards.
                            menuItemHolder.imageView.setOnClickListener(view -> {
                                // On API 33 and up only READ_MEDIA_IMAGES is checked. On API 23 to
                                // 32 both external-storage permissions must be granted. Below API
                                // 23 no runtime check runs.
                                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
                                    // The tap ends here once permission is requested, so the user
                                    // has to tap the item again after granting.
                                    permissionval = 0;
                                    requestPermission();
                                } else {

                                    listPos = OUR_POSITION;
                                    // Reads the tapped item again by data index, because later
                                    // binds may have changed AppState.model since this holder was
                                    // bound.
                                    AppState.model = images.get(listPos);
                                    AppState.subtype = AppState.model.getType();

                                    // storagePath drops to the subtype folder. Both the listing
                                    // below and any later extraction use this folder.
                                    storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype;
                                    createFolder();
                                    // Refreshes allNames for the subtype folder, so the check
                                    // below sees packs unpacked by earlier taps.
                                    getgifnamesandpaths1();
                                    zipName = AppState.model.getZipname();
                                    // An empty folder or a folder without the zip name leads to a
                                    // download. A matching entry is reused without going to the
                                    // network.
                                    if (allNames.size() > 0) {
                                        if (allNames.contains(AppState.model.getZipname())) {

                                            // The loop stops at the first name equal to the zip
                                            // name and returns from the click either way, even if
                                            // the entry is not a folder.
                                            for (int x = 0; x < allNames.size(); x++) {
                                                String zipname = allNames.get(x);
                                                if (zipname.equals(AppState.model.getZipname())) {
                                                    String outerFilename = allNames.get(x);
                                                    storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + outerFilename;
                                                    System.out.println("sssssssssssssssssssss123 " + storagePathZipName);
                                                    File directory = new File(storagePathZipName);
                                                    // A matching entry that is a plain file, not a
                                                    // folder, skips goToGallery, so the tap ends without
                                                    // opening the picker.
                                                    if (directory.isDirectory()) {
                                                        listFile = directory.listFiles();
                                                        if (listFile != null) {
                                                            for (File file : listFile) {
                                                                // selectedPath is reassigned for every file, so it
                                                                // ends as the last file listed, whatever its name.
                                                                selectedPath = file.getAbsolutePath();
                                                                // A name containing both "_b" and "_f" is decoded
                                                                // twice, once into each bitmap.
                                                                if(file.getName().contains("_b")) {
                                                                    AppState.spiral_bmp1 = BitmapFactory.decodeFile(selectedPath);
                                                                }
                                                                if(file.getName().contains("_f")) {
                                                                    AppState.spiral_bmp2 = BitmapFactory.decodeFile(selectedPath);
                                                                }
                                                            }
                                                        }
                                                        // The adapter position is passed on so that
                                                        // notifyItemChanged refreshes the visible row that
                                                        // was tapped.
                                                        goToGallery(menuItemHolder.downloads, zipname,true,position);
                                                    }
                                                    return;
                                                }
                                            }
                                        }else {
                                        // Without a network connection nothing is downloaded; a
                                        // toast is the only result of the tap.
                                        if (AppState.isNetworkAvailable(getContext())) {
                                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), menuItemHolder.downloads, position);
                                        }else {
                                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    } else {
                                        if (AppState.isNetworkAvailable(getContext())) {
                                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), menuItemHolder.downloads, position);
                                        }else {
                                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                // The count includes the ad slots, so it exceeds the number of items whenever ads
                // were inserted.
                return mRecyclerViewItems.size();
            }
            /**
             * Follows the same decision as the click lambda but with its roles swapped: position
             * indexes images and is stored in listPos, while OUR_POSITION is passed on for
             * notifyItemChanged.
             */
            private void handleItemClick(int position, OnlineHolder holder,int OUR_POSITION, View view) {
                if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))){
                    permissionval = 0;
                    requestPermission();
                }else {

                listPos = position;
                AppState.model = images.get(position);
                    AppState.subtype = AppState.model.getType();

                    // Drops to the subtype folder before listing and before any download, just as
                    // the lambda does.
                    storagePath =  getContext().getFilesDir().getAbsolutePath()+ File.separator + "Pics App Editor" + File.separator + categories+ File.separator+AppState.subtype;
                    createFolder();
                    getgifnamesandpaths1();
                    zipName = AppState.model.getZipname();
                    // An empty folder or a missing name downloads the pack; a name already present
                    // reuses the unpacked folder.
                    if(allNames.size() > 0) {
                    if (allNames.contains(AppState.model.getZipname())) {

                        for (int x = 0; x < allNames.size(); x++) {
                            String zipname = allNames.get(x);
                            if (zipname.equals(AppState.model.getZipname())) {
                                String outerFilename = allNames.get(x);
                                storagePathZipName =  getContext().getFilesDir().getAbsolutePath()+ File.separator + "Pics App Editor" + File.separator + categories+ File.separator+AppState.subtype+File.separator+outerFilename;
                                System.out.println("sssssssssssssssssssss123 "+storagePathZipName);
                                File directory = new File(storagePathZipName);
                                // Only a folder counts as an unpacked pack; a plain file with the
                                // same name ends the call without further action.
                                if (directory.isDirectory()) {
                                    listFile = directory.listFiles();
                                    if (listFile != null) {
                                        for (File file : listFile) {
                                            selectedPath = file.getAbsolutePath();
                                            if(file.getName().contains("_b")) {
                                                AppState.spiral_bmp1 = BitmapFactory.decodeFile(selectedPath);
                                            }
                                            if(file.getName().contains("_f")) {
                                                AppState.spiral_bmp2 = BitmapFactory.decodeFile(selectedPath);
                                            }
                                        }
                                    }
                                    goToGallery(holder.downloads, zipname,true,OUR_POSITION);
                                }
                                return;
                            }
                        }

                    }else {
                        if (AppState.isNetworkAvailable(getContext())) {
                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, OUR_POSITION);
                        }else {
                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                    } else {
                        if (AppState.isNetworkAvailable(getContext())) {
                            downloadAndUnzipContent(AppState.model.getZipname(), AppState.model.getUrl(), holder.downloads, OUR_POSITION);
                        }else {
                            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            /**
             * Copies the headline, body and call-to-action text into the ad view. Optional assets
             * that are null are hidden, and everything else is filled in.
             */
            private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
                try {

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                    NativeAd.Image icon = nativeAd.getIcon();

                    // INVISIBLE hides a missing asset but keeps its space, so ad cards keep the
                    // same height whether or not an asset is present.
                    if (icon == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                    }

                    if (nativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                    }

                    if (nativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    // setNativeAd runs last, after every asset view holds its content.
                    adView.setNativeAd(nativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            /**
             * Holder for a grid item in the ads layout. Its constructor also fills the enclosing
             * adapter's androidID and reference.
             */
            public class OnlineHolder extends RecyclerView.ViewHolder {

                private TextView downloads;
                private TextView shares;

                public ImageView imageView;
                public ImageView thumbImageView;

                public OnlineHolder(View view) {

                    super(view);

                    imageView = (ImageView) itemView.findViewById(R.id.random_img);
                    thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImage);
                    downloads = view.findViewById(R.id.downloads);
                    shares = view.findViewById(R.id.shares);

                    // Every holder built writes the same two values into the adapter, so the
                    // latest write matches the first.
                    androidID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    reference = FirebaseDatabase.getInstance().getReference().child("likes");

                }
            }
        }
        /**
         * types is the pack's zip name. The archive is saved as <storagePath>/<types>.zip, so
         * "frame12" becomes ".../frame12.zip". OUR_POSITION is the adapter position that
         * goToGallery refreshes once the pack is ready.
         */
        final void downloadAndUnzipContent(final String types, final String contentUrl, final TextView downloads,int OUR_POSITION) {
            try {

                final String backgroundUrl = contentUrl;
                final String zipFileName = types + ".zip";
                final String zipFilePath = storagePath + File.separator + zipFileName;

                // Nothing runs until subscription. downloadFile then performs the blocking network
                // and disk work and signals completion or failure through the emitter.
                ObservableOnSubscribe<Object> observableOnSubscribe = emitter -> downloadFile(backgroundUrl, zipFilePath, emitter);

                // subscribeOn moves downloadFile onto an io thread. observeOn delivers onComplete
                // and onError on the main thread, where the dialog and toasts can be used.
                Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The dialog is created when the subscription starts and dismissed in
                        // onComplete or onError.
                        progressDialog = new ProgressDialogHelper(getContext());
                        progressDialog.showProgressDialog();
                        progressDialog.setDialogText("Downloading....");
                    }

                    // downloadFile signals only completion or error, so this callback never
                    // receives a value.
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed download or unzip ends here, on the main thread, and not in
                        // onComplete. Once the fragment is detached there is nothing to show.
                        if (isAdded()) {
                            progressDialog.dismissProgressDialog();
                            Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // A destroyed activity ends the callback and leaves the dialog as it
                            // is. If the fragment is already detached, requireActivity throws, and
                            // the outer catch logs it.
                            if (requireActivity().isDestroyed()) {
                                return;
                            }
                            progressDialog.dismissProgressDialog();
                            // Refreshes allNames so that a later tap on the same item finds the
                            // unpacked folder and skips the download.
                            getgifnamesandpaths1();
                            // file is the archive that downloadFile has just written; a failed
                            // download ends in onError instead.
                            if (file != null) {
                                String zipname = file.getName();
                                // Keeps the name up to the first dot. "frame12.zip" gives
                                // "frame12", and "a.b.zip" gives "a".
                                String filename = zipname.substring(0, zipname.indexOf("."));
                                // The archive is removed once extracted, so only the unpacked
                                // folder stays on disk.
                                file.delete();

                                // Looks for a folder named like the archive inside the subtype
                                // folder. If extraction did not produce one, listFiles returns
                                // null and the callback returns with no message.
                                storagePathZipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + categories + File.separator + AppState.subtype + File.separator + filename;
                                System.out.println("OnBind  down " + filename);
                                File directory = new File(storagePathZipName);
                                File[] files = directory.listFiles();
                                if(files == null) {
                                    return;
                                }
                                // An existing but empty folder counts as a failed download and
                                // shows a toast.
                                if (files.length > 0) {
                                    try {
                                        if (directory.isDirectory()) {
                                            for (File file : files) {
                                                selectedPath = file.getAbsolutePath();
                                                // Any file whose name contains "_b" becomes
                                                // spiral_bmp1, and any containing "_f" becomes
                                                // spiral_bmp2. If several files match, the last one
                                                // listed wins, and the listing order is not fixed.
                                                if (file.getName().contains("_b")) {
                                                    AppState.spiral_bmp1 = BitmapFactory.decodeFile(selectedPath);
                                                }
                                                if (file.getName().contains("_f")) {
                                                    AppState.spiral_bmp2 = BitmapFactory.decodeFile(selectedPath);
                                                }
                                            }
                                            // Opens the picker once both bitmaps are decoded. The
                                            // download counter is incremented there as well.
                                            goToGallery(downloads, types, true, OUR_POSITION);
                                            file.delete();
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }else {
                                    Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached when downloadFile never assigned file.
                                Toast.makeText(getContext(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Streams the URL into zipFilePath in 1024-byte chunks and then unpacks it into
         * storagePath. Success completes the emitter; a failure goes to onError instead.
         */
        private void downloadFile(String backgroundUrl, String zipFilePath, ObservableEmitter<Object> emitter) {
            try {
                // The URL is opened twice: once through connect and once through openStream, which
                // supplies the bytes actually read.
                URL url = new URL(backgroundUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream inputStream = new BufferedInputStream(url.openStream());
                file = new File(zipFilePath);
                // file.length() reports the size of any leftover file at this path, or 0 if none
                // exists. The value is only printed.
                long length = file.length();
                System.out.println("filelength         " + length);
                // FileOutputStream truncates an existing file at this path before writing.
                FileOutputStream outputStream = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;
                // read returns -1 at end of stream and can return fewer than 1024 bytes, so only
                // count bytes of each chunk are written.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                // Both streams must be closed before extraction so the archive on disk is
                // complete.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // extract the downloaded archive into the storage folder
                new ZipFile(file.getAbsolutePath()).extractAll(storagePath);
            }catch (Exception e){
                // This runs on the io thread, where no dialog or toast may be touched.
                emitter.onError(e);
                // Returning here ensures onComplete is never emitted after onError, since the
                // observer must receive only one of the two.
                return;
            }
            // Reached only after the whole file has been written and extracted.
            emitter.onComplete();
        }

    /**
     * Runs on the main thread, posted there by loadSubList. It dismisses the wait dialog and
     * attaches the adapter for the list just parsed.
     */
    private void refreshAdapter() {
        progressDialog.dismissProgressDialog();
        setAdapter(bgsSubUrlList);
    }

    /**
     * Rebuilds allNames and allPaths from scratch on each call. If storagePath is missing or not a
     * folder, both stay empty, and the tap handlers treat that as "not yet downloaded". listFiles
     * returns entries in no fixed order.
     */
    public void getgifnamesandpaths1() {
            try {
                allNames = new ArrayList<>();
                allPaths = new ArrayList<>();
                String nnnpath;
                File f = new File(storagePath);
                if (f.isDirectory()) {
                    listFile = f.listFiles();
                    if (listFile != null) {
                        for (File file : listFile) {
                            String name = file.getName();
                            allNames.add(name);
                            nnnpath = file.getAbsolutePath();
                            allPaths.add(nnnpath);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
    }
        /**
         * Shortens a count to one decimal with a suffix once it reaches 1000. 1500 gives "1.5k",
         * 1234567 gives "1.2M", and 999 gives "999".
         */
        public String numberCount(Number number) {
            char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
            long n = number.longValue();
            // The exponent is the number of digits minus one: 1500 gives 3. For 0, log10 is
            // negative infinity, the cast yields Integer.MIN_VALUE and the plain branch prints
            // "0". A negative count gives NaN, which casts to 0, so it also takes the plain
            // branch.
            int decimalPlace = (int) Math.floor(Math.log10((double) n));
            // Each group of three digits moves one suffix along: exponents 3 to 5 map to 'k', 6 to
            // 8 to 'M', and so on.
            int base = (decimalPlace / 3);
            // A long has at most 19 digits, so base never exceeds 6 ('E') and the length check
            // always passes. The blank at index 0 is never used, because the branch needs an
            // exponent of at least 3.
            if (decimalPlace >= 3 && base < c.length) {
                // DecimalFormat rounds half-even to one decimal, so 999999 becomes 999.999 and
                // prints as "1000.0k", not "1.0M".
                return new DecimalFormat("#0.0").format((double) n / Math.pow(10.0, base * 3)) + c[base];
            } else {
                // Below 1000 the plain branch prints digits only. Thousands separators would
                // appear only for values the first branch did not take.
                return new DecimalFormat("#,##0").format(n);
            }
        }

    /**
     * Parses the same JSON file and item fields as getBgsSubList but runs on the caller's thread.
     * It then hands off to refreshAdapter through the given main-thread Handler.
     */
    private void loadSubList(String subType, Handler mainHandler) {
        try {
            File file = new File(textFilepathAllFrames);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String json_file_data = text.toString();
            JSONObject jsonObject = new JSONObject(json_file_data);
            // getJSONArray throws if the key is missing or its value is not an array. The catch
            // then leaves bgsSubUrlList as it was before the call.
            JSONArray jsonArray = jsonObject.getJSONArray(subType);
            System.out.println("tabanamess " + subType);
            bgsSubUrlList = new ArrayList<>();
            // Each entry must have the string fields id, type, zipname, thumb and url. A missing
            // field throws out of the loop, keeping only the entries added before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJSONObject = jsonArray.getJSONObject(i);
                String id = childJSONObject.getString("id");
                String type = childJSONObject.getString("type");
                String zipname = childJSONObject.getString("zipname");
                String thumb = childJSONObject.getString("thumb");
                String url = childJSONObject.getString("url");

                StickerModel model = new StickerModel();
                model.setId(id);
                model.setType(type);
                model.setZipname(zipname);
                model.setThumburl(thumb);
                model.setUrl(url);
                bgsSubUrlList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after the try, so the dialog is dismissed and setAdapter runs whether or not
        // parsing succeeded.
        mainHandler.post(this::refreshAdapter);
    }

    /**
     * Shows a wait dialog, then parses the JSON file on a new single-thread executor so file
     * reading stays off the main thread. Only the main-thread post touches the views.
     */
    private void getBgsSubList(String subType) {
         progressDialog = new ProgressDialogHelper(getContext());
         progressDialog.showProgressDialog();
        progressDialog.setDialogText("Please wait....");
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> {
            try {
                File file = new File(textFilepathAllFrames);
                StringBuilder text = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                String json_file_data = text.toString();
                JSONObject jsonObject = new JSONObject(json_file_data);
                // The array key is the subtype passed in, which is the fragment's categories
                // value.
                JSONArray jsonArray = jsonObject.getJSONArray(subType);
                System.out.println("tabanamess "+subType);

                // A new list is built on each call. setAdapter receives whatever it holds when the
                // worker finishes.
                bgsSubUrlList = new ArrayList<>();
                // Every entry must carry all five string fields. getString throws on the first
                // missing one and stops the loop.
                for(int i = 0; i<jsonArray.length(); i++) {
                    JSONObject childJSONObject = jsonArray.getJSONObject(i);
                    String id = childJSONObject.getString("id");
                    String type = childJSONObject.getString("type");
                    String zipname = childJSONObject.getString("zipname");
                    String thumb = childJSONObject.getString("thumb");
                    String url = childJSONObject.getString("url");

                    StickerModel model = new StickerModel();
                    model.setId(id);
                    model.setType(type);
                    model.setZipname(zipname);
                    model.setThumburl(thumb);
                    model.setUrl(url);
                    bgsSubUrlList.add(model);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so the dialog is dismissed even when the file or key is missing.
            mainHandler.post(() -> {
                progressDialog.dismissProgressDialog();
                setAdapter(bgsSubUrlList);
            });
        });

    }

    /**
     * Chooses a layout. With consent and ads preloaded in Splash.mNativeAds, items are mixed with
     * randomly chosen ads. With consent, no preloaded ads and BottomView.isNativeInstall set,
     * every ad slot gets BottomView.adviewNative. In every other case the plain SubTabAdapter is
     * used.
     */
    private void setAdapter(ArrayList<StickerModel> bgsSubUrlList) {

        try {
            // Empties the item-and-ad list before the insert methods add to it again.
            mRecyclerViewItems.clear();
            subtabs_recyclerview.setHasFixedSize(true);

            subtabs_recyclerview.setVisibility(View.VISIBLE);
            // Read here so insertUnifiedAds picks only from ads that are actually loaded.
            NUMBER_OF_ADS = Splash.mNativeAds.size();
             // Without an Application instance or without consent, no ads are mixed in.
             if(app != null && app.getConsentStatus()) {

                if (NUMBER_OF_ADS > 0) {
                    insertUnifiedAds(bgsSubUrlList.size());
                     recyclerAdapterOnline = new OnlineAdapter(bgsSubUrlList);
                    GridLayoutManager manager = new GridLayoutManager(requireActivity(), 2);
                    try {
                        // The grid has two columns. An ad slot spans both and so sits on its own
                        // row, while a grid item takes one column.
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                switch (recyclerAdapterOnline.getItemViewType(position)) {
                                    case OnlineAdapter.UNIFIED_NATIVE_AD_VIEW_TYPE:

                                        return 2;
                                    case OnlineAdapter.MENU_ITEM_VIEW_TYPE:
                                        return 1;
                                    // Unreachable in practice, because getItemViewType returns
                                    // only the two constants handled above.
                                    default:
                                        return -1;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    subtabs_recyclerview.setLayoutManager(manager);
                    subtabs_recyclerview.setAdapter(recyclerAdapterOnline);
                }else if (BottomView.isNativeInstall){
                    insertUnifiedAds2(bgsSubUrlList.size());
                    recyclerAdapterOnline = new OnlineAdapter(bgsSubUrlList);

                    GridLayoutManager manager = new GridLayoutManager(requireActivity(), 2);
                    try {
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                switch (recyclerAdapterOnline.getItemViewType(position)) {
                                    case OnlineAdapter.UNIFIED_NATIVE_AD_VIEW_TYPE:
                                        return 2;
                                    case OnlineAdapter.MENU_ITEM_VIEW_TYPE:
                                        return 1;
                                    default:
                                        return -1;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    subtabs_recyclerview.setLayoutManager(manager);
                    subtabs_recyclerview.setAdapter(recyclerAdapterOnline);
                }else {
                    // Plain grid with no ad slots. Positions index bgsSubUrlList directly.
                    adapter = new SubTabAdapter(bgsSubUrlList);
                    subtabs_recyclerview.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                    subtabs_recyclerview.setAdapter(adapter);
                }
            }else {
                 adapter = new SubTabAdapter(bgsSubUrlList);
                subtabs_recyclerview.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                subtabs_recyclerview.setAdapter(adapter);
            }

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Sets the shared Openads.isShowingAd flag, adds one to the pack's server-side download
     * counter, and launches the image picker. zipname keys both the counter and the
     * AppState.clickedshare value written once an image is picked.
     */
    final void goToGallery(final TextView downloads, String zipname,boolean isOnlineVerify,int OUR_POSITION) {
        Openads.isShowingAd = true;
        // ServerValue.increment applies the +1 on the server, so concurrent downloads from several
        // devices are all counted.
        FirebaseDatabase.getInstance().getReference().child("likes")
                .child(zipname)
                .child("totaldownloads")
                .setValue(ServerValue.increment(1L)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                try {
                    // Every call shown passes true, which makes the ad adapter the first choice
                    // when it exists. Refreshing the row rebinds it, and the rebind reads the new
                    // count.
                    if(isOnlineVerify){
                    if (recyclerAdapterOnline!= null) {
                        recyclerAdapterOnline.notifyItemChanged(OUR_POSITION);
                    }else if(adapter!=null){
                        adapter.notifyItemChanged(OUR_POSITION);
                    }
                    } else if(adapter!=null){
                        adapter.notifyItemChanged(OUR_POSITION);
                    } else if(recyclerAdapterOnline != null) {
                        recyclerAdapterOnline.notifyItemChanged(OUR_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        Intent photoPickerIntent = null;
        try
        {
            photoPickerIntent = new Intent("android.intent.action.PICK",null);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The picked result is routed to onImagePicked with the same zipname.
        activityLauncher.launch(photoPickerIntent, result -> {
            onImagePicked(zipname,result);
        });
        }

    public void onImagePicked(String zipname,ActivityResult result) {

        // A cancelled pick, or a result without data, does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
               imageUri = data.getData();
                Uri personImg = data.getParcelableExtra("image_uri");
                System.out.println("scalebitmapp galll "+imageUri + " ppp  "+categories);
                // Records which pack was opened so other screens can read it from AppState.
                AppState.clickedshare = zipname;
                System.out.println("scalebitmapp 111 rootTabName "+rootTabName+
                        " cc "+selectedPath+" clickedpath "+zipName +" category  "+categories+" position "+listPos);
                    Intent in;
                    // The "Photo Frames" tab opens CropActivity with the pack file as "framepath".
                    // Every other tab opens SpiralArt with it as "drippath". In both cases the
                    // path is the last file scanned in the pack folder.
                    if (rootTabName.equals("Photo Frames")) {
                        in = new Intent(getContext(), CropActivity.class);
                        in.putExtra("img_uri", imageUri.toString());
                        in.putExtra("dataFilePath", textFilepathAllFrames);
                        in.putExtra("dataFilePath", textFilepathAllFrames);
                        in.putExtra("framepath", selectedPath);
                    } else {
                        System.out.println("scalebitmapp 222 rootTabName "+rootTabName+" cc "+selectedPath+" clickedpath "+zipName +" category  "+categories+" position "+listPos);
                        in = new Intent(getContext(), SpiralArt.class);
                        in.putExtra("img_uri", imageUri.toString());
                        in.putExtra("drippath", selectedPath);
                        in.putExtra("dataFilePath", textFilepathAllFrames);
                    }
                    // Extras common to both editors: the pack's zip name, the tab name, the
                    // subtype and the data index of the tapped item.
                    in.putExtra("clickedpath", zipName);
                    in.putExtra("category", rootTabName);
                    in.putExtra("subtypenew", categories);
                    in.putExtra("position",listPos);
                    startActivity(in);
            }
        }
    }

    /**
     * Performs the same routing as onImagePicked, building the same CropActivity or SpiralArt
     * intent from the same shared fields.
     */
    private void launchEditorFromPick(String zipname,ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                imageUri = data.getData();
                Uri personImg = data.getParcelableExtra("image_uri");
                System.out.println("scalebitmapp galll "+imageUri + " ppp  "+categories);
                AppState.clickedshare = zipname;
                System.out.println("scalebitmapp 111 rootTabName "+rootTabName+
                        " cc "+selectedPath+" clickedpath "+zipName +" category  "+categories+" position "+listPos);
                Intent in;
                if (rootTabName.equals("Photo Frames")) {
                    in = new Intent(getContext(), CropActivity.class);
                    in.putExtra("img_uri", imageUri.toString());
                    in.putExtra("dataFilePath", textFilepathAllFrames);
                    in.putExtra("dataFilePath", textFilepathAllFrames);
                    in.putExtra("framepath", selectedPath);
                } else {
                    System.out.println("scalebitmapp 222 rootTabName "+rootTabName+" cc "+selectedPath+" clickedpath "+zipName +" category  "+categories+" position "+listPos);
                    in = new Intent(getContext(), SpiralArt.class);
                    in.putExtra("img_uri", imageUri.toString());
                    in.putExtra("drippath", selectedPath);
                    in.putExtra("dataFilePath", textFilepathAllFrames);
                }
                in.putExtra("clickedpath", zipName);
                in.putExtra("category", rootTabName);
                in.putExtra("subtypenew", categories);
                in.putExtra("position",listPos);
                startActivity(in);
            }
        }
    }

    /**
     * The View parameter lets this method serve as a click-listener reference. The dialog field
     * must already hold the dialog built by requestPermission.
     */
    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Requests all four permissions under request code 0, then closes the rationale dialog. dialog
     * must already be set.
     */
    private void requestStoragePermissions(View view) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);
        dialog.dismiss();
    }

    /**
     * mkdirs also creates any missing parent folders. A failure leaves the folder absent, and the
     * later listing then finds nothing.
     */
    final void createFolder() {
        try {
            File directory = new File(storagePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the custom rationale dialog or sends the user to the app's settings screen. Neither
     * branch waits for a result; the user taps the item again afterwards.
     */
    @SuppressLint("SetTextI18n")
    final void requestPermission() {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so both cases take the settings branch below.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.permissions_dialog);

            TextView notnow = dialog.findViewById(R.id.notnow);

            TextView dialogtext = dialog.findViewById(R.id.dialogtext);
            // The dialog text is set only when permissionval is 0; otherwise the layout's own text
            // stays.
            if (permissionval == 0) {
                dialogtext.setText("Allow " + getResources().getString(R.string.app_name) + " to Access Permissions");
            }
            TextView continue1 = dialog.findViewById(R.id.continue1);
            notnow.setOnClickListener(v -> dialog.dismiss());
            continue1.setOnClickListener(v -> {
                    // Asks for all four permissions at once with request code 0, the same set
                    // requestStoragePermissions uses.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);
                    dialog.dismiss();
                });
            dialog.show();
        } else {
            // Opens this app's details page in system settings, where permissions can be granted
            // by hand.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            // NO_HISTORY drops the settings screen once the user leaves it, and
            // EXCLUDE_FROM_RECENTS keeps it out of the recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);

            Toast.makeText(getContext(), "Click on Permissions and Allow Permissions", Toast.LENGTH_LONG).show();
        }

    }

    // every ninth slot, starting at index 2, holds an ad
    private void insertUnifiedAds(int size) {

        // Fills the two parallel lists, then inserts ads. With 20 items, ads land at 2, 11 and 20,
        // giving 23 entries; adapter position 3 then maps to item 2.
        try {
            // Integer placeholders stand in for items, and the parallel list maps each position to
            // its own index before any ad shifts them.
            for (int i = 0; i < size; i++) {
                mRecyclerViewItems.add(i);
                mRecyclerViewItems_positions.add(i,i);
            }
            Random rand = new Random();
            // The loop bound is read again on each pass. Each insertion grows the list and pushes
            // later items along, so the next slot index that satisfies the test is nine further
            // on.
            for (int i = 0; i < mRecyclerViewItems.size(); i++) {
                if (i % ITEMS_PER_AD == ITEMS_PER_AD - 7) {
                    // Each slot gets an ad chosen at random from the preloaded list, so the same
                    // ad may appear in more than one slot.
                    mRecyclerViewItems.add(i, Splash.mNativeAds.get(rand.nextInt(NUMBER_OF_ADS)));
                    // Inserting 0 at the same index keeps the two lists aligned, so each later
                    // item still maps to its original data index.
                    mRecyclerViewItems_positions.add(i,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same layout as insertUnifiedAds but places BottomView.adviewNative in every ad
     * slot, so the shared Random and NUMBER_OF_ADS are not needed.
     */
    private void insertUnifiedAds2(int size) {
        try {
            for (int i = 0; i < size; i++) {
                mRecyclerViewItems.add(i);
                mRecyclerViewItems_positions.add(i,i);
            }
            // Same spacing as insertUnifiedAds: with 20 items, slots 2, 11 and 20 hold the ad.
            for (int i = 0; i < mRecyclerViewItems.size(); i++) {
                if (i % ITEMS_PER_AD == ITEMS_PER_AD - 7) {
                    mRecyclerViewItems.add(i, BottomView.adviewNative);
                    mRecyclerViewItems_positions.add(i,0);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
