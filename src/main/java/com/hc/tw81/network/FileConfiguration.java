/*
 * Holds client and server file paths plus device ID, type and version strings.
 */
package com.hc.tw81.network;

public class FileConfiguration {

    public String strClientFilePath;
    public String strServerPath;
    public String strDevID;
    public String strDevType;
    public String strDevVer;

    public FileConfiguration() {
        // All fields start non-null: the paths are empty and the device values are fixed.
        strClientFilePath = "";
        strServerPath = "";
        strDevID = "01234567890123456";
        strDevType = "A";
        strDevVer = "0.00";
    }
}
