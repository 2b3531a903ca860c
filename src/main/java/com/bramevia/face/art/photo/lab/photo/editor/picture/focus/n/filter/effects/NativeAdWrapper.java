/*
 * Holds one preloaded native ad and a flag for whether it arrived. The two are set separately, and
 * the flag only ever becomes true, with no reset.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad preloaded for one screen, and whether it has arrived. */
public class NativeAdWrapper {
    private NativeAd nativeAppAd;
    private boolean nativeAppAdLoaded;

    public void setNativeAppAd(NativeAd nativeAppAd) {
        this.nativeAppAd = nativeAppAd;
    }

    public void setNativeAppAdLoaded() {
        nativeAppAdLoaded = true;
    }

    public boolean isNativeAppAdLoaded() {
        return nativeAppAdLoaded;
    }

    public NativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }
}
