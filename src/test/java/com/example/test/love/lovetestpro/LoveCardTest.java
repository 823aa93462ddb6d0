/*
 * Tests the love card editor: the front side with sharing and card colour, the back side with
 * pictures and camera, the drawing panel, emoji and text stickers, and three static helpers on
 * their own. Each test opens a fresh card through card(). Several views and settings are static
 * fields of LoveCardsActivity and Constants, so tests reset the ones they depend on. After
 * anything that posts work, the main looper is drained explicitly. Strokes are counted from the
 * shadow canvas history, and private fields are read by reflection. card, pickColour, idle and
 * writeJpeg are shared with LoveCardPixelTest.
 */
package com.example.test.love.lovetestpro;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.test.love.lovetestpro.activity.BaseActivity;
import com.example.test.love.lovetestpro.activity.EditTextStickerActivity;
import com.example.test.love.lovetestpro.activity.EmojiStickerActivity;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.fragment.DrawingFragment;
import com.example.test.love.lovetestpro.fragment.TextStickerFragment;
import com.example.test.love.lovetestpro.utils.Constants;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** Love cards: front and back side, drawing, emoji and text stickers, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoveCardTest {

    /** Blank white card; share link chooser; colour OK sets the card colour; back side slides up. */
    @Test
    public void front() {
        // The colour constant outlives each test, so it starts transparent here; the pick below
        // must then turn it red.
        Constants.lovecard_bgcolor = Color.TRANSPARENT;
        LoveCardsActivity a = card().get();
        assertEquals(Color.WHITE, ((ColorDrawable) LoveCardsActivity.stickerView.getBackground()).getColor());
        assertEquals(View.GONE, LoveCardsActivity.lovecard_img.getVisibility());
        a.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a Google Play link, sent as an ACTION_SEND Intent wrapped in a
        // chooser.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/"));
        pickColour(a, R.id.color_dialog);
        // Pressing OK in the colour dialog without choosing yields red, 0xffff0000, which sets
        // both the constant and the drawing layer.
        assertEquals(0xffff0000, Constants.lovecard_bgcolor);
        assertEquals(0xffff0000, ((ColorDrawable) LoveCardsActivity.drawingView.getBackground()).getColor());
        a.findViewById(R.id.open_backview).performClick();
        // The back side slides in, so a second of idle is needed before the picture list is
        // visible.
        TestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lovecard_rv).getVisibility());
    }

    /** The back side lists the card pictures, a tap shows one over the card colour, the camera asks for a photo. */
    @Test
    public void backSide() {
        LoveCardsActivity a = card().get();
        pickColour(a, R.id.color_dialog);
        a.findViewById(R.id.open_backview).performClick();
        TestSupport.idleFor(1000);
        RecyclerView cards = a.findViewById(R.id.lovecard_rv);
        assertEquals(3, cards.getAdapter().getItemCount());
        // Tapping the third of the three pictures shows it on the card and clears the drawing
        // layer's colour so the picture shows through.
        cards.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, LoveCardsActivity.lovecard_img.getVisibility());
        assertNotNull(LoveCardsActivity.lovecard_img.getDrawable());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) LoveCardsActivity.drawingView.getBackground()).getColor());
        a.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(LoveCardsActivity.REQUEST_TAKE_PHOTO, camera.requestCode);
    }

    /** Brush colour, undo/redo with their buttons (a new stroke enables undo), eraser, brush and size. */
    @Test
    public void drawing() {
        LoveCardsActivity a = card().get();
        a.findViewById(R.id.drawing_selected).performClick();
        // Idling lets the drawing panel fragment attach before its buttons are looked up.
        idle();
        View d = LoveCardsActivity.drawingView, undo = a.findViewById(R.id.undo), redo = a.findViewById(R.id.redo);
        pickColour(a, R.id.brush_colordialog);
        stroke(d);
        Paint first = drawn(d, 1);
        assertEquals(Color.RED, first.getColor());
        undo.performClick();
        // Undoing the only stroke leaves none drawn, turns undo off and redo on; redo then
        // reverses all three.
        assertEquals(0, strokes(d).getPathPaintHistoryCount());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(1, strokes(d).getPathPaintHistoryCount());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        // A new stroke after an undo drops the redo step: undo turns on, redo turns off, and one
        // stroke is drawn.
        stroke(d);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        a.findViewById(R.id.erase).performClick();
        stroke(d);
        // The erase stroke is the second one drawn, and its paint carries a transfer mode that the
        // brush stroke after it lacks.
        assertNotNull(drawn(d, 2).getXfermode());
        a.findViewById(R.id.brush).performClick();
        a.findViewById(R.id.brush_size_increase).performClick();
        stroke(d);
        assertNull(drawn(d, 3).getXfermode());
        // One size step up gives a stroke a quarter as wide as the first, red one.
        assertEquals(first.getStrokeWidth() / 4, drawn(d, 3).getStrokeWidth(), 0.01f);
    }

    /** Each tapped grid picture becomes a sticker and the grid closes. */
    @Test
    public void emojiStickers() {
        LoveCardsActivity a = card().get();
        // Two rounds add two stickers, so the count after round i is i. Each round opens a fresh
        // grid screen from the Intent the card started.
        for (int i = 1; i <= 2; i++) {
            a.findViewById(R.id.emoji_sticker_selected).performClick();
            Activity e = Robolectric.buildActivity(EmojiStickerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            RecyclerView grid = e.findViewById(R.id.emojiStickerRv);
            assertEquals(4, grid.getAdapter().getItemCount());
            grid.getChildAt(i).performClick();
            assertEquals(i, LoveCardsActivity.stickerView.getStickerCount());
            assertTrue(e.isFinishing());
        }
    }

    /** Blank text refused, a suggestion added centred, its font (in the title colour) and colour rebuild it, double tap re-edits it. */
    @Test
    public void textStickers() throws Exception {
        // The static flag is reset so a value left by an earlier test does not carry over.
        TextStickerFragment.hasTextSticker = false;
        ActivityController<LoveCardsActivity> c = card();
        LoveCardsActivity a = c.get();
        a.findViewById(R.id.text_sticker_selected).performClick();
        idle();
        a.findViewById(R.id.text_editactivity).performClick();
        // Pausing and stopping the card imitates the editor covering it. The restart and resume
        // below then run its return path, after which the sticker is present.
        c.pause().stop();
        Activity e = Robolectric.buildActivity(EditTextStickerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText field = e.findViewById(R.id.enter_text);
        field.setText("  ");
        e.findViewById(R.id.btn_done).performClick();
        assertEquals("Please Add Text", ShadowToast.getTextOfLatestToast());
        RecyclerView suggestions = e.findViewById(R.id.lovetext_rv);
        // The editor offers 101 suggestions; row 1 fills the field with the mots_2 string.
        assertEquals(101, suggestions.getAdapter().getItemCount());
        suggestions.getChildAt(1).performClick();
        String text = e.getString(R.string.mots_2);
        assertEquals(text, field.getText().toString());
        e.findViewById(R.id.btn_done).performClick();
        assertTrue(e.isFinishing());
        c.restart().resume();
        idle();
        StickerView sv = LoveCardsActivity.stickerView;
        TextSticker s = (TextSticker) sv.getCurrentSticker();
        assertEquals(text, s.getText());
        tap(sv);
        idle();
        // A single tap on the sticker brings up the text panel in the tool container.
        assertTrue(panel(a) instanceof TextStickerFragment);
        a.findViewById(R.id.text_styledialog).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // The font list's rows exist only after an idle, so they can be clicked.
        idle();
        ((RecyclerView) fonts.findViewById(R.id.font_rv)).getChildAt(1).performClick();
        assertFalse(fonts.isShowing());
        // Changing font or colour replaces the sticker object rather than editing it, yet the
        // sticker count stays at one.
        assertNotSame(s, sv.getCurrentSticker());
        s = (TextSticker) sv.getCurrentSticker();
        assertEquals(text, s.getText());
        assertEquals(a.getColor(R.color.title_color), textColour(s));
        pickColour(a, R.id.text_colordialog);
        assertNotSame(s, sv.getCurrentSticker());
        assertEquals(0xffff0000, textColour((TextSticker) sv.getCurrentSticker()));
        assertEquals(1, sv.getStickerCount());
        // Two taps in a row form a double tap. It removes the sticker and starts the editor with
        // the OnDoubleTap extra, prefilled with the sticker's text.
        tap(sv);
        tap(sv);
        assertEquals(0, sv.getStickerCount());
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("OnDoubleTap", edit.getStringExtra("onDoubleTap"));
        e = Robolectric.buildActivity(EditTextStickerActivity.class, edit).setup().get();
        assertEquals(text, ((EditText) e.findViewById(R.id.enter_text)).getText().toString());
    }

    /** imageBitmap crops to the pixels with any alpha and gives null for an all-transparent bitmap. */
    @Test
    public void imageBitmapBounds() {
        // A new ARGB_8888 bitmap is all transparent, so there is nothing to crop and null comes
        // back.
        Bitmap bm = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        assertNull(BaseActivity.imageBitmap(bm));
        bm.setPixel(2, 3, Color.RED);
        // Alpha 1 with no colour still counts as content. Columns 2 to 5 give width 4 and rows 3
        // to 7 give height 5, so the red pixel at (2, 3) lands at (0, 0).
        bm.setPixel(5, 7, 0x01000000);
        Bitmap c = BaseActivity.imageBitmap(bm);
        assertEquals(4, c.getWidth());
        assertEquals(5, c.getHeight());
        assertEquals(Color.RED, c.getPixel(0, 0));
    }

    /** getImageRotation maps the four EXIF rotations to degrees and a missing file to 0. */
    @Test
    public void imageRotation() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "r.jpg");
        int[] exif = {ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_ROTATE_270};
        // One file is rewritten for each orientation, and index i expects 90 times i degrees: 0,
        // 90, 180, 270.
        for (int i = 0; i < 4; i++) {
            writeJpeg(f, 4, 2, exif[i]);
            assertEquals(90 * i, LoveCardsActivity.getImageRotation(f.getPath()));
        }
        // A path with no file yields 0 rather than an error.
        assertEquals(0, LoveCardsActivity.getImageRotation(f.getPath() + ".missing"));
    }

    /** The brush size steps by 0.05 and stays between 0.05 and 0.95. */
    @Test
    public void brushSizeBounds() throws Exception {
        LoveCardsActivity a = card().get();
        a.findViewById(R.id.drawing_selected).performClick();
        idle();
        // The brush size is a private field of DrawingFragment, read by reflection from the
        // fragment in the panel container.
        Field size = DrawingFragment.class.getDeclaredField("brushsize");
        size.setAccessible(true);
        View plus = a.findViewById(R.id.brush_size_increase), minus = a.findViewById(R.id.brush_size_decrease);
        plus.performClick();
        assertEquals(0.05f, size.getFloat(panel(a)), 0.001f);
        // Without a cap, 25 more steps would reach 1.30; the size stops at 0.95. The 25 steps down
        // would pass below zero and stop at 0.05.
        for (int i = 0; i < 25; i++) plus.performClick();
        assertEquals(0.95f, size.getFloat(panel(a)), 0.001f);
        for (int i = 0; i < 25; i++) minus.performClick();
        assertEquals(0.05f, size.getFloat(panel(a)), 0.001f);
    }

    /** The colour the sticker stand-in draws its text in. */
    private static int textColour(TextSticker s) throws Exception {
        // TextSticker keeps its paint private, so it is read by reflection.
        Field paint = TextSticker.class.getDeclaredField("paint");
        paint.setAccessible(true);
        return ((Paint) paint.get(s)).getColor();
    }

    /**
     * Opens a card with first set to MainActivity, runs setup and drains the looper. The
     * controller is returned so tests can drive the lifecycle further.
     */
    static ActivityController<LoveCardsActivity> card() {
        Intent i = new Intent().putExtra("first", "MainActivity");
        ActivityController<LoveCardsActivity> c = Robolectric.buildActivity(LoveCardsActivity.class, i).setup();
        idle();
        return c;
    }

    /**
     * The fragment in frameContainerBackground is the tool panel currently shown, such as drawing
     * or text.
     */
    private static Fragment panel(LoveCardsActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.frameContainerBackground);
    }

    /**
     * Opens the colour dialog behind the given button and accepts it with OK, then drains the
     * looper so the choice is applied.
     */
    static void pickColour(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs every task the main looper has due now, without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /**
     * A horizontal line from (20, 60) to (200, 60), drawn as one path on the view.
     */
    private static void stroke(View d) {
        touch(d, MotionEvent.ACTION_DOWN, 20, 60);
        touch(d, MotionEvent.ACTION_MOVE, 200, 60);
        touch(d, MotionEvent.ACTION_UP, 200, 60);
    }

    /**
     * Draws the view onto a fresh bitmap of its size. The shadow canvas records each path and
     * paint drawn, so strokes can be counted and inspected.
     */
    private static ShadowCanvas strokes(View d) {
        Canvas c = new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888));
        d.draw(c);
        return shadowOf(c);
    }

    /** The paint of the last of the given number of strokes drawn. */
    private static Paint drawn(View d, int count) {
        // Asserts that exactly count paths were drawn, then returns the paint at index count - 1.
        ShadowCanvas c = strokes(d);
        assertEquals(count, c.getPathPaintHistoryCount());
        return c.getDrawnPathPaint(count - 1);
    }

    /**
     * Writes a plain w by h JPEG through ImageIO, then sets only its EXIF orientation tag.
     */
    static void writeJpeg(File f, int w, int h, int orientation) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
        ExifInterface exif = new ExifInterface(f.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }
}
