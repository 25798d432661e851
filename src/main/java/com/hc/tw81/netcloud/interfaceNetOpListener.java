/*
 * Reports progress as total and done amounts, then success or a failure message.
 */
package com.hc.tw81.netcloud;

public interface interfaceNetOpListener {
    void onLoading(long total, long progress);

    void onSuccess();

    void onFailure(String strMsg);
}
