package com.hc.tw81.updateApp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hc.tw81.R;
import com.hc.tw81.dialog.Dlg_Alert;

/**
 * Message dialog on Dlg_Alert's layout. The title is not shown (dlg_alert has no title view).
 */
public class Dlg_Comm_MsgAlert10 extends Dlg_Alert {
    private View.OnClickListener mYesListener = null;
    private boolean bCreated = false;

    public Dlg_Comm_MsgAlert10(Context context, String strTitle, String strMsg, boolean bCancel) {
        super(context, strMsg, bCancel, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bCreated = true;
        if (mYesListener != null) {
            findViewById(R.id.bt_yes).setOnClickListener(mYesListener);
        }
    }

    // 确认按钮 (replaces the default, which only dismisses)
    public void SetButtonYes(View.OnClickListener listener) {
        mYesListener = listener;
        // Looking up views before onCreate would install the window's content too early.
        if (bCreated) {
            findViewById(R.id.bt_yes).setOnClickListener(listener);
        }
    }
}
