package com.example.test.love.lovetestpro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Decodes the file at a power-of-two sample size that brings its longer side down to at most
     * size. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFile(File file, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int scale = 1;
        while (Math.max(options.outWidth, options.outHeight) / scale > size) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Writes the bitmap to path as JPEG; format is the file extension, always ".jpg" here.
     */
    public static void saveBitmap(Bitmap bitmap, String path, String format, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
