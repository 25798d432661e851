/*
 * Looks up the two views of a device row by id and stores them in the holder's fields, then
 * returns an unbinder that sets those fields back to null.
 */
package com.hc.tw81.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Adt_DevList$DevHolder$$ViewBinder<T extends Adt_DevList.DevHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView requires the view to exist in the row layout, and castView converts it to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_itemDev_code, "field 'tv_itemDev_code'");
    target.tv_itemDev_code = finder.castView(view, R.id.tv_itemDev_code, "field 'tv_itemDev_code'");
    view = finder.findRequiredView(source, R.id.iv_itemDev_del, "field 'iv_itemDev_del'");
    target.iv_itemDev_del = finder.castView(view, R.id.iv_itemDev_del, "field 'iv_itemDev_del'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Adt_DevList.DevHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_itemDev_code = null;
      target.iv_itemDev_del = null;
    }
  }
}
