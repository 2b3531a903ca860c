/*
 * Wraps one ad row and, when created, tells its NativeAdView which child view shows each ad asset,
 * looked up by fixed ids. It sets no ad content itself.
 */
package app.nativead;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/** A list row that shows a native ad; it registers the ad's asset views with its NativeAdView. */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        // The row may be the NativeAdView itself or a layout that holds one with the id ad.
        adView = view instanceof NativeAdView ? (NativeAdView) view : view.findViewById(R.id.ad);
        // Every lookup is done inside the ad view, not the row, so each asset id must sit within
        // the ad view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
