/*
 * Fills a grid of promoted apps, one row per Exitmodel, with the app's title, a thumbnail fetched
 * from a fixed remote folder and a blink animation. Tapping a row opens that app's store page. The
 * adapter keeps the list reference it is given, so getItemCount and onBindViewHolder read that
 * same list. Each row's views are looked up once in ExitViewHolder and then refilled on every
 * bind.
 */
package com.example.test.love.lovetestpro.Exit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.test.love.lovetestpro.R;

import java.util.ArrayList;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {
    /**
     * The empty list is replaced by the constructor argument; if null were passed, getItemCount
     * would throw.
     */
    private ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<>();
    private Context context;

    public ExitAdapter(Context context, ArrayList<Exitmodel> exitmodelArrayList) {
        this.context = context;
        this.exitmodelArrayList = exitmodelArrayList;
    }

    @NonNull
    @Override
    public ExitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent given, the root layout_ attributes of exitlistitem are not applied, and
        // the RecyclerView's layout manager supplies default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exitlistitem, null);
        return new ExitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExitViewHolder holder, int position) {
        final Exitmodel exitmodel = exitmodelArrayList.get(position);
        final String Title = exitmodel.getTitle();
        holder.appname.setText(Title);
        // Selecting the TextView is what lets it scroll when its layout uses marquee ellipsizing.
        holder.appname.setSelected(true);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        if (exitmodel.getThumbnail() != null) {
            // Glide loads asynchronously; the URL is the fixed folder plus the model's thumbnail
            // file name.
            Glide.with(context).load("http://apps.example/App/Trending_Apps/thumbnail/" + exitmodel.getThumbnail()).into(holder.appicon);
            // setAnimation schedules the blink for the view's next draw rather than starting it at
            // once.
            holder.appicon.setAnimation(animation);
        }

        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final model makes each row open its own package, even after the
                // holder is recycled and rebound.
                toGooglePlay(exitmodel.getPackage_name(),context);
            }
        });
    }

    /**
     * For package "com.foo" the URL becomes ...details?id=com.foo, and setPackage limits
     * resolution to the store app.
     */
    public static void toGooglePlay(String packagename, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
        intent.setPackage("com.android.vending");
        // Without the store app nothing resolves the intent, and starting it would throw.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            context.startActivity(intent);
        }
    }
    @Override
    public int getItemCount() {
        return exitmodelArrayList.size();
    }

    /**
     * Caches the three child views of one inflated row so binding needs no further lookups.
     */
    class ExitViewHolder extends RecyclerView.ViewHolder {
        TextView appname;
        ImageView appicon;
        RelativeLayout mainlayout;

        ExitViewHolder(View itemView) {
            super(itemView);
            appname = itemView.findViewById(R.id.appname);
            appicon = itemView.findViewById(R.id.appicon);
            mainlayout = itemView.findViewById(R.id.mainlayout);

        }
    }


}
