/*
 * Reports loading progress as total and done amounts, then success or a failure message.
 */
package com.hc.tw81.network;

public interface OnNetWorkListener {
    void onLoading(long total, long progress);

    void onSuccess();

    void onFailure(String strMsg);
}
