/*
 * Fetches a firmware file over the network and streams it to a device over Bluetooth, showing
 * progress in a dialog. A button click starts UpdateAppThread, which downloads a list file and
 * waits for the main thread to parse it into mAppInfos entry 0. If the list version differs from
 * the device's, the worker downloads the named file and then posts markApp. markApp splits the
 * file into 200-byte packages and sends one each time the shared BtUnPackData reports a reply, so
 * the transfer is driven by device callbacks, not by a loop. The worker and the callbacks change
 * views only through handler messages, and isDestroy, set when the window detaches, silences both.
 */
package com.hc.tw81.updateApp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.hc.tw81.R;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.bean.Bean_UpdateAppInfo;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.dialog.Dlg_DingZhi;
import com.hc.tw81.netcloud.FilePathInfo;
import com.hc.tw81.netcloud.clasNetConfig;
import com.hc.tw81.path.DataPath;
import com.hc.tw81.util.Util_BytesTransUtil;
import com.hc.tw81.util.Utl_Byte;
import com.hc.tw81.util.Utl_ThreadSleep;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Dlg_UpdateDev extends Dialog {

    public CheckBox mCbIsShowInfo;
    public TextView mTvInfo;
    public TextView mTvDevNo;
    public TextView mTvBlueName;

    /**
     * Message codes for handler.what; the worker thread and the package callback post them so that
     * every view change happens on the handler's thread.
     */
    public static final int HANDLE_PARSE_FILE = 0;            // 文件解析中
    public static final int HANDLE_LOADING = 1;            // 文件下载中
    public static final int HANDEL_ERROR = 2;              // 错误
    public static final int HANDEL_INITPROESS = 3;         // 初始化进度条
    public static final int HANDLE_APK = 4;                // 下载APK成功
    public static final int HANDEL_BEGIN = 5;
    public static final int HANDEL_SUCCESS = 6;
    public static final int HANDEL_Finish = 7;
    public static final int HANDEL_Connecting = 8;
    public static final int HANDEL_DonNeedUpload = 9;
    public static final int HANDEL_Finish2 = 10;
    /**
     * Set by the worker after the file download succeeds; later upload() calls then skip the
     * download and send the stored file again through markApp.
     */
    boolean bIsUploadeSuccess = false;
    // Set on the main thread once it has read the downloaded list; the worker waits for it.
    volatile boolean bIsListParsed = false;
    UpdateAppThread mUpdateThread = null;             // 子更新线程
    /**
     * The whole file read by markApp; the package callback slices it in 200-byte steps, so it has
     * to stay unchanged while a transfer runs.
     */
    byte[] arrFile;
    Dlg_Comm_MsgAlert10 m_UIAlertDialog;
    /**
     * Holds the one entry added in onCreate; the worker always passes index 0, so every lookup
     * lands on that entry.
     */
    List<Bean_UpdateAppInfo> mAppInfos = new ArrayList<>();
    /**
     * Raised once the window detaches; handleMessage and the worker's loops check it and stop.
     */
    public boolean isDestroy = false;

    /**
     * Built with no Looper argument, so it runs on the thread that creates the dialog; every view
     * update from the worker or the device callback goes through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after detach are dropped, so no view is touched once the
            // window is gone.
            if (isDestroy) return;
            switch (msg.what) {
                case HANDEL_BEGIN: {// 开始更新
                    IntentWifiSoftUpdate();
                    setBtnCheckUpadteEnable(false);
                }
                break;
                case HANDEL_SUCCESS: {// 下载成功
                    setConState(getContext().getResources().getString(R.string.download_finish));
                    setBtnCheckUpadteEnable(true);
                }
                break;
                case HANDEL_Finish: {// 完成
                    setBtnCheckUpadteEnable(true);

                }
                break;
                case HANDEL_Connecting: {//连接中
                    setBtnCheckUpadteEnable(false);
                    ((TextView) findViewById(R.id.net_start)).setText(getContext().getResources().getString(R.string.downloading));
                }
                break;
                case HANDEL_DonNeedUpload: {//已是最新版本
                    setConState(getContext().getResources().getString(R.string.已是最新版本));
                    setBtnCheckUpadteEnable(true);
                }
                break;
                case HANDEL_Finish2: {//完成刷APP
                    // Sent right after the last package is written; dismissing here also runs
                    // dismiss(), which drops the Bluetooth link and the reply listener.
                    Dlg_Alert alert = new Dlg_Alert(mContext, "仪表升级完成，请重启设备", false, null);
                    alert.show();
                    Dlg_UpdateDev.this.dismiss();
                }
                break;
                case HANDLE_LOADING: { //下载中

                    int nData = msg.arg1;
                    // Values below the bar's current value are dropped, so the bar never steps
                    // back: a late 40 after 55 is ignored. Before initProgressBar, getProgress
                    // gives -1 and every value passes.
                    if (nData < getProgress())
                        return;

                    // Clamps to the bar's maximum, so 130 becomes 100.
                    if (nData > 100)
                        nData = 100;

                    setProgress(nData, 1, 2);
                }
                break;
                case HANDLE_PARSE_FILE: {//文件解析中
                    // Parsing runs here, and only then is bIsListParsed raised, which releases the
                    // worker waiting in UpdateInfo.
                    ReadTxtFileInfo2DispInfo(msg.arg1, true);
                    bIsListParsed = true;
                }
                break;
                case HANDLE_APK:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // arg1 picks the list entry whose file name builds the path.
                    intent.setDataAndType(Uri.fromFile(new File(DataPath.APK_PATH + "/" + mAppInfos.get(msg.arg1).mstrUpdateApkName)),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    break;
                case HANDEL_INITPROESS:
                    initProgressBar(msg.arg1);
                    break;
                case HANDEL_ERROR: { //错误
                    setBtnCheckUpadteEnable(true);
                    String strtext = (String) msg.obj;
                    // A non-empty error text from the download service selects one fixed message;
                    // a null or empty one selects the network-check string.
                    if (strtext != null && strtext.length() > 0) {
                        setConState("定制码错误");
                    } else {
                        setConState(getContext().getResources().getString(R.string.update_check_net));
                    }
                }
                break;
            }
        }
    };

    private Context mContext;

    public Dlg_UpdateDev(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, and the binding has to
        // follow setContentView so that the ids can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dlg_update_dev);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // This is the single entry that index 0 refers to everywhere; the parse call below already
        // needs it.
        mAppInfos.add(new Bean_UpdateAppInfo());

        // Fills entry 0 from any list file left by an earlier download and, with bIsUpdateInfo
        // false, shows the device's current version.
        ReadTxtFileInfo2DispInfo(0, false);

        // The notes checkbox stays disabled until a parsed list turns it on.
        mCbIsShowInfo.setEnabled(false);
        mTvInfo.setVisibility(View.INVISIBLE);
        mTvDevNo.setText(BtUnPackData.getInstance().strDevNo);
        // strDevNo needs at least seven characters, or substring throws; the label shows what
        // follows the first seven.
        mTvBlueName.setText("TW81～" + BtUnPackData.getInstance().strDevNo.substring(7));
    }

    /**
     * Click target of the three bound buttons.
     */
    public void onClick(View view){
        switch (view.getId()){
            // Asks for a code first; its answer points NET_SOFT_UPDATE_PATH at a per-code folder
            // under NET_SOFT_UPDATE_PATH2, then uploads as the Wi-Fi button does.
            case R.id.btn_check_update_toU:{
                Dlg_DingZhi dlg_dingZhi = new Dlg_DingZhi(mContext);
                dlg_dingZhi.setOnAddActionLisenter(new Dlg_DingZhi.OnAddActionLisenter() {
                    @Override
                    public void onAction(boolean isOk, String devNo, String regCode) {
                        DataPath.NET_SOFT_UPDATE_PATH = DataPath.NET_SOFT_UPDATE_PATH2 + devNo  + "\\";
                        // A Wi-Fi name of "-1" blocks the upload and shows a hint dialog instead.
                        if (Utl_NetWorkInfo.getNetWifiName().equals("-1")) {
                            UiDialog(mContext.getResources().getString(R.string.upload_hint13));
                        } else {
                            upload();
                            dlg_dingZhi.dismiss();
                        }
                    }
                });
                dlg_dingZhi.show();
            }
            break;

            case R.id.btn_return:{
                Dlg_UpdateDev.this.dismiss();
            }
                break;
            case R.id.btn_check_update_towifi:{
                if (Utl_NetWorkInfo.getNetWifiName().equals("-1")) {
                    UiDialog(mContext.getResources().getString(R.string.upload_hint13));
                } else {
                    upload();
                }
            }
                break;
        }
    }

    /** Drops the link and the reply listener that markApp gave the shared unpacker. */
    @Override
    public void dismiss() {
        BleBlueManager.getInstance().disconnect();
        BtUnPackData.getInstance().setOnBTResListener(null);
        super.dismiss();
    }

    public void upload() {
        // The current Wi-Fi name and password go into the app-wide info first.
        Base_App.getInstance().m_WifiInfo.mStrWifiName = Utl_NetWorkInfo.getNetWifiName();
        Base_App.getInstance().m_WifiInfo.mStrWiFiPassWord = Utl_NetWorkInfo.getNetWifiPass();
        try {
            if (!bIsUploadeSuccess) {
                // At most one worker runs at a time; a click while one is alive does nothing.
                if (mUpdateThread == null || !mUpdateThread.isAlive()) {
                    mUpdateThread = new UpdateAppThread();
                    mUpdateThread.start();
                }
            } else {
                // Once a download has succeeded, the stored file is sent again without a second
                // download.
                markApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Raising isDestroy and stopping the worker keeps its loops and queued messages from
        // reaching a gone window.
        isDestroy = true;

        if (mUpdateThread != null)
            mUpdateThread.setFinish();
    }

    public void IntentWifiSoftUpdate() {
        ((TextView) findViewById(R.id.net_start)).setText(getContext().getResources().getString(R.string.downloading));
    }

    public void setBtnCheckUpadteEnable(boolean bEnable) {
        findViewById(R.id.btn_check_update_towifi).setEnabled(bEnable);
    }

    public void setConState(String strState) {
        ((TextView) findViewById(R.id.net_start)).setText(strState);
    }

    public ProgressBar mProgressBar;

    private TextView mPercent;

    /**
     * Each view is updated only once initProgressBar has looked it up.
     */
    public void setProgress(int nProgress, float _fCur, float _fAll) {
        if (mPercent != null) {
            mPercent.setText(nProgress + " %");
        }

        if (mProgressBar != null) {
            mProgressBar.setProgress(nProgress);
        }
    }

    /**
     * Returns -1 while the bar has not been looked up yet.
     */
    public int getProgress() {
        if (mProgressBar == null) {
            return -1;
        }
        return mProgressBar.getProgress();
    }

    /**
     * Must run before markApp, which writes to both views with no null check; the worker posts
     * HANDEL_INITPROESS before it posts markApp, and the handler runs them in that order.
     */
    public void initProgressBar(int nAppNidx) {
        mProgressBar = findViewById(R.id.check_update_progressBar);
        mPercent = findViewById(R.id.check_update_textPercent);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setIndeterminate(false);   // 显示确定进度
        mProgressBar.setMax(100);             //设置最大大小
        mProgressBar.setProgress(0);
        mPercent.setText("0 %");
    }

    /**
     * Parses the downloaded list into one entry and redraws the version area. The first line is
     * version/name/size split on '/'; every later line is joined into the notes text with CRLF
     * endings.
     */
    public void ReadTxtFileInfo2DispInfo(int nApkNidx, boolean bIsUpdateInfo) {
        String strUpdateInfoPath = DataPath.APK_PATH + "/UpdateInfo_QDJ.txt";

        List<String> listStrInfo = new ArrayList<String>();
        listStrInfo.clear();
        mAppInfos.get(nApkNidx).bFindNewVersionFlag = false;
        // The recorder's own version, as its +INFO: reply gave it.
        mAppInfos.get(nApkNidx).mstrVersion = BtUnPackData.getInstance().strDevVersions;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(strUpdateInfoPath), "gbk"));
            StringBuffer sbf = new StringBuffer();
            String tempStr;
            String[] ResultSplit;
            if ((tempStr = reader.readLine()) != null) {
                ResultSplit = tempStr.split("/");
            } else {
                // An empty file falls back to two parts. Like any first line with fewer than three
                // parts, this makes get(1) below throw, so the entry keeps no new version.
                tempStr = "test/test";
                ResultSplit = tempStr.split("/");
            }

            // Only the first three parts are kept; any further ones are dropped.
            if (ResultSplit.length >= 3) {
                listStrInfo.add(ResultSplit[0]);
                listStrInfo.add(ResultSplit[1]);
                listStrInfo.add(ResultSplit[2]);
            }
            while ((tempStr = reader.readLine()) != null) {
                sbf.append(tempStr + "\r\n");
            }
            tempStr = sbf.toString();
            reader.close();
            listStrInfo.add(tempStr);
            // A name that resolves outside APK_PATH is refused, so the later download and read
            // stay inside that folder.
            if (!isInsideApkPath(listStrInfo.get(1))) {
                throw new IOException("Invalid update file name: " + listStrInfo.get(1));
            }
            mAppInfos.get(nApkNidx).strInfo = listStrInfo.get(3);
            mAppInfos.get(nApkNidx).strFileSize = listStrInfo.get(2);
            mAppInfos.get(nApkNidx).mstrUpdateApkName = listStrInfo.get(1);
            mAppInfos.get(nApkNidx).mstrUpdateInfoVersion = listStrInfo.get(0);
            // 清单版本与仪表当前版本不同即视为新版本
            mAppInfos.get(nApkNidx).bFindNewVersionFlag = !mAppInfos.get(nApkNidx).mstrUpdateInfoVersion
                    .equalsIgnoreCase(mAppInfos.get(nApkNidx).mstrVersion);

        } catch (Exception e) {
        }finally {
            // Any failure above is swallowed and leaves the flag false; this redraw runs in every
            // case, showing whatever was set before the failure.
            InitItemView(nApkNidx, mAppInfos.get(nApkNidx), mAppInfos.get(nApkNidx).bFindNewVersionFlag, bIsUpdateInfo);
        }
    }

    /**
     * Canonical paths resolve '..' and links, and the name is inside only if some ancestor of its
     * file equals the folder. For example, sub/a.bin has APK_PATH as an ancestor and passes, while
     * ../a.bin climbs above it, so each parent up to the root fails.
     */
    private static boolean isInsideApkPath(String strName) throws IOException {
        File base = new File(DataPath.APK_PATH).getCanonicalFile();
        File target = new File(DataPath.APK_PATH + "/" + strName).getCanonicalFile();
        File parent = target.getParentFile();
        while (parent != null) {
            if (parent.equals(base)) return true;
            parent = parent.getParentFile();
        }
        return false;
    }

    /**
     * Replaces the checkbox listener on each call, so only the latest one toggles the notes;
     * bIsUpdateInfo picks between the new version with its size and the device's current version.
     */
    public void InitItemView(int nApkNidx, Bean_UpdateAppInfo appInfo, boolean bIsNewApp, boolean bIsUpdateInfo) {
        TextView mTvApkVersion = findViewById(R.id.cur_version_no);

        mCbIsShowInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbIsShowInfo.setText(getContext().getResources().getString(R.string.version_content) + "  ▼");
                    mTvInfo.setVisibility(View.VISIBLE);
                } else {
                    mCbIsShowInfo.setText(getContext().getResources().getString(R.string.version_content) + "  ▲");
                    mTvInfo.setVisibility(View.GONE);
                }
            }
        });

        if (bIsUpdateInfo) {
            mCbIsShowInfo.setEnabled(true);
            mCbIsShowInfo.setTextColor(Color.parseColor("#4A90E2"));
            mTvApkVersion.setText(getContext().getResources().getString(R.string.new_version) + "V" + appInfo.mstrUpdateInfoVersion + " 大小:" + appInfo.strFileSize + "M");
        } else {
            mCbIsShowInfo.setEnabled(false);
            mCbIsShowInfo.setTextColor(Color.parseColor("#808080"));
            mTvApkVersion.setText(getContext().getResources().getString(R.string.cur_version) + BtUnPackData.getInstance().strDevVersions);
        }

        mTvInfo.setText(appInfo.strInfo);
    }

    /**
     * Sends the downloaded file to the device; it runs on the handler's thread and relies on
     * initProgressBar having run.
     */
    public void markApp() {
        File file = new File(DataPath.APK_PATH + "/" + mAppInfos.get(0).mstrUpdateApkName);

        arrFile = null;
        try {
            // The whole file is read at once; a missing or empty file leaves arrFile null or
            // empty, and the method returns before anything is sent.
            FileInputStream in = new FileInputStream(file);
            arrFile = new byte[in.available()];
            in.read(arrFile);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (arrFile == null || arrFile.length == 0) {

            return;
        }

        ((TextView) findViewById(R.id.net_start)).setText("程序下载完成，正在发送至设备");

        // The bar is reset because a new transfer starts at 0 and the handler never lets the bar
        // go down.
        mProgressBar.setProgress(0);
        mPercent.setText("0 %");

        Message Handle_ms = Message.obtain();
        Handle_ms.what = HANDLE_LOADING;
        Handle_ms.arg1 = 0;
        handler.sendMessage(Handle_ms);

        // Starts at -1 so that the first successful reply moves the index to package 0.
        nCurPackage = -1;
        // The package count rounds up: 450 bytes give 450 / 200 = 2, plus 1 for the 50-byte rest,
        // so 3 packages.
        if (arrFile.length % 200 > 0)
            nAllPackage = (short) (arrFile.length / 200 + 1);
        else
            nAllPackage = (short) (arrFile.length / 200);
        // Installed before the announcement is written, so the first reply already reaches it; it
        // replaces any earlier listener and stays until dismiss() clears it.
        BtUnPackData.getInstance().setOnBTResListener(new BtUnPackData.OnBTResListener() {
            @Override
            public void onDanDian(byte value) {

            }

            @Override
            public void onFileSucc(byte[] fileByte) {

            }

            @Override
            public void onFileListSucc(String data) {

            }

            @Override
            public void onSendUpdateResult(boolean isSucc) {
                // A success moves to the next package and clears the error count. After a package
                // has gone, a failure keeps the index, so that same package is sent again, until
                // three failures in a row stop the transfer.
                if (isSucc) {
                    nCurPackage++;
                    nErro = 0;
                }else{
                    nErro++;
                }

                if (nErro < 3 && nCurPackage < nAllPackage) {
                    int nPagLength;
                    // Full packages are 206 bytes: 5 header bytes, 200 data bytes and 1 checksum.
                    // The last one carries the rest; for 450 bytes, 450 - 400 + 6 = 56, so 50 data
                    // bytes.
                    if (nCurPackage != nAllPackage - 1)
                        nPagLength = 206;
                    else
                        nPagLength = arrFile.length - ((nAllPackage - 1) * 200) + 6;

                    byte[] sendData = new byte[nPagLength];
                    // The header is two bytes of the package index, a '/' separator and two bytes
                    // of the package count, taken from Utl_Byte.getBytes.
                    sendData[0] = Utl_Byte.getBytes(nCurPackage)[0];
                    sendData[1] = Utl_Byte.getBytes(nCurPackage)[1];
                    sendData[2] = (byte) '/';// 分隔符
                    sendData[3] = Utl_Byte.getBytes(nAllPackage)[0];
                    sendData[4] = Utl_Byte.getBytes(nAllPackage)[1];

                    System.arraycopy(arrFile, nCurPackage * 200, sendData, 5, nPagLength - 6);

                    // The checksum is the unsigned sum of every byte but the last, plus the length
                    // minus one, halved and cut to 8 bits. For example, bytes summing to 1000 in a
                    // 56-byte package give (1000 + 55) >> 1 = 527, and 527 & 0xFF = 15.
                    int uiData = 0;
                    for (int i = 0; i < nPagLength - 1; i++) {
                        uiData += sendData[i] >= 0 ? sendData[i] : (sendData[i] + 256);
                    }
                    uiData += nPagLength - 1;
                    uiData = uiData >> 1;
                    uiData = uiData & 0xFF;
                    sendData[nPagLength - 1] = (byte) uiData;

                    BleBlueManager.getInstance().write(sendData);

                    Message Handle_ms = Message.obtain();
                    Handle_ms.what = HANDLE_LOADING;
                    // This is the percent after the current package: package 0 of 3 gives 100 / 3
                    // = 33.
                    Handle_ms.arg1 = ((nCurPackage + 1) * 100) / nAllPackage;
                    handler.sendMessage(Handle_ms);

                    Log.i("kby","************ " + nCurPackage + " / " + nAllPackage + "   包大小 = "+nPagLength);

                    // Fires as soon as the last package is written, not after its reply.
                    if(nCurPackage + 1 == nAllPackage){
                        handler.sendEmptyMessage(HANDEL_Finish2);
                    }

                }
            }
        });

        // Announces the transfer with the package count, e.g. a trailing 3 and CRLF for three
        // packages; the first successful onSendUpdateResult after it sends package 0.
        String info = "HC+SOFTWARE=TW81V001.bin," + nAllPackage + "\r\n";
        BleBlueManager.getInstance().write(Util_BytesTransUtil.str2Ascii(info));
    }

    /**
     * Shared by markApp and its callback: the current index, the total count and the failures in a
     * row. short caps the count at 32767 packages, about 6.5 MB of file.
     */
    short nCurPackage = 0;
    short nAllPackage =0;
    int nErro;


    /**
     * Runs the network part once per start(); it never touches views and reports only through
     * handler.
     */
    class UpdateAppThread extends Thread {
        AIDLService service = new AIDLService();
        /**
         * Cleared by setFinish or on errors; the loops in UpdateInfo check it between waits.
         */
        public boolean bIsRuning = true;

        public UpdateAppThread() {
        }

        public void setFinish() {
            bIsRuning = false;
        }

        @Override
        public void run() {
            UpdateInfo();
        }

        /**
         * Shows the connecting state, waits 4 s, downloads the list, waits for its parse,
         * downloads the file if it is new, and then hands off to markApp.
         */
        void UpdateInfo() {
            Log.i("main", "********************更新开始");
            new clasNetConfig();
            try {
                handler.sendEmptyMessage(HANDEL_Connecting);
                Thread.sleep(4000);
                int nResult = 0;
                int nCnt = 0;
                Message Handle_ms = Message.obtain();
                Handle_ms.what = HANDLE_LOADING;
                Handle_ms.arg1 = 10;
                handler.sendMessage(Handle_ms);

                File f = new File(DataPath.APK_PATH);
                // The download folder is created first so that the service can write into it.
                if (!f.exists()) f.mkdirs();

                FilePathInfo info = new FilePathInfo();
                info.strServerPath = DataPath.NET_SOFT_UPDATE_PATH + "UpdateInfo_QDJ.txt";
                info.strClientFilePath = DataPath.APK_PATH + "/" + "UpdateInfo_QDJ.txt";
                info.strDevID = "YOUR_DEVICE_ID";
                info.strDevVer = "1.00";
                Log.i("main", "********************下载 更新清单");

                if (!isDestroy && bIsRuning) {
                    service.DownloadFile(info);
                    Thread.sleep(2000);

                    nCnt = 0;
                    // Polls every 500 ms, at most 100 times (about 50 s); status 1 or 0 ends the
                    // wait.
                    while (!isDestroy && bIsRuning && nCnt < 100) {
                        Thread.sleep(500);
                        nCnt++;
                        nResult = service.getDownloadStatus();
                        Log.i("main", "nResult0 = " + nResult);
                        if (nResult == 1 || nResult == 0) {
                            break;
                        }
                    }

                    Log.i("main", "********************下载 结果返回 = " + nResult);

                    // -1 is treated as a failure, the same as 0.
                    if (nResult == -1)
                        nResult = 0;

                    if (nResult == 1 && !isDestroy && bIsRuning) {
                        handler.sendEmptyMessage(HANDEL_BEGIN);
                        Message msg = Message.obtain();
                        msg.what = HANDLE_PARSE_FILE;
                        msg.arg1 = 0;
                        // Cleared before posting, so the wait below sees only this parse.
                        bIsListParsed = false;
                        handler.sendMessage(msg);
                    } else if (nResult == 0 && !isDestroy && bIsRuning) {
                        String strErrInfo = service.getDownloadErrInfo();
                        Message message = Message.obtain();
                        message.what = HANDEL_ERROR;
                        message.obj = strErrInfo;
                        handler.sendMessage(message);
                        // finally still sends HANDEL_Finish on this early return.
                        return;
                    }
                }

                Thread.sleep(100);
                // The list is read on the main thread: its result is awaited, however busy that
                // thread is.
                while (nResult == 1 && !bIsListParsed && !isDestroy && bIsRuning) Thread.sleep(100);
                if (nResult == 0) {
                    Log.i("main", "HANDEL_ERROR_3");
                    handler.sendEmptyMessage(HANDEL_ERROR);

                    bIsRuning = false;
                }

                // Reads the flag the main-thread parse set; the wait above ensures the parse has
                // finished.
                if (mAppInfos.get(0).bFindNewVersionFlag && !isDestroy && bIsRuning) {
                    Log.i("main", "********************下载 最新APK");
                    Message msg;
                    msg = Message.obtain();
                    msg.arg1 = 0;
                    msg.what = HANDEL_INITPROESS;
                    // This sets up the progress bar ahead of the file download and of markApp,
                    // which needs it.
                    handler.sendMessage(msg);

                    Thread.sleep(500);
                    nResult = UpdateApk(0, bIsRuning);
                    Log.i("main", "********************下载 结果返回 = " + nResult);
                    if (nResult == 0) {
                        handler.sendEmptyMessage(HANDEL_ERROR);
                        return;
                    } else if (nResult == 0) {
                        bIsRuning = false;
                    } else {
                        handler.sendEmptyMessage(HANDEL_SUCCESS);
                        Dlg_UpdateDev.this.bIsUploadeSuccess = true;
                    }

                    Utl_ThreadSleep.getInstance().setSleepTime(500);
                    // markApp is posted rather than called so that it runs on the handler's
                    // thread, where it can change views.
                    handler.post(Dlg_UpdateDev.this::markApp);
                } else {
                    Message msg = Message.obtain();
                    msg.what = HANDEL_DonNeedUpload;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Re-enables the check button on every exit, including exceptions and early
                // returns.
                handler.sendEmptyMessage(HANDEL_Finish);
            }
        }

        /**
         * Downloads the listed file and returns 1 on success, 0 on failure or -1, or the last
         * status if polling ran out.
         */
        int UpdateApk(int nApkNidx, boolean bIsRuning) {
            int nResult = 0;
            FilePathInfo info = new FilePathInfo();
            info.strDevID = "YOUR_DEVICE_ID";
            info.strDevVer = "1.00";
            info.strServerPath = DataPath.NET_SOFT_UPDATE_PATH + mAppInfos.get(nApkNidx).mstrUpdateApkName;
            info.strClientFilePath = DataPath.APK_PATH + "/" + mAppInfos.get(nApkNidx).mstrUpdateApkName;

            if (!isDestroy && bIsRuning) {
                try {
                    service.DownloadFile(info);
                    int nCnt = 0;
                    int nProgress = 0;
                    while (!isDestroy && bIsRuning && nCnt < 100) {
                        Thread.sleep(500);
                        nCnt++;
                        nResult = service.getDownloadStatus();

                        Message Handle_ms = Message.obtain();
                        Handle_ms.what = HANDLE_LOADING;
                        // The poll count restarts whenever progress moves, so the 100-poll limit
                        // (about 50 s) applies to a stall, not to the whole download.
                        if (nProgress != service.getDownloadProgress())
                            nCnt = 0;
                        Handle_ms.arg1 = service.getDownloadProgress();

                        nProgress = Handle_ms.arg1;
                        handler.sendMessage(Handle_ms);
                        if (nResult == 1 || nResult == 0) {
                            break;
                        }
                    }

                    if (nResult == -1)
                        nResult = 0;

                    if (nResult == 1) {

                        Log.i("main", "onSuccess");

                    } else if (nResult == 0) {
                        String strErrInfo = service.getDownloadErrInfo();
                        Log.i("main", "onFailure = " + strErrInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return nResult;
        }
    }

    public static void installApk(Context context, String apkPath) {
        // A null context or an empty path returns without doing anything.
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        Intent install = new Intent(Intent.ACTION_VIEW);

        // From Android 7.0 a shared file URI throws FileUriExposedException, so a FileProvider
        // content URI with a read grant is used; the authority has to match a declared provider,
        // or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上的安装方法
            Log.v("main", "7.0以上，正在安装apk...");
            Uri contentUri = FileProvider.getUriForFile(context, "com.hc.tw81", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加临时权限
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Log.v("main", "7.0以下，正在安装apk...");
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }



    /**
     * Returns this app's versionName, or "-.--" if the lookup fails.
     */
    public String getVersions() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "-.--";
        }
    }

    protected void UiDialog(String strPro) {
        // Shows at most one alert at a time: a new one is built only when none is showing, and its
        // Yes button closes it.
        if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
            m_UIAlertDialog = new Dlg_Comm_MsgAlert10(mContext, "提示信息", strPro, false);
            m_UIAlertDialog.setCanceledOnTouchOutside(false);
            m_UIAlertDialog.show();
            m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m_UIAlertDialog.dismiss();
                }
            });
        }
    }
}
