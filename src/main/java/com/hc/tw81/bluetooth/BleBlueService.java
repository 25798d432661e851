/*
 * Singleton holding the current BLE connection state (status code, current name and address) and
 * an in-memory list of known devices. The last device is saved in preferences under "bleConnect"
 * as "name,,address", and the list is saved as JSON under "bleTooth". Adding a device also makes
 * it the current one, which setSpBleArress then saves. Helpers derive short names from the current
 * device name.
 */
package com.hc.tw81.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hc.tw81.util.Util_Sp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BleBlueService {
    private static BleBlueService mInstance;
    /**
     * Set to 2 by BleBlueManager when notification setup succeeds.
     */
    public int connectStatus = 0;//0未连接  2连接成功
    public String currAddress = "";


    public static BleBlueService getInstance(){
        if (mInstance == null){
            // Double-checked creation that locks on the shared Object.class monitor.
            synchronized (Object.class){
                if (mInstance == null){
                    mInstance = new BleBlueService();
                }
            }
        }
        return mInstance;
    }

    public List<BleConnectBean> ble_connectBeans = new ArrayList<>();

    public List<BleConnectBean> getBle_connectBeans() {
        return ble_connectBeans;
    }

    public void setBle_connectBeans(List<BleConnectBean> ble_connectBeans) {
        this.ble_connectBeans = ble_connectBeans;
    }
    //添加
    public List<BleConnectBean> getBleConnectDevices(BleRssiDevice bleRssiDevice){
        if (ble_connectBeans == null){
            ble_connectBeans = new ArrayList<>();
        }
        boolean isExist = false;
        if (!ble_connectBeans.isEmpty()){
            if (bleRssiDevice == null){
                return ble_connectBeans;
            }
            for (int i=0; i < ble_connectBeans.size(); i++){
                if (TextUtils.equals(ble_connectBeans.get(i).getBle_address(), bleRssiDevice.getBleAddress())){
                    isExist = true;
                    break;
                }
            }
            if (!isExist){
                ble_connectBeans.add(change2BleConnectBean(bleRssiDevice));
            }
        } else {
            if (connectStatus == 2 && bleRssiDevice != null){
                ble_connectBeans.add(change2BleConnectBean(bleRssiDevice));
            }
        }
        return ble_connectBeans;
    }

    /**
     * Side effect: the converted device becomes the current name and address.
     */
    private BleConnectBean change2BleConnectBean(BleRssiDevice bleRssiDevice){
        BleConnectBean ble_connectBean = new BleConnectBean();
        ble_connectBean.setBle_name(bleRssiDevice.getBleName());
        ble_connectBean.setBle_address(bleRssiDevice.getBleAddress());
        currAddress = bleRssiDevice.getBleAddress();
        currBleName =  bleRssiDevice.getBleName();
        return ble_connectBean;
    }

    /**
     * Walks the list by index and removes an entry whose address equals the given bean's, then
     * returns the live list.
     */
    public List<BleConnectBean> removeBleConnectDevices(BleConnectBean bleConnectBean){
        for (int i=0; i < ble_connectBeans.size(); i++){
            if (TextUtils.equals(ble_connectBeans.get(i).getBle_address(), bleConnectBean.getBle_address())){
                ble_connectBeans.remove(ble_connectBeans.get(i));
            }
        }
        return ble_connectBeans;
    }


    /**
     * Reads the saved "name,,address" pair, sets the current name and address from it, and returns
     * the address. For example, "Dev-01,,AA:BB" gives name "Dev-01" and address "AA:BB".
     * "Dev-01,," returns null, because split drops the trailing empty part and leaves one element.
     */
    public String getCurrentAddress(){
        String currAddr = Util_Sp.getSpString("bleConnect");
        if (currAddr == null || currAddr.isEmpty()){
            return null;
        }
        Log.i("fei", "获取的地址"+currAddr);
        if(!currAddr.contains(",,")) return null;
        String[] currBle = currAddr.split(",,");
        if (currBle != null && currBle.length >= 2){
            currBleName = currBle[0];
            currAddress = currBle[1];
            return currBle[1];
        } else {
            return null;
        }
    }
    public String currBleName = "";

    /**
     * Writes the same "name,,address" format that getCurrentAddress parses. It is skipped only
     * when currAddress is null.
     */
    public void setSpBleArress(){
        if (currAddress != null){
            Log.i("fei","要存储的地址:"+currBleName+",,"+currAddress);
            Util_Sp.putStringToSp("bleConnect", currBleName+",," +currAddress);
        }
    }

    /**
     * Storing an empty string makes getCurrentAddress return null afterwards.
     */
    public void setSpBleArressClear(){
            Util_Sp.putStringToSp("bleConnect", "");
            Log.i("fei","清空上一次连接");
    }


    /**
     * Replaces the in-memory list with the saved JSON. If nothing is saved, it returns null and
     * leaves the list untouched.
     */
    public List<BleConnectBean> getBleCotnnectBean2Sp(){
        String bleTooth = Util_Sp.getSpString("bleTooth");
        if (bleTooth == null || bleTooth.isEmpty()){
            return null;
        }
        Gson gson = new Gson();
        ble_connectBeans = gson.fromJson(bleTooth, new TypeToken<List<BleConnectBean>>(){}.getType());
        return ble_connectBeans;
    }


    /**
     * A null or empty list is saved as an empty string, so reading it back returns null.
     */
    public void setBleCotnnectBean2Sp(){
        if (ble_connectBeans != null && ble_connectBeans.size() > 0) {
            Gson gson = new Gson();
            Util_Sp.putStringToSp("bleTooth", gson.toJson(ble_connectBeans));
        } else {
            Util_Sp.putStringToSp("bleTooth", "");
        }
    }

    /**
     * Uses a substring match rather than equality, so a stored "AA:BB:CC" matches the argument
     * "BB". Returns false for a null or empty list.
     */
    public boolean isPairedDevice(String strBTDevice)
	{
		int iSize = 0;
		if(ble_connectBeans==null) return false;
		
        iSize = ble_connectBeans.size();
        if(iSize>0)
        {
        	Iterator<BleConnectBean> iterator = ble_connectBeans.iterator();
            while(true) 
            {
                if ( ! iterator.hasNext()) 
                    return false;
                BleConnectBean ble_connectBean = iterator.next();
                if(ble_connectBean.getBle_address().contains(strBTDevice))
                {
                    return true;
                }
            }
        } else return false;
	}

    /**
     * Returns the last four characters only when the current name is longer than four. For
     * example, "ABCD-1234" gives "1234", and a four-character name gives "".
     */
    public String getBTNameEnd()
    {
        String strRet = "";

        if(currBleName!=null)
        {
            if(currBleName.length()>4)
            {
                strRet = currBleName.substring(currBleName.length()-4);
            }

        }
        return strRet;
    }

    /**
     * Returns "" when no address is set. A '-' split takes precedence over '~', and either one
     * gives the part before the first separator when the split has more than one piece. For
     * example, "ABC-12" gives "ABC", while "ABC-" splits into one piece, falls through to the '~'
     * check, and returns "".
     */
    public String getDevName()
    {
        String strRet = "";

        if(currAddress==null) return strRet;

        if(currBleName!=null&&currBleName.contains("-"))
        {
            String[] strArrBTName = currBleName.split("-");

            if(strArrBTName!=null&&strArrBTName.length>1)
            {
                return strArrBTName[0];
            }
        }
        if(currBleName!=null&&currBleName.contains("~")){
            String[] strArrBTName = currBleName.split("~");

            if(strArrBTName!=null&&strArrBTName.length>1)
            {
                strRet = strArrBTName[0];
            }
        }
        return strRet;
    }

	/**
	 * 0未连接  2连接成功
	 */
    public void setConnectStatus(int status){
        this.connectStatus = status;
    }
    /**
     * Read by callers to tell whether BleBlueManager finished notification setup (2) or not (0).
     */
    public int getConnectStatus(){
        return connectStatus;
    }


}
