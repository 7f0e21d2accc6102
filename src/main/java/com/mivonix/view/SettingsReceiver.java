/*
 * Forwards every broadcast it receives to NodeSettingsActivity.handleReceivedIntent, along with
 * the activity it was created for.
 */
package com.mivonix.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsReceiver extends BroadcastReceiver {
    final NodeSettingsActivity activity;

    SettingsReceiver(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NodeSettingsActivity.handleReceivedIntent(activity, intent);
    }
}
