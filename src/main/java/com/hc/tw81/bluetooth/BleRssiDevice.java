package com.hc.tw81.bluetooth;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * A scanned device with its signal strength and when the list last took a new value of it.
 */
public class BleRssiDevice extends BleDevice {
    private int rssi;
    private long rssiUpdateTime;

    public BleRssiDevice(String address, String name) {
        super(address, name);
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    public void setRssiUpdateTime(long rssiUpdateTime) {
        this.rssiUpdateTime = rssiUpdateTime;
    }
}
