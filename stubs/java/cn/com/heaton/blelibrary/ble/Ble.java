// Stand-in for the BLE library cn.com.heaton.blelibrary, which can't be had: written from the
// app's calls only, on android.bluetooth (LE scanner, GATT). Callbacks reach the app on the main
// thread, except onNotifySuccess: it comes on a thread of its own, since the app waits in it for the
// recorder's first reply and hands its screen work to the main thread.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@SuppressWarnings({"deprecation", "unchecked"})
public class Ble<T extends BleDevice> {
    /** A connect that outlasts the connect timeout fails with this code. */
    public static final int ERROR_TIMEOUT = 2034;
    /** The operation could not start: Bluetooth off, not connected, no such characteristic. */
    public static final int ERROR_FAILED = 2035;
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Ble<?> sInstance = new Ble<>();

    private Options mOptions = new Options();
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mLocker = new Object();
    private final List<Link> mLinks = new CopyOnWriteArrayList<>();
    private final Map<String, T> mScanned = new HashMap<>();
    private final Set<String> mSeen = new HashSet<>();
    private BleScanCallback<T> mScanCallback;
    private boolean mScanning;
    private final Runnable mStopScan = this::stopScan;

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static Options options() {
        return new Options();
    }

    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) sInstance;
    }

    private void init(Context context, Options options, InitCallback callback) {
        mContext = context.getApplicationContext();
        mOptions = options;
        BleLog.isPrint = options.logBleEnable;
        mHandler = new Handler(Looper.getMainLooper());
        mLinks.clear();
        mScanned.clear();
        mScanning = false;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
        if (callback == null) return;
        if (mAdapter == null) callback.failed(ERROR_FAILED);
        else callback.success();
    }

    public boolean isSupportBle(Context context) {
        return mAdapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean getBTStatus() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public boolean isBleEnable() {
        return getBTStatus();
    }

    public boolean isScanning() {
        return mScanning;
    }

    public Object getLocker() {
        return mLocker;
    }

    /** Scans for the scan period, or until stopScan. */
    public void startScan(BleScanCallback<T> callback) {
        BluetoothLeScanner scanner = getBTStatus() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            main(() -> callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR));
            return;
        }
        mScanCallback = callback;
        mScanning = true;
        mSeen.clear();
        main(callback::onStart);
        scanner.startScan(mLeCallback);
        mHandler.postDelayed(mStopScan, mOptions.scanPeriod);
    }

    public void stopScan() {
        if (!mScanning) return;
        mScanning = false;
        mHandler.removeCallbacks(mStopScan);
        BluetoothLeScanner scanner = getBTStatus() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) scanner.stopScan(mLeCallback);
        main(mScanCallback::onStop);
    }

    private final ScanCallback mLeCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            main(() -> {
                String address = result.getDevice().getAddress();
                if (!mScanning || (mOptions.ignoreRepeat && !mSeen.add(address))) return;
                ScanRecord record = result.getScanRecord();
                String name = record != null && record.getDeviceName() != null
                        ? record.getDeviceName() : result.getDevice().getName();
                T device = create(address, name);
                mScanned.put(address, device);
                mScanCallback.onLeScan(device, result.getRssi(), record == null ? null : record.getBytes());
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            main(() -> {
                mScanning = false;
                mHandler.removeCallbacks(mStopScan);
                mScanCallback.onScanFailed(errorCode);
            });
        }
    };

    private T create(String address, String name) {
        return (T) mOptions.factory.create(address, name);
    }

    /** Connects to the device last scanned at this address, or to a new one from the factory. */
    public void connect(String address, BleConnectCallback<T> callback) {
        T device = mScanned.get(address);
        if (device == null && mAdapter != null) {
            device = create(address, mAdapter.getRemoteDevice(address).getName());
        }
        if (device != null) connect(device, callback);
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        if (link(device.getBleAddress()) != null) return;
        if (!getBTStatus() || mLinks.size() >= mOptions.maxConnectNum) {
            main(() -> callback.onConnectFailed(device, ERROR_FAILED));
            return;
        }
        BleLog.e(mOptions.logTAG, "connect " + device.getBleAddress());
        Link link = new Link(device, callback);
        mLinks.add(link);
        device.setConnectionState(BleDevice.CONNECTING);
        mHandler.postDelayed(link.timeout, mOptions.connectTimeout);
        link.gatt = mAdapter.getRemoteDevice(device.getBleAddress())
                .connectGatt(mContext, mOptions.autoConnect, link, BluetoothDevice.TRANSPORT_LE);
    }

    /** Disconnects the connected devices and cancels the connects under way. */
    public void disconnectAll() {
        for (Link link : mLinks) link.close(true);
    }

    /** The callback hears nothing more of the connections it was given for. */
    public void cancelCallback(BleConnectCallback<T> callback) {
        for (Link link : mLinks) {
            if (link.connectCallback == callback) link.connectCallback = null;
        }
    }

    public List<T> getConnectedDevices() {
        List<T> list = new ArrayList<>();
        for (Link link : mLinks) {
            if (link.device.isConnected()) list.add(link.device);
        }
        return list;
    }

    public void setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        Link link = link(address);
        if (link == null || !link.device.isConnected()) return;
        link.mtuCallback = callback;
        if (!link.gatt.requestMtu(mtu)) main(() -> callback.onMtuChanged(link.device, 23, ERROR_FAILED));
    }

    /** Turns notification of the characteristic on or off, writing its CCC descriptor. */
    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUuid, UUID characteristicUuid,
                                   BleNotifyCallback<T> callback) {
        Link link = link(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CCC);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(characteristic, enable)) {
            main(() -> callback.onNotifyFailed(device, ERROR_FAILED));
            return;
        }
        link.notifyCallback = callback;
        link.notifyEnable = enable;
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) main(() -> callback.onNotifyFailed(device, ERROR_FAILED));
    }

    public void writeByUuid(T device, byte[] data, UUID serviceUuid, UUID characteristicUuid,
                            BleWriteCallback<T> callback) {
        Link link = link(device.getBleAddress());
        BluetoothGattCharacteristic characteristic = characteristic(link, serviceUuid, characteristicUuid);
        boolean started = false;
        if (characteristic != null) {
            link.writeCallback = callback;
            characteristic.setValue(data);
            started = link.gatt.writeCharacteristic(characteristic);
        }
        if (!started) main(() -> callback.onWriteFailed(device, ERROR_FAILED));
    }

    private Link link(String address) {
        for (Link link : mLinks) {
            if (link.device.getBleAddress().equals(address)) return link;
        }
        return null;
    }

    private BluetoothGattCharacteristic characteristic(Link link, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = link == null || !link.device.isConnected() ? null
                : link.gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    private void main(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mHandler.post(r);
    }

    /** One connection: its GATT callback and the app's callbacks for it. */
    private class Link extends BluetoothGattCallback {
        final T device;
        volatile BleConnectCallback<T> connectCallback;
        BleNotifyCallback<T> notifyCallback;
        boolean notifyEnable;
        BleWriteCallback<T> writeCallback;
        BleMtuCallback<T> mtuCallback;
        BluetoothGatt gatt;
        boolean closed;
        final Runnable timeout = () -> {
            BleLog.e(mOptions.logTAG, "connect timeout " + Link.this.device.getBleAddress());
            close(false);
            report(cb -> cb.onConnectFailed(Link.this.device, ERROR_TIMEOUT));
        };

        Link(T device, BleConnectCallback<T> callback) {
            this.device = device;
            connectCallback = callback;
        }

        void report(Consumer<BleConnectCallback<T>> call) {
            main(() -> {
                BleConnectCallback<T> cb = connectCallback;
                if (cb != null) call.accept(cb);
            });
        }

        /** Drops the link; when the app asked for it, says so (disconnected, or connect cancelled). */
        void close(boolean byApp) {
            if (closed) return;
            closed = true;
            mLinks.remove(this);
            mHandler.removeCallbacks(timeout);
            boolean wasConnected = device.isConnected();
            device.setConnectionState(BleDevice.DISCONNECT);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            if (!byApp) return;
            report(cb -> {
                if (wasConnected) cb.onConnectionChanged(device);
                else cb.onConnectCancel(device);
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main(() -> {
                if (closed) return;
                if (gatt == null) gatt = g;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    mHandler.removeCallbacks(timeout);
                    device.setConnectionState(BleDevice.CONNECTED);
                    report(cb -> cb.onConnectionChanged(device));
                    if (!g.discoverServices()) {
                        close(false);
                        report(cb -> cb.onConnectFailed(device, ERROR_FAILED));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = device.isConnected();
                    close(false);
                    report(cb -> {
                        if (wasConnected) cb.onConnectionChanged(device);
                        else cb.onConnectFailed(device, status);
                    });
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main(() -> {
                if (closed) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    close(false);
                    report(cb -> cb.onConnectFailed(device, status));
                    return;
                }
                report(cb -> {
                    cb.onServicesDiscovered(device, g);
                    cb.onReady(device);
                });
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main(() -> {
                if (!closed && mtuCallback != null) mtuCallback.onMtuChanged(device, mtu, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main(() -> {
                BleNotifyCallback<T> cb = notifyCallback;
                if (closed || cb == null || !CCC.equals(descriptor.getUuid())) return;
                if (status != BluetoothGatt.GATT_SUCCESS) cb.onNotifyFailed(device, status);
                else if (notifyEnable) new Thread(() -> cb.onNotifySuccess(device)).start();
                else cb.onNotifyCanceled(device);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            main(() -> {
                BleWriteCallback<T> cb = writeCallback;
                if (closed || cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onWriteSuccess(device, characteristic);
                else cb.onWriteFailed(device, status);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        /** The app gets a copy holding this value, since the next notification may overwrite it. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            copy.setValue(value.clone());
            main(() -> {
                BleNotifyCallback<T> cb = notifyCallback;
                if (!closed && cb != null) cb.onChanged(device, copy);
            });
        }
    }

    public static class Options {
        boolean logBleEnable = true;
        String logTAG = "AndroidBLE";
        boolean autoConnect;
        boolean ignoreRepeat;
        long connectTimeout = 10 * 1000;
        long scanPeriod = 10 * 1000;
        int maxConnectNum = 7;
        BleFactory<?> factory = BleDevice::new;

        public Options setLogBleEnable(boolean enable) { logBleEnable = enable; return this; }

        public Options setLogTAG(String tag) { logTAG = tag; return this; }

        public Options setAutoConnect(boolean auto) { autoConnect = auto; return this; }

        /** true: a device is reported once per scan. */
        public Options setIgnoreRepeat(boolean ignore) { ignoreRepeat = ignore; return this; }

        public Options setConnectTimeout(long ms) { connectTimeout = ms; return this; }

        public Options setScanPeriod(long ms) { scanPeriod = ms; return this; }

        public Options setMaxConnectNum(int num) { maxConnectNum = num; return this; }

        public Options setFactory(BleFactory<?> bleFactory) { factory = bleFactory; return this; }

        // Taken and not used by this stand-in: the app passes its UUIDs to each call, failures
        // are reported, not thrown or retried, and the wrapper callback has nothing to hear.
        public Options setThrowBleException(boolean thr) { return this; }

        public Options setConnectFailedRetryCount(int count) { return this; }

        public Options setUuidService(UUID uuid) { return this; }

        public Options setUuidWriteCha(UUID uuid) { return this; }

        public Options setUuidReadCha(UUID uuid) { return this; }

        public Options setUuidNotifyCha(UUID uuid) { return this; }

        public Options setBleWrapperCallback(BleWrapperCallback<?> callback) { return this; }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = getInstance();
            ble.init(context, this, callback);
            return ble;
        }
    }
}
