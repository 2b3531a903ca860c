/*
 * Shows the user's saved creations, read from one MediaStore image bucket, in a two-column grid,
 * and mixes native ads into it when the device is online and consent is given. onCreate first
 * calls create() to build FrameMedia entries with content URIs, then getFromSdcard() to fill the
 * static imagePaths with file paths. It then reverses both lists and picks an adapter. With ads,
 * insertUnifiedAds or insertUnifiedAds2 fill two parallel lists that MixedGalleryAdapter reads,
 * and a SpanSizeLookup widens ad cells to the full row; otherwise a plain GalleryAdapter gets the
 * two lists.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.FrameMedia;
import app.gallery.ui.GalleryAdapter;
import app.gallery.ui.MixedGalleryAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Bg_Grid_Creations extends AppCompatActivity {

	/**
	 * Static, so it is shared by every instance of this screen; getFromSdcard empties it before
	 * refilling, and onCreate reverses it in place.
	 */
	public static ArrayList<String> imagePaths = new ArrayList<String>();

	private MixedGalleryAdapter bgAdapterOnline;
	/**
	 * Grid slots in display order: an Integer image index for each picture, or a native ad object
	 * in an ad slot.
	 */
	private final List<Object> mRecyclerViewItems = new ArrayList<>();
	/**
	 * Runs parallel to mRecyclerViewItems: the image index for picture slots and 0 for each ad
	 * slot, inserted at the same index so both lists stay the same length.
	 */
	private final List<Integer> mRecyclerViewItems_positions = new ArrayList<>();

	/**
	 * Set from Splash.mNativeAds.size() in onCreate and used as the bound for the random ad pick,
	 * so it must be above 0 before insertUnifiedAds runs.
	 */
	private int NUMBER_OF_ADS = 0;
	
	/**
	 * Ads go at indexes 2, 13, 24 and so on, counted in the list after earlier insertions.
	 */
	private final int ITEMS_PER_AD = 11;

	/**
	 * These must match the view types that MixedGalleryAdapter reports, because the span lookup
	 * switches on them.
	 */
	private final int MENU_ITEM_VIEW_TYPE = 0;
	private final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
	public Toast toast;
	public TextView toasttext;
	private ArrayList<FrameMedia> framesMediaList = new ArrayList<FrameMedia>();
	public Application app;
	private RelativeLayout crea_loading;

	/**
	 * Application.getInstance() may give null, so onCreate checks app before reading consent.
	 */
	public Bg_Grid_Creations() {
		app = Application.getInstance();
	}

	/**
	 * Builds a custom-layout Toast once and keeps toasttext so callers can set its text before
	 * showing it.
	 */
	private void addtoast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.my_toast,
				(ViewGroup) findViewById(R.id.custom_toast_layout));
		toasttext = (TextView) layout.findViewById(R.id.toasttext);
		toast = new Toast(Bg_Grid_Creations.this);
		toast.setView(layout);
	}

	private void insertUnifiedAds() {
		try {
			// The first pass adds one placeholder per image path, holding the index of that path.
			for (int i = 0; i < imagePaths.size(); i++) {
				mRecyclerViewItems.add(i);
				mRecyclerViewItems_positions.add(i, i);
			}

			Random rand = new Random();

			// The size is read on every pass, so the loop also walks the slots it inserts. For 20
			// images an ad goes in at 2 (size 21), then at 13 (size 22); 24 is past the end, so
			// two ads are added.
			for (int i = 0; i < mRecyclerViewItems.size(); i++) {
				if (i % ITEMS_PER_AD == 2) {
					// Random.nextInt throws for a bound of 0 or less, so the caller only runs this
					// when NUMBER_OF_ADS is above 0.
					mRecyclerViewItems.add(i, Splash.mNativeAds.get(rand
							.nextInt(NUMBER_OF_ADS)));
					mRecyclerViewItems_positions.add(i, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the bottom view's native ad at every position whose index
	 * modulo ITEMS_PER_AD is 2.
	 */
	private void insertUnifiedAds2() {
		try {
			for (int i = 0; i < imagePaths.size(); i++) {
				mRecyclerViewItems.add(i);
				mRecyclerViewItems_positions.add(i, i);
			}

			// The same BottomView.adviewNative object is put into every ad slot. The slots follow
			// the same growing-list spacing as insertUnifiedAds.
			for (int i = 0; i < mRecyclerViewItems.size(); i++) {
				if (i % ITEMS_PER_AD == 2) {
					mRecyclerViewItems.add(i, BottomView.adviewNative);
					mRecyclerViewItems_positions.add(i, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.bg_grid_creations);

			// create() fills framesMediaList, and it must run before the reverse below.
			create();
			final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_frames);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("My Creations");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);

			toolbar.setTitleTextColor(getResources().getColor(
					R.color.app_theme_color));
			toolbar.setTitleTextAppearance(this, R.style.customfontstyle1);

			addtoast();

			getFromSdcard();

			// Both queries sort by DATE_TAKEN ascending, so reversing both lists puts the newest
			// creation first.
			Collections.reverse(framesMediaList);
			Collections.reverse(imagePaths);

			crea_loading = (RelativeLayout) findViewById(R.id.crea_loading);

			RecyclerView mRecyclerView;
			final TextView textempty = (TextView) findViewById(R.id.textempty);
			mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
			final RelativeLayout ad_lay = (RelativeLayout) findViewById(R.id.ad_lay);
			if (imagePaths.size() != 0) {
				textempty.setVisibility(View.INVISIBLE);

				// The banner needs a connection and consent; without either, the ad area is
				// collapsed.
				if (isOnline() && app != null && app.getConsentStatus()) {
					loadbanner();
					ad_lay.setVisibility(View.VISIBLE);
				} else {
					ad_lay.setVisibility(View.GONE);
				}

				if (imagePaths.size() != 0) {
					textempty.setVisibility(View.GONE);
					ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo netInfo = cm.getActiveNetworkInfo();

					if (netInfo != null
							&& netInfo.isConnectedOrConnecting() && app!= null && app.getConsentStatus()) {
						// Splash's preloaded native ads are used first; only when there are none
						// does the branch fall back to the bottom view's ad.
						NUMBER_OF_ADS = Splash.mNativeAds.size();
						if (NUMBER_OF_ADS > 0) {
							insertUnifiedAds();

							bgAdapterOnline = new MixedGalleryAdapter(
									Bg_Grid_Creations.this, framesMediaList,
									imagePaths, mRecyclerViewItems,
									mRecyclerViewItems_positions);

							GridLayoutManager layoutManager = new GridLayoutManager(
									getApplicationContext(), 2);
							try {
								layoutManager
										.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
											@Override
											public int getSpanSize(int position) {
												// An ad cell takes both of the two columns, so it
												// fills a whole row, and a picture takes one.
												switch (bgAdapterOnline
														.getItemViewType(position)) {
												case UNIFIED_NATIVE_AD_VIEW_TYPE:
													return 2;
												case MENU_ITEM_VIEW_TYPE:
													return 1;
												default:
													return -1;
												}
											}
										});
							} catch (Exception e) {
								e.printStackTrace();
							}

							mRecyclerView.setLayoutManager(layoutManager);
							mRecyclerView.setAdapter(bgAdapterOnline);

						} else {
							// When no Splash ads are loaded, the grid only gets ads if the bottom
							// view reports its native ad as installed; otherwise it falls back to
							// the plain adapter.
							if (BottomView.isNativeInstall) {
								insertUnifiedAds2();

								bgAdapterOnline = new MixedGalleryAdapter(
										Bg_Grid_Creations.this, framesMediaList,
										imagePaths, mRecyclerViewItems,
										mRecyclerViewItems_positions);

								GridLayoutManager layoutManager = new GridLayoutManager(
										getApplicationContext(), 2);
								try {
									layoutManager
											.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
												@Override
												public int getSpanSize(
														int position) {
													switch (bgAdapterOnline
															.getItemViewType(position)) {
													case UNIFIED_NATIVE_AD_VIEW_TYPE:
														return 2;
													case MENU_ITEM_VIEW_TYPE:
														return 1;
													default:
														return -1;
													}
												}
											});
								} catch (Exception e) {
									e.printStackTrace();
								}

								mRecyclerView.setLayoutManager(layoutManager);
								mRecyclerView.setAdapter(bgAdapterOnline);

							} else {
								mRecyclerView
										.setLayoutManager(new GridLayoutManager(
												getApplicationContext(), 2));
								GalleryAdapter adapter = new GalleryAdapter(
										Bg_Grid_Creations.this, framesMediaList,
										imagePaths);
								mRecyclerView.setAdapter(adapter);
							}

						}

					} else {
						// Offline or without consent, the grid shows only the pictures, with no ad
						// slots.
						mRecyclerView
								.setLayoutManager(new GridLayoutManager(
										getApplicationContext(), 2));
						GalleryAdapter adapter = new GalleryAdapter(
								Bg_Grid_Creations.this, framesMediaList,
								imagePaths);
						mRecyclerView.setAdapter(adapter);
					}
					return;
				} else {
					ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo netInfo = cm.getActiveNetworkInfo();

					if (netInfo != null
							&& netInfo.isConnectedOrConnecting()) {
						Openads.isShowingAd = true;
					}
				}

			} else {
				// No images: the banner area is hidden and only the shared Openads.isShowingAd
				// flag is set, and only when a network is connected or connecting.
				ad_lay.setVisibility(View.GONE);

				ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();

				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					Openads.isShowingAd = true;
				}
			}
			textempty.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a reversed copy and leaves the list passed in as it was.
	 */
	public static <T> ArrayList<T> reverseList(ArrayList<T> list) {
		ArrayList<T> reverse = new ArrayList<T>(list);
		Collections.reverse(reverse);
		return reverse;
	}

	public void create() {
		try {
			// Only the row ID and display name are read; the ID is later turned into a content
			// URI.
			String[] projection = new String[] { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME };
			String q_selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=? ";
			String[] selectionArgs = new String[] { "Photo Lab-Photo Editor_AD" };
			String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " ASC";

			Cursor imageCursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					q_selection, selectionArgs, sortOrder);
			if (imageCursor != null) {
				for (int i = 0; i < imageCursor.getCount(); i++) {

					System.out.println(" dataaaa  dcdcdcd "+ imageCursor.getColumnName(0));
					imageCursor.moveToPosition(i);

					String name = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));

					// The extension check is case-sensitive, so a name ending in ".JPG" is
					// skipped. Unlike getFromSdcard, ".gif" is accepted here.
					if (name.endsWith(".jpg") || name.endsWith(".jpeg")
							|| name.endsWith(".png") || name.endsWith(".gif")) {

						System.out.println(" dataaaa  sssss "+ name);
						
						long id = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));

						// Appending the row ID to the images content URI gives the item's content
						// URI, for example ID 42 gives ".../images/media/42".
						Uri albumArtUri = ContentUris.withAppendedId(
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								id);

						FrameMedia media = new FrameMedia();
						media.setUriString(albumArtUri.toString());
						media.setName(name);

						media.setId(id);
						framesMediaList.add(media);
						System.out.println(" dataaaa  firsttt "+ albumArtUri + "framesMediaList " + framesMediaList);

					}

				}
				imageCursor.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * crea_loading is only assigned in onCreate, so show and dismiss must be called after that.
	 */
	public void dismiss() {
		crea_loading.setVisibility(View.GONE);
	}

	public void getFromSdcard() {
		// Removing the list from itself empties it, so entries from an earlier visit do not pile
		// up in the static list.
		imagePaths.removeAll(imagePaths);

		try {
			String[] column_data = new String[] { MediaStore.Files.FileColumns.DATA };
			String q_selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=? ";
			String[] selectionArgs = new String[] { "Photo Lab-Photo Editor_AD" };
			String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " ASC";

			Cursor imageCursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column_data,
					q_selection, selectionArgs, sortOrder);
			if (imageCursor != null) {
				for (int i = 0; i < imageCursor.getCount(); i++) {

					imageCursor.moveToPosition(i);

					String path = imageCursor.getString(imageCursor
							.getColumnIndex(MediaStore.Files.FileColumns.DATA));
					// Only .jpg, .jpeg and .png paths are kept, so this list can hold fewer
					// entries than framesMediaList.
					if (path.endsWith(".jpg") || path.endsWith(".jpeg")
							|| path.endsWith(".png")) {

						imagePaths.add(path);
					}

				}
				imageCursor.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void loadbanner() {
		try {
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);

			BaseAdView adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.banner));
			// The view is added to the container first; its size is set and the ad is loaded
			// after.
			adContainerView.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;
			// The adaptive banner width is wanted in dp: a 1080-pixel-wide screen at density 3.0
			// gives 360.
			int adWidth = (int) (widthPixels / density);

			AdSize adSize = AdSize
					.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
							adWidth);
			adView.setAdSize(adSize);

			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// finish() closes this screen and returns to the one below it on the back stack.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar's up arrow does the same as the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();

			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public void show() {
		crea_loading.setVisibility(View.VISIBLE);
	}
}
