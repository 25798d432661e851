/*
 * Wires the file-list activity's views for Butter Knife. bind looks up each required view by id in
 * the given source and casts it into the matching target field. It attaches a debouncing click
 * listener to the three clickable views, and all three route to onViewClicked. The views that
 * carry listeners are kept on an InnerUnbinder, so that unbind can detach those listeners and null
 * the target's fields, and unbind may run only once per bind.
 */
package com.hc.tw81.activity;

import android.view.View;


import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Act_Buletooth_FileList$$ViewBinder<T extends com.hc.tw81.activity.Act_Buletooth_FileList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view carrying a listener can be recorded on it
    // while binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.mView_title, "field 'zViewCeWenTitle'");
    target.zViewCeWenTitle = finder.castView(view, R.id.mView_title, "field 'zViewCeWenTitle'");
    view = finder.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.mCheckBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.mLLChecjBox, "field 'mLLChecjBox' and method 'onViewClicked'");
    target.mLLChecjBox = finder.castView(view, R.id.mLLChecjBox, "field 'mLLChecjBox'");
    // Kept on the unbinder so its click listener can still be removed after the target field
    // itself has been nulled.
    unbinder.mLLChecjBoxView = view;
    // Debouncing ignores rapid repeat clicks, and the three listeners share one target method that
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.mTvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.mTvCollectNum, "field 'mTvCollectNum'");
    target.mTvCollectNum = finder.castView(view, R.id.mTvCollectNum, "field 'mTvCollectNum'");
    view = finder.findRequiredView(source, R.id.ll_itemHtBt_itemView, "field 'llItemHtBtItemView'");
    target.llItemHtBtItemView = finder.castView(view, R.id.ll_itemHtBt_itemView, "field 'llItemHtBtItemView'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mBtn_Refresh, "field 'mBtnRefresh' and method 'onViewClicked'");
    target.mBtnRefresh = finder.castView(view, R.id.mBtn_Refresh, "field 'mBtnRefresh'");
    unbinder.mBtnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_scaning, "field 'iv_scaning'");
    target.iv_scaning = finder.castView(view, R.id.iv_scaning, "field 'iv_scaning'");
    // This button has no field on the target; only its view is kept, on the unbinder, so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.mBtnReadData, "method 'onViewClicked'");
    unbinder.mBtnReadDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three listener-bearing views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.hc.tw81.activity.Act_Buletooth_FileList> implements Unbinder {
    private T target;

    View mLLChecjBoxView;

    View mBtnRefreshView;

    View mBtnReadDataView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call throws instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each click listener so the views stop pointing back at the activity, then nulls
     * every bound field.
     */
    protected void unbind(T target) {
      target.zViewCeWenTitle = null;
      target.mCheckBox = null;
      mLLChecjBoxView.setOnClickListener(null);
      target.mLLChecjBox = null;
      target.mTvTime = null;
      target.mTvCollectNum = null;
      target.llItemHtBtItemView = null;
      target.mRecyclerView = null;
      mBtnRefreshView.setOnClickListener(null);
      target.mBtnRefresh = null;
      target.iv_scaning = null;
      mBtnReadDataView.setOnClickListener(null);
    }
  }
}
