/*
 * Callbacks that BleBlueManager raises for write results, link changes, connect failures and
 * completed notification setup.
 */
package com.hc.tw81.bluetooth;

public interface BleConnectListener {
    void sendState(boolean state);
    void connectChanaged(BleRssiDevice device);
    void connectFailed(BleRssiDevice device, int errorCode);
    void onServicesConSucc(boolean state, BleRssiDevice device);
}
