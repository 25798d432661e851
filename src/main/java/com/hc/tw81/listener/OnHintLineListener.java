/*
 * Callback through which an implementer receives a single TPData hint line.
 */
package com.hc.tw81.listener;

import com.hc.tw81.bean.TPData;

public interface OnHintLineListener {
	void onHintLineData(TPData hintLine);
}
