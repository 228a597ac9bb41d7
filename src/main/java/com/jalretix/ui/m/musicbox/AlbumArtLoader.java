/*
 * Reads a file's embedded picture with MediaMetadataRetriever and puts it into an image view.
 */
package com.jalretix.ui.m.musicbox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

/**
 * Shows the art embedded in an audio file.
 */
public class AlbumArtLoader {
	/**
	 * True when the file had art and the view now shows it.
	 */
	public static boolean load(Activity activity, String path, ImageView view) {
		if (path == null) {
			return false;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] art = retriever.getEmbeddedPicture();
			// No art, or bytes that don't decode, both give null and so false.
			Bitmap bitmap = art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
			if (bitmap == null) {
				return false;
			}
			view.setImageBitmap(bitmap);
			return true;
		} catch (RuntimeException e) {
			return false;
		} finally {
			try {
				// The retriever is released on every path, including the early returns.
				retriever.release();
			} catch (Exception e) {
				// nothing held
			}
		}
	}
}
