package com.hc.tw81.bluetooth;

/**
 * A remembered (bound) device; BleBlueService stores the list as JSON with gson.
 */
public class BleConnectBean {
    private String ble_name;
    private String ble_address;

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    public String getBle_address() {
        return ble_address;
    }

    public void setBle_address(String ble_address) {
        this.ble_address = ble_address;
    }
}
