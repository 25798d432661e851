/*
 * Base dialog that builds its window in a fixed order: it drops the title, inflates the layout a
 * subclass returns from setLayout, binds ButterKnife fields, then calls initView so the subclass
 * can set the bound views up. Each constructor keeps the context in mContext for subclasses.
 */
package com.hc.tw81.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

//基类Dialog
public abstract class Base_Dlg extends Dialog {

    protected Context mContext;

    public Base_Dlg(Context context) {
        super(context);
        mContext = context;
    }

    public Base_Dlg(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected Base_Dlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects window features requested after content is set, so this must precede
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(setLayout());
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setLayout();   // 布局

    protected abstract void initView();   // 初始化控件
}
