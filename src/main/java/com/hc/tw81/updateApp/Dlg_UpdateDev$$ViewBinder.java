/*
 * Binds the update dialog's views for the butterknife library. bind fills four widget fields on
 * the dialog and hooks three buttons to its onClick, and InnerUnbinder later clears them again.
 * The unbinder keeps the three button views because the dialog holds no field for them, and unbind
 * must reach them to drop their listeners.
 */
package com.hc.tw81.updateApp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_UpdateDev$$ViewBinder<T extends Dlg_UpdateDev> implements ViewBinder<T> {
  /**
   * Each id must be present in source, otherwise findRequiredView fails with the quoted field or
   * method name in its error; castView converts the found view to the field's type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'mCbIsShowInfo'");
    target.mCbIsShowInfo = finder.castView(view, R.id.checkBox1, "field 'mCbIsShowInfo'");
    view = finder.findRequiredView(source, R.id.ver_update_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.ver_update_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.mTvDevNo, "field 'mTvDevNo'");
    target.mTvDevNo = finder.castView(view, R.id.mTvDevNo, "field 'mTvDevNo'");
    view = finder.findRequiredView(source, R.id.mTvBlueName, "field 'mTvBlueName'");
    target.mTvBlueName = finder.castView(view, R.id.mTvBlueName, "field 'mTvBlueName'");
    view = finder.findRequiredView(source, R.id.btn_check_update_toU, "method 'onClick'");
    unbinder.btnCheckUpdateToU = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    unbinder.btnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_update_towifi, "method 'onClick'");
    unbinder.btnCheckUpdateToWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the clickable views that bind registered, so unbind can reach them later.
   */
  protected static class InnerUnbinder<T extends Dlg_UpdateDev> implements Unbinder {
    private T target;

    View btnCheckUpdateToU;

    View btnReturn;

    View btnCheckUpdateToWifi;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one nulled target, so bindings are cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the bound fields and removes the three click listeners, so the views no longer call
     * into the dialog.
     */
    protected void unbind(T target) {
      target.mCbIsShowInfo = null;
      target.mTvInfo = null;
      target.mTvDevNo = null;
      target.mTvBlueName = null;

      btnCheckUpdateToU.setOnClickListener(null);
      btnReturn.setOnClickListener(null);
      btnCheckUpdateToWifi.setOnClickListener(null);
    }
  }
}
