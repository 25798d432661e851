/*
 * Plain mutable record with a selection flag that starts false, four strings that start empty, and
 * four uninitialised strings.
 */
package com.hc.tw81.bean;

public class Bean_Bt_SocketGJInfo {
	public boolean bGjSel = false;
	public String strGjFilePath = "";
	public String strGjNo = "";
	public String strGjFileTime = "";
	public String strGjFileSize = "";
	
	public String GJNo;
	public String TestDate;
	public String ceQu;
	public String qiangD;
}
