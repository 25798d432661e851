/*
 * Keeps the running Application in a static field for getInstance, runs DataPath.initPath on its
 * own thread, and then initialises the Bluetooth manager. m_WifiInfo holds the WiFi name and
 * password noted for an update.
 */
package com.hc.tw81.base;

import android.app.Application;

import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.path.DataPath;

public class Base_App extends Application {
    private static Base_App mInstance = null;

    // 升级时记下的当前WiFi
    public static class WifiSetting {
        public String mStrWifiName = "";
        public String mStrWiFiPassWord = "";
    }

    public WifiSetting m_WifiInfo = new WifiSetting();

    public static Base_App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so it is set before the thread and
        // initBle.
        mInstance = this;
        // initPath blocks until external storage is mounted, so it must not hold the main thread.
        new Thread() {
            @Override
            public void run() {
                DataPath.initPath();
            }
        }.start();
        BleBlueManager.getInstance().initBle(this);
    }
}
