/*
 * Robolectric tests drive MainActivity through its menu, the first-run promotion popup, the rate
 * dialog and the back and exit flows. The tests share static app state (the AdData flags and the
 * Splesh_activity lists and random generator) and shared preferences, so reset puts these back
 * before each test, and each test then sets its own conditions through firstRun and lock. A store
 * intent is only started once storeResolves has registered a handler for that exact URL, as the
 * exit grid test shows. start builds the activity and idles the main looper, so posted work such
 * as the stub ad callbacks has run before any assertion.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.test.love.lovetestpro.Exit.Exit_Activity;
import com.example.test.love.lovetestpro.Exit.Exitmodel;
import com.example.test.love.lovetestpro.Exit.Popupmodel;
import com.example.test.love.lovetestpro.activity.AboutActivity;
import com.example.test.love.lovetestpro.activity.AstrologicalTestActivity;
import com.example.test.love.lovetestpro.activity.DigitalFootPrintsActivity;
import com.example.test.love.lovetestpro.activity.HistoryActivity;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.activity.MainActivity;
import com.example.test.love.lovetestpro.activity.NamesLoveTestActivity;
import com.example.test.love.lovetestpro.activity.Splesh_activity;
import com.example.test.love.lovetestpro.network.AdData;
import com.example.test.love.lovetestpro.network.Constant;
import com.example.test.love.lovetestpro.network.Preferenc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application; its preferences and package manager are the ones the activities
     * under test read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // These fields are static, so a value one test sets would otherwise carry into the next.
        AdData.showpopup = 1;
        AdData.forcetotap = 0;
        AdData.showrate = 1;
        Splesh_activity.exitmodelArrayList.clear();
        Splesh_activity.popupdata.clear();
        // A fresh unseeded generator makes the choice of promoted app vary between runs, which is
        // why the popup test accepts either app.
        Splesh_activity.randomGenerator = new Random();
        // With isFirstRun false the promotion popup stays hidden unless a test asks for it.
        firstRun(false);
    }

    /** Each menu item opens its screen and the native ad fills dialogadsLayout. */
    @Test
    public void menuOpensScreensAndShowsNativeAd() {
        MainActivity main = start();
        // The title comes from the fixed text that the NativeAd stub's loadAd sets.
        assertEquals("Test advertiser", text(main.findViewById(R.id.dialogadsLayout), R.id.native_ad_title));
        int[] items = {R.id.names, R.id.astrological_signs, R.id.digital_footprints, R.id.love_cards, R.id.about, R.id.history};
        Class<?>[] screens = {NamesLoveTestActivity.class, AstrologicalTestActivity.class, DigitalFootPrintsActivity.class,
                LoveCardsActivity.class, AboutActivity.class, HistoryActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only love_cards (index 3) passes the extra "first" = "MainActivity"; for the other
            // screens getStringExtra returns null.
            assertEquals(i == 3 ? "MainActivity" : null, next.getStringExtra("first"));
        }
    }

    /** First run shows a promoted app; No thanks dismisses; with forcetotap 1 it is hidden and a tap opens the store page. */
    @Test
    public void firstRunPopupShowsPromotedApp() {
        // Two apps give the random pick something to choose between; the digit in each field lets
        // the test tell which app was shown.
        for (int i = 1; i <= 2; i++) {
            Popupmodel app = new Popupmodel();
            app.setTitle("T" + i);
            app.setFree_tag("F" + i);
            app.setMessage("M" + i);
            app.setPackage_name("p" + i);
            app.setThumbnail("t" + i + ".png");
            Splesh_activity.popupdata.add(app);
        }
        // Either app may be picked, so the store page must resolve for both.
        storeResolves("https://play.google.com/store/apps/details?id=p1");
        storeResolves("https://play.google.com/store/apps/details?id=p2");
        firstRun(true);
        start();
        Dialog popup = MainActivity.dialog;
        // Starting the activity has written isFirstRun false, so the popup appears only once per
        // first run.
        assertFalse(app.getSharedPreferences("PREFERENCE2", 0).getBoolean("isFirstRun", true));
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(popup.isShowing());

        // forcetotap 1 hides No thanks, so the user has to tap the card.
        AdData.forcetotap = 1;
        firstRun(true);
        MainActivity main = start();
        popup = MainActivity.dialog;
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, popup.findViewById(R.id.btnNoThanks).getVisibility());
        View card = popup.findViewById(R.id.mainView);
        // A title of "T2" gives n = "2", and the free tag and description must then be "F2" and
        // "M2", from the same app.
        String n = text(card, R.id.txtTitle).substring(1);
        assertTrue(n.equals("1") || n.equals("2"));
        assertEquals("F" + n, text(card, R.id.txfree));
        assertEquals("M" + n, text(card, R.id.txtDescription));
        card.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=p" + n, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(popup.isShowing());
    }

    /** When locked, the rate dialog shows 1 s after start; five stars opens the store and saves isRated 1. */
    @Test
    public void rateDialogFiveStarsOpensStoreAndSavesRated() {
        storeResolves("market://details?id=" + app.getPackageName());
        // Locked and not yet rated are the two conditions the rate dialog needs.
        lock(true, 0);
        MainActivity main = start();
        // The dialog is posted with a one-second delay, which only passes as idleFor moves the
        // looper's clock.
        TestSupport.idleFor(1000);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn5StareRate).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(1, new Preferenc(main).getInt(Constant.isRated, 0));
        assertFalse(rate.isShowing());
    }

    /** The rate dialog shows only when locked and not yet rated. */
    @Test
    public void rateDialogOnlyWhenLockedAndNotRated() {
        // Unlocked gives no dialog, locked but rated (1) gives none, and locked and unrated gives
        // exactly one.
        assertEquals(0, rateDialogs(false, 0));
        assertEquals(0, rateDialogs(true, 1));
        assertEquals(1, rateDialogs(true, 0));
    }

    /** Back, online with showpopup 1 and apps listed, opens the 3-column exit grid; a tap opens that app's store page, or nothing without the store. */
    @Test
    public void backOpensExitGridThatOpensStore() {
        // Four apps in a 3-column grid fill one full row and one cell of the next.
        for (int i = 0; i < 4; i++) {
            Exitmodel app = new Exitmodel();
            app.setTitle("T" + i);
            app.setPackage_name("p" + i);
            Splesh_activity.exitmodelArrayList.add(app);
        }
        MainActivity main = start();
        // The exit list is not empty and showpopup is 1 from reset, so back starts Exit_Activity
        // rather than showing a dialog.
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent passes along whatever the app put in it.
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, next).setup().get();
        idle();
        RecyclerView grid = exit.findViewById(R.id.exitrecyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getChildCount());
        View cell = grid.getChildAt(2);
        assertEquals("T2", text(cell, R.id.appname));
        cell.findViewById(R.id.mainlayout).performClick();
        // Here app is the test's field, because the loop variable has gone out of scope; with no
        // store registered the tap starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        storeResolves("https://play.google.com/store/apps/details?id=p2");
        cell.findViewById(R.id.mainlayout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=p2", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Back with no apps listed shows the exit dialog with a native ad: Rate opens the store, Cancel dismisses, Continue (even in the first second) saves locked and isFirstRun and leaves. */
    @Test
    public void backWithoutAppsShowsExitDialog() {
        storeResolves("market://details?id=" + app.getPackageName());
        lock(false, 0);
        // These are static, so they are nulled to keep values left by earlier tests out of this
        // run.
        MainActivity.Locked = null;
        Constant.prefs = null;
        MainActivity main = start();
        // reset emptied the exit list, so back shows the dialog here instead of the grid.
        Dialog exit = exitDialog(main);
        assertEquals("Test advertiser", text(exit.findViewById(R.id.dialogadsLayout), R.id.native_ad_title));
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        assertFalse(exit.isShowing());
        exit = exitDialog(main);
        exit.findViewById(R.id.btnCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // The button is fetched before the security manager is swapped in, so only the click runs
        // under it.
        View next = exitDialog(main).findViewById(R.id.btnContinue);
        SecurityManager old = System.getSecurityManager();
        // The Continue path reaches a process exit; this manager turns checkExit into an
        // exception, which keeps the test JVM alive, and it allows every other permission,
        // including the later restore.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, next::performClick);
        } finally {
            // Restoring in finally keeps exits working for later tests even when the assertion
            // fails.
            System.setSecurityManager(old);
        }
        // These writes happened before the exit call, which is why they can be checked after the
        // exception.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("locked", false));
        assertTrue(app.getSharedPreferences("PREFERENCE2", 0).getBoolean("isFirstRun", false));
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * The shown-dialog list builds up across starts, so the difference counts only what this start
     * plus one second produced.
     */
    private int rateDialogs(boolean locked, int rated) {
        lock(locked, rated);
        int before = ShadowDialog.getShownDialogs().size();
        start();
        TestSupport.idleFor(1000);
        return ShadowDialog.getShownDialogs().size() - before;
    }

    /**
     * idle runs the posted work that shows the dialog before the latest one is read.
     */
    private Dialog exitDialog(MainActivity main) {
        main.onBackPressed();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private MainActivity start() {
        // setup runs the activity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private void firstRun(boolean first) {
        // commit writes synchronously, so the value is in place before the next activity reads it.
        app.getSharedPreferences("PREFERENCE2", 0).edit().putBoolean("isFirstRun", first).commit();
    }

    private void lock(boolean locked, int rated) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("locked", locked).commit();
        new Preferenc(app).putInt(Constant.isRated, rated);
    }

    private void storeResolves(String url) {
        // The registered intent matches what the app starts: ACTION_VIEW on that URL, aimed at the
        // com.android.vending package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, store);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // This runs only tasks that are due now; delayed posts need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
