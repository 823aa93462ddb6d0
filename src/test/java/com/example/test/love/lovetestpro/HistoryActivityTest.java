/*
 * Checks the history screen against rows written straight into the database. It covers their
 * order, their survival through a screen recreation, and the confirm dialog that clears them. The
 * static list behind the screen outlives activities, so it is cleared along with the table before
 * the rows are written.
 */
package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.test.love.lovetestpro.activity.HistoryActivity;
import com.example.test.love.lovetestpro.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** Saved rows show newest first, also after the screen is recreated; clear asks, No keeps list and table, Yes empties both. */
    @Test
    public void newestFirstAndClear() {
        HistoryActivity.arrayList.clear();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.delete();
        db.insertData("Ann", "Bob", "81%");
        db.insertData("Cid", "Dee", "92%");
        db.insertData("Eve", "Fox", "99%");
        // recreate() rebuilds the screen once; still having three rows afterwards means recreation
        // does not add the rows to the static list a second time.
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().recreate().get();
        RecyclerView rv = a.findViewById(R.id.history_rv);
        assertEquals(3, rv.getChildCount());
        // Rows inserted as Ann, Cid, Eve are expected in reverse order.
        String[] rows = {"Eve Fox 99%", "Cid Dee 92%", "Ann Bob 81%"};
        for (int i = 0; i < 3; i++) {
            assertEquals(rows[i], text(rv, i, R.id.name1) + " " + text(rv, i, R.id.name2) + " " + text(rv, i, R.id.result));
        }

        clear(a, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, HistoryActivity.arrayList.size());
        assertEquals(3, db.getAllData().getCount());

        clear(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rv.getChildCount());
        assertEquals(0, HistoryActivity.arrayList.size());
        assertEquals(0, db.getAllData().getCount());
    }

    /**
     * Opens the clear dialog and presses the given button; after a short idle the dialog must be
     * gone whichever button was pressed.
     */
    private static void clear(HistoryActivity a, int button) {
        a.findViewById(R.id.clearHistory).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(button).performClick();
        TestSupport.idleFor(100);
        assertFalse(d.isShowing());
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
