// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.utils;

public class UuidUtils {
    /** "fd00" -> "0000fd00-0000-1000-8000-00805f9b34fb" (the Bluetooth base UUID). */
    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16.toLowerCase() + "-0000-1000-8000-00805f9b34fb";
    }
}
