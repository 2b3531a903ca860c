/*
 * Lists one row per entry of AppState.fontsList, each showing the sample text in that font, with
 * the selected row in yellow. A tap moves the selection, redraws every row so the old highlight
 * clears, and then reports the new position.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.erase.callbacks.AppState;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ScreenUtils;

/** The fonts of AppState.fontsList, each showing a sample text in itself; a tap reports its position. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnItemClickListener listener;
    private final String sample;
    /**
     * Index into AppState.fontsList of the highlighted row; it changes on each tap.
     */
    private int selected;

    public FontAdapter(int selected, OnItemClickListener listener, String sample, AppState.ItemType itemType) {
        this.selected = selected;
        this.listener = listener;
        this.sample = sample;
    }

    public interface OnItemClickListener {
        void onFontSelected(int pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = ScreenUtils.dpToPx(parent.getContext(), 10);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(sample);
        // Loads the typeface from assets/fonts on every bind; a name with no matching asset file
        // makes createFromAsset throw.
        text.setTypeface(Typeface.createFromAsset(text.getContext().getAssets(), "fonts/" + AppState.fontsList[position]));
        text.setTextColor(position == selected ? Color.YELLOW : Color.WHITE);
        text.setOnClickListener(v -> {
            // Read at tap time because recycled rows may have moved; the full redraw that follows
            // clears the old highlight before the listener hears of it.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            listener.onFontSelected(selected);
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared array each time, so its current length decides the row count.
        return AppState.fontsList.length;
    }
}
