package com.hc.tw81.util;

import android.bluetooth.BluetoothAdapter;

public class Util_Com {
    // 蓝牙MAC地址 "AA:BB:CC:DD:EE:FF" (upper case, as BluetoothAdapter accepts it)
    public static boolean stringIsMac(String str) {
        return BluetoothAdapter.checkBluetoothAddress(str);
    }
}
