package com.mivonix.view;

/**
 * Closes the "connecting" dialog and opens a new SN dialog; run on the UI thread.
 */
public class AddDialogTask implements Runnable {
    final NodeSettingsActivity activity;

    public AddDialogTask(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NodeSettingsActivity.dialog.dismiss();
        NodeSettingsActivity.addDialog = new NodeAddDialog(activity);
        NodeSettingsActivity.addDialog.show();
    }
}
