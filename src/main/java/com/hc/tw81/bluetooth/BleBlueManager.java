/*
 * Lazily created singleton that wraps the BLE library: initBle configures it, and bleConnect or
 * bleConnectAddress start a link through the shared connectCallback. When services are discovered,
 * initBlueGatt picks a notify characteristic and a write-without-response characteristic. initRead
 * then requests an MTU of 244 and enables notifications, and each notification's bytes go to
 * BtUnPackData.unPack. When notification setup succeeds, the manager marks BleBlueService as
 * connected, sends the "HC+INFO?\r\n" query, and tells the listener. initBle must run first,
 * because both connect methods use the stored ble field without a null check.
 */
package com.hc.tw81.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.BleLog;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;
import cn.com.heaton.blelibrary.ble.utils.UuidUtils;

import com.hc.tw81.util.Util_BytesTransUtil;
import com.hc.tw81.util.Utl_ThreadSleep;

import java.util.List;
import java.util.UUID;

public class BleBlueManager {
    private static BleBlueManager mInstance = null;

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static BleBlueManager getInstance() {
        if (null == mInstance) {
            mInstance = new BleBlueManager();
        }
        return mInstance;
    }


    private Ble<BleRssiDevice> ble = null;
    /**
     * Filled by initBlueGatt on each service discovery, and reset to null at the start of that
     * lookup. write depends on writeCharacter being set.
     */
    public BluetoothGattCharacteristic readCharacter = null;
    public BluetoothGattCharacteristic writeCharacter = null;
    /**
     * Configures library options and the device factory, then stores the library instance. The
     * four UUID settings are 16-bit values expanded to 128 bits, but initBlueGatt chooses
     * characteristics by their properties, not by these UUIDs.
     */
    public void initBle(Context context){
        Ble.options()
                .setLogBleEnable(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setLogTAG("AndroidBLE")//设置全局蓝牙操作日志TAG
                .setAutoConnect(false)//设置是否自动连接
                .setIgnoreRepeat(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                .setConnectFailedRetryCount(3)//连接异常时，重新连接次数
                .setConnectTimeout(10 * 1000)//设置连接超时时长
                .setScanPeriod(12 * 1000)//设置扫描时长
                .setMaxConnectNum(7)//最大连接数量
                .setUuidService(UUID.fromString(UuidUtils.uuid16To128("fd00")))//设置主服务的uuid
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("fd01")))//设置可写特征的uuid
                .setUuidReadCha(UUID.fromString(UuidUtils.uuid16To128("fd02")))//设置可读特征的uuid
                .setUuidNotifyCha(UUID.fromString(UuidUtils.uuid16To128("fd03")))//设置可通知特征的uuid
                .setFactory(new BleFactory<BleRssiDevice>() {
                    //自定义Device
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        return new BleRssiDevice(address,name);
                    }
                })
                .setBleWrapperCallback(new MyBleWrapperCallback())//设置底层蓝牙回调
                .create(context, new Ble.InitCallback() {
                    @Override
                    public void success() {
                        BleLog.e("fei","初始化成功");
                    }

                    @Override
                    public void failed(int failedCode) {
                        BleLog.e("fei","初始化失败："+failedCode);
                    }
                });

