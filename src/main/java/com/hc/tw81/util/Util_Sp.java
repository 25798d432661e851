/*
 * Stores plain strings in the private "tw81_ble" preferences, reached through Base_App's instance.
 * apply saves asynchronously, but later reads see the value at once.
 */
package com.hc.tw81.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.tw81.base.Base_App;

public class Util_Sp {
    private static final String FILE_NAME = "tw81_ble";

    private static SharedPreferences getSp() {
        return Base_App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // 未存储时返回 ""
    public static String getSpString(String strKey) {
        return getSp().getString(strKey, "");
    }

    public static void putStringToSp(String strKey, String strValue) {
        getSp().edit().putString(strKey, strValue).apply();
    }
}
