/*
 * Lists BLE devices in two RecyclerViews, one for devices the service has stored as connected and
 * one for devices found by a scan, and starts connections from a tap or from a scanned code.
 * init() builds both adapters, checks Bluetooth and location, may start a scan, and registers the
 * activity as the BleConnectListener. scanCallback fills bleSearchRssiDevices, which the search
 * adapter shows. Connection state lives in the shared BleBlueService: a connect sets status 1 and
 * the current address and name, connectFailed sets 0, and onServicesConSucc acts only when the
 * status is 2. onPause saves the stored devices and the address through the service.
 */
package com.hc.tw81.bluetooth.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.utils.Utils;

import com.hc.tw81.R;
import com.hc.tw81.activity_persenter.Per_Act_BlueTooth;
import com.hc.tw81.activity_view.Act_BlueTooth_View;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BleConnectBean;
import com.hc.tw81.bluetooth.BleConnectListener;
import com.hc.tw81.bluetooth.BleRssiDevice;
import com.hc.tw81.bluetooth.ChildBleConnect;
import com.hc.tw81.bluetooth.adapter.Adt_Ble_BlueTooth_Bound;
import com.hc.tw81.bluetooth.adapter.Adt_Ble_BlueTooth_Search;
import com.hc.tw81.bluetooth.dialog.Dlg_SaoMa;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.util.Util_Com;
import com.hc.tw81.util.Utl_Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 蓝牙设备列表
 */
