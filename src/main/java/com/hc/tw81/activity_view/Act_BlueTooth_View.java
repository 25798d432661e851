package com.hc.tw81.activity_view;

import com.hc.tw81.base.Base_View;

/**
 * 蓝牙设置手机界面
 */

public interface Act_BlueTooth_View extends Base_View {
}
