/*
 * Lists saved results from DatabaseHelper, with the row read last shown first, and lets the user
 * clear them or go back. setAdapter copies each cursor row into a HistoryInfo held in the static
 * arrayList and binds a new HistoryAdapter to it. The back button, the Back key and the confirmed
 * clear dialog each empty that list and notify the static adapter. Clearing also deletes the
 * stored rows through db.delete.
 */
package com.example.test.love.lovetestpro.activity;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.adapter.HistoryAdapter;
import com.example.test.love.lovetestpro.database.DatabaseHelper;
import com.example.test.love.lovetestpro.database.HistoryInfo;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so it outlives the activity; onClick and onBackPressed call it, so they rely on
     * setAdapter having run in onCreate.
     */
    public static HistoryAdapter historyAdapter;
    /**
     * This list is static and survives the activity. setAdapter clears it before filling it, so a
     * recreated screen shows no duplicate rows, and every exit path clears it too.
     */
    public static ArrayList<HistoryInfo> arrayList = new ArrayList<>();
    RecyclerView history_rv;
    DatabaseHelper db;
    ImageView clearHistory, btnBack;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //going fullscreen before initializing UI elements
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);

        adsLayout = findViewById(R.id.adsLayout);
            adsLayout.setVisibility(View.VISIBLE);
            Ads_Management.loadgooglenativeAdsFragment(HistoryActivity.this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(HistoryActivity.this);
        // Must exist before setAdapter, which queries it.
        db = new DatabaseHelper(this);
        init();
        setAdapter();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        clearHistory = findViewById(R.id.clearHistory);
        btnBack.setOnClickListener(this);
        clearHistory.setOnClickListener(this);
    }

    private void setAdapter() {
        // Column 0 is skipped; columns 1 to 3 become the two names and the result. An empty cursor
        // leaves the list empty, since moveToFirst then returns false.
        Cursor res = db.getAllData();
        arrayList.clear();
        if (res.moveToFirst()) {
            do {
                HistoryInfo historyInfo = new HistoryInfo();
                historyInfo.setName1(res.getString(1));
                historyInfo.setName2(res.getString(2));
                historyInfo.setResult(res.getString(3));
                arrayList.add(historyInfo);
            } while (res.moveToNext());
        }
        res.close();

        // Reversing puts the last row returned by the cursor at index 0, e.g. rows A, B, C are
        // shown as C, B, A.
        Collections.reverse(arrayList);
        history_rv = findViewById(R.id.history_rv);
        history_rv.setHasFixedSize(true);
        history_rv.setLayoutManager(new LinearLayoutManager(HistoryActivity.this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new HistoryAdapter(this, arrayList);
        history_rv.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnBack:
                // The shared list is emptied and the adapter refreshed before closing, so no rows
                // stay in the static list after the screen ends.
                arrayList.clear();
                historyAdapter.notifyDataSetChanged();
                finish();
                break;
            case R.id.clearHistory:
                // Nothing is deleted until the user confirms with Yes.
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                builder.setMessage("Are you sure? You want to clear all history.");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The in-memory list and the database are both cleared, so the
                                // screen empties at once without querying again.
                                arrayList.clear();
                                historyAdapter.notifyDataSetChanged();
                                db.delete();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                builder.setPositiveButton("Yes", dialogClickListener);
                builder.setNegativeButton("No", dialogClickListener);
                builder.create().show();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as the back button, done after the default Back handling.
        arrayList.clear();
        historyAdapter.notifyDataSetChanged();
        finish();
    }

}
