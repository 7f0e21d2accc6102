/*
 * A Handler tied to NodeSettingsActivity whose reset sets count to 0 and removes pending what-0
 * messages; handleMessage ignores every message.
 */
package com.mivonix.view;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
    final NodeSettingsActivity activity;

    private int count = 0;

    ResetHandler(NodeSettingsActivity activity) {
        this.activity = activity;
    }

    void reset() {
        count = 0;
        this.removeMessages(0);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
