/*
 * Result screen of the astrological test. It shows both names, zodiac images and birth dates from
 * intent extras, then picks a random score from 80 to 99. setFinal_result counts the displayed
 * percentage up from 0 to that score, one fade animation per step, each step started from the end
 * of the previous fade. When the count reaches the score, it shows a love message chosen by score
 * band and saves the names and the score to the database. Back, new test and the system back key
 * each clear four static strings in Constants before finishing.
 */
package com.example.test.love.lovetestpro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.database.DatabaseHelper;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.example.test.love.lovetestpro.utils.Constants;
import com.google.android.gms.ads.AdSize;

import java.util.Random;

public class AstrologicalTestResultActivity extends AppCompatActivity {

    ImageView Yourzodiac, Otherzodiac, btnBack;
    TextView your_Title, other_Title, your_birthdate, other_birthdate, final_result, love_msg;
    Button newTest;
    LinearLayout adsLayout;
    /**
     * Zodiac names from the extras, used only to build the love message.
     */
    String yourZodiac, otherZodiac;
    /**
     * Target score that the count-up stops at.
     */
    int result;
    /**
     * Created in onCreate before init, because History, reached from the animation chain, writes
     * through it.
     */
    DatabaseHelper db;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_astrological_test_result);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        db = new DatabaseHelper(this);
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        btnBack = findViewById(R.id.btnBack);
        Yourzodiac = findViewById(R.id.Yourzodiac);
        Otherzodiac = findViewById(R.id.Otherzodiac);
        your_Title = findViewById(R.id.your_Title);
        other_Title = findViewById(R.id.other_Title);
        your_birthdate = findViewById(R.id.your_birthdate);
        other_birthdate = findViewById(R.id.other_birthdate);
        final_result = findViewById(R.id.final_result);
        newTest = findViewById(R.id.newTest);
        love_msg = findViewById(R.id.love_msg);

        yourZodiac = getIntent().getStringExtra("your_zodiacname");
        Yourzodiac.setImageResource(getIntent().getIntExtra("your_zodiacsign", 0));
        your_birthdate.setText(getIntent().getStringExtra("your_birth"));
        your_Title.setText(getIntent().getStringExtra("your_nameTxt"));
        other_Title.setText(getIntent().getStringExtra("other_nameTxt"));
        otherZodiac = getIntent().getStringExtra("other_zodiacname");
        Otherzodiac.setImageResource(getIntent().getIntExtra("other_zodiacsign", 0));
        other_birthdate.setText(getIntent().getStringExtra("other_birth"));

        Random random = new Random();
        // For example, nextInt(20) returning 7 gives a target of 87.
        result = random.nextInt(20) + 80;//80-99%
        // Starting at 0 means every value from 0 to the target is shown in turn.
        setFinal_result(0, result);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset of the four shared Constants strings as the new-test button and
                // onBackPressed.
                Constants.YourZodiacname = "";
                Constants.OtherZodiacname = "";
                Constants.YourBirthDate = "";
                Constants.OtherBirthDate = "";
                finish();
            }
        });

        newTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.YourZodiacname = "";
                Constants.OtherZodiacname = "";
                Constants.YourBirthDate = "";
                Constants.OtherBirthDate = "";
                finish();
            }
        });
    }

    /**
     * Shows current, fades it out, and from the fade's end calls itself with current + 1; the call
     * where current exceeds target does nothing, which ends the chain after target + 1 steps.
     */
    public void setFinal_result(final int current, final int target) {
        if (current <= target) {
            final_result.setText(current + "%");
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            int delay = 50; // half the fade duration in milliseconds
            // slower fade for the last ten steps before the target
            if (current > target - 2) {
                // For target 87, only 86 and 87 take this 1100 ms branch, 83 to 85 take 400, 78 to
                // 82 take 200, and 0 to 77 keep 50.
                delay = 1100;
            } else if (current > target - 5) {
                delay = 400;
            } else if (current > target - 10) {
                delay = 200;
            }
            // Fades last twice the delay, so ordinary steps take 100 ms and the final two take
            // 2200 ms each.
            animation.setDuration(delay * 2);
            // No timer is used: the next number appears only when this fade ends, so the steps run
            // strictly one after another.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Checked in order only once current equals target: up to 84 gives love_msg4,
                    // 85 to 89 love_msg5, 90 to 94 love_msg1, 95 to 99 love_msg2, exactly 100
                    // love_msg3; for example, 87 lands in the second branch.
                    if (current == target && target <= 84) {
                        AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(yourZodiac + " & " + otherZodiac + " : " + getResources().getString(R.string.love_msg4));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        // Runs once per count-up, when final_result already shows the target text
                        // such as "87%".
                        History();
                    } else if (current == target && target <= 89) {
                        AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(yourZodiac + " & " + otherZodiac + " : " + getResources().getString(R.string.love_msg5));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    } else if (current == target && target <= 94) {
                        AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(yourZodiac + " & " + otherZodiac + " : " + getResources().getString(R.string.love_msg1));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    } else if (current == target && target <= 99) {
                        AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(yourZodiac + " & " + otherZodiac + " : " + getResources().getString(R.string.love_msg2));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    } else if (current == target && target == 100) {
                        AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(yourZodiac + " & " + otherZodiac + " : " + getResources().getString(R.string.love_msg3));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    }
                    // Runs after the final step too; the call with target + 1 fails the guard and
                    // the chain stops there.
                    setFinal_result(current + 1, target);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            // The number text was set above, so each value is visible at full opacity as its fade
            // begins.
            final_result.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared Constants strings, as both buttons in init also do.
        Constants.YourZodiacname = "";
        Constants.OtherZodiacname = "";
        Constants.YourBirthDate = "";
        Constants.OtherBirthDate = "";
        finish();
    }

    private void History() {
        // Saves the displayed texts: the two names as shown and the score with its percent sign,
        // such as "87%".
        db.insertData(your_Title.getText().toString(), other_Title.getText().toString(), final_result.getText().toString());
    }
}
