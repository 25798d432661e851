package com.hc.tw81.listener;

public interface OnNotifyItemSelectListener
{
	/**
	 * bSelect tells whether the item is now selected or deselected.
	 */
	void onNotifyItemSelect(boolean bSelect);
}
