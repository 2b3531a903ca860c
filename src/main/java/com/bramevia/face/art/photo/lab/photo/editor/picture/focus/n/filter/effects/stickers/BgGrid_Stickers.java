/*
 * Shows a three-column grid of sticker images from the URLs in AppState.stickers_url and returns
 * the one the user picks to the calling activity as a local file path in the "sticker" extra.
 * Tapping a tile first checks the private sticker folder for a file named after that tile's index;
 * if one exists its path is returned at once, otherwise the image is downloaded, saved there as
 * "<index>.png" and then returned. When the network is up, Application reports consent and Splash
 * holds native ads, the grid uses OnlineStickerAdapter and mixes full-width ads into the list; in
 * every other case it uses StickerAdapter. onCreate must set storagepath and fill allnames and
 * allpaths before any tap, because both adapters read these shared fields.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.stickers;

import com.bumptech.glide.Glide;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;

import app.nativead.NativeAdViewHolder;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.erase.callbacks.AppState;
import app.erase.callbacks.AppState.FrameType;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BgGrid_Stickers extends AppCompatActivity {
	
	/**
	 * Filled by the download on the io thread and read by onComplete on the main thread; it is an
	 * activity field, not a local, so the two threads can share it.
	 */
	private Bitmap myBitmap = null;
	private InputStream input;

	private Toast toast;
	private TextView toasttext;
	private ProgressDialogHelper progressDialog;
	private GridLayoutManager gridLayoutManager;

	public DisplayMetrics displayMetrics;
	private RecyclerView mRecyclerView;
	private StickerAdapter adapter;

	private String storagepath;
	private File[] listFile;



	public RelativeLayout online_back;

	public TextView online_tool_text;

	/**
	 * Runs the fetch and decode on an io thread and delivers the outcome on the main thread. The
	 * source reports failures only by printing them and always signals completion, so onError is
	 * never reached and onComplete decides success by checking whether a bitmap exists. name is
	 * the tile's index as a string, which becomes the saved file's base name.
	 */
	private void downloadImage(final String urlstring, final String name) {
		try {
			ObservableOnSubscribe<Object> source = e -> {
                try {
                    URL url = new URL(urlstring);
                    input = url.openStream();
                    myBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Completion is signalled even after an exception, so the dialog shown in
                // onSubscribe is always dismissed on the main thread.
                e.onComplete();

            };
			Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // onSubscribe runs on the subscribing thread, here the main thread, before the
                    // io work starts, so the dialog can be created and shown directly.
                    progressDialog = new ProgressDialogHelper(BgGrid_Stickers.this);
                    progressDialog.showProgressDialog();
                    progressDialog.setDialogText("Downloading...");

                }

                @Override
                public void onNext(Object o) {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // The activity may be gone by the time the download ends; touching the dialog
                    // or calling finish then would act on a dead window.
                    if(isDestroyed()){
                        return;
                    }
                    progressDialog.dismissProgressDialog();
                    // A failed download or an unreadable image leaves no bitmap: nothing is saved
                    // and the picker stays open.
                    if (myBitmap == null) {
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 400);
                        toasttext.setText("Download Failed");
                        toast.show();
                        return;
                    }
                    String savedpath = saveDownloadedImage(myBitmap, name);
                    // Rescanning the folder adds the new file to allnames, so another tap on the
                    // same tile would find it locally.
                    getnamesandpaths();
                    final Intent intent = new Intent();
                    intent.putExtra("sticker", savedpath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	private void downloadBitmap(final String urlstring, ObservableEmitter<Object> e) {
		try {
			URL url = new URL(urlstring);
			input = url.openStream();
			myBitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		e.onComplete();
	}

	/**
	 * Builds one reusable custom toast; every click handler only changes its text, gravity and
	 * duration before showing it, so it must run before any tap.
	 */
	private void addtoast() {
		try {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));

			toasttext = (TextView) layout.findViewById(R.id.toasttext);
			toast = new Toast(getApplicationContext());
			toast.setView(layout);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void createFolder() {
		File file = new File(storagepath);
		if (!file.exists()) {
			file.mkdirs();
		}

	}

	/**
	 * Grid rows for OnlineStickerAdapter: Integer entries are sticker indices and NativeAd entries
	 * are ads.
	 */
	private final List<Object> mRecyclerViewItems = new ArrayList<Object>();
	/**
	 * Kept parallel to mRecyclerViewItems: for each grid position it holds the index into the URL
	 * array, or 0 at ad slots.
	 */
	private final List<Object> mRecyclerViewItems_positions = new ArrayList<Object>();

	private int NUMBER_OF_ADS = 0;
	/**
	 * Ad spacing: an ad goes in every grid position whose remainder modulo 19 is 3.
	 */
	private final int ITEMS_PER_AD =19;

	public Application app;
	
	/**
	 * The Application instance is needed by setAdapter for the consent check that decides whether
	 * ads are shown.
	 */
	public BgGrid_Stickers() {
		app = Application.getInstance();
	}


	/**
	 * First fills both lists with the indices 0 to ln-1, then inserts a random ad from
	 * Splash.mNativeAds at every position p with p % 19 == 3. Because each insert grows the list
	 * while the loop still runs, later slots count the ads already added. For ln = 40: ads go in
	 * at 3, 22 and 41, leaving 43 rows, and the sticker formerly at 3 moves to 4. NUMBER_OF_ADS
	 * must be above zero, since nextInt rejects a bound of zero; setAdapter only calls this in
	 * that case.
	 */
	private void insertUnifiedAds(int ln) {


		try {

			for (int i = 0; i < ln; i++) {
				mRecyclerViewItems.add(i);
				mRecyclerViewItems_positions.add(i, i);
			}


			Random random = new Random();

			for (int i = 0; i < mRecyclerViewItems.size(); i++) {

				Object unifiedNativeAd;
				if ((i % ITEMS_PER_AD) == (3)) {
					unifiedNativeAd = Splash.mNativeAds.get(random.nextInt(NUMBER_OF_ADS));
					mRecyclerViewItems.add(i, unifiedNativeAd);
					// Recording 0 at the ad's slot keeps this list index-aligned with
					// mRecyclerViewItems, so OnlineStickerAdapter can read it at the same
					// position.
					mRecyclerViewItems_positions.add(i, 0);
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}


	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.bg_grid);
			// for custom font
			online_tool_text = (TextView) findViewById(R.id.online_tool_text);
			online_back = (RelativeLayout) findViewById(R.id.online_back);
			online_tool_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/toolfont.ttf"));
			online_tool_text.setText("Choose Stickers");
			online_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();

				}
			});

			displayMetrics = getResources().getDisplayMetrics();
			int width = displayMetrics.widthPixels;

			mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ConnectivityManager = connManager.getActiveNetworkInfo();

			addtoast();

			// Stickers are cached in a hidden folder under the app's private files directory, so
			// no storage permission is involved.
			storagepath = getFilesDir().getAbsolutePath() + File.separator + "Pics App Editor" + File.separator + ".stickers";
			createFolder();
			// Must run before setAdapter so that taps can find stickers already saved by earlier
			// sessions.
			getnamesandpaths();



			mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
			setAdapter(AppState.stickers_url);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds allnames and allpaths as parallel lists from the sticker folder: each name is the
	 * file name up to its first dot, so "12.png" yields "12", matching a tile index. A name
	 * without a dot makes substring throw, and the catch then ends the scan with only the entries
	 * gathered so far.
	 */
	public void getnamesandpaths() {
		try {

			allnames = new ArrayList<>();
			allpaths = new ArrayList<>();
			File file = new File(storagepath);
			if (file.isDirectory()) {
				listFile = file.listFiles();
				for (File ssFile1 : listFile) {
					String filename = ssFile1.getName();
					String actual_name = filename.substring(0, filename.indexOf("."));
					allnames.add(actual_name);
					allpaths.add(ssFile1.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private OnlineStickerAdapter recyclerAdapterOnline;
	private ArrayList<String> allnames;
	private ArrayList<String> allpaths;

	/**
	 * Only input.length is read, to size the ad list; both adapters take their URLs straight from
	 * AppState.stickers_url.
	 */
	private void setAdapter(String[] input) {
		try {

			mRecyclerViewItems.clear();
			mRecyclerView.setHasFixedSize(true);
			mRecyclerView.setVisibility(View.VISIBLE);

			final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			// Ads are mixed in only if a network is connected or connecting, the Application
			// instance exists and it reports consent; otherwise the plain adapter is used.
			if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && app != null && app.getConsentStatus()) {
				NUMBER_OF_ADS = Splash.mNativeAds.size();

				if (NUMBER_OF_ADS > 0) {
					insertUnifiedAds(input.length);
					recyclerAdapterOnline = new OnlineStickerAdapter(AppState.stickers_url);
					gridLayoutManager = new GridLayoutManager(BgGrid_Stickers.this, 3);

					try {
						// Ad rows take all three columns, so each ad sits on its own full-width
						// row, and sticker tiles take one column each.
						gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
							@Override
							public int getSpanSize(int position) {
								switch (recyclerAdapterOnline.getItemViewType(position)) {
									case OnlineStickerAdapter.UNIFIED_NATIVE_AD_VIEW_TYPE:
										return 3;
									case OnlineStickerAdapter.MENU_ITEM_VIEW_TYPE:
										return 1;
									default:
										return -1;
								}

							}
						});
					} catch (Exception e) {

						e.printStackTrace();
					}

					mRecyclerView.setLayoutManager(gridLayoutManager);
					mRecyclerView.setAdapter(recyclerAdapterOnline);
				} else {
					mRecyclerView.setLayoutManager(new GridLayoutManager(BgGrid_Stickers.this, 3));
					adapter = new StickerAdapter(BgGrid_Stickers.this, AppState.stickers_url, AppState.FrameType.STICKERS);
					mRecyclerView.setAdapter(adapter);
				}

			} else {

				mRecyclerView.setLayoutManager(new GridLayoutManager(BgGrid_Stickers.this, 3));
				adapter = new StickerAdapter(BgGrid_Stickers.this, AppState.stickers_url, AppState.FrameType.STICKERS);
				mRecyclerView.setAdapter(adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * progressDialog is only created once a download starts, so with no download the dismiss call
     * throws and the catch absorbs it before the normal teardown.
     */
    @Override
    public void onDestroy() {
        try {
            progressDialog.dismissProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();
    }

    /**
     * Simple grid with one tile for each URL, used when no ads are mixed in. Tile position equals
     * the URL index, which is also the cache file name.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

		private final boolean isBitmapBased;
		public DisplayMetrics displayMetrics;
		private String[] array;
		private Context listener;
		private LayoutInflater inflater;
		private int layout;
		private FrameType frameType;

		/**
		 * Only this URL-array constructor exists, so isBitmapBased is always false.
		 */
		public StickerAdapter(Context listener, String[] bitmaps, FrameType frameType) {
			this.array = bitmaps;
			this.isBitmapBased = false;
			init(listener, frameType);
		}

		/**
		 * The item layout is set only for STICKERS; onCreateViewHolder inflates whatever layout
		 * holds, so other frame types would have no layout to inflate.
		 */
		private void init(Context listener, FrameType frameType) {
			try {
				this.inflater = LayoutInflater.from(listener);
				this.listener = listener;
				this.frameType = frameType;
				displayMetrics = listener.getResources().getDisplayMetrics();
				if (frameType == FrameType.STICKERS) {
					this.layout = R.layout.sticker_recycle_item;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public int getItemCount() {
			return array.length;
		}

		@Override
		public void onBindViewHolder(StickerHolder holder, final int pos) {
			try {

				if (this.frameType == FrameType.STICKERS) {

					// Tiles are half the screen width wide and width / 3.3 high; on a 1080 px wide
					// screen that gives 540 by 327 px.
					holder.iv.getLayoutParams().width = displayMetrics.widthPixels / 2;
					holder.iv.getLayoutParams().height = (int) ((displayMetrics.widthPixels / 3.3f));
					if (AppState.isNetworkAvailable(getApplicationContext()))
						((RequestBuilder) Glide.with(getApplicationContext()).load(array[pos]).placeholder(R.drawable.loading_i)).into(holder.iv);
					else
						((RequestBuilder) Glide.with(getApplicationContext()).load(array[pos]).placeholder(R.drawable.loading_i)).into(holder.iv);
				}

				holder.iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Acts only when the frame type's ordinal is 1; for any other ordinal a
						// tap does nothing but request garbage collection.
						if (StickerAdapter.this.frameType.ordinal() == 1) {

							if (allnames.size() > 0) {

								// A match means "<pos>.png" was saved earlier, so its local path
								// is returned without touching the network.
								if (allnames.contains(String.valueOf(pos))) {
									// The loop finds the index of the matching name, because
									// allpaths is only aligned with allnames by position.
									for (int i = 0; i < allnames.size(); i++) {
										if (allnames.get(i).equals(String.valueOf(pos))) {

											String savedpath = allpaths.get(i);
											final Intent intent = new Intent();
											intent.putExtra("sticker", savedpath);
											setResult(Activity.RESULT_OK, intent);
											finish();
											break;
										}
									}

								} else {
									if (AppState.isNetworkAvailable(getApplicationContext())) {
										downloadImage(array[pos], String.valueOf(pos));
									}
									else {
										toast.setDuration(Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 400);
										toasttext.setText("Please Connect to internet...");
										toast.show();
									}
								}

							} else {

								if (AppState.isNetworkAvailable(getApplicationContext())) {
									downloadImage(array[pos], String.valueOf(pos));
								} else {
									toast.setDuration(Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 400);
									toasttext.setText("Please Connect to internet...");
									toast.show();
								}
							}

						}
						System.gc();
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = this.inflater.inflate(this.layout, parent, false);
			StickerHolder recyclerHolder = new StickerHolder(view);
			return recyclerHolder;
		}

		public class StickerHolder extends RecyclerView.ViewHolder {
			private ImageView iv;

			public StickerHolder(View itemView) {
				super(itemView);
				iv = (ImageView) itemView.findViewById(R.id.iv_recycle);
				iv.getLayoutParams().width = displayMetrics.widthPixels / 2;
				iv.getLayoutParams().height = displayMetrics.widthPixels / 2;
			}
		}
	}

	/**
	 * Grid adapter used when native ads are available: its rows come from mRecyclerViewItems, and
	 * each sticker row maps back to a URL through mRecyclerViewItems_positions.
	 */
	public class OnlineStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public static final int MENU_ITEM_VIEW_TYPE = 0;
		public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
		private final String[] images;

		public OnlineStickerAdapter(final String[] images) {
			this.images = images;
		}

		@Override
		public int getItemViewType(int position) {
			// The view type follows the object stored at the position, so it is correct only while
			// mRecyclerViewItems matches what this adapter is showing.
			final Object recyclerViewItem = mRecyclerViewItems.get(position);
			if (recyclerViewItem instanceof NativeAd) {
				return UNIFIED_NATIVE_AD_VIEW_TYPE;
			}
			return MENU_ITEM_VIEW_TYPE;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			switch (viewType) {
				case UNIFIED_NATIVE_AD_VIEW_TYPE:
					holder = new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
							.inflate(R.layout.ad_unified, parent, false));
					break;
				case MENU_ITEM_VIEW_TYPE:
					// fall through
				default:
					final View menuItemLayoutView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.sticker_recycle_item, parent, false);
					holder = new OnlineStickerHolder(menuItemLayoutView);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			try {

				switch (getItemViewType(position)) {
					case UNIFIED_NATIVE_AD_VIEW_TYPE:
						final NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
						populateNativeAdView(nativeAd, ((NativeAdViewHolder) holder).getAdView());
						break;
					case MENU_ITEM_VIEW_TYPE:
						// fall through
					default:
						// Turns the grid position into the URL index. With an ad at 3, grid
						// position 4 holds the index 3 and therefore loads images[3].
						int pos = (int) mRecyclerViewItems_positions.get(position);

						OnlineStickerHolder onlineStickerHolder = (OnlineStickerHolder) holder;
						onlineStickerHolder.iv.getLayoutParams().width = displayMetrics.widthPixels / 2;
						onlineStickerHolder.iv.getLayoutParams().height = (int) ((displayMetrics.widthPixels / 3.3f));
						((RequestBuilder) Glide.with(getApplicationContext()).load(images[pos]).placeholder(R.drawable.loading_i))
								.into(onlineStickerHolder.iv);

						// The click logic matches StickerAdapter's, but uses the mapped URL index
						// rather than the grid position, so cached files are still found by their
						// URL index.
						onlineStickerHolder.iv.setOnClickListener(view -> {

							if (allnames.size() > 0) {

								if (allnames.contains(String.valueOf(pos))) {
									for (int i = 0; i < allnames.size(); i++) {
										if (allnames.get(i).equals(String.valueOf(pos))) {

											String savedpath = allpaths.get(i);
											final Intent intent = new Intent();
											intent.putExtra("sticker", savedpath);
											setResult(Activity.RESULT_OK, intent);
											finish();
											break;
										}
									}


								} else {
									if (AppState.isNetworkAvailable(getApplicationContext())) {
										downloadImage(images[pos], String.valueOf(pos));

									} else {
										toast.setDuration(Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 400);
										toasttext.setText("Please Connect to internet...");
										toast.show();
									}
								}

							} else {

								if (AppState.isNetworkAvailable(getApplicationContext())) {
									downloadImage(images[pos], String.valueOf(pos));

								} else {
									toast.setDuration(Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 400);
									toasttext.setText("Please Connect to internet...");
									toast.show();
								}
							}


						});

						break;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}


		}

		@Override
		public int getItemCount() {
			// The count includes the ad rows, so it is larger than images.length whenever ads were
			// inserted.
			return mRecyclerViewItems.size();
		}

		/**
		 * Populates a NativeAdView object with data from a given
		 * native ad.
		 *
		 * @param nativeAd the object containing the ad's assets
		 * @param adView   the view to be populated
		 */
		private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
			((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

			// These assets aren't guaranteed to be in every native ad, so it's important to
			// check before trying to display them.
			NativeAd.Image icon = nativeAd.getIcon();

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

			// The native ad is registered with its view only after every asset view has been
			// filled in.
			adView.setNativeAd(nativeAd);

		}

		public class OnlineStickerHolder extends RecyclerView.ViewHolder {
			public ImageView iv;

			/**
			 * The square half-width size set here is only a starting value; onBindViewHolder
			 * resets the height to width / 3.3.
			 */
			public OnlineStickerHolder(View view) {
				super(view);
				iv = (ImageView) itemView.findViewById(R.id.iv_recycle);
				iv.getLayoutParams().width = displayMetrics.widthPixels / 2;
				iv.getLayoutParams().height = displayMetrics.widthPixels / 2;
			}
		}
	}

	/**
	 * Saves the bitmap as "<newname>.png" in the sticker folder, replacing any older file of that
	 * name, and returns its absolute path. Write errors are only printed and the path is still
	 * returned. PNG is lossless, so the quality value 100 has no effect.
	 */
	private String saveDownloadedImage(Bitmap bitmapFh, String newname) {

		File dir = new File(storagepath);
		dir.mkdirs();

		File file = new File(dir, newname + ".png");
		if (file.exists())
			file.delete();
		try {
			FileOutputStream output = new FileOutputStream(file);
			bitmapFh.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Asks the media scanner to index the new file; the completion callback does nothing.
		MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
			}
		});

		return file.getAbsolutePath();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				// Passing zero for both animations removes the exit transition when leaving
				// through the home button.
				this.overridePendingTransition(0, 0);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
