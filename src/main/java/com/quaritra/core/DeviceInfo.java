/*
 * Gives lazily created shared access to device details: the app's version code, the telephony
 * device id and the line-one phone number.
 */
package com.quaritra.core;

import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceInfo
{
  private static DeviceInfo instance = null;

  public static DeviceInfo getInstance()
  {
    if (instance == null)
    	 instance = new DeviceInfo();
    return instance;
  }

  public String getAppVersion(Context context)
  {
    try
    {
      ComponentName componentName = new ComponentName(context, "com.tadu.android.controller");
      // Appends ".0" to the integer version code, so code 12 gives "12.0"; only the component's
      // package name is used.
      return context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0).versionCode + ".0";

    }
    catch (Exception e) {
    	Log.e("Tools_TAG", e.toString());
	}
    // Any failure, such as a package that is not found, is logged and gives an empty string.
    return "";
  }

  public String getDeviceId(Context context)
  {
    // "phone" is the telephony service name.
    return ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
  }

  public String getPhoneNumber(Context context)
  {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
    return telephonyManager.getLine1Number();
  }
}
