package com.hc.tw81.util;

/**
 * Registration check. No algorithm for the recorder's registration code is in the sources, so the
 * licence stays in force: checkNumber accepts no code.
 */
public class Util_Math {
    // 云端注册的仪器保存的密码 (any non-empty value marks the recorder as registered)
    public static String m_strCloud = "cloud";

    public static boolean checkNumber(String strDevNo, String strRegCode) {
        return false;
    }
}
