/*
 * Shows the given main colours as swatches and passes the position of a tapped swatch to the
 * listener.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter;

/** The main colours of the text panel. */
public class MainColorAdapter extends ColorSwatchAdapter {
    private final OnItemClickListener listener;

    public MainColorAdapter(String[] colors, OnItemClickListener listener) {
        super(colors);
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onMaincolorClicked(int pos);
    }

    /**
     * Forwards the position unchanged, for the caller to map back to its own colour array.
     */
    @Override
    void onSwatchClicked(int position) {
        listener.onMaincolorClicked(position);
    }
}
