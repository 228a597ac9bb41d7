/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): advertisement events (the stand-in plays no advertisements, so none fires).
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;

public interface IXmAdsStatusListener {
    void onAdsStartBuffering();

    void onAdsStopBuffering();

    void onCompletePlayAds();

    void onError(int what, int extra);

    void onGetAdsInfo(AdvertisList adsList);

    void onStartGetAdsInfo();

    void onStartPlayAds(Advertis ad, int position);
}
