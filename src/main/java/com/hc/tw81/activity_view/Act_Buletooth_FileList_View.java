package com.hc.tw81.activity_view;

import com.hc.tw81.base.Base_View;

/**
 * 蓝牙设置请求的数据结构体列表
 */
public interface Act_Buletooth_FileList_View extends Base_View {

    void onReadSuccess();

    void onReadFaied();

    /**
     * readNum is passed as text while sumNum is an int total.
     */
    void onProgress(String readNum,int sumNum);
}
