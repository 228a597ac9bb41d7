/*
 * Stand-in for a type inside the Baidu map SDK (com.baidu.platform.comapi.a): the caller's callback of
 * a map request.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient$HttpStateError;

public interface a$a {
    void a(HttpClient$HttpStateError error);

    void a(String result);
}
