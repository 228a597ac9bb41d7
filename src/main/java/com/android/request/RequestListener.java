/*
 * Callbacks for an account request: onStartRequst, and onResult with its outcome and message.
 */
package com.android.request;

/**
 * The answer of an account server request.
 */
public interface RequestListener {
	/**
	 * extendInfo is the answer's JSON body, when it has one.
	 */
	void onResult(boolean success, int msgId, String msgValue, String extendInfo);

	void onStartRequst();
}
