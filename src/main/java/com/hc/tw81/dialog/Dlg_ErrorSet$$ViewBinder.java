/*
 * Binds Dlg_ErrorSet's checkbox, three text fields and four image views. It also routes clicks
 * from four row layouts and from the OK and cancel buttons to the dialog's onClick, using the
 * butterknife Finder. Each clickable view is stored in InnerUnbinder so that unbind can remove its
 * listener, and unbind also nulls every bound field. bind has to run before the dialog touches
 * these fields, and unbind may run only once.
 */
package com.hc.tw81.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_ErrorSet$$ViewBinder<T extends Dlg_ErrorSet> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in the source and names the field in its message.
    // castView then casts the view to the field's declared type, here CheckBox.
    view = finder.findRequiredView(source, R.id.cb_errSet_openError, "field 'cb_errSet_openError'");
    target.cb_errSet_openError = finder.castView(view, R.id.cb_errSet_openError, "field 'cb_errSet_openError'");
    view = finder.findRequiredView(source, R.id.et_errSet_upT, "field 'et_errSet_upT'");
    target.et_errSet_upT = finder.castView(view, R.id.et_errSet_upT, "field 'et_errSet_upT'");
    view = finder.findRequiredView(source, R.id.et_errSet_downT, "field 'et_errSet_downT'");
    target.et_errSet_downT = finder.castView(view, R.id.et_errSet_downT, "field 'et_errSet_downT'");
    // The iv_ views are bound only as fields. Their clicks arrive through the ll_ row layouts
    // bound below.
    view = finder.findRequiredView(source, R.id.iv_errSet_shake, "field 'iv_errSet_shake'");
    target.iv_errSet_shake = finder.castView(view, R.id.iv_errSet_shake, "field 'iv_errSet_shake'");
    view = finder.findRequiredView(source, R.id.iv_errSet_voice, "field 'iv_errSet_voice'");
    target.iv_errSet_voice = finder.castView(view, R.id.iv_errSet_voice, "field 'iv_errSet_voice'");
    view = finder.findRequiredView(source, R.id.iv_errSet_single, "field 'iv_errSet_single'");
    target.iv_errSet_single = finder.castView(view, R.id.iv_errSet_single, "field 'iv_errSet_single'");
    view = finder.findRequiredView(source, R.id.iv_errSet_repeat, "field 'iv_errSet_repeat'");
    target.iv_errSet_repeat = finder.castView(view, R.id.iv_errSet_repeat, "field 'iv_errSet_repeat'");
    view = finder.findRequiredView(source, R.id.et_errSet_repeat, "field 'et_errSet_repeat'");
    target.et_errSet_repeat = finder.castView(view, R.id.et_errSet_repeat, "field 'et_errSet_repeat'");
    view = finder.findRequiredView(source, R.id.ll_errSet_shake, "method 'onClick'");
    // Saved on the unbinder, because without this reference unbind could not clear the listener.
    unbinder.llShakeView = view;
    // Every click listener in this method passes the click to the same target.onClick, so that
    // method has to tell the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_errSet_voice, "method 'onClick'");
    unbinder.llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_errSet_single, "method 'onClick'");
    unbinder.llSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_errSet_repeat, "method 'onClick'");
    unbinder.llRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_errSet_ok, "method 'onClick'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_errSet_cancel, "method 'onClick'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder bound to the {@code target} object. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Unbinder that clears the bound fields and click listeners of the target. */
  protected static class InnerUnbinder<T extends Dlg_ErrorSet> implements Unbinder {
    private T target;

    /**
     * These six references are set only inside bind, so unbind(T) relies on bind having finished.
     * Each one matches one of the six setOnClickListener calls in bind.
     */
    View llShakeView;

    View llVoiceView;

    View llSingleView;

    View llRepeatView;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The first call clears target, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls all eight bound fields and detaches all six listeners. Subclasses can extend this
     * step, while unbind() itself stays final.
     */
    protected void unbind(T target) {
      target.cb_errSet_openError = null;
      target.et_errSet_upT = null;
      target.et_errSet_downT = null;
      target.iv_errSet_shake = null;
      target.iv_errSet_voice = null;
      target.iv_errSet_single = null;
      target.iv_errSet_repeat = null;
      target.et_errSet_repeat = null;

      llShakeView.setOnClickListener(null);
      llVoiceView.setOnClickListener(null);
      llSingleView.setOnClickListener(null);
      llRepeatView.setOnClickListener(null);
      okView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
