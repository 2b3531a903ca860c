/*
 * Shows a RecyclerView list that mixes saved-image cards with native ads. mRecyclerViewItems sets
 * the item count and each row's type, with a NativeAd object making an ad row; onCreateViewHolder
 * inflates the ad layout or the image card to match, and onBindViewHolder fills it. Ad rows are
 * filled through populateNativeAdView. Image rows look up a media index in
 * mRecyclerViewItems_positions, load that FrameMedia's URI with Glide, open ImageViewer on an
 * image tap, and on a share tap send the matching file from Bg_Grid_Creations.imagePaths through a
 * chooser.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.Bg_Grid_Creations;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.nativead.NativeAdViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MixedGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values getItemViewType returns. onCreateViewHolder treats any value other than
     * UNIFIED_NATIVE_AD_VIEW_TYPE as an image row.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Decides the item count and, for each position, whether the row is an ad (a NativeAd
     * instance) or an image.
     */
    private List<Object> mRecyclerViewItems = new ArrayList();
    /**
     * Parallel to mRecyclerViewItems: for each image position it holds the index into
     * framesMediaList and Bg_Grid_Creations.imagePaths. For example, if entry 3 is 2, row 3 shows
     * framesMediaList.get(2). Entries at ad positions are never read.
     */
    private List<Integer> mRecyclerViewItems_positions = new ArrayList();
    private ArrayList<String> images = new ArrayList();
    private ArrayList<FrameMedia> framesMediaList = new ArrayList();
    private Context context;
    public DisplayMetrics displayMetrics;

    public MixedGalleryAdapter(Context context, ArrayList<FrameMedia> framesMediaList, ArrayList<String> images, List<Object> recyclerViewItems, List <Integer> recyclerViewItems_positions) {
        try {
            this.context = context;
            this.images = images;
            this.framesMediaList = framesMediaList;
            this.mRecyclerViewItems_positions = recyclerViewItems_positions;
            this.mRecyclerViewItems = recyclerViewItems;
            displayMetrics = this.context.getResources().getDisplayMetrics();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    private void openViewer(final int position, View view) {
        Openads.isShowingAd = true;
        Intent i4 = new Intent(context, ImageViewer.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_object", framesMediaList.get(position));
        i4.putExtras(bundle);
        i4.putExtra("position", position);
        i4.putExtra("from", "gallery");
        ((Activity) context).startActivity(i4);
    }

    private void shareImage(int paramInt, View view) {
        Uri localUri;
        if (Build.VERSION.SDK_INT > 22) {
            Context localContext = this.context;
            String str = this.context.getPackageName() + ".provider";
            localUri = FileProvider.getUriForFile(localContext, str, new File(Bg_Grid_Creations.imagePaths.get(paramInt)));
        } else {
            localUri = Uri.fromFile(new File(Bg_Grid_Creations.imagePaths.get(paramInt)));
        }
        Intent localIntent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setType("image/png");
        localIntent.putExtra(Intent.EXTRA_STREAM, localUri);
        this.context.startActivity(Intent.createChooser(localIntent, "Send Image via"));
    }

    /**
     * Fills the unified ad layout. A null optional asset (icon, price, store, rating) is set
     * INVISIBLE, so it still keeps its space. A present one is set VISIBLE. setNativeAd is
     * called only after every asset view is filled. An exception is logged and leaves the view
     * partly filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            // Headline, body and call to action are set with no null checks; only the four assets
            // below are treated as optional.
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

            adView.setNativeAd(nativeAd);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1, equal to UNIFIED_NATIVE_AD_VIEW_TYPE, for NativeAd items. onBindViewHolder
        // compares against the same literal, and onCreateViewHolder against the constant.
        if (this.mRecyclerViewItems.get(position) instanceof NativeAd) {
            return 1;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int i2) {
        try {
            // In the image branch, imageId comes from mRecyclerViewItems_positions rather than i2,
            // so positions shifted by ad rows still reach the right media entry.
            if (!(getItemViewType(i2) == 1)) {
                final int imageId = (int) this.mRecyclerViewItems_positions.get(i2);
                ImageViewHolder ImageViewHolder = (ImageViewHolder) holder;
                // A separate try lets the click listeners below still be attached if the URI parse
                // or the Glide call throws.
                try {
                    ImageViewHolder.img.setContentDescription("Preview image" + i2);
                    Glide.with(this.context).load(Uri.parse(this.framesMediaList.get(imageId).getUriString())).into(ImageViewHolder.img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Here the "position" extra is imageId, the media index, not the adapter position.
                // Openads.isShowingAd is set to true before the activity starts, and the context
                // must be an Activity for the cast.
                ImageViewHolder.img.setOnClickListener(v -> {
                    Openads.isShowingAd = true;
                    Intent i = new Intent(MixedGalleryAdapter.this.context, ImageViewer.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("media_object", MixedGalleryAdapter.this.framesMediaList.get(imageId));
                    i.putExtras(bundle);
                    i.putExtra("position", imageId);
                    i.putExtra("from", "gallery");
                    ((Activity) MixedGalleryAdapter.this.context).startActivity(i);
                });
                ImageViewHolder.ic_share.setOnClickListener(view -> {
                    Uri uri;
                    if (Build.VERSION.SDK_INT > 22) {
                        Context context2 = this.context;
                        String str = this.context.getPackageName() + ".provider";
                        uri = FileProvider.getUriForFile(context2, str, new File(Bg_Grid_Creations.imagePaths.get(imageId)));
                    } else {
                        uri = Uri.fromFile(new File(Bg_Grid_Creations.imagePaths.get(imageId)));
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    this.context.startActivity(Intent.createChooser(intent, "Send Image via"));
                });

            } else {
                // In the ad branch the holder must be a NativeAdViewHolder, which
                // onCreateViewHolder creates for view type 1.
                populateNativeAdView((NativeAd) this.mRecyclerViewItems.get(i2), ((NativeAdViewHolder) holder).getAdView());
            }
        } catch (Exception localException) {
            // A failed cast or index lookup is only printed, leaving the row partly bound.
            localException.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup,
                                              int paramInt) {
        // Inflating with the parent and attachToRoot false applies the layout root's XML layout
        // params, which ImageViewHolder then resizes; RecyclerView attaches the view itself.
        if (paramInt != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View localView1 = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.creations_adapter_item, paramViewGroup, false);
            return new ImageViewHolder(localView1);
        } else {
            View localView2 = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.ad_unified, paramViewGroup, false);
            return new NativeAdViewHolder(localView2);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView img;
        public ImageView ic_share;

        public ImageViewHolder(View paramView) {
            super(paramView);
            try {
                this.img = (ImageView) paramView.findViewById(R.id.imageView1);
                this.ic_share = (ImageView) paramView.findViewById(R.id.ic_share);
                this.cardView = (CardView) paramView.findViewById(R.id.cardView);
                // Integer division gives a square half the screen width: 1080 px gives 540 by 540.
                // This reads displayMetrics from the constructor, so that must have succeeded
                // first.
                this.cardView.getLayoutParams().width = MixedGalleryAdapter.this.displayMetrics.widthPixels / 2;
                this.cardView.getLayoutParams().height = MixedGalleryAdapter.this.displayMetrics.widthPixels / 2;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
