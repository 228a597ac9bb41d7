/*
 * Shares one loader: displayImage tags the view with its URL, answers from the in-memory map at
 * once when it can, and otherwise downloads on one of two daemon threads and posts the picture to
 * the main thread. The tag is checked again there, so a view shows only its latest request.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hk.galraria.ztb.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from a URL into an ImageView, off the main thread, keeping what it loaded. A view
 * recycled for another URL before its picture arrives keeps the newer one.
 */
public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	private final ExecutorService loader = Executors.newFixedThreadPool(2, r -> {
		Thread thread = new Thread(r, "image loader");
		thread.setDaemon(true);
		return thread;
	});
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * Pictures stay here for the life of the process; nothing is ever removed.
	 */
	private final Map<String, Bitmap> loaded = new ConcurrentHashMap<>();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void displayImage(final ImageView view, final String url) {
		view.setTag(R.id.image_loader_url, url);
		Bitmap bitmap = loaded.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		// Two requests for the same URL made before it is stored both download it.
		loader.execute(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap fetched = BitmapFactory.decodeStream(in);
				// A stream that does not decode stores nothing and leaves the view as it is.
				if (fetched == null) {
					return;
				}
				loaded.put(url, fetched);
				main.post(() -> {
					// The tag is set on every call, so an older download finishing late is ignored
					// for a reused view.
					if (url.equals(view.getTag(R.id.image_loader_url))) {
						view.setImageBitmap(fetched);
					}
				});
			} catch (IOException e) {
				// the view keeps its placeholder
			}
		});
	}
}
