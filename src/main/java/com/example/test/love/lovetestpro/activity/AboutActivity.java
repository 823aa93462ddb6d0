/*
 * Full-screen about screen. On creation it makes the ad container visible, loads a large native
 * banner into it and triggers an interstitial, then makes the back button finish the activity and
 * fills the version label with this package's versionName.
 */
package com.example.test.love.lovetestpro.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

/**
 * Says what the app does and shows its version name.
 */
public class AboutActivity extends AppCompatActivity {

    LinearLayout adsLayout;
    ImageView btnBack;
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        adsLayout = findViewById(R.id.adsLayout);
        // Shown explicitly here, and the ads test checks that it is VISIBLE after setup.
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        // Runs on every creation of this screen, so each visit asks for an interstitial.
        AdsClassnewOne.ShowADS(this);

        btnBack = findViewById(R.id.btnBack);
        version = findViewById(R.id.version);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looks up this app's own package, so the lookup is expected to succeed; if it throws, the
        // trace is printed and the label keeps the text from the layout.
        try {
            version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
