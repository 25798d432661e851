/*
 * Connects the five views of a Bluetooth list row to a MyHolder's fields by resource id, and
 * clears them on unbind. bind looks up each required view, casts it to the field's type and stores
 * it, then returns an unbinder holding the target.
 */
package com.hc.tw81.bluetooth.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Adt_Ble_BlueTooth_Bound$MyHolder$$ViewBinder<T extends Adt_Ble_BlueTooth_Bound.MyHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can be returned after every field is set.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is "required", so a layout missing the id fails here with the field name in the
    // message.
    view = finder.findRequiredView(source, R.id.ll_btItem, "field 'll_btItem'");
    target.ll_btItem = finder.castView(view, R.id.ll_btItem, "field 'll_btItem'");
    view = finder.findRequiredView(source, R.id.tv_btName, "field 'tv_btName'");
    target.tv_btName = finder.castView(view, R.id.tv_btName, "field 'tv_btName'");
    view = finder.findRequiredView(source, R.id.iv_btSigle, "field 'iv_btSigle'");
    target.iv_btSigle = finder.castView(view, R.id.iv_btSigle, "field 'iv_btSigle'");
    view = finder.findRequiredView(source, R.id.tv_btStatu, "field 'tv_btStatu'");
    target.tv_btStatu = finder.castView(view, R.id.tv_btStatu, "field 'tv_btStatu'");
    view = finder.findRequiredView(source, R.id.tv_btAdress, "field 'tv_btAdress'");
    target.tv_btAdress = finder.castView(view, R.id.tv_btAdress, "field 'tv_btAdress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Adt_Ble_BlueTooth_Bound.MyHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Setting the fields to null means the holder no longer references the row's views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.ll_btItem = null;
      target.tv_btName = null;
      target.iv_btSigle = null;
      target.tv_btStatu = null;
      target.tv_btAdress = null;
    }
  }
}
