/*
 * Drives the astrological love test under Robolectric, from the name form through two
 * date-and-sign screens to the result screen. It then checks the result text, the sign images and
 * the saved history row. Each screen's started Intent is read and used to build the next Activity,
 * with pick doing this for both date screens. The chosen dates are read back from static Constants
 * fields. messageByScore opens the result screen directly with sign extras, so it can check the
 * score-to-message table without the earlier screens.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test.love.lovetestpro.activity.AstrologicalTestActivity;
import com.example.test.love.lovetestpro.activity.AstrologicalTestResultActivity;
import com.example.test.love.lovetestpro.activity.OtherNameCalendarViewActivity;
import com.example.test.love.lovetestpro.activity.YourNameCalenderviewActivity;
import com.example.test.love.lovetestpro.database.DatabaseHelper;
import com.example.test.love.lovetestpro.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AstrologicalTest {

    /** Names, then each person's day and sign (each screen refusing Next without them), then the counted result and its history row. */
    @Test
    public void flow() {
        // Static fields outlive each test, so they are blanked first; each date screen then starts
        // with nothing chosen, and the dates read back below come only from this run.
        Constants.YourZodiacname = Constants.OtherZodiacname = Constants.YourBirthDate = Constants.OtherBirthDate = "";
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Empties the history table so the saved-row check at the end sees only this run's row.
        db.delete();
        Activity names = Robolectric.buildActivity(AstrologicalTestActivity.class).setup().get();
        names.findViewById(R.id.start).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(names).getNextStartedActivity());
        ((EditText) names.findViewById(R.id.your_name)).setText("Ann");
        ((EditText) names.findViewById(R.id.other_name)).setText("Bob");
        names.findViewById(R.id.start).performClick();

        Intent other = pick(YourNameCalenderviewActivity.class, shadowOf(names).getNextStartedActivity(), R.id.next, 0.5f, 1);
        String yourDate = Constants.YourBirthDate;
        // The second screen taps at a fifth of the calendar width and picks list child 4, so its
        // date differs from the first one (checked below). It moves on with start rather than
        // next.
        Intent result = pick(OtherNameCalendarViewActivity.class, other, R.id.start, 0.2f, 4);
        String otherDate = Constants.OtherBirthDate;
        assertTrue(yourDate.matches("\\d\\d - \\d\\d"));
        assertNotEquals(yourDate, otherDate);

        // The second date screen, not the first, launches the result screen.
        assertEquals(AstrologicalTestResultActivity.class.getName(), result.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AstrologicalTestResultActivity.class, result).setup().get();
        // The long idle lets the counting finish before any field is read.
        TestSupport.idleFor(20000);
        assertEquals("Ann", text(a, R.id.your_Title));
        assertEquals("Bob", text(a, R.id.other_Title));
        assertEquals(yourDate, text(a, R.id.your_birthdate));
        assertEquals(otherDate, text(a, R.id.other_birthdate));
        // List child 1 of the first pick and child 4 of the second are expected to show as the
        // zodiac_9 and zodiac_4 images, and as Aquarius & Taurus in the message.
        assertEquals(R.drawable.zodiac_9, shadowOf(((ImageView) a.findViewById(R.id.Yourzodiac)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.zodiac_4, shadowOf(((ImageView) a.findViewById(R.id.Otherzodiac)).getDrawable()).getCreatedFromResId());
        // The shown final_result text is handed over so the helper can check it against the stored
        // history row for Ann and Bob.
        TestSupport.assertScoreSaved(a, 1, text(a, R.id.final_result), "Ann", "Bob");
        assertTrue(text(a, R.id.love_msg).startsWith("Aquarius & Taurus : "));
    }

    /** The count steps up to the target, then shows the message for its score range and stores "NN%" once. */
    @Test
    public void messageByScore() {
        // Only the two sign names are given; the message check needs no names or dates.
        Intent in = new Intent().putExtra("your_zodiacname", "Leo").putExtra("other_zodiacname", "Virgo");
        AstrologicalTestResultActivity a = Robolectric.buildActivity(AstrologicalTestResultActivity.class, in).setup().get();
        TestSupport.idleFor(20000);
        // Targets sit in pairs on both edges of each range: 80 and 84 expect love_msg4, 85 and 89
        // love_msg5, 90 and 94 love_msg1, 95 and 99 love_msg2. So 84 against 85 checks the switch
        // between the first two messages.
        int[] targets = {80, 84, 85, 89, 90, 94, 95, 99};
        int[] msgs = {R.string.love_msg4, R.string.love_msg4, R.string.love_msg5, R.string.love_msg5,
                R.string.love_msg1, R.string.love_msg1, R.string.love_msg2, R.string.love_msg2};
        String[] shown = new String[msgs.length];
        for (int i = 0; i < msgs.length; i++) {
            shown[i] = "Leo & Virgo : " + a.getString(msgs[i]);
        }
        TestSupport.assertMessagesByScore(a, t -> a.setFinal_result(t - 1, t), targets, shown);
    }

    /**
     * Builds one date-and-sign screen from the Intent that started it and checks that the move-on
     * button is refused before any choice. It then taps the calendar at fraction x of its width at
     * mid height, picks sign row sign, presses the button again and returns the Intent that press
     * started.
     */
    private static Intent pick(Class<? extends Activity> c, Intent in, int next, float x, int sign) {
        assertEquals(c.getName(), in.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, in).setup().get();
        a.findViewById(next).performClick();
        assertEquals("Please select birthdate & zodiac", ShadowToast.getTextOfLatestToast());
        View cal = a.findViewById(R.id.compactcalendar_view);
        long t = SystemClock.uptimeMillis();
        float cx = cal.getWidth() * x, cy = cal.getHeight() * 0.5f;
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, cy, 0));
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        // Expanding group 0 and idling lets its child rows be laid out. In the flat list the group
        // row takes position 0, so child sign sits at sign + 1.
        list.expandGroup(0);
        TestSupport.idleFor(100);
        list.performItemClick(list.getChildAt(sign + 1), sign + 1, 0);
        a.findViewById(next).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
