/*
 * Setup hooks that Base_Activity.onCreate calls in this order, after binding views.
 */
package com.hc.tw81.base;

/**
 * description：View层的基类接口
 */

public interface Base_View {

    void initViews();

    void initVariables();

    void loadData();
}
