package app.erase.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.bottom.listeners.StickerModel;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

/**
 * State shared by the screens: the content URLs, the pack being worked on and its two images,
 * and the editor's colour and font lists.
 */
public class AppState {
    /** The category JSON, and the stickers the sticker grid lists; set from the content server's base URL. */
    public static String link;
    public static String[] stickers_url;

    public static String subtype;
    public static String clickedshare;
    public static String appTitle = "FaceArt";
    public static StickerModel model;
    /** The pack's back (_b) and front (_f) images, and the last saved picture. */
    public static Bitmap spiral_bmp1, spiral_bmp2, setWallpaper;
    /** Backgrounds shown behind thumbnails. */
    public static Integer[] glideimages = {R.drawable.thumb_bg1, R.drawable.thumb_bg2};

    public static String[] mainColors = {"#FFFFFF", "#000000", "#F44336", "#4CAF50", "#2196F3", "#FFEB3B"};
    public static String[] whiteColor = {"#FFFFFF", "#EEEEEE", "#BDBDBD", "#9E9E9E"};
    private static final String[][] subColors = {
            whiteColor,
            {"#000000", "#212121", "#424242", "#616161"},
            {"#F44336", "#E57373", "#D32F2F", "#B71C1C"},
            {"#4CAF50", "#81C784", "#388E3C", "#1B5E20"},
            {"#2196F3", "#64B5F6", "#1976D2", "#0D47A1"},
            {"#FFEB3B", "#FFF176", "#FBC02D", "#F57F17"}};
    public static String[] colorPallete = {"#FFFFFF", "#F44336", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0", "#000000"};
    /** Font files under assets/fonts. */
    public static String[] fontsList = {"f3.ttf", "f8.ttf", "toolfont.ttf"};
    public static int colors_pos;
    public static int bg_types_clk;

    public enum FrameType {
        BACKGROUNDS, STICKERS
    }

    public enum ItemType {
        TEXT
    }

    public static void setContentServer(String baseUrl) {
        link = baseUrl + "category.json";
        stickers_url = new String[]{baseUrl + "stickers/sticker1.png", baseUrl + "stickers/sticker2.png"};
    }

    /** The shades offered for the main colour at the given position. */
    public static String[] getcolors(int pos) {
        return subColors[pos];
    }

    /** Whether an active network is connected; no server is asked. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
