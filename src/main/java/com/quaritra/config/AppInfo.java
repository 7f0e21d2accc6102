/*
 * Holds app-wide mutable settings as static fields, plus a phone number and device id read from
 * DeviceInfo with MainActivity.instance once, at class load, so that instance must be set before
 * this class is first used.
 */
package com.quaritra.config;

import com.quaritra.core.DeviceInfo;
import com.quaritra.view.MainActivity;

public class AppInfo {

    public static int tabIndex = -1;
    public static long lastUpdateTime = -1;

    public static int mode = 0;
    
    public static int selectedId = -1;
    
    public static String phoneNumber = DeviceInfo.getInstance().getPhoneNumber(MainActivity.instance);
    
    public static String deviceId = DeviceInfo.getInstance().getDeviceId(MainActivity.instance);
}
