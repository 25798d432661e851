// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.model;

/**
 * Holds a device's fixed address, its changeable name and a connection state (DISCONNECT,
 * CONNECTING or CONNECTED), which isConnected and isDisconnected test.
 */
public class BleDevice {
    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final String mBleAddress;
    private String mBleName;
    private int mConnectionState = DISCONNECT;

    public BleDevice(String address, String name) {
        mBleAddress = address;
        mBleName = name;
    }

    public String getBleAddress() {
        return mBleAddress;
    }

    public String getBleName() {
        return mBleName;
    }

    public void setBleName(String name) {
        mBleName = name;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public void setConnectionState(int state) {
        mConnectionState = state;
    }

    public boolean isConnected() {
        return mConnectionState == CONNECTED;
    }

    public boolean isDisconnected() {
        return mConnectionState == DISCONNECT;
    }
}
