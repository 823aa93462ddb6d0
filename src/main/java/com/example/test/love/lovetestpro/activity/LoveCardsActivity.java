/*
 * Runs the love card editor: a screen that stacks a drawing canvas, a sticker layer and an
 * optional cropped photo inside frame_ly, with a bottom panel that swaps the front, text and
 * drawing fragments. init wires the views, the brush and the sticker icons, then picks its start
 * mode from the "first" extra. Leaving through the back button or the back key asks whether to
 * save; saving renders frame_ly into a bitmap, writes it as a timestamped JPEG in an app folder on
 * external storage and returns to MainActivity. A camera result runs bgProcess, which downsizes
 * and rotates Temp.jpg and then launches UCrop; a crop result restarts this activity in its photo
 * mode. Views and results live in public static fields, so each new instance's init replaces them.
 */
package com.example.test.love.lovetestpro.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.fragment.DrawingFragment;
import com.example.test.love.lovetestpro.fragment.FrontFragment;
import com.example.test.love.lovetestpro.fragment.TextStickerFragment;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.utils.Constants;
import com.example.test.love.lovetestpro.utils.Utils;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.BrushSettings;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class LoveCardsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public static, so it can be reached without an instance, and init reassigns it. Whether it
     * is GONE is half of the test that decides if leaving needs a save prompt.
     */
    public static ImageView lovecard_img;
    private static final String TAG = "LoveCardsActivity";
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, to start bgProcess on
     * the camera photo.
     */
    public static int REQUEST_TAKE_PHOTO = 1234;
    ImageView btnBack;
    /**
     * Background colour read from drawingView by the last back check. As an int field it starts at
     * 0, which equals Color.TRANSPARENT, so before any back check the sticker and drawing buttons
     * treat the card as blank unless the photo is shown.
     */
    int color;
    public static ImageView emoji_sticker, text_sticker, drawing;
    public static LinearLayout layBackground;
    FrontFragment frontFragment;
    public static RelativeLayout lovecard_bg;
    public static StickerView stickerView;
    public static DrawingView drawingView;
    public static TextSticker sticker;
    BrushSettings brushSettings;
    LinearLayout brush_ly;
    /**
     * Request code whose RESULT_OK result onActivityResult skips entirely.
     */
    private int STORAGE_PERMISSION_CODE = 222;
    /**
     * Absolute path of the last JPEG written by saveImageToExternalStorage. It is assigned before
     * the write, so it names the file even when writing fails.
     */
    public static String filePath;
    /**
     * Set by bgProcess to the Temp.jpg path before resizeAndGetCameraBitmap reads it; null until
     * then.
     */
    private String cameraBitmapPath = null;
    private static final String IMAGE_FORMAT_JPG = ".jpg";
    /**
     * Most recent decoded camera bitmap, recycled before the next decode replaces it.
     */
    private Bitmap cameraBitmap = null;
    FrameLayout frame_ly;
    /**
     * Rendered card from the last save, stored by saveFile.
     */
    public static Bitmap finalEditedBitmapCard;
    /**
     * Degrees (0, 90, 180 or 270) read from EXIF inside resizeAndGetCameraBitmap and applied by
     * bgProcess afterwards, so the resize must run before the rotation step.
     */
    private int imageRotation = 0;
    UCropActivity uCropActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before init, because findViewById returns null until a content
        // view exists.
        setContentView(R.layout.activity_love_cards);

        init();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        emoji_sticker = findViewById(R.id.emoji_sticker_selected);
        text_sticker = findViewById(R.id.text_sticker_selected);
        drawing = findViewById(R.id.drawing_selected);
        layBackground = findViewById(R.id.lay_background);
        lovecard_bg = findViewById(R.id.lovecard_bg);
        lovecard_img = findViewById(R.id.lovecard_img);
        drawingView = findViewById(R.id.drawingView);
        brush_ly = findViewById(R.id.brush_ly);
        frame_ly = findViewById(R.id.frame_ly);
        drawingView.setUndoAndRedoEnable(true);
        // The brush settings are fetched from the view once; the click handlers change the brush
        // index and size through this same object.
        brushSettings = drawingView.getBrushSettings();
        // Starts on brush index 4. The drawing button later switches to index 0, and the sticker
        // buttons switch back to 4.
        brushSettings.setSelectedBrush(4);
        stickerView = findViewById(R.id.sticker_view);
        // setupSticker uses stickerView, so it has to run after this lookup.
        setupSticker();
        stickerView.setLocked(false);

        // A missing extra compares false here, so it takes the photo branch. handleCropResult
        // restarts this activity with no extras, so the restarted instance always lands in the
        // else branch.
        if (Constants.mainActivity.equals(getIntent().getStringExtra("first"))) {
            AdsClassnewOne.ShowADS(this);
            // Fresh card: leftover stickers are removed, and the panel is shown at once.
            stickerView.removeAllStickers();
            stickerView.setBackgroundColor(Color.WHITE);
            frontFragment = new FrontFragment();
            FrontFragmentShow();
            layBackground.setVisibility(View.VISIBLE);
        } else {
            // Photo mode depends on Constants.lovecard_bgcolor and the static
            // UCropActivity.imageUriPath having been set before this activity started.
            drawingView.setBackgroundColor(Constants.lovecard_bgcolor);
            uCropActivity = new UCropActivity();
            frontFragment = new FrontFragment();
            FrontFragmentShow();
            // A visible photo makes the back check prompt for saving, even when the drawing
            // background is transparent.
            lovecard_img.setVisibility(View.VISIBLE);
            lovecard_img.setImageURI(UCropActivity.imageUriPath);
        }

        btnBack.setOnClickListener(this);
        emoji_sticker.setOnClickListener(this);
        text_sticker.setOnClickListener(this);
        drawing.setOnClickListener(this);
    }

    private void setupSticker() {
        // The icons sit at three corners of the selected sticker: close deletes it, scale zooms it
        // and flip mirrors it horizontally.
        final BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        final BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        final BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        // A text sticker with placeholder text is prepared in the static sticker field but is not
        // added to stickerView here. resizeText runs last, after the text, colour and alignment
        // are set.
        sticker = new TextSticker(this);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText("Hello, world!");
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();

        // Only text stickers trigger the click, delete and double-tap branches; every other
        // callback just logs.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
                // TextStickerFragment.hasTextSticker is set to true when a text sticker is clicked
                // and back to false when one is deleted.
                if (sticker instanceof TextSticker) {
                    TextStickerFragment.hasTextSticker = true;
                    // Opens the text panel and slides it up for the tapped sticker.
                    TextFragmentShow();
                    startSlideUpAnimation(layBackground);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                if (sticker instanceof TextSticker) {
                    TextStickerFragment.hasTextSticker = false;
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                if (sticker instanceof TextSticker) {
                    // The sticker is removed from the view first. Only its text travels to
                    // EditTextStickerActivity, along with the onDoubleTap marker.
                    stickerView.removeCurrentSticker();
                    Intent intent = new Intent(LoveCardsActivity.this, EditTextStickerActivity.class);
                    intent.putExtra("onDoubleTap", "OnDoubleTap");
                    intent.putExtra("txt", ((TextSticker) sticker).getText());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Places the single frontFragment instance made in init into frameContainerBackground. Each
     * call pushes a back-stack entry, yet onBackPressed here never calls super, so the back key
     * does not pop these entries. commitAllowingStateLoss lets the commit go through, instead of
     * throwing, when the activity's state has already been saved.
     */
    private void FrontFragmentShow() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameContainerBackground, frontFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Builds a new TextStickerFragment on each call instead of reusing one.
     */
    private void TextFragmentShow() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TextStickerFragment textStickerFragment = new TextStickerFragment();
        ft.replace(R.id.frameContainerBackground, textStickerFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same pattern, with a new DrawingFragment on each call.
     */
    private void DrawingFragmentShow() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DrawingFragment drawingFragment = new DrawingFragment();
        ft.replace(R.id.frameContainerBackground, drawingFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * The view is made visible as its slide-up animation starts, so the panel also appears when it
     * was GONE.
     */
    public void startSlideUpAnimation(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up_animation));
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Each case keys on a view id bound in init; any other id is ignored.
        switch (view.getId()) {
            case R.id.btnBack:
                // Reset first, so a value from an earlier check never carries over into this one.
                color = Color.TRANSPARENT;
                Drawable background = drawingView.getBackground();
                if (background instanceof ColorDrawable) {
                    color = ((ColorDrawable) background).getColor();
                }

                // color stays transparent when the drawing background is transparent or is not a
                // ColorDrawable. With no image shown either, there is nothing to keep, so the
                // screen closes without asking.
                if (color == Color.TRANSPARENT && lovecard_img.getVisibility() == View.GONE) {
                    finish();
                } else {
                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setMessage("Do you need to save?");
                    // "No" is the positive button, "Yes" the negative one
                    final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // No path: returns to MainActivity without writing anything.
                                    // finish removes this editor, so going back from MainActivity
                                    // does not reopen it.
                                    Intent intent = new Intent(LoveCardsActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Yes path: the sticker view is locked before the capture.
                                    // Then saveFile, the move to MainActivity and the dismissal of
                                    // the spinner all run on the main thread 1500 ms later.
                                    stickerView.setLocked(true);
                                    final ProgressDialog ringProgressDialog = new ProgressDialog(LoveCardsActivity.this);
                                    ringProgressDialog.setMessage("Please Wait...");
                                    ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    ringProgressDialog.show();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveFile();
                                            Intent intent = new Intent(LoveCardsActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                            finish();
                                            // The application context stays valid after finish, so
                                            // the toast uses it rather than the activity.
                                            Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_SHORT).show();
                                            ringProgressDialog.dismiss();

                                        }
                                    }, 1500);

                                    break;
                            }
                        }
                    };

                    b.setPositiveButton("No", clickListener);
                    b.setNegativeButton("Yes", clickListener);
                    b.create().show();
                }
                break;

            case R.id.drawing_selected:
                // color here is whatever the last back check stored; it stays transparent until
                // btnBack or the back key has been handled once. This branch differs from the other
                // one only in forcing a white drawing background.
                if (color == Color.TRANSPARENT && lovecard_img.getVisibility() == View.GONE) {
                    drawingView.setBackgroundColor(Color.WHITE);
                    // Both branches switch to brush index 0 at size 0.2f before the drawing panel
                    // opens.
                    brushSettings.setSelectedBrush(0);
                    brushSettings.setSelectedBrushSize(0.2f);
                    DrawingFragmentShow();
                    startSlideUpAnimation(layBackground);
                } else {
                    brushSettings.setSelectedBrush(0);
                    brushSettings.setSelectedBrushSize(0.2f);
                    DrawingFragmentShow();
                    startSlideUpAnimation(layBackground);
                }
                break;

            case R.id.emoji_sticker_selected:

                // Blank card (no colour from the last check, no photo): the drawing background is
                // forced white first, so a later back check reads white and prompts to save.
                // Either way the strokes are cleared and brush 4 is restored before
                // EmojiStickerActivity opens.
                if (color == Color.TRANSPARENT && lovecard_img.getVisibility() == View.GONE) {
                    drawingView.setBackgroundColor(Color.WHITE);
                    drawingView.clear();
                    brushSettings.setSelectedBrush(4);
                    startActivity(new Intent(LoveCardsActivity.this, EmojiStickerActivity.class));
                } else {
                    drawingView.clear();
                    brushSettings.setSelectedBrush(4);
                    startActivity(new Intent(LoveCardsActivity.this, EmojiStickerActivity.class));
                }

                break;
            case R.id.text_sticker_selected:
                // Same split for text: the strokes are cleared, brush 4 is restored and the text
                // panel slides up; the blank case also forces a white background.
                if (color == Color.TRANSPARENT && lovecard_img.getVisibility() == View.GONE) {
                    drawingView.clear();
                    drawingView.setBackgroundColor(Color.WHITE);
                    brushSettings.setSelectedBrush(4);
                    TextFragmentShow();
                    startSlideUpAnimation(layBackground);
                } else {
                    drawingView.clear();
                    brushSettings.setSelectedBrush(4);
                    TextFragmentShow();
                    startSlideUpAnimation(layBackground);
                }
                break;
        }
    }

    /**
     * Runs when the stopped activity comes back to the foreground. It shows the front panel again
     * and slides it up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        FrontFragmentShow();
        startSlideUpAnimation(layBackground);
    }

    /**
     * Repeats the btnBack check and dialog, so both must change together to keep the two exits
     * alike. super is not called, which means the back key never pops the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        color = Color.TRANSPARENT;
        Drawable background = drawingView.getBackground();
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }

        if (color == Color.TRANSPARENT && lovecard_img.getVisibility() == View.GONE) {
            finish();
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(LoveCardsActivity.this);
            b.setMessage("Do you need to save?");
            // "No" is the positive button, "Yes" the negative one
            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Intent intent = new Intent(LoveCardsActivity.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                            finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Yes path, as in onClick: lock the stickers, then save and leave
                            // after 1500 ms on the main thread.
                            stickerView.setLocked(true);
                            final ProgressDialog ringProgressDialog = new ProgressDialog(LoveCardsActivity.this);
                            ringProgressDialog.setMessage("Please Wait...");
                            ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            ringProgressDialog.show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    saveFile();
                                    Intent intent = new Intent(LoveCardsActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                                    finish();
                                    Toast.makeText(getApplicationContext(), "Success!", Toast.LENGTH_SHORT).show();
                                    ringProgressDialog.dismiss();

                                }
                            }, 1500);

                            break;
                    }
                }
            };

            b.setPositiveButton("No", clickListener);
            b.setNegativeButton("Yes", clickListener);
            b.create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A storage-permission request that returned RESULT_OK is skipped. Otherwise result code
        // 394 and UCrop.RESULT_ERROR both go to handleCropResult whatever the request code, and a
        // camera request with RESULT_OK starts bgProcess. Every other combination does nothing.
        if (!(requestCode == STORAGE_PERMISSION_CODE && resultCode == RESULT_OK)) {
            if (resultCode == 394) {
                handleCropResult(data);

            } else if (resultCode == UCrop.RESULT_ERROR) {
                handleCropResult(data);

            } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                // Decoding and rewriting happen off the main thread; the crop screen starts from
                // onPostExecute, which runs on the main thread.
                new bgProcess().execute();
            }
        }
    }

    /**
     * Reads the camera photo from Temp.jpg at the external storage root, downsizes and rotates it,
     * writes it back to the same path and opens UCrop on it. newfile carries the written file from
     * doInBackground to onPostExecute.
     */
    public class bgProcess extends AsyncTask<String, Integer, String> {
        File newfile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Bitmap bitmap;

            // If Temp.jpg is missing, newfile stays null and the method returns at once.
            File imgFile = new File(Environment.getExternalStorageDirectory() + "/Temp.jpg");
            if (imgFile.exists()) {
                // cameraBitmapPath must be set before resizeAndGetCameraBitmap, which decodes that
                // path and also sets imageRotation.
                cameraBitmapPath = imgFile.getPath();
                bitmap = resizeAndGetCameraBitmap(720);
                if (bitmap == null) {
                    return null;
                }

                // For a W by H bitmap, a 90 or 270 degree rotation yields H by W, while 0 or 180
                // keeps W by H; the true flag filters the result.
                Matrix matrix = new Matrix();
                matrix.postRotate(imageRotation);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                Log.e(TAG, "doInBackground: ");

                if (rotatedBitmap != null) {
                    // The file is deleted and written again at quality 70 through saveImage, whose
                    // null on failure leaves newfile null.
                    File file = new File(Environment.getExternalStorageDirectory() + "/Temp.jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    newfile = saveImage(rotatedBitmap, file.getPath());
                }
            }
            // The result string is always null, and onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // UCrop writes its output to TempPhoto.jpg in getCacheDir().
            String destinationFileName = "TempPhoto" + IMAGE_FORMAT_JPG;

            try {
                Uri getUri;
                // If doInBackground left newfile null, this call throws, the outer catch logs it,
                // and no crop starts.
                if (newfile.exists()) {
                    try {
                        // UCrop gets a content Uri from FileProvider, not a file Uri. The
                        // authority has to match a provider the app declares, or getUriForFile
                        // throws and the inner catch logs it.
                        getUri = FileProvider.getUriForFile(LoveCardsActivity.this, "com.ms.lovetest.fingerlovecalculator.boys.girls.lovetest.provider", newfile);
                        Log.e(TAG, "onPostExecute: " + getUri);
                        UCrop uCrop = UCrop.of(getUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
                        // The aspect ratio is set first, then compression and control options.
                        // uCrop.start launches the crop screen, whose result comes back through
                        // onActivityResult.
                        uCrop = basisConfig(uCrop);
                        uCrop = advancedConfig(uCrop);
                        uCrop.start(LoveCardsActivity.this);
                    } catch (Exception e) {
                        Log.e(TAG, "onActivityResult: " + e);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: " + e);
            }
        }
    }

    /**
     * Returns 0 for a missing file, for any EXIF read failure and for orientations other than the
     * three plain rotations. Example: TAG_ORIENTATION equal to ORIENTATION_ROTATE_270 gives 270.
     */
    public static int getImageRotation(String imagePath) {
        try {
            int rotation = 0;
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {
                ExifInterface exif = new ExifInterface(imageFile.getPath());
                rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotation = exifToDegrees(rotation);
            }
            return rotation;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Frees the previous camera bitmap before decoding a new one, so only one decoded copy is
     * held. A file that does not decode, or any exception (printed), returns null, and the
     * caller then stops without cropping.
     */
    public Bitmap resizeAndGetCameraBitmap(int newSize) {
        try {
            if (cameraBitmap != null) {
                cameraBitmap.recycle();
            }

            // Utils.decodeFile decodes at a size set by newSize. The rotation is read from the
            // file's EXIF before Utils.saveBitmap writes the decoded bitmap back to the same path
            // at quality 75.
            cameraBitmap = Utils.decodeFile(new File(cameraBitmapPath), newSize);
            if (cameraBitmap != null) {
                imageRotation = LoveCardsActivity.getImageRotation(cameraBitmapPath);
                Utils.saveBitmap(cameraBitmap,
                        cameraBitmapPath,
                        IMAGE_FORMAT_JPG,
                        75);
            }
            return cameraBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrored orientations (flips, transpose, transverse) and unknown values fall to 0, so such
     * photos are not rotated.
     */
    private static int exifToDegrees(int exifOrientationType) {
        switch (exifOrientationType) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;

            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            default:
                return 0;
        }
    }

    /**
     * The cropped output is a JPEG at quality 80, with the bottom controls shown and free-style
     * cropping off.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }

    /**
     * Locks the crop to the source image's aspect ratio.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.useSourceImageAspectRatio();
        return uCrop;
    }

    /**
     * Writes the image as a JPEG at quality 70 to photoPath, replacing any existing file, and
     * returns a File for that path. Any exception is printed and gives null.
     */
    private File saveImage(Bitmap image, String photoPath) {
        try {
            FileOutputStream fos = new FileOutputStream(photoPath);
            image.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            return new File(photoPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only checks that UCrop put an output Uri in the result; the Uri itself is not passed on. The
     * new instance has no "first" extra, so init takes the photo branch and reads
     * UCropActivity.imageUriPath, while this instance finishes.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Intent i = new Intent(LoveCardsActivity.this, LoveCardsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            finish();
        } else {
            Toast.makeText(LoveCardsActivity.this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveFile() {

        // Captures frame_ly into the static finalEditedBitmapCard, then writes that bitmap out.
        finalEditedBitmapCard = getMainFrameBitmap(frame_ly);
        saveImageToExternalStorage(finalEditedBitmapCard);

    }

    private void saveImageToExternalStorage(Bitmap finalBitmap) {

        // Files go to a folder named Constants.app_name at the external storage root; mkdirs does
        // nothing when the folder already exists.
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + Constants.app_name);
        myDir.mkdirs();
        // The name is the pattern yyyyMMdd_HHmmss plus .jpeg, 20 characters in all. Two saves in
        // the same second get the same name, and the second truncates and replaces the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date now = new Date();
        String nowStr = sdf.format(now);
        String fname = nowStr + ".jpeg";
        File file = new File(myDir, fname);
        File to = new File(myDir, fname);
        file.renameTo(to);
        // uri only feeds the log line below; filePath holds the same path without the file scheme.
        String uri = "file://" + root.getAbsolutePath() + "/" + Constants.app_name + "/" + fname;
        filePath = root.getAbsolutePath() + "/" + Constants.app_name + "/" + fname;
        Log.d("cache uri=", uri);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 gives the least JPEG loss. A failure here is printed and skips the scan
            // broadcast, but the folder scan below still runs.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scans the folder path itself, not the new file; the callback only logs the result.
        MediaScannerConnection.scanFile(this, new String[]{myDir.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });

    }

    /**
     * The bitmap matches the view's current pixel size at 4 bytes per pixel, so 1080 by 1920 needs
     * 8,294,400 bytes. A view with zero width or height makes createBitmap throw. draw renders the
     * view and its children into the bitmap, and the value imageBitmap returns is the result.
     */
    private Bitmap getMainFrameBitmap(View vwMainFrame) {

        Bitmap bitmapMainFrame = Bitmap.createBitmap(vwMainFrame.getWidth(),
                vwMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapMainFrame);
        vwMainFrame.draw(canvas);
        bitmapMainFrame = imageBitmap(bitmapMainFrame);
        return bitmapMainFrame;
    }

}
