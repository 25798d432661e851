/*
 * Declares a pair of attach and detach callbacks that take no arguments.
 */
package com.hc.tw81.base;

public interface ActionFragmentInterface {
     void attachView();
     void detachView();
}
