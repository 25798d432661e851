/*
 * Collects query result rows as byte arrays, starting with an empty list.
 */
package com.hc.tw81.server_net;

import java.util.ArrayList;
import java.util.List;

public class Bean_QueryResult {
	public List<byte[]>mResult = new ArrayList<byte[]>();
}
