/*
 * Robolectric tests of how interstitials are shown and reloaded. Before each test, the priority is
 * set to 1 and the mode, AdData.extraparameter, to 0; both interstitials are loaded and the main
 * looper is run so queued work finishes. Each test then shows ads through AboutActivity or
 * AdsClassnewOne.ShowADS and runs the looper again. It checks which earlier ad object is no longer
 * loaded, which static reference was replaced by a new instance, and which network name is saved
 * under Constant.type_ads. The tests share static state in AdsClassnewOne, so each one captures
 * the current ad objects before it acts.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.love.lovetestpro.activity.AboutActivity;
import com.example.test.love.lovetestpro.network.AdData;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.PrefrenceADS;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts with both interstitials loaded in mode 0,
     * whatever earlier tests left in the statics.
     */
    @Before
    public void preload() {
        Constant.Priority = 1;
        AdData.extraparameter = 0;
        AdsClassnewOne.loadgoogle(app);
        AdsClassnewOne.loadfb(app);
        idle();
    }

    /** A screen shows the test banner; mode 0 with no type saved yet shows google, saves facebook and reloads facebook after the close. */
    @Test
    public void screenShowsBannerAndSavedNetworkInterstitial() {
        // Empties ads_pref so no ad type is saved; commit writes the change synchronously before
        // the activity is built.
        app.getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().clear().commit();
        // Captured before the show, so the checks below can tell an old ad object from a freshly
        // loaded replacement.
        InterstitialAd google = AdsClassnewOne.mInterstitialAd;
        com.facebook.ads.InterstitialAd fb = AdsClassnewOne.fbFullscreen;
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        LinearLayout ads = about.findViewById(R.id.adsLayout);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The banner text is read from the ad layout's first child view.
        assertEquals("Test banner", ((TextView) ads.getChildAt(0)).getText().toString());
        // google is no longer loaded; the old facebook object is still loaded, but the static now
        // holds a different instance.
        assertFalse(google.isLoaded());
        assertTrue(fb.isAdLoaded());
        assertNotSame(fb, AdsClassnewOne.fbFullscreen);
        assertEquals(Constant.ADS_FB, savedType());
    }

    /** Mode 0 with facebook saved shows facebook, saves google and reloads google; a google failure saves and loads facebook. */
    @Test
    public void modeZeroFacebookSavedAndGoogleFailure() {
        // With facebook saved, the old facebook ad stops being loaded and its static is kept,
        // while google gets a new instance and becomes the saved type.
        saveType(Constant.ADS_FB);
        InterstitialAd google = AdsClassnewOne.mInterstitialAd;
        com.facebook.ads.InterstitialAd fb = AdsClassnewOne.fbFullscreen;
        AdsClassnewOne.ShowADS(activity());
        idle();
        assertFalse(fb.isAdLoaded());
        assertSame(fb, AdsClassnewOne.fbFullscreen);
        assertNotSame(google, AdsClassnewOne.mInterstitialAd);
        assertEquals(Constant.ADS_GOOGLE, savedType());
        // Calls the new google ad's failure listener directly with code 3; after that, facebook
        // has a new instance and is saved again.
        AdsClassnewOne.mInterstitialAd.getAdListener().onAdFailedToLoad(3);
        assertNotSame(fb, AdsClassnewOne.fbFullscreen);
        assertEquals(Constant.ADS_FB, savedType());
    }

    /** Mode 1 shows only google, reloads it after the close and facebook after a google failure; mode 2 shows only facebook and reloads only facebook. */
    @Test
    public void modesOneAndTwoFavourOneNetwork() {
        // Mode 1: facebook stays loaded and keeps the same object while google is replaced; a
        // google failure then replaces facebook.
        AdData.extraparameter = 1;
        InterstitialAd google = AdsClassnewOne.mInterstitialAd;
        com.facebook.ads.InterstitialAd fb = AdsClassnewOne.fbFullscreen;
        AdsClassnewOne.ShowADS(activity());
        idle();
        assertTrue(fb.isAdLoaded());
        assertSame(fb, AdsClassnewOne.fbFullscreen);
        assertNotSame(google, AdsClassnewOne.mInterstitialAd);
        AdsClassnewOne.mInterstitialAd.getAdListener().onAdFailedToLoad(3);
        assertNotSame(fb, AdsClassnewOne.fbFullscreen);

        // Mode 2: a google failure leaves facebook's reference alone. Showing then leaves the old
        // facebook ad unloaded, puts a new loaded facebook instance in its place, and keeps the
        // same google object, still loaded.
        AdData.extraparameter = 2;
        google = AdsClassnewOne.mInterstitialAd;
        fb = AdsClassnewOne.fbFullscreen;
        google.getAdListener().onAdFailedToLoad(3);
        assertSame(fb, AdsClassnewOne.fbFullscreen);
        AdsClassnewOne.ShowADS(activity());
        idle();
        assertFalse(fb.isAdLoaded());
        assertTrue(google.isLoaded());
        assertSame(google, AdsClassnewOne.mInterstitialAd);
        assertNotSame(fb, AdsClassnewOne.fbFullscreen);
        assertTrue(AdsClassnewOne.fbFullscreen.isAdLoaded());
    }

    /**
     * Built without setup(), so the activity's onCreate does not run and only ShowADS acts on it.
     */
    private Activity activity() {
        return Robolectric.buildActivity(AboutActivity.class).get();
    }

    private void saveType(String type) {
        new PrefrenceADS(app).save_STRING(Constant.type_ads, type);
    }

    private String savedType() {
        // Returns "" when no type has been saved yet.
        return new PrefrenceADS(app).get_STRING(Constant.type_ads, "");
    }

    /**
     * Runs all tasks queued on the main looper, so posted callbacks finish before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
