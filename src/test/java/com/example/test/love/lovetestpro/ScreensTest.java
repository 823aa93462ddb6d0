/*
 * Robolectric tests of the names love test and the About screen, which drive views by id and check
 * toasts, texts and the history database through TestSupport.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.test.love.lovetestpro.activity.AboutActivity;
import com.example.test.love.lovetestpro.activity.NamesLoveTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** An empty name gives the toast; each press gives an 80-99 score, its range's message and one more history row. */
    @Test
    public void namesTestScoresAndSavesHistory() {
        NamesLoveTestActivity names = Robolectric.buildActivity(NamesLoveTestActivity.class).setup().get();
        ((EditText) names.findViewById(R.id.your_name)).setText("Anna");
        // Only your_name is filled, so the press gives the toast and adds no history row.
        names.findViewById(R.id.test).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        ((EditText) names.findViewById(R.id.other_name)).setText("Ben");
        TextView result = names.findViewById(R.id.final_result), message = names.findViewById(R.id.love_msg);
        boolean low = false, high = false;
        // The loop presses until it has seen both a low and a high score, capped at 200 presses;
        // because the toast press added no row, the press count equals the expected row count.
        for (int presses = 1; !(low && high); presses++) {
            assertTrue("both score ranges within 200 presses", presses <= 200);
            names.findViewById(R.id.test).performClick();
            int score = TestSupport.assertScoreSaved(names, presses, result.getText().toString(), "Anna", "Ben");
            low |= score <= 89;
            high |= score >= 90;
            assertEquals(View.VISIBLE, message.getVisibility());
            // For example, 85 must show love_msg1 and 93 must show love_msg2.
            assertEquals(names.getString(score <= 89 ? R.string.love_msg1 : R.string.love_msg2), message.getText().toString());
        }
    }

    /** About says what the app is and shows its version; back closes it. */
    @Test
    public void aboutShowsVersionAndBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.version);
        assertEquals("Version 1.0", version.getText().toString());
        // The description is read as the second child of the version view's parent, so this check
        // depends on the layout's order.
        TextView text = (TextView) ((ViewGroup) version.getParent()).getChildAt(1);
        assertTrue(text.getText().toString().startsWith("Love Test tells how well two people match"));
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());
    }
}
