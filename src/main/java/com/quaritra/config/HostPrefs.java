/*
 * Static holder for a host address shared across the app.
 */
package com.quaritra.config;

public class HostPrefs {

  	public static String hostAddress = "";

    private static String prefKey = "HOST_PREF";
 
}
