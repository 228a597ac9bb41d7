/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the answer of a content request, delivered on the main thread.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
