/*
 * Starts or stops TVNetService when the service toggle is clicked. Turning it on copies
 * AppState.selectedNode into the activity, stores a broadcast address in AppState, empties and
 * redraws the node list, and starts the service. Turning it off clears that address, stops the
 * service and resets the activity.
 */
package com.mivonix.view;

import android.content.Intent;
import android.view.View;

import com.mivonix.model.AppState;
import com.mivonix.server.TVNetService;

class ServiceToggleListener implements View.OnClickListener {
    final NodeSettingsActivity activity;

    ServiceToggleListener(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean checked = activity.serviceToggle.isChecked();
        activity.serviceState = 0;
        // intent to start or stop the network service
        Intent service = new Intent();
        service.setClass(activity, TVNetService.class);
        if (checked) {
            activity.currentNode = AppState.selectedNode;
            // On failure, the stack trace is printed and the assignment is skipped.
            // AppState.broadcastAddress keeps its previous value, and the service still starts.
            try {
                AppState.broadcastAddress = activity.buildBroadcastAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // empty the list
            activity.nodeList.clear();
            activity.populateList(activity.nodeList);
            activity.startService(service);
            activity.serviceToggle.setChecked(true);
        } else {
            AppState.broadcastAddress = null;
            activity.stopService(service);
            activity.serviceToggle.setChecked(false);

            activity.resetState();
        }
    }
}
