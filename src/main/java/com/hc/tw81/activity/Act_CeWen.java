/*
 * Shows recorded temperature curves for one selected device. Two spinners choose the device and
 * the number of days on screen, ten clickable rows toggle which channels CurveView draws, and a
 * hint-line callback from CurveView fills the per-channel readouts and humidity. The selected
 * device index and day count live in the Per_Act_CeWen presenter. Picking a device shows progress
 * and starts RefreshServer with that device number; notifyDataSetChanged later hides the progress
 * and hands the selected device entry to the curve view. Spinner adapters and listeners are
 * rebuilt in each onResume.
 */
package com.hc.tw81.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.tw81.R;
import com.hc.tw81.activity_persenter.Per_Act_CeWen;
import com.hc.tw81.activity_view.Act_CeWen_View;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.constant.Const_Arr;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.listener.OnHintLineListener;
import com.hc.tw81.service.RefreshServer;
import com.hc.tw81.util.DrawColor;
import com.hc.tw81.view.CurveView;
import com.hc.tw81.view.ZView_Act_Title1;

public class Act_CeWen extends Base_Activity<Act_CeWen_View, Per_Act_CeWen> implements
        Act_CeWen_View, AdapterView.OnItemSelectedListener, OnHintLineListener {

    /**
     * These fields are package-visible and unannotated because Act_CeWen$$ViewBinder writes and
     * clears them directly, so renaming one means changing the binder as well.
     */
    ZView_Act_Title1 zViewCeWenTitle;
    Spinner spCeWenCodeNo;
    LinearLayout llCeWenCodeNo;
    Spinner spCeWenday;
    TextView tvCeWenShiDu;
    TextView tvCeWenDianLiang;
    ImageView mIgDL;
    ImageView mIgDiTu;
    LinearLayout llCeWenBtView;
    CurveView mCurveView;
    TextView mTvT1;
    TextView mTvT2;
    TextView mTvT3;
    TextView mTvT4;
    TextView mTvT5;
    TextView mTvT6;
    TextView mTvT7;
    TextView mTvT8;
    TextView mTvT9;
    TextView mTvT10;
    TextView mTvSl1;
    TextView mTvSl2;
    TextView mTvSl3;
    TextView mTvSl4;
    TextView mTvSl5;
    TextView mTvSl6;
    TextView mTvSl7;
    TextView mTvSl8;
    TextView mTvSl9;
    TextView mTvSl10;
    TextView mTvWeiZhuCe;
    CheckBox mCheckBoxT1;
    LinearLayout mLinearLayoutT1;
    CheckBox mCheckBoxT2;
    LinearLayout mLinearLayoutT2;
    CheckBox mCheckBoxT3;
    LinearLayout mLinearLayoutT3;
    CheckBox mCheckBoxT4;
    LinearLayout mLinearLayoutT4;
    CheckBox mCheckBoxT5;
    LinearLayout mLinearLayoutT5;
    CheckBox mCheckBoxT6;
    LinearLayout mLinearLayoutT6;
    CheckBox mCheckBoxT7;
    LinearLayout mLinearLayoutT7;
    CheckBox mCheckBoxT8;
    CheckBox mCheckBoxT9;
    CheckBox mCheckBoxT10;
    CheckBox mCbJWSl;
    LinearLayout mLinearLayoutT8;
    CheckBox mCheckBoxAll;
    LinearLayout mLinearLayoutAllTD;
    /**
     * Replaced in each onResume with a fresh adapter over the presenter's current device list.
     */
    private ArrayAdapter spAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.act_cewen;
    }

    @Override
    protected Per_Act_CeWen createPresenter() {
        return new Per_Act_CeWen(this);
    }

    /**
     * Sets up the title bar so both its back button and its text action close the screen. It then
     * colors the ten channel readouts, registers for hint-line data from the curve view, and
     * starts RefreshServer without the DevNo extra that onItemSelected adds.
     */
    @Override
    public void initViews() {
        zViewCeWenTitle.setTitle(getString(R.string.str_CeWen));
        zViewCeWenTitle.setBackVisible(true);
        zViewCeWenTitle.setTvText(getString(R.string.str_abort));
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
        zViewCeWenTitle.setFunctionVisible(false, 0, "", 0, 0);


        // Channel n's readout takes DrawColor.colors[n-1], the same zero-based index that
        // onViewClicked passes to setShowTD for that channel, so colors must hold at least ten
        // entries.
        mTvT1.setTextColor(DrawColor.colors[0]);
        mTvT2.setTextColor(DrawColor.colors[1]);
        mTvT3.setTextColor(DrawColor.colors[2]);
        mTvT4.setTextColor(DrawColor.colors[3]);
        mTvT5.setTextColor(DrawColor.colors[4]);
        mTvT6.setTextColor(DrawColor.colors[5]);
        mTvT7.setTextColor(DrawColor.colors[6]);
        mTvT8.setTextColor(DrawColor.colors[7]);
        mTvT9.setTextColor(DrawColor.colors[8]);
        mTvT10.setTextColor(DrawColor.colors[9]);

        mCurveView.setOnHintLineListener(this);

        Intent intent = new Intent(this, RefreshServer.class);
        startService(intent);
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
        // Rebuilt on every resume so the spinner reflects whatever getDevNoList returns at that
        // moment.
        spAdapter = new ArrayAdapter<>(this, R.layout.item_gjinfomore_spinner, mPresenter.getDevNoList());
        spCeWenCodeNo.setAdapter(spAdapter);
        // Clamps a saved index to the last item: with a saved index of 4 and three devices, min(4,
        // 2) selects 2.
        spCeWenCodeNo.setSelection(Math.min(mPresenter.getSelectDevNo(), spAdapter.getCount() - 1));
        spCeWenCodeNo.setOnItemSelectedListener(this);
        spCeWenday.setAdapter(new ArrayAdapter<>(this, R.layout.item_gjinfomore_spinner, Const_Arr.SCREEN_DAYS_STR));
        spCeWenday.setSelection(mPresenter.getSreenDays());
        spCeWenday.setOnItemSelectedListener(this);

        // mCbJWSl toggles the curve through its own checked-change listener, unlike the channel
        // checkboxes, which change only through their row clicks.
        mCbJWSl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                mCurveView.setShowJWSL(isCheck);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter's receiver is released first, before the base class tears the activity
        // down.
        mPresenter.unRegisterReceiver();
        super.onDestroy();
    }

    /**
     * Fills the readouts for the point the curve view reports, and a null data clears all of them
     * to "--". A temperature is shown to one decimal only when it lies within -30 to 150
     * inclusive: 36.54 shows "36.5", while 150.2 or -31 shows "--".
     */
    @Override
    public void onHintLineData(TPData data) {
        mTvT1.setText(data == null || data.fT1 < -30 || data.fT1 > 150 ? "--" : String.format("%.1f", data.fT1));
        mTvT2.setText(data == null || data.fT2 < -30 || data.fT2 > 150 ? "--" : String.format("%.1f", data.fT2));
        mTvT3.setText(data == null || data.fT3 < -30 || data.fT3 > 150 ? "--" : String.format("%.1f", data.fT3));
        mTvT4.setText(data == null || data.fT4 < -30 || data.fT4 > 150 ? "--" : String.format("%.1f", data.fT4));
        mTvT5.setText(data == null || data.fT5 < -30 || data.fT5 > 150 ? "--" : String.format("%.1f", data.fT5));
        mTvT6.setText(data == null || data.fT6 < -30 || data.fT6 > 150 ? "--" : String.format("%.1f", data.fT6));
        mTvT7.setText(data == null || data.fT7 < -30 || data.fT7 > 150 ? "--" : String.format("%.1f", data.fT7));
        mTvT8.setText(data == null || data.fT8 < -30 || data.fT8 > 150 ? "--" : String.format("%.1f", data.fT8));
        mTvT9.setText(data == null || data.fT9 < -30 || data.fT9 > 150 ? "--" : String.format("%.1f", data.fT9));
        mTvT10.setText(data == null || data.fT10 < -30 || data.fT10 > 150 ? "--" : String.format("%.1f", data.fT10));

        // Each channel's second value is gated by that channel's temperature, not by its own
        // value. An out-of-range temperature gives "--"; otherwise a positive fSL prints to one
        // decimal and zero or negative prints "0" (fT3 = 40 with fSL3 = -1.2 gives "0").
        mTvSl1.setText(data == null || data.fT1 < -30 || data.fT1 > 150 ? "--" : data.fSL1 > 0 ? String.format("%.1f", data.fSL1) : "0");
        mTvSl2.setText(data == null || data.fT2 < -30 || data.fT2 > 150 ? "--" : data.fSL2 > 0 ? String.format("%.1f", data.fSL2) : "0");
        mTvSl3.setText(data == null || data.fT3 < -30 || data.fT3 > 150 ? "--" : data.fSL3 > 0 ? String.format("%.1f", data.fSL3) : "0");
        mTvSl4.setText(data == null || data.fT4 < -30 || data.fT4 > 150 ? "--" : data.fSL4 > 0 ? String.format("%.1f", data.fSL4) : "0");
        mTvSl5.setText(data == null || data.fT5 < -30 || data.fT5 > 150 ? "--" : data.fSL5 > 0 ? String.format("%.1f", data.fSL5) : "0");
        mTvSl6.setText(data == null || data.fT6 < -30 || data.fT6 > 150 ? "--" : data.fSL6 > 0 ? String.format("%.1f", data.fSL6) : "0");
        mTvSl7.setText(data == null || data.fT7 < -30 || data.fT7 > 150 ? "--" : data.fSL7 > 0 ? String.format("%.1f", data.fSL7) : "0");
        mTvSl8.setText(data == null || data.fT8 < -30 || data.fT8 > 150 ? "--" : data.fSL8 > 0 ? String.format("%.1f", data.fSL8) : "0");
        mTvSl9.setText(data == null || data.fT9 < -30 || data.fT9 > 150 ? "--" : data.fSL9 > 0 ? String.format("%.1f", data.fSL9) : "0");
        mTvSl10.setText(data == null || data.fT10 < -30 || data.fT10 > 150 ? "--" : data.fSL10 > 0 ? String.format("%.1f", data.fSL10) : "0");

        // Humidity is not range-checked; sd is appended as is, followed by " %RH".
        tvCeWenShiDu.setText(data == null ? "--" : data.sd + " %RH");
    }

    /**
     * Single click target for every listener the binder sets up, dispatched by view id. Each
     * channel row flips its checkbox and tells the curve view to show or hide that zero-based
     * channel. It then sets the all checkbox from mCurveView.isAllShowTD rather than from the ten
     * checkboxes.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIgDiTu:
                // Act_DingWei opens only when m_ListUserID has at least one entry; otherwise the
                // tap does nothing.
                if (DBManager.getPara().m_ListUserID.size() > 0) {
                    startActivity(Act_DingWei.class);
                }
                break;
            case R.id.mBtn_Set:
                startActivity(Act_SetAndRegister.class);
                break;
            case R.id.mBtn_ReadDev:
                startActivity(Act_Buletooth_FileList.class);
                break;
            case R.id.mLinearLayoutT1:
                mCheckBoxT1.setChecked(!mCheckBoxT1.isChecked());
                mCurveView.setShowTD(0, mCheckBoxT1.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT2:
                mCheckBoxT2.setChecked(!mCheckBoxT2.isChecked());
                mCurveView.setShowTD(1, mCheckBoxT2.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT3:
                mCheckBoxT3.setChecked(!mCheckBoxT3.isChecked());
                mCurveView.setShowTD(2, mCheckBoxT3.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT4:
                mCheckBoxT4.setChecked(!mCheckBoxT4.isChecked());
                mCurveView.setShowTD(3, mCheckBoxT4.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT5:
                mCheckBoxT5.setChecked(!mCheckBoxT5.isChecked());
                mCurveView.setShowTD(4, mCheckBoxT5.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT6:
                mCheckBoxT6.setChecked(!mCheckBoxT6.isChecked());
                mCurveView.setShowTD(5, mCheckBoxT6.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT7:
                mCheckBoxT7.setChecked(!mCheckBoxT7.isChecked());
                mCurveView.setShowTD(6, mCheckBoxT7.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT8:
                mCheckBoxT8.setChecked(!mCheckBoxT8.isChecked());
                mCurveView.setShowTD(7, mCheckBoxT8.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT9:
                mCheckBoxT9.setChecked(!mCheckBoxT9.isChecked());
                mCurveView.setShowTD(8, mCheckBoxT9.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutT10:
                mCheckBoxT10.setChecked(!mCheckBoxT10.isChecked());
                mCurveView.setShowTD(9, mCheckBoxT10.isChecked());
                mCheckBoxAll.setChecked(mCurveView.isAllShowTD());
                break;
            case R.id.mLinearLayoutAllTD:
                // The all row flips its own checkbox first, then copies the new state to all ten
                // channel checkboxes before telling the curve view, so the boxes and the curve end
                // in the same state.
                mCheckBoxAll.setChecked(!mCheckBoxAll.isChecked());
                mCheckBoxT1.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT2.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT3.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT4.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT5.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT6.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT7.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT8.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT9.setChecked(mCheckBoxAll.isChecked());
                mCheckBoxT10.setChecked(mCheckBoxAll.isChecked());
                // -1 applies the visibility to every channel
                mCurveView.setShowTD(-1, mCheckBoxAll.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Handles both spinners, told apart by id. The device spinner's position i is used as an index
     * into m_ListUserID, so that list needs an entry for every spinner position or get(i) throws.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.sp_CeWen_CodeNo:
                // The progress stays up until notifyDataSetChanged calls hintProgress.
                showProgress("正在加载数据");
                mPresenter.setSelectDevNo(i);

                // The new device number reaches RefreshServer through a fresh start request
                // carrying the DevNo extra.
                Intent intent = new Intent(this, RefreshServer.class);
                intent.putExtra("DevNo", DBManager.getPara().m_ListUserID.get(i).getStrDevNo());
                startService(intent);

                // mTvWeiZhuCe is shown when the chosen entry's password string is empty, and
                // otherwise made INVISIBLE, which still keeps its space.
                mTvWeiZhuCe.setVisibility(DBManager.getPara().m_ListUserID.get(i).getStrPassWord().equals("") ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.sp_CeWen_day:
                mPresenter.setSreenDays(i);
                // The value is read back from the presenter rather than passing i, so the curve
                // gets whatever setSreenDays stored.
                mCurveView.setScreenDays(mPresenter.getSreenDays());
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Refreshes the screen after the selected device's data changes. It hides the progress shown
     * on device selection, updates the charge text and icon from the presenter, and passes the
     * selected entry to the curve view. getSelectDevNo must be a valid index into m_ListUserID.
     */
    @Override
    public void notifyDataSetChanged() {
        hintProgress();
        tvCeWenDianLiang.setText(mPresenter.getDevNoLow());
        mIgDL.setBackgroundResource(mPresenter.getDevNoLowImage());
        mCurveView.setDate(DBManager.getPara().m_ListUserID.get(mPresenter.getSelectDevNo()));
    }
}
