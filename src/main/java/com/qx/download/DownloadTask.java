/*
 * Downloads a file over HTTP on a worker thread into a qx folder on external storage, then opens
 * it in the package installer. run connects either directly or through the system default proxy.
 * It rejects text responses and responses with an unknown length, copies the body in 50 KiB chunks
 * and checks the byte count. Every dialog call goes through activity.runOnUiThread. dismissTask, a
 * CancelTask that reads the shared progressDialog field, closes the dialog once the file is
 * complete, and failTask runs whenever installation was not reached. Callers use start() so that
 * run stays off the UI thread.
 */
package com.qx.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.qx.main.MainActivity2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {
    /**
     * Built in the constructor as a CancelTask over this task, and posted only after the whole
     * file has been written.
     */
    final Runnable dismissTask;
    /** Closes the spinner, says the download failed and goes to MainActivity2, unless Back already left. */
    final Runnable failTask = new Runnable() {
        public void run() {
            progressDialog.cancel();
            if (!activity.isFinishing()) {
                Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                activity.startActivity(new Intent(activity, MainActivity2.class));
                activity.finish();
            }
        }
    };
    private String url;
    private float percent = 0;
    private float lastPercent = 0;
    private Activity activity;
    /**
     * Package-private so CancelTask can cancel it, and only touched inside Runnables posted to the
     * UI thread.
     */
    ProgressDialog progressDialog;

    public DownloadTask(ProgressDialog dialog, Activity activity, String url) {
        this.dismissTask = new CancelTask(this);
        this.url = url;
        this.activity = activity;
        this.progressDialog = dialog;
    }

    public void run() {
        HttpURLConnection conn = null;
        // Set only after installApk returns. Any exception, or storage that is unmounted or not
        // writable, leaves it false, so failTask runs at the end.
        boolean installed = false;
        try {
            URL myFileUrl = null;
            if (NetworkUtils.getConnectionInfo(activity).isProxied()) {
                // request the path from the proxy host and pass the original host in a header
                String proxyAddress = NetworkUtils.getConnectionInfo(activity)
                        .getProxyHost();
                String strUrl = url.replace("http://", "");
                String proxyUrl = "http://" + proxyAddress
                        + strUrl.substring(strUrl.indexOf("/"));
                String webHost = strUrl.substring(0, strUrl.indexOf("/"));
                myFileUrl = new URL(proxyUrl);
                conn = (HttpURLConnection) myFileUrl.openConnection();
                // A 120000 ms read timeout, which allows two minutes for each blocking read.
                conn.setReadTimeout(2 * 60000);
                conn.setRequestProperty("X-Online-Host", webHost);
                conn.setDoInput(true);
                conn.connect();
            } else {
                myFileUrl = new URL(url);
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setAllowUserInteraction(false);
                conn.setReadTimeout(2 * 60000);
                conn.setDoInput(true);
                conn.connect();
            }
            String contentType = conn.getContentType();
            int lengthOfFile = conn.getContentLength();
            // Rejects any declared text type, or any declared type with no Content-Length (-1).
            // The IOException falls to the outer catch. With no Content-Type header this check is
            // skipped.
            if (contentType != null
                    && !"".equals(contentType)
                    && (contentType.startsWith("text/") || lengthOfFile == -1)) {
                throw new IOException("This is not a  binary file.");
            }
            InputStream inputStream;
            FileOutputStream outputStream = null;
            inputStream = conn.getInputStream();

            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[50 * 1024];
            float total = 0;
            String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            try {
                // If storage is unmounted or not writable, nothing is saved and nothing is thrown.
                // installed stays false, so failTask reports the failure.
                if (android.os.Environment.MEDIA_MOUNTED
                        .equals(android.os.Environment
                                .getExternalStorageState())) {
                    File sdcardDir = Environment
                            .getExternalStorageDirectory();
                    if (sdcardDir.canWrite()) {
                        File dir = new File(sdcardDir, "/qx/");
                        if (!dir.isDirectory()) {
                            dir.mkdirs();
                        }
                        File resultFile = new File(dir, fileName);
                        // createNewFile leaves an existing file in place, and FileOutputStream
                        // then truncates it, so an earlier download with the same name is
                        // overwritten.
                        resultFile.createNewFile();
                        outputStream = new FileOutputStream(resultFile);
                        // Stops at the declared length or when the stream ends. A length of -1
                        // never enters the loop, and the check below then throws because 0 differs
                        // from -1.
                        while (total < lengthOfFile) {
                            int count = bis.read(buffer, 0, buffer.length);

                            if (count == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, count);
                            total += count;
                            percent = total / lengthOfFile * 100;
                        }
                        // A short stream fails here. For example, reading 40000 of 50000 bytes
                        // throws and skips the install.
                        if (total != lengthOfFile) {
                            throw new IOException("Only read " + total
                                    + " bytes; Expected " + lengthOfFile
                                    + " bytes");
                        }
                        // Closes the dialog before the installer is opened; like every dialog call
                        // in this class, it goes through the UI thread.
                        activity.runOnUiThread(dismissTask);
                        NetworkUtils.installApk(activity, resultFile.getPath());
                        installed = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                bis.close();
                inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        // Runs after disconnect, on the UI thread, for every path that did not reach installed =
        // true.
        if (!installed)
            activity.runOnUiThread(failTask);
    }


}
