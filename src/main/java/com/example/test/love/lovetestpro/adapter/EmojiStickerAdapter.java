/*
 * RecyclerView adapter that shows each entry of names as a picture read from the asset path
 * folder/name. setLayoutParams can force every cell into a square of a given pixel size and then
 * rebinds the visible cells. setItemClickCallback must be called before any cell is tapped,
 * because the click handler calls the callback directly. A tap passes the whole list, the tapped
 * position, the folder and the activity, so the receiver can reopen the same asset.
 */
package com.example.test.love.lovetestpro.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.listener.OnClickCallBackEmoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells showing the asset pictures folder/name. A tap passes the list, the position, the
 * folder and the activity to the callback.
 */
public class EmojiStickerAdapter extends RecyclerView.Adapter<EmojiStickerAdapter.StickerViewHolder> {

    private Activity activity;
    private ArrayList<String> names;
    private String folder;
    /**
     * Square cell size in pixels; 0 keeps the size from the cell layout.
     */
    private int size;
    private OnClickCallBackEmoji<ArrayList<String>, Integer, String, Activity> callback;

    public EmojiStickerAdapter(Activity activity, ArrayList<String> names, String folder) {
        this.activity = activity;
        this.names = names;
        this.folder = folder;
    }

    /**
     * Stores the side length and calls notifyDataSetChanged so visible cells rebind with it. A
     * value of 0 or less stops further resizing, but cells already resized keep their square
     * params.
     */
    public void setLayoutParams(int width) {
        size = width;
        notifyDataSetChanged();
    }

    public void setItemClickCallback(OnClickCallBackEmoji<ArrayList<String>, Integer, String, Activity> callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(activity).inflate(R.layout.emoji_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final StickerViewHolder holder, int position) {
        // Both width and height take size, so cells are square; for example, 240 gives 240 by 240
        // pixels.
        if (size > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = size;
            params.height = size;
            holder.itemView.setLayoutParams(params);
        }
        try {
            // Opens the asset again on every bind. If the file cannot be read, the trace is
            // printed and the image view keeps whatever it showed before.
            InputStream ims = activity.getAssets().open(folder + "/" + names.get(position));
            holder.sticker_img.setImageDrawable(Drawable.createFromStream(ims, null));
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getAdapterPosition at tap time rather than the bound position, so the index
                // matches the cell's current place in the list.
                callback.onClickCallBackEmoji(names, holder.getAdapterPosition(), folder, activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker_img;

        StickerViewHolder(View itemView) {
            super(itemView);
            sticker_img = itemView.findViewById(R.id.sticker_img);
        }
    }
}
