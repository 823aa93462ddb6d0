/*
 * Runs a fingerprint-style love test between two names passed in the Intent, and shows an animated
 * percentage once both fingers have been scanned. onCreate wires the ad area, the database helper
 * and the views, then sets up one scanner per finger. Holding a finger image plays a scan sweep;
 * when the sweep ends without an early release, that finger is marked scanned. Whichever scan
 * finishes second picks a random result and starts setFinal_result. setFinal_result counts up from
 * 0 through chained fade animations, then shows a message and saves the pair and percentage
 * through History.
 */
package com.example.test.love.lovetestpro.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.database.DatabaseHelper;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Random;

public class DigitalFootprintsTestResultActivity extends AppCompatActivity {
    /**
     * animation1 drives the first finger's sweep and animation2 the second's, so each sweep has
     * its own end listener.
     */
    Animation animation1, animation2;
    Button newTest;
    ImageView btnBack;
    /**
     * Scan bars that sweep over each finger image while it is held, and are hidden once that
     * finger is scanned.
     */
    View scanner, scanner2;
    ImageView your_finger, other_finger, scanned1, scanned2;
    TextView scanned_txt, scanned_txt2, final_result, onPressedtxt, onReleasedtxt, your_nameTxt, other_nameTxt, love_msg;
    /**
     * Random percentage shared by both scan listeners; it is set only when both scans are done.
     */
    int result;
    DatabaseHelper db;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_digital_footprints_test_result);

        initAds();
        db = new DatabaseHelper(this);
        // init must run before initFirstView and initSecondView, because their listeners use the
        // views found here.
        init();
        initFirstView();
        initSecondView();
    }

    private void initAds() {
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        final_result = findViewById(R.id.final_result);
        your_nameTxt = findViewById(R.id.your_nameTxt);
        other_nameTxt = findViewById(R.id.other_nameTxt);
        newTest = findViewById(R.id.newTest);

        your_finger = findViewById(R.id.your_finger);
        other_finger = findViewById(R.id.other_finger);

        scanner = findViewById(R.id.scanner);
        scanned1 = findViewById(R.id.scanned1);
        scanned_txt = findViewById(R.id.scanned_txt);

        scanner2 = findViewById(R.id.scanner2);
        scanned2 = findViewById(R.id.scanned2);
        scanned_txt2 = findViewById(R.id.scanned_txt2);

        onPressedtxt = findViewById(R.id.onPressedtxt);
        onReleasedtxt = findViewById(R.id.onReleasedtxt);

        love_msg = findViewById(R.id.love_msg);

        // Names come from Intent extras; a missing extra gives null, which the TextView shows as
        // empty text, and History later saves that empty text.
        your_nameTxt.setText(getIntent().getStringExtra("your_nameTxt"));
        other_nameTxt.setText(getIntent().getStringExtra("other_nameTxt"));

        // Back and "new test" both just close this screen, returning to whatever activity started
        // it.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitalFootprintsTestResultActivity.this.finish();
            }
        });

        newTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitalFootprintsTestResultActivity.this.finish();
            }
        });


        // Runtime permission checks exist only from API 23, so older versions skip this; only the
        // ungranted permissions are requested, under request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.VIBRATE};
            ArrayList<String> permissionsToRequest = new ArrayList<String>();
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(perm);
                }
            }
            if (!permissionsToRequest.isEmpty()) {
                ActivityCompat.requestPermissions(DigitalFootprintsTestResultActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 100);
            }
        }
    }


    private void initFirstView() {
        // Both sweeps load the same animation resource, but each call gives a separate instance,
        // so their listeners don't clash.
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_anim);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onReleasedtxt is showing when the finger was lifted before the scan was
                // complete, so in that case the sweep ending does not count as a scan.
                if (onReleasedtxt.getVisibility() != View.VISIBLE) {
                    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(600);
                    scanned1.setVisibility(View.VISIBLE);
                    scanned_txt.setVisibility(View.VISIBLE);
                    your_finger.setVisibility(View.GONE);
                    scanner.setVisibility(View.GONE);
                    onReleasedtxt.setVisibility(View.GONE);
                    onPressedtxt.setVisibility(View.GONE);
                    // Both listeners make this check, so the count starts after whichever finger
                    // finishes second, when both scanned images are visible.
                    if (scanned1.getVisibility() == View.VISIBLE && scanned2.getVisibility() == View.VISIBLE) {
                        final_result.setVisibility(View.VISIBLE);
                        Random r = new Random();
                        // nextInt(20) gives 0..19, so the result is 80..99; for example, 7 gives
                        // 87.
                        result = r.nextInt(20) + 80;
                        // The count always starts at 0 and climbs to result one step per fade.
                        setFinal_result(0, result);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        your_finger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking out the pointer index lets a second finger's POINTER_DOWN and POINTER_UP
                // take the same path as the first finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        scanner.setVisibility(View.VISIBLE);
                        scanner.startAnimation(animation1);
                        onPressedtxt.setVisibility(View.VISIBLE);
                        onReleasedtxt.setVisibility(View.GONE);
                        // Returning true claims the gesture, so the matching UP event still
                        // arrives here.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        scanner.setVisibility(View.GONE);
                        onPressedtxt.setVisibility(View.GONE);
                        // The release hint shows only if this finger is not scanned yet, which is
                        // also the flag that voids the sweep's end in the listener above.
                        if (scanned1.getVisibility() == View.GONE) {
                            onReleasedtxt.setVisibility(View.VISIBLE);
                        }
                        // Stopping the sweep on release means a scan needs the finger held for the
                        // full animation.
                        scanner.clearAnimation();
                        // onReleasedtxt is shared by both fingers, so this delayed hide can also
                        // clear a hint raised by the other finger within that second.
                        onReleasedtxt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onReleasedtxt.setVisibility(View.GONE);
                            }
                        }, 1000);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void initSecondView() {
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_anim);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same rule as the first finger: a release that showed the hint stops this sweep
                // from counting.
                if (onReleasedtxt.getVisibility() != View.VISIBLE) {
                    Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(600);
                    scanned2.setVisibility(View.VISIBLE);
                    scanned_txt2.setVisibility(View.VISIBLE);
                    other_finger.setVisibility(View.GONE);
                    scanner2.setVisibility(View.GONE);
                    onReleasedtxt.setVisibility(View.GONE);
                    onPressedtxt.setVisibility(View.GONE);
                    // Same check as the first listener, so the order in which the fingers are
                    // scanned does not matter.
                    if (scanned1.getVisibility() == View.VISIBLE && scanned2.getVisibility() == View.VISIBLE) {
                        final_result.setVisibility(View.VISIBLE);
                        Random r = new Random();
                        result = r.nextInt(20) + 80;
                        setFinal_result(0, result);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        other_finger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        scanner2.setVisibility(View.VISIBLE);
                        scanner2.startAnimation(animation2);
                        onPressedtxt.setVisibility(View.VISIBLE);
                        onReleasedtxt.setVisibility(View.GONE);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        scanner2.setVisibility(View.GONE);
                        onPressedtxt.setVisibility(View.GONE);
                        if (scanned2.getVisibility() == View.GONE) {
                            onReleasedtxt.setVisibility(View.VISIBLE);
                        }
                        scanner2.clearAnimation();
                        onReleasedtxt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onReleasedtxt.setVisibility(View.GONE);
                            }
                        }, 1000);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Shows current as a percentage, fades it out, and when the fade ends calls itself with
     * current + 1; the chain stops once current passes result.
     */
    public void setFinal_result(final int current, final int result) {
        // With current above result nothing happens, which ends the chain; for result 85 the last
        // shown value is "85%".
        if (current <= result) {
            final_result.setText(current + "%");
            // Each step fades from fully visible to invisible; the text is set before the fade, so
            // every number flashes once.
            final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            long duration = 0;
            // The step duration depends on how close the count is to the target. With result 85,
            // values 0..75 fade over 100 ms each, 76..80 over 400 ms, 81..83 over 800 ms, and
            // 84..85 over 2200 ms.
            if (current > result - 2) {
                duration = 1100;
            } else if (current > result - 5) {
                duration = 400;
            } else if (current > result - 10) {
                duration = 200;
            } else {
                duration = 50;
            }
            // Doubling turns the 50/200/400/1100 ms tiers into 100/400/800/2200 ms, so the count
            // slows near the end.
            duration = duration * 2;
            animation.setDuration(duration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The message is picked only at the final value: results up to 89 get
                    // love_msg1, 90 to 99 get love_msg2, and 100 gets love_msg3.
                    if (current == result && result <= 89) {
                        final AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(getResources().getString(R.string.love_msg1));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        // History runs at the final step, when final_result holds the finished
                        // text, for example "87%".
                        History();
                    } else if (current == result && result <= 99) {
                        final AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(getResources().getString(R.string.love_msg2));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    } else if (current == result && result == 100) {
                        final AlphaAnimation loveMsgAnimation = new AlphaAnimation(1.0f, 0.0f);
                        loveMsgAnimation.setDuration(1500);
                        love_msg.setText(getResources().getString(R.string.love_msg3));
                        love_msg.setVisibility(View.VISIBLE);
                        love_msg.startAnimation(loveMsgAnimation);
                        History();
                    }

                    // Runs after every step, including the last, and the check at the top then
                    // stops the chain.
                    setFinal_result(current + 1, result);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            final_result.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Saves your name, the other name and the displayed percentage text as one row; the caller
     * makes sure final_result already shows the final value.
     */
    private void History() {
        db.insertData(your_nameTxt.getText().toString(), other_nameTxt.getText().toString(), final_result.getText().toString());
    }
}
