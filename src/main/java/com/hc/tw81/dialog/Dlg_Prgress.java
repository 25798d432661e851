/*
 * Shows an untitled, full-screen dialog with a percentage progress bar, a text line and a cancel
 * button, and the button's click goes to the listener passed in. onCreate builds the window and
 * InitProgressBar looks up the views. setProgress may therefore be called only after the dialog
 * has been created, since before that its views are null.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.tw81.R;

public class Dlg_Prgress extends Dialog {

	ProgressBar m_pgb_uploadProgress;
	TextView m_tv_uploadProgress;
	Button m_bt_Cancel;
	private Context mContext;
	private View.OnClickListener cancelListener;

	public Dlg_Prgress(Context context, View.OnClickListener cancelListener) {
		super(context);
		mContext = context;
		this.cancelListener=cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dlg_ht_uploadprogress);
		setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
		InitProgressBar();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void InitProgressBar() {
		m_pgb_uploadProgress = findViewById(R.id.pgb_uploadProgress);
		m_tv_uploadProgress = findViewById(R.id.tv_uploadProgress);
		m_bt_Cancel = findViewById(R.id.bt_Cancel);
		m_pgb_uploadProgress.setIndeterminate(false);
		// A max of 100 makes nProgressValue a percentage. For example, setProgress("a.dat", 45)
		// fills the bar to 45 of 100, and the text ends in 45%.
		m_pgb_uploadProgress.setMax(100);
		m_pgb_uploadProgress.setProgress(0);
		m_tv_uploadProgress.setText("");

		// The dialog does not dismiss itself on this click, so closing it is left to
		// cancelListener.
		m_bt_Cancel.setOnClickListener(cancelListener);
	}

	public void setProgress(String fileName, int nProgressValue) {
		m_pgb_uploadProgress.setProgress(nProgressValue);
		m_tv_uploadProgress.setText("读取 " + fileName + " 数据 "+nProgressValue+"%");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the dialog through cancel(), and repeat events are ignored so a held
		// key cancels only once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			cancel();
			return false;
		}

		return false;
	}

}
