/*
 * The second step of a two-person flow: shows a month calendar and an expandable zodiac list for
 * the other person, and stores the picked birth date (day and month) and zodiac in static fields
 * of Constants. On start it passes both people's names, zodiacs and birth dates to
 * AstrologicalTestResultActivity. The names come as intent extras, while the user's own zodiac and
 * date are read from Constants as YourNameCalenderviewActivity left them. Tapping the shown zodiac
 * name or icon reopens the list, and leaving by either back route blanks the shared names and
 * dates.
 */
package com.example.test.love.lovetestpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.adapter.CustomExpandableListAdapter;
import com.example.test.love.lovetestpro.model.ExpandableListData;
import com.example.test.love.lovetestpro.model.ZodiacInfo;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.example.test.love.lovetestpro.utils.Constants;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.ads.AdSize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OtherNameCalendarViewActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView btnBack;
    TextView month_name, zodiac_name;
    Button start;

    CompactCalendarView compactcalendar_view;
    TextView toolbarTitle,toolbarTitle2;

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<ZodiacInfo>> expandableListDetail;
    ImageView zodiac_icon;

    /**
     * "MMMM" gives the full month name in the device locale, for example "March"; it is used only
     * for the month header.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM", Locale.getDefault());
    /**
     * Formats day and month with no year: 7 March becomes "07 - 03". This string is what is stored
     * as the birth date and later forwarded.
     */
    private SimpleDateFormat dateFormatForBirthDate = new SimpleDateFormat("dd - MM", Locale.getDefault());


    /**
     * Field initializers run before onCreate, so month holds the current month name when the
     * activity is built, and the header starts there.
     */
    Date date = new Date();
    String month = dateFormatForMonth.format(date.getTime());
    String yourTxt, otherTxt;
    LinearLayout adsLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_other_name_calendar_view);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        // init must run before initCalendarview, because the listener is attached to
        // compactcalendar_view, which is assigned in init.
        init();
        initCalendarview();
    }

    private void init() {

        btnBack = findViewById(R.id.btnBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle2 = findViewById(R.id.toolbarTitle2);
        month_name = findViewById(R.id.month_name);
        start = findViewById(R.id.start);

        compactcalendar_view = findViewById(R.id.compactcalendar_view);
        expandableListView = findViewById(R.id.expandableListView);
        zodiac_icon = findViewById(R.id.zodiac_icon);
        zodiac_name = findViewById(R.id.zodiac_name);

        // getStringExtra returns null when the extra is absent; both the title and otherTxt then
        // carry that null.
        toolbarTitle.setText(getIntent().getStringExtra("other_nameTxt"));
        // The literal starts with an apostrophe so that it reads as a possessive after the name
        // shown in toolbarTitle.
        toolbarTitle2.setText("'Birth date & Zodiac");
        yourTxt = getIntent().getStringExtra("your_nameTxt");
        otherTxt = getIntent().getStringExtra("other_nameTxt");
        month_name.setText(month);

        expandableListDetail = ExpandableListData.getData();
        // Group order follows HashMap key iteration, not insertion. The list is built once, so a
        // group position means the same title in the adapter and in the child-click lookup.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // A pick hides the list and shows the chosen zodiac in its place.
                zodiac_icon.setVisibility(View.VISIBLE);
                zodiac_name.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                // groupPosition picks a title from expandableListTitle, that title picks a list
                // from the map, and childPosition picks the ZodiacInfo. The sign is passed to
                // setImageResource below, so it is a drawable resource id.
                Constants.OtherZodiacname = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getZodiac_name();
                Constants.OtherZodiacsign = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getZodiac_sign();
                zodiac_name.setText(Constants.OtherZodiacname);
                zodiac_icon.setImageResource(Constants.OtherZodiacsign);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        btnBack.setOnClickListener(this);
        zodiac_name.setOnClickListener(this);
        zodiac_icon.setOnClickListener(this);
        start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                // Only the names and birth dates are blanked here; the sign ids keep their last
                // values until a zodiac is picked again.
                Constants.YourZodiacname = "";
                Constants.OtherZodiacname = "";
                Constants.YourBirthDate = "";
                Constants.OtherBirthDate = "";
                finish();
                break;

            // Both the icon and the name lead back to the list so the choice can be changed.
            case R.id.zodiac_icon:
                zodiac_icon.setVisibility(View.GONE);
                zodiac_name.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                break;

            case R.id.zodiac_name:
                zodiac_icon.setVisibility(View.GONE);
                zodiac_name.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                break;

            case R.id.start:

                // Only the other person's fields are checked. For example, with a date tapped but
                // no zodiac chosen, OtherZodiacname is still "" and the toast shows.
                if (Constants.OtherZodiacname.equals("") || Constants.OtherBirthDate.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please select birthdate & zodiac", Toast.LENGTH_SHORT).show();
                } else {

                    // Everything the result screen needs goes as extras, copied from Constants at
                    // this moment.
                    Intent i = new Intent(OtherNameCalendarViewActivity.this, AstrologicalTestResultActivity.class);
                    i.putExtra("other_nameTxt", otherTxt);
                    i.putExtra("your_nameTxt", yourTxt);
                    i.putExtra("your_zodiacname", Constants.YourZodiacname);
                    i.putExtra("your_zodiacsign", Constants.YourZodiacsign);
                    i.putExtra("other_zodiacname", Constants.OtherZodiacname);
                    i.putExtra("other_zodiacsign", Constants.OtherZodiacsign);
                    i.putExtra("your_birth", Constants.YourBirthDate);
                    i.putExtra("other_birth", Constants.OtherBirthDate);
                    startActivity(i);
                    // Finishing removes this screen, so Back from the result screen does not
                    // return here.
                    finish();
                }
                break;
        }
    }

    private void initCalendarview() {

        compactcalendar_view.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date date) {

                // Each day tap overwrites the stored date; the last tap before start is the one
                // forwarded.
                Constants.OtherBirthDate = dateFormatForBirthDate.format(date);
                Toast.makeText(getApplicationContext(), getIntent().getStringExtra("other_nameTxt") + "'Birth date = " + dateFormatForBirthDate.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMonthScroll(Date date) {
                // Keeps the header in step with the month the calendar shows after a swipe.
                month_name.setText(dateFormatForMonth.format(date));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The shared values are cleared after the default back handling runs.
        super.onBackPressed();
        Constants.YourZodiacname = "";
        Constants.OtherZodiacname = "";
        Constants.YourBirthDate = "";
        Constants.OtherBirthDate = "";
        finish();
    }
}
