/*
 * Lists the files held on a Bluetooth-connected instrument and downloads the ones the user
 * selects. On resume with a connection, or when refresh is pressed, it shows a spinning icon, asks
 * the presenter to load the directory and arms a 5 s timeout. Replies arrive through the
 * BtUnPackData listener callbacks, which only post messages to the handler, so all view changes
 * run on the thread that owns the activity. The adapter is built on the presenter's gouJianList,
 * so after parseDir the Dir_SUCCESS message only has to redraw it. A download shows a progress
 * dialog, which onProgress feeds and which the read success or failure messages close.
 */
package com.hc.tw81.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.tw81.R;
import com.hc.tw81.activity_persenter.Per_Act_Buletooth_FileList;
import com.hc.tw81.activity_view.Act_Buletooth_FileList_View;
import com.hc.tw81.adapter.Adt_BuletoothFileList;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.bluetooth.BleBlueManager;
import com.hc.tw81.bluetooth.BtUnPackData;
import com.hc.tw81.bluetooth.activity.Act_BlueTooth;
import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.dialog.Dlg_Prgress;
import com.hc.tw81.listener.OnNotifyItemSelectListener;
import com.hc.tw81.util.Utl_Toast;
import com.hc.tw81.view.ZView_Act_Title1;

/**
 * @Description 蓝牙读取仪表数据
 */
