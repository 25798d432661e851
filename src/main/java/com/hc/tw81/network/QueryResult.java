/*
 * Holds query results as byte arrays, and the list starts empty rather than null.
 */
package com.hc.tw81.network;

import java.util.ArrayList;
import java.util.List;

public class QueryResult {
    public List<byte[]> mResult;

    public QueryResult() {
        mResult = new ArrayList<>();
    }
}
