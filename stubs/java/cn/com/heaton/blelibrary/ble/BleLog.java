// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

public class BleLog {
    static boolean isPrint = true;

    public static void e(String tag, String msg) {
        if (isPrint) Log.e(tag, msg);
    }
}
