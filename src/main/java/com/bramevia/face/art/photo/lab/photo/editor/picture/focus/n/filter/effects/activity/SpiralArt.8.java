package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.FontAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.MainColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.adapter.SubColorAdapter;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.floating.FloatingActionButton;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.ImageStickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.StickerView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker.TextStickerView;
import app.erase.callbacks.AppState;
import app.eraser.ZoomRotateImageView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpiralArt extends AppCompatActivity implements View.OnClickListener, StickerView.TouchEventListener,
        FontAdapter.OnItemClickListener, SubColorAdapter.OnItemClickListener,
        MainColorAdapter.OnItemClickListener, TextStickerView.TouchEventListener, ZoomRotateImageView.DoubleTapListener {

    private LinearLayout lay_fonts_control, lay_colors_control;
    private LinearLayout colorShow, spiral_save,lay_shadow,shadow_on_off;
    private TextView fontText, textColor, tool_spiral_text,txt_shadow,txt_bg;
    private RecyclerView subColors_recycler_text_1;
    private RelativeLayout lay_TextMain, txt_stk_rel;
    private LinearLayout lay_bg,fontsShow, bgs_view, txt_bg_lyt;
    private FloatingActionButton hide_lay_TextMain;

    private final ArrayList<String> sub_category_names;
    public String textFilepathAllFrames;

    public JSONArray jsonArray;
    private File file;


    @SuppressLint("SetTextI18n")
    @Override
    public void onEdit(View v) {
        try {
            // This acts only while the text panel is hidden. Opening it turns off border and
            // default touch handling on every text sticker so they stay still while fonts are
            // picked.
            if (lay_TextMain.getVisibility() == View.GONE) {
                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setBorderVisibility(false);
                            ((TextStickerView) childAt).setDefaultTouchListener(false);
                            ((TextStickerView) childAt).isBorderVisibility_1(false);
                        }
                    }
                }
                hide_lay_TextMain .startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in));
                hide_lay_TextMain.setVisibility(View.VISIBLE);

                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }
                if (fontsShow.getVisibility() == View.GONE) {
                    fontsShow.setVisibility(View.VISIBLE);
                }
                lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                lay_TextMain.setVisibility(View.VISIBLE);

                if (bgs_view.getVisibility() == View.VISIBLE) {
                    bgs_view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec));
                    bgs_view.setVisibility(View.GONE);
                }
                // While the panel is open the toolbar reads "Apply Font" and the save button is
                // hidden but still takes up its space.
                tool_spiral_text.setText("Apply Font");
                spiral_save.setVisibility(View.INVISIBLE);

                if (txt_bg_lyt.getVisibility() == View.VISIBLE) {
                    txt_bg_lyt.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out));
                    txt_bg_lyt.setVisibility(View.GONE);
                }
                if (shadow_on_off.getVisibility() == View.VISIBLE) {
                    shadow_on_off.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out));
                    shadow_on_off.setVisibility(View.GONE);
                }
                if (colorShow.getVisibility() == View.VISIBLE) {
                    colorShow.setVisibility(View.GONE);
                }

                // The fonts tab is marked as selected with the text_color label and sel_grade
                // background, and the other three tabs are reset to white and sel_normal.
                fontText.setTextColor(getResources().getColor(R.color.text_color));
                textColor.setTextColor(getResources().getColor(R.color.white));
                txt_shadow.setTextColor(getResources().getColor(R.color.white));
                txt_bg.setTextColor(getResources().getColor(R.color.white));

                lay_fonts_control.setBackgroundResource(R.drawable.sel_grade);
                lay_colors_control.setBackgroundResource(R.drawable.sel_normal);
                lay_shadow.setBackgroundResource(R.drawable.sel_normal);
                lay_bg.setBackgroundResource(R.drawable.sel_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSticker_FlipClick(View v) {

    }

    @Override
    public void onEdit_Word(View v) {

    }

    @Override
    public void onTouchUp(View view) {
        if (view instanceof ImageStickerView) {
            try {
                ((ImageStickerView) view).setBorderVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTouchDown(View view) {
        try {
            // Every sticker border is cleared first, so only the touched sticker can show one
            // again, in onTouchUp.
            removeImageViewControll();
            removeImageViewControll_1();
            if (lay_TextMain.getVisibility() == View.VISIBLE) {

                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof StickerView) {
                            ((StickerView) childAt).setBorderVisibility(false);
                        }

                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setBorderVisibility(false);
                            ((TextStickerView) childAt).setDefaultTouchListener(false);
                            ((TextStickerView) childAt).isBorderVisibility_1(false);
                        }
                    }
                }
            }

            // Nothing above changes lay_TextMain, so this block and the one before never both run.
            // Once the panel is closed, text stickers get their default touch handling back.
            if (lay_TextMain.getVisibility() == View.GONE) {

                if (txt_stk_rel != null) {
                    int childCount = txt_stk_rel.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = txt_stk_rel.getChildAt(i);
                        if (childAt instanceof TextStickerView) {
                            ((TextStickerView) childAt).setDefaultTouchListener(true);
                        }
                    }
                }
            }

            // Touching an image sticker while the text panel is open closes the panel and its hide
            // button. The sticker's border is hidden during the touch and restored in onTouchUp.
            if (view instanceof ImageStickerView)
            {
                ((ImageStickerView) view).setBorderVisibility(false);
                if (lay_TextMain.getVisibility() == View.VISIBLE) {
                    if (txt_stk_rel != null) {
                        int childCount = txt_stk_rel.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = txt_stk_rel.getChildAt(i);
                            if (childAt instanceof StickerView) {
                                ((StickerView) childAt).setBorderVisibility(false);
                            }
                        }
                    }
                    lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_rec));
                    lay_TextMain.setVisibility(View.GONE);
                    hide_lay_TextMain.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_right_out));
                    hide_lay_TextMain.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouchDown_Word(View view) {
        try {
            // Only text sticker borders are cleared here, and the touched text sticker's border
            // comes back in onTouchUp_Word.
            removeImageViewControll_1();
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        ((StickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
            if (view instanceof TextStickerView) {
                ((TextStickerView) view).setBorderVisibility(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouchUp_Word(View view) {
        if (view instanceof TextStickerView) {
            try {
                ((TextStickerView) view).setBorderVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTouchMove(View view) {

    }

    @Override
    public void onTouchMove_Word(View view) {

    }

    @Override
    public void onScaleDown(View view) {

    }

    @Override
    public void onScaleDown_Word(View view) {

    }

    @Override
    public void onScaleUp(View view) {

    }

    @Override
    public void onScaleUp_Word(View view) {

    }

    @Override
    public void onScaleMove(View view) {

    }

    @Override
    public void onScaleMove_Word(View view) {

    }

    @Override
    public void onRotateUp(View view) {

    }

    @Override
    public void onRotateUp_Word(View view) {

    }

    @Override
    public void onRotateDown(View view) {

    }

    @Override
    public void onRotateDown_Word(View view) {

    }

    @Override
    public void onRotateMove(View view) {

    }

    @Override
    public void onRotateMove_Word(View view) {

    }

    @Override
    public void onMaincolorClicked(int pos) {
        try {
            // colors_pos holds the parsed color value, not pos. A bad index or an unparsable
            // string is caught before updateColor, so nothing changes.
            AppState.colors_pos = Color.parseColor(AppState.mainColors[pos]);
            updateColor(Color.parseColor(AppState.mainColors[pos]));
            // The sub-color list is replaced with a new adapter over the colors for this main
            // entry.
            subColors_recycler_text_1.setAdapter(new SubColorAdapter(AppState.getcolors(pos), this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubColorClicked(int pos) {
        try {
            updateColor(Color.parseColor(SubColorAdapter.colors[pos]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFontSelected(int pos) {
        try {
            setTextFonts(AppState.fontsList[pos]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Reads the "name" of every entry of the given JSON array off the main thread,
    // then sets up the view pager on the main thread.
    public void readFromFile(final String arrayName) {

        // Each call makes its own worker thread, so two calls are not ordered against each other
        // and both write the same list.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {

            // The list is emptied before the file is read, so a failed read or parse leaves it
            // empty or partly filled rather than holding names from an earlier call.
            sub_category_names.clear();

            try {
                File file = new File(textFilepathAllFrames);
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    // Adding a newline back after each line keeps the text's line breaks, and the
                    // JSON parser treats them as whitespace.
                    stringBuilder.append('\n');
                }

                bufferedReader.close();
                String strings = stringBuilder.toString();

                JSONObject jsonObject = new JSONObject(strings);
                // If arrayName is missing, getJSONArray throws before the assignment, and
                // jsonArray keeps whatever it held before.
                jsonArray = jsonObject.getJSONArray(arrayName);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is guarded on its own, so an entry that is not an object or has
                    // no "name" is skipped and the rest keep their array order.
                    try {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String sub = obj.getString("name");
                        sub_category_names.add(sub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is posted on the main looper once the read ends, whether or not it succeeded,
            // so setupviewpager must cope with an empty name list.
            handler.post(this::setupviewpager);
        });
    }

    /**
     * Clears borders on both StickerView and TextStickerView children. The _1 variant below clears
     * text stickers only.
     */
    public void removeImageViewControll() {
        try {
            // With no sticker container yet, there is nothing to clear.
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        ((StickerView) childAt).setBorderVisibility(false);
                    }
                    if (childAt instanceof TextStickerView) {
                        ((TextStickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeImageViewControll_1() {
        try {
            if (txt_stk_rel != null) {
                int childCount = txt_stk_rel.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = txt_stk_rel.getChildAt(i);
                    if (childAt instanceof TextStickerView) {
                        ((TextStickerView) childAt).setBorderVisibility(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is showing
        // hides it. SHOW_FORCED keeps it open until it is hidden explicitly.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
