/*
 * Connects Dlg_CeWenAddDev's two text fields and its two button clicks to views found in a source,
 * using the butterknife Finder. bind has to run before the dialog reads these fields, and the
 * returned Unbinder clears them again.
 */
package com.hc.tw81.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_CeWenAddDev$$ViewBinder<T extends Dlg_CeWenAddDev> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and castView then casts the found view to the
    // field's EditText type.
    view = finder.findRequiredView(source, R.id.et_devAdd_devNo, "field 'et_devAdd_devNo'");
    target.et_devAdd_devNo = finder.castView(view, R.id.et_devAdd_devNo, "field 'et_devAdd_devNo'");
    view = finder.findRequiredView(source, R.id.et_devAdd_regCode, "field 'et_devAdd_regCode'");
    target.et_devAdd_regCode = finder.castView(view, R.id.et_devAdd_regCode, "field 'et_devAdd_regCode'");
    view = finder.findRequiredView(source, R.id.bt_devAdd_ok, "method 'onClick'");
    // Kept on the unbinder so that unbind can later remove this listener.
    unbinder.okView = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to the dialog's
    // onClick, which tells the buttons apart by their id.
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
  protected static class InnerUnbinder<T extends Dlg_CeWenAddDev> implements Unbinder {
    private T target;

    View okView;

    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call to unbind throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.et_devAdd_devNo = null;
      target.et_devAdd_regCode = null;

      okView.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
