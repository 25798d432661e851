package com.hc.tw81.activity_view;

import com.hc.tw81.base.Base_View;

/**
 * 设置和注册
 */

public interface Act_SetAndRegister_View extends Base_View {
}
