/*
 * Mutable record for one reading: a device number, a long test time, a count string, a long index,
 * ten float channels fT1 to fT10, fDY, an upload time string, ten fSL floats, sd, latitude and
 * longitude, and dX. Fields are public, and most also have plain getters and setters. The
 * 14-argument constructor fills only part of the record and leaves the other fields at their
 * defaults.
 */
package com.hc.tw81.bean;

public class TPData {
    public int nId;
    public String strDevNo;
    public long lStrTestTime = 0;
    public String strNCnt;
    public long strNldx;
    /**
     * Each of the ten channels starts at -300 rather than 0, so a record built without a value for
     * a channel keeps -300 there.
     */
    public float fT1 = -300;
    public float fT2 = -300;
    public float fT3 = -300;
    public float fT4 = -300;
    public float fT5 = -300;
    public float fT6 = -300;
    public float fT7 = -300;
    public float fT8 = -300;
    public float fT9 = -300;
    public float fT10 = -300;
    public float fDY;
    public String strUploadTime;
    
    public float fSL1;
    public float fSL2;
    public float fSL3;
    public float fSL4;
    public float fSL5;
    public float fSL6;
    public float fSL7;
    public float fSL8;
    public float fSL9;
    public float fSL10;
    
    public int sd = 0;
    
    public double dLatitude;
	public double dLongitude;
	
	public float dX;
	
	public TPData() {
		
	}
	
    /**
     * The argument order does not follow the field order. The first long goes to strNldx and the
     * third to lStrTestTime, and fT7 and fT8 come last, after strUploadTime. nId, fT9, fT10, the
     * fSL values, sd, the coordinates and dX are not set. For example, fT9 stays -300 and nId
     * stays 0.
     */
    public TPData(long strSucaijuhao, String strDevNo, long strTestTime, String strNCnt, float fT1, float fT2, 
    		float fT3, float fT4, float fT5, float fT6, float fDY, String strUploadTime, float fT7, float fT8) {
        this.strNldx = strSucaijuhao;
        this.strDevNo = strDevNo;
        this.lStrTestTime = strTestTime;
        this.strNCnt = strNCnt;
        this.fT1 = fT1;
        this.fT2 = fT2;
        this.fT3 = fT3;
        this.fT4 = fT4;
        this.fT5 = fT5;
        this.fT6 = fT6;
        this.fT7 = fT7;
        this.fT8 = fT8;
        this.fDY = fDY;
        this.strUploadTime = strUploadTime;
    }

    public int getId() {
        return nId;
    }

    public void setId(int nId) {
        this.nId = nId;
    }

    public float getT1() {
        return fT1;
    }

    public void setT1(float fT1) {
        this.fT1 = fT1;
    }

    public float getT2() {
        return fT2;
    }

    public void setT2(float fT2) {
        this.fT2 = fT2;
    }

    public float getT3() {
        return fT3;
    }

    public void setT3(float fT3) {
        this.fT3 = fT3;
    }

    public float getT4() {
        return fT4;
    }

    public void setT4(float fT4) {
        this.fT4 = fT4;
    }

    public float getT5() {
        return fT5;
    }

    public void setT5(float fT5) {
        this.fT5 = fT5;
    }

    public float getT6() {
        return fT6;
    }

    public void setT6(float fT6) {
        this.fT6 = fT6;
    }
    
    public float getT7() {
        return fT7;
    }

    public void setT7(float fT7) {
        this.fT7 = fT7;
    }
    
    public float getT8() {
        return fT8;
    }

    public void setT8(float fT8) {
        this.fT8 = fT8;
    }
    
    public float getT9() {
        return fT9;
    }

    public void setT9(float fT9) {
        this.fT9 = fT9;
    }
    
    public float getT10() {
        return fT10;
    }

    public void setT10(float fT10) {
        this.fT10 = fT10;
    }

    public float getDY() {
        return fDY;
    }

    public void setDY(float fDY) {
        this.fDY = fDY;
    }

    /**
     * Returns the long index field even though its name starts with "str".
     */
    public long getNldx() {
        return strNldx;
    }

    public void setNldx(long strNldx) {
        this.strNldx = strNldx;
    }

    public String getStrDevNo() {
        return strDevNo;
    }

    public void setStrDevNo(String strDevNo) {
        this.strDevNo = strDevNo;
    }
    
    /**
     * Returns the long test time, not a string, despite the getter's name.
     */
    public long getStrTestTime() {
        return lStrTestTime;
    }

    public void setStrTestTime(long strTestTime) {
        this.lStrTestTime = strTestTime;
    }

    /**
     * Accessor pair for the count string strNCnt.
     */
    public String getnCnt() {
        return strNCnt;
    }

    public void setnCnt(String strNCnt) {
        this.strNCnt = strNCnt;
    }

    public String getStrUploadTime() {
        return strUploadTime;
    }

    public void setStrUploadTime(String strUploadTime) {
        this.strUploadTime = strUploadTime;
    }
}
