package app.erase.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

public final class SpiralArtDrawTouchListener implements View.OnTouchListener {
    public final SpiralArt spiralArt;

    public SpiralArtDrawTouchListener(SpiralArt spiralArt) {
        this.spiralArt = spiralArt;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        spiralArt.onTextPanelTouch(view, event);
        // Returning false leaves the event for the view's own touch handling after
        // onTextPanelTouch.
        return false;
    }
}
