package com.hc.tw81.util;

import java.nio.charset.StandardCharsets;

/**
 * One char per byte both ways (ISO-8859-1), so binary data survives str2Ascii(ascii2Str(b)).
 */
public class Util_BytesTransUtil {
    public static String ascii2Str(byte[] arrData) {
        return new String(arrData, StandardCharsets.ISO_8859_1);
    }

    public static byte[] str2Ascii(String str) {
        return str.getBytes(StandardCharsets.ISO_8859_1);
    }
}
