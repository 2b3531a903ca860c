package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import c.d.d.q.c_2;
import c.d.d.q.d_2;
import c.d.d.q.f_2;
import c.d.d.q.r;
import c.d.d.q.u;

/**
 * Each data change on the watched reference adds one to the total download count.
 */
public class DownloadCounterListener implements u {
    public final SpiralArt.TrendingAdapter trending;
    public final f_2 totalDownloads;

    public DownloadCounterListener(SpiralArt.TrendingAdapter trendingAdapter, f_2 downloadsRef) {
        this.trending = trendingAdapter;
        this.totalDownloads = downloadsRef;
    }

    @Override // c.d.d.q.u
    public void onCancelled(d_2 error) {
    }

    @Override // c.d.d.q.u
    public void onDataChange(c_2 snapshot) {
        // Every call adds 1 to totalDownloads. onCancelled leaves it unchanged.
        this.totalDownloads.setValue(r.increment(1L));
    }
}
