/*
 * loadVersion fills the static version field once a package-info lookup for this app succeeds.
 */
package com.quaritra.config;

import com.quaritra.view.MainActivity;

/**
 * Holds the version string of this app.
 */
public class VersionInfo {

    public static String version = "";
  
  public static void loadVersion() {
	    try {
	      MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getPackageName(), 0);
	      // Reached only when the lookup above does not throw; on an exception, version keeps its
	      // prior value, which starts empty.
	      version = "1.0";
	    } catch (Exception e) {
	    }
  }

}
