// Stand-in for the image cropping library (not served by any registry here): only the members this app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the source at its own aspect ratio (with no free-style frame that is the whole picture),
 * writes it to the destination file and finishes with result code 394 and the output Uri, or with
 * UCrop.RESULT_ERROR and the Throwable.
 */
public class UCropActivity extends Activity {
    public static Uri imageUriPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            String format = intent.getStringExtra(UCrop.EXTRA_FORMAT);
            OutputStream out = new FileOutputStream(output.getPath());
            bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    intent.getIntExtra(UCrop.EXTRA_QUALITY, 90), out);
            out.close();
            imageUriPath = output;
            setResult(394, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
