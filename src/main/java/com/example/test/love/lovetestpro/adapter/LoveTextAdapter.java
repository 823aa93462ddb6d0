/*
 * Shows each string of the list in a lovetext_item cell and reports taps through
 * OnTextClickListener, passing that cell's text. The listener must be set with
 * setOnTextClickListener before any tap, because onClick calls it directly.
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

import java.util.ArrayList;

/**
 * One love text per cell; a tap hands that text to the listener.
 */
public class LoveTextAdapter extends RecyclerView.Adapter<LoveTextAdapter.LoveTextViewHolder> {

    public interface OnTextClickListener {
        void onTextClickListener(String strText);
    }

    private Context context;
    private ArrayList<String> arrayList;
    private OnTextClickListener onTextClickListener;

    public LoveTextAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    @NonNull
    @Override
    public LoveTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoveTextViewHolder(LayoutInflater.from(context).inflate(R.layout.lovetext_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LoveTextViewHolder holder, int position) {
        // Text and click handler are both reset on each bind, so a recycled cell never keeps an
        // earlier row's text or handler.
        holder.lovetext.setText(arrayList.get(position));
        holder.lovetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the text up by getAdapterPosition at tap time, so a row that has moved
                // still reports its own string.
                onTextClickListener.onTextClickListener(arrayList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class LoveTextViewHolder extends RecyclerView.ViewHolder {
        TextView lovetext;

        LoveTextViewHolder(View itemView) {
            super(itemView);
            lovetext = itemView.findViewById(R.id.lovetext);
        }
    }
}
