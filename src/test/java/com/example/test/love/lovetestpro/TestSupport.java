package com.example.test.love.lovetestpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.example.test.love.lovetestpro.database.DatabaseHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

/** Helpers shared by the tests: waiting on the app's asynchronous work, checks of the love tests' results. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (HTTP answers, AsyncTasks), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Lets posted work and view animations run for the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown score is 80-99 % and history holds rowCount rows, the newest with both names and it; returns the score. */
    public static int assertScoreSaved(Context context, int rowCount, String shown, String name1, String name2) {
        int score = Integer.parseInt(shown.replace("%", ""));
        assertTrue(shown, shown.endsWith("%") && score >= 80 && score <= 99);
        try (Cursor rows = new DatabaseHelper(context).getAllData()) {
            assertEquals(rowCount, rows.getCount());
            rows.moveToLast();
            assertEquals(name1 + " " + name2 + " " + shown, rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3));
        }
        return score;
    }

    /**
     * For each target, a result screen's count started one step below it (countTo) shows that step,
     * then the target's message, and stores one more row "target%".
     */
    public static void assertMessagesByScore(Activity a, IntConsumer countTo, int[] targets, String[] messages) {
        DatabaseHelper db = new DatabaseHelper(a);
        db.delete();
        for (int i = 0; i < targets.length; i++) {
            countTo.accept(targets[i]);
            assertEquals(targets[i] - 1 + "%", ((TextView) a.findViewById(R.id.final_result)).getText().toString());
            idleFor(5000);
            assertEquals(messages[i], ((TextView) a.findViewById(R.id.love_msg)).getText().toString());
            try (Cursor rows = db.getAllData()) {
                assertEquals(i + 1, rows.getCount());
                rows.moveToLast();
                assertEquals(targets[i] + "%", rows.getString(3));
            }
        }
    }
}
