// Stand-in for the ad SDK: its service, which does nothing here.
package com.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SdkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
