/*
 * Entry screen of the digital footprints test: it takes two names and opens
 * DigitalFootprintsTestResultActivity with them as extras. On creation it shows a large-banner
 * native ad in adsLayout and calls AdsClassnewOne.ShowADS. An empty name shows a toast instead of
 * going on. Both fields are cleared in every onResume, so returning from the result screen shows a
 * blank form.
 */
package com.example.test.love.lovetestpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

public class DigitalFootPrintsActivity extends AppCompatActivity {

    private static final String TAG = "DigitalFootPrintsActivi";

    LinearLayout adsLayout;
    ImageView btnBack;
    EditText your_name;
    EditText other_name;
    Button test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_digital_foot_prints);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        // adsLayout is made visible before the native ad is loaded into it at LARGE_BANNER size.
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        // Must follow setContentView, because init looks up views from that layout.
        init();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        your_name = findViewById(R.id.your_name);
        other_name = findViewById(R.id.other_name);
        test = findViewById(R.id.test);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; names made only of spaces are accepted.
                if (!your_name.getText().toString().equals("") && !other_name.getText().toString().equals("")) {
                    Intent intent = new Intent(DigitalFootPrintsActivity.this, DigitalFootprintsTestResultActivity.class);
                    // The result screen reads the names under these two keys.
                    intent.putExtra("your_nameTxt", your_name.getText().toString());
                    intent.putExtra("other_nameTxt", other_name.getText().toString());
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and on every return to this screen, so earlier input
        // never remains.
        your_name.setText("");
        other_name.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
