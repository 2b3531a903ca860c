/*
 * Builds the rating dialog in code: a face image, a title, the star bar, and Later and Submit
 * buttons. Two listener kinds are set through overloaded setters. The one declared here gets each
 * star change, Later and Submit, and when it is set Submit goes only to it. The other is used only
 * on Submit, and only when the first is absent.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.ratedialog.RotationRatingBar;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ScreenUtils;

/**
 * Asks for a rating with the animated star bar. Submit hands the rating to the routing listener;
 * without one, a rating of 4 or 5 opens the store and a lower one asks for mail.
 */
public class RatingDialog {
    /**
     * Static, so each new dialog replaces them and they always refer to the latest one built.
     */
    public static RotationRatingBar rotationratingbar_main;
    public static ImageView ratingFace;
    private final Dialog dialog;
    private RatingDialogListener routing;
    private app.rating.RatingDialogListener actions;

    public interface RatingDialogListener {
        void onRatingChanged(float rating);

        void onSubmit(float rating);

        void onDismiss();
    }

    public RatingDialog(Activity activity) {
        dialog = new Dialog(activity);
        // 16 dp is the layout's unit: the face is 64 dp square and the bar is 240 by 48 dp.
        int padding = ScreenUtils.dpToPx(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        ratingFace = new ImageView(activity);
        ratingFace.setImageResource(R.drawable.excellent);
        content.addView(ratingFace, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        TextView title = new TextView(activity);
        title.setText("Rate us");
        title.setTextColor(Color.DKGRAY);
        content.addView(title);
        rotationratingbar_main = new RotationRatingBar(activity);
        // Star changes reach only the routing listener; the fallback actions see only the final
        // rating on Submit.
        rotationratingbar_main.setOnRatingChangeListener(rating -> {
            if (routing != null) {
                routing.onRatingChanged(rating);
            }
        });
        content.addView(rotationratingbar_main, new LinearLayout.LayoutParams(padding * 15, padding * 3));

        LinearLayout buttons = new LinearLayout(activity);
        Button later = new Button(activity);
        later.setText("Later");
        later.setOnClickListener(v -> {
            dialog.dismiss();
            if (routing != null) {
                routing.onDismiss();
            }
        });
        Button submit = new Button(activity);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit(rotationratingbar_main.getRating()));
        buttons.addView(later);
        buttons.addView(submit);
        content.addView(buttons);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void submit(float rating) {
        dialog.dismiss();
        if (routing != null) {
            routing.onSubmit(rating);
        } else if (actions != null && rating >= 4) {
            actions.open_playstore();
        } else if (actions != null && rating >= 1) {
            actions.Send_Mail_Setishere();
        }
    }

    /**
     * A bare null argument is ambiguous between the two overloads, so it needs a cast to one
     * listener type.
     */
    public void setRatingDialogListener(RatingDialogListener listener) {
        routing = listener;
    }

    public void setRatingDialogListener(app.rating.RatingDialogListener listener) {
        actions = listener;
    }

    public void showDialog() {
        dialog.show();
    }
}
