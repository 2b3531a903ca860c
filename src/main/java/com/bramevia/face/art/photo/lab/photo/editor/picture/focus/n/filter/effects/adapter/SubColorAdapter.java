package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter;

/** The shades of the chosen main colour; the shades shown last are in colors. */
public class SubColorAdapter extends ColorSwatchAdapter {
    public static String[] colors;
    private final OnItemClickListener listener;

    public SubColorAdapter(String[] colors, OnItemClickListener listener) {
        super(colors);
        SubColorAdapter.colors = colors;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onSubColorClicked(int pos);
    }

    @Override
    void onSwatchClicked(int position) {
        listener.onSubColorClicked(position);
    }
}
