// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    /** The characteristic holds its own copy of the notified value. */
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {}

    public void onNotifyCanceled(T device) {}

    public void onNotifyFailed(T device, int failedCode) {}
}
