/*
 * Rebuilds text replies that arrive over Bluetooth in chunks into whole messages. One shared
 * instance keeps a string buffer across calls. unPack appends each chunk to the buffer and reads
 * the reply kind from the buffer's prefix. For the INFO, DIR and FILE kinds, once the kind's
 * terminator appears, one complete message goes to its parser and any text after it stays
 * buffered. Parsers either store device fields on the instance or report to the single
 * OnBTResListener, and a gap of over two seconds between chunks discards the partial buffer.
 */
package com.hc.tw81.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import com.hc.tw81.util.Util_BytesTransUtil;
import com.hc.tw81.util.Util_Str;

import java.nio.ByteBuffer;

public class BtUnPackData {


    private static BtUnPackData mInstance ;

    /**
     * Creates the shared instance on first call. The null check is repeated inside the lock so
     * that two threads passing the first check still create only one object.
     */
    public static BtUnPackData getInstance(){
        if (mInstance == null){
            synchronized (Object.class){
                if(mInstance==null){
                    mInstance = new BtUnPackData();
                }
            }
        }
        return mInstance;
    }

    public int readFileType = 1;
    private OnBTResListener onBTResListener;
    /**
     * Times in milliseconds of the current and previous chunk. A historyTime of 0 means no chunk
     * has arrived yet.
     */
    private long currTime = 0, historyTime = 0;
    private ByteBuffer getResDataByte;
    /**
     * Buffer of text not yet consumed as a message. It carries over between unPack calls.
     */
    private  String getResDataStr ="";
    /**
     * strDevNo and strDevVersions are filled from fields 4 and 2 of an INFO reply, and stay empty
     * until one is parsed.
     */
    public String strDevNo = "" ;
    public String strDevVersions = "" ;






    /*

*  :   按口令分包接收规则
 */
    public void unPack(byte[] partData) {
        currTime = System.currentTimeMillis();
        // On the very first chunk the gap is set to 0, so nothing is discarded.
        if (0 == historyTime)
            historyTime = currTime;

        // A stalled partial message is dropped before the new chunk is added. Example: previous
        // chunk at 10000 ms and this one at 12500 ms gives a gap of 2500 > 2000, so the buffer is
        // cleared.
        if (currTime - historyTime > 2 * 1000)
            getResDataStr = "";

        getResDataStr += Util_BytesTransUtil.ascii2Str(partData);
        if (getResDataStr.startsWith("+INFO:")) {
            if (getResDataStr.endsWith("\r\n")) {
                getInfoData(getResDataStr);
                getResDataStr = "";
            } else {
                // The terminator is inside the buffer but not at its end, so the next message has
                // begun. Example: "+INFO:a\r\n+INF" splits into "+INFO:a" and "+INF". The first is
                // parsed with its terminator restored, and "+INF" becomes the new buffer.
                // Terminators are put back between the remaining pieces but not after the last.
                if (getResDataStr.contains("\r\n") && !getResDataStr.endsWith("\r\n")) {
                    String[] flagStrArr = getResDataStr.split("\r\n");
                    getInfoData(flagStrArr[0] + "\r\n");
                    getResDataStr = "";
                    for (int i = 1; i < flagStrArr.length; i++) {
                        if (i != flagStrArr.length - 1) {
                            getResDataStr += flagStrArr[i] + "\r\n";
                        } else {
                            getResDataStr += flagStrArr[i];
                        }
                    }
                }
            }
        } else if (getResDataStr.startsWith("+DIR:\r\n")) {
            // DIR listings end with ",END\r\n" rather than a bare line break, so multi-line bodies
            // stay buffered until that trailer arrives.
            if (getResDataStr.endsWith(",END\r\n")) {
                    getDirData(getResDataStr);
                    getResDataStr = "";
            } else {
                if (getResDataStr.contains(",END\r\n") && !getResDataStr.endsWith(",END\r\n")) {
                    String[] flagStrArr = getResDataStr.split(",END\r\n");
                    getDirData(flagStrArr[0] + ",END\r\n");
                    getResDataStr = "";
                    for (int i = 1; i < flagStrArr.length; i++) {
                        if (i != flagStrArr.length - 1) {
                            getResDataStr += flagStrArr[i] + ",END\r\n";
                        } else {
                            getResDataStr += flagStrArr[i];
                        }
                    }
                }
            }
        } else if (getResDataStr.startsWith("+FILE:\r\n")) {
            // FILE replies end with "END\r\n" and are split the same way as INFO and DIR.
            if (getResDataStr.endsWith("END\r\n")) {

                getFileData(getResDataStr);
                getResDataStr = "";
            } else {
                 if (getResDataStr.contains("END\r\n") && !getResDataStr.endsWith("END\r\n")) {
                    String[] flagStrArr = getResDataStr.split("END\r\n");
                    getFileData(flagStrArr[0] + "END\r\n");
                    getResDataStr = "";
                    for (int i = 1; i < flagStrArr.length; i++) {
                        if (i != flagStrArr.length - 1) {
                            getResDataStr += flagStrArr[i] + "END\r\n";
                        } else {
                            getResDataStr += flagStrArr[i];
                        }
                    }
                }
            }
        }else if (getResDataStr.startsWith("+SOFTWARE:")) {
             // Any "+SOFTWARE:" reply counts as success at once and is cleared, whatever follows
             // the prefix.
             if (onBTResListener!=null){
                 onBTResListener.onSendUpdateResult(true);
             }

            getResDataStr = "";
        }else if (getResDataStr.startsWith("+NOW:")) {
            // A "+NOW:" reply stays buffered until it contains OK or ERROR. OK is checked first,
            // so text holding both counts as success.
            if (onBTResListener!=null && getResDataStr.contains("OK")){
                onBTResListener.onSendUpdateResult(true);
                getResDataStr = "";
            }
            else  if (onBTResListener!=null && getResDataStr.contains("ERROR")){
                onBTResListener.onSendUpdateResult(false);
                getResDataStr = "";
            }
        }
        // Runs for every chunk. Text that starts with none of the known prefixes stays buffered
        // until a later chunk comes more than two seconds after the one before it.
        historyTime = currTime;
    }


