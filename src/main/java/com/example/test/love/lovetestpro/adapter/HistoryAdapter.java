/*
 * Binds a list of HistoryInfo entries to history_item rows, copying name1, name2 and result into
 * three text views per row. The list is held by reference, so the adapter shows later changes to
 * it only after the owner calls one of the notify methods.
 */
package com.example.test.love.lovetestpro.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.database.HistoryInfo;

import java.util.ArrayList;

/**
 * One row per saved test: both names and the result.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private Context context;
    /**
     * The caller's own list; getItemCount reads its size each time it is asked.
     */
    private ArrayList<HistoryInfo> arrayList;

    public HistoryAdapter(Context context, ArrayList<HistoryInfo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // position comes from the RecyclerView and stays below getItemCount, so the get is within
        // range.
        HistoryInfo historyInfo = arrayList.get(position);
        holder.name1.setText(historyInfo.getName1());
        holder.name2.setText(historyInfo.getName2());
        holder.result.setText(historyInfo.getResult());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView name1, name2, result;

        HistoryViewHolder(View itemView) {
            super(itemView);
            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            result = itemView.findViewById(R.id.result);
        }
    }
}
