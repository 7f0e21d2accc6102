/*
 * Applies a NodeListAdapter posted with what 0 as the activity's list adapter, then scrolls the
 * list to selectedIndex. Every message is then also passed to the base Handler.
 */
package com.mivonix.view;

import android.os.Handler;
import android.os.Message;

import com.mivonix.view.adapter.NodeListAdapter;

class UpdateHandler extends Handler {
    final NodeSettingsActivity activity;

    UpdateHandler(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // msg.obj must be a NodeListAdapter, or the cast throws.
                activity.setListAdapter((NodeListAdapter) msg.obj);
                activity.listView.setSelection(activity.selectedIndex);
                break;
            }
        }
        super.handleMessage(msg);
    }
}
