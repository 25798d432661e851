// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.model;

/** Makes the app's own device objects, from scan results and from connects by address. */
public interface BleFactory<T extends BleDevice> {
    T create(String address, String name);
}
