/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): an advertisement (the stand-in plays none).
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
    private String name;

    public String getName() {
        return name;
    }
}
