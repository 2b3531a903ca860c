package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.gallery.ui.DialogDismissListener;
import app.gallery.ui.FrameMedia;
import app.gallery.ui.NotSupportedToast;
import app.gallery.ui.ShareClickListener;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

import java.io.File;

/**
 * Shows one saved picture, given as "filepath" or as the "media_object" of the creations grid, and
 * offers to share it, delete it (after asking), or set it as a live wallpaper, which is not supported.
 */
public class ImageViewer extends AppCompatActivity {
    /** The pictures in the folder of the one shown, as of its opening or last delete. */
    public static File[] listFile;
    public Toast toast;
    public TextView toasttext;
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer);
        View toastLayout = getLayoutInflater().inflate(R.layout.my_toast, findViewById(R.id.custom_toast_layout));
        toasttext = toastLayout.findViewById(R.id.toasttext);
        toast = new Toast(getApplicationContext());
        toast.setView(toastLayout);

        Intent intent = getIntent();
        // From the creations grid the entry comes as media_object with its position, which also
        // indexes the grid's file paths.
        FrameMedia media = intent.getParcelableExtra("media_object");
        String path = media != null ? Bg_Grid_Creations.imagePaths.get(intent.getIntExtra("position", 0)) : intent.getStringExtra("filepath");
        if (path == null) {
            finish();
            return;
        }
        imageFile = new File(path);
        listFile = imageFile.getParentFile().listFiles();
        ((ImageView) findViewById(R.id.viewer_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.viewer_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.viewer_wallpaper).setOnClickListener(v -> new NotSupportedToast(this).run());
        findViewById(R.id.viewer_delete).setOnClickListener(v -> askToDelete());
    }

    private void askToDelete() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.delete_galimage_dialog);
        dialog.findViewById(R.id.negative_button).setOnClickListener(new DialogDismissListener(dialog));
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
            dialog.dismiss();
            if (imageFile.delete()) {
                listFile = imageFile.getParentFile().listFiles();
                finish();
            }
        });
        dialog.show();
    }

    /** Shares the picture as the given MIME type. */
    public void share(String mimeType) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share via"));
    }
}
