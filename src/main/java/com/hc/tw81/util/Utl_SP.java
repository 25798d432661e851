/*
 * Reads and writes int or string values in the private "tw81_config" preferences, choosing the
 * typed accessor by the value's class. The two key constants name stored settings.
 */
package com.hc.tw81.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Utl_SP {
    private static final String FILE_NAME = "tw81_config";
    public static final String nSelectDevNo = "nSelectDevNo";   // 选中的仪器
    public static final String nSreenDays = "nSreenDays";       // 曲线一屏天数

    // The value's type follows the default's class.
    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String strKey, T defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Object obj;
        // An Integer default reads with getInt; any other default is cast to String, so a default
        // of another type throws ClassCastException, as does reading a string-stored key with an
        // int default.
        if (defValue instanceof Integer) obj = sp.getInt(strKey, (Integer) defValue);
        else obj = sp.getString(strKey, (String) defValue);
        return (T) obj;
    }

    public static void setObject(Context context, String strKey, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(strKey, (Integer) value);
        else editor.putString(strKey, value == null ? null : value.toString());
        editor.apply();
    }
}
