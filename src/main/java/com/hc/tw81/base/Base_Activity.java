/*
 * Gives activities their shared setup: onCreate fixes the window flags, registers with
 * Utl_AppManager, sets the subclass layout, creates the presenter, binds views, then calls
 * initViews, initVariables and loadData in that order. onDestroy detaches and drops the presenter
 * and unregisters the activity. It also offers helpers to start activities, a plain alert and a
 * yes/no alert that do not stack while showing, and one reused progress dialog.
 */
package com.hc.tw81.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.hc.tw81.dialog.Dlg_Alert;
import com.hc.tw81.util.Utl_AppManager;
import com.hc.tw81.util.Utl_Display;

//基类Activity
public abstract class Base_Activity<V extends Base_View, P extends Base_Presenter<V>> extends Activity implements Base_View {

    /**
     * Set to this in onCreate and cleared in onDestroy; the startActivity helpers build their
     * intents from it.
     */
    protected Activity mContext = null;

    protected Utl_AppManager utlAppManager;
    protected P mPresenter;

    private Dlg_Alert m_Dlg_Alert;
    private Dlg_Alert m_Dlg_YesOrNo_Alert;

    private ProgressDialog m_ProDialog;  //转圈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        utlAppManager = Utl_AppManager.getInstance();
        utlAppManager.addActivity(this);

        setContentView(getContentLayout());
        // Runs after setContentView but before the init hooks, so subclasses can use mPresenter
        // inside initViews, initVariables and loadData.
        mPresenter = createPresenter();  //创建MPV里面的P


        // Fullscreen was set above and is cleared again here, so the activity does not end up
        // fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding needs the views created by setContentView and must finish before initViews uses
        // the bound fields.
        ButterKnife.bind(this);  //绑定当前活动创建的实例
        initViews();
        initVariables();
        loadData();

        Utl_Display.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract int getContentLayout(); // 获取当前布局  显示;

    protected abstract P createPresenter();   // 创建P

    // 通过文件获取字符串
    protected String getStr(int nId) {
        return getResources().getString(nId);
    }

    // 跳转页面,没传参
    protected <T extends Activity> void startActivity(Class<T> nextActivity) {
        Intent intent = new Intent(mContext, nextActivity);
        startActivity(intent);
    }

    // 跳转页面,传参
    protected <T extends Activity> void startActivity(Class<T> nextActivity, Bundle extras) {
        Intent intent = new Intent(mContext, nextActivity);
        intent.putExtras(extras);
        startActivity(intent);
    }

    // 跳转页面,没传参,要返回参数
    protected <T extends Activity> void startActivityForResult(Class<T> nextActivity, int reqCode) {
        Intent intent = new Intent(mContext, nextActivity);
        startActivityForResult(intent, reqCode);
    }

    // 跳转页面,传参,要返回参数
    protected <T extends Activity> void startActivityForResult(Class<T> nextActivity, Bundle extras, int reqCode) {
        Intent intent = new Intent(mContext, nextActivity);
        intent.putExtras(extras);
        startActivityForResult(intent, reqCode);
    }


    /**
     * 提示对话框
     *
     * @param context
     * @param strPro
     */
    public void alertDialog(Context context, String strPro) {
        // Returns without a new dialog while the previous plain alert is still showing, so
        // repeated calls do not stack alerts; once it is gone, a new one replaces it.
        if (m_Dlg_Alert != null) {
            if (m_Dlg_Alert.isShowing()) {
                return;
            }
        }
        m_Dlg_Alert = new Dlg_Alert(context, strPro, false, new Dlg_Alert.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }

        });
        // Touching outside the dialog does not close it.
        m_Dlg_Alert.setCanceledOnTouchOutside(false);
        m_Dlg_Alert.show();
    }

    /**
     * 提示是否对话框
     *
     * @param context
     * @param strPro
     * @param listener
     */
    public void alertYesOrNoDialog(Context context, String strPro, Dlg_Alert.OnCloseListener listener) {
        // Same guard as in alertDialog but tracked in its own field, so a plain alert and a yes/no
        // alert can be visible together.
        if (m_Dlg_YesOrNo_Alert != null) {
            if (m_Dlg_YesOrNo_Alert.isShowing()) {
                return;
            }
        }

        m_Dlg_YesOrNo_Alert = new Dlg_Alert(context, strPro, true, listener);

        m_Dlg_YesOrNo_Alert.setCanceledOnTouchOutside(false);
        m_Dlg_YesOrNo_Alert.show();
    }

    /**
     * 提示是否对话框
     *
     * @param context
     * @param strPro
     * @param leftStr      左边选项文本
     * @param rightStr     右边选项文本
     * @param listener
     */
    public void alertYesOrNoDialog(Context context, String strPro, String leftStr, String rightStr, Dlg_Alert.OnCloseListener listener) {
        if (m_Dlg_YesOrNo_Alert != null) {
            if (m_Dlg_YesOrNo_Alert.isShowing()) {
                return;
            }
        }

        m_Dlg_YesOrNo_Alert = new Dlg_Alert(context, strPro, leftStr,rightStr,true, listener);

        m_Dlg_YesOrNo_Alert.setCanceledOnTouchOutside(false);
        m_Dlg_YesOrNo_Alert.show();
    }
    @Override
    protected void onDestroy() {
        // Detaching first clears the presenter's weak reference to this view, and only then is the
        // presenter dropped.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        mContext = null;
        super.onDestroy();
        // Removal from Utl_AppManager comes after super.onDestroy and undoes the addActivity call
        // in onCreate.
        utlAppManager.removeActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示进度条
     *
     * @param strPro
     */
    public void showProgress(String strPro) {
        // ProgressDialog.show creates and shows the dialog on the first call only; later calls
        // reuse it, so the strPro text they pass is not applied.
        if (m_ProDialog == null) {
            m_ProDialog = ProgressDialog.show(this, "", strPro);
        }
        if (!m_ProDialog.isShowing()) {
            m_ProDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void hintProgress() {
        // Does nothing if showProgress was never called; the dialog is kept so later calls can
        // reuse it.
        if (m_ProDialog != null) {
            m_ProDialog.dismiss();
        }
    }
}
