/*
 * Runs a background polling thread that pulls new measurement rows for each stored recorder from a
 * remote table through DatabaseOperation, decodes each row's binary blob into TPData readings and
 * stores them through DBManager. onCreate sets a next-refresh time for each recorder with
 * initVisitHttpTime and then starts the thread. While the screen is on, the thread calls update
 * for every recorder on each pass; while it is off, a recorder is updated only once its time is
 * due. update builds a query, decodes the results in the success callback and reschedules that
 * recorder. onStartCommand records one recorder number, and only fetched data for that recorder
 * sends the Action_NotifyNetData broadcast; onDestroy clears the flag the thread loops on.
 */
package com.hc.tw81.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.hc.tw81.bean.Device;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.constant.Const_Action;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.network.DatabaseOperation;
import com.hc.tw81.network.OnNetWorkListener;
import com.hc.tw81.network.QueryResult;
import com.hc.tw81.network.SQLConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RefreshServer extends Service {


    /**
     * Volatile because the polling thread reads it while onDestroy writes it on the main thread;
     * it is checked in the outer loop, the per-recorder loop and the broadcast condition, so
     * clearing it stops the work partway through a pass.
     */
    private volatile boolean m_bDownThread = true; //TRUE : 다운로드 스레드 가동 , FALSE : 다운로드 스레드 정지

    /**
     * Recorder number from the last start intent; update compares it with the recorder it just
     * fetched to decide whether to broadcast.
     */
    private String devNo = "";

    /**
     * Binding is not offered; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("kby","RefreshServer onCreate");
        // Schedules every recorder before the thread starts, so the screen-off check has a due
        // time to compare against.
        initVisitHttpTime(null);
        new Thread() {

            @Override
            public void run() {
                // Each pass walks the whole recorder list, sleeping 1 second between recorders and
                // 3 seconds after the list.
                while (m_bDownThread) {
                    // Nothing is polled until DBManager has a recorder list.
                    if(DBManager.getPara().m_ListUserID == null) {
                        continue;
                    }
                    try {
                        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
                        boolean bScreen = pm.isScreenOn();
                        // The size is read again on every step, so the loop follows changes to the
                        // shared list, and a cleared flag ends the pass early.
                        for (int i = 0; i < DBManager.getPara().m_ListUserID.size()&&m_bDownThread; i++) {
                            Device user = DBManager.getPara().m_ListUserID.get(i);
                            // Recorders with an empty password are never fetched.
                            if (user.getStrPassWord().equals("")) continue;
                            // With the screen off, a recorder is fetched only once now has reached
                            // its next refresh time. For example, a time set 5 minutes ahead is
                            // skipped on each pass until those 5 minutes have passed.
                            if(!bScreen && user.getNextRefreshTime() <= new Date().getTime() && m_bDownThread)
                            {
                                update(user.getStrDevNo());
                            }
                            else
                            {
                                // With the screen on, the due time is ignored and every recorder
                                // is fetched on every pass.
                                if(bScreen) update(user.getStrDevNo());
                            }
                            Thread.sleep(1000);
                        }
                        Thread.sleep(3000);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        super.onCreate();
    }

    /**
     * Sets the next refresh time of the recorder devNo, or of every recorder when devNo is null.
     */
    public void initVisitHttpTime(String devNo)
    {
        //최초 다운로드 시간을 설정한다.
        for (int i = 0; i < DBManager.getPara().m_ListUserID.size(); i++) {
            Device user = DBManager.getPara().m_ListUserID.get(i);
            // With a number given, only the matching recorder is rescheduled; with null, all of
            // them are.
            if (devNo != null && !devNo.equals(user.getStrDevNo())) continue;
            long lasttimes = DBManager.getPara().selectLastTPDataTimes(user);
            // A recorder with no stored time, or a non-positive one, gets the 5-minute interval. A
            // recorder whose last stored record is 3 hours old is over the 7,200,000 ms limit, so
            // its next time is now plus 1,800,000 ms.
            if(lasttimes > 0)
            {
                //시간차를 보고 2시간이상일때
                if(new Date().getTime() - lasttimes > (1000 * 3600 * 2))
                {
                    //30분마다 가동하도록 한다.
                    user.setNextRefreshTime(new Date().getTime() + 1000 * 60 * 30);
                }
                else
                {
                    //그렇지 않을때 5분마다 가동한다.
                    user.setNextRefreshTime(new Date().getTime() + 1000 * 60 * 5);
                }
            }
            else
            {
                user.setNextRefreshTime(new Date().getTime() + 1000 * 60 * 5);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Throws if the service is restarted with a null intent; the catch keeps the previous
            // number.
            String temp = intent.getStringExtra("DevNo");

            // A missing or empty extra leaves the stored number as it was.
            if (temp != null && temp.length() > 0) this.devNo = temp;
        } catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Shared between the value querySQL returns and the writes from the success callback; the
     * retry loop reads whichever was written last.
     */
    int nReturn = 0;
    /**
     * Fetches and stores new rows for one recorder, querying again until the retry counter reaches
     * 3.
     */
    private void update(final String devNo)
    {
        int nErrNum = 0;
        while(nErrNum < 3)
        {
            // The highest row index stored for this recorder picks the query form: above zero
            // means fetch by index, otherwise by time.
            final long nMaxNidx = DBManager.getPara().getMaxNidx(devNo);
            String lastDate = DBManager.getPara().getDBMaxTime(devNo);
            SimpleDateFormat sdfp = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdfp.format(new Date());
            SQLConfiguration con = new SQLConfiguration();
            //SQL 문자열 리터럴에 넣기 위해 이스케이프한다.
            String safeDevNo = devNo.replace("\\", "\\\\").replace("'", "''");
            // Index mode asks only for rows after the highest stored index, at most 200 per query.
            if (nMaxNidx > 0) {
                con.strSQL = "SELECT nIdx,strTestTime,binStream from hc_tw60 where nIdx > '" + nMaxNidx + "' and strDevNO = '" + safeDevNo + "'  limit 200";
            } else {
                // Time mode covers the span from the latest stored time to 23:59:59 of today, at
                // most 300 rows.
                con.strSQL = "SELECT nIdx,strTestTime,binStream from hc_tw60 where strTestTime >= '" + lastDate + "' and strTestTime <= '" + currentDate + " 23:59:59" + "' and strDevNO = '" + safeDevNo + "'  limit 300";
            }

            // The registration time from DBManager goes to the request in its strDevID field.
            con.strDevID = DBManager.getPara().getRegisterTime();

            nReturn = DatabaseOperation.querySQL(con, new OnNetWorkListener() {

                @Override
                public void onSuccess() {
                    try {
                        // Results are read from a static list on DatabaseOperation, not passed to
                        // the callback.
                        List<QueryResult> list = DatabaseOperation.mQueryResults;
                        if (list.size() == 0) {
                            return;
                        }
                        for(int i=0; i<list.size(); i++) {
                            QueryResult wl = list.get(i);
                            TPData tpData = new TPData();
                            // Column 0 is the row index as text, read with the gbk charset and
                            // parsed to a long.
                            tpData.strNldx = Long.parseLong(new String(wl.mResult.get(0), "gbk"));
                            tpData.strDevNo = devNo;
                            // Column 1 is the row time, parsed with the yyyy-MM-dd HH:mm:ss
                            // pattern into epoch milliseconds.
                            tpData.lStrTestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new String(wl.mResult.get(1))).getTime();
                            // A row whose recorder and row time are already stored is skipped.
                            // This check uses the row time, before the multi-record layouts below
                            // replace lStrTestTime with each record's own time.
                            if (DBManager.getPara().checkTPDataExist(tpData.strDevNo, tpData.lStrTestTime)) continue;
                            // Column 2 is the blob; its length chooses the layout: under 14 bytes,
                            // 14 to 22 bytes, or a longer block of records.
                            if(wl.mResult.get(2).length<14)
                            {
                                // Each value is a big-endian 16-bit pair in tenths. The high byte
                                // keeps its sign and the low byte is masked, so 0x01,0x2C gives
                                // 300, or 30.0, and 0xFF,0x9C gives -100, or -10.0.
                                tpData.fT1=(float)((wl.mResult.get(2)[0]<<8)+(wl.mResult.get(2)[1]&0xff))/10;
                                tpData.fT2=(float)((wl.mResult.get(2)[2]<<8)+(wl.mResult.get(2)[3]&0xff))/10;
                                tpData.fT3=(float)((wl.mResult.get(2)[4]<<8)+(wl.mResult.get(2)[5]&0xff))/10;
                                tpData.fT4=(float)((wl.mResult.get(2)[6]<<8)+(wl.mResult.get(2)[7]&0xff))/10;
                                tpData.fT5=(float)((wl.mResult.get(2)[8]<<8)+(wl.mResult.get(2)[9]&0xff))/10;
                                tpData.fT6=(float)((wl.mResult.get(2)[10]<<8)+(wl.mResult.get(2)[11]&0xff))/10;
                                // A single unsigned byte in tenths, so 0x78 gives 12.0.
                                tpData.fDY=(float)(wl.mResult.get(2)[12]&0xff)/10;
                                DBManager.getPara().insertTPData(tpData);
                            }
                            else if(wl.mResult.get(2).length<23)
                            {
                                // The 14–22 byte layout holds eight pairs in bytes 0–15 and the
                                // fDY byte at 16.
                                tpData.fT1=(float)((wl.mResult.get(2)[0]<<8)+(wl.mResult.get(2)[1]&0xff))/10;
                                tpData.fT2=(float)((wl.mResult.get(2)[2]<<8)+(wl.mResult.get(2)[3]&0xff))/10;
                                tpData.fT3=(float)((wl.mResult.get(2)[4]<<8)+(wl.mResult.get(2)[5]&0xff))/10;
                                tpData.fT4=(float)((wl.mResult.get(2)[6]<<8)+(wl.mResult.get(2)[7]&0xff))/10;
                                tpData.fT5=(float)((wl.mResult.get(2)[8]<<8)+(wl.mResult.get(2)[9]&0xff))/10;
                                tpData.fT6=(float)((wl.mResult.get(2)[10]<<8)+(wl.mResult.get(2)[11]&0xff))/10;
                                tpData.fT7=(float)((wl.mResult.get(2)[12]<<8)+(wl.mResult.get(2)[13]&0xff))/10;
                                tpData.fT8=(float)((wl.mResult.get(2)[14]<<8)+(wl.mResult.get(2)[15]&0xff))/10;
                                // A blob of 14 to 16 bytes has no byte 16, so reading it throws;
                                // the catch below then ends this callback.
                                tpData.fDY=(float)(wl.mResult.get(2)[16]&0xff)/10;
                                if(wl.mResult.get(2).length>17)
                                {
                                    // Byte 17 is read only when present; its value is not stored
                                    // in tpData.
                                    int iPayStatus = wl.mResult.get(2)[17] & 0xff;
                                }
                                DBManager.getPara().insertTPData(tpData);
                            }
                            else
                            {
                                // The 23-byte record layout is tested first, so a length such as
                                // 26, where 26−3 = 23, uses it. A length of 39 fails that test,
                                // but 39−11 = 28 passes the 28-byte test.
                                if ((wl.mResult.get(2).length - 3) % 23 != 0 ) {
                                    // Blobs that fit neither record size are skipped without
                                    // storing anything.
                                    if((wl.mResult.get(2).length-11)%28 !=0)
                                        continue;
                                    // In both record layouts, byte 1 is fDY and byte 2 is read
                                    // into a local that is not stored.
                                    tpData.fDY=(float)(wl.mResult.get(2)[1]&0xff)/10;
                                    int iSn=wl.mResult.get(2)[2]&0xff;
                                    // Bytes 3–6 form a signed big-endian 32-bit value in
                                    // millionths; 0x01,0xC9,0xC3,0x80 is 30,000,000, stored as
                                    // 30.0.
                                    double dLatitude=(((int)(wl.mResult.get(2)[3]<<24))&0xff000000)|
                                            (((int)(wl.mResult.get(2)[4]<<16))&0xff0000)|
                                            (((int)(wl.mResult.get(2)[5]<<8))&0xff00)|
                                            (((int)(wl.mResult.get(2)[6]))&0xff);
                                    tpData.dLatitude=dLatitude/(1000.0*1000.0);
                                    double dLongitude=(((int)(wl.mResult.get(2)[7]<<24))&0xff000000)|
                                            (((int)(wl.mResult.get(2)[8]<<16))&0xff0000)|
                                            (((int)(wl.mResult.get(2)[9]<<8))&0xff00)|
                                            (((int)(wl.mResult.get(2)[10]))&0xff);
                                    tpData.dLongitude=dLongitude/(1000.0*1000.0);
                                    // Records follow the 11-byte header, 28 bytes each: 7 time
                                    // bytes, ten value pairs and one byte for sd.
                                    int n,nNum=(wl.mResult.get(2).length-11)/28;
                                    int nIdx=11;
                                    for(n=0; n<nNum;++n) {
                                        // Each time byte packs two decimal digits, the high nibble
                                        // as tens; a byte 0x59 reads as 59. Bytes 6, 4, 3, 2, 1
                                        // and 0 give year-in-century, month, day, hour, minute and
                                        // second, and byte 5 is not read.
                                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .parse(String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                                                        ((wl.mResult.get(2)[nIdx+6] >> 4) * 10)
                                                                + (wl.mResult.get(2)[nIdx+6] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+4] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+4] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+3] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+3] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+2] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+2] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+1] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+1] & 0xf),
                                                        (wl.mResult.get(2)[nIdx] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx] & 0xf)));
                                        // Steps past the 7 time bytes so the value pairs start at
                                        // nIdx.
                                        nIdx+=7;
                                        tpData.lStrTestTime = date.getTime();
                                        tpData.fT1=(float)((wl.mResult.get(2)[nIdx]<<8)+(wl.mResult.get(2)[nIdx+1]&0xff))/10;
                                        tpData.fT2=(float)((wl.mResult.get(2)[nIdx+2]<<8)+(wl.mResult.get(2)[nIdx+3]&0xff))/10;
                                        tpData.fT3=(float)((wl.mResult.get(2)[nIdx+4]<<8)+(wl.mResult.get(2)[nIdx+5]&0xff))/10;
                                        tpData.fT4=(float)((wl.mResult.get(2)[nIdx+6]<<8)+(wl.mResult.get(2)[nIdx+7]&0xff))/10;
                                        tpData.fT5=(float)((wl.mResult.get(2)[nIdx+8]<<8)+(wl.mResult.get(2)[nIdx+9]&0xff))/10;
                                        tpData.fT6=(float)((wl.mResult.get(2)[nIdx+10]<<8)+(wl.mResult.get(2)[nIdx+11]&0xff))/10;
                                        tpData.fT7=(float)((wl.mResult.get(2)[nIdx+12]<<8)+(wl.mResult.get(2)[nIdx+13]&0xff))/10;
                                        tpData.fT8=(float)((wl.mResult.get(2)[nIdx+14]<<8)+(wl.mResult.get(2)[nIdx+15]&0xff))/10;
                                        tpData.fT9=(float)((wl.mResult.get(2)[nIdx+16]<<8)+(wl.mResult.get(2)[nIdx+17]&0xff))/10;
                                        tpData.fT10=(float)((wl.mResult.get(2)[nIdx+18]<<8)+(wl.mResult.get(2)[nIdx+19]&0xff))/10;
                                        // sd takes the raw, signed byte after the ten pairs.
                                        tpData.sd=wl.mResult.get(2)[nIdx+20];
                                        // 21 more bytes (20 of pairs plus sd) make the 28-byte
                                        // step to the next record.
                                        nIdx+=21;
                                        DBManager.getPara().insertTPData(tpData);
                                    }
                                }
                                else {
                                    // This layout has a 3-byte header and no position bytes.
                                    tpData.fDY=(float)(wl.mResult.get(2)[1]&0xff)/10;
                                    int isn=(wl.mResult.get(2)[2]&0xff);
                                    // Records are 23 bytes each: 7 time bytes then eight value
                                    // pairs, e.g. a 49-byte blob holds (49−3)/23 = 2 records.
                                    int n,nNum=(wl.mResult.get(2).length-3)/23;
                                    int nIdx=3;
                                    for(n=0; n<nNum;++n) {
                                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .parse(String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                                                        ((wl.mResult.get(2)[nIdx+6] >> 4) * 10)
                                                                + (wl.mResult.get(2)[nIdx+6] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+4] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+4] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+3] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+3] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+2] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+2] & 0xf),
                                                        (wl.mResult.get(2)[nIdx+1] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx+1] & 0xf),
                                                        (wl.mResult.get(2)[nIdx] >> 4) * 10
                                                                + (wl.mResult.get(2)[nIdx] & 0xf)));
                                        // Moves past the time bytes to the first of the eight
                                        // pairs.
                                        nIdx+=7;
                                        tpData.lStrTestTime = date.getTime();
                                        tpData.fT1=(float)((wl.mResult.get(2)[nIdx]<<8)+(wl.mResult.get(2)[nIdx+1]&0xff))/10;
                                        tpData.fT2=(float)((wl.mResult.get(2)[nIdx+2]<<8)+(wl.mResult.get(2)[nIdx+3]&0xff))/10;
                                        tpData.fT3=(float)((wl.mResult.get(2)[nIdx+4]<<8)+(wl.mResult.get(2)[nIdx+5]&0xff))/10;
                                        tpData.fT4=(float)((wl.mResult.get(2)[nIdx+6]<<8)+(wl.mResult.get(2)[nIdx+7]&0xff))/10;
                                        tpData.fT5=(float)((wl.mResult.get(2)[nIdx+8]<<8)+(wl.mResult.get(2)[nIdx+9]&0xff))/10;
                                        tpData.fT6=(float)((wl.mResult.get(2)[nIdx+10]<<8)+(wl.mResult.get(2)[nIdx+11]&0xff))/10;
                                        tpData.fT7=(float)((wl.mResult.get(2)[nIdx+12]<<8)+(wl.mResult.get(2)[nIdx+13]&0xff))/10;
                                        tpData.fT8=(float)((wl.mResult.get(2)[nIdx+14]<<8)+(wl.mResult.get(2)[nIdx+15]&0xff))/10;
                                        // 7 + 16 = 23, so nIdx lands on the next record's time
                                        // bytes.
                                        nIdx+=16;
                                        DBManager.getPara().insertTPData(tpData);
                                    }
                                }
                            }
                        }
                        // Only this recorder's next time moves; the others' stay due.
                        initVisitHttpTime(devNo);
                        // Marks a full pass over the rows, which makes the retry loop stop.
                        nReturn = 3;
                    } catch (Exception e) {
                        // A decoding or parsing failure abandons the remaining rows; the retry
                        // loop counts it as an error.
                        nReturn = 1;
                        e.printStackTrace();
                        Log.i("kby","错误信息 e = " + e.getMessage());
                    } finally {
                        // RefreshServer.this is needed because the parameter hides the field. A
                        // broadcast goes out only for the recorder from the last start intent,
                        // only when rows came back, and only while the service runs; it is sent
                        // even when decoding failed.
                        if(RefreshServer.this.devNo.equals(devNo) && DatabaseOperation.mQueryResults.size() != 0 && m_bDownThread)
                        {
                            Intent intent = new Intent(Const_Action.Action_NotifyNetData);
                            sendBroadcast(intent);
                        }
                    }
                }

                // A network failure changes nothing here, so the retry loop sees only what
                // querySQL returned.
                @Override
                public void onFailure(String strException) {
                }

                @Override
                public void onLoading(long count, long current) {

                }
            });

            // A result of 0 resets the counter and queries again, 1 counts toward the three-try
            // limit, 3 ends the loop at once, and any other value repeats without counting.
            if(nReturn == 0) nErrNum = 0;
            else if(nReturn == 1) nErrNum++;
            else if(nReturn == 3) nErrNum = 3;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the polling thread at its next flag check; a query already running is allowed to
        // finish.
        m_bDownThread = false;
        super.onDestroy();
    }
}
