/*
 * Runnable that cancels its DownloadTask's progress dialog, posted through runOnUiThread.
 */
package com.qx.download;

class CancelTask implements Runnable {
    final DownloadTask downloadTask;

    CancelTask(DownloadTask task) {
        this.downloadTask = task;
    }

    public void run() {
        this.downloadTask.progressDialog.cancel();
    }
}
