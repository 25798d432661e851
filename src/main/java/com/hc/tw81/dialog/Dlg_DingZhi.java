/*
 * Asks for one value, devNo. On OK it passes the trimmed value to an OnAddActionLisenter with
 * regCode set to null, and an empty entry shows a toast and stops there. Cancel dismisses without
 * calling the listener, while OK leaves the dialog open.
 */
package com.hc.tw81.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.hc.tw81.R;
import com.hc.tw81.base.Base_Dlg;
import com.hc.tw81.util.Util_Str;
import com.hc.tw81.util.Utl_Toast;

public class Dlg_DingZhi extends Base_Dlg {

	/**
	 * Package-private so that Dlg_DingZhi$$ViewBinder in the same package can assign it.
	 */
	EditText et_devAdd_devNo;
	private Context context;

	public Dlg_DingZhi(Context context) {
		super(context);
		this.context = context;
	}

	protected Dlg_DingZhi(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected Dlg_DingZhi(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int setLayout() {
		return R.layout.dlg_dingzhi;
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_devAdd_ok:
				String devNo = et_devAdd_devNo.getText().toString().trim();
				if (Util_Str.isEmpty(devNo)) {
					Utl_Toast.showToast(context, "仪器编号不能为空");
					return;
				}
				if (onAddActionLisenter != null)
					onAddActionLisenter.onAction(true, devNo, null);
				break;
			case R.id.bt_devAdd_cancel:
				dismiss();
				break;
		}
	}

	private OnAddActionLisenter onAddActionLisenter;

	public void setOnAddActionLisenter(OnAddActionLisenter onAddActionLisenter) {
		this.onAddActionLisenter = onAddActionLisenter;
	}

	public interface OnAddActionLisenter {
		void onAction(boolean ok, String devNo, String regCode);
	}
}
