/*
 * Connects Act_CeWen to its layout. bind looks up each view by resource id from the source and
 * casts it into the matching field of the target. It also hooks click listeners on the clickable
 * rows and buttons, and every one of them forwards to the single target.onViewClicked, which tells
 * them apart by view id. The InnerUnbinder returned by bind keeps its own reference to each view
 * that got a listener, so a later unbind can detach those listeners and null the target's fields.
 * unbind may succeed only once per binding.
 */
package com.hc.tw81.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;
import com.hc.tw81.view.CurveView;

/**
 * Typed to T extends Act_CeWen so the same binder serves any subclass of the activity, whose
 * package-visible view fields it writes directly.
 */
public class Act_CeWen$$ViewBinder<T extends Act_CeWen> implements ViewBinder<T> {
  /**
   * Finds and assigns the views one after another. Each findRequiredView throws if the id is
   * absent from source, and each castView throws if the view is not of the field's type, with the
   * quoted description in the message. A missing or mistyped view therefore fails here at bind
   * time rather than later as a NullPointerException. Returns the unbinder that holds the
   * listener-bearing views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view that gets a click listener can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every lookup; its value only matters between a findRequiredView and the castView
    // or listener setup that follow it.
    View view;
    view = finder.findRequiredView(source, R.id.zView_CeWen_title, "field 'zViewCeWenTitle'");
    target.zViewCeWenTitle = finder.castView(view, R.id.zView_CeWen_title, "field 'zViewCeWenTitle'");
    view = finder.findRequiredView(source, R.id.sp_CeWen_CodeNo, "field 'spCeWenCodeNo'");
    target.spCeWenCodeNo = finder.castView(view, R.id.sp_CeWen_CodeNo, "field 'spCeWenCodeNo'");
    view = finder.findRequiredView(source, R.id.ll_CeWen_CodeNo, "field 'llCeWenCodeNo'");
    target.llCeWenCodeNo = finder.castView(view, R.id.ll_CeWen_CodeNo, "field 'llCeWenCodeNo'");
    view = finder.findRequiredView(source, R.id.sp_CeWen_day, "field 'spCeWenday'");
    target.spCeWenday = finder.castView(view, R.id.sp_CeWen_day, "field 'spCeWenday'");
    view = finder.findRequiredView(source, R.id.tv_CeWen_ShiDu, "field 'tvCeWenShiDu'");
    target.tvCeWenShiDu = finder.castView(view, R.id.tv_CeWen_ShiDu, "field 'tvCeWenShiDu'");
    view = finder.findRequiredView(source, R.id.tv_CeWen_DianLiang, "field 'tvCeWenDianLiang'");
    target.tvCeWenDianLiang = finder.castView(view, R.id.tv_CeWen_DianLiang, "field 'tvCeWenDianLiang'");
    view = finder.findRequiredView(source, R.id.mIgDL, "field 'mIgDL'");
    target.mIgDL = finder.castView(view, R.id.mIgDL, "field 'mIgDL'");
    // The description names both the field and the method because this view is stored on the
    // target and also wired for clicks.
    view = finder.findRequiredView(source, R.id.mIgDiTu, "field 'mIgDiTu' and method 'onViewClicked'");
    target.mIgDiTu = finder.castView(view, R.id.mIgDiTu, "field 'mIgDiTu'");
    // Recorded on the unbinder so unbind can remove this listener through its own reference,
    // independently of the target's field.
    unbinder.viewIgDiTu = view;
    // The debouncing listener ignores a repeat tap that lands before the main thread has run its
    // posted re-enable. target is final so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in bind calls this same method and passes the clicked view p0 on, so
        // onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_CeWen_btView, "field 'llCeWenBtView'");
    target.llCeWenBtView = finder.castView(view, R.id.ll_CeWen_btView, "field 'llCeWenBtView'");
    view = finder.findRequiredView(source, R.id.CurveView, "field 'mCurveView'");
    target.mCurveView = finder.castView(view, R.id.CurveView, "field 'mCurveView'");
    view = finder.findRequiredView(source, R.id.mTvT1, "field 'mTvT1'");
    target.mTvT1 = finder.castView(view, R.id.mTvT1, "field 'mTvT1'");
    view = finder.findRequiredView(source, R.id.mTvT2, "field 'mTvT2'");
    target.mTvT2 = finder.castView(view, R.id.mTvT2, "field 'mTvT2'");
    view = finder.findRequiredView(source, R.id.mTvT3, "field 'mTvT3'");
    target.mTvT3 = finder.castView(view, R.id.mTvT3, "field 'mTvT3'");
    view = finder.findRequiredView(source, R.id.mTvT4, "field 'mTvT4'");
    target.mTvT4 = finder.castView(view, R.id.mTvT4, "field 'mTvT4'");
    view = finder.findRequiredView(source, R.id.mTvT5, "field 'mTvT5'");
    target.mTvT5 = finder.castView(view, R.id.mTvT5, "field 'mTvT5'");
    view = finder.findRequiredView(source, R.id.mTvT6, "field 'mTvT6'");
    target.mTvT6 = finder.castView(view, R.id.mTvT6, "field 'mTvT6'");
    view = finder.findRequiredView(source, R.id.mTvT7, "field 'mTvT7'");
    target.mTvT7 = finder.castView(view, R.id.mTvT7, "field 'mTvT7'");
    view = finder.findRequiredView(source, R.id.mTvT8, "field 'mTvT8'");
    target.mTvT8 = finder.castView(view, R.id.mTvT8, "field 'mTvT8'");
    view = finder.findRequiredView(source, R.id.mTvT9, "field 'mTvT9'");
    target.mTvT9 = finder.castView(view, R.id.mTvT9, "field 'mTvT9'");
    view = finder.findRequiredView(source, R.id.mTvT10, "field 'mTvT10'");
    target.mTvT10 = finder.castView(view, R.id.mTvT10, "field 'mTvT10'");
    view = finder.findRequiredView(source, R.id.mTvSl1, "field 'mTvSl1'");
    target.mTvSl1 = finder.castView(view, R.id.mTvSl1, "field 'mTvSl1'");
    view = finder.findRequiredView(source, R.id.mTvSl2, "field 'mTvSl2'");
    target.mTvSl2 = finder.castView(view, R.id.mTvSl2, "field 'mTvSl2'");
    view = finder.findRequiredView(source, R.id.mTvSl3, "field 'mTvSl3'");
    target.mTvSl3 = finder.castView(view, R.id.mTvSl3, "field 'mTvSl3'");
    view = finder.findRequiredView(source, R.id.mTvSl4, "field 'mTvSl4'");
    target.mTvSl4 = finder.castView(view, R.id.mTvSl4, "field 'mTvSl4'");
    view = finder.findRequiredView(source, R.id.mTvSl5, "field 'mTvSl5'");
    target.mTvSl5 = finder.castView(view, R.id.mTvSl5, "field 'mTvSl5'");
    view = finder.findRequiredView(source, R.id.mTvSl6, "field 'mTvSl6'");
    target.mTvSl6 = finder.castView(view, R.id.mTvSl6, "field 'mTvSl6'");
    view = finder.findRequiredView(source, R.id.mTvSl7, "field 'mTvSl7'");
    target.mTvSl7 = finder.castView(view, R.id.mTvSl7, "field 'mTvSl7'");
    view = finder.findRequiredView(source, R.id.mTvSl8, "field 'mTvSl8'");
    target.mTvSl8 = finder.castView(view, R.id.mTvSl8, "field 'mTvSl8'");
    view = finder.findRequiredView(source, R.id.mTvSl9, "field 'mTvSl9'");
    target.mTvSl9 = finder.castView(view, R.id.mTvSl9, "field 'mTvSl9'");
    view = finder.findRequiredView(source, R.id.mTvSl10, "field 'mTvSl10'");
    target.mTvSl10 = finder.castView(view, R.id.mTvSl10, "field 'mTvSl10'");
    view = finder.findRequiredView(source, R.id.mTvWeiZhuCe, "field 'mTvWeiZhuCe'");
    target.mTvWeiZhuCe = finder.castView(view, R.id.mTvWeiZhuCe, "field 'mTvWeiZhuCe'");
    view = finder.findRequiredView(source, R.id.mCheckBoxT1, "field 'mCheckBoxT1'");
    target.mCheckBoxT1 = finder.castView(view, R.id.mCheckBoxT1, "field 'mCheckBoxT1'");
    // Row T1's layout is both a field and a click source. The paired checkbox bound just above
    // gets no listener of its own here, so the toggle is driven by taps on the row.
    view = finder.findRequiredView(source, R.id.mLinearLayoutT1, "field 'mLinearLayoutT1' and method 'onViewClicked'");
    target.mLinearLayoutT1 = finder.castView(view, R.id.mLinearLayoutT1, "field 'mLinearLayoutT1'");
    unbinder.viewLinearLayoutT1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT2, "field 'mCheckBoxT2'");
    target.mCheckBoxT2 = finder.castView(view, R.id.mCheckBoxT2, "field 'mCheckBoxT2'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT2, "field 'mLinearLayoutT2' and method 'onViewClicked'");
    target.mLinearLayoutT2 = finder.castView(view, R.id.mLinearLayoutT2, "field 'mLinearLayoutT2'");
    unbinder.viewLinearLayoutT2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT3, "field 'mCheckBoxT3'");
    target.mCheckBoxT3 = finder.castView(view, R.id.mCheckBoxT3, "field 'mCheckBoxT3'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT3, "field 'mLinearLayoutT3' and method 'onViewClicked'");
    target.mLinearLayoutT3 = finder.castView(view, R.id.mLinearLayoutT3, "field 'mLinearLayoutT3'");
    unbinder.viewLinearLayoutT3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT4, "field 'mCheckBoxT4'");
    target.mCheckBoxT4 = finder.castView(view, R.id.mCheckBoxT4, "field 'mCheckBoxT4'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT4, "field 'mLinearLayoutT4' and method 'onViewClicked'");
    target.mLinearLayoutT4 = finder.castView(view, R.id.mLinearLayoutT4, "field 'mLinearLayoutT4'");
    unbinder.viewLinearLayoutT4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT5, "field 'mCheckBoxT5'");
    target.mCheckBoxT5 = finder.castView(view, R.id.mCheckBoxT5, "field 'mCheckBoxT5'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT5, "field 'mLinearLayoutT5' and method 'onViewClicked'");
    target.mLinearLayoutT5 = finder.castView(view, R.id.mLinearLayoutT5, "field 'mLinearLayoutT5'");
    unbinder.viewLinearLayoutT5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT6, "field 'mCheckBoxT6'");
    target.mCheckBoxT6 = finder.castView(view, R.id.mCheckBoxT6, "field 'mCheckBoxT6'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT6, "field 'mLinearLayoutT6' and method 'onViewClicked'");
    target.mLinearLayoutT6 = finder.castView(view, R.id.mLinearLayoutT6, "field 'mLinearLayoutT6'");
    unbinder.viewLinearLayoutT6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxT7, "field 'mCheckBoxT7'");
    target.mCheckBoxT7 = finder.castView(view, R.id.mCheckBoxT7, "field 'mCheckBoxT7'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT7, "field 'mLinearLayoutT7' and method 'onViewClicked'");
    target.mLinearLayoutT7 = finder.castView(view, R.id.mLinearLayoutT7, "field 'mLinearLayoutT7'");
    unbinder.viewLinearLayoutT7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkboxes T8 to T10 and mCbJWSl are bound before row T8. Order does not change the result,
    // because each view is fetched independently by id.
    view = finder.findRequiredView(source, R.id.mCheckBoxT8, "field 'mCheckBoxT8'");
    target.mCheckBoxT8 = finder.castView(view, R.id.mCheckBoxT8, "field 'mCheckBoxT8'");
    view = finder.findRequiredView(source, R.id.mCheckBoxT9, "field 'mCheckBoxT9'");
    target.mCheckBoxT9 = finder.castView(view, R.id.mCheckBoxT9, "field 'mCheckBoxT9'");
    view = finder.findRequiredView(source, R.id.mCheckBoxT10, "field 'mCheckBoxT10'");
    target.mCheckBoxT10 = finder.castView(view, R.id.mCheckBoxT10, "field 'mCheckBoxT10'");
    view = finder.findRequiredView(source, R.id.mCbJWSl, "field 'mCbJWSl'");
    target.mCbJWSl = finder.castView(view, R.id.mCbJWSl, "field 'mCbJWSl'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutT8, "field 'mLinearLayoutT8' and method 'onViewClicked'");
    target.mLinearLayoutT8 = finder.castView(view, R.id.mLinearLayoutT8, "field 'mLinearLayoutT8'");
    unbinder.viewLinearLayoutT8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mCheckBoxAll, "field 'mCheckBoxAll'");
    target.mCheckBoxAll = finder.castView(view, R.id.mCheckBoxAll, "field 'mCheckBoxAll'");
    view = finder.findRequiredView(source, R.id.mLinearLayoutAllTD, "field 'mLinearLayoutAllTD' and method 'onViewClicked'");
    target.mLinearLayoutAllTD = finder.castView(view, R.id.mLinearLayoutAllTD, "field 'mLinearLayoutAllTD'");
    unbinder.viewLinearLayoutAllTD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows T9 and T10 and the two buttons below are looked up only for their click listeners. The
    // target has no field for them, so the unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.mLinearLayoutT9, "method 'onViewClicked'");
    unbinder.viewLinearLayoutT9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mLinearLayoutT10, "method 'onViewClicked'");
    unbinder.viewLinearLayoutT10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtn_Set, "method 'onViewClicked'");
    unbinder.viewBtnSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mBtn_ReadDev, "method 'onViewClicked'");
    unbinder.viewBtnReadDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this unbinder in order to release these bindings later.
    return unbinder;
  }

  /**
   * Separate factory hook so a subclass binder can return its own InnerUnbinder subtype; it
   * receives the same target that was passed to bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, plus one View per click-wired id; bind writes these
   * package-visible view fields directly.
   */
  protected static class InnerUnbinder<T extends Act_CeWen> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    View viewIgDiTu;

