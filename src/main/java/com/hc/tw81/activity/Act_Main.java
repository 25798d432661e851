/*
 * Acts as the splash screen. On creation it asks Util_Permissions whether a request is needed,
 * requests the listed permissions if so, and otherwise schedules a jump to Act_CeWen after one
 * second. After a request, the jump follows after half a second only if every listed permission is
 * granted; otherwise a dialog offers the app's system settings page. Returning from any started
 * activity runs the whole check again. The jump itself is a handler message that opens Act_CeWen
 * and finishes this screen.
 */
package com.hc.tw81.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.hc.tw81.R;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.base.Base_Presenter;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.util.Util_Permissions;

/**
 * 项目启动屏幕
 * */
public class Act_Main extends Base_Activity {
    /**
     * Message code for the delayed jump; the handler ignores every other code.
     */
    private final int JUMP = 11111;
    @Override
    protected int getContentLayout() {
        return R.layout.act_main;
    }

    @Override
    protected Base_Presenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPermision();



    }

    private void checkPermision() {
        boolean hasMorePermission = Util_Permissions.checkMorePermission(Util_Permissions.permissions, this);
        if (hasMorePermission) {
            Util_Permissions.requestOneOrMorePermissions(Util_Permissions.permissions, Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE, this);
        } else {
            init(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_MORE_PERMISSIONS_RESULT_CODE is handled. The grant state is re-read for every
        // permission rather than taken from grantResults.
        switch (requestCode) {
            case Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE:
                // Counts the granted permissions, and all of them must be granted for the jump;
                // for example, 3 granted out of 4 leads to the dialog.
                int makeSureNum = 0;
                for (int i = 0; i < Util_Permissions.permissions.length; i++) {
                    if (ActivityCompat.checkSelfPermission(this, Util_Permissions.permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                        makeSureNum++;
                        Log.i("fei", "同意一个");
                    } else {
                        Log.i("fei", "拒绝一个");
                    }
                }
                if (makeSureNum == Util_Permissions.permissions.length) {
                    init(2);
                } else {
                    alertYesOrNoDialog(Act_Main.this, "部分功能无法正常使用\n是否重新授权?", "授权", "不授权", new Dlg_Alert.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // Request code 8888 is not checked on return, because
                                // onActivityResult runs the permission check again for any result.
                                startActivityForResult(intent, 8888);
                            }
                            // The dialog is dismissed in both cases; declining leaves the app on
                            // this screen with no jump scheduled.
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkPermision();
    }

    /**
     * src 1 (no request needed) waits 1000 ms and src 2 (after a full grant) waits 500 ms; any
     * other value schedules nothing.
     */
    private void init(int src) {
        if (src == 1)
            handler.sendEmptyMessageDelayed(JUMP, 1000);
        else if (src == 2) {
            handler.sendEmptyMessageDelayed(JUMP, 500);
        }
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

    /** Leaving during the delay (back) drops the pending jump, so no screen opens afterwards. */
    @Override
    protected void onDestroy() {
        handler.removeMessages(JUMP);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == JUMP) {
                Intent intent = new Intent(Act_Main.this, Act_CeWen.class);
                startActivity(intent);
                // Finishing right after starting the next screen removes the splash from the back
                // stack.
                finish();
            }
        }
    };
}
