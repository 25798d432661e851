/*
 * Binds the five views of a Bluetooth search-list row into the fields of
 * Adt_Ble_BlueTooth_Search.MyHolder, and clears them again on unbind. bind finds each view by id
 * in source, casts it to the field's type and stores it on the holder, then returns an
 * InnerUnbinder made by createUnbinder. unbind nulls the same five fields, and it can run only
 * once.
 */
package com.hc.tw81.bluetooth.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Adt_Ble_BlueTooth_Search$MyHolder$$ViewBinder<T extends Adt_Ble_BlueTooth_Search.MyHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView takes a description of the field, which is used in the error it raises if
    // the row layout lacks that id.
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

  /**
   * The unbinder is made through this overridable method, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Adt_Ble_BlueTooth_Search.MyHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind filled; a field added to bind needs a matching line
     * here.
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
