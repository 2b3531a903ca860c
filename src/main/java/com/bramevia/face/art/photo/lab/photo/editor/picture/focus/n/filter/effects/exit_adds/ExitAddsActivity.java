/*
 * Shows an exit screen with a two-column grid of promoted apps and buttons to quit the app or
 * stay. onCreate wires the views and loads the grid from a JSON file in app storage, and only when
 * that file exists and a network is connected. readFromFile parses the file, keeps the entries
 * listed under a chosen key, then rebinds AdsAdapter to them. The three back_* counters step
 * through three states each time back, yes or no is pressed. When each grid cell's holder is
 * built, the current state picks that cell's animation and the colors of the two background
 * panels.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.exit_adds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import app.model.AppInfo;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitAddsActivity extends Activity {
    public TextView moreapps;
    public TextView textdes;
    public String textfilepath;
    public RecyclerView ads_recyclerview;
    /**
     * Every entry parsed from "all_ads"; readFromFile replaces this list on each call.
     */
    public ArrayList<AppInfo> admodels = new ArrayList<>();
    /**
     * Entries the grid shows, in the order the selected key lists them; AdsAdapter reads this list
     * directly.
     */
    public ArrayList<AppInfo> recycleradmodels= new ArrayList<>();
    /**
     * Raw "appNumber" intent extra, parsed as a URI when the more-apps text is tapped; it may be
     * null.
     */
    private String app_number;
    /**
     * Together with back_second and back_third, a three-state cycle: (0,0,0) → (1,1,0) → (1,0,1) →
     * (0,0,0), starting from the all-zero defaults.
     */
    public int back_click;
    public int back_second;
    public int back_third;
    public LinearLayout lightbluecolor;
    public RelativeLayout darkbluecolor_1;

    private boolean isNetworkAvailable(Context context) {
        // Reports true only when an active network exists and reports itself connected; no active
        // network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected())
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
            // finish() only requests closing, so this counter step still runs afterwards.
            if (back_click == 0) {
                back_second = 1;
                back_click = 1;
            } else if (back_second == 1) {
                back_third = 1;
                back_second = 0;
            } else if (back_third == 1) {
                back_third = 0;
                back_click = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.exit_adds_layout);
            // On O and later no orientation is forced; older versions lock to portrait, which the
            // lint suppression above allows.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } app_number = getIntent().getStringExtra("appNumber");
            // Sets the shared static flag on Openads before the screen is built.
            Openads.isShowingAd=true;
            darkbluecolor_1 = findViewById(R.id.darkbluecolor_1);
            lightbluecolor = findViewById(R.id.lightbluecolor);
            textdes = findViewById(R.id.textdes);
            moreapps = findViewById(R.id.moreapps);
            moreapps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connectivity check runs before the link is parsed, so with no network
                    // only the toast appears.
                    if(isNetworkAvailable(ExitAddsActivity.this)) {
                        try {
                            // With no "appNumber" extra, a tap does nothing at all.
                            if(app_number!=null) {
                                Uri uri1 = Uri.parse(app_number);
                                Intent intTry = new Intent(Intent.ACTION_VIEW);
                                intTry.setData(uri1);
                                startActivity(intTry);

                            }
                        } catch (Exception e2) {
                            // Nothing on the device opens the link; trying the same launch again
                            // would only throw once more.
                            e2.printStackTrace();
                            Toast.makeText(ExitAddsActivity.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ExitAddsActivity.this,"No Internet Connecion ",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            try {
                SpannableString spns = new SpannableString("Try our Best Apps (Ads)");
                // The 0.8 scale covers indices 14 up to the length (23), which are the string's
                // last nine characters.
                spns.setSpan(new RelativeSizeSpan(0.8f), 14, spns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textdes.setText(spns);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }

            String path = getFilesDir().getPath();
            // Resolves to <filesDir>/Example_Picsapp/pramotionaladds.txt; both the visibility
            // choice and the grid load depend on this file existing.
            textfilepath = path + File.separator + "Example_Picsapp" + File.separator + "pramotionaladds.txt";

            // The more-apps text is shown only if the file exists; network state is not checked
            // here.
            if (new File(textfilepath).exists()) {
                moreapps.setVisibility(View.VISIBLE);
            } else {
                moreapps.setVisibility(View.GONE);
            }
            ads_recyclerview = findViewById(R.id.ads_recyclerview);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            ads_recyclerview.setLayoutManager(gridLayoutManager);
            // An adapter over the still-empty list is attached first, so the grid is bound even
            // when nothing is loaded.
            ads_recyclerview.setAdapter(new ExitAddsActivity.AdsAdapter());

            // Loading needs both the file and a connected network, since the icons are fetched
            // from links.
            if(new File(textfilepath).exists() && isNetworkAvailable(ExitAddsActivity.this)) {
                try {
                    readFromFile("exit_ads");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            Button btnyes = findViewById(R.id.btnyes);
            Button btnno = findViewById(R.id.btnno);
            btnyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same counter step as in onBackPressed, applied before the process ends.
                    if (back_click == 0) {
                        back_second = 1;
                        back_click = 1;
                    } else if (back_second == 1) {
                        back_third = 1;
                        back_second = 0;
                    } else if (back_third == 1) {
                        back_third = 0;
                        back_click = 0;
                    }
                    // finishAffinity closes this task's activities, and System.exit(0) then ends
                    // the whole process.
                    finishAffinity();
                    System.exit(0);
                }
            });
            btnno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (back_click == 0) {
                        back_second = 1;
                        back_click = 1;
                    } else if (back_second == 1) {
                        back_third = 1;
                        back_second = 0;
                    } else if (back_third == 1) {
                        back_third = 0;
                        back_click = 0;
                    }
                    // Only this screen closes; the activity below it stays.
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"all_ads":[{app_number, app_name, app_icon_link, app_play_store_link}, ...],
     * <adsKey>:{"app_numbers":"1,4,2"}}. Any missing key throws and aborts the whole read, so the
     * grid stays empty.
     */
    public void readFromFile(String adsKey) {
        // Any failure is caught below and only printed, so the grid keeps whatever it already had.
        try {
            // A fresh list per call means entries from an earlier read are not kept here.
            admodels = new ArrayList<>();
            File file = new File(textfilepath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            // Newlines are added back between lines; JSON parsing does not depend on them.
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonString = text.toString();
            JSONObject jobj = new JSONObject(jsonString);
            JSONArray allAds = jobj.getJSONArray("all_ads");
            for (int i = 0; i < allAds.length(); i++) {
                JSONObject pramAds = allAds.getJSONObject(i);
                String app_number = pramAds.getString("app_number");
                String app_name = pramAds.getString("app_name");
                String app_icon_link = pramAds.getString("app_icon_link");
                String app_play_store_link = pramAds.getString("app_play_store_link");
                AppInfo model = new AppInfo();
                model.setApp_name(app_name);
                model.setApp_icon_link(app_icon_link);
                model.setApp_number(app_number);
                model.setApp_play_store_link(app_play_store_link);
                admodels.add(model);
            }
            // The key passed in picks which app numbers to show; onCreate passes "exit_ads".
            JSONObject selectedAds = jobj.getJSONObject(adsKey);
            String appNumber = selectedAds.getString("app_numbers");
            // The split does not trim, so "1, 4" gives " 4", which matches no app_number.
            String[] split = appNumber.split(",");
            // Example: app_numbers "1,4,2" and all_ads numbers 1, 2 and 3 give the grid 1 then 2;
            // 4 has no match and is skipped. A number listed twice is added twice.
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                for (int j = 0; j < admodels.size(); j++) {
                    AppInfo appInfo = admodels.get(j);
                    if (appInfo.getApp_number().equals(s)) {
                        // Only the first match for each number is added, and the break ends the
                        // inner search.
                        recycleradmodels.add(appInfo);
                        break;
                    }
                }
            }
            // A new adapter is attached so the grid redraws from recycleradmodels after loading.
            ads_recyclerview.setAdapter(new ExitAddsActivity.AdsAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each entry of recycleradmodels to an icon and a name; tapping the icon opens that
     * entry's store link.
     */
    public class AdsAdapter extends RecyclerView.Adapter<ExitAddsActivity.AdsAdapter.AdViewHolder> {

        /**
         * Read once when the adapter is built and used to size every cell's icon.
         */
        public DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        @NonNull
        @Override
        public ExitAddsActivity.AdsAdapter.AdViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pramotional_ad_item, viewGroup, false);
            return new ExitAddsActivity.AdsAdapter.AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ExitAddsActivity.AdsAdapter.AdViewHolder adViewHolder, int i) {
            try {
                final AppInfo model = recycleradmodels.get(i);
                // Glide loads the icon from its link using the application context, not this
                // activity.
                Glide.with(getApplicationContext()).load(model.getApp_icon_link()).into(adViewHolder.ad_image);
                adViewHolder.ad_text.setTextColor(getResources().getColor(R.color.white));
                adViewHolder.ad_text.setText(model.getApp_name());
                adViewHolder.ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The store link is parsed as given; if nothing can open it, the error
                            // is only printed.
                            i.setData(Uri.parse(model.getApp_play_store_link()));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return recycleradmodels.size();
        }


        public class AdViewHolder extends RecyclerView.ViewHolder {
            public TextView ad_text;
            public ImageView ad_image;

            public AdViewHolder(@NonNull View itemView) {
                super(itemView);
                try {
                    // All three animations are loaded for every holder, though at most one is
                    // used.
                    Animation myanimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rtilt);
                    Animation bouncee = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
                    Animation zoom_out1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out1);
                    ad_image = itemView.findViewById(R.id.ad_image);
                    ad_text = itemView.findViewById(R.id.ad_text);
                    // Icons are square at screen width / 4.5; on a 1080 px wide screen that is 240
                    // × 240 px.
                    ad_image.getLayoutParams().width = (int) (displayMetrics.widthPixels / 4.5f);
                    ad_image.getLayoutParams().height = (int) (displayMetrics.widthPixels / 4.5f);
                    // The counter state picks this cell's animation and recolors the activity's
                    // two panels. Every holder repeats the panel change, so the holder built last
                    // sets the panels. If no branch matches, the icon is not animated and the
                    // panels keep their colors.
                    if (back_click == 0) {
                        ad_image.setAnimation(myanimation);
                        darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                        lightbluecolor.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                    }else if(back_second==1){
                        ad_image.setAnimation(bouncee);
                        darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.pinkcolorprimarydark));
                        lightbluecolor.setBackgroundColor(getResources().getColor(R.color.pinkcolorprimary));
                    }  else if(back_third==1){
                        ad_image.setAnimation(zoom_out1);
                        darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.orangecolorprimarydark));
                        lightbluecolor.setBackgroundColor(getResources().getColor(R.color.orangecolorprimary));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
