/*
 * Shows the image files of the "stickers" asset folder as a three-column grid and, when one is
 * tapped, adds it as a sticker to the sticker view held statically by LoveCardsActivity, then
 * closes. onCreate sets up fullscreen, the ads and the close button, then initRview builds the
 * list of file names and the adapter, whose click callback loads the chosen asset as a Drawable.
 * orientationBasedUI sets the grid layout and, once the adapter exists, the cell width, and runs
 * again on each configuration change.
 */
package com.example.test.love.lovetestpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.adapter.EmojiStickerAdapter;
import com.example.test.love.lovetestpro.fragment.FrontFragment;
import com.example.test.love.lovetestpro.listener.OnClickCallBackEmoji;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Ads_Management;
import com.google.android.gms.ads.AdSize;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class EmojiStickerActivity extends BaseActivity{
    RecyclerView emojiStickerRv;
    ArrayList<String> emoji;
    EmojiStickerAdapter stickerAdapter;
    String currentStickerPath;
    ImageView close;
    LinearLayout adsLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_emoji_sticker);
        adsLayout=findViewById(R.id.adsLayout);
            adsLayout.setVisibility(View.VISIBLE);
            Ads_Management.loadgooglenativeAdsFragment(EmojiStickerActivity.this, adsLayout, AdSize.LARGE_BANNER);
        AdsClassnewOne.ShowADS(EmojiStickerActivity.this);
        init();
        initRview("stickers");
    }

    private void init(){
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The folder name both selects the asset files that are listed and is given to the adapter;
     * the click callback joins the folder it receives with the tapped name to build the asset
     * path.
     */
    private void initRview(final String folder){
        emojiStickerRv = findViewById(R.id.emojiStickerRv);
        emojiStickerRv.setHasFixedSize(true);
        emoji = new ArrayList<>(getAssertFile(folder));
        // At this point stickerAdapter is still null, so the first call only sets the
        // GridLayoutManager; the one-third cell width is applied only by later configuration
        // changes.
        orientationBasedUI(getResources().getConfiguration().orientation);
        stickerAdapter = new EmojiStickerAdapter(EmojiStickerActivity.this,emoji,folder);
        emojiStickerRv.setAdapter(stickerAdapter);
        onclick();
    }

    private void onclick(){
        stickerAdapter.setItemClickCallback(new OnClickCallBackEmoji<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBackEmoji(ArrayList<String> data, Integer position, String folder, Activity activity) {
                LoveCardsActivity.stickerView.setLocked(false);
                try {
                    // get input stream
                    currentStickerPath = folder+"/"+emoji.get(position);
                    InputStream ims = activity.getAssets().open(currentStickerPath);
                    // load image as Drawable
                    Drawable drawable = Drawable.createFromStream(ims, null);
                    // add to the sticker view
                    LoveCardsActivity.stickerView.addSticker(new DrawableSticker(drawable),1);
                    // close input stream
                    ims.close();
                    // finish runs only after the sticker was added; if opening the asset throws
                    // IOException, the empty catch leaves the screen open and nothing is added.
                    finish();
                }
                catch(IOException ex){

                }
            }
        });
    }



    /**
     * Puts a new FrontFragment in frameContainerBackground and on the back stack;
     * commitAllowingStateLoss lets the commit proceed even after the activity state has been
     * saved.
     */
    private void FrontFragmentShow() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameContainerBackground, new FrontFragment());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The view is made visible as the slide-up starts, so a view that was hidden appears sliding
     * in.
     */
    public void startSlideUpAnimation(final View view) {
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        view.startAnimation(slideUpAnimation);
        view.setVisibility(View.VISIBLE);
    }



    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (stickerAdapter!= null) {
            // Each grid cell gets a third of the display width, e.g. 1080 px / 3 = 360 px,
            // matching the three columns set below; the orientation argument is not read.
            final int width = metrics.widthPixels / 3;
            stickerAdapter.setLayoutParams(width);
        }

        emojiStickerRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // By now the adapter exists, so the cell width is recomputed from the new display metrics.
        orientationBasedUI(newConfig.orientation);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
