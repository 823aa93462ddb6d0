/*
 * Drives the digital footprints love test. A name form refuses empty names. On the result screen
 * each person holds a finger on a scanner view, and then a score is counted, shown with a message
 * and saved to history. releaseEarlyThenHold works one finger at a time: it first releases just
 * after the scan starts to see that nothing is marked scanned, then holds long enough for the scan
 * to complete. The result appears only once both fingers are scanned.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.test.love.lovetestpro.activity.DigitalFootPrintsActivity;
import com.example.test.love.lovetestpro.activity.DigitalFootprintsTestResultActivity;
import com.example.test.love.lovetestpro.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DigitalFootprintsTest {

    /** Names (empty ones refused), an early release of either finger that cancels, both fingers held through the scan, then the counted score, message and history row. */
    @Test
    public void flow() {
        Activity names = Robolectric.buildActivity(DigitalFootPrintsActivity.class).setup().get();
        // The history table is emptied so the final check sees only this run's row.
        DatabaseHelper db = new DatabaseHelper(names);
        db.delete();
        names.findViewById(R.id.test).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(names).getNextStartedActivity());
        ((EditText) names.findViewById(R.id.your_name)).setText("Ann");
        ((EditText) names.findViewById(R.id.other_name)).setText("Bob");
        names.findViewById(R.id.test).performClick();
        Intent next = shadowOf(names).getNextStartedActivity();
        assertEquals(DigitalFootprintsTestResultActivity.class.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(DigitalFootprintsTestResultActivity.class, next).setup().get();
        releaseEarlyThenHold(a, R.id.your_finger, R.id.scanner, R.id.scanned1);
        // With only the first finger scanned, the result stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.final_result).getVisibility());
        releaseEarlyThenHold(a, R.id.other_finger, R.id.scanner2, R.id.scanned2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scanned1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.scanned2).getVisibility());
        TestSupport.idleFor(20000);
        int n = TestSupport.assertScoreSaved(a, 1, text(a, R.id.final_result), "Ann", "Bob");
        // Scores up to 89 expect love_msg1 and higher ones love_msg2, the same split
        // messageByScore checks at 80, 89, 90 and 99.
        assertEquals(a.getString(n <= 89 ? R.string.love_msg1 : R.string.love_msg2), text(a, R.id.love_msg));
    }

    /** The count steps up to the target, then shows the message for its score range and stores "NN%" once. */
    @Test
    public void messageByScore() {
        // Built without an Intent, since the message check needs no names.
        DigitalFootprintsTestResultActivity a = Robolectric.buildActivity(DigitalFootprintsTestResultActivity.class).setup().get();
        String[] msgs = {a.getString(R.string.love_msg1), a.getString(R.string.love_msg1),
                a.getString(R.string.love_msg2), a.getString(R.string.love_msg2)};
        TestSupport.assertMessagesByScore(a, t -> a.setFinal_result(t - 1, t), new int[] {80, 89, 90, 99}, msgs);
    }

    /** A release right after the press cancels the started scan; a press held through the sweep scans the finger. */
    private static void releaseEarlyThenHold(Activity a, int finger, int scanner, int scanned) {
        View v = a.findViewById(finger);
        touch(v, MotionEvent.ACTION_DOWN);
        // Running a single main-looper task lets the press start the scanner animation without
        // running the later queued work.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(a.findViewById(scanner).getAnimation().hasStarted());
        touch(v, MotionEvent.ACTION_UP);
        // A 2 second idle after the early release must leave the finger unscanned, which shows the
        // release cancelled the scan.
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, a.findViewById(scanned).getVisibility());
        touch(v, MotionEvent.ACTION_DOWN);
        // Holding for the same 2 seconds before releasing lets the scan complete.
        TestSupport.idleFor(2000);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
