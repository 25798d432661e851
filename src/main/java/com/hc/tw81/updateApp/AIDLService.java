/*
 * Fetches one update-server file. DownloadFile resets the state and starts a thread. download
 * builds the URL, writes the body to a ".tmp" file beside the target, then renames it over the
 * target. The caller polls getDownloadStatus until it leaves -1, reads getDownloadProgress
 * meanwhile and getDownloadErrInfo after a failure. The fields are volatile, so the polling thread
 * sees the worker's writes.
 */
package com.hc.tw81.updateApp;

import android.util.Log;

import com.hc.tw81.netcloud.FilePathInfo;
import com.hc.tw81.netcloud.clasNetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads a file of the update server over HTTP in a background thread; the caller polls the
 * status and progress.
 */
public class AIDLService {
    private volatile int nStatus = 0;       // 1 成功, -1 下载中, 0 失败
    private volatile int nProgress = 0;     // 0-100
    private volatile String strErrInfo = "";

    public void DownloadFile(final FilePathInfo info) {
        // Reset before the thread starts, so a poll right after this call sees -1 rather than the
        // last run's result.
        nStatus = -1;
        nProgress = 0;
        strErrInfo = "";
        new Thread() {
            @Override
            public void run() {
                nStatus = download(info) ? 1 : 0;
            }
        }.start();
    }

    private boolean download(FilePathInfo info) {
        File file = new File(info.strClientFilePath);
        File tmp = new File(info.strClientFilePath + ".tmp");
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(clasNetConfig.m_strUpdateUrl);
            // Backslashes become slashes, and each segment is encoded on its own so the separators
            // survive. For example, "v2\my app.apk" gives the base URL plus "v2/my%20app.apk":
            // URLEncoder yields '+', which is swapped for %20 in a path.
            String[] arrPath = info.strServerPath.replace('\\', '/').split("/");
            for (int i = 0; i < arrPath.length; i++) {
                if (i > 0) url.append('/');
                url.append(URLEncoder.encode(arrPath[i], "UTF-8").replace("+", "%20"));
            }
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // 服务器的应答, e.g. "404 Not Found"
                strErrInfo = conn.getResponseCode() + " " + conn.getResponseMessage();
                return false;
            }
            long lTotal = conn.getContentLengthLong();
            long lRead = 0;
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    lRead += n;
                    // Only set when the server sends a length; for example, 4096 of 16384 bytes
                    // gives 25. Without a length it stays 0 until the 100 after the rename.
                    if (lTotal > 0) nProgress = (int) (lRead * 100 / lTotal);
                }
            }
            if (file.exists()) file.delete();
            if (!tmp.renameTo(file)) return false;
            nProgress = 100;
            return true;
        } catch (Exception e) {
            // 网络不通: no answer from the server, so strErrInfo stays empty
            Log.e("main", "DownloadFile: " + e);
            tmp.delete();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public int getDownloadStatus() {
        return nStatus;
    }

    public int getDownloadProgress() {
        return nProgress;
    }

    public String getDownloadErrInfo() {
        return strErrInfo;
    }
}
