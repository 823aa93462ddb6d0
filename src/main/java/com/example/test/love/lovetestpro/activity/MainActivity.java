/*
 * Home screen of a love-test app that routes taps on six views to the test, about and history
 * screens. On the first run recorded in the "PREFERENCE2" file, it may show a promo dialog picked
 * from Splesh_activity.popupdata. When online, it loads a native ad, and one second after creation
 * a delayed task may offer the rate-us dialog. Back press opens Exit_Activity or an exit dialog
 * whose Continue button writes both preference flags and ends the process, which sets up the promo
 * and rate checks for the next launch.
 */
package com.example.test.love.lovetestpro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.test.love.lovetestpro.Exit.ExitAdapter;
import com.example.test.love.lovetestpro.Exit.Exit_Activity;
import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.network.AdData;
import com.example.test.love.lovetestpro.network.AdsClass;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.Preferenc;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Preferenc preferen;
    private static final String TAG = "MainActivity";
    LinearLayout names, astrological_signs, digital_footprints, love_cards;
    ImageView about, history;
    /**
     * Holds the promo dialog built by adsDialog, which the click listeners in that dialog dismiss.
     */
    static public Dialog dialog;
    static public Boolean Locked;
    LinearLayout dialogadsLayout;
    Handler handler;
    public boolean isFirstRun;
    /**
     * Replaced each time an ad is loaded, first in onCreate and again when the exit dialog opens.
     */
    public static AdsClass adsClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        preferen = new Preferenc(this);
        // Defaults to true when the key is absent, and the exit dialog's Continue button writes
        // true again, so each launch that follows that exit counts as a first run.
        isFirstRun = getSharedPreferences("PREFERENCE2", MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (isFirstRun) {

            if (Constant.isOnline(MainActivity.this)) {
                if (Splesh_activity.popupdata.size() != 0) {
                    // Picks an index in the range 0 to size minus one, for example 0 to 3 when
                    // four promos exist; the size check above keeps nextInt from being called with
                    // 0, which would throw IllegalArgumentException.
                    int index = Splesh_activity.randomGenerator.nextInt(Splesh_activity.popupdata.size());
                    Log.e(TAG, "onSuccessindex: " + index);
                    if (AdData.showpopup == 1) {
                        adsDialog(index);

                    }
                }
            }

            // The flag is cleared even when no dialog was shown, so an offline first run uses it
            // up; commit writes synchronously.
            getSharedPreferences("PREFERENCE2", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        }


        // Native ad in the main screen
        dialogadsLayout = findViewById(R.id.dialogadsLayout);

        // When offline, the ad container keeps the visibility set in the layout and no AdsClass is
        // created here.
        if (Constant.isOnline(this)) {
            dialogadsLayout.setVisibility(View.VISIBLE);
            adsClass = new AdsClass(MainActivity.this);
            adsClass.loadFacebookNativeAds(dialogadsLayout, MainActivity.this, 500, true);



        }





        // Rate-us dialog, shown after a short delay once the app has been locked
        handler = new Handler();
        // Runs on the main thread after the delay. The rate-us dialog appears only when showrate
        // is 1, the stored "locked" flag is true, the activity is not finishing and the isRated
        // value is still 0.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Constant.prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                Locked = Constant.prefs.getBoolean("locked", false);
                if (AdData.showrate == 1) {
                    if (Locked) {
                        if (!isFinishing()) {
                            if (preferen.getInt(Constant.isRated, 0) == 0) {
                                Constant.showRateUsDailog(MainActivity.this);
                            }
                        }

                    }
                }
            }
        };
        handler.postDelayed(runnable, 1000);


        // Must follow setContentView, since the views it looks up exist only once the layout is
        // inflated.
        init();

    }

    private void init() {
        names = findViewById(R.id.names);
        astrological_signs = findViewById(R.id.astrological_signs);

        digital_footprints = findViewById(R.id.digital_footprints);
        love_cards = findViewById(R.id.love_cards);


        about = findViewById(R.id.about);

        history = findViewById(R.id.history);
        names.setOnClickListener(this);
        astrological_signs.setOnClickListener(this);
        digital_footprints.setOnClickListener(this);
        love_cards.setOnClickListener(this);
        about.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each listed id opens one screen; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.names:
                startActivity(new Intent(this, NamesLoveTestActivity.class));
                break;
            case R.id.astrological_signs:
                startActivity(new Intent(this, AstrologicalTestActivity.class));
                break;
            case R.id.digital_footprints:
                startActivity(new Intent(this, DigitalFootPrintsActivity.class));
                break;
            case R.id.love_cards:
                Intent intent = new Intent(this, LoveCardsActivity.class);
                // The "first" extra tells LoveCardsActivity that it was opened from this screen.
                intent.putExtra("first", "MainActivity");
                startActivity(intent);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
        }
    }


    /**
     * Shows the promo at the given index, which must be valid in popupdata. The dialog can't be
     * cancelled by back or an outside touch, so it closes only through the No Thanks button or a
     * tap on the main view, which also opens the store page.
     */
    public void adsDialog(final int index) {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ads_dialog);
        // Applied after setContentView so the dialog spans the full screen width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);

        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        TextView btnInstallApp = dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        TextView txFree = dialog.findViewById(R.id.txfree);
        LinearLayout instaldialog = dialog.findViewById(R.id.mainView);
        // A forcetotap value of 1 hides No Thanks, so tapping the promo is then the only way to
        // close the dialog.
        if (AdData.forcetotap == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        // The image URL is the fixed thumbnail path followed by the promo's thumbnail name.
        Glide.with(this).load("http://apps.example/App/Trending_Apps/thumbnail/" + Splesh_activity.popupdata.get(index).getThumbnail()).into(imgLogo);
        txtTitle.setText(Splesh_activity.popupdata.get(index).getTitle());
        txFree.setText(Splesh_activity.popupdata.get(index).getFree_tag());
        txtDescription.setText(Splesh_activity.popupdata.get(index).getMessage());
        instaldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay(Splesh_activity.popupdata.get(index).getPackage_name(), MainActivity.this);
                dialog.dismiss();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    public static void toGooglePlay(String packageName, Activity context) {
        // The same store page, pinned to the Play Store app, that the exit grid opens.
        ExitAdapter.toGooglePlay(packageName, context);
    }

    @Override
    public void onBackPressed() {

        // Exit_Activity opens only when the device is online, showpopup is 1 and the exit list is
        // non-empty; every other case shows the exit dialog. super.onBackPressed is never called,
        // so back never finishes this screen directly.
        if (Constant.isOnline(this)) {
            if (AdData.showpopup == 1) {
                if (Splesh_activity.exitmodelArrayList.size() != 0) {
                    Intent intent1 = new Intent(this, Exit_Activity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else {
                    showexitdialog();

                }
            } else {
                showexitdialog();
            }
        } else {
            showexitdialog();

        }
    }

    /**
     * Builds a non-cancelable exit dialog: the cancel icon closes it and stays on the home screen,
     * the rate button opens the store, and Continue leaves the app.
     */
    private void showexitdialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Button btnRate = dialog.findViewById(R.id.btnRate);
        Button btnContinue = dialog.findViewById(R.id.btnContinue);
        ImageView btnCancel = dialog.findViewById(R.id.btnCancel);
        LinearLayout dialogadsLayout = dialog.findViewById(R.id.dialogadsLayout);

        // Loads a second native ad into the dialog's own container, replacing the static adsClass
        // set in onCreate.
        if (Constant.isOnline(getApplicationContext())) {
            dialogadsLayout.setVisibility(View.VISIBLE);
            adsClass = new AdsClass(MainActivity.this);
            adsClass.loadFacebookNativeAdWithMediaRound(dialogadsLayout);


        }


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.toGoolePlay(MainActivity.this);

                dialog.dismiss();

            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked is the value read by the delayed check in onCreate, and stays null (with
                // Constant.prefs) until that check has run one second after the start.
                if (!Boolean.TRUE.equals(Locked)) {
                    // Setting "locked" lets the delayed rate-us check show its dialog on a later
                    // launch.
                    PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("locked", true).commit();
                }


                // Both preference writes use synchronous commit before System.exit ends the
                // process, so they are stored before it stops. finishAffinity closes the task's
                // activities, and the home intent brings the launcher to the front.
                getSharedPreferences("PREFERENCE2", MODE_PRIVATE).edit().putBoolean("isFirstRun", true).commit();
                finish();
                finishAffinity();
                dialog.dismiss();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);

            }
        });

        dialog.show();
    }

}