public class Act_BlueTooth extends Base_Activity<Act_BlueTooth_View, Per_Act_BlueTooth>
        implements Act_BlueTooth_View, BleConnectListener {

    RecyclerView listBleBound;
    RecyclerView listBleSearch;
    LinearLayout ll_blueToothTitle;
    LinearLayout ll_bt_scan;
    TextView tv_refresh;
    ImageView iv_scaning;
    /**
     * Backing list of the search adapter; scanCallback appends to it, so it must exist before any
     * scan starts.
     */
    private List<BleRssiDevice> bleSearchRssiDevices;         //搜索到的设备
    private Adt_Ble_BlueTooth_Search adtBleBlueToothSearch;         //搜索蓝牙的ADapter
    /**
     * Shared library instance; every scan, stop and disconnect in this activity goes through it.
     */
    private Ble<BleRssiDevice> ble = Ble.getInstance();//蓝牙设备
    /**
     * Set to true when a scanned code is confirmed for connection; being static, the value stays
     * after this activity is gone.
     */
    public static boolean scanOrList = false;

    /**
     * Shared holder of the connection status (0, 1 and 2 as used below) and of the current
     * device's address and name.
     */
    private BleBlueService bleBlueService = BleBlueService.getInstance();

    private Adt_Ble_BlueTooth_Bound adtBleBlueToothBound;
    private Base_App App = null;
    private Dlg_SaoMa saoMiaoDlg;


    @Override
    protected Per_Act_BlueTooth createPresenter() {
        return new Per_Act_BlueTooth(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_bluetooth;
    }

    /**
     * Order matters: the title listener needs the bound views, and init() needs the lists bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        App = Base_App.getInstance();
        init();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    /**
     * The lists and adapters are set up before checkBlueStatus() because that may start a scan
     * whose callback writes into bleSearchRssiDevices. The listener registration at the end lets
     * connect results reach connectFailed and onServicesConSucc.
     */
    private void init() {
        initBleSearchAdapter();
        initBleBoundAdapter();
        initBleStatus();
        checkBlueStatus();
        BleBlueManager.getInstance().setBleConnectListener(this);
    }

    private void initTitle() {
        ll_blueToothTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }


    /**
     * Handles the clicks wired by the view binder: the scan layout opens the code scanner, and the
     * refresh text restarts a device scan.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_bt_scan: {
                makeSaoMiao();
                break;
            }
            case R.id.tv_refresh: {
                // Status 1 means a connect is in progress, so a rescan is refused until that
                // connect resolves.
                if(bleBlueService.getConnectStatus() == 1){
                    Utl_Toast.showToast(this,"正在连接，稍后再试");
                }else if(initGPS()){
                    if (ble != null) {
                        if (!ble.isScanning()) {
                            // The list is cleared before scanning, so devices are found again with
                            // fresh signal values.
                            bleSearchRssiDevices.clear();
                            adtBleBlueToothSearch.notifyDataSetChanged();
                            if (!ble.isScanning())
                                ble.startScan(scanCallback);
                        }
                    }
                    setRefreshState(true);
                }
                break;
            }
        }
    }


    //蓝牙adapter
    private void initBleSearchAdapter() {

        //扫描到的adapter
        if (bleSearchRssiDevices == null)
            bleSearchRssiDevices = new ArrayList<>();
        // The search adapter is made anew on each init() but over the same list object, so devices
        // found earlier stay listed.
        adtBleBlueToothSearch = new Adt_Ble_BlueTooth_Search(this, bleSearchRssiDevices);
        listBleSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // init() runs again after a scanned code is confirmed; the divider is added only once.
        if (listBleSearch.getItemDecorationCount() == 0)
            listBleSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Change and move animations last 300 ms, so rows reordered by ListSort animate.
        listBleSearch.getItemAnimator().setChangeDuration(300);
        listBleSearch.getItemAnimator().setMoveDuration(300);
        listBleSearch.setAdapter(adtBleBlueToothSearch);


        adtBleBlueToothSearch.setBleClickListener(new Adt_Ble_BlueTooth_Search.BleClickListener() {
            @Override
            public void onChoiceItem(BleRssiDevice device, int position) {
                // A tapped device ends any running scan and hides the spinner before bleConnect()
                // decides whether to connect.
                if (ble.isScanning()) {
                    ble.stopScan();
                    setRefreshState(false);
                }
                bleConnect(device);
                adtBleBlueToothSearch.notifyDataSetChanged();
            }
        });
    }

    private void makeSaoMiao(){
        // A new dialog is made only when none exists or the last one is closed, so a second tap
        // while it is open does nothing.
        if(saoMiaoDlg == null || (saoMiaoDlg != null && !saoMiaoDlg.isShowing())){
            saoMiaoDlg = new Dlg_SaoMa(this);
            saoMiaoDlg.setOnResultListener(new Dlg_SaoMa.OnResultListener() {
                @Override
                public void onResult(String result) {
                    if(result == null){
                        alertDialog(Act_BlueTooth.this,"未扫描到数据");
                    }else{
                        // A valid code has exactly three fields separated by ';' with a MAC
                        // address first, e.g. "<mac>;Meter;4.5". split drops trailing empty
                        // fields, so "<mac>;Meter;" gives two fields and is rejected.
                        if(!result.contains(";") || result.split(";").length != 3){
                            alertDialog(Act_BlueTooth.this,"数据不是标准的蓝牙设备");
                        }else{
                            if(Util_Com.stringIsMac(result.split(";")[0])){
                                saoMiaoDlg.dismiss();
                                saomaLink(result);
                            }else {
                                alertDialog(Act_BlueTooth.this,"数据不是标准的蓝牙设备");
                            }
                        }
                    }
                }
            });
            saoMiaoDlg.show();
        }

    }

    private void saomaLink(String result) {
        Log.e("Avery", "Ble蓝牙地址:"+result);
        // Fields: [0] is the address, [1] the name shown in the prompt, [2] the number compared
        // with 4.0 below.
        final String[] ble_split = result.split(";");
        alertYesOrNoDialog(this, "确认连接" + ble_split[1]+"设备？", "确认", "取消", new Dlg_Alert.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Only a third field above 4.0 connects (4.5 does, 4.0 does not). Any other
                    // value, a non-numeric one too, just closes the prompt.
                    double dNumber = 0;
                    try {
                        dNumber = Double.parseDouble(ble_split[2]);
                    } catch (NumberFormatException e) {
                    }
                    if(dNumber>4.0) {
                        //目前蓝牙设备
                        scanOrList = true;
                        // init() runs again here: it rebuilds the search adapter, keeps the bound
                        // adapter, rechecks Bluetooth and location and may start a scan.
                        init();
                        if (ble != null) {
                            // As for a tapped device, the scan that init() may have started stops
                            // before connecting.
                            if (ble.isScanning()) {
                                ble.stopScan();
                                setRefreshState(false);
                            }
                            ble.disconnectAll();
                            // Unlike bleConnect(), this path connects by address alone and
                            // disconnects first whatever the current status is.
                            bleBlueService.setConnectStatus(1);
                            bleBlueService.currAddress = ble_split[0];
                            bleBlueService.currBleName = ble_split[1];
                            BleBlueManager.getInstance().bleConnectAddress(ble_split[0]);
                            adtBleBlueToothBound.notifyDataSetChanged();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * The bound adapter is made only once, from the devices BleBlueService loads from storage;
     * later calls only reattach it.
     */
    private void initBleBoundAdapter() {

        //已绑定设备的adapter
        if (adtBleBlueToothBound == null)
            adtBleBlueToothBound = new Adt_Ble_BlueTooth_Bound(this, bleBlueService.getBleCotnnectBean2Sp());
        listBleBound.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (listBleBound.getItemDecorationCount() == 0)
            listBleBound.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        listBleBound.getItemAnimator().setChangeDuration(300);
        listBleBound.getItemAnimator().setMoveDuration(300);
        listBleBound.setAdapter(adtBleBlueToothBound);

        adtBleBlueToothBound.setBleClickListener(new Adt_Ble_BlueTooth_Bound.BleClickListener() {
            @Override
            public void onChoiceItem(final BleConnectBean device, int position, boolean isSwitch) {
                // An isSwitch of false is the delete action; true is a request to connect to that
                // device.
                if (!isSwitch) {  //删除已绑定设备
                    if (ble.isScanning()) {
                        ble.stopScan();
                        setRefreshState(false);
                    }
                    Dlg_Alert alert = new Dlg_Alert(Act_BlueTooth.this, String.format(getStr(R.string.str_delBt), device.getBle_name()), true, new Dlg_Alert.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Only the current device, while connected (status 2), is
                                // disconnected and its stored address cleared; deleting any other
                                // device leaves the live connection alone.
                                if(bleBlueService.getConnectStatus() == 2 && TextUtils.equals(bleBlueService.currAddress , device.getBle_address())){
                                    Log.i("Robin","断开连接");
                                    ble.disconnectAll();
                                    bleBlueService.currAddress = "";
                                    bleBlueService.currBleName = "";
                                    bleBlueService.setSpBleArressClear();
                                    bleBlueService.setConnectStatus(0);
                                }

                                // The adapter takes the list the service returns after the
                                // removal.
                                adtBleBlueToothBound.setData(bleBlueService.removeBleConnectDevices(device));
                                // A fresh scan follows, so the removed device, no longer paired,
                                // can appear among the search results again.
                                if (ble != null) {
                                    if (!ble.isScanning()){
                                        bleSearchRssiDevices.clear();
                                        adtBleBlueToothSearch.notifyDataSetChanged();
                                        if (!ble.isScanning())
                                            ble.startScan(scanCallback);
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                } else {
                    if(bleBlueService.getConnectStatus() == 1){
                        Utl_Toast.showToast(Base_App.getInstance(), "正在连接，请稍后");
                    }else{
                        // Tapping the device that is already current does nothing while it is
                        // connected, which avoids a disconnect and reconnect to the same address.
                        // After a failed or dropped connection (status 0) the tap connects again.
                        if (bleBlueService.getConnectStatus() == 0 || bleBlueService.currAddress == null ||
                                !bleBlueService.currAddress.equals(device.getBle_address())) { //连接新蓝牙
                            ble.disconnectAll();
                            bleBlueService.setConnectStatus(1);
                            bleBlueService.currAddress = device.getBle_address();
                            bleBlueService.currBleName = device.getBle_name();
                            BleBlueManager.getInstance().bleConnectAddress(device.getBle_address());
                            adtBleBlueToothBound.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    /**
     * 检查gps定位服务是否开启
     */
    private boolean initGPS() {
        // Returns false and offers the location settings when the GPS provider is off; the refresh
        // button scans only on true.
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            openGPSDialog();
            return false;
        }
        return true;
    }

    //判断蓝牙状态
    private void initBleStatus() {
        // 16 is the request code that onActivityResult matches to continue once Bluetooth has been
        // turned on.
        if (!ble.getBTStatus()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 16);
        }
    }

    private void checkBlueStatus() {
        // Without BLE support the activity finishes; the return ends only this method, so init()
        // still registers the listener.
        if (!ble.isSupportBle(this)) {
            Utl_Toast.showToast(Base_App.getInstance(), "系统暂不支持当前蓝牙连接");
            finish();
            return;
        }
        // With Bluetooth off the list is only shown; scanning waits for the enable result in
        // onActivityResult.
        if (!ble.isBleEnable()) {
            listBleSearch.setVisibility(View.VISIBLE);
        } else {
            checkGpsStatus();
        }
    }

    private void checkGpsStatus() {
        Log.i("Robin", "当前版本：" + Build.VERSION.SDK_INT);
        // From API 23 on, BLE scans need location turned on, so the dialog is shown instead of
        // scanning.
        if (Build.VERSION.SDK_INT >= 23 && !Utils.isGpsOpen(this)) {
            openGPSDialog();
        } else {
            //扫描蓝牙设备
            if (!ble.isScanning()) {
                ble.startScan(scanCallback);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming starts a scan if none runs; the isScanning check keeps it from starting twice
        // after onCreate.
        if (ble != null) {
            if (!ble.isScanning()){
                ble.startScan(scanCallback);
            }
            bleBlueService.getBleCotnnectBean2Sp();
            adtBleBlueToothBound.notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The bound devices and the current address are saved through the service each time the
        // activity leaves the foreground.
        if(bleBlueService != null){
            bleBlueService.setBleCotnnectBean2Sp();
            bleBlueService.setSpBleArress();
        }
    }

    private void openGPSDialog() {
        new Dlg_Alert(this, "扫描蓝牙设备需开启定位功能", "去开启", "取消", true, new Dlg_Alert.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 扫描到设备
     */
    private BleScanCallback<BleRssiDevice> scanCallback = new BleScanCallback<BleRssiDevice>() {
        @Override
        public void onLeScan(final BleRssiDevice device, final int rssi, byte[] scanRecord) {
            // Devices without a usable name, including the literal text "null", are not listed.
            if (device == null || device.getBleName() == null || device.getBleName().length() == 0 ||
                    device.getBleName().equals("null"))
                return;
            Log.e("Morgan", "***************** onLeScan: " + device.getBleName() + ", " + device.getBleAddress() + " , rssi = " + rssi);

            // The list is read and changed under ble's locker while scan results arrive.
            synchronized (ble.getLocker()) {
                for (int i = 0; i < bleSearchRssiDevices.size(); i++) {
                    BleRssiDevice rssiDevice = bleSearchRssiDevices.get(i);
                    if (TextUtils.equals(rssiDevice.getBleAddress(), device.getBleAddress())) {
                        if (rssiDevice.getRssi() != rssi) {
                            // An existing entry takes a new RSSI at most once a second: with the
                            // last update at t=0, a change reported at 500 ms is dropped and one
                            // at 1200 ms is stored.
                            if (System.currentTimeMillis() - rssiDevice.getRssiUpdateTime() > 1000) {
                                rssiDevice.setRssiUpdateTime(System.currentTimeMillis());
                                rssiDevice.setRssi(rssi);
                            }

                        }
                        // A known address never adds a second row, whether or not its RSSI was
                        // updated.
                        return;
                    }
                }
                device.setRssi(rssi);
                if (adtBleBlueToothSearch != null){
                    // When bound devices exist, ones already paired stay out of the search list;
                    // the list is sorted and redrawn either way.
                    if(bleBlueService.getBle_connectBeans() != null && bleBlueService.getBle_connectBeans().size() > 0){
                        if(!bleBlueService.isPairedDevice(device.getBleAddress())){
                            bleSearchRssiDevices.add(device);
                        }
                        ListSort(bleSearchRssiDevices);
                        adtBleBlueToothSearch.notifyDataSetChanged();
                    }else {
                        bleSearchRssiDevices.add(device);
                        ListSort(bleSearchRssiDevices);
                        adtBleBlueToothSearch.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // The scan callbacks touch views only through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRefreshState(true);
                }
            });
        }

        @Override
        public void onStop() {
            super.onStop();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRefreshState(false);
                    adtBleBlueToothSearch.notifyDataSetChanged();
                }
            });


        }

        @Override
        public void onScanFailed(final int errorCode) {
            super.onScanFailed(errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRefreshState(false);
                    adtBleBlueToothSearch.notifyDataSetChanged();
                }
            });
            Log.e("Robin", "onScanFailed: " + errorCode);
        }
    };

    /**
     * Sorts by name, then by stronger signal. "A" comes before "B"; with equal names, RSSI -40 vs
     * -70 gives -70 - (-40) = -30, so the -40 device comes first. If either name is null, only
     * RSSI decides.
     */
    private void ListSort(List<BleRssiDevice> list) {
        Collections.sort(list, new Comparator<BleRssiDevice>() {
            @Override
            public int compare(BleRssiDevice o1, BleRssiDevice o2) {
                if ((o1.getBleName() != null && o2.getBleName() != null) && (!o1.getBleName().equals(o2.getBleName())))
                    return o1.getBleName().compareTo(o2.getBleName());
                else {
                    if (o1.getRssi() != o2.getRssi())
                        return o2.getRssi() - o1.getRssi();
                    else
                        return 0;
                }

            }
        });
    }


    /**
     * Connects by device object. Status 1 refuses a second connect, and status 0 drops any old
     * link and connects. Any other status ignores a tap on the current device and otherwise
     * switches to the new one.
     */
    private void bleConnect(BleRssiDevice device) {
        if(device == null){
            return;
        }
        if (bleBlueService.getConnectStatus() == 1) {
            Utl_Toast.showToast(Base_App.getInstance(), "正在连接，请稍后");
        } else if (bleBlueService.getConnectStatus() == 0) {
            //断开连接
            if (ble != null) {
                ble.disconnectAll();
                ble.cancelCallback(ChildBleConnect.getInstance());
                bleBlueService.setConnectStatus(1);
                bleBlueService.currAddress = device.getBleAddress();
                bleBlueService.currBleName = device.getBleName();
                BleBlueManager.getInstance().bleConnect(device);
            }
        } else {
            if (device.getBleAddress().equals(bleBlueService.currAddress))
                return;
            else {
                // The old link is dropped only when a current address exists.
                if (bleBlueService.currAddress != null) {
                    ble.disconnectAll();
                    ble.cancelCallback(ChildBleConnect.getInstance());
                }
                bleBlueService.setConnectStatus(1);
                bleBlueService.currAddress = device.getBleAddress();
                bleBlueService.currBleName = device.getBleName();
                BleBlueManager.getInstance().bleConnect(device);
            }
        }
    }

    /**
     * Swaps the spinning scan icon and the refresh text, so only one of them is visible at a time.
     */
    private void setRefreshState(boolean isrefresh) {
        if (iv_scaning == null)                 //视图已解绑时不处理
            return;
        if (isrefresh) {
            iv_scaning.setVisibility(View.VISIBLE);
            iv_scaning.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dlfile_dialog_progress));
            tv_refresh.setVisibility(View.GONE);
        } else {
            iv_scaning.setVisibility(View.GONE);
            iv_scaning.clearAnimation();
            tv_refresh.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful Bluetooth-enable request resumes the startup checks; results from the
        // location settings (request 0) are not handled here.
        if (requestCode == 16 &&
                resultCode == Activity.RESULT_OK) {
            checkGpsStatus();
            setRefreshState(true);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the first down event of a held back key closes the activity; repeats go to the
            // default handling.
            if (event.getRepeatCount() == 0) {
                back();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped here, so scanCallback no longer writes into this activity's list.
        if (ble != null) {
            if (ble.isScanning())

                ble.stopScan();
        }
    }

    /**
     * 断开
     */
    @Override
    public void connectFailed(BleRssiDevice bleRssiDevice, int erroCode) {
        Log.e("Robin", "连接断开" + erroCode);

        // Error code 2034 also shows a toast; every failure resets the status to 0.
        if (erroCode == 2034) {
            Utl_Toast.showToast(Act_BlueTooth.this, "连接超时，请重新连接");
        }
        bleBlueService.setConnectStatus(0);
        Act_BlueTooth.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both adapters are refreshed on the UI thread from the service's bound list and
                // the current search list.
                adtBleBlueToothBound.setData(bleBlueService.ble_connectBeans);
                adtBleBlueToothSearch.setData(bleSearchRssiDevices);
            }
        });
    }

    /**
     * 连接到服务成功后
     */
    @Override
    public void onServicesConSucc(boolean isSucc, final BleRssiDevice bleRssiDevice) {
        Log.e("Robin", "连接设备" + bleRssiDevice.getBleName());

        Act_BlueTooth.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("Robin", "连接设备状态：" + bleBlueService.getConnectStatus());
                // Only status 2 updates the lists: the address is saved, the device leaves the
                // search list, and the bound list is rebuilt from what the service returns.
                if (bleBlueService.getConnectStatus() == 2) {

                    bleBlueService.setSpBleArress();
                    Log.e("Robin", "进入移除");
                    bleSearchRssiDevices.remove(bleRssiDevice);
                    if(adtBleBlueToothSearch != null){
                        adtBleBlueToothSearch.notifyDataSetChanged();
                    }
                    adtBleBlueToothBound.setData(bleBlueService.getBleConnectDevices(bleRssiDevice));
                    setRefreshState(false);
                }

            }
        });

    }


    /**
     * 发送结果
     */
    @Override
    public void sendState(boolean isSucc) {
        Log.i("Robin", "发送结果：" + isSucc);
    }

    @Override
    public void connectChanaged(BleRssiDevice bleRssiDevice) {

    }
}
