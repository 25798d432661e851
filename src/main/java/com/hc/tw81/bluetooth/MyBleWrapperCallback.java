package com.hc.tw81.bluetooth;

import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;

/**
 * Low-level callback given to the BLE library in initBle; it overrides nothing.
 */
public class MyBleWrapperCallback extends BleWrapperCallback<BleRssiDevice> {
}