    /**
     * Reads comma-separated fields after "+INFO:". With fewer than five fields nothing changes.
     * Example: "+INFO:a,b,V1,c,N7\r\n" sets the version to "V1" and the number to "N7".
     */
    private void getInfoData(String data) {
        if (data.startsWith("+INFO:") && data.endsWith("\r\n")) {
            String s = data.replace("+INFO:", "").replace("\r\n", "");
            if (!s.contains(","))
                return;
            String[] infos = s.split(",");
            if (infos.length < 5)
                return;

            strDevVersions = infos[2];
            strDevNo = infos[4];
        }
    }

    /**
     * Strips the header and ",END\r\n" trailer and passes the rest to the listener as one string.
     * A body with no line break left is not reported.
     */
    private void getDirData(String data) {
        if (data.startsWith("+DIR:\r\n") && data.endsWith(",END\r\n")) {

            Log.i("fei", "内容：\n" + data);
           String s = data.replace("+DIR:\r\n", "").replace(",END\r\n", "");
            if (!s.contains("\r\n"))
                return;
            if (onBTResListener!=null)
                onBTResListener.onFileListSucc(s);
        }
    }

    private void getFileData(String data) {
        if (data.startsWith("+FILE:\r\n")&&data.endsWith("END\r\n")){
            String s = data.replace("+FILE:\r\n", "").replace("END\r\n", "");
            // The last byte is taken as the CRC. It is logged but not checked, and it is dropped
            // from the data passed on. A reply with no bytes at all, not even the CRC, is not
            // reported.
            byte[] fileBArr = Util_BytesTransUtil.str2Ascii(s);
            if (fileBArr.length == 0)
                return;
            Log.i("fei","文件的CRC："+fileBArr[fileBArr.length-1]);
            byte[] byteData = new byte[fileBArr.length-1];
            System.arraycopy(fileBArr, 0,byteData, 0,byteData.length);
            if (onBTResListener!=null)
                onBTResListener.onFileSucc(byteData);
        }
    }

    private void getInfoFielData(byte[] infoFileData) {

    }

    /**
     * The text after "+UP:" must be numeric. It is parsed as a byte, so values outside -128..127
     * make Byte.parseByte throw NumberFormatException.
     */
    private void getDanDian(String data) {
        if (data.startsWith("+UP:") && data.endsWith("\r\n")) {
            String s = data.replace("+UP:", "").replace("\r\n", "");
            Log.i("fei","单点3333333333333");
            if (TextUtils.isEmpty(s) || !Util_Str.isNumeric(s))
                return;
            Log.i("fei","单点444444444444444");
            if (onBTResListener!=null)
                onBTResListener.onDanDian(Byte.parseByte(s));

        }
    }


    /**
     * Only one listener is held; setting another replaces it, and null stops every callback.
     */
    public void setOnBTResListener(OnBTResListener onBTResListener) {
        this.onBTResListener = onBTResListener;
    }


    /**
     * Callbacks run on whatever thread calls unPack.
     */
    public interface OnBTResListener {
        void onDanDian(byte b);
        void onFileListSucc(String listData);
        void onFileSucc(byte[] fileData);
        void onSendUpdateResult(boolean isSucc);
    }


}
