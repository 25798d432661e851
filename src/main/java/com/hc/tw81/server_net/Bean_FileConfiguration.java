/*
 * Mutable holder for a client file path, a server path and device identity strings.
 */
package com.hc.tw81.server_net;

public class Bean_FileConfiguration {
	public String strClientFilePath = "";
	public String strServerPath = "";
	public String strDevID = "01234567890123456";
	public String strDevType = "A";
	public String strDevVer = "0.00";
}
