/*
 * Stand-in for a type of the Baidu map SDK's HTTP client (com.baidu.mapapi.http): the answer of a
 * request.
 */
package com.baidu.mapapi.http;

public abstract class HttpClient$ProtoResultCallback {
    public abstract void onSuccess(String body);

    public abstract void onFailed(HttpClient$HttpStateError error);
}
