/*
 * Stand-in for a type inside the Baidu map SDK (com.baidu.platform.comapi.a): the map request whose
 * answer the callback b_2 hands on.
 */
package com.baidu.platform.comapi.a;

public class a_2 {
    /** The answer body as the caller gets it. */
    static String access$3600(a_2 request, String body) {
        return body;
    }
}
