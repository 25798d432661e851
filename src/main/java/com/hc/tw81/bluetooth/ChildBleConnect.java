/*
 * Passes the BLE library's connection events to one replaceable Listener, using a single shared
 * instance created on first use.
 */
package com.hc.tw81.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class ChildBleConnect<T extends BleDevice> extends BleConnectCallback<T> {

    private static volatile ChildBleConnect childBleConnect;
    private Listener<T> listener;

    /**
     * The volatile field plus the second check inside the lock ensure only one instance is created
     * and other threads see it fully built.
     */
    public static ChildBleConnect getInstance() {
        if (childBleConnect == null) {
            synchronized (Object.class) {
                if (childBleConnect == null) {
                    childBleConnect = new ChildBleConnect();
                }
            }
        }
        return childBleConnect;
    }

    /**
     * With no listener set, every event is dropped.
     */
    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionChanged(T device) {
        if (listener != null) {
            listener.onChanged(device);
        }
    }

    @Override
    public void onConnectFailed(T device, int errorCode) {
        // The error code is logged before forwarding, even when no listener is set.
        Log.e("SunnyBlueTooth",errorCode+"---");
        if (listener != null) {
            listener.onFailed(device, errorCode);
        }
    }

    @Override
    public void onConnectCancel(T device) {
        if (listener != null) {
            listener.onCancel(device);
        }
    }

    @Override
    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
        if (listener != null) {
            listener.onServicesDiscover(device, gatt);
        }
    }


    public interface Listener<T> {
        void onCancel(T device);

        void onFailed(T device, int errorCode);

        void onChanged(T device);

        void onServicesDiscover(T device, BluetoothGatt gatt);
    }

}
