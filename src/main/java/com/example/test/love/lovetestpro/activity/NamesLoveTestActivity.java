/*
 * Love test by names. onCreate makes the window full screen, shows and loads the banner, triggers
 * an interstitial and opens the history database helper, and only then calls init to wire the
 * views. A tap on test with both names filled draws a random score, shows it, picks one of two
 * messages by the score, reveals the message and saves the two names and the shown result as a new
 * history row. If either name is empty, a toast asks the user to fill all fields instead.
 */
package com.example.test.love.lovetestpro.activity;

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
import com.example.test.love.lovetestpro.database.DatabaseHelper;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

import java.util.Random;

/**
 * Love test by names: draws a score of 80..99, shows it with its message and saves it to history.
 */
public class NamesLoveTestActivity extends AppCompatActivity {

    LinearLayout adsLayout;
    ImageView btnBack;
    EditText your_name;
    EditText other_name;
    Button test;
    TextView final_result, love_msg;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_names_love_test);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        // Created before init, so the test click handler always has a helper to insert into; it
        // stays in use for the activity's whole life.
        db = new DatabaseHelper(this);
        init();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        your_name = findViewById(R.id.your_name);
        other_name = findViewById(R.id.other_name);
        test = findViewById(R.id.test);
        final_result = findViewById(R.id.final_result);
        love_msg = findViewById(R.id.love_msg);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name1 = your_name.getText().toString();
                String name2 = other_name.getText().toString();
                // Only empty text is rejected; a name made of spaces passes and is saved as typed.
                if (!name1.equals("") && !name2.equals("")) {
                    // nextInt(20) returns 0..19, so the score is 80..99; for example a draw of 7
                    // gives 87 and a message from love_msg1, while 12 gives 92 and love_msg2.
                    int score = new Random().nextInt(20) + 80;
                    final_result.setText(score + "%");
                    // Same split as the footprints result: up to 89 love_msg1, above love_msg2.
                    love_msg.setText(getString(score <= 89 ? R.string.love_msg1 : R.string.love_msg2));
                    love_msg.setVisibility(View.VISIBLE);
                    // Saves the same text that is shown, percent sign included, such as "87%".
                    // Each tap adds a new row, even for a pair of names that was already tested.
                    db.insertData(name1, name2, score + "%");
                } else {
                    Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
