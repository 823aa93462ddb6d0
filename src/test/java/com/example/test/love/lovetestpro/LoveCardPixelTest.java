/*
 * Tests the love card paths that decode and encode real images, so it runs under Robolectric's
 * native graphics mode. photoAndCrop follows a camera photo from file, through EXIF rotation and
 * the crop request, to the reopened card. save follows the back button's save dialog to a JPEG on
 * external storage. Card setup, colour picking and JPEG writing come from LoveCardTest.
 */
package com.example.test.love.lovetestpro;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.example.test.love.lovetestpro.LoveCardTest.card;
import static com.example.test.love.lovetestpro.LoveCardTest.idle;
import static com.example.test.love.lovetestpro.LoveCardTest.pickColour;
import static com.example.test.love.lovetestpro.LoveCardTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;

import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.activity.MainActivity;
import com.example.test.love.lovetestpro.utils.Constants;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Love card camera photo and saving, which need real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoveCardPixelTest {

    /** The camera photo is shrunk, turned by its EXIF, cropped, and shown uncovered on the reopened card; a crop error toasts. */
    @Test
    public void photoAndCrop() throws Exception {
        // The crop activity keeps its output path in a static field; clearing it ties the final
        // decode to this run's crop.
        UCropActivity.imageUriPath = null;
        LoveCardsActivity a = card().get();
        pickColour(a, R.id.color_dialog);
        a.findViewById(R.id.open_backview).performClick();
        TestSupport.idleFor(1000);
        a.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "Temp.jpg");
        // The photo file is 1600 by 800 and marked as turned 90 degrees.
        writeJpeg(photo, 1600, 800, ExifInterface.ORIENTATION_ROTATE_90);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request is not started at once, so the test polls until it appears.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // A crop error result is fed in by hand to check its toast before the real crop result is
        // passed back.
        a.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        Activity u = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(a).receiveResult(crop, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        Intent reopen = shadowOf(a).getNextStartedActivity();
        assertEquals(LoveCardsActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopened card has no first extra, unlike the one card() opens.
        assertNull(reopen.getStringExtra("first"));
        Robolectric.buildActivity(LoveCardsActivity.class, reopen).setup();
        assertEquals(View.VISIBLE, LoveCardsActivity.lovecard_img.getVisibility());
        // The drawing layer turns transparent so the card colour does not cover the photo.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) LoveCardsActivity.drawingView.getBackground()).getColor());
        Drawable shown = LoveCardsActivity.lovecard_img.getDrawable();
        // Turned 90 degrees, 1600 by 800 becomes 800 by 1600, so the shown picture is twice as
        // tall as it is wide. The crop file, 200 by 400, keeps that ratio at a quarter of each
        // side.
        assertEquals(2 * shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
        Bitmap cropped = BitmapFactory.decodeFile(UCropActivity.imageUriPath.getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
    }

    /** A blank card closes at once; No leaves without a file; Yes saves the card as JPEG. */
    @Test
    public void save() {
        LoveCardsActivity blank = card().get();
        // A card with nothing picked closes on back without asking to save.
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.app_name);
        // The positive button leaves without saving, so the folder is still absent. It runs first
        // because the negative answer creates the folder.
        answerSave(BUTTON_POSITIVE);
        assertFalse(dir.exists());
        View frame = answerSave(BUTTON_NEGATIVE).findViewById(R.id.frame_ly);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        Bitmap card = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved JPEG has the frame's size. Its centre is only checked to be strongly red,
        // since JPEG compression shifts exact colours.
        assertEquals(frame.getWidth(), card.getWidth());
        assertEquals(frame.getHeight(), card.getHeight());
        int p = card.getPixel(card.getWidth() / 2, card.getHeight() / 2);
        assertTrue(Color.red(p) > 200 && Color.green(p) < 60);
    }

    /**
     * Opens a card and gives it the red background so there is something to save. It then presses
     * back, checks the save question and answers with the given button; either answer must end by
     * starting MainActivity.
     */
    private static LoveCardsActivity answerSave(int button) {
        LoveCardsActivity a = card().get();
        pickColour(a, R.id.color_dialog);
        a.findViewById(R.id.btnBack).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you need to save?", shadowOf(d).getMessage());
        d.getButton(button).performClick();
        // The looper is drained and then advanced 1.5 seconds so the delayed work after the answer
        // has run.
        idle();
        TestSupport.idleFor(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return a;
    }
}
