/*
 * Runs the settings and registration screen: it lists registered devices, registers new ones into
 * the database and connects to a Bluetooth device from a scanned code. Clicks reach onClick
 * through the generated binder, which opens one of several dialogs. A scan result passes format
 * checks in makeSaoMiao and is confirmed in saomaLink, which starts a connection with this
 * activity as listener and shows a progress text. The BleConnectListener callbacks later hide that
 * progress and, on a service status of 2, save the address and open the device update dialog.
 */
package com.hc.tw81.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;

import com.hc.tw81.R;
import com.hc.tw81.activity_persenter.Pre_Act_SetAndRegister;
import com.hc.tw81.activity_view.Act_SetAndRegister_View;
import com.hc.tw81.adapter.Adt_DevList;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BleConnectListener;
import com.hc.tw81.bluetooth.BleRssiDevice;
import com.hc.tw81.bluetooth.dialog.Dlg_SaoMa;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.dialog.Dlg_CeWenAddDev;
import com.hc.tw81.dialog.Dlg_ErrorSet;
import com.hc.tw81.updateApp.Dlg_UpdateApp;
import com.hc.tw81.updateApp.Dlg_UpdateDev;
import com.hc.tw81.util.Util_Com;
import com.hc.tw81.util.Util_Math;
import com.hc.tw81.util.Utl_AppManager;
import com.hc.tw81.util.Utl_Toast;
import com.hc.tw81.view.ZView_Act_Title1;

public class Act_SetAndRegister extends Base_Activity<Act_SetAndRegister_View, Pre_Act_SetAndRegister> implements Act_SetAndRegister_View, BleConnectListener {

    /**
     * These four views are assigned by the view binder; they are null before bind runs and again
     * after unbind.
     */
    ZView_Act_Title1 zView_SetReg_title;

    Button bt_SetReg_DevUpdate;

    RecyclerView rlv_setReg_devList;

    TextView mTvVesivion;

    Dlg_UpdateApp mUpdateDlg;

    private Adt_DevList adt_devList;

    private Dlg_CeWenAddDev dlg_ceWenAddDev;

    private Dlg_ErrorSet dlg_errorSet;

    private Dlg_UpdateDev dlg_devUpDate;

    private Dlg_SaoMa saoMiaoDlg;

