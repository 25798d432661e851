/*
 * Mutable holder for update details: three version and name strings, a size string, info text
 * defaulting to "1.00", and a flag.
 */
package com.hc.tw81.bean;

public class Bean_UpdateAppInfo {
	//更新时的Info版本
	public String mstrUpdateInfoVersion = "";
	public String mstrVersion = "";
	public String mstrUpdateApkName = "";
	public String strFileSize = "";
	public String strInfo = "1.00";
	public boolean bFindNewVersionFlag = false;
	
}
