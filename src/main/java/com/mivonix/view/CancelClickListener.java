/*
 * Closes the add-node dialog on its negative button by dismissing the shared static
 * NodeSettingsActivity.addDialog and then clearing that reference.
 */
package com.mivonix.view;

import android.content.DialogInterface;

// 点击取消按钮的处理方法。
class CancelClickListener implements DialogInterface.OnClickListener {
    final NodeAddDialog dialog;

    CancelClickListener(NodeAddDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        NodeSettingsActivity.addDialog.dismiss();
        NodeSettingsActivity.addDialog = null;
    }
}
