/*
 * Stand-in for the online audio platform SDK's HTTP settings (com.ximalaya.ting.android.opensdk):
 * the proxy and timeouts a download request uses.
 */
package com.ximalaya.ting.android.opensdk.httputil;

public class Config {
    public boolean useProxy;
    public String proxyHost;
    public int proxyPort;
    public int connectionTimeOut;
    public int readTimeOut;
}
