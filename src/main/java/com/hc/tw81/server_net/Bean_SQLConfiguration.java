/*
 * Mutable holder for an SQL string, an optional blob and device identity strings.
 */
package com.hc.tw81.server_net;

public class Bean_SQLConfiguration {
	public byte[] arrBlob = null;	
	public String strSQL = "";
	public String strDevID = "01234567890123456";
	public String strDevType = "A";
	public String strDevVer = "0.00";
}
