/*
 * Connects Dlg_DingZhi's single text field and its OK and cancel clicks to views found in a
 * source, using the butterknife Finder, and returns an Unbinder that undoes these bindings. It
 * uses the same et_devAdd_devNo and bt_devAdd_* ids as Dlg_CeWenAddDev, so the layout has to
 * define them.
 */
package com.hc.tw81.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_DingZhi$$ViewBinder<T extends Dlg_DingZhi> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_devAdd_devNo, "field 'et_devAdd_devNo'");
    // Both lookups throw if the id is absent, so a layout without this field fails at bind time
    // rather than on first use.
    target.et_devAdd_devNo = finder.castView(view, R.id.et_devAdd_devNo, "field 'et_devAdd_devNo'");
    view = finder.findRequiredView(source, R.id.bt_devAdd_ok, "method 'onClick'");
    unbinder.okView = view;
    // Clicks are debounced and then passed to the dialog's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_devAdd_cancel, "method 'onClick'");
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
  protected static class InnerUnbinder<T extends Dlg_DingZhi> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes a repeated unbind throw instead of touching stale views.
      this.target = null;
    }

    protected void unbind(T target) {
      target.et_devAdd_devNo = null;

      okView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
