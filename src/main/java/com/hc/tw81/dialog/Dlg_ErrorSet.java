/*
 * A dialog whose controls are a checkbox, three text fields and four image views, all assigned by
 * Dlg_ErrorSet$$ViewBinder. Clicks from four row layouts and from the OK and cancel buttons are
 * routed into onClick.
 */
package com.hc.tw81.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.hc.tw81.R;
import com.hc.tw81.base.Base_Dlg;

public class Dlg_ErrorSet extends Base_Dlg {

	/**
	 * Package-private so that the binder in the same package can assign them. They are null until
	 * binding runs and become null again after unbind.
	 */
	CheckBox cb_errSet_openError;
	EditText et_errSet_upT;
	EditText et_errSet_downT;
	ImageView iv_errSet_shake;
	ImageView iv_errSet_voice;
	ImageView iv_errSet_single;
	ImageView iv_errSet_repeat;
	EditText et_errSet_repeat;

	public Dlg_ErrorSet(Context context) {
		super(context);
	}

	protected Dlg_ErrorSet(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected Dlg_ErrorSet(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected int setLayout() {
		return R.layout.dlg_errorset;
	}

	public void onClick(View view) {
		// Every click bound by the binder arrives here, and the view id decides which case runs.
		switch (view.getId()) {
			case R.id.bt_errSet_ok:
				break;
			case R.id.bt_errSet_cancel:
				dismiss();
				break;
			case R.id.ll_errSet_shake:
				break;
			case R.id.ll_errSet_voice:
				break;
			case R.id.ll_errSet_single:
				break;
			case R.id.ll_errSet_repeat:
				break;
		}
	}
}
