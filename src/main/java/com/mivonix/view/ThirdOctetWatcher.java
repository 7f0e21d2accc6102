package com.mivonix.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches NodeSettingsActivity's third octet field. A typed dot is removed and focus moves to the
 * fourth field. Values above 255 are clamped to 255.
 */
class ThirdOctetWatcher implements TextWatcher {
    final NodeSettingsActivity activity;

    ThirdOctetWatcher(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s != null && !"".equals(s.toString())) {
            if (s.toString().indexOf(".") != -1) {
                // For example, "1." becomes "1", and a lone "." ends up as "0".
                s = s.toString().replaceAll("\\.", "");
                if ("".equals(s.toString())) {
                    s = "0";
                }

                // setText re-enters this watcher with the dot-free text, which then meets only the
                // range check.
                activity.ip3.setText(s.toString());
                activity.ip3.clearFocus();
                // ip4 is made focusable, including in touch mode, before it requests focus.
                activity.ip4.setFocusable(true);
                activity.ip4.setFocusableInTouchMode(true);
                activity.ip4.requestFocus();
            } else {
                // For example, "999" becomes "255"; the re-entry with "255" passes and stops.
                if (s != null && !"".equals(s.toString()) && Integer.valueOf(s.toString()) > 255) {
                    s = "255";
                    activity.ip3.setText(s.toString());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
