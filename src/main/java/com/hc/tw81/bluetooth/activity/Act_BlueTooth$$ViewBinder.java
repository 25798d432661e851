/*
 * Binds the views of Act_BlueTooth's layout into its fields through Butterknife and returns an
 * unbinder that undoes every binding. bind() looks up each required view by id and casts it into
 * the matching field. For the refresh text and the scan layout it also keeps the view in the
 * unbinder and installs a click listener that forwards to target.onClick. The unbinder may run
 * once: it removes both listeners and nulls every field.
 */
package com.hc.tw81.bluetooth.activity;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Act_BlueTooth$$ViewBinder<T extends Act_BlueTooth> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_blueToothTitle, "field 'll_blueToothTitle'");
    target.ll_blueToothTitle = finder.castView(view, R.id.ll_blueToothTitle, "field 'll_blueToothTitle'");
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = finder.castView(view, R.id.tv_refresh, "field 'tv_refresh'");
    // Kept so unbind() can remove the listener from this view directly, not through the target's
    // field.
    unbinder.tvRefreshView = view;
    // DebouncingOnClickListener drops a click that comes right after one already handled, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scaning, "field 'iv_scaning'");
    target.iv_scaning = finder.castView(view, R.id.iv_scaning, "field 'iv_scaning'");
    // The layout id listBle fills the field listBleSearch; the id and the field name differ.
    view = finder.findRequiredView(source, R.id.listBle, "field 'listBleSearch'");
    target.listBleSearch = finder.castView(view, R.id.listBle, "field 'listBleSearch'");
    view = finder.findRequiredView(source, R.id.ll_bt_scan, "field 'll_bt_scan' and method 'onClick'");
    target.ll_bt_scan = finder.castView(view, R.id.ll_bt_scan, "field 'll_bt_scan'");
    unbinder.llBtScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listBleBound, "field 'listBleBound'");
    target.listBleBound = finder.castView(view, R.id.listBleBound, "field 'listBleBound'");
    return unbinder;
  }

  /** Creates the unbinder to the target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Act_BlueTooth> implements Unbinder {
    private T target;

    View tvRefreshView;

    View llBtScanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is cleared after the first unbind, so a second call throws instead of touching
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed as well as fields nulled, so a late click cannot call into the
     * activity through the views.
     */
    protected void unbind(T target) {
      target.ll_blueToothTitle = null;
      tvRefreshView.setOnClickListener(null);
      target.tv_refresh = null;
      target.iv_scaning = null;
      target.listBleSearch = null;
      llBtScanView.setOnClickListener(null);
      target.ll_bt_scan = null;
      target.listBleBound = null;
    }
  }
}
