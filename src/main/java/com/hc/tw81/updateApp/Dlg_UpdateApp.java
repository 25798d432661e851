/*
 * Shows a full-screen dialog that checks a server for a newer build of the app, downloads it and
 * hands it to the package installer. A click on the Wi-Fi update button starts UpdateAppThread.
 * That worker has an AIDLService download the update list and then the APK, polls the download
 * status and posts numbered messages to the handler, which updates the status text, the progress
 * bar and the button. ReadTxtFileInfo2DispInfo parses the list on the handler's thread into the
 * single entry at index 0 of mAppInfos. The worker waits for bIsListParsed before it reads that
 * entry's new-version flag. isDestroy and the worker's bIsRuning stop both the worker's loops and
 * the message handling.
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
import com.hc.tw81.netcloud.FilePathInfo;
import com.hc.tw81.netcloud.clasNetConfig;
import com.hc.tw81.path.DataPath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Dlg_UpdateApp extends Dialog {
    public CheckBox mCbIsShowInfo;
    public TextView mTvInfo;
    public TextView mTvName;

    Dlg_Comm_MsgAlert10 m_UIAlertDialog;
    //=====更新软件===============
    private TextView mPercent;
    public ProgressBar mProgressBar;
    /**
     * These codes go in Message.what. arg1 carries a percentage for HANDLE_LOADING and an index
     * into mAppInfos for HANDLE_PARSE_FILE, HANDEL_INITPROESS and HANDLE_APK.
     */
    public static final int HANDLE_PARSE_FILE = 0;
    public static final int HANDLE_LOADING = 1;
    public static final int HANDEL_ERROR = 2;
    public static final int HANDEL_INITPROESS = 3;
    public static final int HANDLE_APK = 4;
    public static final int HANDEL_BEGIN = 5;
    public static final int HANDEL_SUCCESS = 6;
    public static final int HANDEL_Finish = 7;
    public static final int HANDEL_Connecting = 8;
    public static final int HANDEL_DonNeedUpload = 9;
    /**
     * This is set once an APK download reports success. From then on, upload() skips downloading
     * and calls markApp to open the installer again.
     */
    boolean bIsUploadeSuccess = false;
    // Set on the main thread once it has read the downloaded list; the worker waits for it.
    volatile boolean bIsListParsed = false;
    /**
     * This is indexed like mAppInfos; here it is only read for the log line in
     * ReadTxtFileInfo2DispInfo.
     */
    String[] strApppackage = {"com.hc.start"};
    UpdateAppThread mUpdateThread = null;
    /**
     * onCreate adds exactly one entry, and every shown caller uses index 0.
     */
    List<Bean_UpdateAppInfo> mAppInfos = new ArrayList<Bean_UpdateAppInfo>();
    private Context mContext;
    public boolean isDestroy = false;
    /**
     * A Handler built without a looper is bound to the constructing thread's looper. Messages
     * posted by the worker therefore run there, where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the dialog has left the window are dropped, so no view is
            // updated after detach.
            if (isDestroy) {
                return;
            }

            switch (msg.what) {
                case HANDLE_PARSE_FILE:
                    // The flag is set only after the parse. The worker's wait loop ends on it even
                    // when parsing fails, because ReadTxtFileInfo2DispInfo catches its own
                    // exceptions.
                    ReadTxtFileInfo2DispInfo(msg.arg1, true);
                    bIsListParsed = true;
                    break;

                case HANDLE_LOADING://更新下载中
                {
                    int nPro = msg.arg1;
                    // Progress never goes backwards: 40 arriving after 55 is ignored, and 130 is
                    // clamped to 100. Before initProgressBar, getProgress returns -1, so any value
                    // passes here, but setProgress then has no widgets to update.
                    if (nPro < getProgress()) {
                        return;
                    }

                    if (nPro > 100) {
                        nPro = 100;
                    }

                    setProgress(nPro, 1, 2);
                }
                break;
                case HANDEL_ERROR://错误提示
                    setBtnCheckUpadteEnable(true);
                    setConState(getContext().getResources().getString(R.string.update_check_net));
                    break;

                case HANDEL_INITPROESS:
                    initProgressBar(msg.arg1);
                    break;

                case HANDLE_APK:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.fromFile(new File(DataPath.APK_PATH + "/" + mAppInfos.get(msg.arg1).mstrUpdateApkName)),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    break;

                // This is posted when the list download succeeds. The status text shows
                // downloading, and the button stays disabled while the APK step runs.
                case HANDEL_BEGIN:
                    IntentWifiSoftUpdate();
                    setBtnCheckUpadteEnable(false);
                    break;
                case HANDEL_SUCCESS://下载成功
                    setConState(getContext().getResources().getString(R.string.download_finish));
                    setBtnCheckUpadteEnable(true);
                    break;
                case HANDEL_Finish:
                    setBtnCheckUpadteEnable(true);
                    break;

                // This is the worker's first message. It disables the button so no second run
                // starts from it during the initial wait.
                case HANDEL_Connecting:
                    setBtnCheckUpadteEnable(false);
                    ((TextView) findViewById(R.id.net_start)).setText(getContext().getResources().getString(R.string.downloading));
                    break;
                case HANDEL_DonNeedUpload:
                    setConState(getContext().getResources().getString(R.string.已是最新版本));
                    setBtnCheckUpadteEnable(true);
                    break;
                default:
                    break;
            }
        }
    };

    public Dlg_UpdateApp(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去除半透明状态
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dlg_update_app);
        // Binding after setContentView lets the three fields and the button listeners resolve
        // against the inflated layout; InitView and the parse below already use them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        InitView();
        // The single entry must exist before the parse, which indexes it at 0.
        mAppInfos.add(new Bean_UpdateAppInfo());
        // This fills the view from any UpdateInfo.txt left on disk by an earlier run. With
        // bIsUpdateInfo false, the checkbox stays disabled and grey and the installed version is
        // shown.
        ReadTxtFileInfo2DispInfo(0, false);
        mCbIsShowInfo.setEnabled(false);
        mTvInfo.setVisibility(View.INVISIBLE);
    }

    private void InitView() {
        mTvName.setText("无线测温");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check_update_towifi:
                // When the Wi-Fi name is the string "-1", only a hint alert is shown and no
                // download starts.
                if (Utl_NetWorkInfo.getNetWifiName().equals("-1")) {
                    UiDialog(mContext.getResources().getString(R.string.upload_hint13));
                } else {
                    upload();
                }
                break;
            case R.id.btn_return:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void upload() {
        // The current Wi-Fi name and password are copied into app-wide state before any download.
        Base_App.getInstance().m_WifiInfo.mStrWifiName = Utl_NetWorkInfo.getNetWifiName();
        Base_App.getInstance().m_WifiInfo.mStrWiFiPassWord = Utl_NetWorkInfo.getNetWifiPass();
        try {
            // A worker starts only if none is alive, so clicks during a run do not start a second
            // download. After a successful download, a click goes straight to installation.
            if (!bIsUploadeSuccess) {
                if (mUpdateThread == null || !mUpdateThread.isAlive()) {
                    mUpdateThread = new UpdateAppThread();
                    mUpdateThread.start();
                }
            } else {
                markApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting isDestroy stops the handler and the worker's loops. setFinish additionally
        // clears bIsRuning in the running worker.
        isDestroy = true;
        if (mUpdateThread != null) {
            mUpdateThread.setFinish();
        }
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

    /**
     * Both widgets stay null until initProgressBar looks them up, so earlier calls change nothing.
     */
    public void setProgress(int nProgress, float cur, float all) {
        if (mPercent != null) {
            mPercent.setText(nProgress + " %");
        }

        if (mProgressBar != null) {
            mProgressBar.setProgress(nProgress);
        }
    }

    /**
     * -1 means the bar has not been looked up yet; any real percentage then passes the
     * non-decreasing check in HANDLE_LOADING.
     */
    public int getProgress() {
        if (mProgressBar == null) {
            return -1;
        }

        return mProgressBar.getProgress();
    }

    /**
     * This is the first place the bar and percent text are looked up. It shows the bar with a
     * determinate range of 0 to 100, starting at 0.
     */
    public void initProgressBar(int nAppNidx) {
        mProgressBar = findViewById(R.id.check_update_progressBar);
        mPercent = findViewById(R.id.check_update_textPercent);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mPercent.setText("0" + " %");
    }

    class UpdateAppThread extends Thread {
        /**
         * setFinish clears this, and so does a failed list download. Every wait loop in UpdateInfo
         * checks it together with isDestroy.
         */
        public boolean bIsRuning = true;
        //----init com.hc.service---------------------------
        AIDLService service = new AIDLService();

        public void setFinish() {
            bIsRuning = false;
        }

        public void run() {
            UpdateInfo();
        }

        //---更新信息-----------------------------
        void UpdateInfo() {
            Log.i("main", "********************更新开始");
            new clasNetConfig();

            try {
                // The button is disabled and the status set to downloading, then the worker waits
                // 4 s before the first request.
                handler.sendEmptyMessage(HANDEL_Connecting);
                Thread.sleep(4000);
                int nResult = 0;
                int progress = 10;
                int nCnt = 0;
                //====初始化----更新apk下载路径------------------------------
                {
                    // This 10% reaches the screen only if an earlier run already looked up the
                    // progress bar; otherwise setProgress ignores it.
                    Message msg = Message.obtain();
                    msg.what = HANDLE_LOADING;
                    msg.arg1 = progress;
                    handler.sendMessage(msg);
                    // The download directory is created so the list and the APK can be written
                    // under it.
                    File f = new File(DataPath.APK_PATH);
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    FilePathInfo info = new FilePathInfo();
                    info.strServerPath = DataPath.NET_SOFT_UPDATE_PATH2 + "UpdateInfo.txt";
                    info.strClientFilePath = DataPath.APK_PATH + "/UpdateInfo.txt";
                    info.strDevID = "14919050612063022";
                    info.strDevVer = "1.00";
                    Log.i("main", "********************下载 更新清单");
                    if (!isDestroy && bIsRuning) {
                        service.DownloadFile(info);
                        Thread.sleep(2000);
                        // The status is polled every 500 ms, up to 100 times (about 50 s after the
                        // 2 s start delay), until it is 1 (done) or 0 (failed). Per the comment in
                        // UpdateApk, -1 means still downloading.
                        while (!isDestroy && bIsRuning && (nCnt < 100)) {
                            Thread.sleep(500);
                            nCnt++;
                            nResult = service.getDownloadStatus();
                            Log.i("main", "nResult0 = " + nResult);
                            if ((nResult == 1) || (nResult == 0)) {
                                break;
                            }
                        }

                        Log.i("main", "********************下载 结果返回 = " + nResult);
                        // A status still at -1 after the loop, meaning a timeout, counts as
                        // failure.
                        if (nResult == -1) {
                            nResult = 0;
                        }

                        if ((nResult == 1) && !isDestroy && bIsRuning) {
                            handler.sendEmptyMessage(HANDEL_BEGIN);
                            Message msg1 = Message.obtain();
                            msg1.what = HANDLE_PARSE_FILE;
                            msg1.arg1 = 0;
                            // The flag is cleared before posting, so the wait below cannot see a
                            // true left from an earlier run.
                            bIsListParsed = false;
                            handler.sendMessage(msg1);

                        } else if ((nResult == 0) && !isDestroy && bIsRuning) {
                            service.getDownloadErrInfo();
                            handler.sendEmptyMessage(HANDEL_ERROR);
                            return;
                        }
                    }
                }
                Thread.sleep(100);
                // The list is read on the main thread: its result is awaited, however busy that
                // thread is.
                while (nResult == 1 && !bIsListParsed && !isDestroy && bIsRuning) Thread.sleep(100);

                // nResult is 0 here when the list loop ended through isDestroy or setFinish.
                // Clearing bIsRuning then skips the APK branch, so control goes to the else
                // branch.
                if (nResult == 0) {
                    Log.i("main", "HANDEL_ERROR_3");
                    handler.sendEmptyMessage(HANDEL_ERROR);
                    bIsRuning = false;
                }

                //===检测到有新版，下载最新APK
                if (mAppInfos.get(0).bFindNewVersionFlag && !isDestroy && bIsRuning) {
                    Log.i("main", "********************下载 最新APK");
                    // 初始化进度条
                    Message Handle_ms = Message.obtain();
                    Handle_ms.arg1 = 0;
                    Handle_ms.what = HANDEL_INITPROESS;
                    handler.sendMessage(Handle_ms);
                    // 下载apk
                    Thread.sleep(500);
                    // bIsRuning is passed by value. Inside UpdateApk, a later setFinish therefore
                    // does not end the loop; isDestroy does.
                    nResult = UpdateApk(0, bIsRuning);
                    Log.i("main", "********************下载 结果返回 = " + nResult);
                    //==========下载失败======
                    if (nResult == 0) {
                        handler.sendEmptyMessage(HANDEL_ERROR);
                        return;
                    }
                    //==========下载失败======
                    if (nResult == 0) {
                        bIsRuning = false;
                    } else {
                        handler.sendEmptyMessage(HANDEL_SUCCESS);
                        bIsUploadeSuccess = true;
                    }
                    // markApp opens the installer directly from this worker thread, using the name
                    // parsed from the list.
                    markApp();
                } else {//没有发现新版本
                    // This branch also runs when bIsRuning was cleared earlier in this method, not
                    // only when the versions match.
                    Message msg2 = Message.obtain();
                    msg2.what = HANDEL_DonNeedUpload;
                    handler.sendMessage(msg2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally runs on every path, early returns included, so the button is always
                // re-enabled at the end of a run.
                handler.sendEmptyMessage(HANDEL_Finish);
            }
        }

        /**
         * Downloads the APK named in the entry at nApkNidx into the APK directory. It returns 1 on
         * success and 0 on failure or timeout.
         */
        int UpdateApk(int nApkNidx, boolean bIsRuning) {
            FilePathInfo info = new FilePathInfo();
            info.strDevID = "14919050612063022";
            info.strDevVer = "1.00";
            info.strServerPath = DataPath.NET_SOFT_UPDATE_PATH2 + mAppInfos.get(nApkNidx).mstrUpdateApkName;
            info.strClientFilePath = DataPath.APK_PATH + "/" + mAppInfos.get(nApkNidx).mstrUpdateApkName;
            int nResult = 0;
            int nCnt = 0;
            int nProgressRec = 0;

            if (isDestroy || !bIsRuning) {
                return nResult;
            } else {
                try {
                    service.DownloadFile(info);
                    // The 100-poll limit counts polls without progress. Example: progress moving
                    // to 30% at poll 80 resets the count, and another 100 still polls are allowed.
                    while (!isDestroy && bIsRuning && (nCnt < 100)) {
                        Thread.sleep(500);
                        nCnt++;
                        {
                            nResult = service.getDownloadStatus();
                            Message Handle_ms = Message.obtain();
                            Handle_ms.what = HANDLE_LOADING;

                            // 进度有变化时重新计时
                            if (nProgressRec != service.getDownloadProgress()) {
                                nCnt = 0;
                            }

                            Handle_ms.arg1 = service.getDownloadProgress();
                            nProgressRec = Handle_ms.arg1;
                            handler.sendMessage(Handle_ms);
                        }
                        if ((nResult == 1) || (nResult == 0)//成功 "1" 下载中 "-1" 失败 "0"
                        ) {
                            break;
                        }
                    }

                    // Running out of polls while still at -1 is reported as failure.
                    if (nResult == -1) {
                        nResult = 0;
                    }

                    if (nResult == 1) {
                        Log.i("main", "onSuccess");
                    } else //fail
                    {
                        if ((nResult == 0)) {
                            String strErrInfo = service.getDownloadErrInfo();
                            Log.i("main", "onFailure = " + strErrInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return nResult;
            }
        }
    }

    /**
     * Reads UpdateInfo.txt as GBK. The first line is split on '/' into version, APK name and size;
     * the remaining lines become the release notes, each ending in \r\n. For example, a first line
     * "2.1/app.apk/12" with installed version "2.0" fills the entry and sets the new-version flag.
     * The finally then refreshes the view in every case.
     */
    public void ReadTxtFileInfo2DispInfo(
            int nApkNidx,
            boolean bIsUpdateInfo
    ) {

        String strUpdateInfoPath = DataPath.APK_PATH + "/" + "UpdateInfo.txt";
        List<String> listStrInfo = new ArrayList<String>();
        listStrInfo.clear();
        // The flag is cleared first. If anything fails (no file, a short first line, or a name
        // outside the APK directory), no new version is reported and no download happens.
        mAppInfos.get(nApkNidx).bFindNewVersionFlag = false;
        // 初始化当前版本号
        mAppInfos.get(nApkNidx).mstrVersion = getVersions();

        Log.i("main", strApppackage[nApkNidx] + " = " + mAppInfos.get(nApkNidx).mstrVersion);

        try {
            BufferedReader bf = new BufferedReader(
                    new InputStreamReader(new FileInputStream(strUpdateInfoPath), "gbk"));
            String s = "";
            StringBuffer sb = new StringBuffer();


            s = bf.readLine();
            String[] ResultSplit;
            if (s != null) {
                ResultSplit = s.split("/");
            } else {
                // For an empty file, this placeholder has only two parts, so no header fields are
                // added. get(1) then throws, and the catch below absorbs it.
                s = "test/test";
                ResultSplit = s.split("/");
            }

            // Parts after the third are ignored. With fewer than three, the list holds only the
            // notes and get(1) fails.
            if (ResultSplit.length >= 3) {
                listStrInfo.add(ResultSplit[0]);
                listStrInfo.add(ResultSplit[1]);
                listStrInfo.add(ResultSplit[2]);
            }

            while ((s = bf.readLine()) != null) {
                sb.append(s + "\r\n");
            }

            s = sb.toString();
            bf.close();

            listStrInfo.add(s);

            // The name is checked before it is used to build the download and install paths.
            if (!isInApkPath(listStrInfo.get(1))) {
                throw new IOException(listStrInfo.get(1));
            }

            mAppInfos.get(nApkNidx).strInfo = listStrInfo.get(3);
            mAppInfos.get(nApkNidx).strFileSize = listStrInfo.get(2);
            mAppInfos.get(nApkNidx).mstrUpdateApkName = listStrInfo.get(1);
            mAppInfos.get(nApkNidx).mstrUpdateInfoVersion = listStrInfo.get(0);
            // Any difference other than letter case counts as new, so a listed version lower than
            // the installed one also sets the flag.
            mAppInfos.get(nApkNidx).bFindNewVersionFlag = !mAppInfos.get(nApkNidx).mstrUpdateInfoVersion.equalsIgnoreCase(mAppInfos.get(nApkNidx).mstrVersion);
        } catch (Exception e) {

        } finally {
            // On failure, the view shows whatever the entry held before, with the flag false.
            InitItemView(
                    nApkNidx,
                    mAppInfos.get(nApkNidx),
                    mAppInfos.get(nApkNidx).bFindNewVersionFlag,
                    bIsUpdateInfo);
        }
    }

    /**
     * Canonical paths resolve segments such as "..", so a name like "../x" lands outside and is
     * rejected. The separator is appended so that a sibling directory sharing the prefix does not
     * pass. A name resolving to the directory itself, such as ".", also returns false.
     */
    private static boolean isInApkPath(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return false;
        }
        try {
            File base = new File(DataPath.APK_PATH).getCanonicalFile();
            File target = new File(DataPath.APK_PATH + "/" + strName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void InitItemView(
            int nApkNidx,
            Bean_UpdateAppInfo appInfo,
            boolean bIsNewApp,
            boolean bIsUpdateInfo) {
        TextView mTvApkVersion = findViewById(R.id.cur_version_no);


        // Each call replaces the previous listener. Checking shows the notes with a down arrow;
        // unchecking removes them from the layout.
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

        // With list data, the checkbox is enabled and blue, and the text shows the listed version
        // and size. Otherwise it is grey and disabled, and the text shows the installed version.
        if (bIsUpdateInfo) {
            mCbIsShowInfo.setEnabled(true);
            mCbIsShowInfo.setTextColor(Color.parseColor("#4A90E2"));
            mTvApkVersion.setText(getContext().getResources().getString(R.string.new_version) + "V" + appInfo.mstrUpdateInfoVersion + " 大小:" + appInfo.strFileSize + "M");
        } else {
            mCbIsShowInfo.setEnabled(false);
            mCbIsShowInfo.setTextColor(Color.parseColor("#808080"));
            mTvApkVersion.setText(getContext().getResources().getString(R.string.new_version) + "V" + appInfo.mstrVersion);
        }
        mTvInfo.setText(appInfo.strInfo);
    }

    /**
     * The installer opens only when the last parse flagged a new version. This is called from the
     * worker after a successful download and from upload on later clicks.
     */
    public void markApp() {
        if (mAppInfos.get(0).bFindNewVersionFlag) {
            installApk(mContext, DataPath.APK_PATH + "/" + mAppInfos.get(0).mstrUpdateApkName);
        }
    }

    public static void installApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.v("main", "7.0以上，正在安装apk...");
            Uri uri = FileProvider.getUriForFile(context, "com.hc.tw81", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Log.v("main", "7.0以下，正在安装apk...");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public int checkUAppPath() {
        return 1;
    }

    /**
     * Returns the installed versionName, or "-.--" if the lookup throws. That value differs from
     * any normal listed version, so a new version is then reported.
     */
    public String getVersions() {

        try {
            PackageManager pManager = mContext.getPackageManager();
            PackageInfo packageInfo = pManager.getPackageInfo(
                    mContext.getPackageName(), 0);
            String versionNo = packageInfo.versionName;
            return versionNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-.--";
    }

    /**
     * A new alert is created only when none is showing, so repeated clicks do not stack alerts.
     */
    protected void UiDialog(String strPro) {
        if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
            m_UIAlertDialog = new Dlg_Comm_MsgAlert10(
                    mContext,
                    "提示信息",
                    strPro,
                    false
            );
            m_UIAlertDialog.setCanceledOnTouchOutside(false);
            m_UIAlertDialog.show();
            m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    m_UIAlertDialog.dismiss();
                }
            });
        }
    }
}
