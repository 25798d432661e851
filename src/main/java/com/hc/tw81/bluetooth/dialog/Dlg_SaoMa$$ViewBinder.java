/*
 * Binds the scan dialog's exit button and viewfinder view into Dlg_SaoMa, and sends taps on the
 * exit button to the dialog's onClick. bind stores the exit button view on the unbinder as well as
 * on the dialog. unbind uses that stored view to remove the click listener, then nulls both
 * fields, and it can run only once.
 */
package com.hc.tw81.bluetooth.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_SaoMa$$ViewBinder<T extends Dlg_SaoMa> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bt_saoMa_exit, "field 'bt_saoMa_exit' and method 'onClick'");
    target.bt_saoMa_exit = finder.castView(view, R.id.bt_saoMa_exit, "field 'bt_saoMa_exit'");
    // Kept on the unbinder so unbind can still reach the button after the dialog's field has been
    // nulled.
    unbinder.exitView = view;
    // A debouncing listener, so repeated quick taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sfv_saoMa_viewfinder, "field 'sfv_saoMa_viewfinder'");
    target.sfv_saoMa_viewfinder = finder.castView(view, R.id.sfv_saoMa_viewfinder, "field 'sfv_saoMa_viewfinder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Dlg_SaoMa> implements Unbinder {
    private T target;

    View exitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first, so the button no longer calls back into the dialog once its
      // fields are null.
      exitView.setOnClickListener(null);
      target.bt_saoMa_exit = null;
      target.sfv_saoMa_viewfinder = null;
    }
  }
}
