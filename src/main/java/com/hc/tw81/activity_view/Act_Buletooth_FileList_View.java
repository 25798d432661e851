package com.hc.tw81.activity_view;

import com.hc.tw81.base.Base_View;

/**
 * 蓝牙设置请求的数据结构体列表
 */
public interface Act_Buletooth_FileList_View extends Base_View {

    void onReadSuccess();

    void onReadFaied();

    /**
     * fileName labels the file being read; nPercent is the share of the chosen files read, 0-100.
     */
    void onProgress(String fileName,int nPercent);
}
