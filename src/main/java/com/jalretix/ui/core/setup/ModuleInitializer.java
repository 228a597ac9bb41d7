/*
 * An empty process-start hook: setup takes the Application and does nothing with it.
 */
package com.jalretix.ui.core.setup;

import android.app.Application;

/**
 * Module set-up hook at process start. The modules start themselves when first used, so there is
 * nothing to do here yet.
 */
public class ModuleInitializer {
	public static void setup(Application application) {
	}
}
