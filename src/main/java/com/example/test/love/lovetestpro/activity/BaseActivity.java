/*
 * Base activity that adds three helpers to AppCompatActivity and nothing to onCreate. The helpers
 * open this app's store page, list the file names in an asset folder, and crop a bitmap to the box
 * around its pixels that are not fully transparent.
 */
package com.example.test.love.lovetestpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {

	private static final String TAG = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The activity starts only when the store app resolves the intent; otherwise nothing happens.
	 */
	public static void toGoolePlay(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		intent.setPackage("com.android.vending");
		if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
			activity.startActivity(intent);
		}
	}

	/**
	 * Returns names relative to path, logging each one; gives null when the folder lists nothing,
	 * and also when list throws IOException, since arrayList is still null then.
	 */
	public ArrayList<String> getAssertFile(String path) {
		AssetManager assetManager = getAssets();
		String[] allFiles = null;
		ArrayList<String> arrayList = null;
		try {
			allFiles = assetManager.list(path);

			if (allFiles.length == 0)
				return null;
			arrayList = new ArrayList<String>();
			for (int i = 0; i < allFiles.length; i++) {
				Log.e(TAG, "emoji: " + allFiles[i]);
				arrayList.add(allFiles[i]);
			}

		} catch (IOException e) {
			Log.e("tag", "I/O Exception", e);
		}
		return arrayList;

	}

	// Crops the bitmap to the bounding box of its non-transparent pixels.
	public static Bitmap imageBitmap(Bitmap bm) {

		// Minimums start past the far edges and maximums at -1, so the first visible pixel sets
		// all four; if none is found, the check below fails and null is returned.
		int firstX = bm.getWidth(), firstY = bm.getHeight(), lastX = -1, lastY = -1;
		for (int y = 0; y < bm.getHeight(); y++) {
			for (int x = 0; x < bm.getWidth(); x++) {
				// The alpha is the top byte of the ARGB int, so any pixel that is not fully
				// transparent counts.
				if (((bm.getPixel(x, y) >> 24) & 0xff) > 0) {
					if (x < firstX)
						firstX = x;
					if (x > lastX)
						lastX = x;
					if (y < firstY)
						firstY = y;
					if (y > lastY)
						lastY = y;
				}
			}
		}
		// For visible pixels only at (2,3) and (5,7), the crop starts at x 2, y 3 and is 4 wide
		// and 5 high.
		if (lastX >= firstX && lastY >= firstY)
			return Bitmap.createBitmap(bm, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
		else
			return null;
	}

}
