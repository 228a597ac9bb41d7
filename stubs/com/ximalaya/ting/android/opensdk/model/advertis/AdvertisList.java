/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): a list of advertisements (the stand-in plays none).
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
