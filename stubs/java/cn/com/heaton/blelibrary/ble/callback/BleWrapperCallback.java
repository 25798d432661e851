// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth.
package cn.com.heaton.blelibrary.ble.callback;

/** The app's own low-level callback, handed over through Ble.options(); it has nothing to hear. */
public class BleWrapperCallback<T> {
}