        // Assigned right after create, whether the init callback later reports success or failure.
        ble = Ble.getInstance();
    }
    //查找读写特征
    private void initBlueGatt(BleRssiDevice device, BluetoothGatt gatt){
        if (gatt == null || gatt.getServices() == null){
            return;
        }
        List<BluetoothGattService> services = gatt.getServices();
        readCharacter = null;
        writeCharacter = null;
        for (int i=0; i < services.size(); i++){
            List<BluetoothGattCharacteristic> characteristics = services.get(i).getCharacteristics();
            if(characteristics == null){
                continue;
            }
            for (int j=0; j < characteristics.size(); j++) {
                int charaProp = characteristics.get(j).getProperties();
                // The break keeps the first notify characteristic within a service. A later
                // service that also has one replaces it.
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    readCharacter = characteristics.get(j);
                    break;
                }
            }
            if(readCharacter != null){
                // The write characteristic is only looked for once a notify characteristic has
                // been found, in this service or an earlier one.
                for (int j=0; j < characteristics.size(); j++) {
                    int charaProp = characteristics.get(j).getProperties();
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        writeCharacter = characteristics.get(j);
                        break;
                    }
                }
            }
            if (readCharacter == null || writeCharacter == null){
                continue;
            } else {
                Log.i("fei", "找到读写服务：" + gatt.getDevice().getName() + "    地址：" + gatt.getDevice().getAddress());
                break;
            }
        }
        // Notification setup goes ahead only when both characteristics were found. Otherwise the
        // fields keep whatever partial result was found.
        if((readCharacter == null || writeCharacter == null)){
            return;
        }
        initRead(device);
    }

    /**
     * Looks up the device by address in the library's connected list. If the list is empty or the
     * device is absent, nothing is set up.
     */
    private void initRead(BleRssiDevice bleDevice){
        if(readCharacter == null){
            return;
        }
        List<BleDevice> connetedDevices = Ble.getInstance().getConnectedDevices();
        if (connetedDevices == null || connetedDevices.size() == 0){
            return;
        }
        int conIndex = -1;
        for (int i=0; i < connetedDevices.size(); i++){
            if (bleDevice.getBleAddress().equals(connetedDevices.get(i).getBleAddress())){
                conIndex = i;
                break;
            }
        }
        if (conIndex == -1) return;
        UUID serviceUuid = readCharacter.getService().getUuid();
         UUID characteristicUuid = readCharacter.getUuid();

        // Requests a 244-byte MTU. The callback only forwards to the base class, so the result is
        // not checked here.
        ble.setMTU(connetedDevices.get(conIndex).getBleAddress(), 244, new BleMtuCallback<BleRssiDevice>() {
            @Override
            public void onMtuChanged(BleDevice device, int mtu, int status) {
                super.onMtuChanged(device, mtu, status);
            }
        });
        // Called with 500 between the MTU request and enabling notification on the read
        // characteristic's service and UUID.
        Utl_ThreadSleep.getInstance().setSleepTime(500);
        Ble.getInstance().enableNotifyByUuid(connetedDevices.get(conIndex), true,
                serviceUuid, characteristicUuid, new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // Every incoming notification marks the link as connected and hands the
                        // raw bytes to the unpacker. The log line shows them decoded as ASCII.
                        isConnect = true;
                        Log.e("fei", "接收到数据："+ Util_BytesTransUtil.ascii2Str(characteristic.getValue()));
                        Log.e("fei", "接收到数据长度+"+characteristic.getValue().length);
                        Log.e("fei", " ");
                        BtUnPackData.getInstance().unPack(characteristic.getValue());
                    }

                    @Override
                    public void onNotifySuccess(BleDevice device) {
                        super.onNotifySuccess(device);
                        // Status 2 is the connected state that BleBlueService.getBleConnectDevices
                        // checks before adding to an empty list.
                        BleBlueService.getInstance().setConnectStatus(2);
                        Log.i("fei", "连接成功     蓝牙名"+BleBlueService.getInstance().currBleName+"地址:"+BleBlueService.getInstance().currAddress);
                        // readFileType is reset to 0 before the info query is written, and the
                        // write runs on a new thread off the callback.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BtUnPackData.getInstance().readFileType = 0;
                                write(Util_BytesTransUtil.str2Ascii("HC+INFO?\r\n"));
                                Log.e("fei", "fa发送");
                            }
                        });
                        thread.start();
                        // After a 2000 pause, the listener gets the device captured from initRead
                        // rather than the callback's argument.
                        Utl_ThreadSleep.getInstance().setSleepTime(2000);
                        if(bleConnectListener != null){
                            bleConnectListener.onServicesConSucc(true, bleDevice);
                        }
                        isConnect = true;
                    }

                    @Override
                    public void onNotifyCanceled(BleDevice device) {
                        super.onNotifyCanceled(device);
                        Log.e("fei", "未连接");
                        // A cancelled notification clears isConnect. A failed one, below, does the
                        // same.
                        isConnect = false;
                    }

                    @Override
                    public void onNotifyFailed(BleDevice device, int failedCode) {
                        super.onNotifyFailed(device, failedCode);
                        Log.e("fei", "连接失败");
                        isConnect = false;
                    }
                });

    }
    /**
     * Set by the notify callbacks. Cleared when notify is cancelled or fails, when the link drops,
     * or when write() has no write characteristic.
     */
    public boolean isConnect = false;
    /**
     * Sends to the first device in the connected list, which is not checked against the device the
     * characteristics came from. If the list is empty, nothing is sent and the listener hears
     * nothing.
     */
    public void write(byte[] bytes){
        if(writeCharacter == null){
            isConnect = false;
            return;
        }
        //获取已连接的设备
        List<BleDevice> connetedDevices = Ble.getInstance().getConnectedDevices();
        UUID serviceUuid = writeCharacter.getService().getUuid();
        UUID characteristicUuid = writeCharacter.getUuid();

        if (!connetedDevices.isEmpty()){
            BleDevice bleDevice = connetedDevices.get(0);
            writeChar(bleDevice, bytes, serviceUuid, characteristicUuid);
        }
    }

    /**
     * Public and may be null. Every callback checks it before use.
     */
    public BleConnectListener bleConnectListener;
    /**
     * The result reaches the listener as sendState(true) on success or sendState(false) on
     * failure.
     */
    private void writeChar(BleDevice bleDevice, byte[] bytes, UUID serviceUuid, UUID charUuid){
        Ble.getInstance().writeByUuid(bleDevice, bytes, serviceUuid, charUuid, new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                if(bleConnectListener != null){
                    bleConnectListener.sendState(true);
                }
            }



            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                if(bleConnectListener != null){
                    bleConnectListener.sendState(false);
                }
            }
        });
    }

    /**
     * Shared by bleConnect and bleConnectAddress, so both paths lead into the same service lookup
     * and notify setup.
     */
    public BleConnectCallback<BleRssiDevice> connectCallback = new BleConnectCallback<BleRssiDevice>() {
        @Override
        public void onConnectionChanged(BleRssiDevice device) {
            // This AND can only clear the flag. For example, true with a dropped device becomes
            // false, while false with a connected device stays false until a notification sets it.
            isConnect = isConnect && device.isConnected();
            if(bleConnectListener != null){
                bleConnectListener.connectChanaged(device);
            }
        }

        @Override
        public void onConnectFailed(BleRssiDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            if(bleConnectListener != null){
                bleConnectListener.connectFailed(device, errorCode);
            }
        }

        @Override
        public void onConnectCancel(BleRssiDevice device) {
            // Cancel and ready events only call the base class and do not touch isConnect or the
            // listener.
            super.onConnectCancel(device);
        }

        @Override
        public void onServicesDiscovered(BleRssiDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            Log.i("fei", "连接成功，发现服务：" + device.getBleName()+"    地址："+device.getBleAddress());

            // Service discovery is the only entry into characteristic lookup and notification
            // setup.
            initBlueGatt(device, gatt);
        }

        @Override
        public void onReady(BleRssiDevice device) {
            super.onReady(device);
        }
    };
    public void bleConnect(BleRssiDevice bleDevice){
        if (bleDevice == null){
            return;
        }
        Log.i("fei", "开始连接："+bleDevice.getBleName());
            // Ignores a null device and otherwise connects through the stored ble field.
            ble.connect(bleDevice, connectCallback);

    }
    /**
     * Guarded on ble, so it does nothing before initBle. Afterwards it drops every connected
     * device.
     */
    public void disconnect(){
        if (ble != null){
            ble.disconnectAll();
        }
    }
    public void setBleConnectListener(BleConnectListener bleConnectListener){
        this.bleConnectListener = bleConnectListener;
    }

    /**
     * Same as bleConnect, but connects by address string through the same callback.
     */
    public void bleConnectAddress(String address){
        if (address == null){
            return;
        }
        Log.i("fei","进行连接");
        ble.connect(address, connectCallback);
    }
}
