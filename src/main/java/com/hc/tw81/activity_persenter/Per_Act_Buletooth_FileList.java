/*
 * Lists temperature log files on a Bluetooth device, downloads the selected ones and stores their
 * records in the local database. loadData writes a directory command, and parseDir turns the text
 * reply into gouJianList. downloadDataFromBT then starts a DownloadThread that requests each
 * selected file in turn. parseFile decodes one file's binary records into TPData rows and then
 * calls notificationRead, which is what lets the thread move to the next file. downloadDataFinish
 * sets a flag that stops the thread early, and progress, failure and success reach the view from
 * the download thread.
 */
package com.hc.tw81.activity_persenter;

import android.util.Log;

import com.hc.tw81.activity_view.Act_Buletooth_FileList_View;
import com.hc.tw81.base.Base_Presenter;
import com.hc.tw81.bean.Bean_Bt_SocketGJInfo;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.util.Util_BytesTransUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Per_Act_Buletooth_FileList extends Base_Presenter<Act_Buletooth_FileList_View> {
    public Per_Act_Buletooth_FileList(Act_Buletooth_FileList_View view) {
        super(view);
    }

    /**
     * Rebuilt by parseDir on each directory reply; entries whose bGjSel is set are the ones
     * checkSel and DownloadThread act on.
     */
    public List<Bean_Bt_SocketGJInfo> gouJianList = new ArrayList<>();

    //加载其数据
    public void loadData() {
        // Runs off the calling thread because it sleeps 2 s first; readFileType is set to 1 on the
        // shared unpacker before the directory command is written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    BtUnPackData.getInstance().readFileType = 1;
                    byte[] cmd = Util_BytesTransUtil.str2Ascii("HC+DIR=/TW81\r\n");
                    BleBlueManager.getInstance().write(cmd);
                    Log.e("fei", "fa发送");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
     * 解析蓝牙文件目录
     */
    public void parseDir(String str) {
        String[] strDirs = str.split("\r\n");
        // Fewer than two CRLF-separated lines leaves the previous list untouched; otherwise the
        // list is rebuilt from scratch.
        if (strDirs == null || strDirs.length < 2) {
            return;
        }
        Log.i("fei", "清空数据！");

        gouJianList.clear();

        for (int i = 0; i < strDirs.length; i++) {
            Bean_Bt_SocketGJInfo info = new Bean_Bt_SocketGJInfo();
            if (strDirs[i].contains(",")) {
                String[] strCons = strDirs[i].split(",");
                if (strCons == null || strCons.length < 1) {
                    continue;
                }
                // Only lines with three or more comma fields become entries. Example:
                // "24010512.bin,T,DX=4400" gives path /TW81/24010512.bin, TestDate and time "T",
                // size "4400" and GJNo "24010512".
                if (strCons.length > 2) {
                    info.strGjFilePath = "/TW81/" + strCons[0];
                    info.TestDate  = strCons[1];
                    // Without the DX= prefix the size field is left unset.
                    if (strCons[2].contains("DX=")) {
                        info.strGjFileSize = strCons[2].replace("DX=", "");
                    }
                    info.strGjFileTime = strCons[1];//测量时间
                    info.GJNo = strCons[0].replace(".bin", "");
                    gouJianList.add(info);
                }
            }
        }
    }

    /**
     * 解析文件
     */
    public void parseFile(byte[] mSocketReadBuff) {
        //如果用户号不存在，则将用户号插入到数据库
        if (!DBManager.getPara().isUserIdExist(BtUnPackData.getInstance().strDevNo)) {
            DBManager.getPara().insertUserID(BtUnPackData.getInstance().strDevNo, "");
            DBManager.getPara().selectUserID();
        }
        try {
            // Each record is 44 bytes: byte 0 is the value in tenths, bytes 3 to 9 hold the time
            // (second at 3, minute, hour, day, month at 7, two-digit year at 9), byte 12 is sd,
            // bytes 14 to 33 hold ten temperatures and bytes 36 to 43 hold latitude and longitude.
            // If the length is not a multiple of 44, or a date is bad, the catch stops the
            // remaining records, and rows already inserted stay.
            for (int i = 0; i < mSocketReadBuff.length; i += 44) {
                String strDevNo = BtUnPackData.getInstance().strDevNo;
                // A byte of 37 gives 3.7; the byte is signed, so raw values above 127 come out
                // negative.
                float fDY = (float) (mSocketReadBuff[i] / 10.0);
                long lStrTestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                        parse(String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                                mSocketReadBuff[i + 9],
                                mSocketReadBuff[i + 7],
                                mSocketReadBuff[i + 6],
                                mSocketReadBuff[i + 5],
                                mSocketReadBuff[i + 4],
                                mSocketReadBuff[i + 3])).getTime();
                int sd = mSocketReadBuff[i + 12];
                // Each temperature is a little-endian 16-bit value in tenths with a signed high
                // byte: bytes 0x2C,0x01 give 300, so 30.0, and 0x38,0xFF give -256 + 56 = -200, so
                // -20.0.
                float fT1 = ((mSocketReadBuff[i + 14 + 1] << 8) + (mSocketReadBuff[i + 14 + 0] & 0xff)) / 10.0F;
                float fT2 = ((mSocketReadBuff[i + 14 + 3] << 8) + (mSocketReadBuff[i + 14 + 2] & 0xff)) / 10.0F;
                float fT3 = ((mSocketReadBuff[i + 14 + 5] << 8) + (mSocketReadBuff[i + 14 + 4] & 0xff)) / 10.0F;
                float fT4 = ((mSocketReadBuff[i + 14 + 7] << 8) + (mSocketReadBuff[i + 14 + 6] & 0xff)) / 10.0F;
                float fT5 = ((mSocketReadBuff[i + 14 + 9] << 8) + (mSocketReadBuff[i + 14 + 8] & 0xff)) / 10.0F;
                float fT6 = ((mSocketReadBuff[i + 14 + 11] << 8) + (mSocketReadBuff[i + 14 + 10] & 0xff)) / 10.0F;
                float fT7 = ((mSocketReadBuff[i + 14 + 13] << 8) + (mSocketReadBuff[i + 14 + 12] & 0xff)) / 10.0F;
                float fT8 = ((mSocketReadBuff[i + 14 + 15] << 8) + (mSocketReadBuff[i + 14 + 14] & 0xff)) / 10.0F;
                float fT9 = ((mSocketReadBuff[i + 14 + 17] << 8) + (mSocketReadBuff[i + 14 + 16] & 0xff)) / 10.0F;
                float fT10 = ((mSocketReadBuff[i + 14 + 19] << 8) + (mSocketReadBuff[i + 14 + 18] & 0xff)) / 10.0F;
                //小端四字节，有符号整数
                double dLatitude = (mSocketReadBuff[i + 36] & 0xFF | ((mSocketReadBuff[i + 37] << 8) & 0xFF00) | ((mSocketReadBuff[i + 38] << 16) & 0xFF0000) | ((mSocketReadBuff[i + 39] << 24) & 0xFF000000)) / 1E06;
                // Same layout as latitude; a raw value of 30500000 divided by one million gives
                // 30.5.
                double dLongitude = (mSocketReadBuff[i + 40] & 0xFF | ((mSocketReadBuff[i + 41] << 8) & 0xFF00) | ((mSocketReadBuff[i + 42] << 16) & 0xFF0000) | ((mSocketReadBuff[i + 43] << 24) & 0xFF000000)) / 1E06;

                TPData data = new TPData();
                data.strDevNo = strDevNo;
                data.lStrTestTime = lStrTestTime;
                data.fT1 = fT1;
                data.fT2 = fT2;
                data.fT3 = fT3;
                data.fT4 = fT4;
                data.fT5 = fT5;
                data.fT6 = fT6;
                data.fT7 = fT7;
                data.fT8 = fT8;
                data.fT9 = fT9;
                data.fT10 = fT10;
                data.sd = sd;
                data.fDY = fDY;
                data.dLatitude = dLatitude;
                data.dLongitude = dLongitude;
                //保存温度时间信息到数据库
                if (!DBManager.getPara().checkTPDataExist(data.strDevNo, data.lStrTestTime)) {
                    DBManager.getPara().insertTPData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        //发送通知
        if (downloadThread != null) {
            downloadThread.notificationRead();
        }
    }

    /**
     * True as soon as any entry is selected; an empty list gives false.
     */
    public boolean checkSel(List<Bean_Bt_SocketGJInfo> list) {
        for (Bean_Bt_SocketGJInfo info : list) {
            if (info.bGjSel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the latest download thread so parseFile and downloadDataFinish can reach it.
     */
    DownloadThread downloadThread;

    /**
     * 开始下载
     */
    public void downloadDataFromBT(List<Bean_Bt_SocketGJInfo> list) {
        // A call while a download is still alive is ignored, along with the list it passed.
        if (downloadThread == null || !downloadThread.isAlive()) {
            downloadThread = new DownloadThread(list);
            downloadThread.start();
        }
    }

    /**
     * Only sets a flag; the thread notices it within one 500 ms poll and returns without calling
     * onReadSuccess.
     */
    public void downloadDataFinish() {
        if (downloadThread != null) {
            downloadThread.finish();
        }
    }

    class DownloadThread extends Thread {
        List<Bean_Bt_SocketGJInfo> list;
        /**
         * Set through notificationRead from parseFile and cleared before each file request; both
         * flags are volatile because other threads write them.
         */
        volatile boolean isReadSuccess;
        volatile boolean isFinish = false;

        public DownloadThread(List<Bean_Bt_SocketGJInfo> list) {
            this.list = list;
        }


        public void notificationRead() {
            isReadSuccess = true;
        }

        public void finish() {
            isFinish = true;
        }

        @Override
        public void run() {
            try {
                // sum counts selected entries up front, and percentages are cur * 100 / sum in
                // integer math, e.g. one of three done gives 33. With nothing selected the loop
                // body never runs and onReadSuccess is called at once, so no division by zero
                // happens.
                int sum = 0;
                int cur = 0;
                for (Bean_Bt_SocketGJInfo info : list) {
                    if (info.bGjSel) {
                        sum++;
                    }
                }

                for (Bean_Bt_SocketGJInfo info : list) {
                    if (info.bGjSel && !isFinish) {
                        int readTimes = 0;
                        // 40 polls of 500 ms give each file about 20 seconds to arrive.
                        int nTimes = 40;
                        isReadSuccess = false;
                        SimpleDateFormat gjNoFormat = new SimpleDateFormat("yyMMddHH");

                        SimpleDateFormat labelFormat = new SimpleDateFormat("yy-MM-dd HH");
                        // GJNo must match yyMMddHH: "24010512" shows as "24-01-05 12:00".
                        // Otherwise the catch ends the thread and reports the read as failed.
                        Date date=gjNoFormat.parse(info.GJNo);
                        String strFileLabel = labelFormat.format(date)+ ":00";
                        // Reported before the request with the count of files already done, then
                        // again after a success with the new count.
                        getView().onProgress(strFileLabel, cur * 100 / sum);

                        //下载文件
                        BtUnPackData.getInstance().readFileType = 2;
                        byte[] cmd = Util_BytesTransUtil.str2Ascii("HC+RDFILE=" + info.strGjFilePath + "\r\n");
                        BleBlueManager.getInstance().write(cmd);

                        // Ends on success, on finish(), or after nTimes polls.
                        while (readTimes < nTimes && !isReadSuccess && !isFinish) {
                            sleep(500);
                            readTimes++;
                        }

                        if (isReadSuccess) {
                            //读取文件成功
                            cur++;

                            getView().onProgress(strFileLabel, cur * 100 / sum);

                        } else {
                            //读取文件失败
                            if (readTimes >= nTimes) {
                                getView().onReadFaied();
                                return;
                            }
                        }
                        if (isFinish) {
                            return;
                        }
                    }
                }

                // Reached once every selected file was read, or at once when none were selected.
                getView().onReadSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                // The screen may be gone, which is also what ends a read here.
                if (getView() != null)
                    getView().onReadFaied();
            }
        }
    }
}
