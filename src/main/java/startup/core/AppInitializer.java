/*
 * Entry point that takes the Application and performs no work at present.
 */
package startup.core;

import android.app.Application;

/**
 * Process-start hook. Every part the app uses starts itself where it is first needed, so there is
 * nothing to do here yet.
 */
public class AppInitializer {
	public static void init(Application application) {
	}
}
