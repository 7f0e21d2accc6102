// Stand-in for the ad SDK: its background service, which does nothing here.
package com.samsung.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
