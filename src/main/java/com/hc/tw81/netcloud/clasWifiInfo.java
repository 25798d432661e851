/*
 * Holds a Wi-Fi name, its content text and a selection flag.
 */
package com.hc.tw81.netcloud;

public class clasWifiInfo {
    public String strWifiName;
    public String strWifiContent;
    public boolean bSelected;
}
