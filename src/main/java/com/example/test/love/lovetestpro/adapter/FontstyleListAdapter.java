/*
 * Lists font file names from an assets folder, with each row's text drawn in the typeface loaded
 * from that file. The listener set through setOnFontClickListener receives the asset path folder +
 * "/" + name, for example "fonts/a.ttf" for folder "fonts" and name "a.ttf". That listener must be
 * set before any row is tapped, since onClick calls it directly.
 */
package com.example.test.love.lovetestpro.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;

import java.util.ArrayList;

/**
 * One row per font file of the assets folder, each name drawn in its own typeface. A tap hands
 * the listener the path from the assets root, "folder/file".
 */
public class FontstyleListAdapter extends RecyclerView.Adapter<FontstyleListAdapter.FontViewHolder> {

    public interface OnFontClickListener {
        void onFontClickListener(String fontName);
    }

    private Activity activity;
    private ArrayList<String> fonts;
    private String folder;
    private OnFontClickListener onFontClickListener;

    public FontstyleListAdapter(Activity activity, ArrayList<String> fonts, String folder) {
        this.activity = activity;
        this.fonts = fonts;
        this.folder = folder;
    }

    public void setOnFontClickListener(OnFontClickListener onFontClickListener) {
        this.onFontClickListener = onFontClickListener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(activity).inflate(R.layout.font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FontViewHolder holder, int position) {
        holder.font_name.setText(fonts.get(position));
        // Builds a new Typeface from assets on every bind; a name with no matching asset makes
        // createFromAsset throw.
        holder.font_name.setTypeface(Typeface.createFromAsset(activity.getAssets(), folder + "/" + fonts.get(position)));
        // The listener goes on the text view itself, so only taps on the name count, not taps on
        // the rest of the row.
        holder.font_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, so the path matches the tapped row even after
                // the list has shifted.
                onFontClickListener.onFontClickListener(folder + "/" + fonts.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        TextView font_name;

        FontViewHolder(View itemView) {
            super(itemView);
            font_name = itemView.findViewById(R.id.font_name);
        }
    }
}
