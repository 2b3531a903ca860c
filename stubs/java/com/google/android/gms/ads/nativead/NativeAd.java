// Stand-in for Google Mobile Ads (not served here): a native ad with placeholder assets.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * All assets but the headline are fixed here, and destroy() does nothing; the SDK's ad carries the
 * served assets, any of which may be null.
 */
public class NativeAd {
    private final String headline;
    private final Image icon;

    public NativeAd(Context context, String headline) {
        this.headline = headline;
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 160, 0));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        this.icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "A sample ad";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Store";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