    @Override
    protected Pre_Act_SetAndRegister createPresenter() {
        // The presenter gets this activity as its view.
        return new Pre_Act_SetAndRegister(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_setandregister;
    }

    @Override
    public void initViews() {
        initTitle();
        initView();
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void loadData() {

    }


    private void initTitle() {
        zView_SetReg_title.setTitle(getStr(R.string.str_SetResiter));
        zView_SetReg_title.setBackVisible(true);
        zView_SetReg_title.setTvText(getStr(R.string.str_back));
        zView_SetReg_title.setBtBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        zView_SetReg_title.setTvBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Passes false so that the title shows no function control.
        zView_SetReg_title.setFunctionVisible(false, 0, "", 0, 0);

        mTvVesivion.setText(Utl_AppManager.getInstance().getAppVersion());
    }


    private void initView() {

        // The adapter is created once here; addDevEnd later only notifies it.
        rlv_setReg_devList.setLayoutManager(new LinearLayoutManager(this));
        adt_devList = new Adt_DevList(this);
        rlv_setReg_devList.setAdapter(adt_devList);

    }


    public void setBtBtnImg() {

    }

    /**
     * One handler serves all four bound click ids; any other id falls through the switch and does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_SetReg_DevUpdate:
                makeSaoMiao();
                break;
            case R.id.ll_SetReg_setError:
                showSetErrorView();
                break;
            case R.id.ll_SetReg_addDev:
                showAddDevView();
                break;
            case R.id.mLLAppUpload:
                // If the previous update dialog is still showing, it is kept and show() is called
                // on it again; otherwise a new one replaces it.
                if (mUpdateDlg == null || !mUpdateDlg.isShowing()) {
                    mUpdateDlg = new Dlg_UpdateApp(mContext);
                }
                mUpdateDlg.show();
                break;
        }
    }

    private void showDevUpadteView() {
        // A dialog opens only if none exists or the last one is closed; a tap while it is showing
        // does nothing.
        if (dlg_devUpDate == null || (dlg_devUpDate != null && !dlg_devUpDate.isShowing())) {
            dlg_devUpDate = new Dlg_UpdateDev(this);
            dlg_devUpDate.show();
        }
    }

    private void makeSaoMiao() {

        // Same guard as the other dialogs: a new scan dialog is made only when the old one is gone
        // or closed.
        if (saoMiaoDlg == null || (saoMiaoDlg != null && (!saoMiaoDlg.isShowing()))) {
            saoMiaoDlg = new Dlg_SaoMa(this);
            saoMiaoDlg.setOnResultListener(new Dlg_SaoMa.OnResultListener() {
                @Override
                public void onResult(String saoDat) {
                    if (saoDat != null) {
                        // The result needs exactly three ';' fields. split drops trailing empty
                        // strings, so "mac;name;" yields 2 fields and is rejected, just like
                        // "mac;name".
                        if (saoDat.contains(";") && saoDat.split(";").length == 3) {
                            // Only if the first field passes stringIsMac does the scan dialog
                            // close and the confirm step run; otherwise an alert appears and the
                            // scan dialog stays open.
                            if (Util_Com.stringIsMac(saoDat.split(";")[0])) {
                                saoMiaoDlg.dismiss();
                                saomaLink(saoDat);
                            } else {
                                alertDialog(Act_SetAndRegister.this, "数据不是标准的蓝牙设备");
                            }
                        } else {
                            alertDialog(Act_SetAndRegister.this, "数据不是标准的蓝牙设备");
                        }
                    } else {
                        // A null result means nothing was scanned.
                        alertDialog(Act_SetAndRegister.this, "未扫描到数据");
                    }

                }
            });
            saoMiaoDlg.show();
        }

    }

    private void saomaLink(String saoDat) {
        Log.e("Sunny", "Ble蓝牙地址:" + saoDat);
        // Field 0 is the address that is connected to, field 1 the name shown in the prompt, and
        // field 2 the number tested against 4.
        String[] split = saoDat.split(";");

        alertYesOrNoDialog(this, "确认连接" + split[1] + "设备？", "确认", "取消", new Dlg_Alert.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {

                    // Only a third field above 4 starts a connection and shows the progress text;
                    // a non-numeric one does neither.
                    double dNumber = 0;
                    try {
                        // For example, "4.5" parses to 4.5 and connects, while "4" parses to 4 and
                        // stops here.
                        dNumber = Double.parseDouble(split[2]);
                    } catch (NumberFormatException e) {
                    }
                    if (dNumber > 4) {
                        // If Bluetooth is off, an enable request is launched, but the connect
                        // below still proceeds in the same call without waiting for its result.
                        if (!Ble.getInstance().getBTStatus()) {
                            Intent intent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, 16);
                        }
                        // Registers this activity for the connect callbacks before
                        // bleConnectAddress starts the connection.
                        BleBlueManager.getInstance().setBleConnectListener(Act_SetAndRegister.this);
                        final Ble<BleRssiDevice> instance = Ble.getInstance();
                        if (instance != null) {
                            // Existing links are dropped first, then status 1 and the scanned
                            // address and name are recorded on the service before connecting.
                            instance.disconnectAll();
                            BleBlueService.getInstance().setConnectStatus(1);
                            BleBlueService.getInstance().currAddress = split[0];
                            BleBlueService.getInstance().currBleName = split[1];
                            BleBlueManager.getInstance().bleConnectAddress(split[0]);
                            // Shown only once a connect has started, whose callbacks hide it.
                            showProgress("蓝牙连接中......");
                        }
                    }
                }
                // Both confirm and cancel close the prompt.
                dialog.dismiss();
            }
        });
    }

    private void showSetErrorView() {
        if (dlg_errorSet == null || (dlg_errorSet != null && !dlg_errorSet.isShowing())) {
            dlg_errorSet = new Dlg_ErrorSet(this);
            dlg_errorSet.show();
        }
    }

    private void showAddDevView() {
        if (dlg_ceWenAddDev == null || (dlg_ceWenAddDev != null && (!dlg_ceWenAddDev.isShowing()))) {
            dlg_ceWenAddDev = new Dlg_CeWenAddDev(this);

            dlg_ceWenAddDev.setOnAddActionLisenter(new Dlg_CeWenAddDev.OnAddActionLisenter() {
                @Override
                public void onAction(boolean isOk, String ceWenNo, String regCode) {
                    if (isOk) {
                        // The duplicate id check runs before the code check; either rejection
                        // returns without dismissing, so the dialog stays open for correction.
                        if (DBManager.getPara().isUserIdExist(ceWenNo)) {
                            Utl_Toast.showToast(Base_App.getInstance(), "仪器编号已经存在");
                            return;
                        } else if (!Util_Math.checkNumber(ceWenNo, regCode)) {
                            Utl_Toast.showToast(Base_App.getInstance(), "仪器编号或者注册码输入错误");
                            return;
                        }

                        // A failed insert shows no message, but the dialog is still closed.
                        boolean res = DBManager.getPara().insertUserID(ceWenNo, regCode);
                        if (res) {
                            addDevEnd();
                        }
                    }
                    // Reached on cancel and after any insert attempt.
                    dlg_ceWenAddDev.dismiss();
                }
            });
            dlg_ceWenAddDev.show();
        }
    }

    public void addDevEnd() {
        // Reloads ids from the database, then redraws the list set up in initView.
        DBManager.getPara().selectUserID();
        adt_devList.notifyDataSetChanged();
        Utl_Toast.showToast(this, "注册成功");
    }

    private void back() {
        finish();
    }

    @Override
    public void connectChanaged(BleRssiDevice bleRssiDevice) {

    }

    @Override
    public void connectFailed(BleRssiDevice bleRssiDevice, final int errorCode) {
        // Posted through runOnUiThread so that the progress view is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintProgress();
            }
        });
        // Only error code 2034 gets a toast; every failure resets the service status to 0.
        if (errorCode == 2034) {
            Utl_Toast.showToast(Act_SetAndRegister.this, "连接超时，请重新连接");
        }
        BleBlueService.getInstance().setConnectStatus(0);
    }

    @Override
    public void sendState(boolean isSucc) {

    }

    @Override
    public void onServicesConSucc(boolean isSucc, BleRssiDevice bleRssiDevice) {
        Log.e("fei", "连接设备" + bleRssiDevice.getBleName());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintProgress();
                Log.e("fei", "连接设备状态：" + BleBlueService.getInstance().getConnectStatus());
                // Only a status of 2 saves the address and opens the device update dialog; any
                // other status just hides the progress.
                if (BleBlueService.getInstance().getConnectStatus() == 2) {
                    BleBlueService.getInstance().setSpBleArress();
                    showDevUpadteView();
                }
            }
        });
    }
}
