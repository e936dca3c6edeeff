package com.example.passcodephotolock;

import android.graphics.Bitmap;

public class ResizeImage {

	/**
	 * Scales bm to newWidth x newHeight. A null bitmap throws, so callers fall back to a
	 * placeholder.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		// The aspect ratio is not kept, and true turns on filtering while scaling.
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
