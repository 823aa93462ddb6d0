// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * A test ad always fills with plain test texts; onAdLoaded goes through the main looper. Clicks on
 * the registered views report onAdClicked until unregisterView.
 */
public class NativeAd implements Ad {

    private NativeAdListener adListener;
    private List<View> clickableViews;
    private String advertiserName;
    private String adBodyText;
    private String adSocialContext;
    private String adCallToAction;

    /**
     * Context and placement id are ignored here; in the Audience Network SDK the placement id
     * selects the ad that is requested.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        advertiserName = "Test advertiser";
        adBodyText = "Test ad body text";
        adSocialContext = "Test social context";
        adCallToAction = "Install";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdSocialContext() {
        return adSocialContext;
    }

    public boolean hasCallToAction() {
        return adCallToAction != null;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * mediaView and adIconView are left untouched here, whereas the SDK renders the ad's media and
     * icon into them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        unregisterView();
        this.clickableViews = clickableViews;
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews) {
                clickable.setOnClickListener(null);
            }
            clickableViews = null;
        }
    }
}