    View viewLinearLayoutT1;

    View viewLinearLayoutT2;

    View viewLinearLayoutT3;

    View viewLinearLayoutT4;

    View viewLinearLayoutT5;

    View viewLinearLayoutT6;

    View viewLinearLayoutT7;

    View viewLinearLayoutT8;

    View viewLinearLayoutAllTD;

    /**
     * No target field exists for this view or the next three, so these references are what let
     * unbind remove their listeners.
     */
    View viewLinearLayoutT9;

    View viewLinearLayoutT10;

    View viewBtnSet;

    View viewBtnReadDev;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so a subclass cannot skip the double-unbind guard. It reads target into a local,
     * rejects a second call with IllegalStateException, clears everything via unbind(target), then
     * nulls the field so any later call hits the guard.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Must run before this.target is nulled, since it writes through the target reference.
      unbind(target);
      this.target = null;
    }

    /**
     * Undoes bind: nulls each target field and sets each stored view's click listener to null, so
     * the views stop holding listeners that capture the activity. Each viewX field is dereferenced
     * without a check, so this expects bind to have completed on this instance. It is overridable
     * so a subclass can clear further bindings.
     */
    protected void unbind(T target) {
      target.zViewCeWenTitle = null;
      target.spCeWenCodeNo = null;
      target.llCeWenCodeNo = null;
      target.spCeWenday = null;
      target.tvCeWenShiDu = null;
      target.tvCeWenDianLiang = null;
      target.mIgDL = null;
      // The listener is removed through the unbinder's own reference and the target field is
      // nulled right after; each click-wired row below follows the same pattern.
      viewIgDiTu.setOnClickListener(null);
      target.mIgDiTu = null;
      target.llCeWenBtView = null;
      target.mCurveView = null;
      target.mTvT1 = null;
      target.mTvT2 = null;
      target.mTvT3 = null;
      target.mTvT4 = null;
      target.mTvT5 = null;
      target.mTvT6 = null;
      target.mTvT7 = null;
      target.mTvT8 = null;
      target.mTvT9 = null;
      target.mTvT10 = null;
      target.mTvSl1 = null;
      target.mTvSl2 = null;
      target.mTvSl3 = null;
      target.mTvSl4 = null;
      target.mTvSl5 = null;
      target.mTvSl6 = null;
      target.mTvSl7 = null;
      target.mTvSl8 = null;
      target.mTvSl9 = null;
      target.mTvSl10 = null;
      target.mTvWeiZhuCe = null;
      target.mCheckBoxT1 = null;
      viewLinearLayoutT1.setOnClickListener(null);
      target.mLinearLayoutT1 = null;
      target.mCheckBoxT2 = null;
      viewLinearLayoutT2.setOnClickListener(null);
      target.mLinearLayoutT2 = null;
      target.mCheckBoxT3 = null;
      viewLinearLayoutT3.setOnClickListener(null);
      target.mLinearLayoutT3 = null;
      target.mCheckBoxT4 = null;
      viewLinearLayoutT4.setOnClickListener(null);
      target.mLinearLayoutT4 = null;
      target.mCheckBoxT5 = null;
      viewLinearLayoutT5.setOnClickListener(null);
      target.mLinearLayoutT5 = null;
      target.mCheckBoxT6 = null;
      viewLinearLayoutT6.setOnClickListener(null);
      target.mLinearLayoutT6 = null;
      target.mCheckBoxT7 = null;
      viewLinearLayoutT7.setOnClickListener(null);
      target.mLinearLayoutT7 = null;
      target.mCheckBoxT8 = null;
      target.mCheckBoxT9 = null;
      target.mCheckBoxT10 = null;
      target.mCbJWSl = null;
      viewLinearLayoutT8.setOnClickListener(null);
      target.mLinearLayoutT8 = null;
      target.mCheckBoxAll = null;
      viewLinearLayoutAllTD.setOnClickListener(null);
      target.mLinearLayoutAllTD = null;
      // These four views have no target fields, so only their listeners are cleared.
      viewLinearLayoutT9.setOnClickListener(null);
      viewLinearLayoutT10.setOnClickListener(null);
      viewBtnSet.setOnClickListener(null);
      viewBtnReadDev.setOnClickListener(null);
    }
  }
}
