/*
 * Dispatches clicks on TVControlActivity's buttons by comparing the clicked view's id with each
 * button's id. Each numbered button calls sendCommand with its own number and 0. The voice button
 * flips voiceOn, sends command 3 and swaps its background. The settings and home buttons open
 * NodeSettingsActivity or MainActivity2 and finish this activity.
 */
package com.mivonix.view;

import android.content.Intent;
import android.view.View;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

class MenuClickListener implements View.OnClickListener {
    final TVControlActivity activity;

    MenuClickListener(TVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ids are tested in order and the first match wins; a view that matches none does
        // nothing.
        if (v.getId() == activity.buttonNine.getId()) {
            activity.sendCommand(9, 0);
        } else if (v.getId() == activity.buttonTen.getId()) {
            activity.sendCommand(10, 0);
        } else if (v.getId() == activity.buttonEleven.getId()) {
            activity.sendCommand(11, 0);
        } else if (v.getId() == activity.buttonTwelve.getId()) {
            activity.sendCommand(12, 0);
        } else if (v.getId() == activity.buttonSeven.getId()) {
            activity.sendCommand(7, 0);
        } else if (v.getId() == activity.settingsButton.getId()) {
            // The settings and home buttons finish this activity, so Back does not come back
            // here.
            Intent intent = new Intent(activity, NodeSettingsActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else if (v.getId() == activity.homeButton.getId()) {
            Intent intent = new Intent(activity, MainActivity2.class);
            activity.startActivityForResult(intent, 0);
            activity.finish();
        } else if (v.getId() == activity.buttonFour.getId()) {
            activity.sendCommand(4, 0);
        } else if (v.getId() == activity.voiceButton.getId()) {
            // voiceOn is flipped before the icon is chosen, so it shows the new state. When
            // voiceOn becomes true, the button shows voice_off_selector; otherwise it shows
            // voice_selector.
            activity.voiceOn = !activity.voiceOn;
            activity.sendCommand(3, 0);
            if (activity.voiceOn) {
                activity.voiceButton.setBackgroundResource(R.drawable.voice_off_selector);
            } else {
                activity.voiceButton.setBackgroundResource(R.drawable.voice_selector);
            }
        } else if (v.getId() == activity.buttonSix.getId()) {
            activity.sendCommand(6, 0);
        } else if (v.getId() == activity.buttonEight.getId()) {
            activity.sendCommand(8, 0);
        }
    }
}
