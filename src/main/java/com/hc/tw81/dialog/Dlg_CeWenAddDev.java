/*
 * Reads two text fields, devNo and regCode. On OK it passes both trimmed values to an
 * OnAddActionLisenter, but only once both are non-empty. Dlg_CeWenAddDev$$ViewBinder wires the
 * fields and the click handling. After a valid OK the dialog stays open, so whoever handles the
 * listener decides when to dismiss it.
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

public class Dlg_CeWenAddDev extends Base_Dlg {

	/**
	 * Package-private so that the binder in the same package can assign them. They are null until
	 * binding has run.
	 */
	EditText et_devAdd_devNo;
	EditText et_devAdd_regCode;
	private Context context;

	public Dlg_CeWenAddDev(Context context) {
		super(context);
		this.context = context;
	}

	protected Dlg_CeWenAddDev(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected Dlg_CeWenAddDev(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int setLayout() {
		return R.layout.dlg_cewenadddev;
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_devAdd_ok:
				// Trimming first means an entry made only of spaces counts as empty. For example,
				// "  A12 " is passed on as "A12".
				String devNo = et_devAdd_devNo.getText().toString().trim();
				if (Util_Str.isEmpty(devNo)) {
					Utl_Toast.showToast(context, "仪器编号不能为空");
					return;
				}
				String regCode = et_devAdd_regCode.getText().toString().trim();
				if (Util_Str.isEmpty(regCode)) {
					Utl_Toast.showToast(context, "注册码不能为空");
					return;
				}
				// If no listener is set, a valid OK click has no visible effect.
				if (onAddActionLisenter != null)
					onAddActionLisenter.onAction(true, devNo, regCode);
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
