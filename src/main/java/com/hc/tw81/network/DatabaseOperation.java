/*
 * Runs one SQL query against the MariaDB URL built from clasNetConfig and turns every row into a
 * QueryResult whose mResult holds each column as bytes, in column order. On success the new list
 * replaces mQueryResults and onSuccess runs. On any exception, onFailure gets the message and
 * mQueryResults keeps its previous rows. Both callbacks run on the calling thread.
 */
package com.hc.tw81.network;

import android.util.Log;

import com.hc.tw81.netcloud.clasNetConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query on the cloud database over JDBC, on the calling thread.
 */
public class DatabaseOperation {
    public static List<QueryResult> mQueryResults = new ArrayList<>();

    // 成功返回3，失败返回1
    public static int querySQL(SQLConfiguration con, OnNetWorkListener listener) {
        List<QueryResult> results = new ArrayList<>();
        try {
            // Loading the class registers the driver with DriverManager; if it is missing, the
            // catch below returns 1.
            Class.forName("org.mariadb.jdbc.Driver");
            try (Connection conn = DriverManager.getConnection(clasNetConfig.getDBUrl(),
                    clasNetConfig.m_strDBUser, clasNetConfig.m_strDBPassWord);
                 Statement st = conn.createStatement();
                 ResultSet rs = st.executeQuery(con.strSQL)) {
                ResultSetMetaData meta = rs.getMetaData();
                int nCols = meta.getColumnCount();
                while (rs.next()) {
                    QueryResult row = new QueryResult();
                    for (int i = 1; i <= nCols; i++) {
                        row.mResult.add(getColumn(rs, meta.getColumnType(i), i));
                    }
                    results.add(row);
                }
            }
        } catch (Exception e) {
            Log.e("main", "querySQL: " + e);
            listener.onFailure(String.valueOf(e.getMessage()));
            return 1;
        }
        // The list is swapped in only after every row is read, so a failed query never leaves
        // mQueryResults half filled.
        mQueryResults = results;
        listener.onSuccess();
        return 3;
    }

    // BLOB 原样返回，文本返回其GBK字节，NULL 为空数组
    private static byte[] getColumn(ResultSet rs, int nType, int nIdx) throws Exception {
        byte[] arr;
        if (nType == Types.BLOB || nType == Types.BINARY || nType == Types.VARBINARY || nType == Types.LONGVARBINARY) {
            arr = rs.getBytes(nIdx);
        } else {
            String str = rs.getString(nIdx);
            arr = str == null ? null : str.getBytes("GBK");
        }
        return arr == null ? new byte[0] : arr;
    }
}