public class Act_Buletooth_FileList
        extends Base_Activity<Act_Buletooth_FileList_View, Per_Act_Buletooth_FileList>
        implements Act_Buletooth_FileList_View, BtUnPackData.OnBTResListener {

    /**
     * 文件列表请求成功
     */
    public static final int Dir_SUCCESS = 0;
    /**
     * 文件列表请求失败
     */
    public static final int Dir_Filed = 1;
    /**
     * 读取进度
     */
    public static final int ReadFile_Progress = 2;
    /**
     * 读取仪表数据失败
     */
    public static final int ReadFile_Filed = 3;
    /**
     * 读取仪表数据完成
     */
    public static final int ReadFile_Success = 4;
    /**
     * These views are assigned by the generated view binder and are package-private so the binder
     * can write them.
     */
    ZView_Act_Title1 zViewCeWenTitle;
    CheckBox mCheckBox;
    LinearLayout mLLChecjBox;
    TextView mTvTime;
    TextView mTvCollectNum;
    LinearLayout llItemHtBtItemView;
    RecyclerView mRecyclerView;
    Button mBtnRefresh;
    ImageView iv_scaning;


    /**
     * Created on demand for a download and reused while it is still showing; it stays null until
     * the first read.
     */
    Dlg_Prgress dlgPrgress;

    /**
     * Created in initViews, so it is null before the views are set up.
     */
    Adt_BuletoothFileList adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.act_bluetooth_file;
    }

    @Override
    protected Per_Act_Buletooth_FileList createPresenter() {
        return new Per_Act_Buletooth_FileList(this);
    }

    @Override
    public void initViews() {
        zViewCeWenTitle.setTitle("读取仪表");
        zViewCeWenTitle.setBackVisible(true);
        zViewCeWenTitle.setTvText(getString(R.string.str_back));
        zViewCeWenTitle.setBtBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zViewCeWenTitle.setTvBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zViewCeWenTitle.setFunctionOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Act_Buletooth_FileList.this, Act_BlueTooth.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        setBtBtnImg();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter works on the presenter's gouJianList directly, and its callback keeps the
        // select-all box in step when the item choices change whether everything is selected.
        adapter = new Adt_BuletoothFileList(this, mPresenter.gouJianList,
                 new OnNotifyItemSelectListener() {
                     @Override
                     public void onNotifyItemSelect(boolean selectAll) {
                         mCheckBox.setChecked(selectAll);
                 }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks the title's Bluetooth icon from the connection state and returns at once while the
     * activity is finishing. When connected and the device number is longer than five characters,
     * its last four characters are shown, so "AB123456" gives "- 3456 ".
     */
    public void setBtBtnImg() {
        if (isFinishing()) {
            return;
        }
        if (BleBlueManager.getInstance().isConnect) {
            zViewCeWenTitle.setFunctionVisible(true, R.mipmap.btn_bluetooth_click, "",  //连上蓝牙的图标
                    getResources().getDimension(R.dimen.xhdpi_35dp),
                    getResources().getDimension(R.dimen.xhdpi_32dp));
            if (BtUnPackData.getInstance().strDevNo.length() > 5) {
                zViewCeWenTitle.setTv_Function1("- " + BtUnPackData.getInstance().strDevNo.substring(BtUnPackData.getInstance().strDevNo.length() - 4) + " ");
            }
        } else {
            zViewCeWenTitle.setFunctionVisible(true, R.mipmap.btn_bluetooth_normal, "",  //没有连上蓝牙的图标
                    getResources().getDimension(R.dimen.xhdpi_35dp),
                    getResources().getDimension(R.dimen.xhdpi_32dp));
            zViewCeWenTitle.setTv_Function1("");
        }
    }


    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so this screen receives the shared parser's callbacks;
        // onDestroy clears the registration.
        BtUnPackData.getInstance().setOnBTResListener(Act_Buletooth_FileList.this);
        if (BleBlueManager.getInstance().isConnect) {
            setRefreshState(true);
            // 5 s timeout for the directory request. Dir_Filed only reports failure if the spinner
            // is still visible, so a listing that already arrived turns it into a no-op. An earlier
            // request's timeout is dropped first.
            handler.removeMessages(Dir_Filed);
            handler.sendEmptyMessageDelayed(Dir_Filed, 5000);
            mPresenter.loadData();
        }
        // Refreshed on every resume, since the connection may have changed on the Bluetooth screen
        // opened from the title button.
        setBtBtnImg();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the views go away, and the pending directory timeout is dropped so it
        // cannot touch a destroyed screen.
        BtUnPackData.getInstance().setOnBTResListener(null);
        handler.removeMessages(Dir_Filed);
        super.onDestroy();
    }


    /**
     * One click handler serves all three bound views and tells them apart by switching on the view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLLChecjBox:
                // The box is toggled first, and its new state is then pushed to every item.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                adapter.setAllSelect(mCheckBox.isChecked());
                break;
            case R.id.mBtnReadData:
                // The presenter's checkSel decides whether anything is selected; only after that
                // is the connection checked.
                if (mPresenter.checkSel(adapter.getData())) {
                    if (!BleBlueManager.getInstance().isConnect) {
                        Utl_Toast.showToast(this, "蓝牙未连接");
                        break;
                    }
                    // A new dialog is made only when none is showing, so a second press during a
                    // read reuses the open one. Its button tells the presenter the download is
                    // finished before the dialog is dismissed.
                    if (dlgPrgress == null || !dlgPrgress.isShowing()) {
                        dlgPrgress = new Dlg_Prgress(this,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.downloadDataFinish();
                                        dlgPrgress.dismiss();
                                    }
                                });
                        dlgPrgress.show();
                    }
                    mPresenter.downloadDataFromBT(adapter.getData());
                } else {
                    Utl_Toast.showToast(this, "没有选中项");
                }
                break;
            case R.id.mBtn_Refresh:
                if (BleBlueManager.getInstance().isConnect) {
                    // The select-all box and the list are reset before the new directory request
                    // goes out.
                    mCheckBox.setChecked(false);
                    adapter.clearData();
                    setRefreshState(true);
                    // An earlier request's timeout is dropped, so it cannot end this one early.
                    handler.removeMessages(Dir_Filed);
                    handler.sendEmptyMessageDelayed(Dir_Filed, 5000);
                    mPresenter.loadData();
                } else {
                    Utl_Toast.showToast(this, "蓝牙未连接");
                }
                break;
        }
    }

    /**
     * Runs on the thread that created the activity, so the Bluetooth callbacks below can post to
     * it from any thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Dir_SUCCESS:
                    adapter.notifyDataSetChanged();
                    setRefreshState(false);
                    break;
                case Dir_Filed:
                    if (iv_scaning.getVisibility() == View.VISIBLE) {
                        Utl_Toast.showToast(Act_Buletooth_FileList.this, "读取失败");
                        setRefreshState(false);
                    }
                    break;
                case ReadFile_Progress:
                    if (dlgPrgress != null) {
                        // obj carries the file name and arg1 the percent, as packed by onProgress.
                        dlgPrgress.setProgress((String) msg.obj, msg.arg1);
                    }
                    break;
                case ReadFile_Filed:
                    // Failure and success both close the progress dialog and then report the
                    // outcome in an alert.
                    dlgPrgress.cancel();
                    Dlg_Alert alert = new Dlg_Alert(Act_Buletooth_FileList.this, "读取失败，请检查蓝牙是否连接", false, null);
                    alert.show();
                    break;
                case ReadFile_Success:
                    dlgPrgress.cancel();
                    Dlg_Alert alert1 = new Dlg_Alert(Act_Buletooth_FileList.this, "数据读取完成", false, null);
                    alert1.show();
                    break;
            }
        }
    };

    /**
     * true shows the icon and starts the spin animation, and false hides it and stops the
     * animation. It does nothing before the views are bound.
     */
    private void setRefreshState(boolean set) {
        if (iv_scaning == null) {
            return;
        }
        if (set) {
            iv_scaning.setVisibility(View.VISIBLE);
            Animation an = AnimationUtils.loadAnimation(this, R.anim.dlfile_dialog_progress);
            iv_scaning.startAnimation(an);
        } else {
            iv_scaning.setVisibility(View.GONE);
            iv_scaning.clearAnimation();
        }
    }


    @Override
    public void onFileListSucc(String json) {
        // Parsing happens directly on the callback's thread; only the redraw is posted to the
        // handler.
        mPresenter.parseDir(json);
        handler.sendEmptyMessage(Dir_SUCCESS);
    }

    @Override
    public void onFileSucc(byte[] fileByte) {
        Log.i("fei", "onFileSucc = " + fileByte.length);
        // Passes the raw bytes of one file to the presenter; the dialog is driven separately, by
        // onProgress and the read-result callbacks.
        mPresenter.parseFile(fileByte);
    }

    @Override
    public void onSendUpdateResult(boolean needUdpate) {

    }

    @Override
    public void onDanDian(byte nDanDian) {

    }

    @Override
    public void onProgress(String fileName, int nPercent) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one for
        // each update.
        Message message = Message.obtain();
        message.what = ReadFile_Progress;
        message.obj = fileName;
        message.arg1 = nPercent;
        handler.sendMessage(message);
    }

    @Override
    public void onReadFaied() {
        handler.sendEmptyMessage(ReadFile_Filed);
    }

    @Override
    public void onReadSuccess() {
        handler.sendEmptyMessage(ReadFile_Success);
    }

}
