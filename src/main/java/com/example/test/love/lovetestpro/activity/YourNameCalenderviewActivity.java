/*
 * The first step of a two-person flow: shows a month calendar and an expandable zodiac list for
 * the user's own birth date (day and month) and zodiac, and stores them in the Your fields of
 * Constants. On next it opens OtherNameCalendarViewActivity with both names. Only the names travel
 * as extras; the picked zodiac and date reach later screens through Constants. Tapping the shown
 * zodiac reopens the list, and either back route blanks the shared names and dates.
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

public class YourNameCalenderviewActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView btnBack;
    TextView month_name,zodiac_name ;
    Button next ;

    CompactCalendarView compactcalendar_view;
    TextView toolbarTitle,toolbarTitle2;

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    HashMap<String, List<ZodiacInfo>> expandableListDetail;
    ImageView zodiac_icon;

    /**
     * "MMMM" yields the full month name in the device locale and feeds only the header.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM", Locale.getDefault());
    /**
     * Day and month with no year: 25 December becomes "25 - 12". This string is what is stored in
     * YourBirthDate.
     */
    private SimpleDateFormat dateFormatForBirthDate = new SimpleDateFormat("dd - MM", Locale.getDefault());

    /**
     * Evaluated when the activity object is built, so the header first shows the current month.
     */
    Date date = new Date();
    String month = dateFormatForMonth.format(date.getTime());
    String yourTxt,otherTxt;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_your_name_calenderview);
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        Ads_Management.loadgooglenativeAdsFragment(this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(this);
        // init assigns compactcalendar_view, which initCalendarview then uses, so this order is
        // required.
        init();
        initCalendarview();

    }


    private void init() {

        btnBack = findViewById(R.id.btnBack);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle2 = findViewById(R.id.toolbarTitle2);
        month_name = findViewById(R.id.month_name);
        next = findViewById(R.id.next);

        compactcalendar_view = findViewById(R.id.compactcalendar_view);
        expandableListView = findViewById(R.id.expandableListView);
        zodiac_icon = findViewById(R.id.zodiac_icon);
        zodiac_name = findViewById(R.id.zodiac_name);

        toolbarTitle.setText(getIntent().getStringExtra("your_nameTxt"));
        // The leading apostrophe makes this read as a possessive after the name in toolbarTitle.
        toolbarTitle2.setText("'Birth date & Zodiac");
        yourTxt = getIntent().getStringExtra("your_nameTxt");
        // otherTxt is not used on this screen; it is held only to pass on to the next step.
        otherTxt = getIntent().getStringExtra("other_nameTxt");
        month_name.setText(month);

        expandableListDetail = ExpandableListData.getData();
        // Built once from the map's key order, so a group position means the same title in the
        // adapter and in the click lookup.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {

            @Override
            public void onGroupExpand(int groupPosition)
            {

            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
        {

            @Override
            public void onGroupCollapse(int groupPosition)
            {

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {

                zodiac_icon.setVisibility(View.VISIBLE);
                zodiac_name.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                // The group index picks a title, the title picks a list, and the child index picks
                // the ZodiacInfo. The sign is a drawable resource id, as setImageResource below
                // shows.
                Constants.YourZodiacname = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getZodiac_name();
                Constants.YourZodiacsign = expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition).getZodiac_sign();
                zodiac_name.setText(Constants.YourZodiacname);
                zodiac_icon.setImageResource(Constants.YourZodiacsign);
                // false leaves the click unconsumed.
                return false;
            }
        });

        btnBack.setOnClickListener(this);
        zodiac_name.setOnClickListener(this);
        zodiac_icon.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnBack:
                // Names and dates for both people are blanked, so a fresh start needs new picks;
                // the sign ids are left as they are.
                Constants.YourZodiacname="";
                Constants.OtherZodiacname="";
                Constants.YourBirthDate="";
                Constants.OtherBirthDate="";
                finish();
                break;

            // Both the icon and the name reopen the list to change the choice.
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

            case R.id.next:

                // The step is blocked until both a zodiac and a day are picked; a tap with either
                // still "" only shows the toast.
                if (Constants.YourZodiacname.equals("") || Constants.YourBirthDate.equals(""))
                {
                    Toast.makeText(getApplicationContext(),"Please select birthdate & zodiac",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Only the names are forwarded; the next screen reads the user's zodiac and
                    // date from Constants.
                    Intent i = new Intent(YourNameCalenderviewActivity.this, OtherNameCalendarViewActivity.class);
                    i.putExtra( "other_nameTxt",otherTxt);
                    i.putExtra( "your_nameTxt",yourTxt);
                    startActivity(i);
                    // Finishing this screen means Back on the next screen does not return here.
                    finish();
                }
                break;
        }
    }


    private void initCalendarview()
    {

        compactcalendar_view.setListener(new CompactCalendarView.CompactCalendarViewListener()
        {

            @Override
            public void onDayClick(Date date)
            {

                // Each tap replaces the stored date; the last tap before next is the one kept.
                Constants.YourBirthDate = dateFormatForBirthDate.format(date);
                Toast.makeText(getApplicationContext(), getIntent().getStringExtra("your_nameTxt") + "'Birth date = " + dateFormatForBirthDate.format(date), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMonthScroll(Date date) {
                // The header follows the month the calendar shows after a swipe.
                month_name.setText(dateFormatForMonth.format(date));
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the shared values are cleared.
        super.onBackPressed();
        Constants.YourZodiacname="";
        Constants.OtherZodiacname="";
        Constants.YourBirthDate="";
        Constants.OtherBirthDate="";
        finish();
    }
}
