/*
 * Receives an app event as a code, a message and a body that may be null.
 */
package com.android.a;

/**
 * App-wide results and events: codes 1, 4, 5 and 6 are messages for the home screen, 2 a Bluetooth
 * connect timeout.
 */
public interface AppEventListener {
	void onEvent(int code, String message, String body);
}
