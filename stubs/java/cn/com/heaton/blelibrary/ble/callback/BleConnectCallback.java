// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {
    /** Connected or disconnected: the device's connection state tells which. */
    public abstract void onConnectionChanged(T device);

    /** errorCode 2034: the connection outlasted the connect timeout. */
    public void onConnectFailed(T device, int errorCode) {}

    public void onConnectCancel(T device) {}

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {}

    public void onReady(T device) {}
}
