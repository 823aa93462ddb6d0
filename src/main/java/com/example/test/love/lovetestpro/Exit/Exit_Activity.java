/*
 * Exit screen that shows a three-column grid of promoted apps and, behind its close button, a
 * dialog that cannot be cancelled. The dialog's buttons rate this app, close only this screen, or
 * leave the app entirely. The grid reads the static app list held by Splesh_activity. When online,
 * the dialog replaces the shared MainActivity.adsClass with one bound to this activity and loads a
 * native ad into the dialog. Leaving writes two preference flags synchronously, returns to the
 * home screen and ends the process.
 */
package com.example.test.love.lovetestpro.Exit;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.MainActivity;
import com.example.test.love.lovetestpro.activity.Splesh_activity;
import com.example.test.love.lovetestpro.network.AdsClass;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.Preferenc;

public class Exit_Activity  extends AppCompatActivity {
    RecyclerView exitrecyclerview;
    ExitAdapter exitAdapter;
    ImageView close;
    private static final String TAG = "Exit_Activity";
    Preferenc preferen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferen = new Preferenc(this);
        close=findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showexitdialog();
            }
        });
        exitrecyclerview = findViewById(R.id.exitrecyclerview);
        // Three columns, scrolling vertically, not reversed.
        exitrecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(),3,GridLayoutManager.VERTICAL,false));
        exitrecyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives Splesh_activity's static list itself, so rows appear only if that
        // list is already filled when this screen is created.
        exitAdapter = new ExitAdapter(Exit_Activity.this,Splesh_activity.exitmodelArrayList);
        exitrecyclerview.setAdapter(exitAdapter);



    }
    /**
     * A new dialog is built on every close tap; setCancelable(false) stops back presses and
     * outside touches from dismissing it, so one of its three buttons must be chosen.
     */
    private void showexitdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exitapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button btrate = dialog.findViewById(R.id.btnRate);
        Button btcontinue = dialog.findViewById(R.id.btnContinue);
        ImageView btcancel = dialog.findViewById(R.id.btnCancel);
        LinearLayout  dialogadsLayout = dialog.findViewById(R.id.dialogadsLayout);

        // With no connection, no ad is requested and the ad area keeps the visibility its layout
        // gives it.
        if (Constant.isOnline(getApplicationContext())) {
            dialogadsLayout.setVisibility(View.VISIBLE);
            // Replaces the shared static instance, so later users of MainActivity.adsClass get one
            // tied to this activity.
            MainActivity.adsClass = new AdsClass(Exit_Activity.this);
            MainActivity.adsClass.loadFacebookNativeAdWithMediaRound(dialogadsLayout);
        }
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel closes this exit screen as well, returning to whatever activity lies
                // beneath it.
                Exit_Activity.this.finish();

            }
        });
        btrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
                // The dialog closes even when no store app is present and nothing opens.
                dialog.dismiss();
            }
        });
        btcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.Locked and Constant.prefs stay null until MainActivity's delayed
                // check has run one second after its start.
                if (!Boolean.TRUE.equals(MainActivity.Locked)) {
                    // commit() writes synchronously, so the flag is on disk before System.exit
                    // below ends the process.
                    PreferenceManager.getDefaultSharedPreferences(Exit_Activity.this).edit().putBoolean("locked",true).commit();
                }
                getSharedPreferences("PREFERENCE2",MODE_PRIVATE).edit().putBoolean("isFirstRun", true).commit();
                finish();
                // finishAffinity also finishes the activities below this one that share its
                // affinity, not only this screen.
                finishAffinity();
                dialog.dismiss();
                // Brings the launcher to the front before the process is killed, so the user lands
                // on the home screen.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);
            }
        });

        dialog.show();

    }
    public void toGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        intent.setPackage("com.android.vending");
        if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            startActivity(intent);
        }
    }
}
