/*
 * Extends Base_View with a single callback, notifyDataSetChanged, that takes no arguments.
 */
package com.hc.tw81.activity_view;

import com.hc.tw81.base.Base_View;

/**
 * 测纹
 */

public interface Act_CeWen_View extends Base_View {

    void notifyDataSetChanged();
}
