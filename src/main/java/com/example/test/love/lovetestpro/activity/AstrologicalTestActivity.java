/*
 * First step of the astrological test: it takes two names and passes them on to
 * YourNameCalenderviewActivity. On creation it loads a large-banner native ad into adsLayout and
 * calls AdsClassnewOne.ShowADS. Both name fields are cleared in every onResume, so the form is
 * empty again whenever the user comes back from a later screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

public class AstrologicalTestActivity extends AppCompatActivity {

    private static final String TAG = "AstrologicalTestActivit";

    LinearLayout adsLayout;
    ImageView btnBack;
    TextView description;
    EditText your_name;
    EditText other_name;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_astrological_test);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        // The native ad goes into adsLayout at LARGE_BANNER size; the layout is made visible first
        // so the ad can show.
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        // init must run after setContentView, because it looks up views in that layout.
        init();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        description = findViewById(R.id.description);
        your_name = findViewById(R.id.your_name);
        other_name = findViewById(R.id.other_name);
        next = findViewById(R.id.start);
        // This text set in code replaces any text the layout gives the description view.
        description.setText("Each constellation has different attributes, its own strengths and weaknesses, and attitudes and desires for life and people.");
        next.setText("Next");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected; nothing is trimmed, so a name made only of
                // spaces passes.
                if (!your_name.getText().toString().equals("") && !other_name.getText().toString().equals("")) {
                    Intent intent = new Intent(AstrologicalTestActivity.this, YourNameCalenderviewActivity.class);
                    // AstrologicalTestResultActivity reads extras under these same key names, so
                    // renaming them here means renaming them there too.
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
        // onResume also runs right after onCreate and after returning from the next screen, so the
        // form always starts blank.
        your_name.setText("");
        other_name.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
