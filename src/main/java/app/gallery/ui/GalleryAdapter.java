/*
 * Binds a grid of saved images to a RecyclerView, loading each row's FrameMedia URI with Glide
 * into a square card half the screen wide. Tapping an image starts ImageViewer with that
 * FrameMedia, its position and "from" set to "gallery". Tapping the share icon sends the file at
 * the same index of Bg_Grid_Creations.imagePaths through a chooser. The row count comes from
 * images, while rows read framesMediaList and imagePaths, so all three lists must line up index by
 * index and be at least as long as images.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.Bg_Grid_Creations;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {
    private Context context;
    private ArrayList<String> images;
    private ArrayList<FrameMedia> framesMediaList = new ArrayList();
    private LayoutInflater infalter;
    /**
     * Read by ImageViewHolder to size each card, so it must be set before any holder is created;
     * it stays null if the constructor's try fails before this assignment.
     */
    public DisplayMetrics displayMetrics;

    public GalleryAdapter(Context c,ArrayList<FrameMedia> framesMediaList, ArrayList<String> images) {
        try {
            this.images = images;
            this.context = c;
            this.framesMediaList = framesMediaList;

            infalter = LayoutInflater.from(context);

            displayMetrics = context.getResources().getDisplayMetrics();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity for the cast below. This runs from a click listener outside
     * any try, so a failed cast is not caught here.
     */
    private void openViewer(final int position, View view) {
        Intent i4 = new Intent(this.context, ImageViewer.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_object", this.framesMediaList.get(position));
        i4.putExtras(bundle);
        i4.putExtra("position", position);
        i4.putExtra("from", "gallery");
        ((Activity) this.context).startActivity(i4);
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
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setType("image/png");
        localIntent.putExtra(Intent.EXTRA_STREAM, localUri);
        this.context.startActivity(Intent.createChooser(localIntent, "Send Image via"));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ImageViewHolder imageHolder, @SuppressLint("RecyclerView") final int i2) {
        // The click lambdas capture i2, the position at bind time. Any exception, such as an index
        // past framesMediaList, is printed and leaves the row partly bound.
        try {
            imageHolder.img.setContentDescription("Preview Image" + i2);
            Glide.with(context).load(Uri.parse(framesMediaList.get(i2).getUriString())).into(imageHolder.img);
            imageHolder.img.setOnClickListener(view -> openViewer(i2, view));
            imageHolder.ic_share.setOnClickListener(view -> shareImage(i2, view));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public GalleryAdapter.ImageViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        View localView = this.infalter.inflate(R.layout.creations_adapter_item, null);
        return new ImageViewHolder(localView);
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
                // Integer division gives a square card half the screen width: widthPixels 1080
                // gives 540 by 540, and 1081 also gives 540.
                this.cardView.getLayoutParams().width = GalleryAdapter.this.displayMetrics.widthPixels / 2;
                this.cardView.getLayoutParams().height = GalleryAdapter.this.displayMetrics.widthPixels / 2;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
