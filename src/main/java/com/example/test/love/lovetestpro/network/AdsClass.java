/*
 * Loads Facebook Audience Network native ads and inflates them into caller-supplied LinearLayouts.
 * Each load creates a NativeAd with the unit id from string resources, attaches a listener and
 * starts an asynchronous load. Only in onAdLoaded are views built, filled with the ad's advertiser
 * name, body, social context and call-to-action, and registered with the SDK for clicks and
 * impressions. The two entry points keep separate NativeAd fields and layouts, a compact one with
 * optional media and height and a larger one that is clickable as a whole; errors are only logged,
 * leaving the container unchanged.
 */
package com.example.test.love.lovetestpro.network;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.love.lovetestpro.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdsClass {

    private static final String TAG = "AdsClass";

    private Preferenc preferen;

    /**
     * Latest ad requested by loadFacebookNativeAds; a new call replaces it, so the listener of an
     * older request sees a mismatch and skips inflation.
     */
    private NativeAd nativeAd;
    /**
     * Ad for loadFacebookNativeAdWithMediaRound; its listener reads this field rather than the Ad
     * argument it receives.
     */
    private NativeAd fbNativeAds;
    private Activity activity;

    /**
     * The stored activity is used for inflation and AdChoices views;
     * loadFacebookNativeAdWithMediaRound relies on it, and loadFacebookNativeAds replaces it.
     */
    public AdsClass(Activity activity) {
        this.activity = activity;
        preferen = new Preferenc(activity);
    }

    /**
     * Returns at once; nothing reaches nativeAdContainer until the ad arrives. A height of 0 keeps
     * the layout's own media height, and isShowMedia decides whether the media view is visible.
     */
    public void loadFacebookNativeAds(final LinearLayout nativeAdContainer, Activity activity, final int height, final boolean isShowMedia) {

        // Replaces the constructor's activity, so later inflateAd and
        // loadFacebookNativeAdWithMediaRound calls use this one.
        this.activity = activity;
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ads_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                //Submit a toast or log for errors
                Log.e(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "facebook Native ads loaded ");
                // Acts only for the ad currently held in nativeAd; a callback from a superseded
                // request, or one arriving while the field is null, is ignored.
                if (nativeAd == null || nativeAd != ad) {

                } else {
                    inflateAd(nativeAd, nativeAdContainer, height, isShowMedia);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onMediaDownloaded: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression: ");
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Unregisters the ad from any earlier view, then builds one new ad view and appends it, so
     * inflating twice into one container stacks two ads. The media view is hidden unless
     * isShowMedia is set, and a nonzero height also forces its width to MATCH_PARENT: height 300
     * gives a full-width media area 300 pixels high.
     */
    private void inflateAd(NativeAd fbNativeAd, LinearLayout fbNativeLayout, int height, boolean isShowMedia) {
        // Unregister last ad
        fbNativeAd.unregisterView();
        //add native ads
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_main_logo, fbNativeLayout, false);
        // Inflating with the container but attachToRoot false lets the container's layout params
        // apply, and the view is then added here explicitly.
        fbNativeLayout.addView(adView);
        // Create native UI using the ad metadata.
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAd, true);
        // Index 0 puts the AdChoices icon ahead of any existing children of its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdMedia.setVisibility(View.GONE);
        if (isShowMedia) {
            nativeAdMedia.setVisibility(View.VISIBLE);
        }

        if (height != 0) {
            ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
            params.height = height;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(params);
        }

        // Set the Text.
        nativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        nativeAdBody.setText(fbNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        sponsoredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to taps here, unlike the larger layout, where the
        // whole ad view is clickable.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binding ties impression logging and click handling to these views; the media and icon
        // views are passed separately so the SDK can fill them.
        fbNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Uses the activity from the constructor or from the last loadFacebookNativeAds call, and
     * marks the device named in string resources as a test device before loading.
     */
    public void loadFacebookNativeAdWithMediaRound(final LinearLayout nativeAdContainer) {
        fbNativeAds = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ads_id));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fbaddtestdevice));
        fbNativeAds.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onError facebook native ads: ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                //Submit a toast or log for errors
                Log.e(TAG, "onError facebook native ads: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Each successful load appends a new ad view; nothing is removed from the
                // container first.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_big, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Setting the Text
                nativeAdTitle.setText(fbNativeAds.getAdvertiserName());
                nativeAdSocialContext.setText(fbNativeAds.getAdSocialContext());
                nativeAdBody.setText(fbNativeAds.getAdBodyText());
                nativeAdCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.getAdCallToAction());
                // The AdChoices and registration steps are guarded, so an exception there is
                // logged while the already filled views stay in the container.
                try {
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    // Registering the root view makes a tap anywhere on the ad count as a click.
                    clickableViews.add(adView);
                    fbNativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    Log.e(TAG, "onAdLoaded: " + e);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });
        fbNativeAds.loadAd();
    }

}
