/*
 * Stand-in for a type of the Baidu map SDK's HTTP client (com.baidu.mapapi.http), named by the map
 * SDK's own callback in com.baidu.platform.comapi.a: why a request failed.
 */
package com.baidu.mapapi.http;

public enum HttpClient$HttpStateError {
    NETWORK_ERROR, SERVER_ERROR
}
