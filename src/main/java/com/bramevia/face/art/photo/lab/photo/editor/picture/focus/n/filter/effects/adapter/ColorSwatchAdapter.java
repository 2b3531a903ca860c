/*
 * Base for swatch rows: it makes square plain views, colours each one from its hex string, and
 * passes taps to the subclass's onSwatchClicked as a position in the array.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ScreenUtils;

/** A row of colour swatches; a tap reports the swatch's position. */
abstract class ColorSwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] swatches;

    ColorSwatchAdapter(String[] swatches) {
        this.swatches = swatches;
    }

    abstract void onSwatchClicked(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // 36 dp squares with a margin of a sixth of that, 6 dp, on each side.
        int size = ScreenUtils.dpToPx(parent.getContext(), 36);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        swatch.setLayoutParams(params);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // parseColor throws IllegalArgumentException for a string it cannot read, so every entry
        // must be a valid colour.
        holder.itemView.setBackgroundColor(Color.parseColor(swatches[position]));
        // The position is read at tap time, not captured at bind, because recycled rows change
        // position. It is -1 if the row has left the adapter.
        holder.itemView.setOnClickListener(v -> onSwatchClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return swatches.length;
    }
}
