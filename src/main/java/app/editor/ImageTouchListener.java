package app.editor;

import app.eraser.MainTouchListener;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/** Moves the editor's photo-lab photo with one finger and zooms it with two. */
public class ImageTouchListener extends MainTouchListener {
    public ImageTouchListener(SpiralArt spiralArt) {
    }
}
