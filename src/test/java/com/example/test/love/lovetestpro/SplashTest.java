/*
 * Tests Splesh_activity's two HTTP callbacks, getpriority for the settings and getdata for the app
 * lists, once live against StubServer and otherwise by calling the callbacks directly with made-up
 * bodies. reset puts the static fields at values the server does not send (Priority 1, showpopup
 * 0, extraparameter 9, no interstitials), so every field a callback writes shows up as a change.
 * Both callbacks must open MainActivity after two seconds even when they fail, and the app answer
 * must come out sorted, filtered and free of duplicates.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.example.test.love.lovetestpro.Exit.Exitmodel;
import com.example.test.love.lovetestpro.activity.MainActivity;
import com.example.test.love.lovetestpro.activity.Splesh_activity;
import com.example.test.love.lovetestpro.network.AdData;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.PrefrenceADS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void reset() {
        Splesh_activity.exitmodelArrayList.clear();
        Splesh_activity.popupdata.clear();
        AdsClassnewOne.mInterstitialAd = null;
        AdsClassnewOne.fbFullscreen = null;
        Constant.Priority = 1;
        AdData.showpopup = 0;
        AdData.extraparameter = 9;
    }

    /** Launch fetches settings and apps from the server, fills Constant/AdData and the lists, opens MainActivity 2 s later. */
    @Test
    public void splashLoadsSettingsAndAppsThenOpensMain() throws Exception {
        // The server runs before the activity is set up, so the splash's requests are answered;
        // finally stops it even when the wait times out.
        StubServer.start();
        try {
            Robolectric.buildActivity(Splesh_activity.class).setup();
            // Both answers have been handled once the app list is filled and the Facebook
            // interstitial exists.
            TestSupport.waitFor(() -> !Splesh_activity.exitmodelArrayList.isEmpty() && AdsClassnewOne.fbFullscreen != null);
        } finally {
            StubServer.stop();
        }
        assertEquals(3, Constant.Priority);
        assertEquals(1, AdData.showpopup);
        assertEquals(0, AdData.extraparameter);
        // With extraparameter 0 both interstitials are created.
        assertNotNull(AdsClassnewOne.mInterstitialAd);
        assertEquals(Constant.ADS_GOOGLE, new PrefrenceADS(RuntimeEnvironment.getApplication()).get_STRING(Constant.type_ads, ""));
        assertEquals(List.of("Test App One", "Test App Two", "Test App Three"), titles(Splesh_activity.exitmodelArrayList));
        // The popup list keeps the order of the full list but only its apps marked as popup apps.
        assertEquals(List.of("Test App Two", "Test App Three"), titles(Splesh_activity.popupdata));
        // The two-second delay passes only on Robolectric's clock: nothing has started at 1990 ms,
        // and the start comes 10 ms later.
        TestSupport.idleFor(1990);
        assertNull(app.getNextStartedActivity());
        TestSupport.idleFor(10);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed apps request or a malformed answer still opens MainActivity; an answer is sorted by sort, popup apps have is_popup_app 1, a rerun adds no duplicates. */
    @Test
    public void appsAnswerSortedAndFilteredAndFailureOpensMain() {
        // Built but not created, so onCreate sends no request and the callbacks below are driven
        // by hand.
        Splesh_activity splash = Robolectric.buildActivity(Splesh_activity.class).get();
        splash.new getdata().onFailure(0, null, null, new IOException());
        TestSupport.idleFor(2000);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // "{}" has no apps array, so this answer is handled like a failure.
        splash.new getdata().onSuccess(200, null, "{}".getBytes());
        TestSupport.idleFor(2000);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        byte[] body = """
                {"apps":[%s,%s,%s,%s]}""".formatted(app("E", 5, 1), app("B", 2, 0), app("I", 9, 1), app("A", 1, 2)).getBytes();
        splash.new getdata().onSuccess(200, null, body);
        // Sending the same answer twice must still leave four entries and two entries.
        splash.new getdata().onSuccess(200, null, body);
        assertEquals(List.of("A", "B", "E", "I"), titles(Splesh_activity.exitmodelArrayList));
        assertEquals(List.of("E", "I"), titles(Splesh_activity.popupdata));
        assertEquals("p.I", Splesh_activity.popupdata.get(1).getPackage_name());
    }

    /** A non-numeric adspriority stops the parsing and falls back as a failure does (mode 9 loads no network); a valid answer loads only the one extraparameter names. */
    @Test
    public void badPriorityLoadsNoAdsAndExtraparameterPicksNetwork() {
        Splesh_activity splash = Robolectric.buildActivity(Splesh_activity.class).get();
        String settings = "[{\"adspriority\":\"%s\",\"showpopup\":1,\"forcetotap\":1,\"extraparameter\":%d}]";
        // "high" stops the parse, so showpopup stays 0 although the body says 1, and mode 9 loads
        // no network.
        splash.new getpriority().onSuccess(200, null, settings.formatted("high", 0).getBytes());
        assertEquals(1, Constant.Priority);
        assertEquals(0, AdData.showpopup);
        assertNull(AdsClassnewOne.mInterstitialAd);
        assertNull(AdsClassnewOne.fbFullscreen);
        // extraparameter 2 loads only the Facebook interstitial.
        splash.new getpriority().onSuccess(200, null, settings.formatted("4", 2).getBytes());
        assertEquals(4, Constant.Priority);
        assertEquals(1, AdData.forcetotap);
        assertNull(AdsClassnewOne.mInterstitialAd);
        assertNotNull(AdsClassnewOne.fbFullscreen);
    }

    /**
     * %1$s repeats the title in the package name, for example "p.I"; the two %d then take sort and
     * popup, because ordinary specifiers count their arguments apart from indexed ones.
     */
    private static String app(String title, int sort, int popup) {
        return """
                {"title":"%s","free_tag":"Free","thumbnail":"t.png","package_name":"p.%1$s","sort":%d,"message":"m","is_popup_app":%d}"""
                .formatted(title, sort, popup);
    }

    /**
     * Accepts popupdata too, since its elements are Exitmodel subtypes.
     */
    private static List<String> titles(List<? extends Exitmodel> list) {
        return list.stream().map(Exitmodel::getTitle).collect(Collectors.toList());
    }
}
