/*
 * Keeps the view only through a WeakReference set by the constructor, so getView returns null
 * after detachView or once the view has been collected; isViewAttached checks both cases.
 */
package com.hc.tw81.base;

import java.lang.ref.WeakReference;

/**
 * Presenter接口的简单实现，以弱引用持有View
 */
public class Base_Presenter<V extends Base_View> implements Presenter<V> {
    private WeakReference<V> viewRef;

    public Base_Presenter(V view) {
        this.attachView(view);
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
