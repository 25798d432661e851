/*
 * Minimal contract for attaching a view of type V and detaching it.
 */
package com.hc.tw81.base;

/**
 * Presenter接口
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView();

}
