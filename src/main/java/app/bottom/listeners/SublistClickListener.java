package app.bottom.listeners;

import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;

import java.util.ArrayList;

public final class SublistClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view, since the listener keeps no state.
     */
    public static final SublistClickListener instance = new SublistClickListener();

    @Override
    public final void onClick(View view) {
        ArrayList<String> arrayList = BottomView.sublist;
    }
}
