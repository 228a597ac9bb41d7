/*
 * Checks which of three known map apps are installed and starts navigation in them through
 * intents. One shared instance holds an application Context and a NaviSdkClient. Every install
 * check goes through isPackageInstalled, which asks the PackageManager for the package. Each start
 * method builds an intent in its app's own URI form. They report failure differently: the Amap
 * launcher only prints errors, while the Baidu and xmgd launchers return false.
 */
package com.jalretix.ui.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.hk.galraria.navi.sdk.NaviSdkClient;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NaviAppHelper {


    private String tag = NaviAppHelper.class.getName();
    private Context context;
    public static NaviAppHelper instance = null;
    public NaviSdkClient naviSdkClient = null;

    /**
     * Creates the NaviSdkClient at once; getInstance passes an application Context, so the
     * instance holds no activity.
     */
    public NaviAppHelper(Context context) {
        this.context = context;
        naviSdkClient = new NaviSdkClient(this.context);
    }

    /**
     * Created on first use. The first caller's application Context is kept for every later call and
     * for the life of the instance.
     */
    public static NaviAppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NaviAppHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取当前可用的地图软件
     *
     * @return PackageName
     */
    public String getAvailableNaviPackage() {
        // Checks in a fixed order of preference, xmgd, then Baidu, then minimap, and returns the
        // first one installed. Returns an empty string when none is.
        String packageName = "";
        if (isPackageInstalled("com.autonavi.xmgd.navigator")) {
            packageName = "com.autonavi.xmgd.navigator";
        } else if (isPackageInstalled("com.baidu.BaiduMap")) {
            packageName = "com.baidu.BaiduMap";

        } else if (isPackageInstalled("com.autonavi.minimap")) {
            packageName = "com.autonavi.minimap";
        }
        return packageName;
    }

    public void startAmapNavi(String packageName, double lat, double lon) {
        String unknownApkPath = "androidamap://navi?sourceApplication=appname&lat=%f&lon=%f&dev=1&style=2";
        // %f gives six decimals with a point in any locale, e.g. 39.9 becomes 39.900000. Launch
        // errors are printed, not reported to the caller.
        String url = String.format(Locale.US, unknownApkPath, lat, lon);
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.autonavi.minimap");
            // NEW_TASK lets the start succeed from the application Context that getInstance
            // stores.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用程序是否安装
     *
     * @param packageName
     * @return
     */
    public boolean isInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    /**
     * 调用百度地图导航
     *
     * @param packageName 包名
     * @param lat         纬度
     * @param lon         经度
     */
    public boolean startBaiduNavi(String packageName, Double lat, Double lon) {
        boolean bRet = true;
        // The origin part is added for every package other than Baidu Maps, compared ignoring
        // case, so only Baidu Maps gets a URI without an origin.
        boolean hasOrigin = !"com.baidu.BaiduMap".equalsIgnoreCase(packageName);
        StringBuffer locationStr = new StringBuffer();
        locationStr.append("intent://map/direction?");
        if (hasOrigin) {
            locationStr.append("origin=latlng:");
            locationStr.append("name:");
            locationStr.append("我的位置&");
        }
        // Coordinates are joined as text, so 39.9 and 116.4 give latlng:39.9,116.4. A null Double
        // would appear as the word null.
        locationStr.append("destination=latlng:").append("" + lat);
        locationStr.append(",");
        locationStr.append("" + lon);
        locationStr.append("|name:");
        locationStr.append("目的地");
        locationStr.append("&mode=navigation&coord_type=gcj02");
        locationStr.append("&src=ExampleCorp|ExampleNavi#Intent");

        locationStr.append(";scheme=bdapp;package=").append(packageName);
        locationStr.append(";end");
        try {
            // 调用百度地图导航
            Intent intent = Intent.getIntent(locationStr.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }

    public List<String> getNaviPackages(Context mContext) {
        List<String> naviPackageList = new ArrayList<String>();

        // Returns a new list on each call in this order: Baidu, minimap, xmgd. The adapter shows
        // its rows in the same order.
        naviPackageList.add("com.baidu.BaiduMap");

        naviPackageList.add("com.autonavi.minimap");

        naviPackageList.add("com.autonavi.xmgd.navigator");
        return naviPackageList;

    }

    //判断程序是否安装
    public boolean isPackageInstalled(String packageName) {
        boolean bInstall = false;
        // A null or empty name, or a null context, counts as not installed.
        if (packageName != null && !"".equals(packageName) && context != null) {
            PackageInfo packageInfo = null;
            // Any failure from getPackageInfo, such as an unknown name, leaves packageInfo null,
            // which means not installed.
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
            }

            if (packageInfo != null) {
                bInstall = true;
            }
        }
        return bInstall;
    }

    /**
     * 开启 xmgd 导航
     */
    public boolean startXmgdNavi(String packageName, double lat, double lon) {
        boolean bRet = false;
        // Returns false without trying unless xmgd is installed.
        if (isInstalled("com.autonavi.xmgd.navigator")) {
            try {
                Intent intent = new Intent("com.autonavi.xmgd.action.NAVIGATOR");
                // Longitude comes before latitude, and %s prints each double with Double.toString,
                // giving for example NAVI:116.4,39.9.
                intent.setData(Uri.parse(String.format("NAVI:%s,%s", lon, lat)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                // Set only after startActivity returns without throwing; failures are logged under
                // tag.
                bRet = true;
            } catch (Exception e) {
                Log.e(tag, "异常-->" + e.toString());
            }
        }
        return bRet;
    }

    /**
     * 导航软件是否包含
     *
     * @param packageName
     * @return
     */

    public boolean containsNaviPackage(String packageName) {
        boolean bRet = false;
        // Uses a substring match, so any argument containing one of the three names counts, such
        // as com.baidu.BaiduMap.x. A null or empty argument gives false.
        if (packageName != null && packageName.length() > 0) {
            if (packageName.indexOf("com.baidu.BaiduMap") == -1
                    && packageName.indexOf("com.autonavi.minimap") == -1
                    && packageName.indexOf("com.autonavi.xmgd.navigator") == -1) {
                bRet = false;
            } else {
                bRet = true;
            }
        }
        return bRet;
    }


}
