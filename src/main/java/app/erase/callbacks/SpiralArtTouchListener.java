package app.erase.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

public final class SpiralArtTouchListener implements View.OnTouchListener {
    public final SpiralArt spiralArt;

    public SpiralArtTouchListener(SpiralArt spiralArt) {
        this.spiralArt = spiralArt;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        spiralArt.onImagePanelTouch(view, event);
        // Returning false lets the view's own touch handling process the event after onImagePanelTouch.
        return false;
    }
}
