/*
 * Shows a horizontal strip of downloadable items read from a local JSON file and loads two images
 * from a chosen item's unpacked folder into SpiralArt's views. It downloads and unzips the item's
 * archive first when its folder is not on disk. newInstance packs the JSON path, category key,
 * root folder name, a previously chosen zip name and a start position into arguments. onCreateView
 * reads those arguments, builds storage paths under the app's files directory, parses the JSON
 * array named by category into tabsArrayList and attaches SubtypeAdapter. selectItem points
 * storagePath at the item's type folder before looking for its zip name there. Downloads run on
 * the io scheduler and report on the main thread, which updates the shared progressDialog, a
 * Firebase download counter and the images.
 */
package app.bottom.listeners;

import net.lingala.zip4j.ZipFile;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.erase.callbacks.AppState;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerListFragment extends Fragment {
  /**
   * Static, so one value is shared by every instance; each onCreateView with arguments overwrites
   * it before readJsonData reads it.
   */
  public static String textFilepathAllFrames;
  /**
   * One entry per element of the JSON array; readJsonData appends to it and never clears it, and
   * the adapter reads positions from it.
   */
  final ArrayList<ContentModel> tabsArrayList = new ArrayList<>();
  ContentModel subModel;
  File[] listFile;
  /**
   * storagePath starts as the root_type folder and becomes root_type/subtype in selectItem;
   * downloads are extracted into it. storagePath_zipName starts as root_type/category and later
   * names one item's unpacked folder.
   */
  String root_type, subtype, storagePath_zipName, storagePath, currentPath;
  /**
   * Zip name of the item chosen earlier; any row whose zipname contains it is drawn as selected,
   * until selectItem replaces it with "empty".
   */
  String clickedPath;
  private String category;
  ArrayList<String> allNames;
  private ArrayList<String> allNames_d;
  private ArrayList<String> allPaths;
  private ArrayList<String> allPaths_d;
  private DisplayMetrics displayMetrics;
  private RecyclerView recyclerview;
  private File file;
  /**
   * Adapter position scrolled to 200 ms after setAdapter.
   */
  private int clickedFramePos;
  /**
   * Stays null until the first download subscribes; each download replaces it with a new dialog.
   */
  private ProgressDialogHelper progressDialog;

  public StickerListFragment() {
  }

  /**
   * The keys written here must match the reads in onCreateView; the "categories" value becomes
   * root_type and "clkedpath" becomes clickedPath.
   */
  public static StickerListFragment newInstance(String textFilepathAllFrames, String category, String categories, String clkedpath, int clicked_pos) {
    StickerListFragment fragment = new StickerListFragment();
    Bundle args = new Bundle();
    args.putString("textFilepathAllFrames", textFilepathAllFrames);
    args.putString("category", category);
    args.putString("categories", categories);
    args.putString("clkedpath", clkedpath);
    args.putInt("clicked_pos", clicked_pos);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // If inflating throws, the outer catch runs and null is returned as the view.
    View rootView = null;

    try {
      rootView = inflater.inflate(R.layout.all_fragment, container, false);
      displayMetrics = getResources().getDisplayMetrics();

      try {
        // Retrieve the arguments passed to the fragment
        if (getArguments() != null) {
          // Writes the static field, so the path most recently read by any instance is the one
          // readJsonData uses.
          textFilepathAllFrames = getArguments().getString("textFilepathAllFrames");
          category = getArguments().getString("category");
          root_type = getArguments().getString("categories");
          clickedPath = getArguments().getString("clkedpath");
          clickedFramePos = getArguments().getInt("clicked_pos");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Set up storagePath and storagePath_zipName
      storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + root_type;
      // Example: with root_type "Stickers" and category "Neon", this is <filesDir>/Pics App
      // Editor/Stickers/Neon, one level below storagePath.
      storagePath_zipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + root_type + File.separator + category;

      // Set up RecyclerView
      recyclerview = rootView.findViewById(R.id.recyclerview_stickers);
      // setAdapter installs another horizontal LinearLayoutManager after the JSON has been parsed.
      recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

      // Initialize file names and paths
      getgifnamesandpaths1();
      getgifnamesandpaths2();

      // Read JSON data and set up the adapter
      readJsonData(category);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  private void scrollToClickedFrame() {
    recyclerview.scrollToPosition(clickedFramePos);
  }

  @Override
  public void onDestroy() {
    try {
      // progressDialog is still null if no download ever started; the catch absorbs the
      // NullPointerException that follows.
      progressDialog.dismissProgressDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * The file must hold a JSON object whose key type maps to an array of objects with string fields
   * id, type, zipname, thumb and url. If any element lacks one of these, getString throws: rows
   * added so far stay in the list, but setAdapter is skipped and the strip shows nothing.
   */
  private void readJsonData(String type) {
    try {
      File file = new File(textFilepathAllFrames);

      // Read the JSON file into a string
      StringBuilder fileContentBuilder = new StringBuilder();
      BufferedReader br = new BufferedReader(new FileReader(file));
      String line;
      while ((line = br.readLine()) != null) {
        fileContentBuilder.append(line).append('\n');
      }
      br.close();

      String fileContent = fileContentBuilder.toString();
      JSONObject jsonObject = new JSONObject(fileContent);
      // In the shown call, type is the same value as the category field passed to setAdapter
      // below.
      JSONArray jsonArray = jsonObject.getJSONArray(type);

      for (int i = 0; i < jsonArray.length(); i++) {
        jsonObject = jsonArray.getJSONObject(i);
        String id = jsonObject.getString("id");
        String itemType = jsonObject.getString("type");
        String zipname = jsonObject.getString("zipname");
        String thumbUrl = jsonObject.getString("thumb");
        String url = jsonObject.getString("url");

        ContentModel subtypeItem = new ContentModel();
        subtypeItem.setId(id);
        subtypeItem.setType(itemType);
        subtypeItem.setZipname(zipname);
        subtypeItem.setThumburl(thumbUrl);
        subtypeItem.setUrl(url);
        tabsArrayList.add(subtypeItem);
      }

      setAdapter(category);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setAdapter(String type) {
    try {
      recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

      // The scroll is posted to the current thread's looper, so it runs after the adapter below
      // has been attached.
      new Handler().postDelayed(() -> recyclerview.scrollToPosition(clickedFramePos), 200);

      SubtypeAdapter subtypeAdapter = new SubtypeAdapter(type);
      recyclerview.setAdapter(subtypeAdapter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * mkdirs also creates missing parent folders; its boolean result is ignored.
   */
  final void createFolder() {
    try {
      File folder = new File(storagePath);
      if (!folder.exists()) {
        folder.mkdirs();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on the io scheduler. Streams the archive to zippath in 1 KB chunks, then unzips it into
   * storagePath. Any exception goes to onError, which shows "No Connection".
   */
  private void downloadFile(String zipUrl, String zippath , ObservableEmitter<Object> emitter) {
    try {
      java.net.URL url = new URL(zipUrl);
      url.openConnection().connect();
      // openStream opens its own connection to read the body.
      InputStream input = new BufferedInputStream(url.openStream());
      file = new File(zippath);
      file.length();
      FileOutputStream output = new FileOutputStream(file);
      // Only the count bytes filled by each read are written, because the last chunk is usually
      // shorter than the 1024-byte buffer.
      byte[] data = new byte[1024];
      int count;
      while ((count = input.read(data)) != -1) {
        output.write(data, 0, count);

      }
      output.flush();
      output.close();
      input.close();
      // Extraction goes into storagePath, so onComplete expects a folder named after the archive's
      // base name to appear next to the zip.
      new ZipFile(file.getAbsolutePath()).extractAll(storagePath);

    } catch (Exception e) {
      // No dialog or toast may be touched on this io thread.
      emitter.onError(e);
      return;
    }
    // Reached only when the whole download and extraction finished without an exception.
    emitter.onComplete();
  }

  /**
   * id is used as both the archive's base name and the Firebase key. Example: storagePath
   * <...>/Stickers/Neon and id "neon1" give <...>/Stickers/Neon/neon1.zip.
   */
  final void downloadAndUnzipContent(String id, String zipUrl) {
    try {
      String archiveFile = (id + ".zip");
      String archivePath = String.valueOf(storagePath + File.separator + archiveFile);
      AppState.clickedshare = id;
      String finalArchivePath = archivePath;

      ObservableOnSubscribe<Object> observable = emitter -> {
        downloadFile(zipUrl, finalArchivePath, emitter);
      };
      // Nothing runs until subscribe; the download then runs on an io thread while every Observer
      // callback is delivered on the main thread.
      new ObservableCreate<>(observable)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {
            // With subscribeOn, onSubscribe is called on the subscribing thread before the
            // download starts, so the dialog is visible throughout the download.
            progressDialog = new ProgressDialogHelper(getContext());
            progressDialog.showProgressDialog();
            progressDialog.setDialogText("Downloading....");

          }

          @Override
          public void onNext(Object result) {
          }

          @Override
          public void onError(Throwable e) {
            // Once the fragment is detached there is nothing to show.
            if (isAdded()) {
              progressDialog.dismissProgressDialog();
              Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onComplete() {
            try {
              // When the activity is already destroyed, nothing further happens, and that includes
              // leaving the dialog undismissed.
              if (requireActivity().isDestroyed()) {
              } else {
                // The counter lives at likes/<id>/totaldownloads. After one read it is raised by a
                // server-side increment of 1. A cancelled read is ignored, so the count then stays
                // unchanged.
                DatabaseReference totaldownloads = FirebaseDatabase.getInstance().getReference().child("likes").child(id).child("totaldownloads");
                totaldownloads.addListenerForSingleValueEvent(new ValueEventListener() {
                  @Override
                  public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    totaldownloads.setValue(ServerValue.increment(1L));
                  }

                  @Override
                  public void onCancelled(@NonNull DatabaseError databaseError) {
                  }
                });
                progressDialog.dismissProgressDialog();
                // Refreshes allNames and allPaths from storagePath, which now holds the extracted
                // folder.
                getgifnamesandpaths1();
                // file is the archive just downloaded; a failed download ends in onError.
                if (file != null) {
                  String removeStr = file.getName();
                  // The name is cut at its first dot: "neon1.zip" gives "neon1", but "a.b.zip"
                  // gives "a".
                  final String path = removeStr.substring(0, removeStr.indexOf("."));
                  file.delete();
                  // storagePath already ends with the tapped item's type, set on the tap. subtype
                  // may since hold another row's type, as binding a row sets it.
                  storagePath_zipName = storagePath + File.separator + path;
                  final File folder = new File(storagePath_zipName);
                  // listFiles returns null when that folder does not exist; reading its length
                  // then throws into the catch below after the dialog is already dismissed.
                  File[] listFile = folder.listFiles();
                  int listSize = listFile.length;
                  if (listSize > 0) {
                    if (folder.isDirectory()) {
                      for (File fileInDir : listFile) {
                        currentPath = fileInDir.getAbsolutePath();
                        // Only the file name is tested, so folder names never count. A name
                        // containing both markers sets both images, and later matches replace
                        // earlier ones.
                        if (fileInDir.getName().contains("_b")) {
                          AppState.spiral_bmp1 = BitmapFactory.decodeFile(currentPath);
                          SpiralArt.radium_down.setImageBitmap(AppState.spiral_bmp1);
                        }
                        if (fileInDir.getName().contains("_f")) {
                          AppState.spiral_bmp2 = BitmapFactory.decodeFile(currentPath);
                          SpiralArt.radium_up.setImageBitmap(AppState.spiral_bmp2);
                        }
                      }
                      file.delete();
                    }
                  } else {
                    Toast.makeText(getContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                  }
                } else {
                  Toast.makeText(getContext(), "Please Check Network Connection", Toast.LENGTH_SHORT).show();
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds allNames and allPaths from the entries directly inside storagePath; if storagePath is
   * not a directory, both lists stay empty.
   */
  public void getgifnamesandpaths1() {
    try {
      allNames = new ArrayList<>();
      allPaths = new ArrayList<>();
      File target = new File(storagePath);
      if (target.isDirectory()) {
        listFile = target.listFiles();
        for (File fileInDir : listFile) {
          String file_nam = fileInDir.getName();
          allNames.add(file_nam);
          allPaths.add(fileInDir.getAbsolutePath());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same listing as getgifnamesandpaths1, but of storagePath_zipName into allNames_d and
   * allPaths_d.
   */
  public void getgifnamesandpaths2() {
    try {
      allNames_d = new ArrayList<>();
      allPaths_d = new ArrayList<>();
      File target = new File(storagePath_zipName);
      if (target.isDirectory()) {
        listFile = target.listFiles();
        for (File fileInDir : listFile) {
          String file_nam = fileInDir.getName();
          allNames_d.add(file_nam);
          allPaths_d.add(fileInDir.getAbsolutePath());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * selected holds the last position passed to selectItem, with -1 meaning none; it is compared in
   * onBindViewHolder to keep that row highlighted.
   */
  public class SubtypeAdapter extends RecyclerView.Adapter<SubtypeAdapter.SubtypeViewHolder> {
    final StickerListFragment fragment = StickerListFragment.this;
    public int selected = -1;
    public String category;

    public SubtypeAdapter(String category) {
      this.category = category;
    }

    @NonNull
    @Override
    public SubtypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View v = LayoutInflater.from(getContext()).inflate(R.layout.subtype_item, null);
      return new SubtypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SubtypeViewHolder MyViewHolder, @SuppressLint("RecyclerView") final int i) {
      try {
        // Each thumbnail is a square of width/5.5 pixels, so about five and a half fit across; a
        // 1080 px wide screen gives 196 px.
        MyViewHolder.imageView.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.5f);
        MyViewHolder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.5f);
        MyViewHolder.thumbImg.getLayoutParams().width = (int) (displayMetrics.widthPixels / 5.5f);
        MyViewHolder.thumbImg.getLayoutParams().height = (int) (displayMetrics.widthPixels / 5.5f);
        ContentModel subModel = tabsArrayList.get(i);
        // Overwrites the fragment's subtype on every bind, so it ends up holding the type of
        // whichever row was bound last.
        subtype = subModel.getType();
        // Only under the "Photo Frames" root is a randomly chosen image from AppState.glideimages
        // loaded into thumbImg.
        if (root_type.equals("Photo Frames")) {
          Random random = new Random();
          int randomIndex = random.nextInt(AppState.glideimages.length);
          Glide.with(getContext()).load(AppState.glideimages[randomIndex]).into(MyViewHolder.thumbImg);
        }
        // Connectivity is checked at bind time and decides which placeholder shows until Glide
        // delivers the thumbnail.
        if (AppState.isNetworkAvailable(getContext())) {
          Glide.with(getContext()).load(subModel.getThumburl()).placeholder(R.drawable.loading_i).into(MyViewHolder.imageView);
        } else {
          Glide.with(getContext()).load(subModel.getThumburl()).placeholder(R.drawable.no_connection).into(MyViewHolder.imageView);
        }

        // A substring test: the row previously chosen stays highlighted until selectItem sets
        // clickedPath to "empty". If clickedPath is null, contains throws, the catch runs, and the
        // click listener below is never set for that row.
        if (subModel.getZipname().contains(clickedPath)) {
          MyViewHolder.selection.setVisibility(View.VISIBLE);
        } else if (i != selected) {
          MyViewHolder.selection.setVisibility(View.GONE);
        } else {
          MyViewHolder.selection.setVisibility(View.VISIBLE);
        }

        MyViewHolder.imageView.setOnClickListener(new ModelClickListener(this, i));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public int getItemCount() {
      return tabsArrayList.size();
    }

    /**
     * Marks position as selected, then looks for a folder named after the item's zipname inside
     * root_type/subtype. If that folder is there, it counts a download and loads the two images;
     * otherwise it downloads when online. An empty type folder takes the same path as a missing
     * name.
     */
    private void selectItem(int position, View view) {
      this.selected = position;
      // Replaces the earlier zip name so that, after the redraw, only this position is
      // highlighted.
      clickedPath = "empty";
      notifyDataSetChanged();

      subModel = tabsArrayList.get(position);
      subtype = subModel.getType();

      // This must run before createFolder and the listing, since both use storagePath and
      // downloadAndUnzipContent extracts into it.
      storagePath = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + root_type + File.separator + subtype;

      createFolder();
      getgifnamesandpaths1();

      if (allNames.size() > 0) {
        if (allNames.contains(subModel.getZipname())) {
          for (int k = 0; k < allNames.size(); k++) {
            String removeElement = allNames.get(k);
            // Written on each pass; the break below leaves it as the matched name.
            AppState.clickedshare = removeElement;
            if (removeElement.equals(subModel.getZipname())) {
              final String path = allNames.get(k);
              DatabaseReference totalDownloadsQuery = FirebaseDatabase.getInstance().getReference().child("likes").child(removeElement).child("totaldownloads");
              totalDownloadsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                  totalDownloadsQuery.setValue(ServerValue.increment(1L));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
              });
              // Equal to storagePath + File.separator + path at this point, since storagePath was
              // rebuilt above from the same parts.
              storagePath_zipName = getContext().getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + root_type + File.separator + subtype + File.separator + path;
              final File target1 = new File(storagePath_zipName);
              if (target1.isDirectory()) {
                listFile = target1.listFiles();
                for (File fileInDir : listFile) {
                  currentPath = fileInDir.getAbsolutePath();
                  if (fileInDir.getName().contains("_b")) {
                    AppState.spiral_bmp1 = BitmapFactory.decodeFile(currentPath);
                    SpiralArt.radium_down.setImageBitmap(AppState.spiral_bmp1);
                  }
                  if (fileInDir.getName().contains("_f")) {
                    AppState.spiral_bmp2 = BitmapFactory.decodeFile(currentPath);
                    SpiralArt.radium_up.setImageBitmap(AppState.spiral_bmp2);
                  }
                }
              }
              // Stops at the first name equal to the zipname.
              break;
            }
          }
        } else {
          if (AppState.isNetworkAvailable(getContext())) {
            downloadAndUnzipContent(subModel.getZipname(), subModel.getUrl());
          } else {
            Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
          }
        }
      } else {
        // Reached when the type folder is empty or missing, which is treated like an item not yet
        // downloaded.
        if (AppState.isNetworkAvailable(getContext())) {
          downloadAndUnzipContent(subModel.getZipname(), subModel.getUrl());
        } else {
          Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
      }
    }

    /**
     * Caches the three child views of one row: the downloaded thumbnail, the background image and
     * the selection marker.
     */
    public class SubtypeViewHolder extends RecyclerView.ViewHolder {
      private final ImageView imageView;
      private final ImageView thumbImg;
      private final ImageButton selection;

      public SubtypeViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.sub_img);
        thumbImg = itemView.findViewById(R.id.thumbImg);
        selection = itemView.findViewById(R.id.selection);
      }
    }
  }
}
