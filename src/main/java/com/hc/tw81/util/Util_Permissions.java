/*
 * Builds, once, the runtime permissions that fit the running Android version. checkMorePermission
 * reports whether any is still missing, and requestOneOrMorePermissions hands a list to
 * ActivityCompat with a request code of the caller's choice.
 */
package com.hc.tw81.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class Util_Permissions {
    public static final int REQUEST_MORE_PERMISSIONS_RESULT_CODE = 1;

    // 存储(数据库、升级文件)、定位(蓝牙扫描、WiFi名称)、相机(扫码)、蓝牙(Android 12起)
    public static final String[] permissions = getPermissions();

    private static String[] getPermissions() {
        List<String> list = new ArrayList<>();
        // The storage pair is listed only below Android 13 (TIRAMISU). BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT are listed only from Android 12 (S), where they exist as runtime
        // permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        return list.toArray(new String[0]);
    }

    // true: 还有未授予的权限
    public static boolean checkMorePermission(String[] arrPermissions, Context context) {
        for (String permission : arrPermissions) {
            // Stops at the first missing permission, so an empty array yields false.
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void requestOneOrMorePermissions(String[] arrPermissions, int nRequestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity, arrPermissions, nRequestCode);
    }
}
