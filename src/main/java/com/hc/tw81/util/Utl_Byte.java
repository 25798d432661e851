/*
 * For example, 0x1234 gives {0x34, 0x12}.
 */
package com.hc.tw81.util;

public class Utl_Byte {
    // 低字节在前
    public static byte[] getBytes(short nData) {
        return new byte[]{(byte) nData, (byte) (nData >> 8)};
    }
}
