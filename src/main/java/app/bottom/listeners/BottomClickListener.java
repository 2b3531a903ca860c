package app.bottom.listeners;

import android.view.View;
import android.widget.Toast;

import app.erase.callbacks.AppState;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;

import java.util.Objects;

/**
 * When online, starts a JsonFetchTask on the BottomView with the remote JSON link if present,
 * otherwise AppState.link. Offline, it only shows a toast.
 */
public final class BottomClickListener implements View.OnClickListener {
  public final BottomView bottomView;

  @Override
  public final void onClick(View view) {
    // Throws at once if built with a null view.
    Objects.requireNonNull(bottomView);
    if (AppState.isNetworkAvailable(bottomView)) {
      String jsonLink = Application.getInstance().getJsonLink();
      if (jsonLink != null) {
        bottomView.new JsonFetchTask(jsonLink).execute();
      } else {
        bottomView.new JsonFetchTask(AppState.link).execute();
      }
    } else {
      Toast.makeText(bottomView, "Please Check Network Connection...", Toast.LENGTH_SHORT).show();
    }
  }

  public BottomClickListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }
}
