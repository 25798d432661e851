/*
 * Creates one instance lazily, holding the display metrics of the first context passed; later
 * calls ignore their context and get the same metrics.
 */
package com.hc.tw81.util;

import android.content.Context;
import android.util.DisplayMetrics;

// 屏幕尺寸
public class Utl_Display {
    private static Utl_Display mInstance = null;
    public DisplayMetrics m_Metrics;

    private Utl_Display(Context context) {
        m_Metrics = context.getResources().getDisplayMetrics();
    }

    public static Utl_Display getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Utl_Display(context);
        }
        return mInstance;
    }
}
