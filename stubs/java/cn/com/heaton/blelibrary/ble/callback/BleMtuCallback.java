// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleMtuCallback<T> {
    public void onMtuChanged(BleDevice device, int mtu, int status) {}
}
