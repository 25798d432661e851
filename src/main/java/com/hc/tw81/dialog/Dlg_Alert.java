/*
 * Shows a full-screen, untitled alert with a message and up to two buttons, then reports which
 * button was pressed through OnCloseListener. The constructors only store text and flags. onCreate
 * builds the window, and InitView then copies the stored values into the layout's views, so any
 * text must be set before the dialog is first shown. Both button clicks go to onClick, which calls
 * the listener and then dismisses.
 */
package com.hc.tw81.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hc.tw81.R;

public class Dlg_Alert extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * These empty defaults let the message-only and theme constructors keep the layout's own
	 * button labels, because InitView replaces a label only when its string is non-empty.
	 */
	private String m_strMessage = "";
	private String mStrOne = "";
	private String mStrTwo = "";
	private TextView m_tv_message_value = null;
	private Button m_bt_yes = null;
	private Button m_bt_cancel = null;
	/**
	 * When false, the cancel button is set GONE, and confirm or the back key are the only ways to
	 * close.
	 */
	private boolean m_bCancel = true;
	private OnCloseListener listener;

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public Dlg_Alert(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public Dlg_Alert(Context context, String strMessage, String strOne,
			String strTwo, boolean bCancel, OnCloseListener listener) {
		super(context);
		mContext = context;
		m_strMessage = strMessage;
		mStrOne = strOne;
		mStrTwo = strTwo;
		m_bCancel = bCancel;
		this.listener = listener;
	}

	public Dlg_Alert(Context context, String strMessage, boolean bCancel, OnCloseListener listener) {
		super(context);
		mContext = context;
		m_strMessage = strMessage;
		m_bCancel = bCancel;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dlg_alert);
		setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		// Runs after setContentView so that findViewById can find the layout's views.
		InitView();
	}

	private void InitView() {
		m_tv_message_value = findViewById(R.id.tv_message_value);
		if (m_tv_message_value != null)
			m_tv_message_value.setText("" + m_strMessage);// 消息值

		m_bt_yes = findViewById(R.id.bt_yes);
		if(m_bt_yes != null && !mStrOne.isEmpty())
			m_bt_yes.setText(mStrOne);
		m_bt_yes.setOnClickListener(this);// 确认

		m_bt_cancel = findViewById(R.id.bt_cancel);
		if(m_bt_cancel != null && !mStrTwo.isEmpty())
			m_bt_cancel.setText(mStrTwo);
		m_bt_cancel.setOnClickListener(this);// 取消
		if (m_bCancel)
			m_bt_cancel.setVisibility(View.VISIBLE);
		else
			m_bt_cancel.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the dialog through cancel() instead of onClick, so OnCloseListener
		// is not called in that case. Repeat events are ignored, so holding the key cancels only
		// once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			cancel();
			return false;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_cancel:
				// The listener runs before dismiss, so it still sees the dialog as showing.
				if (listener != null) {
					listener.onClick(this, false);
				}
				this.dismiss();
				break;
			case R.id.bt_yes:
				if (listener != null) {
					listener.onClick(this, true);
				}
				this.dismiss();
				break;
			default:
				break;
		}
	}
}
