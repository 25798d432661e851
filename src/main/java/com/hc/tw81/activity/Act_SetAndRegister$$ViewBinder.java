/*
 * Wires Act_SetAndRegister's views for ButterKnife: bind looks up each required view by id in
 * source, casts it into the activity's fields, and routes the clickable ones to the activity's
 * single onClick through debouncing listeners. The clickable views are also kept in an
 * InnerUnbinder, so that unbind can later detach their listeners and clear the fields. bind must
 * come first, and unbind may run only once.
 */
package com.hc.tw81.activity;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Act_SetAndRegister$$ViewBinder<T extends Act_SetAndRegister> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.zView_SetReg_title, "field 'zView_SetReg_title'");
    target.zView_SetReg_title = finder.castView(view, R.id.zView_SetReg_title, "field 'zView_SetReg_title'");
    view = finder.findRequiredView(source, R.id.bt_SetReg_DevUpdate, "field 'bt_SetReg_DevUpdate' and method 'onClick'");
    target.bt_SetReg_DevUpdate = finder.castView(view, R.id.bt_SetReg_DevUpdate, "field 'bt_SetReg_DevUpdate'");
    // Kept here because unbind nulls the field but still needs the view to remove its listener.
    unbinder.viewDevUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlv_setReg_devList, "field 'rlv_setReg_devList'");
    target.rlv_setReg_devList = finder.castView(view, R.id.rlv_setReg_devList, "field 'rlv_setReg_devList'");
    view = finder.findRequiredView(source, R.id.mTvVesivion, "field 'mTvVesivion'");
    target.mTvVesivion = finder.castView(view, R.id.mTvVesivion, "field 'mTvVesivion'");
    // This id and the next two are only click sources, so no target field is assigned, only the
    // listener.
    view = finder.findRequiredView(source, R.id.ll_SetReg_setError, "method 'onClick'");
    unbinder.viewSetError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_SetReg_addDev, "method 'onClick'");
    unbinder.viewAddDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLLAppUpload, "method 'onClick'");
    unbinder.viewAppUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Act_SetAndRegister> implements Unbinder {
    private T target;

    View viewDevUpdate;

    View viewSetError;

    View viewAddDev;

    View viewAppUpload;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching views that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target fields, so clearing
     * those fields here does not affect the removal.
     */
    protected void unbind(T target) {
      target.zView_SetReg_title = null;
      viewDevUpdate.setOnClickListener(null);
      target.bt_SetReg_DevUpdate = null;
      target.rlv_setReg_devList = null;
      target.mTvVesivion = null;
      viewSetError.setOnClickListener(null);
      viewAddDev.setOnClickListener(null);
      viewAppUpload.setOnClickListener(null);
    }
  }
}
