/*
 * Reads the connected WiFi's SSID through WifiManager, obtained from Base_App's instance, which
 * must already exist.
 */
package com.hc.tw81.updateApp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hc.tw81.base.Base_App;

public class Utl_NetWorkInfo {
    // 当前WiFi名称，未连接WiFi时返回 "-1"
    public static String getNetWifiName() {
        WifiManager wifiManager = (WifiManager) Base_App.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return "-1";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String strSsid = info == null ? null : info.getSSID();
        // Null, empty and UNKNOWN_SSID all mean no usable name, so they share the "-1" answer.
        if (strSsid == null || strSsid.isEmpty() || strSsid.equals(WifiManager.UNKNOWN_SSID)) {
            return "-1";
        }
        // Android wraps UTF-8 SSIDs in double quotes, so "\"Office\"" becomes "Office". A lone
        // quote character (length 1) is kept.
        if (strSsid.length() > 1 && strSsid.startsWith("\"") && strSsid.endsWith("\"")) {
            strSsid = strSsid.substring(1, strSsid.length() - 1);
        }
        return strSsid;
    }

    // Android 不提供已连接WiFi的密码
    public static String getNetWifiPass() {
        return "";
    }
}
