/*
 * Holds an SQL string, an optional byte blob and device ID, type and version strings.
 */
package com.hc.tw81.network;

public class SQLConfiguration {

    public byte[] arrBlob;
    public String strSQL;
    public String strDevID;
    public String strDevType;
    public String strDevVer;

    public SQLConfiguration() {
        // The blob starts null, while the other fields get fixed non-null defaults.
        arrBlob = null;
        strSQL = "";
        strDevID = "01234567890123456";
        strDevType = "A";
        strDevVer = "0.00";
    }
}
