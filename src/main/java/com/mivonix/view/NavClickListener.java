/*
 * Handles clicks on NodeSettingsActivity's navigation views. Only the home button acts: it opens
 * MyActivity and finishes the settings screen. Clicks on the title view and the menu button do
 * nothing.
 */
package com.mivonix.view;

import android.content.Intent;
import android.view.View;

import com.calsavia.tvcontrol.MyActivity;

class NavClickListener implements View.OnClickListener {
    final NodeSettingsActivity activity;

    NavClickListener(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.titleView.getId()) {
        }
        else if(v.getId() == activity.homeButton.getId()) {
            Intent intent = new Intent(activity, MyActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else if(v.getId() == activity.menuButton.getId()) {

        }
    }
}
