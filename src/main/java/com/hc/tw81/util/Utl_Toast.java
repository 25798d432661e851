/*
 * Shows a short toast, so calls need a thread with a Looper.
 */
package com.hc.tw81.util;

import android.content.Context;
import android.widget.Toast;

public class Utl_Toast {
    public static void showToast(Context context, String strMsg) {
        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
    }
}
