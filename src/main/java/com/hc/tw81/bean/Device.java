/*
 * Mutable record pairing an integer id, a device number and a password with a long refresh time
 * and a list of TPData readings. Getters and setters give direct field access with no checks, so
 * the list returned is the one the object holds.
 */
package com.hc.tw81.bean;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private int m_iId;
    private String m_strDevNo;
    private String m_strPassWord;
    private long nextRefreshTime;
    /**
     * Starts as an empty list, so getList returns a usable list unless setList was given null.
     */
    private List<TPData> list = new ArrayList<>();
    
    public Device() {
    }
    
    public Device(int iId, String strDevNo, String strPassWord) {
    	m_iId = iId;
    	m_strDevNo = strDevNo;
    	m_strPassWord = strPassWord;
    }

    public int getId() {
        return m_iId;
    }

    public void setId(int iId) {
        this.m_iId = iId;
    }

    public String getStrDevNo() {
        return m_strDevNo;
    }

    public void setStrDevNo(String strDevNo) {
        this.m_strDevNo = strDevNo;
    }

    public String getStrPassWord() {
        return m_strPassWord;
    }

    public void setStrPassWord(String strPassWord) {
        this.m_strPassWord = strPassWord;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    public List<TPData> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getList.
     */
    public void setList(List<TPData> list) {
        this.list = list;
    }
}
