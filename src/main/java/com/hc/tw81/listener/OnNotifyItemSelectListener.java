package com.hc.tw81.listener;

public interface OnNotifyItemSelectListener
{
	/**
	 * bSelectAll tells whether every item is now selected.
	 */
	void onNotifyItemSelect(boolean bSelectAll);
}
