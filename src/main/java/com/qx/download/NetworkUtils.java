/*
 * Helpers over the Android connectivity and intent APIs. One reads the active network and the
 * system default proxy into a ConnectionInfo. The other opens a saved package file in the system
 * installer. DownloadTask uses the first to choose a proxied request and the second after a
 * complete download.
 */
package com.qx.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import com.qx.model.ConnectionInfo;

import java.io.File;

public class NetworkUtils {

    /**
     * 获取代理信息
     */
    public static ConnectionInfo getConnectionInfo(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        ConnectionInfo result = new ConnectionInfo();
        // A network that is present but not connected counts as unavailable, and proxied then
        // keeps its constructor default of false.
        if (info != null && info.isAvailable() && info.isConnected()) {
            result.setAvailable(true);

            String proxyHost = Proxy.getDefaultHost();
            // Any non-null default host marks the connection as proxied, whatever the network type
            // is.
            if (proxyHost != null) {
                int proxyPort = Proxy.getDefaultPort();
                result.setProxied(true);
                result.setProxyHost(proxyHost);
                result.setProxyPort(proxyPort);
            } else {
                result.setProxied(false);
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result.setNetworkType("wifi");
            } else {
                // Networks other than wifi store the network's extra-info string, which can be
                // null.
                result.setNetworkType(info.getExtraInfo());
            }
        } else {
            result.setAvailable(false);
        }
        return result;
    }

    /**
     * 安装软件
     *
     * @param path 安装路径
     */
    public static void installApk(Activity activity, String path) {
        File file = new File(path);
        // When the file is missing, nothing is launched and nothing is reported to the caller.
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            activity.startActivityForResult(intent, 1);
        }
    }
}
