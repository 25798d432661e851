/*
 * Keeps the selected device index and the display day count, both saved in shared preferences, and
 * refreshes the temperature view from the database. A new selection and each network-data
 * broadcast both load records on a background thread. A Handler then tells the view to redraw one
 * second later. A percentage label and a matching icon come from the fDY value of the selected
 * device's last record.
 */
package com.hc.tw81.activity_persenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.hc.tw81.R;
import com.hc.tw81.activity_view.Act_CeWen_View;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.base.Base_Presenter;
import com.hc.tw81.constant.Const_Action;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.util.Utl_SP;

public class Per_Act_CeWen extends Base_Presenter<Act_CeWen_View> {
    /**
     * An index into DBManager's m_ListUserID, not a device number; saved under nSelectDevNo.
     */
    private int SelectDevNo = 0;
    private int SreenDays = 0;//查询显示天数,默认1天

    public Per_Act_CeWen(Act_CeWen_View view) {
        super(view);
        // Both values are restored from preferences, defaulting to index 0 and one day.
        SelectDevNo = Utl_SP.getObject(Base_App.getInstance(), Utl_SP.nSelectDevNo, 0);
        SreenDays = Utl_SP.getObject(Base_App.getInstance(), Utl_SP.nSreenDays, 1);
        // Each presenter registers its own receiver on the application context, so each one needs
        // a matching unRegisterReceiver call.
        registerReceiver();
    }

    private HttpDataReceiver receiver;

    public class HttpDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A network-data broadcast reloads the selected device's records just as a new
            // selection does.
            if (action.equals(Const_Action.Action_NotifyNetData)) {
                selectTPData();

            }
        }
    }

    private void registerReceiver() {
        IntentFilter m_IntFilHttpData = new IntentFilter();
        m_IntFilHttpData.addAction(Const_Action.Action_NotifyNetData);
        receiver = new HttpDataReceiver();
        Base_App.getInstance().registerReceiver(receiver, m_IntFilHttpData);
    }

    public void unRegisterReceiver() {
        Base_App.getInstance().unregisterReceiver(receiver);
    }

    public String[] getDevNoList() {
        // Array positions match m_ListUserID indexes, so a chosen position can be passed straight
        // to setSelectDevNo.
        String[] list = new String[DBManager.getPara().m_ListUserID.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = DBManager.getPara().m_ListUserID.get(i).getStrDevNo();
        }
        return list;
    }

    public int getSelectDevNo() {
        return SelectDevNo;
    }

    public void setSelectDevNo(int selectDevNo) {
        SelectDevNo = selectDevNo;
        // The new index is saved before reloading so it survives a restart.
        Utl_SP.setObject(Base_App.getInstance(), Utl_SP.nSelectDevNo, SelectDevNo);
        selectTPData();
    }

    public void selectTPData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The query runs off the main thread; the redraw is posted from finally, so
                    // the view refreshes one second later even if the query throws.
                    DBManager.getPara().selectTPData(getSelectDevNo());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }.start();
    }

    /**
     * Created without a Looper argument, so it delivers on the thread that builds the presenter;
     * every message just asks the view to redraw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getView().notifyDataSetChanged();
        }
    };

    public int getSreenDays() {
        return SreenDays;
    }

    public void setSreenDays(int sreenDays) {
        SreenDays = sreenDays;
        // Only saves the value; unlike setSelectDevNo it does not reload data.
        Utl_SP.setObject(Base_App.getInstance(), Utl_SP.nSreenDays, SreenDays);
    }

    public String getDevNoLow() {
        String[] g_strDL = {"100%", "100%", "100%", "80%", "60%", "40%", "20%", "<10%"};
        // Uses the last record of the selected device; with no records the label is empty.
        int size = DBManager.getPara().m_ListUserID.get(getSelectDevNo()).getList().size();
        if (size == 0) {
            return "";
        } else {
            float dy = DBManager.getPara().m_ListUserID.get(getSelectDevNo()).getList().get(size - 1).fDY;
            // Maps the value to a table index: 4.2 or more gives 0 after clamping, and each 0.1
            // lower adds one, e.g. 3.9 gives 42 - 39 = 3, "80%". Exactly 0 counts as full, and
            // results are clamped to 0..7.
            int nDY = (int) (42 - dy * 10);
            if (dy == 0) {
                nDY = 0;
            }

            if (nDY < 0) {
                nDY = 0;
            }
            if (nDY > 7) {
                nDY = 7;
            }
            return g_strDL[nDY];
        }
    }


    public int getDevNoLowImage() {
        // Computes the same index as getDevNoLow, then groups it: 0-2 gives dl_100, 3-4 gives
        // dl_80, 5-6 gives dl_40 and 7 gives dl_10; with no records it shows dl_100.
        int size = DBManager.getPara().m_ListUserID.get(getSelectDevNo()).getList().size();
        if (size == 0) {
            return R.mipmap.dl_100;
        } else {
            float dy = DBManager.getPara().m_ListUserID.get(getSelectDevNo()).getList().get(size - 1).fDY;
            int nDY = (int) (42 - dy * 10);
            if (dy == 0) {
                nDY = 0;
            }

            if (nDY < 0) {
                nDY = 0;
            }
            if (nDY > 7) {
                nDY = 7;
            }
            if (nDY < 3) {
                return R.mipmap.dl_100;
            } else if (nDY < 5) {
                return R.mipmap.dl_80;
            } else if (nDY < 7) {
                return R.mipmap.dl_40;
            } else {
                return R.mipmap.dl_10;
            }
        }
    }
}
