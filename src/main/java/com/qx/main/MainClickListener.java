/*
 * Handles the launcher's three image buttons by matching the clicked view's id. Settings opens
 * NodeSettingsActivity and finishes the launcher, and back sends a control command. The buttons
 * are read from MainActivity2, so setupGrid must run before any click.
 */
package com.qx.main;

import android.content.Intent;
import android.view.View;

import com.mivonix.view.NodeSettingsActivity;

class MainClickListener implements View.OnClickListener {
    MainActivity2 mainActivity;

    MainClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    public void onClick(View v) {
        if (v.getId() == this.mainActivity.settingsButton.getId()) {
            Intent intent = new Intent(mainActivity,
                    NodeSettingsActivity.class);
            mainActivity.startActivity(intent);
            mainActivity.finish();
        } else if (v.getId() == mainActivity.extraButton.getId()) {
            // the extra button has no action
        } else if (v.getId() == mainActivity.backButton.getId()) {
            // control value 4 with type 0
            mainActivity.sendCommand(4, 0);
        }
    }
}
